/*
 * Filters content inserted into the messages screen. If the source is 2 (logged as IME content),
 * it collects and logs the clip's URIs and refuses the whole insertion with a toast unless some
 * URI ends with "clipboard". Otherwise, or once that check passes, it keeps the clip's image and
 * video URIs. If any are found, it consumes the content and, when the activity can send
 * attachments, hands them to PasteRunnable on a new thread. Content without such URIs is returned
 * unchanged for default handling.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.Snackbar;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.ranges.RangesKt;
import kotlin.ranges.IntProgression;

public final class OnReceiveContentHandler implements WindowInsetsListener {
    public final MessagesActivity activity;

    public OnReceiveContentHandler(MessagesActivity messagesActivity) {
        this.activity = messagesActivity;
    }

    @Override // unnamed.WindowInsetsListener
    public final InsetsCompat onApplyWindowInsets(View view, InsetsCompat windowInsetsCompat) {
        int i = MessagesActivity.stateFlags;
        ClipData clip = windowInsetsCompat.impl.getClip();
        if (windowInsetsCompat.impl.getSource() == 2) {
            // The range runs from 0 up to but not including the item count, so an empty clip
            // yields no URIs and reaches the toast below.
            IntProgression range = RangesKt.until(0, clip.getItemCount());
            ArrayList arrayList = new ArrayList();
            Iterator it = range.iterator();
            while (true) {
                IntIteratorImpl intIteratorImpl = (IntIteratorImpl) it;
                if (!intIteratorImpl.hasNext) {
                    break;
                }
                Uri uri = clip.getItemAt(intIteratorImpl.nextInt()).getUri();
                // An item that carries no URI (for example plain text) returns null and is
                // skipped.
                if (uri != null) {
                    arrayList.add(uri);
                }
            }
            Log.i("PasteGuard", "IME content: ".concat(CollectionOps.joinToString(arrayList, null, null, null, new ValueMapper(5), 31)));
            // Returning null consumes the content, so nothing is inserted after the toast.
            if (arrayList.isEmpty()) {
                TextUtil.showToastFromActivity(Snackbar.INSTANCE, this.activity, "\u0627\u0644\u0645\u0644\u0635\u0642\u0627\u062a \u0648\u0627\u0644\u0635\u0648\u0631 \u0627\u0644\u0645\u062a\u062d\u0631\u0651\u0643\u0629 \u0645\u0646 \u0644\u0648\u062d\u0629 \u0627\u0644\u0645\u0641\u0627\u062a\u064a\u062d \u063a\u064a\u0631 \u0645\u062a\u0627\u062d\u0629 \u0641\u064a \u0631\u0633\u0627\u0644\u062a\u064a", 0);
                return null;
            }
            // IME content is only let through when one of its URIs matches "clipboard".
            Iterator it2 = arrayList.iterator();
            while (true) {
                // Reaching the end means no URI matched, so the insertion is refused with the same
                // toast as an empty list.
                if (!it2.hasNext()) {
                    TextUtil.showToastFromActivity(Snackbar.INSTANCE, this.activity, "\u0627\u0644\u0645\u0644\u0635\u0642\u0627\u062a \u0648\u0627\u0644\u0635\u0648\u0631 \u0627\u0644\u0645\u062a\u062d\u0631\u0651\u0643\u0629 \u0645\u0646 \u0644\u0648\u062d\u0629 \u0627\u0644\u0645\u0641\u0627\u062a\u064a\u062d \u063a\u064a\u0631 \u0645\u062a\u0627\u062d\u0629 \u0641\u064a \u0631\u0633\u0627\u0644\u062a\u064a", 0);
                    return null;
                }
                String uri2 = ((Uri) it2.next()).toString();
                if (StringUtils.endsWith(uri2, "clipboard", true)) {
                    break;
                }
            }
        }
        ArrayList arrayList2 = new ArrayList();
        int itemCount = clip.getItemCount();
        for (int i2 = 0; i2 < itemCount; i2++) {
            Uri uri3 = clip.getItemAt(i2).getUri();
            if (uri3 != null) {
                String type = null;
                try {
                    // getType may fail for some URIs; any exception is treated like an unknown
                    // type, and that item is skipped.
                    type = this.activity.getContentResolver().getType(uri3);
                } catch (Exception e) {
                }
                if (type == null) {
                    continue;
                } else if (StringChecks.startsWith(type, "image/", false) || StringChecks.startsWith(type, "video/", false)) {
                    arrayList2.add(uri3);
                }
            }
        }
        // If any media URI was found, the content is consumed even when attachments are not
        // allowed, so in that case it is dropped without being sent.
        if (!arrayList2.isEmpty()) {
            if (this.activity.canSendAttachments()) {
                // The attachment work runs on a new thread, not on the thread that delivered the
                // content.
                new Thread(new PasteRunnable(0, this.activity, arrayList2)).start();
            }
            return null;
        }
        // Nothing to attach, so the original content goes back to the caller for its default
        // handling.
        return windowInsetsCompat;
    }
}
