/*
 * Callback whose five event methods all have empty bodies, so every event is ignored.
 */
package unnamed;

public class NoOpCallback {
    public void onTextEvent(String text) {
    }

    public void onTrackingInfo(TrackingInfo info) {
    }

    public void onReportSink(ReportSink sink) {
    }

    public void onStatus(String status) {
    }

    public void onError(String error) {
    }
}
