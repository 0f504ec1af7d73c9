package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.DispatchSupplier;
import unnamed.FilterPredicate2;
import unnamed.RemovalPredicate;
import unnamed.RequestMetrics;
import unnamed.SecureTokenStore;
import unnamed.HashUtils;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;

public final class ApiClient {

    public static final ApiClient INSTANCE = new ApiClient();
    public static final String BASE_URL = System.getProperty("resalaty.backend", "https://school-portal.example/");
    public static final String FILES_BASE_URL = System.getProperty("resalaty.backend", "https://school-portal.example/");
    public static final String NEWS_DIR = "uploads/news/";

    private static final String OLD_FILES_PREFIX = "files/debian/LMS/";

    // =========================
    // Signed URL Cache
    // =========================

    // نخزن الروابط الموقّعة: original -> (signedUrl, cachedAtMs)
    private static final ConcurrentHashMap<String, Pair> signedMedia = new ConcurrentHashMap<>();

    // مدة "حداثة" الرابط الموقّع في الذاكرة (11 ساعة)
    private static final long SIGNED_FRESH_MS = 11L * 60 * 60 * 1000;

    // سياق التطبيق، يُضبط عبر setAppContext
    private static volatile Context appContext;

    // =========================
    // Retrofit / ApiService
    // =========================

    private static final OkHttpClient okHttpClient;

    private static final Lazy apiServiceLazy;

    static {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // User-Agent + يرفّق Authorization + يكتشف 401
        Interceptor interceptor = new Interceptor() {
            @Override
            public final okhttp3.Response intercept(Chain chain) {
                try {
                    Request.Builder req = chain.request().newBuilder();
                    req.header("User-Agent", "StudntApp-Android");

                    SecureTokenStore store = SecureTokenStore.INSTANCE;
                    // نلتقط اللقطة عند إرسال الطلب، لنربطها بـ 401 (onSessionExpired)
                    Pair snapshot = store.getSnapshot();
                    String token = (String) snapshot.getFirst();
                    int usedGen = ((Number) snapshot.getSecond()).intValue();

                    if (token != null) {
                        req.header("Authorization", "Bearer " + token);
                    }

                    Request request = req.build();
                    try {
                        // يُبقي التقاط IOException صالحاً للمترجم
                        if (false) {
                            throw (IOException) null;
                        }
                        okhttp3.Response response = chain.proceed(request);
                        // Any response counts as a success here, including a 401. Only an
                        // IOException counts as a failure, and it is rethrown after being
                        // recorded.
                        RequestMetrics.record(false);

                        // A 401 on a request marked with X-Logout does not end the session.
                        if (response.code() == 401 && request.headers().get("X-Logout") == null) {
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
        clientBuilder.interceptors().add(interceptor);
        // مهلات الطلب: 30 ثانية
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        okHttpClient = new OkHttpClient(clientBuilder);
        // يُنشأ ApiService عند أول استخدام
        apiServiceLazy = LazyKt.lazy(new DispatchSupplier(28));
    }

    private ApiClient() {
    }

    public static final ApiService createApiService() {
        Gson gson = new GsonBuilder()

                .registerTypeAdapterFactory(ModelTypeAdapterFactory.INSTANCE)

                .create();
        // Retrofit.Builder rejects a base URL that does not end in "/", and puts the built-in
        // converters first, then Gson, then the platform's fallback converter. Its call adapters
        // deliver callbacks on the platform's executor.
        OkHttpClient client = okHttpClient;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // create() rejects generic interfaces, because their type variables could not be resolved
        // for the proxy.
        return retrofit.create(ApiService.class);
    }

    public static ApiService getApiService() {
        ApiService apiService = (ApiService) apiServiceLazy.getValue();
        return apiService;
    }

    // Kotlin callers read these as ApiClient.apiService / ApiClient.api (Kotlin sees no property in a
    // static getter); all names give the one ApiService.
    public static final ApiService apiService = getApiService();
    public static final ApiService api = apiService;

    public static ApiService service() {
        return apiService;
    }

    public static ApiService build() {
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
        if (path == null || StringsKt.isBlank(path)) {
            return CollectionsKt.emptyList();
        }
        // "http" also matches "https". A full URL is returned unchanged as the only candidate.
        if (StringsKt.startsWith(path, "http", false)) {
            return CollectionsKt.listOf(path);
        }

        String clean = StringsKt.removePrefix(StringsKt.trimStart(path, '/'), OLD_FILES_PREFIX);

        String fileName = StringsKt.substringAfterLast(clean, '/', clean);
        // The direct path is tried first, then the news folder by file name.
        List rawList = CollectionsKt.listOf(new String[]{
                BASE_URL + clean,
                BASE_URL + NEWS_DIR + fileName
        });
        // The LinkedHashSet keeps that order and drops the second candidate when both are equal.
        return CollectionsKt.toList(new LinkedHashSet(rawList));
    }

    /**
     * يحوّل مسار الميديا إلى رابط كامل على BASE_URL، والروابط الكاملة تُرجع كما هي.
     */
    public static String resolveUrl(String path, String options) {
        if (path == null || StringsKt.isBlank(path)) return null;

        // A full URL keeps its own host and is not rebased on BASE_URL.
        if (StringsKt.startsWith(path, "http", false)) return path;

        String clean = StringsKt.removePrefix(StringsKt.trimStart(path, '/'), OLD_FILES_PREFIX);

        return StringsKt.contains(clean, '/', false)
                ? BASE_URL + clean
                : HashUtils.concatThreeStrings(BASE_URL, options, clean);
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
        if (original == null || StringsKt.isBlank(original)) return;
        if (signedUrl == null || StringsKt.isBlank(signedUrl)) return;
        if (!StringsKt.startsWith(signedUrl, "https://", false)) return;
        // Only relative server paths are cached. Local files, content URIs and full URLs are
        // skipped, and so is any signed URL that is not https.
        if (StringsKt.startsWith(original, "/", false) || StringsKt.startsWith(original, "file:", false) || StringsKt.startsWith(original, "content:", false)) return;
        if (StringsKt.startsWith(original, "http", false)) {
            return;
        }
        // Keyed by the resolved full URL, so getCachedSignedUrl can look it up by the URL the UI
        // loads.
        String canonical = resolveUrl(original, "");
        if (canonical != null) {
            long now = System.currentTimeMillis();
            signedMedia.put(canonical, new Pair(signedUrl, Long.valueOf(now)));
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
        if (original == null || StringsKt.isBlank(original)) return null;
        // This prefix must stay equal to BASE_URL, since cache keys are built from BASE_URL.
        if (!StringsKt.startsWith(original, BASE_URL, false)) return null;

        Pair it = signedMedia.get(original);
        if (it == null) {
            // The key may have been stored in decoded form, so the percent-decoded URL is tried as
            // well.
            it = signedMedia.get(Uri.decode(original));
            if (it == null) return null;
        }

        long ts = ((Number) it.getSecond()).longValue();
        long age = System.currentTimeMillis() - ts;

        // A stale entry is not returned but stays in the map. An entry 10h59m old is still
        // returned, and a clock set backwards gives a negative age that counts as fresh.
        if (age >= SIGNED_FRESH_MS) return null;

        return (String) it.getFirst();
    }

    // يرجع الرابط الموقّع المخزّن إن وُجد، وإلا الأصل
    public static String getSignedUrlOrOriginal(String originalOrPath) {
        // A null argument throws a NullPointerException here.
        originalOrPath.getClass();
        String path = getCachedSignedUrl(originalOrPath);
        return path == null ? originalOrPath : path;
    }
}
