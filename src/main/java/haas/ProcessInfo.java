package haas;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * This helper class exposes information about the current process.
 */
public final class ProcessInfo {

	public static String processName;
	public static int pid;

	/**
	 * Returns the name of the current process. Before API 28 it is read from
	 * the process's cmdline file and stays null if that file cannot be read.
	 */
	public static String getProcessName() {
		// The name is cached after the first successful lookup. A null result from the cmdline
		// path is not cached, so the next call tries again.
		if (processName == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				processName = Application.getProcessName();
			} else {
				int currentPid = pid;
				// A pid of 0 means it has not been read yet. The value from myPid() is stored for
				// later calls.
				if (currentPid == 0) {
					currentPid = android.os.Process.myPid();
					pid = currentPid;
				}

				String name = null;
				if (currentPid > 0) {
					BufferedReader reader = null;
					try {
						String path = "/proc/" + currentPid + "/cmdline";
						// Opening the file counts as a disk read under StrictMode. The old policy
						// is restored in finally, so the caller's policy comes back even if the
						// open throws.
						StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
						try {
							reader = new BufferedReader(new FileReader(path));
						} finally {
							StrictMode.setThreadPolicy(policy);
						}
						String line = reader.readLine();
						Checks.checkNotNull(line);
						// trim() also strips the NUL bytes that pad cmdline, because it removes
						// every character at or below a space.
						name = line.trim();
					} catch (IOException e) {
						// an unreadable cmdline leaves the name unset
					} finally {
						if (reader != null) {
							try {
								reader.close();
							} catch (IOException e) {
							}
						}
					}
				}
				processName = name;
			}
		}

		return processName;
	}
}
