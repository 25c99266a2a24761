/*
 * Groups database operations behind one closeable interface: transactions, SQL execution, compiled
 * statements, plain, configured and cancellable queries, row updates and state checks.
 * Implementations supply the behavior, and nothing here fixes locking or transaction rules.
 */
package haas;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface SupportDatabase extends Closeable
{
    void beginTransaction();

    void beginTransactionNonExclusive();
    
    void endTransaction();
    
    void execSQL(final String sql);
    
    void execSQLWithArgs(final String sql, final Object[] args);

    boolean inTransaction();

    boolean isOpen();

    boolean isWriteAheadLoggingEnabled();

    SqliteStatement compileStatement(final String sql);

    Cursor query(final String sql);

    Cursor queryWithConfig(final SupportQuery query);

    /**
     * The CancellationSignal lets another thread cancel the running query.
     */
    Cursor queryWithSignal(final SupportQuery query, final CancellationSignal signal);

    Cursor rawQuery(final String sql, final Object[] args);

    void setTransactionSuccessful();

    int updateRows(final ContentValues values, final Object[] args);
}
