/*
 * Holds a MediaCodec with its HandlerThread and offers a blocking flush. Pending handler work is
 * dropped, a message is posted, the caller waits on a BlockingFlag, and then any RuntimeException
 * stored in pendingException is rethrown. A static pool shared by all instances recycles
 * PooledMessage objects, and two helpers copy arrays into reusable buffers.
 */
package app.core;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class MediaCodecHandler {

    /**
     * Shared by all instances. obtainBuffer locks on this deque itself, not on poolLock.
     */
    public static final ArrayDeque<PooledMessage> pool;
    public static final Object poolLock;

    public Handler handler;
    public boolean started;

    static {
        pool = new ArrayDeque<>();
        poolLock = new Object();
    }

    public final MediaCodec codec;

    public final HandlerThread handlerThread;

    public final BlockingFlag flushFlag;

    public final AtomicReference<RuntimeException> pendingException;

    public MediaCodecHandler(MediaCodec mediaCodec, HandlerThread handlerThread) {
        BlockingFlag flag = new BlockingFlag(DeviceClock.DEFAULT);
        this.codec = mediaCodec;
        this.handlerThread = handlerThread;
        this.flushFlag = flag;
        this.pendingException = new AtomicReference<>();
    }

    public static PooledMessage obtainBuffer() {
        ArrayDeque<PooledMessage> messages = pool;
        synchronized (messages) {
            // Takes a pooled message when one exists, otherwise allocates a new one.
            return messages.isEmpty() ? new PooledMessage() : messages.removeFirst();
        }
    }

    /**
     * A null value returns into unchanged. If into is long enough, value is copied over its start
     * and into is returned, so for value length 4 and into length 8 the last 4 bytes keep their
     * old contents. Otherwise a new copy is returned.
     */
    public static byte[] copyBytes(byte[] value, byte[] into) {
        if (value == null) {
            return into;
        }
        if (into != null && into.length >= value.length) {
            System.arraycopy(value, 0, into, 0, value.length);
            return into;
        }
        return Arrays.copyOf(value, value.length);
    }

    /**
     * Same rules as copyBytes, for int arrays.
     */
    public static int[] copyInts(int[] value, int[] into) {
        if (value == null) {
            return into;
        }
        if (into != null && into.length >= value.length) {
            System.arraycopy(value, 0, into, 0, value.length);
            return into;
        }
        return Arrays.copyOf(value, value.length);
    }

    /**
     * Does nothing unless started is set.
     */
    public final void flushAndWait() {
        if (started) {
            try {
                Handler handler = this.handler;
                // A null token removes every queued callback and message, so earlier work is
                // dropped before the flush.
                handler.removeCallbacksAndMessages(null);
                // The reset comes before message 2 is sent. An opening of the flag that follows
                // the message cannot then be undone by this reset.
                this.flushFlag.reset();
                this.handler.obtainMessage(2).sendToTarget();
                // Blocks the calling thread until flushFlag opens. The handler field must already
                // be set whenever started is true.
                this.flushFlag.await();
                rethrowPendingException();
            } catch (InterruptedException e) {
                // Restores the thread's interrupt status before wrapping the exception.
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    public final void rethrowPendingException() {
        // getAndSet(null) takes and clears in one step, so each stored exception is thrown at most
        // once.
        RuntimeException exception = this.pendingException.getAndSet(null);
        if (exception != null) {
            throw exception;
        }
    }
}
