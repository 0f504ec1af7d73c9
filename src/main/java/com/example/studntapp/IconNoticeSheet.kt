/*
 * Shows a bottom sheet once when the launcher icon's variant changes between sana and siraj.
 * maybeShow compares the variant picked by GenderPrefs.isFemale with the last one stored under
 * LAST_ICON_NOTICED in the AppSession preferences. It then returns, records the variant silently,
 * or posts the sheet onto the activity's content view. The stored value is written only after the
 * sheet shows, so a failed attempt is retried on a later call.
 */
package com.example.studntapp

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog

object IconNoticeSheet {

    fun maybeShow(activity: Activity) {
        val prefs = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        val role = prefs.getString("USER_ROLE", "student") ?: "student"
        val isParent = role == "parent"
        val target = if (GenderPrefs.isFemale(activity)) "sana" else "siraj"
        val last = prefs.getString("LAST_ICON_NOTICED", "") ?: ""

        // The sheet for this variant was already shown or skipped.
        if (target == last) return
        // الذكر دون أيقونة سَنا سابقة: سجّل دون عرض
        if (target == "siraj" && last != "sana") {
            prefs.edit().putString("LAST_ICON_NOTICED", "siraj").apply(); return
        }

        val female = target == "sana"
        val content = activity.findViewById<android.view.View>(android.R.id.content)
        // The post runs later on the UI thread, so the activity may be finishing by then.
        content.post {
            if (activity.isFinishing || activity.isDestroyed) return@post
            try {
                val dlg = BottomSheetDialog(activity)
                val v = activity.layoutInflater.inflate(R.layout.sheet_icon_changed, null)
                v.findViewById<ImageView>(R.id.imgSheetIcon)?.setImageResource(
                    if (female) R.drawable.sana_soon else R.drawable.siraj_soon
                )
                val title: String
                val msg: String
                // The female branches come first, so a female parent gets the female parent text.
                when {
                    female && isParent -> {
                        title = "تغيّرت أيقونة التطبيق ✨"
                        msg = "أصبحت أيقونة «رسالتي» على شكل سَنا لمتابعة ابنتكم — لتظهر لكم بوضوح على شاشتكم الرئيسية."
                    }
                    female -> {
                        title = "أيقونة جديدة لكِ! ✨"
                        msg = "أصبحت أيقونة «رسالتي» على شكل سَنا على شاشتك الرئيسية — لتسهيل إيجاد التطبيق. ستجدينها بهذا الشكل عند الخروج."
                    }
                    isParent -> {
                        title = "تغيّرت أيقونة التطبيق ✨"
                        msg = "عادت أيقونة «رسالتي» إلى شكل سِراج لمتابعة ابنكم على شاشتكم الرئيسية."
                    }
                    else -> {
                        title = "عادت أيقونتك إلى سراج ✨"
                        msg = "عادت أيقونة «رسالتي» على شاشتك الرئيسية إلى شكل سِراج. ستجدها بهذا الشكل على جهازك."
                    }
                }
                v.findViewById<TextView>(R.id.tvSheetTitle)?.text = title
                v.findViewById<TextView>(R.id.tvSheetMsg)?.text = msg
                dlg.setContentView(v)
                v.findViewById<android.view.View>(R.id.btnSheetOk)?.setOnClickListener { dlg.dismiss() }
                dlg.show()
                // Any exception above skips this write, so the sheet is tried again next time.
                prefs.edit().putString("LAST_ICON_NOTICED", target).apply()
            } catch (_: Exception) {}
        }
    }
}
