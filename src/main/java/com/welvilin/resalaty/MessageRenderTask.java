/*
 * Applies new message data captured by a lambda. It writes the text into a shared reference, gives
 * the adapter the new list, then calls the render function held in another shared reference.
 */
package com.welvilin.resalaty;

import java.util.List;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class MessageRenderTask implements Function0 {
   public final Ref.ObjectRef textRef;
   public final String text;
   public final MessagesActivity.MessageAdapter adapter;
   public final List messages;
   public final Ref.ObjectRef renderRef;

   public MessageRenderTask(Ref.ObjectRef textRef, String text, MessagesActivity.MessageAdapter adapter, List messages, Ref.ObjectRef renderRef) {
      this.textRef = textRef;
      this.text = text;
      this.adapter = adapter;
      this.messages = messages;
      this.renderRef = renderRef;
   }

   @Override
   public final Object invoke() {
      // The order matters: the text and items are set before render runs, so render sees the new
      // state.
      this.textRef.element = this.text;
      this.adapter.setItems(this.messages);
      Object render = this.renderRef.element;
      // renderRef must hold a Function0 before get() runs, or this throws.
      if (render == null) {
         Intrinsics.throwUninitializedPropertyAccessException("render");
         throw null;
      }
      ((Function0) render).invoke();
      return Unit.INSTANCE;
   }
}
