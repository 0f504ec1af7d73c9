package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.AnnouncementItem;

/**
 * A student signs in, opens the announcements from the home's header: those of his class and role,
 * the pinned one first; an article opened from the list is liked, and the count comes back from
 * the stand-in with his like.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementsTest {

  private static String texts(Activity screen) {
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(screen.getWindow().getDecorView(), texts);
    return texts.toString();
  }

  @Test
  public void studentLikesAnArticleFromTheList() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");

    home.findViewById(R.id.annHeader).performClick();
    Activity list = StartApp.follow(home, 2000);
    assertEquals(AllAnnouncementsActivity.class, list.getClass());
    // The pinned one on top; the trip of another class is not his.
    RecyclerView rows = list.findViewById(R.id.rvAllAnnouncements);
    assertEquals(2, rows.getAdapter().getItemCount());
    assertTrue(texts(list), texts(list).contains("بدء الفصل الدراسي الثاني"));
    rows.scrollToPosition(1);
    StartApp.follow(list, 300);

    View article = rows.findViewHolderForAdapterPosition(1).itemView;
    article.findViewById(R.id.cardAnnouncement).performClick();
    Activity detail = StartApp.follow(list, 2000);
    assertEquals("كيف تنظّم وقت المذاكرة", ((TextView) detail.findViewById(R.id.tvDetailTitle)).getText().toString());
    detail.findViewById(R.id.btnDetailLike).performClick();
    StartApp.follow(detail, 1500);
    assertTrue(((TextView) detail.findViewById(R.id.tvDetailDate)).getText().toString().endsWith("♥ 2"));
    // The like is the server's now: the list it sends again counts it as his.
    AnnouncementItem liked = ApiClient.getApiService().getAnnouncements("get_announcements", 101, "student")
        .execute().body().getData().get(1);
    assertTrue(liked.getLiked());
    assertEquals(2, liked.getLikesCount());
  }
}
