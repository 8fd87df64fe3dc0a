/*
 * Tests DateFormat's conversions between the "yyyy-MM-dd HH:mm:ss" string form, the month/day/year
 * Oracle form and Date, and the to_date expressions built for Oracle SQL.
 */
package org.jaldarix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DateFormatTest
{
	@Test
	public void stringFormsConvertThroughDate()
	{
		assertEquals("2005-03-04", DateFormat.getShortDate("2005-03-04 10:20:30"));
		assertEquals("2005-03-04", DateFormat.getShortDate("2005-03-04"));
		assertEquals("2005-03-04 10:20:30", DateFormat.getLongDate(DateFormat.getDate("2005-03-04 10:20:30")));
		// Empty input gives an empty string.
		assertEquals("", DateFormat.getLongDate(""));
		// "03/04/2005" reads as month 03, day 04, year 2005.
		assertEquals("2005-03-04 10:20:30", DateFormat.getOracleLongDate("03/04/2005 10:20:30"));
		assertEquals("2005-03-04", DateFormat.getOracleShortDate("03/04/2005 10:20:30"));
		assertNull(DateFormat.getOracleShortDate(null));
		// A yyyy-MM-dd input is not in the Oracle form, so null comes back.
		assertNull(DateFormat.getOracleDate("2005-03-04 10:20:30"));
	}

	@Test
	public void oracleInsertFormsDoubleQuotes()
	{
		assertEquals("to_date('2005-03-04 10:20:30','yyyy-mm-dd hh24:mi:ss')",
				DateFormat.insertOracleLongDate(DateFormat.getDate("2005-03-04 10:20:30")));
		// A quote inside the date is doubled, so the text stays inside the to_date string literal.
		assertEquals("to_date('2005-03-04'' or ''1','yyyy-mm-dd hh24:mi:ss')", DateFormat.insertOracleLongDate("2005-03-04' or '1"));
		// The short form uses the 'yyyy-mm-dd' mask.
		assertEquals("to_date('2005''-03-04','yyyy-mm-dd')", DateFormat.insertOracleShortDate("2005'-03-04"));
	}
}
