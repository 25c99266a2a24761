/*
 * Indexes SpeedDetailParameter rows by network type, mode and retry type so that find can pick one
 * by hash lookup. load builds one composite string key per row and records which network types
 * appeared. find normalises its network type with two fallbacks before forming the same key.
 */
package jp.co.lorrara.networkreachability.throughput.speedParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import jp.co.lorrara.networkreachability.throughput.dao.SpeedDetailParameter;

public final class SpeedDetailLookup {

    /**
     * Keys have the form networkType:%d-mode:%d-retryType:%d; a later row with the same three
     * values replaces an earlier one.
     */
    public HashMap<String, SpeedDetailParameter> byKey;
    public HashSet<Integer> networkTypes;

    public SpeedDetailLookup(ArrayList<SpeedDetailParameter> arr)
    {
        load(arr);
    }

    /** パラメータをキャッシュに読み込む */
    public final void load(ArrayList<SpeedDetailParameter> arr)
    {
        // Both collections are recreated on every load, so reloading drops old entries. A null
        // list leaves them empty, and then every find returns null.
        byKey = new HashMap<String, SpeedDetailParameter>();
        networkTypes = new HashSet<Integer>();

        if (arr == null) {
            return;
        }

        for (SpeedDetailParameter sdp : arr) {
            networkTypes.add(sdp.networkType);
            byKey.put(
                    String.format("networkType:%d-mode:%d-retryType:%d",
                            sdp.networkType,
                            sdp.mode,
                            sdp.retryType),
                    sdp);
        }
    }

    /** 指定した条件に合うパラメータを取得する */
    public final SpeedDetailParameter find(int networkType, int mode, int retryType)
    {
        // 未登録のネットワーク種別の場合は種別9とみなす
        if (networkTypes.contains(Integer.valueOf(networkType)) == false) {
            // For example, find(7, 1, 0) with only types 4 and 9 loaded looks up
            // networkType:9-mode:1-retryType:0.
            networkType = 9;
        }

        // 種別5の場合には種別4と同じパラメータを使用
        if (networkType == 5) {
            // This runs after the fallback, so type 5 maps to 4 only when 5 itself was loaded; an
            // unloaded 5 has already become 9.
            networkType = 4;
        }

        SpeedDetailParameter sdp = byKey.get(String.format(
                "networkType:%d-mode:%d-retryType:%d",
                networkType,
                mode,
                retryType
        ));

        // Null when no entry matches, including when type 9 was never loaded.
        return sdp;
    }
}
