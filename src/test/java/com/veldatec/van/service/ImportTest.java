package com.veldatec.van.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.veldatec.van.data.AccfileVO;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.db.HsqlDBExecution;
import com.veldatec.van.db.HsqlDBManager;
import com.veldatec.van.util.FileUtil;

/** Job 1: "Get account" imports a printer's log file. */
public class ImportTest {

	/** One job a line: kind, job ID, owner, end time, pages, copies, paper type, colour, layout, prints, colour B4, colour A4, mono B4, mono A4. */
	static final String JOBS = String.join("\n",
			"Print,1,alice,2024-01-15 09:01:10,3,2,Standard paper,Black,Simplex,6,0,0,0,6",
			"Copy,2,bob,2024-01-20 14:31:00,4,1,Standard paper,Full color,Duplex,2,0,2,0,0",
			"Print,3,alice,2024/02/03 10:05,1,10,Plain (premium),Full color,Simplex,10,10,0,0,0");

	/** The log columns (jobs.md §2.4) that the fields of a JOBS line go to. */
	private static final int[] COLUMNS = { 0, 1, 3, 10, 17, 28, 30, 31, 32, 44, 45, 46, 49, 50 };

	private static File home;

	@BeforeClass
	public static void freshHome() throws Exception {
		// Set user.home before anything opens a database, so every database and data folder of
		// this class lands in a fresh temporary folder.
		home = Files.createTempDirectory("import").toFile();
		System.setProperty("user.home", home.getPath());
		// Create the display on this thread first, so message boxes and the timers of
		// closingMessageBox have one to run on.
		Display.getDefault();
	}

	@AfterClass
	public static void closeDatabases() {
		// The manager is shared by all tests of the class, so the databases are closed once, at
		// the end.
		HsqlDBManager.getInstance().close();
	}

	@Test
	public void importedLogLandsInTheSubDatabaseOfEachMonthOnce() throws Exception {
		Service service = newService();
		PrinterVO printer = registerPrinter(service, 1, "FW5230", "12345678");
		// Written outside the save folder, as a file picked in the dialog; getAccountFromFile
		// copies it in.
		File picked = writeLog(new File(home, "picked"), "12345678_001.csv", log("CA", "FW5230", "12345678", JOBS));

		// 0 is parseData's result when the jobs were imported.
		assertEquals(0, getAccountFromFile(service, printer, picked));

		// JOBS has two January jobs and one February job; the third is dated "2024/02/03 10:05",
		// with slashes and no seconds, and still lands in February.
		assertEquals(Arrays.asList("2024/01", "2024/02"), new AccountBean(service).selectAllYearMonthOfAccounting());
		// A sub-database holds one printer's month and is named subdb_<printer>_<yyyyMM>_1.
		assertEquals(2, rowsIn("subdb_1_202401_1"));
		assertEquals(1, rowsIn("subdb_1_202402_1"));
		assertEquals(3, new AccountBean(service).selectJobInfoOfAccounting(1).size());
		AccfileVO file = service.getAllFiles(1)[0];
		assertEquals("12345678_001.csv", file.getFilename());
		// The model is "<model>(<serial>)", taken from the fourth header line of the log.
		assertEquals("FW5230(12345678)", file.getModel());

		// the same file once more
		assertEquals(0, getAccountFromFile(service, printer, picked));

		// Importing the same file again still returns 0 but adds no job.
		assertEquals(2, rowsIn("subdb_1_202401_1"));
		assertEquals(1, rowsIn("subdb_1_202402_1"));
		assertEquals(3, new AccountBean(service).selectJobInfoOfAccounting(1).size());
	}

