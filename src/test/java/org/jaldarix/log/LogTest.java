/*
 * Tests the logging advices, each on a proxied Notes or DataConfig. A log4j appender on the
 * org.jaldarix.log logger collects the messages one per line, and database rows are read back from
 * s_log, which is emptied before each test.
 */
package org.jaldarix.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringWriter;
import java.util.Arrays;

import org.aopalliance.aop.Advice;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.jaldarix.TestDatabase;
import org.jaldarix.data.DataConfig;
import org.jaldarix.data.IDataConfig;
import org.jaldarix.power.IPower;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;

public class LogTest
{
	public static class Notes implements IPower
	{
		/**
		 * Rows carry "u1" unless a test changes it.
		 */
		private String sId = "u1";

		public void setSId(String sId)
		{
			this.sId = sId;
		}

		public String getSId()
		{
			return sId;
		}

		public String updateEdit(String id, String text)
		{
			return text;
		}

		public String delete(String id)
		{
			return id;
		}

		public String read(String id)
		{
			if (id == null)
				throw new IllegalArgumentException("no id");
			return id;
		}
	}

	private StringWriter lines = new StringWriter();

	/**
	 * The layout keeps only the message, so each event is one line in lines.
	 */
	private WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), lines);

	@Before
	public void setUp() throws Exception
	{
		TestDatabase.start();
		TestDatabase.execute("delete from s_log");
		// log4j also sends events of descendant loggers to this appender.
		Logger.getLogger("org.jaldarix.log").addAppender(appender);
	}

	@After
	public void tearDown()
	{
		// Removing the appender keeps those of earlier test instances from staying on the shared
		// logger.
		Logger.getLogger("org.jaldarix.log").removeAppender(appender);
	}

	private static Notes notes(Advice advice)
	{
		ProxyFactory factory = new ProxyFactory(new Notes());
		// A subclass proxy is needed because the proxy is cast to Notes, not to an interface.
		factory.setProxyTargetClass(true);
		factory.addAdvice(advice);
		return (Notes) factory.getProxy();
	}

	@Test
	public void databaseAdviceWritesOneRowPerEditOrDelete() throws Exception
	{
		Notes notes = notes(new LogDatabaseAdvice());
		// The 1001-character argument shows that method_parameter keeps only its first 200
		// characters.
		char[] longText = new char[1001];
		Arrays.fill(longText, 'x');
		notes.updateEdit("n1", "it's");
		notes.delete(new String(longText));
		// read writes no row; only the edit and the delete are recorded.
		notes.read("n1");
		// A user id with a quote, an argument with a quote and a null argument are all stored as
		// they are, null as "null".
		notes.setSId("o'k");
		notes.updateEdit("n2", null);
		// Sorting by method_name then method_parameter puts delete first, then n1 before n2.
		assertEquals("u1,删除,delete," + new String(longText, 0, 200) + ";u1,编辑,updateEdit,n1,it's;o'k,编辑,updateEdit,n2,null;",
				TestDatabase.rows("select user_id,type,method_name,method_parameter from s_log order by method_name,method_parameter"));
	}

	@Test
	public void logAdviceLogsClassMethodAndArguments()
	{
		notes(new LogAdvice()).updateEdit("n1", "text");
		// The format is "Execute method ---", the class name, "---", the method and its arguments
		// joined by ",".
		assertEquals("Execute method ---" + Notes.class.getName() + "---updateEdit(n1,text)\n", lines.toString());
	}

	@Test
	public void dataAdviceLogsTheSqlRun() throws Exception
	{
		ProxyFactory factory = new ProxyFactory(new DataConfig());
		factory.addAdvice(new LogDataAdvice());
		// No subclass proxy here, so the proxy is cast to the IDataConfig interface.
		IDataConfig data = (IDataConfig) factory.getProxy();
		data.openConnection();
		data.executeUpdate("delete from s_log");
		data.executeQuery("select * from s_log");
		data.beginTransaction();
		data.addBatch("delete from s_log");
		data.commit();
		data.closeConnection();
		// openConnection, beginTransaction and closeConnection log nothing, and the batched
		// statement appears once.
		assertEquals("Execute Sql ---delete from s_log\nExecute Sql ---select * from s_log\nExecute Sql ---delete from s_log\n",
				lines.toString());
	}

	@Test
	public void throwAdviceLogsTheExceptionThatReachesTheCaller()
	{
		try
		{
			notes(new LogThrowAdvice()).read(null);
			fail();
		} catch (IllegalArgumentException e)
		{
			assertEquals("no id", e.getMessage());
		}
		// The exception reaches the caller unchanged after being logged as its toString.
		assertEquals("java.lang.IllegalArgumentException: no id\n", lines.toString());
	}
}
