package com.velvovio.linksmspayment.utiltools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class UiFunctions {

	/**
	 * Shows an alert that can't be cancelled; its button finishes the activity with the result code.
	 */
	public static void exitDialog(final Activity activity, String message, Context context, final int code) {
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(context.getString(ResourceTool.GetResourceId(context, "linkpay_confirm", "string")),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								activity.setResult(code);
								activity.finish();
							}
						}).show();
	}
}
