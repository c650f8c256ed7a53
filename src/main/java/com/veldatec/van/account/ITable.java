package com.veldatec.van.account;

import java.util.List;

/**
 * A table view that account screens fill with titles and rows and can export.
 */
public interface ITable
{
	/**
	 * set table data
	 * 
	 * @param cols - String[] the column object's title ( "G4", "PRINTER", etc.
	 * )
	 * @param data - String[][] the table data
	 * @param spandata - List the span column data
	 * 
	 * Format: [0] - int[] A collection of rows which need to span,
	 *         ex: {0, 1, 2}. [1] - int[] A collection of columns which need
	 *         to span, ex: {2, 3}.
	 */
	public void setData(String[] cols, String[][] data, List spandata);

	/**
	 * Same as the three-argument form, but the implementation works out the span data from the
	 * rows.
	 */
	public void setData(String[] cols, String[][] data);

	/**
	 * Writes the table as shown. Returns true on success, false on failure.
	 */
	public boolean export(String filepath);

	/**
	 * Get span data
	 * 
	 * @return List The span data, please reference this method in {@link
	 *         #setData(String[], String[][], List)}.
	 */
	public List getTableSpanData();

	/**
	 * Model column indexes, listed in display order.
	 */
	public int[] getColumnOrder();

	/**
	 * Remove the table column.
	 * 
	 * @param id - column id number
	 * @return boolean true-- successful; false-- failure
	 */
	public boolean removeColumn(String id);

	/**
	 * Add the table column
	 * 
	 * @param title String the add column data's title
	 * @param data String[] the add column data
	 * @return boolean true-- successful, false-- failure
	 */
	public boolean addColumn(String title, String[] data);

	/**
	 * Get the column title. ex: "G4", "G3", "PRINTER" etc.
	 * 
	 * @return String[] column title
	 */
	public String[] getColumnTitle();

	/**
	 * Get the column width.
	 * 
	 * @return int[] column width
	 */
	public int[] getColumnWidth();

	/**
	 * set the column width
	 * 
	 * @param width int[] column width
	 */
	public void setColumnWidth(int[] width);

	/**
	 * Clear the table data and recovery the memory .
	 *  
	 */
	public void dispose();

	/**
	 * Set the table bounds (x, y, width, height)
	 * 
	 * @param x int x
	 * @param y int y
	 * @param width int width
	 * @param height int height
	 */
	public void setBounds(int x, int y, int width, int height);

	/**
	 * whether table is reArranged or not.
	 * 
	 * @return true if the table is reArranged
	 */
	public boolean isReArranged();

	/**
	 * Enable or disable the table ReArrange by setting reArranged property.
	 * 
	 * @param isReArranged true to enable reArranging
	 */
	public void setReArranged(boolean isReArranged);
}
