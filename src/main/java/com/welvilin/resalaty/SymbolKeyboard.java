/*
 * Symbol keyboard panel. A static, insertion-ordered table holds the symbol sets: math, physics,
 * chemistry and languages. Each instance holds its own state: bound EditText fields, tab toggles,
 * a height-capped scroll view around a grid, the current set id and the last field. dp scales
 * sizes by the field d. MaxHeightScrollView reads the outer instance's context, isOpen and dp to
 * size itself, so those must be set before it is measured.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.Pair;
// لوحة الرموز (Symbol Keyboard)
public final class SymbolKeyboard {
    public static final SymbolKeyboardCompanion Companion = new SymbolKeyboardCompanion(0);
    /**
     * 8206 is U+200E, the Unicode left-to-right mark.
     */
    private static final char LRM = 8206;
    /**
     * A LinkedHashMap keeps insertion order, so iterating it gives math, phys, chem, lang in that
     * order.
     */
    private static final LinkedHashMap<String, SymbolSet> SETS;
    private Context context;
    private float d;
    private boolean isOpen;
    private ArrayList<EditText> fields;
    private ArrayList<TextView> toggles;
    private MaxHeightScrollView scroll;
    private LinearLayout root;
    private GridLayout grid;
    private LinearLayout tabsRow;
    private String current;
    private EditText last;

    static {
        // Each entry pairs a set id with its keys, Arabic tab label and ltr flag; only the
        // language set has ltr false.
        Pair[] pairArr = new Pair[4];
        // math
        pairArr[0] = new Pair("math", new SymbolSet(CollectionsKt.listOf(new String[]{"x²", "x³", "ⁿ", "√", "∛", "½", "⅓", "¼", "±", "×", "÷", "−", "≠", "≈", "≤", "≥", "π", "∞", "∑", "∫", "θ", "α", "β", "Δ", "sin", "cos", "tan", "log", "ln", "∠", "°", "|x|"}), "رياضيات", true));
        // phys
        pairArr[1] = new Pair("phys", new SymbolSet(CollectionsKt.listOf(new String[]{"λ", "μ", "Ω", "ω", "ρ", "σ", "τ", "φ", "ε", "η", "γ", "ν", "Δ", "θ", "ℏ", "°", "m/s", "m/s²", "N", "J", "W", "Pa", "Hz", "V", "×10", "⁻¹", "⁻²", "²", "√", "→", "∝", "·"}), "فيزياء", true));
        // chem
        pairArr[2] = new Pair("chem", new SymbolSet(CollectionsKt.listOf(new String[]{"₂", "₃", "₄", "ₙ", "⁺", "⁻", "²⁺", "³⁻", "→", "⇌", "↑", "↓", "Δ", "°C", "·", "≡", "H", "O", "C", "N", "Na", "Cl", "Fe", "e⁻", "(aq)", "(s)", "(l)", "(g)", "pH", "mol", "Ca", "K"}), "كيمياء", true));
        // lang
        pairArr[3] = new Pair("lang", new SymbolSet(CollectionsKt.listOf(new String[]{"é", "è", "ê", "ë", "à", "â", "ç", "ù", "û", "ü", "ô", "î", "ï", "œ", "æ", "É", "À", "Ç", "«", "»", "¿", "¡", "ñ", "ö", "ä", "ß", "’", "…", "—", "–", "Ê", "È"}), "لغات", false));
        SETS = MapsKt.linkedMapOf(pairArr);
    }

    /**
     * Static accessor that lets the inner scroll view read the private context field.
     */
    public static final Context getContext(SymbolKeyboard symbolKeyboard) {
        return symbolKeyboard.context;
    }

    /**
     * Multiplies by d and truncates toward zero; for example, with d of 2.5, dp(160) is 400.
     */
    public final int dp(float f) {
        return (int) (f * d);
    }

    public final boolean isOpen() {
        return isOpen;
    }

    // يحدّ ارتفاع التمرير بـ 90% من الشاشة ناقص مساحة اللوحة المفتوحة، بحدّ أدنى 160dp
    public final class MaxHeightScrollView extends ScrollView {
        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Cap = 90% of the screen height, minus dp(250) while open. Example with d 2.5: a
            // 2000px screen gives 1800 - 625 = 1175; an 800px screen gives 720 - 625 = 95, which
            // is raised to the 400px minimum.
            int maxHeight = (int) (SymbolKeyboard.getContext(SymbolKeyboard.this).getResources().getDisplayMetrics().heightPixels * 0.9f)
                    - (SymbolKeyboard.this.isOpen() ? SymbolKeyboard.this.dp(250.0f) : 0);
            int minHeight = SymbolKeyboard.this.dp(160.0f);
            // AT_MOST lets the content be shorter than this cap but never taller.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight < minHeight ? minHeight : maxHeight, View.MeasureSpec.AT_MOST));
        }
        /**
         * Needs an outer SymbolKeyboard whose context is already set, since the ScrollView is
         * built on that context.
         */
        protected MaxHeightScrollView() {
            super(SymbolKeyboard.getContext(SymbolKeyboard.this));
        }
    }

    public static final class SymbolKeyboardCompanion {
        /**
         * The int argument is ignored; this just delegates to the private constructor.
         */
        public SymbolKeyboardCompanion(int i) {
            this();
        }

        private SymbolKeyboardCompanion() {}
    }

    /**
     * Immutable holder for one symbol set: its key strings, display name and a flag for
     * left-to-right layout.
     */
    public static final class SymbolSet {
        private final String name;
        private final boolean ltr;
        private final List<String> keys;

        public SymbolSet(List keys, String name, boolean ltr) {
            this.name = name;
            this.ltr = ltr;
            this.keys = keys;
        }
    }
}
