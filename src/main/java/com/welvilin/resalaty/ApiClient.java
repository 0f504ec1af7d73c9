package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import unnamed.DispatchSupplier;
import unnamed.FilterPredicate2;
import unnamed.RemovalPredicate;
import unnamed.RequestMetrics;
import unnamed.SecureTokenStore;
import unnamed.ag;
import unnamed.an4;
import unnamed.b70;
import unnamed.bl1;
import unnamed.cc5;
import unnamed.hb1;
import unnamed.iv3;
import unnamed.ix0;
import unnamed.j24;
import unnamed.jr0;
import unnamed.jt4;
import unnamed.jv3;
import unnamed.kc5;
import unnamed.lk0;
import unnamed.ly1;
import unnamed.nx3;
import unnamed.o12;
import unnamed.oc4;
import unnamed.p12;
import unnamed.q16;
import unnamed.qc2;
import unnamed.rv0;
import unnamed.tv0;
import unnamed.v94;
import unnamed.vi0;
import unnamed.vs4;
import unnamed.wi0;
import unnamed.xi5;
import unnamed.y52;
import unnamed.yw1;
import unnamed.zz;

public final class ApiClient {

    public static final ApiClient INSTANCE = new ApiClient();
    public static final String BASE_URL = "https://school-portal.example/";
    public static final String FILES_BASE_URL = "https://school-portal.example/";
    public static final String NEWS_DIR = "uploads/news/";

    private static final String OLD_FILES_PREFIX = "files/debian/LMS/";

    // =========================
    // Signed URL Cache
    // =========================

    // نخزن الروابط الموقّعة: original -> (signedUrl, cachedAtMs)
    private static final ConcurrentHashMap<String, j24> signedMedia = new ConcurrentHashMap<>();

    // مدة "حداثة" الرابط الموقّع في الذاكرة (11 ساعة)
    private static final long SIGNED_FRESH_MS = 11L * 60 * 60 * 1000;

    // سياق التطبيق، يُضبط عبر setAppContext
    private static volatile Context appContext;

    // =========================
    // Retrofit / ApiService
    // =========================

    private static final jv3 okHttpClient;

    private static final qc2 apiServiceLazy;

