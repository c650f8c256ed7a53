/*
 * Exercises the user tab's CSV export and import against one service, set up once with a
 * registered printer, its imported job log and the group Sales, and shared by every test through
 * static fields. importUsers replays the Import button: it loads the file, validates each row with
 * LoginDlg's matchInput by reflection, resolves printer and group names to IDs, and then updates
 * or inserts the user. A refused row stops the import and yields a message giving its file line
 * and column. Nothing removes users between tests, so users added by one test are still there in
 * the others.
 */
package com.veldatec.van.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.veldatec.van.data.GroupVO;
import com.veldatec.van.data.OptionItem;
import com.veldatec.van.data.UserVO;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.source.Source;
import com.veldatec.van.ui.LoginDlg;

/** Job "users CSV": the export and import buttons of the user tab. */
public class UserFileTest {

	/**
	 * Title row of the user file: 22 titles, seven for the user itself, then printer, owner and
	 * group for each of five slots. Printer k therefore sits at field index 7 + 3·(k−1), so
	 * printer 1 is at 7 and printer 5 at 19.
	 */
	static final String HEADER = "\"User No.\",\"Login ID\",\"User name\",\"Name (kana)\",\"Comment\","
			+ "\"Print limit\",\"Master limit\",\"Printer 1\",\"Owner 1\",\"Group 1\",\"Printer 2\",\"Owner 2\","
			+ "\"Group 2\",\"Printer 3\",\"Owner 3\",\"Group 3\",\"Printer 4\",\"Owner 4\",\"Group 4\","
			+ "\"Printer 5\",\"Owner 5\",\"Group 5\"";

	/**
	 * Temporary home directory, also the folder where the tests write their CSV files.
	 */
	static File home;
	static Service service;
	static LoginDlg userTab;

	@BeforeClass
	public static void registerPrinterGroupAndLog() throws Exception {
		// user.home is pointed at a fresh temporary directory before the service is created, so
		// each run starts from an empty home.
		home = Files.createTempDirectory("userfiletest").toFile();
		System.setProperty("user.home", home.getPath());
		// Creates the SWT display on this thread before any dialog object is built.
		Display.getDefault();
		service = ImportTest.newService();

		// printer tab: FW printer, no IP; Get account: the printer's log (owners alice and bob)
		ImportTest.registerPrinter(service, 1, "FW1", "FW5230", "12345678");
		// The log's owners alice and bob are what exportedUserListImportsBack expects from
		// selectAllOwnerUserName(1).
		ImportTest.importLog(service, 1, "12345678", "12345678_001.csv", ImportTest.JOBS);

		// group tab
		GroupVO group = new GroupVO();
		group.setGroupNO(1);
		group.setGroupName("Sales");
		group.setComment("");
		service.insertGroup(group);

		// user tab as creatUserLoginShell leaves it: the printer names of the combos
		userTab = new LoginDlg(service);
		// creatUserLoginShell is never run here, so the printer names it would leave are copied in
		// by reflection from selectPrinterName.
		Field printername = LoginDlg.class.getDeclaredField("printername");
		printername.setAccessible(true);
		printername.set(userTab, service.selectPrinterName());
	}

	@AfterClass
	public static void close() {
		// Runs once after all tests, since the service is shared through a static field.
		service.close();
	}

