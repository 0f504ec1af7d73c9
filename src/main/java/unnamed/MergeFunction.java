/*
 * Two-argument callback whose behaviour is chosen by opcode. Opcode 0 joins strings with ", ", and
 * 1 merges a context element into a context. Opcode 2 compares strings by length with the
 * arguments swapped, and 3 orders SortableItems. Opcodes 0 to 3 return their computed value; 4 and
 * any other opcode only check their arguments and return ez5.a.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.TimeWheelPicker;

public final class MergeFunction implements ActionCallback2 {

    public final int opcode;

    public MergeFunction(int i) {
        this.opcode = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int op = this.opcode;
        ez5 unit = ez5.a;
        switch (op) {
            case 0:
                String str = (String) obj;
                vq0 element = (vq0) obj2;
                // getClass() on each argument works as a null check and throws
                // NullPointerException on null.
                str.getClass();
                element.getClass();
                // An empty accumulator yields just the element, so there is no leading separator.
                // For example, "" then a gives "a", and then b gives "a, b".
                if (str.length() == 0) {
                    return element.toString();
                }
                StringBuilder sb = new StringBuilder(str);
                sb.append(", ");
                sb.append(element);
                return sb.toString();
            case 1:
                CoroutineContextElement context = (CoroutineContextElement) obj;
                vq0 elem = (vq0) obj2;
                context.getClass();
                elem.getClass();
                // Drops any entry with the element's own key, so the element replaces it rather
                // than appearing twice.
                CoroutineContextElement remaining = context.minusKey(elem.getKey());
                EmptyContext emptyContext = EmptyContext.INSTANCE;
                // If nothing else is left, the element is returned on its own.
                if (remaining == emptyContext) {
                    return (CoroutineContextElement) elem;
                }
                PesPayloadFactory pesJobKey = PesPayloadFactory.KEY;
                // When an entry exists under PesPayloadFactory.KEY, it is pulled out and placed as
                // the first pj0 argument, outside everything else.
                CoroutineContextHolder interceptor = (CoroutineContextHolder) remaining.get(pesJobKey);
                if (interceptor == null) {
                    return new pj0(elem, remaining);
                }
                CoroutineContextElement rest = remaining.minusKey(pesJobKey);
                if (rest == emptyContext) {
                    return new pj0(interceptor, (CoroutineContextElement) elem);
                }
                return new pj0(interceptor, new pj0(elem, rest));
            case 2:
                String str2 = (String) obj;
                // The lengths are passed second argument first, which reverses the usual order by
                // length.
                return Objects2.compare(((String) obj2).length(), str2.length());
            case 3:
                SortableItem sortableItem = (SortableItem) obj;
                SortableItem sortableItem2 = (SortableItem) obj2;
                // Only the sign of the difference is returned, so the long value is never narrowed
                // to int. Keys 10 and 7 give 3, so the result is 1; equal keys fall back to
                // compareWith.
                long time = sortableItem.sortKey - sortableItem2.sortKey;
                return time == 0 ? sortableItem.compareWith(sortableItem2) : time < 0 ? -1 : 1;
            case 4:
                ChatMessageData chatMessageData = (ChatMessageData) obj;
                View view = (View) obj2;
                int i = MessagesActivity.mMessagesActivity;
                chatMessageData.getClass();
                view.getClass();
                break;
            default:
                ((Integer) obj).getClass();
                ((Integer) obj2).getClass();
                int i2 = TimeWheelPicker.defaultIndex;
                break;
        }
        return unit;
    }
}
