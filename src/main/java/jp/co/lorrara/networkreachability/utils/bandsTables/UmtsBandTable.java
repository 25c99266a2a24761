/*
 * Fixed table of BandEntry rows that map start and end channel ranges to band numbers and names,
 * exposed as a public array with no lookup method.
 */
package jp.co.lorrara.networkreachability.utils.bandsTables;

public final class UmtsBandTable {
    public final BandEntry[] bands;
    public UmtsBandTable() {
        // Ranges ascend without overlapping, but one band can own several separate ranges: bands
        // 2, 5 and 25 each appear twice, so the row count is not the band count. Example: 10700
        // lies in 10562-10838 and gives band 1, while 700 falls in a gap and matches nothing.
        bands = new BandEntry[]{
                new BandEntry(412,687,"1900",2),
                new BandEntry(712,763,"800",19),
                new BandEntry(862,912,"1500",21),
                new BandEntry(1007,1087,"850",5),
                new BandEntry(1162,1513,"1800",3),
                new BandEntry(1537,2087,"AWS",4),
                new BandEntry(2237,2563,"2600",7),
                new BandEntry(2937,3088,"900",8),
                new BandEntry(3112,3388,"AWS",10),
                new BandEntry(3712,3787,"1500",11),
                new BandEntry(3842,3903,"700",12),
                new BandEntry(4017,4043,"700",13),
                new BandEntry(4117,4143,"700",14),
                new BandEntry(4357,4458,"850",5),
                new BandEntry(4512,4638,"800",20),
                new BandEntry(4662,5038,"3500",22),
                new BandEntry(5112,5413,"1900",25),
                new BandEntry(5762,5913,"850",26),
                new BandEntry(6292,6592,"1900",25),
                new BandEntry(6617,6813,"1500",32),
                new BandEntry(9237,9387,"1800",9),
                new BandEntry(9662,9938,"1900",2),
                new BandEntry(10562,10838,"2100",1)
        };
    }
}
