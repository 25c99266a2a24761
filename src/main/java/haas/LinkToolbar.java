/*
 * Collects the finish dialog's custom-log links per module until build sends them, and sends
 * single clicks. A link's module comes from LinkType.moduleOf and its name is its constant
 * lower-cased, so a view and a click on the same link use the same pair.
 */
package haas;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator;
import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogSender;

/**
 * The custom-log view of the report finish dialog: add collects the links shown (a link is logged
 * under its constant's lower-case name at its position, in its kind's module), build sends them as
 * one view per module, logClick sends a click on one of them.
 */
public final class LinkToolbar {
    public final CustomLogSender sender;
    /** Whether the device can sign in (HaasLoginHelper.isAuthSupported); false without an activity. */
    public final boolean authSupported;
    /**
     * LinkedHashMap keeps modules in the order their first link was added, so build sends views in
     * that order.
     */
    public final Map<String, CustomLogLinkModuleCreator> modules = new LinkedHashMap<>();

    public LinkToolbar(Context context, boolean authSupported) {
        this.sender = new CustomLogSender(context);
        this.authSupported = authSupported;
    }

    /**
     * e.g. add(CLSBTN, 0), add(LINK, 1), add(LINK, 2) leaves module "f_nav" with clsbtn at 0 and
     * module "link" with link at 1 and 2.
     */
    public void add(Enum<?> link, int position) {
        String module = LinkType.moduleOf(link);
        CustomLogLinkModuleCreator creator = modules.get(module);
        if (creator == null) {
            creator = new CustomLogLinkModuleCreator(module);
            modules.put(module, creator);
        }
        creator.addLinks(slug(link), String.valueOf(position));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void build() {
        // One view log is sent per module; modules stay after sending, so another build sends the
        // same views again.
        for (Map.Entry<String, CustomLogLinkModuleCreator> entry : modules.entrySet()) {
            CustomLogList list = new CustomLogList();
            list.add(entry.getValue().get());
            sender.logView(entry.getKey(), list);
        }
    }

    public void logClick(Enum<?> link, int position) {
        sender.logClick(LinkType.moduleOf(link), slug(link), String.valueOf(position));
    }

    private static String slug(Enum<?> link) {
        return link.name().toLowerCase(Locale.ROOT);
    }
}
