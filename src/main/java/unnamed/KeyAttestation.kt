package unnamed

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.BaseActivity
import org.json.JSONArray
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest

// Android key attestation: generates an attested EC key and sends its certificate chain to the server.
object KeyAttestation {
    /**
     * The keys below are stored in the "AppSession" preferences and decide whether a new
     * attestation is requested.
     */
    private const val K_OK = "ATTEST_OK"
    private const val K_AT = "ATTEST_AT"
    private const val K_FP = "ATTEST_TOKEN_FP"
    private const val ALIAS = "resalaty_attest"
    private const val DAY = 86_400_000L
    // Set while an attestation request is pending.
    @Volatile private var inFlight = false

    @JvmStatic
    fun clearInFlight() { inFlight = false }

    // Recreates the key under ALIAS with the given challenge and returns the certificate chain
    // as a JSON array of Base64 DER certificates.
    @JvmStatic
    fun buildAttestationChain(challenge: ByteArray): String? {
        val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        // Deleting the old key first makes the returned chain attest the challenge just passed in,
        // not one from an earlier key.
        if (ks.containsAlias(ALIAS)) ks.deleteEntry(ALIAS)
        KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore").apply {
            initialize(KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_SIGN)
                .setDigests(KeyProperties.DIGEST_SHA256).setAttestationChallenge(challenge).build())
            generateKeyPair()
        }
        // A missing chain throws IllegalStateException rather than returning null.
        val chain = ks.getCertificateChain(ALIAS) ?: error("no chain")
        // NO_WRAP keeps each certificate on one line, so no line breaks go into the JSON strings.
        val array = JSONArray(); chain.forEach { array.put(Base64.encodeToString(it.encoded, Base64.NO_WRAP)) }
        return array.toString()
    }

    // Requests a new attestation when the token fingerprint changed or the backoff
    // (1 day, 7 days after a success) has elapsed.
    @JvmStatic
    fun requestAttestation(activity: BaseActivity, base: String) {
        // Once set, this is reset only through clearInFlight.
        if (inFlight) return                        // a previous request is in flight
        val token = SecureTokenStore.getToken() ?: return
        val p = activity.applicationContext.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        // Fingerprint: first 16 hex characters of SHA-256(token).
        val fp = MessageDigest.getInstance("SHA-256").digest(token.toByteArray())
            .joinToString("") { "%02x".format(it) }.take(16)
        // Example: DAY is 86,400,000 ms, so after a success the wait is 604,800,000 ms.
        val backoff = if (p.getBoolean(K_OK, false)) 7 * DAY else DAY
        // A changed fingerprint requests at once, whatever the time. With no stored time, K_AT
        // reads 0 and the backoff has always elapsed.
        if (p.getString(K_FP, null) == fp &&
            System.currentTimeMillis() - p.getLong(K_AT, 0L) < backoff) return
        // Set before the call, so a second call made meanwhile returns early.
        inFlight = true
        ApiClient.getApiService().attestChallenge(deviceId = base)
            .enqueue(AttestCallback(p, fp, base))
    }
}
