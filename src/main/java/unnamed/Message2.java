/*
 * Mutable message record whose id is fixed at construction while type, topic and body can be
 * replaced through setters. Equality is not overridden, so instances compare by reference.
 */
package unnamed;

public final class Message2 {

    private final long id;

    private int type;

    private String topic;

    private String body;

    /**
     * Parameters come as type, id, topic, body, not in field order, so call sites must pass id
     * second.
     */
    public Message2(final int type, final long id, final String topic, final String body) {
        this.id = id;
        this.type = type;
        this.topic = topic;
        this.body = body;
    }

    public final String getBody() {
        return this.body;
    }

    public final long getId() {
        return this.id;
    }

    public final int getType() {
        return this.type;
    }

    public final String getTopic() {
        return this.topic;
    }

    public final void setBody(final String body) {
        this.body = body;
    }

    public final void setType(final int type) {
        this.type = type;
    }

    public final void setTopic(final String topic) {
        this.topic = topic;
    }
}
