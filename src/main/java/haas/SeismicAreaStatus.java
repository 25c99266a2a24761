/*
 * Gson-mapped earthquake report plus the intensity that applies to one user area. updateAreaStatus
 * matches the report's city and prefecture lists against an AreaInfo and stores the chosen
 * intensity code in areaStatus. getAreaStatus then returns that code, or an unknown marker when
 * the report has no area lists. buildDescription turns the report into display text, and
 * getSeismicLabel and getSeismicLevel map the same intensity codes to a label and to a coarse
 * level.
 */
package haas;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.co.weltalin.android.emg.model.AreaInfo;

public final class SeismicAreaStatus implements StateHolderProvider {

    /**
     * Read from the JSON key Emg1 and null when that key is absent; updateAreaStatus and
     * getAreaStatus check for null, buildDescription does not.
     */
    @SerializedName("Emg1")
    private SeismicReport report;
    /**
     * Intensity code chosen by updateAreaStatus; it starts empty and keeps its last value when no
     * area matches.
     */
    public String areaStatus = "";

    /**
     * Report body; its intensity fields hold codes such as "50" that getSeismicLabel and
     * getSeismicLevel translate.
     */
    public final class SeismicReport extends EventDetail {
        @SerializedName("EventCode")
        public String eventCode;
        @SerializedName("EpicenterCode")
        public String epicenterCode;
        @SerializedName("EpicenterName")
        public String epicenterName;
        @SerializedName("Magnitude")
        public String magnitude;
        @SerializedName("Note")
        public String note;
        @SerializedName("MapImageUrl")
        public String mapImageUrl;
        @SerializedName("SeismicMax")
        public String seismicMax;
        @SerializedName("SeismicPrefList")
        public ArrayList<SeismicArea> seismicPrefList;
        @SerializedName("SeismicCityList")
        public ArrayList<SeismicArea> seismicCityList;

        /**
         * One intensity code shared by every area whose code appears in jisList.
         */
        public final class SeismicArea {
            @SerializedName("JisList")
            public ArrayList<String> jisList;
            @SerializedName("Seismic")
            public String seismic;
        }
    }

    /**
     * Requires status.report to be non-null. The text is built in order: the maximum intensity
     * label, then the epicentre name after a separator, a newline if anything came before, then
     * the note. Example: seismicMax "51" with no epicentre and no note gives the fixed prefix,
     * "5強" and a newline.
     */
    public static String buildDescription(SeismicAreaStatus status) {
        String s;
        if (!StringChecks.isEmpty(status.report.seismicMax)) {
            s = "最大震度".concat(getSeismicLabel(status.report.seismicMax));
        } else {
            s = "";
        }
        if (!StringChecks.isEmpty(status.report.epicenterName)) {
            s = StringBuilders.of(s).append("：" + status.report.epicenterName).toString();
        }
        if (!StringChecks.isEmpty(s)) {
            s = s.concat("\n");
        }
        // The note's fixed sentence about the earthquake early warning is left out
        return !StringChecks.isEmpty(status.report.note)
                ? StringBuilders.of(s).append(status.report.note).toString()
                .replace("この地震について、緊急地震速報を発表しています。", "")
                : s;
    }

    public String getAreaStatus() {
        boolean z;
        SeismicReport seismicReport = this.report;
        // A report with neither list counts as unknown even when areaStatus was set earlier.
        if (seismicReport == null || (seismicReport.seismicCityList == null && seismicReport.seismicPrefList == null)) {
            z = false;
        } else {
            z = true;
        }
        if (!z) {
            return "UNKNOWN_AREA_STATUS";
        }
        return this.areaStatus;
    }

    @Override
    public final EventDetail getStateHolder() {
        return this.report;
    }

    public final SeismicReport getReport() {
        return this.report;
    }

