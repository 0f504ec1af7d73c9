package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.tasks.Tasks;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.SecureTokenStore;
import unnamed.SwitchRoleData;
import unnamed.SwitchTokenListener;

/** A teacher who is also a parent switches to the parent account (switch_role on the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchTest {
  @Test
  public void teacherSwitchesToLinkedParentAccount() throws Exception {
    StartApp.startBackend();
    StartApp.signIn("0790000021", "teacher301");
    String teacherToken = SecureTokenStore.getToken();
    FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    AtomicReference<SwitchRoleData> switched = new AtomicReference<>();

    new SwitchTokenListener(screen, "0790000021", "dev-1", "parent", 102, data -> {
      switched.set(data);
      return Unit.INSTANCE;
    }).onComplete(Tasks.forResult("fcm-1"));
    StartApp.follow(screen, 1500);

    assertNotNull(switched.get());
    assertEquals(202, switched.get().getId());
    assertNotEquals(teacherToken, SecureTokenStore.getToken());
  }
}
