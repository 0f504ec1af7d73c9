/*
 * Wraps one call to fo1.b so that it can run as a Callable on another thread. Kind 0 takes a
 * single yn1, rejects null, and passes it on as a one-element unmodifiable list. Any other kind
 * passes the input on as a list and turns any Throwable from fo1.b into new eo1(-3).
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class FontLoadCallable implements Callable {
    public final int kind;
    public final String name;
    public final Context context;
    public final Object input;
    public final int mode;

    public FontLoadCallable(String name, Context context, Object input, int mode, int kind) {
        this.kind = kind;
        this.name = name;
        this.context = context;
        this.input = input;
        this.mode = mode;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        int mode = this.mode;
        Object input = this.input;
        Context context = this.context;
        String name = this.name;
        switch (kind) {
            case 0:
                yn1 entry = (yn1) input;
                // A null entry throws here, and kind 0 has no catch, so the exception reaches
                // whoever called call().
                Objects.requireNonNull(entry);
                ArrayList arrayList = new ArrayList(1);
                arrayList.add(entry);
                return fo1.b(name, context, Collections.unmodifiableList(arrayList), mode);
            default:
                eo1 result;
                try {
                    result = fo1.b(name, context, (List) input, mode);
                } catch (Throwable th) {
                    result = new eo1(-3);
                }
                return result;
        }
    }
}
