/*
 * A runnable whose work depends on kind, with first and second cast differently for each kind.
 * Kind 0 notifies range listeners, and kind 1 forces a high-priority transport send and then
 * releases a latch. Kind 2 runs a command and then schedules the next one. Any other kind shows a
 * speech result on the voice screen.
 */
package haas;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

public final class TaskRunnable7 implements Runnable {

    public final Object first;

    public final Object second;

    public final int kind;

    public TaskRunnable7(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ListenerHolder listenerHolder = (ListenerHolder)this.first;
                RangeEntry rangeEntry = (RangeEntry)this.second;
                // Every listener gets the same entry with false while the holder's lock is held.
                // Code that also takes the lock cannot change the list during the loop.
                synchronized (listenerHolder.lock) {
                    Iterator<Listener> iterator = ((ArrayList<Listener>)listenerHolder.listeners).iterator();
                    while (iterator.hasNext()) {
                        iterator.next().onUpdate(rangeEntry, false);
                    }
                }
                return;
            }
            case 1: {
                ReportSender2 reportSender2 = (ReportSender2)this.first;
                reportSender2.getClass();
                // Exceptions are swallowed so that the latch below is always counted down. A
                // waiting thread is released whether or not scheduling worked.
                try {
                    Callback5<ReadHistoryModel> transport = reportSender2.sender;
                    Priority priority = Priority.HIGHEST;
                    // Only a TransportImpl is rescheduled at HIGHEST priority. Any other transport
                    // is skipped, and a message is only formatted when the ForcedSender tag is
                    // loggable at WARN level (5).
                    if (transport instanceof TransportImpl) {
                        CacheEntry2 context = ((TransportImpl)(transport)).a.withPriority(priority);
                        TransportRuntime.getInstance().scheduler.schedule(context, 1);
                    }
                    else if (Log.isLoggable(LogTags.tagFor("ForcedSender"), 5)) {
                        String.format("Expected instance of `TransportImpl`, got `%s`.", transport);
                    }
                }
                catch (Exception ignored) {
                }
                ((CountDownLatch)this.second).countDown();
                return;
            }
            case 2: {
                Runnable runnable = (Runnable)this.first;
                Intrinsics.checkNotNullParameter("$command", runnable);
                LayoutModifier this$0 = (LayoutModifier)this.second;
                Intrinsics.checkNotNullParameter("this$0", this$0);
                // The finally block makes scheduleNext run even when the command throws. The
                // exception still propagates afterwards.
                try {
                    runnable.run();
                }
                finally {
                    this$0.scheduleNext();
                }
                return;
            }
            default: {
                SpeechSession speechSession = (SpeechSession)this.first;
                ParsedResult r = (ParsedResult)this.second;
                ShelterAreaRepository responder = speechSession.responder;
                // Without a responder, nothing is shown.
                if (responder != null) {
                    Screen screen = (Screen)((ScreenHolder)responder.target).screen;
                    VoiceMode mode = screen.voiceConfig.settings.mode;
                    String text = r.text;
                    String fallbackText = r.fallbackText;
                    // A null fallbackText is replaced by text.
                    if (fallbackText == null) {
                        fallbackText = text;
                    }
                    int modeIndex;
                    // A null mode maps to -1 and, like any index other than 1 or 2, selects text.
                    // Indices 1 and 2 select the fallback.
                    if (mode == null) {
                        modeIndex = -1;
                    }
                    else {
                        modeIndex = hs0.$SwitchMap$haas$e50[mode.ordinal()];
                    }

                    boolean useFallback = true;
                    if (modeIndex != 1) {
                        if (modeIndex != 2) {
                            useFallback = false;
                        }
                    }

                    String result;
                    if (useFallback) {
                        result = fallbackText;
                    }
                    else {
                        result = text;
                    }
                    VoiceUiScreen voiceSession = screen.session;
                    // The result is dropped when the screen has no voice session.
                    if (voiceSession != null) {
                        voiceSession.showResult(result);
                    }
                }
            }
        }
    }
}
