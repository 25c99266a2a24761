package haas;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import androidx.transition.Transition;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

import jp.co.weltalin.android.haas.storevisit.common.data.sensor.ActRecognitionModelImpl;
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment;

/**
 * One class serving several callback roles; kind picks the component factory branch in create.
 */
public final class MiscDelegate implements JsonValueReader, TaskCallbacks.FailureListener, ComponentSpec.Factory, DeviceTypeProvider, Transition.g {
    public final int kind;

    public MiscDelegate(int i) {
        this.kind = i;
    }

    @Override
    public void onFailure(Exception e) {
        ActRecognitionModelImpl.onUnregisterFailure(e);
    }

    public static String concatWithInt(int n, String str) {
        return new StringBuilder(str).append(n).toString();
    }

    public static String formatName(int i) {
        if (i == 1) {
            return "wav";
        }
        if (i == 2) {
            return "speex";
        }
        if (i == 3) {
            return "flac";
        }
        // Codes outside 1 to 3 throw, so callers must pass a known format.
        throw null;
    }

    public static int bitDepth(int i) {
        if (i == 1) {
            return 8;
        }
        if (i == 2) {
            return 16;
        }
        // Only codes 1 and 2 are defined; any other value throws.
        throw null;
    }

    public static HashSet putAndCreateSet(HashMap hashMap, String str, EntryTable.Entry entry, int i) {
        hashMap.put(str, entry);
        return new HashSet<>(i);
    }

    public static ErrorDialogFragment.ErrorDialogConfig buildErrorDialogConfig(int requestCode, String message, String position, int errorLevel, ErrorDialogFragment.Companion companion) {
        ErrorDialogFragment.ErrorDialogConfig config = new ErrorDialogFragment.ErrorDialogConfig(message, requestCode, position, errorLevel);
        companion.getClass();
        return config;
    }

    /**
     * One step of a hash chain: (h + part.hashCode()) * prime; int overflow simply wraps.
     */
    public static int hashCombine(int accumulator, int prime, String nextPart) {
        return (nextPart.hashCode() + accumulator) * prime;
    }

    @Override
    public void a(Transition.f fVar, Transition transition, boolean z) {
        fVar.j(transition);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        String shaded2;
        byte[] shaded1 = null;
        jsonReader.beginObject();
        shaded2 = null;
        while (jsonReader.hasNext()) {
            String shaded3 = jsonReader.nextName();
            shaded3.getClass();
            if (shaded3.equals("filename")) {
                shaded2 = jsonReader.nextString();
                if (shaded2 == null) {
                    throw new NullPointerException("Null filename");
                }
            } else if (shaded3.equals("contents")) {
                // Flag 2 is Base64.NO_WRAP, so the input is expected without line breaks.
                shaded1 = Base64.decode(jsonReader.nextString(), 2);
                if (shaded1 == null) {
                    throw new NullPointerException("Null contents");
                }
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        if (shaded2 != null && shaded1 != null) {
            return new FileContents(shaded2, shaded1);
        }
        // Lists every missing property, for example " filename contents" when both are absent.
        StringBuilder sb = new StringBuilder();
        if (shaded2 == null) {
            sb.append(" filename");
        }
        if (shaded1 == null) {
            sb.append(" contents");
        }
        throw new IllegalStateException(StringUtils.concat("Missing required properties:", sb));
    }

    @Override
    public String getDeviceType(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        }
        // The embedded feature is only queried on API 26 and newer.
        if (sdkInt >= 26) {
            if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                return "embedded";
            }
        }
        return "";
    }

    @Override
    public Object create(DependencyContainer container) {
        switch (this.kind) {
            // Kind 5 builds the sessions component; any other kind falls through to the transport
            // component.
            case 5:
                return FirebaseSessionsRegistrar.e(container);
            default:
                return TransportRegistrar.a(container);
        }
    }
}
