/*
 * Groups subscription rows by a numeric key, and separately queues a topic request on a messaging
 * client. mapCursor fills the caller's map, adding to each key's set an entry built from columns 1
 * and 2. then() enqueues a TopicRequest made of "U" and the topic name, calls processQueue, and
 * returns the task from enqueue.
 */
package app.transport.store;

import android.database.Cursor;

import messaging.TopicRequest;
import messaging.MessagingClient;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The target is read as a map by mapCursor and as a topic name by then(), so each instance
 * suits only one of the two.
 */
public final class FcmTopicHandler implements EventDatabase.CursorMapper, SuccessContinuation {

    public final Object target;

    public FcmTopicHandler(Object target) {this.target = target;}

    @Override
    public Object mapCursor(Object cursorObj) {
        Map<Long, Set<EventDatabase.SubscriptionEntry>> map = (Map<Long, Set<EventDatabase.SubscriptionEntry>>) this.target;
        Cursor cursor = (Cursor) cursorObj;
        while (cursor.moveToNext()) {
            long number = cursor.getLong(0);
            Set<EventDatabase.SubscriptionEntry> set = map.get(number);
            // A set is created the first time a key appears, so rows with keys 5, 5 and 7 leave
            // two sets holding two entries and one entry.
            if (set == null) {
                set = new HashSet<>();
                map.put(number, set);
            }
            set.add(new EventDatabase.SubscriptionEntry(cursor.getString(1), cursor.getString(2), null));
        }
        return null;
    }

    @Override
    public Task then(Object messagingClientObj) {
        String topicName = (String) this.target;
        MessagingClient messagingClient = (MessagingClient) messagingClientObj;
        Objects.requireNonNull(messagingClient);
        Task<Void> task = messagingClient.enqueue(new TopicRequest("U", topicName));
        messagingClient.processQueue();
        return task;
    }
}
