/*
 * Decrypts a fetched batch of pending end-to-end messages into stored entries for E2eChatActivity,
 * then acknowledges the whole batch. A message that cannot be decrypted is stored as a warning
 * entry. A message whose decrypted JSON cannot be read, or that has no thread, is dropped. Only
 * entries belonging to the open thread are shown, and done receives true only when something was
 * shown there.
 */
package com.welvilin.resalaty

import android.util.Base64
import org.json.JSONObject
import retrofit2.Call
import unnamed.ApiResponse
import unnamed.E2eFetchResponse
import unnamed.NoOpCallback
import retrofit2.Response
import retrofit2.Callback
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

// فكّ دفعة رسائل E2E المعلّقة: لكل رسالة نستخلص مفتاح الجلسة (ECDH مع المفتاح المؤقت ومع مفتاح المرسل fromPub، ثم HKDF)،
// نفكّ الحمولة، نُخزّنها محلياً، ثم نؤكّد الاستلام.

class E2eHistoryCallback(
    private val done: (Boolean) -> Unit,
    private val activity: E2eChatActivity,
) : Callback<E2eFetchResponse> {

    override fun onResponse(call: Call<E2eFetchResponse>, ws: Response<E2eFetchResponse>) {
        val items = ws.body()?.messages ?: emptyList()
        // An empty batch reports false and sends no acknowledgement.
        if (items.isEmpty()) { done(false); return }

        val acked = mutableListOf<Long>()
        var changed = false
        items.forEach { m ->
            acked.add(m.id)
            val plain: ByteArray? = try {
                if (m.fromPub.isNullOrBlank() || m.blob.isNullOrBlank()) null else {
                    val d = E2eCrypto.INSTANCE.getOrCreateDeviceKeys(activity)
                    val fromDev = m.fromDev.orEmpty()
                    // The AAD binds the sender's device and this device. It feeds both the key
                    // derivation and the GCM tag check, so a mismatch makes doFinal throw and the
                    // message falls to the placeholder entry.
                    val aad = E2eCrypto.buildAad(fromDev, d.dev)
                    val env = JSONObject(String(Base64.decode(m.blob, Base64.NO_WRAP), Charsets.UTF_8))
                    // The two ECDH secrets are concatenated with the ephemeral one first, and the
                    // same order is needed to derive the same key.
                    val shared = E2eCrypto.ecdhSecret(d.priv, E2eCrypto.parsePublicKey(env.getString("e"))) +
                        E2eCrypto.ecdhSecret(d.priv, E2eCrypto.parsePublicKey(m.fromPub))
                    val key = E2eCrypto.hkdfDerive(E2eCrypto.INSTANCE, shared, Base64.decode(env.getString("s"), Base64.NO_WRAP), aad)
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                    cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"),
                        GCMParameterSpec(128, Base64.decode(env.getString("n"), Base64.NO_WRAP)))
                    cipher.updateAAD(aad)
                    cipher.doFinal(Base64.decode(env.getString("c"), Base64.NO_WRAP))
                }
            } catch (e: Exception) { null }

            val thread = m.thread.orEmpty()
            val entry = if (plain == null) MessageState.Entry(UUID.randomUUID().toString(), false, m.fromName.orEmpty(), "text",
                "⚠ رسالةٌ لم تُفكّ (مفتاحٌ قديم أو تلاعب)", "", 0, System.currentTimeMillis())
            else try {
                // Missing plaintext fields take defaults: a random id, kind "text", and the
                // current time for ts.
                val o = JSONObject(String(plain, Charsets.UTF_8))
                MessageState.Entry(o.optString("id", UUID.randomUUID().toString()), false, m.fromName.orEmpty(),
                    o.optString("k", "text"), o.optString("b"), o.optString("a"),
                    o.optLong("d"), o.optLong("ts", System.currentTimeMillis()))
            } catch (e: Exception) { null }

            if (entry != null && thread.isNotEmpty()) {
                MessageState.store(activity, thread, entry)
                if (thread == activity.thread) { activity.runOnUiThread { activity.showMessage(entry) }; changed = true }
            }
        }

        // تأكيد استلام كل الرسائل، حتى ما لم يُفكّ منها.
        val me = activity.me
        ApiClient.apiService.pcE2eAck(e2eDevice = me.dev, ids = acked.joinToString(",")).enqueue(NoOpCallback<ApiResponse>())

        // The list is refreshed once after the loop, not once per message.
        if (changed) activity.runOnUiThread { activity.refreshList() }
        done(changed)
    }

    override fun onFailure(call: Call<E2eFetchResponse>, error: Throwable) { done(false) }
}
