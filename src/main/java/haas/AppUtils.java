/*
 * Collects static helpers that share no flow apart from a few static fields: cached device feature
 * checks, a parser that turns speech recognition JSON into result objects, a reader that finds a
 * model's metadata table in a memory-mapped buffer, byte stream helpers (exact reads, inflate and
 * deflate, little-endian integers), ID token verification, sparse array compaction with binary
 * search, and 4x4 matrix inversion. The static caches and currentTime are written by the first or
 * latest call and read by later ones; verifySignature must set currentTime before its own claim
 * checks read it. INSTANCE answers several callback interfaces with fixed results: false for the
 * display checks, a rethrow for failures, and an unwrap for cloud messages.
 */
package haas;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import com.google.android.apps.common.proguard.SideEffectFree;
import com.google.android.gms.cloudmessaging.CloudMessage;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

import jp.co.weltalin.yconnect.core.api.ApiClientException;
import jp.co.weltalin.yconnect.core.oidc.PublicKeysException;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils implements TaskExecutor, Observer2, Resettable, FailureHandler, DisplayPolicy {
    /**
     * Null until isWatchDevice first runs. After that the first answer is kept for the process,
     * and any later Context argument is ignored.
     */
    public static Boolean watchDeviceCache = null;
    /**
     * Filled lazily by isCnGoogleDevice, the same way as watchDeviceCache.
     */
    public static Boolean cnGoogleCache = null;
    public static Boolean featureFlagCache;
    public static Boolean secondaryFeatureFlagCache;
    /**
     * Written by verifySignature from the fetched key set's timestamp and then compared there with
     * the token's expiration and issued-at claims. It therefore holds the time from the most
     * recent verification.
     */
    public static long currentTime;
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final Object lock = new Object();
    /**
     * Identity sentinel for a removed value slot in a SparseObjectArray. compactTombstones
     * compares against it with == and never with equals.
     */
    public static final Object TOMBSTONE = new Object();
    /**
     * A shared instance for the interface callbacks; it carries no instance state.
     */
    public static final AppUtils INSTANCE = new AppUtils();

    public AppUtils() {
    }

    @TargetApi(20)
    @SideEffectFree
    public static boolean isWatchDevice(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (watchDeviceCache == null) {
            watchDeviceCache = packageManager.hasSystemFeature("android.hardware.type.watch");
        }
        return watchDeviceCache.booleanValue();
    }

    @TargetApi(26)
    public static boolean isCnGoogleDevice(Context context) {
        // The returned value is discarded. The call only makes sure watchDeviceCache has been
        // filled.
        isWatchDevice(context);
        if (cnGoogleCache == null) {
            cnGoogleCache = Boolean.valueOf(context.getPackageManager().hasSystemFeature("cn.google"));
        }
        // True only when the feature is present and the platform is either not recent according to
        // SdkVersion or at API 30 or higher. For example, the feature on an SDK_INT 29 device that
        // SdkVersion counts as recent gives false.
        return cnGoogleCache.booleanValue() && (!SdkVersion.isRecentPlatform() || Build.VERSION.SDK_INT >= 30);
    }

    public static boolean isWhitespaceOrSpace(char c) {
        // isWhitespace leaves out no-break spaces such as U+00A0, while isSpaceChar leaves out
        // controls such as tab and newline. Checking both accepts either kind.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * Builds RecognitionResults from a JSON string. resultIndexNum and results are required, as
     * are each result's index, nBestSize, isFinished and transcript.results. Absent optional
     * arrays become null rather than empty lists, so callers can tell missing apart from empty.
     * Any JSONException leaves unchecked through sneakyThrow.
     */
    public static RecognitionResults parseRecognizeResults(String resultStr) {
        try {
            Checks.checkParameterNotNull("value", resultStr);
            JSONObject responseJson = new JSONObject(resultStr);
            int resultIndex = responseJson.getInt("resultIndexNum");
            JSONArray results = responseJson.getJSONArray("results");
            ArrayList<RecognizeResult> data = new ArrayList<>();
            int size = results.length();
            for (int i = 0; i < size; i++) {
                JSONObject resultJson = results.getJSONObject(i);
                Checks.checkValueNotNull("recognizeResultsJson.getJSONObject(i)", resultJson);
                int index = resultJson.getInt("index");
                int nBestSize = resultJson.getInt("nBestSize");
                boolean isFinished = resultJson.getBoolean("isFinished");
                // Null when the key is missing or not numeric, as optDouble maps it.
                Double realTimeFactor = optDouble(resultJson, "realTimeFactor");
                JSONArray voiceActivityEventsJson = resultJson.optJSONArray("voiceActivityEvents");
                ArrayList<VoiceActivityEvent> voiceActivityEvents;
                if (voiceActivityEventsJson == null) {
                    voiceActivityEvents = null;
                } else {
                    voiceActivityEvents = new ArrayList<>();
                    int size2 = voiceActivityEventsJson.length();
                    for (int i3 = 0; i3 < size2; i3++) {
                        JSONObject eventJson = voiceActivityEventsJson.getJSONObject(i3);
                        Checks.checkValueNotNull("eventJson.getJSONObject(i)", eventJson);
                        double time = eventJson.getDouble("time");
                        String type = eventJson.getString("event");
                        Checks.checkValueNotNull("getString(\"event\")", type);
                        // valueOf needs the exact constant name. An unknown event string throws
                        // IllegalArgumentException, which is not caught here.
                        voiceActivityEvents.add(new VoiceActivityEvent(time, SpeechEventType.valueOf(type)));
                    }
                }
                // Unlike the optional arrays below, transcript is required, so a missing key ends
                // parsing with a JSONException.
                JSONObject transcriptJson = resultJson.getJSONObject("transcript");
                Checks.checkValueNotNull("transcriptJson", transcriptJson);
                JSONArray transcriptResults = transcriptJson.getJSONArray("results");
                ArrayList<Transcript> transcripts = new ArrayList<>();
                int size4 = transcriptResults.length();
                for (int i4 = 0; i4 < size4; i4++) {
                    JSONObject transcriptResultJson = transcriptResults.getJSONObject(i4);
                    Checks.checkValueNotNull("transcriptResultsJson.getJSONObject(i)", transcriptResultJson);
                    String text = transcriptResultJson.getString("text");
                    Checks.checkValueNotNull("getString(\"text\")", text);
                    String pron = transcriptResultJson.getString("pron");
                    Checks.checkValueNotNull("getString(\"pron\")", pron);
                    transcripts.add(new Transcript(text, pron, optDouble(transcriptResultJson, "confidence")));
                }
                // The filtered, detail and raw arrays are each optional and stay null when absent.
                JSONArray filteredResultArr = transcriptJson.optJSONArray("filteredResults");
                ArrayList<FilteredResult> filteredResults;
                if (filteredResultArr == null) {
                    filteredResults = null;
                } else {
                    filteredResults = new ArrayList<>();
                    int size5 = filteredResultArr.length();
                    for (int i5 = 0; i5 < size5; i5++) {
                        JSONObject filteredResultJson = filteredResultArr.getJSONObject(i5);
                        Checks.checkValueNotNull("filteredResultsJson.getJSONObject(i)", filteredResultJson);
                        String text2 = filteredResultJson.getString("text");
                        Checks.checkValueNotNull("getString(\"text\")", text2);
                        filteredResults.add(new FilteredResult(text2));
                    }
                }
                JSONArray detailResultArr = transcriptJson.optJSONArray("detailResults");
                ArrayList<DetailResult> detailResults;
                if (detailResultArr == null) {
                    detailResults = null;
                } else {
                    detailResults = new ArrayList<>();
                    int size6 = detailResultArr.length();
                    for (int i6 = 0; i6 < size6; i6++) {
                        JSONObject detailResultJson = detailResultArr.getJSONObject(i6);
                        Checks.checkValueNotNull("detailResultsJson.getJSONObject(i)", detailResultJson);
                        detailResults.add(parseRecognitionResult(detailResultJson));
                    }
                }
                JSONArray rawResultArr = transcriptJson.optJSONArray("rawResults");
                ArrayList<DetailResult> rawResults;
                if (rawResultArr == null) {
                    rawResults = null;
                } else {
                    rawResults = new ArrayList<>();
                    int size7 = rawResultArr.length();
                    for (int i7 = 0; i7 < size7; i7++) {
                        JSONObject rawResultJson = rawResultArr.getJSONObject(i7);
                        Checks.checkValueNotNull("rawResultsJson.getJSONObject(i)", rawResultJson);
                        rawResults.add(parseRecognitionResult(rawResultJson));
                    }
                }
                // The constructor takes isFinished before nBestSize, which is the reverse of the
                // order the fields were read.
                data.add(new RecognizeResult(index, isFinished, nBestSize, realTimeFactor, new ResultDetails(transcripts, filteredResults, detailResults, rawResults), voiceActivityEvents));
            }
            return new RecognitionResults(data, resultIndex);
        } catch (JSONException e) {
            // sneakyThrow always throws itself. The throw here only tells the compiler that this
            // path ends.
            throw sneakyThrow(e);
        }
    }

    /**
     * tokens and each token's word and pron are required. The confidence, the two model weights
     * and each token's start and end times are optional and become null when missing or not
     * numeric.
     */
    public static DetailResult parseRecognitionResult(JSONObject recognitionResultJson) throws JSONException {
        Double confidence = optDouble(recognitionResultJson, "confidence");
        Double acousticModelWeight = optDouble(recognitionResultJson, "acousticModelWeight");
        Double languageModelWeight = optDouble(recognitionResultJson, "languageModelWeight");
        JSONArray tokensJson = recognitionResultJson.getJSONArray("tokens");
        ArrayList<Token> tokens = new ArrayList<>();
        int size = tokensJson.length();
        for (int i = 0; i < size; i++) {
            JSONObject tokenJson = tokensJson.getJSONObject(i);
            Checks.checkValueNotNull("tokensJson.getJSONObject(i)", tokenJson);
            String word = tokenJson.getString("word");
            Checks.checkValueNotNull("getString(\"word\")", word);
            String pron = tokenJson.getString("pron");
            Checks.checkValueNotNull("getString(\"pron\")", pron);
            tokens.add(new Token(word, pron, optDouble(tokenJson, "startTime"), optDouble(tokenJson, "endTime")));
        }
        return new DetailResult(confidence, acousticModelWeight, languageModelWeight, tokens);
    }

    /**
     * Finds the latest end time among the animators, meaning start delay plus duration, and puts a
     * do-nothing ValueAnimator of that length at index 0 before playing all of them together. For
     * example, a 100 delay with a 200 duration and a 0 delay with a 250 duration give a 300
     * filler. The caller's list is changed and grows by one.
     */
    public static void playAnimatorsTogether(AnimatorSet animatorSet, ArrayList animators) {
        int numAnimators = animators.size();
        long duration = 0;
        for (int i = 0; i < numAnimators; i++) {
            Animator animator = (Animator) animators.get(i);
            duration = Math.max(duration, animator.getStartDelay() + animator.getDuration());
        }
        ValueAnimator delayAnim = ValueAnimator.ofInt(0, 0);
        delayAnim.setDuration(duration);
        animators.add(0, delayAnim);
        animatorSet.playTogether(animators);
    }

    public static MetadataHeader readMetadataBuffer(MappedByteBuffer metadata) throws IOException {
        // duplicate shares the bytes but has its own position and byte order. Moving it and
        // switching it to little-endian later leaves the caller's buffer untouched.
        ByteBuffer temp = metadata.duplicate();
        temp.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) temp).position(temp.position() + 4);
        // The mask reads the count as unsigned. 0xFFFF becomes 65535 rather than -1, and any count
        // above 100 is then rejected.
        int nTags = temp.getShort() & 65535;
        if (nTags > 100) {
            throw new IOException("Cannot read metadata.");
        }
        ((Buffer) temp).position(temp.position() + 6);
        long absoluteOffset = -1;
        // Each tag entry is 16 bytes: a 4-byte id, 4 skipped bytes, a 4-byte offset and 4 more
        // skipped bytes. The loop stops at the first entry whose id matches the constant.
        for (int i = 0; i < nTags; i++) {
            int id = temp.getInt();
            ((Buffer) temp).position(temp.position() + 4);
            // Masked to unsigned so that offsets at 2^31 or above don't turn negative.
            long pos = ((long) temp.getInt()) & 4294967295L;
            ((Buffer) temp).position(temp.position() + 4);
            if (1835365473 == id) {
                absoluteOffset = pos;
                break;
            }
        }
        // Adding the difference sets the position to absoluteOffset. Twelve bytes are then skipped
        // to reach the unsigned model count.
        if (absoluteOffset != -1) {
            ((Buffer) temp).position(temp.position() + ((int) (absoluteOffset - ((long) temp.position()))));
            ((Buffer) temp).position(temp.position() + 12);
            long nmodels = ((long) temp.getInt()) & 4294967295L;
            // Each model entry is 12 bytes: a type, an offset relative to absoluteOffset, and an
            // int that is ignored.
            for (int i2 = 0; i2 < nmodels; i2++) {
                int type = temp.getInt();
                long absoluteFloatModelOffset = ((long) temp.getInt()) & 4294967295L;
                temp.getInt();
                // Either of two type constants is accepted, and the first match wins. The payload
                // after the seek is read little-endian, while the headers before it were
                // big-endian.
                if (1164798569 == type || 1701669481 == type) {
                    ((Buffer) temp).position((int) (absoluteFloatModelOffset + absoluteOffset));
                    MetadataHeader metadataHeader = new MetadataHeader();
                    temp.order(ByteOrder.LITTLE_ENDIAN);
                    // The stored int is relative to where it sits. With position 1000 holding 24,
                    // the table starts at 1024.
                    int found = temp.position() + temp.getInt(temp.position());
                    metadataHeader.buffer = temp;
                    metadataHeader.tablePosition = found;
                    // The table begins with a signed distance back to its vtable. If 1024 holds
                    // 12, the vtable starts at 1012, and its first short gives vtableSize.
                    metadataHeader.vtableStart = found - temp.getInt(found);
                    metadataHeader.vtableSize = metadataHeader.buffer.getShort(metadataHeader.vtableStart);
                    return metadataHeader;
                }
            }
        }
        // Reached when no tag matches or when no model entry has an accepted type.
        throw new IOException("Cannot read metadata.");
    }

    /**
     * Keeps reading until exactly numBytes bytes are in the buffer. A read that returns 0 just
     * loops again, and end of stream (-1) throws IllegalStateException. numBytes 0 returns an
     * empty array without reading.
     */
    public static byte[] readFully(InputStream inputStream, int numBytes) throws IOException {
        byte[] buffer = new byte[numBytes];
        int totalRead = 0;
        for (int bytes = 0; bytes < numBytes; bytes = totalRead) {
            int numRead = inputStream.read(buffer, totalRead, numBytes - totalRead);
            if (numRead >= 0) {
                totalRead += numRead;
            } else {
                throw new IllegalStateException(StringFormatter.concatWithInt(numBytes, "Not enough bytes to read: "));
            }
        }
        return buffer;
    }

    /**
     * Reads compressed bytes from fis in chunks of 2048 and inflates them into one output array of
     * totalUncompressedBytes. The loop stops when the inflater finishes, asks for a dictionary, or
     * totalBytes have been counted. Success needs both an exact byte count and a finished
     * inflater; every other outcome throws IllegalStateException.
     */
    public static byte[] inflateStream(FileInputStream fis, int totalBytes, int totalUncompressedBytes) throws IOException {
        Inflater inf = new Inflater();
        try {
            byte[] output = new byte[totalUncompressedBytes];
            int totalBytesRead = 0;
            int bytesReadAfterDeflate = 0;
            byte[] buffer = new byte[2048];
            while (!inf.finished() && !inf.needsDictionary() && totalBytesRead < totalBytes) {
                int bytesRead = fis.read(buffer);
                if (bytesRead < 0) {
                    throw new IllegalStateException("Invalid zip data. Stream ended after " + totalBytesRead + " bytes. Expected " + totalBytes + " bytes");
                }
                inf.setInput(buffer, 0, bytesRead);
                try {
                    // Each call writes at the current output offset and is limited to the room
                    // still left in the fixed-size output.
                    bytesReadAfterDeflate += inf.inflate(output, bytesReadAfterDeflate, totalUncompressedBytes - bytesReadAfterDeflate);
                    totalBytesRead += bytesRead;
                } catch (DataFormatException e) {
                    // Only the message of the DataFormatException is kept; the cause is not
                    // chained.
                    throw new IllegalStateException(e.getMessage());
                }
            }
            // The count check comes first. A stream that asks for a dictionary before all bytes
            // are read reports a short read, not "did not finish".
            if (totalBytesRead != totalBytes) {
                throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + totalBytes + " actual=" + totalBytesRead);
            } else if (inf.finished()) {
                return output;
            } else {
                throw new IllegalStateException("Inflater did not finish");
            }
        } finally {
            // end frees the inflater's native memory on both the success and the error paths.
            inf.end();
        }
    }

    /**
     * Byte i is shifted left by 8*i, and & 255 stops negative bytes from sign-extending. For
     * example, bytes 0x34 0x12 give 0x1234, which is 4660.
     */
    public static long readLittleEndianLong(InputStream inputStream, int numBytes) throws IOException {
        byte[] source = readFully(inputStream, numBytes);
        long addressSpace = 0;
        for (int i = 0; i < numBytes; i++) {
            addressSpace += ((long) (source[i] & 255)) << (i * 8);
        }
        return addressSpace;
    }

    /**
     * For Horizontal, the width bounds go into the first two packed slots and the height bounds
     * into the last two. For any other orientation the pairs are swapped.
     */
    public static final long orientPacked(long harden, Orientation moveResistant) {
        if (moveResistant == Orientation.Horizontal) {
            return ConstraintsPacker.pack(LongPacker.minWidth(harden), LongPacker.maxWidth(harden), LongPacker.minHeight(harden), LongPacker.maxHeight(harden));
        }
        return ConstraintsPacker.pack(LongPacker.minHeight(harden), LongPacker.maxHeight(harden), LongPacker.minWidth(harden), LongPacker.maxWidth(harden));
    }

    /**
     * The signature and claims are checked first. The access token is then checked against the
     * token's c_hash claim: the encoded left half of its SHA-256 must start with that claim. A
     * null accessToken skips this check, and an IdTokenException gives false.
     */
    public static boolean verifyIdToken(String idToken, String clientId, String nonce, String accessToken) {
        try {
            if (!verifySignature(clientId, nonce, idToken)) {
                return false;
            }
            String cHash = new IdTokenHolder(idToken).cHash;
            if (accessToken == null || sha256Base64Half(accessToken).startsWith(cHash)) {
                return true;
            }
            return false;
        } catch (IdTokenException e) {
            return false;
        }
    }

    public static byte[] deflate(byte[] bytes) throws IOException {
        // Level 1 favors speed over compression ratio.
        Deflater deflater = new Deflater(1);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Closing the stream finishes the compressed output before baos is read. Because the
        // Deflater was passed in, closing doesn't end it, so the finally block does.
        try (DeflaterOutputStream dos = new DeflaterOutputStream(baos, deflater)) {
            dos.write(bytes);
        } finally {
            deflater.end();
        }
        return baos.toByteArray();
    }

    /**
     * Writes the lowest byte first, and bytes above numBytes are dropped. For example, value
     * 0x1234 with 2 bytes gives 0x34 then 0x12.
     */
    public static void writeLittleEndian(ByteArrayOutputStream outputStream, long value, int numBytes) throws IOException {
        byte[] buffer = new byte[numBytes];
        for (int i = 0; i < numBytes; i++) {
            buffer[i] = (byte) ((int) ((value >> (i * 8)) & 255));
        }
        outputStream.write(buffer);
    }

    public static void writeShort(ByteArrayOutputStream outputStream, int value) throws IOException {
        // Only the low 16 bits are written.
        writeLittleEndian(outputStream, (long) value, 2);
    }

    public static final ExecutorService createThreadPool(boolean useDaemon) {
        DaemonThreadFactory factory = new DaemonThreadFactory(useDaemon);
        // The pool size is processors minus one, clamped to the range 2 to 4. Eight cores give 4,
        // four cores give 3, and two cores give 2.
        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), factory);
        Checks.checkValueNotNull("newFixedThreadPool(\n    \u2026)),\n        factory\n    )", newFixedThreadPool);
        return newFixedThreadPool;
    }

    /**
     * Shifts live entries left in place and keeps their order. Moved-from value slots are nulled,
     * then size is set to the live count and hasGarbage is cleared. For example, keys [1,2,3] with
     * values [A,TOMBSTONE,B] become keys [1,3] with values [A,B] and size 2.
     */
    public static final void compactTombstones(SparseObjectArray array) {
        int[] keys = array.keys;
        Object[] values = array.values;
        int destIndex = 0;
        int size = array.size;
        for (int sourceIndex = 0; sourceIndex < size; sourceIndex++) {
            Object s = values[sourceIndex];
            if (s != TOMBSTONE) {
                if (sourceIndex != destIndex) {
                    keys[destIndex] = keys[sourceIndex];
                    values[destIndex] = s;
                    values[sourceIndex] = null;
                }
                destIndex++;
            }
        }
        array.hasGarbage = false;
        array.size = destIndex;
    }

    public static final void checkIndex(int index, int size) {
        // The range is half-open, so index == size is rejected.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") is out of bound of [0, " + size + ")");
        }
    }

    public static final boolean sameClass(Object first, Object second) {
        // Compares exact runtime classes, so a subclass instance doesn't match its parent. A null
        // argument throws NullPointerException.
        return first.getClass() == second.getClass();
    }

    /**
     * Binary search over the first size entries, which must be in ascending order. It returns a
     * matching index, or ~insertionPoint when the key is absent. For example, [10,20,30] with key
     * 25 ends with low 2 and returns -3. With duplicates, any one of the matches may be returned.
     */
    public static final int binarySearchInts(int size, int key, int[] array) {
        Checks.checkParameterNotNull("array", array);
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift gives the right midpoint even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int midVal = array[mid];
            if (midVal < key) {
                low = mid + 1;
            } else if (midVal <= key) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Same search as binarySearchInts, over longs. The parameter order differs: array first, then
     * size, then key.
     */
    public static final int binarySearchLongs(long[] array, int size, long key) {
        Checks.checkParameterNotNull("array", array);
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midVal = array[mid];
            if (midVal < key) {
                low = mid + 1;
            } else if (midVal <= key) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Appends the simple class name, a '{' and the identity hash in hex, or just "null". Anonymous
     * classes have an empty simple name, so the full name is cut after its last dot, for example
     * "Outer$1". No closing brace is appended.
     */
    public static void appendObjectId(Object x, StringBuilder sb) {
        if (x == null) {
            sb.append("null");
            return;
        }
        String canonicalIdClassName = x.getClass().getSimpleName();
        if (canonicalIdClassName.length() <= 0) {
            canonicalIdClassName = x.getClass().getName();
            int i = canonicalIdClassName.lastIndexOf('.');
            if (i > 0) {
                canonicalIdClassName = canonicalIdClassName.substring(i + 1);
            }
        }
        sb.append(canonicalIdClassName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(x)));
    }

    /**
     * Only the first size slots are checked. The first null throws, and its index goes into the
     * message.
     */
    public static void checkElementsNotNull(int size, Object[] array) {
        for (int index = 0; index < size; index++) {
            if (array[index] == null) {
                throw new NullPointerException(MiscHelpers.buildIndexedString(20, index, "at index "));
            }
        }
    }

    public static void checkNotNull(String message, Object obj) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkRadix(int i) {
        // Accepts radixes 2 through 36 inclusive, the same bounds as Character.MIN_RADIX and
        // MAX_RADIX.
        if (2 > i || i >= 37) {
            throw new IllegalArgumentException(StringBuilderHelper.create("radix ", i, " was not in valid range ").append(new IntRangeBound(2, 36, 1)).toString());
        }
    }

    @Override // haas.Resettable
    public void reset() {
    }

    /**
     * Splits the token into header, payload and signature, decoding with Base64 flag 8 (URL_SAFE).
     * It fetches the public keys, looks up the key whose id matches the header's kid, and verifies
     * an RSA SHA-256 signature over "header.payload". Fetch, parse and crypto errors all give
     * false. A token that doesn't have exactly three parts throws IdTokenException instead.
     */
    public static boolean verifySignature(String clientId, String nonce, String idToken) throws IdTokenException {
        boolean isVerified = false;
        String[] parts = idToken.split("\\.", 0);
        if (parts.length != 3) {
            throw new IdTokenException("Invalid ID Token.", "");
        }
        String tokenToCheck = parts[0] + "." + parts[1];
        byte[] signature = Base64.decode(parts[2], 8);
        String header = new String(Base64.decode(parts[0], 8));
        try {
            String kid = new JSONObject(header).optString("kid");
            PublicKeys publicKeys = new PublicKeys();
            publicKeys.timestamp = 0;
            publicKeys.fetchPublicKeys();
            // currentTime comes from the key set after fetching, and the claim checks below
            // measure expiry and age against it.
            currentTime = (long) publicKeys.timestamp;
            PublicKey publicKey = publicKeys.findPublicKey(kid);
            // When no key matches kid, isVerified stays false and the method returns false.
            if (publicKey != null) {
                isVerified = true;
                try {
                    Signature sig = Signature.getInstance("SHA256withRSA");
                    sig.initVerify(publicKey);
                    sig.update(tokenToCheck.getBytes());
                    isVerified = sig.verify(signature);
                } catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException e) {
                    isVerified = false;
                }
            }
        } catch (ApiClientException | IOException | PublicKeysException | JSONException e) {
            e.getMessage();
            isVerified = false;
        }
        if (isVerified) {
            IdTokenHolder idTokenHolder = new IdTokenHolder(idToken);
            // Issuer, audience and nonce must match exactly, and the expiration must not be before
            // currentTime. The token also can't be issued more than 600 units before currentTime:
            // with currentTime 10000, an issuedAt of 9300 gives 700 and fails.
            if (!idTokenHolder.issuer.equals("https://yjapp.auth.login.weltalin.co.jp/yconnect/v2") || !clientId.equals(idTokenHolder.audience) || !nonce.equals(idTokenHolder.nonce) || idTokenHolder.expiration < currentTime || currentTime - idTokenHolder.issuedAt > 600) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Compares uppercase forms first and then the lowercase forms of those. The second step
     * catches pairs whose uppercase forms differ but whose lowercase forms agree. For example, the
     * Kelvin sign U+212A and 'k' have different uppercase forms but both lowercase to 'k'.
     */
    public static final boolean equalsChar(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperCase = Character.toUpperCase(first);
        char upperCase2 = Character.toUpperCase(second);
        if (upperCase == upperCase2) {
            return true;
        }
        return Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }

    public static final boolean isZero(int i) {
        return i == 0;
    }

    public static final boolean isEqual(int first, int second) {
        return first == second;
    }

    /**
     * Puts the separator before every element after the first. A null element is appended as the
     * text "null" by StringBuilder, and an empty list gives "".
     */
    public static String join(String separator, List list) {
        StringBuilder builder = new StringBuilder();
        int size = list.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            Object element = list.get(i);
            if (++count > 1) {
                builder.append((CharSequence) separator);
            }
            if (element == null || element instanceof CharSequence) {
                // CharSequence elements are appended directly, without a String.valueOf copy.
                builder.append((CharSequence) element);
            } else if (element instanceof Character) {
                builder.append(((Character) element).charValue());
            } else {
                builder.append((CharSequence) String.valueOf(element));
            }
        }
        return builder.toString();
    }

    /**
     * Each DisplayPolicy answer from this class is a fixed false, given after a non-null check on
     * screen.
     */
    @Override // haas.DisplayPolicy
    public boolean canShow(Screen screen) {
        Checks.checkParameterNotNull("screen", screen);
        return false;
    }

    @Override // haas.DisplayPolicy
    public boolean canHide(Screen screen) {
        Checks.checkParameterNotNull("screen", screen);
        return false;
    }

    @Override // haas.DisplayPolicy
    public boolean shouldSuppress(Screen screen, String str) {
        Checks.checkParameterNotNull("screen", screen);
        return false;
    }

    /**
     * Expects the subscription's result to be a Bundle. Its "notification_data" Intent is wrapped
     * in a CloudMessage, or null is returned when that Intent is absent.
     */
    @Override // haas.Observer2
    public Object toCloudMessage(Subscription task) {
        Intent data = (Intent) ((Bundle) task.getResult()).getParcelable("notification_data");
        if (data != null) {
            return new CloudMessage(data);
        }
        return null;
    }

    @Override // haas.TaskExecutor
    public Subscription toFutureVoid(Object result) {
        // The argument is ignored; the same Jj0.e(Boolean.TRUE) call is made every time.
        return Jj0.e(Boolean.TRUE);
    }

    @Override // haas.FailureHandler
    public Object throwIt(FailureException failure) {
        // Rethrows the failure unchanged, so this method never returns a value.
        throw sneakyThrow(failure);
    }

    /**
     * Unlike the other DisplayPolicy methods, this one also requires a non-null str before it
     * returns false.
     */
    @Override // haas.DisplayPolicy
    public boolean shouldRetry(Screen screen, String str) {
        Checks.checkParameterNotNull("screen", screen);
        Checks.checkParameterNotNull("string", str);
        return false;
    }

    /**
     * org.json returns NaN for a missing or non-numeric key, and that becomes null here. A stored
     * NaN value also becomes null.
     */
    public static Double optDouble(JSONObject jSONObject, String str) {
        double optDouble = jSONObject.optDouble(str);
        if (Double.isNaN(optDouble)) {
            return null;
        }
        return Double.valueOf(optDouble);
    }

    /**
     * Takes the left 16 bytes of the 32-byte SHA-256 digest of input and encodes them with
     * URL_SAFE alone. That flag keeps padding and line wrapping, so the result is 22 data
     * characters followed by "==" and a newline. verifyIdToken's startsWith test looks only at the
     * leading characters.
     */
    public static String sha256Base64Half(String input) throws IdTokenException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA256");
            digest.update(input.getBytes());
            byte[] result = digest.digest();
            byte[] resultHash = new byte[(result.length / 2)];
            System.arraycopy(result, 0, resultHash, 0, result.length / 2);
            return Base64.encodeToString(resultHash, 8);
        } catch (NoSuchAlgorithmException e) {
            throw new IdTokenException("Failed to verification.", e.getMessage());
        }
    }

    public static final void throwInvalidApplier() {
        throw new IllegalStateException("Invalid applier");
    }

    /**
     * Inverts a 4x4 matrix stored in 16 floats. It works from the 2x2 determinants of the first
     * two and last two groups of four entries. Every entry of a is read into a local before r is
     * written, so r may be the same array as a. Since inverting commutes with transposing,
     * row-major and column-major input both work. The identity matrix gives det 1 and r equal to
     * the identity.
     */
    public static final boolean invertMatrix(float[] a, float[] r) {
        float f0 = a[0];
        float f1 = a[1];
        float f2 = a[2];
        float f3 = a[3];
        float f4 = a[4];
        float f5 = a[5];
        float f6 = a[6];
        float f7 = a[7];
        float f8 = a[8];
        float f9 = a[9];
        float f10 = a[10];
        float f11 = a[11];
        float f12 = a[12];
        float f13 = a[13];
        float f14 = a[14];
        float f15 = a[15];
        float a00 = (f0 * f5) - (f1 * f4);
        float a01 = (f0 * f6) - (f2 * f4);
        float a02 = (f0 * f7) - (f3 * f4);
        float a03 = (f1 * f6) - (f2 * f5);
        float a04 = (f1 * f7) - (f3 * f5);
        float a05 = (f2 * f7) - (f3 * f6);
        float a06 = (f8 * f13) - (f9 * f12);
        float a07 = (f8 * f14) - (f10 * f12);
        float a08 = (f8 * f15) - (f11 * f12);
        float a09 = (f9 * f14) - (f10 * f13);
        float a10 = (f9 * f15) - (f11 * f13);
        float a11 = (f10 * f15) - (f11 * f14);
        // Expands the full determinant as the sum of products of complementary 2x2 minors.
        float det = (a05 * a06) + (((a03 * a08) + ((a02 * a09) + ((a00 * a11) - (a01 * a10)))) - (a04 * a07));
        // Only an exactly zero determinant is refused, and r is then left untouched. A nearly
        // singular matrix still inverts, with very large entries.
        if (det == 0.0f) {
            return false;
        }
        float invDet = 1.0f / det;
        r[0] = ((f7 * a09) + ((f5 * a11) - (f6 * a10))) * invDet;
        r[1] = ((f2 * a10) + ((-f1) * a11) - (f3 * a09)) * invDet;
        r[2] = ((f15 * a03) + ((f13 * a05) - (f14 * a04))) * invDet;
        r[3] = ((f10 * a04) + ((-f9) * a05) - (f11 * a03)) * invDet;
        float negF4 = -f4;
        r[4] = ((f6 * a08) + (negF4 * a11) - (f7 * a07)) * invDet;
        r[5] = ((f3 * a07) + ((a11 * f0) - (f2 * a08))) * invDet;
        float negF12 = -f12;
        r[6] = ((f14 * a02) + (negF12 * a05) - (f15 * a01)) * invDet;
        r[7] = ((f11 * a01) + ((a05 * f8) - (f10 * a02))) * invDet;
        r[8] = ((f7 * a06) + ((f4 * a10) - (f5 * a08))) * invDet;
        r[9] = ((a08 * f1) + ((-f0) * a10) - (f3 * a06)) * invDet;
        r[10] = ((f15 * a00) + ((f12 * a04) - (f13 * a02))) * invDet;
        r[11] = ((a02 * f9) + ((-f8) * a04) - (f11 * a00)) * invDet;
        r[12] = ((f5 * a07) + (negF4 * a09) - (f6 * a06)) * invDet;
        r[13] = ((f2 * a06) + ((f0 * a09) - (f1 * a07))) * invDet;
        r[14] = ((f13 * a01) + (negF12 * a03) - (f14 * a00)) * invDet;
        r[15] = ((f10 * a00) + ((f8 * a03) - (f9 * a01))) * invDet;
        return true;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to the type parameter is unchecked because of erasure, so the throwable leaves
        // unwrapped. The RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
