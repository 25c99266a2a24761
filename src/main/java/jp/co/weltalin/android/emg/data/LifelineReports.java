/*
 * Holds a set of lifeline reports in two forms: fields named for JSON keys, and a Parcelable form.
 * LifelineReports carries a total, a count and a list of Report. Each Report carries an id, a
 * position, vote counts, dates, an area name and an optional Option of disaster-kind keys. Each
 * level writes its own fields and then has the nested type write itself. The matching Parcel
 * constructors read the values back in the same sequence, so the write and read order of all three
 * types must stay in step.
 */
package jp.co.weltalin.android.emg.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * ライフラインAPIの地域ごとの投稿データリストを表す。
 */
public final class LifelineReports implements Serializable, Parcelable {
    /**
     * Both total and count are parcelled ahead of the list, but only count has a getter here.
     */
    @SerializedName("total")
    private final int total;
    @SerializedName("count")
    private final int count;
    @SerializedName("result")
    private final List<Report> result;

    /**
     * ライフラインAPIの地域ごとの投稿データ
     */
    public static class Report implements Serializable, Parcelable {
        @SerializedName("id")
        private int id;
        @SerializedName("uuid")
        private String uuid;
        @SerializedName("reportType")
        private String reportType;
        @SerializedName("situationType")
        private int situationType;
        @SerializedName("eventId")
        private String eventId;
        @SerializedName("lat")
        private float lat;
        @SerializedName("lon")
        private float lon;
        @SerializedName("comment")
        private String comment;
        @SerializedName("options")
        private Option options;
        @SerializedName("positiveCount")
        private int positiveCount;
        @SerializedName("negativeCount")
        private int negativeCount;
        /**
         * Dates go into the Parcel as epoch milliseconds. A null date is written as 0, so it reads
         * back as a Date at the epoch rather than null.
         */
        @SerializedName("createdAt")
        private Date createdAt;
        @SerializedName("updatedAt")
        private Date updatedAt;
        @SerializedName("areaName")
        private String areaName;

        /**
         * Holds only the disaster-kind key array. Its sole constructor reads from a Parcel.
         */
        public static class Option implements Serializable, Parcelable {
            @SerializedName("disasterKindKeys")
            private String[] disasterKindKeys;

            public Option(Parcel in) {
                // createStringArray gives null back when writeStringArray was given null, so a
                // missing key array survives the round trip as null.
                this.disasterKindKeys = in.createStringArray();
            }

            public final String[] getDisasterKindKeys() {
                // Returns the held array itself, so changes a caller makes to it show up in this
                // Option.
                return disasterKindKeys;
            }

            @Override
            public final int describeContents() {
                return 0;
            }

            @Override
            public final void writeToParcel(Parcel dest, int flags) {
                dest.writeStringArray(this.disasterKindKeys);
            }

            public static final Creator<Option> CREATOR = new Creator<Option>() {
                @Override
                public Option createFromParcel(Parcel in) {
                    return new Option(in);
                }

                @Override
                public Option[] newArray(int size) {
                    return new Option[size];
                }
            };
        }

        /**
         * Leaves every field at its default: numbers 0, references null.
         */
        public Report() {}

        /**
         * Reads in exactly the order writeToParcel writes. Adding or moving a field on one side
         * only shifts every later read and corrupts the values.
         */
        public Report(Parcel in) {
            this.id = in.readInt();
            this.uuid = in.readString();
            this.reportType = in.readString();
            this.situationType = in.readInt();
            this.eventId = in.readString();
            this.lat = in.readFloat();
            this.lon = in.readFloat();
            this.comment = in.readString();
            // readParcelable uses the class name that writeParcelable stored. A null options is
            // written as a null marker and comes back null.
            this.options = in.readParcelable(Option.class.getClassLoader());
            this.positiveCount = in.readInt();
            this.negativeCount = in.readInt();
            // A stored 0 from a null date becomes new Date(0), not null.
            this.createdAt = new Date(in.readLong());
            this.updatedAt = new Date(in.readLong());
            this.areaName = in.readString();
        }

        public final int getId() {
            return id;
        }

        public final String getUuid() {
            return uuid;
        }

        public final String getReportType() {
            return reportType;
        }

        public final int getSituationType() {
            return situationType;
        }

        public final String getEventId() {
            return eventId;
        }

        public final float getLat() {
            return lat;
        }

        public final float getLon() {
            return lon;
        }

        public final String getComment() {
            return comment;
        }

        public final Option getOptions() {
            return options;
        }

        public final int getPositiveCount() {
            return positiveCount;
        }

        public final int getNegativeCount() {
            return negativeCount;
        }

        public final Date getCreatedAt() {
            return createdAt;
        }

        public final Date getUpdatedAt() {
            return updatedAt;
        }

        public final String getAreaName() {
            return areaName;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            // The write sequence must mirror the Parcel constructor field for field.
            dest.writeInt(this.id);
            dest.writeString(this.uuid);
            dest.writeString(this.reportType);
            dest.writeInt(this.situationType);
            dest.writeString(this.eventId);
            dest.writeFloat(this.lat);
            dest.writeFloat(this.lon);
            dest.writeString(this.comment);
            dest.writeParcelable(this.options, flags);
            dest.writeInt(this.positiveCount);
            dest.writeInt(this.negativeCount);
            // A null date cannot be written as a long, so 0 is used in its place.
            if (this.createdAt == null) {
                dest.writeLong(0);
            } else {
                dest.writeLong(this.createdAt.getTime());
            }
            if (this.updatedAt == null) {
                dest.writeLong(0);
            } else {
                dest.writeLong(this.updatedAt.getTime());
            }
            dest.writeString(this.areaName);
        }

        public static final Creator<Report> CREATOR = new Creator<Report>() {
            @Override
            public Report createFromParcel(Parcel in) {
                return new Report(in);
            }

            @Override
            public Report[] newArray(int size) {
                return new Report[size];
            }
        };

        /**
         * Within this class, situationType and uuid are the only fields that can change after
         * construction.
         */
        public final void setSituationType(int situationType) {
            this.situationType = situationType;
        }

        public final void setUuid(String uuid) {
            this.uuid = uuid;
        }

        /**
         * Builds a report from strings. For example, lat "35.5" gives 35.5f. A non-numeric lat,
         * lon or situationType throws NumberFormatException, and a null lat or lon throws
         * NullPointerException. The id and counts stay 0, and comment, options, dates and areaName
         * stay null.
         */
        public Report(String uuid, String eventId, String reportType, String lat, String lon, String situationType) {
            this.uuid = uuid;
            this.eventId = eventId;
            this.reportType = reportType;
            this.lat = Float.parseFloat(lat);
            this.lon = Float.parseFloat(lon);
            this.situationType = Integer.parseInt(situationType);
        }
    }

    /**
     * Reads total, then count, then the list, matching writeToParcel. A null list is written by
     * writeTypedList as -1 and read back as null.
     */
    public LifelineReports(Parcel in) {
        this.total = in.readInt();
        this.count = in.readInt();
        result = in.createTypedArrayList(Report.CREATOR);
    }

    public final int getCount() {
        return count;
    }

    public final List<Report> getResult() {
        return result;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.count);
        dest.writeTypedList(this.result);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<LifelineReports> CREATOR = new Creator<LifelineReports>() {
        @Override
        public LifelineReports createFromParcel(Parcel in) {
            return new LifelineReports(in);
        }

        @Override
        public LifelineReports[] newArray(int size) {
            return new LifelineReports[size];
        }
    };
}
