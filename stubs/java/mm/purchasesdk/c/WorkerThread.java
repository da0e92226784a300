/*
 * Stand-in for the carrier billing SDK's sign request. There is no billing service: it answers
 * unpaid, and hands the result to the dialog's SignHandler as message 100.
 */
package mm.purchasesdk.c;

import com.ccit.mmwlan.vo.SignView;

class WorkerThread extends Thread {
	static final int NOT_PAID = 401;

	private final SignClickListener listener;

	WorkerThread(SignClickListener listener) {
		this.listener = listener;
	}

	public void run() {
		SignView signView = listener.dialog.signView;
		signView.setResultCode(NOT_PAID);
		signView.setResultData("未付费");
		listener.dialog.signHandler.obtainMessage(100, signView).sendToTarget();
	}
}
