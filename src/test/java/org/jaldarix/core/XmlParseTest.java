/*
 * Checks that XmlParse.location finds the fileupload element of genius-config.xml by its path
 * attribute, and returns null when none matches.
 */
package org.jaldarix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class XmlParseTest
{
	@Test
	public void locationFindsTheElementByAttributeValue()
	{
		XmlParse parse = new XmlParse("genius-config.xml");
		assertEquals("/upload", parse.location("fileupload", "path", "upload").getAttributeValue("uri"));
		assertNull(parse.location("fileupload", "path", "download"));
	}
}
