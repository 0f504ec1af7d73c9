/*
 * Two-argument callback that checks its first argument is a non-null List and its second an
 * AudioDeviceType, then returns Unit.
 */
package unnamed;

import java.util.List;

public final class ReturnEmptyList implements ActionCallback2 {
    public final Object invoke(Object first, Object second) {
        List list = (List) first;
        // Cast only checks the argument's type.
        AudioDeviceType updatedDevice = (AudioDeviceType) second;
        list.getClass();
        return Unit.INSTANCE;
    }
}
