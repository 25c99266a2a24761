/*
 * Turns serialised bytes back into a typed safe-parcelable through the Parcelable.Creator that
 * builds it.
 */
package haas

import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer

/** Reads a Play services safe-parcelable back from its serialised bytes. */
object SafeParcelBytes {
    @JvmStatic
    fun <T : SafeParcelable> deserialize(bytes: ByteArray?, creator: Parcelable.Creator<T>): T {
        // The !! throws NullPointerException for null bytes, so callers must pass a real array.
        return SafeParcelableSerializer.deserializeFromBytes(bytes!!, creator)
    }
}
