/*
 * Holds a static two-element array of the tab sequences from TabConstants.
 */
package unnamed;

public abstract class Tabs {

    public static final ByteSequence[] tabs = new ByteSequence[]{
            TabConstants.FIRST_TAB,
            TabConstants.SECOND_TAB
    };
}
