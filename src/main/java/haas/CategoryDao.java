package haas;

import java.util.ArrayList;

/**
 * Stores, clears, lists and looks up CategoryEntity records by category id.
 */
public interface CategoryDao {
	void save(ArrayList<CategoryEntity> categories);

	void clear();

	ArrayList<CategoryEntity> findAll();

	CategoryEntity find(String categoryId);
}
