package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;

import java.util.List;
import org.junit.Test;

/** Links in a message: each found host, with an allowed host left out (BannedWordFilter.extractLinks). */
public class BannedWordLinksTest {
  @Test
  public void extractsHostsExceptAllowedOnes() {
    String text = "زوروا https://www.Example.com/page و https://appgroup.example/x";
    List<BannedWordFilter.ArabicNormalizer.Match> links = BannedWordFilter.INSTANCE.extractLinks(text);
    assertEquals(1, links.size());
    assertEquals("example.com", links.get(0).getWord());
    // The match spans the whole URL, not just its host. Start 6 skips the five-letter Arabic word
    // and a space, and the end adds the URL's full length.
    assertEquals(6, links.get(0).getStart());
    assertEquals(6 + "https://www.Example.com/page".length(), links.get(0).getEnd());
  }

  @Test
  public void findsLinkCapitalisedAtSentenceStart() {
    List<BannedWordFilter.ArabicNormalizer.Match> links = BannedWordFilter.INSTANCE.extractLinks("Example.com فيه الحل");
    assertEquals(1, links.size());
    assertEquals("example.com", links.get(0).getWord());
  }
}
