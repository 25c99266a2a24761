/*
 * Wraps a recognizer config and serializes it into a JSON request body under a single "config"
 * key. That key holds audioFormat, application, device and recognizerConf objects. Each is built
 * from a part of the config or from fixed literals. Equality, hash and string form all delegate to
 * the wrapped config, and any Throwable from building the JSON is rethrown unchanged through
 * sneakyThrow.
 */
package haas;

import org.json.JSONObject;

public final class ConfigApiParams {
    public final RecognizerConfig config;

    public ConfigApiParams(RecognizerConfig config) {
        this.config = config;
    }

    public final String toJsonString() {
        try {
            JSONObject root = new JSONObject();
            RecognizerConfig recognizerConfig = this.config;
            JSONObject configJson = new JSONObject();
            AudioParams audioParams = recognizerConfig.audioParams;
            JSONObject audioFormat = new JSONObject();
            // The codec and sample rate are passed through name lookups rather than written as raw
            // values.
            audioFormat.put("codec", CodecNames.nameOf(audioParams.codec));
            audioFormat.put("sampleRate", HashCodeUtil.nameOf(audioParams.sampleRate));
            // org.json putOpt skips a null value, so channels and every other null-valued key here
            // is omitted from the output.
            audioFormat.putOpt("channels", null);
            configJson.put("audioFormat", audioFormat);
            JSONObject application = new JSONObject();
            // The application block uses fixed literals, not values from the config.
            application.putOpt("name", "YOUR_APP_ID");
            application.putOpt("version", "3.23.3");
            application.putOpt("sdkVersion", "1.2.0");
            configJson.putOpt("application", application);
            TrackerSet trackerSet = recognizerConfig.device;
            JSONObject device = new JSONObject();
            // The four TrackerSet slots become the device fields in order; a non-String slot
            // throws ClassCastException.
            device.putOpt("name", (String) trackerSet.first);
            device.putOpt("os", (String) trackerSet.second);
            device.putOpt("termId", (String) trackerSet.third);
            device.putOpt("accessLine", (String) trackerSet.fourth);
            device.putOpt("meshCode", null);
            configJson.putOpt("device", device);
            RecognizerSettings settings = recognizerConfig.settings;
            JSONObject recognizerConf = new JSONObject();
            RecognitionDomain value = settings.domain;
            // The domain is written by enum constant name; a null domain leaves the key out.
            recognizerConf.putOpt("domain", value != null ? value.name() : null);
            recognizerConf.putOpt("partialDecoding", settings.partialDecoding);
            recognizerConf.putOpt("nBestSize", null);
            // Maps 0 to no key, 1 to "normal", 2 to "number", 3 to "sentence"; for example 2
            // writes "textNormalizer":"number".
            int normalizer = settings.textNormalizer;
            String normalizerName;
            if (normalizer == 0) {
                normalizerName = null;
            } else if (normalizer == 1) {
                normalizerName = "normal";
            } else if (normalizer == 2) {
                normalizerName = "number";
            } else if (normalizer == 3) {
                normalizerName = "sentence";
            } else {
                // Any other value throws NullPointerException, which passes through the catch
                // unchanged.
                throw null;
            }
            recognizerConf.putOpt("textNormalizer", normalizerName);
            recognizerConf.putOpt("profanityFilter", settings.profanityFilter);
            recognizerConf.putOpt("optInLogging", settings.optInLogging);
            recognizerConf.putOpt("startTimeOffset", null);
            recognizerConf.putOpt("wakewordStartTime", null);
            recognizerConf.putOpt("wakewordEndTime", null);
            recognizerConf.putOpt("wakewordEndMargin", null);
            recognizerConf.putOpt("outputDetail", null);
            recognizerConf.putOpt("outputRaw", null);
            recognizerConf.putOpt("userDic", null);
            recognizerConf.putOpt("extraParams", null);
            configJson.putOpt("recognizerConf", recognizerConf);
            root.put("config", configJson);
            return root.toString();
        } catch (Throwable th) {
            // The call itself throws th, so the throw here only satisfies the compiler's need for
            // a terminating statement.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final int hashCode() {
        return this.config.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConfigApiParams)) {
            return false;
        }
        ConfigApiParams configApiParams = (ConfigApiParams) other;
        return ObjectChecks.areEqual(this.config, configApiParams.config);
    }

    @Override
    public final String toString() {
        return "ConfigApiParams(config=" + this.config + ")";
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
