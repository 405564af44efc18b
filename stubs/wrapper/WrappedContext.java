package wrapper;

/** Stand-in for Play services' wrapped Context (ObjectWrapper), used by app.core.AppComponent. */
public final class WrappedContext {
}