    static {
        iv3 clientBuilder = new iv3();
        // User-Agent + يرفّق Authorization + يكتشف 401
        y52 interceptor = new y52() {
            @Override
            public final vs4 a(an4 chain) {
                try {
                    jr0 req = chain.e.p();
                    req.y("User-Agent", "StudntApp-Android");

                    SecureTokenStore store = SecureTokenStore.INSTANCE;
                    // نلتقط اللقطة عند إرسال الطلب، لنربطها بـ 401 (onSessionExpired)
                    j24 snapshot = store.getSnapshot();
                    String token = (String) snapshot.c;
                    int usedGen = ((Number) snapshot.d).intValue();

                    if (token != null) {
                        req.y("Authorization", "Bearer " + token);
                    }

                    ag request = req.l();
                    try {
                        // يُبقي التقاط IOException صالحاً للمترجم
                        if (false) {
                            throw (IOException) null;
                        }
                        vs4 response = chain.b(request);
                        // Any response counts as a success here, including a 401. Only an
                        // IOException counts as a failure, and it is rethrown after being
                        // recorded.
                        RequestMetrics.record(false);

                        // A 401 on a request marked with X-Logout does not end the session.
                        if (response.m == 401 && ((ly1) request.m).b("X-Logout") == null) {
                            // يُبلغ عن انتهاء الجلسة للجيل الذي أُرسل به الطلب
                            store.onSessionExpired(usedGen);
                        }
                        return response;
                    } catch (IOException e) {
                        RequestMetrics.record(true);
                        throw e;
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            // يعيد رمي الاستثناء كما هو دون تغليفه
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };
        clientBuilder.c.add(interceptor);
        // مهلات الطلب: 30 ثانية
        q16.b();
        clientBuilder.v = 30000;
        q16.b();
        clientBuilder.w = 30000;
        okHttpClient = new jv3(clientBuilder);
        // يُنشأ ApiService عند أول استخدام
        apiServiceLazy = new xi5(new DispatchSupplier(28));
    }

    private ApiClient() {
    }

    public static final ApiService createApiService() {
        v94 platform = v94.b;
        ArrayList converters = new ArrayList<>();
        ArrayList adapters = new ArrayList<>();

        o12 urlBuilder = new o12();
        urlBuilder.c(null, BASE_URL);
        p12 baseUrl = urlBuilder.a();
        List pathSegments = baseUrl.f;
        if ("".equals(pathSegments.get(pathSegments.size() - 1))) {
            Gson gson = new GsonBuilder()

                    .registerTypeAdapterFactory(ModelTypeAdapterFactory.INSTANCE)

                    .create();
            if (gson != null) {
                converters.add(new yw1(gson));
                jv3 client = okHttpClient;
                Objects.requireNonNull(client, "client == null");
                Executor executor = platform.a();
                ArrayList allAdapters = new ArrayList<>(adapters);
                ix0 defaultAdapter = new ix0(executor);
                allAdapters.addAll(Arrays.asList(new b70[]{lk0.a, defaultAdapter}));
                // Order matters: the built-in converters come first, then Gson, then the final
                // fallback.
                ArrayList allConverters = new ArrayList<>(converters.size() + 2);
                zz builtInConverters = new zz();
                builtInConverters.a = true;
                allConverters.add(builtInConverters);
                allConverters.addAll(converters);
                allConverters.addAll(Collections.singletonList(nx3.a));
                ag retrofit = new ag(client, baseUrl, Collections.unmodifiableList(allConverters),
                        Collections.unmodifiableList(allAdapters), executor);
                if (ApiService.class.isInterface()) {
                    ArrayDeque deque = new ArrayDeque<>(1);
                    deque.add(ApiService.class);
                    // Walks ApiService and every interface it extends, rejecting any generic one,
                    // because its type variables could not be resolved for the proxy.
                    while (!deque.isEmpty()) {
                        Class type = (Class) deque.removeFirst();
                        if (type.getTypeParameters().length != 0) {
                            StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                            message.append(type.getName());
                            if (type != ApiService.class) {
                                message.append(" which is an interface of ");
                                message.append(ApiService.class.getName());
                            }
                            throw new IllegalArgumentException(message.toString());
                        }
                        Collections.addAll(deque, type.getInterfaces());
                    }
                    return (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                            new Class[]{ApiService.class}, new jt4(retrofit));
                }
                tv0.n("API declarations must be interfaces.");
                return null;
            }
            bl1.z("gson == null");
            return null;
        }
        bl1.m(baseUrl, "baseUrl must end in /: ");
        return null;
    }

    public static ApiService getApiService() {
        ApiService apiService = (ApiService) apiServiceLazy.getValue();
        return apiService;
    }

    // =========================
    // Context/Session helpers
    // =========================

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static String getUserRole() {
        try {
            Context context = appContext;
            if (context != null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    // Falls back to "student" before setAppContext is called, when the key is
                    // absent, or on any failure.
                    String role = sharedPreferences.getString("USER_ROLE", "student");
                    return role != null ? role : "student";
                }
            }
        } catch (Exception e) {
        }
        return "student";
    }

    // =========================
    // Media URL Resolver
    // =========================

    /**
     * يرجع الروابط المرشّحة للمسار (على BASE_URL وداخل مجلد الأخبار) بدون تكرار.
     */
    public static List resolveMediaUrls(String path) {
        if (path == null || cc5.n0(path)) {
            return hb1.c;
        }
        // "http" also matches "https". A full URL is returned unchanged as the only candidate.
        if (kc5.c0(path, "http", false)) {
            return rv0.W(path);
        }

        String clean = cc5.t0(cc5.K0(path, '/'), OLD_FILES_PREFIX);

        String fileName = cc5.B0('/', clean, clean);
        // The direct path is tried first, then the news folder by file name.
        List rawList = wi0.s0(new String[]{
                BASE_URL + clean,
                BASE_URL + NEWS_DIR + fileName
        });
        // The LinkedHashSet keeps that order and drops the second candidate when both are equal.
        return vi0.e1(new LinkedHashSet(rawList));
    }

    /**
     * يحوّل مسار الميديا إلى رابط كامل على BASE_URL، والروابط الكاملة تُرجع كما هي.
     */
    public static String resolveUrl(String path, String options) {
        if (path == null || cc5.n0(path)) return null;

        // A full URL keeps its own host and is not rebased on BASE_URL.
        if (kc5.c0(path, "http", false)) return path;

        String clean = cc5.t0(cc5.K0(path, '/'), OLD_FILES_PREFIX);

        return cc5.f0(clean, '/')
                ? BASE_URL + clean
                : oc4.i(BASE_URL, options, clean);
    }

    public static String resolveUrlFor(ApiClient apiClient, String path) {
        return resolveUrl(path, "");
    }

    // =========================
    // Signed URL cache Helpers
    // =========================

    /**
     * يخزّن الرابط الموقّع لمسار نسبي مع وقت التخزين،
     * وعند تجاوز 4000 مدخل يُزال منها ما يطابق شرط التنظيف.
     */
    public final void cacheSignedUrl(String original, String signedUrl) {
        if (original == null || cc5.n0(original)) return;
        if (signedUrl == null || cc5.n0(signedUrl)) return;
        if (!kc5.c0(signedUrl, "https://", false)) return;
        // Only relative server paths are cached. Local files, content URIs and full URLs are
        // skipped, and so is any signed URL that is not https.
        if (kc5.c0(original, "/", false) || kc5.c0(original, "file:", false) || kc5.c0(original, "content:", false)) return;
        if (kc5.c0(original, "http", false)) {
            return;
        }
        // Keyed by the resolved full URL, so getCachedSignedUrl can look it up by the URL the UI
        // loads.
        String canonical = resolveUrl(original, "");
        if (canonical != null) {
            long now = System.currentTimeMillis();
            signedMedia.put(canonical, new j24(signedUrl, Long.valueOf(now)));
            if (signedMedia.size() > 4000) {
                Collection entries = signedMedia.entrySet();
                entries.removeIf(new RemovalPredicate(new FilterPredicate2(now, 1)));
            }
        }
    }

    public static void clearSignedMedia() {
        signedMedia.clear();
    }

    public static String getCachedSignedUrl(String original) {
        // نكتفي بروابط نطاق السيرفر
        if (original == null || cc5.n0(original)) return null;
        // This prefix must stay equal to BASE_URL, since cache keys are built from BASE_URL.
        if (!kc5.c0(original, "https://school-portal.example/", false)) return null;

        j24 it = signedMedia.get(original);
        if (it == null) {
            // The key may have been stored in decoded form, so the percent-decoded URL is tried as
            // well.
            it = signedMedia.get(Uri.decode(original));
            if (it == null) return null;
        }

        long ts = ((Number) it.d).longValue();
        long age = System.currentTimeMillis() - ts;

        // A stale entry is not returned but stays in the map. An entry 10h59m old is still
        // returned, and a clock set backwards gives a negative age that counts as fresh.
        if (age >= SIGNED_FRESH_MS) return null;

        return (String) it.c;
    }

    // يرجع الرابط الموقّع المخزّن إن وُجد، وإلا الأصل
    public static String getSignedUrlOrOriginal(String originalOrPath) {
        // A null argument throws a NullPointerException here.
        originalOrPath.getClass();
        String path = getCachedSignedUrl(originalOrPath);
        return path == null ? originalOrPath : path;
    }
}
