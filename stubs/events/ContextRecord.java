package events;

/** Stand-in for the data-transport runtime's time window (start, end), used by app.transport.store.ContextIdReader. */
public record ContextRecord(long start, long end) {
}
