/*
 * Keeps a per-user list of saved messages in SharedPreferences as Gson JSON, stored under a key
 * built from the current role and user id, and mirrors it against the server. saveMessage and
 * uploadFile first append a "pending" entry with a negative local id, then enqueue a server call.
 * The session key and that local id are handed to the callback. Server records are mapped by
 * toMessage to ids below -SERVER_BASE, and updateMessage writes them back into the same list. The
 * volatile quota fields are filled by updateUsage and read by uploadFile before it uploads.
 */
package com.welvilin.resalaty

import android.content.Context

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.ChatMessageData
import unnamed.NoOpCallback

/**
 * مستودع «الرسائل المحفوظة».
 * مخزَّن محلياً لكل مستخدم على حدة (حسب الدور + رقم المستخدم)، ويُستخدم كمرآة محلية
 * حتى تصل الاستجابة من الخادم. كل رسالة محفوظة يمكن أن تُصنَّف بسمة (درس/واجب/فكرة).
 */
object SavedMessageStore {

    const val ID = -777
    const val NAME = "الرسائل المحفوظة"
    const val TYPE = "saved"

    private const val PREFS = "SavedMessages"
    /**
     * Server record id n is stored locally as -(n + SERVER_BASE), so 5 becomes -100005;
     * deleteMessage reverses this as -id - SERVER_BASE.
     */
    const val SERVER_BASE = 100000

    private const val INTRO = "ℹ️ هذه محادثة «الرسائل المحفوظة»: مكانٌ خاصّ بك تحفظ فيه الرسائل المهمّة أو تكتب ملاحظاتك.\n\n" +
            "• محفوظة في حسابك على الخادم — لا تضيع بتغيير الجهاز أو مسح التطبيق، ولا يراها غيرك.\n" +
            "• الصور والملفات تُحفظ معها، فحذف الرسالة الأصلية لا يُضيّعها.\n" +
            "• صنّفها بوسم (دروس، واجبات، أفكار) وتصفّحها بالحبّات أعلى المحادثة.\n\n" +
            "لحفظ رسالة: اضغط عليها ثم «حفظ في الرسائل المحفوظة»، أو أعد توجيهها إلى هنا."

    /** سمة → اسم معروض. */
    private val TAGS = listOf("lessons" to "📚 دروس", "hw" to "📝 واجبات", "ideas" to "💡 أفكار")

    @JvmStatic fun getTags(): List<Pair<String, String>> = TAGS

    /**
     * Returns null for a null tag or any key not in TAGS, and toMessage then adds no label.
     */
    fun findTagLabel(tag: String?): String? = TAGS.firstOrNull { it.first == tag }?.second

    // حصّة المستخدم على الخادم (-1 = الاستخدام غير معروف) — لفحص المساحة قبل الرفع.
    @JvmStatic @Volatile var usedBytes: Long = -1L
    /**
     * Only updateUsage changes this, and only with a positive limit, so 0 here means no quota is
     * known yet.
     */
    @JvmStatic @Volatile var limitBytes: Long = 0L
        private set
    /**
     * Records whose user the quota belongs to, so uploadFile ignores figures left over from
     * another account.
     */
    @JvmStatic @Volatile var usageUid: Int = 0
        private set
    // آخر رسالة خطأ للمستخدم من محاولة حفظ.
    @JvmStatic @Volatile var lastError: String? = null

    /** خطأ مستخدم لآخر استدعاء حفظ فاشل (يُمسح عند القراءة). */
    fun consumeLastError(): String? { val e = lastError; lastError = null; return e }

    /** حجم بالميغابايت بخانة عشرية واحدة، دون «.0» الزائدة. */
    fun formatMb(bytes: Long): String =
        String.format(Locale.ENGLISH, "%.1f", bytes / 1048576.0).removeSuffix(".0")

    /** رسالة للمستخدم حين لا يتّسع ملف بحجم [fileSize] في الحصّة. */
    @JvmStatic fun buildQuotaMessage(used: Long, limit: Long, fileSize: Long): String {
        // Checked first: a file larger than the whole limit gets this message even when storage is
        // empty.
        if (fileSize > limit) {
            return "هذا الملف أكبر من مساحة رسائلك المحفوظة كلّها (${formatMb(limit)} ميغا)"
        }
        // 9L * limit / 10L uses integer division; with a 100 MB limit and 95 MB used this branch
        // is chosen, and formatMb shows 1572864 bytes as "1.5".
        if (used >= 9L * limit / 10L) {
            return "امتلأت رسائلك المحفوظة (${formatMb(used)} من ${formatMb(limit)} ميغا) — احذف بعضها لتحفظ الجديد"
        }
        return "لا يتّسع هذا الملف في رسائلك المحفوظة (مستخدَمٌ ${formatMb(used)} من ${formatMb(limit)} ميغا) — احذف بعضها لتحفظ الجديد"
    }

