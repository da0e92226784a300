/*
 * Callback that reports whether an order was created, with its ID or an error.
 */
package com.fenrorex.you9.callback;

public interface OrderCallback {
	//获取订单成功 获取的支付单号
	public void onOrderSuccess(String orderId);
	//获取订单失败
	public void onOrderFailed(String failedMsg);
}
