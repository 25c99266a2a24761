/*
 * Builds a two-line message. The first line is the title; the second is a string resource chosen
 * by the rank level's ordinal and the home link's risk, filled with the area name after AreaStore
 * strips its prefecture name. Ordinals 0, 5 and 6 produce an empty string.
 */
package haas;

import android.content.Context;

import java.util.Arrays;

public final class MessageFormatter {
    public static String buildMessage(Context context, String title, String areaName, RankCalculator.RankLevel rankLevel, HomeLinkInfo homeLinkState) {
        RiskLevel riskLevel;
        String template;
        int ordinal = rankLevel.ordinal();
        // This is called before the switch, so homeLinkState must be non-null even for ordinals
        // that return an empty string.
        HomeLinkInfo.RiskInfo riskInfo = homeLinkState.getRisk();
        switch (ordinal) {
            case 0:
            case 5:
            case 6:
                return "";
            case 1:
                // Ordinal 1 picks its resource by whether any risk is present, whatever its level.
                if (homeLinkState.getRisk() != null) {
                    template = context.getString(2131886881);
                } else {
                    template = context.getString(2131886882);
                }
                Intrinsics.checkNotNullExpressionValue("getString(...)", template);
                break;
            case 2:
                template = context.getString(2131886876);
                Intrinsics.checkNotNullExpressionValue("getString(...)", template);
                break;
            case 3:
                if (riskInfo != null) {
                    riskLevel = riskInfo.getLevel();
                } else {
                    riskLevel = null;
                }
                // Ordinals 3 and 4 pick a separate resource only for LEVEL4. A missing risk or any
                // other level uses the default one.
                if (riskLevel == RiskLevel.LEVEL4) {
                    template = context.getString(2131886884);
                } else {
                    template = context.getString(2131886883);
                }
                Intrinsics.checkNotNullExpressionValue("getString(...)", template);
                break;
            case 4:
                if (riskInfo != null) {
                    riskLevel = riskInfo.getLevel();
                } else {
                    riskLevel = null;
                }
                if (riskLevel == RiskLevel.LEVEL4) {
                    template = context.getString(2131886878);
                } else {
                    template = context.getString(2131886877);
                }
                Intrinsics.checkNotNullExpressionValue("getString(...)", template);
                break;
            default:
                // Any ordinal above 6 throws, so new rank levels need a case here.
                throw new UnexpectedStateException();
        }
        // The template receives exactly one argument, the stripped area name.
        return title + "\n" + String.format(template, Arrays.copyOf(new Object[]{AreaStore.stripPrefectureName(areaName)}, 1));
    }
}
