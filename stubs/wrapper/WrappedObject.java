package wrapper;

/** Stand-in for Play services' IObjectWrapper, used by app.core.LifecycleListener. */
public interface WrappedObject {
}
