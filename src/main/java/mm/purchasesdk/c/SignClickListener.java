/*
 * Routes clicks on the signing dialog by view id. Id 3 validates the input, prepares the submit,
 * starts a WorkerThread and notifies the dialog. Id 4 refreshes when the dialog allows it. Id 5
 * cancels: it resets SignState, dismisses the dialog and posts the SignView with result code 222
 * to the dialog's handler.
 */
package mm.purchasesdk.c;

import android.os.Message;
import android.view.View;

class SignClickListener implements android.view.View.OnClickListener {
	final SignDialog dialog;

	SignClickListener(SignDialog signdialog) {
		this.dialog = signdialog;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case 3:
			if (this.dialog.checkInput()) {
				this.dialog.prepareSubmit();
				new WorkerThread(this).start();
				SignDialog.onSubmit(this.dialog, view);
			}
			break;

		case 5:
			SignState.status = 0;
			this.dialog.dismiss();
			this.dialog.signView.setResultCode(222);
			this.dialog.signView.setResultData(null);
			// The cancel result goes to the handler with what = 5 and the view as obj, so the
			// receiver gets the 222 code set above.
			Message message = this.dialog.handler.obtainMessage();
			message.what = 5;
			message.obj = this.dialog.signView;
			message.sendToTarget();
			break;
		case 4:
			if (this.dialog.canRefresh()) {
				this.dialog.refresh();
			}
			break;
		default:
			break;
		}
	}
}
