package org.jaldarix.example;

import java.io.PrintWriter;
import java.sql.ResultSet;

import org.jaldarix.TestDatabase;
import org.jaldarix.data.DataConfig;
import org.jaldarix.data.IDataConfig;
import org.jaldarix.log.LogAdvice;
import org.jaldarix.log.LogDataAdvice;
import org.jaldarix.log.LogDatabaseAdvice;
import org.jaldarix.log.LogThrowAdvice;
import org.jaldarix.power.IPower;
import org.jaldarix.power.Permission;
import org.jaldarix.power.PowerAdvice;
import org.jaldarix.report.ChartEngine;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.mock.web.MockHttpSession;

/**
 * The library's start: Spring's ProxyFactory hosts the advices, as an application
 * does. The database is H2 in Oracle mode bound by TestDatabase under the jndi name
 * of genius-config.xml, in place of the servlet container's DataSource;
 * MockHttpSession stands in for the servlet session.
 */
public class SecurityExample
{
	/**
	 * The example's business class: select/record receive their data filter in the
	 * last argument, insertNew/delete are audited in s_log
	 */
	public static class Orders implements IPower
	{
		/**
		 * secured() sets the user id here. The tests then see that user's filter, for example
		 * 'u1'.
		 */
		private String sId;

		public void setSId(String sId)
		{
			this.sId = sId;
		}

		public String getSId()
		{
			return sId;
		}

		public String select(String table, String filter)
		{
			return table + " filtered by " + filter;
		}

		public String record(String id, String filter)
		{
			return id + " filtered by " + filter;
		}

		public String insertNew(String order)
		{
			return order;
		}

		public String delete(String id)
		{
			return id;
		}
	}

	/**
	 * An Orders object of the user, wrapped in the advices
	 */
	public static Orders secured(String userId)
	{
		Orders orders = new Orders();
		orders.setSId(userId);
		ProxyFactory factory = new ProxyFactory(orders);
		// Orders is a class and callers cast the proxy to Orders, so a subclass proxy is needed.
		// An interface proxy would implement only IPower, and the cast would fail.
		factory.setProxyTargetClass(true);
		// Spring runs the advices in the order they are added.
		factory.addAdvice(new LogAdvice());
		factory.addAdvice(new PowerAdvice());
		factory.addAdvice(new LogDatabaseAdvice());
		factory.addAdvice(new LogThrowAdvice());
		return (Orders) factory.getProxy();
	}

	public static void main(String[] args) throws Exception
	{
		TestDatabase.start();
		TestDatabase.runScript("example.sql");

		Orders orders = secured("u1");
		// The null filter is replaced on the way in. The test shows "orders filtered by 'u1'".
		System.out.println("select, permitted: " + orders.select("orders", null));
		// u1 has no right to record, so the call returns null.
		System.out.println("record, no right: " + orders.record("7", null));
		orders.insertNew("order 7");
		orders.delete("7");

		// No target-class flag is set, so this proxy implements IDataConfig only. It can be cast
		// to IDataConfig but not to DataConfig.
		ProxyFactory factory = new ProxyFactory(new DataConfig());
		factory.addAdvice(new LogDataAdvice());
		IDataConfig data = (IDataConfig) factory.getProxy();
		data.openConnection();
		ResultSet rs = data.executeQuery("select user_id,type,method_name,method_parameter from s_log");
		while (rs.next())
			System.out.println("s_log: " + rs.getString("user_id") + " " + rs.getString("type") + " "
					+ rs.getString("method_name") + "(" + rs.getString("method_parameter") + ")");
		data.closeConnection();

		System.out.println("operateMap: " + new Permission().operateMap("u1"));
		System.out.println("moduleMap: " + new Permission().moduleMap("u1"));

		MockHttpSession session = new MockHttpSession();
		PrintWriter out = new PrintWriter(System.out);
		ChartEngine pie = new ChartEngine(ChartEngine.TYPE_PIE, "Orders by user");
		pie.setPieValue("u1", 3);
		pie.setPieValue("u2", 5);
		System.out.println("pie chart: " + pie.getChart(session, out, 400, 300));
		ChartEngine bar = new ChartEngine(ChartEngine.TYPE_BAR, "Orders by month", "month", "orders",
				new String[] { "u1", "u2" }, new String[] { "Jan", "Feb" }, new double[][] { { 3, 4 }, { 5, 1 } });
		System.out.println("bar chart: " + bar.getChart(session, out, 400, 300));
	}
}
