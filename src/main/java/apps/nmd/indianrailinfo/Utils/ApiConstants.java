package apps.nmd.indianrailinfo.Utils;

/**
 * Root and key suffix of the dated train-between-stations API. Only SearchDetailFragment's dated
 * branch uses them, and no caller passes a date.
 */
public class ApiConstants {
    public static final String BASE_URL = "https://trains.example/";
    public static final String API_KEY_PATH = "/apikey/";
}
