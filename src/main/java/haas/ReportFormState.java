/*
 * Tracks the state of a report post screen for analytics. The constructor builds the screen's post
 * event and a ReportEvents helper whose component is attached to this context. Buttons and fields
 * are then registered by type and position, and each registration goes to the primary or secondary
 * handler of ReportEvents according to its type. The entries the handlers return are kept by key,
 * so a later cancelRequest with the same type and id reaches the same entry.
 */
package haas;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * 投稿リクエストの状態を管理するクラスです。
 */
public final class ReportFormState extends ContextBase {
    /**
     * Screen-level event returned by getEvent; built once in the constructor.
     */
    public final AnalyticsEvent request;

    public final ReportEvents events;
    /**
     * Map key pairing an event type with a request id. Equality compares the type's value and the
     * id.
     */
    public final class RequestKey {

        @NonNull
        public final Enum type;
        public final int requestId;
        public final int hash;

        public RequestKey(@NonNull ReportEvents.EventType type, int requestId) {
            this.type = (Enum)type;
            this.requestId = requestId;

            // Computed once from the type's class, the type's value and the id; hashCode returns
            // it.
            hash = (type.getClass().hashCode() + type.getValue() + requestId).hashCode();
        }

        @Override
        public final boolean equals(Object obj) {

            if (obj == null) {
                return false;
            } else if (!(obj instanceof RequestKey)) {
                return false;
            }

            RequestKey key = (RequestKey)obj;
            if (!((PreferenceStore.Key)type).getValue().equals(((PreferenceStore.Key)key.type).getValue())) {
                return false;
            }
            if (requestId != key.requestId) {
                return false;
            }

            return true;
        }

        @Override
        public final int hashCode() {
            return hash;
        }
    }

    /**
     * Entries keyed by type and id; registering the same pair again replaces the earlier entry.
     */
    public final HashMap<RequestKey, PreferenceStore.Entry> pendingRequests;

    public ReportFormState(@NonNull Context app, @Nullable String checkStatus, @NonNull String areaName, boolean isFinal) {
        super(app);

        // isFinal selects 1, otherwise 2, as the event's numeric argument.
        this.request = new AnalyticsEvent("post", "urepopost", (isFinal) ? 1 : 2, EventBase2.EventCategory.PRESENT, checkStatus, areaName);
        this.events = new ReportEvents(appContext, checkStatus, areaName);
        addComponent(this.events.component);
        this.pendingRequests = new HashMap<>();
    }

    @NonNull
    @Override
    public final EventBase2 getEvent() {
        return request;
    }

    public final void cancelRequest(@NonNull ReportEvents.EventType type, int requestId) {
        final RequestKey key = new RequestKey(type, requestId);
        // Unknown pairs are ignored. Cancelling leaves the entry in the map, so cancelling the
        // same pair again reaches the same entry.
        if (!pendingRequests.containsKey(key)) {
            return;
        }
        final PreferenceStore.Entry request = pendingRequests.get(key);
        final ReportEvents events = this.events;
        final PreferenceStore.Key requestType = request.key;
        // The handler is chosen by the stored entry's key type, not by the type passed in. A key
        // of neither kind cancels nothing.
        if (requestType instanceof ReportEvents.PrimaryType) {
            events.primaryHandler.cancel(request);
        } else if (requestType instanceof ReportEvents.SecondaryType) {
            // Only the secondary handler is given the shared request context.
            final RequestContext requestContext = events.requestContext;
            events.secondaryHandler.cancel(request, requestContext);
        }
    }

    public final void registerRequest(@NonNull ReportEvents.EventType type, int requestId) {
        final RequestKey key = new RequestKey(type, requestId);
        final ReportEvents events = this.events;
        PreferenceStore.Entry request;
        // A type that is neither primary nor secondary produces no entry, and a null result from
        // either handler is not stored.
        if (type instanceof ReportEvents.PrimaryType) {
            request = events.primaryHandler.register(requestId, (ReportEvents.PrimaryType) type);
        } else if (type instanceof ReportEvents.SecondaryType) {
            request = events.secondaryHandler.register(requestId, (ReportEvents.SecondaryType) type);
        } else {
            request = null;
        }
        if (request == null) {
            return;
        }
        pendingRequests.put(key, request);
    }

    /** Registers a view of one of the form's buttons at the given position. */
    public final void setButtonState(@NonNull ReportEvents.ReportButton button, int position) {
        // The position serves as the request id, so cancelRequest needs the same button and
        // position.
        registerRequest(button, position);
    }

    /** Registers a view of one of the form's fields at the given position. */
    public final void setFieldState(@NonNull ReportEvents.ReportField field, int position) {
        registerRequest(field, position);
    }
}
