/*
 * Registers AEAD key managers, a primitive wrapper, and per-key-type serializers and parsers into
 * global registries when the class is initialized. The static block first runs a chain of checks,
 * one for each factory number used later. It then calls registerKeyManagers and turns any
 * GeneralSecurityException into an ExceptionInInitializerError, so a failed setup leaves the class
 * unusable for the rest of the process. registerKeyManagers always registers CtrHmacAeadKeyType
 * and GcmAeadKeyType before the FipsMode check and adds the other types only outside restricted
 * mode. The GCM-SIV type is further gated on whether a cipher provider offers it.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * Holds no instance state; all work happens in the static initializer and the static
 * registerKeyManagers.
 */
public abstract class AeadKeyManagerRegistry {

    static {
        // Each stage puts one PrimitiveFactory in a one-element array and loads it into a fresh
        // map keyed by its primitiveClass, taking the duplicate-factory branch if that class is
        // already present. The next stage runs only inside the success branch, so the stages go
        // strictly in the order 1, 4, 5, 3, 9, 10, 7, 11, the same factory numbers
        // registerKeyManagers uses.
        PrimitiveFactory[] aeadKeyManagers = {new PrimitiveFactory(1, AeadCipher.class)};
        HashMap hashMap = new HashMap<>();
        PrimitiveFactory aeadKeyManager = aeadKeyManagers[0];
        if (!hashMap.containsKey(aeadKeyManager.primitiveClass)) {
            hashMap.put(aeadKeyManager.primitiveClass, aeadKeyManager);
            Collections.unmodifiableMap(hashMap);
            PrimitiveFactory[] aeadKeyManagers2 = {new PrimitiveFactory(4, AeadCipher.class)};
            HashMap hashMap2 = new HashMap<>();
            PrimitiveFactory aeadKeyManager2 = aeadKeyManagers2[0];
            if (!hashMap2.containsKey(aeadKeyManager2.primitiveClass)) {
                hashMap2.put(aeadKeyManager2.primitiveClass, aeadKeyManager2);
                Collections.unmodifiableMap(hashMap2);
                PrimitiveFactory[] aeadKeyManagers3 = {new PrimitiveFactory(5, AeadCipher.class)};
                HashMap hashMap3 = new HashMap<>();
                PrimitiveFactory aeadKeyManager3 = aeadKeyManagers3[0];
                if (!hashMap3.containsKey(aeadKeyManager3.primitiveClass)) {
                    hashMap3.put(aeadKeyManager3.primitiveClass, aeadKeyManager3);
                    Collections.unmodifiableMap(hashMap3);
                    PrimitiveFactory[] aeadKeyManagers4 = {new PrimitiveFactory(3, AeadCipher.class)};
                    HashMap hashMap4 = new HashMap<>();
                    PrimitiveFactory aeadKeyManager4 = aeadKeyManagers4[0];
                    if (!hashMap4.containsKey(aeadKeyManager4.primitiveClass)) {
                        hashMap4.put(aeadKeyManager4.primitiveClass, aeadKeyManager4);
                        Collections.unmodifiableMap(hashMap4);
                        PrimitiveFactory[] aeadKeyManagers5 = {new PrimitiveFactory(9, AeadCipher.class)};
                        HashMap hashMap5 = new HashMap<>();
                        PrimitiveFactory aeadKeyManager5 = aeadKeyManagers5[0];
                        if (!hashMap5.containsKey(aeadKeyManager5.primitiveClass)) {
                            hashMap5.put(aeadKeyManager5.primitiveClass, aeadKeyManager5);
                            Collections.unmodifiableMap(hashMap5);
                            PrimitiveFactory[] aeadKeyManagers6 = {new PrimitiveFactory(10, AeadCipher.class)};
                            HashMap hashMap6 = new HashMap<>();
                            PrimitiveFactory aeadKeyManager6 = aeadKeyManagers6[0];
                            if (!hashMap6.containsKey(aeadKeyManager6.primitiveClass)) {
                                hashMap6.put(aeadKeyManager6.primitiveClass, aeadKeyManager6);
                                Collections.unmodifiableMap(hashMap6);
                                PrimitiveFactory[] aeadKeyManagers7 = {new PrimitiveFactory(7, AeadCipher.class)};
                                HashMap hashMap7 = new HashMap<>();
                                PrimitiveFactory aeadKeyManager7 = aeadKeyManagers7[0];
                                if (!hashMap7.containsKey(aeadKeyManager7.primitiveClass)) {
                                    hashMap7.put(aeadKeyManager7.primitiveClass, aeadKeyManager7);
                                    Collections.unmodifiableMap(hashMap7);
                                    PrimitiveFactory[] aeadKeyManagers8 = {new PrimitiveFactory(11, AeadCipher.class)};
                                    HashMap hashMap8 = new HashMap<>();
                                    PrimitiveFactory aeadKeyManager8 = aeadKeyManagers8[0];
                                    if (!hashMap8.containsKey(aeadKeyManager8.primitiveClass)) {
                                        hashMap8.put(aeadKeyManager8.primitiveClass, aeadKeyManager8);
                                        Collections.unmodifiableMap(hashMap8);
                                        int i = RegistryConfigMessage.CONFIG_NAME_FIELD_NUMBER;
                                        try {
                                            // Reached only after all eight stages pass; the JVM
                                            // runs a static initializer once, on whichever thread
                                            // first touches the class.
                                            registerKeyManagers();
                                        } catch (GeneralSecurityException e) {
                                            // Wrapping lets the checked exception leave a static
                                            // initializer; the JVM then marks the class as failed,
                                            // and later uses throw NoClassDefFoundError instead of
                                            // retrying.
                                            throw new ExceptionInInitializerError(e);
                                        }
                                    } else {
                                        ErrorHelpers.throwIllegalArgument(aeadKeyManager8.primitiveClass.getCanonicalName(), "KeyTypeManager constructed with duplicate factories for primitive ");
                                    }
                                } else {
                                    ErrorHelpers.throwIllegalArgument(aeadKeyManager7.primitiveClass.getCanonicalName(), "KeyTypeManager constructed with duplicate factories for primitive ");
                                }
                            } else {
                                ErrorHelpers.throwIllegalArgument(aeadKeyManager6.primitiveClass.getCanonicalName(), "KeyTypeManager constructed with duplicate factories for primitive ");
                            }
                        } else {
                            ErrorHelpers.throwIllegalArgument(aeadKeyManager5.primitiveClass.getCanonicalName(), "KeyTypeManager constructed with duplicate factories for primitive ");
                        }
                    } else {
                        ErrorHelpers.throwIllegalArgument(aeadKeyManager4.primitiveClass.getCanonicalName(), "KeyTypeManager constructed with duplicate factories for primitive ");
                    }
                } else {
                    ErrorHelpers.throwIllegalArgument(aeadKeyManager3.primitiveClass.getCanonicalName(), "KeyTypeManager constructed with duplicate factories for primitive ");
                }
            } else {
                ErrorHelpers.throwIllegalArgument(aeadKeyManager2.primitiveClass.getCanonicalName(), "KeyTypeManager constructed with duplicate factories for primitive ");
            }
        } else {
            // Each else branch belongs to one stage and passes ErrorHelpers.throwIllegalArgument
            // the primitive's canonical name and the message prefix; the chain does not continue
            // past it.
            ErrorHelpers.throwIllegalArgument(aeadKeyManager.primitiveClass.getCanonicalName(), "KeyTypeManager constructed with duplicate factories for primitive ");
        }
    }

