/*
 * Presenter for the guide dialog. It owns an analytics event and a GuideDialogModel, and attaches
 * the model's observer during construction. register subscribes a flag or value setting to the
 * matching model store and remembers the returned entry under an EventKey. dispatch looks that key
 * up later and releases the entry back to the matching store with the model's owner. A setting
 * that was never registered is ignored by dispatch.
 */
package haas;

import android.content.Context;

import java.util.HashMap;

public final class GuideDialogPresenter extends ContextBase {
    public final AnalyticsEvent guideDialog;
    public final GuideDialogModel presenter;
    public final HashMap<EventKey, PreferenceStore.Entry> activeEntries = new HashMap<>();

    public GuideDialogPresenter(Context context, String lang, String screenTag, boolean darkTheme) {
        super(context);
        this.guideDialog = new AnalyticsEvent("guide", "urepodlg", darkTheme ? 1 : 2, EventBase2.EventCategory.NONE, lang, screenTag);
        this.presenter = new GuideDialogModel(this.context, lang, screenTag);
        attach(this.presenter.observer);
    }

    @Override
    public final EventBase2 getEvent() {
        return this.guideDialog;
    }

    public final void register(GuideDialogModel.Setting event) {
        PreferenceStore.Entry entry = null;
        EventKey key = new EventKey(event);
        if (event instanceof GuideDialogModel.FlagSetting) {
            entry = this.presenter.flagStore.observe(0, (GuideDialogModel.FlagSetting) event);
        } else if (event instanceof GuideDialogModel.ValueSetting) {
            entry = this.presenter.valueStore.observe(0, (GuideDialogModel.ValueSetting) event);
        }
        // Settings that are neither flag nor value settings get no entry and are not recorded.
        if (entry != null) {
            // Registering an equal key a second time replaces the earlier entry.
            this.activeEntries.put(key, entry);
        }
    }

    public final void dispatch(GuideDialogModel.Setting event) {
        EventKey key = new EventKey(event);
        if (this.activeEntries.containsKey(key)) {
            PreferenceStore.Entry item = this.activeEntries.get(key);
            // The store is chosen from the stored entry's key type, not from the argument's type.
            PreferenceStore.Key type = item.key;
            if (type instanceof GuideDialogModel.FlagSetting) {
                this.presenter.flagStore.release(item, this.presenter.owner);
            } else if (type instanceof GuideDialogModel.ValueSetting) {
                this.presenter.valueStore.release(item, this.presenter.owner);
            }
        }
    }

    /**
     * Map key for a setting: equality compares only the getValue results, while the hash mixes the
     * setting's class hash with its value.
     */
    public final class EventKey {
        public final Enum event;
        public final int hash;

        public EventKey(GuideDialogModel.Setting event) {
            this.event = (Enum) event;
            // Example: a class hash of 42 and a value printing as "a" give the string "42a0", and
            // that string's hash becomes the key hash.
            this.hash = (event.getClass().hashCode() + event.getValue() + "0").hashCode();
        }

        @Override
        public final boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (!(o instanceof EventKey)) {
                return false;
            }
            EventKey other = (EventKey) o;
            if (((PreferenceStore.Key) this.event).getValue().equals(((PreferenceStore.Key) other.event).getValue())) {
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return this.hash;
        }
    }
}
