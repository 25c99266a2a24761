/*
 * Marks a sound as loaded when SoundPool reports that loading finished, waking threads that wait
 * on that LoadedSound.
 */
package haas;

import android.media.SoundPool;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
  public final VibrationSoundPlayer owner;

  public SoundLoadListener(VibrationSoundPlayer owner) {
    this.owner = owner;
  }

  @Override // android.media.SoundPool.OnLoadCompleteListener
  public final void onLoadComplete(SoundPool soundPool, int id, int status) {
    VibrationSoundPlayer owner = this.owner;
    Checks.checkNotNullParameter("this$0", owner);
    VibrationSoundPlayer.LoadedSound loadedSound = owner.loadedSounds.get(id);
    if (loadedSound != null) {
      // Status 0 means success, and ids missing from loadedSounds are ignored. Both flags change
      // under the object's monitor before notifyAll, so waiters see them together.
      boolean isSuccessful = status == 0;
      synchronized(loadedSound) {
        loadedSound.isSuccessful = isSuccessful;
        loadedSound.isLoaded = true;
        loadedSound.notifyAll();
      }
    }
  }
}
