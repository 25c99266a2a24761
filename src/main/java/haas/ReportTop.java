/*
 * Gson target for the disaster and lifeline response: a list of Lifeline entries, each matched to
 * regions by its JIS codes, plus one Disaster that holds a title. Both lookup methods walk the
 * lifeline list in order and test each code against an AreaInfo through AreaStore.matchesArea. One
 * returns the first hit, and the other collects every matching entry once. Each class compares,
 * hashes and prints using all of its fields, and hashing counts a null field as 0.
 */
package haas;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.emg.model.AreaInfo;

/**
 * 災害・ライフライン情報:AppTopレスポンスのデリシャライズ先
 */
public final class ReportTop {

    /**
     * ライフラインのJSONデリシャライズ先（JISコードで地域とマッチングする）
     */
    public static final class Lifeline {
        /**
         * 対象のJISコード
         */
        @SerializedName("jisCode")
        private List<String> jisCodes;

        /**
         * 動態のレポートカテゴリ
         */
        @SerializedName("reportCategory")
        private String reportCategory;

        /**
         * 動態の種別
         */
        @SerializedName("reportType")
        private String reportType;

        /**
         * 繋ぎ込み用eventKey
         */
        @SerializedName("eventKey")
        private String eventKey;

        /**
         * 動態発生日時
         */
        @SerializedName("startDate")
        private String startDate;

        /**
         * 動態終了日時
         */
        @SerializedName("endDate")
        private String endDate;

        /**
         * 現在進行中タイトル
         */
        @SerializedName("currentTitle")
        private String currentTitle;

        /**
         * 避難、被害発生エリアタイトル
         */
        @SerializedName("areaTitle")
        private String areaTitle;

        /**
         * サブ避難、被害エリアタイトル
         */
        @SerializedName("areaSubText")
        private String areaSubText;

        /**
         * エリアタイトルの取得
         * @return エリアタイトル
         */
        public String getAreaTitle() {
            return areaTitle;
        }

        /**
         * 現在進行中タイトルの取得
         *
         * @return 現在進行中タイトル
         */
        public String getCurrentTitle() {
            return currentTitle;
        }

        /**
         * 終息日時の日付の取得
         * @return 終息日時の日付
         */
        public String getEndDate() {
            return endDate;
        }

        /**
         * Returns the field itself rather than a copy, so edits by a caller change this Lifeline;
         * it is null when the JSON has no jisCode.
         */
        public List<String> getJisCodes() {
            return jisCodes;
        }

        public String getEventKey() {
            return eventKey;
        }

        public String getReportCategory() {
            return reportCategory;
        }

        public String getReportType() {
            return reportType;
        }

        /**
         * サブエリアタイトルの取得
         * @return サブエリアタイトル
         */
        public String getAreaSubText() {
            return areaSubText;
        }

        public String getStartDate() {
            return startDate;
        }

        @Override
        public boolean equals(final Object o) {
            // Checks all nine fields in declaration order through Checks.equal and returns false
            // at the first mismatch; a null or non-Lifeline argument fails the instanceof test.
            if (this == o) {
                return true;
            }
            if (!(o instanceof Lifeline)) {
                return false;
            }
            final Lifeline lifeline = (Lifeline) o;
            if (!Checks.equal(jisCodes, lifeline.jisCodes)) {
                return false;
            }
            if (!Checks.equal(reportCategory, lifeline.reportCategory)) {
                return false;
            }
            if (!Checks.equal(reportType, lifeline.reportType)) {
                return false;
            }
            if (!Checks.equal(eventKey, lifeline.eventKey)) {
                return false;
            }
            if (!Checks.equal(startDate, lifeline.startDate)) {
                return false;
            }
            if (!Checks.equal(endDate, lifeline.endDate)) {
                return false;
            }
            if (!Checks.equal(currentTitle, lifeline.currentTitle)) {
                return false;
            }
            if (!Checks.equal(areaTitle, lifeline.areaTitle)) {
                return false;
            }
            if (!Checks.equal(areaSubText, lifeline.areaSubText)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A 31-multiplier chain over the same nine fields, with a null field counting 0. With
            // only areaTitle set to "a", the areaTitle step gives 97 and the areaSubText step
            // gives 97 * 31 = 3007.
            int result = jisCodes == null ? 0 : jisCodes.hashCode();
            result = result * 31 + (reportCategory == null ? 0 : reportCategory.hashCode());
            result = result * 31 + (reportType == null ? 0 : reportType.hashCode());
            result = result * 31 + (eventKey == null ? 0 : eventKey.hashCode());
            result = result * 31 + (startDate == null ? 0 : startDate.hashCode());
            result = result * 31 + (endDate == null ? 0 : endDate.hashCode());
            result = result * 31 + (currentTitle == null ? 0 : currentTitle.hashCode());
            result = result * 31 + (areaTitle == null ? 0 : areaTitle.hashCode());
            result = result * 31 + (areaSubText == null ? 0 : areaSubText.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // Prints areaSubText as subAreaTitle and jisCodes as jisCode, so the printed names
            // differ from the field names.
            return "Lifeline("
                    + "jisCode=" + jisCodes
                    + ", reportCategory=" + reportCategory
                    + ", reportType=" + reportType
                    + ", eventKey=" + eventKey
                    + ", startDate=" + startDate
                    + ", endDate=" + endDate
                    + ", currentTitle=" + currentTitle
                    + ", areaTitle=" + areaTitle
                    + ", subAreaTitle=" + areaSubText
                    + ")";
        }
    }

    public static final class Disaster {

        @SerializedName("title")
        private String title;

        public String getTitle() {
            return title;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Disaster)) {
                return false;
            }
            final Disaster disaster = (Disaster) o;
            // Equality rests on title alone.
            if (!Checks.equal(title, disaster.title)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // A null title hashes to 0.
            int result = title == null ? 0 : title.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "Disaster(title=" + title + ')';
        }

    }

