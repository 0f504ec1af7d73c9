package unnamed;

/**
 * Registry that encoders are registered into, one per value class; returns itself for chaining.
 */
public interface ComponentRegistry {
    ComponentRegistry registerEncoder(Class type, Encoder2 encoder);
}
