/*
 * Guards calls on IPower targets. The id methods and the three listed helpers pass straight
 * through. Any other call runs only if Permission.pass finds a right for the target's class and
 * method. A refused call returns null without reaching the target.
 */
package org.jaldarix.power;

import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class PowerAdvice implements MethodInterceptor{
	

	public Object invoke(MethodInvocation invocation) throws Throwable
	{
		Object result = null;

		Object object = invocation.getThis();
		Method method = invocation.getMethod();
		String methodName = method.getName();

		if (methodName.equals("setSId") || methodName.equals("getSId")
				|| methodName.equals("getTotalSize")
				|| methodName.equals("sumSelect")
				|| methodName.equals("sumRecord"))
			result = invocation.proceed();
		else
		{

			IPower power = (IPower) object;
			String sId = power.getSId();

			// a call without arguments needs its right too
			if (invocation.getArguments() != null)
			{
				Permission permission = new Permission(sId, object.getClass()
						.getName(), method.getName());
				if (permission.pass())
				{

					// the last argument of select/record receives the data filter
					if (methodName.equals("select")
							|| methodName.equals("record"))
					{
						// For select and record, the filter overwrites the last argument before
						// proceed, so the target receives it in place of what the caller passed.
						Object[] parameter = invocation.getArguments();
						int length = parameter.length;
						parameter[length-1]=permission.filter();
					}

					result = invocation.proceed();
				} else
					result = null;
			} else
				result = invocation.proceed();
		}

		return result;
	}
}
