/*
 * Callback interface whose single method receives a non-null payload.
 */
package app.concurrent;

import androidx.annotation.RecentlyNonNull;

public interface ThreadFactoryConsumer {
	void accept(@RecentlyNonNull ConsumerPayload payload);
}
