/*
 * Wraps the jisSet table of AppDataBase.instance in suspend functions, each of which switches to
 * dispatcher before touching the database. Queries by jis pass the string from buildJisFilter to
 * countByFilter or findByFilter, while lookups by key, name, code and language load every row with
 * findAll and filter in memory.
 */
package haas

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IoLocalDataSource(variant: Int) {
    // どの種別でもIOディスパッチャで処理する
    val dispatcher: CoroutineDispatcher = when (variant) {
        1 -> Dispatchers.IO
        2 -> Dispatchers.IO
        3 -> Dispatchers.IO
        else -> Dispatchers.IO
    }


    /**
     * jisの検索条件を組み立てる
     * 5桁の数値なら先頭2桁の条件も加える
     */
    fun buildJisFilter(jis:String): String {
        // A five-digit numeric code such as 13101 matches itself exactly, first in a comma list or
        // after a comma, and its first two digits 13 the same ways; national rows and 'ALL' rows
        // match in both branches.
        return if(jis.toIntOrNull() != null && jis.length == 5) {
            // The range 0..1 takes indices 0 and 1, so 13101 gives 13.
            val jisP: String = jis.substring( 0..1)
            "jis  = '${jis}' OR jis LIKE '${jis},%' OR jis LIKE '%,${jis}%' OR " +
                    "jis = '${jisP}' OR jis LIKE '${jisP},%' OR jis LIKE '%,${jisP},%' OR jis LIKE '%,${jisP}' OR national = 1 OR jis = 'ALL' "
        } else{
            // Any other input, such as 'ALL', '123' or 'abc', matches only that exact value plus
            // national and 'ALL' rows.
            if(jis != "ALL") AppLog.log("PushHistoryAppealLocalDataSource", jis + " is not int and all")
            // シングルクォートはエスケープして埋め込む
            "jis  = '${jis.replace("'", "''")}' OR national = 1 OR jis = 'ALL' "
        }
    }

    /**
     * 一覧を保存
     * @param EventList 保存対象
     */
    suspend fun saveAll(EventList: ArrayList<EventEntity>) = withContext(dispatcher) {
        AppDataBase.instance.jisSet.insertAll(EventList)
    }


    /**
     * 全件取得
     */
    suspend fun fetchAll() = withContext(dispatcher){
        AppDataBase.instance.jisSet.findAll()
    }

    /**
     * 全削除
     */
    suspend fun clearAll() = withContext(dispatcher){
        AppDataBase.instance.jisSet.deleteAll()
    }

    /**
     * キーを指定して削除
     * @param key 削除対象キー
     */
    suspend fun removeByKey(key: String) = withContext(dispatcher){
        AppDataBase.instance.jisSet.deleteByKey(key)
    }


    /**
     * 1件ずつ保存して全件を返す
     */
    suspend fun insertAll(list: ArrayList<EventEntity>) = withContext(dispatcher) {
        for(e in list) {
            AppDataBase.instance.jisSet.insert(e)
        }
        // Returns the whole table after the inserts, not only the rows passed in.
        AppDataBase.instance.jisSet.findAll()
    }

    /**
     * キーで検索
     */
    suspend fun fetchByKey(key: String) = withContext(dispatcher){
        // Returns an empty list when no row has this key.
        AppDataBase.instance.jisSet.findAll().filter { it.key == key }
    }

    /**
     * 指定したjisに該当する件数を取得
     * @param jis
     */
    suspend fun countByJis(jis: String) = withContext(dispatcher){
        AppDataBase.instance.jisSet.countByFilter(buildJisFilter(jis))
    }

    /**
     * 指定したjisに該当するものを取得
     * @param jis
     */
    suspend fun fetchByJis(jis: String) = withContext(dispatcher){
        AppDataBase.instance.jisSet.findByFilter(buildJisFilter(jis))
    }

    /**
     * 指定したnameのものを取得
     * @param name
     */
    suspend fun fetchByName(name: String) = withContext(dispatcher){
        AppDataBase.instance.jisSet.findAll().filter { it.name ==  name}
    }

    /**
     * 指定したcodeのものを取得
     * @param code
     */
    suspend fun fetchByCode(code: Int) = withContext(dispatcher){
        AppDataBase.instance.jisSet.findAll().filter { it.code ==  code}
    }
    /**
     * 指定したlangのものを取得
     * @param lang
     */
    suspend fun fetchBySection(lang: String) = withContext(dispatcher){
        // Rows with a null language never match; otherwise lang must equal one comma-separated
        // piece, so 'en' matches 'ja,en' but not 'en-US'.
        AppDataBase.instance.jisSet.findAll().filter { if(it.language != null) lang in it.language!!.split(",") else false}
    }

    /**
     * 1件保存
     */
    suspend fun insertEvent(code: Int, jis: String, kind: Int, time: Long) = withContext(dispatcher){
        AppDataBase.instance.jisSet.insert(code, jis, kind, time)
    }

    companion object {
        /** buildJisFilter in the static form that the Java callers use. */
        @JvmStatic
        fun buildJisFilter(source: IoLocalDataSource, jis: String): String = source.buildJisFilter(jis)
    }
}
