/*
 * Turns message codes posted to the handler into UI actions on the activity: closing its progress
 * dialog, showing an exit dialog for two error cases, or opening the timeout screen.
 */
package com.velvovio.linksmspayment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velvovio.linksmspayment.utiltools.ResourceTool;
import com.velvovio.linksmspayment.utiltools.UiFunctions;

/**
 * Handles UI messages posted for LinkSMSMainActivity.
 */
final class MainActivityHandler extends Handler {
	
	 private  LinkSMSMainActivity activity;
	 
	MainActivityHandler(LinkSMSMainActivity m_activity) {
		activity = m_activity;
	}

	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes other than 0 to 3 do nothing.
		switch (msg.what) {
		case 0:
			// Code 0 needs progressDialog to exist before the message is sent.
			activity.progressDialog.dismiss();
			break;
		case 1:
			UiFunctions.exitDialog(activity, activity.getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_product_expired", "string")), activity.appcontext, 1);
			break;
		case 2:			
			activity.makeTimeOutStart(true);
			// Request code 4000 lets the activity tell this screen's result apart from others.
			activity.startActivityForResult(new Intent(activity,LinkSMSTimeOutActivity.class), 4000);
			break;
		case 3:
			UiFunctions.exitDialog(activity, activity.getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_wrong_getsim", "string")), activity.appcontext, 1);
			break;	
		}
	}
}
