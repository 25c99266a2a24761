/*
 * Adapts an Android SQLiteStatement to the SqliteStatement interface by handing it to the base
 * class and sending update/delete and insert straight to it.
 */
package haas;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper
  extends SqliteWrapperBase
  implements SqliteStatement {
  public final SQLiteStatement statement;

  public SqliteStatementWrapper(SQLiteStatement s) {
    super(s);
    statement = s;
  }

  @Override
  public int executeUpdateDelete() {
    return statement.executeUpdateDelete();
  }

  @Override
  public long executeInsert() {
    return statement.executeInsert();
  }
}
