/*
 * Holds the alert settings for an available-area check as a Parcelable value with field-based
 * equality.
 */
package jp.co.weltalin.android.yrequiredcondition.config

import android.os.Parcel
import android.os.Parcelable

class AvailableAreaCheckConfiguration {
    class AlertConfig(
        val keepDialog: Boolean,
        val title: String?,
        val message: String?,
        val url: String?,
    ) : Parcelable {
        override fun toString() = "AlertConfig(title=$title, message=$message, keepDialog=$keepDialog, url=$url)"

        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * Equality covers all four fields, matching hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AlertConfig) return false
            if (title != other.title) return false
            if (message != other.message) return false
            if (keepDialog != other.keepDialog) return false
            if (url != other.url) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines title, message, keepDialog and url with factor 31; for example, all nulls
            // with keepDialog true give ((0*31+0)*31+1)*31+0 = 31.
            var result = title?.hashCode() ?: 0
            result = result * 31 + (message?.hashCode() ?: 0)
            result = result * 31 + (if (keepDialog) 1 else 0)
            return result * 31 + (url?.hashCode() ?: 0)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Write order is title, message, keepDialog as 1 or 0, then url; createFromParcel must
            // read in the same order.
            out.writeString(title)
            out.writeString(message)
            out.writeInt(if (keepDialog) 1 else 0)
            out.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AlertConfig> = object : Parcelable.Creator<AlertConfig> {
                override fun createFromParcel(parcel: Parcel): AlertConfig {
                    val title = parcel.readString()
                    val message = parcel.readString()
                    val keepDialog = parcel.readInt() != 0
                    val url = parcel.readString()
                    // The read order differs from the constructor order, so the values are passed
                    // with keepDialog first.
                    return AlertConfig(keepDialog, title, message, url)
                }

                override fun newArray(size: Int): Array<AlertConfig?> = arrayOfNulls(size)
            }
        }
    }
}
