package com.welvilin.resalaty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.textfield.TextInputLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import stubs.backend.StandInBackend;
import unnamed.KeyAttestation;
import unnamed.LoginResult;
import unnamed.SecureTokenStore;

/**
 * The start command (README): launches the manifest's launcher under Robolectric with the stand-in
 * backend running, follows the screens the app opens, then prints the visible texts of the screen
 * it reaches and writes a PNG of its window to app/target/start.png. Not a test: surefire runs it
 * only when it is named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  @Test
  public void start() throws Exception {
    startBackend();
    try {
      Application app = ApplicationProvider.getApplicationContext();
      Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      Activity screen = follow(launch(launcher), 6000);
      System.out.println("Screen: " + screen.getClass().getSimpleName());
      StringBuilder texts = new StringBuilder();
      collectTexts(screen.getWindow().getDecorView(), texts);
      System.out.print(texts);
      View root = screen.getWindow().getDecorView();
      Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      File png = new File("target/start.png");
      try (OutputStream out = new FileOutputStream(png)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Window: " + png.getAbsolutePath());
    } finally {
      backend.stop();
    }
  }

  private static StandInBackend backend;

  /** Signs in to the stand-in on device dev-1 as the sign-in screen does, keeping the token. */
  static LoginResult signIn(String ident, String password) throws Exception {
    LoginResult login = ApiClient.getApiService().login("login", ident, password, "dev-1", "Robolectric", "1.5.2")
        .execute().body();
    SecureTokenStore.INSTANCE.setToken(login.getSessionToken());
    // An earlier test's screen may have met an expired session meanwhile; this one is new.
    SecureTokenStore.consumeSessionExpired();
    return login;
  }

  /** Signs in as student 101 and saves the session the app's screens read (a returning student: the intro slides were seen). */
  static LoginResult signInStudent() throws Exception {
    LoginResult login = signIn("0790000001", "student101");
    ApplicationProvider.getApplicationContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putBoolean("isLoggedIn", true).putInt("USER_ID", 101).putString("USER_ROLE", "student")
        .putString("DEVICE_ID", "dev-1").putBoolean("TOUR_DONE_student", true).commit();
    return login;
  }

  /**
   * Signs in as support 401 on dev-1, approved by the site, and saves the session the approval
   * screen (SupportPendingActivity) saves; returns the support home.
   */
  static SupportHomeActivity signInSupport() throws Exception {
    LoginResult login = signIn("0790000031", "support401");
    backend.decideSupportLogin(login.getSupRequestId(), true);
    ApplicationProvider.getApplicationContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putBoolean("isLoggedIn", true).putInt("USER_ID", 401).putInt("SESSION_USER_ID", 401)
        .putString("USER_ROLE", "support").putString("USER_NAME", "الدعم التقني").putString("DEVICE_ID", "dev-1")
        .putBoolean("SUP_ACTIVE", true).putBoolean("SUP_SIM", false).putInt("SUP_HOME_ID", 401)
        .putInt("SUP_SESSION_ID", login.getSupRequestId()).putString("SUP_SESSION_NAME", "Robolectric").commit();
    return Robolectric.buildActivity(SupportHomeActivity.class).setup().get();
  }

  /**
   * Signs in as a user does: types the identifier, continue, types the password, accepts the
   * privacy policy, sign in; returns the screen reached (the role's home, its intro slides
   * skipped). Typed key by key, as a paste of both would sign in by itself (PhoneBulkTextWatcher).
   * The notification permission is granted up front, so a home shell does not start the
   * permission request screen.
   */
  static Activity signInByTaps(String ident, String password) throws InterruptedException {
    shadowOf((Application) ApplicationProvider.getApplicationContext())
        .grantPermissions("android.permission.POST_NOTIFICATIONS");
    opened.clear();
    Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
    // After a sign-out the account last signed in opens at its password step: "تغيير" and a cleared field.
    if (screen.findViewById(R.id.stepPass).getVisibility() == View.VISIBLE) {
      screen.findViewById(R.id.btnChangeAccount).performClick();
      ((TextInputLayout) screen.findViewById(R.id.tilIdent)).getEditText().setText("");
    }
    type(((TextInputLayout) screen.findViewById(R.id.tilIdent)).getEditText(), ident);
    screen.findViewById(R.id.btnContinue).performClick();
    // Screens of earlier tests may still be polling the stand-in, so the replies are waited for.
    for (int i = 0; i < 5 && screen.findViewById(R.id.stepPass).getVisibility() != View.VISIBLE; i++) follow(screen, 1000);
    type(((TextInputLayout) screen.findViewById(R.id.tilPass)).getEditText(), password);
    screen.findViewById(R.id.cbPrivacy).performClick();
    SecureTokenStore.consumeSessionExpired();
    screen.findViewById(R.id.btnLogin).performClick();
    Activity home = screen;
    for (int i = 0; i < 4 && home == screen; i++) home = follow(screen, 3000);
    return pastTour(home);
  }

  /** A first visit of a home shows the intro slides over it: skipped, back to the home under them. */
  static Activity pastTour(Activity screen) {
    if (!(screen instanceof TourActivity)) return screen;
    find(screen.getWindow().getDecorView(), "تخطّي").performClick();
    return opened.get(opened.size() - 2);
  }

  private static void type(EditText field, String text) {
    for (char c : text.toCharArray()) field.append(String.valueOf(c));
  }

  /**
   * The stand-in backend, started once per JVM (the app reads its address once) and reset to its
   * seed on each call. Retrofit delivers callbacks on the main looper only on its Android platform,
   * which it picks by java.vm.name when its Platform class loads; the app expects that.
   */
  static StandInBackend startBackend() throws Exception {
    // An expired session seen at the end of an earlier test would sign this test's screens out,
    // and an attestation it left in flight (its reply never delivered) would hold back this one's.
    SecureTokenStore.consumeSessionExpired();
    KeyAttestation.clearInFlight();
    // A live room an earlier test left open keeps the app busy (calls as its banner, no update checks).
    NotificationChannelSetup.setActive(false);
    // FileProvider keeps each authority's roots for good, while each test has its own data folder.
    java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
    roots.setAccessible(true);
    ((java.util.Map<?, ?>) roots.get(null)).clear();
    // The device's key store, which the end-to-end chat needs (README: stand-ins).
    stubs.device.StandInKeyStore.install();
    pointAtBackend().reset();
    return backend;
  }

  /**
   * This sandbox's stand-in, started on first use, with the app pointed at it. Run also before each
   * test's application starts (StandInFirst), as ResalatyApp.onCreate loads ApiClient, which reads
   * the address once.
   */
  static StandInBackend pointAtBackend() throws java.io.IOException {
    if (backend != null) {
      // A test with other graphics runs in its own sandbox, with its own backend: the app's later reads go to this one.
      System.setProperty(StandInBackend.PROPERTY, backend.baseUrl());
      return backend;
    }
    String vm = System.getProperty("java.vm.name");
    System.setProperty("java.vm.name", "Dalvik");
    try {
      new retrofit2.Retrofit.Builder();
    } finally {
      System.setProperty("java.vm.name", vm);
    }
    backend = StandInBackend.start();
    return backend;
  }

  /**
   * Runs the main looper, with time for the stand-in's replies, opening each screen the app starts;
   * returns the screen shown once nothing new has opened for quietMs.
   */
  static Activity follow(Activity screen, long quietMs) throws InterruptedException {
    Application app = ApplicationProvider.getApplicationContext();
    long quietSince = System.currentTimeMillis();
    while (System.currentTimeMillis() - quietSince < quietMs) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
      Intent next = shadowOf(app).getNextStartedActivity();
      // A system screen (a picker, a permission ask) names no component of the app: not followed.
      if (next != null && next.getComponent() == null) continue;
      if (next != null) {
        screen = launch(next);
        quietSince = System.currentTimeMillis();
      } else {
        Thread.sleep(20);
      }
    }
    return screen;
  }

  /** The screens launch has opened, in order. */
  private static final List<Activity> opened = new ArrayList<>();

  static Activity launch(Intent intent) {
    try {
      Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      Activity screen = Robolectric.buildActivity(type, intent).setup().get();
      opened.add(screen);
      return screen;
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  static void collectTexts(View view, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
    }
  }

  /**
   * Signs in as student 101 through the sign-in screen, opens the materials tab, taps the subject
   * الرياضيات, then the material with this title; returns the screen that opens for it.
   */
  static Activity openMaterial(String title) throws Exception {
    Activity home = signInByTaps("0790000001", "student101");
    home.findViewById(R.id.tab_materials).performClick();
    follow(home, 1500);
    ((View) find(home.getWindow().getDecorView(), "الرياضيات").getParent()).performClick();
    Activity materials = follow(home, 1500);
    androidx.recyclerview.widget.RecyclerView list = materials.findViewById(R.id.rvSubjects);
    TextView row = null;
    for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
      list.scrollToPosition(i);
      shadowOf(Looper.getMainLooper()).idle();
      row = find(list, title);
    }
    ((View) row.getParent()).performClick();
    return follow(materials, 2000);
  }

  /** Opens the home's drawer and taps its row with this title; returns the screen it opens. */
  static Activity openFromDrawer(Activity home, String title) throws InterruptedException {
    ((androidx.drawerlayout.widget.DrawerLayout) home.findViewById(R.id.drawer_layout))
        .openDrawer(androidx.core.view.GravityCompat.START);
    shadowOf(Looper.getMainLooper()).idle();
    androidx.recyclerview.widget.RecyclerView rows = menuList(home.findViewById(R.id.nav_view));
    TextView row = find(rows, title);
    for (int i = 0; row == null && i < rows.getAdapter().getItemCount(); i++) {
      rows.scrollToPosition(i);
      shadowOf(Looper.getMainLooper()).idle();
      row = find(rows, title);
    }
    ((View) row.getParent()).performClick();
    return follow(home, 2000);
  }

  private static androidx.recyclerview.widget.RecyclerView menuList(View view) {
    if (view instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        androidx.recyclerview.widget.RecyclerView found = menuList(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Taps the view that shows exactly text under root, or the nearest clickable view holding it. */
  static void tap(View root, String text) {
    View view = find(root, text);
    if (view == null) throw new AssertionError("no view shows " + text);
    while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
    view.performClick();
  }

  /** The window of the dialog shown last (a sheet of UiDialogs). */
  static View latestDialog() {
    return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
  }

  /** The first TextView under view that shows exactly text, or null. */
  /** The first view of the given type in view's tree, depth first, or null. */
  static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) return type.cast(view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = find(((ViewGroup) view).getChildAt(i), type);
        if (found != null) return found;
      }
    }
    return null;
  }

  static TextView find(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextView found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }
}
