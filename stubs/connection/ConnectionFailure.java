package connection;

/** Stand-in for Play services' ConnectionResult, used by app.core.RemoteUrlClientTask. */
public final class ConnectionFailure {
}
