/*
 * Rounds a double or float to a given number of decimal places through BigDecimal.setScale, with
 * roundingMode taken as one of BigDecimal's integer ROUND_ constants; main prints sample results
 * for modes 0 to 6.
 */
package norrira.com.cn.publicweather_gz.util;

import java.math.BigDecimal;

public final class RoundTool {
	/**
	 * double保留指定位数值，第三个参数为舍入模式
	 * 
	 * @param value
	 * @param scale
	 * @param roundingMode
	 * @return 舍入后的值
	 */
	public static double round(double value, int scale, int roundingMode) {
		// new BigDecimal(double) keeps the exact binary value, so a value written as a decimal
		// tie, such as 12.345, is rounded from that exact value. Mode 7 throws ArithmeticException
		// when rounding is needed, and any mode outside 0 to 7 throws IllegalArgumentException.
		BigDecimal bd = new BigDecimal(value);
		return bd.setScale(scale, roundingMode).doubleValue();
	}
	
	public static float round(float value, int scale, int roundingMode) {
		// The float is widened exactly to double before the BigDecimal is built, so the same
		// exact-binary behaviour applies.
		BigDecimal bd = new BigDecimal(value);
		return bd.setScale(scale, roundingMode).floatValue();
	}
	
	public static void main(String[] args) {
		// Mode 0 rounds away from zero, so 12.3401 becomes 12.35 and -12.3401 becomes -12.35,
		// while mode 1 truncates, so 12.349 becomes 12.34.
		System.out.println(round(12.3401, 2, 0));
		System.out.println(round(-12.3401, 2, 0));

		System.out.println(round(12.349, 2, 1));
		System.out.println(round(-12.349, 2, 1));

		System.out.println(round(12.3401, 2, 2));
		System.out.println(round(-12.349, 2, 2));

		System.out.println(round(12.349, 2, 3));
		System.out.println(round(-12.3401, 2, 3));

		System.out.println(round(12.345, 2, 4));
		System.out.println(round(12.3449, 2, 4));
		System.out.println(round(-12.345, 2, 4));
		System.out.println(round(-12.3449, 2, 4));

		System.out.println(round(12.345, 2, 5));
		System.out.println(round(12.3449, 2, 5));	
		System.out.println(round(-12.345, 2, 5));
		System.out.println(round(-12.3449, 2, 5));	
		
		System.out.println(round(12.346, 2, 6));
		System.out.println(round(12.345, 2, 6));
	}
	
	
}