	@Test
	public void exportedUserListImportsBack() throws Exception {
		// user tab, Login: alice, linked to the owner name of the printer's log
		assertArrayEquals(new String[] { "alice", "bob" }, service.selectAllOwnerUserName(1));
		UserVO alice = new UserVO();
		alice.setUserNO(1001);
		alice.setNameID("alice");
		alice.setNameKanj("Alice \"Al\" Smith");
		alice.setComment("3rd floor, east");
		alice.setTopPrintNumber(500);
		alice.setPrinterID1(1);
		alice.setUserName1("alice");
		alice.setGroupID1(groupId("Sales"));
		service.insertUser(alice);

		// Export
		File file = new File(home, "users.csv");
		// selectUser gives every registered user, so the file may also hold users another test
		// left behind; hence contains rather than an exact list of lines.
		service.saveUserFile(service.selectUser(), file);
		List<String> lines = Files.readAllLines(file.toPath());
		assertEquals(HEADER, lines.get(0));
		// Worked quoting: the name's inner quotes are doubled, the comma in the comment stays
		// inside its quotes, the unset master limit is an empty unquoted field, and each empty
		// text slot is written as "".
		assertTrue(lines.contains("1001,\"alice\",\"Alice \"\"Al\"\" Smith\",\"\",\"3rd floor, east\",500,,"
				+ "\"FW1\",\"alice\",\"Sales\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\""));

		// the user is changed afterwards (Login on the selected user) ...
		UserVO changed = user("alice");
		changed.setComment("moved");
		changed.setTopPrintNumber(-1);
		changed.setUserName1("");
		service.updateUser(changed);

		// ... and Import of the exported file gives the exported user back
		assertEquals("", importUsers(file));
		// getUserTableData gives the 22 fields in file order; the unset master limit comes back as
		// an empty string.
		assertArrayEquals(new String[] { "1001", "alice", "Alice \"Al\" Smith", "", "3rd floor, east", "500", "",
				"FW1", "alice", "Sales", "", "", "", "", "", "", "", "", "", "", "", "" },
				user("alice").getUserTableData());
	}

	@Test
	public void rowWithUnknownPrinterIsRefusedWithItsLineNumber() throws Exception {
		File file = new File(home, "new-users.csv");
		Files.write(file.toPath(), Arrays.asList(HEADER,
				"2001,\"bob\",\"Bob\",\"\",\"\",,,\"FW1\",\"bob\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\"",
				"2002,\"carol\",\"Carol\",\"\",\"\",,,\"FW9\",\"carol\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\""));

		assertEquals("Error in line 3, column 8 of the user file.", importUsers(file));
		assertEquals("Bob", user("bob").getNameKanj());
		assertNull(user("carol"));
	}

	@Test
	public void rowWithUnknownFifthGroupIsRefusedWithItsLineNumber() throws Exception {
		File file = new File(home, "group-users.csv");
		Files.write(file.toPath(), Arrays.asList(HEADER,
				"3001,\"dave\",\"Dave\",\"\",\"\",,,\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"FW1\",\"dave\",\"Marketing\""));

		assertEquals("Error in line 2, column 22 of the user file.", importUsers(file));
		assertNull(user("dave"));
	}

