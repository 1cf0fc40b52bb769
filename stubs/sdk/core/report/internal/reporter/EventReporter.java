/*
 * Stand-in for the SDK's event reporting service: the reporter that ReporterClassNames names. It
 * sends nothing anywhere; each ad event is logged with the media and device it was started with.
 */
package sdk.core.report.internal.reporter;

import android.content.Context;

import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.ad.ADModel;
import com.tz.sdk.core.device.DeviceBase;
import com.tz.sdk.core.media.MediaBase;
import com.tz.sdk.core.report.ReporterBase;
import com.tz.sdk.core.utils.LogUtil;

public class EventReporter extends ReporterBase {

    public final MediaBase media;
    public final DeviceBase device;

    EventReporter(Context context, MediaBase media, DeviceBase device, boolean notLogAppInstall) {
        this.media = media;
        this.device = device;
    }

    @Override
    public boolean isActivated() {
        return true;
    }

    @Override
    public void onAdEvent(ADEvent event, ADModel adModel) {
        LogUtil.debug("TZSDK_EventReporter_onAdEvent", event.getCode() + " " + adModel + " " + media + " " + device, true);
    }
}
