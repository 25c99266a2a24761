/*
 * Receives FCM callbacks off the main thread. A token change triggers registration again. Each
 * data message is parsed, sorted into an early warning or an ordinary alert, and turned into at
 * most one notification. The lift setting is read from shared preferences for every message, so a
 * change to it applies from the next push. EarthquakeRecord.latest is written only for early
 * warnings.
 */
package jp.co.weltalin.android.emg.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import haas.EarthquakeRecord;
import haas.EventTextUtil;
import haas.Logger;
import haas.PushJsonParser;
import haas.PushMessage;
import haas.PushNotifier;

import org.json.JSONException;

/**
 * The push entry: a new FCM token is registered with the push server again, and a received alert
 * (data "head" and "body", the two JSON texts that PushJsonParser reads) is handed to its
 * PushNotifier, which posts the notification and opens the push list (an early warning, in its EEW mode).
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        EventTextUtil.registerFcmToken(getApplicationContext(), null);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        Map<String, String> data = message.getData();
        String head = data.get("head");
        String body = data.get("body");
        // The parser needs both texts, so a message missing either one is dropped without a log.
        if (head == null || body == null) {
            return;
        }
        PushJsonParser parser;
        try {
            // A malformed JSON text is logged through Logger and the message is dropped with
            // nothing posted.
            parser = new PushJsonParser(head, body);
        } catch (JSONException e) {
            Logger.logException(e);
            return;
        }
        Context context = getApplicationContext();
        // "lift" (userSettings, off until set) sends alerts to the channel that sounds in manner mode.
        boolean lifted = context.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).getInt("lift", 0) == 1;
        EarthquakeRecord eew = parser.eewMessage;
        // An early warning (kept for home's list) opens the push list in its EEW mode; one that did not parse posts nothing.
        if (eew != null && eew.getPayload() != null && eew.message != null) {
            // Set before the notification is posted, so home finds this warning even if posting
            // throws.
            EarthquakeRecord.latest = eew;
            // An early warning always passes true where ordinary alerts pass the negation of
            // soundMute.
            PushNotifier.PushNotifierHelper.showNotification(eew, context, null, "eew", eew.message, lifted, true, false, eew.createIntent(context, 0, null));
            return;
        }
        PushMessage push = parser.pushMessage;
        // A head without "type" opens no push list (PushListActivity closes on an empty type): nothing is posted.
        if (push == null || push.type == null) {
            return;
        }
        Intent intent = push.createIntent(context, 0, null);
        // The alert's own type goes where the early warning passes "eew", and its body is the
        // text. Sound stays on unless soundMute is set.
        PushNotifier.PushNotifierHelper.showNotification(push, context, null, push.type, push.body, lifted, !push.soundMute, false, intent);
    }
}
