package org.jaldarix.data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Implementations keep one current connection: openConnection obtains it, getConnection exposes it
 * and closeConnection releases it. Statements from addBatch form one transaction between
 * beginTransaction and commit.
 */
public interface IDataConfig {
	
	/**
	 * 给database对象成员赋初值，database为config配置文件中的数据库连接方式
	 */
	void init();
	
	/**
	 * 打开数据库的连接，获取conn。
	 * @throws SQLException
	 */
	void openConnection() throws SQLException;
	
	/**
	 * 获取当前数据库连接
	 * @return
	 */
	Connection getConnection();
	
	/**
	 * 根据查询语句进行数据库查询并返回查询结果
	 * @param strSql 查询语句
	 * @return 查询结果
	 * @throws SQLException
	 */
	ResultSet executeQuery(String strSql) throws SQLException ;
	
	/**
	 * 根据更新语句进行数据库更新
	 * @param strSql 更新语句
	 * @throws SQLException
	 */
	void executeUpdate(String strSql) throws SQLException;
	
	/**
	 * 开始事务。
	 * @throws SQLException
	 */
	void beginTransaction() throws SQLException;
	
	/**
	 * 数据库操作循环，组成事务，批量操作，通过try catch 和commit组成事务。
	 * @param strSql 操作语句
	 */
	void addBatch(String strSql);
	
	/**
	 * 事务提交，对事务进行提交
	 * @return 如果提交未出错，返回true
	 * @throws SQLException
	 */
	boolean commit() throws SQLException;

	/**
	 * 事务处理结束
	 * @throws SQLException
	 */
	void endTransaction()throws SQLException;
	
	/**
	 * 关闭数据库连接
	 */
	void closeConnection();
}
