package priority;

/** Stand-in for the data-transport runtime's priority mapping (value = ordinal), used by app.transport.store. */
public final class PriorityMapper {
    public enum Priority { DEFAULT, VERY_LOW, HIGHEST }

    public static Priority fromValue(int value) { return Priority.values()[value]; }

    public static int toValue(Priority priority) { return priority.ordinal(); }
}
