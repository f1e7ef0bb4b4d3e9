/*
 * Stores and reads saved PNRs through one TravelDatabase, opened in the constructor and kept for
 * the repository's life. addPnr writes a PnrInfo's number, reservation code and date. getAllPnrs
 * rebuilds a PnrInfo from each returned row, so the boarding code and statuses come back null.
 */
package apps.nmd.indianrailinfo.data;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import apps.nmd.indianrailinfo.db.TravelDatabase;

/**
 * Saved PNRs in TravelDatabase's DataTable: data1 = PNR, data2 = reservation-up-to code,
 * data3 = travel date.
 */
public class PnrRepository {
    private final TravelDatabase database;

    public PnrRepository(Context context) {
        database = new TravelDatabase(context).open();
    }

    public void addPnr(PnrInfo pnrInfo) {
        database.insertData(pnrInfo.getPnr(), pnrInfo.getDestination(), pnrInfo.getDate());
    }

    /**
     * Rows come back in getRecentEntries' order (travel date, newest first).
     */
    public List<PnrInfo> getAllPnrs() {
        List<PnrInfo> pnrs = new ArrayList<>();
        Cursor cursor = database.getRecentEntries();
        // A null cursor gives an empty list rather than an exception, and the cursor is closed
        // once the last row is read.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PnrInfo pnrInfo = new PnrInfo();
                pnrInfo.setPnr(cursor.getString(cursor.getColumnIndex("data1")));
                pnrInfo.setResvCode(cursor.getString(cursor.getColumnIndex("data2")));
                pnrInfo.setTravelDate(cursor.getString(cursor.getColumnIndex("data3")));
                pnrs.add(pnrInfo);
            }
            cursor.close();
        }
        return pnrs;
    }
}
