/*
 * Lets a signed-in student ask for a new profile photo, which is reviewed before it replaces the
 * current one. On first creation it fetches the status of the student's request, and the result
 * goes to AvatarStatusCallback; each of the four launchers sends its result to an AvatarCallback,
 * and the public methods and companion bridges offer them the next steps. The path runs from the
 * source dialog to the gallery picker or camera, then MediaEditorActivity in avatar mode, then a
 * centre square crop, downscale and JPEG upload. A cancel, a failed capture or an unreadable image
 * finishes the screen.
 */
package com.welvilin.resalaty

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File
import kotlin.math.min
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import androidx.activity.result.ActivityResultCallback
import unnamed.AvatarCallback
import unnamed.AvatarReqResponse
import unnamed.BaseCompatActivity

/**
 * طلب تغيير الصورة الشخصية للطالب: اختيار المصدر (المعرض / الكاميرا) → المحرر
 * → قص مربع وضغط → إرسال للمراجعة.
 */
class AvatarRequestActivity : BaseCompatActivity() {

    private var uid   = 0
    /** ملف الالتقاط المؤقت للكاميرا */
    private var cameraFile: File? = null

    // المعرض → المحرر → رفع
    @Suppress("UNCHECKED_CAST")
    private val pickGallery = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(), AvatarCallback(this, 0) as ActivityResultCallback<Uri?>)
    // الكاميرا → المحرر → رفع
    @Suppress("UNCHECKED_CAST")
    private val takePhoto = registerForActivityResult(
        ActivityResultContracts.TakePicture(), AvatarCallback(this, 1) as ActivityResultCallback<Boolean>)
    /**
     * Like the launchers above, this is registered during construction, since
     * registerForActivityResult must be called before the activity reaches STARTED.
     */
    @Suppress("UNCHECKED_CAST")
    private val askCamera = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), AvatarCallback(this, 2) as ActivityResultCallback<Boolean>)
    // نتيجة شاشة تحرير الصورة → رفع أو إنهاء
    @Suppress("UNCHECKED_CAST")
    private val editor = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), AvatarCallback(this, 3) as ActivityResultCallback<ActivityResult>)

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ActivityLocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Locale and the clear theme overlay are applied before super.onCreate, so they are in
        // effect when the base class sets up the window.
        ActivityLocaleHelper.applyBeforeCreate(this)
        theme.applyStyle(R.style.ThemeOverlay_Resalaty_Clear, true)
        super.onCreate(savedInstanceState)

        val sp  = getSharedPreferences("AppSession", MODE_PRIVATE)
        uid     = sp.getInt("USER_ID", 0)
        val role= sp.getString("USER_ROLE", "") ?: ""
        // Anyone without a positive USER_ID, or with a role other than student, leaves before any
        // network call.
        if (uid <= 0 || role != "student") { finish(); return }

        // حالة الطلب تُجلب عند الإنشاء الأول فقط
        if (savedInstanceState == null) {
            // Skipped when restoring from saved state, so a rotation does not send a second status
            // request.
            ApiClient.getApiService().avatarRequestStatus(userId = uid).enqueue(
                AvatarStatusCallback(this)
            )
        }
    }

    /** اختيار مصدر الصورة، مع سبب رفض الطلب السابق إن وُجد */
    fun showSourceDialog(request: AvatarReqResponse?) {
        // The prefix appears only for a rejected request with a non-blank reason; a null request,
        // another status or a blank reason gives no prefix.
        val rejection = if (request != null && request.status == "rejected" && !request.reason.isNullOrBlank())
            "لم تُقبل صورتك السابقة — السبب: " + request.reason + ".\n" else ""
        val message = rejection + "تراجعها شؤون الطلاب قبل أن تظهر، وتبقى صورتك الحالية حتى الموافقة."
        // إغلاق النافذة دون اختيار يُنهي الشاشة
        var picked = false
        // picked is set before onSourceSelected runs, so the dismiss listener finishes the screen
        // only when the dialog closes with no option chosen.
        UiDialogs.showSingleChoice(this, "تغيير صورتك الشخصية",
            listOf("من المعرض", "التقط صورة"),
            message = message,
            onSelect = { which -> picked = true; onSourceSelected(which) })
            .setOnDismissListener { if (!picked) finish() }
    }

    /** خيار الطالب بعد عرض حالة الطلب: 0 صورة جديدة، غير ذلك إلغاء الطلب */
    fun onPendingRequestChoice(which: Int) {
        if (which == 0) showSourceDialog(null)
        else ApiClient.getApiService().avatarRequestCancel(userId = uid)
            .enqueue(AvatarRequestCallback(this) as retrofit2.Callback<AvatarReqResponse>)
    }

    private fun onSourceSelected(which: Int) {
        when (which) {
            0 -> pickGallery.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly), null)
            else -> {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) launchCamera()
                else askCamera.launch(Manifest.permission.CAMERA, null)
            }
        }
    }


    fun launchCamera() {
        // A timestamped name in cacheDir gives each capture its own file, and cameraFile keeps it
        // so handleCameraResult can check it after the camera returns.
        val f = File(cacheDir, "avatar_cam_" + System.currentTimeMillis() + ".jpg")
        cameraFile = f
        try {
            val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", f)
            takePhoto.launch(uri, null)
        } catch (e: Exception) { finish() }
    }

    /** التقاط ناجح → المحرر؛ غير ذلك إنهاء */
    fun handleCameraResult(ok: Boolean) {
        val f = cameraFile
        // A capture counts only when the camera reported success and the file holds data; length()
        // is 0 for a missing file, so that case also finishes.
        if (ok && f != null && f.length() > 0) openEditor(Uri.fromFile(f))
        else finish()
    }

    /** فتح محرر الصورة بوضع الصورة الشخصية */
    fun openEditor(source: Uri) {
        val i = Intent(this, MediaEditorActivity::class.java)
            .putStringArrayListExtra("URIS", arrayListOf(source.toString()))
            .putExtra("MODE", "avatar")
        editor.launch(i, null)
    }

    /** نتيجة المحرر: صورة معدّلة → قص وضغط ورفع؛ غير ذلك إنهاء */
    fun handleEditedResult(res: ActivityResult) {
        // The editor returns its output as the first entry of PICKED_URIS; a non-OK result code or
        // no entry ends the screen.
        val path = res.data?.getStringArrayListExtra("PICKED_URIS")?.firstOrNull()
        if (res.resultCode == RESULT_OK && path != null) {
            val u = Uri.parse(path)
            val decoded = try {
                contentResolver.openInputStream(u)?.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) { null }
            if (decoded == null) {
                AppToast.makeText(this, "تعذّر قراءة الصورة", Toast.LENGTH_SHORT).show(); finish()
            } else {
                // قص مربع من المنتصف، تصغير إلى 512، ضغط، ثم رفع
                val size = min(decoded.width, decoded.height)
                // Centre crop example: a 4000x3000 photo gives size 3000 and offsets (500, 0),
                // then is scaled to 512x512; a 400x300 image crops at (50, 0) to 300x300 and is
                // not enlarged.
                val squared = Bitmap.createBitmap(decoded, (decoded.width - size) / 2,
                    (decoded.height - size) / 2, size, size)
                val normalized = if (size > 512) Bitmap.createScaledBitmap(squared, 512, 512, true) else squared
                // The same file name is reused, so each upload overwrites the previous file; the
                // JPEG at quality 82 is fully written before the request body is built from it.
                val out = File(cacheDir, "avatar_send.jpg")
                out.outputStream().use { normalized.compress(Bitmap.CompressFormat.JPEG, 82, it) }
                AppToast.makeText(this, "جارٍ إرسال صورتك…", Toast.LENGTH_SHORT).show()
                val txt = "text/plain".toMediaType()
                ApiClient.getApiService().avatarRequestSubmit(
                    "avatar_request_submit".toRequestBody(txt),
                    uid.toString().toRequestBody(txt),
                    "student".toRequestBody(txt),
                    MultipartBody.Part.createFormData("photo", "avatar.jpg",
                        out.asRequestBody("image/jpeg".toMediaType()))
                ).enqueue(AvatarUploadCallback(
                    this
                ))
            }
        } else {
            finish() // إلغاء أو لا نتيجة
        }
    }

    /**
     * Static bridges that take the activity explicitly, so code outside it can reach the camera
     * and editor handlers; handleGalleryResult forwards to handleEditedResult.
     */
    companion object {
        /** guess: only this name is read; no request is pending. */
        const val NO_REQUEST = 0

        /** The camera's answer (AvatarCallback index 1). */
        @JvmStatic
        fun handleCameraResult(activity: AvatarRequestActivity, ok: Boolean) = activity.handleCameraResult(ok)

        /** The editor's answer (AvatarCallback's other index). */
        @JvmStatic
        fun handleGalleryResult(activity: AvatarRequestActivity, res: ActivityResult) = activity.handleEditedResult(res)
    }
}
