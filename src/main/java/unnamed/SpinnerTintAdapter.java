/*
 * Array adapter for a DropdownTextView's entries that highlights the row whose text matches the
 * owner's current text. updateColorStates reads the owner's highlightColors and selectedItemColor
 * into two cached lists, and getView builds each row's background from those caches, so the method
 * must run again after the owner's colors change.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.WeakHashMap;

public final class SpinnerTintAdapter extends ArrayAdapter {
    public ColorStateList rippleColors;
    public ColorStateList textColors;
    public final DropdownTextView owner;

    public SpinnerTintAdapter(DropdownTextView owner, Context context, int layoutId, String[] entries) {
        super(context, layoutId, entries);
        this.owner = owner;
        updateColorStates();
    }

    public final void updateColorStates() {
        DropdownTextView parent = this.owner;
        ColorStateList bgTint = parent.highlightColors;

        // Reset first so that a null highlightColors also drops a list cached by an earlier call.
        this.rippleColors = null;
        if (bgTint != null) {
            // Only the pressed color is kept; every other state maps to 0, which is fully
            // transparent.
            int colorPressed = bgTint.getColorForState(new int[]{android.R.attr.state_pressed}, 0);
            int initial = 0;
            this.rippleColors = new ColorStateList(
                    new int[][]{{android.R.attr.state_pressed}, {}},
                    new int[]{colorPressed, initial}
            );
        }

        ColorStateList textColor = null;
        // textColors stays null unless selectedItemColor is non-zero and highlightColors exists.
        if (parent.selectedItemColor != 0) {
            ColorStateList dropdownList = parent.highlightColors;
            if (dropdownList != null) {
                // A negative attribute means the state must be absent, so these specs match
                // selected or hovered only while not pressed. ColorStateList takes the first
                // matching spec, which is why the empty fallback comes last.
                int[] selectedState = {android.R.attr.state_selected, -android.R.attr.state_pressed};
                int[] hoveredState = {android.R.attr.state_hovered, -android.R.attr.state_pressed};

                int selectedColor = dropdownList.getColorForState(selectedState, 0);
                int hoverOrFocusColor = dropdownList.getColorForState(hoveredState, 0);

                int finalSelectedColor = ColorContrastUtils.compositeColors(selectedColor, parent.selectedItemColor);
                int finalHoverColor = ColorContrastUtils.compositeColors(hoverOrFocusColor, parent.selectedItemColor);

                textColor = new ColorStateList(
                        new int[][]{selectedState, hoveredState, {}},
                        new int[]{finalSelectedColor, finalHoverColor, parent.selectedItemColor}
                );
            }
        }
        this.textColors = textColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            DropdownTextView spinnerObj = this.owner;

            boolean isCurrentItem = spinnerObj.getText().toString().contentEquals(textView.getText());
            // Stays null for rows that are not the current item, which clears any highlight left
            // on a recycled convertView.
            Drawable background = null;

            if (isCurrentItem && spinnerObj.selectedItemColor != 0) {
                Drawable tintDrawable = new ColorDrawable(spinnerObj.selectedItemColor);

                if (rippleColors != null) {
                    // textColors tints the ColorDrawable, and the ripple wraps it with no mask.
                    tintDrawable.setTintList(textColors);
                    background = new RippleDrawable(rippleColors, tintDrawable, null);
                } else {
                    background = tintDrawable;
                }
            }

            WeakHashMap viewMap = ViewCompat.a;
            textView.setBackground(background);
        }
        return view;
    }
}
