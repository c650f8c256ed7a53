package com.veldatec.van.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.veldatec.van.account.AccountTitles;
import com.veldatec.van.data.GroupVO;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.data.UserVO;
import com.veldatec.van.db.HsqlDBManager;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.ui.DisplayItemSetDlg;
import com.veldatec.van.ui.MainDlg;

import sun.reflect.ReflectionFactory;

/** Jobs 2, 3 and 6: the statistics table of the main window ("Update", display set and header sort, CSV). */
public class TableTest {

	/** Shown columns: period, printer, group, user, prints, duplex, colour, mono, small size, large size, charge. */
	private static final String[] COLUMNS = { "33", "0", "1", "2", "3", "4", "6", "5", "7", "8", "9" };

	private Window window;
	private Service service;

	/**
	 * FW-1 (charges set) with the jobs of ImportTest.JOBS and one of carol, FW-2 with one copy job of dave; users
	 * Alice (owner alice) and Bob (owner bob) on FW-1, both in group Sales.
	 */
	@BeforeClass
	public static void printersWithImportedLogs() throws Exception {
		// Must come before the service is made, so the settings and database files go to a fresh
		// folder rather than the real home.
		System.setProperty("user.home", Files.createTempDirectory("table").toString());
		Display.getDefault();
		AccountTitles.init();
		Service service = ImportTest.newService();
		File picked = Files.createTempDirectory("picked").toFile();

		PrinterVO fw1 = ImportTest.registerPrinter(service, 1, "FW5230", "12345678");
		// Charges as the rows below use them: carol's 2 mono B4 x 2 = 4, Alice's 6 mono A4 x 1 = 6
		// and 10 colour B4 x 20 = 200, Bob's 2 colour A4 x 10 = 20. FW-2 gets no charges, so its
		// rows show "-" and add nothing to a total charge.
		fw1.setSignA4(1); // charges (charger tab): mono A4/B4 1/2, colour A4/B4 10/20
		fw1.setSignB4(2);
		fw1.setColorA4(10);
		fw1.setColorB4(20);
		service.updatePrinter(fw1);
		ImportTest.getAccountFromFile(service, fw1, ImportTest.writeLog(picked, "12345678_001.csv",
				ImportTest.log("CA", "FW5230", "12345678", ImportTest.JOBS
						+ "\nPrint,4,carol,2024-01-25 11:00:00,2,1,Standard paper,Black,Duplex,2,0,0,2,0")));
		PrinterVO fw2 = ImportTest.registerPrinter(service, 2, "FW5230", "22222222");
		ImportTest.getAccountFromFile(service, fw2, ImportTest.writeLog(picked, "22222222_001.csv",
				ImportTest.log("CA", "FW5230", "22222222",
						"Copy,1,dave,2024-01-10 08:00:00,1,30,Standard paper,Black,Simplex,30,0,0,0,30")));

		// Groups and users are added after the logs are imported, yet the table still puts the
		// earlier jobs under them.
		GroupVO sales = new GroupVO();
		sales.setGroupNO(1);
		sales.setGroupName("Sales");
		service.insertGroup(sales);
		service.insertUser(user(101, "Alice", "alice"));
		service.insertUser(user(102, "Bob", "bob"));
	}

	private static UserVO user(long number, String name, String owner) {
		UserVO user = new UserVO();
		user.setUserNO(number);
		user.setNameID(owner);
		user.setNameKanj(name);
		// Only FW-1 links an owner to these users, so carol on FW-1 and dave on FW-2 stay
		// unlinked.
		user.setPrinterID1(1);
		user.setUserName1(owner);
		user.setGroupID1(1);
		return user;
	}

	@Before
	public void mainWindow() throws Exception {
		window = Window.create();
		service = new Service(window);
		service.setCurrency("EUR");
		// 2 makes the user column show the user name (Alice) rather than the owner (alice).
		service.setUserNameKind(2); // users shown by name
	}

