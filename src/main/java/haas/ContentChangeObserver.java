/*
 * Turns every content change notification into a Unit sent to the channel with trySend, which does
 * not block; the given handler picks the thread onChange runs on.
 */
package haas;


import kotlin.Unit;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import kotlinx.coroutines.channels.Channel;

public final class ContentChangeObserver extends ContentObserver {
  public final Channel<Unit> channel;

  public ContentChangeObserver(Channel<Unit> channel, Handler handler) {
    super(handler);
    this.channel = channel;
  }

  @Override
  public final void onChange(boolean selfChange, Uri uri) {
    channel.trySend_JP2dKIU(Unit.INSTANCE);
  }
}
