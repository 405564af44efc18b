package app.core;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

/*
 * Stand-ins for the ExoPlayer-style media layer used by app.core.BaseMediaSource and
 * MediaCodecHandler: the source/caller/listener shapes, copy-on-write listener lists, a
 * state check and a blocking flag.
 */

interface PlayableSource {
    void addEventListener(Handler handler, SourceEventListener listener);
    void removeEventListener(SourceEventListener listener);
    void addDrmEventListener(Handler handler, DrmListener listener);
    void removeDrmEventListener(DrmListener listener);
    void disableSource(SourceCaller caller);
    void enable(SourceCaller caller);
    void prepareSource(SourceCaller caller, TransferObserver observer);
    void releaseSource(SourceCaller caller);
    boolean isSingleWindow();
    MediaTimeline getInitialTimeline();
}

interface SourceCaller { void onTimelineChanged(PlayableSource source, MediaTimeline timeline); }
interface SourceEventListener {}
interface DrmListener {}
interface TransferObserver {}
class MediaTimeline {}

final class SourceListenerEntry {
    final Handler handler;
    final SourceEventListener listener;
    SourceListenerEntry(Handler handler, SourceEventListener listener) { this.handler = handler; this.listener = listener; }
}

final class DrmListenerEntry {
    final Handler handler;
    final DrmListener listener;
    DrmListenerEntry(Handler handler, DrmListener listener) { this.handler = handler; this.listener = listener; }
}

final class SourceEventDispatcher { final CopyOnWriteArrayList<SourceListenerEntry> entries = new CopyOnWriteArrayList<>(); }
final class DrmEventDispatcher { final CopyOnWriteArrayList<DrmListenerEntry> entries = new CopyOnWriteArrayList<>(); }

final class Checks { static void checkState(boolean state) { if (!state) throw new IllegalStateException(); } }

final class PooledMessage {}
final class DeviceClock { static final DeviceClock DEFAULT = new DeviceClock(); }

/** ExoPlayer's ConditionVariable: await blocks until the flag is opened; reset closes it. */
final class BlockingFlag {
    private boolean isOpen;

    BlockingFlag(DeviceClock clock) {}

    synchronized void reset() { isOpen = false; }

    /**
     * Unlike ExoPlayer's ConditionVariable.open, which returns true only when the flag was closed
     * before, this gives no result, and reset likewise returns nothing where close does.
     */
    synchronized void open() { isOpen = true; notifyAll(); }

    synchronized void await() throws InterruptedException { while (!isOpen) wait(); }
}
