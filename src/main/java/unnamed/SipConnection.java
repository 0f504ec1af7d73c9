package unnamed;

import android.content.Context;
import android.net.Uri;
import android.telecom.CallAudioState;
import android.telecom.Connection;
import android.telecom.DisconnectCause;
import android.telecom.TelecomManager;

import com.welvilin.resalaty.CallNotifier;
import com.welvilin.resalaty.TelecomCallManager;

/**
 * Telecom connection for a SIP call. A blank caller name falls back to a default label.
 */
public final class SipConnection extends Connection {

    private final Context ctx;

    private int callId;
    private boolean done;

    /**
     * Registers itself with TelecomCallManager before any Telecom state is set. Mute is the only
     * capability offered. A null or empty caller name is replaced by the default label, and that
     * label also becomes the user part of the "sip" address.
     */
    public SipConnection(int callId, Context ctx, String callerName) {
        super();
        this.ctx = ctx;
        this.callId = callId;
        TelecomCallManager.INSTANCE.registerConnection(this);
        setAudioModeIsVoip(true);
        int caps = Connection.CAPABILITY_MUTE;
        setConnectionCapabilities(caps);
        String calleeDisplay = (callerName == null || callerName.length() == 0) ? "Example Caller" : callerName;
        setCallerDisplayName(calleeDisplay, TelecomManager.PRESENTATION_ALLOWED);
        Uri address = Uri.fromParts("sip", calleeDisplay, null);
        setAddress(address, TelecomManager.PRESENTATION_ALLOWED);
    }

    /**
     * Runs at most once. done is set before the try, so a failure in setDisconnected or destroy is
     * swallowed and never retried.
     */
    public final void disconnectWithCause(int reason) {
        if (!done) {
            done = true;
            try {
                DisconnectCause cause = new DisconnectCause(reason);
                setDisconnected(cause);
                destroy();
            } catch (Exception ignored) {}
        }
    }

    public final int getCallId() {
        return this.callId;
    }

    public final void setCallId(int callId) {
        this.callId = callId;
    }

    @Override
    public final void onAbort() {
        TelecomCallManager.INSTANCE.hangupSystemCall(ctx, this, false);
    }

    @Override
    public final void onAnswer() {
        TelecomCallManager.INSTANCE.openCallScreen(ctx, this);
    }

    @Override
    public final void onCallAudioStateChanged(CallAudioState state) {
        TelecomCallManager.INSTANCE.onCallAudioStateChanged(state);
    }

    @Override
    public final void onDisconnect() {
        // Passes true only while the call is still ringing, the same flag onReject passes. onAbort
        // always passes false.
        TelecomCallManager.INSTANCE.hangupSystemCall(ctx, this, this.getState() == STATE_RINGING);
    }

    @Override
    public final void onReject() {
        TelecomCallManager.INSTANCE.hangupSystemCall(ctx, this, true);
    }

    @Override
    public final void onShowIncomingCallUi() {
        CallNotifier.showIncomingCall(ctx, this);
    }

    @Override
    public final void onSilence() {
        TelecomCallManager.INSTANCE.showIncomingScreen(ctx);
    }

    @Override
    public final void onAnswer(int videoState) {
        // Both answer overloads open the call screen, and the video state is ignored.
        TelecomCallManager.INSTANCE.openCallScreen(ctx, this);
    }
}
