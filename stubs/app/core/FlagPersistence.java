package app.core;

/** Stand-in for Play services' flag store whose flags are persisted, used by app.threading.TaskRunner. */
public final class FlagPersistence {
    public final Source source;

    public FlagPersistence(Source source) { this.source = source; }

    public interface Source {
        Object read();
    }
}
