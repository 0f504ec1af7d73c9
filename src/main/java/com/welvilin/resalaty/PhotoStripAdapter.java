/*
 * Shows the picker's selected images as a row of square thumbnails, each with a numbered badge in
 * the theme's primary color and a remove button. The item count and each image are read from the
 * sheet's selected list on every call, so the adapter keeps no list of its own. onCreateViewHolder
 * builds each cell with the image as child 0 and the badge and button tagged "num" and "x", and
 * onBindViewHolder depends on that child order and those tags. The shared refresh reference and
 * the dialog are not used here; they are only handed on to each cell's remove handler.
 */
package com.welvilin.resalaty;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.internal.Ref;
import unnamed.ClickHandler8;
import unnamed.RoundedOutlineProvider;

/**
 * محوّل شريط الصور المختارة: يعرض مربعاً مصغّراً لكل صورة مع شارة رقم باللون الأساسي وزر إزالة.
 */
public final class PhotoStripAdapter extends RecyclerView.Adapter {
    public PhotoStripAdapter(MediaPickerSheet sheet, Ref.ObjectRef refreshCount, Dialog dialog) {
        super();
        this.sheet = sheet;
        this.refreshCount = refreshCount;
        this.dialog = dialog;
    }

    /**
     * Supplies the selected list, dp conversion, activity, density and primary color used by both
     * creating and binding.
     */
    final MediaPickerSheet sheet;
    /**
     * Reference shared with the caller; it is passed unchanged to every remove handler built in
     * onBindViewHolder.
     */
    final Ref.ObjectRef refreshCount;
    final Dialog dialog;

    @Override
    public final int getItemCount() {
        // Read from the sheet on each call, so a removal shows up once the adapter is notified.
        return MediaPickerSheet.getSelected(sheet).size();
    }

    // ── ربط كل مربّع ──
    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position) {
        // The cast assumes the list holds Uri values. Glide then loads this image at a 200dp
        // square target, center-crops it and puts it into child 0, the ImageView added first in
        // onCreateViewHolder.
        Uri u = (Uri) MediaPickerSheet.getSelected(sheet).get(position);

        // تحميل الصورة
        ((RequestBuilder) ((RequestBuilder) Glide.with((ViewGroup) holder.itemView).load(u)
                .override(sheet.dp(200), sheet.dp(200))).centerCrop())
                .into((ImageView) ((ViewGroup) holder.itemView).getChildAt(0));

        // تعيين الرقم (1, 2, 3, ...)
        ((TextView) ((ViewGroup) holder.itemView).findViewWithTag("num")).setText(String.valueOf(position + 1));

        // إزالة الصورة عند النقر على ✕
        ((TextView) ((ViewGroup) holder.itemView).findViewWithTag("x")).setOnClickListener(
                new ClickHandler8(holder, sheet, this, refreshCount, dialog, 1));
    }

    // ── إنشاء مربع بسيط: صورة + رقم في الأعلى + ✕ في الأعلى ──
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        // حاوية مربعة
        MediaPickerSheet.SquareFrame cell = sheet.new SquareFrame();
        // A 2dp inset on every side leaves a gap between neighbouring thumbnails.
        cell.setPadding(sheet.dp(2), sheet.dp(2), sheet.dp(2), sheet.dp(2));

        // الصورة مقصوصة لتملأ المربع
        ImageView iv = new ImageView(MediaPickerSheet.getActivity(sheet));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setClipToOutline(true);
        // The corner radius is 10dp, converted to pixels by multiplying by the sheet's density.
        iv.setOutlineProvider(new RoundedOutlineProvider(10 * MediaPickerSheet.getDensity(sheet)));
        cell.addView(iv, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // شارة الرقم في الأعلى
        TextView num = new TextView(MediaPickerSheet.getActivity(sheet));
        // onBindViewHolder finds the badge by this tag, so renaming it here breaks the number
        // update there.
        num.setTag("num");
        num.setTextSize(11f);
        num.setTypeface(num.getTypeface(), Typeface.BOLD);
        num.setTextColor(Color.WHITE);
        num.setGravity(Gravity.CENTER);
        android.graphics.drawable.GradientDrawable nbg = new android.graphics.drawable.GradientDrawable();
        nbg.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        // An oval filled with the primary color and ringed by a 2dp white stroke, so the badge
        // stays visible over any photo.
        nbg.setColor(sheet.getPrimaryColor());
        nbg.setStroke(sheet.dp(2), Color.WHITE);
        num.setBackground(nbg);
        FrameLayout.LayoutParams nlp = new FrameLayout.LayoutParams(
                sheet.dp(22), sheet.dp(22), Gravity.TOP | Gravity.LEFT);
        nlp.leftMargin = sheet.dp(6);
        nlp.topMargin = sheet.dp(6);
        cell.addView(num, nlp);

        // زر إزالة ✕ في الأعلى
        TextView removeBtn = new TextView(MediaPickerSheet.getActivity(sheet));
        // This must match the "x" tag looked up in onBindViewHolder, where the remove handler is
        // attached.
        removeBtn.setTag("x");
        removeBtn.setText("\u2715");
        removeBtn.setTextSize(12f);
        removeBtn.setTextColor(Color.WHITE);
        removeBtn.setGravity(Gravity.CENTER);
        // Gives screen readers a label, since the visible text is only the ✕ glyph.
        removeBtn.setContentDescription("إزالة");
        android.graphics.drawable.GradientDrawable sbg = new android.graphics.drawable.GradientDrawable();
        sbg.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        sbg.setColor(0x73000000);
        removeBtn.setBackground(sbg);
        FrameLayout.LayoutParams xlp = new FrameLayout.LayoutParams(
                sheet.dp(26), sheet.dp(26), Gravity.TOP | Gravity.RIGHT);
        xlp.rightMargin = sheet.dp(6);
        xlp.topMargin = sheet.dp(6);
        cell.addView(removeBtn, xlp);

        return new SimpleViewHolder(cell);
    }
}
