/*
 * Opens the SQLite file that stores speed parameters, through a lazily created shared helper.
 * onCreate builds two tables in a single transaction: SpeedParameter keyed by countryCode, and
 * SpeedDetailParameter keyed by measureKey and countryCode. onUpgrade acts only on a move from
 * version 1 to 2 and changes no tables.
 */
package jp.co.lorrara.networkreachability.throughput.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.co.lorrara.networkreachability.utils.DebugLog;

/**
 * SpeedTesting DB用ヘルパークラスです。
 */
public final class SpeedParameterDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Created once by getInstance and then shared; being public and non-final, it can also be
     * replaced directly.
     */
    public static SpeedParameterDatabaseHelper instance;

    // DBのバージョン DB構成を変える場合はバージョンアップする
    private static final int VERSION = 1;
    // DBの名前
    public static final String DB_NAME = "SpeedParameterDatabase.db";

    /**
     * ヘルパークラスのインスタンスを取得する
     * @param context アプリケーションコンテキスト
     * @return {@link SpeedParameterDatabaseHelper} ヘルパークラスのインスタンス
     */
    public static synchronized SpeedParameterDatabaseHelper getInstance(final Context context) {
        // Because the method is synchronized, concurrent first calls build a single helper. Only
        // the first call's context is used, and later contexts are ignored.
        if (instance == null) {
            instance = new SpeedParameterDatabaseHelper(context);
        }
        return instance;
    }

    /**
     * コンストラクタ
     * @param context アプリケーションコンテキスト
     */
    public SpeedParameterDatabaseHelper(final Context context) {
        // No cursor factory is given. Raising VERSION is what makes SQLite call onUpgrade on
        // existing files.
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * DBの初回作成時に実行される
     * @param db DBコンテキスト
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        try {
            DebugLog.logInfo("DatabaseHelper", "DB onCreate");
            // Dropping the tables first means they always start empty. If any statement throws,
            // the error is logged and the transaction ends without success, rolling back. Nothing
            // is rethrown, so the database opens without these tables.
            db.beginTransaction();
            db.execSQL("DROP TABLE IF EXISTS SpeedParameter");
            db.execSQL("create table SpeedParameter(countryCode text,destNECAddress text,destNDSAddress text,downParameterType integer,upParameterType integer,speedCnt integer,foregroundSpeedCnt integer,interval integer,morningSpeedCnt integer,middleSpeedHour integer,afternoonSpeedCnt integer, primary key(countryCode))");
            db.execSQL("DROP TABLE IF EXISTS SpeedDetailParameter");
            db.execSQL("create table SpeedDetailParameter(measureKey integer,countryCode text,networkType text,retryType integer,mode integer,upperLimitSpeed real,lowerLimitSpeed real,packetSendInterval integer,initPacketSize integer,packetSize integer,packetAddSize integer,trainInterval integer,estimateTime integer,estimateInterval integer,estimateCnt integer,tcpPort integer,udpPort integer,downloadUrl text,upperLimitRetryRate real,lowerLimitRetryRate real,pageEstimateCnt integer,pageUpperLimitRetryRate real,pageLowerLimitRetryRate real,minAveElapsedTime real,maxAveElapsedTime real,bottomElapsedTime real,tcpOverHead real,thresholdRetioMin real,thresholdRetioMax real,pctNextRetio real,packetLossPctRetio real, primary key(measureKey,countryCode))");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DebugLog.logWarning("DatabaseHelper", e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * DBのバージョンアップ時に実行される
     * @param db DBコンテキスト
     * @param oldV 変更前バージョン
     * @param newV 変更後バージョン
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldV, final int newV) {
        DebugLog.logInfo("DatabaseHelper", "onUpgrade oldVersion=" + oldV + ",newVersion=" + newV);
        // バージョンアップ時、DB更新処理
        if (oldV == 1 && newV == 2) {
            DebugLog.logInfo("DatabaseHelper", "onUpgrade1To2");
            try {
                db.beginTransaction();
                db.setTransactionSuccessful();
            } catch (Exception e) {
                DebugLog.logWarning("DatabaseHelper", "onUpgrade1To2:" + e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
    }
}
