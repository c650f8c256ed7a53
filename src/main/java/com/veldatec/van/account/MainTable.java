/*
 * Shows account data in a Swing table embedded in an SWT composite through the SWT_AWT bridge and
 * exposes it through ITable. Both setData forms turn titles into column objects with ColFactory
 * and hand them with the rows and a span list to the table model; the two-argument form derives
 * the span list itself by grouping consecutive rows with the same period, and within it the same
 * printer, blanking the repeated cells. Column widths are read before each load and reapplied
 * after it, and a single header click is passed to SWT listeners as a Selection event carrying
 * that column's order title.
 */
package com.veldatec.van.account;

import com.veldatec.van.account.swingtable.ColFactory;
import com.veldatec.van.account.swingtable.SwingTable;
import com.veldatec.van.account.swingtable.SwingTableModel;
import com.veldatec.van.source.ISource;
import com.veldatec.van.source.Source;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

public class MainTable implements ITable
{

	SwingTable table;
	SwingTableModel tableModel;
	Composite tableComp;
	MouseAdapter colListener;
	int[] oldwidth;
	private int printerIndex = -1;
	private int periodIndex = -1;

	ArrayList printerSections = new ArrayList();
	ArrayList periodSections = new ArrayList();
	public static final String SORT_ON = "1";
	public static final String SORT_OFF = "0";

	/**
	 * A run of consecutive rows sharing one value: start is the first row, size the row count.
	 */
	class Section
	{
		int start = -1;
		int size = -1;
		String data = null;

		Section(String data, int start, int size)
		{
			this.data = data;
			this.start = start;
			this.size = size;
		}
	}

	/**
	 * Last row seen by the drag listener, so dragging repaints only when the selection moves to
	 * another row.
	 */
	private int selectedRow = 0;

	public MainTable(Composite tableComp)
	{
		this.tableComp = tableComp;
		init();
	}

	private void init()
	{
		tableModel = new SwingTableModel();
		table = new SwingTable(tableModel);
		table.addMouseListener(new MouseAdapter()
		{

			public void mouseClicked(MouseEvent event)
			{
				table.repaint();
			}

			public void mouseReleased(MouseEvent event)
			{
				table.repaint();
			}
		});

		table.addMouseMotionListener(new MouseMotionAdapter()
		{

			public void mouseDragged(MouseEvent event)
			{
				if (table.getSelectedRow() != selectedRow)
				{
					selectedRow = table.getSelectedRow();
					table.repaint();
				}
			}
		});

		table.addKeyListener(new KeyAdapter()
		{

			public void keyPressed(KeyEvent keyevent)
			{
				table.repaint();
			}
		});

		colListener = new MouseAdapter()
		{

			public void mouseClicked(MouseEvent event)
			{
				if (event.getSource() == table.getTableHeader())
				{
					// A double click first delivers an event with count 1, so that event alone
					// triggers the notification and the later ones are ignored.
					if (event.getClickCount() > 1)
					{
						return;
					}
					int index = table.getTableHeader().columnAtPoint(
							event.getPoint());
					if (index < 0)
					{
						return;
					}
					final String orderTitle = tableModel.getOrderTitle(index);
					// An empty order title ends here; a null one is still passed on as event data.
					if (orderTitle != null && orderTitle.length() == 0) return;

					// notify the SWT side of the header click on its own thread
					tableComp.getDisplay().syncExec(new Runnable()
					{
						public void run()
						{

							Event newEvent = new Event();
							newEvent.data = orderTitle;
							tableComp.notifyListeners(SWT.Selection, newEvent);
						}
					});
				}
			}
		};

		// SWT_AWT.new_Frame needs a composite created with the SWT.EMBEDDED style.
		Frame frame = SWT_AWT.new_Frame(tableComp);
		Panel panel = new Panel(new BorderLayout());
		frame.add(panel);
		JScrollPane scrollPane = new JScrollPane(table);
		panel.add(scrollPane);
		frame.pack();
		frame.setVisible(true);
	}

	public void setData(String[] titles, String[][] data, List spanData)
	{
		// Widths are saved before the model gets new columns and reapplied afterwards, so a reload
		// keeps column sizes by position.
		oldwidth = getColumnWidth();
		Object[] colObjs = new Object[titles.length];
		for (int i = 0; i < titles.length; i++)
		{
			colObjs[i] = ColFactory.createTableCol(titles[i]);
		}

		tableModel.setData(colObjs, data, spanData);

		JTableHeader header = table.getTableHeader();
		if (header != null)
		{
			// Removing first keeps a single copy of the listener across repeated loads.
			header.removeMouseListener(colListener);
			header.addMouseListener(colListener);
		}
		setColumnWidth(oldwidth);
	}

