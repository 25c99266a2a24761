/*
 * Process-wide singleton that caches a lifeline report list loaded from the app-private file
 * report.json and indexes its reports by uuid. It also writes a list back to that file as JSON.
 * Loading and saving both use Gson with the same date format. loadReport reads the file on its
 * first call and then serves the cache, falling back to an empty list when the file is missing or
 * unreadable.
 */
package haas;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;

public final class ReportStorage {

    /**
     * Created lazily by getInstance.
     */
    public static ReportStorage instance = null;

    public LifelineReportList report;

    /**
     * Maps each uuid to the first report with that uuid. It is rebuilt by indexReports and left
     * empty by the fallback path.
     */
    public HashMap<String, LifelineReportList.Report> reportsByKey;

    /**
     * Set true after a successful save and never reset here.
     */
    public boolean saved;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized ReportStorage getInstance() {
        if (instance == null) {
            instance = new ReportStorage();
        }
        return instance;
    }

    public final LifelineReportList loadReport(Context context) {
        // After the first call report is never null, so later calls return the cache without
        // rereading the file.
        if (report == null) {
            try {
                FileInputStream fileInputStreamOpenFileInput = context.openFileInput("report.json");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStreamOpenFileInput));
                StringBuffer stringBuffer = new StringBuffer();
                // Lines are joined without their breaks, which JSON does not need between tokens.
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    stringBuffer.append(line);
                }
                // Gson yields null for empty content, which then takes the fallback below.
                report = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(stringBuffer.toString(), LifelineReportList.class);
                indexReports(report);
            } catch (Exception e) {
                e.getMessage();
            }
            if (report == null) {
                // The fallback gives an empty list and an empty index, so callers never receive
                // null.
                report = new LifelineReportList();
                report.setReports(new ArrayList());
                reportsByKey = new HashMap<>();
            }
        }
        return report;
    }

    public final void indexReports(LifelineReportList LifelineReportList) {
        // A null list leaves the existing index untouched.
        if (LifelineReportList != null) {
            if (reportsByKey == null) {
                reportsByKey = new HashMap<>();
            } else {
                // Clearing first makes the index reflect only the list just given.
                reportsByKey.clear();
            }
            ArrayList<LifelineReportList.Report> reports = LifelineReportList.getReports();
            int size = reports.size();
            for (int i = 0; i < size; i++) {
                LifelineReportList.Report report = reports.get(i);
                String uuid = report.getUuid();
                // For duplicate uuids the first report wins, and later ones are not indexed.
                if (reportsByKey.get(uuid) == null) {
                    reportsByKey.put(uuid, report);
                }
            }
        }
    }

    public final boolean saveReport(Context context, LifelineReportList LifelineReportList) {
        try {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            String json = gson.toJson(LifelineReportList, LifelineReportList.class);
            // MODE_PRIVATE overwrites the file. The cached report and index are not updated, and on
            // failure saved stays as it was.
            FileOutputStream fileOutputStreamOpenFileOutput = context.openFileOutput("report.json", Context.MODE_PRIVATE);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStreamOpenFileOutput);
            outputStreamWriter.write(json);
            // Closing the writer flushes its buffered characters before the stream is closed. Any
            // exception along the way returns false.
            outputStreamWriter.close();
            fileOutputStreamOpenFileOutput.close();
            saved = true;
            return true;
        } catch (Exception unused) {
            return false;
        }
    }
}
