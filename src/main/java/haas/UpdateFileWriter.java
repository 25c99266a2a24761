/*
 * Download listener for the update XML. The superclass gets the host activity and the source
 * address. Each response is stored in UpdateInfo, parsed, then saved to the app's private file
 * update.xml, replacing any earlier copy.
 */
package haas;

import android.app.Activity;

import java.io.OutputStream;
import java.io.OutputStreamWriter;

import jp.co.weltalin.android.emg.view.BaseActivity;

public final class UpdateFileWriter extends AreaLoadListenerHolder {
    public final BaseActivity activity;
    public final UpdateInfo updateState;

    public UpdateFileWriter(UpdateInfo updateInfo, Activity host, BaseActivity baseActivity) {
        super(host, "https://static.example/dl/emg/android/update_v4.xml");
        this.updateState = updateInfo;
        this.activity = baseActivity;
    }

    @Override
    public final void parseResponse(String str) {
        UpdateInfo info = this.updateState;
        info.xml = str;
        info.parse();
        // Only the file write is guarded: an exception from parse propagates before anything is
        // written, while a write failure goes to Logger.report.
        try {
            OutputStream openFileOutput = this.activity.openFileOutput("update.xml", 0);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(openFileOutput);
            outputStreamWriter.write(this.updateState.xml);
            outputStreamWriter.close();
            openFileOutput.close();
        } catch (Exception e) {
            Logger.report(e);
        }
    }
}
