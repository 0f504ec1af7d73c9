/*
 * Combines up to three classes into one key with value equality and hashing. The third class is
 * optional, and a no-argument constructor lets the fields be assigned after creation.
 */
package unnamed;

public final class MultiClassKey {
   /**
    * Fields are public and mutable, and changing one changes hashCode, so a key should not change
    * while stored in a hashed collection.
    */
   public Class first;
   public Class second;
   public Class third;

   public MultiClassKey(Class first, Class second, Class third) {
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public MultiClassKey() {
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null) {
         Class otherClass = other.getClass();
         if (MultiClassKey.class == otherClass) {
            MultiClassKey key = (MultiClassKey)other;
            // first and second are compared with equals, so they must be non-null on this key;
            // third goes through EmptySets.equal.
            if (this.first.equals(key.first)) {
               if (this.second.equals(key.second)) {
                  return EmptySets.equal(this.third, key.third);
               }
            }
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      int firstHash = this.first.hashCode();
      int secondHash = this.second.hashCode();
      Class third = this.third;
      int thirdHash;
      // A null third contributes 0. For example, first hash a and second hash b give (a*31+b)*31.
      if (third != null) {
         thirdHash = third.hashCode();
      } else {
         thirdHash = 0;
      }

      return (firstHash * 31 + secondHash) * 31 + thirdHash;
   }

   @Override
   public final String toString() {
      // Leaves third out of the text.
      StringBuilder builder = new StringBuilder();
      builder.append("MultiClassKey{first=");
      builder.append(this.first);
      builder.append(", second=");
      builder.append(this.second);
      builder.append('}');
      return builder.toString();
   }
}
