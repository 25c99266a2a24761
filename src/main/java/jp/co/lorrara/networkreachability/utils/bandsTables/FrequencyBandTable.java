/*
 * Maps a channel number to one band row when the table's ranges overlap. findBand collects every
 * row whose inclusive range covers the channel and returns a single match directly. When both band
 * 77 and band 78 match, the PLMN decides; any other tie goes to the row listed first. The
 * constructor fills the table once per instance, and findBand only reads it.
 */
package jp.co.lorrara.networkreachability.utils.bandsTables;

import android.text.TextUtils;

import java.util.ArrayList;

public final class FrequencyBandTable {
    public FrequencyBandTable() {
        // Row order matters because the first match wins outside the 77/78 case: 152000 lies in
        // both band 28 (151600-160600) and band 14 (151600-153600), and resolves to band 28.
        bands = new BandEntry[]{
                new BandEntry(123400, 130400, "600", 71),
                new BandEntry(143400, 145600, "700", 29),
                new BandEntry(145800, 149200, "700", 12),
                new BandEntry(151600, 160600, "700", 28),
                new BandEntry(151600, 153600, "700", 14),
                new BandEntry(171800, 178800, "850", 26),
                new BandEntry(172000, 175000, "800", 18),
                new BandEntry(173800, 178800, "850", 5),
                new BandEntry(185000, 192000, "900", 8),
                new BandEntry(285400, 286400, "1500", 51),
                new BandEntry(285400, 286400, "1500", 76),
                new BandEntry(285400, 286400, "1500", 93),
                new BandEntry(285400, 286400, "1500", 91),
                new BandEntry(286400, 303400, "1500", 50),
                new BandEntry(286400, 303400, "1500", 75),
                new BandEntry(286400, 303400, "1500", 92),
                new BandEntry(286400, 303400, "1500", 94),
                new BandEntry(295000, 303600, "1500", 74),
                new BandEntry(361000, 376000, "1800", 3),
                new BandEntry(376000, 384000, "1900", 39),
                new BandEntry(386000, 398000, "1900", 2),
                new BandEntry(386000, 399000, "1900", 25),
                new BandEntry(399000, 404000, "2000", 70),
                new BandEntry(402000, 405000, "2000", 34),
                new BandEntry(422000, 440000, "2100", 66),
                new BandEntry(422000, 434000, "2100", 1),
                new BandEntry(422000, 440000, "2100", 65),
                new BandEntry(460000, 480000, "2300", 40),
                new BandEntry(470000, 472000, "2300", 30),
                new BandEntry(496700, 499000, "2500", 53),
                new BandEntry(499200, 537999, "2600", 41),
                new BandEntry(499200, 538000, "2600", 90),
                new BandEntry(514000, 524000, "2600", 38),
                new BandEntry(524000, 538000, "2600", 7),
                new BandEntry(620000, 680000, "3700", 77),
                new BandEntry(620000, 653333, "3500", 78),
                new BandEntry(636667, 646666, "3600", 48),
                new BandEntry(693334, 733333, "4500", 79),
                new BandEntry(2054166, 2104165, "28000", 257)
        };
    }

    public final BandEntry[] bands;

    public final BandEntry findBand(int nrarfcn, String plmn) {
        ArrayList<BandEntry> list = new ArrayList<>();
        for (BandEntry b : bands) {
            // Both ends are inclusive, so a channel on a shared edge matches rows on both sides:
            // 286400 hits four rows ending there and four starting there, and band 51 wins as the
            // first of the eight.
            if(b.startChannel <= nrarfcn && b.endChannel >= nrarfcn) {
                list.add(b);
            }
        }

        // A lone match ignores the PLMN: 660000 lies only in band 77 and is returned even for PLMN
        // 44010.
        if(list.size() == 1) {
            return list.get(0);
        }
        if(list.size() > 1) {
            // Every match is scanned so both bands are found wherever they sit: 640000 matches
            // bands 77, 78 and 48, and the PLMN rule still applies.
            BandEntry band77 = null, band78 = null;
            for (BandEntry b : list) {
                if (b.bandNumber == 77) {
                    band77 = b;
                }
                if (b.bandNumber == 78) {
                    band78 = b;

                }
            }

            // Overlapping n77/n78 ranges: PLMN 44010 resolves to n78, any other to n77
            if(band77 != null && band78 != null) {
                boolean isDocomo = false;

                // A null or empty PLMN leaves the flag false and yields band 77. Only the exact
                // string "44010" selects band 78.
                if(!TextUtils.isEmpty(plmn)) {
                    isDocomo = "44010".equals(plmn);
                }
                if(isDocomo) {
                    return band78;
                } else {
                    return band77;
                }
            }

            return list.get(0);
        }

        // No row covers the channel, for example 200000 in the gap between 192000 and 285400, so
        // callers must handle null.
        return null;
    }
}
