package dynamic;

/** Stand-in for Play services' dynamite module loader, used by app.core.AppComponent. */
public final class DynamicLoader {
}
