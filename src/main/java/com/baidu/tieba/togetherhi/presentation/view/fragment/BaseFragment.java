/*
 * Base for the app's fragments; it defers loadData until the fragment both has a view and is
 * visible to the user. onViewCreated and setUserVisibleHint each update one of two flags and then
 * run the shared check, so whichever happens second triggers the load. After the view exists, it
 * also sizes the status-bar placeholder when the host activity is in immersive-sticky mode.
 * Subclasses get a Navigator and can look up their DI component from the host activity.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.internal.di.Provider;
import com.baidu.tieba.togetherhi.presentation.preview.Navigator;
import com.baidu.tieba.togetherhi.presentation.preview.NavigatorFactory;
import com.baidu.tieba.togetherhi.presentation.utils.StatusBarHelper;
import com.baidu.tieba.togetherhi.presentation.view.activity.BaseActivity;

public abstract class BaseFragment extends Fragment {
  protected Context context;

  /**
   * Tracks the latest visibility hint; it is set only through onVisible and onInvisible.
   */
  protected boolean visibleToUser;
  protected Navigator navigator = NavigatorFactory.INSTANCE.createNavigator();
  /**
   * Becomes true in onViewCreated and is never reset here, so after the first view every later
   * onVisible can trigger loadData again.
   */
  private boolean viewCreated = false;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getContext();
  }

  /**
   * Overriding subclasses that skip super lose the visibility tracking and the load it triggers.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (getUserVisibleHint()) {
      onVisible();
    } else {
      onInvisible();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The flag must be set before the check; if the fragment was already visible, this call starts
    // the first load.
    viewCreated=true;
    loadDataIfReady();
    adjustStatusBarHeight();
  }

  private void adjustStatusBarHeight() {
    // The host activity must be a BaseActivity; any other host throws ClassCastException here.
    if (((BaseActivity) getActivity()).isImmersiveSticky()) {
      View status = getView().findViewById(R.id.th_status_bar);
      if (status != null) {
        ViewGroup.LayoutParams params = status.getLayoutParams();
        // Only the height is replaced; the placeholder's other layout params are kept.
        params.height = StatusBarHelper.getStatusBarHeight();
        status.setLayoutParams(params);
      }
    }
  }

  protected void onInvisible() {
    visibleToUser = false;
  }

  protected void onVisible() {
    visibleToUser = true;
    loadDataIfReady();
  }

  // Loads data only once the view exists and the fragment is visible.
  private void loadDataIfReady() {
    if (viewCreated && visibleToUser) {
      loadData();
    }
  }

  protected void loadData() {
    //通过每次需要的时候loadData
  }

  /**
   * The host activity must implement the project's Provider interface, and cast throws
   * ClassCastException if the component it returns is not of componentType.
   */
  protected <C> C getComponent(Class<C> componentType) {
    return componentType.cast(((Provider) getActivity()).get());
  }
}
