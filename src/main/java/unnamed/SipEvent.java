/*
 * Event whose source is the SIP provider, carrying either a transaction or a dialog depending on
 * the constructor used; the other field stays null unless it is assigned later.
 */
package unnamed;

import android.gov.nist.javax.sip.SipProviderImpl;

import java.util.EventObject;

public final class SipEvent extends EventObject {
   public SipTransaction transaction;
   public SipDialog dialog;

   public SipEvent(SipProviderImpl provider, SipTransaction transaction) {
      super(provider);
      this.transaction = transaction;
   }

   public SipEvent(SipProviderImpl provider, SipDialog dialog) {
      super(provider);
      this.dialog = dialog;
   }
}
