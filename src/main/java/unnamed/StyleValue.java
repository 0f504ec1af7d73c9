/*
 * Holds one typed value read from a custom-attribute XML element, together with a code for its
 * type. parseAttributes walks the element's styled attributes, keeps the last name and the last
 * value it sees, and adds a StyleValue to the caller's map under that name only when both were
 * found. setValue stores the value in the single field its type code selects, and the other fields
 * keep their defaults.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;

public final class StyleValue {
    public int intValue;
    public float floatValue;
    public String stringValue = null;
    public boolean boolValue;
    public int colorValue;
    /**
     * True only when the name came from attribute index 10, which keeps its letters as written
     * instead of capitalizing the first one.
     */
    public boolean explicit;
    public int valueType = 0;

    /**
     * Copies only valueType from source and then stores obj through setValue; a null source throws
     * NullPointerException at getClass.
     */
    public StyleValue(StyleValue source, Object obj) {
        this.explicit = false;
        source.getClass();
        this.valueType = source.valueType;
        setValue(obj);
    }

    public static void parseAttributes(Context context, XmlResourceParser xmlResourceParser, HashMap hashMap) {
        TypedArray obtainAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), StyleableAttributes.CUSTOM_ATTRIBUTE);
        int indexCount = obtainAttributes.getIndexCount();
        String str = null;
        int i = 0;
        Object num = null;
        boolean explicit = false;
        for (int i2 = 0; i2 < indexCount; i2++) {
            int index = obtainAttributes.getIndex(i2);
            // If several name or value attributes appear, later ones overwrite earlier ones,
            // because str, num and i are plain locals reused across the loop.
            if (index == 0) {
                str = obtainAttributes.getString(index);
                if (str != null && str.length() > 0) {
                    str = Character.toUpperCase(str.charAt(0)) + str.substring(1);
                }
            } else if (index == 10) {
                str = obtainAttributes.getString(index);
                explicit = true;
            } else if (index == 1) {
                num = Boolean.valueOf(obtainAttributes.getBoolean(index, false));
                i = 6;
            } else if (index == 3) {
                num = Integer.valueOf(obtainAttributes.getColor(index, 0));
                i = 3;
            } else if (index == 2) {
                num = Integer.valueOf(obtainAttributes.getColor(index, 0));
                i = 4;
            } else if (index == 7) {
                // getDimension returns pixels, and applyDimension with unit 1 (COMPLEX_UNIT_DIP)
                // then multiplies that by the display density: 10 at density 2 gives 20. Index 4
                // stores getDimension's value without this step.
                num = Float.valueOf(TypedValue.applyDimension(1, obtainAttributes.getDimension(index, 0.0f), context.getResources().getDisplayMetrics()));
                i = 7;
            } else if (index == 4) {
                num = Float.valueOf(obtainAttributes.getDimension(index, 0.0f));
                i = 7;
            } else if (index == 5) {
                num = Float.valueOf(obtainAttributes.getFloat(index, Float.NaN));
                i = 2;
            } else if (index == 6) {
                num = Integer.valueOf(obtainAttributes.getInteger(index, -1));
                i = 1;
            } else if (index == 9) {
                num = obtainAttributes.getString(index);
                i = 5;
            } else if (index == 8) {
                // Tries the value as a resource reference first, then as a plain int; if it is
                // neither, -1 is stored.
                int resourceId = obtainAttributes.getResourceId(index, -1);
                if (resourceId == -1) {
                    resourceId = obtainAttributes.getInt(index, -1);
                }
                num = Integer.valueOf(resourceId);
                i = 8;
            }
        }
        // An element missing either a name or a value adds nothing to the map, yet the TypedArray
        // is still recycled below.
        if (str != null && num != null) {
            StyleValue styleValue = new StyleValue();
            styleValue.valueType = i;
            styleValue.explicit = explicit;
            styleValue.setValue(num);
            hashMap.put(str, styleValue);
        }
        obtainAttributes.recycle();
    }

    /**
     * Picks the target field by ViewHelper.decrement(valueType); obj's Java type must match the
     * branch taken, or the cast throws ClassCastException.
     */
    public final void setValue(Object obj) {
        switch (ViewHelper.decrement(this.valueType)) {
            case 0:
            case 7:
                this.intValue = ((Integer) obj).intValue();
                return;
            case 1:
                this.floatValue = ((Float) obj).floatValue();
                return;
            case 2:
            case 3:
                this.colorValue = ((Integer) obj).intValue();
                return;
            case 4:
                this.stringValue = (String) obj;
                return;
            case 5:
                this.boolValue = ((Boolean) obj).booleanValue();
                return;
            case 6:
                this.floatValue = ((Float) obj).floatValue();
                return;
            default:
                return;
        }
    }

    public StyleValue() {
        this.explicit = false;
    }
}
