/*
 * Stand-in for the carrier billing SDK's sign dialog: an input field, a result line and the
 * buttons submit (id 3), refresh (4) and cancel (5). The caller's handler gets the result.
 */
package mm.purchasesdk.c;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ccit.mmwlan.vo.SignView;

public class SignDialog extends Dialog {
	final SignView signView = new SignView();
	final Handler handler;
	final SignHandler signHandler = new SignHandler(this);
	final EditText input;
	final TextView result;

	public SignDialog(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		input = new EditText(context);
		result = new TextView(context);
		layout.addView(input);
		layout.addView(result);
		SignClickListener listener = new SignClickListener(this);
		String[] labels = { "提交", "刷新", "取消" };
		for (int i = 0; i < labels.length; i++) {
			Button button = new Button(context);
			button.setId(3 + i);
			button.setText(labels[i]);
			button.setOnClickListener(listener);
			layout.addView(button);
		}
		setContentView(layout);
	}

	boolean checkInput() {
		if (input.getText().length() == 0) {
			input.setError("请输入");
			return false;
		}
		return true;
	}

	/** The submit and refresh buttons wait for the result. */
	void prepareSubmit() {
		findViewById(3).setEnabled(false);
		findViewById(4).setEnabled(false);
	}

	static void onSubmit(SignDialog dialog, View view) {
		SignState.status = 1;
		dialog.result.setText("提交中…");
	}

	boolean canRefresh() {
		return SignState.status == 0;
	}

	void refresh() {
		input.setText("");
	}

	static void showSignView(SignDialog dialog, SignView signView) {
		SignState.status = 0;
		dialog.findViewById(3).setEnabled(true);
		dialog.findViewById(4).setEnabled(true);
		dialog.result.setText(signView.getResultData() + " (" + signView.getResultCode() + ")");
	}
}
