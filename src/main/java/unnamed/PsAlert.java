package unnamed;

/**
 * One warning of a progress statement (an entry of its "alerts" list): its tone (how serious) and
 * its text; either may be missing.
 */
public final class PsAlert {
    private String tone;
    private String text;

    public final String getTone() {
        return tone;
    }

    public final String getText() {
        return text;
    }
}