	@AfterClass
	public static void closeDatabases() {
		// All tests of the class share one database; closing it here lets the next test class open
		// its own.
		HsqlDBManager.getInstance().close();
	}

	@Test
	public void updateSumsTheJobsPerMonthAndYearWithATotalRow() throws Exception {
		update("MONTH", -1, -1, -1, null);

		assertArrayEquals(new String[] { "Period", "Printer", "Group", "User", "Prints", "Duplex", "Color", "Black",
				"Small size", "Large size", "Charge" }, window.titles);
		// owners not linked to a user (carol, dave) are summed in a row with empty group and user
		assertRows(
				"2024/01,FW-1,,,2,2,0,2,0,2,4.0000 EUR",
				"2024/01,FW-1,Sales,Alice,6,0,0,6,6,0,6.0000 EUR",
				"2024/01,FW-1,Sales,Bob,2,2,2,0,2,0,20.0000 EUR",
				"2024/01,FW-2,,,30,0,0,30,30,0,-",
				"Total,-,-,-,40,4,2,38,38,2,30.0000 EUR",
				"2024/02,FW-1,Sales,Alice,10,0,10,0,0,10,200.0000 EUR",
				"Total,-,-,-,10,0,10,0,0,10,200.0000 EUR");

		update("YEAR", -1, -1, -1, null);

		assertRows(
				"2024,FW-1,,,2,2,0,2,0,2,4.0000 EUR",
				"2024,FW-1,Sales,Alice,16,0,10,6,6,10,206.0000 EUR",
				"2024,FW-1,Sales,Bob,2,2,2,0,2,0,20.0000 EUR",
				"2024,FW-2,,,30,0,0,30,30,0,-",
				"Total,-,-,-,50,4,12,38,38,12,230.0000 EUR");
	}

	@Test
	public void updateForOnePrinterGroupOrUser() throws Exception {
		update("YEAR", 2, -1, -1, null);
		assertRows(
				"2024,FW-2,,,30,0,0,30,30,0,-",
				"Total,-,-,-,30,0,0,30,30,0,-");

		// Group 1 (Sales) leaves out the unlinked rows of carol and dave.
		update("YEAR", -1, 1, -1, null);
		assertRows(
				"2024,FW-1,Sales,Alice,16,0,10,6,6,10,206.0000 EUR",
				"2024,FW-1,Sales,Bob,2,2,2,0,2,0,20.0000 EUR",
				"Total,-,-,-,18,2,12,6,8,10,226.0000 EUR");

		update("MONTH", -1, -1, 1, null);
		assertRows(
				"2024/01,FW-1,Sales,Alice,6,0,0,6,6,0,6.0000 EUR",
				"Total,-,-,-,6,0,0,6,6,0,6.0000 EUR",
				"2024/02,FW-1,Sales,Alice,10,0,10,0,0,10,200.0000 EUR",
				"Total,-,-,-,10,0,10,0,0,10,200.0000 EUR");
	}

	@Test
	public void modeComboKeepsTheJobsOfOneKind() throws Exception {
		update("YEAR", -1, -1, -1, "Print");
		assertRows(
				"2024,FW-1,,,2,2,0,2,0,2,4.0000 EUR",
				"2024,FW-1,Sales,Alice,16,0,10,6,6,10,206.0000 EUR",
				"Total,-,-,-,18,2,10,8,6,12,210.0000 EUR");

		update("MONTH", -1, -1, -1, "Copy");
		assertRows(
				"2024/01,FW-1,Sales,Bob,2,2,2,0,2,0,20.0000 EUR",
				"2024/01,FW-2,,,30,0,0,30,30,0,-",
				"Total,-,-,-,32,2,2,30,32,0,20.0000 EUR");
	}

