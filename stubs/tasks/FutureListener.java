package tasks;

/** Stand-in for Play services' OnCanceledListener, used by app.transport.store.FutureCanceller. */
public interface FutureListener {
    void onCancelled(Task task);
}
