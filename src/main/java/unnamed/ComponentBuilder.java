package unnamed;

import java.util.Set;

/**
 * Collects a component's name, provided interfaces, dependencies, mode, type and extra
 * interfaces before a ComponentDescriptor is made from them.
 */
public final class ComponentBuilder {
    public String name;
    public Set interfaces;
    public Set dependencies;
    public int mode;
    public int type;
    public Set extras;
}
