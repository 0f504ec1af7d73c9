/*
 * Static helpers for chat and subject screens: subject icons drawn as a white glyph on a circle in
 * the subject's color, a two-line styled label for call-log messages decoded from a client token,
 * timestamps shown relative to today, attachment classification by declared type or file
 * extension, and small view and string utilities. The methods share no mutable state; each works
 * only from its arguments and the view or context passed in, with SubjectStyles supplying the icon
 * resource and color for a cleaned subject name.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.ChatMessageData;
import unnamed.RoundedOutlineProvider;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class MediaHelper {

    public static final String DELETED_BODY = "🚫 حُذفت هذه الرسالة";

    /**
     * يضبط أيقونة المادة باللون الأبيض داخل خلفية دائرية بلون المادة.
     */
    public static final void setIconImage(ImageView imageView, String subjectName, String gradeName, String stageName, int paddingDp) {
        imageView.getClass();
        subjectName = subjectName == null ? "" : subjectName;

        // Replaces every parenthesized group with a space (non-greedy, so each group is matched
        // separately), then trims, so "Math (A) (B)" is looked up as "Math".
        Pattern p = Pattern.compile("\\(.*?\\)");
        p.getClass();
        String s = p.matcher(subjectName).replaceAll(" ");
        s.getClass();

        String cleanSubject = StringsKt.trim(s).toString();
        SubjectStyles.Look look = SubjectStyles.resolveLook(cleanSubject, gradeName, stageName);

        // Clearing any Glide request on this view first keeps an image load started earlier, for
        // example on a recycled view, from later replacing the icon set below.
        Glide.with(imageView).clear(imageView);

        imageView.setImageResource(look.getIconRes());
        imageView.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(look.getColor());
        imageView.setBackground(bg);

        // Converts dp to pixels with the screen density and truncates; 13 dp at density 2.0 gives
        // 26 px on every side.
        int padding = (int) (imageView.getResources().getDisplayMetrics().density * paddingDp);
        imageView.setPadding(padding, padding, padding, padding);
    }

    public static void setDefaultIconImage(ImageView imageView, String subjectName, String gradeName, String stageName) {
        setIconImage(imageView, subjectName, gradeName, stageName, 13);
    }

    /**
     * Returns null unless the client token starts with "call_" and has a third
     * underscore-separated part. Part 2 is the status and part 3 the duration in seconds:
     * "call_x_ended_125" gives status "ended" and 125 s, formatted as "2:05". A missing or
     * non-numeric duration counts as 0.
     */
    public static final SpannableStringBuilder buildCallLogText(ChatMessageData msg, boolean isMine) {
        Integer parseIntOrNull;
        String clientToken = msg.getClientToken();
        if (clientToken == null || !StringsKt.startsWith(clientToken, "call_", false)) {
            return null;
        }
        List parts = StringsKt.split(clientToken, new String[]{"_"}, false, 0);
        String status = (String) CollectionsKt.getOrNull(parts, 2);
        if (status == null) {
            return null;
        }
        String sec = (String) CollectionsKt.getOrNull(parts, 3);
        int secondsVal = (sec == null || (parseIntOrNull = StringsKt.toIntOrNull(sec)) == null) ? 0 : parseIntOrNull.intValue();
        String timeFmt = String.format(Locale.ENGLISH, "%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(secondsVal / 60), Integer.valueOf(secondsVal % 60)}, 2));
        // The default stays for incoming cancelled, missed and busy calls, because those cases
        // change the text only when isMine; any unknown status gets the generic voice-call text.
        String mainText = "مكالمة فائتة";
        switch (status) {
            case "ended":
                mainText = isMine ? "مكالمة صوتية صادرة" : "مكالمة صوتية واردة";
                break;
            case "rejected":
                mainText = isMine ? "رُفضت مكالمتك" : "رفضتَ المكالمة";
                break;
            case "cancelled":
            case "missed":
                if (isMine) {
                    mainText = "لم يُردّ على مكالمتك";
                    break;
                }
                break;
            case "busy":
                if (isMine) {
                    mainText = "الطرف الآخر كان في مكالمة";
                    break;
                }
                break;
            default:
                mainText = "مكالمة صوتية";
                break;
        }
        // Only ended calls with a positive duration show the duration line; every other case shows
        // the call-back hint.
        String subText = (status.equals("ended") && secondsVal > 0) ? "مدة المكالمة: " + timeFmt : "اضغط لمعاودة الاتصال";

        String arrow = isMine ? "↗" : "↙";

        int mainColorValue = 0;
        boolean hasMainColor = false;

        // Outgoing calls are always colored; incoming calls are colored only when missed,
        // cancelled or busy, and otherwise keep the view's default text color.
        int colorInt;
        if (isMine) {
            colorInt = -10755185;
            mainColorValue = colorInt;
            hasMainColor = true;
        } else {
            if (SetsKt.setOf(new String[]{"missed", "cancelled", "busy"}).contains(status)) {
                colorInt = -1750963;
                mainColorValue = colorInt;
                hasMainColor = true;
            }
        }

        SpannableStringBuilder sb = new SpannableStringBuilder(arrow).append("  ").append(mainText);
        sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, sb.length(), 0);
        if (hasMainColor) {
            sb.setSpan(new ForegroundColorSpan(mainColorValue), 0, sb.length(), 0);
        }
        // subStart is taken before the newline, so bold and color cover only the arrow and main
        // text, and only the second line is shrunk to 82%.
        int subStart = sb.length();
        sb.append("\n").append(subText);
        sb.setSpan(new RelativeSizeSpan(0.82f), subStart, sb.length(), 0);
        return sb;
    }

    public static final int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static final String fileNameFromUrl(String url) {
        String q = StringsKt.substringBefore(url, '?', url);
        String raw = StringsKt.substringAfterLast(StringsKt.substringAfterLast(q, '/', q), '\\', StringsKt.substringAfterLast(q, '/', q));
        try {
            raw = URLDecoder.decode(raw, "UTF-8");
        } catch (Exception e) {
        }
        return StringsKt.isBlank(raw) ? "ملف.pdf" : raw;
    }

    public static final boolean isPrivateUpload(String path) {
        // Private uploads are recognized only by a "pr_" or "pra_" prefix on the path exactly as
        // given; null counts as not private.
        return path != null && (StringsKt.startsWith(path, "pr_", false) || StringsKt.startsWith(path, "pra_", false));
    }

    public static final String formatMessageTime(Date date) {
        // Arabic texts with Latin digits, set by the nu-latn extension.
        Locale ar = Locale.forLanguageTag("ar-SY-u-nu-latn");
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar now = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        today.setTime(now.getTime());
        // Calendar fields 11 to 14 are hour of day, minute, second and millisecond, so both
        // calendars are moved to their day's midnight.
        today.set(11, 0);
        today.set(12, 0);
        today.set(13, 0);
        today.set(14, 0);
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(11, 0);
        day.set(12, 0);
        day.set(13, 0);
        day.set(14, 0);
        // Counts days between the two midnights, rounded to the nearest whole day so a
        // daylight-saving hour does not change the count. A future date gives a negative count.
        int diffDays = (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / 86400000.0);
        // YEAR*1000 + DAY_OF_YEAR is one key per day, since a year has at most 366 days. The same
        // day shows the clock time; one day back gives "yesterday"; two to six days back give the
        // weekday name; anything else, future dates included, gives d/M this year or d/M/yyyy
        // otherwise. A date three days ago shows its weekday.
        return (cal.get(1) * 1000) + cal.get(6) == (now.get(1) * 1000) + now.get(6) ? new SimpleDateFormat("hh:mm a", ar).format(date) : diffDays == 1 ? "أمس" : (2 > diffDays || diffDays >= 7) ? cal.get(1) == now.get(1) ? new SimpleDateFormat("d/M", ar).format(date) : new SimpleDateFormat("d/M/yyyy", ar).format(date) : new SimpleDateFormat("EEEE", ar).format(date);
    }

    public static final String mediaTypeOf(ChatMessageData msg) {
        String type;
        String lowerCase;
        String at = msg.getAttachmentType();
        if (at != null) {
            lowerCase = at.toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            type = StringsKt.trim(lowerCase).toString();
        } else {
            type = null;
        }

        String raw = msg.getAttachmentPath();
        if (raw == null) {
            raw = "";
        }
        lowerCase = raw.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        String path = StringsKt.substringBefore(lowerCase, '?', lowerCase);

        // A declared type of audio, video, image or pdf wins over the extension; otherwise the
        // lowercased path without its query is checked for video, image, pdf and audio extensions
        // in that order, so type "file" with path "x.MP3?t=1" gives "audio", and no match gives
        // "file".
        if (Intrinsics.areEqual(type, "audio")) {
            return "audio";
        } else if (Intrinsics.areEqual(type, "video")) {
            return "video";
        } else if (Intrinsics.areEqual(type, "image")) {
            return "image";
        } else if (Intrinsics.areEqual(type, "pdf")) {
            return "pdf";
        } else {
            if (StringsKt.endsWith(path, ".mp4", false) || StringsKt.endsWith(path, ".3gp", false) || StringsKt.endsWith(path, ".mkv", false) || StringsKt.endsWith(path, ".mov", false) || StringsKt.endsWith(path, ".webm", false) || StringsKt.endsWith(path, ".avi", false)) {
                return "video";
            }
            if (StringsKt.endsWith(path, ".jpg", false) || StringsKt.endsWith(path, ".jpeg", false) || StringsKt.endsWith(path, ".png", false) || StringsKt.endsWith(path, ".webp", false) || StringsKt.endsWith(path, ".gif", false) || StringsKt.endsWith(path, ".bmp", false) || StringsKt.endsWith(path, ".heic", false)) {
                return "image";
            }
            return StringsKt.endsWith(path, ".pdf", false) ? "pdf" : (StringsKt.endsWith(path, ".m4a", false) || StringsKt.endsWith(path, ".mp3", false) || StringsKt.endsWith(path, ".wav", false) || StringsKt.endsWith(path, ".oga", false) || StringsKt.endsWith(path, ".ogg", false) || StringsKt.endsWith(path, ".aac", false) || StringsKt.endsWith(path, ".opus", false) || StringsKt.endsWith(path, ".weba", false)) ? "audio" : "file";
        }
    }

    public static final void setRoundedClip(View view, float radiusDp) {
        // The radius is converted from dp to pixels, and clipToOutline makes the view's drawing
        // follow that rounded outline.
        float rPx = view.getResources().getDisplayMetrics().density * radiusDp;
        view.setOutlineProvider(new RoundedOutlineProvider(rPx));
        view.setClipToOutline(true);
    }

    public static final String stripQuoteHeader(String body) {
        if (body == null) {
            return "";
        }
        // Removes one quote header only at the very start: U+275D, text up to the first U+275E,
        // optional whitespace, then a newline. A null body gives an empty string.
        Pattern p = Pattern.compile("^\\u275D[^\\u275E]*\\u275E\\s*\\n");
        p.getClass();
        String s = p.matcher(body).replaceFirst("");
        s.getClass();
        return s;
    }

    public static final int getPrimaryColor(Context context) {
        TypedValue tv = new TypedValue();
        // The return value of resolveAttribute is ignored, so when the theme lacks colorPrimary
        // the method returns the TypedValue's initial data of 0.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        return tv.data;
    }
}
