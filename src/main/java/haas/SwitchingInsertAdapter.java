/*
 * An insertion adapter for two tables chosen by kind. Kind 0 writes category_level rows from
 * LevelInfoEntity, and any other kind writes SystemIdInfo rows from SystemIdRecord. INSERT OR
 * REPLACE overwrites a row with a conflicting key.
 */
package haas;

public final class SwitchingInsertAdapter extends EntityInsertionAdapter
{
    public final int kind;
    
    public SwitchingInsertAdapter(final Database database, final int kind) {
        super(database);
        this.kind = kind;
    }
    
    @Override
    public final void bind(final SqliteStatement statement, final Object o) {
        // Any kind other than 0 is treated as SystemIdRecord; an object of the other type fails
        // with ClassCastException.
        switch (this.kind) {
            case 0: {
                final LevelInfoEntity levelInfoEntity = (LevelInfoEntity)o;
                // Bind indexes start at 1 and follow the column order in createQuery's statement
                // for the same kind.
                statement.bindString(1, levelInfoEntity.type);
                statement.bindLong(2, levelInfoEntity.value);
                statement.bindLong(3, levelInfoEntity.defaultSelected);
                statement.bindString(4, levelInfoEntity.text);
                statement.bindLong(5, levelInfoEntity.deleteFlag);
                break;
            }
            default: {
                final SystemIdRecord record = (SystemIdRecord)o;
                // A null workSpecId is bound as SQL NULL.
                if (record.workSpecId == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, record.workSpecId);
                }
                statement.bindLong(2, record.generation);
                statement.bindLong(3, record.systemId);
                break;
            }
        }
    }
    
    @Override
    public final String createQuery() {
        // This switch must stay in step with bind, so that each kind's columns match its
        // placeholders.
        switch (this.kind) {
            case 0: {
                return "INSERT OR REPLACE INTO `category_level` (`type`,`value`,`default_selected`,`text`,`delete_flag`) VALUES (?,?,?,?,?)";
            }
            default: {
                return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)";
            }
        }
    }
}
