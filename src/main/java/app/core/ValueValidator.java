/*
 * Accepts exactly the values 0, 1 and 2; INSTANCE is a single shared checker.
 */
package app.core;

public final class ValueValidator implements ValueChecker {
    public static final ValueChecker INSTANCE = new ValueValidator();

    @Override
    public final boolean isValid(int value) {
        return value == 0 || value == 1 || value == 2;
    }
}
