/*
 * The stand-in's device key attestation (KeyAttestation, AttestCallback). No Google attestation
 * root can be had here, so this is a plain stand-in for the school's check:
 * - attest_challenge (device_id): a fresh random 32-byte challenge for this session and device,
 *   base64 (AttestChallengeResponse.challenge), good for CHALLENGE_SECS.
 * - attest_submit (device_id, chain, error): chain is the JSON array of base64 DER certificates
 *   the app's attested key gives. It passes when each certificate is signed by the next one and
 *   the leaf carries the key attestation extension holding the challenge given; it fails
 *   ("attest_failed") otherwise. A device whose key store could not attest sends an error and no
 *   chain: the check is unavailable there, which the stand-in records and accepts, so the app goes
 *   on as after a passed check (guess: the school lets such devices in; the app only waits longer
 *   before asking again after a success). The reply is AttestSubmitResponse (status, message); the
 *   outcome per device is kept in the running data's "attestations".
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import stubs.backend.StandInBackend.Req;

import static stubs.backend.StandInBackend.Access.SESSION;
import static stubs.backend.StandInBackend.error;
import static stubs.backend.StandInBackend.ok;

final class AttestationActions {
    /** The Android key attestation extension. */
    private static final String KEY_DESCRIPTION_OID = "1.3.6.1.4.1.11129.2.1.17";
    private static final int CHALLENGE_SECS = 300;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AttestationActions() {
    }

    static void register(StandInBackend b) {
        b.on("attest_challenge", SESSION, r -> {
            if (r.str("device_id").isEmpty()) return error("bad_request", "الجهاز غير معروف");
            byte[] challenge = new byte[32];
            RANDOM.nextBytes(challenge);
            JsonObject given = new JsonObject();
            given.addProperty("challenge", Base64.getEncoder().encodeToString(challenge));
            given.addProperty("until", System.currentTimeMillis() + CHALLENGE_SECS * 1000L);
            challenges(b).add(key(r), given);
            return ok("challenge", Base64.getEncoder().encodeToString(challenge));
        });
        b.on("attest_submit", SESSION, r -> submit(b, r));
    }

    /** The challenges given, by session token and device, in the running data. */
    private static JsonObject challenges(StandInBackend b) {
        if (!b.db.has("attest_challenges")) b.db.add("attest_challenges", new JsonObject());
        return b.db.getAsJsonObject("attest_challenges");
    }

    private static String key(Req r) {
        return r.session.token + "/" + r.str("device_id");
    }

    private static Object submit(StandInBackend b, Req r) {
        JsonElement given = challenges(b).remove(key(r));
        if (given == null || given.getAsJsonObject().get("until").getAsLong() < System.currentTimeMillis()) {
            return error("no_challenge", "انتهت صلاحية التحدي");
        }
        byte[] challenge = Base64.getDecoder().decode(given.getAsJsonObject().get("challenge").getAsString());
        String outcome;
        if (r.str("chain").isEmpty()) {
            outcome = "unavailable";
        } else {
            outcome = verified(r.str("chain"), challenge) ? "passed" : "failed";
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", r.session.userId());
        row.addProperty("device_id", r.str("device_id"));
        row.addProperty("outcome", outcome);
        row.addProperty("error", r.str("error"));
        if (!b.db.has("attestations")) b.db.add("attestations", new JsonArray());
        b.db.getAsJsonArray("attestations").add(row);
        if (outcome.equals("failed")) return error("attest_failed", "تعذّر التحقق من الجهاز");
        return ok("message", outcome.equals("passed") ? "تم التحقق من الجهاز" : "التحقق غير متاح على هذا الجهاز");
    }

    /** Each certificate signed by the next, and the leaf's attestation extension holds the challenge. */
    private static boolean verified(String chainJson, byte[] challenge) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            List<X509Certificate> chain = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(chainJson).getAsJsonArray()) {
                byte[] der = Base64.getDecoder().decode(e.getAsString());
                chain.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(der)));
            }
            if (chain.isEmpty()) return false;
            for (int i = 0; i + 1 < chain.size(); i++) chain.get(i).verify(chain.get(i + 1).getPublicKey());
            byte[] extension = chain.get(0).getExtensionValue(KEY_DESCRIPTION_OID);
            return extension != null && contains(extension, challenge);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean contains(byte[] data, byte[] part) {
        for (int i = 0; i + part.length <= data.length; i++) {
            if (Arrays.equals(data, i, i + part.length, part, 0, part.length)) return true;
        }
        return false;
    }
}
