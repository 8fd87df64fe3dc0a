/*
 * Before each advised call, writes one fatal-level log line with the target's class, the method
 * name and the arguments joined by commas, for example Execute method ---a.B---save(1,x).
 */
package org.jaldarix.log;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;
import org.springframework.aop.MethodBeforeAdvice;

public class LogAdvice implements MethodBeforeAdvice
{

	private Logger logger=Logger.getLogger(getClass().getName());

	public void before(Method method, Object[] args, Object target)
			throws Throwable {
		StringBuffer parameter=new StringBuffer();
		StringBuffer logText=new  StringBuffer();
		
		
		if(args!=null&&args.length>0)
		{
			for(int i=0;i<args.length;i++)
			{
				// The buffer is empty only until an argument adds text, so an empty-string first
				// argument leaves the next one without a leading comma.
				if(parameter.length()<=0)
				{
					parameter.append(args[i]);
				}
				else
				{
					parameter.append(",");
					parameter.append(args[i]);
				}
			}
		}
		
		logText.append("Execute method ---");
		logText.append(target.getClass().getName());
		logText.append("---");
		logText.append(method.getName());
		logText.append("(");
		logText.append(parameter.toString());
		logText.append(")");
		logger.fatal(logText.toString());
	}

}
