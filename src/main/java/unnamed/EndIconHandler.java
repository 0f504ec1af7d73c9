/*
 * Gives an end icon of a Material text field its default behaviour. The constructor reads the
 * layout, the end icon view and the context from the InputFieldHolder once. Every hook is then a
 * no-op or returns a fixed value (0, null, true or false) until a subclass overrides it, so a
 * subclass changes only the hooks its icon needs.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Base of an end icon's behaviour in a text input field. Holds the field's layout, end icon view
 * and context; the hooks do nothing unless a subclass overrides them.
 */
public abstract class EndIconHandler {
    public final InputFieldHolder fieldHolder;
    public final TextInputLayout textInputLayout;
    public final View endIconView;
    public final Context context;

    /**
     * fieldHolder must be non-null. Its textInputLayout and endIconView are read only here, so
     * later reassignments on the holder are not seen through these fields.
     */
    public EndIconHandler(InputFieldHolder fieldHolder) {
        this.fieldHolder = fieldHolder;
        this.textInputLayout = fieldHolder.textInputLayout;
        this.endIconView = fieldHolder.endIconView;
        this.context = fieldHolder.getContext();
    }

    public void onPreShow() {
    }

    /**
     * 0 is Android's null resource id, so by default neither a description nor a drawable is
     * named.
     */
    public int getEndIconContentDescription() {
        return 0;
    }

    public int getEndIconDrawable() {
        return 0;
    }

    public View.OnFocusChangeListener getFocusChangeListener() {
        return null;
    }

    public View.OnClickListener getClickListener() {
        return null;
    }

    public AccessibilityManager.TouchExplorationStateChangeListener getAccessibilityDelegate() {
        return null;
    }

    public boolean isBoxBackgroundModeSupported(int boxBackgroundMode) {
        return true;
    }

    public boolean isPopupShowing() {
        return false;
    }

    public void setEditText(EditText editText) {
    }

    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfoCompat nodeInfo) {
    }

    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
    }

    public void onEditTextAttached() {
    }

    public void onDetach() {
    }
}
