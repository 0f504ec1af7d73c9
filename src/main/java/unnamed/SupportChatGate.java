/*
 * Decides whether a chat row is shown. Only chat 3 typed staff or admin can be hidden; it stays
 * visible only while the AppSession preference allows it and the chat shows some activity.
 */
package unnamed;

import android.content.Context;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SupportChatGate {

	private static final String KEY = "show_support_chat";
	public static final int SUPPORT_ID = 3;
	public static final SupportChatGate INSTANCE = new SupportChatGate();

	private SupportChatGate() {}

	// Only the staff/admin support chat can be hidden; every other chat is visible
	public static boolean isSupportChatVisible(Context context, ChatEntity chatEntity)
	{
		if(chatEntity.getId() == SUPPORT_ID
		        && (Intrinsics.areEqual(chatEntity.getType(), "staff") || Intrinsics.areEqual(chatEntity.getType(), "admin")))
		{
			// A missing show_support_chat entry reads as true.
			if(context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getBoolean("show_support_chat", true))
			{
				String lastMessage = chatEntity.getLastMessage();
				if(lastMessage != null && !StringsKt.isBlank(lastMessage))
				{
					return true;
				}
				String lastMsgTime = chatEntity.getLastMsgTime();
				// Example: a blank last message and no time but 2 unread messages still shows the
				// chat.
				if(lastMsgTime != null && !StringsKt.isBlank(lastMsgTime) || chatEntity.getUnreadCount() > 0)
				{
					return true;
				}
			}
			return false;
		}
		return true;
	}
}
