package org.jaldarix.util;

/**
 * 该类表示类型转换的文本
 */
public class TextFormat {

	/**
	 * 将单引号换成两个单引号
	 * @param sqlText
	 * @return
	 */
	public static String getSqlText(String sqlText) {

		// Each ' becomes '', so "it's" becomes "it''s"; null throws.
		sqlText = sqlText.replaceAll("\'", "\'\'");
		return sqlText;

	}
}
