/*
 * Wraps one JDBC connection, taken from the DataSource bound under the JNDI name that ConfigParse
 * supplies, and runs SQL on it. openConnection must come first. Plain queries and updates share
 * one Statement made on first use, queries with parameters use a PreparedStatement replaced on
 * each call, and batched SQL waits in a list until commit. A transaction runs beginTransaction,
 * addBatch calls, commit, then endTransaction, and closeConnection releases everything so the
 * object can be opened again.
 */
package org.jaldarix.data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * <p>Description: Encapsulate the connection of the JNDI DataSource</p>
 */

public class DataConfig implements IDataConfig
{
	/**
	 * 获取数据库名称:Oracle,MicrosoftSqlServer
	 */
	public static final String databaseType = ConfigParse.getDatabase();

	/**
	 * 数据库编号:1为Oracle
	 */
	public static final int databaseTypeid = ConfigParse.getDatabaseid();

	/**
	 * 数据库连接方式:config中的JNDI名称
	 */
	private String database = null;

	/**
	 * 数据库连接
	 */
	private Connection conn = null;

	/**
	 * 查询、操作、更新表
	 */
	private Statement stmt = null;

	/**
	 * 带参数的查询语句
	 */
	private PreparedStatement pstmt = null;

	/**
	 * 查询结果集
	 */
	private ResultSet rs = null;

	/**
	 * 批量操作语句
	 */
	private List<String> batch = new ArrayList<String>();

	public void init()
	{
		database = ConfigParse.getJndi();
	}

	public void openConnection() throws SQLException
	{
		// Looking the name up here lets callers skip init().
		if (database == null)
			init();
		try
		{
			DataSource ds = (DataSource) new InitialContext().lookup(database);
			conn = ds.getConnection();
		}
		catch (NamingException e)
		{
			// Naming failures become SQLException so callers handle one exception type, and the
			// cause is kept.
			throw new SQLException("No DataSource under " + database, e);
		}
	}

	public Connection getConnection()
	{
		return conn;
	}

	public ResultSet executeQuery(String strSql) throws SQLException
	{
		if (stmt == null)
			stmt = conn.createStatement();
		// Running the shared Statement again closes the ResultSet it returned before, so read each
		// result before the next plain query or update.
		rs = stmt.executeQuery(strSql);
		return rs;
	}

	/**
	 * A query whose question marks take the parameters in order
	 */
	public ResultSet executeQuery(String strSql, String... parameters) throws SQLException
	{
		// Closing the previous statement also closes its ResultSet. Parameters bind by position
		// from 1, so "id=?" with "1" sets index 1.
		if (pstmt != null)
			pstmt.close();
		pstmt = conn.prepareStatement(strSql);
		for (int i = 0; i < parameters.length; i++)
			pstmt.setString(i + 1, parameters[i]);
		rs = pstmt.executeQuery();
		return rs;
	}

	public void executeUpdate(String strSql) throws SQLException
	{
		if (stmt == null)
			stmt = conn.createStatement();
		stmt.executeUpdate(strSql);
	}

	public void beginTransaction() throws SQLException
	{
		conn.setAutoCommit(false);
	}

	public void addBatch(String strSql)
	{
		batch.add(strSql);
	}

	public boolean commit() throws SQLException
	{
		// A separate Statement leaves the shared statement's open result untouched.
		Statement batchStmt = conn.createStatement();
		try
		{
			for (String strSql : batch)
				batchStmt.addBatch(strSql);
			batchStmt.executeBatch();
			conn.commit();
			return true;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			// On failure every queued statement is rolled back and false is returned instead of
			// throwing.
			conn.rollback();
			return false;
		}
		finally
		{
			// Clearing even on failure keeps the next commit from replaying these statements.
			batch.clear();
			batchStmt.close();
		}
	}

	public void endTransaction() throws SQLException
	{
		conn.setAutoCommit(true);
	}

	/**
	 * Closes result set, statement and connection
	 */
	public void closeConnection()
	{
		AutoCloseable[] opened = { rs, stmt, pstmt, conn };
		for (AutoCloseable item : opened)
		{
			try
			{
				if (item != null)
					item.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Resetting the fields makes the next openConnection create fresh statements on the new
		// connection.
		rs = null;
		stmt = null;
		pstmt = null;
		conn = null;
	}
}
