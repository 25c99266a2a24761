/*
 * Pairs a raw list of LifelineData with a ThreeStateStatus array of the same length, indexed
 * alike, so slot i of selections belongs to item i of the list. A new instance starts with every
 * slot at NONE. Writing stores the count, the list and then the array, and the Parcel constructor
 * reads them back in that order.
 */
package jp.co.weltalin.android.emg.data.source;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jp.co.weltalin.android.emg.data.ThreeStateStatus;

/**
 * ライフライン選択状態を一時的に保持する。
 */
public class LifelineDataSelections implements Parcelable {
    public final ArrayList lifelineData;
    public final int count;
    public final ThreeStateStatus[] selections;

    public final LifelineData getLifelineData(int i) {
        // The list is raw, so an element that is not LifelineData throws ClassCastException here.
        // An index outside 0 to count-1 throws IndexOutOfBoundsException.
        return (LifelineData) lifelineData.get(i);
    }

    @SuppressWarnings("unchecked")
    public LifelineDataSelections(ArrayList lifelineData) {
        // Keeps the caller's list itself. The count and the array size are fixed at the list's
        // size now, so items added later have no selection slot.
        this.lifelineData = lifelineData;
        this.count = lifelineData.size();
        this.selections = new ThreeStateStatus[this.count];
        for (int i = 0; i < this.count; i++) {
            // new ThreeStateStatus[n] starts full of nulls; this loop makes every slot NONE, e.g.
            // a 3-item list gives NONE, NONE, NONE.
            this.selections[i] = ThreeStateStatus.NONE;
        }
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no descriptor flags are reported.
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void writeToParcel(Parcel out, int i) {
        // The count goes first, then the list, then the selections. The Parcel constructor relies
        // on this order.
        out.writeInt(count);
        out.writeTypedList(lifelineData);
        out.writeTypedArray(selections, i);
    }

    @SuppressWarnings("unchecked")
    public LifelineDataSelections(Parcel in) {
        this.count = in.readInt();
        // Rebuilding through LifelineData.CREATOR returns a new ArrayList of LifelineData, so
        // getLifelineData can cast its elements.
        this.lifelineData = in.createTypedArrayList(LifelineData.CREATOR);
        this.selections = in.createTypedArray(ThreeStateStatus.CREATOR);
    }

    public static final Creator<LifelineDataSelections> CREATOR = new Creator<LifelineDataSelections>() {
        @Override
        public LifelineDataSelections createFromParcel(Parcel in) {
            return new LifelineDataSelections(in);
        }

        @Override
        public LifelineDataSelections[] newArray(int size) {
            return new LifelineDataSelections[size];
        }
    };
}
