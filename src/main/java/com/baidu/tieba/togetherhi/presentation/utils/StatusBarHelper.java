/*
 * Queries device state (location providers, status bar height) and switches activities into
 * immersive or transparent status-bar mode depending on API level. Platform constants and methods
 * that older SDKs lack are reached through reflection. Every failure is swallowed, so callers
 * simply get false, 0 or an unchanged window. setImmersive picks the path: the translucent flag on
 * API 19–20 and a transparent bar on 21 and later. It turns the app's immersive switch off when
 * accessibility is on or ImmersiveHelper refuses.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import com.baidu.tieba.togetherhi.presentation.AndroidApplication;
import com.baidu.tieba.togetherhi.presentation.sharePref.SharedPrefs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {

    /**
     * True when either the GPS or the network provider is on; any exception yields false.
     */
    public static boolean isLocationEnabled(Context context) {
        boolean locationEnabled = false;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            locationEnabled = locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ||
                    locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER );

        } catch (Exception e) {
            e.printStackTrace();
        }

        return locationEnabled;
    }

    /**
     * Reads the platform's internal status_bar_height resource id by reflection and resolves it to
     * pixels with the application's resources; returns 0 if any step fails.
     */
    public static int getStatusBarHeight(){
        int height = 0;
        try{
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.getField("status_bar_height").get(null);
            int res_id = Integer.parseInt(obj.toString());
            height = AndroidApplication.getInstance().getResources().getDimensionPixelSize(res_id);
        }catch(Exception e){
            e.printStackTrace();
        }
        return height;
    }


    // FLAG_TRANSLUCENT_STATUS  -> 19
    public static boolean isTranslucentSupported(){
        if(Build.VERSION.SDK_INT < 19){
            return false;
        }else{
            // On API 19 and above the answer comes from the app's immersive-sticky setting rather
            // than from the device.
            return AndroidApplication.getInstance().isImmersiveSticky();
        }
    }

    // 设置沉浸式状态栏
    public static boolean setImmersive(final Activity activity) {
        if (Build.VERSION.SDK_INT >= 19 && activity != null) {
            // 辅助功能 talkBack
            AccessibilityManager am = (AccessibilityManager) activity .getSystemService(Context.ACCESSIBILITY_SERVICE);
            // With an accessibility service such as TalkBack active, immersive mode is refused,
            // and the stored switch is turned off and marked unread.
            if ( am.isEnabled() ) {
                SharedPrefs.getInstance().putBoolean("switch_immersive_sticky_status", false);
                AndroidApplication.getInstance().setImmersiveStickyPrefHasRead(false);
                return false;
            }

            // 设置状态栏
            if (Build.VERSION.SDK_INT >= 23) {
                // From API 23 the bar is made transparent before ImmersiveHelper is applied, and
                // true is returned whatever apply() reports.
                setTranslucentStatus(activity);
                ImmersiveHelper.with(activity).setImmersive(true).setSticky(true).apply();
                return true;
            } else {
                boolean result =  ImmersiveHelper.with(activity).setImmersive(true).setSticky(true).apply();
                if(result){
                    // API 19 and 20 only get the translucent flag; 21 and 22 get the transparent
                    // bar through setTranslucentStatus.
                    if (Build.VERSION.SDK_INT < 21) {
                        setTranslucentFlag(activity);
                        return true;
                    }else {
                        setTranslucentStatus(activity);
                        return true;
                    }
                }else{
                    // ImmersiveHelper refused, so the switch is turned off as in the accessibility
                    // case.
                    SharedPrefs.getInstance().putBoolean("switch_immersive_sticky_status", false);
                    AndroidApplication.getInstance().setImmersiveStickyPrefHasRead(false);
                    return false;
                }
            }
        }
        return false;
    }


    public static void setTranslucentStatus(Activity activity){
        if(activity != null) {
            try {
                // Looked up by name so this runs against SDKs that lack these members; a failed
                // lookup throws, is caught below, and leaves the window as it was.
                Field field_FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS = WindowManager.LayoutParams.class
                        .getField("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
                Field field_FLAG_TRANSLUCENT_STATUS = WindowManager.LayoutParams.class
                        .getField("FLAG_TRANSLUCENT_STATUS");
                Field field_SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = View.class
                        .getField("SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
                Field field_SYSTEM_UI_FLAG_LAYOUT_STABLE = View.class
                        .getField("SYSTEM_UI_FLAG_LAYOUT_STABLE");

                Method method_setStatusBarColor = activity.getWindow().getClass()
                        .getMethod("setStatusBarColor", int.class);
                Method method_setSystemUiVisibility = View.class
                        .getMethod("setSystemUiVisibility", int.class);


                if (field_FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS != null
                        && field_FLAG_TRANSLUCENT_STATUS != null
                        && field_SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != null
                        && field_SYSTEM_UI_FLAG_LAYOUT_STABLE != null
                        && method_setStatusBarColor != null
                        && method_setSystemUiVisibility != null
                        )
                {

                    int FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS = field_FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.getInt(null);
                    int FLAG_TRANSLUCENT_STATUS = field_FLAG_TRANSLUCENT_STATUS.getInt(null);
                    int SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = field_SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.getInt(null);
                    int SYSTEM_UI_FLAG_LAYOUT_STABLE = field_SYSTEM_UI_FLAG_LAYOUT_STABLE.getInt(null);


                    // 状态栏
                    activity.getWindow().clearFlags(FLAG_TRANSLUCENT_STATUS);
                    method_setSystemUiVisibility.invoke(activity.getWindow().getDecorView(),
                            SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    activity.getWindow().addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    method_setStatusBarColor.invoke(activity.getWindow(), Color.TRANSPARENT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setTranslucentFlag(Activity activity){
        if (activity != null) {
            int FLAG_TRANSLUCENT_STATUS = -1;
            boolean canFindFlag = false;
            try {
                Field field_FLAG_TRANSLUCENT_STATUS = WindowManager.LayoutParams.class
                        .getField("FLAG_TRANSLUCENT_STATUS");

                if (field_FLAG_TRANSLUCENT_STATUS != null) {
                    FLAG_TRANSLUCENT_STATUS = field_FLAG_TRANSLUCENT_STATUS.getInt(null);
                    canFindFlag = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (canFindFlag) {
                // Passing the same value as mask sets just this bit and leaves the other window
                // flags alone.
                activity.getWindow().setFlags(FLAG_TRANSLUCENT_STATUS, FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

}
