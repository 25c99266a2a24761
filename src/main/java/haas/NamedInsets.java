/*
 * Insets source whose four padding values come from an InsetsValues held in a Compose snapshot
 * mutable state. Readers that run in composition see changes made through setInsets. The name
 * serves only for the hash and as the label in toString. The padding methods return the stored
 * integers and ignore density and layout direction.
 */
package haas;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

public final class NamedInsets implements InsetsSource {
    public final String name;
    public final ParcelableSnapshotMutableState state;

    public NamedInsets(InsetsValues insetsValues, String str) {
        this.name = str;
        // State is created with the default policy, so each setInsets replaces the value observed
        // by readers.
        this.state = NonceProvider.createMutableState(insetsValues, StatePolicies.defaultPolicy);
    }

    @Override // haas.InsetsSource
    public final int calculateBottomPadding(ScreenDensity density) {
        return ((InsetsValues) this.state.getValue()).bottom;
    }

    @Override // haas.InsetsSource
    public final int calculateLeftPadding(ScreenDensity density, LayoutDirection layoutDirection) {
        return ((InsetsValues) this.state.getValue()).left;
    }

    @Override // haas.InsetsSource
    public final int calculateRightPadding(ScreenDensity density, LayoutDirection layoutDirection) {
        return ((InsetsValues) this.state.getValue()).right;
    }

    @Override // haas.InsetsSource
    public final int calculateTopPadding(ScreenDensity density) {
        return ((InsetsValues) this.state.getValue()).top;
    }

    public final InsetsValues getInsets() {
        return (InsetsValues) this.state.getValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NamedInsets)) {
            return false;
        }
        Object value = ((NamedInsets) obj).state.getValue();
        return KotlinIntrinsics.areEqual((InsetsValues) this.state.getValue(), (InsetsValues) value);
    }

    public final void setInsets(InsetsValues insetsValues) {
        this.state.setValue(insetsValues);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        // Produces text such as name(left=0, top=24, right=0, bottom=48), reading the state again
        // for each field.
        StringBuilder sb = new StringBuilder();
        sb.append(this.name);
        sb.append("(left=");
        sb.append(((InsetsValues) this.state.getValue()).left);
        sb.append(", top=");
        sb.append(((InsetsValues) this.state.getValue()).top);
        sb.append(", right=");
        sb.append(((InsetsValues) this.state.getValue()).right);
        sb.append(", bottom=");
        return MiscHelpers.appendIntAndChar(sb, ((InsetsValues) this.state.getValue()).bottom, ')');
    }
}
