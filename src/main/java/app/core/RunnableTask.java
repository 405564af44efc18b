/*
 * Wraps one of three deferred actions in a Runnable, and taskType decides how payload and target
 * are cast. Type 0 puts a QueueEntry into a QueueHolder's queue, and type 1 hands an event to an
 * EventCallback. Any other value prepares a ContentView and gives its controller the listener from
 * a ListenerSource's settings. The two-argument constructor always builds type 0.
 */
package app.core;

import java.util.Objects;

import logging.LogUtil;
import runtime.AppServices;

// Runs one of three actions, chosen by taskType.
public final class RunnableTask implements Runnable {
    public final int taskType;
    public final Object payload;
    public final Object target;

    /**
     * Arguments come in the order payload, target, type. For type 1 the payload is the callback
     * and the target is the event; for any type above 1 the payload is the ListenerSource and the
     * target is the ContentView.
     */
    public RunnableTask(Object payload, Object target, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
        this.target = target;
    }

    public RunnableTask(QueueHolder holder, QueueEntry entry) {
        this.taskType = 0;
        this.target = holder;
        this.payload = entry;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                QueueHolder holder = (QueueHolder) this.target;
                QueueEntry entry = (QueueEntry) this.payload;
                try {
                    holder.queue.put(entry);
                } catch (InterruptedException unused) {
                    // put can block; if it is interrupted the entry is not queued and the thread's
                    // interrupt flag is set again for the caller.
                    Thread.currentThread().interrupt();
                }
                break;
            case 1:
                EventCallback callback = (EventCallback) this.payload;
                Object event = this.target;
                try {
                    callback.onEvent(event);
                } catch (Throwable th) {
                    // A throwable from the callback is caught, reported and logged here instead of
                    // leaving run.
                    AppServices.instance.exceptionReporter.reportException(th, "EventEmitter.notify");
                    LogUtil.error("Event emitter exception.", th);
                }
                break;
            default:
                ListenerSource source = (ListenerSource) this.payload;
                ContentView view = (ContentView) this.target;
                // A null source throws here, before view.prepare is called.
                Objects.requireNonNull(source);
                view.prepare();
                ViewController controller = view.getController();
                ViewListener listener = source.settings.listener;
                if (!(listener == null || controller == null)) {
                    controller.setListener(listener);
                }
                break;
        }
    }
}
