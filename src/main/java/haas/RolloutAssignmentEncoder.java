/*
 * Serializes a crash report rollout assignment into the encoder context as two named fields,
 * rolloutId and variantId. It uses one shared instance whose descriptors are created once.
 */
package haas;

import java.io.IOException;

public final class RolloutAssignmentEncoder implements Encoder2 {
    public static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();
    public static final FieldDescriptor ROLLOUT_ID_DESCRIPTOR = FieldDescriptor.of("rolloutId");
    public static final FieldDescriptor VARIANT_ID_DESCRIPTOR = FieldDescriptor.of("variantId");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        CrashReport.Session.Event.Rollouts.Assignment assignment = (CrashReport.Session.Event.Rollouts.Assignment) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.add(ROLLOUT_ID_DESCRIPTOR, assignment.getRolloutId());
        objectEncoderContext.add(VARIANT_ID_DESCRIPTOR, assignment.getVariantId());
    }
}
