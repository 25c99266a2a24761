/*
 * Wraps a single ReportData instance in a final field.
 */
package haas;

public final class ReportSettingsHolder {
  public final ReportData reportSettings;

  public ReportSettingsHolder(final ReportData reportSettings) {
    this.reportSettings = reportSettings;
  }
}
