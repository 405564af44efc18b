/*
 * Creates threads from the default executor factory and gives every one the same fixed name. Each
 * runnable is wrapped in a kind-0 TaskRunner, which sets the default Android thread priority
 * before running it.
 */
package app.threading;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
	public final String threadName;
	public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

	public NamedThreadFactory(String name) {
		this.threadName = name;
	}

	@Override
	public final Thread newThread(Runnable runnable) {
		TaskRunner taskRunner = new TaskRunner(runnable, 0);
		Thread newThread = this.defaultFactory.newThread(taskRunner);

		// Threads from one factory all share this name; nothing makes it unique per thread.
		newThread.setName(this.threadName);
		return newThread;
	}
}
