/*
 * Holds a LoginDialog that is created once in onCreate and shown each time loginDialog(View) runs.
 * The activity registers itself as the dialog's success listener, so a successful login toasts the
 * user's text form and closes this page.
 */
package com.torlevel.androidtools.login.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.torlevel.androidtools.login.bean.User;
import com.torlevel.androidtools.login.dialog.LoginDialog;
import com.torlevel.androidtools.util.ResourceUtil;

/**
 * 主页面，提供登陆对话框入口
 * 
 */
public class MainActivity extends Activity implements LoginDialog.OnLoginSuccessListener {

	private LoginDialog mLoginDialog;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(ResourceUtil.getLayoutId(context, "activity_main"));
		// The same dialog instance is reused for every show, and it keeps the listener set on the
		// next line.
		mLoginDialog = new LoginDialog(this);
		mLoginDialog.setOnLoginSuccessListener(this);

	}

	/**
	 * 显示登陆对话框
	 * 
	 * @param view
	 */
	public void loginDialog(View view) {
		mLoginDialog.show();
	}

	/**
	 * 登陆成功回调接口，返回构造后的用户实体类
	 * 
	 * @param user
	 */
	@Override
	public void onLoginSuccess(User user) {
		Toast.makeText(context, user.toString(), Toast.LENGTH_LONG).show();

		// 登陆成功则关闭
		finish();

	}


}
