/*
 * Builds the whole dialog in code when it is constructed: one horizontal card holding a spinner
 * and the given text becomes the content, and the window's own background is cleared so only the
 * card shows.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvilin.resalaty.R;
import com.welvilin.resalaty.UiDialogs;

/** A small card with a spinner and one line of text, shown while a request runs (UiDialogs.showProgress). */
public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String text) {
        super(context);
        int pad = UiDialogs.dp(20, context);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setPadding(pad, pad, pad, pad);
        // The card draws its own rounded, surface-coloured background, so the dialog's default
        // frame is not wanted behind it.
        card.setBackground(UiDialogs.createRoundedBackground(UiDialogs.dp(18, context), context.getColor(R.color.surface), 0, 0));
        // The spinner gets a fixed square size instead of its default one.
        card.addView(new ProgressBar(context), new LinearLayout.LayoutParams(UiDialogs.dp(28, context), UiDialogs.dp(28, context)));
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextSize(15f);
        label.setTextColor(context.getColor(R.color.ink));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A start margin, not a left one, keeps the text apart from the spinner on the correct
        // side in right-to-left layouts too.
        lp.setMarginStart(UiDialogs.dp(14, context));
        card.addView(label, lp);
        setContentView(card);
        // Clearing the window background lets only the rounded card show; a dialog without a
        // window skips this step.
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
