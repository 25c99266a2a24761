/*
 * Writes an Assignments event as one field named assignments, holding the value of getAssignments.
 */
package haas;

import java.io.IOException;

public final class AssignmentsEncoder implements Encoder2 {
    public static final AssignmentsEncoder INSTANCE = new AssignmentsEncoder();
    public static final FieldDescriptor ASSIGNMENTS_KEY = FieldDescriptor.of("assignments");

    @Override
    public final void encode(Object value, Object writer) throws IOException {
        // Both arguments are cast, so any other value type or writer type throws
        // ClassCastException.
        CrashReport.Session.Event.Assignments assignments = (CrashReport.Session.Event.Assignments) value;
        ValueWriter2 valueWriter2 = (ValueWriter2) writer;
        valueWriter2.add(ASSIGNMENTS_KEY, assignments.getAssignments());
    }
}
