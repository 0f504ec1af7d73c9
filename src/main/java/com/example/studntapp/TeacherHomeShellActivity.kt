/*
 * Shows the teacher's four-tab home screen in a ViewPager2 that cannot be swiped. It keeps the
 * action bar title and a screenshot-blocking window flag in step with the visible page. The start
 * page comes from saved state first, then from the PAGE extra clamped to 0..3, and later intents
 * can switch tabs or force the spotlight tour. Tab buttons and the back key find the live page
 * fragment by the tag "f" plus its index, so it can refresh or take the back press before the
 * activity acts.
 */
package com.example.studntapp

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import kotlin.ranges.coerceIn

class TeacherHomeShellActivity : BaseActivity() {

    /**
     * Time of the last back press that showed the exit hint. At zero the first press always shows
     * the hint.
     */
    private var backPressedTime = 0L
    private lateinit var pager: ViewPager2

    // 4 تابات: رئيسية / جدول زمني / مواد / تقارير
    private val titles = listOf(
        "الرئيسية",
        "الجدول الزمني",
        "موادي الدراسية",
        "تقارير الطلاب"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_pager)

        pager = findViewById(R.id.homePager)

        pager.adapter = object : FragmentStateAdapter(this) {
            // Must match the four titles and the 0..3 range checks used throughout.
            override fun getItemCount(): Int = 4

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> TeacherHomeFragment()
                    1 -> CalendarFragment()
                    2 -> MaterialsFragment()
                    else -> TeacherReportFragment()
                }
            }
        }

        pager.offscreenPageLimit = 1
        // Pages change only through setCurrentItem calls from tabs, intents and back handling.
        pager.isUserInputEnabled = false

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Passes a fractional position, for example 1.5 halfway between pages 1 and 2.
                updateTabScroll(position + positionOffset)
            }

            override fun onPageSelected(position: Int) {
                supportActionBar?.title = titles[position]
                applyMaterialsSecure(position)
            }
        })

        val saved = savedInstanceState?.getInt("CUR_PAGE", -1) ?: -1
        val startPage = when {
            // A saved page wins. Otherwise PAGE=7 becomes 3 and a missing PAGE becomes 0.
            saved in 0..3 -> saved
            else -> intent.getIntExtra("PAGE", 0).coerceIn(0, 3)
        }

        pager.setCurrentItem(startPage, false)
        supportActionBar?.title = titles[startPage]
        applyMaterialsSecure(startPage)

        pager.post { updateTabScroll(startPage.toFloat()) }

        requestNotificationPermissionIfNeeded()
        if (intent.getBooleanExtra("SHOW_TOUR", false)) {
            SpotlightTour.forceShow(this, isTeacher = true)
        } else {
            SpotlightTour.showIfFirstTime(this, isTeacher = true)
        }
    }

    private fun requestNotificationPermissionIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            if (!granted) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    200
                )
            }
        }
    }

    // ✅ تبويب المواد (index=2): امنع لقطات + تسجيل الشاشة (FLAG_SECURE)
    private fun applyMaterialsSecure(position: Int) {
        // FLAG_SECURE is set only while the materials page is shown and is cleared on every other
        // page.
        if (position == 2) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard skips saving if the pager was never set up.
        if (::pager.isInitialized) outState.putInt("CUR_PAGE", pager.currentItem)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent see the new extras.
        setIntent(intent)

        val showTour = intent.getBooleanExtra("SHOW_TOUR", false)
        if (showTour) {
            goToTab(0)
            SpotlightTour.forceShow(this, isTeacher = true)
            return
        }

        val tab = intent.getIntExtra("PAGE", -1)
        // A missing PAGE reads as -1 and is ignored, and the switch is not animated.
        if (::pager.isInitialized && tab in 0..3) pager.setCurrentItem(tab, false)
    }

    fun goToTab(index: Int) {
        if (::pager.isInitialized && index in 0..3) pager.setCurrentItem(index)
    }

    // يفعل زر تبويب + التمرير لأعلى مع “إعادة تهيئة” لو الفراجمنت يدعم TabRefreshable
    override fun handleMainTab(index: Int): Boolean {
        if (!::pager.isInitialized) return false

        // After switching, it looks up the fragment by "f" plus the index, which
        // FragmentStateAdapter uses as the tag when item ids equal positions. A page not yet
        // created yields null and nothing is refreshed.
        pager.setCurrentItem(index)

        // حاول إعادة التهيئة
        val f = supportFragmentManager.findFragmentByTag("f$index")
        (f as? TabRefreshable)?.refreshAndScrollTop()

        return true
    }

    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
            return
        }

        // 1) إعطاء أولوية للفراجمنت
        val f = supportFragmentManager.findFragmentByTag("f${pager.currentItem}")
        // The page fragment gets the first chance to consume the back press.
        if (f is BackInterceptor && f.handleBack()) return

        // 2) إن لم نكن في التبويب الرئيسي → اذهب إليه
        if (::pager.isInitialized && pager.currentItem != 0) {
            pager.setCurrentItem(0)
            return
        }

        // 3) منطق الخروج
        if (System.currentTimeMillis() - backPressedTime < 2000) {
            // A second press within 2000 ms of the hint locks the app and closes every activity in
            // the task. A later press only restarts the window.
            ResalatyApp.setAppLocked(true)
            finishAffinity()
        } else {
            backPressedTime = System.currentTimeMillis()
            Toast.makeText(this, "اضغط رجوع مرة أخرى للخروج", Toast.LENGTH_SHORT).show()
        }
    }
}
