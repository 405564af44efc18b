package app.measurement;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Play services measurement's labelled-operation runner, used by app.threading.TaskRunner: keeps each result under its label. */
public final class LabeledOperations {
    public static final Map<String, Object> results = new LinkedHashMap<>();

    public static void run(Object result, String label) { results.put(label, result); }
}
