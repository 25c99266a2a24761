/*
 * Maps one SpeedParameter row into an object. SpeedParameterDao queries with the COLUMNS
 * projection, and each column is then looked up by name through CursorReader, so the cursor must
 * include all of them. Only destNdsAddress, speedCnt and foregroundSpeedCnt are kept in fields.
 */
package jp.co.lorrara.networkreachability.throughput.dao;

import android.database.Cursor;

import jp.co.lorrara.networkreachability.throughput.utils.CursorReader;

public final class SpeedParameterRecord {

    /**
     * Projection passed to the query. Names must match the keys read in the constructor and the
     * columns SpeedParameterRequest inserts.
     */
    public static final String[] COLUMNS = {
            "countryCode",
            "downParameterType",
            "upParameterType",
            "destNECAddress",
            "destNDSAddress",
            "speedCnt",
            "foregroundSpeedCnt",
            "interval",
            "morningSpeedCnt",
            "middleSpeedHour",
            "afternoonSpeedCnt"
    };

    public String destNdsAddress;
    public int speedCnt;
    public int foregroundSpeedCnt;

    public SpeedParameterRecord(Cursor cursor) {
        String countryCode = CursorReader.readString(cursor, "countryCode");
        // intValue unboxes the result, so a null from CursorReader.readInteger would throw and
        // abort reading this row.
        int downParameterType = CursorReader.readInteger(cursor, "downParameterType").intValue();
        int upParameterType = CursorReader.readInteger(cursor, "upParameterType").intValue();
        String destNecAddress = CursorReader.readString(cursor, "destNECAddress");
        this.destNdsAddress = CursorReader.readString(cursor, "destNDSAddress");
        this.speedCnt = CursorReader.readInteger(cursor, "speedCnt").intValue();
        this.foregroundSpeedCnt = CursorReader.readInteger(cursor, "foregroundSpeedCnt").intValue();
        int interval = CursorReader.readInteger(cursor, "interval").intValue();
        int morningSpeedCnt = CursorReader.readInteger(cursor, "morningSpeedCnt").intValue();
        int middleSpeedHour = CursorReader.readInteger(cursor, "middleSpeedHour").intValue();
        int afternoonSpeedCnt = CursorReader.readInteger(cursor, "afternoonSpeedCnt").intValue();
    }
}
