/*
 * Shows a paged list of users in one of four kinds (1 likes, 2 enrollments, 3 follows, 4 fans),
 * picked by the "type" argument that the two factory methods store. onCreate injects the
 * presenters and adapter, reads the arguments and hands this fragment to OperationPresenter.
 * onCreateView binds the views, sets up the refresh view and installs the adapter listeners.
 * onViewCreated then gives FollowListPresenter the type and the matching id before calling
 * initialize. A follow-button tap goes to itemClickListener with operation 4 (follow) or 5
 * (unfollow), and onOperationDone updates the entity and that button.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.presentation.album.FollowListPresenter;
import com.baidu.tieba.togetherhi.presentation.album.OperationPresenter;
import com.baidu.tieba.togetherhi.presentation.album.Presenter;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.view.ItemListView;
import com.baidu.tieba.togetherhi.presentation.view.ItemView;
import com.baidu.tieba.togetherhi.presentation.view.adapter.BaseListAdapter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.FollowAdapter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.LoadMoreAdapter;
import com.baidu.tieba.togetherhi.presentation.view.component.ActionDialog;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;

import java.util.ArrayList;

import javax.inject.Inject;

public class FollowListFragment extends BaseListFragment<FollowUser> implements ItemListView<FollowUser> {

  /**
   * Loads the pages and also serves as the refresh view's load listener, set in initRefreshView.
   */
  @Inject FollowListPresenter followListPresenter;

  /**
   * Gets this fragment as its operation view in onCreate, and bindActions is called right after.
   */
  @Inject OperationPresenter operationPresenter;

  /**
   * Gets its view type from listType in onCreate, before any view exists.
   */
  @Inject FollowAdapter adapter;

  @Bind(R.id.recyclerview) RecyclerRefreshView refreshView;

  /**
   * Holds 1 to 4; both switches below key on it, and any other value matches no case.
   */
  private int listType;

  //相册id
  private long albumId;

  //相册所属用户id
  private long hid;

  //用户id
  private long userId;

  //用户头像
  private String portrait;

  /**
   * Must be set through setItemClickListener before the first follow tap, because onFollow calls
   * it without a null check.
   */
  private ItemView.ItemClickListener itemClickListener;

  /**
   * Leaves userId and portrait out of the arguments, so onCreate reads them as 0 and null.
   */
  public static FollowListFragment newAlbumFragment(int type, long albumId, long hid) {
    Bundle args = new Bundle();
    args.putInt("type", type);
    args.putLong("albumId", albumId);
    args.putLong("hid", hid);
    FollowListFragment fragment = new FollowListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Leaves albumId and hid out of the arguments, so onCreate reads them as 0.
   */
  public static FollowListFragment newUserFragment(int type, long userId, String portrait) {
    Bundle args = new Bundle();
    args.putInt("type", type);
    args.putLong("userId", userId);
    args.putString("portrait", portrait);
    FollowListFragment fragment = new FollowListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Injection must come first, because operationPresenter and adapter are used a few lines later.
   * getArguments() must be non-null, which holds when the fragment is made through one of the
   * factory methods.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getComponent(ActivityComponent.class).inject(this);
    listType = getArguments().getInt("type");
    albumId = getArguments().getLong("albumId");
    hid = getArguments().getLong("hid");
    userId = getArguments().getLong("userId");
    portrait = getArguments().getString("portrait");
    operationPresenter.setOperationItemView(this);
    operationPresenter.bindActions();
    adapter.setViewType(listType);
  }

  /**
   * A row tap opens the user center for that row's entity. A follow tap asks for confirmation only
   * when the user is already followed, and otherwise follows at once.
   */
  private void initAdapterListeners() {
    adapter.setOnFollowItemClickListener(new FollowAdapter.OnFollowItemClickListener() {
      @Override public void onItemClick(View v, int position) {
        // position indexes adapter.getItems() directly, so it must be a valid index into the
        // adapter's current list.
        final FollowUser entity = adapter.getItems().get(position);
        navigator.openUserCenter(context, String.valueOf(entity.getUserId()), entity.getPortrait());
      }
    });
    adapter.setOnFollowListener(new FollowAdapter.OnFollowListener() {
      @Override public void onFollow(final View v, final FollowUser entity) {
        if (entity.getHasFollow()) {
          final ActionDialog unfollowDialog = new ActionDialog(getActivity(), 2);
          // The order of the entries fixes the selection indices: 0 is cancel-follow, 1 is cancel.
          ArrayList<String> textList = new ArrayList<>(2);
          textList.add(context.getResources().getString(R.string.th_cancel_follow));
          textList.add(context.getResources().getString(R.string.th_cancel));
          unfollowDialog.setItems(textList);
          unfollowDialog.setOnItemSelectedListener(new ActionDialog.OnItemSelectedListener() {
            @Override public void onItemSelected(int postion) {
              // Passes the tapped view and entity on; they come back in onOperationDone as v and
              // o.
              if (postion == 0) {
                itemClickListener.onItemClick(v, entity, 5);
              } else {
                unfollowDialog.dismiss();
              }
            }
          });
          unfollowDialog.show();
        } else {
          itemClickListener.onItemClick(v, entity, 4);
        }
      }
    });
  }

  /**
   * ButterKnife.bind must run before initRefreshView, because refreshView is a bound field.
   * initRefreshView also relies on followListPresenter, which was injected in onCreate.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(R.layout.list_fragment, container, false);
    ButterKnife.bind(this, fragmentView);
    initRefreshView();
    initAdapterListeners();
    return fragmentView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    followListPresenter.setListView(this);
    // The type and the id for that type are applied on every creation, also to a presenter
    // injected anew after a restore.
    followListPresenter.setType(listType);
    // 1: likes, 2: enrollments, 3: follows, 4: fans
    switch (listType) {
      case 1:
        followListPresenter.setHid(hid);
        break;
      case 2:
        followListPresenter.setAlbumId(albumId);
        break;
      case 3:
      case 4:
        followListPresenter.setUserId(userId);
        followListPresenter.setPortrait(portrait);
        break;
    }
    // Called last, once the type and the id for that type are in place.
    followListPresenter.initialize();
  }

  /**
   * Makes the presenter the load listener, so refresh and load-more events go to it.
   */
  private void initRefreshView() {
    refreshView.setLayoutManager(new LinearLayoutManager(getActivity()));
    refreshView.setOnLoadListener(followListPresenter);
    refreshView.setEmptyView(createEmptyView());
  }

  /**
   * Reuses the loading layout in its error state: the error part is shown, the loading part is
   * hidden and the reload button is hidden. The tip text is chosen by listType, and an unknown
   * type leaves the layout's own text.
   */
  private View createEmptyView() {
    // Inflating with a null parent means the layout params of the XML root are not applied.
    View emptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.th_loading_view, null);
    emptyLayout.setBackgroundResource(R.color.cp_bg_line_e);
    emptyLayout.setVisibility(View.VISIBLE);
    emptyLayout.findViewById(R.id.th_error_layout).setVisibility(View.VISIBLE);
    emptyLayout.findViewById(R.id.th_loading_layout).setVisibility(View.GONE);
    ImageView img = emptyLayout.findViewById(R.id.th_error_image);
    img.setImageResource(R.drawable.blank_page);
    img.setVisibility(View.VISIBLE);
    TextView tips = emptyLayout.findViewById(R.id.th_error_text);
    tips.setVisibility(View.VISIBLE);
    TextView reload = emptyLayout.findViewById(R.id.th_error_btn);
    reload.setVisibility(View.GONE);
    switch (listType) {
      case 3:
        tips.setText("还没有关注哦~");
        break;
      case 4:
        tips.setText("还没有粉丝哦~");
        break;
      case 2:
        tips.setText("还没有报名哦~");
        break;
      case 1:
        tips.setText("还没有赞过哦~");
        break;
    }
    return emptyLayout;
  }

  @Override protected RecyclerRefreshView getRefreshView() {
    return refreshView;
  }

  @Override protected BaseListAdapter getAdapter() {
    return adapter;
  }

  @Override protected Presenter getPresenter() {
    return followListPresenter;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Clears the adapter while refreshView is still bound, because unbind sets the field to null.
    refreshView.setAdapter((LoadMoreAdapter) null);
    ButterKnife.unbind(this);
    // Destroys the presenter together with the view, since initialize() is called again in each
    // onViewCreated.
    getPresenter().destroy();
  }

  @Override public void setItemClickListener(ItemView.ItemClickListener onItemClickListener) {
    this.itemClickListener = onItemClickListener;
  }

  @Override public void showOperationError(View v, String msg) {

  }

  // 5 cancels a follow, 4 adds one
  @Override public void onOperationDone(View v, Object o, int operationType) {
    // For 5 the entity becomes not followed and the button shows th_follow on the blue background.
    // For 4 it becomes followed and shows th_has_followed on gray. v must be a TextView and o a
    // FollowUser, or the casts throw.
    if (operationType == 5) {
      FollowUser entity = (FollowUser) o;
      TextView follow = (TextView) v;
      entity.setHasFollow(false);
      follow.setText(R.string.th_follow);
      follow.setTextColor(getResources().getColor(R.color.cp_cont_i));
      follow.setBackgroundResource(R.drawable.th_btn_blue_bg);
    } else if (operationType == 4) {
      FollowUser entity = (FollowUser) o;
      TextView follow = (TextView) v;
      entity.setHasFollow(true);
      follow.setText(R.string.th_has_followed);
      follow.setTextColor(getResources().getColor(R.color.cp_cont_d));
      follow.setBackgroundResource(R.drawable.th_btn_gray_bg);
    }
  }
}
