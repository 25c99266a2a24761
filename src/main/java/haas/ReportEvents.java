/*
 * Sets up view logging for the post form: two Handlers share one CustomLogSender, each bound to
 * its own RequestContext built with "post" for the buttons or "status" for the status field.
 * register logs a view in and returns an Entry holding the type and position, which cancel later
 * uses to log the same view out. The constructor also builds the "post" link module with one link
 * per ReportButton, in declaration order.
 */
package haas;

import android.content.Context;

import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator;
import jp.co.weltalin.android.customlog.CustomLogMap;
import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The user report post form's log modules: its buttons (primary) and its status field
 * (secondary). Registering a view logs it in; cancelling logs it out.
 */
public final class ReportEvents {
    public interface EventType extends PreferenceStore.Key {
    }

    public interface PrimaryType extends EventType {
    }

    public interface SecondaryType extends EventType {
    }

    public enum ReportButton implements PrimaryType {
        CLSBTN, REGBTN, DISCLM;

        @Override
        public String getValue() {
            // Link names are the constant names in lower case, e.g. CLSBTN gives "clsbtn";
            // Locale.ROOT keeps that result the same under any device locale.
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    public enum ReportField implements SecondaryType {
        STATUS;

        @Override
        public String getValue() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    /** Logs the views of one module. */
    public static final class Handler<T extends EventType> {
        public final RequestContext target;

        public Handler(RequestContext target) {
            this.target = target;
        }

        /**
         * Example: register(2, REGBTN) logs link "regbtn" at position "2" and returns an Entry
         * keeping both for the matching log-out.
         */
        public PreferenceStore.Entry register(int position, T type) {
            target.sender.logInView(target.moduleId, type.getValue(), String.valueOf(position));
            return new PreferenceStore.Entry(type, position);
        }

        public void cancel(PreferenceStore.Entry entry) {
            cancel(entry, target);
        }

        /**
         * Logs out through the given context rather than the handler's own, so an entry can be
         * logged out under another module.
         */
        public void cancel(PreferenceStore.Entry entry, RequestContext context) {
            context.sender.logOutView(context.moduleId, entry.key.getValue(), String.valueOf(entry.position));
        }
    }

    public final String eventId;
    public final String eventType;
    public final RequestContext requestContext;
    public final Handler<PrimaryType> primaryHandler;
    public final Handler<SecondaryType> secondaryHandler;
    /** The buttons' link module, added to the page's modules. */
    public final CustomLogMap component;

    public ReportEvents(Context context, String eventId, String eventType) {
        this.eventId = eventId;
        this.eventType = eventType;
        final CustomLogSender sender = new CustomLogSender(context);
        this.primaryHandler = new Handler<>(new RequestContext(sender, "post"));
        // The secondary handler's context is also kept as requestContext; the primary's is
        // reachable only through primaryHandler.target.
        this.requestContext = new RequestContext(sender, "status");
        this.secondaryHandler = new Handler<>(requestContext);
        final CustomLogLinkModuleCreator creator = new CustomLogLinkModuleCreator("post");
        for (final ReportButton button : ReportButton.values()) {
            creator.addLinks(button.getValue());
        }
        this.component = creator.get();
    }
}
