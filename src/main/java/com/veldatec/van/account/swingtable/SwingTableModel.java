/*
 * A read-only table model over a header array and string rows, plus an optional list of
 * merged-cell spans that the table paints. setData replaces all three and fires a structure
 * change. The column-order methods read the column model that the table's constructor stores, so
 * they need a table to be built first. The ordering flag is only stored and read back.
 */
package com.veldatec.van.account.swingtable;

import com.veldatec.van.account.AccountTitles;

import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class SwingTableModel extends AbstractTableModel
{

	private Object[] columns = new Object[0];
	private String[][] data = new String[0][];
	private List spanData = null;
	private boolean ordering = false;
	TableColumnModel columnModel;

	public void setData(Object[] columns, String[][] data, List spanData)
	{
		// Null arguments become empty arrays, so the row and column counts read 0; a null span
		// list stays null, which the table treats as no spans.
		this.columns = columns == null ? new Object[0] : columns;
		this.data = data == null ? new String[0][] : data;
		this.spanData = spanData;
		fireTableStructureChanged();
	}

	public int getRowCount()
	{
		return data.length;
	}

	public int getColumnCount()
	{
		return columns.length;
	}

	public String getColumnName(int column)
	{
		return (String) columns[column];
	}

	public Object getValueAt(int row, int column)
	{
		return data[row][column];
	}

	public List getSpanData()
	{
		return spanData;
	}

	public int[] getColumnOrder()
	{
		int[] order = new int[columnModel.getColumnCount()];
		for (int i = 0; i < order.length; i++)
		{
			order[i] = columnModel.getColumn(i).getModelIndex();
		}
		return order;
	}

	public String[] getColumnTitle()
	{
		int[] order = getColumnOrder();
		String[] titles = new String[order.length];
		for (int i = 0; i < order.length; i++)
		{
			titles[i] = getColumnName(order[i]);
		}
		return titles;
	}

	public String getOrderTitle(int columnIndex)
	{
		String title = getColumnName(getColumnOrder()[columnIndex]);
		String[] noSortCols = AccountTitles.getNoSortCols();
		for (int i = 0; i < noSortCols.length; i++)
		{
			if (title.equals(noSortCols[i])) return "";
		}
		return title;
	}

	public boolean isOrdering()
	{
		return ordering;
	}

	public void setOrdering(boolean ordering)
	{
		this.ordering = ordering;
	}
}
