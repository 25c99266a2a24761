/*
 * Handles each broadcast inside runBlocking, so onReceive returns only after that coroutine block
 * finishes on the calling thread.
 */
package jp.co.weltalin.android.haas.storevisit.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import kotlinx.coroutines.runBlocking

class GeofenceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        runBlocking {
        }
    }
}
