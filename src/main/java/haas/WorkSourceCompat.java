/*
 * Calls WorkSource methods through reflection, so code still runs on platforms where they are
 * missing. The static initializer looks up each method once, and a method that cannot be found is
 * stored as null. add and isWorkSourceEmpty try the best method they have and fall back to simpler
 * ones, so neither call throws because a method is missing.
 */
package haas;

import android.os.Build;
import android.os.WorkSource;

import java.lang.reflect.Method;

public final class WorkSourceCompat {
    public static final Method addMethod;
    public static final Method addWithNameMethod;
    public static final Method isEmptyMethod;
    public static Boolean sIsEmptyAvailable;
    public static final Method sizeMethod;

    static {
        Method method;
        Method method2;
        Method method3;
        Method method4 = null;
        android.os.Process.myUid();
        try {
            Class cls = Integer.TYPE;
            method = WorkSource.class.getMethod("add", cls);
        } catch (Exception e2) {
            method = null;
        }
        addMethod = method;
        try {
            Class<?>[] clsArr = new Class[2];
            Class cls2 = Integer.TYPE;
            clsArr[0] = cls2;
            clsArr[1] = String.class;
            method2 = WorkSource.class.getMethod("add", clsArr);
        } catch (Exception e3) {
            method2 = null;
        }
        addWithNameMethod = method2;
        try {
            method3 = WorkSource.class.getMethod("size", new Class[0]);
        } catch (Exception e4) {
            method3 = null;
        }
        sizeMethod = method3;
        try {
            WorkSource.class.getMethod("get", Integer.TYPE);
        } catch (Exception e5) {
        }
        try {
            WorkSource.class.getMethod("getName", Integer.TYPE);
        } catch (Exception e6) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WorkSource.class.getMethod("createWorkChain", new Class[0]);
            } catch (Exception e7) {
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class.forName("android.os.WorkSource$WorkChain").getMethod("addNode", Integer.TYPE, String.class);
            } catch (Exception e8) {
            }
        }
        // isEmpty is looked up only on Android P and above. On older levels isEmptyMethod stays
        // null, and emptiness is always decided by size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Method method5 = WorkSource.class.getMethod("isEmpty", new Class[0]);
                try {
                    method5.setAccessible(true);
                    method4 = method5;
                } catch (Exception e9) {
                    method4 = method5;
                }
            } catch (Exception e10) {
            }
        }
        isEmptyMethod = method4;
        sIsEmptyAvailable = null;
    }

    /**
     * Prefers add(int, String), turning a null name into "". If that method exists but invoke
     * throws, the call returns without trying add(int). add(int) is used only when the
     * two-argument method was never found.
     */
    public static void add(WorkSource workSource, int i, String str) {
        Method method = addWithNameMethod;
        if (method != null) {
            try {
                if (str == null) {
                    str = "";
                }
                method.invoke(workSource, Integer.valueOf(i), str);
                return;
            } catch (Exception e) {
                return;
            }
        }
        Method method2 = addMethod;
        if (method2 != null) {
            try {
                method2.invoke(workSource, Integer.valueOf(i));
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Tries isEmpty first. If it is missing or throws, it falls back to size() == 0. When size is
     * also missing or throws, the count is taken as 0, so the WorkSource is reported as empty.
     */
    public static boolean isWorkSourceEmpty(WorkSource workSource) {
        int i;
        Method method = isEmptyMethod;
        if (method != null) {
            try {
                Object invoke = method.invoke(workSource, new Object[0]);
                Preconditions.checkNotNull(invoke);
                return ((Boolean) invoke).booleanValue();
            } catch (Exception e) {
            }
        }
        Method method2 = sizeMethod;
        if (method2 != null) {
            try {
                Object invoke2 = method2.invoke(workSource, new Object[0]);
                Preconditions.checkNotNull(invoke2);
                i = ((Integer) invoke2).intValue();
            } catch (Exception e2) {
                i = 0;
            }
        } else {
            i = 0;
        }
        return i == 0;
    }
}
