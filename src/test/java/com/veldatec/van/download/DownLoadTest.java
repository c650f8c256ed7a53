package com.veldatec.van.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.veldatec.van.data.AccfileVO;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.service.ImportTest;
import com.veldatec.van.service.Service;
import com.veldatec.van.setting.Setting;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.swt.widgets.Display;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import printerstub.PrinterFtpStub;

/** Issue 8: "Get account" of a direct (FTP) printer, as AccountDlg.getAccountByID runs it. */
public class DownLoadTest {

	/**
	 * The file name starts with the serial that the registered model string carries in brackets.
	 */
	private static final String LOG_NAME = "12345678_001.csv";

	/** A log of printer FW5230 serial 12345678 with one job (jobs.md §2.4/§2.5). */
	private static final String LOG = ImportTest.log("CA", "FW5230", "12345678",
			"Print,1,alice,2024-01-15 09:01:10,3,2,Standard paper,Black,Simplex,6,0,0,0,6");

	/** The log's time on the printer: a day ago, on a whole minute (LIST shows HH:mm). */
	private static final long LOG_TIME = (System.currentTimeMillis() - 86400000L) / 60000 * 60000;

	private static Service service;
	private static int nextPrinterID = 1;

	@BeforeClass
	public static void startPrinterAndProgram() throws Exception {
		// A throwaway home keeps VANAppLock's folder and anything else written under user.home
		// away from the real one.
		System.setProperty("user.home", Files.createTempDirectory("downloadtest-home").toString());
		Display.getDefault();

		File served = Files.createTempDirectory("downloadtest-printer").toFile();
		File log = new File(served, LOG_NAME);
		Files.write(log.toPath(), LOG.getBytes(StandardCharsets.UTF_8));
		// The stub reports this time, and the test expects it back as the registered modifyDate.
		log.setLastModified(LOG_TIME);
		// Serves the folder over FTP with the password "secret", which registerPrinter either
		// matches or misses.
		PrinterFtpStub.main(new String[] { served.getPath(), "secret" });

		// startup as MainDlg does it: the settings give the save folder and 3 retries
		service = new Service(null);
		Setting.ConfigLoad(service);
	}

	@AfterClass
	public static void closeProgram() {
		service.close();
	}

	@Test
	public void fetchesAndRegistersTheLogOverIPv4AndIPv6ButOnlyOnce() throws Exception {
		File saved = new File(service.getSaveFolder(), LOG_NAME);
		// Each address runs against a newly registered printer, so results from one pass cannot
		// carry into the next.
		for (String ip : new String[] { "127.0.0.1", "::1" }) {
			int printerID = registerPrinter(ip, "secret");
			// Deleting the saved copy first means the later read proves that this download wrote
			// it.
			saved.delete();

			// 0 is the success code of service.download.
			assertEquals(ip, 0, getAccount(printerID));
			assertEquals(ip, LOG, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
			AccfileVO[] files = service.getAllFiles(printerID);
			assertEquals(ip, 1, files.length);
			assertEquals(LOG_NAME, files[0].getFilename());
			assertEquals("FW", files[0].getType());
			assertEquals("FW5230(12345678)", files[0].getModel());
			assertEquals(ip, LOG_TIME, files[0].getModifyDate());

			// the log is registered with its date: the next "Get account" does not fetch it again
			saved.delete();
			assertEquals(ip, 0, getAccount(printerID));
			assertFalse(ip, saved.exists());
			assertEquals(ip, 1, service.getAllFiles(printerID).length);
		}
	}

	@Test
	public void wrongPasswordEndsInTheFailureCodeWithNothingFetched() throws Exception {
		File saved = new File(service.getSaveFolder(), LOG_NAME);
		for (String ip : new String[] { "127.0.0.1", "::1" }) {
			int printerID = registerPrinter(ip, "wrong");
			saved.delete();

			// AccountDlg shows "statusbar.file.get.fail" for code 1 or 2
			assertEquals(ip, 2, getAccount(printerID));
			assertFalse(ip, saved.exists());
			assertEquals(ip, 0, service.getAllFiles(printerID).length);
		}
	}

	@Test
	public void modelSerialWithoutTheSerialEndsInTheErrorCode() throws Exception {
		File saved = new File(service.getSaveFolder(), LOG_NAME);
		for (String ip : new String[] { "127.0.0.1", "::1" }) {
			int printerID = registerPrinter(ip, "secret");
			PrinterVO printerVO = (PrinterVO) service.selectPrinter(printerID)[0];
			// Drops the "(serial)" part that registerPrinter put in, so the download must end in
			// code 2.
			printerVO.setMotelSerial("FW5230");
			service.updatePrinter(printerVO);
			saved.delete();

			assertEquals(ip, 2, getAccount(printerID));
			assertFalse(ip, saved.exists());
			assertEquals(ip, 0, service.getAllFiles(printerID).length);
		}
	}

	/** The printer tab's Login (LoginDlg.creatPrintLoginShell): a direct FW printer with IP and password. */
	private static int registerPrinter(String ip, String password) throws Exception {
		PrinterVO printerVO = new PrinterVO();
		printerVO.setSerial("FW");
		printerVO.setMotelSerial("FW5230(12345678)");
		printerVO.setPrinterName("P" + nextPrinterID);
		printerVO.setIpAddress(ip);
		printerVO.setConctrolName("RIP");
		printerVO.setComment("");
		printerVO.setDirectMode(true);
		printerVO.setPassword(password);
		printerVO.setAutoStatus(false);
		printerVO.setPrinterID(nextPrinterID);
		service.insertPrinter(printerVO);
		// Ids rise across all tests in this class, so every registration is a new printer.
		return nextPrinterID++;
	}

	/** AccountDlg.getAccountByID up to the download. */
	private static int getAccount(int printerID) throws Exception {
		service.prepareGetAcc();
		PrinterVO printerVO = (PrinterVO) service.selectPrinter(printerID)[0];
		// The save folder may not exist yet under the temporary home.
		new File(service.getSaveFolder()).mkdirs();
		return service.download(printerVO);
	}
}