	@Test
	public void displaySetChangesTheColumnsAndAHeaderClickSortsInSimpleOrDetailView() throws Exception {
		update("YEAR", -1, -1, -1, null);

		// Duplex off, Booklet on, simple view
		displaySetOK(Setting.readProperties("dis.btn8"), Setting.readProperties("dis.btn2"), false);
		assertArrayEquals(new String[] { "Period", "Printer", "Group", "User", "Prints", "Color", "Black",
				"Small size", "Large size", "Charge", "Booklet" }, window.titles);
		assertRows(
				"2024,FW-1,,,2,0,2,0,2,4.0000 EUR,0",
				"2024,FW-1,Sales,Alice,16,10,6,6,10,206.0000 EUR,0",
				"2024,FW-1,Sales,Bob,2,2,0,2,0,20.0000 EUR,0",
				"2024,FW-2,,,30,0,30,30,0,-,0",
				"Total,-,-,-,50,12,38,38,12,230.0000 EUR,0");

		// a click on the header "Prints": one row a printer, the most prints first
		clickHeader("Prints");
		// FW-1's 20 prints are 2 (carol) + 16 (Alice) + 2 (Bob); the group cell carries "Total"
		// and the period becomes a range.
		assertRows(
				"2024 ~ 2024,FW-2,Total,-,30,0,30,30,0,-,0",
				"2024 ~ 2024,FW-1,Total,-,20,12,8,8,12,230.0000 EUR,0");

		// detail view: a row a printer and group under the printer's total, still sorted by prints
		displaySetOK(null, null, true);
		assertRows(
				"2024 ~ 2024,FW-2,Total,-,30,0,30,30,0,-,0",
				"2024 ~ 2024,FW-2,,-,30,0,30,30,0,-,0",
				"2024 ~ 2024,FW-1,Total,-,20,12,8,8,12,230.0000 EUR,0",
				"2024 ~ 2024,FW-1,Sales,-,18,12,6,8,10,226.0000 EUR,0",
				"2024 ~ 2024,FW-1,,-,2,0,2,0,2,4.0000 EUR,0");
	}

	@Test
	public void headerClickSumsThePrintLimitUsedOfThePrintersUsers() throws Exception {
		// print limits (user tab): Alice 32, Bob 8
		Object[] users = service.selectUser();
		for (Object user : users) {
			((UserVO) user).setTopPrintNumber(((UserVO) user).getNameID().equals("alice") ? 32 : 8);
			service.updateUser((UserVO) user);
		}
		try {
			update("YEAR", -1, 1, -1, null);
			displaySetOK(Setting.readProperties("dis.btn28"), null, false);
			// Limit used is prints over limit: 16 / 32 = 50.0%, 2 / 8 = 25.0%, and the total row
			// has none. The printer's sum below adds these shares: 50.0% + 25.0% = 75.0%.
			assertRows(
					"2024,FW-1,Sales,Alice,16,0,10,6,6,10,206.0000 EUR,50.0%",
					"2024,FW-1,Sales,Bob,2,2,2,0,2,0,20.0000 EUR,25.0%",
					"Total,-,-,-,18,2,12,6,8,10,226.0000 EUR,-");

			// a click on the header "Prints" sums the rows of each printer (TableBean.getSortData)
			assertArrayEquals(new String[][] { { "2024 ~ 2024", "FW-1", "18", "75.0%" } },
					service.getSortDataPrimaryKey(service.getTableShowColumn(), new String[] { "33", "0", "3", "28" }, "0"));
		} finally {
			// The database outlives this test, so the limits are put back to -1, the value that
			// means no limit.
			for (Object user : users) {
				((UserVO) user).setTopPrintNumber(-1);
				service.updateUser((UserVO) user);
			}
		}
	}

