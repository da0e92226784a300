/*
 * Hands the SignView in a what = 100 message to the dialog for display and ignores every other
 * code; the no-argument Handler binds to the looper of the thread that creates it.
 */
package mm.purchasesdk.c;

import android.os.Handler;
import android.os.Message;

import com.ccit.mmwlan.vo.SignView;

class SignHandler extends Handler {
	final SignDialog dialog;

	SignHandler(SignDialog signdialog) {
		super();
		this.dialog = signdialog;
	}

	public void handleMessage(Message message) {
		if (100 == message.what) {
			SignView signview = (SignView) message.obj;
			SignDialog.showSignView(dialog, signview);
		}
	}
}
