/*
 * Abstract holder that exposes one shared CompanionHostCompanion instance through the static
 * Companion field.
 */
package unnamed;

public abstract class CompanionHost {
   public static final CompanionHostCompanion Companion = new CompanionHostCompanion();
}
