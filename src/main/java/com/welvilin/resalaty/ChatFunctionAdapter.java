/*
 * Kotlin Function1 that maps either a ChatEntity through MessagesActivity.MessageAdapter.convert
 * or a MessagesActivity.MessageEntry to its value.
 */
package com.welvilin.resalaty;

import unnamed.ChatEntity;
import kotlin.jvm.functions.Function1;
// kind selects which of the two mappings is applied.
public final class ChatFunctionAdapter implements Function1 {
    public final int kind;

    public ChatFunctionAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object a) {
        switch (kind) {
            case 0: {
                ChatEntity msg = (ChatEntity) a;
                msg.getClass();
                return MessagesActivity.MessageAdapter.convert(msg);
            }
            // Every kind other than 0 takes this branch. An argument of the wrong type throws
            // ClassCastException.
            default: {
                MessagesActivity.MessageEntry it = (MessagesActivity.MessageEntry) a;
                it.getClass();
                return it.getValue();
            }
        }
    }
}
