/*
 * Keeps the owner's list of enabled accessibility services in step with the system, refreshing it
 * on every accessibility state change.
 */
package haas;

import android.view.accessibility.AccessibilityManager;

public final class AccessibilityServiceListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final AccessibilityOwner owner;

    public AccessibilityServiceListener(AccessibilityOwner owner) {
        this.owner = owner;
    }

    public final void onAccessibilityStateChanged(boolean z) {
        AccessibilityOwner owner = this.owner;
        // -1 selects every feedback type; when accessibility is off, the shared empty list
        // replaces the query.
        owner.enabledServices = z ? owner.accessibilityManager.getEnabledAccessibilityServiceList(-1) : EmptyList.empty;
    }
}
