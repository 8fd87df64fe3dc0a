package org.jaldarix.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * <p>Description: XmlParse</p>
 */

public class XmlParse
{
    private Document doc;
    private Element root;

    /**
     * Loads the given xml file from the classpath root and parses it
     *
     */
    public XmlParse(String fileName)
    {
        // The leading slash resolves the name from the classpath root, not from this class's
        // package.
        InputStream is = getClass().getResourceAsStream("/"+fileName);
        //Attempt to parse the xml file
        SAXBuilder builder = new SAXBuilder();

        // A parse or read error is only printed, so doc and root stay null and every lookup on
        // this instance then dereferences null.
        try
        {
            doc = builder.build(is);
            root = doc.getRootElement();
        }
        catch (JDOMException e)
        {
          e.printStackTrace();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }

    }

    /**
     * To get the value in the config.xml through a table number and an element
     * name
     *
     * @param tableNumber
     *            config.xml table number
     * @param colName
     *            db column name
     * @return String
     */
	@SuppressWarnings("unchecked")
    public String getElement(int tableNumber, String colName)
    {
        // tableNumber is a zero-based index over all children of the root, whatever their names. A
        // missing colName child makes getChild return null before getText.
        List<Element> myList = root.getChildren();
        Element table = myList.get(tableNumber);
        Element myElement = table.getChild(colName);
		// Trimmed so that indentation and line breaks around the text in the xml never reach
		// callers.
		String myElementText = myElement.getText().trim();
        return myElementText;
    }

    /**
     * To get the first child element with the given name whose attribute
     * has the given value
     *
     * @param ElementName
     *            config.xml element name
     * @param AttributeName
     *            config.xml attribute name
     * @param AttributeValue
     *            config.xml attribute value
     * @return Element, or null if none matches
     */

   @SuppressWarnings("unchecked")
   public Element location(String ElementName, String AttributeName,
                            String AttributeValue)
    {
        Element resultElement = null;
        List<Element> locationList = root.getChildren(ElementName);
        Iterator<Element> locationIt = locationList.iterator();
        while (locationIt.hasNext())
        {
            Element locationElement = locationIt.next();
            // The first element whose attribute matches wins. Every element named ElementName is
            // expected to carry AttributeName.
            if (locationElement.getAttributeValue(AttributeName).equals(
                    AttributeValue))
            {
                resultElement = locationElement;
                break;
            }
        }
        return resultElement;
    }

    /**
	 * To get the value of Element value attribute,With the <value></value> name
	 * and the attribute name
	 * 
	 * @param elementName
	 * @param attributeName
	 * @return String
	 */
    public String getValue(String elementName, String attributeName) {
		String value = null;

		// config元素
		Element element = root.getChild(elementName);
		
		if(element != null) {
			// A missing element and a missing attribute both give "", so this never returns null.
			value = element.getAttributeValue(attributeName) == null ? "" : element.getAttributeValue(attributeName);
		} else {
			value = "";
		}
		return value;
	}

}
