package app.measurement;

import android.content.ComponentName;
import android.content.Context;

/** Stand-in for Play services measurement's service connection, used by app.threading.TaskRunner: keeps the component it is told of. */
public final class MeasurementServiceConnection {
    public final Service service;
    public ComponentName component;

    public MeasurementServiceConnection(Context context) { this.service = new Service(context); }

    public static void handleComponent(MeasurementServiceConnection connection, ComponentName component) {
        connection.component = component;
    }

    public static final class Service {
        public final Context context;

        Service(Context context) { this.context = context; }
    }
}
