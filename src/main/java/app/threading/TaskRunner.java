/*
 * Runs one of several small jobs chosen by an integer kind, casting the stored target to the type
 * that kind expects. Kind 0 runs a wrapped runnable at default thread priority, which is how
 * NamedThreadFactory uses it. The other kinds fire a surface event, complete a signal, persist
 * flags, delegate to a handler, or reconnect a measurement service.
 */
package app.threading;

import android.content.ComponentName;
import android.content.Context;

import app.core.CompletionSignal;
import app.core.DelegatingTask;
import app.core.FlagPersistence;
import app.core.SurfaceEventSource;
import app.measurement.LabeledOperations;
import app.measurement.MeasurementServiceConnection;
import app.measurement.ServiceReconnectTask;

public final class TaskRunner implements Runnable {
	public final int kind;
    public final Object target;

	public TaskRunner(Object target, int kind){
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		// The target's runtime type must match the kind, or the cast in that branch throws
		// ClassCastException.
		switch (kind){
			case 0: {
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
				Runnable runnable = (Runnable) target;
				runnable.run();
				break;
			}
			case 1:
			{
				SurfaceEventSource source = (SurfaceEventSource) target;
				String[] args = new String[0];
				source.dispatchEvent("surfaceCreated", args);
				break;
			}
			case 2: {
				CompletionSignal signal = (CompletionSignal) target;
				// Holding the signal's lock while checking isDone means the result is set to TRUE
				// only if it is not already complete.
				synchronized (signal) {
					if (!signal.result.isDone()) {
						signal.result.set(Boolean.TRUE);
					}
					break;
				}
			}
			case 3: {
				LabeledOperations.run(((FlagPersistence) target).source.read(), "persistFlags");
				break;
			}
			case 4:
				((DelegatingTask) target).owner.handler.execute();
				break;
			// Every kind outside 0 to 4 lands here, so such a target must be a
			// ServiceReconnectTask.
			default:
				ServiceReconnectTask task = (ServiceReconnectTask) target;
				MeasurementServiceConnection connection = task.connection;
				Context context = connection.service.context;
				task.connection.service.getClass();
				// The component pairs the service's own context with the measurement service class
				// name.
				MeasurementServiceConnection.handleComponent(connection, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
				break;
		}
	}
}
