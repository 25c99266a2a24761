/*
 * Copies a user report from the service response into immutable fields so that it can be passed
 * around as a Parcelable. Situations become UserReportSituationType and danger levels become
 * UserReportDangerLevel, each in response order. Writing and the Parcel constructor then move the
 * same fields in the same sequence: the two lists first, then the strings, the flag and the count.
 */
package jp.co.weltalin.android.emg.data;

import android.os.Parcel;
import android.os.Parcelable;

import haas.UserReportResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.co.weltalin.android.emg.data.source.UserReportDangerLevel;

public class UserReportDataEntry implements Parcelable {
    public final List<UserReportSituationType> situationTypes;
    public final List<UserReportDangerLevel> dangerLevels;
    public final String uuid;
    public final String comment;
    public final String eventId;
    public final String areaName;
    public final String createdAt;
    public final String updatedAt;
    public final String reportType;
    public final boolean editable;
    public final int positiveCount;


    /**
     * Dates stay the strings the response gives; nothing here parses them.
     */
    public UserReportDataEntry(haas.UserReportResponse in) {
        this.uuid = in.getUuid();
        this.comment = in.getComment();
        this.eventId = in.getEventId();
        this.areaName = in.getAreaName();
        this.createdAt = in.getCreatedAt();
        this.updatedAt = in.getUpdatedAt();
        this.reportType = in.getReportType();
        this.editable = in.isEditable();
        this.positiveCount = in.getPositiveCount();

        // New lists are built here, so this entry never shares the response's collections.
        this.situationTypes = new ArrayList<>();
        for (haas.UserReportResponse.Situation situation : in.getSituationTypes()) {
            this.situationTypes.add(new UserReportSituationType(situation.getId(), situation.getName(), situation.getIconUrl()));
        }

        this.dangerLevels = new ArrayList<>();
        for (haas.UserReportResponse.DangerLevel dangerLevel : in.getDangerLevels()) {
            // The color is kept as the response's string, not parsed into an int.
            this.dangerLevels.add(new UserReportDangerLevel(dangerLevel.getLevel(),
                    dangerLevel.getName(), dangerLevel.getDescription(), dangerLevel.getColor(), dangerLevel.getIconUrl()));
        }
    }

    /**
     * Field order must match writeToParcel exactly. A list written as null (-1) makes
     * requireNonNull throw NullPointerException here. The response constructor never leaves the
     * lists null.
     */
    public UserReportDataEntry(Parcel in) {
        this.situationTypes = Objects.requireNonNull(in.createTypedArrayList(UserReportSituationType.CREATOR));
        this.dangerLevels = Objects.requireNonNull(in.createTypedArrayList(UserReportDangerLevel.CREATOR));
        this.uuid = in.readString();
        this.comment = in.readString();
        this.eventId = in.readString();
        this.areaName = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.reportType = in.readString();
        // The boolean travels as a byte, 1 or 0. Any nonzero byte reads as true.
        this.editable = in.readByte() != 0;
        this.positiveCount = in.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(android.os.Parcel dest, int flags) {
        // Both lists are written first because the Parcel constructor reads them first.
        dest.writeTypedList(this.situationTypes);
        dest.writeTypedList(this.dangerLevels);
        dest.writeString(this.uuid);
        dest.writeString(this.comment);
        dest.writeString(this.eventId);
        dest.writeString(this.areaName);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.reportType);
        dest.writeByte(this.editable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.positiveCount);
    }

    public static final Creator<UserReportDataEntry> CREATOR = new Creator<UserReportDataEntry>() {
        @Override
        public UserReportDataEntry createFromParcel(Parcel in) {
            return new UserReportDataEntry(in);
        }

        @Override
        public UserReportDataEntry[] newArray(int size) {
            return new UserReportDataEntry[size];
        }
    };
}
