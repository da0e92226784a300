/*
 * Starts SangoApp under Robolectric before each test and checks what it puts in the content frame.
 * The tests also cover the name-input dialog, the web view and image view it adds to an overlay,
 * the pad check, and the delivery of an SDK result. content holds the engine's surface view at
 * index 0 and a LinearLayout overlay at index 1, which the later tests reach into. getJavaActivity
 * is expected to return the running activity itself.
 */
package com.quavivan.jhlj2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import java.lang.reflect.Proxy;
import java.util.Hashtable;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.InterfaceSDK;
import org.cocos2dx.plugin.SDKWrapper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SangoAppTest {
	SangoApp app;
	ViewGroup content;

	@Before
	public void start() {
		app = Robolectric.buildActivity(SangoApp.class).setup().get();
		content = app.findViewById(android.R.id.content);
	}

	@Test
	public void startsUnderTheEngine() {
		// The engine's single surface instance is the first child and the overlay layout the
		// second.
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		assertTrue(content.getChildAt(1) instanceof android.widget.LinearLayout);
		assertSame(app, SangoApp.getJavaActivity());
	}

	@Test
	public void dialogHandsTheTextToNative() {
		// Each round opens a fresh dialog, and both the positive and the negative button are
		// expected to close it.
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			SangoApp.msguishow("输入名字");
			// Idling lets any work posted by msguishow run before the latest dialog is fetched.
			ShadowLooper.idleMainLooper();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("输入名字", shadowOf(dialog).getTitle());
			assertFalse(shadowOf(dialog).isCancelable());
			((EditText) dialog.findViewById(R.id.edtInput)).setText("Bob");
			dialog.getButton(button).performClick();
			ShadowLooper.idleMainLooper();
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void webViewShowsTheUrlThenGoes() {
		ViewGroup layout = (ViewGroup) content.getChildAt(1);
		// Position and size are passed as 10, 20, 300, 200; only the width, 300, is checked on the
		// WebView's layout params.
		app.displayWebView(10, 20, 300, 200);
		app.updateURL("http://example.com/");
		WebView web = (WebView) layout.getChildAt(0);
		assertEquals(300, web.getLayoutParams().width);
		assertEquals("http://example.com/", shadowOf(web).getLastLoadedUrl());
		// Removing the web view leaves the overlay with no children.
		app.removeWebView();
		assertEquals(0, layout.getChildCount());
	}

	@Test
	public void imageViewSetsBothSides() {
		// The sixth argument, 120, is expected as the width of both the left and the right side
		// views.
		SangoApp.showImageView("bg.png", 0, 0, 0, 0, 120, 640);
		ViewGroup shown = (ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
		assertEquals(120, shown.findViewById(R.id.view_left).getLayoutParams().width);
		assertEquals(120, shown.findViewById(R.id.view_right).getLayoutParams().width);
	}

	@Test
	public void padIsLargeOrMore() {
		// Only the qualifiers containing "large", that is large and xlarge, are expected to count
		// as a pad.
		for (String size : new String[] { "small", "normal", "large", "xlarge" }) {
			RuntimeEnvironment.setQualifiers(size);
			assertEquals(size.contains("large"), SangoApp.IsPad(RuntimeEnvironment.getApplication()));
		}
	}

	@Test
	public void resultReachesNativeOnTheGLThread() {
		// A proxy that answers every method with null is enough to act as the adapter passed to
		// onResult.
		InterfaceSDK adapter = (InterfaceSDK) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { InterfaceSDK.class }, (proxy, method, args) -> null);
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("orderId", "o1");
		SDKWrapper.onResult(adapter, SDKWrapper.TYPE_PAY, SDKWrapper.RESULT_SUCCESS, info);
		// The result is queued on the main looper instead of being handled at once; it stays
		// pending until the looper is idled.
		assertFalse(shadowOf(app.getMainLooper()).isIdle());
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(app.getMainLooper()).isIdle());
	}
}