	public void setData(String[] titles, String[][] data)
	{
		oldwidth = getColumnWidth();
		// Empty input clears the model; the saved widths are kept for the next load.
		if (titles == null || data == null || data.length == 0)
		{
			tableModel.setData(null, null, null);
			return;
		}
		periodSections.clear();
		printerSections.clear();
		String[] ALL_VIEW_TITLES = AccountTitles.getAllTitles();
		// Merging needs both the period column (entry 33) and the printer column (entry 0); if
		// either is missing no sections are built and the span list is empty.
		periodIndex = getIndex(ALL_VIEW_TITLES[33], titles);
		printerIndex = getIndex(ALL_VIEW_TITLES[0], titles);

		// without the period or printer column no cells are merged
		if (printerIndex != -1 && periodIndex != -1) buildSections(data);

		Object[] colObjs = new Object[titles.length];
		for (int i = 0; i < titles.length; i++)
		{
			colObjs[i] = ColFactory.createTableCol(titles[i]);
		}

		tableModel.setData(colObjs, data, getSpanData());

		JTableHeader header = table.getTableHeader();
		if (header != null)
		{
			header.removeMouseListener(colListener);
			header.addMouseListener(colListener);
		}
		setColumnWidth(oldwidth);
	}

	/**
	 * One entry per run longer than one row, in the ITable form {rows, {column}}; period entries
	 * precede printer entries.
	 */
	private List getSpanData()
	{
		List spandata = new ArrayList();

		// Add the span data
		for (int i = 0; i < periodSections.size(); i++)
		{
			Section sec = (Section) periodSections.get(i);
			if (sec.size == 1) continue;

			int[] rowspan = new int[sec.size];
			for (int j = 0; j < rowspan.length; j++)
			{
				rowspan[j] = sec.start + j;
			}
			int[] colspan = new int[] { periodIndex };
			int[][] cellspan = new int[2][];
			cellspan[0] = rowspan;
			cellspan[1] = colspan;
			spandata.add(cellspan);
		}
		for (int i = 0; i < printerSections.size(); i++)
		{
			Section sec = (Section) printerSections.get(i);
			if (sec.size == 1) continue;
			int[] rowspan = new int[sec.size];
			for (int j = 0; j < rowspan.length; j++)
			{
				rowspan[j] = sec.start + j;
			}
			int[] colspan = new int[] { printerIndex };
			int[][] cellspan = new int[2][];
			cellspan[0] = rowspan;
			cellspan[1] = colspan;
			spandata.add(cellspan);
		}
		return spandata;
	}

	/**
	 * Only adjacent equal values merge, and cells in both columns must be non-null. Cells after
	 * the first of each run are set to "" in the caller's array. Example: periods {P1,P1,P2} with
	 * printers {A,A,A} give period runs (P1,0,2),(P2,2,1) and printer runs (A,0,2),(A,2,1), and
	 * row 1 loses both values.
	 */
	private void buildSections(String[][] data)
	{
		int periodStart = 0;
		int printerStart = 0;
		int periodSize = 1;
		int printerSize = 1;
		String tempPeriod = data[0][periodIndex];
		String tempPrinter = data[0][printerIndex];
		// A period change closes the printer run too, so printer runs never cross periods.
		for (int i = 1; i < data.length; i++)
		{
			// the period flag is changed
			if (!tempPeriod.equals(data[i][periodIndex]))
			{
				// end the printer array
				Section section = new Section(tempPrinter, printerStart,
						printerSize);
				printerSections.add(section);
				for (int j = printerStart + 1; j < i; j++)
				{
					data[j][printerIndex] = "";
				}
				// initialize the printer array
				printerSize = 1;
				printerStart = i;
				tempPrinter = data[i][printerIndex];

				// end the period array
				section = new Section(tempPeriod, periodStart, periodSize);
				periodSections.add(section);
				for (int j = periodStart + 1; j < i; j++)
				{
					data[j][periodIndex] = "";
				}
				// initialize the period array
				periodSize = 1;
				periodStart = i;
				tempPeriod = data[i][periodIndex];
			}
			else
			// the period is same
			{
				// the printer is changed or is "-"
				if (!tempPrinter.equals(data[i][printerIndex])
						|| "-".equals(tempPrinter))
				{
					// end the printer span
					Section section = new Section(tempPrinter, printerStart,
							printerSize);
					// Also reached when the current printer is "-", so "-" runs always have size 1
					// and are never spanned.
					printerSections.add(section);
					for (int j = printerStart + 1; j < i; j++)
					{
						data[j][printerIndex] = "";
					}
					// initialize the printer data
					printerSize = 1;
					printerStart = i;
					tempPrinter = data[i][printerIndex];
				}
				else
				{
					printerSize++;
					data[i][printerIndex] = "";
				}
				periodSize++;
				data[i][periodIndex] = "";
			}
		}
		// end the array
		Section section = new Section(tempPrinter, printerStart, printerSize);
		// The loop closes a run only when a later row differs, so the last runs are closed here.
		printerSections.add(section);
		for (int j = printerStart + 1; j < data.length; j++)
		{
			data[j][printerIndex] = "";
		}

		section = new Section(tempPeriod, periodStart, periodSize);
		periodSections.add(section);
		for (int j = periodStart + 1; j < data.length; j++)
		{
			data[j][periodIndex] = "";
		}
	}

