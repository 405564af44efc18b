package app.core;

/** Stand-in for the Mobile Ads SDK's Dagger-style provider (javax.inject.Provider), used by app.core.AppComponent. */
public interface InstanceSource<T> {
    T get();
}
