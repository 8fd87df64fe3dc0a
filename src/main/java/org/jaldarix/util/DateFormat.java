/*
 * Converts dates between Date objects, display strings in yyyy-MM-dd or yyyy-MM-dd HH:mm:ss,
 * strings read back from Oracle as MM/dd/yyyy HH:mm:ss, and Oracle to_date SQL fragments. The
 * string-to-string methods parse through getDate or an Oracle pattern, then reformat through the
 * Date overloads of getShortDate and getLongDate. Every method builds its own SimpleDateFormat, so
 * no formatter state is shared between calls. The SQL builders pass string input through
 * TextFormat.getSqlText, which doubles quotes before the value is placed in the literal.
 */
package org.jaldarix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 该日期类把数据库中的日期转换为界面中显示的日期,或把界面中显示的日期转换成数据库中的日期
 */
public class DateFormat {
	
	// 获取当前日期，包括时、分、秒
	public static String getLongDateNow() {

		Date currentTime = new Date();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String dateString = formatter.format(currentTime);

		return dateString;

	}

	// 获取当前月份
	public static String getCurrentMonth() {

		Date currentTime = new Date();

		SimpleDateFormat formatter = new SimpleDateFormat("MM");

		String dateString = formatter.format(currentTime);

		// Parsing the two-digit month drops its leading zero, so "03" comes back as "3".
		return String.valueOf(Integer.parseInt(dateString));

	}

	// 只获取当前日期
	public static String getShortDateNow() {

		Date currentTime = new Date();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		String dateString = formatter.format(currentTime);

		return dateString;

	}
	// 只获取当前日期 (yyyyMMdd)
	public static String getShortDateNow_no() {

		Date currentTime = new Date();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

		String dateString = formatter.format(currentTime);

		return dateString;

	}

	/**
	 * 返回长四位短日期(yyyy-MM-dd)
	 * @param longDate
	 * @return
	 */
	public static String getShortDate(String longDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String shortDate = new String();
		// Null or empty input returns an empty string. Anything else goes through getDate, which
		// accepts a value with or without a time part, so text it cannot parse formats as the
		// current date.
		if (longDate != null && longDate.length() > 0) {
			shortDate = dateFormat.format(getDate(longDate));
		} else {
			shortDate = "";
		}
		return shortDate;
	}

	// 返回长四位日期(yyyy-MM-dd HH:mm:ss)
	public static String getLongDate(String longDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String longDateFormat = new String();
		if (longDate != null && longDate.length() > 0) {
			longDateFormat = dateFormat.format(getDate(longDate));
		} else {
			longDateFormat = "";
		}
		return longDateFormat;
	}

	/**
	 * 将页面传过来的时间转换为java标准时间(yyyy-MM-dd HH:mm:ss)
	 * @param date
	 * @return
	 */
	public static Date getDate(String date) {
		// a plain date from a form has no time part
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				date.indexOf(":") < 0 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss");
		// Left as the current time when parsing fails, so a malformed string yields now rather
		// than null.
		Date myDate = new Date();
		try {
			myDate = dateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return myDate;

	}

	/**
	 * 返回长四位日期(yyyy-MM-dd HH:mm:ss)
	 * @param writeDate
	 * @return
	 */
	public static String getLongDate(Date writeDate) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String writeDateString = new String();

		// A null date gives the four-character text "null", unlike the String overloads, which
		// return an empty string.
		if (writeDate == null) {
			writeDateString = "null";
		} else {
			writeDateString = dateFormat.format(writeDate);
		}

		return writeDateString;

	}

	/**
	 * 返回短日期
	 * @param writeDate
	 * @return
	 */
	public static String getShortDate(Date writeDate) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		String writeDateString = new String();

		if (writeDate == null) {
			writeDateString = "null";
		} else {
			writeDateString = dateFormat.format(writeDate);
		}

		return writeDateString;

	}

	// 数据库日期
	/**
	 * 把系统时间转换成Oracle数据库中日期类型(yyyy-mm-dd hh24:mi:ss)
	 * @param writeDate
	 * @return
	 */
	public static String insertOracleLongDate(Date writeDate) {

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		// writeDate must not be null. The result wraps the value, formatted as yyyy-MM-dd
		// HH:mm:ss, in to_date('...','yyyy-mm-dd hh24:mi:ss'), whose mask matches the Java
		// pattern.
		String writeDateString = new StringBuilder("to_date('").append(dateFormat.format(writeDate)).append("','yyyy-mm-dd hh24:mi:ss')")
				.toString(); // 把writeDate按照oracle日期的格式保存

		return writeDateString;

	}

	public static String insertOracleLongDate(String writeDate) {

		// The string is used as given, so it must already be in yyyy-MM-dd HH:mm:ss form to match
		// the to_date mask; only its quotes are doubled.
		String writeDateString = new StringBuilder("to_date('").append(escapeLiteral(writeDate)).append("','yyyy-mm-dd hh24:mi:ss')")
				.toString();
		return writeDateString;

	}

	public static String insertOracleShortDate(String writeDate) {
		String writeDateString = new StringBuilder("to_date('").append(escapeLiteral(writeDate)).append("','yyyy-mm-dd')")
				.toString();
		return writeDateString;

	}

	/**
	 * Doubles each single quote, so a'b becomes a''b and stays inside the quoted SQL literal; null
	 * is passed through unchanged.
	 */
	private static String escapeLiteral(String text) {
		return text == null ? null : TextFormat.getSqlText(text);
	}

	/**
	 * 获取Oracle数据库日期，按照时间进行转化
	 * @param oracleDate
	 * @return
	 */
	public static String getOracleLongDate(String oracleDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"MM/dd/yyyy HH:mm:ss");
		String writeDateString = new String();
		// Null or empty input returns null. Text not matching MM/dd/yyyy HH:mm:ss returns an empty
		// string, because writeDateString keeps its initial empty value when parse throws.
		if (oracleDate != null && oracleDate.length() > 0) {
			try {
				Date myDate = dateFormat.parse(oracleDate);
				writeDateString = getLongDate(myDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return writeDateString;
		}
		return null;
	}

	/**
	 * 获取Oracle数据库日期，按照短日期进行转化
	 * @param oracleDate
	 * @return
	 */
	public static String getOracleShortDate(String oracleDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"MM/dd/yyyy HH:mm:ss");
		String writeDateString = new String();
		// Same rules as getOracleLongDate, but the parsed time part is dropped and only yyyy-MM-dd
		// is returned.
		if (oracleDate != null && oracleDate.length() > 0) {
			try {
				Date myDate = dateFormat.parse(oracleDate);
				writeDateString = getShortDate(myDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return writeDateString;
		}
		return null;
	}

	/**
	 * 获取Oracle数据库日期，并返回Java中的Date标准格式
	 * @param oracleDate
	 * @return
	 */
	public static Date getOracleDate(String oracleDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"MM/dd/yyyy HH:mm:ss");

		// null, not the current time, when the string is not such a date
		Date myDate = null;
		try {
			myDate = dateFormat.parse(oracleDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return myDate;

	}

}
