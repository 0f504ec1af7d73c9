package com.welvilin.resalaty;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BottomSheetTouchListener;
import unnamed.ChildLocationData;
import unnamed.ChildLocationResponse;
import unnamed.ChildLocationWebViewClient;
import unnamed.FloatHolder;

/**
 * The parent's "موقع ابني" screen (also opened by the location alarm): the child's last shared
 * position (child_loc_get) on a map page in a WebView (MAP_HTML, driven by setLoc scripts; the page
 * reports taps through ChildLocationJsBridge), under a bottom sheet with the child's details
 * (locCard) that drags down to a mini bar (locMini) and opens again from it. Refreshes every 15 s
 * while shown.
 */
public final class ChildLocationActivity extends BaseActivity {
    /**
     * The map page: a plain page with the child's marker and accuracy ring; setLoc(lat, lon, acc,
     * name) places them and writes the coordinates. Taps go to the bridge "Bridge": the marker to
     * info(), anywhere else to tap().
     */
    public static final String MAP_HTML = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><style>"
            + "html,body{margin:0;height:100%;background:#e8eef3;font-family:sans-serif}"
            + "#coords{position:absolute;left:0;right:0;top:12px;text-align:center;color:#456;font-size:13px}"
            + "#ring{position:absolute;left:50%;top:45%;border-radius:50%;background:rgba(30,136,229,.15);"
            + "transform:translate(-50%,-50%)}"
            + "#pin{position:absolute;left:50%;top:45%;transform:translate(-50%,-100%);display:none;text-align:center}"
            + "#name{background:#fff;border-radius:8px;padding:2px 8px;font-size:13px;margin-bottom:4px}"
            + "#dot{width:18px;height:18px;border-radius:50%;background:#1e88e5;border:3px solid #fff;margin:auto}"
            + "</style></head><body><div id=\"coords\"></div><div id=\"ring\"></div>"
            + "<div id=\"pin\"><div id=\"name\"></div><div id=\"dot\"></div></div><script>"
            + "document.body.onclick=function(){Bridge.tap()};"
            + "document.getElementById('pin').onclick=function(e){e.stopPropagation();Bridge.info()};"
            + "function setLoc(lat,lon,acc,name){"
            + "document.getElementById('coords').textContent=lat.toFixed(6)+', '+lon.toFixed(6);"
            + "document.getElementById('name').textContent=name;"
            + "document.getElementById('pin').style.display='block';"
            + "var r=document.getElementById('ring'),d=Math.min(240,24+acc)+'px';r.style.width=d;r.style.height=d;}"
            + "</script></body></html>";

    private static final long REFRESH_MS = 15_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::load;
    private WebView web;
    private boolean pageLoaded;
    /** The latest setLoc script while the page is still loading; run once it has loaded. */
    private String pendingScript;
    private View card;
    private TextView mini;
    private TextView tvAvatar;
    private TextView tvTitle;
    private TextView tvSub;
    private TextView tvChip;
    private TextView tvNear;
    private TextView tvHint;
    private View btnOpenMaps;
    private ChildLocationData shown;

    @Override
    public final void attachBaseContext(final Context context) {
        super.attachBaseContext(ActivityLocaleHelper.wrap(context));
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_location);
        web = findViewById(R.id.wvMap);
        card = findViewById(R.id.locCard);
        mini = findViewById(R.id.locMini);
        tvAvatar = findViewById(R.id.tvLocAvatar);
        tvTitle = findViewById(R.id.tvLocTitle);
        tvSub = findViewById(R.id.tvLocSub);
        tvChip = findViewById(R.id.tvLocChip);
        tvNear = findViewById(R.id.tvLocNear);
        tvHint = findViewById(R.id.tvLocHint);
        btnOpenMaps = findViewById(R.id.btnOpenMaps);

        BuildingIconDrawable school = new BuildingIconDrawable(this);
        school.setBounds(0, 0, dpToPx(22), dpToPx(22));
        tvNear.setCompoundDrawablesRelative(school, null, null, null);
        tvNear.setCompoundDrawablePadding(dpToPx(6));

