/*
 * Wraps one untyped field whose real type is chosen by the constructor used, such as a preference
 * store, a multimap or a request listener. Each method casts that field to the type it needs, so a
 * method works only on an instance built by the matching constructor. The companion functions
 * overwrite and read a private app file. The add, remove and removeScope methods keep a map in
 * which a key holds either one scope or a set of scopes, and the request callbacks forward to a
 * stored listener.
 */
package haas

import android.content.Context
import android.text.TextUtils
import jp.co.weltalin.android.customlog.CustomLogEICookieManagerErrorInfo
import jp.co.weltalin.android.customlog.CustomLogEICookieManagerListener
import jp.co.weltalin.android.emg.view.BaseActivity
import jp.co.weltalin.customlogpv.YJPvErrorInfo
import jp.co.weltalin.customlogpv.YJPvRequestListener
import jp.co.weltalin.yconnect.core.http.HttpParameters
import jp.co.weltalin.yconnect.core.oauth2.AuthorizationException
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.ArrayList
import java.util.regex.Pattern

class EiCookieRequestListener : ElementSource, YJPvRequestListener {
    /**
     * Holds the object set by the constructor. Each method casts it to its own type, so calling a
     * method on an instance built by another constructor fails at the cast.
     */
    @JvmField
    var mCustomLogEICookieManagerListener: Any? = null

    constructor(value: Any?) {
        mCustomLogEICookieManagerListener = value
    }

    /**
     * Wraps the shared preferences opened in multi-process mode, which isUpdateLooked reads.
     */
    constructor(context: Context) {
        val prefs = PreferenceStore()
        prefs.preferences = context.getSharedPreferences("welcome", Context.MODE_MULTI_PROCESS)
        mCustomLogEICookieManagerListener = prefs
    }

    /**
     * Starts with an empty map, the form that add, remove and removeScope expect.
     */
    constructor() {
        mCustomLogEICookieManagerListener = OpenHashMap<Any?, Any?>()
    }

    /**
     * Leaves the field null. Only the request callbacks can then run, and they do nothing.
     */
    constructor(flag: Int)

    companion object {
        /**
         * @param context Context.
         * @param str Data to overwrite.
         */
        @JvmStatic
        fun overWriteAll(context: Context?, str: String?): Boolean {
            var fileOutputStream: FileOutputStream? = null
            var z = false
            if (context == null || str == null) {
                return false
            }
            // Replaces the whole file with the string's UTF-8 bytes. True is returned only when
            // the write finished without an IOException, and the stream is closed either way.
            try {
                fileOutputStream = context.openFileOutput("yssenslog.txt", Context.MODE_PRIVATE)
                fileOutputStream.write(str.toByteArray())
                z = true
            } catch (e: IOException) {
                jp.co.weltalin.android.customlog.CustomLogUtil.logError(
                    "CustomLogFileManagerImpl.overWriteAll",
                    e
                )
            } finally {
                try {
                    fileOutputStream?.close()
                } catch (e2: IOException) {
                }
            }
            return z
        }

        /**
         * @param context Context.
         * @return the last line of the log file, or null.
         */
        @JvmStatic
        fun readAll(context: Context?): String? {
            var fileInputStream: FileInputStream? = null
            var str: String? = null
            if (context != null) {
                try {
                    fileInputStream = context.openFileInput("yssenslog.txt")
                    val reader = BufferedReader(
                        InputStreamReader(
                            fileInputStream,
                            "UTF-8"
                        )
                    )
                    // Keeps only the last line read, so a file with lines "a" and "b" gives "b".
                    // An empty or missing file gives null, and a missing file is not logged.
                    while (true) {
                        val readLine = reader.readLine() ?: break
                        str = readLine
                    }
                } catch (e: FileNotFoundException) {
                } catch (e: SecurityException) {
                    jp.co.weltalin.android.customlog.CustomLogUtil.logError(
                        "CustomLogFileManagerImpl.readAll",
                        e
                    )
                } catch (e: IOException) {
                    jp.co.weltalin.android.customlog.CustomLogUtil.logError(
                        "CustomLogFileManagerImpl.readAll",
                        e
                    )
                } finally {
                    try {
                        fileInputStream?.close()
                    } catch (e2: IOException) {
                    }
                }
            }
            return str
        }

        // Looks up a one-character string by its letter. Null, empty or longer input gives
        // UNINITIALIZED, so "A" is looked up but "AB" is not.
        @JvmStatic
        fun fromString(serialized: String?): EiCookieRequestListener {
            return EiCookieRequestListener(
                if (TextUtils.isEmpty(serialized) || serialized!!.length > 1) {
                    LetterCode.UNINITIALIZED
                } else {
                    val codeLetter = serialized[0]
                    LetterCodes.fromLetter(codeLetter)
                }
            )
        }
    }

