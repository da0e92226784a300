package com.velvovio.linksmspayment.utiltools;

import android.content.Context;

/**
 * Looks up resources by name, so that the payment screens need no R of their own.
 */
public class ResourceTool {

	/** The id of the resource with this name and type ("string", "layout"...) in the app's package. */
	public static int GetResourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
