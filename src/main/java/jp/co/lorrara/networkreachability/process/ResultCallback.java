/*
 * Receives the token of a NetworkTestProcess once its run has ended.
 */
package jp.co.lorrara.networkreachability.process;

public interface ResultCallback {
  void onResult(int token);
}
