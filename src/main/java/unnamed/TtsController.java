/*
 * Wraps an Android TextToSpeech engine whose setup finishes later, in a callback. Until then speak
 * only stores the newest text, and the callback replays it once the engine reports success. speak
 * resolves a language, asks the engine for it with an English fallback, cuts the text into chunks
 * at spaces and enqueues them, giving the final chunk a fixed utterance id. The speaking flag is
 * set from outside through setSpeaking; stop clears it and reports false to onStateChange.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

import com.welvilin.resalaty.PdfViewerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

/**
 * Text-to-speech via the device's TextToSpeech engine. Long text is split into
 * chunks that are queued one after another.
 */
public final class TtsController {

    /** Selectable reading languages; AUTO picks one from the text. */
    public enum Language {
        /**
         * AUTO's locale is never handed to the engine, because speak replaces AUTO with a detected
         * language first.
         */
        AUTO(Locale.getDefault(), "تلقائي (حسب النص)"),
        ARABIC(new Locale("ar"), "العربية"),
        ENGLISH(Locale.ENGLISH, "الإنكليزية"),
        FRENCH(Locale.FRENCH, "الفرنسية"),
        TURKISH(new Locale("tr"), "التركية");

        private final Locale locale;
        private final String label;

        Language(Locale locale, String label) {
            this.locale = locale;
            this.label = label;
        }

        public Locale getLocale() {
            return locale;
        }

        public String getLabel() {
            return label;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(int marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(0);

    /**
     * Utterance id of the final chunk. Earlier chunks get pdf_tts_ plus their index, so the final
     * chunk can be told apart from the others.
     */
    private static final String LAST_ID = "pdf_tts_last";

    private final Function1 onStateChange;
    private TextToSpeech tts;
    private boolean ready;
    private boolean speaking;
    private Language selectedLang;
    private Function0 onFinished;
    /**
     * Holds only the latest text sent before the engine was ready; a second early call replaces
     * the first.
     */
    private String pendingText;

    public TtsController(PdfViewerActivity activity, PdfViewerCallback onStateChange) {
        this.onStateChange = onStateChange;
        this.selectedLang = Language.AUTO;
        this.tts = new TextToSpeech(activity.getApplicationContext(), status -> {
            // If setup fails, ready stays false and every later speak call only overwrites
            // pendingText.
            ready = (status == TextToSpeech.SUCCESS);
            if (ready) {
                if (tts != null) {
                    tts.setOnUtteranceProgressListener(new TtsProgressListener(TtsController.this));
                }
                if (pendingText != null) {
                    // Cleared before calling speak, so that call, which now sees ready set, speaks
                    // the text instead of storing it again.
                    String queued = pendingText;
                    pendingText = null;
                    speak(queued);
                }
            }
        });
    }

    public static final Function1 getOnStateChange(TtsController controller) {
        return controller.onStateChange;
    }

    public static final void setSpeaking(TtsController controller, boolean speaking) {
        controller.speaking = speaking;
    }

    public Function0 getOnFinished() {
        return onFinished;
    }

    public Language getSelectedLang() {
        return selectedLang;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void setOnFinished(PdfViewerAction callback) {
        this.onFinished = callback;
    }

    public void setSelectedLang(Language language) {
        this.selectedLang = language;
    }

    public void shutdown() {
        if (tts != null) tts.shutdown();
    }

    /** Speaks the given text; until the engine is ready the text is kept and spoken later. */
    public void speak(String text) {
        Language resolved;
        List<String> chunks;
        int queueMode;
        // Blank text returns before pendingText is touched, so it neither plays nor replaces text
        // already waiting.
        if (StringsKt.isBlank(text)) return;
        if (!ready) {
            pendingText = text;
            return;
        }
        if (tts == null) {
            return;
        }
        Language lang = this.selectedLang;
        if (lang == Language.AUTO) {
            // Detection order: any character in the Arabic block U+0600–U+06FF wins; otherwise
            // Turkish letters are checked, then French ones, and the fallback is English. ç is in
            // both sets, so text whose only such letter is ç resolves to TURKISH.
            int i = 0;
            detect:
            while (true) {
                if (i >= text.length()) {
                    String s = text.toLowerCase(Locale.ROOT);
                    String turkishChars = "şğıöçü";
                    int j = 0;
                    while (true) {
                        if (j >= s.length()) {
                            String frenchChars = "éèêàâôûùçœ";
                            int k = 0;
                            while (true) {
                                if (k >= s.length()) {
                                    resolved = Language.ENGLISH;
                                    break detect;
                                } else if (StringsKt.contains(frenchChars, s.charAt(k), false)) {
                                    resolved = Language.FRENCH;
                                    break detect;
                                } else {
                                    k++;
                                }
                            }
                        } else if (StringsKt.contains(turkishChars, s.charAt(j), false)) {
                            resolved = Language.TURKISH;
                            break detect;
                        } else {
                            j++;
                        }
                    }
                } else {
                    char c = text.charAt(i);
                    if ('\u0600' <= c && c < '\u0700') {
                        resolved = Language.ARABIC;
                        break;
                    }
                    i++;
                }
            }
        } else {
            resolved = lang;
        }
        int langStatus = tts.setLanguage(resolved.getLocale());
        // A missing or unsupported locale switches the engine to English so that speaking still
        // goes ahead.
        if (langStatus == TextToSpeech.LANG_MISSING_DATA || langStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
            tts.setLanguage(Locale.ENGLISH);
        }
        // Example with 7000 characters: the first cut aims at 3200 and moves forward to the next
        // space, say at 3215, and the next chunk starts there. If there is no space after the cut,
        // indexOf returns -1 and the text is cut at exactly 3200, so a chunk can run past 3200
        // only as far as the next space.
        int max = 3200;
        if (text.length() <= max) {
            chunks = CollectionsKt.listOf(text);
        } else {
            List<String> split = new ArrayList<>();
            int offset = 0;
            while (offset < text.length()) {
                int end = Math.min(offset + max, text.length());
                if (end < text.length()) {
                    int preferredBreak = text.indexOf(' ', end);
                    if (preferredBreak > offset) {
                        end = preferredBreak;
                    }
                }
                String substring = text.substring(offset, end);
                // Chunks that are blank after trimming are dropped by the loop below.
                split.add(StringsKt.trim(substring).toString());
                offset = end;
            }
            List<String> destination = new ArrayList<>();
            for (Object element : (Iterable<?>) split) {
                if (!StringsKt.isBlank((String) element)) {
                    destination.add((String) element);
                }
            }
            chunks = (List<String>) destination;
        }
        Iterator<?> iterator = chunks.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            int index2 = index + 1;
            if (index < 0) {
                CollectionsKt.throwCountOverflow();
                throw null;
            }
            String chunk = (String) obj;
            int size = chunks.size();
            // A single chunk is both first and last, so it gets LAST_ID.
            String utteranceId = index == size - 1 ? LAST_ID : TextUtil.appendInt("pdf_tts_", index);
            // 0 is QUEUE_FLUSH, which drops anything queued or playing; 1 is QUEUE_ADD, so the
            // later chunks play in order after the first.
            if (index == 0) {
                queueMode = 0;
            } else {
                queueMode = 1;
            }
            tts.speak(chunk, queueMode, null, utteranceId);
            index = index2;
        }
    }

    /** Stops speech immediately. */
    public void stop() {
        if (tts != null) tts.stop();
        // Notifies only when the flag was set, so repeated stops report false just once.
        if (speaking) {
            speaking = false;
            onStateChange.invoke(false);
        }
    }
}