    /**
     * Each registry call here can throw GeneralSecurityException, which leaves the method at once
     * and skips every registration after it; called from the static block, that becomes the
     * class-initialization failure.
     */
    public static void registerKeyManagers() throws GeneralSecurityException {
        // The wrapper goes in, and LegacyPrimitiveSetup.ensureInitialized runs, before the first
        // key manager is registered.
        KeyRegistry.registerPrimitiveWrapper(AeadPrimitiveWrapper.WRAPPER);
        LegacyPrimitiveSetup.ensureInitialized();
        Object defaultAdapter = KeyManagerAdapter.DEFAULT;
        // Each KeyManagerAdapter gets a key type class, one PrimitiveFactory for AeadCipher and a
        // separate int. The factory numbers match the static block's stages, while the trailing
        // ints follow their own sequence: 2, 4, 3, 5, 7, 8, 9, 10.
        KeyRegistry.registerKeyManager(new KeyManagerAdapter(CtrHmacAeadKeyType.class, new PrimitiveFactory[]{new PrimitiveFactory(1, AeadCipher.class)}, 2), true);
        // GcmAeadKeyType gets no serializer or parser registration in this method, unlike
        // CtrHmacAeadKeyType just below.
        KeyRegistry.registerKeyManager(new KeyManagerAdapter(GcmAeadKeyType.class, new PrimitiveFactory[]{new PrimitiveFactory(4, AeadCipher.class)}, 4), true);
        ParametersSerializer parametersSerializer = CtrHmacAeadSerialization.PARAMETERS_SERIALIZER;
        SerializationRegistry serializationRegistry = SerializationRegistry.GLOBAL;
        // A serialized key type registers four hooks (parameters serializer, parameters parser,
        // key serializer, key parser), so conversion works in both directions for it.
        serializationRegistry.registerParametersSerializer(CtrHmacAeadSerialization.PARAMETERS_SERIALIZER);
        serializationRegistry.registerParametersParser(CtrHmacAeadSerialization.PARAMETERS_PARSER);
        serializationRegistry.registerKeySerializer(CtrHmacAeadSerialization.KEY_SERIALIZER);
        serializationRegistry.registerKeyParser(CtrHmacAeadSerialization.KEY_PARSER);
        // In restricted mode only the two key types above are registered
        if (FipsMode.isRestricted()) {
            return;
        }
        // EaxAeadKeyType is the first type that needs non-restricted mode; its four hooks follow
        // right after it.
        KeyRegistry.registerKeyManager(new KeyManagerAdapter(EaxAeadKeyType.class, new PrimitiveFactory[]{new PrimitiveFactory(3, AeadCipher.class)}, 3), true);
        serializationRegistry.registerParametersSerializer(EaxAeadSerialization.PARAMETERS_SERIALIZER);
        serializationRegistry.registerParametersParser(EaxAeadSerialization.PARAMETERS_PARSER);
        serializationRegistry.registerKeySerializer(EaxAeadSerialization.KEY_SERIALIZER);
        serializationRegistry.registerKeyParser(EaxAeadSerialization.KEY_PARSER);
        // The GCM-SIV key type is only registered when a provider offers the cipher
        boolean gcmSivAvailable = true;
        try {
            // Only whether a provider exists matters; the Cipher instance is discarded. Without
            // AES/GCM-SIV this throws NoSuchAlgorithmException, which drops the key manager and
            // all four of its hooks together.
            Cipher.getInstance("AES/GCM-SIV/NoPadding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException unused) {
            gcmSivAvailable = false;
        }
        if (gcmSivAvailable) {
            KeyRegistry.registerKeyManager(new KeyManagerAdapter(GcmSivAeadKeyType.class, new PrimitiveFactory[]{new PrimitiveFactory(5, AeadCipher.class)}, 5), true);
            serializationRegistry.registerParametersSerializer(GcmSivAeadSerialization.PARAMETERS_SERIALIZER);
            serializationRegistry.registerParametersParser(GcmSivAeadSerialization.PARAMETERS_PARSER);
            serializationRegistry.registerKeySerializer(GcmSivAeadSerialization.KEY_SERIALIZER);
            serializationRegistry.registerKeyParser(GcmSivAeadSerialization.KEY_PARSER);
        }
        KeyRegistry.registerKeyManager(new KeyManagerAdapter(ChaChaAeadKeyType.class, new PrimitiveFactory[]{new PrimitiveFactory(7, AeadCipher.class)}, 7), true);
        ParametersSerializer chaChaParametersSerializer = ChaChaAeadSerialization.PARAMETERS_SERIALIZER;
        // Reads SerializationRegistry.GLOBAL again, the same static field that
        // serializationRegistry came from.
        SerializationRegistry sameRegistry = SerializationRegistry.GLOBAL;
        sameRegistry.registerParametersSerializer(ChaChaAeadSerialization.PARAMETERS_SERIALIZER);
        sameRegistry.registerParametersParser(ChaChaAeadSerialization.PARAMETERS_PARSER);
        sameRegistry.registerKeySerializer(ChaChaAeadSerialization.KEY_SERIALIZER);
        sameRegistry.registerKeyParser(ChaChaAeadSerialization.KEY_PARSER);
        // KmsAeadKeyType and VersionedParams2 register only a key manager with no serializer or
        // parser, while VersionedKeyValue below gets all four hooks.
        KeyRegistry.registerKeyManager(new KeyManagerAdapter(KmsAeadKeyType.class, new PrimitiveFactory[]{new PrimitiveFactory(9, AeadCipher.class)}, 8), true);
        KeyRegistry.registerKeyManager(new KeyManagerAdapter(VersionedParams2.class, new PrimitiveFactory[]{new PrimitiveFactory(10, AeadCipher.class)}, 9), true);
        KeyRegistry.registerKeyManager(new KeyManagerAdapter(VersionedKeyValue.class, new PrimitiveFactory[]{new PrimitiveFactory(11, AeadCipher.class)}, 10), true);
        sameRegistry.registerParametersSerializer(VersionedKeyValueSerialization.PARAMETERS_SERIALIZER);
        sameRegistry.registerParametersParser(VersionedKeyValueSerialization.PARAMETERS_PARSER);
        sameRegistry.registerKeySerializer(VersionedKeyValueSerialization.KEY_SERIALIZER);
        sameRegistry.registerKeyParser(VersionedKeyValueSerialization.KEY_PARSER);
    }
}
