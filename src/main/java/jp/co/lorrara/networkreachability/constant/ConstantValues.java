/*
 * Shared constants, including a default level list of one to four.
 */
package jp.co.lorrara.networkreachability.constant;

public interface ConstantValues {
    Integer[] DEFAULT_LEVELS = new Integer[]{1, 2, 3, 4};
}
