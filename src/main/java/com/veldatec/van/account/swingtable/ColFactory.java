/*
 * Returns the given title unchanged to serve as a table column object.
 */
package com.veldatec.van.account.swingtable;

public class ColFactory
{

	public static Object createTableCol(String title)
	{
		return title;
	}
}
