/*
 * Replaces the stored pickup hash codes by running a single database transaction on the IO
 * dispatcher, inside the scope it is given.
 */
package haas

import android.content.ContentValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The pickups last shown on the handbook screen, kept as their hash codes in the PickupHash
 * table (EmgDataAccess.loadPickupHashCodes reads them back). update replaces the whole set.
 */
class PickupStore {
    fun update(hashes: List<Int>, scope: CoroutineScope) {
        // update returns at once and the write happens later, so a read right after it may still
        // see the old set.
        scope.launch(Dispatchers.IO) {
            val db = SqlDatabaseHolder.getHelper().writableDatabase
            // The delete and the inserts share one transaction. If an insert throws,
            // endTransaction runs without setTransactionSuccessful and rolls everything back, so
            // the old set stays.
            db.beginTransaction()
            try {
                // An empty hashes list leaves the table empty.
                db.delete("PickupHash", null, null)
                for (hash in hashes) {
                    db.insert("PickupHash", null, ContentValues().apply { put("PickupHashCode", hash) })
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }
}
