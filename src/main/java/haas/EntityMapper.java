/*
 * Stateless static helpers. mapResult makes exactly one completer call, either with the result or
 * with an ApiException, and complete forwards pending-intent results to it. pack stores the raw
 * bits of two floats in one long. toEntities maps each category item to one new row, in order.
 */
package haas;

import android.app.PendingIntent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.emg.infrastructure.room.category.CategoryEntity;

/**
 * Hands a Play services status to a task completer (the result on success, else an ApiException),
 * packs two floats into one long, as Compose's DpOffset and DpSize do, and turns the type list's
 * categories into rows of the category table.
 */
public final class EntityMapper {
    private EntityMapper() {
    }

    /** Completes the completer with the result when the status is a success, else with an ApiException. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void mapResult(Status status, Object result, Completer completer) {
        if (status.isSuccess()) {
            completer.setResult(result);
        } else {
            completer.setException(new ApiException(status));
        }
    }

    @SuppressWarnings("rawtypes")
    public static void complete(Status status, PendingIntent pendingIntent, Completer completer) {
        mapResult(status, pendingIntent, completer);
    }

    /** The first float in the high 32 bits, the second in the low. */
    public static long pack(float first, float second) {
        // The mask is needed because widening a negative int sign-extends and would fill the high
        // half with ones. For example, pack(1f, -0f) joins 0x3F800000 and 0x80000000 into
        // 0x3F80000080000000.
        return ((long) Float.floatToRawIntBits(first) << 32) | (Float.floatToRawIntBits(second) & 0xFFFFFFFFL);
    }

    public static boolean isSame(int first, int second) {
        return first == second;
    }

    /**
     * The categories (CategoryInfo) as new rows of the category table: images not yet fetched,
     * nothing marked for deletion.
     */
    @SuppressWarnings("rawtypes")
    public static List<CategoryEntity> toEntities(ArrayList categories) {
        // Presized to the input, with one row per item in the same order; a null list throws on
        // size.
        List<CategoryEntity> entities = new ArrayList<>(categories.size());
        for (Object item : categories) {
            // Each item must be a CategoryInfo, or the cast throws ClassCastException.
            CategoryInfo c = (CategoryInfo) item;
            entities.add(new CategoryEntity(c.type, c.name, c.summary, c.descriptionUrl, c.eventTimeSuffix, c.imageUrl,
                    c.image2xUrl, 0, c.listImageUrl, c.listImage2xUrl, 0, c.startDate, c.updateDate, 0, c.jisLength));
        }
        return entities;
    }
}
