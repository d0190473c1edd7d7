/*
 * Base class for the app's screens. It sets up an immersive status bar, injects itself through the
 * application component, and reports pause, resume and touch events to the analytics and crash
 * SDKs. Every outgoing intent is tagged with a "__FROM" extra holding the launching class name.
 * Each helper launcher stores its callback in a single slot and starts an activity with a fixed
 * request code, and onActivityResult maps that code back to the stored callback. finish() falls
 * back to ActivityListActivity when this is the task's only activity.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.crabsdk.CrabSDK;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.demo.activity.LoginActivity;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.data.media.AppStorageDirs;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;
import com.baidu.tieba.togetherhi.presentation.internal.di.Provider;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ApplicationComponent;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.ActivityModule;
import com.baidu.tieba.togetherhi.presentation.preview.HiDetailIntents;
import com.baidu.tieba.togetherhi.presentation.preview.Navigator;
import com.baidu.tieba.togetherhi.presentation.preview.NavigatorFactory;
import com.baidu.tieba.togetherhi.presentation.preview.PhotoParams;
import com.baidu.tieba.togetherhi.presentation.preview.PreviewParams;
import com.baidu.tieba.togetherhi.presentation.preview.PreviewVideoIntents;
import com.baidu.tieba.togetherhi.presentation.utils.ImageUtils;
import com.baidu.tieba.togetherhi.presentation.utils.ScreenUtils;
import com.baidu.tieba.togetherhi.presentation.utils.StatusBarHelper;
import com.baidu.tieba.togetherhi.presentation.utils.ToastUtil;
import com.bugtags.library.Bugtags;
import com.common.log.ErrorLogger;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础Activity，所有具体Activity继承至此类
 */
public abstract class BaseActivity extends FragmentActivity {

  /**
   * Receives the file path read back from cameraUri after a request-6 result.
   */
  public interface OnCameraCaptureListener {
    void onCameraCaptured(String path);
  }

  /**
   * Receives the crop destination Uri that was chosen before the crop started.
   */
  public interface OnCropImageListener {
    void onCropped(Uri uri);
  }

  /**
   * Receives the path from the first row of the MediaStore DATA column for the picked image.
   */
  public interface OnAlbumSelectListener {
    void onAlbumSelected(String path);
  }

  /**
   * Called for every request-0 result, including cancels, with the raw result code.
   */
  public interface OnLoginResultListener {
    void onLoginResult(int resultCode);
  }

  /**
   * Receives the Serializable "data" extra returned by SearchLocationActivity.
   */
  public interface OnLocationSelectListener {
    void onLocationSelected(Object data);
  }

  /**
   * Receives the "hid" extra from a request 2, 3 or 4 result.
   */
  public interface OnPublishHiListener {
    void onPublishHi(String hid);
  }

  /**
   * Receives the "delete_hi_detail_hid" string list from a request-5 result.
   */
  public interface OnHiDetailDeleteListener {
    void onHiDetailDeleted(List<String> deletedHids);
  }

  /**
   * Starts as whether translucent bars are supported, then becomes the result of setImmersive in
   * onCreate. A subclass that calls setImmersiveSticky(false) before super.onCreate skips
   * setImmersive entirely.
   */
  private boolean immersiveSticky;
  private OnAlbumSelectListener albumListener;
  private OnCameraCaptureListener cameraListener;
  private OnCropImageListener cropListener;
  private OnLoginResultListener loginListener;
  private OnLocationSelectListener locationListener;
  /**
   * Shared by startThMedia, startPreviewPicture and startPublishHi, so the most recent of the
   * three wins.
   */
  protected OnPublishHiListener publishHiListener;
  private OnHiDetailDeleteListener hiDetailListener;
  /**
   * Overwritten by each cropImage call; only the latest crop's destination is reported.
   */
  private Uri cropUri;
  /**
   * The camera writes here, and result case 6 reads the path back from it.
   */
  private Uri cameraUri;

  {
    immersiveSticky = StatusBarHelper.isTranslucentSupported();
  }
  /**
   * Each activity instance gets its own navigator from the factory.
   */
  Navigator navigator = NavigatorFactory.INSTANCE.createNavigator();

  /**
   * Null until onCreate runs; from then on it is this activity.
   */
  protected Context context;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    if (immersiveSticky) {
      // Keeps the outcome, so adjustStatusBar only pads the layout when immersive mode actually
      // took effect.
      immersiveSticky = StatusBarHelper.setImmersive(this);
    }

