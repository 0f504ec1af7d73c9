/*
 * Fills one attendance day cell from a Retrofit reply. The IN time and a status chip come from the
 * first block that has a check status. Next comes either a live on-duty line while some block is
 * still open, or the OUT time with an early-exit or on-time chip. Both callbacks return early once
 * the activity is finishing or destroyed, so views of a closing screen are not touched. On failure
 * only the two time texts are reset, and the chips and live line stay as they were.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import unnamed.AttPeriod;
import unnamed.AttendanceBlock;
import unnamed.AttendanceRecord;
import unnamed.AttendanceTodayResponse;
import unnamed.NameFormatter;
import unnamed.TextUtil;
import unnamed.ViewHelper;
import kotlin.text.StringsKt;
import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Populates one day cell with the IN time and its status chip, then either
 * the LIVE on-duty view (while a block is still open) or the OUT time and
 * its status chip.
 */
public final class ScheduleTimeCallback implements Callback {
    /**
     * Together with isParent this picks the OUT placeholder wording: only a parent view with a
     * non-female subject gets the masculine form.
     */
    final boolean female;
    final Activity activity;
    final TextView inTimeView;
    final TextView outTimeView;
    /**
     * The status and live views may be null, and every use checks for that; the two time views are
     * used without a check.
     */
    final TextView inStatusView;
    final TextView outStatusView;
    final TextView liveView;
    final boolean isParent;

    public ScheduleTimeCallback(BaseActivity activity,
                           TextView inTimeView, TextView inStatusView,
                           boolean isParent, boolean female,
                           TextView outTimeView, TextView liveView, TextView outStatusView) {
        this.activity     = activity;
        this.inTimeView   = inTimeView;
        this.inStatusView = inStatusView;
        this.isParent     = isParent;
        this.female       = female;
        this.outTimeView  = outTimeView;
        this.liveView     = liveView;
        this.outStatusView = outStatusView;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        inTimeView.setText("--:--");
        outTimeView.setText("--:--");
    }


    @Override
    public final void onResponse(Call call, Response resp) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        AttendanceTodayResponse body = (AttendanceTodayResponse) resp.body();
        AttendanceRecord attendance = body != null ? body.getRecord() : null;

        String in  = attendance != null ? attendance.getFirstPunch() : null;
        String out = attendance != null ? attendance.getLastPunch() : null;
        List<AttendanceBlock> blocks = attendance != null ? attendance.getBlocks()
                                                         : null;
        // Falls back to CollectionsKt.emptyList() so both loops and the index scan below never see a null list.
        List<AttendanceBlock> schedule = blocks != null ? blocks : (List) CollectionsKt.emptyList();

        // ── IN time ───────────────────────────────────────────────────────
        inTimeView.setText(in != null && !StringsKt.isBlank(in)
                ? NameFormatter.formatTime(in)
                : "--:--");

        // ── IN status chip / dot ─────────────────────────────────────────
        AttendanceBlock seenBlock = null;
        // The IN chip comes from the first block in list order whose check status is set; later
        // blocks are not consulted.
        for (AttendanceBlock PackageName : schedule) {
            if (PackageName.getCheckStatus() != null) {
                seenBlock = PackageName;
                break;
            }
        }
        String ds = seenBlock != null ? seenBlock.getCheckStatus() : null;

        if (ds != null && inStatusView != null) {
            switch (ds) {
                case "on_time" -> {
                    ChipStyles.Tone tone = new ChipStyles.Tone(activity.getColor(ResourceIds.ColorRes.exh_ok_text),
                            activity.getColor(ResourceIds.ColorRes.exh_ok_bg));
                    ChipStyles.applyChipStyle(tone.getBackgroundColor(), tone.getTextColor(), inStatusView, "في الوقت");
                }
                case "late" -> {
                    ChipStyles.Tone tone = new ChipStyles.Tone(activity.getColor(ResourceIds.ColorRes.exh_gold_text),
                            activity.getColor(ResourceIds.ColorRes.exh_gold_bg));
                    // A missing late-minutes value shows as 0 in the chip text.
                    Integer minutes = (seenBlock != null) ? seenBlock.getLateMinutes() : null;
                    String txt = TextUtil.concatStringIntString("متأخر ",
                            minutes != null ? minutes : 0,
                            " د");
                    ChipStyles.applyChipStyle(tone.getBackgroundColor(), tone.getTextColor(), inStatusView, txt);
                }
                case "rejected" -> {
                    ChipStyles.Tone tone = new ChipStyles.Tone(activity.getColor(ResourceIds.ColorRes.exh_bad_text),
                            activity.getColor(ResourceIds.ColorRes.exh_bad_bg));
                    ChipStyles.applyChipStyle(tone.getBackgroundColor(), tone.getTextColor(), inStatusView, "غير مقبولة");
                }
                default -> {
                    // Unknown status: no chip
                    inStatusView.setVisibility(View.GONE);
                }
            }
        } else if (inStatusView != null) {
            // With no status, or no block carrying one, the IN chip is hidden.
            inStatusView.setVisibility(View.GONE);
        }

        // ── OUT time + LIVE / status ─────────────────────────────────────
        AttendanceBlock outCandidate = null;
        // Only the first open block counts as the active one; if none is open, the completed-OUT
        // branch below is used instead.
        for (AttendanceBlock block : schedule) {
            if (block.isOpen()) {
                outCandidate = block;
                break;
            }
        }
        final AttendanceBlock activeBlock = outCandidate;

