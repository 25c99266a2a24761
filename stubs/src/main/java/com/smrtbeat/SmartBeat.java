/*
 * Stand-in: SmartBeat is an outside crash-reporting service whose SDK no registry serves. The app
 * only leaves breadcrumbs (the steps a user took, attached to a later crash report). This plain
 * stand-in keeps the most recent breadcrumbs in memory and sends nothing anywhere.
 */
package com.smrtbeat;

import java.util.ArrayDeque;

public final class SmartBeat {
    /** Breadcrumbs kept; older ones are dropped. */
    static final int MAX_BREADCRUMBS = 100;
    private static final ArrayDeque<String> breadcrumbs = new ArrayDeque<>();

    private SmartBeat() {
    }

    public static synchronized void leaveBreadcrumbs(String breadcrumb) {
        if (breadcrumb == null) {
            return;
        }
        if (breadcrumbs.size() == MAX_BREADCRUMBS) {
            breadcrumbs.removeFirst();
        }
        breadcrumbs.addLast(breadcrumb);
    }
}
