package unnamed;

/**
 * Mutable message holder. id is fixed at construction; type, topic and body can be changed.
 */
public final class Message2 {

    private final long id;

    private int t;

    private String topic;

    private String body;

    /**
     * The arguments come in the order type, id, topic, body, which differs from the field order.
     */
    public Message2(final int n, final long n2, final String s, final String s2) {
        this.id = n2;
        this.t = n;
        this.topic = s;
        this.body = s2;
    }

    public final String getBody() {
        return this.body;
    }

    public final long getId() {
        return this.id;
    }

    public final int getType() {
        return this.t;
    }

    public final String getTopic() {
        return this.topic;
    }

    public final void setBody(final String body) {
        this.body = body;
    }

    public final void setType(final int t) {
        this.t = t;
    }

    public final void setTopic(final String topic) {
        this.topic = topic;
    }
}
