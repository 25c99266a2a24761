/*
 * Thread-safe map from alias id to CacheEntry that reads and writes a JSON array of objects, each
 * holding an alias_id string and a cache_alias object.
 */
package haas;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CacheMap extends ConcurrentHashMap<String, CacheEntry> {
	/**
	 * Never returns null: if the text cannot be parsed, the error is logged and the entries read
	 * before the failure are kept.
	 */
	public static CacheMap fromJson(String json) {
		final CacheMap map = new CacheMap();
		try {
			final JSONArray array = new JSONArray(json);
			final int length = array.length();
			for(int i = 0; i < length; ++i) {
				final JSONObject item = array.getJSONObject(i);
				final String aliasId = item.optString("alias_id");
				final JSONObject cacheAlias = item.optJSONObject("cache_alias");
				// optString gives an empty string for a missing alias_id, so items without a
				// usable id, or without a cache_alias object, are skipped.
				if (aliasId != null && !"".equals(aliasId)) {
					if (cacheAlias != null) {
						map.put(aliasId, CacheEntry.fromJson(cacheAlias));
					}
				}
			}
		} catch (Exception e) {
			Logger3.error("エイリアスキャッシュデータが不正なフォーマットでした", e);
		}
		return map;
	}

	/**
	 * Each entry is written with experiment_id, epoch and retry_duration; returns null only when
	 * building the whole array fails.
	 */
	public static String toJson(CacheMap map) {
		try {
			final JSONArray array = new JSONArray();
			for(Map.Entry<String, CacheEntry> entry: map.entrySet()) {
				final String aliasId = entry.getKey();
				final CacheEntry cacheAlias = entry.getValue();
				JSONObject cacheAliasJson;
				try {
					cacheAliasJson = new JSONObject();
					cacheAliasJson.put("experiment_id", cacheAlias.experimentId);
					cacheAliasJson.put("epoch", cacheAlias.epoch);
					cacheAliasJson.put("retry_duration", cacheAlias.retryDuration);
				} catch (Exception e) {
					Logger3.warn("JSONのシリアライズに失敗しました", e);
					// A null here drops just this entry, so one entry that cannot be serialized
					// does not lose the rest.
					cacheAliasJson = null;
				}
				if (aliasId != null && !"".equals(aliasId)) {
					if (cacheAliasJson != null) {
						final JSONObject entryJson = new JSONObject();
						entryJson.put("alias_id", aliasId);
						entryJson.put("cache_alias", cacheAliasJson);
						array.put(entryJson);
					}
				}
			}
			return array.toString();
		} catch (Exception e) {
			Logger3.error("エイリアスキャッシュデータが不正なフォーマットでした", e);
			return null;
		}
	}
}