    /**
     * ライフラインリスト
     */
    @SerializedName("lifeline")
    private List<Lifeline> lifeline;

    /**
     * 災害情報
     */
    @SerializedName("disaster")
    private Disaster disaster;

    /**
     * 地域から該当のライフラインを検索
     *
     * @param areaInfo 地域情報
     * @return 該当のライフライン、無い場合はnull
     */
    public Lifeline findLifelineByArea(final AreaInfo areaInfo) {
        // areaInfo goes through Checks.notNullParam first, a check that filterLifelinesByArea does
        // not make.
        Checks.notNullParam("areaInfo", areaInfo);
        final List<Lifeline> allLifeline = lifeline;
        // Returns null when there is no lifeline list, when no entry has codes, or when no code
        // matches. Entries are tried in list order and codes in their own order. With entries A
        // (codes null) and B (codes x and y, where only y matches), A is skipped, x is tried, and
        // B is returned at y without reading any later entry.
        if (allLifeline != null) {
            for (final Lifeline one : allLifeline) {
                final List<String> codes = one.getJisCodes();
                if (codes != null) {
                    for (final String code : codes) {
                        if (AreaStore.matchesArea(code, areaInfo)) {
                            return one;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 地域から該当のライフラインをリストを取得
     *
     * @param areaInfo 地域情報
     * @return 該当のライフラインリスト
     */
    public List<Lifeline> filterLifelinesByArea(final AreaInfo areaInfo) {
        final List<Lifeline> lifelines = this.lifeline;

        // A null list yields the shared immutable Collections.emptyList(), while a present but
        // empty or unmatched list yields a new mutable ArrayList, so a caller can add to the
        // result only when it knows which case it got.
        if (lifelines != null) {
            // ライフライン情報が存在する場合
            final List<Lifeline> filterdLifelines = new ArrayList<>();
            // The loop variable shadows the lifeline field, so inside the loop the name means the
            // current entry.
            for (final Lifeline lifeline : lifelines) {
                final List<String> codes = lifeline.getJisCodes();
                if (codes != null) {
                    // ライフライン向けJISコードのマッチング
                    for (final String code : codes) {
                        if (AreaStore.matchesArea(code, areaInfo)) {
                            filterdLifelines.add(lifeline);
                            // Stops after the first matching code, so each entry is added at most
                            // once and the source order is kept.
                            break;
                        }
                    }
                }
            }
            return filterdLifelines;
        } else {
            // ライフライン情報が存在しない場合、空リストを返す
            return java.util.Collections.emptyList();
        }
    }

    /**
     * Null when the response carries no disaster object.
     */
    public Disaster getDisaster() {
        return disaster;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReportTop)) {
            return false;
        }
        final ReportTop reportAppTop = (ReportTop) o;
        if (!Checks.equal(lifeline, reportAppTop.lifeline)) {
            return false;
        }
        if (!Checks.equal(disaster, reportAppTop.disaster)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 31 * hash(lifeline) + hash(disaster), each null counting 0.
        int result = lifeline == null ? 0 : lifeline.hashCode();
        result = result * 31 + (disaster == null ? 0 : disaster.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The printed name is UserReportAppTop, not the class name.
        return "UserReportAppTop("
                + "lifeline=" + lifeline
                + ", disaster=" + disaster
                + ")";
    }
}
