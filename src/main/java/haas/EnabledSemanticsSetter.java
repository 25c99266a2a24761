/*
 * Copies the enabled flag and interaction source into the properties of the InspectionInfo passed
 * to invoke, under the keys "enabled" and "interactionSource", then returns the unit value.
 */
package haas;


import androidx.compose.foundation.interaction.InteractionSource;
public final class EnabledSemanticsSetter extends LambdaBase implements UnaryFunction {
    public final boolean enabled;
    public final InteractionSource interactionSource;

    public EnabledSemanticsSetter(boolean enabled, InteractionSource interactionSource) {
        super(1);
        this.enabled = enabled;
        this.interactionSource = interactionSource;
    }

    @Override
    public final Object invoke(Object obj) {
        InspectionInfo info = (InspectionInfo) obj;
        Boolean bool = this.enabled;
        PropertyMap properties = info.properties;
        properties.set("enabled", bool);
        properties.set("interactionSource", this.interactionSource);
        return UnitValue.INSTANCE;
    }
}
