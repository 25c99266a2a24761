/*
 * Wraps each given report in a LifelineReportList entry and saves the list through ReportStorage
 * on the IO dispatcher. The Boolean that saveReport returns becomes the result.
 */
package haas

import android.content.Context
import jp.co.weltalin.android.emg.data.LifelineReports
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps the user's posted reports that the map page was given in the local report file
 * (ReportStorage's report.json), where the bridge looks a report up by its uuid to delete it.
 */
object PostedReportSaver {
    @JvmStatic
    suspend fun sendReports(context: Context, reports: Array<LifelineReports.Report>): Boolean =
        withContext(Dispatchers.IO) {
            // An empty array is still saved, as a list with no reports.
            val list = LifelineReportList()
            list.reports = ArrayList(reports.map { LifelineReportList.Report(it) })
            // The storage is given the application context, not the caller's context.
            ReportStorage.getInstance().saveReport(context.applicationContext, list)
        }
}
