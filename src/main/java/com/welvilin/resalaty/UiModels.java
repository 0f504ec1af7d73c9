package com.welvilin.resalaty;

import unnamed.ValueSupplier;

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
        private ValueSupplier onPick;
    }

    /** Action: label + primary state + click callback. */
    public static final class ActionItem {
        private String label;
        private boolean primary;
        private ValueSupplier onClick;
    }

    private UiModels() { }
}
