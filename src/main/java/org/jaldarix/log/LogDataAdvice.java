/*
 * Before calls named executeQuery, executeQueryForSqlServer, executeUpdate or addBatch, logs the
 * text of the first argument at fatal level; calls to any other method log nothing.
 */
package org.jaldarix.log;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;
import org.springframework.aop.MethodBeforeAdvice;

public class LogDataAdvice implements MethodBeforeAdvice {
	private Logger logger = Logger.getLogger(getClass().getName());

	public void before(Method method, Object[] args, Object target)
			throws Throwable {
		StringBuffer logText = new StringBuffer();
		if (method.getName().equals("executeQuery")
				|| method.getName().equals("executeQueryForSqlServer")
				|| method.getName().equals("executeUpdate")
				|| method.getName().equals("addBatch")) {
			logText.append("Execute Sql ---");
			// Those methods need a non-null first argument, since toString on null throws
			// NullPointerException.
			logText.append(args[0].toString());
			logger.fatal(logText.toString());
		}
	}

}
