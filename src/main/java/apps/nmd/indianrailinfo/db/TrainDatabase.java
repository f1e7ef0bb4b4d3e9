/*
 * Opens a prebuilt SQLite file shipped in the app's assets and searches its train and station
 * tables. The private constructor, reached through getInstance, gets the file path from a
 * short-lived DatabaseOpener, copies the asset to that path and opens it into the static database
 * field. executeQuery works on that static connection and the singleton instance, so getInstance
 * must have run first; the search and listing methods use the helper's own connection instead.
 * close() clears both statics, so the next getInstance builds a new instance and copies the asset
 * again.
 */
package apps.nmd.indianrailinfo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import apps.nmd.indianrailinfo.model.Station;
import apps.nmd.indianrailinfo.model.Train;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TrainDatabase extends SQLiteOpenHelper {


    /**
     * Opened by openDatabase and replaced on each executeQuery call; shared through the static
     * field and set to null by close().
     */
    public static SQLiteDatabase database;
    /**
     * Full file path, filled in by the constructor before databaseExists, copyDatabase or
     * openDatabase read it.
     */
    private static String databasePath = "";
    /**
     * Used both as the SQLite file name and as the name of the asset copied from.
     */
    private static String databaseName = "trainDb";
    private static TrainDatabase instance = null;
    public String idColumn = "_id",
            stationNameColumn = "stationName",
            stationCodeColumn = "stationCode",
            stationTable = "station_table";
    public String trainTable = "train_table",
            trainNameColumn = "trainName",
            trainNumberColumn = "trainNO";
    /**
     * Most recent cursor from executeQuery, or null when that call failed.
     */
    static Cursor lastCursor = null;
    private final Context context;

    private TrainDatabase(Context context) {
        super(context, databaseName, null, 99);
        this.context = context;
        // The opener uses the same name and version as this helper, so its path is the one this
        // helper uses; it is closed as soon as the path is read.
        DatabaseOpener dbhelper = new DatabaseOpener(this.context, databaseName);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        databasePath = db.getPath();
        db.close();
        try {
            if (!databaseExists()) {
                createDatabase();
            }
            // openDatabase calls createDatabase itself, so the asset is copied even when
            // databaseExists already found the file.
            openDatabase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
    }


    /**
     * Builds the instance from the application context on the first call or after close(), so the
     * helper keeps the application context rather than the caller's.
     */
    public static TrainDatabase getInstance(Context context, String databseName) {
        if (instance == null)
            instance = new TrainDatabase(context.getApplicationContext());

        return instance;
    }


    private static void copyDatabase(Context ctx, String dbName) throws IOException {
        InputStream dbStream = ctx.getAssets().open(dbName);

        String outFileName = databasePath;

        // mkdir creates one level only, so the package folder above databases must already exist.
        File f = new File("/data/data/" + ctx.getPackageName() + "/databases/");
        if (!f.exists()) {
            f.mkdir();
        }
        FileOutputStream dbOutput = new FileOutputStream(outFileName);

        int length;
        // Copies in 1024-byte chunks until read returns no bytes; a 2500-byte asset is written as
        // 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];

        while ((length = dbStream.read(buffer)) > 0) {
            dbOutput.write(buffer, 0, length);
        }

        dbOutput.flush();
        dbOutput.close();
        dbStream.close();
        System.out.println(dbName + " copied");
    }

    private boolean databaseExists() {
        File dbFile = new File(databasePath);
        return dbFile.exists();
    }


    private void createDatabase() {
        // Opening and closing through the helper makes SQLite create the file and its folder
        // before the asset is written over it. this.close() is the override below, so it also
        // clears the static database and instance fields.
        this.getReadableDatabase();
        this.close();
        try {
            copyDatabase(context, databaseName);
        } catch (IOException e) {
            // Copy failures are rethrown unchecked, so they escape the constructor.
            throw new RuntimeException(e);
        }
    }


    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        database = null;
        instance = null;
        super.close();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Finds trains whose name or number contains key; for example, key "12" matches number
     * "12951". The pattern is bound to the ? marks, so key is not parsed as SQL, but any % or _ in
     * it still acts as a wildcard, and an empty key matches every row. Each Train gets only a name
     * and number, so its codes and day flags stay null and its colours grey.
     */
    public List<Train> searchTrains(String key) {
        List<Train> mTrainList = new ArrayList<Train>();

        String selectQuery = "SELECT * FROM " + trainTable;
        selectQuery += " WHERE " + trainNameColumn + " LIKE ? OR " +
                trainNumberColumn + " LIKE ?";
        String pattern = "%" + key + "%";

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{pattern, pattern});

        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex(trainNameColumn));
                String trainNo = cursor.getString(cursor.getColumnIndex(trainNumberColumn));
                Train train = new Train(name, trainNo);
                mTrainList.add(train);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Closes the helper's connection after each search; the next getWritableDatabase opens a
        // fresh one.
        db.close();
        return mTrainList;
    }

    /**
     * Closes and reopens the shared connection on every call and runs the query text as given.
     * Returns null if anything in it throws, such as a null database.
     */
    public static Cursor executeQuery(String query) {
        try {
            // Reset first so a failing call returns null rather than the previous cursor.
            lastCursor = null;
            if (database.isOpen()) {
                database.close();

            }
            // Reopened through the singleton, so getInstance must have run. The cursor stays
            // usable only until the next call closes this connection.
            database = instance.getWritableDatabase();

            lastCursor = database.rawQuery(query, null);
        } catch (Exception mException) {
            System.out.println("DB ERROR  " + mException.getMessage());
            mException.printStackTrace();

        }

        return lastCursor;
    }


    /**
     * Lists every station name. Returns null when the table is empty, because the array is made
     * only after moveToFirst succeeds, and also when any step throws. The connection is left open.
     */
    public String[] getStationNames() {
        String selectQuery = "select stationName from station_table";
        String[] stationList = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst()) {
                stationList = new String[cursor.getCount()];

                int i = 0;
                do {
                    stationList[i] = cursor.getString(0);
                    i++;
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            return null;
        }
        return stationList;
    }

    public void openDatabase() {
        this.createDatabase();

        // These flags contain no read-only bit, so the file opens read-write;
        // NO_LOCALIZED_COLLATORS skips setting up the locale collator.
        database = SQLiteDatabase.openDatabase(databasePath, null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /**
     * Used by the constructor only to find the database file path; it creates no tables.
     */
    class DatabaseOpener extends SQLiteOpenHelper {

        DatabaseOpener(Context context, String name) {

            super(context, name, null, 99);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Matches key inside station name or code in the same way as searchTrains; SQLite's LIKE
     * ignores case for ASCII letters, so "pun" also finds "PUNE".
     */
    public List<Station> searchStations(String key) {
        List<Station> mStationList = new ArrayList<Station>();
        String selectQuery = "SELECT * FROM " + stationTable;
        selectQuery += " WHERE " + stationNameColumn + " LIKE ? OR " +
                stationCodeColumn + " LIKE ?";
        String pattern = "%" + key + "%";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{pattern, pattern});
        if (cursor.moveToFirst()) {
            do {
                String stationName = cursor.getString(cursor.getColumnIndex(stationNameColumn));
                // The _id column is read as text and stored as the Station's id.
                String id = cursor.getString(cursor.getColumnIndex(idColumn));
                String code = cursor.getString(cursor.getColumnIndex(stationCodeColumn));
                Station station = new Station(stationName, id, code);
                mStationList.add(station);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return mStationList;
    }
}
