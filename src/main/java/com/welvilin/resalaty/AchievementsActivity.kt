package com.welvilin.resalaty

import android.content.Intent
import android.os.Bundle

/**
 * Entry to the self-test rewards area, opened on one stage: "initial_stage" = "shop" opens the
 * gem shop; otherwise the sections (every unit), carrying "initial_subject_id" and
 * "initial_subject_name" on. The stage screen replaces this one, so Back returns to the caller.
 */
class AchievementsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val stage = intent.getStringExtra("initial_stage")
        val next = if (stage == "shop") {
            Intent(this, SelfTestShopActivity::class.java)
        } else {
            Intent(this, SelfTestSectionsActivity::class.java)
                .putExtra("initial_subject_id", intent.getIntExtra("initial_subject_id", 0))
                .putExtra("initial_subject_name", intent.getStringExtra("initial_subject_name"))
        }
        startActivity(next)
        finish()
    }
}
