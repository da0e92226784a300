/*
 * Keeps the current SMS payment order in static fields, so every caller sees the same order id and
 * amount in fen whether or not getInstance is used.
 */
package com.torlevel.bean;

/**
 * 短信支付订单的单例
 */
public class SMSStatusBean {
	private static SMSStatusBean instance;
	private static String orderId;
	private static int orderAmount;

	public static synchronized SMSStatusBean getInstance() {
		if (instance == null) {
			instance = new SMSStatusBean();
		}
		return instance;
	}

	public static String getOrderId() {
		return orderId;
	}

	public static void setOrderId(String id) {
		orderId = id;
	}

	/**
	 * 订单金额，单位为分
	 */
	public static int getOrderAmount() {
		return orderAmount;
	}

	public static void setOrderAmount(int amount) {
		orderAmount = amount;
	}
}
