/*
 * Holds one speed-measurement log entry as a plain mutable record. Every field is public, starts
 * as null and is assigned directly by whoever builds the entry. Nothing here checks that the
 * fields marked required are set.
 */
package jp.co.lorrara.networkreachability.throughput;

import java.util.Date;

/**
 * スピード測定ログレコードクラスです
 */
public final class SpeedMeasureRecord {

    /**
     * スピード測定日時（必須）
     */
    public Date measureDate = null;

    /**
     * DL速度（kBps）（必須）（DL平均レート）
     */
    public Double downloadSpeed = null;

    /**
     * 測定時間（DL所要時間）（ミリ秒）（必須）
     */
    public Long elapsedMillis = null;

    /**
     * リトライ数（必須）
     */
    public Integer retryCount = null;

    /**
     * 測定所要時間(ミリ秒)
     */
    public Long startedAt = null;

    /**
     * 総パケット数
     */
    public Integer packetCount = null;


    /**
     * UP速度（kBps）
     */
    public Double uploadSpeed = null;

    /**
     * 使用した回線の種別(3G, 4G)
     */
    public String networkLabel = null;

    /**
     * 更新日時
     */
    public Date updatedAt = null;


    /**
     * DLのパケット受信間隔。（ミリ秒）
     */
    public Double averageRate = null;

    /**
     * 備考
     */
    public String comment = null;

    /**
     * UDPの1パケットごとの受信間隔時間（ミリ秒）
     */
    public Float jitter = null;

    /**
     * Leaves every field null, so callers must fill in the required fields themselves after
     * construction.
     */
    public SpeedMeasureRecord() {
}
}
