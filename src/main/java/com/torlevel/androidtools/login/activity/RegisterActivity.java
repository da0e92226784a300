/*
 * Builds a FragmentTabHost of registration methods. Each tab gets an indicator inflated from
 * "tab_register" and a fragment class that is shown in the "realtabcontent" container. When
 * Constants.CLIENTID is "0011" only the cellphone tab is created; otherwise a username tab follows
 * it. back closes the page.
 */
package com.torlevel.androidtools.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torlevel.androidtools.login.fragment.RegisterCellphoneFragment;
import com.torlevel.androidtools.login.fragment.RegisterUserNameFragment;
import com.torlevel.androidtools.util.Constants;
import com.torlevel.androidtools.util.ResourceUtil;

public class RegisterActivity extends FragmentActivity {
	Context context;

	private FragmentTabHost mTabHost;
	private String mTabTexts[];
	private Class<?> mFragments[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutId(context, "activity_register"));
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		mTabHost = findViewById(android.R.id.tabhost);
		// setup must run before any addTab call; it binds the support fragment manager to the
		// container where each tab's fragment is placed.
		mTabHost.setup(this, getSupportFragmentManager(),
				ResourceUtil.getId(context, "realtabcontent"));
		LayoutInflater inflater = LayoutInflater.from(this);

		// mTabTexts and mFragments are parallel arrays of equal length, and index i pairs a label
		// with its fragment. For example, the two-entry branch gives tab 0 the cellphone fragment
		// and tab 1 the username fragment.
		if(!"0011".equals(Constants.CLIENTID)){
			mTabTexts = new String[] {
					getString(ResourceUtil.getStringId(context,
							"activity_register_by_cellphone")),
					getString(ResourceUtil.getStringId(context,
							"activity_register_by_username")) };
			mFragments = new Class[] { RegisterCellphoneFragment.class,
					RegisterUserNameFragment.class };
		}else{
			mTabTexts = new String[] {
					getString(ResourceUtil.getStringId(context,
							"activity_register_by_cellphone"))};
			mFragments = new Class[] { RegisterCellphoneFragment.class};
		}
		
		// 将fragment加载到tab上
		for (int i = 0; i < mTabTexts.length; i++) {
			View view = inflater.inflate(ResourceUtil.getLayoutId(context,
					"tab_register"), null);
			TextView textView = view.findViewById(ResourceUtil
					.getId(context, "text_register_tab"));
			textView.setText(mTabTexts[i]);
			// Each tab uses its label text as its tag, and a freshly inflated indicator view holds
			// that text.
			mTabHost.addTab(mTabHost.newTabSpec(mTabTexts[i]).setIndicator(view),
					mFragments[i], null);
		}

		// Tab 0 is the cellphone tab in both branches.
		mTabHost.setCurrentTab(0);
	}

	public void back(View view) {
		finish();
	}

}
