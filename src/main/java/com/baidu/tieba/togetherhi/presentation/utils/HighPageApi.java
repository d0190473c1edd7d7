/*
 * Sends form POSTs for one item page and hands the parsed result back through a ResultCallback.
 * The requests cover loading the page, like and dislike and their undo, reply, delete, the reply
 * list and reply deletion. Every public request method writes the endpoint and action into shared
 * fields, then builds a HighPageTask, which copies both at construction, and runs it with string
 * arguments. The task builds the form from the action and executes the call on a background
 * thread. It then unwraps the response's "data" field according to the action and reports the
 * action, success flag and object on the main thread.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.sapi2.demo.Account;
import com.baidu.tieba.togetherhi.data.net.ApiServiceProvider;
import com.baidu.tieba.togetherhi.data.net.request.ApiError;
import com.baidu.tieba.togetherhi.domain.entity.network.CommentItem;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedPage;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;
import com.bugtags.library.agent.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.google.gson.Gson;
import com.logger.core.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HighPageApi {
	/**
	 * Holds only the latest task; each request overwrites it, so earlier tasks can no longer be
	 * cancelled from here.
	 */
	private HighPageTask task;
	private int action;
	/**
	 * url and action are written just before a task is built, and the task reads them in its field
	 * initializers, so both assignments must come before new HighPageTask().
	 */
	private String url;
	private OkHttpClient httpClient;
	/**
	 * Shared by all tasks and overwritten by each one's request.
	 */
	private Call call;

	/**
	 * Holds the code and message of the last non-2xx response; a later success or an IOException
	 * leaves it unchanged.
	 */
	private ApiError error;
	private ResultCallback callback;

	public static final int LOAD_HIGH_PAGE = 1;
	public static final int LIKE_HIGH = 2;
	public static final int DISLIKE_HIGH = 3;
	public static final int CANCEL_LIKE = 4;
	public static final int CANCEL_DISLIKE = 5;
	public static final int REPLY_HIGH = 6;
	public static final int RETWEET_HIGH = 8;
	public static final int DELETE_HIGH = 9;
	public static final int LOAD_REPLY_LIST = 10;
	public static final int DELETE_REPLY = 11;


	public interface ResultCallback {
		void onResult(int action, boolean isSuccess, Object obj);
	}

	public HighPageApi() {
		httpClient = ApiServiceProvider.buildHttpClient();
	}

	public void loadHighPage(String hid) {
		url = "http://api.client.example/c/o/client/highPage";
		action = LOAD_HIGH_PAGE;
		task = new HighPageTask();
		task.execute(hid);
	}

	public void likeHigh(String hid) {
		url = "http://api.client.example/c/o/client/submit/zan";
		action = LIKE_HIGH;
		task = new HighPageTask();
		task.execute(hid);
	}

	public void cancelLike(String hid) {
		url = "http://api.client.example/c/o/client/submit/cancelzan";
		action = CANCEL_LIKE;
		task = new HighPageTask();
		task.execute(hid);
	}

	public void dislikeHigh(String hid) {
		url = "http://api.client.example/c/o/client/submit/cai";
		action = DISLIKE_HIGH;
		task = new HighPageTask();
		task.execute(hid);
	}

	public void cancelDislike(String hid) {
		url = "http://api.client.example/c/o/client/submit/cancelcai";
		action = CANCEL_DISLIKE;
		task = new HighPageTask();
		task.execute(hid);
	}

	/**
	 * at_uid may be null for a plain reply; at_uname is not posted and only fills the local
	 * CommentItem built from the response.
	 */
	public void replyHigh(String hid, String content, String at_uid, String at_uname) {
		url = "http://api.client.example/c/o/client/submit/replyhigh";
		action = REPLY_HIGH;
		task = new HighPageTask();
		task.execute(hid, content,at_uid,at_uname);
	}

	public void deleteHigh(String hid) {
		url = "http://api.client.example/c/o/client/submit/delhigh";
		action = DELETE_HIGH;
		task = new HighPageTask();
		task.execute(hid);
	}

	public void loadReplyList(long hid,int pn){
		url = "http://api.client.example/c/o/client/replylist";
		action = LOAD_REPLY_LIST;
		task = new HighPageTask();
		task.execute(Long.toString(hid),Integer.toString(pn));
	}

	public void deleteReply(long hid,long cid){
		url = "http://api.client.example/c/o/client/submit/delreply";
		action = DELETE_REPLY;
		task = new HighPageTask();
		task.execute(Long.toString(hid),Long.toString(cid));
	}

	/**
	 * With cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so a cancelled
	 * request never reaches the callback.
	 */
	public void cancelRequest() {
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
	}

	private class HighPageTask extends AsyncTask<String, Void, Object> {
		private boolean isSuccess;
		// Taken when the task is made, so a later request on this api keeps its own endpoint and action.
		private final String url = HighPageApi.this.url;
		private final int action = HighPageApi.this.action;

		public HighPageTask() {
			isSuccess = false;
		}

		@Override
		protected Object doInBackground(String... arg0) {
			return doRequest(arg0);
		}

		@Override
		protected void onPostExecute(Object obj) {
			// isSuccess reflects the HTTP status only: a 2xx reply whose data cannot be parsed
			// still reports true with a null object.
			if (callback != null) {
				callback.onResult(action, isSuccess, obj);
			}
		}

		protected Object doRequest(String... arg0) {
			String result = null;
			String data = null;
			

			// With no arguments there is no request, and the result is null with isSuccess false.
			if (arg0 == null || arg0.length == 0)
				return null;
			// Form fields depend on the current action
			FormBody.Builder formBodyBuilder = new FormBody.Builder();
			// arg0 positions follow the callers: [0] is the hid (or the user_id for RETWEET_HIGH),
			// [1] is content, pn or reply id, and [2] is an optional at_uid.
			if(action == RETWEET_HIGH){
				formBodyBuilder.add("user_id", arg0[0]);
			}else{
				formBodyBuilder.add("hid", arg0[0]);
				if(action == REPLY_HIGH){
					formBodyBuilder.add("content", arg0[1]);
					if(arg0[2] != null){
						formBodyBuilder.add("at_uid", arg0[2]);
					}
				}else if(action == LOAD_REPLY_LIST){
					formBodyBuilder.add("pn",arg0[1]);
				}else if(action == DELETE_REPLY){
					formBodyBuilder.add("id",arg0[1]);
				}
			}
			// The preview scale values are appended to every request whatever the action.
			formBodyBuilder.add("width", RecordConfig.previewScaleX + "");
			formBodyBuilder.add("height", RecordConfig.previewScaleY + "");
			RequestBody formBody = formBodyBuilder.build();
			Request request = OkHttp3Instrumentation.build(new Request.Builder().url(url).post(formBody));
			call = OkHttp3Instrumentation.newCall(httpClient, request);
			try {
				Response response = call.execute();
				// The body is read before the status check, so error responses are consumed too;
				// optString below yields an empty string when "data" is missing.
				result = response.body().string();
				if (response.isSuccessful()) {
					isSuccess = true;
					if (result != null) {

					JSONObject resultJsonObject = null;
						try {
							resultJsonObject = new JSONObject(result);
							data = resultJsonObject.optString("data");
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					// The item detail is nested twice: data is itself a JSON string whose
					// "high_detail" member is deserialized into a FeedItem, and an empty value at
					// either level returns null.
					if (action == LOAD_HIGH_PAGE) {
						if (!TextUtils.isEmpty(data)) {
							if (!TextUtils.isEmpty(data)) {

								JSONObject JsonObject = null;
							try {
								JsonObject = new JSONObject(data);
								data = JsonObject.optString("high_detail");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							}

							if (TextUtils.isEmpty(data)) {
								return null;
							}
							try {
								FeedItem item = new Gson().fromJson(data, FeedItem.class);
								return item;
							} catch (Exception e) {
								Log.error(e);
							}
						}
					} else if (action == REPLY_HIGH) {
						try {
							// data holds the new comment id; e.g. replyHigh("123","hi",null,null)
							// answered with data "456" yields a CommentItem with cid 456, hid 123
							// and content "hi", with the current account as author and the time in
							// whole seconds. Any parse failure returns null.
							long cid = Long.parseLong(data);
							Account acc = Account.getInstance();
							CommentItem item = new CommentItem(cid,Long.parseLong(acc.getUid()),acc.getDisplayname(),Long.parseLong(arg0[0]), arg0[1], (int) (System.currentTimeMillis() / 1000), AndroidApplication.getInstance().getPortraitId());
							if(arg0[2] != null){
								item.setAtUid(arg0[2]);
								item.setAtUname(arg0[3]);
							}
							return item;
						} catch (Exception e) {
							e.printStackTrace();
							return null;
						}
					} else if(action == LOAD_REPLY_LIST) {
						if (!TextUtils.isEmpty(data)) {
							FeedPage page = new Gson().fromJson(data, FeedPage.class);
							return page;
						}
					} else if(action == DELETE_REPLY){
						// Returns the reply id the caller passed rather than anything read from
						// the response.
						return arg0[1];
					}
				} else {
					isSuccess = false;
					if (error == null) {
						error = new ApiError();
					}
					error.setErrorCode(response.code());
					error.setErrorMsg(response.message());
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached on success for like, dislike, their cancels, delete, and empty page or list
			// data. Also reached after an IOException, where isSuccess stays false and error is
			// untouched.
			return null;
		}
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	public ApiError getError() {
		return error;
	}
}