    public final void updateAreaStatus(AreaInfo info) {
        SeismicReport seismicReport = this.report;
        if (seismicReport == null) {
            return;
        }
        // A matching city decides the status on its own
        ArrayList<SeismicReport.SeismicArea> cityList = seismicReport.seismicCityList;
        // The first matching city in list order wins and ends the method, so the prefecture list
        // is never consulted.
        if (cityList != null) {
            for (SeismicReport.SeismicArea area : cityList) {
                if (area != null) {
                    ArrayList<String> jisList = area.jisList;
                    if (jisList == null) {
                        continue;
                    }
                    for (String jis : jisList) {
                        if (AreaStore.matchesArea(jis, info)) {
                            areaStatus = area.seismic;
                            return;
                        }
                    }
                }
            }
        }
        ArrayList<SeismicReport.SeismicArea> prefList = this.report.seismicPrefList;
        String prefStatus = null;
        if (prefList != null) {
            for (SeismicReport.SeismicArea area : prefList) {
                if (area != null) {
                    ArrayList<String> jisList = area.jisList;
                    if (jisList == null) {
                        continue;
                    }
                    for (String jis : jisList) {
                        if (AreaStore.matchesArea(jis, info)) {
                            prefStatus = area.seismic;
                            // break leaves only the inner loop, so when several prefectures match,
                            // the last one in list order is kept.
                            break;
                        }
                    }
                }
            }
        }
        // With no prefecture match, or a matching entry whose seismic is null, areaStatus is left
        // unchanged.
        if (prefStatus == null) {
            return;
        }
        // A city list that exists but held no match means the area lies in a matched prefecture
        // without being in any listed city, which is recorded as NO_AREA_STATUS; the prefecture
        // code is used directly only when there is no city list.
        if (this.report.seismicCityList == null) {
            areaStatus = prefStatus;
        } else {
            areaStatus = "NO_AREA_STATUS";
        }
    }

    /**
     * Switches on hashCode, confirmed by equals, to map each known code to its label;
     * NO_AREA_STATUS and unknown codes give an empty string, and a null argument throws. Example:
     * "60" gives "6弱".
     */
    public static String getSeismicLabel(String str) {
        switch (str.hashCode()) {
            case -554336666:
                if (str.equals("NO_AREA_STATUS")) {
                    return "";
                }
                break;
            case 1567:
                if (str.equals("10")) {
                    return "1";
                }
                break;
            case 1598:
                if (str.equals("20")) {
                    return "2";
                }
                break;
            case 1629:
                if (str.equals("30")) {
                    return "3";
                }
                break;
            case 1660:
                if (str.equals("40")) {
                    return "4";
                }
                break;
            case 1691:
                if (str.equals("50")) {
                    return "5弱";
                }
                break;
            case 1692:
                if (str.equals("51")) {
                    return "5強";
                }
                break;
            case 1722:
                if (str.equals("60")) {
                    return "6弱";
                }
                break;
            case 1723:
                if (str.equals("61")) {
                    return "6強";
                }
                break;
            case 1753:
                if (str.equals("70")) {
                    return "7";
                }
                break;
        }
        return "";
    }

    /**
     * Groups the codes into four levels: 10 to 30 give 10, 40 gives 20, 50 and 51 give 30, and 60
     * to 70 give 40; anything else, including NO_AREA_STATUS, gives 0, and null throws.
     */
    public static int getSeismicLevel(String str) {
        switch (str.hashCode()) {
            case 1567:
                if (str.equals("10")) {
                    return 10;
                }
                break;
            case 1598:
                if (str.equals("20")) {
                    return 10;
                }
                break;
            case 1629:
                if (str.equals("30")) {
                    return 10;
                }
                break;
            case 1660:
                if (str.equals("40")) {
                    return 20;
                }
                break;
            case 1691:
                if (str.equals("50")) {
                    return 30;
                }
                break;
            case 1692:
                if (str.equals("51")) {
                    return 30;
                }
                break;
            case 1722:
                if (str.equals("60")) {
                    return 40;
                }
                break;
            case 1723:
                if (str.equals("61")) {
                    return 40;
                }
                break;
            case 1753:
                if (str.equals("70")) {
                    return 40;
                }
                break;
        }
        return 0;
    }
}
