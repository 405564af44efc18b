// Stand-in for Play services' Tasks (obfuscated e6.l_2): e(result) is forResult, d(exception) is
// forException; both give a task that is already complete.
package e6;

public final class l_2 {

    public static <T> i_2<T> e(T result) {
        y_2<T> task = new y_2<>();
        task.setResult(result);
        return task;
    }

    public static <T> i_2<T> d(Exception exception) {
        y_2<T> task = new y_2<>();
        task.setException(exception);
        return task;
    }
}