	@Test
	public void savedCsvHasTheTitlesAndRowsInTheShownColumnOrder() throws Exception {
		update("YEAR", 2, -1, -1, null);
		// the user drags "Prints" to the front (MainDlg's table listener, no header clicked)
		int[] order = { 4, 0, 1, 2, 3, 5, 6, 7, 8, 9, 10 };
		// shown[i] is the title now at place i; order[0] = 4 puts Prints first.
		String[] shown = new String[order.length];
		for (int i = 0; i < order.length; i++) {
			shown[i] = window.titles[order[i]];
		}
		service.setTableShowColumn(AccountTitles.getIndex(shown));
		// false: the table is only reordered by settleAccounting, with no sort by a header.
		service.setRearranged(false);
		service.settleAccounting(order);

		File folder = Files.createTempDirectory("csv").toFile();
		service.saveTableData(folder.getPath(), "table.csv");

		// Text cells are quoted and number cells are not; the "-" charge of an uncharged printer
		// stays bare.
		assertEquals(Arrays.asList(
				"\"Prints\",\"Period\",\"Printer\",\"Group\",\"User\",\"Duplex\",\"Color\",\"Black\",\"Small size\",\"Large size\",\"Charge\"",
				"30,\"2024\",\"FW-2\",\"\",\"\",0,0,30,30,0,-",
				"30,\"Total\",\"-\",\"-\",\"-\",0,0,30,30,0,-"),
				Files.readAllLines(new File(folder, "table.csv").toPath()));
	}

	@Test
	public void masterLimitColumnsStayShownWhenAUserHasAMasterLimit() throws Exception {
		// Bob gets a master limit (user tab or its CSV import), the shown columns have the master limit ones
		UserVO bob = user(102);
		bob.setTopMarkNumber(500L);
		service.updateUser(bob);
		try {
			// 31 and 32 are the master limit columns; upMainTableCols must keep them while Bob has
			// a master limit.
			String[] shown = Arrays.copyOf(COLUMNS, COLUMNS.length + 2);
			shown[COLUMNS.length] = "31";
			shown[COLUMNS.length + 1] = "32";
			service.setTableShowColumn(shown);
			// what the user tab does after a save or an import
			service.upMainTableCols(service.selectPrinter(), service.selectUser());
			assertArrayEquals(shown, service.getTableShowColumn());

			// "Update" for Bob in 2024 with the shown columns
			ImportTest.wholeYear(service, "2024");
			service.setPeriodType("YEAR");
			service.setSelectPrinterID(-1);
			service.setSelectGroupID(-1);
			service.setSelectUserID(bob.getUserID());
			service.setRearranged(false);
			service.setObservableObj(window);
			// With null titles the columns set on the service are drawn, not COLUMNS.
			service.drawTable(null, null, false);
			service.setObservableObj(null);
			assertArrayEquals(new String[] { "Period", "Printer", "Group", "User", "Prints", "Duplex", "Color",
					"Black", "Small size", "Large size", "Charge", "Master limit", "Master limit used (%)" },
					window.titles);
			assertRows(
					"2024,FW-1,Sales,Bob,2,2,2,0,2,0,20.0000 EUR,500,-",
					"Total,-,-,-,2,2,2,0,2,0,20.0000 EUR,500,-");
		} finally {
			bob.setTopMarkNumber(-1L);
			service.updateUser(bob);
		}
	}

	@Test
	public void displaySetOffersThePrintLimitForTheChosenUserShownByName() throws Exception {
		// Alice gets a print limit, Bob has none; the main window's user combo shows Alice (users shown by name)
		UserVO alice = user(101);
		alice.setTopPrintNumber(100L);
		service.updateUser(alice);
		// The new dialog lands at index before.length, and cleanup disposes only shells missing
		// from this list.
		Shell[] before = MainDlg.shell.getShells();
		try {
			new DisplayItemSetDlg(service).createViewEditShell(0, "FW-1", "Alice");
			Shell dialog = MainDlg.shell.getShells()[before.length];
			for (Control control : dialog.getChildren()) {
				if (control instanceof Button && ((Button) control).getText().equals(Setting.readProperties("dis.btn27"))) {
					assertTrue(control.getEnabled());
					// Returning inside try still runs the cleanup in finally.
					return;
				}
			}
			fail("no print limit box");
		} finally {
			for (Shell shell : MainDlg.shell.getShells()) {
				if (!Arrays.asList(before).contains(shell)) {
					shell.dispose();
				}
			}
			service.setIsReturnFromDis(false);
			alice.setTopPrintNumber(-1L);
			service.updateUser(alice);
		}
	}

