/*
 * Shows a refreshable list of TogetherAlbum activities for one category and, optionally, one user.
 * setParams stores the filter in the arguments, and onCreate reads it back; for the concern
 * category, onCreate also listens for a login broadcast. onCreateView builds the adapter, the
 * recycler view and a category-specific empty state, and onViewCreated hands the view and the
 * filter to the injected presenter and starts the load. The presenter also serves as the load-more
 * listener. onDestroy unregisters the receiver, and onDestroyView detaches the adapter, destroys
 * the presenter and unbinds the views.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;
import com.baidu.tieba.togetherhi.presentation.album.ActivityListPresenter;
import com.baidu.tieba.togetherhi.presentation.album.Presenter;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.view.RefreshableListView;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityListActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.BaseActivity;
import com.baidu.tieba.togetherhi.presentation.view.adapter.ActivityAdapter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.BaseListAdapter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.LoadMoreAdapter;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;

import javax.inject.Inject;

/**
 * 活动列表界面
 */
public class ActivityListFragment extends BaseListFragment<TogetherAlbum> implements RefreshableListView<TogetherAlbum> {
	private ActivityAdapter adapter;
	/**
	 * Set by showEmptyState and passed to openActivityDetail on each item click.
	 */
	private String pageTag;
	private boolean tabTipPending = true; // 标签提示只显示一次
	@Inject
	ActivityListPresenter activityListPresenter;

	@Bind(R.id.recyclerview)
	RecyclerRefreshView refreshView;
	private View emptyView;
	@Bind(R.id.send_activity)
	ImageView sendActivity;
	/**
	 * Holds one of the CATEGORY constants. The code compares it both for equality and by order, so
	 * the numeric order of those constants matters.
	 */
	private int category;
	private String uid;
	private String portrait;

