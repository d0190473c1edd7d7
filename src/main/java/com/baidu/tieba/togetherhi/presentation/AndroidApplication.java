/*
 * Process-wide Application that starts the app's SDKs and services in a fixed order in onCreate:
 * feedback, crash reporting, database, storage directories, screen metrics, image pipeline,
 * account SDK, dependency graph, receivers, sessions, location and statistics. It keeps a static
 * context so other code can reach it through getAppContext and getInstance, and it caches the
 * signed-in user's info fetched from the account SDK. Login and profile-change broadcasts refetch
 * that info, while logout resets the Account singleton. It also lazily reads an immersive-mode
 * preference and reads the distribution channel from assets.
 */
package com.baidu.tieba.togetherhi.presentation;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.logger.core.Log;
import com.baidu.crabsdk.CrabSDK;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.demo.Account;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.data.account.AccountSession;
import com.baidu.tieba.togetherhi.data.media.AppStorageDirs;
import com.baidu.tieba.togetherhi.data.media.NetworkStatus;
import com.baidu.tieba.togetherhi.data.net.params.ParamsSigner;
import com.baidu.tieba.togetherhi.presentation.crash.CrashHandler;
import com.baidu.tieba.togetherhi.presentation.statistics.StatisticsHelper;
import com.baidu.tieba.togetherhi.presentation.statistics.StatisticsSession;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ApplicationComponent;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.DaggerApplicationComponent;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.ApplicationModule;
import com.baidu.tieba.togetherhi.presentation.sharePref.SharedPrefs;
import com.baidu.tieba.togetherhi.presentation.utils.ScreenUtils;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.orm.SugarContext;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;

public class AndroidApplication extends Application {

    /**
     * Set in onCreate before AppStorageDirs.init. Until then it is null, so the static getters
     * return null if called earlier.
     */
    private static Context appContext;
    private ApplicationComponent appComponent;
    /**
     * Holds the last successful user-info response. It is null before the first fetch succeeds and
     * after clearUserInfo.
     */
    private GetUserInfoResult userInfoResult;
    /**
     * Contents of the channel asset. It stays null if reading the asset fails.
     */
    private String channel;


    /**
     * Whether the flag has been loaded from preferences. Setting this to false makes the next
     * isImmersiveSticky call reload it.
     */
    private boolean    immersiveStickyPrefHasRead;
    /**
     * Defaults to true, which matches the preference default used when loading.
     */
    private boolean    immersiveStickyStatus = true;

    /**
     * Reads the preference once and caches it. Later calls return the cached value until
     * setImmersiveStickyPrefHasRead(false) is called.
     */
    public boolean isImmersiveSticky() {
        if (!immersiveStickyPrefHasRead) {
            immersiveStickyStatus = SharedPrefs.getInstance().getBoolean(
                    "switch_immersive_sticky_status", true);
            immersiveStickyPrefHasRead = true;
        }
        return immersiveStickyStatus;
    }
  
    public void setImmersiveStickyPrefHasRead(
            boolean immersiveStickyPrefHasRead) {
        this.immersiveStickyPrefHasRead = immersiveStickyPrefHasRead;
    }

