/*
 * Writes a rollout assignment through a ValueWriter2 as four named fields, using the shared
 * singleton and static descriptors so each call reuses the same keys.
 */
package haas;

import java.io.IOException;

public final class ExperimentEncoder implements Encoder2 {
    public static final ExperimentEncoder instance = new ExperimentEncoder();

    public static final FieldDescriptor rolloutVariantKey =
            FieldDescriptor.of("rolloutVariant");
    public static final FieldDescriptor parameterKey =
            FieldDescriptor.of("parameterKey");
    public static final FieldDescriptor parameterValueKey =
            FieldDescriptor.of("parameterValue");
    public static final FieldDescriptor templateVersionKey =
            FieldDescriptor.of("templateVersion");

    @Override
    public final void encode(Object o, Object o2) throws IOException {
        // Casts both arguments, so anything other than a RolloutAssignment and a ValueWriter2
        // throws ClassCastException.
        ReadHistoryModel.Entry.Detail.RolloutAssignment experiment = (ReadHistoryModel.Entry.Detail.RolloutAssignment)o;
        ValueWriter2 valueWriter = (ValueWriter2)o2;
        valueWriter.add(rolloutVariantKey, experiment.getRolloutVariant());
        valueWriter.add(parameterKey, experiment.getParameterKey());
        valueWriter.add(parameterValueKey, experiment.getParameterValue());
        // templateVersion goes through addLong, unlike the three fields above, which use add.
        valueWriter.addLong(templateVersionKey, experiment.getTemplateVersion());
    }
}
