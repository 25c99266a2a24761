/*
 * Applies a consent change to a ConsentManager, with every input fixed at construction. run
 * removes the entry for the new settings and loads feature flags. It then optionally resets,
 * applies the consent, and finally calls notifyConsentChange with the new and previous settings.
 */
package haas;

public final class ConsentUpdateTask implements Runnable {

   public final ConsentSettings settings;
   public final long resetTimestamp;
   public final long timestamp;
   public final boolean forceUpdate;
   public final ConsentSettings previousSettings;
   public final ConsentManager manager;

   public ConsentUpdateTask(ConsentManager manager, ConsentSettings settings, long resetTimestamp, long timestamp, boolean forceUpdate, ConsentSettings previousSettings) {
      this.settings = settings;
      this.resetTimestamp = resetTimestamp;
      this.timestamp = timestamp;
      this.forceUpdate = forceUpdate;
      this.previousSettings = previousSettings;
      this.manager = manager;
   }

   @Override
   public final void run() {
      ConsentSettings settings = this.settings;
      ConsentManager manager = this.manager;
      manager.removeEntry(settings);
      // Flags are loaded before DEFER_RESET_ON_CONSENT is read just below.
      FeatureFlagLoader.load();
      ServiceRegistry registry = (ServiceRegistry)manager.serviceRegistry;
      // With the flag off, the update with resetTimestamp runs before the consent is applied; with
      // it on, that update is skipped.
      if(!registry.config.isEnabled(null, FeatureFlags.DEFER_RESET_ON_CONSENT)) {
         manager.update(this.resetTimestamp, false);
      }

      ConsentManager.applyConsent(this.manager, settings, this.timestamp, true, this.forceUpdate);
      ConsentManager.notifyConsentChange(manager, settings, this.previousSettings);
   }
}
