/*
 * Holds the parts of a notification action in mutable fields: icon, length-limited title,
 * PendingIntent, extras, remote inputs and three flags. build() turns them into a
 * NotificationAction. Every field is typed Object and cast back inside build(), so a value of the
 * wrong type fails there with ClassCastException.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActionBuilder {
    public Object intent;
    public boolean showsUserInterface;
    public Object extras;
    public boolean allowGeneratedReplies;
    public Object icon;
    public Object title;
    public Object remoteInputs;
    public boolean authenticationRequired;

    /**
     * Sets remoteInputs to null, authenticationRequired to false, and both allowGeneratedReplies
     * and showsUserInterface to true. The title goes through NotificationTexts.limitLength before
     * it is stored.
     */
    public ActionBuilder(IconCompat iconCompat, CharSequence charSequence, PendingIntent pendingIntent, Bundle bundle) {
        this.allowGeneratedReplies = true;
        this.showsUserInterface = true;
        this.icon = iconCompat;
        this.title = NotificationTexts.limitLength(charSequence);
        this.intent = pendingIntent;
        this.extras = bundle;
        this.remoteInputs = null;
        this.allowGeneratedReplies = true;
        this.showsUserInterface = true;
        this.authenticationRequired = false;
    }

    /**
     * remoteInputs must be null or an ArrayList of SavedState3. The getClass() call makes a null
     * element throw NullPointerException. An absent or empty list yields a null array, not a
     * zero-length one.
     */
    public NotificationAction build() {
        ArrayList otherInputs = new ArrayList();
        ArrayList textInputs = new ArrayList();
        ArrayList inputs = (ArrayList) this.remoteInputs;
        if (inputs != null) {
            Iterator it = inputs.iterator();
            while (it.hasNext()) {
                SavedState3 remoteInput = (SavedState3) it.next();
                remoteInput.getClass();
                textInputs.add(remoteInput);
            }
        }
        SavedState3[] otherInputArray = otherInputs.isEmpty()
                ? null
                : (SavedState3[]) otherInputs.toArray(new SavedState3[otherInputs.size()]);
        SavedState3[] textInputArray = textInputs.isEmpty()
                ? null
                : (SavedState3[]) textInputs.toArray(new SavedState3[textInputs.size()]);
        return new NotificationAction((IconCompat) this.icon,
                (CharSequence) this.title, (PendingIntent) this.intent,
                (Bundle) this.extras, textInputArray, this.allowGeneratedReplies,
                this.showsUserInterface, this.authenticationRequired);
    }

    /**
     * An iconId of 0 gives a null icon. Any other id builds a resource icon with null Resources
     * and an empty package name. A new empty Bundle becomes the extras.
     */
    public ActionBuilder(int iconId, String str, PendingIntent pendingIntent) {
        this(iconId != 0 ? IconCompat.createWithResource(null, "", iconId) : null, (CharSequence) str, pendingIntent, new Bundle());
    }

    public ActionBuilder(int i) {

    }

    public ActionBuilder() {
        this.intent = DefaultEntries.EMPTY;
        this.showsUserInterface = true;
        IndexedIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
        this.extras = ImmutableArray.EMPTY;
    }
}
