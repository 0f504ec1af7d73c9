/*
 * Picks which launcher alias is enabled from the user's role, gender and icon event stored in the
 * "AppSession" preferences, and posts a notification describing the icon. applyAppIcon asks
 * targetAlias for the wanted alias. targetAlias combines isFemale with an EVENT_ICONS lookup keyed
 * by activeEvent, falling back to the two base aliases. If that alias is already enabled,
 * applyAppIcon returns null. Otherwise it enables the target, disables every other alias from
 * allAliases, and returns the target. notifyIconChanged reads the same isFemale result, so its
 * Sana or Siraj wording follows the same gender choice as the alias.
 */
package com.example.studntapp

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

object GenderPrefs {
    private const val PKG = "com.example.studntapp"
    private const val BASE_SIRAJ = "com.example.studntapp.IconSiraj"
    private const val BASE_SANA  = "com.example.studntapp.IconSana"

    // مفتاح المناسبة ← (alias سراج، alias سنا)
    private val EVENT_ICONS: Map<String, Pair<String, String>> = emptyMap()

    /**
     * EVENT_ICONS is empty, so this yields only the two base aliases; distinct drops repeats if
     * event pairs reuse a name.
     */
    private fun allAliases(): List<String> =
        (listOf(BASE_SIRAJ, BASE_SANA) +
        EVENT_ICONS.values.flatMap { (siraj, sana) -> listOf(siraj, sana) }).distinct()

    /**
     * A missing role counts as "student". Any other role, such as "teacher", returns false
     * whatever the stored gender, so only students and parents can get the Sana icon.
     */
    fun isFemale(ctx: Context): Boolean {
        val role = prefs(ctx).getString("USER_ROLE", "student")?.lowercase()?.trim() ?: "student"
        if (role != "student" && role != "parent") return false
        val g = prefs(ctx).getString("USER_GENDER", "")?.lowercase()?.trim().orEmpty()
        return g in setOf("female", "f", "انثى", "أنثى", "2", "girl", "woman")
    }

    private fun activeEvent(ctx: Context): String =
        prefs(ctx).getString("APP_ICON_EVENT", "")?.lowercase()?.trim().orEmpty()

    private fun prefs(ctx: Context) =
        ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE)

    private fun targetAlias(ctx: Context): String {
        val female = isFemale(ctx)
        val event  = activeEvent(ctx)
        // An unknown or empty event finds no entry and falls through to the base pair.
        EVENT_ICONS[event]?.let { (siraj, sana) -> return if (female) sana else siraj }
        return if (female) BASE_SANA else BASE_SIRAJ
    }

    /**
     * Any state other than explicitly enabled or disabled counts as enabled only for BASE_SIRAJ,
     * so before any runtime change Siraj is treated as the live icon.
     */
    private fun isEnabled(pm: PackageManager, ctx: Context, alias: String): Boolean =
        when (pm.getComponentEnabledSetting(ComponentName(ctx, alias))) {
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED  -> true
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED -> false
            else -> alias == BASE_SIRAJ
        }

    /**
     * يُطبّق الأيقونة الصحيحة.
     * يُعيد اسم alias الجديد عند الحاجة لتغيير الأيقونة، أو null إن لم يتغير شيء.
     */
    fun applyAppIcon(ctx: Context): String? {
        val pm     = ctx.packageManager
        val target = targetAlias(ctx)
        // If the state lookup throws, the target is treated as not enabled, so the switch is still
        // attempted.
        val already = try { isEnabled(pm, ctx, target) } catch (_: Exception) { false }
        if (already) return null

        // Each alias gets its own try, so one failing call does not stop the rest; DONT_KILL_APP
        // keeps the running process alive while launcher components change.
        allAliases().forEach { alias ->
            val state = if (alias == target)
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            try {
                pm.setComponentEnabledSetting(
                    ComponentName(ctx, alias), state, PackageManager.DONT_KILL_APP
                )
            } catch (_: Exception) {}
        }
        return if (!already) target else null
    }

    /**
     * يُرسل إشعاراً يُشعر المستخدم بتغيير أيقونة التطبيق.
     */
    fun notifyIconChanged(ctx: Context) {
        val female = isFemale(ctx)
        val symbol = if (female) "سنا" else "سراج"
        val iconSymbol = if (female) R.mipmap.ic_launcher_sana else R.mipmap.ic_launcher_siraj
        val channelId  = "resalaty_app_icon"
        try {
            // Notification channels exist only from API 26, so older devices post without one.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                val mgr = ctx.getSystemService(android.app.NotificationManager::class.java)
                val ch  = android.app.NotificationChannel(
                    channelId, "أيقونة التطبيق",
                    android.app.NotificationManager.IMPORTANCE_DEFAULT
                )
                ch.description = "إشعار تغيّر أيقونة التطبيق"
                mgr?.createNotificationChannel(ch)
            }
            // getIdentifier returns 0 when the drawable is absent, which selects the launcher
            // mipmap instead.
            val smallIconId = ctx.resources.getIdentifier(
                "ic_stat_notification", "drawable", ctx.packageName
            ).takeIf { it != 0 } ?: R.mipmap.ic_launcher
            val bigBitmap = try {
                android.graphics.BitmapFactory.decodeResource(ctx.resources, iconSymbol)
            } catch (_: Exception) { null }
            val builder = androidx.core.app.NotificationCompat.Builder(ctx, channelId)
                .setSmallIcon(smallIconId)
                .setContentTitle("تغيّرت أيقونة التطبيق")
                .setContentText("أصبحت أيقونة «رسالتي» على شكل $symbol — ستجدها بهذا الشكل على شاشتك الرئيسية.")
                .setStyle(
                    androidx.core.app.NotificationCompat.BigTextStyle()
                        .bigText("أصبحت أيقونة «رسالتي» على شكل $symbol على شاشتك الرئيسية، لتسهيل إيجاد التطبيق.")
                )
            if (bigBitmap != null) builder.setLargeIcon(bigBitmap)
            val n = builder
                .setPriority(androidx.core.app.NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .build()
            // The fixed id makes a later icon notice replace the earlier one rather than stack.
            androidx.core.app.NotificationManagerCompat.from(ctx).notify(4321, n)
        } catch (_: Exception) {}
    }
}
