/*
 * A flat record with no methods, holding one log entry's session, timing, device, location,
 * power-state and radio readings. Callers fill and read its public fields directly.
 */
package jp.co.weltalin.android.apps.locationsignal.bean;

public class YJLSBean {
    /**
     * Every field is a boxed type, so a reading that was never set stays null and can be told
     * apart from a real zero or false.
     */
    public Integer LogType;
    public String SessionID;
    public String CreateAt;
    public String EventStartAt;
    public String GPSUpdateTime;
    public String ApplicationName;
    public String ApplicationVersion;
    public Double Latency;
    public String ErrorInfo;
    public Integer ErrorCode;
    /**
     * Memory and CPU are each stored as a Start and an End Float, two separate values rather than
     * a single one.
     */
    public Float StartMemory;
    public Float EndMemory;
    public Float StartCPU;
    public Float EndCPU;
    /**
     * Latitude and longitude are separate Double fields, so either one may be null on its own.
     */
    public Double CurrentLocation_LAT;
    public Double CurrentLocation_LON;
    public Integer SignalStrength;
    public Integer StartPowerSaveMode;
    public Integer powerSaveMode;
    public Boolean ScreenState;
    public Integer airplaneMode;
    public Integer RadioPhoneType;
    public Integer NetworkType;
    public Integer RadioNetworkType;
    public Integer EndNetworkType;
    public String Carrier;
    public String SIMCarrier;
    public Integer PLMN;
    public Integer SIMPLMN;
    public String NetworkID;
    public Integer CID;
    public Integer LAC;
    public Integer cell_id;
    public Integer rnc_id;
    public Integer enb_id;
    public Integer PictBar;
    public Double Speed;
    public Double Course;
    public String DeviceType;
    public String OSVersion;
    public Double Altitude;
    public Double hAccuracy;
    public Double vAccuracy;
    public Integer CdmaRssi;
    public Integer CdmaEcio;
    public Integer EvdoRssi;
    public Integer EvdoEcio;
    public Integer Ber;
    public Integer GSM;
    public Integer LowPowerMode;
    public Integer MobileDataOff;
    public Integer ActionType;
    public Integer CallState;
    public Integer DataState;
    public Integer WiFiSpeed;
    public Integer WiFiRSSI;
    public Integer BaseStationID;
    public Double BaseStationLongitude;
    public Double BaseStationLatitude;
    public Integer SNR;
    public Integer Arfcn;
    public Integer PSC;
    public Integer RSCP;
    public String Yahoo1;
    public Integer mockLocationFlag;
    public Integer StartDozeMode;
    /**
     * Several LTE metrics have a plain field and a _v2 field side by side; each is an independent
     * Integer, and this class does not tie them together.
     */
    public Integer lte_rsrp;
    public Integer lte_rsrp_v2;
    public Integer lte_rsrq;
    public Integer lte_rsrq_v2;
    public Integer lte_rssi;
    public Integer lte_rssnr;
    public Integer lte_rssnr_v2;
    public Integer lte_cqi;
    public Integer lte_ci;
    public Integer lte_pci;
    public Integer lte_tac;
    public String ecgi;
    public Integer dozeMode;
    public String securityPatch;
    public Integer dataSaverMode;
}
