/*
 * Encodes a crash execution record as five named fields onto a ValueWriter2 sink. A single
 * stateless INSTANCE is shared, and the field descriptors are built once and reused for every
 * record.
 */
package haas;

import java.io.IOException;
import java.util.List;

public final class CrashReportEncoder implements Encoder2 {
	public static final CrashReportEncoder INSTANCE = new CrashReportEncoder();

	public static final FieldDescriptor threadsKey = FieldDescriptor.of("threads");

	public static final FieldDescriptor exceptionKey = FieldDescriptor.of("exception");

	public static final FieldDescriptor appExitInfoKey = FieldDescriptor.of("appExitInfo");

	public static final FieldDescriptor signalKey = FieldDescriptor.of("signal");

	public static final FieldDescriptor binariesKey = FieldDescriptor.of("binaries");

	@Override
	public final void encode(Object value, Object source) throws IOException {
		// A value or sink of another type throws ClassCastException here.
		CrashReport.Session.Event.Application.Execution crash = (CrashReport.Session.Event.Application.Execution) value;
		ValueWriter2 encoder = (ValueWriter2) source;

		List<CrashReport.Session.Event.Application.Execution.ThreadInfo> threads = crash.getThreads();
		// The fields are added in a fixed order, one add call per descriptor, with each value
		// taken straight from the record's getter.
		encoder.add(threadsKey, threads);
		encoder.add(exceptionKey, crash.getException());
		encoder.add(appExitInfoKey, crash.getAppExitInfo());
		encoder.add(signalKey, crash.getSignal());
		encoder.add(binariesKey, crash.getBinaries());
	}
}
