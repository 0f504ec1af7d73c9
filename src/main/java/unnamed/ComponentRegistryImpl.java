/*
 * Keeps two class-to-encoder maps. registerEncoder puts the class in encoders, drops any entry for
 * it from secondaryEncoders, and returns this for chaining.
 */
package unnamed;

import java.util.HashMap;

public final class ComponentRegistryImpl implements ComponentRegistry
{

    @Override
    public ComponentRegistry registerEncoder(Class class1, Encoder2 encoder)
    {
        encoders.put(class1, encoder);
        secondaryEncoders.remove(class1);
        return this;
    }

    public ComponentRegistryImpl(int i)
    {
        // Both branches build the same two empty maps, so the argument has no effect on the
        // result.
        switch(i)
        {
        case 1:
            encoders = new HashMap();
            secondaryEncoders = new HashMap();
            return;

        default:
            encoders = new HashMap();
            secondaryEncoders = new HashMap();
            return;
        }
    }

    public ComponentRegistryImpl(ComponentRegistryConfig componentregistryconfig)
    {
        // Copies the config's maps, so later registrations here leave the config's maps untouched.
        encoders = new HashMap(componentregistryconfig.encoders);
        secondaryEncoders = new HashMap(componentregistryconfig.secondaryEncoders);
    }

    public final HashMap encoders;
    public final HashMap secondaryEncoders;
    public static final DefaultHandler DEFAULT_HANDLER = new DefaultHandler(2);

}
