/*
 * Hosts a Gideros Lua engine in a full-screen GL surface and exposes native services to Lua
 * scripts through JVBridge. onCreate loads the engine, prepares the ad SDKs and registers named
 * callbacks that Lua invokes by string. Callbacks that touch views post their work to the UI
 * thread. Results reach Lua either as the returned JVBridgeParams or later as jvbridge.callLua
 * events such as vWatchRespond and payOrderOK. Lifecycle, touch and key events are forwarded to
 * GiderosApplication, and mHasFocus with mPlaying makes sure the GL view and engine resume only
 * once both the activity is resumed and the window has focus.
 */
package com.quanolor.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.quanolor.android.player.GiderosApplication;
import com.quanolor.android.player.WeakActivityHolder;
import com.quanolor.android.plugins.jvbridge.JVBridge;
import com.quanolor.android.plugins.jvbridge.JVBridgeCallback;
import com.quanolor.android.plugins.jvbridge.JVBridgeParams;
import com.quanolor.task.InitTask;
import com.quanolor.util.AdUtil;
import com.quanolor.util.DeviceUtil;
import com.quanolor.util.NetUtil;
import com.quanolor.util.PackageUtil;
import com.quanolor.util.Util;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity implements View.OnTouchListener
{
    static {
        // Runs once when the class is initialised, before any instance exists, so every native
        // library is loaded before onCreate starts the engine.
        System.loadLibrary("gvfs");
        System.loadLibrary("lua");
        System.loadLibrary("gideros");
        System.loadLibrary("luasocket");
        System.loadLibrary("lfs");
        System.loadLibrary("lsqlite3");
        System.loadLibrary("json");
        System.loadLibrary("bitop");
        System.loadLibrary("jvbridge");
        // Filled after the loads, so the array is ready before GiderosApplication.onCreate reads
        // it in onCreate.
        externalClasses = new String[]{"com.quanolor.android.plugins.jvbridge.JVBridge"};
    }

    /**
     * Plugin class names handed to GiderosApplication.onCreate; assigned only in the static
     * initialiser.
     */
    private static String[] externalClasses;

    private GLSurfaceView mGLView;
    /**
     * Last value reported by onWindowFocusChanged; onResume uses it so the engine is not resumed
     * while the window lacks focus.
     */
    private boolean mHasFocus = false;
    /**
     * True while the GL view and engine are resumed; onPause and both resume paths check it so
     * pause and resume are never issued twice in a row.
     */
    private boolean mPlaying = false;
    private BannerView bannerAdView;
    private FrameLayout frameLayout;
    /**
     * Container for the banner; non-null means a banner is currently attached, which stops
     * displayMd from adding a second one.
     */
    private LinearLayout adView;
    private InitTask initTask;

    private InterstitialAD iad;

    private TTAdNative mTTAdNative;
    /**
     * A loaded reward ad that has not yet been shown; null means none is ready. vWatchIsReady
     * reports whether it is non-null, and vWatchRequest clears it when showing.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Built in onCreate before the first preload and reused for every reload.
     */
    private AdSlot rvAdSlot;

    /**
     * Single bridge instance used both to register callbacks and to send events back to Lua.
     */
    final JVBridge jvbridge = JVBridge.getInstance();

    /**
     * Starts an asynchronous load only when no ad is held; the ad arrives later in
     * onRewardVideoAdLoad, so the field stays null until then.
     */
    private void preLoadRewardVideoAd() {
        if (mttRewardVideoAd == null) {
            mTTAdNative.loadRewardVideoAd(rvAdSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // Failures are only logged; the field stays null, so vWatchIsReady answers
                    // false and its posted preload tries again.
                    Log.d("sampleapp", message);
                }
                @Override
                public void onRewardVideoCached() {
                    Log.d("sampleapp", "rewardVideoAd video cached");
                }
                //视频广告素材加载到，如title,视频url等，当视频下载完成后，这个时间就是video_cached
                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    Log.d("sampleapp", "rewardVideoAd loaded");
                    // Storing the ad here is what makes vWatchIsReady return true.
                    mttRewardVideoAd = ad;
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            Log.d("sampleapp", "rewardVideoAd show");
                        }
                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("sampleapp", "rewardVideoAd bar click");
                        }
                        @Override
                        public void onAdClose() {
                            Log.d("sampleapp", "rewardVideoAd close");
                            // Sent on every close with no arguments, so this event alone does not
                            // tell Lua whether the reward was verified.
                            JVBridgeParams params = new JVBridgeParams();
                            jvbridge.callLua("vWatchRespond", params);
                        }
                        @Override
                        public void onVideoComplete() {
                            Log.d("sampleapp", "rewardVideoAd complete");
                        }
                        @Override
                        public void onVideoError() {
                            Log.d("sampleapp", "rewardVideoAd error");
                        }
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            Log.d("sampleapp", "verify:" + rewardVerify + " amount:" +
                                    rewardAmount + " name:" + rewardName);
                            // vWatchRequest already cleared mttRewardVideoAd when showing, so this
                            // call passes the null check and loads the next ad.
                            preLoadRewardVideoAd();
                        }
                    });
                }
            });
        }
    }

    /**
     * Each call fetches a fresh interstitial and shows it as soon as it arrives; a failed load is
     * only logged and nothing is sent to Lua.
     */
    private void loadInteractionAd() {
        // The listener is set before loadAD so the receive callback is in place when the result
        // comes back.
        iad.setADListener(new AbstractInterstitialADListener() {

            @Override
            public void onNoAD(AdError error) {
                Log.i("sampleapp", String.format("LoadInterstitialAd Fail, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg()));
            }

            @Override
            public void onADReceive() {
                iad.show();
            }
        });
        iad.loadAD();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Analytics is initialised first so the MobclickAgent calls in onResume, onPause and
        // addUMCountEvent have a configured SDK.
        UMConfigure.init(this, 1, null);
        initTask = new InitTask();
        // Started here and closed in onDestroy.
        initTask.start();

        mGLView = new GiderosGLSurfaceView(this);
        // The GL view is wrapped in a FrameLayout so the banner container can later be stacked
        // above it.
        frameLayout = new FrameLayout(this);
        frameLayout.addView(mGLView);
        setContentView(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mGLView.setOnTouchListener(this);
        WeakActivityHolder.set(this);

        // Creates the engine instance that GiderosApplication.getInstance returns in the
        // lifecycle, touch and key handlers below.
        GiderosApplication.onCreate(externalClasses, mGLView);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Shorter screen side, e.g. 1920x1080 gives 1080, so the banner has the same width in
        // either orientation; it is captured by the displayMd callback.
        final int bannerWidth = width > height ? height : width;

        // mTTAdNative must be set before preLoadRewardVideoAd below uses it.
        mTTAdNative = TTAdManagerHolder.getInstance(this).createAdNative(this);
        TTAdManagerHolder.getInstance(this).requestPermissionIfNecessary(this);

        rvAdSlot = new AdSlot.Builder()
                .setCodeId("YOUR_PANGLE_REWARD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1920, 1080)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(2) //期望视频的播放方向
                .build();
        // Created once and reused; loadInteractionAd installs a new listener on every call.
        iad = new InterstitialAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_INTERSTITIAL_POS_ID");
        preLoadRewardVideoAd();

        JVBridgeCallback dmcsCallback = new JVBridgeCallback() {
            @Override
            public JVBridgeParams run(JVBridgeParams param) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                return null;
            }
        };

        // Shows a confirmation dialog on the UI thread and returns null at once; the user's choice
        // is not reported back to Lua.
        JVBridgeCallback appExitCallback = new JVBridgeCallback() {
            @Override
            public JVBridgeParams run(JVBridgeParams param) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
                        builder.setMessage("您确认要退出应用吗？");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Ends the whole process rather than finishing the activity.
                                System.exit(0);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        //生成一个提示框
                        builder.create().show();
                    }
                });
                return null;
            }
        };

        // Runs on the bridge's calling thread and returns the string from Util.saveAppIcon as the
        // single result.
        JVBridgeCallback appIconCallback = new JVBridgeCallback() {
            @Override
            public JVBridgeParams run(JVBridgeParams param) {
                JVBridgeParams retVal = new JVBridgeParams();
                retVal.addString(Util.saveAppIcon(MainActivity.this));
                return retVal;
            }
        };

        JVBridgeCallback downloadCallback = new JVBridgeCallback() {
            @Override
            public JVBridgeParams run(JVBridgeParams param) {
                String id = param.getString(0);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + id));
                startActivity(intent);
                return null;
            }
        };

        JVBridgeCallback displayMdCallback = new JVBridgeCallback() {
            @Override
            public JVBridgeParams run(JVBridgeParams param) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A banner is added only when none is attached, ads are enabled according
                        // to AdUtil and the network is active.
                        if ((MainActivity.this.adView == null) && AdUtil.isDisplayAd() && NetUtil.isNetActive()) {
                            Log.d("sampleapp", "bannerAd readyto add");
                            bannerAdView = new BannerView(MainActivity.this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
                            bannerAdView.setRefresh(30);
                            bannerAdView.loadAD();
                            adView = new LinearLayout(MainActivity.this);
                            adView.addView(bannerAdView);
                            // bannerWidth wide, content high, pinned to bottom centre; added after
                            // the GL view so it draws on top of it.
                            FrameLayout.LayoutParams adViewParam = new FrameLayout.LayoutParams(bannerWidth,LinearLayout.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                            frameLayout.addView(adView,adViewParam);
                        }
                    }
                });
                return null;
            }
        };

        JVBridgeCallback removeMdCallback = new JVBridgeCallback() {
            @Override
            public JVBridgeParams run(JVBridgeParams param) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // bannerAdView and adView are set and cleared together, so adView is
                        // non-null here too.
                        if(bannerAdView != null) {
                            bannerAdView.destroy();
                            adView.removeView(bannerAdView);
                            frameLayout.removeView(adView);
                            // Clearing both fields lets a later displayMd call build a new banner.
                            adView = null;
                            bannerAdView = null;
                        }
                    }
                });
                return null;
            }
        };

        JVBridgeCallback displayMyCallback = new JVBridgeCallback() {
            @Override
            public JVBridgeParams run(JVBridgeParams param) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                return null;
            }
        };

        JVBridgeCallback removeMyCallback = new JVBridgeCallback() {
            @Override
            public JVBridgeParams run(JVBridgeParams param) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                return null;
            }
        };

        JVBridgeCallback showInterstitialAdCallback = new JVBridgeCallback() {
            @Override
            public JVBridgeParams run(JVBridgeParams param) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the same gate as the banner; each accepted call loads and then
                        // shows one interstitial.
                        if (AdUtil.isDisplayAd() && NetUtil.isNetActive()) {
                            loadInteractionAd();
                        }
                    }
                });
                return null;
            }
        };

        JVBridgeCallback installAppsCallback = new JVBridgeCallback() {
            @Override
            public JVBridgeParams run(JVBridgeParams param) {
                // Collects matching non-system packages as a semicolon-terminated string, e.g. two
                // matches give "p1;p2;" and none gives "".
                StringBuffer sb = new StringBuffer();
                
                List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
                for(int i = 0; i< packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    // A clear FLAG_SYSTEM bit keeps only apps that are not part of the system
                    // image.
                    if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        if (packageInfo.packageName.contains("babintu") || packageInfo.packageName.contains("shandiao")) {
                            sb.append(packageInfo.packageName);
                            sb.append(";");
                        }
                    }   
                }
                JVBridgeParams params = new JVBridgeParams();
            	params.addString(sb.toString());
            	return params;
            }
        };

        JVBridgeCallback isWechatInstallCallback = new JVBridgeCallback() {
        	@Override
        	public JVBridgeParams run(JVBridgeParams param) {
        	    // Checks every installed package, system ones included, for an exact name match;
        	    // the loop does not stop at the first hit.
        	    boolean isWechatInstall = false;
                List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    if ("com.tencent.mm".equals(packageInfo.packageName))
                    {
                        isWechatInstall = true;
                    }
                }

            	JVBridgeParams params = new JVBridgeParams();
            	params.addBoolean(isWechatInstall);
            	return params;
            }
        };

        JVBridgeCallback getDeviceIdCallback = new JVBridgeCallback() {
            @Override
            public JVBridgeParams run(JVBridgeParams param) {
                // This getter and the two after it run synchronously and return one string each.
                String deviceId = DeviceUtil.getDeviceId(MainActivity.this);
                JVBridgeParams params = new JVBridgeParams();
                params.addString(deviceId);
                return params;
            }
        };

        JVBridgeCallback getChannelIdCallback = new JVBridgeCallback() {
            @Override
            public JVBridgeParams run(JVBridgeParams param) {
                String channelId = PackageUtil.getChannelId(MainActivity.this);
                JVBridgeParams params = new JVBridgeParams();
                params.addString(channelId);
                return params;
            }
        };

        JVBridgeCallback getVersionNameCallback = new JVBridgeCallback() {
            @Override
            public JVBridgeParams run(JVBridgeParams param) {
                String versionName = PackageUtil.getVersionName(MainActivity.this);
                JVBridgeParams params = new JVBridgeParams();
                params.addString(versionName);
                return params;
            }
        };

        // Argument 0 is a JSON object that must hold all seven fields; a missing field makes
        // getString throw, the exception is only printed, no request is sent and Lua gets no event
        // from this path.
        JVBridgeCallback coinPayOrderCallback = new JVBridgeCallback() {
            @Override
            public JVBridgeParams run(JVBridgeParams param) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject payParam = new JSONObject(param.getString(0));
                            PayReq request = new PayReq();
                            request.appId = payParam.getString("appId");
                            request.partnerId = payParam.getString("partnerId");
                            request.prepayId = payParam.getString("prepayId");
                            request.packageValue = payParam.getString("packageValue");
                            request.nonceStr = payParam.getString("nonceStr");
                            request.timeStamp = payParam.getString("timeStamp");
                            request.sign = payParam.getString("sign");

                            // A WeChat API object is created and registered on every payment;
                            // onResume later reads the outcome from the payOrderResult intent
                            // extra.
                            IWXAPI weixinApi = WXAPIFactory.createWXAPI(MainActivity.this, null);
                            weixinApi.registerApp("YOUR_WECHAT_APP_ID");
                            weixinApi.sendReq(request);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } 
                    }
                });
                return null;
            }
        };

        JVBridgeCallback vWatchRequestCallback = new JVBridgeCallback() {
            @Override
            public JVBridgeParams run(JVBridgeParams param) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Without a loaded ad nothing is shown and no vWatchRespond follows.
                        if (mttRewardVideoAd != null) {
                            mttRewardVideoAd.showRewardVideoAd(MainActivity.this);
                            // Cleared after showing so the same ad is never shown twice and the
                            // next preload is allowed to run.
                            mttRewardVideoAd = null;
                        }
                    }
                });
                return null;
            }
        };

        JVBridgeCallback vWatchIsReadyCallback = new JVBridgeCallback() {
            @Override
            public JVBridgeParams run(JVBridgeParams param) {
                // The answer is taken synchronously from the field at call time.
                JVBridgeParams retval = new JVBridgeParams();

                if (mttRewardVideoAd != null) {
                    Log.d("sampleapp", "rewardVideoAd true");
                    retval.addBoolean(true);
                } else {
                    Log.d("sampleapp", "rewardVideoAd false");
                    retval.addBoolean(false);
                }
                // The posted preload does nothing while an ad is held, so a false answer also
                // starts a new load and Lua can simply poll again.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        preLoadRewardVideoAd();
                    }
                });               
                return retval;
            }
        };

        JVBridgeCallback addUMCountEventCallback = new JVBridgeCallback() {
            @Override
            public JVBridgeParams run(JVBridgeParams param) {
                // The event id is read on the bridge thread, and the runnable uses that value.
                String eventId = param.getString(0);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEvent(MainActivity.this, eventId);
                    }
                });
                return null;
            }
        };

        JVBridgeCallback wechatShareCallback = new JVBridgeCallback() {
            @Override
            public JVBridgeParams run(JVBridgeParams param) {
                // Argument 0 is a path relative to the app files directory, e.g. "share/a.png"
                // resolves to getFilesDir() + "/share/a.png".
                String imgPath = param.getString(0);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IWXAPI weixinApi = WXAPIFactory.createWXAPI(MainActivity.this, null);
                        weixinApi.registerApp("YOUR_WECHAT_APP_ID");
                        String filePath = MainActivity.this.getFilesDir().getAbsolutePath() + File.separator + imgPath;
                        File shareImgFile = new File(filePath);
                        if (!shareImgFile.exists()) {
                            Toast.makeText(MainActivity.this, "分享异常，找不到分享的文件", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Bitmap srcBitmap = BitmapFactory.decodeFile(filePath);
                        // The full image is encoded under a 512 * 1000 = 512000 byte limit before
                        // srcBitmap is recycled below.
                        byte[] imgByte = Util.bmpToByteArrayAutoQuality(srcBitmap, 512 * 1000, false);
                        WXImageObject imgObj = new WXImageObject(imgByte);

                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;

                        // The 150x150 thumbnail is taken from srcBitmap, so srcBitmap can only be
                        // recycled after both this and the full encode.
                        Bitmap bmp = Bitmap.createScaledBitmap(srcBitmap, 150, 150, true);
                        srcBitmap.recycle();
                        // The thumbnail uses a tighter limit of 32 * 1000 = 32000 bytes.
                        msg.thumbData = Util.bmpToByteArrayAutoQuality(bmp, 32 * 1000, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current time in milliseconds tags this request, so successive shares
                        // carry different transaction strings.
                        req.transaction = "img" + System.currentTimeMillis();
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        weixinApi.sendReq(req);
                    }
                });
                return null;
            }
        };

        // These strings are the names Lua uses to call each callback; they are registered only
        // after every callback object exists.
        jvbridge.register("dmcs", dmcsCallback);
        jvbridge.register("appexit", appExitCallback);
        jvbridge.register("appicon", appIconCallback);
        jvbridge.register("download", downloadCallback);
        jvbridge.register("displayMd", displayMdCallback);
        jvbridge.register("removeMd", removeMdCallback);
        jvbridge.register("displayMy", displayMyCallback);
        jvbridge.register("removeMy", removeMyCallback);
        jvbridge.register("installApps", installAppsCallback);
        jvbridge.register("isWechatInstall", isWechatInstallCallback);
        jvbridge.register("getDeviceId", getDeviceIdCallback);
        jvbridge.register("getChannelId", getChannelIdCallback);
        jvbridge.register("getVersionName", getVersionNameCallback);
        jvbridge.register("coinPayOrder", coinPayOrderCallback);
        jvbridge.register("vWatchRequest", vWatchRequestCallback);
        jvbridge.register("vWatchIsReady", vWatchIsReadyCallback);
        jvbridge.register("addUMCountEvent", addUMCountEventCallback);
        jvbridge.register("showInterstitialAD", showInterstitialAdCallback);
        jvbridge.register("wechatShare", wechatShareCallback);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Engine notifications come after the framework call on start and restart, and before it
        // on stop.
        GiderosApplication.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        GiderosApplication.getInstance().onRestart();
    }

    @Override
    public void onStop() {
        GiderosApplication.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onDestroy()
    {  
        // The banner is released, the init task closed and the engine destroyed before the
        // framework tears the activity down.
        if(bannerAdView != null) {
        	bannerAdView.destroy();
        }
        initTask.close();
        GiderosApplication.onDestroy();
        super.onDestroy();
    }
    
    @Override
    protected void onPause()
    {
        // Pauses only if running, which mirrors the mPlaying guard used by both resume paths.
        if(mPlaying == true) {
            GiderosApplication.getInstance().onPause();
            mGLView.onPause();
            mPlaying = false;
        }
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) { 
        super.onNewIntent(intent);   
        // Replaces the stored intent so that getIntent in onResume sees the extras of the newest
        // intent instead of the launch intent.
        setIntent(intent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Bundle extras = getIntent().getExtras();
        // The outcome maps as follows: ERR_OK sends payOrderOK, ERR_USER_CANCEL sends
        // payOrderCancel, and any other value, including the default -1 for a non-int extra, sends
        // payOrderFail.
        if (extras != null && extras.containsKey("payOrderResult")) {
            int payOrderResult = extras.getInt("payOrderResult", -1);
            if(payOrderResult == BaseResp.ErrCode.ERR_OK) {
                JVBridgeParams params = new JVBridgeParams();
                jvbridge.callLua("payOrderOK", params);
            } else if (payOrderResult == BaseResp.ErrCode.ERR_USER_CANCEL) {
                JVBridgeParams params = new JVBridgeParams();
                jvbridge.callLua("payOrderCancel", params);
            } else {
                JVBridgeParams params = new JVBridgeParams();
                jvbridge.callLua("payOrderFail", params);
            }
            // Removing the extra stops the same result from being sent again on the next resume.
            getIntent().removeExtra("payOrderResult");
        } else {
            JVBridgeParams params = new JVBridgeParams();
            // Sent on every resume that carries no payment result.
            jvbridge.callLua("payOrderOther", params);            
        }

        JVBridgeParams params = new JVBridgeParams();
        // Sent on every resume, whether or not a share took place.
        jvbridge.callLua("wechatShareOk", params);

        // When focus has not arrived yet, onWindowFocusChanged performs this resume instead.
        if (mHasFocus && !mPlaying){
            mGLView.onResume();
            GiderosApplication.getInstance().onResume();
            mPlaying = true;
        }
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        GiderosApplication app = GiderosApplication.getInstance();
        if(app != null)
            app.onLowMemory();
    }
    
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        GiderosApplication.getInstance().onActivityResult(requestCode, responseCode, intent);
    }
    
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive full-screen flags are applied again each time the window gains focus on KitKat
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(hasFocus) {
                View decorView = this.getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
        this.mHasFocus = hasFocus;
        // Losing focus does not pause anything; only onPause stops the GL view and engine.
        if (mHasFocus && !mPlaying) {
            mGLView.onResume();
            GiderosApplication.getInstance().onResume();
            mPlaying = true;
        }
    }

    /**
     * Per-pointer buffers reused for every event; only the first getPointerCount entries are
     * filled, and that count is passed along with them.
     */
    int[] id = new int[256];
	int[] x = new int[256];
	int[] y = new int[256];
	float[] pressure = new float[256];
	
    @Override
    public boolean onTouch (View v, MotionEvent events){
        // Stays 0 for ACTION_DOWN and ACTION_UP; for the POINTER actions it becomes the index of
        // the finger that changed, e.g. a second finger going down gives pointers 2 and index 1.
        int index = 0;
        GiderosApplication app = GiderosApplication.getInstance();
        // Before the engine exists the event is not consumed.
        if (app == null)
        	return false;
        
        int pointers = events.getPointerCount();		
		for (int i = 0; i < pointers; i++){
        	id[i] = events.getPointerId(i);
        	x[i] = (int) events.getX(i);
        	y[i] = (int) events.getY(i);
        	pressure[i] = events.getPressure(i);
        }		
				
		// The masked action drops the pointer-index bits, so a second finger down reads as
		// ACTION_POINTER_DOWN.
		int action = events.getActionMasked();
		boolean pointer_action = (action == MotionEvent.ACTION_POINTER_DOWN) || (action == MotionEvent.ACTION_POINTER_UP);
		if (pointer_action)
			index = events.getActionIndex();
		
		if ((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_POINTER_DOWN)) 
			app.onTouchesBegin(pointers, id, x, y, pressure, index);
		else if ((action == MotionEvent.ACTION_MOVE))
			app.onTouchesMove(pointers, id, x, y, pressure);
		else if ((action == MotionEvent.ACTION_CANCEL))
			app.onTouchesCancel(pointers, id, x, y, pressure);
		else if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_POINTER_UP))
			app.onTouchesEnd(pointers, id, x, y, pressure, index);
		
		// Every event is consumed, including action types not forwarded above, so the view keeps
		// receiving the rest of the gesture.
		return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The engine gets the key first; only keys it does not handle fall through to the default
        // Activity behaviour. The two key handlers below work the same way.
        GiderosApplication app = GiderosApplication.getInstance();
        if (app != null && app.onKeyDown(keyCode, event))
                return true;
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        GiderosApplication app = GiderosApplication.getInstance();
        if (app != null && app.onKeyUp(keyCode, event))
                return true;
        return super.onKeyUp(keyCode, event);
    }
    
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        GiderosApplication app = GiderosApplication.getInstance();
        if (app != null && app.onKeyMultiple(keyCode, repeatCount, event))
                return true;
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
