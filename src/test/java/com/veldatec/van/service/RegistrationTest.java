package com.veldatec.van.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.veldatec.van.data.AccfileVO;
import com.veldatec.van.data.GroupVO;
import com.veldatec.van.data.OptionItem;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.data.UserVO;
import com.veldatec.van.db.HsqlDBManager;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.ui.LoginDlg;

/**
 * The printer, group, user and charge tabs of the settings dialog (LoginDlg)
 * on the db/ templates, through the Service calls their buttons make.
 */
public class RegistrationTest
{
	/**
	 * Neither is a list index, which is never below 0.
	 */
	private static final int NEW = -1;
	private static final int REFUSED = -2;

	private static Service service;

	@BeforeClass
	public static void freshHome() throws Exception
	{
		System.setProperty("user.home", Files.createTempDirectory("registration").toString());
		// DecimalFormat takes the default locale's separator; US gives "20.5000", not "20,5000".
		Locale.setDefault(Locale.US); // the price columns use DecimalFormat("#0.0000")
		Display.getDefault();
		// One service for all tests; deleteAll empties the tables after each.
		service = new Service(null);
	}

	@AfterClass
	public static void shutDown()
	{
		HsqlDBManager.getInstance().close();
	}

	/** each test starts on empty tables: delete what it made, as the Delete buttons do */
	@After
	public void deleteAll() throws Exception
	{
		// Only selectUser is checked for null; the group and printer lists are iterated as they
		// come.
		Object[] users = service.selectUser(); // null when there is none
		for (int i = 0; users != null && i < users.length; i++)
			service.deleteUser(((UserVO) users[i]).getUserID());
		for (Object group : service.selectGroup())
			service.deleteGroup(((GroupVO) group).getGroupID());
		for (Object printer : service.selectPrinter())
		{
			service.deletePrinter(((PrinterVO) printer).getPrinterID());
			// The Delete button removes the printer's log records too; without this they would
			// stay behind.
			service.deleteAccountingFile((PrinterVO) printer);
		}
	}

	@Test
	public void printerTabInsertsUpdatesAndDeletesPrinters() throws Exception
	{
		loginPrinter("FW", "Office", "192.168.1.10", "RIP-1", "1F");
		loginPrinter("GR", "Lab", "10.0.0.2", "RIP-2", "2F");
		Object[] printers = service.selectPrinter();
		assertEquals(2, printers.length);
		// The list is in id order: Lab, logged in second, is at index 1 with id 2.
		assertPrinter(printers[1], 2, "GR", "Lab", "10.0.0.2", "RIP-2", "2F");

		// View + Login on Office: the tab edits the listed PrinterVO in place
		PrinterVO office = (PrinterVO) printers[0];
		office.setIpAddress("192.168.1.11");
		office.setComment("3F");
		office.setDirectMode(true);
		service.updatePrinter(office);
		AccfileVO fileVO = new AccfileVO();
		fileVO.setPrinterID(office.getPrinterID());
		fileVO.setModel(office.getMotelSerial());
		// The tab's Login also passes the printer's model serial to its file records; Office has
		// no files yet, so this must not fail.
		service.updateAccFile(fileVO);

		// Delete on Lab
		PrinterVO lab = (PrinterVO) service.selectPrinter()[1];
		service.deletePrinter(lab.getPrinterID());
		service.deleteAccountingFile(lab);

		printers = service.selectPrinter();
		assertEquals(1, printers.length);
		assertPrinter(printers[0], 1, "FW", "Office", "192.168.1.11", "RIP-1", "3F");
		assertTrue(((PrinterVO) printers[0]).isDirectMode());
	}

