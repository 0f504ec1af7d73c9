/*
 * Abstract merger that combines a list of inputs into one InputData.
 */
package unnamed;

import java.util.ArrayList;

public abstract class InputMergerBase {
    public static final String TAG = ResourceTagFormatter.tagFor("InputMerger");

    public abstract InputData merge(ArrayList inputs);
}
