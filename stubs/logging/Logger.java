package logging;

/** Stand-in for the data-transport runtime's tagged logger, used by app.transport.store. */
public record Logger(String tag) {
}
