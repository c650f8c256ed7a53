package com.veldatec.van.source;

import com.veldatec.van.data.AccountingVO;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.service.AccountBean;
import com.veldatec.van.service.Service;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.util.CSVHandler;
import com.veldatec.van.util.Constants;
import com.veldatec.van.util.Parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public final class Source implements ISource {
	public static final String SEN_FORMAT_VERSION = "01.00";
	public static final String SEN11_FORMAT_VERSION = "01.01";
	public static final String FW2C_DISCRIMINATION_CODE = "CB";
	public static final String GR4C_DISCRIMINATION_CODE = "DB";
	/**
	 * HEADER_INFO_NUMBER is a line number (the header is the second line), while the other two are
	 * column positions within that header line.
	 */
	public static final int HEADER_INFO_NUMBER = 1;
	public static final int HEADER_DISCRIMINATION_NUMBER = 0;
	public static final int HEADER_FORMATVERSION_NUMBER = 1;

	/** column index in a log line for each accounting field, -1 when the log has no such column */
	private final int[] senList = {
			-1, -1, -1, 3, -1, -1,
			17, 28, 44, 9, 10, 31,
			32, 29, 45, 49, 46, 50,
			39, 38, 36, 30, -1, -1,
			-1, 1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, 0,
			33, 14, 51, 52
	};
	/**
	 * Same map as senList except indexes 14 and 16 (the color B4 and A4 counts), which read
	 * columns 53 and 54 instead of 45 and 46; used when the header's machine code is
	 * FW2C_DISCRIMINATION_CODE.
	 */
	private final int[] sen11List = {
			-1, -1, -1, 3, -1, -1,
			17, 28, 44, 9, 10, 31,
			32, 29, 53, 49, 54, 50,
			39, 38, 36, 30, -1, -1,
			-1, 1, -1, -1, -1, -1,
			-1, -1, -1, -1, -1, 0,
			33, 14, 51, 52
	};

	/**
	 * Number of queued records that triggers an insert; parseFile inserts whatever is left after
	 * the last line.
	 */
	private static int BATCH_STORE_SIZE = 1000;
	private static Source instance = new Source();
	
	/** ログの中で一番新しい日付 **/
	private Date lastJobDate = null;

	public static Source getInstance() {
		return instance;
	}
	
	/**
	 * @return ログの中で一番新しい日付
	 */
	public Date getLastJobDate() {
		return lastJobDate;
	}

	private Source() {

	}

	/**
	 * check the model type of the parsing file is right
	 * @param type
	 * 		the model type of the parsing file
	 * @param colStrs
	 * 		the parsing new line
	 * @param colSize
	 * 		the parsing new line size
	 * @throws
	 * 		If the model type is not right, throw error
	 */
	private void checkType(String type, String[] colStrs, int colSize) throws Exception {

		// colSize is the column count of the file's first line, so a first line without exactly 65
		// columns rejects the whole file.
		if (colSize != 65) {
			throw new Exception("Model Error.");
		}
	}

	/**
	 * parse one data line
	 * @param columns
	 * 		the columns of the line
	 * @param columnIndex
	 * 		the column of each field, -1 when the log has none
	 * @return
	 * 		one record of AccountingVO
	 */
	private AccountingVO parser(String[] columns, int[] columnIndex, String type) throws ParseException {
		AccountingVO resultVO = new AccountingVO();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Each field is read only when its map entry is not -1 and the column is non-empty.
		// Numeric columns go through parseInt or parseLong, so a non-numeric value throws
		// NumberFormatException, which reaches parseFile and aborts the import.
		if (columnIndex[2] != -1 && !columns[columnIndex[2]].equals("")) {
			resultVO.setUserNO(Integer.parseInt(columns[columnIndex[2]]));
		}
		if (columnIndex[3] != -1) {
			// Unlike the other text fields, an empty owner is not left unset but replaced by the
			// configured account.name.null text.
			if (columns[columnIndex[3]] != null && columns[columnIndex[3]].length() != 0) {
				resultVO.setOwnerName(columns[columnIndex[3]]);
			} else {
				resultVO.setOwnerName(Setting.readProperties("account.name.null"));
			}
		}
		if (columnIndex[4] != -1 && !columns[columnIndex[4]].equals("")) {
			resultVO.setGroupNO(Integer.parseInt(columns[columnIndex[4]]));
		}
		if (columnIndex[5] != -1 && !columns[columnIndex[5]].equals("")) {
			resultVO.setGroupName(columns[columnIndex[5]]);
		}
		if (columnIndex[6] != -1 && !columns[columnIndex[6]].equals("")) {
			resultVO.setPageCount(Integer.parseInt(columns[columnIndex[6]]));
		}
		if (columnIndex[12] != -1 && !columns[columnIndex[12]].equals("")) {
			resultVO.setLayout(columns[columnIndex[12]]);
		}
		if (columnIndex[7] != -1 && !columns[columnIndex[7]].equals("")) {
			resultVO.setCopyCount(Integer.parseInt(columns[columnIndex[7]]));
		}
		if (columnIndex[8] != -1 && !columns[columnIndex[8]].equals("")) {
			resultVO.setPrintCount(Integer.parseInt(columns[columnIndex[8]]));
		}
		// A "-" means no start time. Slashes become dashes so both separators fit the patterns.
		// The seconds pattern is tried first, and if the minutes pattern also fails, its
		// ParseException escapes and aborts the file.
		if (columnIndex[9] != -1 && !columns[columnIndex[9]].equals("") && !columns[columnIndex[9]].equals("-")) {
			String datestr = columns[columnIndex[9]];
			if (datestr.indexOf("/") != -1) {
				datestr = datestr.replaceAll("/", "-");
			}
			Date date = null;
			try {
				date = dateFormat.parse(datestr);
			} catch (ParseException e) {

				date = dateFormat2.parse(datestr);
			}
			if (date != null) {
				resultVO.setPrintStartDate(date);
			}

		}
		// The end time follows the same rules as the start time; parseFile keeps a record only
		// when both are set.
		if (columnIndex[10] != -1 && !columns[columnIndex[10]].equals("") && !columns[columnIndex[10]].equals("-")) {
			String datestr = columns[columnIndex[10]];
			if (datestr.indexOf("/") != -1) {
				datestr = datestr.replaceAll("/", "-");
			}
			Date date = null;
			try {
				date = dateFormat.parse(datestr);
			} catch (ParseException e) {
				date = dateFormat2.parse(datestr);
			}
			if (datestr != null) {
				resultVO.setPrintEndDate(date);
			}
		}
		if (columnIndex[11] != -1 && !columns[columnIndex[11]].equals("")) {
			resultVO.setColor(columns[columnIndex[11]]);
		}
		if (columnIndex[13] != -1 && !columns[columnIndex[13]].equals("")) {
			resultVO.setPageSize(columns[columnIndex[13]]);
		}
		if (columnIndex[14] != -1 && !columns[columnIndex[14]].equals("")) {
			resultVO.setColorB4Count(Long.parseLong(columns[columnIndex[14]]));
		}
		if (columnIndex[15] != -1 && !columns[columnIndex[15]].equals("")) {
			resultVO.setSignB4Count(Long.parseLong(columns[columnIndex[15]]));
		}
		if (columnIndex[16] != -1 && !columns[columnIndex[16]].equals("")) {
			resultVO.setColorA4Count(Long.parseLong(columns[columnIndex[16]]));
		}
		if (columnIndex[17] != -1 && !columns[columnIndex[17]].equals("")) {
			resultVO.setSignA4Count(Long.parseLong(columns[columnIndex[17]]));
		}
		if (columnIndex[38] != -1 && !columns[columnIndex[38]].equals("")) {
			resultVO.setSingleColorB4Count(Long.parseLong(columns[columnIndex[38]]));
		}
		if (columnIndex[39] != -1 && !columns[columnIndex[39]].equals("")) {
			resultVO.setSingleColorA4Count(Long.parseLong(columns[columnIndex[39]]));
		}
		if (columnIndex[18] != -1 && !columns[columnIndex[18]].equals("")) {
			resultVO.setBooklet(columns[columnIndex[18]]);
		}
		if (columnIndex[19] != -1 && !columns[columnIndex[19]].equals("")) {
			resultVO.setPaperFold(columns[columnIndex[19]]);
		}
		if (columnIndex[20] != -1 && !columns[columnIndex[20]].equals("")) {
			resultVO.setStapler(columns[columnIndex[20]]);
		}
		if (columnIndex[21] != -1 && !columns[columnIndex[21]].equals("")) {
			resultVO.setPaperType(columns[columnIndex[21]]);
		}
		if (columnIndex[22] != -1 && !columns[columnIndex[22]].equals("")) {
			resultVO.setSerial(columns[columnIndex[22]]);
		}
		if (columnIndex[23] != -1 && !columns[columnIndex[23]].equals("")) {
			resultVO.setTc(Long.parseLong(columns[columnIndex[23]]));
		}
		if (columnIndex[24] != -1 && !columns[columnIndex[24]].equals("")) {
			resultVO.setMc(Long.parseLong(columns[columnIndex[24]]));
		}
		if (columnIndex[25] != -1 && !columns[columnIndex[25]].equals("")) {
			resultVO.setJobID(columns[columnIndex[25]]);
		}
		if (columnIndex[31] != -1 && !columns[columnIndex[31]].equals("")) {
			resultVO.setTclimit(Long.parseLong(columns[columnIndex[31]]));
		}
		if (columnIndex[32] != -1 && !columns[columnIndex[32]].equals("")) {
			resultVO.setTcnow(Long.parseLong(columns[columnIndex[32]]));
		}
		if (columnIndex[33] != -1 && !columns[columnIndex[33]].equals("")) {
			resultVO.setMclimit(Long.parseLong(columns[columnIndex[33]]));
		}
		if (columnIndex[34] != -1 && !columns[columnIndex[34]].equals("")) {
			resultVO.setMcnow(Long.parseLong(columns[columnIndex[34]]));
		}
		if (columnIndex[35] != -1 && !columns[columnIndex[35]].equals("")) {
			resultVO.setJobKind(columns[columnIndex[35]]);
		}
		if (columnIndex[36] != -1 && !columns[columnIndex[36]].equals("")) {
			resultVO.setPagination(columns[columnIndex[36]]);
		}
		if (columnIndex[37] != -1 && !columns[columnIndex[37]].equals("")) {
			resultVO.setJobStatus(columns[columnIndex[37]]);
		}

		return resultVO;
	}

	/**
	 * save list to CSV file
	 * @param list
	 * 		data list that need be save
	 * @param fileName
	 * 		save file point
	 * @throws
	 * 		error in processing
	 */
	public boolean toCsv(String[][] list, String fileName) throws Exception {

		// A null list returns false without creating the file. Each row is written as its values
		// joined by commas, unquoted, plus a newline; an empty row array throws
		// ArrayIndexOutOfBoundsException at row[row.length - 1].
		boolean result = false;
		FileWriter fileWriter = null;
		StringBuffer buffer;
		if (list == null) {
			return result;
		}

		try {
			// FileWriter replaces any existing file and writes in the platform default encoding.
			fileWriter = new FileWriter(fileName);

			for (int j = 0; j < list.length; j++) {
				String[] row = list[j];
				buffer = new StringBuffer();
				for (int i = 0; i < row.length - 1; i++) {
					buffer.append(row[i]);
					buffer.append(",");
				}
				buffer.append(row[row.length - 1]);
				buffer.append("\n");
				fileWriter.write(buffer.toString());
			}
			result = true;
		} catch (IOException e) {
			// The IOException is rethrown as is; the finally block closes the writer on success
			// and on failure.
			throw e;
		} finally {
			if (fileWriter != null) {
				fileWriter.close();
			}
		}

		return result;
	}

	/**
	 * save list to CSV file
	 * @param list
	 * 		data list that need be save
	 * @param fileName
	 * 		save file point
	 * @throws
	 * 		error in processing
	 */
	public boolean toCsv(List list, String fileName) throws Exception {
		// Same output as the array version, but each list element must be a String[] (otherwise a
		// ClassCastException escapes unwrapped), and an IOException is wrapped in a plain
		// Exception.
		boolean result = false;
		FileWriter fileWriter = null;
		String[] row;
		StringBuffer buffer;
		if (list == null) {
			return result;
		}

		try {
			fileWriter = new FileWriter(fileName);
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				row = (String[]) iter.next();
				buffer = new StringBuffer();
				for (int i = 0; i < row.length - 1; i++) {
					buffer.append(row[i]);
					buffer.append(",");
				}
				buffer.append(row[row.length - 1]);
				buffer.append("\n");
				fileWriter.write(buffer.toString());
			}
			result = true;
		} catch (IOException e) {
			throw new Exception(e);
		} finally {
			if (fileWriter != null) {
				fileWriter.close();
			}
		}

		return result;
	}

	public int parseFile(String type, File file, PrinterVO printerVO, Service appService) throws Exception {
		// Reset first so lastJobDate describes only this file, even if parsing fails. A null file
		// returns -1; otherwise the result is 0 or an exception.
		lastJobDate = null;
		if (file == null) {
			return -1;
		}

		List accountRecords = new ArrayList();
		BufferedReader bufferReader = null;
		try {

			int number = 0;
			String locale = Constants.locale.toString();
			// The starting encoding follows the locale: Windows-31J for ja_JP, UTF-8 otherwise.
			// The header may override it.
			String encode = "Windows-31J";
			if (!locale.equals("ja_JP")) {
				encode = "UTF-8";
			}
			bufferReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encode));
			CSVHandler csvHandler;
			String[] lineColumn;
			int colSize = 0;
			// keys of the jobs already stored for this printer
			TreeSet lastDate = new AccountBean(appService).selectJobInfoOfAccounting(printerVO.getPrinterID());

			AccountingVO accVO;
			int skipline = 0;
			boolean isFW2C = false;
			String line = null;
			while ((line = bufferReader.readLine()) != null) {
				try {
					if (skipline > 0) {
						skipline--;
						continue;
					}

					csvHandler = new CSVHandler();
					Parser.parse(',', line, csvHandler);
					// Only the first record the handler collects from the line is used.
					lineColumn = csvHandler.getRecords()[0];

					// number counts processed lines: 0 is the first line, 1 the header, 2 to 4 are
					// read but ignored, and 5 on are data.
					if (number == 0) {
						colSize = lineColumn.length;
					} else if (number == HEADER_INFO_NUMBER) {
						checkType(type, lineColumn, colSize);
						// Only format versions 01.00 and 01.01 are accepted; the empty if-branch
						// lets a match pass on.
						if (lineColumn[HEADER_FORMATVERSION_NUMBER] != null && ((lineColumn[HEADER_FORMATVERSION_NUMBER].equals(SEN_FORMAT_VERSION) || lineColumn[HEADER_FORMATVERSION_NUMBER].equals(SEN11_FORMAT_VERSION)))) {
						} else {
							throw new Exception("Version error.");
						}
						// Machine code CB selects sen11List for every data line; any other code
						// uses senList.
						if (lineColumn[HEADER_DISCRIMINATION_NUMBER] != null && lineColumn[HEADER_DISCRIMINATION_NUMBER].equals(FW2C_DISCRIMINATION_CODE)) {
							isFW2C = true;
						}
						if (lineColumn[2] != null && !encode.equals(lineColumn[2])) {
							// reopen the file with the encoding named in the header and start over
							encode = lineColumn[2];
							bufferReader.close();
							bufferReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encode));
							number = 0;
							continue;
						}
					}

					// deal one line data
					accVO = new AccountingVO();
					// skip the header lines
					if (number >= 5) {
						if (isFW2C) {
							accVO = parser(lineColumn, sen11List, type);
						} else {
							accVO = parser(lineColumn, senList, type);
						}
						// Lines lacking either the start or the end time are dropped without
						// failing the file.
						if (accVO.getPrintStartDate() != null && accVO.getPrintEndDate() != null) {
							// save into database
							accVO.setPrinterID(printerVO.getPrinterID());
							accVO.setPrinterName(printerVO.getPrinterName());
							dealAccountRecord(accountRecords, accVO, appService, lastDate, type);
						}
						accVO = null;
					}
				} catch (Exception e) {
					// Any failure in a line, including a bad number or date, stops the whole file.
					// Batches already inserted by dealAccountRecord stay stored.
					e.printStackTrace();
					System.out.println(line);
					// a wrong model or version, or a lost record: the file is not taken
					throw e;
				}
				number++;
			}
			
			// Insert the final partial batch, which never reached BATCH_STORE_SIZE.
			if (accountRecords.size() > 0) {
				new AccountBean(appService).insertAccounting(accountRecords);
				accountRecords.clear();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Callers see a plain Exception whose cause is the original error.
			throw new Exception(e);
		} finally {
			if (bufferReader != null) {
				bufferReader.close();
			}
		}

		return 0;
	}

	/**
	 * add the record to the insert list unless already stored, and insert the list when it is full
	 * @param accountRecords
	 * @param accVO
	 * @param appService
	 * @param lastDate
	 * @param type
	 * @throws Exception
	 */

	private void dealAccountRecord(List accountRecords, AccountingVO accVO, Service appService, TreeSet lastDate, String type) throws Exception {
		// The end time, not the start, decides both the delete-date cut and the duplicate key.
		Date printTime = accVO.getPrintEndDate();
		Date deleteDate = appService.getDeleteDate();
		if (deleteDate != null && deleteDate.after(printTime)) {
			// 該当ログは自動削除日より前のため、取り込まない
			return;
		}
		// 最終ジョブ印刷日を更新
		if (lastJobDate == null || ! lastJobDate.after(printTime)) {
			// Because of !after, an equal time also replaces it. lastJobDate ends as the latest
			// end time among records past the delete-date check, whether or not they were already
			// stored.
			lastJobDate = printTime;
		}
		// With no stored keys, every record is queued without building a key, so the job ID is not
		// parsed.
		if (lastDate != null && lastDate.size() > 0) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			String strTime = dateFormat.format(printTime);
			// jobID must be numeric here, or parseInt throws and the whole file fails.
			int jobID = Integer.parseInt(accVO.getJobID());

			// Example: the end time formatted as yyyyMMddHHmmss, times 10000, plus job ID 42 gives
			// those fourteen digits followed by 0042. The job ID fills the last four digits only
			// when it is between 0 and 9999.
			String accKey = String.valueOf(Long.parseLong(strTime) * 10000 + jobID);
			if (!lastDate.contains(accKey)) {
				accountRecords.add(accVO);
			}
		} else {
			accountRecords.add(accVO);
		}

		// when get BATCH_STORE_SIZE records data, store it into database
		if (accountRecords.size() >= BATCH_STORE_SIZE) {
			// Insert once BATCH_STORE_SIZE (1000) records are queued, then clear the list for the
			// next batch.
			new AccountBean(appService).insertAccounting(accountRecords);
			accountRecords.clear();
		}
	}

	/**
	 * Reads the whole file with FileReader in the platform default encoding and returns every
	 * parsed CSV record. A null file returns null, and any error is wrapped in a plain Exception.
	 */
	public Object[] loadUserFile(String file, int colSize) throws Exception {
		Object[] obj = null;
		if (file != null) {
			BufferedReader bufferReader = null;

			try {
				bufferReader = new BufferedReader(new FileReader(file));

				CSVHandler handler = new CSVHandler();
				Parser.parse(',', bufferReader, handler);
				obj = handler.getRecords();

			} catch (Exception e) {
				throw new Exception(e);
			} finally {
				if (bufferReader != null) {
					bufferReader.close();
				}
			}
		}
		return obj;
	}
}
