/*
 * Reads text aloud with an Android TextToSpeech engine, in a chosen or auto-detected language, and
 * reports speaking state through onStateChange and onFinished. The engine starts asynchronously,
 * so a speak call made before it is ready is kept in pendingText and replayed from the init
 * callback. speak splits the text into queued chunks and tags the last one with LAST_ID so the
 * progress listener can tell when the whole text is done.
 */
package com.example.studntapp.pdf

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale

/**
 * Text-to-speech for the PDF viewer.
 *
 * Supports Arabic / English / French / Turkish, including auto-detection based on which
 * characters the text contains.
 */
class PdfTtsController(context: Context, private val onStateChange: (Boolean) -> Unit) {

    /**
     * Each entry pairs a locale with a display label; AUTO's locale never reaches the engine,
     * because speak replaces AUTO with the result of detectLanguage.
     */
    enum class Lang(val locale: Locale, val label: String) {
        AUTO(Locale.getDefault(), "تلقائي (حسب النص)"),
        ARABIC(Locale("ar"), "العربية"),
        ENGLISH(Locale.ENGLISH, "الإنكليزية"),
        FRENCH(Locale.FRENCH, "الفرنسية"),
        TURKISH(Locale("tr"), "التركية"),
    }

    var selectedLang = Lang.AUTO
    var isSpeaking = false
        private set

    var onFinished: (() -> Unit)? = null

    private var tts: TextToSpeech? = null
    private var ready = false
    private var pendingText: String? = null

    init {
        tts = TextToSpeech(context.applicationContext) { status ->
            ready = status == TextToSpeech.SUCCESS
            if (ready) {
                tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(utteranceId: String?) {
                        // Each chunk starts its own utterance, but isSpeaking stays true between
                        // chunks, so onStateChange(true) fires once per speak call.
                        if (!isSpeaking) {
                            isSpeaking = true
                            onStateChange(true)
                        }
                    }

                    override fun onDone(utteranceId: String?) {
                        // Earlier chunks also finish here; only the final chunk's id ends the
                        // speaking state and triggers onFinished.
                        if (utteranceId == LAST_ID) {
                            isSpeaking = false
                            onStateChange(false)
                            onFinished?.invoke()
                        }
                    }

                    @Deprecated("Deprecated in Java")
                    override fun onError(utteranceId: String?) {
                        // A failing chunk ends the speaking state but does not call onFinished.
                        isSpeaking = false
                        onStateChange(false)
                    }
                })
                // Replays the text that was requested before the engine was ready; only the most
                // recent such request is kept.
                pendingText?.let {
                    pendingText = null
                    speak(it)
                }
            }
        }
    }

    /** Rough guess by characters used -- not perfect, good enough for picking a TTS voice. */
    fun detectLanguage(text: String): Lang {
        if (text.any { it.code in 0x0600..0x06FF }) return Lang.ARABIC
        val lower = text.lowercase()
        // Turkish is tested before French, so a text whose only accent is ç, as in "façade", is
        // detected as Turkish.
        if (lower.any { it in "şğıöçü" }) return Lang.TURKISH
        if (lower.any { it in "éèêàâôûùçœ" }) return Lang.FRENCH
        return Lang.ENGLISH
    }

    fun speak(text: String) {
        if (text.isBlank()) return
        val engine = tts
        if (!ready) {
            // init might not have finished yet -- remember this and speak it once it has (see `init`).
            pendingText = text
            return
        }
        if (engine == null) return

        val lang = if (selectedLang == Lang.AUTO) detectLanguage(text) else selectedLang
        val result = engine.setLanguage(lang.locale)
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            // fall back to English rather than speaking nothing at all
            engine.setLanguage(Locale.ENGLISH)
        }

        // Split long text into chunks queued one after another.
        val chunks = chunk(text, 3200)
        chunks.forEachIndexed { i, part ->
            val id = if (i == chunks.lastIndex) LAST_ID else "pdf_tts_$i"
            val mode =
                if (i == 0) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
            engine.speak(part, mode, null, id)
        }
    }

    private fun chunk(text: String, maxLen: Int): List<String> {
        if (text.length <= maxLen) return listOf(text)
        val out = mutableListOf<String>()
        var start = 0
        while (start < text.length) {
            var end = (start + maxLen).coerceAtMost(text.length)
            if (end < text.length) {
                // cut at the last space so a word isn't split in half
                val sp = text.lastIndexOf(' ', end).takeIf { it > start } ?: end
                end = sp
            }
            out += text.substring(start, end).trim()
            start = end
        }
        // Drops any chunk that trimming left blank.
        return out.filter { it.isNotBlank() }
    }

    fun stop() {
        tts?.stop()
        // Reports a change only when speech was active, so repeated stop calls stay silent.
        if (isSpeaking) {
            isSpeaking = false
            onStateChange(false)
        }
    }

    fun shutdown() {
        tts?.shutdown()
    }

    companion object {
        private const val LAST_ID = "pdf_tts_last"
    }
}
