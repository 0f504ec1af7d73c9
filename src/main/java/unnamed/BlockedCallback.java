package unnamed;

import android.widget.TextView;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs when EmojiUtils's input filter dropped an emoji: kind 0 tells the user of the field. */
public final class BlockedCallback implements Function0<Unit> {
    public final TextView field;
    public final int kind;

    public BlockedCallback(TextView field, int kind) {
        this.field = field;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        Toast.makeText(field.getContext(), "هذا الإيموجي غير متاح", Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
