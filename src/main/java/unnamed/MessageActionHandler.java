/*
 * Handles two-argument callbacks from the messages screen, using the code set at construction to
 * decide how the two untyped arguments are cast and which activity method receives them. Codes 0
 * and 2 open the message menu at an anchor view, code 1 toggles a reaction, code 3 clears the
 * selection and then applies a group action, and any other code treats the pair as a chat and a
 * command string. Every path returns Unit.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.ArchivePrefs;
import com.welvilin.resalaty.Snackbar;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.UiDialogs;

import java.util.List;
import kotlin.jvm.functions.Function2;

public final class MessageActionHandler implements Function2 {
   public final int action;
   public final MessagesActivity activity;


   public MessageActionHandler(MessagesActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int action = this.action;
      MessagesActivity activity = this.activity;
      kotlin.Unit result = kotlin.Unit.INSTANCE;
      switch(action) {
      case 0: {
         ChatMessageData message = (ChatMessageData)first;
         View anchor = (View)second;
         int screenId = MessagesActivity.SCREEN_ID;
         activity.showMessageMenu(message, anchor);
         return result;
      }
      case 1: {
         ChatMessageData message = (ChatMessageData)first;
         String reaction = (String)second;
         int screenId = MessagesActivity.SCREEN_ID;
         activity.toggleReaction(message, reaction);
         return result;
      }
      case 2: {
         ChatMessageData message = (ChatMessageData)first;
         View anchor = (View)second;
         int screenId = MessagesActivity.SCREEN_ID;
         activity.showMessageMenu(message, anchor);
         return result;
      }
      case 3: {
         // The first argument arrives boxed as an Integer and is unboxed here, so it must be a
         // non-null Integer.
         int groupIndex = ((Integer)first).intValue();
         String groupAction = (String)second;
         int screenId = MessagesActivity.SCREEN_ID;
         MessagesActivity.clearSelection(activity);
         activity.applyGroupAction(groupIndex, "group", groupAction);
         return result;
      }
      default: {
         ChatEntity chat = (ChatEntity)first;
         String command = (String)second;
         int screenId = MessagesActivity.SCREEN_ID;
         String key = ArchivePrefs.keyOf(chat);
         // The hash switch narrows the command and each equals check confirms it, so a different
         // string with a matching hash falls through to the refresh below without acting.
         switch(command.hashCode()) {
         case -840272977:
            if(command.equals("unread")) {
               ArchivePrefs.markUnread(activity, key);
            }
            break;
         case -748101438:
            if(command.equals("archive")) {
               activity.archiveChat(chat);
               return result;
            }
            break;
         case 110997:
            if(command.equals("pin")) {
               ArchivePrefs.setFlag(activity, "pinned", key, null);
            }
            break;
         case 3496342:
            if(command.equals("read")) {
               ArchivePrefs.markRead(activity, key);
            }
            break;
         case 3540562:
            if(command.equals("star")) {
               ArchivePrefs.setFlag(activity, "starred", key, null);
            }
            break;
         case 102982549:
            if(command.equals("lists")) {
               // With no stored list names, a notice is shown and the method returns without
               // refreshing the chat list.
               List listNames = kotlin.collections.CollectionsKt.toList(ArchivePrefs.readPref(activity, "list_names"));
               if(listNames.isEmpty()) {
                  activity.showNoLists();
                  return result;
               }

               String chatKey = ArchivePrefs.keyOf(chat);
               int size = listNames.size();
               boolean[] checked = new boolean[size];

               // checked[i] records whether this chat's key is already in list i, so the
               // multi-choice dialog opens with current membership ticked; its result goes to a
               // callback built from the same names and key.
               for(int i = 0; i < size; ++i) {
                  checked[i] = ArchivePrefs.isInList(activity, (String)listNames.get(i), chatKey);
               }

               UiDialogs.showMultiChoice(activity, "إضافة إلى قائمة", listNames, checked, (kotlin.jvm.functions.Function1) new NavigateAction(activity, listNames, chatKey, 10));
               return result;
            }
            break;
         case 963699721:
            if(command.equals("unarchive")) {
               ArchivePrefs.setArchived(activity, key, false);
               TextUtil.showToastFromActivity(Snackbar.INSTANCE, activity, "تم الإخراج من الأرشيف", 0);
            }
            break;
         default:
            break;
         }

         // Commands that break out of the switch, unknown ones included, end with a chat-list
         // refresh; archive and lists return earlier and skip it.
         activity.refreshChatList();
         return result;
      }
      }
   }
}
