/*
 * Kotlin-style helpers over Iterables.
 */
package haas;

import java.util.ArrayList;
import java.util.Collection;

public class CollectionUtil
		{

	/**
	 * Uses size() only when the iterable is a Collection and never iterates; for example, a 3-item
	 * List gives 3, while a plain Iterable gives defaultValue.
	 */
	public static <T> int sizeOrDefault(Iterable<? extends T> iterable, int defaultValue) {
		Intrinsics.checkNotNullParameter("<this>", iterable);
		Object collection = iterable instanceof Collection
				? (Object) ((Collection) iterable)
				: null;
		int i = collection != null ? ((Collection) collection).size() : defaultValue;
		return i;
	}

	/**
	 * Each element must itself be an Iterable; for example, [[1,2],[3]] gives [1,2,3].
	 */
	public static ArrayList flatten(Iterable listLiteral) {
		Intrinsics.checkNotNullParameter("<this>", listLiteral);
		ArrayList list = new ArrayList();

		for (Object o : listLiteral) {
			kotlin.collections.CollectionsKt.addAll(list, (Iterable) o);
		}
		return list;
	}
}
