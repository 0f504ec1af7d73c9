/*
 * Holds an activity's result code and an optional Intent, and writes them to a Parcel as the code,
 * then a 0/1 presence flag, then the Intent only when present. Anything reading the parcel must
 * consume the fields in that order.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new ActivityResultCreator(1);
    public final Intent data;
    public final int resultCode;

    public ActivityResult(int intResultCode, Intent data) {
                this.resultCode = intResultCode;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ActivityResult{resultCode=");
        // Known codes print by name and others as numbers: -1 gives "RESULT_OK", 0 gives
        // "RESULT_CANCELED", 5 gives "5".
        builder.append(this.resultCode != Activity.RESULT_OK ? this.resultCode != Activity.RESULT_CANCELED ? String.valueOf(this.resultCode) : "RESULT_CANCELED" : "RESULT_OK");
        builder.append(", data=");
        return builder.append(data).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(resultCode);
        // The flag tells a reader whether Intent data follows.
        dest.writeInt(data == null ? 0 : 1);
        if (data != null) {
            data.writeToParcel(dest, flags);
        }
    }
}
