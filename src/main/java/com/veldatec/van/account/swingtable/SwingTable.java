/*
 * A Swing table that, after normal painting, draws each merged span from its model as one cell.
 * Each span entry is {rows, {modelColumn}}. The column is mapped to view order, and the first
 * row's renderer fills the union of the first and last rows' rectangles, hiding the grid lines
 * between them.
 */
package com.veldatec.van.account.swingtable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.CellRendererPane;
import javax.swing.JTable;

public class SwingTable extends JTable
{

	private CellRendererPane spanPane = new CellRendererPane();

	public SwingTable(SwingTableModel model)
	{
		super(model);
		// Lets the model report the view's column order.
		model.columnModel = getColumnModel();
		setAutoResizeMode(AUTO_RESIZE_OFF);
		add(spanPane);
	}

	// paint each merged cell once over all its rows, covering the inner grid
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		List spanData = ((SwingTableModel) getModel()).getSpanData();
		if (spanData == null) return;
		for (int i = 0; i < spanData.size(); i++)
		{
			int[][] cellspan = (int[][]) spanData.get(i);
			int[] rows = cellspan[0];
			int col = convertColumnIndexToView(cellspan[1][0]);
			Rectangle rect = getCellRect(rows[0], col, false).union(
					getCellRect(rows[rows.length - 1], col, false));
			Component c = prepareRenderer(getCellRenderer(rows[0], col),
					rows[0], col);
			g.setColor(c.getBackground());
			g.fillRect(rect.x, rect.y, rect.width, rect.height);
			spanPane.paintComponent(g, c, this, rect.x, rect.y, rect.width,
					rect.height, true);
		}
	}
}
