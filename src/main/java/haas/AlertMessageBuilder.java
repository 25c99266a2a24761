/*
 * Chooses a string resource from the event's type, its level and the home-link status value, then
 * returns the compact title, a newline and that resource formatted with the processed region name.
 * Types other than emg1 and emg2, emg2 levels below 10, and status 3 all give an empty string. A
 * status outside 0 to 3 throws UnexpectedStateException.
 */
package haas;

import android.content.Context;

import java.util.Arrays;

import jp.co.weltalin.android.emg.model.EventInfo;

public final class AlertMessageBuilder {
    /**
     * Example: type emg2, level 25 and status 2 skip the level-30 branch and take the status-2
     * resource of the 10-to-29 branch, so the result is compactTitle, a newline, then that text
     * with the region in its single format slot.
     */
    public static String buildAlertMessage(Context context, EventInfo ei, HomeLinkInfo state, String compactTitle, String regionName) {
        int resId;
        String fullTitle = ei.type;
        if (Intrinsics.areEqual(fullTitle, "emg1")) {
            int ordinal = state.getStatus().getStatusValue();
            if (ordinal == 0 || ordinal == 1) {
                resId = 2131886880;
            } else if (ordinal == 2) {
                resId = 2131886879;
            } else {
                if (ordinal != 3) {
                    throw new UnexpectedStateException();
                }
                return "";
            }
        } else {
            if (!Intrinsics.areEqual(fullTitle, "emg2")) {
                return "";
            }
            int level = ei.levelValue;
            if (level >= 30) {
                int ordinal = state.getStatus().getStatusValue();
                if (ordinal == 0 || ordinal == 1) {
                    resId = 2131886888;
                } else if (ordinal == 2) {
                    resId = 2131886887;
                } else {
                    if (ordinal != 3) {
                        throw new UnexpectedStateException();
                    }
                    return "";
                }
            } else {
                // Levels from 10 to 29 land here; anything lower returns before the status is even
                // read.
                if (10 > level) {
                    return "";
                }
                int ordinal = state.getStatus().getStatusValue();
                if (ordinal != 0 && ordinal != 1) {
                    if (ordinal == 2) {
                        resId = 2131886885;
                    } else if (ordinal != 3) {
                        throw new UnexpectedStateException();
                    } else {
                        return "";
                    }
                } else {
                    resId = 2131886886;
                }
            }
        }
        String string = context.getString(resId);
        Object[] objArr = {AreaStore.stripPrefectureName(regionName)};
        return new StringBuilder().append(compactTitle).append("\n").append(String.format(string, Arrays.copyOf(objArr, objArr.length))).toString();
    }
}
