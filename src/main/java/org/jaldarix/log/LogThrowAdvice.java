/*
 * Reports exceptions from advised methods to standard output and to the log at fatal level. Spring
 * routes a SQLException to the one-argument handler and any other throwable to the four-argument
 * one, then rethrows it.
 */
package org.jaldarix.log;

import java.lang.reflect.Method;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.springframework.aop.ThrowsAdvice;

public class LogThrowAdvice implements ThrowsAdvice
{

	private Logger logger=Logger.getLogger(getClass().getName());

	public void afterThrowing(Method method, Object[] args, Object target,
			Throwable throwable) {

		System.out.println("Throw------------------------------------------:" + throwable);
		logger.fatal(throwable);
	}
	
	public void afterThrowing(SQLException ex) {
		
		System.out.println("Throw------------------------------------------:" + ex);
		logger.fatal(ex);
	}

}
