/*
 * Runs one native throughput measurement at a time and returns its outcome as a string map.
 * startMeasure first claims the shared measuring flag, then sends an HTTP request built from the
 * caller's parameters and parses the reply into a connection key, host, port and proxy port. It
 * turns the comma-separated speed parameters into eight floats and hands everything to the native
 * library. The key/value pairs left in the result array are copied into the map beside ret_status,
 * ret_reason and, on errors, a status code drawn from ResultCodes. cancelMeasure only signals the
 * native side, and the native library is loaded when the class is initialized.
 */
package jp.co.lorrara.networkreachability.throughput.spms;

import android.content.Context;

import java.util.HashMap;

import jp.co.lorrara.networkreachability.throughput.utils.HttpRequester;
import jp.co.lorrara.networkreachability.throughput.utils.NetworkInfo2;
import jp.co.lorrara.networkreachability.throughput.utils.RequestSpec;
import jp.co.lorrara.networkreachability.throughput.utils.StringUtils;

public final class SpmsTools {

    /**
     * The measuring flag lives on each instance, so only calls that go through this shared
     * instance exclude each other.
     */
    public static final SpmsTools INSTANCE = new SpmsTools();

    /**
     * Volatile so that the release in startMeasure's finally block is seen by the next caller on
     * another thread.
     */
    public volatile boolean measuring = false;

    /**
     * Leaves the flag to startMeasure's finally block, so a call made before the cancelled
     * measurement has returned is still rejected as a duplicate.
     */
    public final void cancelMeasure() {
        jniCancelMeasure();
    }

