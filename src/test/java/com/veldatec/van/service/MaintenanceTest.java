package com.veldatec.van.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.veldatec.van.account.AccountTitles;
import com.veldatec.van.data.AccfileVO;
import com.veldatec.van.ui.MainDlg;
import com.veldatec.van.source.Source;
import com.veldatec.van.util.FileUtil;

/**
 * Main window jobs that keep the data: change of the log folder, DB
 * maintenance, exit (table saved to data.save) and the next start.
 */
public class MaintenanceTest {

	/** jobs of printer 2 (serial 87654321) in 2023, prints 1, 2, 4 and 8, in ImportTest's JOBS format */
	static final String JAN_10 = "Print,1,dave,2023-01-10 09:01:00,1,1,Standard paper,Black,Simplex,1,0,0,0,1";
	/**
	 * Prints are powers of two, so a sum tells which jobs it counts: 10 is 2 + 8, FEB_10 and
	 * FEB_20.
	 */
	static final String FEB_10 = "Print,2,dave,2023-02-10 09:01:00,1,2,Standard paper,Black,Simplex,2,0,0,0,2";
	static final String JAN_20 = "Print,3,dave,2023-01-20 09:01:00,1,4,Standard paper,Black,Simplex,4,0,0,0,4";
	static final String FEB_20 = "Print,4,dave,2023-02-20 09:01:00,1,8,Standard paper,Black,Simplex,8,0,0,0,8";

	static File home;
	static File dbDir;
	static Service service;

	@BeforeClass
	public static void importLogOfPrinter1() throws Exception {
		home = Files.createTempDirectory("maintenancetest").toFile();
		System.setProperty("user.home", home.getPath());
		dbDir = new File(home, "AccountingToolLite" + File.separator + "db");
		Display.getDefault();
		AccountTitles.init();
		service = ImportTest.newService();
		// Notifications from the service go to an observer that does nothing.
		service.setObservableObj((o, arg) -> {
		});

		// printer tab, Login of a FW printer without IP address; a quote and a comma in the name
		ImportTest.registerPrinter(service, 1, "FW \"1\", hall", "FW5230", "12345678");
		ImportTest.importLog(service, 1, "12345678", "12345678_001.csv", ImportTest.JOBS); // 8 prints in January 2024, 10 in February
	}

	@AfterClass
	public static void close() {
		service.close();
	}

	@Test
	public void changedLogFolderTakesTheRegisteredFiles() throws Exception {
		// MainDlg.createFolderChangeShell, all printers chosen in the main window
		String directory = service.getSaveFolder();
		File newDir = new File(home, "NewData");
		newDir.mkdirs();
		// Creating and deleting a file shows the new folder is writable.
		File.createTempFile("access_test_", null, newDir).delete();
		for (AccfileVO filevo : service.getAllFiles(-1)) {
			// A file already in the new folder is kept, not overwritten.
			if (!new File(newDir, filevo.getFilename()).exists()) {
				FileUtil.moveFile(directory + File.separator + filevo.getFilename(),
						newDir.getAbsolutePath() + File.separator + filevo.getFilename());
			}
		}
		service.setSaveFolder(newDir.getPath());

		assertFalse(new File(directory, "12345678_001.csv").exists());
		assertEquals(ImportTest.log("CA", "FW5230", "12345678", ImportTest.JOBS),
				new String(Files.readAllBytes(new File(newDir, "12345678_001.csv").toPath()), StandardCharsets.UTF_8));
		assertEquals(newDir.getPath(), service.getSaveFolder());
	}

