package unnamed;

/**
 * Companion holder of {@link LifecycleEvent} (LifecycleEvent.Companion); its callers use no
 * members beyond the instance itself.
 */
public final class LifecycleEventCompanion {
}
