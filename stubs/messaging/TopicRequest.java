package messaging;

/** Stand-in for Firebase's topic operation: op "S" subscribes, "U" unsubscribes. */
public class TopicRequest {

    public final String op;
    public final String topic;

    public TopicRequest(String op, String topic) {
        this.op = op;
        this.topic = topic;
    }

    @Override
    public String toString() {
        return op + " " + topic;
    }
}
