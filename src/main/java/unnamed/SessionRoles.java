package unnamed;

import android.content.Context;
import android.content.Intent;

import com.welvilin.resalaty.FcmService;

import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * SessionRoles — لإدارة جلسات السوبورت (دور الدعم + home id) + تنبيهات القرار.
 */
public final class SessionRoles {

  public static final SessionRoles INSTANCE =  new SessionRoles();

  /**
   * volatile makes a listener set on one thread visible to onFcmState when it runs on another.
   */
  private static volatile Function1 onDecision;

  private SessionRoles(){} // منع التمثيلات

  public static final String FAMILY  = "family";  // عميل الأسرة
  public static final String ROLE = "support";    // حساب الدعم

  /** يعيد مستمع القرار */
  public static final Function1 getOnDecision() {
    return onDecision;
  }

  /** لتحديد الهوم المناسب حسب الدور */
  public static final Intent createHomeIntent(Context ctx) {
    // Any role other than "family", including an unset one, goes to SupportHomeActivity. The
    // family home (PersonalContactsActivity) is not in the tree yet, and SupportHomeActivity links
    // it, so both are named, not linked.
    Intent intent = SessionRoles.isFamilyRole(ctx)
        ? new Intent().setClassName(ctx, "com.welvilin.resalaty.PersonalContactsActivity")
        : new Intent().setClassName(ctx, "com.welvilin.resalaty.SupportHomeActivity");
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    return intent;
  }

  /** هل دعم؟ */
  public static final boolean isSupportRole(Context ctx) {
    // A missing role reads as "", which matches neither role; the comparison is exact and
    // case-sensitive.
    return Intrinsics.areEqual(ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("USER_ROLE", ""), "support");
  }

  /** A support role whose sign-in the site has approved (SupportPendingActivity sets SUP_ACTIVE). */
  public static final boolean isApprovedSupportRole(Context ctx) {
    return isSupportRole(ctx) && ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getBoolean("SUP_ACTIVE", false);
  }

  /** هل عميل أسرة */
  public static final boolean isFamilyRole(Context ctx) {
    return Intrinsics.areEqual(ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("USER_ROLE", ""), "family");
  }

  /** عرف الدعم/الهوم */
  public static final int getSupportHomeId(Context ctx) {
    // A missing or non-positive SUP_HOME_ID falls back to USER_ID. For example, 0 with USER_ID 42
    // gives 42, and if both are missing the result is 0.
    int homeId = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("SUP_HOME_ID", 0);
    Integer home = homeId;
    if (homeId <= 0) { home = null; }
    return (home != null) ? home.intValue() : ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0);
  }

  /** لسماع أحداث قرار الـ FCM */
  public static final void setOnDecision(DecisionListener cb) {
    // Only one listener is kept; a new one replaces the old, and null removes it.
    onDecision = cb;
  }

  /** يُستدعى من FcmService مع حقل state */
  public static final void onFcmState(FcmService svc, Map data) {
    String state = (String) data.get("state");
    // A missing state is passed to the listener as an empty string.
    if (state == null) state = "";

    try {
      // The listener is read into a local once, so a concurrent clear cannot take effect between
      // the check and the call.
      Function1 cb = onDecision;
      if (cb != null) {
        cb.invoke(state);
      }
    } catch (Exception e) {
      // تجاهل صامت
    }
  }
}
