/*
 * Uploads one VideoInfo post through PostUploader on a background task and reports the outcome to
 * a PostCallback. setPostData must come before submitPost. On Wi-Fi the upload starts at once;
 * otherwise a dialog asks first, and declining reports a failed result. The task turns the
 * uploader's success flag and ApiError into a PostResult, pulls the new post's hid from the
 * response, and on success may clear the video temp directory. Cancelling, declining and failing
 * all reach the callback with isOk false.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.data.media.AppStorageDirs;
import com.baidu.tieba.togetherhi.data.media.NetworkStatus;
import com.baidu.tieba.togetherhi.data.net.request.ApiError;
import com.baidu.tieba.togetherhi.data.net.request.PostUploader;
import com.baidu.tieba.togetherhi.data.net.request.VideoInfo;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PostSubmitter {
    /**
     * Used both by the uploader and to show the confirmation dialog, so it must be able to host a
     * dialog.
     */
    private Context context;
    private VideoInfo postData;

    /**
     * Non-null only while an upload runs and cleared when it finishes or is cancelled;
     * cancelUpload uses this to tell the two cases apart.
     */
    private PostUploadTask uploadTask = null;
    private PostCallback callback = null;

    public interface PostCallback {
        void onResult(boolean isOk, PostResult result, VideoInfo data);
    }

    public PostSubmitter(Context context) {
        this.context = context;
    }

    // 请注意，本次调用可能仅仅是提交了一个上传任务，当任务完成或中途失败，上传结果会通过setCallback指定的PostCallback返回，并非当场发生
    public boolean submitPost() {
        // Without data nothing is submitted and the callback is not called.
        if (postData == null) {
            return false;
        }

        // Uploads at once on Wi-Fi; otherwise asks for confirmation first
        if(NetworkStatus.isWifiConnected()){
            startUpload();
        }else{
            new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(R.string.original_img_up_no_wifi_tip).setPositiveButton("确认",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dlg, int which) {
                    dlg.dismiss();
                    startUpload();
                }
            }).setNegativeButton("取消",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int i) {
                    di.dismiss();
                    cancelUpload();
                }
            }).show();
        }
        return true;
    }

    private void startUpload(){
        uploadTask = new PostUploadTask();
        uploadTask.execute();
    }

    // 取消任务
    // 任务可能已提交也可能未提交，而上传是否结束、中途出错等状况，均通过setCallback函数配置回调函数
    public void cancelUpload() {
        // With no task running (for example after the dialog's cancel button), the callback still
        // receives a failure with null result and data.
        if (uploadTask != null && !uploadTask.isCancelled()) {
            uploadTask.cancelUpload();
        } else {
            if (callback != null) {
                callback.onResult(false, null, null);
            }
        }
    }

    public void setCallback(PostCallback callback) {
        this.callback = callback;
    }

    public void setPostData(VideoInfo data){
        postData = data;
    }

    private class PostUploadTask extends AsyncTask<Integer, Void, PostResult> {
        private PostUploader uploader = null;
        private String response = null;
        /**
         * Set by cancelUpload and read in doUpload and handleResult to suppress further work and a
         * second callback.
         */
        private boolean cancelled = false;

        public PostUploadTask() {
            super();
        }

        @Override
        protected PostResult doInBackground(Integer... arg0) {
            return doUpload(arg0);
        }

        @Override
        protected void onPostExecute(PostResult result) {
            handleResult(result);
        }

        protected PostResult doUpload(Integer... arg0) {
            PostResult result;

            // Checked only before the upload begins; a cancel during the upload relies on
            // uploader.cancel().
            if (cancelled) {
                return null;
            }

            // 上传
            uploader = new PostUploader(context);
            try {
                response = uploader.upload(postData);
            } catch (IOException e) {
                e.printStackTrace();
            }

            ApiError error = uploader.getError();
            // A failure without a message becomes code -17 with the generic network-error text;
            // otherwise the uploader's own code and message are kept.
            if (!uploader.isSuccess()) {
                if (error == null || TextUtils.isEmpty(error.getErrorMsg())) {
                    result = new PostResult(-17, context.getString(R.string.neterror));
                }
                else {
                    result = new PostResult(error.getErrorCode(), error.getErrorMsg());
                }
            }
            else {
                // On success an empty message is replaced with the post-success text, while the
                // code still comes from the uploader's ApiError.
                String errorMsg = error.getErrorMsg();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = context.getString(R.string.th_post_success);
                }
                result = new PostResult(error.getErrorCode(), errorMsg);
            }
            if (!result.hasError()) {

                // 获取 hid
                String hid = null;
                try {
                    if (response != null) {
                        JSONObject jsonObj = new JSONObject(response);
                        hid = jsonObj.optString("hid");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // hid defaults to 0. A missing "hid" gives an empty string from optString, so
                // parseLong throws and is caught. For example, {"hid":"789"} yields 789 but {} or
                // a non-JSON body yields 0.
                long lhid = 0;
                if (hid != null) {
                    try {
                        lhid = Long.parseLong(hid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                result.setHid(lhid);
            }
            return result;
        }

        protected void handleResult(PostResult result) {
            super.onPostExecute(result);
            // Cleared first, so a new submission can start and cancelUpload no longer targets a
            // finished task.
            uploadTask = null;
            // A cancelled upload was already reported by cancelUpload, so nothing is sent twice.
            if (cancelled || result == null) {
                return;
            }
            if (result.hasError()) {
                notifyFailure(result);
            }
            else {
                if (callback != null) {
                    callback.onResult(true, result, postData);
                }

                // 上传成功，删除临时文件
                if (postData.getType() == 0) {
                    new TmpCleanupTask().execute();
                }
            }
        }

        public void cancelUpload() {
            cancelled = true;
            if (uploader != null) {
                uploader.cancel();
            }
            if (callback != null) {
                callback.onResult(false, null, null);
            }
            // With cancel(true), AsyncTask skips onPostExecute, so handleResult never runs for
            // this task and uploadTask has to be cleared here.
            super.cancel(true);
            uploadTask = null;
        }

        private void notifyFailure(PostResult result) {
            if (callback != null) {
                callback.onResult(false, result, null);
            }
        }
    }

    private class TmpCleanupTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return cleanTmpFiles(params);
        }

        protected Void cleanTmpFiles(Void... params) {
            // Deletes the direct entries of the video temp directory and does nothing when it does
            // not exist; File.delete leaves non-empty subdirectories in place.
            File videoTmp = new File(AppStorageDirs.getVideoTempDirPath());
            if (!videoTmp.exists()) {
                return null;
            }
            File[] tmpFiles = videoTmp.listFiles();
            for (int i = 0; i < tmpFiles.length; i++) {
                File tmpFile = tmpFiles[i];
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
            }
            return null;
        }
    }
}
