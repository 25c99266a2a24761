/*
 * Adapter exposing an Android SQLiteProgram through StatementBinder, forwarding each bind and
 * close call to it. Positions are SQLite's 1-based parameter indexes.
 */
package haas;

import android.database.sqlite.SQLiteProgram;

public class SqliteStatement2 implements StatementBinder {
	public final SQLiteProgram delegate;

	public SqliteStatement2(SQLiteProgram delegate) {
		Intrinsics.checkNotNullParameter("delegate", delegate);
		this.delegate = delegate;
	}

	@Override
	public final void bindBlob(byte[] value, int position) {
		// The argument order differs: the value comes first here, but the delegate takes the
		// position first.
		delegate.bindBlob(position, value);
	}

	@Override
	public final void bindDouble(int position, double value) {
		delegate.bindDouble(position, value);
	}

	@Override
	public final void bindLong(int position, long value) {
		delegate.bindLong(position, value);
	}

	@Override
	public final void bindNull(int position) {
		delegate.bindNull(position);
	}

	@Override
	public final void bindString(int position, String value) {
		// Null strings are rejected here; use bindNull for SQL NULL.
		Intrinsics.checkNotNullParameter("value", value);
		delegate.bindString(position, value);
	}

	@Override
	public final void close() {
		delegate.close();
	}
}
