package app.playservices;

/** Stand-in for Google Play services' error texts. */
public class PlayServicesMessages {
    public static String getErrorText(int status) {
        return "Google Play services error " + status;
    }
}
