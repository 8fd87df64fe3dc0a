/*
 * Tests Permission and PowerAdvice on the example rows. Each test reloads example.sql. The filter
 * helper rewrites the right ro1 of u1's role and asks Permission for u1's select filter, which
 * shows how datatype_type and s_id_type choose what filter() returns.
 */
package org.jaldarix.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Map;
import java.util.TreeMap;

import org.jaldarix.TestDatabase;
import org.jaldarix.example.SecurityExample;
import org.jaldarix.example.SecurityExample.Orders;
import org.junit.Before;
import org.junit.Test;

/**
 * Permission and PowerAdvice on the example's rows (src/test/resources/example.sql)
 */
public class PowerTest
{
	/**
	 * Rights are keyed by the full name of the example's Orders class.
	 */
	private static final String ORDERS = Orders.class.getName();

	@Before
	public void setUp() throws Exception
	{
		TestDatabase.start();
		TestDatabase.runScript("example.sql");
	}

	private String filter(String datatype, String sIdType) throws Exception
	{
		// The doubled quotes store s_id_array as 'a','b'.
		TestDatabase.execute("update s_role_operate set datatype_type='" + datatype + "',s_id_type='" + sIdType
				+ "',s_id_array='''a'',''b''',sql_content='select * from(@sqlcontent) t' where id='ro1'");
		return new Permission("u1", ORDERS, "select").filter();
	}

	@Test
	public void passOnlyForTheRolesOperations()
	{
		assertTrue(new Permission("u1", ORDERS, "select").pass());
		assertFalse(new Permission("u1", ORDERS, "record").pass());
	}

	@Test
	public void filterFollowsTheDatatypeOfTheRight() throws Exception
	{
		// Datatype 0 means no filter (null). Datatype 1 gives a quoted id list when s_id_type is 0
		// and "d1" when it is 1. Datatype 2 gives the user's own quoted id, 3 the stored
		// s_id_array, and 4 the stored sql_content.
		assertNull(filter("0", null));
		assertEquals("'u1','u2'", filter("1", "0"));
		assertEquals("d1", filter("1", "1"));
		assertEquals("'u1'", filter("2", null));
		assertEquals("'a','b'", filter("3", null));
		assertEquals("select * from(@sqlcontent) t", filter("4", null));
	}

	@Test
	public void filterSqlReplacesTheContentOrWrapsTheIds()
	{
		Permission permission = new Permission();
		// A template holding @sqlcontent gets the query in its place. Otherwise the query is
		// wrapped as filter_table and limited to "s_id in(...)".
		assertEquals("select * from(select * from orders) t",
				permission.filterSql("select * from orders", "select * from(@sqlcontent) t"));
		assertEquals("select * from(select * from orders) filter_table where s_id in('u1','u2')",
				permission.filterSql("select * from orders", "'u1','u2'"));
		// A '$' in the query is kept literally.
		assertEquals("select * from(select * from v$orders) t",
				permission.filterSql("select * from v$orders", "select * from(@sqlcontent) t"));
	}

	@Test
	public void aUserIdWithAQuoteIsLookedUpAsItIs() throws Exception
	{
		TestDatabase.execute("insert into s_userinfo(id,role_id,department_id) values('o''k','clerk','d2')");
		Permission permission = new Permission("o'k", ORDERS, "select");
		assertTrue(permission.pass());
		assertEquals("clerk", permission.getRoleId());
		// The user's own id is returned quoted, with its quote doubled.
		assertEquals("'o''k'", permission.filter());
		TestDatabase.execute("update s_role_operate set datatype_type='1',s_id_type='0' where id='ro1'");
		assertEquals("'o''k'", permission.filter());
		// Three operations are found for the quoted user id.
		assertEquals(3, permission.operateMap("o'k").size());
		assertEquals("{orders=true}", permission.moduleMap("o'k").toString());
	}

	@Test
	public void filterFailsRatherThanLiftTheRestrictionOnADatabaseError() throws Exception
	{
		// Renaming the table makes the lookup fail. filter() must throw rather than return null,
		// which would mean no filter.
		TestDatabase.execute("alter table s_role_operate rename to s_role_operate_away");
		try
		{
			new Permission("u1", ORDERS, "select").filter();
			fail();
		} catch (RuntimeException e)
		{
		} finally
		{
			// The table is restored even when the assertion fails, so later tests find it.
			TestDatabase.execute("alter table s_role_operate_away rename to s_role_operate");
		}
	}

	@Test
	public void mapsHoldTheUsersOperationsAndModules()
	{
		// A TreeMap sorts the keys so the string comparison is stable.
		Map operates = new TreeMap(new Permission().operateMap("u1"));
		assertEquals("{" + ORDERS + ".delete=true, " + ORDERS + ".insertNew=true, " + ORDERS + ".select=true}",
				operates.toString());
		assertEquals("{orders=true}", new Permission().moduleMap("u1").toString());
	}

	@Test
	public void sIdCallsNeedNoRightButOtherCallsWithoutArgumentsDo()
	{
		// "nobody" holds no rights; setSId and getSId still pass, while toString, also without
		// arguments, is refused and returns null.
		Orders orders = SecurityExample.secured("nobody");
		orders.setSId("u2");
		assertEquals("u2", orders.getSId());
		assertNull(orders.toString());
	}
}
