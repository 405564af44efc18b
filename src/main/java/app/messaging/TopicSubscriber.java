/*
 * Serves as a Task continuation. Once the messaging client is available, it queues a request for
 * this topic, asks the client to process its queue, and returns the request's task so callers can
 * wait on it.
 */
package app.messaging;

import messaging.MessagingClient;
import messaging.TopicRequest;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

/** Subscribes the messaging client to one topic; FcmTopicHandler is its unsubscribe twin. */
public final class TopicSubscriber implements SuccessContinuation {

    public final String topic;

    public TopicSubscriber(String topic) {
        this.topic = topic;
    }

    @Override
    public Task then(Object messagingClientObj) {
        MessagingClient messagingClient = (MessagingClient) messagingClientObj;
        Task<Void> task = messagingClient.enqueue(new TopicRequest("S", topic));
        messagingClient.processQueue();
        return task;
    }
}
