/*
 * Shows centred toasts, text-only or image plus text, through one shared Toast and one lazily
 * inflated layout. Both entry points first ask shouldShowToast. It drops empty messages and
 * repeats of the last text while that text would still be on screen.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;

public class ToastUtil {

	/**
	 * Holds the last shown message and when it was shown; both change only when a toast is
	 * actually shown.
	 */
	private static String last_str = "";
	private static long last_time = 0;
	private static TextView textView;
	private static ImageView imageView;
	private static TextView imageTextView;
	private static LinearLayout imageLayout;
	private static Toast toast;
	private static View toastView;

	public static void showToast(String str, int duration){
		boolean show_toast = shouldShowToast(str, duration);
		if(!show_toast){
			return;
		}
		if (toast == null) {
			toast = new Toast(AndroidApplication.getAppContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.setDuration(duration);
		initToastView(AndroidApplication.getAppContext(), false);
		toast.setView(toastView);
		// The shared view may still show the image form from an earlier call, so both sections are
		// toggled each time.
		imageLayout.setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
		textView.setText(str);
		toast.show();
	}

	public static void showToastWithImage(String str, int drawableId, int duration){
		boolean show_toast = shouldShowToast(str, duration);
		if(!show_toast){
			return;
		}
		if (toast == null) {
			toast = new Toast(AndroidApplication.getAppContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.setDuration(duration);

		initToastView(AndroidApplication.getAppContext(), true);
		imageLayout.setVisibility(View.VISIBLE);
		textView.setVisibility(View.GONE);
		imageTextView.setText(str);
		imageView.setImageResource(drawableId);
		toast.setView(toastView);
		toast.show();
	}

	// Suppresses the same message while the previous toast is still showing
	private static boolean shouldShowToast(String msg, int duration){
		boolean result = false;
		if(TextUtils.isEmpty(msg)){
			return result;
		}

        if ( last_time == 0){
            last_time = System.currentTimeMillis();

        }else{
            long current_time = System.currentTimeMillis();
			// Approximate display time of short and long toasts in milliseconds.
			int toast_duration = 2000;
			if(duration == Toast.LENGTH_LONG){
				toast_duration = 3500;
			}
            // Example with LENGTH_SHORT: "Saved" shown at t and repeated at t+1500 is dropped
            // (1500 < 2000, same text), but at t+2500 it is shown. A different non-empty text is
            // always shown, and the very first call skips the comparison.
            if((current_time - last_time < toast_duration) && msg.equals(last_str)){
                result = false;
				return result;
            }
            last_time = current_time;
        }
        last_str = msg;
		result = true;
		return result;
	}

	private static void initToastView(Context context, boolean isInitImg){
		if(toastView == null){
			// Inflated once and reused by every later toast; the image views are looked up only
			// when an image toast is requested.
			toastView = LayoutInflater.from(context).inflate(R.layout.th_common_toast_view, null);
			imageLayout = toastView.findViewById(R.id.th_comm_toast_img_layout);
			textView = toastView.findViewById(R.id.th_comm_toast_text);
		}

		if(isInitImg){
			imageTextView = toastView.findViewById(R.id.th_comm_toast_text_img);
			imageView = toastView.findViewById(R.id.th_comm_toast_img);
		}
	}
}
