/*
 * Wraps the Vivo ad SDK for rewarded video. initAd configures and starts the SDK and keeps the
 * caller's listener in a static field. Each later adShow call then builds, loads and, once it is
 * ready, immediately shows a new reward video ad, forwarding its events to that listener. The
 * media id and the ad position id come from manifest meta-data.
 */
package com.zk.chameleon.channel.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.zk.chameleon.channel.utils.LogUtil;

public class ZKAdManager  {
    /**
     * Static, so it is shared by all instances; initAd sets it, and adShow and the init failure
     * callback read it.
     */
    static ZKAdListener mAdListener;

    public ZKAdManager() {
    }

    public void initAd(final Context context , final ZKAdListener adListener) {
        LogUtil.i("ZKAdManager" + adListener);
        // Stored before SDK init starts so the failure callback and later adShow calls can reach
        // it.
        mAdListener = adListener;

        // The media id comes from ZK_ad_mediaId meta-data. The controller denies the SDK location,
        // phone state, IMEI, IMSI and the app list, but allows external storage writes and
        // personalised recommendations.
        VAdConfig vAdConfig = new VAdConfig.Builder()
                .setMediaId(getMetaData(context,"ZK_ad_mediaId"))
                .setDebug(true)
                .setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }


                    @Override
                    public VLocation getLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

    @Override
        public String getImei() {
            return null;
        }

        @Override
        public boolean isCanUseWriteExternal() {
            return true;
        }

        @Override
        public boolean isCanPersonalRecommend() {
            return true;
        }

        @Override
        public boolean isCanUseImsi() {
            return false;
        }

        @Override
        public boolean isCanUseApplist() {
            return false;
        }
    }).build();

        // The SDK takes the Application from the given context, and the result arrives through
        // this callback rather than as a return value.
        VivoAdManager.getInstance().init((Application) context.getApplicationContext(),vAdConfig, new VInitCallback() {

            @Override
            public void suceess() {
                //广告sdk初始化成功
                LogUtil.i("ZKAdManager ", "广告sdk初始化成功");
                // Success notifies the parameter while failure uses the static field; these are
                // the same object unless initAd runs again before the callback fires.
                adListener.onAdReady();
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                if(mAdListener != null){
                    mAdListener.onAdLoadFailed("广告sdk初始化失败" + ":" + vivoAdError.getMsg()+"_code:"+vivoAdError.getCode());
                }
                LogUtil.i("ZKAdManager","广告sdk初始化失败" + ":" + vivoAdError.getMsg()+"_code:"+vivoAdError.getCode());
            }
        });
    }
    /**
     * Called only from adShow. Each call builds a fresh ad for the ZK_ad_posId position and
     * replaces the field, so releaseAd can reach only the newest ad.
     */
    private void loadAd(final Context context , final ZKAdListener adListener) {

        AdParams.Builder builder = new AdParams.Builder(getMetaData(context,"ZK_ad_posId"));
        builder.setWxAppid("");

        // onAdReady shows the ad it belongs to, not whichever ad a later adShow put in the field.
        final UnifiedVivoRewardVideoAd[] thisAd = new UnifiedVivoRewardVideoAd[1];
        // Assigned both to the field, which is used to attach the media listener, load and
        // release, and to the array slot that the ready callback reads.
        vivoRewardVideoAd = thisAd[0] = new UnifiedVivoRewardVideoAd(context, builder.build(), new UnifiedVivoRewardVideoAdListener() {

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtil.i("ZKAdManager","onAdFailed code:" + vivoAdError.getCode() + "_msg:" + vivoAdError.getMsg());
                // Load failures are forwarded with their code and message, e.g. code 5 and message
                // "x" become "code:5_msg:x".
                adListener.onAdLoadFailed("code:" + vivoAdError.getCode() + "_msg:" + vivoAdError.getMsg());
                // Code 40217 also shows a short toast asking the user to retry later.
                if (vivoAdError.getCode() == 40217) {
                    Toast.makeText(context, "广告拉取太频繁,请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAdReady() {
                LogUtil.i("ZKAdManager", "onAdReady");
                // thisAd[0] is assigned only after the constructor returns, hence the null check.
                if (thisAd[0] != null) {
                    // Shows as soon as loading finishes, so adShow means load-then-show; the cast
                    // holds because adShow only accepts an Activity.
                    thisAd[0].showAd((Activity) context);
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.i("ZKAdManager","onAdClick:");
                adListener.onAdClick();
            }

            @Override
            public void onAdShow() {
                LogUtil.i("ZKAdManager","onAdShow:");
                adListener.onAdShow();
            }

            @Override
            public void onAdClose() {
                LogUtil.i("ZKAdManager","onAdClose:");
                adListener.onAdClose();
            }

            @Override
            public void onRewardVerify() {
                LogUtil.i("ZKAdManager","onRewardVerify:");
                // The reward amount is always reported as 0.0.
                adListener.onAdRewarded(0.0);
            }

        });
        // Video events are only logged, except playback errors, which reach the listener as
        // onAdShowError.
        vivoRewardVideoAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                LogUtil.i("ZKAdManager","onVideoStart:");
            }

            @Override
            public void onVideoPause() {
                LogUtil.i("ZKAdManager","onVideoPause:");
            }

            @Override
            public void onVideoPlay() {
                LogUtil.i("ZKAdManager","onVideoPlay:");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                LogUtil.i("ZKAdManager","onVideoError:");
                // No underscore here, unlike load failures: code 5 with message "x" gives
                // "code:5msg:x".
                adListener.onAdShowError("code:" + vivoAdError.getCode() + "msg:" + vivoAdError.getMsg());
            }

            @Override
            public void onVideoCompletion() {
                LogUtil.i("ZKAdManager","onVideoCompletion:");
            }

            @Override
            public void onVideoCached() {
                LogUtil.i("ZKAdManager","onVideoCached:");
            }
        });

        vivoRewardVideoAd.loadAd();
    }

    private UnifiedVivoRewardVideoAd vivoRewardVideoAd;

    /**
     * Does nothing until initAd has stored a listener, and every call creates and loads a new ad
     * instead of reusing one.
     */
    public void adShow(Activity context){
        LogUtil.i("ZKAdManager", "adShow"+mAdListener);
        if(mAdListener != null){
            loadAd(context,mAdListener);
        }

    }

    /**
     * Returns null if the package lookup fails or there is no meta-data. A missing key gives
     * "null" from String.valueOf, which falls back to getInt, so the result is "0". A numeric
     * value such as 12345 comes back as "12345".
     */
    private String getMetaData(Context context,String key){
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if(appInfo.metaData != null){
                String value = String.valueOf(appInfo.metaData.get(key));
                if(value.equals("null")){
                    value = String.valueOf(appInfo.metaData.getInt(key));
                }
                return value;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Destroys only the ad most recently created by adShow, and does nothing if adShow has never
     * run.
     */
    public void releaseAd() {
        LogUtil.i("ZKAdManager","releaseAd");
        if (null != vivoRewardVideoAd) {
            vivoRewardVideoAd.destroy();
        }
    }
}
