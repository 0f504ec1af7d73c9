package com.welvilin.resalaty;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.Announcement;
import unnamed.ImageLoader;
import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

/**
 * Shared announcement presentation. The thumbnail is the first resolved {@link ApiClient#resolveMediaUrls image URL}
 * scaled to the slot. Empty media is an explicit state: a {@code FIT_CENTER}ed gold megaphone instead of a blank.
 */
public final class AnnouncementViews {
    public static final AnnouncementViews INSTANCE = new AnnouncementViews();

    private AnnouncementViews() {
    }

    /** An announcement's dated title band: "إعلان · 12 أيار" — day and month, no year. */
    public static String formatAnnouncementDate(String postedAt) {
        // ISO "YYYY-MM-DD" prefix only: a null, short or garbled date degrades to the bare label.
        Pattern re = Pattern.compile("^(\\d{4})-(\\d{2})-(\\d{2})");
        re.getClass();
        String date = postedAt != null ? postedAt : "";
        Matcher matcher = re.matcher(date);
        matcher.getClass();
        // Only the ISO prefix is matched. The month must be 1 to 12 before MONTHS is indexed. The
        // day is parsed as a number, so "07" prints as 7.
        MatchResult match = new Regex(re).find(date, 0);
        if (match != null) {
            int month = Integer.parseInt(match.getGroupValues().get(2));
            if (1 <= month && month < 13) {
                return "إعلان \u00B7 " + Integer.parseInt(match.getGroupValues().get(3)) + " " + MONTHS[month - 1];
            }
        }
        return "إعلان";
    }

    private static final String[] MONTHS = {"كانون الثاني", "شباط", "آذار", "نيسان", "أيار", "حزيران", "تموز", "آب", "أيلول", "تشرين الأول", "تشرين الثاني", "كانون الأول"};

    /**
     * Binds an announcement thumbnail in a square slot: the first media image center-cropped (a second one, if any,
     * added as a secondary request), or a gold megaphone when there is no media.
     */
    public static void bindThumbnail(ImageView image, Announcement ann, int sizeDp) {
        // These calls throw NullPointerException for a null image or announcement.
        image.getClass();
        ann.getClass();
        float density = image.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        if (layoutParams != null) {
            // Example: 48 dp at density 2.0 gives a 96 px square slot.
            layoutParams.height = layoutParams.width = (int) ((float) sizeDp * density);
        } else {
            layoutParams = null;
        }
        image.setLayoutParams(layoutParams);
        image.setVisibility(View.VISIBLE);
        image.setBackgroundResource(ResourceIds.DrawableRes.bg_chip_thumb);
        image.setClipToOutline(true);
        List<String> urls = ApiClient.resolveMediaUrls(ann.getMedia());
        // Clear any earlier load so a reused view doesn't show the previous picture.
        RequestManager ur = Glide.with(image);
        ur.getClass();
        ur.clear(image);
        if (!urls.isEmpty()) {
            // Reset the padding and tint a reused view may still carry from the megaphone state.
            image.setImageTintList(null);
            image.setPadding(0, 0, 0, 0);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BaseRequestOptions req = Glide.with(image).load((String) CollectionsKt.first(urls)).centerCrop();
            req.getClass();
            RequestBuilder task = (RequestBuilder) req;
            // Only a second URL is attached. Any further media URLs are ignored.
            if (urls.size() > 1) {
                task = task.error((RequestBuilder) Glide.with(image).load((String) urls.get(1)).centerCrop());
                task.getClass();
            }
            task.into(image);
        } else {
            // The inset is 24% of the slot on each side. Example: a 96 px slot gives 23 px,
            // leaving the megaphone about half the slot width.
            int inset = (int) (((float) sizeDp) * density * 0.24f);
            image.setPadding(inset, inset, inset, inset);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageResource(ResourceIds.DrawableRes.ic_ann_megaphone);
            // This tint and padding stay on the view until the image branch or applyThumbnailStyle
            // resets them.
            image.setImageTintList(ColorStateList.valueOf(image.getContext().getColor(ResourceIds.ColorRes.gold)));
        }
    }

    /**
     * Square, center-cropped thumbnail styling with the chip background and outline clip.
     */
    public static void applyThumbnailStyle(ImageView thumb, int sizeDp) {
        float density = thumb.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams layoutParams = thumb.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = layoutParams.width = (int) ((float) sizeDp * density);
        } else {
            layoutParams = null;
        }
        thumb.setLayoutParams(layoutParams);
        // Clearing the tint and padding undoes the megaphone state that a recycled view may still
        // carry.
        thumb.setImageTintList(null);
        thumb.setPadding(0, 0, 0, 0);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setBackgroundResource(ResourceIds.DrawableRes.bg_chip_thumb);
        thumb.setClipToOutline(true);
    }
}
