package client;

import app.core.InstanceSource;

/** Stand-in for the Mobile Ads SDK's sensor-cache factory, used by app.core.AppComponent. */
public final class SensorCacheFactory implements InstanceSource<SensorCache> {
    public SensorCacheFactory(InstanceSource... dependencies) {
    }

    @Override
    public SensorCache get() { return new SensorCache(); }
}
