package unnamed;

import com.welvilin.resalaty.EmojiUtils;

import kotlin.jvm.functions.Function0;

/** A lazy value built from an owner: kind 22 the filtered categories of an EmojiSetProvider. */
public final class LazyInitializer implements Function0<Object> {
    public final int kind;
    public final Object owner;

    public LazyInitializer(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return EmojiUtils.EmojiSetProvider.buildCategories((EmojiUtils.EmojiSetProvider) owner);
    }
}
