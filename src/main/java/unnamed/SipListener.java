/*
 * Callback interface for SIP events, with one method each for requests, responses, timeouts, I/O
 * errors, ended transactions and ended dialogs.
 */
package unnamed;

import java.util.EventListener;

public interface SipListener extends EventListener {
    void processDialogTerminated(ObjectEvent objectEvent);

    void processIOException(ServerEndpointEvent serverEndpointEvent);

    void processRequest(RequestEvent requestEvent);

    void processResponse(ResponseEvent responseEvent);

    void processTimeout(SipEvent sipEvent);

    void processTransactionTerminated(TransactionEvent transactionEvent);
}
