/*
 * Lists five connection quality levels, plus one shared Companion instance.
 */
package unnamed;

public enum ConnectionQuality {
    EXCELLENT,
    GOOD,
    POOR,
    UNKNOWN,
    LOST;

    public static final ConnectionQualityCompanion Companion = new ConnectionQualityCompanion();
}
