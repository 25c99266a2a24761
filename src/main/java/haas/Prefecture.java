/*
 * One fixed table of prefectures, each stored as a two-digit code string and its name. all cannot
 * be modified: add or set throws UnsupportedOperationException. Because the list is in code order
 * with no gaps, a prefecture's index is its code minus one. For example, index 12 holds "13", and
 * code "47" is the last entry, at index 46.
 */
package haas;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A prefecture: its two-digit code (JIS X 0401, the first two digits of an area code) and its
 * name, which is put in front of area names.
 */
public final class Prefecture {
    /**
     * The code is a string so the leading zero stays. As an int, "01" would become 1 and would no
     * longer equal the first two characters of an area code such as "01100".
     */
    public final String code;
    /**
     * The name includes its suffix, as the table shows, so putting it before an area name needs no
     * extra text.
     */
    public final String prefName;

    /**
     * No checks are made, so instances with any code or name can exist outside all.
     */
    public Prefecture(String code, String prefName) {
        this.code = code;
        this.prefName = prefName;
    }

    /** The 47 prefectures in code order. */
    public static final List<Prefecture> all = Collections.unmodifiableList(Arrays.asList(
            new Prefecture("01", "北海道"),
            new Prefecture("02", "青森県"),
            new Prefecture("03", "岩手県"),
            new Prefecture("04", "宮城県"),
            new Prefecture("05", "秋田県"),
            new Prefecture("06", "山形県"),
            new Prefecture("07", "福島県"),
            new Prefecture("08", "茨城県"),
            new Prefecture("09", "栃木県"),
            new Prefecture("10", "群馬県"),
            new Prefecture("11", "埼玉県"),
            new Prefecture("12", "千葉県"),
            new Prefecture("13", "東京都"),
            new Prefecture("14", "神奈川県"),
            new Prefecture("15", "新潟県"),
            new Prefecture("16", "富山県"),
            new Prefecture("17", "石川県"),
            new Prefecture("18", "福井県"),
            new Prefecture("19", "山梨県"),
            new Prefecture("20", "長野県"),
            new Prefecture("21", "岐阜県"),
            new Prefecture("22", "静岡県"),
            new Prefecture("23", "愛知県"),
            new Prefecture("24", "三重県"),
            new Prefecture("25", "滋賀県"),
            new Prefecture("26", "京都府"),
            new Prefecture("27", "大阪府"),
            new Prefecture("28", "兵庫県"),
            new Prefecture("29", "奈良県"),
            new Prefecture("30", "和歌山県"),
            new Prefecture("31", "鳥取県"),
            new Prefecture("32", "島根県"),
            new Prefecture("33", "岡山県"),
            new Prefecture("34", "広島県"),
            new Prefecture("35", "山口県"),
            new Prefecture("36", "徳島県"),
            new Prefecture("37", "香川県"),
            new Prefecture("38", "愛媛県"),
            new Prefecture("39", "高知県"),
            new Prefecture("40", "福岡県"),
            new Prefecture("41", "佐賀県"),
            new Prefecture("42", "長崎県"),
            new Prefecture("43", "熊本県"),
            new Prefecture("44", "大分県"),
            new Prefecture("45", "宮崎県"),
            new Prefecture("46", "鹿児島県"),
            new Prefecture("47", "沖縄県")));
}
