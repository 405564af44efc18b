package app.messaging;

import messaging.MessagingClient;
import messaging.TopicRequest;

import tasks.Task;

/** Subscribes the messaging client to one topic; FcmTopicHandler is its unsubscribe twin. */
public final class TopicSubscriber implements tasks.TopicSubscriber {

    public final String topic;

    public TopicSubscriber(String topic) {
        this.topic = topic;
    }

    @Override
    public Task subscribe(Object messagingClientObj) {
        MessagingClient messagingClient = (MessagingClient) messagingClientObj;
        Task<Void> task = messagingClient.enqueue(new TopicRequest("S", topic));
        messagingClient.processQueue();
        return task;
    }
}
