/*
 * Builds AchievementsActivity twice from intents with different extras and uses Robolectric's
 * shadow to check which activity each one starts and what it passes on.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The self-test map's shop and sections buttons open AchievementsActivity on a stage, which hands over to that stage's screen. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsStageTest {
  @Test
  public void stageOpensShopOrSections() {
    // Only the initial_stage extra "shop" is set here, with no subject extras, so that value alone
    // has to choose the shop route.
    Intent shop = new Intent(ApplicationProvider.getApplicationContext(), AchievementsActivity.class).putExtra("initial_stage", "shop");
    AchievementsActivity a = Robolectric.buildActivity(AchievementsActivity.class, shop).create().get();
    // Only create() has run, so the hand-over and the finish must both happen during creation for
    // the next started intent to be recorded already.
    assertEquals(SelfTestShopActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    assertTrue(a.isFinishing());

    Intent sections = new Intent(ApplicationProvider.getApplicationContext(), AchievementsActivity.class)
        .putExtra("initial_subject_id", 7).putExtra("initial_subject_name", "رياضيات");
    AchievementsActivity b = Robolectric.buildActivity(AchievementsActivity.class, sections).create().get();
    Intent next = shadowOf(b).getNextStartedActivity();
    assertEquals(SelfTestSectionsActivity.class.getName(), next.getComponent().getClassName());
    // If the subject id were dropped on the way, getIntExtra would return its default of 0 and
    // this check would fail.
    assertEquals(7, next.getIntExtra("initial_subject_id", 0));
  }
}
