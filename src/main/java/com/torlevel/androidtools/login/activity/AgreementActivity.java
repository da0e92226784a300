/*
 * Shows the agreement text bundled in the app's assets in a WebView, finding the title, layout and
 * view ids by name through ResourceUtil.
 */
package com.torlevel.androidtools.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.torlevel.androidtools.util.ResourceUtil;

/**
 * 注册协议页面，显示随应用附带的协议文本
 * 
 */
public class AgreementActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(ResourceUtil.getStringId(this, "title_activity_agreement"));
		setContentView(ResourceUtil.getLayoutId(this, "activity_agreement"));
		WebView webView = findViewById(ResourceUtil.getId(this,
				"web_agreement"));
		webView.loadUrl("file:///android_asset/agreement.html");
	}
}
