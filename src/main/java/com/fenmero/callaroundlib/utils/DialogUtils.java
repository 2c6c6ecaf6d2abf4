/*
 * Builds two styled dialogs. The evaluation dialog is a rating bar with optional cancel and
 * confirm buttons whose clicks dismiss it and report to a DialogClickListener. The progress dialog
 * is a small centred loading box. Both are sized from ScreenUtil screen dimensions and returned
 * unshown, so the caller must call show().
 */
package com.fenmero.callaroundlib.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenmero.callaroundlib.CallAroundFlexibleRatingBar;
import com.fenmero.callaroundlib.R;

public class DialogUtils {
	/**
	 * Callback for the evaluation dialog, where confirm receives the rating and cancel receives
	 * nothing.
	 */
	public interface DialogClickListener {
		void confirmWithEvaluate(int count);
		void confirm();
		void cancel();
	}

	/* 评价的Dialog */
	public static Dialog getEvaluationDialog(Context context, String pLeftBtnStr, String pRightBtnStr, final DialogClickListener dialogClickListener) {
		final Dialog dialog = new Dialog(context, R.style.call_around_dialog);
		// Not cancelable, so back presses and outside touches cannot close it; only the buttons
		// do.
		dialog.setCancelable(false);

		View view = LayoutInflater.from(context).inflate(R.layout.call_around_dialog, null);
		dialog.setContentView(view);

		View divide = view.findViewById(R.id.call_around_divider);
		TextView tvTitle = (TextView) view.findViewById(R.id.call_around_tv_title);
		final CallAroundFlexibleRatingBar ratingBar = (CallAroundFlexibleRatingBar) view.findViewById(R.id.call_around_rb);
		TextView tvCancel = (TextView) view.findViewById(R.id.call_around_tv_cancel);
		tvCancel.setText(pLeftBtnStr);
		// Both labels must be non-null because length() is called. An empty label hides its button
		// and the divider between the buttons.
		if(pLeftBtnStr.length() < 1) {
			tvCancel.setVisibility(View.GONE);
			divide.setVisibility(View.GONE);
		}
		TextView tvConfirm = (TextView) view.findViewById(R.id.call_around_tv_confirm);
		tvConfirm.setText(pRightBtnStr);
		if(pRightBtnStr.length() < 1) {
			tvConfirm.setVisibility(View.GONE);
			divide.setVisibility(View.GONE);
		}

		view.findViewById(R.id.call_around_tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				dialogClickListener.cancel();
			}
		});
		view.findViewById(R.id.call_around_tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// The float rating is truncated, so 3.5 stars reports 3. The dialog is dismissed
				// before the listener runs.
				dialogClickListener.confirmWithEvaluate((int)ratingBar.getRating());
			}
		});

		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// Width is 8/10 of the ScreenUtil height in landscape and of the width in portrait.
		// Integer division happens first, so 1085 gives 108 * 8 = 864.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			lp.width = ScreenUtil.getScreenHeight(context) / 10 * 8;
		} else {
			lp.width = ScreenUtil.getScreenWidth(context) / 10 * 8;
		}
		if(pRightBtnStr.length() < 1 || pLeftBtnStr.length() < 1) {
			divide.setVisibility(View.GONE);
		}

		mWindow.setAttributes(lp);
		return dialog;
	}

	/*
	* 等待框
	* */
	public static Dialog getProgressDialog(Context context) {
		final Dialog dialog = new Dialog(context, R.style.call_around_dialog);
		// Unlike the evaluation dialog, this one can be cancelled by the user.
		dialog.setCancelable(true);

		View view = LayoutInflater.from(context).inflate(R.layout.call_around_loading_dialog, null);
		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setBackgroundDrawableResource(R.color.call_around_00000000);
		// A square whose sides are 2/10 of the ScreenUtil height, so 1920 gives 192 * 2 = 384.
		lp.width = ScreenUtil.getScreenHeight(context) / 10 * 2;
		lp.height = ScreenUtil.getScreenHeight(context) / 10 * 2;

		dialogWindow.setAttributes(lp);
		return dialog;
	}
}
