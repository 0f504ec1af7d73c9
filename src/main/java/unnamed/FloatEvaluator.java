/*
 * Reads one metadata entry from the wrapped holder and returns it as a Float only when the stored
 * value is a NumericValue, otherwise null.
 */
package unnamed;

public final class FloatEvaluator implements Copyable {
    public final MetadataHolder evaluator;

    public FloatEvaluator(MetadataHolder holder) {
        evaluator = holder;
    }

    public final Float evaluateFloat(MetadataKeys key) {
        SelfCopyable value = evaluator.getValue(key);
        if (value instanceof NumericValue) {
            return ((NumericValue) value).floatValue();
        }
        return null;
    }

    @Override
    public final SelfCopyable self() {
        return evaluator;
    }
}
