/*
 * Passes the first report category whose name equals the key, with its resolved relations, to the
 * callback; with no list or no match the callback gets two nulls, and it is called exactly once
 * per execute.
 */
package haas;

import java.util.List;

public final class ResultCallbackTask implements TaskDispatcher.Task {
    public final ApiClient response;
    public final String key;
    public final ErrorCallback callback;

    public ResultCallbackTask(ApiClient apiClient, String key, ErrorCallback callback) {
        this.response = apiClient;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        ApiClient apiResponse = this.response;
        List<ReportCategory> categories = apiResponse.categories;

        if (categories == null) {
            this.callback.bindLifelineData(null, null);
        } else {
            int index = 0;
            int size = categories.size();

            while (true) {
                if (index >= size) {
                    this.callback.bindLifelineData(null, null);
                    break;
                }

                ReportCategory category = apiResponse.categories.get(index);

                // Null entries are skipped; the key must be non-null since it is the receiver of
                // equals.
                if (category != null) {
                    String reportCategory = category.getReportCategory();

                    if (this.key.equals(reportCategory)) {
                        ErrorCallback callback = this.callback;

                        callback.bindLifelineData(category, apiResponse.resolveRelations(category.getRelationTypes()));

                        // Stops at the first match, so later categories with the same name are
                        // ignored.
                        break;
                    }
                }

                index++;
            }
        }
    }
}
