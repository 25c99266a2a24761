/*
 * One instance, made when the class loads, holds the JisSet data access object for all callers.
 */
package haas;

/**
 * The push-history data source's database: the JisSet table, kept in the app's database
 * (SqlDatabaseHolder, emg.db) beside EventAppealBadge.
 */
public final class AppDataBase {
    public static final AppDataBase instance = new AppDataBase();

    public final JisSetDao jisSet = new JisSetDao();

    private AppDataBase() {
    }
}
