package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One Parcelable.Creator shared by several parcelable classes, chosen by kind: 1 ActivityResult,
 * 14 DrmSchemeData, 17 SavedState2, 25 FreeformFrame, 28 MdtaMetadataEntry. Each reads the fields
 * in the order its class's writeToParcel writes them; the media classes (14, 25, 28) read
 * themselves in their Parcel constructors, reached by name so this creator does not depend on them.
 */
public final class ActivityResultCreator implements Parcelable.Creator {
    private final int kind;

    public ActivityResultCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 1: {
                int resultCode = parcel.readInt();
                Intent data = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
                return new ActivityResult(resultCode, data);
            }
            case 17: {
                SavedState2 state = new SavedState2();
                state.anchorPosition = parcel.readInt();
                state.anchorOffset = parcel.readInt();
                return state;
            }
            default:
                try {
                    return mediaClass().getConstructor(Parcel.class).newInstance(parcel);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
        }
    }

    private Class<?> mediaClass() throws ClassNotFoundException {
        switch (kind) {
            case 14:
                return Class.forName("unnamed.DrmSchemeData");
            case 25:
                return Class.forName("unnamed.FreeformFrame");
            case 28:
                return Class.forName("unnamed.MdtaMetadataEntry");
            default:
                throw new IllegalStateException("unknown parcelable kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 1:
                return new ActivityResult[size];
            case 17:
                return new SavedState2[size];
            default:
                try {
                    return (Object[]) java.lang.reflect.Array.newInstance(mediaClass(), size);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
        }
    }
}