    /**
     * Returns false only for a duplicate, and true once the pending entry has been written
     * locally.
     */
    fun saveMessage(context: Context, message: ChatMessageData, senderDisplayName: String, onComplete: (() -> Unit)?): Boolean {
        val messages = loadMessages(context).toMutableList()

        // لا تُحفظ الرسالة نفسها مرتين.
        if (message.id > 0 && messages.any { it.replyToId == message.id && it.senderRole == "saved" }) return false

        // معرّف محلي سالب مؤقت للمرآة المحلية حتى يردّ الخادم.
        val localId = -(messages.size + 2000 + (System.currentTimeMillis() % 90000).toInt())
        // The stored name uses the display name with a prefix, falling back to the message's own
        // sender name; the server call below gets the raw display name.
        val origin = if (senderDisplayName.isNotBlank()) "من: $senderDisplayName" else message.senderName ?: ""
        messages.add(
            newMessage(
                id = localId, senderId = 0, senderName = origin,
                body = message.body, attachmentPath = message.attachmentPath, attachmentType = message.attachmentType,
                createdAt = currentTimestamp(), senderRole = TYPE,
                replyToId = if (message.id > 0) message.id else null, status = "pending"
            )
        )
        // The pending entry is written before any network call, so it shows even if the request
        // never completes.
        saveMessages(context, messages)

        // Messages with no positive id cannot be referenced on the server, so they are kept only
        // locally and onComplete runs at once.
        if (message.id <= 0) {
            onComplete?.invoke()
            return true
        }

        val appContext = context.applicationContext
        // The key is taken now; updateMessage drops results whose key no longer matches the
        // current session.
        val sess = buildSessionKey(appContext)
        val api = ApiClient.apiService
        api.saveMessage(
            userId = getUserId(appContext),
            role = getUserRole(appContext),
            messageId = message.id,
            origin = senderDisplayName,
            body = message.body ?: "",
            attachmentPath = message.attachmentPath ?: "",
            attachmentType = message.attachmentType ?: ""
        ).enqueue(SessionCallback(localId, onComplete, appContext, sess))
        // The callback receives localId and is the only place the pending entry can be tied to the
        // server reply.
        return true
    }