    // Requires the application to be an AndroidApplication (see getAppComponent).
    getAppComponent().inject(this);

  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Runs after inflation, because findViewById finds nothing before the layout is set; the other
    // two overloads do the same.
    adjustStatusBar();
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    adjustStatusBar();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    adjustStatusBar();
  }

  /**
   * Layouts that contain th_status_bar get that view resized to the status bar height, so content
   * is not drawn under a translucent bar. Layouts without it are left as they are.
   */
  private void adjustStatusBar() {
    if (immersiveSticky) {
      View status = findViewById(R.id.th_status_bar);
      if (status != null) {
        ViewGroup.LayoutParams params = status.getLayoutParams();
        params.height = StatusBarHelper.getStatusBarHeight();
        status.setLayoutParams(params);
      }
    }
  }

  /**
   * Only affects later adjustStatusBar calls; after onCreate it does not re-run setImmersive.
   */
  public void setImmersiveSticky(boolean useStyleImmersiveSticky) {
    immersiveSticky = useStyleImmersiveSticky;
  }

  public boolean isImmersiveSticky() {
    return immersiveSticky;
  }

  @Override
  protected void onPause() {
    CrabSDK.onPause(this);
    super.onPause();
    StatService.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    StatService.onResume(this);
    CrabSDK.onResume(this);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Every touch goes to Bugtags first, and the normal dispatch result is returned unchanged.
    Bugtags.onDispatchTouchEvent(this, event);
    return super.dispatchTouchEvent(event);
  }

  public void showSdError(String sdErrorString) {
    ScreenUtils.showMessage(context, sdErrorString);
  }


  public void selectLocation(OnLocationSelectListener onSelectLocationListener) {
    locationListener = onSelectLocationListener;
    // Request code 1 is handled in onActivityResult case 1.
    startActivityForResult(SearchLocationActivity.createIntent(this), 1);
  }

  public void cropImage(OnCropImageListener onCropImageListener, String path) {
    cropListener = onCropImageListener;
    // A new "temp<millis>.jpg" file per call, so successive crops do not overwrite each other's
    // output.
    cropUri =
        Uri.fromFile(AppStorageDirs.getTempFileByName("temp" + System.currentTimeMillis() + ".jpg"));

    // asSquare forces a 1:1 crop, and the result comes back under Crop.REQUEST_CROP.
    Crop.of(Uri.fromFile(new File(path)),
        cropUri).asSquare().start(this);
  }

  public void openSystemAlbum(OnAlbumSelectListener onOpenSystemAlbumListener) {
    albumListener = onOpenSystemAlbumListener;
    try {
      Intent intent =
          new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      // Request code 7. If no activity can handle the pick, a toast asks the user to install an
      // album app and no result arrives.
      startActivityForResult(intent, 7);
    } catch (Exception e) {
      ToastUtil.showToast("请先安装相册应用", Toast.LENGTH_SHORT);
    }
  }

  /**
   * Uses request code 6. A failure here, such as the FileProvider lookup throwing, shows a toast
   * instead of crashing.
   */
  public void openSystemCamera(OnCameraCaptureListener onOpenSystemCameraListener) {
    cameraListener = onOpenSystemCameraListener;
    try {
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      File cameraFile =
          AppStorageDirs.getTempFileByName("camera" + System.currentTimeMillis() + ".jpg");
      cameraUri = Uri.fromFile(cameraFile);
      // The camera writes the photo to cameraUri, and the result handler reads the path from there
      // instead of from the returned intent. The camera app gets it as a FileProvider content Uri,
      // because a file:// Uri may not leave the app.
      intent.putExtra(MediaStore.EXTRA_OUTPUT,
          FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile));
      // Lets the camera app write into the content Uri passed as EXTRA_OUTPUT.
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      startActivityForResult(intent, 6);
    } catch (Exception e) {
      ToastUtil.showToast("无法打开相机", Toast.LENGTH_SHORT);
    }
  }

  public void startLogin(OnLoginResultListener loginListener) {
    this.loginListener = loginListener;
    // Request code 0, reported to the listener whatever the result code is.
    startActivityForResult(new Intent(this, LoginActivity.class), 0);
  }

  public void startThMedia(String albumId, OnPublishHiListener onPublishHiListener) {
    publishHiListener = onPublishHiListener;
    Intent intent = ThMediaActivity.createIntent(context, albumId);
    // Request code 2.
    startActivityForResult(intent, 2);
  }

  public OnPublishHiListener getPublishHiListener() {
    return publishHiListener;
  }

  public void startPreviewPicture(PhotoParams params, OnPublishHiListener onPublishHiListener) {
    publishHiListener = onPublishHiListener;
    Intent intent = PreviewPictureActivity.createIntent(context, params);
    // Request code 3.
    startActivityForResult(intent, 3);
  }

  public void startPublishHi(PreviewParams params, OnPublishHiListener onPublishHiListener,
      String from) {
    publishHiListener = onPublishHiListener;
    Intent intent = PreviewVideoIntents.createIntent(context, params, from);
    // Request code 4; from is passed on to the preview intent.
    startActivityForResult(intent, 4);
  }

  public void startHiDetail(long hid, String from, ArrayList<FeedItem> list, int pos,
      OnHiDetailDeleteListener hiDetailListener) {
    this.hiDetailListener = hiDetailListener;
    Intent intent = HiDetailIntents.createListIntent(context, hid, from, list, pos);
    // Request code 5.
    startActivityForResult(intent, 5);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The login listener is told about every result, not only successful ones
    if (requestCode == 0 && loginListener != null) {
      loginListener.onLoginResult(resultCode);
    }

    // All other callbacks fire only on RESULT_OK, so cancels are silently dropped.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 1:
          if (locationListener != null) {
            locationListener.onLocationSelected(data.getSerializableExtra("data"));
          }
          break;
        case 6:
          if (cameraListener != null) {
            // Reads the path from cameraUri and not from data, because the photo was written to
            // the EXTRA_OUTPUT location.
            cameraListener.onCameraCaptured(
                ImageUtils.getPathFromUri(BaseActivity.this, cameraUri));
          }
          break;
        case 7:
          if (albumListener != null) {
            Uri uri = data.getData();

            // Turns the returned content Uri into a filesystem path through the DATA column of the
            // first row.
            Cursor cursor = getContentResolver()
                .query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            cursor.moveToFirst();
            String imgPath = cursor.getString(0);
            cursor.close();
            albumListener.onAlbumSelected(imgPath);
          }
          break;
        case Crop.REQUEST_CROP:
          if (cropListener != null) {
            // Reports the Uri fixed before the launch; nothing is read from data.
            cropListener.onCropped(cropUri);
          }
          break;
        case 2:
          if (publishHiListener != null) {
            publishHiListener.onPublishHi(data.getStringExtra("hid"));
          }
          break;
        case 3:
        case 4:
          // Inside ThMediaActivity, a preview or publish result is passed up to ThMedia's own
          // caller. For example, Feed calls startThMedia (2), ThMedia calls startPublishHi (4),
          // and the preview returns OK with a hid. ThMedia then calls setResult and finish, and
          // Feed's case 2 hands that hid to its publishHiListener.
          if (this instanceof ThMediaActivity) {
            setResult(RESULT_OK, data);
            finish();
          } else if (publishHiListener != null) {
            publishHiListener.onPublishHi(data.getStringExtra("hid"));
          }
          break;
        case 5:
          if (hiDetailListener != null) {
            hiDetailListener.onHiDetailDeleted(data.getStringArrayListExtra("delete_hi_detail_hid"));
          }
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void startActivity(Intent intent) {
    // Each start overload adds the caller's fully qualified class name, so the helper launchers'
    // intents are tagged too.
    intent.putExtra("__FROM", getClass().getName());
    super.startActivity(intent);
  }

  @Override
  public void startActivity(Intent intent, Bundle options) {
    intent.putExtra("__FROM", getClass().getName());
    super.startActivity(intent, options);
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    intent.putExtra("__FROM", getClass().getName());
    super.startActivityForResult(intent, requestCode, options);
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    intent.putExtra("__FROM", getClass().getName());
    super.startActivityForResult(intent, requestCode);
  }

  @Override
  public void finish() {
    // Checks the top task. If it holds only this activity and this is not ActivityListActivity, it
    // opens the list with no transition so closing the last screen lands there. Any failure is
    // logged, and finish still proceeds.
    try {
      //如果时最后一个Activity要返回到Activitylist
      ActivityManager activityManager = (ActivityManager) context
          .getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
          .getRunningTasks(1);

      // Compares by simple name, so the list screen itself finishes normally.
      if (runningTaskInfos != null && runningTaskInfos.get(0).numActivities == 1
          && !getClass().getSimpleName().equals("ActivityListActivity")) {
        Intent newIntent = new Intent(context, ActivityListActivity.class);
        // Brings an existing list instance to the front instead of stacking a new one.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_SINGLE_TOP
            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(newIntent);
        if (context instanceof Activity) {
          Activity activity = (Activity) context;
          activity.overridePendingTransition(0, 0);
        }
      }
    } catch (Throwable throwable) {
      ErrorLogger.log(throwable);
    }
    // Always runs, even when the redirect throws.
    super.finish();
  }

  /**
   * Adds a {@link Fragment} to this activity's layout.
   *
   * @param containerViewId The container view id to be used to add the fragment.
   * @param fragment The fragment to be added.
   */
  protected void addFragment(int containerViewId, Fragment fragment) {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.add(containerViewId, fragment);
    // commit schedules the transaction; it is not executed immediately.
    fragmentTransaction.commit();
  }

  /**
   * Replace a {@link Fragment} to this activity's layout.
   *
   * @param containerViewId The container view id to be used to replace the fragment.
   * @param fragment The fragment to be replaced.
   */
  protected void replaceFragment(int containerViewId, Fragment fragment) {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(containerViewId, fragment);
    fragmentTransaction.commit();
  }

  /**
   * Get the Main Application component for dependency injection.
   *
   * @return {@link ApplicationComponent}
   */
  protected ApplicationComponent getAppComponent() {
    // Throws ClassCastException unless the application class is AndroidApplication.
    return ((AndroidApplication) getApplication()).getAppComponent();
  }

  /**
   * Get an Activity module for dependency injection.
   *
   * @return {@link ActivityModule}
   */
  protected ActivityModule createActivityModule() {
    return new ActivityModule(this);
  }

  protected <C> C getComponent(Class<C> componentType) {
    // Requires the concrete activity to implement Provider; otherwise the cast throws. The result
    // is then cast to componentType.
    return componentType.cast(((Provider) this).get());
  }

  public Navigator getNavigator() {
    return navigator;
  }

}
