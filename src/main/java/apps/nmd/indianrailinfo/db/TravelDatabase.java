/*
 * Keeps the app's own SQLite data: saved entries in DataTable, remembered trains and searched
 * routes. The nested SchemaHelper creates the four tables, and when the version rises it drops and
 * recreates them. Callers construct a TravelDatabase, call open() to get a writable connection,
 * then insert or read. The insert and list methods throw NullPointerException if open() has not
 * run. executeQuery, and getRecentEntries through it, close and reopen that connection, so cursors
 * from earlier calls stop working.
 */
package apps.nmd.indianrailinfo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TravelDatabase {

    private SchemaHelper helper;
    private SQLiteDatabase database;
    /**
     * Static, so one last cursor is shared by every TravelDatabase object; executeQuery sets it to
     * null at the start of each call.
     */
    static Cursor lastCursor = null;
    private final Context context;

    public TravelDatabase(Context c) {
        context = c;
    }

    /**
     * Writes one DataTable row and returns its new _id. Returns -1 when the insert fails, for
     * example when data1 is null, because that column is NOT NULL. status is left null.
     */
    public long insertData(String data1, String data2, String data3) {
        ContentValues cv = new ContentValues();
        cv.put("data1", data1);
        cv.put("data2", data2);
        cv.put("data3", data3);
        return database.insert("DataTable", null, cv);
    }

    /**
     * Joins from_txt and to_txt of each saved route with a dash, so "Pune" and "Mumbai" give
     * "Pune-Mumbai". An empty table gives an empty list, because moveToFirst on no rows leaves the
     * cursor after the last row.
     */
    public ArrayList<String> getRouteNames() {
        ArrayList<String> names = new ArrayList<>();
        String[] columns = {"id", "from_txt", "to_txt", "from_id", "to_id"};
        Cursor cursor = database.query("search", columns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            names.add(cursor.getString(cursor.getColumnIndex("from_txt")) + "-" + cursor.getString(cursor.getColumnIndex("to_txt")));
            cursor.moveToNext();
        }
        cursor.close();

        return names;
    }

    /**
     * Walks the rows in the same way as getRouteNames but joins from_id and to_id; neither query
     * has an ORDER BY.
     */
    public ArrayList<String> getRouteIds() {
        ArrayList<String> ids = new ArrayList<>();
        String[] columns = {"id", "from_id", "to_id"};
        Cursor cursor = database.query("search", columns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ids.add(cursor.getString(cursor.getColumnIndex("from_id")) + "-" + cursor.getString(cursor.getColumnIndex("to_id")));
            cursor.moveToNext();
        }
        cursor.close();

        return ids;
    }

    /**
     * Returns the train_name of each stored train, one entry per row.
     */
    public ArrayList<String> getTrainNames() {
        ArrayList<String> names = new ArrayList<>();
        String[] columns = {"id", "train_name", "train_num"};
        Cursor cursor = database.query("trains", columns, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            names.add(cursor.getString(cursor.getColumnIndex("train_name")));
            cursor.moveToNext();
        }
        cursor.close();

        return names;
    }

    private static class SchemaHelper extends SQLiteOpenHelper {
        /**
         * Raising this number makes onUpgrade drop and recreate every table on the next open.
         */
        private static final int DATABASE_VERSION = 5;
        private static final String DATABASE_NAME = "ApplicationData";
        private static final String DATABASE_TABLE1 = "DataTable";
        private static final String DATABASE_TABLE2 = "Reminders";

        private static final String DATABASE_TABLE3 = "trains";

        private static final String DATABASE_TABLE4 = "search";


        /**
         * Entries table; data3 holds the travel date text that getRecentEntries compares and sorts
         * on.
         */
        private static final String DATABASE_CREATE1 =
                "CREATE TABLE " + DATABASE_TABLE1 + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "data1 TEXT NOT NULL," +
                        "data2 TEXT ," +
                        "data3 TEXT," +
                        "status TEXT" +
                        " );";

        private static final String DATABASE_CREATE2 =
                "CREATE TABLE " + DATABASE_TABLE2 + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "data1 TEXT NOT NULL," +
                        "data2 TEXT" +
                        ");";

        /**
         * Because the name and number pair is unique, the same train cannot be stored twice.
         */
        private static final String DATABASE_CREATE3 = "create table " + DATABASE_TABLE3
                + " (" + "id " +
                        "integer primary key " +
                        "AUTOINCREMENT, " +
                        "train_name " + "text " +
                        "NOT NULL," + "train_num " +
                        "text NOT NULL," +
                        "unique " + "(train_name, train_num" + "))";

        /**
         * Unique on the text pair only, so a second route with the same from_txt and to_txt is
         * rejected even when its ids differ.
         */
        private static final String DATABASE_CREATE4 = "create table " + DATABASE_TABLE4
                + " (" + "id " +
                        "integer primary key " +
                        "AUTOINCREMENT, " +
                        "from_txt " + "text " +
                        "NOT NULL," + "to_txt " +
                        "text NOT NULL," +
                        "from_id" + " text " + "NOT NULL," + "to_id" + " text " + "NOT NULL," +
                        "unique " + "(from_txt, to_txt" + "))";


        public SchemaHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs when the file is first created, building all four empty tables.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE1);
            db.execSQL(DATABASE_CREATE2);
            db.execSQL(DATABASE_CREATE3);
            db.execSQL(DATABASE_CREATE4);
        }

        /**
         * Runs when the stored version is below DATABASE_VERSION, so all saved entries, trains and
         * routes are lost and the tables start empty.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.e("PNRStatusApp", "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE1);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE2);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE3);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE4);
            onCreate(db);
        }

    }

    /**
     * Builds a new helper and writable connection on each call, closing the previous helper first.
     */
    public TravelDatabase open() {
        close();
        helper = new SchemaHelper(context);
        // The first open on a device runs onCreate; a stored version below 5 runs onUpgrade.
        database = helper.getWritableDatabase();
        return this;
    }

    /** Releases the helper and its connection; open() makes new ones. */
    public void close() {
        if (helper != null) {
            helper.close();
        }
    }

    /**
     * Formats today as yyyy-MM-dd, the form data3's travel dates are stored in ("yyyy-MM-dd
     * HH:mm:ss"), keeps rows dated today or later, and sorts by data3 descending. The result comes
     * from executeQuery, so it can be null.
     */
    public Cursor getRecentEntries() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Locale.US keeps the digits ASCII so the text compares against the stored dates. A stored
        // "yyyy-MM-dd HH:mm:ss" value from today starts with currTime and is longer, so it
        // compares as >= and is kept.
        String currTime = formatter.format(new Date());
        Log.v("PNR ", "Date :" + currTime);
        String query = "SELECT * FROM " + SchemaHelper.DATABASE_TABLE1 + " WHERE " + "data3" + " >= ?" + " ORDER BY " + "data3" + " DESC";
        Log.v("PNR : ", query);
        return executeQuery(query, currTime);

    }

    /**
     * Closes and reopens the connection on every call and binds args to the query's ? marks.
     * Returns null if anything in it throws.
     */
    public Cursor executeQuery(String query, String... args) {
        try {
            // Cleared first so a failure returns null, not the cursor of an earlier call.
            lastCursor = null;
            if (database.isOpen()) {
                database.close();
            }
            // Needs open() to have run, because helper and database are null until then.
            database = helper.getWritableDatabase();
            lastCursor = database.rawQuery(query, args);
        } catch (Exception mException) {
            System.out.println("DB ERROR  " + mException.getMessage());
            mException.printStackTrace();

        }
        return lastCursor;
    }

    /**
     * Returns the new row id, or -1 if either value is null or the pair is already stored.
     */
    public long insertTrain(String name, String number) {
        ContentValues cv = new ContentValues();
        cv.put("train_name", name);
        cv.put("train_num", number);
        return database.insert("trains", null, cv);
    }

    /**
     * Returns the new row id, or -1 when any value is null or a route with the same from and to
     * text already exists.
     */
    public long insertRoute(String fromTxt, String toTxt, String fromId, String toId) {
        ContentValues cv = new ContentValues();
        cv.put("from_txt", fromTxt);
        cv.put("to_txt", toTxt);
        cv.put("from_id", fromId);
        cv.put("to_id", toId);
        return database.insert("search", null, cv);
    }


}
