/*
 * Reads database and upload settings from genius-config.xml at the classpath root. Each getter
 * parses the file again through XmlParse. It returns either the trimmed text of a child of the
 * root's first element or an attribute of the fileupload element.
 */
package org.jaldarix.data;

import org.jaldarix.core.XmlParse;

public class ConfigParse {

	public static String getJndi()
	{
		XmlParse dataXml = new XmlParse("genius-config.xml");
		// Index 0 selects the root's first child element; if that element lacks the named child,
		// getElement throws NullPointerException.
		String jndiName = dataXml.getElement(0, "jndi");
		return jndiName;

	}
	public static String getDatabase()
	{
		XmlParse dataXml = new XmlParse("genius-config.xml");
		String database = dataXml.getElement(0, "database");
		return database;

	}
    public static int getDatabaseid()
    {
        int database=0;
        XmlParse dataXml = new XmlParse("genius-config.xml");
        //string转int
        database=Integer.parseInt(dataXml.getElement(0, "datebaseid"));
        return database;

    }
    public static String getServerName(){
        XmlParse dataXml = new XmlParse("genius-config.xml");
        String serverName=dataXml.getElement(0, "servername");
        return serverName;
    }
    public static String getDatabaseName(){
        XmlParse dataXml = new XmlParse("genius-config.xml");
        String databaseName=dataXml.getElement(0, "databasename");
        return databaseName;
    }
    public static String getUserName(){
        XmlParse dataXml = new XmlParse("genius-config.xml");
        String userName=dataXml.getElement(0, "username");
        return userName;
    }

    public static String getPassword(){
        XmlParse dataXml = new XmlParse("genius-config.xml");
        String password=dataXml.getElement(0, "password");
        return password;
    }

	/**
	 * @return 返回 filePath。
	 */
	public static String getFilePath() {
		XmlParse fileXml = new XmlParse("genius-config.xml");
		// getValue yields an empty string, not null, when fileupload or its path attribute is
		// absent.
		return fileXml.getValue("fileupload", "path");
	}

	/**
	 * @return 返回 fileUri。
	 */
	public static String getFileUri() {
		XmlParse fileXml = new XmlParse("genius-config.xml");
		return fileXml.getValue("fileupload", "uri");
	}
}
