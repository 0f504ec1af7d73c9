package unnamed

import android.content.SharedPreferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer to attest_submit: records whether it succeeded, when, and the token fingerprint (fp)
 * that KeyAttestation's backoff reads; every end clears the in-flight flag.
 */
class AttestResultCallback(
    private val prefs: SharedPreferences,
    private val fp: String
) : Callback<AttestSubmitResponse> {

    override fun onResponse(call: Call<AttestSubmitResponse>, response: Response<AttestSubmitResponse>) {
        prefs.edit().putBoolean("ATTEST_OK", response.body()?.status == "success")
            .putLong("ATTEST_AT", System.currentTimeMillis())
            .putString("ATTEST_TOKEN_FP", fp).apply()
        KeyAttestation.clearInFlight()
    }

    override fun onFailure(call: Call<AttestSubmitResponse>, t: Throwable) {
        KeyAttestation.clearInFlight()
    }
}
