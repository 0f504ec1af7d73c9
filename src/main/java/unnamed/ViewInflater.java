/*
 * Builds views for layout inflation. The create methods return the app's own widget classes,
 * taking the button and checkbox styles from theme attributes. createView loads any other view
 * class by reflection and calls its (Context, AttributeSet) constructor. Constructors are kept in
 * a static cache keyed by short name, and the arguments are read from mConstructorArgs as they
 * stand at call time.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welvilin.resalaty.R;

import java.lang.reflect.Constructor;

public class ViewInflater
{

    public PlainTextView createTextView(Context context1, AttributeSet attributeset)
    {
        return new PlainTextView(context1, attributeset);
    }

    public AppThemeHelper createButton(Context context1, AttributeSet attributeset)
    {
        return new AppThemeHelper(context1, attributeset, R.attr.buttonStyle);
    }

    public StyledCheckBox createCheckBox(Context context1, AttributeSet attributeset)
    {
        return new StyledCheckBox(context1, attributeset, R.attr.checkboxStyle);
    }

    public ImageWidget createImageView(Context context1, AttributeSet attributeset)
    {
        return new ImageWidget(context1, attributeset);
    }

    public SpinnerWidget createSpinner(Context context1, AttributeSet attributeset)
    {
        return new SpinnerWidget(context1, attributeset);
    }

    /**
     * s is the class name and s1 an optional package prefix joined as s1 + s, so "android.widget."
     * and "TextView" load android.widget.TextView. Any failure, including a class that is not a
     * View, returns null.
     */
    public final View createView(Context context1, String s, String s1)
    {
        ConstructorCache cache = CONSTRUCTOR_CACHE;
        Constructor constructor = (Constructor)cache.get(s);
        try
        {
            if(constructor == null)
            {
                constructor = Class.forName(s1 != null ? s1.concat(s) : s, false, context1.getClassLoader())
                        .asSubclass(View.class).getConstructor(CONSTRUCTOR_SIGNATURE);
                // The cache key is the bare name, so a constructor found under one prefix is
                // reused for later calls with any prefix.
                cache.put(s, constructor);
            }
            constructor.setAccessible(true);
            return (View)constructor.newInstance(mConstructorArgs);
        }
        catch(Exception exception)
        {
            return null;
        }
    }

    public static final Class CONSTRUCTOR_SIGNATURE[] = {
        Context.class, AttributeSet.class
    };
    public static final int ON_CLICK_ATTRS[] = {
        android.R.attr.onClick
    };
    public static final int ACCESSIBILITY_HEADING_ATTRS[] = {
        android.R.attr.accessibilityHeading
    };
    public static final int ACCESSIBILITY_PANE_TITLE_ATTRS[] = {
        android.R.attr.accessibilityPaneTitle
    };
    public static final int SCREEN_READER_FOCUSABLE_ATTRS[] = {
        android.R.attr.screenReaderFocusable
    };
    public static final String PREFIXES[] = {
        "android.widget.", "android.view.", "android.webkit."
    };
    public static final ConstructorCache CONSTRUCTOR_CACHE = new ConstructorCache(0);
    public final Object mConstructorArgs[] = new Object[2];
}
