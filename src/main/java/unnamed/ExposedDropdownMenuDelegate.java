/*
 * Controls the end icon of a text field that is used as a drop-down menu over an
 * AutoCompleteTextView. Taps on the field, the click listener this delegate hands out and some
 * accessibility events all call toggleDropdown, which flips popupShowing, shows or dismisses the
 * list and starts the icon's fade animation; focus loss and the popup's own state reset the flag.
 * lastTouchTime and dropdownClickPending form a 300 ms window that stops a touch and the click
 * that follows it from toggling twice. onEditTextAttached must run before setEditText, onPreShow
 * or any toggle, because it creates the animators and the AccessibilityManager those paths use,
 * and onDetach removes the touch and dismiss listeners.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.welvilin.resalaty.R;

import java.util.WeakHashMap;

public final class ExposedDropdownMenuDelegate extends EndIconHandler {

    public final View.OnClickListener dropdownClickListener;

    public final View.OnFocusChangeListener dropdownFocusListener;

    public final AccessibilityManager.TouchExplorationStateChangeListener dropdownAccessibilityDelegate;

    public AutoCompleteTextView dropdown;

    public AccessibilityManager accessibilityManager;

    public ValueAnimator fadeOutAnimator;

    public ValueAnimator fadeInAnimator;

    public boolean dropdownTouched;

    /**
     * True right after a toggle; if another toggle comes within 300 ms of lastTouchTime, it is
     * consumed and cleared instead of flipping the popup again.
     */
    public boolean dropdownClickPending;

    /**
     * Starts at Long.MAX_VALUE, so the first currentTimeMillis() minus it is negative, and that
     * negative elapsed time clears any pending flag on the first touch.
     */
    public long lastTouchTime;

    /**
     * This delegate's own record of whether the list is open; it can lag behind
     * dropdown.isPopupShowing(), which onPreShow and onAccessibilityEvent compare against it.
     */
    public boolean popupShowing;

    public final int fadeInDuration;

    public final int fadeOutDuration;

    public final TimeInterpolator fadeInterpolator;

    public ExposedDropdownMenuDelegate(InputFieldHolder inputFieldHolder) {
        super(inputFieldHolder);
        dropdownClickListener = view -> toggleDropdown();
        dropdownFocusListener = (view, hasFocus) -> {
            // Losing focus closes the arrow state and drops any pending click, so the next tap
            // after focus returns always toggles.
            dropdownTouched = hasFocus;
            refreshState();
            if (!hasFocus) {
                setPopupShowing(false);
                dropdownClickPending = false;
            }
        };
        // A non-editable menu hides its end icon from accessibility while touch exploration is on.
        dropdownAccessibilityDelegate = enabled -> {
            if (dropdown != null && dropdown.getInputType() == 0) {
                endIconView.setImportantForAccessibility(enabled ? 2 : 1);
            }
        };
        lastTouchTime = Long.MAX_VALUE;
        // Both durations read the same theme attribute, and they differ only in their fallbacks:
        // 67 ms for the fade-in and 50 ms for the fade-out.
        fadeInDuration = CollectionUtils.resolveThemeInt(inputFieldHolder.getContext(), R.attr.motionDurationShort3, 67);
        fadeOutDuration = CollectionUtils.resolveThemeInt(inputFieldHolder.getContext(), R.attr.motionDurationShort3, 50);
        fadeInterpolator = com.google.android.material.motion.MotionUtils.resolveThemeInterpolator(inputFieldHolder.getContext(), R.attr.motionEasingLinearInterpolator, AnimationHelpers.LINEAR_INTERPOLATOR);
    }

    @Override
    public final void onPreShow() {
        // With touch exploration on, an editable field closes its list unless the end icon holds
        // focus.
        if (accessibilityManager.isTouchExplorationEnabled() && dropdown.getInputType() != 0 && !endIconView.hasFocus()) {
            dropdown.dismissDropDown();
        }
        // After the popup settles, the arrow follows whether it is really showing.
        dropdown.post(() -> {
            boolean showing = dropdown.isPopupShowing();
            setPopupShowing(showing);
            dropdownClickPending = showing;
        });
    }

    @Override
    public final int getEndIconContentDescription() {
        return R.string.exposed_dropdown_menu_content_description;
    }

    @Override
    public final int getEndIconDrawable() {
        return R.drawable.mtrl_dropdown_arrow;
    }

    @Override
    public final View.OnFocusChangeListener getFocusChangeListener() {
        return dropdownFocusListener;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return dropdownClickListener;
    }

    @Override
    public final AccessibilityManager.TouchExplorationStateChangeListener getAccessibilityDelegate() {
        return dropdownAccessibilityDelegate;
    }

    @Override
    public final boolean isBoxBackgroundModeSupported(int i) {
        // Accepts every box background mode except 0.
        return i != 0;
    }

    @Override
    public final boolean isPopupShowing() {
        return popupShowing;
    }

    @Override
    public final void setEditText(EditText editText) {
        // Any other EditText is only logged; dropdown stays unset and no listeners are attached,
        // so toggleDropdown keeps returning early.
        if (!(editText instanceof AutoCompleteTextView)) {
            android.util.Log.e("ExposedDropdownMenu", "EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
            return;
        }
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) editText;
        this.dropdown = autoCompleteTextView;
        // A finger lift toggles the list; a toggle within 300 ms of the last one is swallowed.
        autoCompleteTextView.setOnTouchListener((view, event) -> {
            // Acts on ACTION_UP. It returns false, so the field's own touch handling still runs
            // after the toggle.
            if (event.getAction() == 1) {
                long elapsed = System.currentTimeMillis() - lastTouchTime;
                // Example: a second lift 150 ms after the first keeps pending true, so
                // toggleDropdown consumes it and skips the flip; after 400 ms pending is cleared
                // and the list toggles.
                if (elapsed < 0 || elapsed > 300) {
                    dropdownClickPending = false;
                }
                toggleDropdown();
                dropdownClickPending = true;
                lastTouchTime = System.currentTimeMillis();
            }
            return false;
        });
        autoCompleteTextView.setOnDismissListener(new DropdownDismissListener(this));
        autoCompleteTextView.setThreshold(0);

        TextInputLayout textInputLayout = this.textInputLayout;
        textInputLayout.setErrorIconDrawable(null);
        // Only a non-editable field reads accessibilityManager here, so for input type 0
        // onEditTextAttached must already have run.
        if (editText.getInputType() == 0 && accessibilityManager.isTouchExplorationEnabled()) {
            endIconView.setImportantForAccessibility(2);
        }
        textInputLayout.setEndIconVisible(true);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(androidx.core.view.accessibility.AccessibilityNodeInfoCompat nodeInfo) {
        boolean showingHint = true;
        // A non-editable field is announced as a Spinner. When a hint is being shown, it is
        // cleared so it is not read as the field's content.
        if (dropdown.getInputType() == 0) {
            nodeInfo.setClassName(Spinner.class.getName());
        }
        // From Android O the flag comes from the platform node info, and below that from the
        // compat wrapper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showingHint = nodeInfo.unwrap().isShowingHintText();
        } else {
            if (!nodeInfo.isShowingHintText()) {
                showingHint = false;
            }
        }
        if (showingHint) {
            nodeInfo.setHintText(null);
        }

    }

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        if (accessibilityManager.isEnabled()) {
            boolean shouldToggle = false;
            if (dropdown.getInputType() == 0) {
                // For TYPE_VIEW_ACCESSIBILITY_FOCUSED and TYPE_VIEW_FOCUSED, a toggle happens only
                // when popupShowing says open but the real popup is closed, which brings the flag
                // back in line.
                if (accessibilityEvent.getEventType() == 32768 || accessibilityEvent.getEventType() == 8) {
                    if (popupShowing && !dropdown.isPopupShowing()) {
                        shouldToggle = true;
                    }
                }
                // A TYPE_VIEW_CLICKED event always toggles, and then it stamps the same 300 ms
                // window a touch would.
                if (accessibilityEvent.getEventType() == 1 || shouldToggle) {
                    toggleDropdown();
                    dropdownClickPending = true;
                    lastTouchTime = System.currentTimeMillis();
                }
            }
        }
    }

    @Override
    public final void onEditTextAttached() {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        TimeInterpolator timeInterpolator = this.fadeInterpolator;
        ofFloat.setInterpolator(timeInterpolator);
        ofFloat.setDuration(this.fadeInDuration);
        ofFloat.addUpdateListener(animation -> endIconView.setAlpha((float) animation.getAnimatedValue()));
        fadeInAnimator = ofFloat;
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat2.setInterpolator(timeInterpolator);
        ofFloat2.setDuration(this.fadeOutDuration);
        ofFloat2.addUpdateListener(animation -> endIconView.setAlpha((float) animation.getAnimatedValue()));
        fadeOutAnimator = ofFloat2;
        // Only the fade-out animator gets this extra listener, with code 3 and this delegate.
        ofFloat2.addListener(new SwitchingAnimatorListener(3, this));
        // The other methods dereference this manager without a null check, so this method has to
        // run first.
        Object systemService = context.getSystemService("accessibility");
        accessibilityManager = (AccessibilityManager) systemService;
    }

    @Override
    public final void onDetach() {
        AutoCompleteTextView autoCompleteTextView = dropdown;
        if (autoCompleteTextView != null) {
            autoCompleteTextView.setOnTouchListener(null);
            autoCompleteTextView.setOnDismissListener(null);
        }
    }

    public final void setPopupShowing(boolean showing) {
        // Repeated calls with the same value do nothing. A real change cancels the fade-in and
        // starts the fade-out whichever way the flag moved.
        if (popupShowing != showing) {
            popupShowing = showing;
            fadeInAnimator.cancel();
            fadeOutAnimator.start();
        }
    }

    /** Redraws the end icon so its drawable state follows the popup and focus flags. */
    public final void refreshState() {
        endIconView.refreshDrawableState();
    }

    public final void toggleDropdown() {
        if (dropdown == null) {
            return;
        }
        // Same 300 ms check as the touch listener, so a toggle reached through a path that did not
        // set the stamp is not swallowed.
        long time =  System.currentTimeMillis()- lastTouchTime;
        if (time < 0 || time > 300) {
            dropdownClickPending = false;
        }
        if (dropdownClickPending) {
            dropdownClickPending = false;
            return;
        }
        // The flag is flipped first, and then the list is shown or dismissed to match the new
        // value.
        setPopupShowing(true ^ popupShowing);
        if (popupShowing) {
            // Focus is requested before showDropDown so the list opens for the field that has
            // focus.
            dropdown.requestFocus();
            dropdown.showDropDown();
        } else {
            dropdown.dismissDropDown();
        }
    }
}
