/*
 * Runs the example's proxied Orders for user u1 on the rows of example.sql. select gets u1's
 * filter in its null last argument, record returns null, and insertNew writes exactly one s_log
 * row, so the select and record calls write none.
 */
package org.jaldarix.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.jaldarix.TestDatabase;
import org.jaldarix.example.SecurityExample.Orders;
import org.junit.Before;
import org.junit.Test;

public class SecurityExampleTest
{
	@Before
	public void setUp() throws Exception
	{
		TestDatabase.start();
		TestDatabase.runScript("example.sql");
	}

	@Test
	public void advicesFilterRefuseAndAudit() throws Exception
	{
		Orders orders = SecurityExample.secured("u1");
		assertEquals("orders filtered by 'u1'", orders.select("orders", null));
		assertNull(orders.record("7", null));
		assertEquals("order 7", orders.insertNew("order 7"));
		assertEquals("u1,新增,org.jaldarix.example.SecurityExample$Orders,insertNew,order 7;",
				TestDatabase.rows("select user_id,type,class_name,method_name,method_parameter from s_log"));
	}
}
