/*
 * Change callback for SettingsManager properties. It receives two values of one property and posts
 * a matching task on the manager's dispatcher, within its scope, only when they differ. which
 * selects the kind: 0 is a map compared key by key, 1 a Boolean that may also stamp enabledAt, 2
 * and 3 strings, and anything else a StateValue. Every path returns Unit.
 */
package unnamed;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SettingsChangeListener extends Lambda implements ActionCallback2 {
    public final int which;
    public final SettingsManager manager;

    public SettingsChangeListener(SettingsManager manager, int which) {
        super(2);
        this.which = which;
        this.manager = manager;
    }

    @Override // unnamed.ActionCallback2
    public final Object invoke(Object obj, Object obj2) {
        int which = this.which;
        Unit unit = Unit.INSTANCE;
        SettingsManager manager = this.manager;
        switch (which) {
            case 0:
                // Case 0 builds the set of keys whose values differ between the two maps, taking
                // each value from the first map.
                Map map = (Map) obj;
                Map map2 = (Map) obj2;
                map.getClass();
                map2.getClass();
                if (!map.equals(map2)) {
                    // Example: with first {a=1, b=2} and second {a=1, c=3}, the union is a, b, c.
                    // a matches, b keeps 2, and c, missing from the first map, becomes an empty
                    // string, giving {b=2, c=}.
                    Set set = ArrayUtils.union(map.keySet(), map2.keySet());
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    for (Object key : set) {
                        Object obj3 = map.get(key);
                        Object obj4 = map2.get(key);
                        if (!Objects2.areEqual(obj3, obj4)) {
                            Object obj5 = map.get(key);
                            if (obj5 == null) {
                                // A missing key or a null value in the first map is recorded as an
                                // empty string.
                                obj5 = "";
                            }
                            linkedHashMap.put(key, obj5);
                        }
                    }
                    if (!linkedHashMap.isEmpty()) {
                        // The task receives the differences together with the whole second map.
                        manager.dispatcher.post(new ValuesChangedTask(manager, linkedHashMap, map2), manager.scope);
                        break;
                    } else {
                        return unit;
                    }
                } else {
                    return unit;
                }
            case 1:
                // Both arguments are unboxed, so a null Boolean throws NullPointerException.
                if (((Boolean) obj).booleanValue() != ((Boolean) obj2).booleanValue()) {
                    manager.dispatcher.post(new EnabledChangedTask(manager), manager.scope);
                    if (((Boolean) obj).booleanValue()) {
                        // When the first argument is true, the current time in milliseconds is
                        // saved through enabledAt, using entry 9 of PROPERTIES.
                        manager.enabledAt.setValue(SettingsManager.PROPERTIES[9], Long.valueOf(new Date().getTime()));
                        break;
                    } else {
                        return unit;
                    }
                } else {
                    return unit;
                }
            case 2:
                if (!Objects2.areEqual((String) obj, (String) obj2)) {
                    manager.dispatcher.post(new PrimaryStringChangedTask(manager), manager.scope);
                    break;
                } else {
                    return unit;
                }
            case 3:
                if (!Objects2.areEqual((String) obj, (String) obj2)) {
                    // Cases 2 and 3 differ only in the task they post.
                    manager.dispatcher.post(new SecondaryStringChangedTask(manager), manager.scope);
                    break;
                } else {
                    return unit;
                }
            default:
                StateValue oldState = (StateValue) obj;
                StateValue newState = (StateValue) obj2;
                if (!Objects2.areEqual(oldState, newState)) {
                    // The task gets both states in argument order.
                    manager.dispatcher.post(new StateChangedTask(manager, oldState, newState), manager.scope);
                    break;
                } else {
                    return unit;
                }
        }
        return unit;
    }
}
