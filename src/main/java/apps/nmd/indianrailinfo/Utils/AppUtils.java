/*
 * Holds static helpers for the app: a connectivity check, two string trims, local database
 * searches that turn matching trains or stations into suggestion strings, a station-name lookup,
 * and a Volley GET whose reply goes to a callback. Both search methods write their results into
 * the shared static suggestions and reverseSuggestions arrays, so whichever search ran last
 * decides what those arrays hold. A caller that maps a picked index back to a value must therefore
 * read the arrays before another search runs. Day and month name tables also sit here for
 * formatting.
 */
package apps.nmd.indianrailinfo.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import apps.nmd.indianrailinfo.db.TrainDatabase;
import apps.nmd.indianrailinfo.model.Station;
import apps.nmd.indianrailinfo.model.Train;

public class AppUtils {

    /**
     * Starts as one placeholder entry and is replaced by a new array on each search call;
     * reverseSuggestions stays null until the first search runs.
     */
    public static String[] suggestions = {"Please search..."};
    public static String[] reverseSuggestions;

    /**
     * Returns true only when an active network exists and it reports both connected and available;
     * a null active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetworkInfo == null){
            return false;
        }else {
            if(activeNetworkInfo.isConnected()){
                if(activeNetworkInfo.isAvailable()){
                    return true;
                }else {
                    return false;
                }
            }
            return false;
        }
    }

    
    /**
     * Removes one trailing lowercase 'x' only, so "3Ax" becomes "3A", "xx" becomes "x", and "3AX"
     * is unchanged; null and empty input come back as given.
     */
    public static String stripTrailingX(String cls){
        if(cls!= null && cls.length() > 0 && cls.charAt(cls.length() - 1)=='x') {
            cls = cls.substring(0, cls.length()-1);
        }
        return cls;
    }

    public static String[] searchTrains(Context context, String q){

        trainDb = TrainDatabase.getInstance(context, "trainDb");
        // Strips every parenthesised part plus one following space, so a picked suggestion such as
        // "Rajdhani(12301)" is searched again as "Rajdhani"; q must not be null.
        q = q.replaceAll("\\(.*?\\) ?", "");
        List<Train> trains = trainDb.searchTrains(q);
        suggestions = new String[trains.size()];
        reverseSuggestions = new String[trains.size()];
        int k =0;
        for(Train t: trains){
            suggestions[k] =  t.trainName+"("+t.trainNumber+")";
            reverseSuggestions[k] = t.trainNumber+"("+t.trainName+")";
            k++;
        }

        // A digit-only query gets the number-first strings, e.g. "12301(Rajdhani)", so the list
        // leads with what the user typed; any other query gets the name-first array.
        Boolean isNumeric = StringUtils.isNumeric(q);
        if(isNumeric){
            return reverseSuggestions;
        }
        return suggestions;
    }

    /**
     * Returns the stationName of the first row whose stationCode equals the given code, or the
     * initial empty result when the cursor is null or has no rows.
     */
    public static String getStationName(Context context, String stationCode){
        String stationNameString = "";
        try{
            // double any quote so the code cannot end the quoted value
            String safeCode = stationCode == null ? null : stationCode.replace("\"", "\"\"");
            String selectQuery = "select stationName from station_table where stationCode = \""+safeCode+"\"";

            // The locale from LocaleHelper is applied to the context before the query runs.
            LocaleHelper.applyLocale(context, LocaleHelper.getLocale(context));

            Cursor cursor = TrainDatabase.executeQuery(selectQuery);
            if(cursor != null && cursor.getCount() !=0) {
                if (cursor.moveToFirst()) {
                    stationNameString = cursor.getString(cursor.getColumnIndex("stationName"));
                    cursor.close();
                    return stationNameString;
                }
                cursor.close();
            }
        } catch (NumberFormatException e) {
            Log.d("Utils :Error", e.toString());
        }
        return stationNameString;
    }
    /**
     * Database handle shared by both search methods, fetched again on each search call.
     */
    private static TrainDatabase trainDb;
    /**
     * Matches stations. reverseSuggestions keeps each station id at the same index as its
     * "name(shortCode)" suggestion, so a chosen index maps back to its code.
     */
    public static String[] searchStations(Context context, String q){

        trainDb = TrainDatabase.getInstance(context, "trainDb");
        q = q.replaceAll("\\(.*?\\) ?", "");
        List<Station> stations = trainDb.searchStations(q);
        suggestions = new String[stations.size()];
        reverseSuggestions = new String[stations.size()];
        int k =0;
        for(Station s: stations){
            suggestions[k] =  s.stationName+"("+s.shortCode+")";
            reverseSuggestions[k] = s.id;
            k++;
        }

        // Unlike searchTrains, this always returns the name-first array, whatever the query holds.
        return suggestions;
    }
    /**
     * Index 0 is "Jan", so a zero-based month number indexes it directly.
     */
    public static String[] monthNames ={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
    /**
     * Index 0 is a filler, so day numbers 1 to 7 map to Sunday through Saturday.
     */
    public static String[] dayNames ={"","Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};

    /**
     * Returns the string without its first character, e.g. "#12" gives "12"; a needs to be
     * non-null with at least one character for substring(1) to succeed.
     */
    public static String dropFirstChar(String a) {
        a = a.substring(1);
        return a;
    }

    /**
     * Sends a GET for url through the app's request queue; the same callback is given to both the
     * success listener and the error listener.
     */
    public static void requestString(String url, final ResultCallback callback) {
        com.android.volley.Request<String> strReq = new HeaderStringRequest(com.android.volley.Request.Method.GET,
                url, new StringResponseListener(callback), 
                new ErrorResponseListener(callback));

        // Initial timeout of 0 ms, with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                        0,
                        com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the AppController singleton with the tag "string_req".
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Single-method callback that receives the reply as a string.
     */
    public interface ResultCallback {
        void onResult(String result);
    }
}
