/*
 * Wraps one Oracle JDBC connection, opened in the constructor from settings in genius-config.xml,
 * and adds reading and writing of CLOB columns. Callers call openConnection to turn off
 * auto-commit, then run executeQuery, executeInsert or executeUpdate, then commit, and finally
 * closeConnection. The statement and result set fields are shared across calls and released by
 * closeConnection. The connection settings are static and read once, when the class loads.
 */
package org.jaldarix.data;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.driver.OracleDriver;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleResultSetMetaData;
import oracle.sql.CLOB;

/**
 * <p>Description: Encapsulate the oracle connection</p>
 */

public class OracleDataConfig
{
	/**
	 * 获取数据库名称:Oracle,sqlServer
	 */
	private static final String database = ConfigParse.getDatabase();
	
	/**
	 * 服务器名称
	 */
	private static final String serverName = ConfigParse.getServerName();
	
	/**
	 * 数据库名称
	 */
	private static final String databaseName = ConfigParse.getDatabaseName();
	
	/**
	 * 用户名
	 */
	private static final String userName = ConfigParse.getUserName();
	
	/**
	 * 密码
	 */
	private static final String password = ConfigParse.getPassword();


    /**
     * 数据库连接
     */
    private Connection conn = null;
    
    /**
     * 查询、操作、更新表
     */
    private Statement stmt = null;
    
    /**
     * 查询结果集
     */
    private ResultSet rs = null;