    /**
     * Keeps one entry per key whose value is either a single scope or a set of scopes. A first
     * scope is stored directly, and a different second scope turns the value into a set of both.
     * Adding the same scope again, compared by identity, leaves the value as it is.
     */
    fun add(key: Any?, scope: Any?) {
        val map = mCustomLogEICookieManagerListener as OpenHashMap<Any?, Any?>
        val index = map.findInsertIndex(key)
        // A negative index marks a key that is not yet present.
        val isNew = index < 0
        val existing: Any? = if (isNew) null else map.values[index]
        var value: Any? = scope
        if (existing != null) {
            if (existing is OpenHashSet<*>) {
                (existing as OpenHashSet<Any?>).add(scope)
                value = existing
            } else if (existing !== scope) {
                val set = OpenHashSet<Any?>()
                set.add(existing)
                set.add(scope)
                value = set
            } else {
                value = existing
            }
        }
        if (isNew) {
            // Undoes the inversion, so an index of -5 writes to slot 4.
            val insertIndex = index.inv()
            map.keys[insertIndex] = key
            map.values[insertIndex] = value
        } else {
            map.values[index] = value
        }
    }

    /**
     * Splits the trimmed query on '&' and each pair on '=', then URL-decodes both sides as UTF-8
     * into the parameters. A pair that does not split into exactly two parts, such as "a", "a=" or
     * "a=b=c", throws, and so does an empty query. Pairs before the bad one have already been
     * stored by then.
     */
    @Throws(AuthorizationException::class)
    fun parseQuery(s: String?) {
        if (s == null) {
            return
        }
        val pairs = Pattern.compile("&").split(s.trim { it <= ' ' })
        for (pair in pairs) {
            val parts = Pattern.compile("=").split(pair)
            if (parts.size != 2) {
                throw AuthorizationException("Invalid Response Url.", s)
            }
            try {
                val name = URLDecoder.decode(parts[0].trim { it <= ' ' }, "UTF-8")
                val value = URLDecoder.decode(parts[1].trim { it <= ' ' }, "UTF-8")
                (mCustomLogEICookieManagerListener as HttpParameters).put(name, value)
            } catch (e: UnsupportedEncodingException) {
                e.message
            }
        }
    }

    /**
     * Starts connecting only when there is no client and no connection is under way, and sets the
     * connecting flag before the starter runs. The request task runs on its own thread whether or
     * not a connection was started here.
     */
    fun startRequest(id: String, callback: ConnectionCallback) {
        val manager = ConnectionManager.getInstance()
        val activity = mCustomLogEICookieManagerListener as BaseActivity
        if (manager.client == null && !manager.connecting) {
            manager.connecting = true
            ConnectionStarter(activity, manager).start()
        }
        Thread(ConnectionTask(manager, activity, id, callback)).start()
    }

    /**
     * Reads the flag from the preferences set up by the Context constructor, defaulting to false.
     */
    fun isUpdateLooked(): Boolean {
        return (mCustomLogEICookieManagerListener as PreferenceStore).preferences.getBoolean("is_update_looked", false)
    }

    /**
     * Removes one scope from the key's value and returns whether anything was removed. A set loses
     * the matching element, and the key is dropped once the set is empty. A single value is
     * removed only if it equals scope. An absent key gives false.
     */
    fun remove(key: Any?, scope: Any?): Boolean {
        val map = mCustomLogEICookieManagerListener as OpenHashMap<Any?, Any?>
        val value = map.get(key) ?: return false
        if (value is OpenHashSet<*>) {
            val set = value as OpenHashSet<Any?>
            // Probes the set's hash groups for the slot that holds the scope.
            val hash = (scope?.hashCode() ?: 0) * -862048943
            // Spreads the scaled hash. Its low 7 bits are matched against the slots' metadata
            // bytes, and the remaining bits, masked by capacity, pick the first group to probe.
            val spread = hash xor (hash shl 16)
            val h2 = spread and 0x7f
            val capacity = set.capacity
            var probe = (spread ushr 7) and capacity
            var probeOffset = 0
            while (true) {
                val metadata = set.metadata
                // Reads eight metadata bytes starting at probe, joining two longs when probe is
                // not a multiple of 8. For probe 10, slotIndex is 1 and shift is 16. When shift is
                // 0 the mask drops the second long, because a shift by 64 would not clear it.
                val slotIndex = probe shr 3
                val shift = (probe and 7) shl 3
                val low = metadata[slotIndex] ushr shift
                val group = (((-shift.toLong()) shr 63) and (metadata[slotIndex + 1] shl (64 - shift))) or low
                val candidates = (h2 * 72340172838076673L) xor group
                // Marks each byte of the group whose metadata matches h2. countTrailingZeroBits
                // shr 3 then gives the offset of the first marked slot within the group.
                var matches = candidates.inv() and (candidates - 72340172838076673L) and -9187201950435737472L
                while (true) {
                    val index: Int
                    if (matches != 0L) {
                        index = ((matches.countTrailingZeroBits() shr 3) + probe) and capacity
                        if (set.elements[index] != scope) {
                            // Clears the lowest candidate so the next one is tried.
                            matches = matches and (matches - 1L)
                            continue
                        }
                    } else {
                        // When this test finds nothing, the probe moves on by a step that grows by
                        // 8 each round (8, 16, 24 and so on). Otherwise the search stops with
                        // index -1 and nothing is removed.
                        if ((group and (group.inv() shl 6) and -9187201950435737472L) == 0L) {
                            probeOffset += 8
                            probe = (probe + probeOffset) and capacity
                            break
                        }
                        index = -1
                    }
                    val found = index >= 0
                    if (found) {
                        set.removeElementAt(index)
                    }
                    // Drops the key with its last scope, so no key maps to an empty set.
                    if (found && set.isEmpty()) {
                        map.remove(key)
                    }
                    return found
                }
            }
        }
        val removed: Boolean
        // A single value is compared with equals here, while add and removeScope compare by
        // identity.
        if (value == scope) {
            map.remove(key)
            removed = true
        } else {
            removed = false
        }
        return removed
    }