    /**
     * يرفع ملفاً إلى الرسائل المحفوظة: يُنشئ مرآة محلية مؤقتة ثم يرفع الملف للخادم.
     * إن كانت الحصّة معروفة للمستخدم الحالي ولا يتّسع الملف يُرفض دون رفع.
     */
    fun uploadFile(activity: Context /* MessagesActivity */, file: File, caption: String, kind: String, rh: (Boolean) -> Unit) {
        // The quota is enforced only when the limit, the usage and its owner are all known; after
        // deleteMessage sets usedBytes to -1 the check is skipped.
        if (limitBytes > 0 && usedBytes >= 0 && usageUid == getUserId(activity)) {
            // For example, with a 50 MB limit, 45 MB used and a 6 MB file, 51 > 50 rejects the
            // upload.
            if (file.length() + usedBytes > limitBytes) {
                lastError = buildQuotaMessage(usedBytes, limitBytes, file.length())
                // A rejected upload writes no local entry and sends no request; callers can read
                // the reason via consumeLastError.
                rh(false)
                return
            }
        }
        val messages = loadMessages(activity).toMutableList()
        // The temporary id falls between -(size + 2000) and -(size + 91999), which stays above
        // -SERVER_BASE while fewer than 8001 messages are stored.
        val localId = -(messages.size + 2000 + (System.currentTimeMillis() % 90000).toInt())
        messages.add(
            newMessage(
                id = localId, senderId = 0, senderName = "",
                body = caption, attachmentPath = file.absolutePath, attachmentType = kind,
                createdAt = currentTimestamp(), senderRole = TYPE, status = "pending"
            )
        )
        saveMessages(activity, messages)

        val appContext = activity.applicationContext
        val sess = buildSessionKey(appContext)
        // Unknown kinds are sent as a generic binary type.
        val mime = when (kind) {
            "pdf" -> "application/pdf"; "audio" -> "audio/*"; "image" -> "image/*"; "video" -> "video/*"; else -> "application/octet-stream"
        }
        // toMediaType throws IllegalArgumentException on a malformed string; the part is then
        // built with a null media type instead of failing.
        val mediaType = try {
            mime.toMediaType()
        } catch (e: IllegalArgumentException) {
            null
        }
        val filePart = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(mediaType))
        // Each text field is sent as a form part next to the file part named "file".
        ApiClient.apiService.saveUpload(
            action = "save_upload".toRequestBody(MultipartBody.FORM),
            userId = getUserId(appContext).toString().toRequestBody(MultipartBody.FORM),
            role = getUserRole(appContext).toRequestBody(MultipartBody.FORM),
            body = caption.toRequestBody(MultipartBody.FORM),
            file = filePart
        ).enqueue(FileUploadCallback(appContext, sess, rh, file, localId))
    }

    /** يحذف رسالة محفوظة محلياً، ومن الخادم إن كانت مثبَّتة فيه. */
    @JvmStatic fun deleteMessage(id: Int, context: Context) {
        // Removing an id that is not present leaves the list unchanged but still rewrites it.
        val messages = loadMessages(context).filter { it.id != id }
        saveMessages(context, messages)
        // الاستخدام لم يعد معروفاً حتى تصل حصّة جديدة من الخادم.
        usedBytes = -1L
        // Only ids mapped from server records are deleted remotely; pending local entries are only
        // removed from the device.
        if (id <= -SERVER_BASE) {
            val appContext = context.applicationContext
            val api = ApiClient.apiService
            api.deleteSaved(
                userId = getUserId(appContext),
                role = getUserRole(appContext),
                id = -id - SERVER_BASE
            ).enqueue(NoOpCallback())
        }
    }

    /** يحوّل سجلّ الخادم إلى ChatMessageData. */
    @JvmStatic fun toMessage(item: MessageRecord): ChatMessageData {
        val tagLabel = findTagLabel(item.tag)
        // A blank or null origin adds nothing, rather than a bare prefix.
        val origin = item.origin?.takeIf { it.isNotBlank() }?.let { "من: $it" } ?: ""
        // Empty parts are dropped, so an origin X with the "hw" tag gives "من: X · 📝 واجبات", and
        // a record with neither gives an empty name.
        val senderName = listOf(origin, tagLabel.orEmpty()).filter { it.isNotBlank() }.joinToString(" · ")

        // A null kind counts as saved; only "note" keeps its own role. sourceMsgId becomes
        // replyToId, which saveMessage's duplicate check reads.
        return newMessage(
            id = -(item.id + SERVER_BASE),
            senderId = 0,
            senderName = senderName,
            body = item.body,
            attachmentPath = item.attachmentPath,
            attachmentType = item.attachmentType,
            createdAt = item.createdAt ?: currentTimestamp(),
            senderRole = if (item.kind != "note") TYPE else "note",
            status = "sent",
            replyToId = item.sourceMsgId,
            savedTag = item.tag
        )
    }

    /**
     * يُحدّث رسالة محفوظة واحدة بسجلّها من الخادم؛ record=null ⇒ حُذفت.
     * يُتجاهَل إن تغيّرت الجلسة منذ بدء الطلب.
     */
    @JvmStatic fun updateMessage(context: Context, id: Int, record: MessageRecord?, sess: String) {
        // A reply that arrives after the user has switched accounts would otherwise be written
        // into the other user's list.
        if (buildSessionKey(context) != sess) return
        val msgs = loadMessages(context).toMutableList()
        val idx = msgs.indexOfFirst { it.id == id }
        if (record == null) {
            if (idx >= 0) msgs.removeAt(idx)
        } else {
            val m = toMessage(record)
            // A record whose id is not found is appended, so an entry can appear even if it was
            // removed locally in the meantime.
            if (idx >= 0) msgs[idx] = m else msgs.add(m)
        }
        // distinctBy keeps the first entry for each id, so duplicates left by earlier writes are
        // dropped.
        saveMessages(context, msgs.distinctBy { it.id })
    }

    /**
     * Uses the "system" role, which loadMessages filters out when it reads stored lists.
     */
    @JvmStatic fun createIntroMessage(): ChatMessageData = newMessage(
        id = -1, senderId = 0, senderName = NAME, body = INTRO,
        attachmentPath = null, attachmentType = null, createdAt = currentTimestamp(),
        senderRole = "system", status = "sent"
    )

    /** ChatMessageData is Java (no named arguments from Kotlin): the fields saved messages set, the rest empty. */
    private fun newMessage(
        id: Int, senderId: Int, senderName: String?, body: String?, attachmentPath: String?, attachmentType: String?,
        createdAt: String, senderRole: String, status: String, replyToId: Int? = null, savedTag: String? = null
    ): ChatMessageData = ChatMessageData(
        id, senderId, senderName, body, attachmentPath, attachmentType, createdAt, senderRole,
        null, status, replyToId, null, null, null, savedTag, null, null, null, 0, 0
    )

    // مفتاح التخزين للمستخدم الحالي (الدور + الرقم).
    @JvmStatic fun buildSessionKey(context: Context): String = "r${getUserRole(context)}_u${getUserId(context)}"

    /** يحمّل رسائل المستخدم الحالي دون رسالة التعريف المخزَّنة. */
    @JvmStatic fun loadMessages(context: Context): List<ChatMessageData> {
        // MODE_PRIVATE keeps the file to this app; every user's list is a separate key in one
        // file.
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val sess = buildSessionKey(context)
        val json = prefs.getString(sess, null)
        val stored: List<ChatMessageData> = if (json != null) {
            try {
                // Corrupt JSON, or a null result from Gson, yields an empty list instead of an
                // exception.
                Gson().fromJson<List<ChatMessageData>>(json, object : TypeToken<List<ChatMessageData>>() {}.type)
                    ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        } else emptyList()

        val messages = mutableListOf<ChatMessageData>()
        for (m in stored) {
            if (m.senderRole != "system") messages.add(m)
        }

        // An existing key with no real messages shows the intro without writing it, so the stored
        // empty list stays as it is.
        if (json != null) {
            // مخزن موجود: تُعرض رسالة التعريف فقط إن كان فارغاً.
            return if (messages.isEmpty()) listOf(createIntroMessage()) else messages
        }
        // أول استخدام على هذا الحساب: احفظ رسالة التعريف.
        saveMessages(context, listOf(createIntroMessage()))
        // This path runs once per account: after the write the key exists, and later calls take
        // the branch above.
        return listOf(createIntroMessage())
    }

    @JvmStatic fun saveMessages(context: Context, list: List<ChatMessageData>) {
        // The whole list replaces the previous value, and apply() writes it in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putString(buildSessionKey(context), Gson().toJson(list)).apply()
    }

    /**
     * A fresh formatter on each call, since SimpleDateFormat is not thread-safe; the English
     * locale keeps the digits ASCII, and the time is in the device's default time zone.
     */
    fun currentTimestamp(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date())

    // تُحدَّث الحصّة فقط عند وجود حدّ صالح.
    @JvmStatic fun updateUsage(context: Context, usage: Usage?) {
        // A missing usage or a non-positive limit leaves the previous quota in place.
        if (usage != null && usage.limit > 0) {
            usedBytes = usage.used
            limitBytes = usage.limit
            usageUid = getUserId(context)
        }
    }

    /**
     * Returns 0 when no user is stored; buildSessionKey then yields a key ending in "_u0".
     */
    @JvmStatic fun getUserId(context: Context): Int =
        context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0)

    /**
     * The role defaults to "student", so a missing role and a real student role share one storage
     * key.
     */
    fun getUserRole(context: Context): String =
        context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("USER_ROLE", "student") ?: "student"

    /**
     * Gson needs the default values to fill fields that are missing from the JSON.
     */
    data class ItemResp(
        val status: String? = null, val message: String? = null,
        val item: MessageRecord? = null, val existed: Boolean = false,
        val quota: Boolean = false,
        val usage: Usage? = null
    )
    data class ListResp(val status: String? = null, val data: List<MessageRecord>? = null, val usage: Usage? = null)
    /**
     * A zero limit is ignored by updateUsage.
     */
    data class Usage(val used: Long = 0, val limit: Long = 0)

    /**
     * The SerializedName annotations map the server's snake_case keys; the others match their JSON
     * names exactly.
     */
    data class MessageRecord(
        val id: Int = 0,
        val kind: String? = null,
        val body: String? = null,
        @SerializedName("attachment_path") val attachmentPath: String? = null,
        @SerializedName("attachment_type") val attachmentType: String? = null,
        val origin: String? = null,
        @SerializedName("source_msg_id") val sourceMsgId: Int? = null,
        val tag: String? = null,
        @SerializedName("created_at") val createdAt: String? = null,
        @SerializedName("media_url") val mediaUrl: String? = null
    )
}