	public int[] getColumnOrder()
	{
		return tableModel.getColumnOrder();
	}

	public boolean export(String filepath)
	{
		if (filepath == null || filepath.length() == 0)
			return false;

		// get the current table data
		int[] order = tableModel.getColumnOrder();
		// Row 0 holds column names, and columns follow getColumnOrder, so the file uses the
		// model's current column order.
		String[][] data = new String[tableModel.getRowCount() + 1][order.length];
		for (int j = 0; j < order.length; j++)
		{
			data[0][j] = tableModel.getColumnName(order[j]);
		}
		for (int i = 0; i < tableModel.getRowCount(); i++)
			for (int j = 0; j < order.length; j++)
				data[i + 1][j] = (String) tableModel.getValueAt(i, order[j]);

		// export the data from the current table
		ISource source = Source.getInstance();
		try
		{
			source.toCsv(data, filepath);
			return true;
		}
		catch (Exception e)
		{
			// Any failure while writing the CSV file gives false.
			return false;
		}
	}

	public List getTableSpanData()
	{
		return tableModel.getSpanData();
	}

	public boolean removeColumn(String id)
	{
		return true;
	}

	public boolean addColumn(String title, String[] data)
	{
		return true;
	}

	public String[] getColumnTitle()
	{
		return tableModel.getColumnTitle();
	}

	public int[] getColumnWidth()
	{
		TableColumnModel columnModel = table.getColumnModel();
		int[] width = new int[tableModel.getColumnCount()];
		// With no columns the saved widths are returned, null before anything was saved.
		if (width.length == 0) return oldwidth;
		for (int i = 0; i < width.length; i++)
		{
			width[i] = columnModel.getColumn(i).getPreferredWidth();
		}
		return width;
	}

	public void setColumnWidth(int[] width)
	{
		if (width == null) return;
		// With no columns the widths are stored and applied by the next setData.
		if (tableModel.getColumnCount() == 0)
		{
			oldwidth = width;
			return;
		}
		// Width i goes to the column at getColumnOrder()[i]; -1 keeps its current width, and
		// columns past the array get 88. Example: widths {120,-1}, three columns, order {2,0,1}:
		// column 2 gets 120, column 0 keeps its width, column 1 gets 88.
		int maxCol = width.length > tableModel.getColumnCount() ? tableModel
				.getColumnCount() : width.length;
		for (int i = 0; i < maxCol; i++)
		{
			if (width[i] != -1)
				table.getColumnModel().getColumn(getColumnOrder()[i])
						.setPreferredWidth(width[i]);

		}
		for (int i = maxCol; i < tableModel.getColumnCount(); i++)
		{
			table.getColumnModel().getColumn(getColumnOrder()[i])
					.setPreferredWidth(88);
		}

	}

	public void dispose()
	{
	}

	public void setBounds(int x, int y, int width, int height)
	{
		table.setPreferredScrollableViewportSize(new Dimension(width, height));
	}

	public boolean isReArranged()
	{
		boolean isReArranged = false;
		if (tableModel != null) isReArranged = tableModel.isOrdering();
		return isReArranged;
	}

	public void setReArranged(boolean isReArranged)
	{
		if (tableModel != null)
		{
			tableModel.setOrdering(isReArranged);
		}
	}

	/**
	 * First exact match or -1; every entry of titles must be non-null.
	 */
	private int getIndex(String name, String[] titles)
	{
		int index = -1;
		for (int i = 0; i < titles.length; i++)
		{
			if (titles[i].equals(name))
			{
				index = i;
				break;
			}
		}
		return index;
	}
}
