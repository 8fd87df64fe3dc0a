/*
 * Tests DataConfig against the H2 database that TestDatabase binds. Each test starts with an empty
 * s_module and an open connection on the field's DataConfig, which is closed afterwards. names()
 * reads through a separate connection, so it checks what another connection sees.
 */
package org.jaldarix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.jaldarix.TestDatabase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DataConfigTest
{
	private DataConfig config = new DataConfig();

	@Before
	public void setUp() throws Exception
	{
		TestDatabase.start();
		// The delete runs on TestDatabase's own connection before the test connection opens.
		TestDatabase.execute("delete from s_module");
		config.openConnection();
	}

	@After
	public void tearDown()
	{
		config.closeConnection();
	}

	private String names() throws SQLException
	{
		return TestDatabase.rows("select name from s_module order by id");
	}

	@Test
	public void queryReturnsTheRowsWritten() throws SQLException
	{
		config.executeUpdate("insert into s_module(id,name) values('1','users')");
		// This query runs on the PreparedStatement, leaving the shared Statement free for the next
		// update.
		ResultSet rs = config.executeQuery("select name from s_module where id=?", "1");
		assertTrue(rs.next());
		assertEquals("users", rs.getString("name"));
		// the plain forms still run after a query with parameters
		config.executeUpdate("insert into s_module(id,name) values('2','logs')");
		// Rows come ordered by id, each ended by ";" as TestDatabase.rows formats them.
		assertEquals("users;logs;", names());
	}

	@Test
	public void batchCommitsAllItsStatements() throws SQLException
	{
		config.beginTransaction();
		config.addBatch("insert into s_module(id,name) values('1','users')");
		config.addBatch("insert into s_module(id,name) values('2','logs')");
		// Both inserts go out as one batch and are committed together.
		assertTrue(config.commit());
		config.endTransaction();
		assertEquals("users;logs;", names());
	}

	@Test
	public void failedBatchRollsBackAndReturnsFalse() throws SQLException
	{
		config.beginTransaction();
		config.addBatch("insert into s_module(id,name) values('1','users')");
		config.addBatch("insert into s_missing(id) values('2')");
		// The second statement fails, so commit() also rolls back the first insert, and names() is
		// empty.
		assertFalse(config.commit());
		// Autocommit is restored before tearDown closes the connection.
		config.endTransaction();
		assertEquals("", names());
	}

	@Test
	public void settingsAreReadFromTheShippedFiles()
	{
		// These values come from the configuration files on the test classpath.
		assertEquals("java:comp/env/jdbc/security", ConfigParse.getJndi());
		assertEquals("Oracle", ConfigParse.getDatabase());
		assertEquals(1, ConfigParse.getDatabaseid());
		assertEquals("localhost", ConfigParse.getServerName());
		assertEquals("security", ConfigParse.getDatabaseName());
		assertEquals("upload", ConfigParse.getFilePath());
		assertEquals("/upload", ConfigParse.getFileUri());
		assertEquals("localhost", Mysql_ConfigParse.getAddress());
		assertEquals("3306", Mysql_ConfigParse.getPort());
		assertEquals("true", Mysql_ConfigParse.getUseUnicode());
		assertEquals("UTF-8", Mysql_ConfigParse.getCharacterEncoding());
	}
}
