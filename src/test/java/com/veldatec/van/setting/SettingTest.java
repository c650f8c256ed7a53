/*
 * Checks that settings persist across a simulated exit and restart. One Service is filled and
 * written by Setting.saveUserInfoFile, then a second Service is loaded by Setting.ConfigLoad from
 * the same home and its values are compared. All tests run with user.home pointed at a temporary
 * directory set once per class; the damaged-file test swaps in its own home and restores the
 * shared one afterwards. A last test checks that reading a label leaves no descriptor open on the
 * language file.
 */
package com.veldatec.van.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldatec.van.data.FavoriteVO;
import com.veldatec.van.service.Service;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.widgets.Display;
import org.junit.BeforeClass;
import org.junit.Test;

/** Issue 9: the settings written at exit (MainDlg.vanExit) come back at the next start (MainDlg constructor). */
public class SettingTest {

	@BeforeClass
	public static void freshHome() throws Exception {
		// A new temporary home for the class, so no user settings file exists until a test writes
		// one.
		System.setProperty("user.home", Files.createTempDirectory("settingtest-home").toString());
		Display.getDefault();
	}

	@Test
	public void settingsSavedAtExitAreLoadedAtTheNextStart() {
		// first start: no user file yet, the shipped ./AccountingToolLite.xml is read
		Service before = new Service(null);
		assertTrue(Setting.ConfigLoad(before));
		assertEquals(3, before.getRetryTimes());
		// The expected save folder is derived from user.home as home/AccountingToolLite/Data,
		// joined with the platform's separator.
		String saveFolder = System.getProperty("user.home") + File.separator + "AccountingToolLite" + File.separator + "Data";
		assertEquals(saveFolder, before.getSaveFolder());

		// a favourite made in monthly view, another after switching to yearly view with other columns
		before.setTableShowColumn(new String[] { "33", "0", "3" });
		// The chart title holds a comma and double quotes, so the saved form must escape both for
		// the title to come back equal.
		before.addFavorite(new FavoriteVO(1, 2, "Cost, \"colour\" jobs", "Monthly"));
		before.setPeriodType("YEAR");
		before.setStartYear("2024");
		before.setStartMonth("3");
		before.setStartDay("1");
		before.setEndYear("2025");
		before.setEndMonth("2");
		before.setEndDay("28");
		// The columns and period change after the first favourite. assertFavorite later expects
		// each favourite to keep the period and columns current when it was added: MONTH with
		// 33-0-3, then YEAR with 33-0-1-9-12.
		before.setTableShowColumn(new String[] { "33", "0", "1", "9", "12" });
		before.addFavorite(new FavoriteVO(0, 3, "Yearly", "Per year"));
		before.setCurrency("€");
		// vanExit: columns and widths of the table, then the file
		before.setTableWidth(new int[] { 90, 120, 80, 60, 75 });
		assertTrue(Setting.saveUserInfoFile(before));

		// A second Service stands for the next start and reads the file just written in the same
		// home.
		Service after = new Service(null);
		assertTrue(Setting.ConfigLoad(after));
		assertEquals("YEAR", after.getPeriodType());
		assertEquals("2024/3/1", after.getStartYear() + "/" + after.getStartMonth() + "/" + after.getStartDay());
		assertEquals("2025/2/28", after.getEndYear() + "/" + after.getEndMonth() + "/" + after.getEndDay());
		assertArrayEquals(new String[] { "33", "0", "1", "9", "12" }, after.getTableShowColumn());
		assertArrayEquals(new int[] { 90, 120, 80, 60, 75 }, after.getTableWidth());
		assertEquals("€", after.getCurrency());
		assertEquals(saveFolder, after.getSaveFolder());
		assertEquals(3, after.getRetryTimes());

		assertEquals(2, after.getFavoriteList().size());
		// By these asserts, FavoriteVO's arguments are chart type, data label, chart title and
		// name, so (1, 2, "Cost…", "Monthly") gives name Monthly, chart type 1 and data label 2.
		assertFavorite((FavoriteVO) after.getFavoriteList().get(0), "Monthly", 1, 2, "Cost, \"colour\" jobs", "MONTH", "33-0-3");
		assertFavorite((FavoriteVO) after.getFavoriteList().get(1), "Per year", 0, 3, "Yearly", "YEAR", "33-0-1-9-12");
	}

	@Test
	public void damagedUserFileFallsBackToTheShippedSettings() throws Exception {
		String home = System.getProperty("user.home");
		File ownHome = Files.createTempDirectory("settingtest-damaged").toFile();
		File userFile = new File(ownHome, "AccountingToolLite" + File.separator + "AccountingToolLite.xml");
		userFile.getParentFile().mkdirs();
		// cut off in the middle of writing
		Files.write(userFile.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<properties>\n<entry key=\"periodType\">YE".getBytes("UTF-8"));
		// user.home is swapped for this test only and restored in finally, so later tests see the
		// shared home again.
		System.setProperty("user.home", ownHome.getPath());
		try {
			Service service = new Service(null);
			assertTrue(Setting.ConfigLoad(service));
			// The cut-off file yields the shipped defaults: period MONTH, retry count 3 and
			// columns 33, 0, 1, 2, 3.
			assertEquals("MONTH", service.getPeriodType());
			assertEquals(3, service.getRetryTimes());
			assertArrayEquals(new String[] { "33", "0", "1", "2", "3" }, service.getTableShowColumn());
		} finally {
			System.setProperty("user.home", home);
		}
	}

	@Test
	public void labelLookupLeavesTheLanguageFileClosed() throws Exception {
		assertEquals("Duplex", Setting.readProperties("dis.btn2"));

		String langFile = Setting.LANGLoad();
		// /proc/self/fd lists this process's open descriptors as links; where it does not exist,
		// listFiles gives null and the loop checks nothing.
		File[] open = new File("/proc/self/fd").listFiles();
		for (File fd : open == null ? new File[0] : open) {
			try {
				// Each descriptor's link target is compared with the language file path returned
				// by LANGLoad.
				assertTrue(langFile + " left open", !langFile.equals(Files.readSymbolicLink(fd.toPath()).toString()));
			} catch (java.io.IOException gone) { // the listing's own descriptor
			}
		}
	}

	private static void assertFavorite(FavoriteVO favorite, String name, int chartType, int dataLabel, String title,
			String periodType, String columns) {
		assertEquals(name, favorite.getName());
		assertEquals(chartType, favorite.getChartType());
		assertEquals(dataLabel, favorite.getDataLabel());
		assertEquals(title, favorite.getChartTitle());
		assertEquals(periodType, favorite.getPeriodType());
		// The favourite's column list is joined with "-" so it can be compared as one string.
		assertEquals(columns, String.join("-", favorite.getColumnList()));
	}
}
