/*
 * Immutable row for the band tables: a start and end channel, a band name and a band number, read
 * by each table and by its lookups.
 */
package jp.co.lorrara.networkreachability.utils.bandsTables;

public final class BandEntry {
    public final int    startChannel;
    public final int    endChannel;
    public final String bandName;
    public final int    bandNumber;

    public BandEntry(int startChannel, int endChannel, String bandName, int bandNumber) {
        this.startChannel = startChannel;
        this.endChannel   = endChannel;
        this.bandName     = bandName;
        this.bandNumber   = bandNumber;
    }

    /**
     * Number comes first, then name, so band 3 named "1800" gives "3:1800".
     */
    public final String toLabel() {
        return String.format("%d:%s", bandNumber, bandName);
    }
}
