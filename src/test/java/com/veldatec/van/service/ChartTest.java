package com.veldatec.van.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer3D;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.veldatec.van.account.AccountChart;
import com.veldatec.van.account.AccountTitles;
import com.veldatec.van.data.FavoriteVO;

/** Job "charts" of the report tab (LoginDlg creatReportLoginShell, createFavoriteShell, createReportShowShell). */
public class ChartTest {

	static File home;
	static Service service;
	static Shell shell;

	@BeforeClass
	public static void importLog() throws Exception {
		home = Files.createTempDirectory("charttest").toFile();
		// Set before the service starts, so its files go to the temporary folder.
		System.setProperty("user.home", home.getPath());
		shell = new Shell(Display.getDefault());
		AccountTitles.init();
		service = ImportTest.newService();
		// A no-op observer; the service's notifications are not checked here.
		service.setObservableObj((o, arg) -> {
		});

		// printer tab, Login of a FW printer without IP address
		ImportTest.registerPrinter(service, 1, "FW1", "FW5230", "12345678");

		// Get account, the printer's log chosen in the file dialog (ui/AccountDlg): 8 prints in January 2024, 10 in February
		ImportTest.importLog(service, 1, "12345678", "12345678_001.csv", ImportTest.JOBS);

		// main window: 2024 to 2024, unit month, Update (the table data of Service.drawTable)
		ImportTest.wholeYear(service, "2024");
		service.setPeriodType("MONTH");
		// Monthly rows for all printers, stored as the table data that the charts are built from.
		service.setAccountings(service.getHandleData("MONTH", "ALL", service.getTableShowColumn(), -1, -1, -1,
				service.getStartDate(), service.getEndDate(), null, true));
	}

	@AfterClass
	public static void close() {
		service.close();
	}

	@Test
	public void barPieStackedBarAndLineChartsAreBuiltFromTheTable() {
		JFreeChart bar = previewChart(0, 0, "Prints"); // bar, data label printer
		// With the printer as data label, each row is value, printer, period.
		assertArrayEquals(new String[][] { { "8", "FW1", "2024/01" }, { "10", "FW1", "2024/02" } },
				service.getChartData());
		assertEquals("Prints", bar.getTitle().getText());
		assertEquals(10, bar.getCategoryPlot().getDataset().getValue("FW1", "2024/02").intValue());

		JFreeChart pie = previewChart(1, 3, "Prints"); // pie, data label period
		// With the period as data label, rows drop the printer: period, value.
		assertArrayEquals(new String[][] { { "2024/01", "8" }, { "2024/02", "10" } }, service.getChartData());
		assertEquals(8, ((PiePlot) pie.getPlot()).getDataset().getValue("2024/01").intValue());

		JFreeChart stacked = previewChart(2, 0, "Prints"); // stacked bar, printer
		assertTrue(stacked.getCategoryPlot().getRenderer() instanceof StackedBarRenderer3D);
		assertEquals(8, stacked.getCategoryPlot().getDataset().getValue("FW1", "2024/01").intValue());

		JFreeChart line = previewChart(3, 3, "Prints"); // line, period
		assertTrue(line.getCategoryPlot().getRenderer() instanceof LineAndShapeRenderer);
		assertEquals(10, line.getCategoryPlot().getDataset().getValue("Prints", "2024/02").intValue());
	}

	@Test
	public void favouritesAreAddedDeletedSavedAndLoadedBack() throws Exception {
		// favourite dialog: Add takes the unit and the columns of the table
		service.getFavoriteList().clear();
		// FavoriteVO takes chart type, data label, title and name, in the order the saved CSV
		// shows.
		assertTrue(service.addFavorite(new FavoriteVO(1, 3, "Monthly prints", "monthly")));
		service.setPeriodType("YEAR"); // added while the table was shown by year
		assertTrue(service.addFavorite(new FavoriteVO(0, 0, "Yearly \"prints\"", "yearly")));
		service.setPeriodType("MONTH");
		assertTrue(service.addFavorite(new FavoriteVO(3, 3, "Lines", "lines")));
		// Removes by list position, entries 0 and 2, leaving only "yearly".
		assertTrue(service.removeFavor(new int[] { 0, 2 })); // Delete

		File file = new File(home, "favourites.csv");
		service.saveFavorite(file); // Save
		// Strings are quoted with inner quotes doubled, the period type is the one in force when
		// the favourite was added, and the columns are joined by '-'.
		assertEquals(Arrays.asList("\"Name\",\"Chart type\",\"Data label\",\"Title\",\"Period type\",\"Columns\"",
				"\"yearly\",0,0,\"Yearly \"\"prints\"\"\",\"YEAR\",33-0-1-2-3"), Files.readAllLines(file.toPath()));

		service.getFavoriteList().clear();
		assertEquals(1, service.loadFavor(file.getPath())); // Load
		FavoriteVO loaded = (FavoriteVO) service.getFavoriteList().get(0);
		assertEquals("Yearly \"prints\"", loaded.getChartTitle());
		assertEquals("YEAR", loaded.getPeriodType());
		assertArrayEquals(new String[] { "33", "0", "1", "2", "3" }, loaded.getColumnList());
		// The favourite is already in the list, so nothing is added and 0 comes back.
		assertEquals(0, service.loadFavor(file.getPath())); // already in the list

		// report tab, "favourite" chosen: the chart follows the favourite's unit, not the table's
		service.setFavorChecked(true);
		service.getOldFavor().setName("yearly");
		service.createChart(new AccountChart(shell), loaded.getChartTitle(), false);
		// 18 = 8 + 10, summed over 2024 because the favourite's unit is YEAR.
		assertArrayEquals(new String[][] { { "18", "FW1", "2024" } }, service.getChartData());
		service.setFavorChecked(false);
	}

	@Test
	public void shownChartIsSavedAsJpeg() throws Exception {
		previewChart(0, 0, "Prints");
		// report window (createReportShowShell) reuses the preview's data; Save (imageSave)
		AccountChart reportChart = new AccountChart(shell);
		// The last argument true takes the data of the preview above, so previewChart must run
		// first.
		JFreeChart shown = service.createChart(reportChart, "Prints", true);
		assertEquals(8, shown.getCategoryPlot().getDataset().getValue("FW1", "2024/01").intValue());
		File jpeg = new File(home, "chart.jpeg");
		assertTrue(reportChart.export(jpeg.getAbsolutePath()));
		BufferedImage image = ImageIO.read(jpeg);
		assertEquals(547, image.getWidth());
		assertEquals(308, image.getHeight());
	}

	/** report tab, "manual": chart type and data label combos, title text */
	private JFreeChart previewChart(int chartType, int dataLabel, String title) {
		service.setFavorChecked(false);
		service.getOldFavor().setChartType(chartType);
		service.getOldFavor().setDataLabel(dataLabel);
		return service.createChart(new AccountChart(shell), title, false);
	}
}
