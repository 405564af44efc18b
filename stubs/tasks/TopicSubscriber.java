package tasks;

/** Stand-in for Play services' success continuation: gets a task's result, gives a new task. */
public interface TopicSubscriber {
    Task subscribe(Object result);
}
