package haas;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.emg.infrastructure.room.category.CategoryEntity;

/**
 * Stores, clears, lists and looks up CategoryEntity records by category type.
 */
public interface CategoryDao {
	void insertAll(List<CategoryEntity> categories);

	void deleteAll();

	ArrayList<CategoryEntity> findAll();

	CategoryEntity findByType(String type);
}
