/*
 * Shows a placeholder self-test screen whose mascot image and coming-soon text follow
 * GenderPrefs.isFemale. In debug builds, a long press on the mascot flips the stored gender, may
 * change the app icon, and recreates the activity so onCreate reads the new value.
 */
package com.example.studntapp

import com.welvilin.resalaty.BaseActivity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

/**
 * 📝 شاشة "أختبر نفسي" — صفحة تحت التطوير.
 * صورة الماسكوت ورسالتها حسب الجنس (سراج / سنا).
 */
class SelfTestActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_test)

        // عنوان الشريط العلوي
        supportActionBar?.title = "أختبر نفسي"

        // Read once here; both the image and the message below depend on it.
        val female = GenderPrefs.isFemale(this)

        // ماسكوت حسب الجنس
        val mascot = findViewById<ImageView>(R.id.ivMascot)
        mascot.setImageResource(
            if (female) R.drawable.sana_selftest else R.drawable.siraj_selftest
        )

        // رسالة الطور
        findViewById<TextView>(R.id.tvSoonSub).text = if (female)
            "سَنا تُجهّز لك ميزة «أختبر نفسي» — قريباً"
        else
            "سِراج يُجهّز لك ميزة «أختبر نفسي» — قريباً"

        // وضع تجريبي لنسخ التطوير فقط: ضغطة مطوّلة تبدّل الجنس والأيقونة
        if (BuildConfig.DEBUG) {
        mascot.setOnLongClickListener {
            val p = getSharedPreferences("AppSession", MODE_PRIVATE)
            // Inverts the current stored value rather than the captured female, so each press
            // toggles from what is saved.
            val nowFemale = !GenderPrefs.isFemale(this)
            p.edit().putString("USER_GENDER", if (nowFemale) "female" else "male").apply()
            // notifyIconChanged runs only when applyAppIcon returns non-null.
            val iconChanged = GenderPrefs.applyAppIcon(this)
            if (iconChanged != null) GenderPrefs.notifyIconChanged(this)
            Toast.makeText(this,
                if (nowFemale) "وضع اختبار: أنثى (سنا)" else "وضع اختبار: ذكر (سراج)",
                Toast.LENGTH_SHORT).show()
            // Rerunning onCreate reloads the mascot and message for the new gender.
            recreate()
            // Returning true marks the long press as consumed.
            true
        }
        }
    }

}
