package unnamed;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.functions.Function1;

/**
 * Bottom sheet for editing one piece of text: an input prefilled with the text and a done button,
 * which closes the sheet and hands the trimmed text to onTextEdit (TaskRunnable3 kind 18).
 */
public final class TextEditSheet extends BottomSheetDialog {
    public final EditText input;

    public TextEditSheet(Context context, String text, Function1 onTextEdit) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        input = new EditText(context);
        input.setText(text);
        root.addView(input);
        TextView done = new TextView(context);
        done.setText("\u062a\u0645");
        done.setPadding(pad, pad / 2, pad, pad / 2);
        done.setOnClickListener(v -> new TaskRunnable3(this, String.valueOf(input.getText()), onTextEdit, 18).run());
        root.addView(done);
        setContentView(root);
    }
}
