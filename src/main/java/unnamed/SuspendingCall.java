/*
 * Continuation for JsonDecoder.readMap that stores the resumed result and re-enters readMap with
 * itself.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SuspendingCall extends InterceptedContinuation {
   public Object input;
   public String key;
   public int label;
   public LinkedHashMap saved;
   public JsonDecoder scope;
   public final JsonDecoder owner;
   public JsonReaderHolder context;

   public SuspendingCall(JsonDecoder owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.input = result;
      // Setting the sign bit of label marks this call as a resumption before readMap is re-entered
      // with this object.
      label |= Integer.MIN_VALUE;
      result = this.owner.readMap(null, this);
      return result;
   }
}
