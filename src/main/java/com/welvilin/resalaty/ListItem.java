/*
 * Models the kinds of rows a chat list can show: single chats, chat groups, an archive summary and
 * archive settings, headers, section titles, a list-name entry and a divider. Each subclass that
 * carries data has its fields set only in its constructor and gets value equality. Its equals
 * compares every field with Intrinsics.areEqual or ==, and its hashCode mixes the same fields.
 * Divider and ArchiveSettings carry no data and keep Object identity; their private constructors
 * leave INSTANCE as the only object of each.
 */
package com.welvilin.resalaty;

import java.util.List;

import unnamed.ChatEntity;
import unnamed.HashUtils;
import unnamed.MiscUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ViewHelper;

public abstract class ListItem {
   /**
    * The private no-arg constructor does nothing; subclasses reach it through the int overload,
    * which ignores its argument.
    */
   private ListItem() {
   }

   public ListItem(int unused) {
      this();
   }

   /**
    * Row carrying only a list name; two instances are equal exactly when their names are equal.
    */
   public static final class AddToList extends ListItem {
      private final String listName;

      public AddToList(String listName) {
         super(0);
         this.listName = listName;
      }

      public final String getListName() {
         return this.listName;
      }

      public final String toString() {
         StringBuilder builder = new StringBuilder("AddToList(listName=");
         builder.append(this.listName);
         builder.append(')');
         return builder.toString();
      }

      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ListItem.AddToList)) {
            return false;
         } else {
            ListItem.AddToList that = (ListItem.AddToList)other;
            String ownName = this.listName;
            String otherName = that.listName;
            if (!Intrinsics.areEqual(ownName, otherName)) {
               return false;
            } else {
               return true;
            }
         }
      }

      /**
       * Hashes the same single field equals compares; listName must be non-null here because it is
       * dereferenced.
       */
      public final int hashCode() {
         return this.listName.hashCode();
      }
   }

   /**
    * Summary row holding a names string, a count and an unread number, all three of which take
    * part in equals and hashCode.
    */
   public static final class ArchiveRow extends ListItem {
      private final int count;
      private final String names;
      private final int unread;

      public ArchiveRow(String names, int count, int unread) {
         super(0);
         this.names = names;
         this.count = count;
         this.unread = unread;
      }

      public final int getCount() {
         return this.count;
      }

      public final String getNames() {
         return this.names;
      }

      public final int getUnread() {
         return this.unread;
      }

      public final int hashCode() {
         // Integer.hashCode(unread) is unread itself, and the helper's part does not depend on
         // unread. So two rows that differ only in unread, say 3 and 5, have hashes exactly 2
         // apart.
         return HashUtils.combineHashInt(this.count, this.names.hashCode() * 31, 31) + Integer.hashCode(this.unread);
      }

      public final String toString() {
         String names = this.names;
         int count = this.count;
         int unread = this.unread;
         StringBuilder builder = new StringBuilder("ArchiveRow(names=");
         builder.append(names);
         builder.append(", count=");
         builder.append(count);
         builder.append(", unread=");
         // The helper receives the builder, unread and the closing parenthesis, and returns the
         // finished string.
         return MiscUtils.appendIntAndString(builder, unread, ")");
      }

      /**
       * Checks names first, then count, then unread; the first mismatch returns false.
       */
      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ListItem.ArchiveRow)) {
            return false;
         } else {
            ListItem.ArchiveRow that = (ListItem.ArchiveRow)other;
            String ownNames = this.names;
            String otherNames = that.names;
            if (!Intrinsics.areEqual(ownNames, otherNames)) {
               return false;
            } else if (this.count != that.count) {
               return false;
            } else if (this.unread != that.unread) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   /** The archive-settings row shown inside the archive; one shared instance, like Divider. */
   public static final class ArchiveSettings extends ListItem {
      public static final ListItem.ArchiveSettings INSTANCE = new ListItem.ArchiveSettings();

      private ArchiveSettings() {
         super(0);
      }
   }

   /**
    * Stateless separator row; the static block creates the only instance the private constructor
    * allows.
    */
   public static final class Divider extends ListItem {
      public static final ListItem.Divider INSTANCE;

      static {
         ListItem.Divider divider = new ListItem.Divider();
         INSTANCE = divider;
      }

      private Divider() {
         super(0);
      }
   }

   /**
    * Group row with an int key, its member chats and an open flag; the raw List argument is stored
    * as given, not copied here.
    */
   public static final class Family extends ListItem {
      private final int key;
      private final List<ChatEntity> members;
      private final boolean open;

      public Family(int key, List members, boolean open) {
         super(0);
         this.key = key;
         this.members = members;
         this.open = open;
      }

      public final int getKey() {
         return this.key;
      }

      public final List<ChatEntity> getMembers() {
         return this.members;
      }

      public final boolean isOpen() {
         return this.open;
      }

      public final String toString() {
         int key = this.key;
         List members = this.members;
         boolean open = this.open;
         StringBuilder builder = new StringBuilder("Family(key=");
         builder.append(key);
         builder.append(", members=");
         builder.append(members);
         builder.append(", open=");
         return ViewHelper.appendBoolean(builder, open, ")");
      }

      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ListItem.Family)) {
            return false;
         } else {
            ListItem.Family that = (ListItem.Family)other;
            int ownKey = this.key;
            int otherKey = that.key;
            if (ownKey != otherKey) {
               return false;
            } else {
               List ownMembers = this.members;
               List otherMembers = that.members;
               // List equality goes element by element in order, so Family(1, [a, b], true) and
               // Family(1, [b, a], true) are not equal.
               if (!Intrinsics.areEqual(ownMembers, otherMembers)) {
                  return false;
               } else {
                  boolean ownOpen = this.open;
                  boolean otherOpen = that.open;
                  if (ownOpen != otherOpen) {
                     return false;
                  } else {
                     return true;
                  }
               }
            }
         }
      }

      public final int hashCode() {
         // Uses a 31-multiplier chain over key, members and open. With key 2, a members hash of 10
         // and open true, it is (2*31+10)*31+1231 = 3463.
         return (Integer.hashCode(this.key) * 31 + this.members.hashCode()) * 31 + Boolean.hashCode(this.open);
      }
   }

   /**
    * Header row with an archived count and an archive-mode flag; both fields are private and
    * assigned only by the constructor.
    */
   public static final class Header extends ListItem {
      private boolean archiveMode;
      private int archivedCount;

      public Header(int archivedCount, boolean archiveMode) {
         super(0);
         this.archivedCount = archivedCount;
         this.archiveMode = archiveMode;
      }

      public final int getArchivedCount() {
         return this.archivedCount;
      }

      public final boolean isArchiveMode() {
         return this.archiveMode;
      }

      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ListItem.Header)) {
            return false;
         } else {
            ListItem.Header that = (ListItem.Header)other;
            int ownCount = this.archivedCount;
            int otherCount = that.archivedCount;
            if (ownCount != otherCount) {
               return false;
            } else {
               boolean ownMode = this.archiveMode;
               boolean otherMode = that.archiveMode;
               if (ownMode != otherMode) {
                  return false;
               } else {
                  return true;
               }
            }
         }
      }

      public final int hashCode() {
         // With archivedCount 2 and archiveMode true, this is 2*31+1231 = 1293. With archiveMode
         // false, Boolean.hashCode gives 1237, so the result is 1299.
         return Integer.hashCode(this.archivedCount) * 31 + Boolean.hashCode(this.archiveMode);
      }

      public final String toString() {
         int archivedCount = this.archivedCount;
         boolean archiveMode = this.archiveMode;
         StringBuilder builder = new StringBuilder("Header(archivedCount=");
         builder.append(archivedCount);
         builder.append(", archiveMode=");
         builder.append(archiveMode);
         builder.append(')');
         return builder.toString();
      }
   }

   /**
    * Row for one ChatEntity plus a nested flag; the same chat with a different flag counts as a
    * different row under equals.
    */
   public static final class Item extends ListItem {
      private final ChatEntity chat;
      private final boolean nested;

      public Item(ChatEntity chat, boolean nested) {
         super(0);
         this.chat = chat;
         this.nested = nested;
      }

      public final ChatEntity getChat() {
         return this.chat;
      }

      public final boolean isNested() {
         return this.nested;
      }

      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ListItem.Item)) {
            return false;
         } else {
            ListItem.Item that = (ListItem.Item)other;
            ChatEntity ownChat = this.chat;
            ChatEntity otherChat = that.chat;
            // Chat comparison goes through ChatEntity's own equals, so what counts as the same
            // chat depends on that class.
            if (!Intrinsics.areEqual(ownChat, otherChat)) {
               return false;
            } else {
               boolean ownNested = this.nested;
               boolean otherNested = that.nested;
               if (ownNested != otherNested) {
                  return false;
               } else {
                  return true;
               }
            }
         }
      }

      public final int hashCode() {
         // Mixes the chat's hash with the flag, so a change in either field normally changes the
         // hash.
         return this.chat.hashCode() * 31 + Boolean.hashCode(this.nested);
      }

      public final String toString() {
         ChatEntity chat = this.chat;
         boolean nested = this.nested;
         StringBuilder builder = new StringBuilder("Item(chat=");
         builder.append(chat);
         builder.append(", nested=");
         builder.append(nested);
         builder.append(')');
         return builder.toString();
      }
   }

   /**
    * Titled section row; equality and hash depend on the title alone, and hashCode needs it
    * non-null.
    */
   public static final class Section extends ListItem {
      private final String title;

      public Section(String title) {
         super(0);
         this.title = title;
      }

      public final String getTitle() {
         return this.title;
      }

      public final String toString() {
         StringBuilder builder = new StringBuilder("Section(title=");
         builder.append(this.title);
         builder.append(')');
         return builder.toString();
      }

      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ListItem.Section)) {
            return false;
         } else {
            ListItem.Section that = (ListItem.Section)other;
            String ownTitle = this.title;
            String otherTitle = that.title;
            if (!Intrinsics.areEqual(ownTitle, otherTitle)) {
               return false;
            } else {
               return true;
            }
         }
      }

      public final int hashCode() {
         return this.title.hashCode();
      }
   }
}
