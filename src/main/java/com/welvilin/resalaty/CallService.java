/*
 * Runs a foreground service that shows an ongoing-call notification with a chronometer, hang-up
 * and mute actions. Call state lives in static volatile fields shared with the rest of the
 * process: peer name, start time, mute flag, running flag, and an onAction listener that receives
 * HANGUP and MUTE from the notification buttons. CallLauncher.start passes the peer and starts the
 * service, which resets the start time and goes foreground. REFRESH intents rebuild the
 * notification while running. CallLauncher.stop clears mute and start time and stops the service,
 * and onDestroy then clears running.
 */
package com.welvilin.resalaty;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import unnamed.ChannelLookup;
import androidx.core.content.ContextCompat;
import unnamed.ServiceForegroundHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CallService extends Service {
   public static final String ACTION_HANGUP = "com.welvilin.resalaty.call.HANGUP";
   public static final String ACTION_MUTE = "com.welvilin.resalaty.call.MUTE";
   private static final String ACTION_REFRESH = "com.welvilin.resalaty.call.REFRESH";
   /**
    * CallLauncher's methods are static; this instance only gives them a shared entry point.
    */
   public static final CallService.CallLauncher Companion = new CallService.CallLauncher(0);
   private static final String CHANNEL_ID = "calls_ongoing_v1";
   private static final int NOTIF_ID = 7403;
   /**
    * Volatile, so a write from any thread is visible to the next read.
    */
   private static volatile boolean muted;
   private static volatile Function1 onAction;
   private static volatile String peer = "";
   private static volatile boolean running;
   /**
    * Wall-clock milliseconds when the call started, with 0 meaning unset. The notification
    * chronometer counts from it.
    */
   private static volatile long since;

   public static final boolean isMuted() {
      return muted;
   }

   public static final Function1 getOnAction() {
      return onAction;
   }

   public static final boolean isRunning() {
      return running;
   }

   public static final void setMuted(boolean value) {
      muted = value;
   }

   public static final void setOnAction(Function1 listener) {
      onAction = listener;
   }

   public static final void resetSince() {
      since = 0L;
   }

   public final Notification buildNotification() {
      Object service = this.getSystemService("notification");
      NotificationManager mgr = (NotificationManager)service;
      // The channel is created once, on API 26 and later. The sound is null so updates stay silent.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mgr.getNotificationChannel("calls_ongoing_v1") == null) {
         ChannelLookup.prepare();
         NotificationChannel ch = new NotificationChannel("calls_ongoing_v1", "المكالمة الجارية", NotificationManager.IMPORTANCE_LOW);
         ch.setShowBadge(false);
         ch.setSound(null, null);
         mgr.createNotificationChannel(ch);
      }

      // Distinct request codes 7404, 7405 and 7406 keep the three PendingIntents separate. They
      // are immutable and refresh their extras on reuse.
      PendingIntent openPi = PendingIntent.getActivity((Context)this, 7404, (new Intent((Context)this, CallActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      String currentPeer = peer;
      // A blank peer falls back to a generic label for the Person, and the title then omits the
      // name.
      String peerLabel = StringsKt.isBlank(currentPeer) ? "مكالمة" : currentPeer;
      Person me = new Person.Builder().setName(peerLabel).setIcon(null).setImportant(true).build();
      NotificationCompat.Builder builder = new NotificationCompat.Builder((Context)this, "calls_ongoing_v1");
      builder.setSmallIcon(ResourceIds.DrawableRes.ic_phone);
      builder.setContentTitle(!StringsKt.isBlank(peer) ? "مكالمة جارية مع " + peer : "مكالمة جارية");
      // The text reflects the mute state. With setOnlyAlertOnce, rebuilding on refresh does not
      // alert again.
      builder.setContentText(muted ? "الميكروفون مكتوم — اضغط للعودة إلى المكالمة" : "اضغط للعودة إلى المكالمة");
      builder.setCategory("call");
      // The notification is ongoing and alerts only once; the full-screen intent is not high
      // priority.
      builder.setOngoing(true);
      builder.setOnlyAlertOnce(true);
      builder.setShowWhen(true);
      long startedAt = since;
      builder.setWhen(startedAt);
      builder.setUsesChronometer(true);
      builder.setContentIntent(openPi);
      builder.setFullScreenIntent(openPi, false);
      PendingIntent hangupPi = PendingIntent.getService((Context)this, 7405, (new Intent((Context)this, CallService.class)).setAction("com.welvilin.resalaty.call.HANGUP"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      // The ongoing-call style supplies a hang-up button that sends HANGUP back to this service.
      builder.setStyle(NotificationCompat.CallStyle.forOngoingCall(me, hangupPi));
      PendingIntent mutePi = PendingIntent.getService((Context)this, 7406, (new Intent((Context)this, CallService.class)).setAction("com.welvilin.resalaty.call.MUTE"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      // Icon and label follow the current muted value; the service never changes muted itself
      // here.
      int muteIcon = muted ? ResourceIds.DrawableRes.ic_live_mic_off : ResourceIds.DrawableRes.ic_call_mic;
      String muteLabel = muted ? "إلغاء الكتم" : "كتم";
      builder.addAction(muteIcon, muteLabel, mutePi);
      Notification notification = builder.build();
      return notification;
   }

   @Override
   public final IBinder onBind(Intent intent) {
      return null;
   }

   @Override
   public final void onDestroy() {
      running = false;
      super.onDestroy();
   }

   @Override
   public final int onStartCommand(Intent intent, int flags, int startId) {
      String action = intent != null ? intent.getAction() : null;
      // Notification buttons are forwarded to the listener with the action string. Without a
      // listener, HANGUP stops the call and MUTE is ignored.
      if ("com.welvilin.resalaty.call.HANGUP".equals(action) || "com.welvilin.resalaty.call.MUTE".equals(action)) {
         Function1 cb = onAction;
         if (cb != null) {
            cb.invoke(intent.getAction());
         } else if (Intrinsics.areEqual(intent.getAction(), "com.welvilin.resalaty.call.HANGUP")) {
            CallLauncher.stop(this);
            // 2 is START_NOT_STICKY, so the system does not recreate the service after killing it.
            return 2;
         }

         // A button intent that arrives before the service has gone foreground stops it.
         if (!running) {
            this.stopSelf();
         }

         return 2;
      }

      if ("com.welvilin.resalaty.call.REFRESH".equals(action)) {
         // A refresh only rebuilds the notification of a call that is still running.
         if (!running) {
            this.stopSelf();
            return 2;
         }
      } else {
         // On a start or a null intent, the peer is replaced only when the extra is present, and
         // since is reset to now so the chronometer restarts.
         if (intent != null) {
            String p = intent.getStringExtra("peer");
            if (p != null) {
               peer = p;
            }
         }

         since = System.currentTimeMillis();
      }

      // A refresh after resetSince, while running is still true, finds since at 0; the timer then
      // starts from now.
      if (since == 0L) {
         since = System.currentTimeMillis();
      }

      try {
         Notification notification = buildNotification();
         int sdk = Build.VERSION.SDK_INT;
         int serviceType;
         // The foreground type is nonzero only on API 30 and later. The helper is used from API
         // 29, and the plain call below that.
         if (sdk >= 30) {
            serviceType = 128;
         } else {
            serviceType = 0;
         }
         if (sdk >= 34) {
            ServiceForegroundHelper.startForeground(this, NOTIF_ID, notification, serviceType);
         } else if (sdk >= 29) {
            ServiceForegroundHelper.startForeground(this, NOTIF_ID, notification, serviceType);
         } else {
            startForeground(NOTIF_ID, notification);
         }
         // running becomes true only after the service has gone foreground.
         running = true;
         return 2;
      } catch (Exception e) {
         stopSelf();
         return 2;
      }
   }

   public static final class CallLauncher {
      private CallLauncher() {
      }

      public CallLauncher(int marker) {
         this();
      }

      public static void start(Context context, String peer) {
         Intent i = (new Intent(context, CallService.class)).putExtra("peer", peer);

         try {
            // Failures to start are swallowed, so the caller gets no signal.
            ContextCompat.startForegroundService(context, i);
         } catch (Exception e) {
         }

      }

      public static void stop(ContextWrapper context) {
         // Mute and start time are cleared before stopping so the next call starts fresh; running
         // is cleared later in onDestroy.
         CallService.setMuted(false);
         CallService.resetSince();

         try {
            context.stopService(new Intent(context, CallService.class));
         } catch (Exception e) {
         }

      }
   }
}