    /**
     * Every outcome, failures included, is reported through ret_status "Success" or "Error" in the
     * returned map. Null is returned only if filling the error map itself throws.
     */
    public final HashMap startMeasure(int sctype, Context context, String userParam, String speedParams) {
        // Checking and setting the flag under the lock stops two concurrent callers from both
        // seeing measuring as false.
        synchronized (this) {
            if (this.measuring) {
                HashMap<String, String> resultMap = new HashMap<String, String>();
                resultMap.put("api_ver", String.valueOf(jniGetApiVer()));
                resultMap.put("ret_status", "Error");
                resultMap.put("ret_reason", "dup call");
                resultMap.put("status", String.valueOf(100));
                // This return comes before the try, so the finally block does not clear the flag
                // that the running measurement still holds.
                return resultMap;
            }
            this.measuring = true;
        }
        HashMap<String, String> resultMap = new HashMap<String, String>();
        try {
            resultMap.put("api_ver", String.valueOf(jniGetApiVer()));
            // Thirty key/value pairs: each even slot holds a key and the next odd slot holds its
            // value. Pre-filling with empty strings lets the copy loops skip any pair that was
            // left unset.
            String[] resultStrs = new String[30 * 2];
            for (int i = 0; i < resultStrs.length; i++) {
                resultStrs[i] = "";
            }
            RequestSpec reqSpec = new RequestSpec(userParam);
            {
                byte[] reqBody = null;
                try {
                    // If encoding throws, the body stays null.
                    reqBody = "YOUR_API_SECRET".getBytes("UTF-8");
                } catch (Exception e1) {
                }
                reqSpec.body = reqBody;
                String apiVerStr = String.valueOf(jniGetApiVer());
                if (!StringUtils.isNotBlank("X-Api-Ver")) {
                    throw new NullPointerException();
                }
                // The headers map is created when RequestSpec left it null, so the version and
                // device headers can always be added.
                if (reqSpec.headers == null) {
                    reqSpec.headers = new HashMap<String, String>();
                }
                reqSpec.headers.put("X-Api-Ver", apiVerStr);
                String devInfoStr = getDeviceInfo();
                if (!StringUtils.isNotBlank("User-Agent")) {
                    throw new NullPointerException();
                }
                if (reqSpec.headers == null) {
                    reqSpec.headers = new HashMap<String, String>();
                }
                reqSpec.headers.put("User-Agent", devInfoStr);
            }
            HttpRequester httpRequester = new HttpRequester();
            // A failed connection and a null reply body both report status 101 with the invalid
            // api-key reason.
            if (httpRequester.connect(reqSpec)) {
                String hostInfoStr = httpRequester.readBody();
                if (hostInfoStr != null) {
                    String cnckHost = null;
                    String cnckPort = null;
                    String conKey = null;
                    String proxyPort = null;
                    // Response format: host:port;proxyPort/conKey
                    int pos1 = hostInfoStr.indexOf("/");
                    // Example: the reply "srv:5000;6000/k1" yields conKey "k1", proxyPort "6000",
                    // cnckHost "srv" and cnckPort "5000". A reply lacking '/', ';' or ':' leaves a
                    // part null and reports status 102.
                    if (pos1 >= 0) {
                        conKey = hostInfoStr.substring(pos1 + 1);
                        hostInfoStr = hostInfoStr.substring(0,pos1);
                        int pos2 = hostInfoStr.indexOf(";");
                        if (pos2 >= 0) {
                            proxyPort = hostInfoStr.substring(pos2 + 1);
                            // The first ':' is searched before the proxy part is cut off, so it
                            // must come before ';'. Otherwise pos3 lies past the shortened string,
                            // substring throws, and the outer catch reports status 109.
                            int pos3 = hostInfoStr.indexOf(":");
                            hostInfoStr = hostInfoStr.substring(0,pos2);
                            if (pos3 >= 0) {
                                cnckHost = hostInfoStr.substring(0,pos3);
                                cnckPort = hostInfoStr.substring(pos3 + 1);
                            }
                        }
                    }
                    if (conKey != null && cnckHost != null && cnckPort != null && proxyPort != null) {
                        // These defaults are used whenever speedParams is null or supplies no
                        // value for a position.
                        float o1 = 4.0F;
                        float o2 = 4.3F;
                        float o3 = 4.0F;
                        float o4 = 0.01F;
                        float o5 = 0.9F;
                        float o6 = 1.1F;
                        float o7 = 0.8F;
                        float o8 = 1.0F;
                        if (speedParams != null) {
                            String[] bufStrs = null;
                            try {
                                bufStrs = StringUtils.splitCommas(speedParams);
                            } catch (Exception e2) {
                                // A split failure is treated like an empty list, so every default
                                // stays.
                                bufStrs = new String[0];
                            }
                            if (bufStrs != null && bufStrs.length > 0) {
                                for (int i = 0; i < bufStrs.length; i++) {
                                    // Entries are positional. "5.0,4.5" replaces only o1 and o2,
                                    // entries past the eighth are ignored, and the current default
                                    // is passed as each parse's fallback.
                                    switch (i) {
                                        case 0:
                                            o1 = StringUtils.parseFloatOrDefault(bufStrs[i], o1);
                                            break;
                                        case 1:
                                            o2 = StringUtils.parseFloatOrDefault(bufStrs[i], o2);
                                            break;
                                        case 2:
                                            o3 = StringUtils.parseFloatOrDefault(bufStrs[i], o3);
                                            break;
                                        case 3:
                                            o4 = StringUtils.parseFloatOrDefault(bufStrs[i], o4);
                                            break;
                                        case 4:
                                            o5 = StringUtils.parseFloatOrDefault(bufStrs[i], o5);
                                            break;
                                        case 5:
                                            o6 = StringUtils.parseFloatOrDefault(bufStrs[i], o6);
                                            break;
                                        case 6:
                                            o7 = StringUtils.parseFloatOrDefault(bufStrs[i], o7);
                                            break;
                                        case 7:
                                            o8 = StringUtils.parseFloatOrDefault(bufStrs[i], o8);
                                            break;
                                    }
                                }
                            }
                        }
                        float[] ranks = new float[] {o1, o2, o3, o4, o5, o6, o7, o8};
                        // Both ports go through Integer.parseInt, so a non-numeric port throws
                        // NumberFormatException and ends in the outer catch with status 109.
                        // resultStrs is read back after this call as the measurement output.
                        int retval = jniStartMeasure(sctype, conKey, cnckHost, Integer.parseInt(cnckPort), Integer.parseInt(proxyPort), NetworkInfo2.getNetworkType(context), ranks, resultStrs);
                        // Only a positive return counts as success. Zero and negative values take
                        // the error branch.
                        if (retval > 0) {
                            resultMap.put("ret_status", "Success");
                            resultMap.put("ret_reason", "Success");
                            for (int i = 0; i < resultStrs.length; i += 2) {
                                String key = resultStrs[i];
                                String val = resultStrs[(i + 1)];
                                // Pairs with a null or empty key or value are skipped, which drops
                                // every slot still holding its empty pre-fill.
                                if (null == key || null == val || key.isEmpty() || val.isEmpty()) continue;
                                resultMap.put(key, val);
                            }
                        } else {
                            resultMap.put("ret_status", "Error");
                            resultMap.put("ret_reason", "Error");
                            for (int i = 0; i < resultStrs.length; i += 2) {
                                String key = resultStrs[i];
                                String val = resultStrs[(i + 1)];
                                if (null == key || null == val || key.isEmpty() || val.isEmpty()) continue;
                                // An ng_reason pair from the native side is stored as status. The
                                // lookup below overwrites it unless retval is -999.
                                if (key.equalsIgnoreCase("ng_reason")) key = "status";
                                resultMap.put(key, val);
                            }
                            // For -999, ret_reason stays "Error", and status is present only if
                            // the pairs supplied ng_reason.
                            if (retval != -999) {
                                // Find the result code whose status code matches the negated return value; id 1 if none does
                                int statusCode = -retval;
                                // Trace: retval -501 gives statusCode 501, which ResultCodes maps
                                // from id 15, so ret_reason becomes "timed out" and status becomes
                                // "501". A value with no match keeps id 1 and status "0".
                                int[] ids = IntEnums.values(23);
                                int resultCode = 1;
                                for (int i = 0; i < ids.length; i++) {
                                    if (ResultCodes.statusCode(ids[i]) == statusCode) {
                                        resultCode = ids[i];
                                        break;
                                    }
                                }
                                resultMap.put("ret_reason", ResultCodes.message(resultCode));
                                resultMap.put("status", String.valueOf(ResultCodes.statusCode(resultCode)));
                            }
                        }
                    } else {
                        // Reached when any of the four reply parts was not found. Status 102
                        // matches ResultCodes id 4.
                        resultMap.put("ret_status", "Error");
                        resultMap.put("ret_reason", "auth_error(invalid con-key or host or port)");
                        resultMap.put("status", String.valueOf(102));
                    }
                } else {
                    resultMap.put("ret_status", "Error");
                    resultMap.put("ret_reason", "auth_error(invalid api-key)");
                    resultMap.put("status", String.valueOf(101));
                }
            } else {
                resultMap.put("ret_status", "Error");
                resultMap.put("ret_reason", "auth_error(invalid api-key)");
                resultMap.put("status", String.valueOf(101));
            }
        } catch (Exception e5) {
            // Any exception in the body, such as a bad port number or an out-of-range substring,
            // is reported as status 109 with the id 11 message. Pairs copied before the exception
            // stay in the map.
            try {
                resultMap.put("ret_status", "Error");
                resultMap.put("ret_reason", "no reslut data");
                resultMap.put("status", String.valueOf(109));
            } catch (Exception e0) {
                return null;
            }
        } finally {
            // This runs on every path after the flag was claimed, exceptions included, so a failed
            // measurement does not leave later calls rejected as duplicates.
            this.measuring = false;
        }
        return resultMap;
    }

