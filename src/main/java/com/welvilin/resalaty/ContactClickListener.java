/*
 * Routes a click to ContactProfileActivity, choosing the action from kind and passing the stored
 * contactId value as its argument. Kinds 0 and 1 both call bindMedia and kind 3 calls openFile.
 * Kind 2 sets the HwFilter value, and any other kind sets the tab.
 */
package com.welvilin.resalaty;

import android.view.View;

public final class ContactClickListener implements View.OnClickListener {
   public final ContactProfileActivity activity;
   public final int contactId;
   public final int kind;

   public ContactClickListener(ContactProfileActivity activity, int contactId, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.contactId = contactId;
   }

   @Override
   public void onClick(View view) {
      int filter = this.kind;
      int i = this.contactId;
      ContactProfileActivity activity2 = this.activity;
      switch (filter) {
         case 0: {
            int none = ContactProfileActivity.AudioHolder.NONE;
            ContactProfileActivity.Companion companion = ContactProfileActivity.Companion;
            activity2.bindMedia(i);
            return;
         }
         case 1: {
            int none = ContactProfileActivity.AudioHolder.NONE;
            ContactProfileActivity.Companion companion = ContactProfileActivity.Companion;
            activity2.bindMedia(i);
            return;
         }
         case 2: {
            int none = ContactProfileActivity.FilterChipsHolder.NONE;
            // The filter is written and the list rebuilt only when the clicked value differs, so
            // tapping the value already chosen does nothing.
            if (ContactProfileActivity.getHwFilter(activity2) != i) {
               ContactProfileActivity.setHwFilter(activity2, i);
               activity2.rebuildShown();
            }
            return;
         }
         case 3: {
            int none = ContactProfileActivity.FileRowHolder.NONE;
            ContactProfileActivity.Companion companion = ContactProfileActivity.Companion;
            activity2.openFile(i);
            return;
         }
         default: {
            int none = ContactProfileActivity.SectionTabsHolder.NONE;
            // This is the same guard as the filter case: rebuildShown runs only on an actual tab
            // change.
            if (ContactProfileActivity.getTab(activity2) != i) {
               ContactProfileActivity.setTab(activity2, i);
               activity2.rebuildShown();
            }
            return;
         }
      }
   }
}
