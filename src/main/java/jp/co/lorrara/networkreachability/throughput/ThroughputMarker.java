package jp.co.lorrara.networkreachability.throughput;

/**
 * スループット系メッセージなどを識別するためのインタフェースです。
 */
public interface ThroughputMarker {
}
