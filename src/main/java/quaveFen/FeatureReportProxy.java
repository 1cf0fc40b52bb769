/*
 * Forwards custom value reports to the IReportService registered in ServiceCenter, through one
 * lazily created shared instance. When no service is registered, each call logs a warning and
 * drops the report.
 */
package quaveFen;

import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.IReportService;

/**
 * 功能点上报
 *
 *      1 如果有实现了IFeatureReport接口，则置入DiscoverySdk的实例中
 *      2 如果没有使用功能点上报，以下接口不会起作用
 */
public class FeatureReportProxy
{
	private final String TAG = "FeatureReportProxy";
	// single instance
	private static FeatureReportProxy instance = null;

	private FeatureReportProxy()
	{
	}

	private boolean isServiceAvailable()
	{
		if (ServiceCenter.get(IReportService.class) == null)
		{
			DiscoveryLog.warn(TAG, "please implement IFeatureReport interface,then set into DiscoverySdk");
			return false;
		}
		return true;
	}

	public static FeatureReportProxy getInstance()
	{
		if (instance == null)
		{
			synchronized (FeatureReportProxy.class)
			{
				// The second check inside the lock stops two racing threads from both creating an
				// instance.
				if (instance == null)
				{
					instance = new FeatureReportProxy();
				}
			}
		}
		return instance;
	}

	/**
	 * 自定义值上报
	 */
	public void reportString(int kvId, String kValue , int kNum)
	{
		// The service is looked up again after the availability check.
		if (isServiceAvailable())
			ServiceCenter.get(IReportService.class).reportString(kvId, kValue, kNum);
	}
}