	@Test
	public void logSavedFromTheBrowserIsImportedAtTheNextUpdate() throws Exception {
		Service service = newService();
		PrinterVO printer = registerPrinter(service, 2, "FW5230", "22222222");
		printer.setIpAddress("192.0.2.2");
		// The IP address puts the printer on the browser path, not the file dialog.
		service.updatePrinter(printer);

		// "Get account" on a printer with an IP address, not direct: AccountDlg.getAccountByID and SourceBean.download
		// open the printer's page in the browser and keep the printer for the next update
		service.prepareGetAcc();
		service.addLastAccPrinter(printer);
		service.setDownloadPrinter(printer);
		// the user saves the log from the browser into the save folder
		writeLog(new File(service.getSaveFolder()), "22222222_001.csv", log("CA", "FW5230", "22222222", JOBS));

		// "Update": MainDlg.updateButtonClicked
		PrinterVO waiting = (PrinterVO) service.getAccPrtList().get(0);
		// Removed from the list before parsing, as the update does.
		service.removeAccPrtList(0);
		// Plays the update's scan of the save folder; unlike getAccountFromFile, this path makes
		// no markAccFile call for the saved file.
		service.checkNewFiles(-1);
		assertEquals(0, service.parseData(waiting));

		assertEquals(2, rowsIn("subdb_2_202401_1"));
		assertEquals(1, rowsIn("subdb_2_202402_1"));
		assertEquals("FW5230(22222222)", service.getAllFiles(2)[0].getModel());
	}

	@Test
	public void logOfAnotherPrinterIsRefused() throws Exception {
		Service service = newService();
		PrinterVO printer = registerPrinter(service, 3, "FW5230", "33333333");

		// a GR printer's log (code DA): markAccFile reports it as an invalid accounting file (Msg25)
		File grLog = writeLog(new File(home, "picked"), "44444444_001.csv", log("DA", "GR3750", "44444444", JOBS));
		// An array, so the timer's Runnable can set it.
		boolean[] reported = new boolean[1];
		int code = closingMessageBox(reported, () -> getAccountFromFile(service, printer, grLog));
		assertTrue(reported[0]);
		assertEquals(1, code); // nothing parsed: AccountDlg shows no status and does not refresh the table
		assertEquals(0, service.getAllFiles(3).length);
		assertNull(service.getOutputFiles()); // not registered again at the next start either

		// a log of another FW printer (model line FW5230,55555555) is registered, for a printer of that model, but
		// not imported into this one
		File otherLog = writeLog(new File(home, "picked"), "55555555_001.csv", log("CA", "FW5230", "55555555", JOBS));
		assertEquals(1, getAccountFromFile(service, printer, otherLog));
		assertEquals("FW5230(55555555)", service.getAllFiles(3)[0].getModel());
		assertEquals(0, new AccountBean(service).selectJobInfoOfAccounting(3).size());
	}

	@Test
	public void jobOfTheAfternoonIsNotTakenForTheMorningJobOfTheSameID() throws Exception {
		Service service = newService();
		registerPrinter(service, 4, "FW5230", "44444444");
		importLog(service, 4, "44444444", "44444444_001.csv", "Print,7,alice,2024-02-05 09:15:00,1,1,Standard paper,Black,Simplex,1,0,0,0,1");
		// the next log has the job of the morning again and another job 7 at the same time in the afternoon
		importLog(service, 4, "44444444", "44444444_002.csv", String.join("\n",
				"Print,7,alice,2024-02-05 09:15:00,1,1,Standard paper,Black,Simplex,1,0,0,0,1",
				"Print,7,bob,2024-02-05 21:15:00,1,1,Standard paper,Black,Simplex,1,0,0,0,1"));

		// 09:15 and 21:15 agree on a 12-hour clock; the count of 2 shows the repeated morning job
		// was skipped and the evening one kept.
		assertEquals(2, rowsIn("subdb_4_202402_1"));
	}

