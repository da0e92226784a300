/*
 * Shows a modal dialog in one of three states: waiting spinner, success tick, or failure warning
 * with a button. setState shows one icon and hides the others. Callers set the content, call show
 * for the waiting state, then call onSuccess or onFailed. Success closes the dialog after one
 * second and calls OnSuccessListener; failure waits for the button and then calls
 * OnFailedListener.
 */
package com.torlevel.androidtools.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torlevel.androidtools.util.ResourceUtil;

/**
 * 网络访问对话框：等待、成功、失败三种状态
 * 
 */
public class NetWorkDialog extends Dialog implements View.OnClickListener {

	public interface OnSuccessListener {
		void onSuccess(int taskId);
	}

	public interface OnFailedListener {
		void onFailed(int taskId);
	}

	private TextView mTitleText, mContentText;
	private View mTrueIcon, mLoadingBar, mWarningIcon, mFailedButton;
	/**
	 * Kept until show, because show resets the content text to this waiting message.
	 */
	private String content;
	/**
	 * Stored by onFailed so the button click can report which task failed.
	 */
	private int taskId;
	private OnSuccessListener mOnSuccessListener;
	private OnFailedListener mOnFailedListener;

	public NetWorkDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutId(context, "dialog_waiting_login"));
		// Not cancelable, so back cannot close it during a request; only the success timer or the
		// failure button closes it.
		setCancelable(false);
		mTitleText = findViewById(ResourceUtil.getId(context,
				"text_title"));
		mContentText = findViewById(ResourceUtil.getId(context,
				"text_content"));
		mTrueIcon = findViewById(ResourceUtil.getId(context, "ic_true"));
		mLoadingBar = findViewById(ResourceUtil.getId(context, "pb_loading"));
		mWarningIcon = findViewById(ResourceUtil.getId(context, "ic_warning"));
		mFailedButton = findViewById(ResourceUtil.getId(context, "btn_failed"));
		mFailedButton.setOnClickListener(this);
	}

	public void setOnSuccessListener(OnSuccessListener listener) {
		mOnSuccessListener = listener;
	}

	public void setOnFailedListener(OnFailedListener listener) {
		mOnFailedListener = listener;
	}

	/**
	 * 设置等待时的标题和内容
	 */
	public void setContent(String title, String content) {
		mTitleText.setText(title);
		this.content = content;
	}

	/**
	 * 以等待状态显示
	 */
	@Override
	public void show() {
		setState(mLoadingBar, content);
		super.show();
	}

	/**
	 * 成功：显示提示，稍后关闭并回调
	 */
	public void onSuccess(final int taskId, String text) {
		setState(mTrueIcon, text);
		// A Handler built here binds to the calling thread's looper, so onSuccess must be called
		// from a looper thread, such as the main thread in onPostExecute.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
				if (mOnSuccessListener != null)
					mOnSuccessListener.onSuccess(taskId);
			}
		}, 1000);
	}

	/**
	 * 失败：显示原因，点击按钮后关闭并回调
	 */
	public void onFailed(int taskId, String text) {
		this.taskId = taskId;
		setState(mWarningIcon, text);
		mFailedButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (mOnFailedListener != null)
			mOnFailedListener.onFailed(taskId);
	}

	private void setState(View icon, String text) {
		mLoadingBar.setVisibility(icon == mLoadingBar ? View.VISIBLE : View.GONE);
		mTrueIcon.setVisibility(icon == mTrueIcon ? View.VISIBLE : View.GONE);
		mWarningIcon.setVisibility(icon == mWarningIcon ? View.VISIBLE : View.GONE);
		// The failure button is hidden in every state; onFailed shows it again after this call.
		mFailedButton.setVisibility(View.GONE);
		mContentText.setText(text);
	}
}
