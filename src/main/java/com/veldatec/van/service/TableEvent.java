/*
 * Extends the SWT Event with one public title field.
 */
package com.veldatec.van.service;

import org.eclipse.swt.widgets.Event;

public class TableEvent extends Event {
	/**
	 * 对应点击数据库标题的标题名称
	 */
	public String title;
}