    /**
     * Builds the User-Agent value as DEVICE, MODEL, PRODUCT, the os.version property with
     * INCREMENTAL in parentheses, and SDK_INT, separated by spaces. If any step throws, the text
     * built so far is returned.
     */
    public static String getDeviceInfo() {
        StringBuilder out = new StringBuilder();
        try {
            out.append(android.os.Build.DEVICE);
            out.append(" ");
            out.append(android.os.Build.MODEL);
            out.append(" ");
            out.append(android.os.Build.PRODUCT);
            out.append(" ");
            out.append(System.getProperty("os.version"));
            out.append("(");
            out.append(android.os.Build.VERSION.INCREMENTAL);
            out.append(")");
            out.append(" ");
            out.append(android.os.Build.VERSION.SDK_INT);
        } catch (Exception e1) {
        }
        return out.toString();
    }

    private native void jniCancelMeasure();
    private native int jniGetApiVer();
    private native int jniStartMeasure(int sctype, String conKey, String cnckHost, int cnckPort, int proxyPort, int networkType, float[] ranks, String[] resultStrs);

    static {
        // Runs during class initialization, so no method can be called before the library is
        // loaded. If loading fails, System.loadLibrary throws UnsatisfiedLinkError and the class
        // fails to initialize.
        System.loadLibrary("SpmsToolsLib");
    }
}
