/*
 * Names the encrypted preferences file for disaster-map data and defines its typed keys. Each key
 * is built from a Serializable value and a storage name. The three keys cover blocked contents
 * ids, blocked user ids and a last block time.
 */
package haas;

import android.content.Context;

import java.io.Serializable;
import java.util.Set;

public final class ReportData extends EncryptedPrefs {
    @Override
    public final String getFileName() {
        return "jp_co_weltalin_android_emg_disaster_map";
    }

    public ReportData(Context context) {
        super(context);
    }

    /**
     * Groups the keys of this file; each nested key class exposes its single instance through KEY.
     */
    public static abstract class DisasterMapPrefKey<T> extends EncryptedPrefs.Key<T> {

        public static final class BlockContentsIdKey extends DisasterMapPrefKey<Set<? extends String>> {

            /**
             * Built with Kotlin's shared empty set as its value argument and typed as a set of
             * strings.
             */
            public static final BlockContentsIdKey KEY = new BlockContentsIdKey(kotlin.collections.EmptySet.INSTANCE, "BlockContentsIdStringSet");

            public BlockContentsIdKey(Serializable serializable, String str) {
                super(serializable, str);
            }

        }

        public static final class BlockUserIdKey extends DisasterMapPrefKey<Set<? extends String>> {

            public static final BlockUserIdKey KEY = new BlockUserIdKey(kotlin.collections.EmptySet.INSTANCE, "BlockUserIdStringSet");

            public BlockUserIdKey(Serializable serializable, String str) {
                super(serializable, str);
            }

        }

        public static final class ContentsBlockLastTimeKey extends DisasterMapPrefKey<Long> {

            /**
             * The 0L argument is autoboxed to Long, which is Serializable, so it fits the key
             * constructor.
             */
            public static final ContentsBlockLastTimeKey KEY = new ContentsBlockLastTimeKey(0L, "ContentsBlockLastTimeLong");

            public ContentsBlockLastTimeKey(Serializable serializable, String str) {
                super(serializable, str);
            }

        }

        public DisasterMapPrefKey(Serializable serializable, String str) {
            super(serializable, str);
        }

    }

}
