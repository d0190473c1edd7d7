/*
 * Shows an activity's sign-up button and a row of sign-up avatars for one TogetherAlbum, and lets
 * the user sign up. newInstance puts the album into the arguments, and onCreate injects the
 * OperationPresenter and reads the album back. onCreateView binds the views, draws the current
 * state and wires the button. Tapping the button goes through login first and then to
 * planListener. onViewCreated points the presenter at this view and the album id; the presenter
 * answers through setPlanListener, onSignupSuccess and showMessage, and onDestroyView unbinds the
 * views before destroying it.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.demo.Account;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.album.OperationPresenter;
import com.baidu.tieba.togetherhi.presentation.album.Presenter;
import com.baidu.tieba.togetherhi.presentation.utils.PortraitUrls;
import com.baidu.tieba.togetherhi.presentation.utils.ToastUtil;
import com.baidu.tieba.togetherhi.presentation.view.MessageView;
import com.baidu.tieba.togetherhi.presentation.view.SignupView;
import com.baidu.tieba.togetherhi.presentation.view.activity.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 *activitydetailactivity签到
 */
public class ActivityDetailPlanningFragment extends PresenterFragment implements SignupView {
	@Inject
	OperationPresenter signUpAlbumPresenter;

	@Bind(R.id.th_planning_btn)
	TextView planningBtn;

	@Bind(R.id.th_ll_icons)
	LinearLayout icons;
	private MessageView.OperationListener planListener;
	private TogetherAlbum entity;

	/**
	 * Use this factory rather than the constructor, because onCreate casts the "entity" argument
	 * back and later steps read its album id.
	 */
	public static ActivityDetailPlanningFragment newInstance(TogetherAlbum entity) {
		Bundle args = new Bundle();
		args.putSerializable("entity", entity);
		ActivityDetailPlanningFragment fragment = new ActivityDetailPlanningFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getComponent(ActivityComponent.class).inject(this);
		// The arguments outlive a restore, so a recreated fragment reads the same entity back.
		entity = (TogetherAlbum) getArguments().getSerializable("entity");
	}

