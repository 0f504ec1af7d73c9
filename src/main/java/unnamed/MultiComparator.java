/*
 * Compares items in one of three ways, picked by mode. Mode 0 orders by the position of their
 * classes in a list, and mode 1 by the position of a feature tag in a list. Any other mode orders
 * buttons in a MaterialButtonToggleGroup by checked state, pressed state and child index. The data
 * field holds that list or group, so its type must match the mode.
 */
package unnamed;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MultiComparator implements Comparator {
	
	public final Object data;

	public final int mode;

	@Override
	public final int compare(Object lhs, Object rhs) {
		int val = this.mode;
		switch(val) {
			case 0: {
				AudioDeviceType arg_y = (AudioDeviceType) lhs;
				AudioDeviceType arg_y_two = (AudioDeviceType) rhs;
				// Nulls sort first, and two items of the same class compare equal without scanning
				// the list.
				if(arg_y == null && arg_y_two == null) {
					return 0;
				}
				if(arg_y == null) {
					return -1;
				}
				if(arg_y_two == null) {
					return 1;
				}
				Class lhs_class = arg_y.getClass();
				Class rhs_class = arg_y_two.getClass();
				if(lhs_class.equals(rhs_class)) {
					return 0;
				}
				// whichever class appears first in the list orders first
				Iterator val_two = ((List) this.data).iterator();
				Object lambda_null_x;
				while(true) {
					if(!val_two.hasNext()) {
						lambda_null_x = null;
						break;
					}
					lambda_null_x = val_two.next();
					Class lambda_null_class = (Class) lambda_null_x;
					if(Intrinsics.areEqual(lambda_null_class, lhs_class) || Intrinsics.areEqual(lambda_null_class, rhs_class)) {
						break;
					}
				}
				// If neither class is in the list, the scan ends with null and the result is 1.
				if(Intrinsics.areEqual((Class) lambda_null_x, lhs_class)) {
					return -1;
				}
				return 1;
			}
			case 1: {
				FeatureRecord feature_record = (FeatureRecord) lhs;
				FeatureRecord feature_record_two = (FeatureRecord) rhs;
				List wrapped_list = (List) this.data;
				// A tag missing from the list gets index -1, so it sorts before every listed tag.
				// With the list [x, y], tags y and x give 1 against 0, and the result is 1.
				int list_x = wrapped_list.indexOf(feature_record.featureTag);
				int list_y = wrapped_list.indexOf(feature_record_two.featureTag);
				if(list_x < list_y) {
					return -1;
				}
				if(list_x == list_y) {
					return 0;
				}
				return 1;
			}
			default: {
				MaterialButton first_button = (MaterialButton) lhs;
				MaterialButton second_button = (MaterialButton) rhs;
				ViewGroup toggle_group = (MaterialButtonToggleGroup) this.data;
				// Boolean false orders before true. Unchecked buttons come first, then unpressed
				// before pressed, and child index breaks any remaining tie.
				int result = Boolean.valueOf(first_button.isChecked()).compareTo(Boolean.valueOf(second_button.isChecked()));
				if(result == 0) {
					result = Boolean.valueOf(first_button.isPressed()).compareTo(Boolean.valueOf(second_button.isPressed()));
					if(result == 0) {
						Integer i_result_val = Integer.valueOf(toggle_group.indexOfChild(first_button));
						Integer i_result_val_two = Integer.valueOf(toggle_group.indexOfChild(second_button));
						result = i_result_val.compareTo(i_result_val_two);
					}
				}
				return result;
			}
		}
	}
	
	public MultiComparator(int initMode, Object mode_data) {
		this.mode = initMode;
		this.data = mode_data;
	}
	
	public MultiComparator(List data) {
		// This constructor always selects the class-order mode and rejects a null list through
		// getClass.
		int specRef7_f = 0;
		this.mode = specRef7_f;
		data.getClass();
		List data_two = data;
		this.data = data_two;
	}
	
}
