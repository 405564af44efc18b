package messaging;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase's topic client: requests are queued, and processing the queue records
 * them in {@link #processed} in the order made, as the push server would receive them.
 */
public class MessagingClient {

    private final List<TopicRequest> queue = new ArrayList<>();
    public final List<TopicRequest> processed = new ArrayList<>();

    public synchronized Task<Void> enqueue(TopicRequest request) {
        queue.add(request);
        return Tasks.forResult(null);
    }

    public synchronized void processQueue() {
        processed.addAll(queue);
        queue.clear();
    }
}
