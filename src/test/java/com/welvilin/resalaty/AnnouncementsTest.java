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
 * the stand-in with his like. With the server down the list says it could not load them; an
 * announcement opened from his notifications (by its id alone) is liked, and the server counts it.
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

  @Test
  public void listSaysItCouldNotLoadWhileTheServerIsDown() throws Exception {
    stubs.backend.StandInBackend server = StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    server.down(true);
    home.findViewById(R.id.annHeader).performClick();
    Activity list = StartApp.follow(home, 2000);
    server.down(false);
    assertEquals(View.GONE, list.findViewById(R.id.rvAllAnnouncements).getVisibility());
    assertTrue(texts(list), texts(list).contains("تعذّر تحميل الإعلانات"));
  }

  @Test
  public void announcementOpenedFromTheNotificationsIsLiked() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    home.findViewById(R.id.tab_messages).performClick();
    Activity chats = StartApp.follow(home, 1500);
    chats.findViewById(R.id.btnNotifBell).performClick();
    Activity notifications = StartApp.follow(chats, 1500);
    StartApp.tap(notifications.findViewById(R.id.rvNotifications), "إعلان جديد من المعهد");
    Activity detail = StartApp.follow(notifications, 2000);
    assertEquals("بدء الفصل الدراسي الثاني", ((TextView) detail.findViewById(R.id.tvDetailTitle)).getText().toString());

    detail.findViewById(R.id.btnDetailLike).performClick();
    StartApp.follow(detail, 1500);
    AnnouncementItem news = ApiClient.getApiService().getAnnouncements("get_announcements", 101, "student")
        .execute().body().getData().get(0);
    assertTrue(news.getLiked());
    assertEquals(1, news.getLikesCount());
  }
}
