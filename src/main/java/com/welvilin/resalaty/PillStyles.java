/*
 * Holds a stateless singleton and an immutable value class, PillStyle, that bundles an icon int, a
 * color int, a Class and a pill string. PillStyle compares and hashes by all four values, so two
 * instances built from the same values are interchangeable, for example as map keys.
 */
package com.welvilin.resalaty;

import unnamed.HashUtils;
import unnamed.MiscUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PillStyles {

    public static final PillStyles INSTANCE = new PillStyles();

    private PillStyles() {}

    // icon, color, class and pill string of one entry
    public static final class PillStyle {
        private final int icon;
        private final int color;
        private final Class<?> cls;
        private final String pill;

        public PillStyle(int icon, int color, Class cls, String pill) {
            this.icon = icon;
            this.color = color;
            this.cls = cls;
            this.pill = pill;
        }

        public final int getIcon() {
            return icon;
        }

        public final int getColor() {
            return color;
        }

        public final Class getCls() {
            return cls;
        }

        public final String getPill() {
            return pill;
        }

        /**
         * Folds icon, then color, then class, then pill, multiplying by 31 between steps; icon 1
         * gives 31 before color is folded in.
         */
        @Override
        public final int hashCode() {
            int i = Integer.hashCode(icon) * 31;
            int g = HashUtils.hashInt(color, i, 31);
            int i1 = (cls.hashCode() + g) * 31;
            return pill.hashCode() + i1;
        }

        /**
         * Output is labeled "Quad(" and lists all four values.
         */
        @Override
        public final String toString() {
            return MiscUtils.startBuilderWithInts("Quad(icon=", icon, ", color=", color, ", cls=").append(cls)
                    .append(", pill=").append(pill).append(")").toString();
        }

        /**
         * Class and pill are compared null-safely and icon and color by value, the same four
         * fields hashCode uses.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PillStyle)) return false;
            PillStyle other = (PillStyle) o;
            return icon == other.icon
                    && color == other.color
                    && Intrinsics.areEqual(cls, other.cls)
                    && Intrinsics.areEqual(pill, other.pill);
        }
    }
}
