/*
 * Saves the ocean palette in AppSession before launching PrivacyPolicyActivity. It then checks
 * that the activity's theme resolves colorPrimary to that palette's colour. It also checks that
 * the built view tree holds the policy's title and section headings. Texts are gathered from every
 * TextView in the window, so the check does not depend on where each one sits.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy screen, built in code on BaseActivity, opens in the saved palette and shows the policy. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
  @Test
  public void opensInAppThemeAndShowsPolicy() {
    Context context = ApplicationProvider.getApplicationContext();
    // commit writes synchronously, so the palette is stored before the activity reads it on
    // creation.
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putString("THEME_PALETTE", "ocean").commit();

    PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();

    TypedValue primary = new TypedValue();
    // With resolveRefs true, data holds the final colour int, which is then compared with p_ocean.
    assertTrue(activity.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true));
    assertEquals(activity.getColor(R.color.p_ocean), primary.data);
    List<String> texts = new ArrayList<>();
    collectTexts(activity.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.contains("سياسة الخصوصية وشروط الاستخدام"));
    assertTrue(texts.contains("آخر تحديث: ٣٠ أيلول ٢٠٢٦"));
    assertTrue(texts.contains("من نحن"));
    assertTrue(texts.contains("التواصل"));
  }

  private static void collectTexts(View view, List<String> out) {
    // A TextView adds its text, and the method still recurses if the view is also a ViewGroup.
    // Texts come out depth-first in child order.
    if (view instanceof TextView) out.add(((TextView) view).getText().toString());
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
    }
  }
}
