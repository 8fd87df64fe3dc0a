/*
 * Intercepts create, edit and delete calls on IPower targets and writes one s_log row before
 * letting the call run. The row holds the user id, an action label, the class, the method, the
 * joined arguments and the current time. insertNew and updateNew get the insert label, insertEdit
 * and updateEdit the update label, and delete the delete label. Each row uses its own DataConfig
 * connection and transaction, and calls to any other method go straight to the target.
 */
package org.jaldarix.log;

import java.lang.reflect.Method;
import java.sql.SQLException;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.jaldarix.data.DataConfig;
import org.jaldarix.power.IPower;
import org.jaldarix.util.DateFormat;
import org.jaldarix.util.TextFormat;

public class LogDatabaseAdvice implements MethodInterceptor {

	public static final String TYPE_LOGIN = "登陆";
	public static final String TYPE_LOGINOUT = "注销";

	public static final String TYPE_INSERT = "新增";
	public static final String TYPE_DELETE = "删除";
	public static final String TYPE_UPDATE = "编辑";

	public Object invoke(MethodInvocation invocation) throws Throwable {
		Object result = null;

		Object object = invocation.getThis();
		Method method = invocation.getMethod();
		String methodName = method.getName();

		if (methodName.equals("insertNew") || methodName.equals("updateNew")
				|| methodName.equals("insertEdit")
				|| methodName.equals("updateEdit")
				|| methodName.equals("delete")) {
			// Any target whose method name matches must implement IPower, or this cast throws
			// ClassCastException before the call runs.
			IPower power = (IPower) object;
			String userId = power.getSId();

			String className = object.getClass().getName();
			String type = "";
			if (methodName.equals("insertNew")
					|| methodName.equals("updateNew"))
				type = TYPE_INSERT;
			else if (methodName.equals("insertEdit")
					|| methodName.equals("updateEdit"))
				type = TYPE_UPDATE;
			else if (methodName.equals("delete"))
				type = TYPE_DELETE;

			Object[] arguments = invocation.getArguments();
			StringBuffer parameter = new StringBuffer();

			if (arguments != null && arguments.length > 0) {
				for (int i = 0; i < arguments.length; i++) {
					// String.valueOf turns a null argument into null. An argument of 1001
					// characters is cut to its first 200, while one of exactly 1000 is kept whole.
					String argString = String.valueOf(arguments[i]);
					// very long arguments are cut down before logging
					if (argString.length() > 1000)
						argString = argString.substring(0, 200);

					if (parameter.length() <= 0) {
						parameter.append(argString);
					} else {
						parameter.append(",");
						parameter.append(argString);
					}
				}
			}

			// quotes in the user id and the logged arguments are doubled so they stay inside the SQL literal
			userId = TextFormat.getSqlText(String.valueOf(userId));
			String parameterText = parameter.toString().replace("'", "''");

			DataConfig myData = new DataConfig();
			myData.init();
			try {
				myData.openConnection();
				myData.beginTransaction();
				String sql = "";

				// databaseTypeid picks the statement: 1 converts the timestamp with to_date, 0 and
				// 2 insert it as plain text, and for any other value sql stays the empty string
				// that is then batched.
				if (DataConfig.databaseTypeid == 1) {
					sql = "insert into s_log(user_id,type,class_name,method_name,method_parameter,operate_time) values('"
							+ userId
							+ "','"
							+ type
							+ "','"
							+ className
							+ "','"
							+ methodName
							+ "','"
							+ parameterText
							+ "',to_date('"
							+ DateFormat.getLongDateNow()
							+ "','yyyy-mm-dd hh24:mi:ss'))";
				} else if (DataConfig.databaseTypeid == 0) {
					sql = "insert into s_log(user_id,type,class_name,method_name,method_parameter,operate_time) values('"
							+ userId
							+ "','"
							+ type
							+ "','"
							+ className
							+ "','"
							+ methodName
							+ "','"
							+ parameterText
							+ "','"
							+ DateFormat.getLongDateNow() + "')";
				} else if (DataConfig.databaseTypeid == 2) {
					sql = "insert into s_log(user_id,type,class_name,method_name,method_parameter,operate_time) values('"
							+ userId
							+ "','"
							+ type
							+ "','"
							+ className
							+ "','"
							+ methodName
							+ "','"
							+ parameterText
							+ "','"
							+ DateFormat.getLongDateNow() + "')";
				}

				// A SQLException is only printed, so a failed log insert still lets the advised
				// method run below.
				myData.addBatch(sql);
				myData.commit();
				myData.endTransaction();
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				myData.closeConnection();
			}
		}

		// The log row is committed before the call proceeds, so it is recorded even when the
		// advised method then fails.
		result = invocation.proceed();

		return result;
	}

}