	/**
	 * Call this before onCreate. category decides whether the login receiver is registered, and
	 * onViewCreated passes all three values to the presenter. They are kept in the arguments too,
	 * so a restored fragment gets them back.
	 */
	public void setParams(int category, String uid, String portrait) {
		this.category = category;
		this.uid = uid;
		this.portrait = portrait;
		Bundle args = new Bundle();
		args.putInt("category", category);
		args.putString("uid", uid);
		args.putString("portrait", portrait);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getComponent(ActivityComponent.class).inject(this);
		if (getArguments() != null) {
			category = getArguments().getInt("category");
			uid = getArguments().getString("uid");
			portrait = getArguments().getString("portrait");
		}
		// onDestroy unregisters the receiver under the same test, so category must not change
		// between onCreate and onDestroy.
		if (category == CATEGORY_CONCERN) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.baidu.tieba.togetherhi.login");
			getActivity().registerReceiver(loginReceiver, intentFilter);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.list_fragment, container, false);
		ButterKnife.bind(this, fragmentView);
		// The adapter must exist before initRecyclerView, which sets its view type and hands it to
		// the sticky-header decoration.
		adapter = new ActivityAdapter(getContext());
		initRecyclerView();//设置recyclerView
		adapter.setOnItemClickListener(new ActivityAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				// position indexes straight into the adapter's current items.
				navigator.openActivityDetail(getActivity(), adapter.getItems().get(position), pageTag);
			}
		});
		sendActivity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) getActivity()).getNavigator().openCreateAlbum(getContext());
			}
		});

		return fragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The view and the filter must be set before load, so that the first request uses this
		// category, uid and portrait.
		activityListPresenter.setView(this);
		activityListPresenter.setFilter(category, uid, portrait);
		activityListPresenter.load();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (category == CATEGORY_CONCERN) {
			getActivity().unregisterReceiver(loginReceiver);
		}
	}

	/**
	 * On a login broadcast the list starts refreshing and the empty state is rebuilt, which
	 * replaces the login prompt with the no-follows text. Without a view there is nothing to
	 * update: the next view builds its empty state and loads anew.
	 */
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (refreshView != null) {
				refreshView.setRefreshing(true);
				showEmptyState();
			}
		}
	};

	private void initRecyclerView() {
		adapter.setViewType(category);
		refreshView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Load events go to the presenter, which fetches further pages.
		refreshView.setOnLoadListener(activityListPresenter);
		// emptyView must exist before showEmptyState runs, because that method fills it in and
		// also sets the pageTag that item clicks pass on.
		emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.th_loading_view, null);
		showEmptyState();
		refreshView.setEmptyView(emptyView);
		// Every item is separated by a ds20 divider in cp_cont_i.
		refreshView.addItemDecoration(
				new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext()).color(getResources().getColor(R.color.cp_cont_i)).sizeResId(R.dimen.ds20)
						.build());
		// Sticky section headers are used only in the nearby list.
		if (category == CATEGORY_NEARBY) {
			com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration headersDecor = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter);
			refreshView.addItemDecoration(headersDecor);
		}
		// Only the concern, public and nearby categories watch scrolling for the tab tip; values
		// 1, 2 and 4 pass this test.
		if (category <= CATEGORY_NEARBY) {
			refreshView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
				private int lastPosition = 0;

				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, final int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					// The tab tip is shown once: afterwards tabTipPending stays false and the listener
					// does nothing. If the host is not an ActivityListActivity, the check keeps
					// running.
					if (tabTipPending) {
						if (newState == RecyclerView.SCROLL_STATE_IDLE) {    //停止滚动
							LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
							int current = layoutManager.findFirstCompletelyVisibleItemPosition();
							// The tip fires after the user scrolls back up by at least two items
							// and stops at item 8 or later. For example, a drag that starts at
							// position 12 and stops at 9 gives 12 - 9 = 3 and 9 >= 8, so the tip
							// is shown; a stop at 7 is not. A value of -1 for no fully visible
							// item fails the second test.
							if (lastPosition - current >= 2 && current >= 8) {
								if (getActivity() instanceof ActivityListActivity) {
									((ActivityListActivity)getActivity()).showTabTip(category / 2);
									tabTipPending = false;
								}
							}
						} else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {   //开始滚动
							LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
							lastPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
						}
					}
				}

				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					// Adds nothing beyond the superclass call; all the work happens on state
					// changes.
					super.onScrolled(recyclerView, dx, dy);
				}
			});
		}
	}

	/**
	 * Concern, public and nearby lie at or below 4; join, create and collected lie above it. Both
	 * the scroll listener and the empty-state margin depend on this split.
	 */
	private static final int CATEGORY_CONCERN = 1;
	private static final int CATEGORY_PUBLIC = 2;
	private static final int CATEGORY_NEARBY = 4;
	private static final int CATEGORY_JOIN = 8;
	private static final int CATEGORY_CREATE = 22;
	private static final int CATEGORY_COLLECTED = 50;

	/**
	 * First resets the shared parts of the empty view to an error layout with the blank-page
	 * image. It then sets the text, button and pageTag for each category. The create button stays
	 * hidden except on the user's own create list.
	 */
	private void showEmptyState() {
		emptyView.setBackgroundResource(R.color.cp_bg_line_e);
		emptyView.setVisibility(View.VISIBLE);
		LinearLayout errorLayout = emptyView.findViewById(R.id.th_error_layout);
		errorLayout.setVisibility(View.VISIBLE);
		emptyView.findViewById(R.id.th_loading_layout).setVisibility(View.GONE);
		ImageView img = emptyView.findViewById(R.id.th_error_image);
		img.setImageResource(R.drawable.blank_page);
		img.setVisibility(View.VISIBLE);
		TextView tips = emptyView.findViewById(R.id.th_error_text); // 显示信息
		tips.setVisibility(View.VISIBLE);
		TextView reload = emptyView.findViewById(R.id.th_error_btn); // 按钮
		boolean isMyHome = false;
		// The page counts as the user's own only when a logged-in account exists and its uid
		// equals the uid this list was opened with.
		if (AndroidApplication.getAccount() != null && uid != null && uid.equals(AndroidApplication.getAccount().getUid())) {
			isMyHome = true;
		}
		sendActivity.setVisibility(View.GONE);
		if (category == CATEGORY_CONCERN) {
			if (!SapiAccountManager.getInstance().isLogin()) {
				tips.setText("您还未登录,请先登录");
				reload.setText("立即登录");
				reload.setVisibility(View.VISIBLE);
				img.setVisibility(View.GONE);
			} else {
				tips.setText("还没有关注的人哦~");
				reload.setVisibility(View.GONE);
			}
			pageTag = "concernpage";
		} else if (category == CATEGORY_JOIN) {
			if (isMyHome) {
				img.setVisibility(View.GONE);
				pageTag = "joinalbum1";
				tips.setText("你还没有参加活动\n赶紧去逛逛吧~");
				reload.setText("去逛逛");
				reload.setVisibility(View.VISIBLE);
			} else {
				pageTag = "joinalbum0";
				tips.setText("Ta还没有参加任何活动");
				reload.setVisibility(View.GONE);
			}
		} else if (category == CATEGORY_CREATE) {
			reload.setVisibility(View.GONE);
			if (isMyHome) {
				img.setVisibility(View.GONE);
				pageTag = "createalbum1";
				tips.setText("你还没有创建活动\n赶紧去新建一个吧~");
				sendActivity.setVisibility(View.VISIBLE);
			} else {
				pageTag = "createalbum0";
				tips.setText("Ta还没有发起任何活动");
			}
		} else if (category == CATEGORY_COLLECTED){
			//收藏的活动
			if (isMyHome) {
				img.setVisibility(View.GONE);
				pageTag = "collectalbum1";
				tips.setText("你还没有收藏活动\n赶紧去逛逛吧~");
				reload.setText("去逛逛");
				reload.setVisibility(View.VISIBLE);
			} else {
				tips.setText("Ta还没有收藏任何活动");
				reload.setVisibility(View.GONE);
			}
		} else if (category == CATEGORY_PUBLIC) {
			pageTag = "discoverpage";
		} else if (category == CATEGORY_NEARBY) {
			reload.setVisibility(View.GONE);
			tips.setText("您附近还没有活动\n去发现看看吧~");
			pageTag = "nearbypage";
		}
		// Join, create and collected lists push the error layout down by ds200.
		if (category > CATEGORY_NEARBY) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) errorLayout.getLayoutParams();
			params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.ds200), 0, 0);
			errorLayout.setLayoutParams(params);
		}

		reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For concern while logged in, nothing happens, but the button is hidden in that
				// state. Every other category reopens ActivityListActivity and clears the
				// activities above it.
				if (category == CATEGORY_CONCERN) {
					if (!SapiAccountManager.getInstance().isLogin()) {
						((BaseActivity) getActivity()).startLogin(new BaseActivity.OnLoginResultListener() {
							@Override
							public void onLoginResult(int resultCode) {
								// The list refreshes after any login result, whatever the result
								// code.
								refreshView.setRefreshing(true);
							}
						});
					}
				} else if (category == CATEGORY_PUBLIC) {
					refreshView.setRefreshing(true);
				} else {
					// Uses the context field supplied by the base class to open the list activity.
					Intent intent = new Intent(context, ActivityListActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				}
			}
		});
	}

	@Override
	protected RecyclerRefreshView getRefreshView() {
		return this.refreshView;
	}

	@Override
	protected BaseListAdapter getAdapter() {
		return this.adapter;
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		refreshView.setRefreshing(refreshing);
	}

	@Override
	protected Presenter getPresenter() {
		return this.activityListPresenter;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The adapter is detached from the list before the presenter is destroyed and the views
		// are unbound.
		refreshView.setAdapter((LoadMoreAdapter) null);
		getPresenter().destroy();
		ButterKnife.unbind(this);
	}

	/**
	 * 滑动到列表顶部
	 */
	public void scrollToTop() {
		// Scrolls only when the views are bound and the list has at least one item.
		if (adapter != null && adapter.getItems() != null && refreshView != null && adapter.getItems().size() > 0) {
			refreshView.getRecyclerView().scrollToPosition(0);
		}
	}

}