    public OracleDataConfig(){
        
        String driverString = "jdbc:oracle:thin:@" + serverName +":1521:"+ databaseName;
        
		try
		{
            DriverManager.registerDriver(new OracleDriver());
			conn = DriverManager.getConnection(driverString, userName, password);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
    }
    /**
     * openConn
     */
    public void openConnection() throws SQLException
    {
        // With auto-commit off, nothing written by the other methods is kept until commit is
        // called.
        conn.setAutoCommit(false);
    }

    /**
     * getConn
     * @return Connection
     */
    public Connection getConnection()
    {
        return conn;
    }

    /**
     * 处理CLOB字段
     * executeOracleQuery
     * @return List
     */
    public List executeQuery(String strSql, String clobName)
            throws SQLException
    {                                          
        // Returns one map per row, keyed by column name, in row order. The column named clobName
        // is read whole as a String, and null values in other columns become empty strings.
        rs = null; 
        PreparedStatement pstmt = conn.prepareStatement(strSql); 
     
        rs = pstmt.executeQuery();
        
        if (rs == null)
        {
            return Collections.EMPTY_LIST;
        }
        
        OracleResultSet ors = (OracleResultSet) rs;
        OracleResultSetMetaData md = (OracleResultSetMetaData) ors.getMetaData();
        int columnCount = md.getColumnCount();
        Map rowData;
        List list = new ArrayList();

        while (ors.next())
        {
            rowData = new HashMap(columnCount);
            for (int i = 1; i <= columnCount; i++)
            {
                // clobName must match the column name exactly as the metadata reports it.
                if (md.getColumnName(i).equals(clobName))
                {
                    // get the the CLOB instance for second
                    CLOB clobTemp = (CLOB) ors.getClob(clobName);
                    String content = "";
                    // get the content of the CLOB
                    if (clobTemp == null || clobTemp.length() == 0)
                    {
                        content = "";
                    }
                    else
                    {
                        // CLOB positions start at 1, so this reads the full length, which is cast
                        // to int.
                        content = clobTemp.getSubString(1,
                                    (int) clobTemp.length());
                    }

                    rowData.put(md.getColumnName(i), content);
                }
                else
                {
                    if (ors.getObject(i) == null)
                    {
                        rowData.put(md.getColumnName(i), "");
                    }
                    else
                    {
                        rowData.put(md.getColumnName(i), ors.getObject(i));
                    }
                }
            }
            list.add(rowData);
        }
        // The list stays usable after the statement and result set are closed here.
        pstmt.close();
        ors.close();

        return list;

    }

    /**  
     * 插入操作
     * executeInsert
     * @throws SQLException
     */
    public void executeInsert(String strSql, String tableName, String clobName,
                              String clobContent,String key)
            throws SQLException
    {
        // Inserts a row holding only an empty CLOB and locks the row with the largest key through
        // FOR UPDATE. It then streams clobContent into that row and runs strSql narrowed to it.
        // strSql must have no where clause: "update T set A=1" with key "ID" runs as "update T set
        // A=1 where ID=(select max(ID) from T)".
        stmt = null;
        stmt = conn.createStatement();
        String clobSql = "insert into " + tableName + "(" + clobName +
                         ") values(empty_clob())";
        stmt.executeUpdate(clobSql);
        String selectSql = "select " + clobName + " from " + tableName +
                           " where "+key+"=(select max("+ key+") from "+ tableName+")"+ " for update ";
        ResultSet rs = stmt.executeQuery(selectSql);
        CLOB clob = null;
        Writer outstream = null;

        while (rs.next())
        {
            clob = ((OracleResultSet) rs).getCLOB(clobName);
            outstream = clob.getCharacterOutputStream();

            try
            {
                outstream.write(clobContent);
                // Closing the stream completes the write; an IOException is only printed.
                outstream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        rs.close();
        String updateSql = strSql+" where "+key +"=(select max(" + key + ") from " + tableName+")";
        stmt.execute(updateSql);
    }

    /**
     * executeUpdate
     */
    public void executeUpdate(String strSql, String tableName, String clobName,
                              String clobContent)
            throws SQLException
    {
        stmt = null;
        stmt = conn.createStatement();
        // strSql must contain lowercase "where", and the clause from there to the end picks the
        // rows. "update T set A=1 where ID=5" gives "where ID=5" and selects "select C from T
        // where ID=5 for update". Without "where", substring throws
        // StringIndexOutOfBoundsException.
        String whereSql = strSql.substring(strSql.indexOf("where"),strSql.length());
        String selectSql = "select " + clobName + " from " + tableName + " "+whereSql+ " for update ";
        ResultSet rs = stmt.executeQuery(selectSql);
        CLOB clob = null;
        Writer outstream = null;

        while (rs.next())
        {
            clob = ((OracleResultSet) rs).getCLOB(clobName);

            // A null or empty CLOB first gets a fresh empty_clob() locator, selected again for
            // update, before it is written.
            if (clob == null || clob.length() <= 0)
            {
                // a second statement, so that rs stays open
                Statement stmt1 = conn.createStatement();
                String clobSql = "update " + tableName + " set " + clobName +
                                 "=empty_clob() " + whereSql;
                stmt1.executeUpdate(clobSql);
                String selectSql1 = "select " + clobName + " from " +
                                    tableName + " " +whereSql + " for update ";
                ResultSet rs1 = stmt1.executeQuery(selectSql1);

                while (rs1.next())
                {
                    clob = ((OracleResultSet) rs1).getCLOB(clobName);
                }
                rs1.close();
                stmt1.close();
            }

            outstream = clob.getCharacterOutputStream();

            try
            {
                outstream.write(clobContent);
                outstream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        rs.close();
        // strSql runs last, after each matched CLOB is written.
        stmt.execute(strSql);
    }

	public void commit()
	    throws SQLException
	{
	    try
		{
	        conn.commit();
		}
	    catch (SQLException e)
		{
			e.printStackTrace();
			// The error is printed and rethrown, so callers still see it.
			throw e;
		}
	}

	/**
	 * Closes opened connection to the database
	 */
	public void closeConnection()
	{
        // Nested finally blocks try each close in turn, result set, statement and connection, even
        // if an earlier close fails. Each field is then set to null, so a repeated call closes
        // nothing.
        try
        {
            if (rs != null)
            {
                rs.close();
                rs = null;
            }    
        }        
        catch (SQLException e)
		{
            e.printStackTrace();
		}
        finally
        {
    	    try
    	    {
                if (stmt != null)
                {
                	stmt.close();
					stmt = null;
                }    
            }        
    	    catch (SQLException e)
			{
                e.printStackTrace();
			}	
    	    finally
    	    {
    	    	try
			    {
				    if (conn != null)
			        {
			        	conn.close();
			        	conn = null;
			    	}  
			    }
			    catch (SQLException e)
			    {
			    	e.printStackTrace();
			    }
    	    }
        }
	}	
}
