/*
 * Static checks on numeric text and numbers: signed integer text, odd numbers, and at most two
 * digits after a single decimal point.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.util.regex.Pattern;

public class NumUtil {
	/**
	 * 判断是否为0-9,"+"或"-"组成的整数
	 * 
	 * @param sNum
	 * @return
	 */
	public static boolean isInteger(String sNum) {
		// The digit part may be empty, so "" and a lone sign also match.
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		return pattern.matcher(sNum).matches();
	}

	public static boolean isJiShu(int number) {
		if (number % 2 == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 检查小数部分
	 * 
	 * @param a
	 * @return
	 */
	public static boolean isRight(String a) {
		// split drops trailing empty strings, so "5." passes as having no decimal point, while
		// "1.234" fails.
		String[] b = a.split("\\.");
		int b0 = b.length;
		if (b0 > 2)
			return false;//多于一个小数点的返回false
		if (b0 == 1)
			return true;//无小数点的，返回true
		return b[1].length() <= 2;//有一个小数点
	}


}
