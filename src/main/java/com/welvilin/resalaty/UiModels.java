package com.welvilin.resalaty;

import kotlin.jvm.functions.Function0;
/** Nested UI/data containers that have no logic of their own. */
public final class UiModels {
    /**
     * Only holds the nested types; the single instance carries no state.
     */
    public static final UiModels INSTANCE = new UiModels();

    /** Option: label + selection state + pick callback. */
    public static final class OptionItem {
        private String label;
        private boolean selected;
        private Function0 onPick;
    }

    /** Action: label + primary state + click callback. */
    public static final class ActionItem {
        private String label;
        private boolean primary;
        private Function0 onClick;
    }

    private UiModels() { }
}
