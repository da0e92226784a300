/* Stand-in for the carrier billing SDK: the sign result, a result code and result data. */
package com.ccit.mmwlan.vo;

public class SignView {
	private int resultCode;
	private String resultData;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultData() {
		return resultData;
	}

	public void setResultData(String resultData) {
		this.resultData = resultData;
	}
}