	@Test
	public void fileRecordTakesTheLastDateWithoutAPrinter() throws Exception {
		Service service = newService();
		registerPrinter(service, 5, "FW5230", "55555555");
		importLog(service, 5, "55555555", "55555555_001.csv", "Print,1,alice,2024-02-05 09:15:00,1,1,Standard paper,Black,Simplex,1,0,0,0,1");
		AccfileVO file = new AccfileVO();
		file.setFilename("55555555_001.csv");
		file.setLastDate(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-02-29 10:00:00"));

		// The record has only a filename and a date, no printer ID or model; the assert shows
		// printer 5's record of that name takes the new date.
		service.updateAccFile(file);

		assertEquals(file.getLastDate(), service.getAllFiles(5)[0].getLastDate());
	}

	@Test(expected = java.sql.SQLException.class)
	public void databaseThatCannotBeMadeFailsWithAnSQLException() throws Exception {
		// Restored in finally, so the other tests keep the temporary home.
		String ownHome = System.getProperty("user.home");
		// the home is a file, so the database folder cannot be made and the empty database not copied into it
		System.setProperty("user.home", File.createTempFile("home", ".file", home).getPath());
		try {
			new HsqlDBExecution("maindb").query("SELECT COUNT(*) FROM printer_table");
		} finally {
			System.setProperty("user.home", ownHome);
		}
	}

	@Test
	public void downloadedLogOfAnotherFormatVersionIsRefused() throws Exception {
		Service service = newService();
		PrinterVO printer = registerPrinter(service, 19, "FW5230", "19191919");
		// "Get account" by FTP (SourceBean.download): the downloaded log is registered without a look at its header
		writeLog(new File(service.getSaveFolder()), "19191919_001.csv",
				log("CA", "FW5230", "19191919", JOBS).replace("CA,01.00,", "CA,02.00,"));
		AccfileVO downloaded = new AccfileVO();
		downloaded.setFilename("19191919_001.csv");
		downloaded.setModel(printer.getMotelSerial());
		// Registered with the model already set, as the FTP download does.
		service.markAccFile(Arrays.asList(downloaded), "FW", 19);

		try {
			service.parseData(printer);
			// fail throws an AssertionError, which catch (Exception) does not take, so a parse
			// that succeeds still fails the test.
			fail("a log of format version 02.00 was taken");
		} catch (Exception e) {
			// AccountDlg.parseData and SourceBean.getAutoAccount show Msg25 (invalid accounting file)
		}
		assertEquals(0, new AccountBean(service).selectJobInfoOfAccounting(19).size());
	}

	/** A service as Setting.ConfigLoad leaves it, with a save folder of its own. */
	static Service newService() throws Exception {
		Service service = new Service(null);
		// Uses the current user.home rather than the field, so MaintenanceTest and
		// RegistrationTest get a folder under their own home.
		service.setSaveFolder(Files.createTempDirectory(new File(System.getProperty("user.home")).toPath(), "data").toString());
		return service;
	}

	/** Printer "FW-<id>", as {@link #registerPrinter(Service, int, String, String, String)}. */
	static PrinterVO registerPrinter(Service service, int id, String model, String serial) throws Exception {
		return registerPrinter(service, id, "FW-" + id, model, serial);
	}

	/** A FW printer without IP address as the printer tab registers it, with the model of its logs chosen. */
	static PrinterVO registerPrinter(Service service, int id, String name, String model, String serial) throws Exception {
		PrinterVO printer = new PrinterVO();
		printer.setPrinterID(id);
		// The series; the model serial below must match the log's model and serial, or the jobs
		// are not imported into this printer.
		printer.setSerial("FW");
		printer.setMotelSerial(model + "(" + serial + ")");
		printer.setPrinterName(name);
		printer.setConctrolName("RIP-" + id);
		service.insertPrinter(printer);
		// The stored row is read back, so the tests work on what the database holds.
		return (PrinterVO) service.selectPrinter(id)[0];
	}

	/** "Get account" for a printer without IP address, the file picked in the dialog: AccountDlg.getAccountByID. */
	static int getAccountFromFile(Service service, PrinterVO printer, File picked) {
		service.prepareGetAcc();
		service.addLastAccPrinter(printer);
		// createAccountFileInputShell
		String[] names = { picked.getName() };
		// A failed copy stops the test here, before parseData would find no file.
		assertTrue(FileUtil.copyFile(picked.getPath(), service.getSaveFolder() + File.separator + picked.getName()));
		service.setOutputFiles(names);
		service.setLastPrinterID(printer.getPrinterID());
		service.setLastSerial(printer.getSerial());
		service.markAccFile(names, printer.getSerial(), printer.getPrinterID());
		// the printer has a model serial, so the files are parsed (AccountDlg.parseData)
		service.removeAccPrtList(service.getAccPrtList().size() - 1);
		try {
			return service.parseData(printer);
		} catch (Exception e) {
			// Keeps the helper free of a throws clause; an exception from parseData fails the test
			// with its cause.
			throw new AssertionError(e);
		}
	}

	/** Get account, the printer's log chosen in the file dialog (ui/AccountDlg): a FW5230 log of the given jobs */
	static void importLog(Service service, int printerID, String serial, String fileName, String jobs) throws Exception {
		// Written straight into the save folder, with no copy from elsewhere.
		writeLog(new File(service.getSaveFolder()), fileName, log("CA", "FW5230", serial, jobs));
		service.markAccFile(new String[] { fileName }, "FW", printerID);
		assertEquals(0, service.parseData((PrinterVO) service.selectPrinter(printerID)[0]));
	}

	/** The period fields of the main window for a whole year, as MainDlg.fillDate leaves them. */
	static void wholeYear(Service service, String year) {
		// Months and days are given 1-based, as text.
		service.setStartYear(year);
		service.setStartMonth("1");
		service.setStartDay("1");
		service.setEndYear(year);
		service.setEndMonth("12");
		service.setEndDay("31");
	}

	/** A log file (jobs.md §2.4): five header lines, then the jobs, every line of 65 fields. */
	public static String log(String code, String model, String serial, String jobs) {
		StringBuilder log = new StringBuilder();
		log.append(line("Discrimination code", "Format version", "Character code"));
		log.append(line(code, "01.00", "UTF-8"));
		log.append(line("Model name", "Serial No."));
		log.append(line(model, serial));
		log.append(line("Job kind", "Job ID"));
		// An empty jobs string still gives one job line, with all fields empty.
		for (String job : jobs.split("\n")) {
			String[] fields = new String[65];
			Arrays.fill(fields, "");
			String[] values = job.split(",");
			for (int i = 0; i < values.length; i++) {
				// Value i goes to column COLUMNS[i]: kind to 0, job ID to 1, owner to 3, end time
				// to 10. More than 14 values, or a value with a comma, do not fit.
				fields[COLUMNS[i]] = values[i];
			}
			// The start time is the end time, so a job's date is the same whichever the import
			// reads.
			fields[9] = fields[10]; // start time
			log.append(String.join(",", fields)).append('\n');
		}
		return log.toString();
	}

	private static String line(String... first) {
		String[] fields = new String[65];
		Arrays.fill(fields, "");
		System.arraycopy(first, 0, fields, 0, first.length);
		return String.join(",", fields) + "\n";
	}

	static File writeLog(File folder, String name, String log) throws Exception {
		// Creates the folder on first use, such as "picked".
		folder.mkdirs();
		File file = new File(folder, name);
		// UTF-8, the character code the second header line names.
		Files.write(file.toPath(), log.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** Number of jobs in a sub-database. */
	private static int rowsIn(String subdb) throws Exception {
		ResultSet count = new HsqlDBExecution(subdb).query("SELECT COUNT(*) FROM accounting_table");
		count.next();
		return count.getInt(1);
	}

	/** Runs a call that opens a message box, and closes the box with Escape; reported[0] tells whether one was open. */
	private static <T> T closingMessageBox(boolean[] reported, Callable<T> call) throws Exception {
		Display display = Display.getDefault();
		// Posts Escape down and up every 300 ms until the finally cancels it, so a box that opens
		// late is still closed.
		Runnable escape = new Runnable() {
			public void run() {
				// timers run only while an event loop turns, here the message box's
				reported[0] = true;
				for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
					Event key = new Event();
					key.type = type;
					key.character = SWT.ESC;
					key.keyCode = SWT.ESC;
					display.post(key);
				}
				display.timerExec(300, this);
			}
		};
		display.timerExec(300, escape);
		try {
			return call.call();
		} finally {
			// -1 cancels the timer; if no box opened it never ran and reported[0] stays false.
			display.timerExec(-1, escape);
		}
	}
}
