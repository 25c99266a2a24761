/*
 * Empty marker type for the listener that location tasks receive.
 */
package jp.co.lorrara.networkreachability.task;

public interface LocationTaskListener {
}
