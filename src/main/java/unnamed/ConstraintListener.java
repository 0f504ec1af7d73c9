package unnamed;

import java.util.List;

/**
 * Told which work specs now have all their constraints met, or which no longer do.
 */
public interface ConstraintListener {
    void onConstraintsMet(List workSpecs);

    void onConstraintsNotMet(List workSpecs);
}
