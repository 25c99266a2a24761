/*
 * Holds one row of detailed speed-test parameters. The Cursor constructor fills each field by
 * column name, and COLUMN_NAMES lists the same columns for queries. formatElapsedTimes joins eight
 * float parameters into one comma-separated string. isSpeedAtOrBelowLimit compares a measured
 * speed with lowerLimitSpeed using BigDecimal, parsing the limit and its scale once and caching
 * them in public fields.
 */
package jp.co.lorrara.networkreachability.throughput.dao;

import android.database.Cursor;

import java.math.BigDecimal;
import java.util.Locale;

import jp.co.lorrara.networkreachability.throughput.utils.CursorReader;

/**
 * スピードテストのパラメータを保持する詳細パラメータレコードクラスです。
 */
public final class SpeedDetailParameter {

    /**
     * コンストラクタ
     *
     */
    @SuppressWarnings("unused")
    public SpeedDetailParameter() {
    }

    /**
     * Cursorで渡されたカラムに対応する値でフィールドを初期化します。
     *
     * @param c Cursor データを持つcursor
     */
    public SpeedDetailParameter(final Cursor c) {
        // Every value is looked up by column name, so this order need not match COLUMN_NAMES. The
        // cursor should already be positioned on a row.
        measureKey = CursorReader.readInteger(c, "measureKey");
        countryCode = CursorReader.readString(c, "countryCode");
        networkType = CursorReader.readInteger(c, "networkType");
        retryType = CursorReader.readInteger(c, "retryType");
        mode = CursorReader.readInteger(c, "mode");
        upperLimitSpeed = CursorReader.readString(c, "upperLimitSpeed");
        lowerLimitSpeed = CursorReader.readString(c, "lowerLimitSpeed");
        packetSendInterval = CursorReader.readString(c, "packetSendInterval");
        initPacketSize = CursorReader.readInteger(c, "initPacketSize");
        packetSize = CursorReader.readInteger(c, "packetSize");
        packetAddSize = CursorReader.readInteger(c, "packetAddSize");
        trainInterval = CursorReader.readString(c, "trainInterval");
        estimateTime = CursorReader.readInteger(c, "estimateTime");
        estimateInterval = CursorReader.readInteger(c, "estimateInterval");
        estimateCnt = CursorReader.readInteger(c, "estimateCnt");
        tcpPort = CursorReader.readInteger(c, "tcpPort");
        udpPort = CursorReader.readInteger(c, "udpPort");
        downloadUrl = CursorReader.readString(c, "downloadUrl");
        upperLimitRetryRate = CursorReader.readDouble(c, "upperLimitRetryRate");
        lowerLimitRetryRate = CursorReader.readDouble(c, "lowerLimitRetryRate");
        pageEstimateCnt = CursorReader.readInteger(c, "pageEstimateCnt");
        pageUpperLimitRetryRate = CursorReader.readDouble(c, "pageUpperLimitRetryRate");
        pageLowerLimitRetryRate = CursorReader.readDouble(c, "pageLowerLimitRetryRate");
        minAveElapsedTime = CursorReader.readFloat(c, "minAveElapsedTime");
        maxAveElapsedTime = CursorReader.readFloat(c, "maxAveElapsedTime");
        bottomElapsedTime = CursorReader.readFloat(c, "bottomElapsedTime");
        tcpOverHead = CursorReader.readFloat(c, "tcpOverHead");
        thresholdRetioMin = CursorReader.readFloat(c, "thresholdRetioMin");
        thresholdRetioMax = CursorReader.readFloat(c, "thresholdRetioMax");
        pctNextRetio = CursorReader.readFloat(c, "pctNextRetio");
        packetLossPctRetio = CursorReader.readFloat(c, "packetLossPctRetio");
    }

    /**
     * テーブルのカラム名一覧。Cursorによる参照時に利用します。
     */
    public static final String[] COLUMN_NAMES = {
            "measureKey",
            "countryCode",
            "networkType",
            "retryType",
            "mode",
            "upperLimitSpeed",
            "lowerLimitSpeed",
            "packetSendInterval",
            "initPacketSize",
            "packetSize",
            "packetAddSize",
            "trainInterval",
            "estimateTime",
            "estimateInterval",
            "estimateCnt",
            "tcpPort",
            "udpPort",
            "downloadUrl",
            "upperLimitRetryRate",
            "lowerLimitRetryRate",
            "pageEstimateCnt",
            "pageUpperLimitRetryRate",
            "pageLowerLimitRetryRate",
            "minAveElapsedTime",
            "maxAveElapsedTime",
            "bottomElapsedTime",
            "tcpOverHead",
            "thresholdRetioMin",
            "thresholdRetioMax",
            "pctNextRetio",
            "packetLossPctRetio",
    };

    /**
     * 主キーです。
     */
    public Integer measureKey;

    /**
     * 国コードです。
     */
    public String countryCode;

    /**
     * Throughput用ネットワークタイプです。
     */
    public Integer networkType;

    /**
     * リトライタイプです。
     */
    public Integer retryType;

    /**
     * Throughputモードです。
     */
    public Integer mode;

    /**
     * スピードテストの上限スピード（kBps）です。
     */
    public String upperLimitSpeed;

    /**
     * スピードテストの下限スピード（kBps）です。
     */
    public String lowerLimitSpeed;

    /**
     * Packet送信時の間隔時間（ミリ秒）です。
     */
    public String packetSendInterval;

