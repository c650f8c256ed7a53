/*
 * Builds a MainTable in an SWT shell and loads six rows. It checks that repeated Period and
 * Printer values become merged spans and that a dragged column changes the reported order and
 * titles. It also checks that CSV export follows the view order and blanks merged cells after
 * their first row.
 */
package com.veldatec.van.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class MainTableTest
{

	@Test
	public void mergesPeriodAndPrinterCellsAndExportsInColumnOrder()
			throws Exception
	{
		// the titles normally come from the lang file
		String[] allTitles = new String[35];
		for (int i = 0; i < allTitles.length; i++)
		{
			allTitles[i] = "T" + i;
		}
		allTitles[0] = "Printer";
		allTitles[33] = "Period";
		// ALL_VIEW_TITLES is replaced through reflection so that index 33 is "Period" and index 0
		// is "Printer", the titles that setData receives.
		Field field = AccountTitles.class.getDeclaredField("ALL_VIEW_TITLES");
		field.setAccessible(true);
		field.set(null, allTitles);

		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		Composite tableComp = new Composite(shell, SWT.EMBEDDED
				| SWT.NO_BACKGROUND);
		tableComp.setBounds(0, 0, 735, 385);
		shell.open();
		try
		{
			MainTable mainTable = new MainTable(tableComp);
			mainTable.setData(new String[] { "Period", "Printer", "T3" },
					new String[][] { { "2024/01", "P1", "1" },
							{ "2024/01", "P1", "2" },
							{ "2024/01", "P2", "3" },
							{ "2024/02", "P1", "4" },
							{ "2024/02", "P2", "5" },
							{ "2024/02", "P2", "6" } });

			List spanData = mainTable.getTableSpanData();
			// Period runs come first, then Printer runs: P1 in rows 0 to 1 and P2 in rows 4 to 5.
			// Rows 2 and 3 each hold a lone printer value, so they get no span.
			assertEquals(4, spanData.size());
			assertSpan(spanData.get(0), new int[] { 0, 1, 2 }, 0);
			assertSpan(spanData.get(1), new int[] { 3, 4, 5 }, 0);
			assertSpan(spanData.get(2), new int[] { 0, 1 }, 1);
			assertSpan(spanData.get(3), new int[] { 4, 5 }, 1);

			// the user drags the last column to the front
			mainTable.table.getColumnModel().moveColumn(2, 0);
			// These are the model indices in view order after column 2 moves to the front.
			assertArrayEquals(new int[] { 2, 0, 1 }, mainTable.getColumnOrder());
			assertArrayEquals(new String[] { "T3", "Period", "Printer" },
					mainTable.getColumnTitle());

			File file = File.createTempFile("maintable", ".csv");
			file.deleteOnExit();
			assertTrue(mainTable.export(file.getPath()));
			// Row 2 keeps P2 because it starts a new printer run, while row 5 blanks both merged
			// cells.
			assertEquals(Arrays.asList("T3,Period,Printer", "1,2024/01,P1",
					"2,,", "3,,P2", "4,2024/02,P1", "5,,P2", "6,,"), Files
					.readAllLines(file.toPath()));
		}
		finally
		{
			shell.dispose();
		}
	}

	private void assertSpan(Object span, int[] rows, int column)
	{
		int[][] cellspan = (int[][]) span;
		assertArrayEquals(rows, cellspan[0]);
		assertArrayEquals(new int[] { column }, cellspan[1]);
	}
}
