package org.jaldarix.data;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Adds paging on top of IDataConfig. executeQuery is redeclared so that it returns the
 * page-combined result. The init overloads set the page size and must be called again when the
 * page size, paging mode or query changes.
 */
public interface IPageDataConfig extends IDataConfig {

	/**
	 * 重新给Page中成员赋初值，此方法用于翻页方式改变、页面记录数改变或者查询改变的情况。
	 * @param size 显示记录数
	 * @param intActionFlag 查询是否改变（整数）
	 * @param intPageFlag 翻页方式是否改变（整数）
	 */
	void init(int size,int intActionFlag,int intPageFlag);
	
	/**
	 * 初始化Page成员中变量的初值。
	 * @param size 页面显示记录数目。
	 * @param pageNumber 页面完整机构数
	 */
	void init(int size,int pageNumber);
	

	/**
	 * 获取从Page中获得的记录数，
	 * int lengthRs = rsPage.getTotalSize();
	 * @return
	 */
	int getTotalSize();

	/**
	 * 获取从Page中获取的页面总数eg:36
	 * @return
	 */
	int getTotalPageCount();

	/**
	 * 返回翻页查询的组合结果集。
	 * @param strSql 查询语句
	 * @return 查询结果
	 * @throws SQLException
	 */
	ResultSet executeQuery(String strSql) throws SQLException ;
	
	/**
	 * 返回翻页查询的组合结果集，需传递主键、order by列和升降序。
	 * @param strSql 查询语句
	 * @param primaryKey 主键
	 * @param orderBy 查询列
	 * @param ascending 排序规则
	 * @return 查询结果集
	 * @throws SQLException
	 */
	ResultSet executeQueryForSqlServer(String strSql, String primaryKey,String orderBy,boolean ascending) throws SQLException ;

	/**
	 * toolbar显示 i：显示当前页的行数,t：显示总页数，p：显示当前页的页数，r：显示总行数
	 * @param strUrl
	 * 			  传递参数
	 */
	String getToolbar(String strUrl);
	
	/**
	 * 显示翻页控件，在一个数组中拼凑多种样式，跟在业务模块后面
	 * @param strUrl
	 * @return 返回表格中翻页控件
	 */
	String getPageBar(String strUrl);
}
