/*
 * Builds an ad request for one ad type and turns it into a running ad loader. run() checks the
 * count, maps adType to an AdConfig.BUSINESS name and builds an AdConfig (task type first, else
 * business). It then resolves that config through AdConfigManager and passes the result to
 * requestAd(). requestAd() picks the loader class, checks the listener's callback type and copies
 * this request's fields into the loader before prepareRequest(). So width, height, count, task and
 * extras must be set before run(). Every failure goes through fail(), which reports a numeric code
 * to the listener through onAsyncResult.
 */
package ad.coral.sdk;

import android.content.Context;
import android.os.Bundle;

import com.tmsdk.module.coin.AdConfig;
import com.tmsdk.module.coin.AdConfigManager;
import com.tmsdk.module.coin.AdRequestData;
import com.tz.sdk.coral.ad.type.CoralVideoFeed;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.CoralBannerListener;
import com.tz.sdk.coral.callback.CoralInfoFeedListener;
import com.tz.sdk.coral.callback.CoralSplashImageListener;
import com.tz.sdk.coral.callback.CoralVideoFeedListener;
import com.tz.sdk.coral.callback.CoralVideoListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;

import ad.coral.sdk.impl.DownloadAdLoader;
import ad.coral.sdk.impl.BannerAdLoader;
import ad.coral.sdk.impl.CoralTypeBase;
import ad.coral.sdk.impl.ScreenCoralAd;
import ad.coral.sdk.impl.NativeAdLoader;
import ad.coral.sdk.impl.RewardVideoLoader;
import ad.coral.sdk.impl.FullScreenVideoLoader;
import ad.coral.sdk.impl.SplashImageLoader;
import ad.coral.sdk.impl.InfoFeedAd;
import ad.coral.sdk.impl.CardAdLoader;

public final class AdRequest extends BaseWorker<AdRequest, CoralADListener> {
   public int height;
   public RewardTask rewardTask;
   /**
    * -1 means no task type; run() then builds the config from the business enum instead.
    */
   public int taskType = -1;
   public ADType adType;
   /**
    * Negative fails with 305. Zero is sent to the config as 1, but the loader still receives the
    * raw 0 from requestAd.
    */
   public int requestCount = 1;
   public int width;
   public Context context;

   @Override
   public void doNext() {

   }

   public AdRequest(Context context) {
      this.context = context;
   }

   /**
    * Returns this for chaining. The task is bound only to a listener already present; a listener
    * attached after this call is not bound here.
    */
   public AdRequest withRewardTask(RewardTask rewardTask) {
      this.rewardTask = rewardTask;
      if(this.mIADLoaderListener != null) {
         this.mIADLoaderListener.bindTask(rewardTask);
      }

      return this;
   }

   @Override
   public void run() {
      // Negative counts are rejected before any config lookup, so no business or config work is
      // done for them.
      if(this.requestCount < 0) {
         this.fail(305);
      } else {
         Bundle bundle = new Bundle();
         // Example: requestCount 0 gives AD_NUM 1, and 3 gives AD_NUM 3.
         bundle.putInt(AdConfig.AD_KEY.AD_NUM.name(), this.requestCount == 0?1:this.requestCount);
         // Stays empty when adType matches no case, so valueOf below throws and the request ends
         // with code 301.
         String businessName = "";
         switch (adType) {
            case APP_DOWNLOAD:{
               businessName = "COIN_DOWNLOAD_APP_AD";
               break;
            }
            case BANNER:{
               businessName = "COIN_BANNER_EXIT";
               break;
            }

            case CARD:{
               businessName = "COIN_CARD_GIVE";
               break;
            }

            case FULL_SCREEN_VIDEO:{
               businessName = "COIN_VIDEO_FULLSCREEN";
               break;
            }
            case INTERSTITIAL:{
               businessName = "COIN_TIPS_EXIT";

               break;
            }

            case NATIVE:{
               businessName = "COIN_SCROLL_EXIT";
               break;
            }

            case  SPLASH_VIDEO:{
               businessName = "COIN_SLASH_VIDEO";
               break;
            }

            case INFO_FEED:{
               businessName = "COIN_FEED_EXIT";

               break;
            }

            case SPLASH_IMAGE:{
               businessName = "COIN_SPLASH_EXIT";
               break;
            }

            case REWARD_VIDEO:{
               businessName = "COIN_VIDEO_EXIT";

               break;
            }
            case VIDEO_FEED:{
               businessName = "COIN_VIDEO_FEEDS";
               break;
            }

         }

         AdConfig.BUSINESS business = null;

         // valueOf throws IllegalArgumentException for a name that is not an enum constant; it is
         // logged here and business stays null.
         try {
            business = AdConfig.BUSINESS.valueOf(businessName);
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
            LogUtil.debug("TZSDK_ADTypeTransformer_transformBy", e.getLocalizedMessage(), true);
         }

         if(business == null) {
            this.fail(301);
         } else {
            AdConfig config;
            // A task type takes priority over the business mapping; in that case business only
            // serves as the non-null gate above.
            if(this.taskType != -1) {
               config = new AdConfig(this.taskType, bundle);
            } else {
               config = new AdConfig(business, bundle);
            }

            try {
               // Any IllegalArgumentException from checkParam or the lookup becomes code 306, and
               // a null lookup result becomes 300.
               AdRequestData requestData = AdConfigManager.getSimplePositionAdConfig(AdConfigManager.checkParam(config, 5000L));
               if(requestData == null) {
                  this.fail(300);
               } else {
                  this.requestAd(requestData);
               }
            } catch (IllegalArgumentException e) {
               e.printStackTrace();
               this.fail(306);
            }
         }
      }
   }

