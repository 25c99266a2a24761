/*
 * Stores log events in the SQLite table EventLog as the storage side of an EventBuffer. persist
 * binds each event's fields to the precompiled insert and marks flushPending; prepareToFlush reads
 * up to 40 rows in ID order back into event JSON and collects their row ids, which deleteEvents
 * can later remove by id. trim drops the oldest rows by timestamp once the count exceeds capacity.
 * Each database error in these paths calls cleanup, which stops the buffer and closes the
 * database, and then clearCallback, which detaches the buffer from store.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import haas.JsonLogList;
import haas.ClickParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomLogSQLiteEventBuffer extends EventBuffer
{
  /**
   * Drops a RowCount table and two triggers if they exist, then creates EventLog and an ascending
   * index on timestamp, the column that trim orders by.
   */
  public static final String[] SCHEMA_SQL = new String[] {
      "DROP TABLE IF EXISTS RowCount;",
      "DROP TRIGGER IF EXISTS test_trigger_update;",
      "DROP TRIGGER IF EXISTS test_trigger_del;",
      "CREATE TABLE IF NOT EXISTS EventLog (ID INTEGER PRIMARY KEY AUTOINCREMENT, TIMESTAMP INTEGER, TIMESTAMP_MS INTEGER, ETYPE INTEGER, HIERARCHYID INTEGER, ASID TEXT,PAGEPARAMS TEXT, LINKDATA TEXT, CLICKINFO TEXT, LOGLEVEL INTEGER, RESERVED TEXT);",
      "CREATE INDEX IF NOT EXISTS eventlog_ts_idx ON EventLog (timestamp ASC);"};
  public SQLiteStatement insertStatement;
  public SQLiteStatement countStatement;
  public SQLiteDatabase database;
  /**
   * Set from the clamped row limit, 5 to 256, by CustomLogPrivate.initSQLiteBuffer.
   */
  public int capacity;

  /**
   * The context field must be assigned before the database is first opened, because onCreate reads
   * shared preferences through it.
   */
  public static final class SQLiteHelper extends SQLiteOpenHelper
  {
    public Context context;

    public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
      super(context, name, factory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
      for(int i = 0; i < SCHEMA_SQL.length; i++)
      {
        db.execSQL(SCHEMA_SQL[i]);
      }

      SharedPreferences prefs = context.getSharedPreferences("yssens_preferences", Context.MODE_PRIVATE);
      String dbFirstCreate = prefs.getString("makedb", "");

      // Through the "makedb" preference, databaseCreated becomes true only on the first creation
      // seen by these preferences; recreating the database while the preference remains does not
      // set it.
      if(!dbFirstCreate.equals("1"))
      {
        CustomLogPrivate.getInstance().databaseCreated = true;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("makedb", "1");
        editor.apply();
      }
    }

    /**
     * Removes only the RowCount table and the triggers; EventLog and its rows are kept.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
      db.execSQL("DROP TABLE IF EXISTS RowCount;");
      db.execSQL("DROP TRIGGER IF EXISTS test_trigger_update;");
      db.execSQL("DROP TRIGGER IF EXISTS test_trigger_del;");
    }
  }

  @Override
  public final boolean isAvailable()
  {
    if(this.database == null || !this.database.isOpen())
    {
      CustomLogUtil.logWarning();
      return false;
    }
    else
    {
      return true;
    }
  }

  @Override
  public final boolean isFull()
  {
    // Example: with capacity 256, a table of 256 rows is full. A failed or unavailable count reads
    // as 0, so in that case the buffer never reports full.
    return getRowCount() >= capacity;
  }

  @Override
  public final void prepareToFlush(JSONArray events, ArrayList processedEvents)
  {
    try
    {
      if(isAvailable() == false)
      {
        return;
      }

      Cursor cursor = this.database.rawQuery("SELECT ID, TIMESTAMP, TIMESTAMP_MS, ETYPE, HIERARCHYID, ASID, PAGEPARAMS, LINKDATA, CLICKINFO, LOGLEVEL, RESERVED FROM EventLog ORDER BY ID ASC", null);
      if(cursor == null)
      {
        return;
      }

      cursor.moveToFirst();
      int cnt;
      // Reads at most 40 rows per batch, oldest ID first; the remaining rows wait for the next
      // flush.
      for(cnt = 0; !cursor.isAfterLast() && cnt < 40; ++cnt)
      {
        long row_id = cursor.getLong(0);
        long ts = cursor.getLong(1);
        int ms = cursor.getInt(2);
        long type = cursor.getLong(3);
        long hierarchyid = cursor.getLong(4);
        long lvl = cursor.getLong(9);
        String aid = cursor.getString(5);
        String pageParams = cursor.getString(6);
        String linkData = cursor.getString(7);
        String clickInfo = cursor.getString(8);
        String text_reserved = cursor.getString(10);
        if(text_reserved != null)
        {
          JSONObject reserved = null;
          try
          {
            reserved = new JSONObject(text_reserved);
          }
          catch(JSONException ex)
          {
            CustomLogUtil.logError("CustomLogSQLiteEventBuffer.prepareToFlush(1st)", ex);
            reserved = null;
          }
        }

        int validType = (int)type;
        // A stored type outside the enum's ordinal range falls back to the first constant, so a
        // bad row still yields an event.
        if(validType < 0 || validType > CustomLogEvent.CustomLogEventType.values().length - 1)
        {
          validType = 0;
        }

        CustomLogPageData pageData = CustomLogPageData.fromJSON(pageParams);
        JsonLogList links = JsonLogList.parse(linkData);
        ClickParams clickParams = new ClickParams();
        try
        {
          if(CustomLogUtil.isValidText(clickInfo))
          {
            JSONObject obj = new JSONObject(clickInfo);
            Iterator<String> it = obj.keys();
            while(it.hasNext())
            {
              String cKey = it.next();
              Object cVal = obj.get(cKey);
              clickParams.put(cKey, cVal);
            }
          }
        }
        catch(Exception ex)
        {
          CustomLogUtil.logException(ex);
          CustomLogUtil.logWarning();
        }

        final CustomLogEvent event = new CustomLogEvent();
        event.setup(CustomLogEvent.CustomLogEventType.values()[validType], hierarchyid, aid, pageData, links, clickParams);
        event.timestamp = String.valueOf(ts);
        event.timestampMs = String.valueOf(ms);

        // The stored seconds and milliseconds are copied into the page data as "_ts" and "_ms", so
        // the sent JSON carries the time read from the row.
        pageData._put("_ts", event.timestamp);
        pageData._put("_ms", event.timestampMs);

        events.put(event.toJSON());
        processedEvents.add((int)row_id);

        cursor.moveToNext();
      }
      cursor.close();

      // No rows read means nothing is waiting, so flushPending is cleared.
      if(cnt == 0)
      {
        flushPending = false;
      }
    }
    catch(Exception ex)
    {
      // Any failure stops this buffer and detaches it through clearCallback.
      cleanup();
      clearCallback();
      CustomLogUtil.logError("CustomLogSQLiteEventBuffer.prepareToFlush(2nd)", ex);
    }
  }

  @Override
  public final void trim()
  {
    try
    {
      if(isAvailable() == false)
      {
        return;
      }

      // Example: 260 rows with capacity 256 gives 4, so the 4 rows with the lowest timestamps are
      // deleted.
      int overflow = getRowCount() - capacity;
      if(overflow <= 0)
      {
        return;
      }

      String where = "rowid IN (SELECT rowid FROM EventLog ORDER BY timestamp ASC LIMIT " + overflow + ")";
      this.database.delete("EventLog", where, null);
    }
    catch(Exception ex)
    {
      cleanup();
      clearCallback();
      CustomLogUtil.logError("CustomLogSQLiteEventBuffer.trim", ex);
    }
  }

  @Override
  public final void deleteEvents(ArrayList<Integer> rowIds)
  {
    try
    {
      if(isAvailable() == false)
      {
        return;
      }

      // Row ids are integers, so the comma-joined list goes straight into the IN clause, for
      // example "rowid IN (3,4,5)".
      String rowIdsStr = CustomLogUtil.join(rowIds, ',');
      String where = "rowid IN (" + rowIdsStr + ")";

      this.database.delete("EventLog", where, null);
    }
    catch(Exception ex)
    {
      cleanup();
      clearCallback();
      CustomLogUtil.logError("CustomLogSQLiteEventBuffer.delete", ex);
    }
  }

  /**
   * Sets running to false and empties the queue before closing the database; the dummy event gives
   * any thread waiting on the queue an element to take.
   */
  @Override
  public final void cleanup()
  {
    try
    {
      this.running = false;

      if(this.queue != null)
      {
        this.queue.clear();
      }
      // push a dummy event to the queue
      CustomLogEvent dummy = new CustomLogEvent();
      dummy.setup(CustomLogEvent.CustomLogEventType.DUMMY, 0L, null, null, null, null);
      this.addEvent(dummy);

      if(this.database != null && this.database.isOpen())
      {
        this.database.close();
      }
      this.database = null;
    }
    catch(Exception ex)
    {
      CustomLogUtil.logError("CustomLogSQLiteEventBuffer.cleanup", ex);
    }
  }

  @Override
  public final void addEvent(CustomLogEvent event)
  {
    // offer never blocks; when the queue has no room, the event is not added and nothing reports
    // it. When queue is null, nothing happens.
    LinkedBlockingQueue queue = this.queue;
    if(queue != null)
    {
      queue.offer(event);
    }
  }

  @Override
  public final void clearCallback()
  {
    store.eventBuffer = null;
  }

  /**
   * Synchronized on the buffer, the same lock getRowCount holds, so an insert and a count never
   * run at once on the compiled statements. Null page data, links or click info are stored as
   * empty strings, and the reserved column always holds "{}". A successful insert sets
   * flushPending.
   */
  @Override
  public final void persist(final CustomLogEvent event)
  {
    synchronized(this)
    {
      try
      {
        if(isAvailable() == false)
        {
          return;
        }

        if(this.insertStatement == null)
        {
          return;
        }

        this.insertStatement.bindLong(1, (Long.valueOf(event.timestamp)).longValue());  // 1 origin
        this.insertStatement.bindLong(2, (Long.valueOf(event.timestampMs)).longValue());  // 1 origin
        this.insertStatement.bindLong(3, event.type.ordinal()); // 1 origin
        this.insertStatement.bindLong(4, Long.valueOf(event.hierarchyId));  // 1 origin
        String aid = event.aid;
        if(aid != null)
        {
          this.insertStatement.bindString(5, aid);
        }
        else
        {
          this.insertStatement.bindNull(5);
        }

        String pageParams = "";
        if(event.pageData != null)
        {
          pageParams = event.pageData.toJSON();
        }

        String linkData = "";
        if(event.links != null)
        {
          linkData = event.links.toJsonArray().toString();
        }

        String clickInfo = "";
        if(event.clickInfo != null)
        {
          clickInfo = event.clickInfo.toJSON();
        }

        this.insertStatement.bindString(6, pageParams);  // 1 origin
        this.insertStatement.bindString(7, linkData);  // 1 origin
        this.insertStatement.bindString(8, clickInfo);  // 1 origin

        JSONObject reserved = new JSONObject();
        this.insertStatement.bindString(10, reserved.toString()); // 1 origin

        this.insertStatement.executeInsert();

        flushPending = true;
        CustomLogUtil.logInfo();
      }
      catch(SQLException ex)
      {
        cleanup();
        clearCallback();
        CustomLogUtil.logError("CustomLogSQLiteEventBuffer.appendToDB", ex);
      }
    }
  }

  /**
   * The count is narrowed to an int. Returns 0 when the database is closed, when the statement is
   * missing, or when the query throws.
   */
  public final synchronized int getRowCount()
  {
    if(isAvailable())
    {
      if(this.countStatement != null)
      {
        long result;
        try
        {
          result = this.countStatement.simpleQueryForLong();
        }
        catch(SQLiteException e)
        {
          CustomLogUtil.logError("CustomLogSQLiteEventBuffer.getRowCount", e);
          return 0;
        }

        return (int)result;
      }
    }
    return 0;
  }
}