	/**
	 * 异步接收到的更新
	 * @param entity
	 */
	public void setEntity(TogetherAlbum entity) {
		if (entity != null) {
			this.entity = entity;
			bindSignupState();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.th_activity_detail_planning_fragment, container, false);
		ButterKnife.bind(this, fragmentView);
		bindSignupState();//根据情况设置头像、按钮状态
		planningBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored until setPlanListener has supplied a listener.
				if (planListener != null) {
					if (SapiAccountManager.getInstance().isLogin()) {
						planListener.onOperationRequested();
					} else {
						((BaseActivity) getActivity()).startLogin(new BaseActivity.OnLoginResultListener() {
							@Override
							public void onLoginResult(int resultCode) {
								// Only result code 256 goes on to the operation; any other login
								// result drops the tap.
								if (256 == resultCode) {
									planListener.onOperationRequested();
								}
							}
						});
					}
				}
			}
		});
		return fragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		signUpAlbumPresenter.setOperationView(this);
		// entity must be non-null here, since the album id is read from it without a check.
		signUpAlbumPresenter.setAlbumId(entity.getAlbumId());
		signUpAlbumPresenter.setOperationType(0);
		signUpAlbumPresenter.bindActions();
	}

	private void bindSignupState() {
		// The whole chain must be non-null; otherwise neither the avatars nor the button are
		// touched, and the button keeps its layout defaults.
		if (entity != null && entity.getSignupUsers() != null && entity.getSignupUsers().getUsers() != null) {
			List<FollowUser> userList = entity.getSignupUsers().getUsers();
			showUserIcons(userList);
			// A user who has already signed up gets a grey, disabled button, so the operation
			// cannot be requested twice.
			if (entity.getHasSignup()) {
				planningBtn.setText(getResources().getString(R.string.th_has_signup));
				planningBtn.setBackgroundResource(R.drawable.bg_th_grey_linea_corner);
				planningBtn.setEnabled(false);
			} else {
				planningBtn.setText(getResources().getString(R.string.th_planning_sign_now));
				planningBtn.setBackgroundResource(R.drawable.th_btn_planning);
				planningBtn.setEnabled(true);
			}
		}
	}

	private void showUserIcons(List<FollowUser> userList) {
		// An empty list returns before removeAllViews, so any avatars already shown stay in place.
		if (userList == null || userList.size() == 0) {
			return;
		}
		icons.removeAllViews();
		// Every child shares one square ds60 size with a ds12 gap on its right.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				getResources().getDimensionPixelSize(R.dimen.ds60),
				getResources().getDimensionPixelSize(R.dimen.ds60));
		params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.ds12);
		for (int i = 0; i < userList.size(); i++) {
			// At most seven avatars are drawn, and the eighth slot becomes a count bubble that
			// ends the loop. For example, with ten users, indexes 0 to 6 become avatars and index
			// 7 becomes the bubble. With exactly seven users, no bubble is added.
			if (i == 7) {
				TextView th_user_more = new TextView(getActivity());
				th_user_more.setBackgroundResource(R.drawable.bg_grey_linea_circle);
				th_user_more.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimensionPixelSize(R.dimen.fontsize20));
				th_user_more.setTextColor(getResources().getColor(R.color.cp_cont_g));
				th_user_more.setGravity(Gravity.CENTER);
				// The bubble shows the server's total count rather than the list size, capped as
				// text: a count of 1500 displays "999+".
				String count = "" + entity.getSignupUsers().getCount();
				if (entity.getSignupUsers().getCount() > 999) {
					count = "999+";
				}
				th_user_more.setText(count);
				th_user_more.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						navigator.openFollowAlbum(getActivity(), 2, entity.getAlbumId(), 0L,
								entity.getSignupUsers().getCount());
					}
				});
				icons.addView(th_user_more, params);
				return;
			}
			final FollowUser user = userList.get(i);
			SimpleDraweeView userIcon = (SimpleDraweeView) LayoutInflater.from(getActivity())
					.inflate(R.layout.common_image_layout, null);
			String url = userList.get(i).getPortrait();
			// An empty portrait leaves the layout's default image, but the avatar is still
			// clickable.
			if (!TextUtils.isEmpty(url)) {
				userIcon.setImageURI(Uri.parse(PortraitUrls.getPortraitUrl(url, false)));
			}
			userIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// user is captured as final so that each avatar opens the page of its own
					// user.
					navigator.openUserCenter(context, String.valueOf(user.getUserId()), user.getPortrait());
				}
			});
			icons.addView(userIcon, params);
		}
	}

	@Override
	protected Presenter getPresenter() {
		return this.signUpAlbumPresenter;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// Views are released first and the presenter is destroyed afterwards.
		getPresenter().destroy();
	}

	@Override
	public void setPlanListener(MessageView.OperationListener onPlanListener) {
		this.planListener = onPlanListener;
	}

	@Override
	public void onSignupSuccess() {
		ToastUtil.showToast(getResources().getString(R.string.th_signup_success), Toast.LENGTH_SHORT);
		planningBtn.setText(getResources().getString(R.string.th_has_signup));
		planningBtn.setBackgroundResource(R.drawable.bg_th_grey_linea_corner);
		planningBtn.setEnabled(false);
		// Puts the button into the signed-up state, as bindSignupState does, then appends
		// the current account as a new sign-up user so its avatar appears at once.
		List<FollowUser> list = entity.getSignupUsers() != null ? entity.getSignupUsers().getUsers() : null;
		// When the album has no user list, a fresh list holds just the current account.
		if (list == null) {
			list = new ArrayList<>();
		}
		FollowUser user = new FollowUser();
		Account account = Account.getInstance();
		// Long.parseLong throws NumberFormatException if the account uid is not numeric.
		user.setUserId(Long.parseLong(account.getUid()));
		user.setPortrait(AndroidApplication.getInstance().getPortraitId());
		user.setUserName(account.getDisplayname());
		// The creation time is stored as whole seconds since the epoch, in text form.
		user.setCreateTime(String.valueOf(System.currentTimeMillis() / 1000));
		list.add(user);
		showUserIcons(list);
	}

	@Override
	public void showMessage(String msg) {
		ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
	}
}
