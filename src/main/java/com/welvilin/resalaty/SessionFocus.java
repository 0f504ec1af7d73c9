/*
 * Holds two separate static helpers on a class that cannot be instantiated from outside.
 * exitLectureFocus reads the notification policy and interruption filter saved under the LF_ keys
 * in the "AppSession" preferences. It restores them through NotificationManager when policy access
 * is granted, then always removes those keys. starContact looks up a contact by phone number and
 * sets it as starred. If no contact matches, it inserts a new starred raw contact with a name row
 * and a mobile phone row in one batch.
 */
package com.welvilin.resalaty;

import android.app.NotificationManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.Toast;

import kotlin.io.CloseableKt;
import kotlin.collections.CollectionsKt;

public final class SessionFocus {
    private static final String PREFS = "AppSession";
    public static final int REQ_CONTACTS = 7811;
    public static final SessionFocus INSTANCE = new SessionFocus();

    private SessionFocus() {}

    /**
     * Restores the notification policy and interruption filter stored under the LF_ keys,
     * then clears those keys.
     */
    public static void exitLectureFocus(ContextWrapper wrapper, boolean notifyUser) {
        SharedPreferences sharedPreferences = wrapper.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Nothing runs, and no toast shows, unless LF_ON is true. After a full run that flag is
        // gone, so calling this twice restores at most once.
        if (sharedPreferences.getBoolean("LF_ON", false)) {
            try {
                // Without policy access the system calls are skipped, but the keys are still
                // removed below, so the saved values are dropped unrestored.
                if (hasPolicyAccess(wrapper)) {
                    NotificationManager systemService = wrapper.getSystemService(NotificationManager.class);
                    // Missing policy keys default to 0. A missing filter defaults to 1, which is
                    // NotificationManager.INTERRUPTION_FILTER_ALL, so an incomplete save falls
                    // back to allowing all interruptions. The policy is applied before the filter.
                    systemService.setNotificationPolicy(new NotificationManager.Policy(sharedPreferences.getInt("LF_PC",
                            0), sharedPreferences.getInt("LF_PCS", 0), sharedPreferences.getInt("LF_PMS", 0),
                            sharedPreferences.getInt("LF_SVE", 0)));
                    systemService.setInterruptionFilter(sharedPreferences.getInt("LF_F", 1));
                }
            } catch (Exception e) {
                Log.w("LectureFocus", "exit: " + e.getMessage());
            }
            // apply() writes asynchronously, while the in-memory preferences already lack the keys
            // when it returns.
            sharedPreferences.edit().remove("LF_ON").remove("LF_F").remove("LF_PC").remove("LF_PCS").remove("LF_PMS")
                    .remove("LF_SVE").apply();
            if (notifyUser) {
                // Shows the confirmation toast only when notifyUser is set. It shows whether or
                // not the system state was actually restored.
                AppToast.makeText(wrapper,
                        "\u2713 \u0627\u0646\u062a\u0647\u0649 \u0648\u0636\u0639 \u0627\u0644\u062a\u0631\u0643\u064a\u0632 \u2014 \u0639\u0627\u062f\u062a \u0627\u0644\u0625\u0634\u0639\u0627\u0631\u0627\u062a",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean hasPolicyAccess(ContextWrapper wrapper) {
        try {
            // Any exception during the lookup or the check, including a missing service, counts as
            // no access.
            return wrapper.getSystemService(NotificationManager.class).isNotificationPolicyAccessGranted();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stars the contact that has this phone number, or inserts a new starred contact
     * with the given name and mobile number.
     */
    public static void starContact(Context context, String phone, String name) {
        try {
            Integer starred = 1;
            ContentResolver contentResolver = context.getContentResolver();
            // PhoneLookup matches the URI-encoded number. Only the _id of the first matching row
            // is used, so duplicate contacts with the same number leave all but one unstarred.
            Cursor cursor = contentResolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phone)), new String[]{"_id"}, null, null, null);
            Long contactId;
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        contactId = cursor.getLong(0);
                    } else {
                        contactId = null;
                    }
                } catch (Throwable e) {
                    // If reading the cursor fails, closeFinally closes it while keeping the
                    // original exception, and the exception then propagates. The normal path
                    // closes the cursor just below.
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(cursor, e);
                    }
                }
                cursor.close();
            } else {
                contactId = null;
            }
            // An existing match is updated in place by its Contacts _id with starred set to 1, and
            // no new contact is created.
            if (contactId != null) {
                Uri uri = ContactsContract.Contacts.CONTENT_URI;
                ContentValues values = new ContentValues();
                values.put("starred", starred);
                contentResolver.update(uri, values, "_id = ?", new String[]{contactId.toString()});
                return;
            }
            // Operations 1 and 2 take raw_contact_id from the result of operation 0 through a back
            // reference. Null account type and name create a contact stored only on the device. In
            // the phone row, data2 2 is the mobile phone type.
            ContentProviderOperation[] operations = new ContentProviderOperation[3];
            operations[0] = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue("account_type", null).withValue("account_name", null).withValue("starred", starred)
                    .build();
            Uri uri = ContactsContract.Data.CONTENT_URI;
            operations[1] = ContentProviderOperation.newInsert(uri).withValueBackReference("raw_contact_id", 0)
                    .withValue("mimetype", "vnd.android.cursor.item/name").withValue("data1", name).build();
            operations[2] = ContentProviderOperation.newInsert(uri).withValueBackReference("raw_contact_id", 0)
                    .withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", phone)
                    .withValue("data2", 2).build();
            // applyBatch declares checked exceptions, and the catch below routes them, like every
            // other throwable here, through sneakyThrow.
            contentResolver.applyBatch("com.android.contacts", CollectionsKt.arrayListOf(operations));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions from the contacts provider without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is rethrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t) as a statement
        // that ends the method.
        throw (T) thrown;
    }
}
