package jp.co.lorrara.networkreachability.utils;

public abstract class IntegerUtils {
    /**
     * 有効な数値の判定
     *
     * @param value 整数値
     * @return 有効だったらtrue 無効だったらfalse
     */
    public static boolean isValid(Integer value) {
        // MAX_VALUE, MIN_VALUE and -2147483647 (MIN_VALUE + 1) are treated as invalid markers, as
        // is null.
        return !(value == null || value == Integer.MAX_VALUE
                || value == -2147483647 || value == Integer.MIN_VALUE);
    }

}
