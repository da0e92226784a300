/*
 * Shows the attached clear button while its text field has text and hides it once the field is
 * empty, checking after each edit.
 */
package com.torlevel.androidtools.login.wigdet;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框有内容时显示清除按钮
 * 
 */
public class ClearTextWatcher implements TextWatcher {

	private View clearButton;

	public ClearTextWatcher(View clearButton) {
		this.clearButton = clearButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Uses GONE rather than INVISIBLE, so the hidden button gives up its layout space.
		clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE
				: View.VISIBLE);
	}
}
