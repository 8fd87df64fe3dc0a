/*
 * Answers access questions for one user, class and method by joining the role, operation and user
 * tables. Each lookup opens its own DataConfig connection and closes it in finally. The
 * three-argument constructor sets the fields that the lookups read. The map methods take the user
 * id as a parameter and build name-to-TRUE maps for membership checks.
 */
package org.jaldarix.power;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.jaldarix.data.DataConfig;
import org.jaldarix.util.TextFormat;

public class Permission
{
	private String userId;

	private String className;

	private String methodName;

	private String operateId;

	private String roleId;

	/**
	 * Uses the last matching row and also stores it in operateId. When no row matches, the field
	 * keeps its earlier value, which starts as null.
	 */
	public String getOperateId()
	{
		DataConfig config = new DataConfig();
		try
		{
			config.openConnection();
			String sql = "select id from s_operate where class_name=? and method_name=?";
			ResultSet rs = config.executeQuery(sql, className, methodName);
			while (rs.next())
			{
				operateId = rs.getString("id");
			}
		} catch (SQLException e)
		{
			e.printStackTrace();
		} finally
		{
			config.closeConnection();
		}

		return operateId;
	}

	/**
	 * Follows the same pattern for the user's role: the last row wins and is kept in roleId.
	 */
	public String getRoleId()
	{
		DataConfig config = new DataConfig();
		try
		{
			config.openConnection();
			String sql = "select role_id from s_userinfo where id=?";
			ResultSet rs = config.executeQuery(sql, userId);
			while (rs.next())
			{
				roleId = rs.getString("role_id");
			}
		} catch (SQLException e)
		{
			e.printStackTrace();
		} finally
		{
			config.closeConnection();
		}

		return roleId;
	}

	public Permission()
	{

	}

	public Permission(String userId, String className, String methodName)
	{
		this.userId = userId;
		this.className = className;
		this.methodName = methodName;

	}

	/**
	 * Returns true when the user's role holds at least one operation with this class and method
	 * name. No row, or a SQLException, gives false.
	 */
	public boolean pass()
	{
		boolean result = false;
		DataConfig config = new DataConfig();
		try
		{
			config.openConnection();
			String sql = "select a.id id from s_role_operate a,s_role b,s_operate c ,s_userinfo d where a.role_id=b.id and a.operate_id=c.id and d.role_id=b.id and d.id=? and c.class_name=? and c.method_name=?";
			ResultSet rs = config.executeQuery(sql, userId, className, methodName);

			String id = null;
			while (rs.next())
			{
				id = rs.getString("id");
			}

			if (id != null)
				result = true;

		} catch (SQLException e)
		{
			e.printStackTrace();
		} finally
		{
			config.closeConnection();
		}
		return result;
	}

