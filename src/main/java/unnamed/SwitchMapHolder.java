/*
 * Builds a public table, indexed by EntryKind ordinal, that gives ordinals 0 to 22 case numbers
 * from 1 to 23. The array has one slot per EntryKind constant, so any slot past 22 stays 0. Each
 * write sits in its own try that catches NoSuchFieldError and moves on, so one failed write skips
 * only that entry. The numbers do not follow ordinal order: index 21 gets 5, index 0 gets 8, and
 * indices 17 and 18 get 20 and 19.
 */
package unnamed;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$unnamed$yu2;

    static {
        int[] is = new int[EntryKind.values().length];
        try {
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[21] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[8] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[0] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[6] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[7] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[9] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[10] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            is[11] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            is[12] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            is[13] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            is[14] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            is[15] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            is[16] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            is[18] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            is[17] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            is[19] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            is[20] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            is[22] = 23;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$yu2 = is;
    }
}
