/*
 * Declares an empty interface in this package that has no methods.
 */
package jp.co.lorrara.networkreachability.task;

public interface TaskMarker {
}
