/*
 * Holds the user id that the logging and permission advices read from the target.
 */
package org.jaldarix.power;

public interface IPower
{

	public void setSId(String sId);

	public String getSId();
}