    /**
     * スピードテスト開始時のパケットサイズ（バイト）です。
     */
    public Integer initPacketSize;

    /**
     * パケットサイズ（バイト）です。
     */
    public Integer packetSize;

    /**
     * 増加パケットサイズ（バイト）です。
     */
    public Integer packetAddSize;

    /**
     * UDPの送出データ区切り間隔時間（ミリ秒）です。
     */
    public String trainInterval;

    /**
     * アップロード速度計算時の時間（秒数）です。
     */
    public Integer estimateTime;

    /**
     * 次のパケット送信時、スループット計算を行うまでの間隔時間（ミリ秒）です。
     */
    public Integer estimateInterval;

    /**
     * 経過時間算出に使用する値です。
     */
    public Integer estimateCnt;

    /**
     * TCPでの測定時のポート番号です。
     */
    public Integer tcpPort;

    /**
     * UDPでの測定時のポート番号です。
     */
    public Integer udpPort;

    /**
     * ダウンロード試験時にHTTPを利用する際のURLです。
     */
    public String downloadUrl;

    /**
     * 速度判定リトライを行う速度域の上限値です。
     */
    public Double upperLimitRetryRate;

    /**
     * 速度判定リトライを行う速度域の下限値です。
     */
    public Double lowerLimitRetryRate;

    /**
     * Page追加学習に使用する値です。
     */
    public Integer pageEstimateCnt;

    /**
     * Page追加学習の判定リトライを行う速度域の上限値です。
     */
    public Double pageUpperLimitRetryRate;

    /**
     * Page追加学習の判定リトライを行う速度域の下限値です。
     */
    public Double pageLowerLimitRetryRate;

    /**
     * 学習結果を元にするresultAve判定に使用する値です。
     */
    public Float minAveElapsedTime;

    /**
     * 学習結果を元にするresultAve判定に使用する値です。
     */
    public Float maxAveElapsedTime;

    /**
     * 学習結果を元にするresultAve判定に使用する値です。
     */
    public Float bottomElapsedTime;

    /**
     * TCPオーバーヘッドです。
     */
    public Float tcpOverHead;

    /**
     * 想定回線速度計算に使用します。
     */
    public Float thresholdRetioMin;

    /**
     * 想定回線速度計算に使用します。
     */
    public Float thresholdRetioMax;

    /**
     * 想定回線速度計算に使用します。
     */
    public Float pctNextRetio;

    /**
     * 想定回線速度計算に使用します。
     */
    public Float packetLossPctRetio;

    /**
     * 格納されているパラメータから、残し時間判定に利用する時間区切りの文字列を生成して返します。
     * 全パラメータが含まれている場合（nullが入っていない場合）のみ正常値を返します。
     *
     * @return String 残し時間判定に利用する時間区切り文字列
     */
    public String formatElapsedTimes() {
        // The order is fixed: min, max, bottom, overhead, the two thresholds, next ratio, loss
        // ratio. Whoever parses the string must read it in the same order. If any of the eight is
        // null, the method returns null.
        String result = null;
        if (minAveElapsedTime != null && maxAveElapsedTime != null && bottomElapsedTime != null &&
                tcpOverHead != null && thresholdRetioMin != null && thresholdRetioMax != null &&
                pctNextRetio != null && packetLossPctRetio != null) {

            // %f is formatted with Locale.US so the decimal point never clashes with the
            // separating commas; it also fixes six decimal places.
            result = String.format(Locale.US, "%f,%f,%f,%f,%f,%f,%f,%f", minAveElapsedTime,maxAveElapsedTime,
                    bottomElapsedTime, tcpOverHead, thresholdRetioMin, thresholdRetioMax,
                    pctNextRetio, packetLossPctRetio);
        }

        return result;
    }

    /**
     * Cache for the parsed lower limit, filled on the first isSpeedAtOrBelowLimit call. Later
     * changes to lowerLimitSpeed are ignored once it is set.
     */
    public BigDecimal lowerLimitDecimal;
    /**
     * Scale of the parsed limit; measured speeds are rounded to this many decimal places before
     * comparing.
     */
    public int decimalScale;

    /**
     * 最低保証速度を測定結果が下回っているかを判定します。
     *
     * @param measuredSpeedKBps スピードテスティングでの測定結果
     * @return 測定結果が最低保証速度以下の場合true、上回る場合はfalse
     */
    public boolean isSpeedAtOrBelowLimit(final double measuredSpeedKBps) {
        // Parses on the first call only. A null limit becomes zero at scale 0, so then only speeds
        // that round to 0 or below count as at or below the limit.
        if (lowerLimitDecimal == null) {
            if (lowerLimitSpeed != null) {
                // new BigDecimal throws NumberFormatException when lowerLimitSpeed is not numeric
                // text.
                final BigDecimal bd = new BigDecimal(String.valueOf(lowerLimitSpeed));
                lowerLimitDecimal = bd;
                this.decimalScale = bd.scale();
            } else {
                lowerLimitDecimal = new BigDecimal(0);
                this.decimalScale = 0;
            }
        }
        // DoubleそのままをBigDecimalのコンストラクタに渡すと、不正確で意図せずとも切り捨てが発生するため、
        // 経路を変えて意図通りの結果を取得する
        return new BigDecimal(String.valueOf(measuredSpeedKBps)).setScale(this.decimalScale, BigDecimal.ROUND_HALF_UP).compareTo(this.lowerLimitDecimal) <= 0;
    }
}