	@Test
	public void printerTabListsTheGrModelsForTheGrSeries() throws Exception
	{
		// Get account on GR printer Lab (no model chosen yet): its GR3750 log
		loginPrinter("GR", "Lab", "", "RIP-2", "2F");
		service.setSaveFolder(Files.createTempDirectory(new File(System.getProperty("user.home")).toPath(), "data").toString());
		ImportTest.writeLog(new File(service.getSaveFolder()), "44444444_001.csv",
				ImportTest.log("DA", "GR3750", "44444444", ImportTest.JOBS));
		// Lab is the only printer left after cleanup, so its id is 1.
		service.markAccFile(new String[] { "44444444_001.csv" }, "GR", 1);

		// printer tab: the series combo switched to the GR series lists the GR models
		service.setLogintag("printer");
		LoginDlg dlg = new LoginDlg(service);
		dlg.createLoginShell();
		Field cmpPrinterLogin = LoginDlg.class.getDeclaredField("cmpPrinterLogin");
		cmpPrinterLogin.setAccessible(true);
		Combo comboSeries = null; // the series and model combos of the "basic" group, one under the other
		Combo cmbBasicModel = null;
		// The combos are found by their y position, 30 and 75; moving them in the layout leaves
		// one null and fails at select.
		for (Control group : ((Composite) cmpPrinterLogin.get(dlg)).getChildren())
			for (Control control : group instanceof Composite ? ((Composite) group).getChildren() : new Control[0])
				if (control instanceof Combo && control.getBounds().y == 30)
					comboSeries = (Combo) control;
				else if (control instanceof Combo && control.getBounds().y == 75)
					cmbBasicModel = (Combo) control;
		comboSeries.select(1);
		// select does not send a Selection event in SWT, so the listener is called by hand.
		comboSeries.notifyListeners(SWT.Selection, new Event());
		// An empty first item, then the model taken from the log marked above.
		assertEquals(Arrays.asList("", "GR3750(44444444)"), Arrays.asList(cmbBasicModel.getItems()));
		((Composite) cmpPrinterLogin.get(dlg)).getShell().dispose();
	}

	@Test
	public void groupTabRefusesATakenGroupNumber() throws Exception
	{
		loginGroup(1, "Sales", "1F");
		loginGroup(2, "Marketing", "2F");

		// number 1 is taken and "Marketing" names another group: Msg08, nothing saved
		assertEquals(REFUSED, groupTabCheck("1", "Marketing"));
		// number 1 is taken by Sales: Msg29 offers to overwrite Sales instead of adding
		int sales = groupTabCheck("1", "Support");
		assertEquals(0, sales);
		assertEquals(NEW, groupTabCheck("3", "Support"));
		assertEquals(2, service.selectGroup().length);

		// YES on Msg29: the Login button updates the offered group
		GroupVO groupVO = (GroupVO) service.selectGroup()[sales];
		groupVO.setGroupNO(1);
		groupVO.setGroupName("Support");
		groupVO.setComment("3F");
		service.updateGroup(groupVO);

		Object[] groups = service.selectGroup();
		assertEquals(2, groups.length);
		assertArrayEquals(new String[] { "1", "Support", "3F" }, ((GroupVO) groups[0]).getData());
		assertArrayEquals(new String[] { "2", "Marketing", "2F" }, ((GroupVO) groups[1]).getData());
	}

	@Test
	public void userTabLinksPrinterOwnerNamesAndGroups() throws Exception
	{
		loginPrinter("FW", "Office", "192.168.1.10", "RIP-1", "1F");
		loginPrinter("GR", "Lab", "10.0.0.2", "RIP-2", "2F");
		loginGroup(7, "Sales", "");
		// the combos of the user tab
		Object[] printername = service.selectPrinterName();
		// Items are named "<number>:<name>", as "7:Sales" below.
		Object[] groupname = service.selectGroupName(0);

		// rows 3 to 5 left blank: getIDByName(.., "") is -1, the UserVO default
		UserVO userVO = new UserVO();
		userVO.setUserNO(Long.parseLong("1001"));
		userVO.setNameID("tanaka");
		userVO.setNameKanj("Taro Tanaka");
		userVO.setComment("dev");
		userVO.setTopPrintNumber(Long.parseLong("500"));
		userVO.setPrinterID1(getIDByName(printername, "Office"));
		userVO.setPrinterID2(getIDByName(printername, "Lab"));
		userVO.setUserName1("tanaka");
		// The apostrophe goes through the database unchanged.
		userVO.setUserName2("o'brien");
		userVO.setGroupID1(getIDByName(groupname, "7:Sales"));
		userVO.setGroupID2(getIDByName(groupname, ""));
		assertEquals(0, service.selectUserCount(userVO, false));
		service.insertUser(userVO);

		UserVO user = (UserVO) service.selectUser(userVO.getUserID())[0];
		assertEquals(1001, user.getUserNO());
		assertEquals("tanaka", user.getNameID());
		assertEquals("Taro Tanaka", user.getNameKanj());
		assertEquals(500, user.getTopPrintNumber());
		assertEquals(1, user.getPrinterID1());
		assertEquals("Office", user.getPrinterName1());
		assertEquals("tanaka", user.getUserName1());
		// The group id is given by the database, so it is read back.
		assertEquals(((GroupVO) service.selectGroup()[0]).getGroupID(), user.getGroupID1());
		assertEquals("Sales", user.getGroupName1());
		assertEquals(2, user.getPrinterID2());
		assertEquals("Lab", user.getPrinterName2());
		assertEquals("o'brien", user.getUserName2());
		assertNull(user.getGroupName2());
		assertEquals(-1, user.getPrinterID3());

		// another user claiming owner name "tanaka" on Office: Msg24, refused
		UserVO other = new UserVO();
		other.setUserNO(1002);
		other.setNameID("suzuki");
		other.setPrinterID1(getIDByName(printername, "Office"));
		other.setUserName1("tanaka");
		assertEquals(1, service.selectUserCount(other, false));
	}

