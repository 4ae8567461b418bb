/*
 * Listener with three methods, each taking one message: AckVcSetRectF2, AutoVcTrackingObjs or
 * AutoVcTracking.
 */
package app.x8.callback;

import app.message.AckVcSetRectF2;
import app.message.AutoVcTracking;
import app.message.AutoVcTrackingObjs;

public interface ReportCallback {

    void onReport(AckVcSetRectF2 rectF);

    void onReportDetail(AutoVcTrackingObjs trackingObjs);

    void onReportSummary(AutoVcTracking tracking);

}