        FloatHolder touchStart = new FloatHolder();
        card.setOnTouchListener(new BottomSheetTouchListener(touchStart, this, 0));
        mini.setOnTouchListener(new BottomSheetTouchListener(touchStart, this, 1));
        btnOpenMaps.setOnClickListener(v -> openInMaps());

        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new ChildLocationWebViewClient(this));
        web.addJavascriptInterface(new ChildLocationJsBridge(this), "Bridge");
        web.loadDataWithBaseURL(null, MAP_HTML, "text/html", "utf-8", null);
        setSheetCollapsed(false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(refresh);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static Handler getHandler(ChildLocationActivity a) {
        return a.handler;
    }

    public static WebView getWeb(ChildLocationActivity a) {
        return a.web;
    }

    public static void markPageLoaded(ChildLocationActivity a) {
        a.pageLoaded = true;
    }

    public static String getPendingScript(ChildLocationActivity a) {
        return a.pendingScript;
    }

    public static void clearPendingScript(ChildLocationActivity a) {
        a.pendingScript = null;
    }

    /** The page has loaded: the hint stops saying the map is loading (the layout's first text). */
    public void onPageReady() {
        if (shown == null && "جارٍ تحميل الخريطة…".contentEquals(tvHint.getText())) {
            tvHint.setVisibility(View.GONE);
        }
    }

    public float density() {
        return getResources().getDisplayMetrics().density;
    }

    public int dpToPx(int dp) {
        return Math.round(dp * density());
    }

    /** Folds the details sheet down to the mini bar, or opens it again. */
    public void setSheetCollapsed(boolean collapsed, boolean animate) {
        card.animate().cancel();
        if (collapsed) {
            mini.setVisibility(View.VISIBLE);
            if (animate && card.getVisibility() == View.VISIBLE) {
                card.animate().translationY(card.getHeight()).setDuration(160).withEndAction(() -> {
                    card.setVisibility(View.GONE);
                    card.setTranslationY(0f);
                }).start();
            } else {
                card.setVisibility(View.GONE);
                card.setTranslationY(0f);
            }
        } else {
            mini.setVisibility(View.GONE);
            card.setVisibility(View.VISIBLE);
            if (animate) {
                card.setTranslationY(dpToPx(60));
                card.animate().translationY(0f).setDuration(160).start();
            } else {
                card.setTranslationY(0f);
            }
        }
    }

    private void load() {
        handler.removeCallbacks(refresh);
        int uid = getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0);
        ApiClient.getApiService().childLocGet("child_loc_get", uid, "parent").enqueue(new Callback<ChildLocationResponse>() {
            @Override
            public void onResponse(Call<ChildLocationResponse> call, Response<ChildLocationResponse> response) {
                if (isFinishing() || isDestroyed()) return;
                ChildLocationResponse body = response.body();
                if (body != null && "success".equals(body.getStatus())) {
                    show(body.getData(), body.getMessage());
                } else if (shown == null) {
                    showHint(body != null && body.getMessage() != null ? body.getMessage() : "تعذّر جلب الموقع");
                }
                handler.postDelayed(refresh, REFRESH_MS);
            }

            @Override
            public void onFailure(Call<ChildLocationResponse> call, Throwable t) {
                if (isFinishing() || isDestroyed()) return;
                // A failed refresh keeps the last position on screen.
                if (shown == null) showHint("لا اتصال بالخادم");
                handler.postDelayed(refresh, REFRESH_MS);
            }
        });
    }

    private void show(ChildLocationData d, String message) {
        if (d == null || d.getLat() == null || d.getLon() == null) {
            tvTitle.setText("لا موقع بعد");
            tvSub.setText("");
            tvChip.setVisibility(View.GONE);
            tvNear.setVisibility(View.GONE);
            btnOpenMaps.setVisibility(View.GONE);
            showHint(message != null && !message.isEmpty() ? message : "لم يشارك ابنك موقعه بعد.");
            return;
        }
        shown = d;
        String name = d.getName() != null ? d.getName() : "";
        tvAvatar.setText(name.isEmpty() ? "" : name.substring(0, 1));
        tvTitle.setText(name);
        mini.setText(name);
        tvSub.setText(d.getUpdatedAt() != null ? "آخر تحديث: " + d.getUpdatedAt() : "");
        tvChip.setVisibility(View.VISIBLE);
        tvChip.setText(d.getSharing() == 1 ? "المشاركة مفعّلة" : "المشاركة متوقفة");
        tvNear.setVisibility("school".equals(d.getState()) ? View.VISIBLE : View.GONE);
        tvNear.setText("في المدرسة");
        btnOpenMaps.setVisibility(View.VISIBLE);
        showHint(String.format(Locale.US, "%.6f, %.6f · الدقة ± %d م", d.getLat(), d.getLon(), d.getAcc()));
        runScript(String.format(Locale.US, "setLoc(%.6f,%.6f,%d,%s)", d.getLat(), d.getLon(), d.getAcc(),
                JSONObject.quote(name)));
    }

    private void showHint(String text) {
        tvHint.setVisibility(View.VISIBLE);
        tvHint.setText(text);
    }

    /** Runs the script on the page now, or keeps it for when the page has loaded. */
    private void runScript(String script) {
        if (pageLoaded) {
            web.evaluateJavascript(script, null);
        } else {
            pendingScript = script;
        }
    }

    private void openInMaps() {
        ChildLocationData d = shown;
        if (d == null) return;
        String at = String.format(Locale.US, "%.6f,%.6f", d.getLat(), d.getLon());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + at + "?q=" + at + "(" + Uri.encode(d.getName() != null ? d.getName() : "") + ")"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "لا يوجد تطبيق خرائط", Toast.LENGTH_SHORT).show();
        }
    }
}
