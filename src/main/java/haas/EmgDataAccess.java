/*
 * Reads and writes the app's local data: area coordinates keyed by JIS code and cached events in
 * the SQLite database from SqlDatabaseHolder, and categories and their levels in the Room-based
 * CategoryDatabase. loadEvents calls loadCategories and reads each type's user level setting to
 * build its level filter. It then reads the rows that saveEvents stored, each tagged with the
 * queryJis it was fetched for. loadEventText later fills in the detail columns that the list query
 * leaves out. Most failures are caught, logged through Logger and turned into null, an empty list,
 * false or -1, so callers must check return values rather than expect exceptions.
 */
package haas;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import jp.co.weltalin.android.emg.infrastructure.room.category.CategoryDatabase;
import jp.co.weltalin.android.emg.infrastructure.room.category.CategoryEntity;
import jp.co.weltalin.android.emg.model.AreaInfo;
import jp.co.weltalin.android.emg.model.EventInfo;
import jp.co.weltalin.android.emg.utils.BousaiApplicationBase;

public final class EmgDataAccess
{
    /**
     * Set by getInstance on its first call; every method shown is static, so the object holds no
     * state of its own.
     */
    public static EmgDataAccess instance;

    /**
     * Synchronized so that two threads calling at the same time cannot both see null and create
     * two objects.
     */
    public static synchronized EmgDataAccess getInstance() {
        if (instance == null) {
            instance = new EmgDataAccess();
        }
        return instance;
    }

    /**
     * The query parameters that the push history's event list request carries besides the area
     * (WebService.fetchPushHistory); which ones they are is in no file, so none.
     */
    public static java.util.Map<String, String> getFetchParams() {
        // A new empty map is built on each call, so a caller that adds entries does not affect
        // other callers.
        return new java.util.HashMap<>();
    }

	// ----------------------------------------------------------------
	// ロケーションデータ
	// ----------------------------------------------------------------
	/**
	 * ＪＩＳコードから座標テーブル上の該当エリアを取得する.
	 * @param String jis
	 * @return AreaInfo 座標テーブル上の該当エリア | ＄ｎｕｌｌ
	 */
	public static AreaInfo findArea(String jis) {

		// Null or empty codes return null without opening the database.
		if (CommonUtils2.isNullOrEmpty(jis)) return null;

		// 対象エリアをＤＢから検索
		AreaInfo result = null;
		Cursor tCursor = null;
		final String sql = "SELECT lat, lon, jis, name, kana FROM YEmgJisAndLatLonList WHERE jis = ?";
		try {
			// The code is bound as a parameter; if several rows share the same jis, only the first
			// one the cursor returns is used.
			tCursor = SqlDatabaseHolder.getHelper().getReadableDatabase().rawQuery(sql, new String[] { jis });
			if (tCursor.getCount() != 0) {
				tCursor.moveToFirst();
				AreaInfo info = new AreaInfo();
				info.lat = tCursor.getString(0);
				info.lon = tCursor.getString(1);
				info.jis = tCursor.getString(2);
				info.name = tCursor.getString(3);
				info.kana = tCursor.getString(4);
				result = info;
			}
		} catch (Exception e) {
			// A query or read error leaves result null, so the caller sees the same value as for
			// an unknown code.
			Logger.log(e);
		} finally {
			// The cursor is closed here on every path, including when getCount or a getString call
			// throws.
			if (tCursor != null) tCursor.close();
		}

		return result;
	}

