/*
 * Sends click and view logs for one named module through a CustomLogSender. Each link is named by
 * its enum constant in lower case, and its position is sent as a decimal string. Views go out in
 * one of two ways: at once with one link per call (logView), or batched, where add collects link
 * entries in pending and sendPending sends them together as one view and empties the batch.
 */
package haas;

import java.util.Locale;

import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator;
import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * One custom-log module of a screen: its name ("h_nav", "list"...), the links it can hold (one
 * Link enum per module) and the sender they go out through. A link is logged under its constant's
 * lower-case name, at the given position.
 */
public class LogModule {
    public final String module;
    public final Enum<?>[] links;
    public final CustomLogSender sender;

    public LogModule(String module, Enum<?>[] links, CustomLogSender sender) {
        this.module = module;
        this.links = links;
        this.sender = sender;
    }

    public final void logClick(int position, Enum<?> link) {
        sender.logClick(module, slug(link), String.valueOf(position));
    }

    /** Sends this module's view with the one link shown at position. */
    public final void logView(int position, Enum<?> link) {
        CustomLogLinkModuleCreator creator = new CustomLogLinkModuleCreator(module);
        creator.addLinks(slug(link), String.valueOf(position));
        // The sender gets a fresh one-item list, so nothing here is kept or reused.
        CustomLogList<Object> list = new CustomLogList<>();
        list.add(creator.get());
        sender.logView(module, list);
    }

    private final CustomLogList<Object> pending = new CustomLogList<>();

    /** Adds the link shown at position to this module's next view log (sendPending). */
    public final void add(int position, Enum<?> link) {
        CustomLogLinkModuleCreator creator = new CustomLogLinkModuleCreator(module);
        creator.addLinks(slug(link), String.valueOf(position));
        pending.add(creator.get());
    }

    /** Sends the links added since the last call as one view of this module. */
    public final void sendPending() {
        if (pending.isEmpty()) return;
        // Copies before clearing, so the list handed to the sender is not the one that add fills
        // next; an empty batch sends nothing.
        CustomLogList<Object> list = new CustomLogList<>();
        list.addAll(pending);
        pending.clear();
        sender.logView(module, list);
    }

    private static String slug(Enum<?> link) {
        // Locale.ROOT keeps the lower-casing the same under every device locale, so HERE becomes
        // "here".
        return link.name().toLowerCase(Locale.ROOT);
    }
}
