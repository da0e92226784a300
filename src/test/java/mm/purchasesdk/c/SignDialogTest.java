/*
 * Shows SignDialog with a main-looper Handler that records copies of the messages sent back to it,
 * and clicks views by the ids 3 (submit), 4 (refresh) and 5 (cancel). SignState.status is 1 while
 * a submission runs and 0 when idle. awaitResult polls it for up to 500 rounds of 10 ms, idling
 * the main looper each time so the result can be shown.
 */
package mm.purchasesdk.c;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ccit.mmwlan.vo.SignView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SignDialogTest {
	private final List<Message> results = new ArrayList<Message>();
	private SignDialog dialog;

	@Before
	public void show() {
		// the purchase flow's handler, which gets the dialog's result
		Handler caller = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				// The message is copied because the looper recycles the original once
				// handleMessage returns.
				results.add(Message.obtain(msg));
			}
		};
		dialog = new SignDialog(RuntimeEnvironment.getApplication(), caller);
		dialog.show();
	}

	private void click(int id) {
		dialog.findViewById(id).performClick();
	}

	private void awaitResult() throws InterruptedException {
		// awaitResult returns quietly after about 5 s; the following asserts catch a status still
		// at 1.
		for (int i = 0; i < 500 && SignState.status != 0; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void submitShowsNotPaidResult() throws Exception {
		dialog.input.setText("8523");
		click(3);
		assertEquals(1, SignState.status);
		awaitResult();
		assertEquals(0, SignState.status);
		// The result line is the text followed by WorkerThread.NOT_PAID in parentheses, and submit
		// is enabled again.
		assertEquals("未付费 (" + WorkerThread.NOT_PAID + ")", dialog.result.getText().toString());
		assertTrue(dialog.findViewById(3).isEnabled());
	}

	@Test
	public void emptySubmitMarksField() {
		click(3);
		assertNotNull(dialog.input.getError());
		// An empty input only marks the field: no submission starts and no result is shown.
		assertEquals(0, SignState.status);
		assertEquals("", dialog.result.getText().toString());
	}

	@Test
	public void cancelSends222() {
		// status is set to 1 first to show that cancel resets it even mid-submission. The caller
		// receives what 5 with a SignView holding code 222 and no data.
		SignState.status = 1;
		click(5);
		ShadowLooper.idleMainLooper();
		assertEquals(0, SignState.status);
		assertFalse(dialog.isShowing());
		assertEquals(5, results.get(0).what);
		SignView view = (SignView) results.get(0).obj;
		assertEquals(222, view.getResultCode());
		assertNull(view.getResultData());
	}

	@Test
	public void refreshClearsInputUnlessSubmitting() throws Exception {
		dialog.input.setText("8523");
		click(3);
		// Refresh during a running submission leaves the input alone; after the result it clears
		// the input.
		click(4);
		assertEquals("8523", dialog.input.getText().toString());
		awaitResult();
		click(4);
		assertEquals("", dialog.input.getText().toString());
	}
}
