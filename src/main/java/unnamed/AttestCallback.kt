package unnamed

import android.content.SharedPreferences
import android.util.Base64
import com.welvilin.resalaty.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer to attest_challenge: builds the attested key with the challenge off the main thread and
 * sends its chain (or the local error) with attest_submit. A success stores the fingerprint and
 * time that KeyAttestation's backoff reads; every end clears the in-flight flag.
 */
class AttestCallback(
    private val prefs: SharedPreferences,
    private val fp: String,
    private val base: String
) : Callback<AttestChallengeResponse> {

    override fun onResponse(call: Call<AttestChallengeResponse>, response: Response<AttestChallengeResponse>) {
        val challenge = response.body()?.challenge
        if (challenge.isNullOrEmpty()) { KeyAttestation.clearInFlight(); return }
        Thread {
            var chain = ""
            var error = ""
            try {
                chain = KeyAttestation.buildAttestationChain(Base64.decode(challenge, Base64.DEFAULT)) ?: ""
            } catch (e: Exception) {
                // Same form as the other attestation errors: "ClassName: message", at most 120 chars.
                error = "${e.javaClass.simpleName}: ${e.message.orEmpty()}".take(120)
            }
            try {
                ApiClient.getApiService().attestSubmit(deviceId = base, chain = chain, error = error)
                    .enqueue(object : Callback<AttestSubmitResponse> {
                        override fun onResponse(c: Call<AttestSubmitResponse>, r: Response<AttestSubmitResponse>) {
                            prefs.edit().putBoolean("ATTEST_OK", r.body()?.status == "success")
                                .putLong("ATTEST_AT", System.currentTimeMillis())
                                .putString("ATTEST_TOKEN_FP", fp).apply()
                            KeyAttestation.clearInFlight()
                        }

                        override fun onFailure(c: Call<AttestSubmitResponse>, t: Throwable) {
                            KeyAttestation.clearInFlight()
                        }
                    })
            } catch (e: Exception) {
                KeyAttestation.clearInFlight()
            }
        }.start()
    }

    override fun onFailure(call: Call<AttestChallengeResponse>, t: Throwable) {
        KeyAttestation.clearInFlight()
    }
}
