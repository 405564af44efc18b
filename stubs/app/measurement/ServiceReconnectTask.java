package app.measurement;

/** Stand-in for Play services measurement's reconnect task, used by app.threading.TaskRunner. */
public final class ServiceReconnectTask {
    public final MeasurementServiceConnection connection;

    public ServiceReconnectTask(MeasurementServiceConnection connection) { this.connection = connection; }
}
