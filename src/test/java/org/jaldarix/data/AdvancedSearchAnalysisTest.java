/*
 * Checks how AdvancedSearchAnalysis.adAnalysis decodes a field value, twice for the ADSsearchADS
 * field and once for any other.
 */
package org.jaldarix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URLEncoder;

import org.junit.Test;

public class AdvancedSearchAnalysisTest
{
	@Test
	public void searchValueIsDecodedTwiceIntoSql() throws Exception
	{
		// The expected SQL shows the token mapping applied: ADSspace to a space, ADSequal to '=',
		// ADSdot to a quote and ADSpercent to '%'.
		String value = "nameADSspaceADSequalADSspaceADSdot张三ADSdotADSspaceADSandADSspacecityADSspaceADSlikeADSspaceADSdotADSpercent京ADSpercentADSdot";
		assertEquals("name = '张三' and city like '%京%'",
				AdvancedSearchAnalysis.adAnalysis("ADSsearchADS", URLEncoder.encode(URLEncoder.encode(value, "UTF-8"), "UTF-8")));
	}

	@Test
	public void otherFieldIsDecodedOnce() throws Exception
	{
		// A single decode returns the text as it was, and a null search value stays null.
		assertEquals("100% 张三", AdvancedSearchAnalysis.adAnalysis("name", URLEncoder.encode("100% 张三", "UTF-8")));
		assertNull(AdvancedSearchAnalysis.adAnalysis("ADSsearchADS", null));
	}
}