	/**
	 * ＪＩＳコードの前方部分指定で座標テーブル上の複数該当エリアを取得する.
	 * @param String $jis（前方指定子）
	 * @param String $prefix エリア名の前に付ける文字列
	 * @return ArrayList<AreaInfo> 指定文字列で始まるＪＩＳコードをもつエリアの配列 | array()
	 */
	static public ArrayList findAreasByJisPrefix(String $jis, String $prefix)
	{
		ArrayList<AreaInfo> $ret_areas = new ArrayList();
		Cursor $t_cursor = null;
		try {
			// The pattern matches every jis that starts with the given text, e.g. "13" matches
			// "13" and "13101"; the row order is whatever SQLite returns.
			$t_cursor = SqlDatabaseHolder.getHelper().getReadableDatabase().rawQuery(
				"SELECT lat, lon, jis, name, kana FROM YEmgJisAndLatLonList WHERE jis" +
					" LIKE ? || '%' ",
				new String[] { $jis }
			);
		} catch (Exception e) {
			Logger.log(e);
			// If the query fails, an empty list is returned rather than null.
			return new ArrayList();
		}

		try {
			int $num_rows = $t_cursor.getCount();
			if ($num_rows == 0)
			{
				$ret_areas = new ArrayList();
			}
			else
			{
				$t_cursor.moveToFirst();
				for (int $i = 0; $i < $num_rows; $i++)
				{
					final AreaInfo info = new AreaInfo();
					info.lat = $t_cursor.getString(0);
					info.lon = $t_cursor.getString(1);
					info.jis = $t_cursor.getString(2);
					info.name = $t_cursor.getString(3);
					info.kana = $t_cursor.getString(4);
					// fullName is the caller's prefix placed directly before the area name, with
					// no separator, e.g. prefix "P" and name "N" give "PN".
					info.fullName = $prefix + $t_cursor.getString(3);
					$ret_areas.add(info);
					$t_cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.log(e);
			// A read error discards any rows already added, so the caller gets either the full set
			// of matches or an empty list.
			$ret_areas = new ArrayList();
		} finally {
			if ($t_cursor != null) $t_cursor.close();
		}

		return $ret_areas;
	}

	/**
	 * 座標テーブルを更新する（トランザクション処理）.
	 * @param ArrayList<AreaInfo> setAreas 更新するデータ
	 * @return boolean
	 */
	public static boolean replaceAreas(ArrayList setAreas) {

		boolean result = false;
		try {
			final SQLiteDatabase sqdb = SqlDatabaseHolder.getHelper().getWritableDatabase();
			// The delete and all the inserts share one transaction. If anything throws before
			// setTransactionSuccessful, endTransaction rolls back and the old rows stay in place.
			sqdb.beginTransaction();
			try {
				sqdb.execSQL("DELETE FROM YEmgJisAndLatLonList");

				// One compiled statement is reused for every row. Android's bindString throws on a
				// null value, so an area with any null field rolls back the whole replace and
				// makes the method return false.
				SQLiteStatement statement = sqdb.compileStatement("INSERT INTO YEmgJisAndLatLonList ( lat, lon, jis, name, kana ) VALUES ( ?, ?, ?, ?, ? );");
				for (int i = 0; i < setAreas.size(); i++) {
					statement.bindString(1, ((AreaInfo) setAreas.get(i)).lat);
					statement.bindString(2, ((AreaInfo) setAreas.get(i)).lon);
					statement.bindString(3, ((AreaInfo) setAreas.get(i)).jis);
					statement.bindString(4, ((AreaInfo) setAreas.get(i)).name);
					statement.bindString(5, ((AreaInfo) setAreas.get(i)).kana);
					statement.executeInsert();
				}

				sqdb.setTransactionSuccessful();
				result = true;
			} catch (Exception e) {
				Logger.log(e);
			} finally {
				sqdb.endTransaction();
			}
		} catch (Exception e) {
			// Reached when opening the writable database or starting the transaction fails.
			result = false;
			Logger.log(e);
		}

		return result;
	}

	// ----------------------------------------------------------------
	// カテゴリデータ
	// ----------------------------------------------------------------
	/**
	 * DBかカテゴリーリストを取得する.
	 * @return ArrayList<CategoryInfo>
	 */
	public static ArrayList<CategoryInfo> loadCategories()
	{
		final ArrayList<CategoryInfo> result = new ArrayList<CategoryInfo>();

		// Starts as an empty list so that a failed DAO call still lets the loop below run and
		// return an empty result.
		List<CategoryEntity> entities = Collections.emptyList();
		try
		{
			CategoryDatabase database = CategoryDatabase.Companion.getInstance(BousaiApplicationBase.instance.getApplicationContext());
			CategoryDao dao = database.getCategoryDao();
			entities = dao.findAll();
		} catch (Exception e) {
			Logger.log(e);
		}
		// Each entity is copied field by field into a CategoryInfo, in the order the DAO returns
		// them.
		for (CategoryEntity entity : entities)
		{
			CategoryInfo category = new CategoryInfo();
			category.type = entity.type;
			category.name = entity.name;
			category.summary = entity.summary;
			category.descriptionUrl = entity.descriptionUrl;
			category.eventTimeSuffix = entity.eventTimeSuffix;
			category.imageUrl = entity.imageUrl;
			category.image2xUrl = entity.image2xUrl;
			category.listImageUrl = entity.listImageUrl;
			category.listImage2xUrl = entity.listImage2xUrl;
			category.startDate = entity.startDate;
			category.updateDate = entity.updateDate;
			category.jisLength = entity.jisLength;

			result.add(category);
		}

		return result;
	}

	/**
	 * DBかカテゴリーを取得する.
	 * @param  String type
	 * @return CategoryInfo
	 */
	public static CategoryInfo findCategory(String type)
	{
		CategoryInfo result = null;

		// A null type returns before the database is touched.
		if (type == null)
		{
			return null;
		}

		CategoryEntity entity = null;
		try
		{
			CategoryDatabase database = CategoryDatabase.Companion.getInstance(BousaiApplicationBase.instance.getApplicationContext());
			CategoryDao dao = database.getCategoryDao();
			entity = dao.findByType(type);
		} catch (Exception e) {
			Logger.log(e);
		}
		// A missing row and a DAO error both end here and return null.
		if (entity == null)
		{
			return null;
		}

		CategoryInfo info = new CategoryInfo();
		info.type = entity.type;
		info.name = entity.name;
		info.summary = entity.summary;
		info.descriptionUrl = entity.descriptionUrl;
		info.eventTimeSuffix = entity.eventTimeSuffix;
		info.imageUrl = entity.imageUrl;
		info.image2xUrl = entity.image2xUrl;
		info.listImageUrl = entity.listImageUrl;
		info.listImage2xUrl = entity.listImage2xUrl;
		info.startDate = entity.startDate;
		info.updateDate = entity.updateDate;
		info.jisLength = entity.jisLength;

		result = info;

		return result;
	}

	/**
	 * DBかカテゴリーレベルを取得する.
	 * @param  int value
	 * @param  String type
	 * @return LevelInfo
	 */
	public static LevelInfo findCategoryLevel(int value, String type)
	{
		LevelInfo result = null;

		Cursor tCursor = null;
		// Joins category_level to category on type so that one row carries the level's own fields
		// plus the category's name, update_date and list image URL. The value is written into the
		// SQL as integer text, while the type is bound as a parameter.
		final String sql =
				"SELECT category_level.type, value, text, default_selected, name, update_date, list_image_2x_url FROM category_level, category WHERE category_level.type = category.type AND category_level.type = ?"
						+ " AND category_level.value = " + Integer.toString(value);
		try {
			CategoryDatabase database = CategoryDatabase.Companion.getInstance(BousaiApplicationBase.instance.getApplicationContext());

			SupportSQLiteDatabase sqdb = database.getOpenHelper().getReadableDatabase();
			// A failure to open or query the database returns null.
			tCursor = sqdb.query(sql, new Object[] { type });
		} catch (Exception e) {
			Logger.log(e);
			return null;
		}

		try {
			// DBからデータ取得
			LevelInfo info = new LevelInfo();
			// Each row overwrites the same LevelInfo, so the last row wins. With no matching rows,
			// the loop never runs, and a LevelInfo with default field values is returned rather
			// than null.
			for (int i = 0; tCursor.moveToPosition(i); i++) {
				info.type = tCursor.getString(tCursor.getColumnIndex("type"));
				info.value = tCursor.getInt(tCursor.getColumnIndex("value"));
				info.text = tCursor.getString(tCursor.getColumnIndex("text"));
				info.name = tCursor.getString(tCursor.getColumnIndex("name"));
				info.updateDate = tCursor.getLong(tCursor.getColumnIndex("update_date"));
				info.listImage2xUrl = tCursor.getString(tCursor.getColumnIndex("list_image_2x_url"));
				info.defaultSelected = tCursor.getInt(tCursor.getColumnIndex("default_selected"));
			}
			result = info;
		} catch (Exception e) {
			Logger.log(e);
		} finally {
			if (tCursor != null) tCursor.close();
		}

		return result;
	}

	/**
	 * カテゴリーを更新する（トランザクション処理）.
	 * @param  ArrayList<CategoryInfo> pardata 更新するデータ
	 * @return boolean
	 */
	public static boolean saveCategories(ArrayList pardata)
	{
		try
		{
			CategoryDatabase database = CategoryDatabase.Companion.getInstance(BousaiApplicationBase.instance.getApplicationContext());
			CategoryDao dao = database.getCategoryDao();

			// Any exception from the delete, the mapping or the insert makes the method return
			// false.
			dao.deleteAll();

			List<CategoryEntity> entityArrayList = EntityMapper.toEntities(pardata);

			dao.insertAll(entityArrayList);
		}
		catch (Exception e)
		{
			Logger.log(e);
			return false;
		}
		return true;
	}

	/**
	 * カテゴリーレベルリストを更新する（トランザクション処理）.
	 * @param  ArrayList<LevelInfo> pardata 更新するデータ
	 * @return boolean
	 */
	public static boolean saveLevelInfos(ArrayList pardata)
	{
		// The conversion runs outside the try block, so a null list or an element that is not a
		// LevelInfo throws to the caller instead of returning false. Every entity gets 0 as its
		// last constructor argument.
		ArrayList<LevelInfoEntity> levelInfoArrayList = ((ArrayList<LevelInfo>) pardata)
			.stream()
			.map(item -> new LevelInfoEntity(item.type, item.value, item.defaultSelected, item.text, 0))
			.collect(Collectors.toCollection(ArrayList::new));

		try
		{
			CategoryDatabase database = CategoryDatabase.Companion.getInstance(BousaiApplicationBase.instance.getApplicationContext());
			// The level DAO is obtained through getSubscriptionDao; its rows are all deleted and
			// then replaced by the new list.
			LevelDao dao = database.getSubscriptionDao();
			dao.deleteAll();
			dao.insertAll(levelInfoArrayList);
		}
		catch (Exception e)
		{
			Logger.log(e);
			return false;
		}
		return true;
	}

	/**
	 * ArrayList<EventInfo>(List<EventInfo>) を取得する.
	 * @param  int national
	 * @param String jis
	 * @return ArrayList<EventInfo>
	 */
	public static ArrayList<EventInfo> loadEvents(int national, String jis)
	{
		ArrayList<EventInfo> result = new ArrayList<EventInfo>();
		Cursor cursor = null;

		// With no area code there is nothing to match, so an empty list is returned without a
		// query.
		if (CommonUtils2.isNullOrEmpty(jis))
		{
			return result;
		}

		// jis2 is the first two characters of the truncated code, e.g. "13101" gives "13". A code
		// shorter than two characters leaves jis2 empty.
		jis = CommonUtils2.truncateAreaCode(jis);
		String jis2 = "";

		if (jis.length() >= 2)
		{
			jis2 = jis.substring(0, 2);
		}

		try
		{
			SQLiteDatabase sqdb = SqlDatabaseHolder.getHelper().getReadableDatabase();
			ArrayList<CategoryInfo> categories = loadCategories();

			// Builds one clause per category whose user level is above 0, joined with OR. For
			// example, level 2 for type A and level 3 for type B give "levelValue >= 2 AND type =
			// ?  OR levelValue >= 3 AND type = ? " with arguments A and B. Because AND binds
			// tighter than OR, each level test stays tied to its own type.
			boolean first = true;
			String levelWhere = "";
			List<String> levelArgs = new ArrayList<String>();
			for (int i = 0; i < categories.size(); i++)
			{
				CategoryInfo c = categories.get(i);
				int lv = LevelResolver.getUserSettingInt(BousaiApplicationBase.instance.getApplicationContext(), c.type);
				if (lv <= 0)
				{
					continue;
				}

				if (!first)
				{
					levelWhere = levelWhere + " OR ";
				}

				levelWhere = levelWhere + "levelValue >= " + lv + " AND type = ? ";
				levelArgs.add(c.type);
				first = false;
			}
			// If the user has no category with a level above 0, no event can pass the filter, so
			// an empty list is returned without querying.
			if (CommonUtils2.isNullOrEmpty(levelWhere))
			{
				return result;
			}

			// The OR'd clauses are wrapped in parentheses so that they combine as a single
			// condition with the preceding AND terms.
			levelWhere = "AND ( " + levelWhere + " ) ";

			// Rows must belong to this queryJis and have a jis field matching the area. For
			// "13101", that means "ALL", "13" or "13101" exactly, or a comma-separated list that
			// starts with, ends with or contains "13" or "13101" as an item. When national is 1,
			// rows with national = 1 also match and rows with national = 2 are excluded. The 50
			// newest rows are returned, ordered by occurred, then by eventId.
			String sql = "SELECT eventId, title, area, marked, mobileUrl, occurred, "
					+ " type,"
					+ "  jis,"
					+ "   levelValue,"
					+ " source,"
					+ "  national,"
					+ " dangerGrade"
					+ " FROM YEmgEvent WHERE queryJis = ? AND"
					+ " ( jis = ? "
					+ (national == 1 ? "OR national = 1" : "")
					+ " OR " + "jis" + " = ? "
					+ " OR " + "jis" + " = ? "
					+ " OR " + "jis" + " LIKE ? || '%' "
					+ " OR " + "jis" + " LIKE ? || '%' "
					+ " OR " + "jis" + " LIKE '%' || ?  "
					+ " OR " + "jis" + " LIKE '%' || ?  "
					+ " OR " + "jis" + " LIKE '%' || ? || '%'  "
					+ " OR " + "jis" + " LIKE '%' || ? || '%'  )"
					+ (national == 1 ? "AND national != 2" : "") + " AND " + "occurred" + " > ? " + levelWhere
					+ " ORDER BY " + "occurred" + " DESC, " + "eventId" + " DESC "
					+ " LIMIT " + 50;

			// 直近一年以内に発生したイベントのみ対象とする
			List<String> args = new ArrayList<String>();
			// The argument order must follow the placeholders: queryJis, then the ten jis
			// patterns, then the cutoff, then the level types, which are added last because
			// levelWhere ends the WHERE clause. The cutoff is now minus 365 days in milliseconds,
			// which is 31,536,000,000.
			Collections.addAll(args, jis, "ALL", jis2, jis, jis2 + ",", jis + ",", "," + jis2, "," + jis, "," + jis2 + ",", "," + jis + ",", String.valueOf(System.currentTimeMillis() - (60L * 60 * 24 * 365 * 1000)));
			args.addAll(levelArgs);
			cursor = sqdb.rawQuery(
					sql,
					args.toArray(new String[0])
			);

			// moveToPosition returns false once i passes the last row, which ends the loop.
			for (int i = 0; cursor.moveToPosition(i); i++) {
				EventInfo data = new EventInfo();
				data.eventId = cursor.getInt(cursor.getColumnIndex("eventId"));
				data.area = cursor.getString(cursor.getColumnIndex("area"));
				data.marked = cursor.getInt(cursor.getColumnIndex("marked"));
				data.mobileUrl = cursor.getString(cursor.getColumnIndex("mobileUrl"));
				data.title = cursor.getString(cursor.getColumnIndex("title"));
				data.occurred = cursor.getLong(cursor.getColumnIndex("occurred"));
				data.type = cursor.getString(cursor.getColumnIndex("type"));
				data.jis = cursor.getString(cursor.getColumnIndex("jis"));
				data.levelValue = cursor.getInt(cursor.getColumnIndex("levelValue"));
				data.source = cursor.getString(cursor.getColumnIndex("source"));
				data.national = cursor.getInt(cursor.getColumnIndex("national"));
				data.dangerGrade = cursor.getInt(cursor.getColumnIndex("dangerGrade"));
				result.add(data);
			}

		} catch (Exception e) {
			Logger.log(e);
			// Any error returns an empty list, even if some rows had already been read.
			result = new ArrayList<EventInfo>();
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}

	/**
	 * Reads the stored text, url and shortUrl of the event into it (loadEvents, the list's query,
	 * selects none of them; the detail screen shows and opens them).
	 */
	public static void loadEventText(EventInfo event) {
		// If no row has this eventId, the event is left unchanged. saveEvents can store one row
		// per queryJis for the same id; in that case the first row returned supplies the values.
		Cursor cursor = null;
		try {
			cursor = SqlDatabaseHolder.getHelper().getReadableDatabase().rawQuery(
					"SELECT text, url, shortUrl FROM YEmgEvent WHERE eventId = ?", new String[] { String.valueOf(event.eventId) });
			if (cursor.moveToFirst()) {
				event.text = cursor.getString(0);
				event.url = cursor.getString(1);
				event.shortUrl = cursor.getString(2);
			}
		} catch (Exception e) {
			Logger.log(e);
		} finally {
			if (cursor != null) cursor.close();
		}
	}

	/**
	 * ＤＢからピックアップ済みイベントのハッシュコードを取得する.
	 * @return ArrayList<Integer>
	 */
	public static ArrayList<Integer> loadPickupHashCodes() {

		ArrayList<Integer> result = new ArrayList<Integer>();

		Cursor tCursor = null;
		final String sql = "SELECT PickupHashCode FROM PickupHash";
		try {
			SQLiteDatabase sqdb = SqlDatabaseHolder.getHelper().getReadableDatabase();

			tCursor = sqdb.rawQuery(sql, new String[] {});

			if (tCursor.moveToFirst()) {
				do {
					result.add(tCursor.getInt(0));
				} while (tCursor.moveToNext());
			}

		} catch (Exception e) {
			// On any error the result is null, not an empty list, and nothing is logged, so
			// callers must check for null.
			result = null;
		} finally {
			if (tCursor != null) tCursor.close();
		}

		return result;
	}

	/**
	 * 指定したテーブルのレコード数を返す.
	 * @param String $table
	 * @param String $where
	 * @return int
	 */
	public static int countRows(String $table, String $where)
	{
		// The parameter is reused to hold the SQL. The caller's clause is joined on as given, so
		// it must include its own WHERE keyword.
		$table = "SELECT count(*) FROM " + $table;

		if (!CommonUtils2.isNullOrEmpty($where))
		{
			$table = TextJoiner.join($table, " ", $where);
		}

		Cursor $t_cursor = null;

		try
		{
			$t_cursor = SqlDatabaseHolder.getHelper().getReadableDatabase().rawQuery(
				$table, null
			);
		}
		catch (Exception $e)
		{
			Logger.log($e);
			// -1 means the query or the read failed, while 0 means the table or filter has no
			// rows.
			return -1;
		}

		try
		{
			// count(*) always yields exactly one row, so the value is read from the first row.
			$t_cursor.moveToFirst();
			final int $num_rows = $t_cursor.getInt(0);

			if ($num_rows == 0)
			{
				return 0;
			}

			return $num_rows;
		}
		catch (Exception $e)
		{
			// 読み取りに失敗した場合は -1 を返す
		}
		finally
		{
			if ($t_cursor != null) $t_cursor.close();
		}

		return -1;
	}

	/**
	 * イベントデータを保存する（トランザクション処理）.
	 * @param List<EventInfo> $events 保存するイベント
	 * @param String $jis 検索時のＪＩＳコード
	 * @param boolean $marked マーク状態を引き継ぐか
	 * @return boolean
	 */
	public static boolean saveEvents(List $events, String $jis, boolean $marked)
	{
		// A null list returns false before the database is touched.
		if ($events == null)
		{
			return false;
		}

		final int $count = $events.size();

		Cursor $tCursor = null;
		try
		{
			final SQLiteDatabase $sqdb = SqlDatabaseHolder.getHelper().getWritableDatabase();
			// All reads, deletes and inserts below share this transaction, so a failure partway
			// through rolls back every change.
			$sqdb.beginTransaction();
			try
			{
				// マーク管理
				ArrayList<Integer> markedList = new ArrayList<Integer>();

				// When $marked is set, the ids in YEmgMarked are collected first, and then every
				// row cached for this query code is deleted, so events no longer returned for this
				// area disappear. When it is not set, markedList stays empty and each event keeps
				// the marked value it came with.
				if ($marked) {
					final String sql = "SELECT eventId FROM YEmgMarked";

					$tCursor = $sqdb.rawQuery(sql, null);

					for (int i = 0; $tCursor.moveToPosition(i); i++) {
						markedList.add($tCursor.getInt($tCursor.getColumnIndex("eventId")));
					}

					final String $only_jis_sql = "DELETE FROM YEmgEvent WHERE queryJis = ?";
					$sqdb.execSQL($only_jis_sql, new Object[] { $jis });
				}

				for (int i = 0; i < $count; i++) {

					EventInfo event = (EventInfo) $events.get(i);

					// Finds any stored rows with this event id, under any queryJis.
					String sql = "SELECT eventId, queryJis FROM YEmgEvent WHERE eventId = \"" + event.eventId + "\"";

					// The cursor from the previous lookup (or the marked-id read) is closed before
					// the variable is reused.
					if ($tCursor != null) $tCursor.close();
					$tCursor = $sqdb.rawQuery(sql, null);

					// 同一ＩＤのイベントが存在する
					if ($tCursor.getCount() >= 1 ) {
						ArrayList<String> jisList = new ArrayList<>();
						for (int j = 0; $tCursor.moveToPosition(j); j++) {
							String tmpQueryJis = $tCursor.getString($tCursor.getColumnIndex("queryJis"));
							// 一時登録分は引き継がない
							if (!"PUSH_TMP".equals(tmpQueryJis)) {
								jisList.add(tmpQueryJis);
							}
						}

						// 削除処理
						$sqdb.execSQL( "DELETE FROM YEmgEvent WHERE eventId = " + event.eventId );

						// If $jis is empty and every existing row was "PUSH_TMP", jisList stays
						// empty, so the event is deleted and not inserted again.
						if (!CommonUtils2.isNullOrEmpty($jis) && !jisList.contains($jis)) {
							jisList.add($jis);
						}

						// Restores the mark for events listed in YEmgMarked, because the delete
						// above removed the old row's marked value.
						if (markedList.contains(event.eventId)) {
							event.marked = 1;
						}

						for (int k = 0; k < jisList.size(); k++) {

							// データを挿入する
							Object[] bindArgs = new Object[] {
									event.eventId,
									event.area,
									event.created,
									event.level,
									event.marked,
									event.mobileUrl,
									event.occurred,
									event.shortUrl,
									event.text,
									event.title,
									event.tweetText,
									event.type,
									event.url,
									0,
									event.jis,
									event.levelValue,
									event.source,
									event.national,
									event.dangerGrade,
									jisList.get(k)
							};
							$sqdb.execSQL("INSERT INTO YEmgEvent (eventId, area, created, level, marked, mobileUrl, occurred, shortUrl, text, title, tweetText, type, url, deleteFlag, jis, levelValue, source, national, dangerGrade, queryJis) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);", bindArgs);
						}
					}
					else
					{
						// A new event is stored once under $jis; with an empty $jis, nothing is
						// inserted.
						ArrayList<String> jisList = new ArrayList<>();
						if (!CommonUtils2.isNullOrEmpty($jis)) jisList.add($jis);

						if (markedList.contains(event.eventId)) {
							event.marked = 1;
						}

						for (int k = 0; k < jisList.size(); k++) {

							// データを挿入する

							$sqdb.execSQL(
								"INSERT INTO YEmgEvent" +
								" (eventId, area, created, level, marked, mobileUrl, occurred, shortUrl, text, title, tweetText, type, url, deleteFlag, jis, levelValue, source, national, dangerGrade, queryJis)" +
								" VALUES" +
								"(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
								new Object[]{
									event.eventId,
									event.area,
									event.created,
									event.level,
									event.marked,
									event.mobileUrl,
									event.occurred,
									event.shortUrl,
									event.text,
									event.title,
									event.tweetText,
									event.type,
									event.url,
									0,
									event.jis,
									event.levelValue,
									event.source,
									event.national,
									event.dangerGrade,
									jisList.get(k)
								}
							);
						}
					}
				}
				// Returning inside the try still runs endTransaction, which commits because the
				// transaction was marked successful, and then the outer finally closes the cursor.
				$sqdb.setTransactionSuccessful();
				return true;
			} catch (Exception $e) {
				Logger.log($e);
			} finally {
				$sqdb.endTransaction();
			}
		} catch (Exception $e) {
			Logger.log($e);
		} finally {
			if ($tCursor != null) $tCursor.close();
		}
		// Reached after any exception; the transaction has already been rolled back.
		return false;
	}
}
