/*
 * Lets the signed-in user change their portrait and sex, then saves both halves and closes the
 * screen. The views are first filled from the application's cached name and portrait, then
 * refilled when the injected presenter delivers a profile through showProfile. One picker dialog
 * records either a new sex or a cropped portrait file, and either change enables the done button.
 * Pressing done compresses and uploads the portrait through the SAPI account service, and hands a
 * changed sex to the profile listener. The portraitSaved and infoSaved flags are set as each half
 * completes, and finishIfDone closes the screen only once both are true.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.SetPortraitResult;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.data.media.AppStorageDirs;
import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.domain.entity.network.result.UserProfileResult;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;
import com.baidu.tieba.togetherhi.presentation.album.Presenter;
import com.baidu.tieba.togetherhi.presentation.album.UpdateUserInfoPresenter;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.utils.PortraitUrls;
import com.baidu.tieba.togetherhi.presentation.utils.ToastUtil;
import com.baidu.tieba.togetherhi.presentation.view.UserProfileView;
import com.baidu.tieba.togetherhi.presentation.view.activity.BaseActivity;
import com.baidu.tieba.togetherhi.presentation.view.component.ActionDialog;
import com.baidu.tieba.togetherhi.presentation.view.widget.LoadingDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import javax.inject.Inject;

public class UpdateUserInfoFragment extends PresenterFragment implements UserProfileView {

    /**
     * Holds the layout's views; the constructor binds the annotated fields to views found by id
     * under the given root view.
     */
    public class ViewHolder {
        @Bind(R.id.th_back) ImageButton thBack;
        @Bind(R.id.th_nav_right_txt) TextView thNavRightTxt;
        @Bind(R.id.th_nav_center_txt) TextView thNavCenterTxt;
        @Bind(R.id.user_portrait) SimpleDraweeView userPortrait;
        @Bind(R.id.et_username) TextView etUsername;
        @Bind(R.id.et_sex) TextView etSex;
        @Bind(R.id.image_container) View imageContainer;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private ViewHolder viewHolder;
    private ActionDialog pickerDialog;
    /**
     * Sex currently chosen on screen: 1 shows the first label and any other value shows the
     * second. The sex picker sets it to its position plus one.
     */
    private int sex;
    /**
     * Filesystem path of the cropped portrait, read later by the background compress step.
     */
    private String portraitPath;
    /**
     * pickingIcon tells the shared picker which list it is showing. portraitChosen records that a
     * crop finished, so pressing done must upload.
     */
    private boolean pickingIcon, portraitChosen;
    /**
     * Completion flags for the two halves of a save; finishIfDone needs both to be true.
     */
    private boolean infoSaved, portraitSaved;
    LoadingDialog progressDialog;
    @Inject
    UpdateUserInfoPresenter presenter;
    /**
     * Receives a changed sex when done is pressed. While it is null, a sex change is treated the
     * same as no change.
     */
    private UserProfileView.ProfileChangeListener listener;
    /**
     * Last profile from the presenter, null until showProfile runs. Its sex is the baseline that
     * the done button compares against.
     */
    private UserProfileResult profile;

    public static UpdateUserInfoFragment newInstance() {
        return new UpdateUserInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setView, because presenter is only assigned by inject.
        getComponent(ActivityComponent.class).inject(this);
        presenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_userinfo, null);
        // The holder must be bound before initViews and setListeners, since both read its fields.
        viewHolder = new ViewHolder(view);
        initViews();
        setListeners();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits until the views exist, because the presenter's result lands in
        // showProfile, which writes into the holder.
        presenter.load();
    }

    private void initViews() {
        viewHolder.thNavCenterTxt.setText(getResources().getString(R.string.edit_userInfo));
        viewHolder.thNavRightTxt.setText(getResources().getString(R.string.done));
        viewHolder.thNavRightTxt.setTextColor(
                getResources().getColor(R.color.cp_link_tip_a_50));
        viewHolder.thNavRightTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.fontsize32));
        viewHolder.thNavRightTxt.setVisibility(View.VISIBLE);
        // The done button starts disabled; only a changed sex or a finished crop enables it.
        viewHolder.thNavRightTxt.setEnabled(false);
        // One dialog serves both pickers; its items and pickingIcon are swapped each time it is
        // opened.
        pickerDialog = new ActionDialog(getActivity(), 1);
        // Prefills the views from the application's cached portrait id and display name before any
        // profile arrives.
        bindProfile(null);
    }

    /**
     * Fills the portrait, name and sex views from a profile, or from the application's cached
     * portrait and name with sex 1 when given null. An empty portrait id or name leaves that
     * view's current content untouched. It also overwrites the sex field, so a profile arriving
     * after the user picked a sex replaces that pick.
     */
    private void bindProfile(UserProfileResult entity) {
        String portraitId = "";
        String username = "";
        int sex = 1;
        if (entity != null) {
            portraitId = entity.getPortrait();
            username = entity.getUser_name();
            sex = entity.getUser_sex();
        } else {
            portraitId = AndroidApplication.getInstance().getPortraitId();
            username = AndroidApplication .getInstance().getDisplayName();
        }
        if (!TextUtils.isEmpty(portraitId)) {
            String url = PortraitUrls.getPortraitUrl(portraitId, true);
            viewHolder.userPortrait.setImageURI(Uri.parse(url));
        }
        if (!TextUtils.isEmpty(username)) {
            viewHolder.etUsername.setText(username);
        }
        viewHolder.etSex.setText((sex == 1) ? "男" : "女");
        this.sex = sex;
    }

    private void setListeners() {
        viewHolder.thBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back deletes the temp directory and finishes the activity without saving
                // anything.
                clearCache();
                getActivity().finish();
            }
        });

        viewHolder.thNavRightTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until finishIfDone or showError dismisses it.
                showLoading();
                // submit updated data
                if (portraitChosen) {
                    // The upload runs asynchronously, so portraitSaved is still false when
                    // finishIfDone is called below.
                    submitPortrait();
                } else {
                    portraitSaved = true;
                }
                // Compares against the sex from the last showProfile result, or the default 1 shown
                // when none arrived. A changed sex is handed to the listener, and infoSaved then
                // waits for onProfileSaved.
                if ((listener != null) && (sex != (profile != null ? profile.getUser_sex() : 1))) {
                    FollowUser item = new FollowUser();
                    item.setUserSex(sex);
                    listener.onProfileChanged(item);
                } else {
                    // no changes
                    infoSaved = true;
                }
                // This call only finishes at once when neither half had async work. For example,
                // with a new portrait and an unchanged sex, infoSaved is true here but
                // portraitSaved waits for handleSuccess, which calls finishIfDone again.
                finishIfDone();
            }
        });

        viewHolder.imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //show the icon picker
                pickingIcon = true;
                pickerDialog.setItems(Arrays.asList(getResources().getStringArray(R.array.update_icon_item)), new int[]{0, 1});
                pickerDialog.show();
            }
        });
        viewHolder.etSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //show the sex picker
                pickingIcon = false;
                pickerDialog.setItems(Arrays.asList(getResources().getStringArray(R.array.update_sex_item)), new int[]{0, 1});
                pickerDialog.show();
            }
        });
        pickerDialog.setOnItemSelectedListener(new ActionDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int postion) {
                // Icon picker positions: 0 opens the camera, 1 opens the album, and any other
                // position closes the dialog. Both image routes end in cropPortrait with the
                // picked file path.
                if (pickingIcon) {
                    if (postion == 0) {
                        //take photo
                        ((BaseActivity) getActivity()).openSystemCamera(new BaseActivity.OnCameraCaptureListener() {
                            @Override
                            public void onCameraCaptured(String path) {
                                cropPortrait(path);
                            }
                        });
                    } else if (postion == 1) {
                        // pic from library
                        ((BaseActivity) getActivity()).openSystemAlbum(new BaseActivity.OnAlbumSelectListener() {
                            @Override
                            public void onAlbumSelected(String path) {
                                cropPortrait(path);
                            }
                        });
                    }  else {
                        pickerDialog.dismiss();
                    }
                } else {
                    // Sex picker positions 0 and 1 become sex 1 and 2 in updateSex; position 2
                    // closes the dialog.
                    if (postion != 2) {
                        updateSex(postion);
                    } else {
                        pickerDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Converts a picker position to a sex value, 0 to 1 and 1 to 2. Only when that differs from
     * the current value does it store it, relabel the sex field and enable the done button.
     * Picking the current sex again changes nothing.
     */
    private void updateSex(int postion) {
        if (sex != postion + 1) {
            sex = postion + 1;
            viewHolder.thNavRightTxt.setEnabled(true);
            viewHolder.thNavRightTxt.setSelected(true);
            viewHolder.thNavRightTxt.setTextColor(getResources()
                    .getColor(R.color.cp_link_tip_a));
            viewHolder.etSex.setText((sex == 1) ? "男" : "女");
        }
    }

    /**
     * Hands a non-empty source path to the activity's cropper and ignores an empty one. When
     * cropping completes, the output URI's path becomes the upload source, the upload flag is set,
     * the done button is enabled and the new image is previewed.
     */
    private void cropPortrait(String path) {
        if (!TextUtils.isEmpty(path)) {
            ((BaseActivity) getActivity()).cropImage(new BaseActivity.OnCropImageListener() {
                @Override
                public void onCropped(Uri outputUri) {
                    portraitPath = outputUri.getPath();
                    portraitChosen = true;
                    viewHolder.thNavRightTxt.setEnabled(true);
                    viewHolder.thNavRightTxt.setTextColor(getResources()
                            .getColor(R.color.cp_link_tip_a));
                    viewHolder.userPortrait.setImageURI(outputUri);
                }
            }, path);
        }
    }

    /**
     * Deletes the whole temp directory from AppStorageDirs, both on leaving by back and after a
     * successful save.
     */
    private void clearCache() {
        AppStorageDirs.deleteRecursively(new File(AppStorageDirs.getTempDirPath()));
    }

    /**
     * Creates the dialog lazily. A cancel clears the field, so the next call builds a fresh
     * dialog.
     */
    private void showLoading() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
            progressDialog.setCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    progressDialog = null;
                }
            }, null);
        }
        progressDialog.show();
    }

    /**
     * Does nothing after a cancel, because the cancel listener has already nulled the field.
     */
    private void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Compresses the cropped file to JPEG in doInBackground, off the main thread. It then uploads
     * the bytes from onPostExecute on the main thread.
     */
    private void submitPortrait() {
        AsyncTask<Void, Void, byte[]> task = new AsyncTask<Void, Void, byte[]>() {

            @Override
            protected byte[] doInBackground(Void... voids) {
                return compressPortrait(voids);
            }

            @Override
            protected void onPostExecute(byte[] bytes) {
                uploadPortrait(bytes);
            }

            // Decodes portraitPath, scales it to 160 by 160 pixels and encodes it as JPEG at
            // quality 100. While the output is over the byte limit, it halves the quality and
            // encodes again. Under integer division the quality runs 100, 50, 25, 12, 6, 3, 1, 0.
            // The loop stops once the output fits or after the encode at quality 0, so the result
            // can still exceed the limit.
            protected byte[] compressPortrait(Void... voids) {
                Bitmap source = BitmapFactory.decodeFile(portraitPath);
                Bitmap desired = Bitmap.createScaledBitmap(source, 160, 160, true);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                int quality = 100;
                desired.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                while (byteArrayOutputStream.toByteArray().length > 104857) {
                    quality = quality / 2;
                    byteArrayOutputStream.reset();
                    desired.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                    if (quality <= 0){
                        break;
                    }
                }
                // createScaledBitmap can return the source itself when no scaling is needed. The
                // scaled bitmap is therefore recycled only when it is a distinct object, and the
                // source is recycled once afterwards.
                if (desired != source) {
                    desired.recycle();
                }
                source.recycle();
                return byteArrayOutputStream.toByteArray();
            }

            protected void uploadPortrait(byte[] bytes) {
                // The upload is authorized with the current session's bduss, passed to setPortrait
                // together with the compressed bytes.
                SapiAccount account = SapiAccountManager.getInstance().getSession();
                SapiAccountManager.getInstance().getAccountService().setPortrait(new SetPortraitCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onBdussExpired(SapiResult sapiResult) {
                        SetPortraitResult result = (SetPortraitResult) sapiResult;
                        handleBdussExpired(result);
                    }

                    // An expired session is reported the same way as any other failure.
                    public void handleBdussExpired(SetPortraitResult result) {
                        showError(result.resultMsg);
                    }

                    @Override
                    public void onFailure(SapiResult sapiResult) {
                        SetPortraitResult result = (SetPortraitResult) sapiResult;
                        handleFailure(result);
                    }

                    public void handleFailure(SetPortraitResult result) {
                        showError(result.resultMsg);
                    }

                    @Override
                    public void onSuccess(SapiResult sapiResult) {
                        SetPortraitResult result = (SetPortraitResult) sapiResult;
                        handleSuccess(result);
                    }

                    // Marks the portrait half done, asks the application to refresh its user info,
                    // and then drops the cached images for the current portrait id so the views do
                    // not reuse them.
                    public void handleSuccess(SetPortraitResult result) {
                        portraitSaved = true;
                        AndroidApplication.getInstance().refreshUserInfo();
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        String portraitId = AndroidApplication.getInstance().getPortraitId();
                        if (!TextUtils.isEmpty(portraitId)) {
                            String url = PortraitUrls.getPortraitUrl(portraitId, true);
                            String url2 = PortraitUrls.getPortraitUrl(portraitId, false);
                            Uri uri = Uri.parse(url);
                            Uri uri2 = Uri.parse(url2);
                            // Evicts both the large and the small portrait URL built from the
                            // refreshed portrait id.
                            imagePipeline.evictFromCache(uri);
                            imagePipeline.evictFromCache(uri2);
                        }
                        // Runs only on success. The failure and expired-session handlers leave
                        // portraitSaved false and close the loading dialog through showError.
                        finishIfDone();
                    }

                    @Override
                    public void onFinish() {

                    }
                }, account.bduss, bytes, null);

            }
        };
        task.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setProfileListener(ProfileChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProfileSaved() {
        infoSaved = true;
        finishIfDone();
    }

    private void finishIfDone() {
        // Whichever half completes last triggers the toast, the broadcast and the finish, unless
        // the screen has already gone.
        if (infoSaved && portraitSaved && isAdded()) {
            dismissLoading();
            clearCache();
            ToastUtil.showToast(getResources().getString(R.string.modify_success), Toast.LENGTH_SHORT);
            // Announces the change under this action so that receivers registered for it can
            // react.
            getActivity().sendBroadcast(new Intent("com.baidu.tieba.togetherhi.user.modify"));
            getActivity().finish();
        }
    }

    @Override
    public void showError(String msg) {
        // A portrait upload can end after the screen has gone, with nothing left to show it on.
        if (isAdded()) {
            dismissLoading();
            // The msg argument is not shown; every error produces the same operation-failed toast.
            ToastUtil.showToast(getResources().getString(R.string.th_operation_fail), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showProfile(UserProfileResult userProfileResult) {
        // Keeps the profile as the baseline for the done button's sex comparison, then rebinds the
        // views from it.
        profile = userProfileResult;
        bindProfile(userProfileResult);
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }
}