	/** The registered user with this number. */
	private UserVO user(long userNO) throws Exception {
		for (Object user : service.selectUser()) {
			if (((UserVO) user).getUserNO() == userNO) {
				return (UserVO) user;
			}
		}
		return null;
	}

	/** "Update" for the year 2024 (MainDlg.updateButtonClicked after fillDate) with the combos' choices. */
	private void update(String unit, int printerID, int groupID, int userID, String jobKind) throws Exception {
		ImportTest.wholeYear(service, "2024");
		service.setPeriodType(unit);
		service.setSelectPrinterID(printerID);
		service.setSelectGroupID(groupID);
		service.setSelectUserID(userID);
		service.setRearranged(false);
		// The window gets setMainData only while it is the observable object.
		service.setObservableObj(window);
		service.drawTable(AccountTitles.getTitles(COLUMNS), jobKind, false);
		service.setObservableObj(null);
	}

	/** OK in the display-set dialog (DisplayItemSetDlg), then MainDlg.onDataChanged. */
	private void displaySetOK(String added, String removed, boolean detailView) throws Exception {
		// Marks the draw as coming back from the display-set dialog, where the added and removed
		// columns apply; reset at the end.
		service.setIsReturnFromDis(true);
		if (added != null) {
			service.setAddedColumn(new ArrayList<>(Arrays.asList(added)));
		}
		if (removed != null) {
			service.setRemovedColumn(new ArrayList<>(Arrays.asList(removed)));
		}
		service.setDetailView(detailView);

		// An outdated sort is dropped; otherwise the header-click sort is applied again after the
		// draw.
		if (service.isSortingOutdated()) {
			service.setRearranged(false);
		}
		service.setObservableObj(window);
		service.drawTable(null, null, true);
		if (service.isRearranged()) {
			service.sortTable();
		}
		service.setIsReturnFromDis(false);
	}

	/** A click on a column header: MainDlg's table listener. */
	private void clickHeader(String title) {
		// The sort works on the columns shown now, including those the display set changed.
		service.setTableShowColumn(AccountTitles.getIndex(window.titles));
		service.setRearranged(true);
		service.setRearrangeTitle(title);
		service.setObservableObj(window);
		// Identity order: no column has been dragged.
		int[] order = new int[window.titles.length];
		for (int i = 0; i < order.length; i++) {
			order[i] = i;
		}
		service.settleAccounting(order);
		service.sortTable();
	}

	private void assertRows(String... expected) {
		List<String> rows = new ArrayList<>();
		// rows stays null until the first draw and counts as no rows.
		for (String[] row : window.rows == null ? new String[0][] : window.rows) {
			rows.add(String.join(",", row));
		}
		assertEquals(Arrays.asList(expected), rows);
	}

	/**
	 * The main window as Service sees it. MainDlg's constructor opens the whole window and runs its event loop, so
	 * this subclass is made without running it and keeps what Service hands to the window's table.
	 */
	static class Window extends MainDlg {
		String[] titles;
		String[][] rows;

		static Window create() throws Exception {
			// Builds the subclass through the serialization constructor, which runs only Object's
			// constructor. MainDlg's constructor never runs, so no window opens and no event loop
			// blocks the test, and MainDlg's own fields stay at their defaults.
			Constructor<?> constructor = ReflectionFactory.getReflectionFactory()
					.newConstructorForSerialization(Window.class, Object.class.getDeclaredConstructor());
			return (Window) constructor.newInstance();
		}

		@Override
		public void setMainData(String[][] data, String[] titles) {
			this.rows = data;
			this.titles = titles;
		}

		@Override
		public void updateSpanData() {
		}

		@Override
		public void update(Observable o, Object arg) { // progress
		}
	}
}
