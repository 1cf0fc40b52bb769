/*
 * Sends HTTP GET requests to ad tracking URLs on a new background thread for each call, so callers
 * are not blocked. Each URL is requested in turn; the response code and, on 200, the body are
 * logged, while malformed URLs and I/O errors are logged and the loop moves on to the next URL.
 */
package quaveFen;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ExtraReporter
{
    public static void sendExtraReports(final ArrayList<com.tencent.qqpim.discovery.internal.model.AdReportRecord> cachedDataList)
    {
        // A null or empty list returns at once without starting a thread.
        if(cachedDataList == null || cachedDataList.size() == 0)
        {
            return;
        }

        new Thread()
        {
            @Override
            public void run()
            {
                // Records are walked in list order on the new thread, and each URL is requested
                // tagged with its record's phase.
                for(com.tencent.qqpim.discovery.internal.model.AdReportRecord cache : cachedDataList)
                {
                    // Entries with no report list or no URLs are skipped; cache.reportItem itself must be
                    // non-null.
                    com.tencent.qqpim.discovery.internal.protocol.TrackUrlInfo reportList = cache.reportItem.trackUrlInfo;
                    if(reportList != null)
                    {
                        ArrayList<String> urls = reportList.trackUrls;
                        if(urls != null)
                        {
                            for(String url : urls)
                            {
                                //以同样的方式发送扩展上报，urls不同而已
                                sendHttpGet(url, cache.reportItem.phase);
                            }
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Sends plain URL lists the same way: one new thread requests each URL in turn, all tagged
     * with the same action type.
     */
    public static void sendReports(final ArrayList<String> urls, final int adActionType)
    {
        if(urls == null || urls.size() == 0)
        {
            return;
        }

        new Thread()
        {
            @Override
            public void run()
            {
                for(String url : urls)
                {
                    sendHttpGet(url, adActionType);
                }
            }
        }.start();
    }

    /**
     * Issues one GET with a "UA" header taken from UserAgentProvider, logs the outcome, and never
     * throws a checked exception to its callers.
     */
    private static void sendHttpGet(String url, int adActionType)
    {
        try
        {
            URL reportURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) reportURL.openConnection();
            conn.setRequestProperty("UA",UserAgentProvider.getUserAgent());
            conn.connect();
            String msg = "";
            // The body is read only for a 200 response; for any other code msg stays empty.
            if( conn.getResponseCode() == HttpURLConnection.HTTP_OK )
            {
                InputStream in = conn.getInputStream();

                BufferedInputStream bis = new BufferedInputStream(in);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int result = bis.read();
                // read() returns -1 at end of stream, which ends the byte-by-byte copy.
                while(result != -1)
                {
                    baos.write(result);
                    result = bis.read();
                }
                // The collected bytes are decoded with the platform default charset.
                msg = baos.toString();
            }
            DiscoveryLog.info("ExtraReport", adActionType + " , " + conn.getResponseCode() + " , msg : " + msg + " ,url : " + url);
            DiscoveryLog.trace(adActionType + " , extra report : " + conn.getResponseCode());
            conn.disconnect();
        }
        catch (MalformedURLException e)
        {
            DiscoveryLog.error("ExtraReport", adActionType + " , HttpGetReport MalformedURLException error : " +
                    e.getMessage() + " , " + url);
            DiscoveryLog.trace(adActionType + "extra report,error : " + e.getMessage());
        }
        catch (IOException e)
        {
            DiscoveryLog.error("ExtraReport", adActionType + " , HttpGetReport IOException error : " + e.getMessage());
            DiscoveryLog.trace(adActionType + "extra report,error : " + e.getMessage());
        }
    }
}
