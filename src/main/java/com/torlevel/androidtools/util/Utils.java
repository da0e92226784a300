/*
 * Converts an amount in fen to a yuan string.
 */
package com.torlevel.androidtools.util;

import java.math.BigDecimal;

public class Utils {

	/**
	 * 分转换为元，保留两位小数，如"150"转为"1.50"
	 */
	public static String convertFenToYuan(String fen) {
		// "5" becomes "0.05"; non-numeric input throws NumberFormatException.
		return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
	}
}
