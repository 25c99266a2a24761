/*
 * Gson fills the private fields by reflection, matching each JSON key named in @SerializedName,
 * and the getters only read them back; nothing here checks or converts values. The two nested
 * classes are read element by element from the situationTypes and dangerLevels arrays.
 */
package haas;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One user report of the user-report API as Gson reads it: the report itself, the situation types
 * its category offers and the danger levels it can take. UserReportDataEntry copies it into
 * parcelable form; LifelineStatus is built from its danger levels.
 */
public final class UserReportResponse {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("comment")
    private String comment;
    @SerializedName("eventId")
    private String eventId;
    @SerializedName("areaName")
    private String areaName;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("updatedAt")
    private String updatedAt;
    @SerializedName("reportType")
    private String reportType;
    /**
     * A missing key leaves the Java default: false for editable, 0 for positiveCount and for the
     * nested ids and levels, and null for strings and lists.
     */
    @SerializedName("editable")
    private boolean editable;
    @SerializedName("positiveCount")
    private int positiveCount;
    /**
     * The lists may be null when their key is absent, so readers must not assume an empty list.
     */
    @SerializedName("situationTypes")
    private List<Situation> situationTypes;
    @SerializedName("dangerLevels")
    private List<DangerLevel> dangerLevels;

    /** A situation type: id, the name shown for it and its icon. */
    public static final class Situation {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("iconUrl")
        private String iconUrl;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }

    /** A danger level: its number, name and description, colour ("#rrggbb") and icon. */
    public static final class DangerLevel {
        @SerializedName("level")
        private int level;
        @SerializedName("name")
        private String name;
        @SerializedName("description")
        private String description;
        /**
         * color is kept as the string the server sent; turning it into a colour is left to the
         * reader.
         */
        @SerializedName("color")
        private String color;
        @SerializedName("iconUrl")
        private String iconUrl;

        /**
         * level is a plain int; no range is checked here.
         */
        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getColor() {
            return color;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }

    public String getUuid() {
        return uuid;
    }

    public String getComment() {
        return comment;
    }

    public String getEventId() {
        return eventId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getReportType() {
        return reportType;
    }

    public boolean isEditable() {
        return editable;
    }

    public int getPositiveCount() {
        return positiveCount;
    }

    /**
     * Returns the deserialized list itself, so changes made to it show in this object.
     */
    public List<Situation> getSituationTypes() {
        return situationTypes;
    }

    public List<DangerLevel> getDangerLevels() {
        return dangerLevels;
    }
}
