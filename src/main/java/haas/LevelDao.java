/*
 * The two calls commit separately, so a full replacement is a delete followed by an insert.
 */
package haas;

import java.util.List;

/**
 * Replaces the rows of the category_level table.
 */
public interface LevelDao {
    void deleteAll();

    void insertAll(List<LevelInfoEntity> levels);
}
