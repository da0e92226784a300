/*
 * Launches one activity with string extras taken from system properties, then prints its view tree
 * and any dialog showing on top. start builds the intent and resolves the activity class from its
 * component. It takes that class through setup and idles the main looper. print then walks the
 * views depth first, one line per view.
 */
package com.quavivan.jhlj2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the activity named by -Dactivity (default: the launcher), with the string extras
 * of -Dextras=name=value,..., through create, start and resume, and prints what its window shows.
 * Run as: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// An empty or unset property selects the package's launcher intent.
		String name = System.getProperty("activity", "");
		Intent intent = name.isEmpty()
				? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
				: new Intent().setClassName(context, name);
		// Each comma-separated item is split at its first "=", so "a=b=c" gives name a and value
		// "b=c". Items with no "=", such as the single empty item from an unset property, are
		// skipped.
		for (String extra : System.getProperty("extras", "").split(",")) {
			String[] pair = extra.split("=", 2);
			if (pair.length == 2) {
				intent.putExtra(pair[0], pair[1]);
			}
		}
		// Class.forName throws if the named class can't be loaded, and asSubclass throws if it
		// isn't an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Idling runs work posted during start-up, so the printed tree reflects it.
		ShadowLooper.idleMainLooper();
		System.out.println("Started " + type.getName());
		print(activity.getWindow().getDecorView(), "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog on top:");
			print(dialog.getWindow().getDecorView(), "");
		}
	}

	private static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// A view with no id has -1, so only positive ids are printed; an id the resources can't
		// name is printed as its number.
		if (view.getId() > 0) {
			try {
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (RuntimeException unnamed) {
				line.append(" #").append(view.getId());
			}
		}
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		// Invisible and gone views are both tagged as hidden, and their children are still
		// printed.
		if (view.getVisibility() != View.VISIBLE) {
			line.append(" (hidden)");
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Each level of depth adds two spaces of indent.
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
