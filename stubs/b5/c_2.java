// Stand-in for Play services' GoogleApi (obfuscated b5.c_2): c(kind, call) runs an API call and
// returns its task.
package b5;

import android.content.Context;

import e6.i_2;
import e6.y_2;

public class c_2 {

    public final Context context;

    public c_2(Context context) {
        this.context = context;
    }

    public <T> i_2<T> c(int kind, c5.l_2 call) {
        y_2<T> task = new y_2<>();
        call.a.run(task);
        return task;
    }
}
