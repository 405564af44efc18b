/*
 * Gives the app.core fragments the SDK types they call as small local classes. Hashing hands out
 * MD5 digests, error reports go to the log and to an in-memory list, and a remote client throws
 * DeadObjectException until a service is set. The future helpers chain PendingResult values, and
 * the fallbacks turn every failure into a null signal.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;

import connection.ConnectionFailure;
import serialization.ParcelWriter;

/*
 * Stand-ins for Mobile Ads SDK internals used by the fragments in app.core (DigestHasher,
 * GestureListener, ValueValidator, AttestationErrorHandler, RemoteUrlClientTask, RunnableTask,
 * TimedTaskSupplier, AdRequestParcel): the shapes those files call, doing the plain work their
 * names say. There is no ads service here, so nothing is sent anywhere.
 */

/** The SDK's hashing base: one shared lock, MD5 digests. */
abstract class HashAlgorithm {
    static final Object lock = new Object();

    abstract byte[] hashToBytes(String value);

    MessageDigest getDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}

interface MessageHandler { void onGesture(java.util.Map<String, String> message); }

enum GestureType { SHAKE, FLICK, NONE }

/** Keeps the gesture it was last told to apply. */
class GestureHandler {
    GestureType gesture;
    boolean enabled;

    void applyGesture(GestureType gesture, boolean enabled) { this.gesture = gesture; this.enabled = enabled; }
}

interface ValueChecker { boolean isValid(int value); }

interface FailureCallback { Object onAttestationFailure(Object failure); }

final class ReportingConfig { Context reportContext; Object reportOptions; }

final class AttestationSignal { final ReportingConfig config; AttestationSignal(ReportingConfig config) { this.config = config; } }

/** The SDK's crash reporter: here reports are logged and kept in memory, in order. */
final class ErrorReporting {
    static final List<String> reports = new ArrayList<>();

    static ErrorReporting forContext(Context context, Object options) { return new ErrorReporting(); }

    void report(Throwable error, String label) {
        Log.e("Ads", label, error);
        synchronized (reports) { reports.add(label + ": " + error); }
    }
}

final class ReporterFactory { static ErrorReporting create(Context context, Object versionInfo) { return ErrorReporting.forContext(context, versionInfo); } }

/** Base of a task served by a remote ads service; result is completed by the task. */
abstract class RemoteTaskBase {
    final Object lock = new Object();
    boolean handled;
    RemoteServiceClient client;
    Object request;
    final PendingResult<Object> result = new PendingResult<>();

    abstract void onConnected(Bundle bundle);

    abstract void onConnectionFailed(ConnectionFailure failure);
}

interface RemoteUrlService {
    void loadFromRequest(Object request, TaskCallback callback) throws RemoteException;

    void loadFromCacheKey(String cacheKey, TaskCallback callback) throws RemoteException;
}

/** Client of the remote ads service; no service is bound here unless one is set. */
final class RemoteServiceClient {
    RemoteUrlService service;

    RemoteServiceClient(Context context, Looper looper, RemoteTaskBase callbacks, RemoteTaskBase failureListener) {}

    RemoteUrlService getService() throws DeadObjectException {
        if (service == null) throw new DeadObjectException();
        return service;
    }
}

final class TaskCallback { final RemoteTaskBase task; TaskCallback(RemoteTaskBase task) { this.task = task; } }

final class TaskFailure extends Exception { final int code; TaskFailure(int code) { super("error " + code); this.code = code; } }

final class QueueEntry {}

final class QueueHolder { final BlockingQueue<QueueEntry> queue = new LinkedBlockingQueue<>(); }

interface EventCallback { void onEvent(Object event); }

interface ViewListener {}

final class ListenerSource {
    final Settings settings = new Settings();

    static final class Settings { ViewListener listener; }
}

interface ContentView { void prepare(); ViewController getController(); }

class ViewController { ViewListener listener; void setListener(ViewListener listener) { this.listener = listener; } }

interface SignalProducer<T> { PendingResult<T> runTask(); }

final class TimedSignal {}

final class ErrorLogger {}

final class Flags {
    static final Flag<Boolean> signalEnabled = new Flag<>(false);
    static final Flag<Long> signalTimeoutMillis = new Flag<>(1000L);

    static final class Flag<T> { T value; Flag(T value) { this.value = value; } T value() { return value; } }
}

/** The SDK's future helpers (Guava Futures), on PendingResult. */
final class FutureUtils {
    static final InstanceSource<TaskExecutor> defaultExecutorSource = () -> Runnable::run;

    static <T> PendingResult<T> immediate(T value) {
        PendingResult<T> result = new PendingResult<>();
        result.set(value);
        return result;
    }

    static <A, B> PendingResult<B> transform(PendingResult<A> input, Function<? super A, ? extends B> function, Executor executor) {
        return (PendingResult<B>) input.thenApplyAsync(function, executor);
    }

    /**
     * Unlike Guava's Futures.withTimeout, which cancels the input future when time runs out, this
     * one only fails the result with TimeoutException and leaves the input running; the timer is
     * cancelled once the input completes.
     */
    static <T> PendingResult<T> withTimeout(PendingResult<T> input, long time, TimeUnit unit, ScheduledExecutorService scheduler) {
        PendingResult<T> result = new PendingResult<>();
        ScheduledFuture<?> timer = scheduler.schedule(() -> result.setFailure(new TimeoutException()), time, unit);
        input.whenComplete((value, error) -> {
            timer.cancel(false);
            if (error != null) result.setFailure(error); else result.set(value);
        });
        return result;
    }

    static <T> PendingResult<T> catching(PendingResult<T> input, Class<? extends Throwable> type, Function<? super Throwable, ? extends T> fallback, Executor executor) {
        PendingResult<T> result = new PendingResult<>();
        input.whenCompleteAsync((value, error) -> {
            Throwable cause = error instanceof CompletionException ? error.getCause() : error;
            if (error == null) result.set(value);
            else if (type.isInstance(cause)) result.set(fallback.apply(cause));
            else result.setFailure(cause);
        }, executor);
        return result;
    }
}

/** Maps any input to no signal. */
final class NullSignalTransform implements Function<Object, TimedSignal> {
    static final NullSignalTransform INSTANCE = new NullSignalTransform();

    public TimedSignal apply(Object input) { return null; }
}

/** A failed or late signal falls back to no signal. */
final class FallbackHandler implements Function<Throwable, TimedSignal> {
    final TimedTaskSupplier supplier;

    FallbackHandler(TimedTaskSupplier supplier, int kind) { this.supplier = supplier; }

    public TimedSignal apply(Throwable error) { return null; }
}

final class AdRequestCreator implements Parcelable.Creator<AdRequestParcel> {
    public AdRequestParcel createFromParcel(Parcel source) { throw new UnsupportedOperationException("only writing is stood in for"); }

    public AdRequestParcel[] newArray(int size) { return new AdRequestParcel[size]; }
}

/** A nested safe-parcelable with no fields of its own: written as an empty object. */
class EmptySafeParcel extends parcels.BaseParcelable {
    public void writeToParcel(Parcel parcel, int flags) { ParcelWriter.endField(parcel, ParcelWriter.beginField(parcel, 20293)); }
}

final class RequestDetails extends EmptySafeParcel {}
final class SizeSpec extends EmptySafeParcel {}
final class DeviceDetails extends EmptySafeParcel {}
final class SlotDetails extends EmptySafeParcel {}
final class ViewabilityDetails extends EmptySafeParcel {}
final class SlotConfig extends EmptySafeParcel {}
