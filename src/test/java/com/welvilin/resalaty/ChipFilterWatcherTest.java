package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import kotlin.Pair;
import kotlin.jvm.internal.Ref;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Typing in a live-room chip picker's search field filters the chips and keeps the pick marked. */
@RunWith(RobolectricTestRunner.class)
public class ChipFilterWatcherTest {
  @Test
  public void typingFiltersChipsAndEnablesConfirmOnPick() {
    Context context = ApplicationProvider.getApplicationContext();
    ArrayList<TextView> chips = new ArrayList<>();
    ArrayList<Pair> options = new ArrayList<>();
    String[][] data = {{"noise", "إزعاج"}, {"spam", "رسائل مزعجة"}, {"other", "سبب آخر"}};
    for (String[] d : data) {
      chips.add(new TextView(context));
      options.add(new Pair(d[0], d[1]));
    }
    Ref.ObjectRef go = new Ref.ObjectRef();
    go.element = new TextView(context);
    Ref.ObjectRef category = new Ref.ObjectRef();
    category.element = "spam";
    EditText input = new EditText(context);
    input.addTextChangedListener(new ChipFilterWatcher(chips, options, go, category, 0xFF112233, null, new Ref.BooleanRef(), input));

    input.setText("مزعج");

    assertEquals(View.GONE, chips.get(0).getVisibility());
    assertEquals(View.VISIBLE, chips.get(1).getVisibility());
    assertEquals(View.GONE, chips.get(2).getVisibility());
    assertTrue(chips.get(1).isSelected());
    assertFalse(chips.get(0).isSelected());
    assertTrue(((View) go.element).isEnabled());
  }
}
