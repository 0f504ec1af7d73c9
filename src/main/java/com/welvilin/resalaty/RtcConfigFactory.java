package com.welvilin.resalaty;

import android.net.Uri;

import io.livekit.android.ConnectOptions;
import livekit.org.webrtc.PeerConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection options for a call's media room: the TURN credentials the backend sends with a call
 * (turn_user, turn_pass) become an extra ICE server on the host of the room address the same reply
 * carries. No address of its own: without credentials or a room host, LiveKit's own ICE servers
 * are used alone. The ports are the usual TURN ones (3478 over UDP/TCP, 5349 over TLS; a guess).
 */
public final class RtcConfigFactory {

    private RtcConfigFactory() {}

    public static ConnectOptions build(String roomUrl, String turnUser, String turnPass) {
        String host = null;
        if (roomUrl != null && !roomUrl.trim().isEmpty()) {
            try {
                host = Uri.parse(roomUrl.trim()).getHost();
            } catch (RuntimeException ignored) {
            }
        }
        if (host == null || host.isEmpty() || turnUser == null || turnUser.trim().isEmpty()
                || turnPass == null || turnPass.isEmpty()) {
            return new ConnectOptions();
        }
        List<String> urls = new ArrayList<>();
        urls.add("turn:" + host + ":3478?transport=udp");
        urls.add("turn:" + host + ":3478?transport=tcp");
        urls.add("turns:" + host + ":5349?transport=tcp");
        List<PeerConnection.IceServer> servers = new ArrayList<>();
        servers.add(PeerConnection.IceServer.builder(urls)
                .setUsername(turnUser.trim())
                .setPassword(turnPass)
                .createIceServer());
        ConnectOptions d = new ConnectOptions();
        return d.copy(d.getAutoSubscribe(), servers, d.getRtcConfig(), d.getAudio(), d.getVideo(), d.getProtocolVersion());
    }
}
