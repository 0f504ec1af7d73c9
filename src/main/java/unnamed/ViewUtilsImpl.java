/*
 * Wraps View matrix, layout and visibility-flag calls with fallbacks. Each wrapped call is tried
 * only while its static flag is true, and a NoSuchMethodError turns that flag off for the rest of
 * the process. On SDK 28, setViewVisibility instead writes the View's mViewFlags field through
 * reflection, looking the field up once and caching it in AtomicHelper. The flags are static, so
 * all instances share them.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ViewUtilsImpl extends AtomicHelper {
    public static boolean canTransformGlobal = true;
    public static boolean canTransformLocal = true;
    public static boolean canSetLeftTopRightBottom = true;
    public static boolean canSetFlags = true;

    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (canTransformGlobal) {
            try {
                ViewMatrixApi.transformToGlobal(view, matrix);
            } catch (NoSuchMethodError noSuchMethodError) {
                // After the first failure, later calls skip the call without error and leave the
                // matrix unchanged.
                canTransformGlobal = false;
            }
        }
    }

    public void transformMatrixToLocal(ViewGroup group, Matrix matrix) {
        if (canTransformLocal) {
            try {
                ViewMatrixApi.transformToLocal(group, matrix);
            } catch (NoSuchMethodError noSuchMethodError) {
                canTransformLocal = false;
            }
        }
    }

    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (canSetLeftTopRightBottom) {
            try {
                ViewLayoutApi.setLeftTopRightBottom(view, left, top, right, bottom);
            } catch (NoSuchMethodError noSuchMethodError) {
                // After this failure, later calls leave the view's bounds unchanged.
                canSetLeftTopRightBottom = false;
            }
        }
    }

    public void setViewVisibility(View view, int flags) {
        if (Build.VERSION.SDK_INT == 28) {
            // The lookup runs only once: the fetched flag becomes true even when the field is
            // missing, so later SDK 28 calls then skip the write.
            if (!AtomicHelper.viewFlagsFieldFetched) {
                try {
                    AtomicHelper.viewFlagsField = View.class.getDeclaredField("mViewFlags");
                    AtomicHelper.viewFlagsField.setAccessible(true);
                } catch (NoSuchFieldException noSuchFieldException) {
                    Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
                }
                AtomicHelper.viewFlagsFieldFetched = true;
            }
            Field field = AtomicHelper.viewFlagsField;
            if (field != null) {
                try {
                    int oldFlags = field.getInt(view);
                    // Clears the bits in mask 12 and ORs in the new flags; for example, old flags
                    // 0x4 with new flags 0x8 give 0x8.
                    int newFlags = (~ 12 & oldFlags) | flags;
                    AtomicHelper.viewFlagsField.setInt(view, newFlags);
                } catch (IllegalAccessException illegalAccessException) { }
            }
        } else if (canSetFlags) {
            try {
                // Every SDK other than 28 takes this path, and only while canSetFlags is still
                // true.
                TransitionVisibilityHelper.setTransitionVisibility(view, flags);
            } catch (NoSuchMethodError noSuchMethodError) {
                canSetFlags = false;
            }
        }
    }
}
