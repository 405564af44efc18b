/*
 * Appends two values to the caller's builder and returns all the text in it, not just these two.
 */
package text;

/**
 * Joins two values onto a StringBuilder and returns the text built so far.
 */
public final class StringBuilderHelper {

    public static String concat(StringBuilder sb, Object first, Object second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }
}
