/*
 * A Runnable whose kind field picks one of seven unrelated jobs in run. Each job reads its inputs
 * from the untyped fields first, second and third and casts them inside its branch. The
 * constructors fill those fields in different orders, so a kind only works when built with a
 * constructor that places its inputs where its branch reads them. The jobs are updating
 * WorkManager constraint proxy receivers, stepping an app bar fling, passing on a future's
 * Boolean, running a FontLoadCallable and posting its result, two view and animation steps, and
 * reporting a handled push message.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.android.material.appbar.AppBarLayout;

import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    /**
     * The meaning of these slots depends on kind, and each branch casts them, so a mismatched
     * object throws ClassCastException.
     */
    public Object first;
    public Object second;
    public Object third;

    public MultiTaskRunnable(Context context, qh0 firebaseMessaging, CountDownLatch countdownLatch) {
        // Kind 6 is handled by the default branch.
        this.kind = 6;
        this.first = context;
        this.second = firebaseMessaging;
        this.third = countdownLatch;
    }

    public MultiTaskRunnable(int kind) {
        this.kind = kind;
    }

    /**
     * The first two arguments are swapped: obj goes to second and obj2 goes to first.
     */
    public MultiTaskRunnable(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.second = obj;
        this.first = obj2;
        this.third = obj3;
    }

    public MultiTaskRunnable(gy1 headerScrollingViewBehavior, CoordinatorLayout coordinatorLayout, View view) {
        this.kind = 1;
        this.third = headerScrollingViewBehavior;
        this.second = coordinatorLayout;
        this.first = view;
    }

    /**
     * newTransformInfo is not stored. Kind 5 uses only the view, the metrics and the animator.
     */
    public MultiTaskRunnable(View view, vb6 newTransformInfo, md6 metrics, ValueAnimator valueAnimator) {
        this.kind = 5;
        this.second = view;
        this.first = metrics;
        this.third = valueAnimator;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object callResult = null;
        switch (kind) {
            case 0:
                // Kind 0 expects a Context in first, an Intent in second and the receiver's
                // PendingResult in third.
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.third;
                Context context = (Context) this.first;
                Intent intent = (Intent) this.second;
                try {
                    // A missing extra reads as false and is passed to y14.a as false.
                    boolean isBatteryNotLowProxyEnabled = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean isBatteryChargingProxyEnabled = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean isStorageNotLowProxyEnabled = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean isNetworkStateProxyEnabled = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    StringBuilder sb = new StringBuilder("Updating proxies: (BatteryNotLowProxy (");
                    sb.append(isBatteryNotLowProxyEnabled);
                    sb.append("), BatteryChargingProxy (");
                    sb.append(isBatteryChargingProxyEnabled);
                    sb.append("), StorageNotLowProxy (");
                    sb.append(isStorageNotLowProxyEnabled);
                    sb.append("), NetworkStateProxy (");
                    sb.append(isNetworkStateProxyEnabled);
                    sb.append("), ");
                    q03.e().b(ConstraintProxyUpdateReceiver.a, sb.toString());
                    y14.a(context, ConstraintProxy$BatteryNotLowProxy.class, isBatteryNotLowProxyEnabled);
                    y14.a(context, ConstraintProxy$BatteryChargingProxy.class, isBatteryChargingProxyEnabled);
                    y14.a(context, ConstraintProxy$StorageNotLowProxy.class, isStorageNotLowProxyEnabled);
                    y14.a(context, ConstraintProxy$NetworkStateProxy.class, isNetworkStateProxyEnabled);
                    return;
                } finally {
                    pendingResult.finish();
                }
            case 1:
                gy1 headerBehavior = (gy1) this.third;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.second;
                View view = (View) this.first;
                // A null view ends the job without scheduling another run.
                if (view != null) {
                    OverScroller overScroller = headerBehavior.m;
                    if (overScroller != null) {
                        // While the scroller is still moving, its current Y is applied and this
                        // same runnable is posted for the next animation frame. The loop ends when
                        // computeScrollOffset returns false or m is null.
                        if (overScroller.computeScrollOffset()) {
                            headerBehavior.A(coordinatorLayout, view, headerBehavior.m.getCurrY());
                            WeakHashMap weakHashMap = o66.a;
                            view.postOnAnimation(this);
                            return;
                        }
                        // These casts assume the behavior is an AppBarLayout.BaseBehavior and the
                        // view is an AppBarLayout. Any other types throw here.
                        AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) headerBehavior;
                        AppBarLayout appBarLayout = (AppBarLayout) view;
                        baseBehavior.F(coordinatorLayout, appBarLayout);
                        if (appBarLayout.y) {
                            appBarLayout.e(appBarLayout.f(AppBarLayout.BaseBehavior.C(coordinatorLayout)), !appBarLayout.v);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                boolean result;
                try {
                    // get() blocks until the future completes. An interrupted wait or a failed
                    // future counts as true.
                    result = ((Boolean) ((d25) this.third).get()).booleanValue();
                } catch (InterruptedException | ExecutionException e) {
                    result = true;
                }
                ((ue4) this.second).a((yc6) this.first, result);
                return;
            case 3:
                try {
                    // Any Exception from call() leaves callResult null, and null is still posted
                    // to the handler.
                    callResult = ((FontLoadCallable) this.second).call();
                } catch (Exception e2) {
                }
                do1 callback = (do1) this.first;
                ((Handler) this.third).post(new FutureCallbackAdapter(callback, 17, callResult));
                return;
            case 4:
                ((ad6) this.second).f.g((oa5) this.first, (zn1) this.third);
                return;
            case 5:
                // qb6.h is applied to the view with the metrics before the animator starts.
                qb6.h((View) this.second, (md6) this.first);
                ((ValueAnimator) this.third).start();
                return;
            default:
                qh0 firebaseMessaging = (qh0) this.second;
                Intent messageIntent = firebaseMessaging.c;
                String messageId = messageIntent.getStringExtra("google.message_id");
                lh6 messageHandledTask;
                // The id comes from google.message_id, or from message_id when that is absent. If
                // neither is set, the task is xw3.o(null) and no request is sent.
                if (TextUtils.isEmpty(messageId == null ? messageIntent.getStringExtra("message_id") : messageId)) {
                    messageHandledTask = xw3.o(null);
                } else {
                    Bundle bundle = new Bundle();
                    String bundleMessageId = firebaseMessaging.c.getStringExtra("google.message_id");
                    bundle.putString("google.message_id", bundleMessageId == null ? firebaseMessaging.c.getStringExtra("message_id") : bundleMessageId);
                    Integer productId = null;
                    if (firebaseMessaging.c.hasExtra("google.product_id")) {
                        // The product id goes into the bundle only when the extra exists, so the
                        // default 0 from a missing extra never reaches it.
                        productId = firebaseMessaging.c.getIntExtra("google.product_id", 0);
                    }
                    if (productId != null) {
                        bundle.putInt("google.product_id", productId.intValue());
                    }
                    Context messageContext = (Context) this.first;
                    bundle.putBoolean("supports_message_handled", true);
                    jh6 ipcClient = jh6.a(messageContext);
                    int requestId;
                    // The current counter is taken as the request id and incremented under the
                    // client's lock, so concurrent callers get distinct ids, for example 4 and
                    // then 5.
                    synchronized (ipcClient) {
                        int current = ipcClient.a;
                        ipcClient.a = current + 1;
                        requestId = current;
                    }
                    messageHandledTask = ipcClient.b(new hh6(requestId, 2, bundle, 0));
                }
                CountDownLatch countDownLatch = (CountDownLatch) this.third;
                // The latch goes to a MultiRoleHandler attached to the task with qg6.d. This
                // method returns without waiting on it.
                messageHandledTask.b(qg6.d, new MultiRoleHandler(27, countDownLatch));
                return;
        }
    }
}