        String noOutLabel = (isParent && !female) ? "لم يخرج بعد" : "لم تخرج بعد";
        if (activeBlock != null) {
            // While a block is open, the OUT time is a dash and the OUT chip shows the not-yet-out
            // label in the default tone from ChipStyles.fromContext.
            outTimeView.setText("—");
            if (outStatusView != null) {
                ChipStyles.Tone tone = ChipStyles.fromContext(activity);
                ChipStyles.applyChipStyle(tone.getBackgroundColor(), tone.getTextColor(), outStatusView, noOutLabel);
            }
            String anchorIn = in;
            List<AttPeriod> periods = activeBlock.getPeriods();
            if (periods != null) {
                AttPeriod lastPeriod = null;
                // The scan runs backwards so the most recent open period of the active block
                // supplies the start time; if there is no such period, or it has no in value, the
                // day's first punch is used.
                for (int i = periods.size() - 1; i >= 0; --i) {
                    AttPeriod period = periods.get(i);
                    if (period.getOpen()) {
                        lastPeriod = period;
                        break;
                    }
                }
                if (lastPeriod != null && lastPeriod.getIn() != null) {
                    anchorIn = lastPeriod.getIn();
                }
            }
            Integer inSeconds = ChipStyles.parseDurationSeconds(anchorIn);
            Calendar now = Calendar.getInstance();
            // Current time as minutes since midnight, e.g. 10:25 gives 625; the elapsed value
            // below is split into hours and minutes on that scale.
            int nowSecs = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);

            if (liveView != null) {
                Context context = activity;
                GradientDrawable dot = ViewHelper.createShape(GradientDrawable.OVAL);
                dot.setColor(context.getColor(ResourceIds.ColorRes.exh_ok_fill));
                int dotPx = ChipStyles.dpToPx(9, context);
                dot.setSize(dotPx, dotPx);
                liveView.setCompoundDrawablesRelativeWithIntrinsicBounds(dot, null, null, null);

                String liveText = "في الدوام الآن";
                // No elapsed part is shown when the anchor cannot be parsed or lies after the
                // current time, leaving only the plain on-duty text.
                if (inSeconds != null && nowSecs >= inSeconds) {
                    int elapsed = nowSecs - inSeconds;
                    int h = elapsed / 60;
                    int m = elapsed % 60;
                    String parsePart;
                    if (h == 0) {
                        parsePart = "";
                    } else if (h == 1) {
                        parsePart = "ساعة";
                    } else if (h == 2) {
                        parsePart = "ساعتين";
                    } else {
                        // Here h is at least 3, so the check picks the plural hour word for 3 to
                        // 10 and the singular form from 11 on, following Arabic number agreement;
                        // e.g. h=5 gives "5 ساعات".
                        String suffix = 3 <= h ? (h < 11 ? " ساعات" : " ساعة") : " ساعة";
                        parsePart = TextUtil.concatIntString(h, suffix);
                    }
                    // Worked cases: elapsed 40 gives h=0 and m=40, so only the minutes text is
                    // shown. Elapsed 135 gives h=2 and m=15, so the dual hour word is followed by
                    // " و15 د". Elapsed 120 gives the hour word alone because m is 0.
                    if (h == 0) {
                        parsePart = TextUtil.concatIntString(m, " د");
                    } else if (m != 0) {
                        parsePart = new StringBuilder(parsePart).append(" و").append(m).append(" د").toString();
                    }
                    liveText = "في الدوام الآن · منذ " + parsePart;
                }
                liveView.setText(liveText);
                liveView.setVisibility(View.VISIBLE);
            }
        } else if (out != null && !StringsKt.isBlank(out) && !out.equals(in)) {
            // Completed OUT — early-exit or on-time chip.
            outTimeView.setText(NameFormatter.formatTime(out));
            // This branch runs only for a non-blank last punch that differs from the first, so a
            // day with a single punch shows a dash instead. The expected end is the end of the
            // last scheduled block that has one, found by scanning from the back.
            AttendanceBlock lastBlock = null;
            for (int i = schedule.size() - 1; i >= 0; --i) {
                AttendanceBlock block = schedule.get(i);
                if (block.isScheduled() && block.getEnd() != null) {
                    lastBlock = block;
                    break;
                }
            }
            String expectedOut = lastBlock != null ? lastBlock.getEnd() : null;

            // Both times go through the same parser; if either fails to parse, no OUT chip is
            // applied at all.
            Integer seenOutMinutes = ChipStyles.parseDurationSeconds(expectedOut);
            Integer actualOutMinutes = ChipStyles.parseDurationSeconds(out);
            ChipStyles.Tone tone;
            if (seenOutMinutes != null && actualOutMinutes != null) {
                // Leaving more than 5 before the expected end counts as early: with expected 840,
                // an actual 834 is below 835 and gets the early chip. An actual of 835 or later,
                // including any time after the end, gets the on-time chip.
                if (actualOutMinutes < seenOutMinutes - 5) {
                    tone = new ChipStyles.Tone(activity.getColor(ResourceIds.ColorRes.exh_gold_text),
                            activity.getColor( ResourceIds.ColorRes.exh_gold_bg));
                    if (outStatusView != null) {
                        ChipStyles.applyChipStyle(tone.getBackgroundColor(), tone.getTextColor(), outStatusView, "خروج مبكر");
                    }
                } else {
                    tone = new ChipStyles.Tone(activity.getColor(ResourceIds.ColorRes.exh_ok_text),
                            activity.getColor( ResourceIds.ColorRes.exh_ok_bg));
                    if (outStatusView != null) {
                        ChipStyles.applyChipStyle(tone.getBackgroundColor(), tone.getTextColor(), outStatusView, "في الموعد");
                    }
                }
            }
        } else {
            // With no open block and no usable OUT punch, only the dash is shown and the OUT chip
            // is left as it was.
            outTimeView.setText("—");
        }
    }
}
