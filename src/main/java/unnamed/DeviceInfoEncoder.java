/*
 * Writes an AndroidClientInfo to a TypedValueWriter as twelve named fields, one addObject call
 * each, in the order the descriptors are declared. The shared INSTANCE keeps no state of its own,
 * so one object serves every call.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.AndroidClientInfo;
import java.io.IOException;

/**
 * Writes the Android client info of a log request: SDK version, device and build names, locale,
 * country, MCC/MNC and the application build.
 */
public final class DeviceInfoEncoder implements Encoder2 {
    public static final DeviceInfoEncoder INSTANCE = new DeviceInfoEncoder();
    /**
     * Each descriptor pairs a getter below with the field name it is written under, so changing a
     * name changes the encoded output.
     */
    public static final FieldDescriptor SDK_VERSION_KEY = FieldDescriptor.of("sdkVersion");
    public static final FieldDescriptor MODEL_KEY = FieldDescriptor.of("model");
    public static final FieldDescriptor HARDWARE_KEY = FieldDescriptor.of("hardware");
    public static final FieldDescriptor DEVICE_KEY = FieldDescriptor.of("device");
    public static final FieldDescriptor PRODUCT_KEY = FieldDescriptor.of("product");
    public static final FieldDescriptor OS_BUILD_KEY = FieldDescriptor.of("osBuild");
    public static final FieldDescriptor MANUFACTURER_KEY = FieldDescriptor.of("manufacturer");
    public static final FieldDescriptor FINGERPRINT_KEY = FieldDescriptor.of("fingerprint");
    public static final FieldDescriptor LOCALE_KEY = FieldDescriptor.of("locale");
    public static final FieldDescriptor COUNTRY_KEY = FieldDescriptor.of("country");
    public static final FieldDescriptor MCC_MNC_KEY = FieldDescriptor.of("mccMnc");
    public static final FieldDescriptor APPLICATION_BUILD_KEY = FieldDescriptor.of("applicationBuild");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        AndroidClientInfo info = (AndroidClientInfo) obj;
        TypedValueWriter writer = (TypedValueWriter) obj2;
        // Each getter's value goes to addObject exactly as returned, with no null check here, so a
        // missing field is handed on as null and the writer decides how to treat it.
        writer.addObject(SDK_VERSION_KEY, info.getSdkVersion());
        writer.addObject(MODEL_KEY, info.getModel());
        writer.addObject(HARDWARE_KEY, info.getHardware());
        writer.addObject(DEVICE_KEY, info.getDevice());
        writer.addObject(PRODUCT_KEY, info.getProduct());
        writer.addObject(OS_BUILD_KEY, info.getOsBuild());
        writer.addObject(MANUFACTURER_KEY, info.getManufacturer());
        writer.addObject(FINGERPRINT_KEY, info.getFingerprint());
        writer.addObject(LOCALE_KEY, info.getLocale());
        writer.addObject(COUNTRY_KEY, info.getCountry());
        writer.addObject(MCC_MNC_KEY, info.getMccMnc());
        writer.addObject(APPLICATION_BUILD_KEY, info.getApplicationBuild());
    }
}
