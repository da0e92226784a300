/*
 * Builds its screen in code from two prompt texts and two buttons. The pay-again and back buttons
 * get the framework ids button1 and button2, so one click handler can tell them apart and reply to
 * the caller through setResult.
 */
package com.velvovio.linksmspayment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovio.linksmspayment.utiltools.ResourceTool;

/**
 * Tells that the payment SMS timed out. Pay again answers RESULT_OK, back RESULT_CANCELED.
 */
public class LinkSMSTimeOutActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(text(new TextView(this), "linkpay_sms_timeout_prompt"));
		layout.addView(text(new TextView(this), "linkpay_sms_timeout_dialog_message"));
		layout.addView(text(new Button(this), "linkpay_payagain"));
		layout.addView(text(new Button(this), "linkpay_back"));
		// Children 2 and 3 are the two buttons added above; reordering the addView calls would
		// break these index lookups.
		layout.getChildAt(2).setId(android.R.id.button1);
		layout.getChildAt(3).setId(android.R.id.button2);
		layout.getChildAt(2).setOnClickListener(this);
		layout.getChildAt(3).setOnClickListener(this);
		setContentView(layout);
	}

	private TextView text(TextView view, String name) {
		view.setText(ResourceTool.GetResourceId(this, name, "string"));
		return view;
	}

	public void onClick(View v) {
		// Any view other than button1 counts as back, and the system back key also returns the
		// default RESULT_CANCELED.
		setResult(v.getId() == android.R.id.button1 ? RESULT_OK : RESULT_CANCELED);
		finish();
	}
}
