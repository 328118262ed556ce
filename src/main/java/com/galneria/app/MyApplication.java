/*
 * Once per process, this stores the application instance for static access, activates the crash
 * handler, sets the social platform keys and redirect URL, starts image loading and time zone
 * support, and sets logging levels. hasNetwork reads through the stored instance, so it depends on
 * onCreate having run.
 */
package com.galneria.app;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pingplusplus.android.PingppLog;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.galneria.app.common.crash.CrashHandler;
import com.galneria.app.common.logging.MLog;
import com.galneria.app.utils.NetworkUtils;

import net.danlew.android.joda.JodaTimeAndroid;

public class MyApplication extends MultiDexApplication {


  private static MyApplication sInstance;

  @Override
  public void onCreate() {
    super.onCreate();

    // Set before the other setup calls so any code they trigger can already use getInstance.
    sInstance = this;
    CrashHandler.active(this);

    initUmeng();
    Fresco.initialize(this);
    JodaTimeAndroid.init(this);

    PingppLog.DEBUG = true;

    MLog.setMinimumLoggingLevel(Log.VERBOSE);
  }

  private void initUmeng() {
    // 微信
    PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    // 新浪微博
    PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
    // QQ
    PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

    Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
  }

  public static MyApplication getInstance() {
    return sInstance;
  }

  /**
   * 判断网络状态
   * @return true 有网络； false 无网络
   */
  public static boolean hasNetwork() {
    // sInstance is null until onCreate runs, so this call needs the application to be created
    // first.
    return sInstance.checkIfHasNetwork();
  }

  public boolean checkIfHasNetwork() {
    return NetworkUtils.isNetworkConnected(getApplicationContext());
  }
}