   /**
    * Public, so it can be called with ready data, skipping run()'s count and config checks. A null
    * listener passes every type check. Types without a check (download, card, interstitial,
    * native) accept any listener type.
    */
   public final void requestAd(AdRequestData requestData) {
      CoralTypeBase adLoader = null;
      // a listener of the wrong callback type for the ad type fails with 308
      switch (this.adType) {
         case APP_DOWNLOAD:
            adLoader = new DownloadAdLoader(this.context, this);
            adLoader.listener = this.mIADLoaderListener;
            break;
         case BANNER:
            if(this.mIADLoaderListener != null && !(this.mIADLoaderListener instanceof CoralBannerListener)) {
               this.fail(308);

               return;
            }

            adLoader = new BannerAdLoader(this.context, this);
            adLoader.listener = this.mIADLoaderListener;
            break;
         case CARD:
            adLoader = new CardAdLoader(this.context, this);
            adLoader.listener = this.mIADLoaderListener;
            break;
         case FULL_SCREEN_VIDEO:
            if(this.mIADLoaderListener != null && !(this.mIADLoaderListener instanceof CoralVideoListener)) {
               this.fail(308);

               return;
            }

            adLoader = new FullScreenVideoLoader(this.context, this);
            adLoader.listener = this.mIADLoaderListener;
            break;
         case INTERSTITIAL:
            adLoader = new ScreenCoralAd(this.context, this);
            adLoader.listener = this.mIADLoaderListener;
            break;
         case NATIVE:
            adLoader = new NativeAdLoader(this.context, this);
            adLoader.listener = this.mIADLoaderListener;
            break;
         case REWARD_VIDEO:
            if(this.mIADLoaderListener != null && !(this.mIADLoaderListener instanceof CoralVideoListener)) {
               this.fail(308);
               return;
            }

            adLoader = new RewardVideoLoader(this.context, this);
            adLoader.listener = this.mIADLoaderListener;
            break;
         case SPLASH_IMAGE:
            if(this.mIADLoaderListener != null && !(this.mIADLoaderListener instanceof CoralSplashImageListener)) {
               this.fail(308);
               return;
            }

            adLoader = new SplashImageLoader(this.context, this);
            adLoader.listener = this.mIADLoaderListener;
            break;
         case INFO_FEED:
            if(this.mIADLoaderListener != null && !(this.mIADLoaderListener instanceof CoralInfoFeedListener)) {
               this.fail(308);
               return;
            }

            adLoader = new InfoFeedAd(this.context, this);
            adLoader.listener = this.mIADLoaderListener;
            break;
         case VIDEO_FEED:
            if(this.mIADLoaderListener != null && !(this.mIADLoaderListener instanceof CoralVideoFeedListener)) {
               this.fail(308);
               return;
            }

            adLoader = new CoralVideoFeed(this.context, this);
            adLoader.listener = this.mIADLoaderListener;
            break;
      }

      // Null only when adType has no case, since the 308 paths return early. The fields are copied
      // at this moment, so later changes to this request do not reach the loader.
      if(adLoader != null) {
         LogUtil.debug("TZSDK_ADRequest_pullAd", this.toString(), false);
         adLoader.rewardTask = this.rewardTask;
         adLoader.taskType = this.taskType;
         adLoader.requestData = requestData;
         adLoader.width = this.width;
         adLoader.height = this.height;
         adLoader.requestCount = this.requestCount;
         // setExtrasMap returns the loader, so prepareRequest runs on the same instance with the
         // extras attached.
         adLoader.setExtrasMap(this.mExtras).prepareRequest();
      }

   }

   /**
    * Logs at once, but the listener is called later through onAsyncResult. The listener is read
    * when the runnable runs, so a null listener silently drops the error.
    */
   public final void fail(final int code) {
      final CoralAdError error = new CoralAdError(code);
      LogUtil.error("TZSDK_ADRequest_onGetAdFailed", error.toString(), false);
      this.onAsyncResult(new Runnable() {
         public void run() {
            if(mIADLoaderListener != null) {
               mIADLoaderListener.onAdFailed(error);
            }

         }
      }, false);
   }

   /**
    * Used in the pull log before prepareRequest, so it shows every field the loader is about to
    * receive.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder("ADRequest{");
      builder.append("mADType=").append(this.adType);
      builder.append(", mTaskType=").append(this.taskType);
      builder.append(", mCount=").append(this.requestCount);
      builder.append(", mWidth=").append(this.width);
      builder.append(", mHeight=").append(this.height);
      builder.append(", mRewardTask=").append(this.rewardTask);
      builder.append(", mExtras=").append(this.mExtras);
      builder.append('}');
      return builder.toString();
   }
}
