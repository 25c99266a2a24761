/*
 * Describes the app's processes as process entries. collectAppProcesses asks the activity manager
 * for running processes, keeps those whose uid matches the app's, and builds one entry for each,
 * marking as default the process whose name equals the application's process name.
 * getCurrentProcess picks the entry with this process's pid. If none matches, it builds a fallback
 * entry through buildProcessDetails, taking the name from the platform API the SDK level allows.
 */
package haas;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProcessInfoProvider {

    public static final ProcessInfoProvider INSTANCE = new ProcessInfoProvider();

    /**
     * When bit 4 of defaultsMask is set, importance is forced to 0. For example, a mask of 12 has
     * 12 & 4 = 4, so the importance passed in is dropped. The result is never marked as the
     * default process.
     */
    public static ProcessEntry buildProcessDetails(ProcessInfoProvider provider, String processName, int pid, int importance, int defaultsMask) {
        if ((defaultsMask & 4) != 0) {
            importance = 0;
        }
        ProcessEntry.Builder builder = new ProcessEntry.Builder();
        builder.processName = processName;
        builder.pid = pid;
        // Bits 1, 2 and 4 of setFlags are set alongside pid, importance and the default flag.
        byte flags = (byte) (builder.setFlags | 1);
        builder.importance = importance;
        builder.isDefaultProcess = false;
        builder.setFlags = (byte) ((byte) (flags | 2) | 4);
        return builder.build();
    }

    public static ArrayList collectAppProcesses(Context context) {
        Checks.checkParameterNotNull("context", context);
        int uid = context.getApplicationInfo().uid;
        String processName = context.getApplicationInfo().processName;
        // A missing service, a non-ActivityManager object or a null process list all produce an
        // empty result.
        Object systemService = context.getSystemService("activity");
        List list = null;
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        if (activityManager != null) {
            list = activityManager.getRunningAppProcesses();
        }
        if (list == null) {
            list = Empty.INSTANCE;
        }
        ArrayList allProcesses = CollectionUtils.toArrayList(list);
        ArrayList ownProcesses = new ArrayList();
        for (Object process : allProcesses) {
            // Keeps only processes that run under this application's uid.
            if (((ActivityManager.RunningAppProcessInfo) process).uid == uid) {
                ownProcesses.add(process);
            }
        }
        ArrayList result = new ArrayList(CollectionUtil.sizeOrDefault(ownProcesses, 10));
        Iterator it = ownProcesses.iterator();
        while (it.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) it.next();
            ProcessEntry.Builder builder = new ProcessEntry.Builder();
            String infoProcessName = info.processName;
            if (infoProcessName != null) {
                builder.processName = infoProcessName;
                builder.pid = info.pid;
                byte flags = (byte) (builder.setFlags | 1);
                builder.importance = info.importance;
                builder.setFlags = (byte) (flags | 2);
                // The default process is the one whose name matches the application's configured
                // process name.
                builder.isDefaultProcess = Checks.areEqual(infoProcessName, processName);
                builder.setFlags |= 4;
                result.add(builder.build());
            } else {
                // A running process with no name aborts the whole collection rather than being
                // skipped.
                throw new NullPointerException("Null processName");
            }
        }
        return result;
    }

    /**
     * Returns a listed entry when this process's pid is found among the app's running processes,
     * and a built entry otherwise.
     */
    public final ReadHistoryModel.Session.Event.AppInfo.ProcessDetails getCurrentProcess(Context context) {
        Checks.checkParameterNotNull("context", context);
        int pid = Process.myPid();
        Iterator it = collectAppProcesses(context).iterator();
        Object match;
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            Object next = it.next();
            if (((ReadHistoryModel.Session.Event.AppInfo.ProcessDetails) next).getPid() == pid) {
                match = next;
                break;
            }
        }
        ReadHistoryModel.Session.Event.AppInfo.ProcessDetails current = (ReadHistoryModel.Session.Event.AppInfo.ProcessDetails) match;
        if (current == null) {
            String name;
            // API 33 and above reads the name directly, API 28 to 32 uses
            // Application.getProcessName with null mapped to "", and older levels use "".
            if (Build.VERSION.SDK_INT >= 33) {
                name = Process.myProcessName();
                Checks.checkExpressionNotNull("{\n      Process.myProcessName()\n    }", name);
            } else if (Build.VERSION.SDK_INT >= 28) {
                name = Application.getProcessName();
                if (name == null) {
                    name = "";
                }
            } else {
                name = "";
            }
            current = buildProcessDetails(this, name, pid, 0, 12);
        }
        return current;
    }
}
