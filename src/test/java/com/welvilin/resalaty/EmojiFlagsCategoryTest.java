/*
 * Feeds six flag emoji through a hand-made LocalizedListProvider into EmojiUtils' FilteredCategory
 * and reads back the titles it keeps, checking both which flags are dropped and the order of the
 * rest.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.LocalizedListProvider;
import unnamed.TreeNode;

/** The emoji picker's Flags tab: blocked flags dropped, Syria and the Arab flags first, other countries next. */
@RunWith(RobolectricTestRunner.class)
public class EmojiFlagsCategoryTest {
  @Test
  public void flagsAreFilteredAndRanked() {
    // A zero-width-joiner sequence; the pairs below are two regional-indicator code points, the
    // Unicode form of a country flag.
    String rainbow = EmojiUtils.fromCodePoints(0x1F3F3, 0x200D, 0x1F308);
    String chequered = EmojiUtils.fromCodePoints(0x1F3C1);
    String us = EmojiUtils.fromCodePoints(0x1F1FA, 0x1F1F8);
    String il = EmojiUtils.fromCodePoints(0x1F1EE, 0x1F1F1);
    String eg = EmojiUtils.fromCodePoints(0x1F1EA, 0x1F1EC);
    String sy = EmojiUtils.getSyriaFlag();
    List<TreeNode> library = new ArrayList<>();
    for (String flag : new String[] {rainbow, chequered, us, il, eg, sy}) {
      library.add(new EmojiUtils.SimpleEmoji(flag, Collections.emptyList()));
    }
    // The provider only needs its emoji list and a names map, here a single English title.
    LocalizedListProvider flags = new LocalizedListProvider() {
      @Override public List getEmojis() { return library; }
      @Override public Map getNames() { return Collections.singletonMap("en", "Flags"); }
    };
    List<String> shown = new ArrayList<>();
    for (Object node : new EmojiUtils.EmojiSetProvider.FilteredCategory(flags).getEmojis()) {
      shown.add(((TreeNode) node).getTitle());
    }
    // Of six inputs four remain: the rainbow flag and one country flag are gone, Syria leads, then
    // Egypt, the US, and the chequered flag last.
    assertEquals(Arrays.asList(sy, eg, us, chequered), shown);
  }
}
