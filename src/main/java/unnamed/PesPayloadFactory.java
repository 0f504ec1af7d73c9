package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;

import com.bumptech.glide.load.model.ByteArrayLoader;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.nio.ByteBuffer;

import kotlin.coroutines.CoroutineContext;
import androidx.media3.common.util.Assertions;
import com.google.android.material.resources.MaterialResources;

/**
 * Small shared objects told apart by kind. As a coroutine-context key: KEY marks the dispatcher
 * entry a merged context keeps outermost, HOLDER_KEY the entry that carries its own thread
 * context. As Glide's byte-array converter it wraps bytes in a ByteBuffer. getSignatures reads a
 * package's signing certificates (subclasses may read them another way). BODY_CONVERTER passes a
 * request body through unchanged, and create() reads a calendar day's style.
 */
public class PesPayloadFactory implements CoroutineContext.Key, ByteArrayLoader.Converter {
    public static final PesPayloadFactory KEY = new PesPayloadFactory(0);
    public static final PesPayloadFactory HOLDER_KEY = new PesPayloadFactory(1);
    public static final BodyConverter BODY_CONVERTER = value -> value;

    public final int kind;

    public PesPayloadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object convert(byte[] model) {
        return ByteBuffer.wrap(model);
    }

    @Override
    public Class getDataClass() {
        return ByteBuffer.class;
    }

    /**
     * The package's signatures: from API 28 its current signing certificates (the signing
     * history's latest, or every signer for a multi-signer APK); throws NameNotFoundException when
     * the package is not installed.
     */
    public Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            if (info.signingInfo == null) {
                return null;
            }
            return info.signingInfo.hasMultipleSigners()
                    ? info.signingInfo.getApkContentsSigners()
                    : info.signingInfo.getSigningCertificateHistory();
        }
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    /**
     * Reads the calendar item style resource: its insets, fill, text and stroke colours, stroke
     * width and shape. A resource id of 0 is rejected.
     */
    public static StyledFeedOption create(int styleResId, Context context) {
        Assertions.checkArgument(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");
        // attrSet22: insetLeft, insetTop, insetRight, insetBottom, itemFillColor,
        // itemShapeAppearance, itemShapeAppearanceOverlay, itemStrokeColor, itemStrokeWidth,
        // itemTextColor.
        TypedArray a = context.obtainStyledAttributes(styleResId, AttrIds.attrSet22);
        Rect insets = new Rect(
                a.getDimensionPixelOffset(0, 0),
                a.getDimensionPixelOffset(1, 0),
                a.getDimensionPixelOffset(2, 0),
                a.getDimensionPixelOffset(3, 0));
        ColorStateList backgroundColor = MaterialResources.getColorStateList(context, a, 4);
        ColorStateList textColor = MaterialResources.getColorStateList(context, a, 9);
        ColorStateList strokeColor = MaterialResources.getColorStateList(context, a, 7);
        int strokeWidth = a.getDimensionPixelSize(8, 0);
        int shapeResId = a.getResourceId(5, 0);
        int shapeOverlayResId = a.getResourceId(6, 0);
        ShapeAppearanceModel itemShape = ShapeAppearanceModel.builder(context, shapeResId, shapeOverlayResId).build();
        a.recycle();
        return new StyledFeedOption(backgroundColor, textColor, strokeColor, strokeWidth, itemShape, insets);
    }
}
