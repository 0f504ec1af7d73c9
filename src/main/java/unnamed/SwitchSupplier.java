/*
 * A single Function0 class whose invoke returns a constant or a new object chosen by kind, with
 * named shared instances for kinds 0 to 12. Kinds 0 and 4 return the same ordered list of audio
 * device classes, kind 1 a random int, and kind 5 a new Camera1Enumerator. Kinds 7 to 12 return
 * serializer descriptors or an instance. Any other kind, including the 13 set by the
 * DescriptorOwner constructor, builds a descriptor named kotlin.Unit on each call.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

import livekit.org.webrtc.Camera1Enumerator;
import kotlin.jvm.functions.Function0;

public final class SwitchSupplier extends AbstractLambda implements Function0 {
    public static final SwitchSupplier AUDIO_DEVICE_TYPES = new SwitchSupplier(0, 0);
    public static final SwitchSupplier RANDOM_ID = new SwitchSupplier(0, 1);
    public static final SwitchSupplier EMPTY_LIST = new SwitchSupplier(0, 2);
    public static final SwitchSupplier EMPTY_VALUE = new SwitchSupplier(0, 3);
    public static final SwitchSupplier PREFERRED_AUDIO_DEVICE_TYPES = new SwitchSupplier(0, 4);
    public static final SwitchSupplier CAMERA1_ENUMERATOR = new SwitchSupplier(0, 5);
    public static final SwitchSupplier NO_VALUE = new SwitchSupplier(0, 6);
    public static final SwitchSupplier PRIMITIVE_DESCRIPTOR = new SwitchSupplier(0, 7);
    public static final SwitchSupplier NULL_DESCRIPTOR = new SwitchSupplier(0, 8);
    public static final SwitchSupplier LITERAL_DESCRIPTOR = new SwitchSupplier(0, 9);
    public static final SwitchSupplier OBJECT_DESCRIPTOR = new SwitchSupplier(0, 10);
    public static final SwitchSupplier ARRAY_DESCRIPTOR = new SwitchSupplier(0, 11);
    public static final SwitchSupplier NULL_ELEMENT = new SwitchSupplier(0, 12);
    public final int kind;

    /**
     * Always produces kind 13 with arity 0, which reaches the kotlin.Unit branch at the end of
     * invoke.
     */
    public SwitchSupplier(DescriptorOwner owner) {
        super(0);
        this.kind = 13;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ListBuilders.listOf(new Class[]{BluetoothHeadsetDevice.class, WiredHeadsetDevice.class, EarpieceDevice.class, SpeakerphoneDevice.class});
            case 1:
                RandomBase companion = RandomBase.implementation;
                // For a nextInt(bound) result from 0 to bound - 1, the sum ranges from 65,536 up
                // to 2,147,483,647, which is Integer.MAX_VALUE.
                return companion.getImpl().nextInt(2147418112) + 0x10000;
            case 2:
                // Kinds 2 and 3 create a new object on every call instead of sharing one.
                return new ReturnEmptyList();
            case 3:
                return new EmptyValue();
            case 4:
                return ListBuilders.listOf(new Class[]{BluetoothHeadsetDevice.class, WiredHeadsetDevice.class, EarpieceDevice.class, SpeakerphoneDevice.class});
            case 5:
                return new Camera1Enumerator(true);
            case 6:
                return null;
            case 7:
                return PrimitiveElementSerializer.descriptor;
            case 8:
                return NullElementSerializer.descriptor;
            case 9:
                return LiteralElementSerializer.descriptor;
            case 10:
                return ObjectElementSerializer.descriptor;
            case 11:
                return ArrayElementSerializer.descriptor;
            case 12:
                return NullElementSerializer.instance;
        }
        // Builds the descriptor for kotlin.Unit.
        DescriptorKind descriptorKind = DescriptorKind.OBJECT;
        SerialDescriptor[] typeParams = new SerialDescriptor[0];
        PolymorphicDescriptor descriptor = null;
        // The blank check and the CLASS check both pass for this fixed name and OBJECT kind, so
        // the builder path is the one that runs.
        if (!StringUtils.isBlank("kotlin.Unit")) {
            if (descriptorKind != DescriptorKind.CLASS) {
                DescriptorBuilder builder = new DescriptorBuilder("kotlin.Unit");
                // The element count comes from the builder's elementNames, and the type parameter
                // list is built from an empty array.
                descriptor = new PolymorphicDescriptor("kotlin.Unit", descriptorKind, builder.elementNames.size(), ByteArrays.toList(typeParams), builder);
            } else {
                KeyParameterParser.throwIllegal("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
            }
        } else {
            KeyParameterParser.throwIllegal("Blank serial names are prohibited");
        }
        return descriptor;
    }

    /**
     * arity is passed to AbstractLambda; kind alone selects what invoke returns.
     */
    public SwitchSupplier(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }
}
