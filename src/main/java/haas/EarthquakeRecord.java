package haas;

import java.io.Serializable;

/**
 * An early-warning (eew) push: the push head mapped onto EarthquakeDetail by Gson (PushJsonParser),
 * and the body's text. It travels in intents as the "eewBean" extra.
 */
public final class EarthquakeRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private EarthquakeDetail payload;
    public String message;

    public EarthquakeDetail getPayload() {
        return payload;
    }

    public void setPayload(EarthquakeDetail payload) {
        this.payload = payload;
    }

    /** The same head details, under the name the home card's click log reads them by. */
    public EarthquakeDetail getInfo() {
        return payload;
    }

    /** The head of an eew push; Gson fills the fields of the same names. */
    public static final class EarthquakeDetail implements Serializable {
        private static final long serialVersionUID = 1L;

        private String jis;
        private String scale;
        private String qtime;
        private String maxIntensity;
        private int alarmLevel;
        private String place;
        private String epicenter;
        private String magnitude;
        private String originTime;

        public String getJis() {
            return jis;
        }

        public String getScale() {
            return scale;
        }

        public String getQtime() {
            return qtime;
        }

        public String getMaxIntensity() {
            return maxIntensity;
        }

        public int getAlarmLevel() {
            return alarmLevel;
        }

        public String getPlace() {
            return place;
        }

        public String getEpicenter() {
            return epicenter;
        }

        public String getMagnitude() {
            return magnitude;
        }

        public String getOriginTime() {
            return originTime;
        }
    }
}
