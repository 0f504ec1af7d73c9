package com.welvilin.resalaty;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Ref;

/**
 * Runs once the share sheet is shown, when its design_bottom_sheet container exists: the container
 * turns transparent so the rounded top corners show, the card preview pops in, and for an
 * achievement confetti falls over the whole screen. The confetti view is left in {@code dismissed}
 * for PopupDismissListener to stop and remove.
 */
public final class ShareSheetShowListener implements DialogInterface.OnShowListener {
    final BottomSheetDialog sheet;
    final View preview;
    final boolean celebrate;
    final boolean multiPage;
    final FragmentActivity activity;
    final int accentColor;
    final Ref.ObjectRef dismissed;

    public ShareSheetShowListener(BottomSheetDialog sheet, View preview, boolean celebrate, boolean multiPage,
                                  FragmentActivity activity, int accentColor, Ref.ObjectRef dismissed) {
        this.sheet = sheet;
        this.preview = preview;
        this.celebrate = celebrate;
        this.multiPage = multiPage;
        this.activity = activity;
        this.accentColor = accentColor;
        this.dismissed = dismissed;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        View container = sheet.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (container != null) {
            container.setBackgroundColor(Color.TRANSPARENT);
        }
        // Starts transparent at 85%; the overshoot passes full size slightly before settling.
        preview.setAlpha(0.0F);
        preview.setScaleX(0.85F);
        preview.setScaleY(0.85F);
        preview.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F)
                .setStartDelay(80L).setDuration(420L)
                .setInterpolator(new OvershootInterpolator(1.1F)).start();
        if (!celebrate) {
            return;
        }
        Window window = sheet.getWindow();
        View decor = window != null ? window.getDecorView() : null;
        if (!(decor instanceof ViewGroup)) {
            return;
        }
        ShareSheet.ConfettiView confetti = new ShareSheet.ConfettiView(activity, new int[]{
                activity.getColor(ResourceIds.ColorRes.gold), Color.parseColor("#E8C766"), Color.WHITE, accentColor});
        // Touches pass through to the sheet; the elevation draws the confetti above it.
        confetti.setClickable(false);
        confetti.setFocusable(false);
        confetti.setElevation(activity.getResources().getDisplayMetrics().density * 1000.0F);
        ((ViewGroup) decor).addView(confetti, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        window.setDimAmount(0.3F);
        dismissed.element = confetti;
        confetti.d();
    }
}
