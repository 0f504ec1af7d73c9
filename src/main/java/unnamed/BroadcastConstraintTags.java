/*
 * Holds one shared tag string, made by ResourceTagFormatter.formatTag from a fixed name.
 */
package unnamed;

public abstract class BroadcastConstraintTags {

    public static final String TAG = ResourceTagFormatter.formatTag("BrdcstRcvrCnstrntTrckr");

}