	/**
	 * The user tab's Import button (LoginDlg creatUserLoginShell): each row after
	 * the title row is checked by matchInput, then inserted, or updates the user
	 * with the same number and login ID ("overwrite?" answered Yes). Returns the
	 * error message shown for a refused row ("" if none).
	 */
	private String importUsers(File file) throws Exception {
		// matchInput is reached by reflection; it returns -1 for a row it accepts, otherwise the
		// index of the field it refuses.
		Method matchInput = LoginDlg.class.getDeclaredMethod("matchInput", String[].class);
		matchInput.setAccessible(true);
		Object[] printers = service.selectPrinterName();
		// The returned rows include the title row; the loop reads fields 0 to 21 of each row after
		// it.
		Object[] rows = Source.getInstance().loadUserFile(file.getPath(), 22);
		// Starts at 1 to skip the title row, so rows[i] is file line i + 1.
		for (int i = 1; i < rows.length; i++) {
			String[] array = (String[]) rows[i];
			int matchResult = (Integer) matchInput.invoke(userTab, (Object) array);
			if (matchResult != -1) {
				String msg = Setting.readProperties("Msg.user.import.error");
				int index1 = msg.indexOf("%d");
				int index2 = msg.indexOf("%d", index1 + 2);
				return msg.substring(0, index1) + (i + 1) + msg.substring(index1 + 2, index2) + (matchResult + 1)
						+ msg.substring(index2 + 2);
			}
			UserVO userVO = new UserVO();
			userVO.setUserNO(Long.parseLong(array[0]));
			userVO.setNameID(array[1]);
			// The search has no break, so if several stored users share number and login ID, the
			// last one found is updated.
			UserVO existing = null;
			Object[] users = service.selectUser();
			for (int u = 0; users != null && u < users.length; u++) {
				UserVO user = (UserVO) users[u];
				if (user.getUserNO() == userVO.getUserNO() && user.getNameID().equals(userVO.getNameID())) {
					existing = user;
				}
			}
			userVO.setNameKanj(array[2]);
			userVO.setNameKana(array[3]);
			userVO.setComment(array[4]);
			// An empty limit field becomes -1, the same unset value that getUserTableData shows as
			// an empty string.
			userVO.setTopPrintNumber(array[5].equals("") ? -1 : Long.parseLong(array[5]));
			userVO.setTopMarkNumber(array[6].equals("") ? -1 : Long.parseLong(array[6]));
			userVO.setPrinterName1(array[7]);
			userVO.setUserName1(array[8]);
			userVO.setGroupName1(array[9]);
			userVO.setPrinterName2(array[10]);
			userVO.setUserName2(array[11]);
			userVO.setGroupName2(array[12]);
			userVO.setPrinterName3(array[13]);
			userVO.setUserName3(array[14]);
			userVO.setGroupName3(array[15]);
			userVO.setPrinterName4(array[16]);
			userVO.setUserName4(array[17]);
			userVO.setGroupName4(array[18]);
			userVO.setPrinterName5(array[19]);
			userVO.setUserName5(array[20]);
			userVO.setGroupName5(array[21]);
			// A name that matches no registered printer gives ID -1.
			userVO.setPrinterID1(idByName(printers, array[7]));
			userVO.setPrinterID2(idByName(printers, array[10]));
			userVO.setPrinterID3(idByName(printers, array[13]));
			userVO.setPrinterID4(idByName(printers, array[16]));
			userVO.setPrinterID5(idByName(printers, array[19]));
			userVO.setGroupID1(groupId(array[9]));
			userVO.setGroupID2(groupId(array[12]));
			userVO.setGroupID3(groupId(array[15]));
			userVO.setGroupID4(groupId(array[18]));
			userVO.setGroupID5(groupId(array[21]));
			// An existing user keeps its user ID and is updated, otherwise a new user is inserted.
			// In both cases a selectUserCount above zero refuses the row with message Msg24 and
			// ends the import. The flag is true for the update and false for the insert.
			if (existing != null) {
				userVO.setUserID(existing.getUserID());
				if (service.selectUserCount(userVO, true) > 0) {
					return Setting.readProperties("Msg24");
				}
				service.updateUser(userVO);
			} else {
				if (service.selectUserCount(userVO, false) > 0) {
					return Setting.readProperties("Msg24");
				}
				service.insertUser(userVO);
			}
		}
		return "";
	}

	/**
	 * Linear search of the printer OptionItems by name; returns -1 when the name is absent or the
	 * array is null.
	 */
	private static int idByName(Object[] names, String name) {
		for (int i = 0; names != null && i < names.length; i++) {
			if (((OptionItem) names[i]).getName().equals(name)) {
				return ((OptionItem) names[i]).getId();
			}
		}
		return -1;
	}

	/**
	 * Same search over the stored groups, read afresh on each call; returns -1 when no group has
	 * that name.
	 */
	private static int groupId(String name) throws Exception {
		Object[] groups = service.selectGroup();
		for (int i = 0; groups != null && i < groups.length; i++) {
			if (((GroupVO) groups[i]).getGroupName().equals(name)) {
				return ((GroupVO) groups[i]).getGroupID();
			}
		}
		return -1;
	}

	/**
	 * Looks a user up by login ID and returns the first match or null; the refusal tests use the
	 * null to check that nothing was inserted.
	 */
	private static UserVO user(String loginId) throws Exception {
		Object[] users = service.selectUser();
		for (int i = 0; users != null && i < users.length; i++) {
			if (((UserVO) users[i]).getNameID().equals(loginId)) {
				return (UserVO) users[i];
			}
		}
		return null;
	}
}
