/*
 * Hosts the SMS payment steps in a tab host. It copies the order id and the amount in fen from the
 * launching Intent into the static SMSStatusBean fields, then adds one tab whose content is
 * SMSPayStep1.
 */
package com.torlevel.androidtools.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.torlevel.androidtools.util.ResourceUtil;
import com.torlevel.bean.SMSStatusBean;

/**
 * 短信支付的步骤页，订单号与金额(分)由Intent传入
 */
public class SMSPayMainTab extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_smspay_maintab"));
		Intent intent = getIntent();
		SMSStatusBean.setOrderId(intent.getStringExtra("orderId"));
		// A missing "orderAmount" extra stores 0.
		SMSStatusBean.setOrderAmount(intent.getIntExtra("orderAmount", 0));

		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("step1").setIndicator("step1")
				.setContent(new Intent(this, SMSPayStep1.class)));
	}
}
