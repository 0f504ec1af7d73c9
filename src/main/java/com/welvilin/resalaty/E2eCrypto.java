/*
 * Encrypts data for another device with P-256 elliptic-curve keys. Each device keeps one key pair
 * in the "E2eKeys" preferences: the device id and public key as plain strings, and the PKCS#8
 * private key encrypted with an AES-GCM key held in the Android keystore. encryptForRecipient
 * loads or creates that pair and runs two ECDH agreements against the recipient's public key, one
 * with a fresh ephemeral key and one with the device key. It derives an AES key with HKDF bound to
 * both device ids and returns the AES-GCM result as a Base64 JSON envelope. Crypto errors are
 * rethrown unchanged, checked ones included.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;
import unnamed.FormatterFunction;
import unnamed.HashUtils;

public final class E2eCrypto {
    private static final String WRAP = "resalaty_e2e_wrap";
    /**
     * Holds the device id, public key, wrapped private key, registered flag and per-peer version
     * strings.
     */
    public static final String PREFS = "E2eKeys";
    public static final E2eCrypto INSTANCE = new E2eCrypto();
    /**
     * One shared generator supplies ephemeral key pairs, device id bytes, salts and nonces.
     */
    private static final SecureRandom rnd = new SecureRandom();

    private E2eCrypto() {
    }

    public static final PublicKey parsePublicKey(String data) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            // Flag 2 is NO_WRAP. The text must be Base64 of an X.509 SubjectPublicKeyInfo EC key;
            // anything else throws from decode or generatePublic.
            byte[] byteArray = Base64.decode(data, 2);
            X509EncodedKeySpec pKeyObject = new X509EncodedKeySpec(byteArray);
            return keyFactory.generatePublic(pKeyObject);

        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // HKDF-SHA256: extract with the salt, then expand with the info to a 32-byte key
    public static final byte[] hkdfDerive(E2eCrypto self, byte[] ikm, byte[] salt, byte[] info) {
        try {

            Mac mac = Mac.getInstance("HmacSHA256");
            // Extract step: the salt is the HMAC key and the input keying material is the message,
            // giving prk. SecretKeySpec rejects an empty salt; encryptForRecipient passes 16
            // random bytes.
            SecretKeySpec key = new SecretKeySpec(salt, "HmacSHA256");
            mac.init(key);
            Mac hm = mac;
            byte[] prk = hm.doFinal(ikm);

            Mac mac1 = Mac.getInstance("HmacSHA256");
            key = new SecretKeySpec(prk, "HmacSHA256");
            mac1.init(key);
            mac = mac1;

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] T = new byte[0];
            int i = 0;

            // Each HMAC-SHA256 block is 32 bytes, so the loop runs once. i becomes 1 and T(1) =
            // HMAC(prk, info || 0x01), and copyOf keeps exactly those 32 bytes.
            while(out.size() < 32) {
                ++i;
                mac.update(T);
                mac.update(info);
                // The block counter is written as a single byte.
                mac.update((byte)i);
                T = mac.doFinal();
                out.write(T);
            }

            return Arrays.copyOf(out.toByteArray(), 32);

        }catch (Throwable t){
            throw rethrow(t);
        }
    }

    public static final byte[] ecdhSecret(PrivateKey priv, PublicKey pub) {
        try {

            KeyAgreement ka = KeyAgreement.getInstance("ECDH");
            ka.init(priv);
            ka.doPhase(pub, true);

            // The result is the raw shared secret, 32 bytes for P-256. Both keys must be on the
            // same curve, or init or doPhase throws.
            byte[] r = ka.generateSecret();

            return r;

        } catch (Throwable t){
            throw rethrow(t);
        }

    }

    // AES key kept in the Android keystore, used to wrap the stored device private key
    public static SecretKey getOrCreateWrapKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {

        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load((KeyStore.LoadStoreParameter)null);
        // AndroidKeyStore keys take no password, hence the null.
        Key key = ks.getKey("resalaty_e2e_wrap", (char[])null);

        SecretKey r;
        // Reusing the existing key keeps previously wrapped data decryptable. A new key is
        // generated only when the alias holds no secret key.
        if (key instanceof SecretKey) {
            return (SecretKey)key;
        }

        KeyGenerator kg = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // Purpose 3 allows encryption and decryption. GCM, no padding and 256 bits match the
        // cipher used by encryptWithKeystore and decryptWithKeystore.
        KeyGenParameterSpec sp = (new KeyGenParameterSpec.Builder("resalaty_e2e_wrap", 3))
                .setBlockModes(new String[]{"GCM"}).setEncryptionPaddings(new String[]{"NoPadding"}).setKeySize(256).build();
        kg.init(sp);
        r = kg.generateKey();
        return r;
    }

    // Output layout: IV followed by the ciphertext
    public static byte[] encryptWithKeystore(byte[] data) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        SecretKey wrapKey = getOrCreateWrapKey();
        // Mode 1 is ENCRYPT_MODE. No IV is passed because the keystore generates a random one,
        // read back with getIV.
        cipher.init(1, wrapKey);

        byte[] iv = cipher.getIV();

        byte[] enc = cipher.doFinal(data);

        // The GCM tag sits at the end of enc, so the IV prefix is the only framing
        // decryptWithKeystore has to undo.
        return ArraysKt.plus(iv, enc);
    }

    // Input layout: 12-byte IV followed by the ciphertext
    public static byte[] decryptWithKeystore(byte[] data) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        SecretKey wrapKey = getOrCreateWrapKey();
        // The tag length is 128 bits. An input shorter than 12 bytes cannot supply an IV and fails
        // here.
        GCMParameterSpec spec = new GCMParameterSpec(128, ArraysKt.copyOfRange(data, 0, 12));
        cipher.init(2, wrapKey, spec);

        // doFinal verifies the GCM tag, so altered bytes or a replaced keystore key throw instead
        // of returning data.
        byte[] dec = cipher.doFinal(data, 12, data.length - 12);

        return dec;
    }

    /**
     * Synchronized so that concurrent first calls cannot each generate and store a different key
     * pair.
     */
    public final synchronized KeyBundle getOrCreateDeviceKeys(Context ctx) {
        try {

            SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String dev = sp.getString("dev", (String)null);
            String pub = sp.getString("pub", (String)null);
            String wrappedPriv = sp.getString("priv", (String)null);

            // Stored keys are used only when all three entries exist; a partial set falls through
            // to generation.
            if (dev != null && pub != null && wrappedPriv != null) {

                try {
                    KeyFactory keyFactory = KeyFactory.getInstance("EC");
                    byte[] wrapped = Base64.decode(wrappedPriv, 2);
                    byte[] pkcs8 = decryptWithKeystore(wrapped);
                    PKCS8EncodedKeySpec pKeyObject = new PKCS8EncodedKeySpec(pkcs8);

                    PrivateKey pKeyObject2 = keyFactory.generatePrivate(pKeyObject);

                    return new KeyBundle(dev, pub, pKeyObject2);

                } catch (Exception ignored) {
                    // stored key unusable: a new key pair is generated below
                }
            }

            // The new pair overwrites any stored entries, including unreadable ones, so the device
            // id and public key change.
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC");
            ECGenParameterSpec r = new ECGenParameterSpec("secp256r1");
            kpg.initialize(r, rnd);
            KeyPair kp = kpg.generateKeyPair();
            byte[] b = new byte[8];
            rnd.nextBytes(b);

            // The device id comes from 8 random bytes, each formatted by FormatterFunction and
            // joined with no separator or limit.
            String deviceId = ArraysKt.joinToString(b, "", "", "", -1, "...", new FormatterFunction(17));
            String pubB64 = Base64.encodeToString(kp.getPublic().getEncoded(), 2);
            SharedPreferences.Editor editor = sp.edit().putString("dev", deviceId).putString("pub", pubB64);
            byte[] raw = kp.getPrivate().getEncoded();

            byte[] wrapped = encryptWithKeystore(raw);
            // registered is set to false with the new keys. apply writes asynchronously while the
            // bundle is returned at once.
            editor.putString("priv", Base64.encodeToString(wrapped, 2)).putBoolean("registered", false).apply();

            PrivateKey privateKey = kp.getPrivate();
            return new KeyBundle(deviceId, pubB64, privateKey);

        }catch (Throwable t){
            throw rethrow(t);
        }
    }

    public static final byte[] buildAad(String senderDev, String recvDev) {
        // The result serves both as HKDF info and as GCM associated data in encryptForRecipient.
        String aad = HashUtils.concatFourStrings("rsl-e2e-v1|", senderDev, "|", recvDev);
        byte[] byteArray = aad.getBytes(Charsets.UTF_8);
        return byteArray;
    }

    public static final String getStoredVersion(Context ctx, String peerDevice) {
        SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The key is "ver_" plus the peer device id; a missing entry gives an empty string.
        String stored = sp.getString("ver_".concat(peerDevice), "");

        String version = stored;
        if (stored == null) {
            version = "";
        }

        return version;
    }

    public final String encryptForRecipient(Context ctx, String recvDeviceId, String recvPubB64, byte[] plaintext) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        // The sender's device keys are created on first use, so this call may write preferences.
        KeyBundle self = this.getOrCreateDeviceKeys(ctx);
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC");
        ECGenParameterSpec curveSpec = new ECGenParameterSpec("secp256r1");
        kpg.initialize(curveSpec, rnd);
        KeyPair eph = kpg.generateKeyPair();

        PublicKey recvPub = parsePublicKey(recvPubB64);
        // A fresh salt, ephemeral key and nonce per call make two encryptions of the same
        // plaintext differ.
        byte[] salt = new byte[16];
        rnd.nextBytes(salt);

        byte[] aad = buildAad(self.getDev(), recvDeviceId);
        PrivateKey ephPriv = eph.getPrivate();
        byte[] ephemeralSecret = ecdhSecret(ephPriv, recvPub);

        // the shared secret combines the ephemeral and the device key agreements
        byte[] deviceSecret = ecdhSecret(self.getPriv(), recvPub);
        // The input keying material is the ephemeral secret followed by the device secret, 64
        // bytes for P-256 keys.
        byte[] ikm = ArraysKt.plus(ephemeralSecret, deviceSecret);
        // Using the AAD as HKDF info ties the derived key to this sender and receiver pair.
        byte[] aesKey = hkdfDerive(this, ikm, salt, aad);

        byte[] nonce = new byte[12];
        rnd.nextBytes(nonce);

        Cipher ci = Cipher.getInstance("AES/GCM/NoPadding");
        SecretKey aesSecret = new SecretKeySpec(aesKey, "AES");
        GCMParameterSpec gcmSpec = new GCMParameterSpec(128, nonce);
        // Mode 1 encrypts with a 12-byte random nonce and a 128-bit tag.
        ci.init(1, aesSecret, gcmSpec);
        ci.updateAAD(aad);

        byte[] ct = ci.doFinal(plaintext);
        // Fields: v is version 1, e is the ephemeral public key in X.509 form, s is the salt, n is
        // the nonce and c is the ciphertext with its tag. Each field is Base64 NO_WRAP, and the
        // whole JSON text is Base64-encoded again.
        JSONObject json = (new JSONObject()).put("v", 1).put("e", Base64.encodeToString(eph.getPublic().getEncoded(), 2))
            .put("s", Base64.encodeToString(salt, 2)).put("n", Base64.encodeToString(nonce, 2))
            .put("c", Base64.encodeToString(ct, 2));
        String jsonStr = json.toString();
        byte[] inputBytes = jsonStr.getBytes(Charsets.UTF_8);

        String result = Base64.encodeToString(inputBytes, 2);

        return result;
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the original throwable propagates. The
        // RuntimeException return type lets callers write throw rethrow(t) to end a branch.
        throw (T) thrown;
    }

    /**
     * Holds the device id, the Base64 X.509 public key and the unwrapped private key from
     * getOrCreateDeviceKeys.
     */
    public static final class KeyBundle {
        private final String dev;
        private final String pub;
        private final PrivateKey priv;

        public KeyBundle(String dev, String pub, PrivateKey priv) {
            this.dev = dev;
            this.pub = pub;
            this.priv = priv;
        }

        public final String getDev() {
            return this.dev;
        }

        public final PrivateKey getPriv() {
            return this.priv;
        }

        public final String getPub() {
            return this.pub;
        }
    }
}
