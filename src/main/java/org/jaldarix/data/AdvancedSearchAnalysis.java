/*
 * Turns a search value taken from a request into text for a query condition. For the field
 * "ADSsearchADS" the value is URL-decoded twice and its ADS placeholder words become operators,
 * quotes, spaces and percent signs. For any other field it is decoded once. With a null field the
 * value comes back untouched.
 */
package org.jaldarix.data;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AdvancedSearchAnalysis
{

    public static String adAnalysis(String searchField, String searchValue) {
    	String outValue = searchValue;
        if (searchField!=null)
        {
            if (searchField.equals("ADSsearchADS"))
            {
                if (outValue!=null && !outValue.equals(""))
                {
                    try
                    {
                    	// Two decodes undo a value that was percent-encoded twice: "%2541" becomes
                    	// "%41", then "A".
                    	outValue=URLDecoder.decode(outValue,"UTF-8");
                    	outValue=URLDecoder.decode(outValue,"UTF-8");
    				}
                    catch (UnsupportedEncodingException e)
                    {
    					e.printStackTrace();
    				}
                    // replaceAll takes a regex, but these tokens are plain letters. Example:
                    // "nameADSequalADSdotabcADSdot" becomes "name='abc'".
                    outValue = outValue.replaceAll("ADSequal", "=");
                    outValue = outValue.replaceAll("ADSlike", "like");
                    outValue = outValue.replaceAll("ADSgreat", ">");
                    outValue = outValue.replaceAll("ADSegreat", ">=");
                    outValue = outValue.replaceAll("ADSless", "<");
                    outValue = outValue.replaceAll("ADSeless", "<=");
                    outValue = outValue.replaceAll("ADSnequal", "!=");
                    outValue = outValue.replaceAll("ADSover", "");
                    outValue = outValue.replaceAll("ADSor", "or");
                    outValue = outValue.replaceAll("ADSand", "and");
                    outValue = outValue.replaceAll("ADSspace", " ");
                    outValue = outValue.replaceAll("ADSdot", "'");
                    outValue = outValue.replaceAll("ADSpercent", "%");
                }
            }
            else
            {
                // Null and empty values skip decoding and are returned as given.
                if (outValue!=null&&outValue.length()>0)
                {
                    try
    				{
    					outValue=URLDecoder.decode(outValue,"UTF-8");
    				}
    				catch (UnsupportedEncodingException e)
    				{
                        e.printStackTrace();
    				}
                }
            }
        }

        return outValue;
    }

}
