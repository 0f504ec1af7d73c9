/*
 * Forwards one kind of event to a FragmentManager, with the kind fixed at construction by type.
 * Type 0 takes a Configuration, 1 an Integer, 2 multi-window mode info, and any other value a
 * BooleanHolder. Each branch acts only when manager.N() returns true. The argument must match its
 * type's cast, or a ClassCastException follows.
 */
package unnamed;

import android.content.res.Configuration;

public final class FragmentConsumer implements ResultCallback3 {
    public final int type;
    public final androidx.fragment.app.FragmentManager fragmentManager;

    public FragmentConsumer(androidx.fragment.app.FragmentManager fragmentManager, int i) {
        this.type = i;
        this.fragmentManager = fragmentManager;
    }

    @Override // unnamed.ResultCallback3
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                Configuration configuration = (Configuration) obj;
                androidx.fragment.app.FragmentManager manager = this.fragmentManager;
                if (manager.N()) {
                    manager.i(false, configuration);
                    return;
                }
                return;
            }
            case 1: {
                Integer num = (Integer) obj;
                androidx.fragment.app.FragmentManager manager = this.fragmentManager;
                // Acts only for the value 80; any other integer is ignored.
                if (manager.N() && num.intValue() == 80) {
                    manager.m(false);
                    return;
                }
                return;
            }
            case 2: {
                MultiWindowModeInfo info = (MultiWindowModeInfo) obj;
                androidx.fragment.app.FragmentManager manager = this.fragmentManager;
                if (manager.N()) {
                    boolean inMultiWindowMode = info.inMultiWindowMode;
                    manager.n(inMultiWindowMode);
                    return;
                }
                return;
            }
            // Every type other than 0, 1 and 2 lands here and must receive a BooleanHolder.
            default: {
                BooleanHolder booleanHolder = (BooleanHolder) obj;
                androidx.fragment.app.FragmentManager manager = this.fragmentManager;
                if (manager.N()) {
                    boolean enabled = booleanHolder.enabled;
                    manager.s(enabled);
                    return;
                }
                return;
            }
        }
    }
}
