/*
 * Builds dialogs the user cannot cancel: a progress dialog with a given message, and an alert with
 * a fixed title and one button that just closes it.
 */
package com.fenrorex.you9.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogFactory {
	/**
	 * The dialog is returned unshown, so the caller must show and dismiss it.
	 */
	public static ProgressDialog networkDialog(Context context,String msg){
		ProgressDialog ad = new ProgressDialog(context);
		ad.setMessage(msg);
		ad.setCancelable(false);
		
		return ad;
	}
	
	public static AlertDialog alertDialog(Context context,String msg){
		AlertDialog.Builder ad = new AlertDialog.Builder(context)
		.setCancelable(false)
		.setTitle("\u7eef\u8364\u7cba\u93bb\u612e\u305a")
		.setMessage(msg)
		.setPositiveButton("\u7ead\ue1bc\u757e",null);
		
		return ad.create();
	}
}