	@Test
	public void deletesDropTheOwnerNameLinksOfTheirRows() throws Exception
	{
		loginPrinter("FW", "Office", "192.168.1.10", "RIP-1", "1F");
		loginGroup(7, "Sales", "");
		UserVO alice01 = ownerOnOffice("alice01", "7:Sales");
		service.insertUser(alice01);

		// a deleted group leaves the link without a group
		service.deleteGroup(((GroupVO) service.selectGroup()[0]).getGroupID());
		UserVO linked = (UserVO) service.selectUser(alice01.getUserID())[0];
		assertEquals("alice", linked.getUserName1());
		assertNull(linked.getGroupName1());

		// a deleted user frees its owner name for a new user
		service.deleteUser(alice01.getUserID());
		UserVO alice02 = ownerOnOffice("alice02", "");
		assertEquals(0, service.selectUserCount(alice02, false));
		service.insertUser(alice02);

		// a new printer takes the deleted one's id, but none of its links
		PrinterVO office = (PrinterVO) service.selectPrinter()[0];
		service.deletePrinter(office.getPrinterID());
		service.deleteAccountingFile(office);
		loginPrinter("GR", "Lab", "10.0.0.2", "RIP-2", "2F");
		// loginPrinter takes the last id + 1, so with no printers left the new one gets 1 again.
		assertEquals(1, ((PrinterVO) service.selectPrinter()[0]).getPrinterID());
		UserVO unlinked = (UserVO) service.selectUser(alice02.getUserID())[0];
		// The user's link was dropped with the deleted printer, so the reused id does not reattach
		// it.
		assertEquals(-1, unlinked.getPrinterID1());
		assertNull(unlinked.getUserName1());
	}

	/** the user tab's Login: owner name "alice" on printer Office */
	private static UserVO ownerOnOffice(String nameID, String group) throws Exception
	{
		UserVO userVO = new UserVO();
		userVO.setNameID(nameID);
		userVO.setPrinterID1(getIDByName(service.selectPrinterName(), "Office"));
		userVO.setUserName1("alice");
		userVO.setGroupID1(getIDByName(service.selectGroupName(0), group));
		return userVO;
	}

