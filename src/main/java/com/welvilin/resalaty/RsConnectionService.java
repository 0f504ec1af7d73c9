package com.welvilin.resalaty;

import android.telecom.Connection;
import android.telecom.ConnectionRequest;
import android.telecom.ConnectionService;
import android.telecom.PhoneAccountHandle;
import android.util.Log;

import kotlin.Pair;
import unnamed.SipConnection;

/**
 * The self-managed Telecom service behind the "resalaty_calls" phone account that
 * TelecomCallManager registers: it makes a SipConnection for each call the system asks for
 * (the call id and name come from the request's extras; the connection registers itself with
 * TelecomCallManager).
 */
public final class RsConnectionService extends ConnectionService {

    @Override
    public Connection onCreateIncomingConnection(PhoneAccountHandle account, ConnectionRequest request) {
        Pair<Integer, String> ids = TelecomCallManager.INSTANCE.readRequestExtras(request);
        SipConnection conn = new SipConnection(ids.getFirst(), this, ids.getSecond());
        conn.setRinging();
        return conn;
    }

    @Override
    public Connection onCreateOutgoingConnection(PhoneAccountHandle account, ConnectionRequest request) {
        Pair<Integer, String> ids = TelecomCallManager.INSTANCE.readRequestExtras(request);
        SipConnection conn = new SipConnection(ids.getFirst(), this, ids.getSecond());
        conn.setDialing();
        return conn;
    }

    @Override
    public void onCreateIncomingConnectionFailed(PhoneAccountHandle account, ConnectionRequest request) {
        Log.w("CallTelecom", "incoming connection refused by the system");
    }

    @Override
    public void onCreateOutgoingConnectionFailed(PhoneAccountHandle account, ConnectionRequest request) {
        Log.w("CallTelecom", "outgoing connection refused by the system");
    }
}