    /**
     * Casts the field to a list of ListElement, so it needs an instance built by the Any
     * constructor from such a list.
     */
    override fun get(index: Int): Element {
        return (mCustomLogEICookieManagerListener as ArrayList<*>)[index] as ListElement
    }

    /**
     * Walks every slot the metadata marks as used and removes scope by identity. Set values are
     * cleaned element by element and their entry is dropped once the set is empty. Single values
     * are dropped only when they are the scope itself.
     */
    fun removeScope(scope: Any?) {
        val map = mCustomLogEICookieManagerListener as OpenHashMap<Any?, Any?>
        val metadata = map.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                // Skips groups in which no slot is occupied.
                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                    // Reads 8 slots for every group except the one at lastIndex, which reads 7. At
                    // i equal to lastIndex the shifted term is 1, and for any earlier i it is 0.
                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until count) {
                        // Only slots whose metadata byte is below 128 are examined, and the byte
                        // is shifted out after each slot.
                        if ((slot and 0xffL) < 128L) {
                            val index = (i shl 3) + j
                            val value = map.values[index]
                            val remove: Boolean
                            if (value is OpenHashSet<*>) {
                                val set = value as OpenHashSet<Any?>
                                val elements = set.elements
                                val setMetadata = set.metadata
                                val setLastIndex = setMetadata.size - 2
                                if (setLastIndex >= 0) {
                                    var k = 0
                                    while (true) {
                                        var setSlot = setMetadata[k]
                                        if (((setSlot.inv() shl 7) and setSlot and -9187201950435737472L) != -9187201950435737472L) {
                                            val setCount = 8 - ((k - setLastIndex).inv() ushr 31)
                                            for (m in 0 until setCount) {
                                                if ((setSlot and 0xffL) < 128L) {
                                                    val elementIndex = (k shl 3) + m
                                                    if (elements[elementIndex] === scope) {
                                                        set.removeElementAt(elementIndex)
                                                    }
                                                }
                                                setSlot = setSlot shr 8
                                            }
                                            if (setCount != 8) {
                                                break
                                            }
                                        }
                                        if (k == setLastIndex) {
                                            break
                                        }
                                        k++
                                    }
                                }
                                // An emptied set makes the whole entry go.
                                remove = set.isEmpty()
                            } else {
                                remove = value === scope
                            }
                            if (remove) {
                                map.removeValueAt(index)
                            }
                        }
                        slot = slot shr 8
                    }
                    // A group of fewer than 8 slots is the last one, so the walk ends there.
                    if (count != 8) {
                        return
                    }
                }
                if (i == lastIndex) {
                    return
                }
                i++
            }
        }
    }

    /**
     * Each request callback forwards to the listener stored by the Any constructor. A null field
     * makes the call do nothing.
     */
    override fun requestStart() {
        val customLogEICookieManagerListener =
            mCustomLogEICookieManagerListener as CustomLogEICookieManagerListener?
        customLogEICookieManagerListener?.onGenerateStart()
    }

    override fun requestSuccess() {
        val customLogEICookieManagerListener =
            mCustomLogEICookieManagerListener as CustomLogEICookieManagerListener?
        customLogEICookieManagerListener?.onGenerateSuccess()
    }

    override fun requestFailed(info: YJPvErrorInfo?) {
        val customLogEICookieManagerListener =
            mCustomLogEICookieManagerListener as CustomLogEICookieManagerListener?
        customLogEICookieManagerListener?.onGenerateFail(
            CustomLogEICookieManagerErrorInfo.fromYJPvErrorInfo(info)
        )
    }
}
