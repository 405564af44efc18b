package platform;

/** Stand-in for the Firebase platform-info holder, used by app.transport.store.EventListReader. */
public final class VersionInfo {
    public interface SdkVersionProvider {
        String targetSdkVersion(Object context);
    }
}
