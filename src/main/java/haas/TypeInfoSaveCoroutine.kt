/*
 * Loads a response from the repository's local data source for the given activity and turns it
 * into one TypeInfoResult. Each item yields one TypeInfoEntry and a group of ListItem rows. Meta,
 * extra and title values are read beside the items, and each falls back to 0L or "" when absent.
 */
package haas

import jp.co.weltalin.android.emg.view.TopActivity

class TypeInfoSaveCoroutine(
    private val repository: TypeInfoRepositoryImpl,
    private val activity: TopActivity
) {
    suspend fun save(): TypeInfoResult {
        val response = repository.localDataSource.fetch(activity)
        val responseBody = response.body()

        val meta = responseBody.meta()
        // A missing meta block or a missing updatedAt yields 0L, not an exception.
        val dataUpdatedDateTime = meta?.updatedAt()?.let { CommonUtils2.parseDateTimeToMillis(it) } ?: 0L

        val typeInfoList = mutableListOf<TypeInfoEntry>()

        val saveList = mutableListOf<ListItem>()

        val items = responseBody.items()
        for (item in items) {
            typeInfoList.add(
                TypeInfoEntry(item.id(), item.status().value(), item.type(), item.jis(), item.area(), item.name(), CommonUtils2.parseDateTimeToMillis(item.time()))
            )
            // Every item's group starts with an "オフ" row holding value 0 and position 0.
            saveList.add(ListItem("オフ", item.name(), 0, 0))
            // An item without sub items gets a single "オン" row with value 1 and position 1.
            // Otherwise it gets one row per sub item, in source order, carrying that sub item's
            // own label, value and position.
            if (item.subItems().isEmpty()) {
                saveList.add(ListItem("オン", item.name(), 1, 1))
            } else {
                val subItems = item.subItems()
                val subItemList = mutableListOf<ListItem>()
                for (subItem in subItems) {
                    subItemList.add(ListItem(subItem.label(), item.name(), subItem.value(), subItem.position()))
                }
                saveList.addAll(subItemList)
            }
        }

        val updatedDateTime =
            meta?.label() ?: ""

        // Text that is absent or not a whole number becomes 0L through toLongOrNull.
        val totalJma =
            responseBody.extra()?.value()?.text()?.toLongOrNull() ?: 0L

        val currentDateTitle = responseBody.title() ?: ""

        return TypeInfoResult(
            typeInfoList.toList(),
            saveList.toList(),
            dataUpdatedDateTime,
            updatedDateTime,
            totalJma,
            currentDateTitle
        )
    }
}
