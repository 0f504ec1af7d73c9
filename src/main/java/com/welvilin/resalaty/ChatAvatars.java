package com.welvilin.resalaty;

import kotlin.jvm.internal.Intrinsics;

/**
 * Built-in chat avatars. Staff/admin chats with the affairs or support id
 * get their own avatar; other chats get the group or teacher avatar.
 */
public final class ChatAvatars {
    public static final int AFFAIRS_ID = 2;
    public static final ChatAvatars INSTANCE = new ChatAvatars();
    public static final int SUPPORT_ID = 3;

    private ChatAvatars() {
    }

    public static int avatarFor(int id, String ownerType, boolean isGroup) {
        // A special avatar takes precedence whether or not the chat is a group.
        Integer specialAvatarFor = specialAvatarFor(id, ownerType);
        if (specialAvatarFor != null) {
            return specialAvatarFor.intValue();
        }
        return isGroup ? ResourceIds.DrawableRes.chat_avatar_group : ResourceIds.DrawableRes.chat_avatar_teacher;
    }

    public static Integer specialAvatarFor(int id, String ownerType) {
        // Only staff and admin chats can get a special avatar; every other owner type gets null.
        if ((!Intrinsics.areEqual(ownerType, "staff")) && (!Intrinsics.areEqual(ownerType, "admin"))) {
            return null;
        }
        if (id == AFFAIRS_ID) {
            return ResourceIds.DrawableRes.chat_avatar_affairs;
        }
        if (id == SUPPORT_ID) {
            return ResourceIds.DrawableRes.chat_avatar_support;
        }
        return null;
    }

}
