/*
 * Carries the four shared login strings between processes as a Parcelable. writeToParcel writes
 * them in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package jp.co.weltalin.yconnect.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The login data that the maker's apps share through SharedDataService: the ID token, the shared
 * nonce (snonce), the refresh token and the FIDO log list (JSON).
 */
public class SharedData implements Parcelable {
    public String idToken;
    public String sharedNonce;
    public String refreshToken;
    public String fidoLog;

    public SharedData(String idToken, String sharedNonce, String refreshToken, String fidoLog) {
        this.idToken = idToken;
        this.sharedNonce = sharedNonce;
        this.refreshToken = refreshToken;
        this.fidoLog = fidoLog;
    }

    /**
     * Must read in exactly the order that writeToParcel writes. A swap would put the refresh token
     * into another field without any error.
     */
    protected SharedData(Parcel in) {
        this.idToken = in.readString();
        this.sharedNonce = in.readString();
        this.refreshToken = in.readString();
        this.fidoLog = in.readString();
    }

    public static final Creator<SharedData> CREATOR = new Creator<SharedData>() {
        @Override
        public SharedData createFromParcel(Parcel in) {
            return new SharedData(in);
        }

        @Override
        public SharedData[] newArray(int size) {
            return new SharedData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idToken);
        dest.writeString(this.sharedNonce);
        dest.writeString(this.refreshToken);
        dest.writeString(this.fidoLog);
    }
}