    @Override
    public void onCreate() {
        // Installed first so the later startup calls can load classes from secondary dex files.
        android.support.multidex.MultiDex.install(this);
        super.onCreate();
        initUfoSdk();
        // Crash reporting for Java crashes, native crashes and ANRs is set up before the app's own
        // handler below.
        CrabSDK.init(this, "YOUR_CRAB_APP_KEY");
        CrabSDK.openNativeCrashHandler();
        CrabSDK.initAnrCollector(this, "YOUR_CRAB_APP_KEY");
        try {
            // Installed after the crash SDK calls; it reports and then passes on to the default
            // handler set before this point.
            CrashHandler UEHandler = new CrashHandler();
            Thread.setDefaultUncaughtExceptionHandler(UEHandler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The database context opened here is closed in onTerminate.
        SugarContext.init(this);
        // Set before AppStorageDirs.init, which needs the context.
        appContext = getApplicationContext();
        AppStorageDirs.init(getAppContext());

        ScreenUtils.init(this);

        // initFresco reads AppStorageDirs.getCacheDirPath, so it must run after
        // AppStorageDirs.init.
        initFresco();
        // The account SDK must be configured before registerShareListeners and refreshUserInfo,
        // which both use SapiAccountManager.
        initSapi();


        initDagger();

        // These listeners and receivers are registered on the application and not unregistered
        // here, so they last for the life of the process.
        registerShareListeners();
        registerLoginReceivers();
        AccountSession.init(this);
        NetworkStatus.init(this);
        ParamsSigner.init(this);
        LocationManager.getInstance().init(this);
        // Starts an asynchronous user-info fetch only if a session already exists.
        refreshUserInfo();
        StatisticsSession.start();

        StatisticsHelper.init(this, true);
        try {
            // Reads the whole channel asset as UTF-8 text and reports it to the statistics
            // service. On IOException, channel stays null and no channel is set.
            channel = IOUtils.toString(getAssets().open("channel"), "UTF-8");
            StatService.setAppChannel(this, channel, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the feedback SDK a title text and color from app resources and a title text size of
     * 16.
     */
    private void initUfoSdk() {
        com.baidu.ufosdk.UfoSDK.init(getApplicationContext());
        com.baidu.ufosdk.UfoSDK.setTitleText(getResources().getString(R.string.auto_feerback));
        com.baidu.ufosdk.UfoSDK.setTitleColor(getResources().getColor(R.color.bg_media));
        com.baidu.ufosdk.UfoSDK.setTitleTextSize(16f);
    }

    public String getChannel() {
        return channel;
    }

    /**
     * The login receiver refetches user info and calls getAccount. The logout receiver only resets
     * Account and leaves userInfoResult as it is. The modify receiver refetches user info.
     */
    private void registerLoginReceivers() {
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.debug("login Receiver");
                refreshUserInfo();
                getAccount();
            }
        }, new IntentFilter("com.baidu.tieba.togetherhi.login"));

        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.debug("logout Receiver");
                Account.reset();
            }
        }, new IntentFilter("com.baidu.tieba.togetherhi.logout"));
    
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.debug("modify Receiver");
                refreshUserInfo();
            }
        }, new IntentFilter("com.baidu.tieba.togetherhi.user.modify"));
    }

    private void initFresco() {
        // 磁盘缓存：20MB，低空间时10MB，极低空间时5MB
        DiskCacheConfig diskCacheConfig = DiskCacheConfig
                .newBuilder(this)
                .setBaseDirectoryPath(new File(AppStorageDirs.getCacheDirPath()))
                .setBaseDirectoryName("fresco")
                .setMaxCacheSize(20971520L)
                .setMaxCacheSizeOnLowDiskSpace(10485760L)
                .setMaxCacheSizeOnVeryLowDiskSpace(5242880L)
                .setVersion(1)
                .build();

        // Only the main disk cache is customised; the other pipeline settings keep their defaults.
        ImagePipelineConfig config = ImagePipelineConfig
                .newBuilder(this).setMainDiskCacheConfig(diskCacheConfig).build();

        Fresco.initialize(this, config);

    }


    @Override
    public void onTerminate() {
        // Closes the database context opened in onCreate.
        super.onTerminate();
        SugarContext.terminate();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns the stored context cast to this class. It yields null instead of throwing if the
     * cast fails, and null before onCreate has set the context.
     */
    public static AndroidApplication getInstance() {
        AndroidApplication instance = null;
        try {
            instance = (AndroidApplication) appContext;
        } catch (Exception e) {
        }
        return instance;
    }

    /**
     * Drops the cached user info and resets Account, so getPortraitId returns an empty string
     * afterwards.
     */
    public void clearUserInfo() {
        userInfoResult = null;
        Account.reset();
    }

    /**
     * Builds the application-wide dependency graph. getAppComponent returns null until onCreate
     * has run this.
     */
    private void initDagger() {
        this.appComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this)).build();
    }

    public ApplicationComponent getAppComponent() {
        return this.appComponent;
    }

    /**
     * The runtime environment check compares two equal literals, so the online domain is always
     * chosen. This method also runs again from the receive-share listener.
     */
    private void initSapi() {
        SapiConfiguration config = new SapiConfiguration.Builder(this)
                .setProductLineInfo(
                        "tieba",
                        "1",
                        "YOUR_SAPI_SIGN_KEY"
                ).initialShareStrategy(LoginShareStrategy.CHOICE)
                .wxAppID("YOUR_WECHAT_APP_ID")
                .setRuntimeEnvironment(
                        "Online".equals("Online")
                                ? Domain.DOMAIN_ONLINE
                                : Domain.DOMAIN_QA
                ).setFaceAppName("tieba").debug(false).build();
        SapiAccountManager.getInstance().init(config);
    }

    private void registerShareListeners() {
        // Fires a sticky broadcast once and then unregisters itself, so later silent shares are
        // not handled.
        SapiAccountManager.registerSilentShareListener(new SapiAccountManager.SilentShareListener() {
            @Override
            public void onSilentShare() {
                Intent intent = new Intent("com.baidu.intent.action.SILENT_SHARE");
                AndroidApplication.this.sendStickyBroadcast(intent);
                SapiAccountManager.unregisterSilentShareListener();
            }
        });

        SapiAccountManager.registerReceiveShareListener(new SapiAccountManager.ReceiveShareListener() {
            @Override
            public void onReceiveShare() {
                initSapi();
            }
        });
    }
    
    public GetUserInfoResult getUserInfoResult() {
        return userInfoResult;
    }

    /**
     * These static getters delegate to the Account singleton and do not consult userInfoResult.
     */
    public static String getUid() {
        return Account.getInstance().getUid();
    }

    public static String getDisplayName() {
        return Account.getInstance().getDisplayname();
    }

    public static Account getAccount() {
        return Account.getInstance();
    }

    /**
     * For a/b/abc.jpg this yields abc. If .jpg is missing, indexOf gives -1 and substring throws,
     * and the catch turns that into an empty string; the same happens when .jpg comes before the
     * last slash.
     */
    public String getPortraitId() {
        String portraitId = "";
        if (userInfoResult != null
                && !TextUtils.isEmpty(userInfoResult.portrait)) {
            String url = userInfoResult.portrait;
            // 取最后一个"/"与".jpg"之间的部分
            try {
                int i = url.lastIndexOf("/");
                int j = url.indexOf(".jpg");
                portraitId = url.substring(i + 1, j);
            } catch (Exception e) {
                portraitId = "";
                e.printStackTrace();
            }
        }
        return portraitId;
    }

    /**
     * Only a success callback stores the result. The expired-bduss and failure callbacks do
     * nothing, so the previous userInfoResult stays in place.
     */
    public void refreshUserInfo() {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session != null) {
            // The session's bduss is passed as the credential for the lookup.
            SapiAccountManager.getInstance().getAccountService()
                    .getUserInfo(new GetUserInfoCallback() {

                        @Override
                        public void onBdussExpired(GetUserInfoResult result) {
                            handleBdussExpired(result);
                        }

                        @Override
                        public void onFailure(GetUserInfoResult result) {
                            handleFailure(result);
                        }

                        @Override
                        public void onSuccess(GetUserInfoResult result) {
                            saveUserInfo(result);
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish() {
                        }

                        public void saveUserInfo(GetUserInfoResult result) {
                            userInfoResult = result;
                        }

                        public void handleBdussExpired(GetUserInfoResult result) {
                        }

                        public void handleFailure(GetUserInfoResult result) {
                        }

                    }, session.bduss);
        }
    }

}