	@Test
	public void chargeTabSavesThePricesOfAPrinter() throws Exception
	{
		loginPrinter("FW", "Office", "192.168.1.10", "RIP-1", "1F");
		Object[] printers = service.selectPrinter();
		// The name, then fifteen price columns, blank while no price is set.
		assertArrayEquals(new String[] { "Office", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" },
				service.getChargeTableData(printers)[0]);

		// Select + Login: each price is "<integer part>.<decimals>", a blank half is "0"
		PrinterVO printerVO = (PrinterVO) printers[0];
		printerVO.setSingleColorB4(Double.parseDouble("0.0"));
		printerVO.setSingleColorA4(Double.parseDouble("0.0"));
		printerVO.setHighsingleColorB4(Double.parseDouble("0.0"));
		printerVO.setHighsingleColorA4(Double.parseDouble("0.0"));
		printerVO.setHighColorB4(Double.parseDouble("30.0"));
		printerVO.setHighColorA4(Double.parseDouble("25.0"));
		printerVO.setHighSignB4(Double.parseDouble("6.0"));
		printerVO.setHighSignA4(Double.parseDouble("5.0"));
		printerVO.setStaple(Double.parseDouble("1.25"));
		printerVO.setColorB4(Double.parseDouble("20.5"));
		printerVO.setColorA4(Double.parseDouble("15.0"));
		printerVO.setSignB4(Double.parseDouble("3.0"));
		printerVO.setSignA4(Double.parseDouble("2.5"));
		service.updatePrinter(printerVO);

		PrinterVO saved = (PrinterVO) service.selectPrinter(printerVO.getPrinterID())[0];
		assertEquals(20.5, saved.getColorB4(), 0);
		assertEquals(1.25, saved.getStaple(), 0);
		// Ink was never set and keeps -1.
		assertEquals(-1, saved.getInk(), 0);
		// Prices have four decimals, such as 1.25 shown as "1.2500"; the last two columns stay
		// blank.
		assertArrayEquals(new String[] { "Office", "20.5000", "15.0000", "3.0000", "2.5000", "0.0000", "0.0000",
				"30.0000", "25.0000", "6.0000", "5.0000", "0.0000", "0.0000", "1.2500", "", "" },
				service.getChargeTableData(service.selectPrinter())[0]);
	}

	/** btnPrinterLogin for a new printer: id = maxID(selectPrinter()) + 1, the model combo empty */
	private static void loginPrinter(String kind, String name, String ip, String rip, String comment)
			throws Exception
	{
		Object[] printers = service.selectPrinter();
		// Relies on the list being in id order: the last id + 1, or 1 when there is none.
		int num = (printers.length > 0 ? ((PrinterVO) printers[printers.length - 1]).getPrinterID() : 0) + 1;
		PrinterVO printerVO = new PrinterVO();
		printerVO.setSerial(kind);
		printerVO.setMotelSerial("");
		printerVO.setPrinterName(name);
		printerVO.setIpAddress(ip);
		printerVO.setConctrolName(rip);
		printerVO.setComment(comment);
		printerVO.setDirectMode(false);
		printerVO.setPassword("");
		printerVO.setAutoStatus(false);
		printerVO.setPrinterID(num);
		service.insertPrinter(printerVO);
	}

	private static void assertPrinter(Object printer, int id, String kind, String name, String ip, String rip,
			String comment)
	{
		PrinterVO p = (PrinterVO) printer;
		assertEquals(id, p.getPrinterID());
		assertEquals(kind, p.getSerial());
		assertEquals(name, p.getPrinterName());
		assertEquals(ip, p.getIpAddress());
		assertEquals(rip, p.getConctrolName());
		assertEquals(comment, p.getComment());
	}

	/** btnGroupLogin for a new group that passed the duplicate check */
	private static void loginGroup(int no, String name, String comment) throws Exception
	{
		assertEquals(NEW, groupTabCheck(String.valueOf(no), name));
		GroupVO groupVO = new GroupVO();
		groupVO.setGroupNO(no);
		groupVO.setGroupName(name);
		groupVO.setComment(comment);
		service.insertGroup(groupVO);
	}

	/**
	 * The duplicate check of btnGroupLogin for a new entry (LoginDlg
	 * creatGroupLoginShell): NEW, REFUSED (Msg08) or the index of the listed
	 * group it offers to overwrite (Msg29).
	 */
	private static int groupTabCheck(String textGroupNo, String textGroupName) throws Exception
	{
		Object[] groups = service.selectGroup();
		for (int i = 0; i < groups.length; i++)
		{
			GroupVO groupVO = (GroupVO) groups[i];
			// Same number and name: this group is offered to be overwritten.
			if (groupVO.getGroupNO() == Integer.parseInt(textGroupNo) && groupVO.getGroupName().equals(textGroupName))
				return i;
			if (groupVO.getGroupNO() == Integer.parseInt(textGroupNo))
			{
				// Same number, another name: refused if that name belongs to any group.
				for (Object optionItem : service.selectGroupName())
					if (textGroupName.equals(((OptionItem) optionItem).getName()))
						return REFUSED;
				return i;
			}
			// Same name, another number: refused if the number is taken by any group.
			if (groupVO.getGroupName().equals(textGroupName))
			{
				for (Object groupTemp : groups)
					if (Integer.parseInt(textGroupNo) == ((GroupVO) groupTemp).getGroupNO())
						return REFUSED;
				return i;
			}
		}
		return NEW;
	}

	/** LoginDlg.getIDByName: the id of the combo item with this name, or -1 */
	private static int getIDByName(Object[] names, String name)
	{
		for (Object item : names)
			if (((OptionItem) item).getName().equals(name))
				return ((OptionItem) item).getId();
		return -1;
	}
}
