/*
 * Builds the WorkManager log tag for "ConstraintTrkngWrkr" at class initialization, checks it and
 * sets a zero constant.
 */
package haas;

public final class ConstraintTrackingLogTag {
    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
        String tagWithPrefix = androidx.work.Logger.tagWithPrefix("ConstraintTrkngWrkr");
        RuntimeChecks.checkExpression("tagWithPrefix(\"ConstraintTrkngWrkr\")", tagWithPrefix);
    }
}
