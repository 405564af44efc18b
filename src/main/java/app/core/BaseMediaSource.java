/*
 * Base for playable media sources. It tracks callers that have prepared the source and callers
 * that are enabled, and calls subclass hooks as those sets change. The first prepareSource binds
 * the source to the calling thread's Looper and runs prepareSourceInternal. Later callers receive
 * the current timeline at once if one exists, and refreshTimeline pushes each new timeline to
 * every prepared caller. Releasing the last prepared caller resets the state and runs
 * releaseSourceInternal. Event and DRM listeners live in two dispatchers, each entry pairing a
 * Handler with a listener.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public abstract class BaseMediaSource implements PlayableSource {
    /**
     * Callers that have prepared this source, in order, each receiving timeline updates;
     * duplicates are possible because it is a list.
     */
    public final ArrayList<SourceCaller> listeners = new ArrayList<>(1);
    /**
     * Callers currently enabled. As a HashSet it holds each caller once.
     */
    public final HashSet<SourceCaller> drmListeners = new HashSet<>(1);
    public final SourceEventDispatcher eventDispatcher = new SourceEventDispatcher();
    public final DrmEventDispatcher drmEventDispatcher = new DrmEventDispatcher();

    public Looper looper;

    public MediaTimeline timeline;

    public void onEnabled() {
    }

    public void onDisabled() {
    }

    public final void refreshTimeline(MediaTimeline newTimeline) {
        this.timeline = newTimeline;
        List callers = this.listeners;
        int size = callers.size();
        // Notifies callers in list order, after the new timeline has been stored.
        for (int i = 0; i < size; i++) {
            ((SourceCaller) callers.get(i)).onTimelineChanged(this, newTimeline);
        }
    }

    @Override
    public final void addEventListener(Handler handler, SourceEventListener listener) {
        this.eventDispatcher.entries.add(new SourceListenerEntry(handler, listener));
    }

    @Override
    public final void removeEventListener(SourceEventListener listener) {
        SourceEventDispatcher dispatcher = this.eventDispatcher;
        for (SourceListenerEntry entry : dispatcher.entries) {
            // Compares by identity, so an equal but distinct listener object is not removed.
            if (entry.listener == listener) {
                dispatcher.entries.remove(entry);
            }
        }
    }

    @Override
    public final void addDrmEventListener(Handler handler, DrmListener listener) {
        this.drmEventDispatcher.entries.add(new DrmListenerEntry(handler, listener));
    }

    @Override
    public final void removeDrmEventListener(DrmListener listener) {
        DrmEventDispatcher dispatcher = this.drmEventDispatcher;
        for (DrmListenerEntry entry : dispatcher.entries) {
            if (entry.listener == listener) {
                dispatcher.entries.remove(entry);
            }
        }
    }

    @Override
    public final void releaseSource(SourceCaller caller) {
        this.listeners.remove(caller);
        // While other prepared callers remain, only this caller is disabled and the shared state
        // is kept.
        if (!this.listeners.isEmpty()) {
            disableSource(caller);
            return;
        }
        // Releasing the last caller clears the looper, so the next prepareSource rebinds to the
        // calling thread. onDisabled is not called on this path.
        this.looper = null;
        this.timeline = null;
        this.drmListeners.clear();
        releaseSourceInternal();
    }

    @Override
    public final void enable(SourceCaller caller) {
        // Fails unless the source has been prepared, since looper is set only by prepareSource.
        Objects.requireNonNull(this.looper);
        boolean isEmpty = this.drmListeners.isEmpty();
        this.drmListeners.add(caller);
        // onEnabled runs only on the empty-to-non-empty transition; enabling an already enabled
        // caller changes nothing.
        if (isEmpty) {
            onEnabled();
        }
    }

    @Override
    public final void prepareSource(SourceCaller caller, TransferObserver observer) {
        Looper myLooper = Looper.myLooper();
        Looper looper = this.looper;
        // Every prepare call must come from the thread whose Looper was bound first, or checkState
        // fails before any state changes.
        Checks.checkState(looper == null || looper == myLooper);
        MediaTimeline currentTimeline = this.timeline;
        this.listeners.add(caller);
        // The first caller is added to the enabled set directly, without onEnabled, and only this
        // path starts preparation.
        if (this.looper == null) {
            this.looper = myLooper;
            this.drmListeners.add(caller);
            prepareSourceInternal(observer);
        } else if (currentTimeline != null) {
            enable(caller);
            caller.onTimelineChanged(this, currentTimeline);
        }
    }

    @Override
    public final void disableSource(SourceCaller caller) {
        boolean isEmpty;
        if (this.drmListeners.isEmpty()) {
            isEmpty = true;
        } else {
            isEmpty = this.drmListeners.isEmpty();
        }
        this.drmListeners.remove(caller);
        // onDisabled runs only when this removal empties the set. Removing a caller that was not
        // enabled does nothing.
        if (!isEmpty && this.drmListeners.isEmpty()) {
            onDisabled();
        }
    }

    public abstract void prepareSourceInternal(TransferObserver observer);

    public abstract void releaseSourceInternal();

    @Override
    public final boolean isSingleWindow() {
        return true;
    }

    @Override
    public final MediaTimeline getInitialTimeline() {
        return null;
    }
}
