/*
 * Describes a component as immutable sets of provided interface types, dependencies and extras,
 * plus a mode, a type and a factory. builder() starts a mutable ComponentBuilder seeded with one
 * interface. create() wraps an existing object as a component that has no dependencies, mode 0 and
 * type 0.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ComponentDescriptor {

    public final String name;
    public final Set providedInterfaces;
    public final Set dependencies;
    public final int mode;
    public final int type;
    public final ComponentFactory factory;
    public final Set extras;

    public static ComponentBuilder builder(QualifiedType dependency) {
        // additional is always empty here, so the loop and addAll add nothing. The builder's
        // interface set ends up holding only the given type.
        QualifiedType[] additional = new QualifiedType[0];
        ComponentBuilder builder = new ComponentBuilder();
        builder.name = null;
        HashSet interfaces = new HashSet();
        builder.interfaces = interfaces;
        builder.dependencies = new HashSet();
        builder.mode = 0;
        builder.type = 0;
        builder.extras = new HashSet();
        interfaces.add(dependency);
        for (QualifiedType extra : additional) {
            Coroutines.checkNotNull(extra, "Null interface");
        }
        Collections.addAll((HashSet) builder.interfaces, additional);
        return builder;
    }

    @Override
    public String toString() {
        // For example, one interface with no dependencies prints as "Component<[X]>{0, type=0,
        // deps=[]}", where X is that interface's string form.
        return "Component<" + Arrays.toString(this.providedInterfaces.toArray()) + ">{" + this.mode + ", type=" + this.type + ", deps=" + Arrays.toString(this.dependencies.toArray()) + "}";
    }

    public ComponentDescriptor(String name, Set providedInterfaces, Set dependencies, int mode, int type, ComponentFactory componentFactory, Set extras) {
        this.name = name;
        // The sets are unmodifiable views, not copies. Callers that must not see later changes
        // should pass sets they no longer change, as create does with fresh HashSets.
        this.providedInterfaces = Collections.unmodifiableSet(providedInterfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.mode = mode;
        this.type = type;
        this.factory = componentFactory;
        this.extras = Collections.unmodifiableSet(extras);
    }

    public static ComponentDescriptor create(Object obj, Class mainType, Class... otherTypes) {
        HashSet interfaceSet = new HashSet();
        HashSet dependencySet = new HashSet();
        HashSet extraSet = new HashSet();
        interfaceSet.add(QualifiedType.of(mainType));
        for (Class otherType : otherTypes) {
            // Each extra class must be non-null. Checking here rejects a null before
            // QualifiedType.of is called on it.
            Coroutines.checkNotNull(otherType, "Null interface");
            interfaceSet.add(QualifiedType.of(otherType));
        }
        // The object is handed to the descriptor through an InstanceFactory.
        return new ComponentDescriptor((String) null, new HashSet(interfaceSet), new HashSet(dependencySet), 0, 0, new InstanceFactory(1, obj), extraSet);
    }
}
