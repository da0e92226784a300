package com.fenrorex.you9.callback;

/**
 * No method here carries a message or an order id.
 */
public interface PayCallback {
  public void onPayDoing();//订单待定中
	//支付成功
	public void onPaySuccess();
	//支付失败
	public void onPayFailed();
	//取消支付
	public void onPayCancle();
}
