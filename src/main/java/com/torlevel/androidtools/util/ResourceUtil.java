/*
 * Looks up layout, view, string and color ids by name in the current package through
 * Resources.getIdentifier.
 */
package com.torlevel.androidtools.util;

import android.content.Context;

/**
 * 按名称取得应用包内的资源id
 */
public class ResourceUtil {

	public static int getLayoutId(Context context, String name) {
		return getResourceId(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getResourceId(context, name, "id");
	}

	public static int getStringId(Context context, String name) {
		return getResourceId(context, name, "string");
	}

	public static int getColorId(Context context, String name) {
		return getResourceId(context, name, "color");
	}

	private static int getResourceId(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource has that name and type, so a misspelled name
		// fails later, for example as findViewById returning null.
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}
}
