/*
 * Small private helpers for a messaging screen: theme color lookup, dp-to-pixel conversion,
 * rounded clipping of a view, stripping a quoted-reply header from text, classifying an
 * attachment, and extracting a display file name. They share no state.
 */
package com.example.studntapp

import android.content.Context
import android.graphics.Outline
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import java.net.URLDecoder
import unnamed.ChatMessageData

/* ------------------------ Helpers البسيطة ------------------------ */
private fun Context.themePrimary(): Int {
    // With resolveRefs set to true, references are followed, so tv.data holds the final color.
    val tv = TypedValue(); theme.resolveAttribute(
        com.google.android.material.R.attr.colorPrimary, tv, true
    ); return tv.data
}
/**
 * Truncates toward zero, e.g. density 2.75 and 10 dp give 27.
 */
private fun Context.dp(v: Float): Int = (resources.displayMetrics.density * v).toInt()
private fun View.roundClip(radiusDp: Float) {
    val r = resources.displayMetrics.density * radiusDp
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(v: View, outline: Outline) {
            // The size is read at each outline query, so the clip follows resizes, but the radius
            // is fixed when roundClip runs.
            outline.setRoundRect(0, 0, v.width, v.height, r)
        }
    }
    clipToOutline = true
}
private fun stripReplyPrefix(text: String?): String {
    if (text == null) return ""
    // Only a header at the very start, ended by the closing marker and a newline, is removed, and
    // text without one is returned unchanged.
    val re = Regex("^\\u275D[^\\u275E]*\\u275E\\s*\\n")
    return re.replaceFirst(text, "")
}
private fun mediaKind(msg: ChatMessageData): String {
    val t = msg.attachmentType?.lowercase()?.trim()
    val path = (msg.attachmentPath ?: "").lowercase()
    val p = path.substringBefore('?')
    // A declared type takes priority over the extension, e.g. "CLIP.MP4?x=1" with no type yields
    // "video".
    return when {
        t == "audio" -> "audio"
        t == "video" -> "video"
        t == "image" -> "image"
        t == "pdf"   -> "pdf"
        p.endsWith(".mp4") || p.endsWith(".3gp") || p.endsWith(".mkv") ||
                p.endsWith(".mov") || p.endsWith(".webm")|| p.endsWith(".avi") -> "video"
        p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") ||
                p.endsWith(".webp") || p.endsWith(".gif") || p.endsWith(".bmp") || p.endsWith(".heic") -> "image"
        p.endsWith(".pdf") -> "pdf"
        p.endsWith(".m4a") || p.endsWith(".mp3") || p.endsWith(".wav") ||
                p.endsWith(".oga") || p.endsWith(".ogg") || p.endsWith(".aac") ||
                p.endsWith(".opus")|| p.endsWith(".weba") -> "audio"
        else -> "file"
    }
}
private fun fileNameOf(path: String): String {
    // "a/My%20Doc.pdf?t=1" becomes "My Doc.pdf".
    val clean = path.substringBefore('?').substringAfterLast('/').substringAfterLast('\\')
    val decoded = try { URLDecoder.decode(clean, "UTF-8") } catch (_: Exception) { clean }
    return decoded.ifBlank { "ملف.pdf" }
}
