package org.jaldarix;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.h2.jdbcx.JdbcDataSource;
import org.jaldarix.data.ConfigParse;
import org.jaldarix.data.DataConfig;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/**
 * Test set-up: an in-memory H2 database in Oracle mode, bound with spring-test's
 * SimpleNamingContextBuilder under the jndi name of genius-config.xml, in place of
 * the servlet container's DataSource. schema.sql runs once.
 */
public class TestDatabase
{
	private static boolean started = false;

	public static synchronized void start() throws Exception
	{
		// Binding and schema.sql happen once per JVM. The method is synchronized so concurrent
		// first callers do not both run them.
		if (started)
			return;
		JdbcDataSource ds = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database while no connection is open. Each execute
		// closes its connection.
		ds.setURL("jdbc:h2:mem:security;MODE=Oracle;DB_CLOSE_DELAY=-1");
		// Activated as the JVM's initial context, so new InitialContext() in DataConfig finds this
		// DataSource.
		SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind(ConfigParse.getJndi(), ds);
		runScript("schema.sql");
		started = true;
	}

	/**
	 * Runs a script from the classpath root
	 */
	public static void runScript(String resource) throws SQLException
	{
		execute("runscript from 'classpath:/" + resource + "'");
	}

	public static void execute(String sql) throws SQLException
	{
		// A new connection per call, in autocommit, closed even when the statement fails.
		DataConfig config = new DataConfig();
		try
		{
			config.openConnection();
			config.executeUpdate(sql);
		}
		finally
		{
			config.closeConnection();
		}
	}

	/**
	 * The rows of a query: columns joined by "," and each row ended by ";"
	 */
	public static String rows(String sql) throws SQLException
	{
		DataConfig config = new DataConfig();
		try
		{
			config.openConnection();
			ResultSet rs = config.executeQuery(sql);
			int columns = rs.getMetaData().getColumnCount();
			String rows = "";
			while (rs.next())
			{
				// Rows "a,b" and "c,d" give "a,b;c,d;". A null column gives "null", and no rows
				// give "".
				for (int i = 1; i <= columns; i++)
					rows += rs.getString(i) + (i < columns ? "," : ";");
			}
			return rows;
		}
		finally
		{
			config.closeConnection();
		}
	}
}
