/*
 * Holds constants shared by tasks; NONE is zero.
 */
package jp.co.lorrara.networkreachability.task;

public abstract class TaskConstants {

    // 不定値
    public static final int NONE = 0;

}
