package unnamed;

/**
 * Reply to attest_challenge: the base64 challenge that AttestCallback signs into the attested key.
 */
public final class AttestChallengeResponse {
    private String status;
    private String message;
    private String challenge;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final String getChallenge() {
        return challenge;
    }
}
