package unnamed;

/**
 * Maps one value to another (for example an extractor to its label).
 */
public interface Converter {
    Object describeExtractor(Object value);
}
