/*
 * Inserts rows into the EventAppealBadge table of the shared SQLite holder. It then runs the
 * suspend bodies by calling invokeSuspend directly with a null continuation. This is enough
 * because the bodies return their result at once, wrapped in Either.
 */
package haas;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push-history area badge: which stored pushes count for an area, and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class PushHistoryAppealBadgeTest {

    private static Object exists(String area, IoLocalDataSource source) {
        // The Either's success field holds the Boolean answer.
        return ((Either<?, ?>) new AreaAppealExistsContinuation(area, source, null).invokeSuspend(Unit.INSTANCE)).success;
    }

    /** A city matches its prefecture's and national pushes of the last three days; deleting for the city removes them. */
    @Test
    public void areaBadgeMatchesPrefectureAndNationalPushesWithinThreeDays() {
        IoLocalDataSource source = new IoLocalDataSource(1);
        SQLiteDatabase db = SqlDatabaseHolder.getInstance().getWritableDatabase();
        // Clears rows left by other tests in the same database.
        db.execSQL("DELETE FROM EventAppealBadge");
        long now = System.currentTimeMillis();
        String insert = "INSERT INTO EventAppealBadge (eventId, jis, national, pushTime, areaBadge) VALUES(?, ?, ?, ?, 0)";
        // City 13101 is in prefecture 13, so this push made now counts for it.
        db.execSQL(insert, new Object[]{1, "13", 0, now});
        // Four days old, so past the three-day window, and 14101 has no badge yet.
        db.execSQL(insert, new Object[]{2, "14", 0, now - TimeUnit.DAYS.toMillis(4)});

        assertEquals(Boolean.TRUE, exists("13101", source));
        assertEquals(Boolean.FALSE, exists("14101", source));

        // A national push counts for every area, so 14101 now matches.
        db.execSQL(insert, new Object[]{3, "27", 1, now});
        assertEquals(Boolean.TRUE, exists("14101", source));

        // Deleting for 14101 also removes the national row, while prefecture 13's row stays.
        new DeleteEventsCoroutine("14101", source, null).invokeSuspend(Unit.INSTANCE);
        assertEquals(Boolean.FALSE, exists("14101", source));
        assertEquals(Boolean.TRUE, exists("13101", source));
    }
}
