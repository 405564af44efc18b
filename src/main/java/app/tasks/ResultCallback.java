/*
 * Declares a single-method callback and two empty raw-typed subinterfaces, Listener and Callback,
 * that differ only in name.
 */
package app.tasks;

/**
 * Told the result of a task or a dialog: loaders pass their success as a Boolean, dialogs pass
 * TRUE, FALSE or null.
 */
public interface ResultCallback<T> {

    void onResult(T result);

    /** Told when a load has ended. */
    interface Listener extends ResultCallback {
    }

    /** Told a dialog's answer or a load's end. */
    interface Callback extends ResultCallback {
    }
}
