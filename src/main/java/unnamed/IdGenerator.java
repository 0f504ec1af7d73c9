/*
 * Hands out integer ids that start at firstId and grow by step, each also kept as a string with an
 * optional "space/" prefix. Integer.MIN_VALUE stands for "no space" in the constructor and for "no
 * id generated yet" in currentId.
 */
package unnamed;

public final class IdGenerator {
    public final String prefix;
    public final int firstId;
    public final int step;

    public int currentId;
    public String currentIdString;

    public IdGenerator(int space, int firstId, int step) {
        this.prefix = space != Integer.MIN_VALUE ? space + "/" : "";
        this.firstId = firstId;
        this.step = step;
        this.currentId = Integer.MIN_VALUE;
        this.currentIdString = "";
    }

    public IdGenerator(int firstId, int step) {
        this(Integer.MIN_VALUE, firstId, step);
    }

    /**
     * Generates the next id.
     *
     * <p>This method must be called before the current id is checked.
     */
    public final void generateNewId2() {
        // The first call yields firstId, and later calls add step. For example, space 3, firstId 1
        // and step 2 give "3/1" and then "3/3".
        currentId = currentId == Integer.MIN_VALUE ? firstId : currentId + step;
        currentIdString = prefix + currentId;
    }

    public final void checkIdGenerated() {
        if (currentId != Integer.MIN_VALUE) {
            return;
        }
        KeyParameterParser.throwIllegalState("generateNewId() must be called before retrieving ids.");
    }
}
