/*
 * Returns MySQL connection settings read from mysql-config.xml at the classpath root. Each getter
 * parses the file again and takes the trimmed text of one child of the root's first element.
 */
package org.jaldarix.data;

import org.jaldarix.core.XmlParse;

public class Mysql_ConfigParse {
	public static String getAddress()
	{
		XmlParse dataXml = new XmlParse("mysql-config.xml");
		// The address comes from the element named "ccu".
		String IP = dataXml.getElement(0, "ccu");
		return IP;

	}
	public static String getPort()
	{
		XmlParse dataXml = new XmlParse("mysql-config.xml");
		String Port = dataXml.getElement(0, "port");
		return Port;

	}
    public static String getUser(){
        XmlParse dataXml = new XmlParse("mysql-config.xml");
        String User=dataXml.getElement(0, "user");
        return User;
    }
    public static String getPassword(){
        XmlParse dataXml = new XmlParse("mysql-config.xml");
        String Password=dataXml.getElement(0, "password");
        return Password;
    }
    public static String getUseUnicode(){
        XmlParse dataXml = new XmlParse("mysql-config.xml");
        // Every value, including this flag and the port, comes back as a string with no parsing.
        String UseUnicode=dataXml.getElement(0, "useUnicode");
        return UseUnicode;
    }
    public static String getCharacterEncoding(){
        XmlParse dataXml = new XmlParse("mysql-config.xml");
        String CharacterEncoding=dataXml.getElement(0, "characterEncoding");
        return CharacterEncoding;
    }

}