	@Test
	public void dbMaintenanceDeletesUpToTheMonthAndLaterImportsSkipIt() throws Exception {
		ImportTest.registerPrinter(service, 2, "FW2", "FW5230", "87654321");
		ImportTest.importLog(service, 2, "87654321", "87654321_002.csv", FEB_10);
		// written last, January's sub-database is still open (the main window shows 2024)
		ImportTest.importLog(service, 2, "87654321", "87654321_001.csv", JAN_10);

		// MainDlg.createDBMaintenanceDlg: "January 2023" chosen, OK, confirmed
		List yearMonth = new AccountBean(service).selectAllYearMonthOfAccounting();
		assertEquals(Arrays.asList("2023/01", "2023/02", "2024/01", "2024/02"), yearMonth);
		Calendar calendar = Calendar.getInstance();
		// Calendar months are 0-based: the last millisecond of 31 January 2023, so all of January
		// is deleted.
		calendar.set(2023, 0, 31, 23, 59, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		Date date = calendar.getTime();
		service.setDeleteDate(date);
		new AccountBean(service).deleteAccounting(date, yearMonth);
		// Deletes the log files as well: 87654321_001.csv held only January, 87654321_002.csv has
		// February too and stays.
		service.deleteAccountingFile(date);

		assertEquals(Arrays.asList("2023/02", "2024/01", "2024/02"),
				new AccountBean(service).selectAllYearMonthOfAccounting());
		// Only FEB_10 is left for printer 2.
		assertEquals(1, new AccountBean(service).selectJobInfoOfAccounting(2).size());
		assertFalse(new File(dbDir, "subdb_2_202301_1.script").exists());
		assertTrue(new File(dbDir, "subdb_2_202302_1.script").exists());
		assertFalse(new File(service.getSaveFolder(), "87654321_001.csv").exists());
		assertTrue(new File(service.getSaveFolder(), "87654321_002.csv").exists());

		// a later log with a January and a February job: January is not taken
		ImportTest.importLog(service, 2, "87654321", "87654321_003.csv", JAN_20 + "\n" + FEB_20);
		// JAN_20 is skipped, FEB_20 is added: 2 + 8 = 10 prints in February.
		assertArrayEquals(new String[][] { { "2023/02", "FW2", "", "", "10" }, { "Total", "-", "-", "-", "10" } },
				table("2023", 2));
	}

	@Test
	public void tableSavedAtExitIsShownAtTheNextStart() throws Exception {
		// main window: 2024, printer 1, unit month, Update
		service.setTableShowColumn(new String[] { "33", "0", "1", "2", "3" });
		service.setAccountings(table("2024", 1));

		// the user drags "Prints" to the front, then MainDlg.vanExit
		String[] columnTitles = AccountTitles.getTitles(new String[] { "3", "33", "0", "1", "2" });
		// Shown position 0 takes column 4, Prints, the last of the order set just above.
		int[] columnOrder = { 4, 0, 1, 2, 3 };
		service.setTableShowColumn(AccountTitles.getIndex(columnTitles));
		service.settleAccounting(columnOrder);
		// MainDlg.exportTableData itself, on a main window without its widgets; no merged cells in this table
		MainDlg window = TableTest.Window.create();
		set(window, "service", service);
		set(window, "tableSpanData", new ArrayList());
		Method exportTableData = MainDlg.class.getDeclaredMethod("exportTableData");
		// The method and fields are private, hence reflection.
		exportTableData.setAccessible(true);
		exportTableData.invoke(window);
		String fileName = dbDir + File.separator + "data.save";

		// data.save: a line of merged cells (empty), the title ids, then each row quoted, a quote
		// doubled. 8 is JOBS' 6 + 2 January prints.
		assertEquals(Arrays.asList("", "3,33,0,1,2", "\"8\",\"2024/01\",\"FW \"\"1\"\", hall\",\"\",\"\"",
				"\"8\",\"Total\",\"-\",\"-\",\"-\"", "\"10\",\"2024/02\",\"FW \"\"1\"\", hall\",\"\",\"\"",
				"\"10\",\"Total\",\"-\",\"-\",\"-\""), Files.readAllLines(new File(fileName).toPath()));

		// next start, MainDlg.initTable
		Object[] temp = Source.getInstance().loadUserFile(fileName, 0);
		// loadUserFile gives the merged cells, the title ids, then one array per row.
		assertEquals(0, ((String[]) temp[0]).length); // no merged cells
		String[] titleIds = (String[]) temp[1];
		String[][] restored = new String[temp.length - 2][titleIds.length];
		for (int i = 0; i < temp.length - 2; i++) {
			String[] array = (String[]) temp[i + 2];
			for (int j = 0; j < array.length; j++) {
				// Missing cells come back as null and are shown as "".
				restored[i][j] = (array[j] == null) ? "" : array[j];
			}
		}
		assertArrayEquals(new String[] { "Prints", "Period", "Printer", "Group", "User" },
				AccountTitles.getTitles(titleIds));
		assertArrayEquals(new String[][] { { "8", "2024/01", "FW \"1\", hall", "", "" },
				{ "8", "Total", "-", "-", "-" }, { "10", "2024/02", "FW \"1\", hall", "", "" },
				{ "10", "Total", "-", "-", "-" } }, restored);
	}

	private static void set(MainDlg window, String name, Object value) throws Exception {
		Field field = MainDlg.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(window, value);
	}

	/** main window: the year, one printer, unit month, Update (Service.drawTable) */
	private static String[][] table(String year, int printerID) throws Exception {
		ImportTest.wholeYear(service, year);
		service.setPeriodType("MONTH");
		return service.getHandleData("MONTH", "ALL", new String[] { "33", "0", "1", "2", "3" }, -1, -1, printerID,
				service.getStartDate(), service.getEndDate(), null, true);
	}
}