	/**
	 * Picks a data filter from the last matching row by datatype_type. 0 gives null, 1 filters by
	 * department, 2 by the user's own quoted id, 3 returns s_id_array and 4 returns sql_content as
	 * stored. Any other value also gives null.
	 */
	public String filter()
	{
		String filter = null;
		DataConfig config = new DataConfig();
		try
		{
			config.openConnection();
			String sql = "select a.id id,a.datatype_type datatype_type,a.s_id_array s_id_array,a.sql_content sql_content,a.s_id_type s_id_type from s_role_operate a,s_role b,s_operate c ,s_userinfo d where a.role_id=b.id and a.operate_id=c.id and d.role_id=b.id and d.id=? and c.class_name=? and c.method_name=?";
			ResultSet rs = config.executeQuery(sql, userId, className, methodName);

			String dataType = null;
			String sId = null;
			String sqlContent = null;
			String sIdType = null;

			while (rs.next())
			{
				dataType = rs.getString("datatype_type");
				sId = rs.getString("s_id_array");
				sqlContent = rs.getString("sql_content");
				sIdType = rs.getString("s_id_type");
			}


			// PowerAdvice calls filter only after pass() returned true, so there at least one row
			// has set dataType.
			if (dataType.equals("0"))
				filter = null;
			else if (dataType.equals("1"))
			{
				// With s_id_type 0, the ids of every user in the caller's department are quoted
				// and joined, so u1 and u2 give 'u1','u2'. Any other s_id_type returns the
				// department id itself, unquoted.
				if (sIdType.equals("0"))
				{
					String sql1 = "select * from s_userinfo where department_id=(select department_id from s_userinfo where id=?)";
					ResultSet rs1 = config.executeQuery(sql1, userId);

					filter = "";
					while (rs1.next())
					{
						filter += "'" + TextFormat.getSqlText(rs1.getString("id")) + "'" + ",";
					}

					filter = filter.substring(0, filter.length() - 1);
				}
				else
				{
					String sql1 = "select id ,department_id from s_userinfo where id=?";
					ResultSet rs1 = config.executeQuery(sql1, userId);
					while (rs1.next())
					{
						filter = rs1.getString("department_id");
					}
				}
			} else if (dataType.equals("2"))
			{
				filter = "'" + TextFormat.getSqlText(userId) + "'";
			} else if (dataType.equals("3"))
				filter = sId;
			else if (dataType.equals("4"))
				filter = sqlContent;

		} catch (SQLException e)
		{
			e.printStackTrace();
			// a null filter means no restriction, so a failed lookup must not return one
			throw new RuntimeException(e);
		} finally
		{
			config.closeConnection();
		}
		return filter;
	}

	public String filterSql(String sql, String filter)
	{
		String result = filter;
		if (result.indexOf("select") >= 0)
			result = result.replace("@sqlcontent", sql);
		else
		{
			result = "select * from(" + sql + ") filter_table where s_id in("
					+ filter + ")";
		}

		return result;
	}

	/**
	 * Maps class_name.method_name of each operation the role holds to TRUE. The concatenation
	 * operator is + for MicrosoftSqlServer and || otherwise. Operations the role lacks are absent
	 * keys, so get returns null for them.
	 */
	public Map operateMap(String userId)
	{
		Map map = new HashMap();
		Boolean result = new Boolean(true);

		DataConfig config = new DataConfig();
		try
		{
			config.openConnection();
			String sql;
			if(DataConfig.databaseType.equals("MicrosoftSqlServer"))
				sql = "select a.id id,(d.class_name +'.'+ d.method_name) operate_name from s_role_operate a ,s_role b,s_userinfo c ,s_operate d where a.role_id=b.id and c.role_id=b.id and a.operate_id=d.id and c.id=?";
			else
				sql = "select a.id id,(d.class_name ||'.'|| d.method_name) operate_name from s_role_operate a ,s_role b,s_userinfo c ,s_operate d where a.role_id=b.id and c.role_id=b.id and a.operate_id=d.id and c.id=?";
			ResultSet rs = config.executeQuery(sql, userId);
			while (rs.next())
			{
				map.put(rs.getString("operate_name"), result);
			}
		} catch (SQLException e)
		{
			e.printStackTrace();
		} finally
		{
			config.closeConnection();
		}

		return map;
	}

	/**
	 * Modules that share a name collapse into one key.
	 */
	public Map moduleMap(String userId)
	{
		Map map = new HashMap();
		Boolean result = new Boolean(true);

		DataConfig config = new DataConfig();
		try
		{
			config.openConnection();
			String sql = "select distinct c.id module_id ,c.name module_name from s_role_operate a,s_operate b,s_module c,s_userinfo d,s_role e where a.role_id=e.id and a.operate_id=b.id and b.module_id=c.id and d.role_id=e.id and d.id=?";
			ResultSet rs = config.executeQuery(sql, userId);
			while (rs.next())
			{
				map.put(rs.getString("module_name"), result);
			}
		} catch (SQLException e)
		{
			e.printStackTrace();
		} finally
		{
			config.closeConnection();
		}

		return map;
	}

}
