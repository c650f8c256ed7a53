/*
 * Drives accounting-data intake for printers. It pulls new CSV files from a printer over FTP or,
 * for printers not in direct mode, opens the printer's web page in a browser. It then parses each
 * file and records it in the HSQL database. getAutoAccount loops over the printers flagged for
 * automatic update, calling the shared DownLoad instance and then fileHandle for each one, and
 * reports results in the status bar or in SWT message boxes. Folder paths, printer records and
 * file bookkeeping come from the Service passed to the constructor.
 */
package com.veldatec.van.source;

import com.veldatec.van.data.AccfileVO;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.db.HsqlDBManager;
import com.veldatec.van.download.DownLoad;
import com.veldatec.van.download.IDownLoad;
import com.veldatec.van.service.Service;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.ui.MainDlg;
import com.veldatec.van.ui.WidgetFactory;
import com.veldatec.van.util.VANUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;

public class SourceBean {
	
	
	/**
	 * Supplies the save folder, retry count, printer queries and status bar text; every public
	 * method calls into it.
	 */
	private Service service = null;
	
	public SourceBean(Service service) {
		
		this.service = service;
	}
	
	/**
	 * Parses the named files from the save folder for one printer. It returns 1 when the printer
	 * has no model serial or the name array is null or empty, otherwise the code from the last
	 * Source.parseFile call; a parse exception is rethrown to the caller.
	 */
	@SuppressWarnings("unchecked")
	public int fileHandle(PrinterVO printerVO, String[] filenames) throws Exception {
		
		int rc = -1;
		
		if (printerVO.getMotelSerial() == null || printerVO.getMotelSerial().length() == 0)
			return 1;
		
		if (filenames == null || filenames.length == 0)
			return 1;
		
		List hcValidFileNames = new ArrayList();
		String directory = service.getSaveFolder();
		File dirFile = null;
		File[] sortedFiles = null;
		
		dirFile = new File(directory);
		// Names are resolved relative to the save folder, so folder acc and name a.csv give acc +
		// separator + a.csv; the array order is kept as given.
		sortedFiles = new File[filenames.length];
		for (int i = 0; i < filenames.length; i++) {
			sortedFiles[i] = new File(directory + File.separator + filenames[i]);
		}

		Source source = null;
		Date lastJobDate = null;
			if (sortedFiles != null && sortedFiles.length > 0) {
				for(int i = 0; i < sortedFiles.length; i++) {
					try {
						// The last job date is read from the same Source instance right after
						// parseFile, so the two calls must stay in this order.
						source = Source.getInstance();
						
						rc = source.parseFile(printerVO.getSerial(),sortedFiles[i], printerVO, service);
						
						lastJobDate = source.getLastJobDate();
					} catch(Exception e) {
						// delete the record in HsqlDB
						HsqlDBManager operation = HsqlDBManager.getInstance();
						// A failed parse deletes this file's CSV record, keyed by file name and by
						// printer ID and name joined with a space, then rethrows. Files earlier in
						// the loop keep their updated records, and later files are not parsed.
						operation.deleteCsvFile(sortedFiles[i].getName(), printerVO.getPrinterID() + " " + printerVO.getPrinterName());
						throw e;
					}
					
					// Each parsed file is written through updateFile with its printer ID, file
					// name and last job date.
					AccfileVO fileVO = new AccfileVO();
					fileVO.setPrinterID(printerVO.getPrinterID());
					fileVO.setFilename(sortedFiles[i].getName());
					fileVO.setLastDate(lastJobDate);
					
					HsqlDBManager operation = HsqlDBManager.getInstance();
					operation.updateFile(fileVO);
				}
				// Reached only when no parse threw: the printer gets the current time as its
				// account date, the handled names go to removeNewFile, and the printer record is
				// saved.
				printerVO.setAccountDate(new Date());
					
				this.service.removeNewFile(filenames);
				this.service.updatePrinter(printerVO);
                    
			}
		if (hcValidFileNames.size() > 0) {
			HsqlDBManager operation = HsqlDBManager.getInstance();
			operation.insertCsvFile(hcValidFileNames);
		}
         
      return rc; 
      
	}
	
	
	
	/**
	 * Fetches and parses accounting data for every auto-update printer. It returns true when at
	 * least one printer's FTP download produced one or more new files; a failing printer does not
	 * stop the loop.
	 */
	@SuppressWarnings("unchecked")
	public boolean getAutoAccount() throws Exception {
		
		boolean bResult = false;
		service.prepareGetAcc();
		
		PrinterVO printerVO = null;
		int retry = service.getRetryTimes();
		String directory = service.getSaveFolder();
		IDownLoad downLoad = DownLoad.getInstance();

		List autoPrinter = this.service.selectAutoUpdatePrinter();
		
		if(autoPrinter != null && autoPrinter.size() > 0){
			Iterator iter = autoPrinter.iterator();
			
			while(iter.hasNext()){
				printerVO = (PrinterVO) iter.next();
				
				// Printers are skipped unless auto status is on and both the IP address and the
				// model serial are non-empty.
				if(printerVO.isAutoStatus() && printerVO.getIpAddress() != null && !printerVO.getIpAddress().equals("") && 
				   printerVO.getMotelSerial() != null && !printerVO.getMotelSerial().equals("")){
					
					int code = 1;
					
					try {
						downLoad.setService(this.service);
						downLoad.setPrinter(printerVO);
						// Downloads over FTP as user account into the save folder with the
						// configured retry count; 0 means success, and an exception is mapped to 1
						// below.
						code = downLoad.downLoad("FTP", printerVO.getIpAddress(), "account", printerVO.getPassword(), directory, retry);
						
						if (code == 0) {
							List downLoadFiles = downLoad.getNewFiles();
							// New files are tagged GR when the printer serial equals GR, FW
							// otherwise, before they are parsed.
							String type = "FW";
							if (printerVO.getSerial() != null && printerVO.getSerial().equals("GR"))
								type = "GR";
							
							service.markAccFile(downLoadFiles, type, printerVO.getPrinterID());
							if(downLoadFiles != null && downLoadFiles.size() > 0){
								bResult = true;
							}
						}
					}  catch (Exception e) {
						code = 1;
					}
										
					if (code == 0) {
					
							if (printerVO.getMotelSerial() == null || printerVO.getMotelSerial().length() == 0)
								continue;

							int retValue = -1;
							
							try {
								// Parses the files the service lists as new for this printer. An
								// exception shows the Msg25 box and continues as -1, so the fail
								// text also reaches the status bar.
								retValue = fileHandle(printerVO, service.getNewFile(printerVO));
							} catch (Exception ex) {
								retValue = -1;
								MessageBox messageBox1 = new MessageBox(MainDlg.shell, SWT.ICON_ERROR | SWT.OK);
								messageBox1.setText(Setting.readProperties("main.title"));
								messageBox1.setMessage(Setting.readProperties("Msg25"));								
								messageBox1.open();
							} 
							
							DateFormat timeForm = DateFormat.getTimeInstance(DateFormat.SHORT);
							String nowTime = "("+ timeForm.format(new Date()) +")";
							
							// 0 and -1 put the ok or fail text in the status bar, with the printer
							// name in place of %s and the short-style current time in parentheses.
							// 2 opens the Msg31 error box. Any other value, such as 1 when no
							// files were listed, shows nothing.
							if (retValue == 0) {
								String msg = Setting.readProperties("statusbar.get.ok");							
								service.setStatusMsg(VANUtil.replaceStr(msg, "%s", printerVO.getPrinterName()) + nowTime);							
							} else if (retValue == -1) {
								String msg = Setting.readProperties("statusbar.get.fail");
								service.setStatusMsg(VANUtil.replaceStr(msg, "%s", printerVO.getPrinterName()) + nowTime);							
							} else if (retValue == 2) {
								MessageBox messageBox1 = new MessageBox(MainDlg.shell, SWT.ICON_ERROR | SWT.OK);
								messageBox1.setText(Setting.readProperties("main.title"));
								messageBox1.setMessage(Setting.readProperties("Msg31"));								
								messageBox1.open();
							}
								
					} else {						
							// A failed download opens a warning box for this printer; open blocks
							// until the box is closed, so the loop waits on each one.
							DateFormat timeForm = DateFormat.getTimeInstance(DateFormat.SHORT);
							String nowTime = "("+ timeForm.format(new Date()) +")";
							String msg = Setting.readProperties("statusbar.file.get.fail");
							WidgetFactory widget = new WidgetFactory();			
							MessageBox msgBox =  widget.messageBox(MainDlg.shell, SWT.YES | SWT.ICON_WARNING);							
							msgBox.setText(Setting.readProperties("main.title"));							
							msgBox.setMessage(VANUtil.replaceStr(msg, "%s", printerVO.getPrinterName()) + nowTime);														
							msgBox.open();																									
							
					}
	
				}
			}
				return bResult;
		}else{
			return bResult;
		}
	
	}
	
	/**
	 * Starts data retrieval for one printer and returns a code. In direct mode it returns the FTP
	 * result, 0 on success. Otherwise it returns 3 after a browser was opened at the printer's
	 * address. It returns 1 for an empty IP address or any exception, including when no browser is
	 * found.
	 */
	public int download(PrinterVO printerVO, int retry) 
	{
		int code=1;
		
		try{
			if (printerVO.getIpAddress() != null && !printerVO.getIpAddress().equals("")) {
				if (printerVO.isDirectMode()) {									
					String directory = this.service.getSaveFolder();
					IDownLoad downLoad = DownLoad.getInstance();
					downLoad.setService(this.service);
					downLoad.setPrinter(printerVO);
					code = downLoad.downLoad("FTP", printerVO.getIpAddress(), "account", printerVO.getPassword(), directory, retry);
					
					if (code == 0) {
						String type = "FW";
						if (printerVO.getSerial() != null && printerVO.getSerial().equals("GR"))
							type = "GR";
						
						// On success the new files are tagged GR or FW by the same serial rule as
						// getAutoAccount.
						service.markAccFile(downLoad.getNewFiles(), type, printerVO.getPrinterID());
					}
					
				} else {
					String osName = System.getProperty("os.name");
					// IPv6 addresses are wrapped in brackets
					String host = printerVO.getIpAddress().indexOf(":") != -1 ? "[" + printerVO.getIpAddress() + "]" : printerVO.getIpAddress();
					
					if (osName.startsWith("Mac OS")) {
						// On macOS the page opens through com.apple.eio.FileManager looked up by
						// reflection; if the class or method is absent, the exception becomes code
						// 1.
						Class fileMgr = Class.forName("com.apple.eio.FileManager");
					    Method openURL = fileMgr.getDeclaredMethod("openURL",new Class[] {String.class});
					    openURL.invoke(null, new Object[] {"http://" + host});
					}
					else if (osName.startsWith("Windows")) {
						// IPv6 addresses are wrapped in brackets
						if (printerVO.getIpAddress().indexOf(":") != -1)
					    	Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", "http://" + "[" + printerVO.getIpAddress() + "]"});
						else
							Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", "http://" + printerVO.getIpAddress()});

						// On Windows the save folder is also opened, after the printer's page,
						// through the same rundll32 handler.
						String directory = this.service.getSaveFolder();
						File dirFile = new File(directory);
					    Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", dirFile.toString()});
					} else {
					    String browsers[] = {"firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape"};
					    String browser = null;
					    
					    // Each candidate is probed with which in the listed order, and the first
					    // one that exits with 0 is used; waitFor blocks until each probe ends.
					    for (int count = 0; count < browsers.length && browser == null; count++)
					        if (Runtime.getRuntime().exec(new String[] {"which", browsers[count]}).waitFor() == 0)
					            browser = browsers[count];
					    if (browser == null)
					        throw new Exception("Could not find web browser");
					    else
					        Runtime.getRuntime().exec(new String[] {browser, "http://" + host});
					}
					
					// The printer is stored in the service, and 3 tells callers that a browser was
					// opened rather than files fetched.
					this.service.setDownloadPrinter(printerVO);
					code = 3;
					
				}
			}
		}catch (Exception e) 
		{
			code=1;
		}

		return code;
	}
	
	/**
	 * Maps a column count to a model string: 32 gives HC5000-PS7R and 38 gives HC5500-IS700C. 37
	 * gives HC5500-PS7R when column 3, 8 or 9 of the parsed line is non-empty, and HC5500-HC3R
	 * when all three are empty. Any other count gives null.
	 */
	private String getModelSerial(String line, int colSize, PrinterVO printerVO) {

		String modelSerial = null;
		List cellList = parseLine(line, printerVO);

		if (colSize == 32)
			modelSerial = "HC5000-PS7R";
		else if (colSize == 37) {	// 37 HC3R or PS7R
			if((cellList.get(3) != null && !cellList.get(3).equals("")) ||
				   (cellList.get(8) != null && !cellList.get(8).equals("")) ||
				   (cellList.get(9) != null && !cellList.get(9).equals(""))){
				modelSerial = "HC5500-PS7R";
			}
			else {
				modelSerial = "HC5500-HC3R";
			}
		} else if (colSize == 38) 	// 38 IS700C
			modelSerial = "HC5500-IS700C";
		else
			modelSerial = null;
		
		return modelSerial;
		
	}

	/**
	 * parseLine never returns null, so a line without commas, even an empty one, counts as 1
	 * column.
	 */
	private int getColNumber(String line, PrinterVO printerVO) {
		
		List cellList = parseLine(line, printerVO);
		
		return (cellList == null) ? 0 : cellList.size();
	}
	
	/**
	 * Splits a line on commas outside double quotes and drops the quote characters; the last cell
	 * is always added, so a,"b,c", yields a, then b,c, then an empty cell.
	 */
	private List parseLine(String line, PrinterVO printerVO) {
		List cellList = new ArrayList();
		char[] charArray = line.toCharArray();
		StringBuffer stringBuffer = new StringBuffer();
		boolean flag = false;
		for (int index = 0; index < charArray.length; index++) {
			if (charArray[index] == ',' && (flag == false)) {
			    	cellList.add(stringBuffer.toString());
		        stringBuffer.delete(0, stringBuffer.length());
		    } else if (charArray[index] == '"') {
		        flag = !flag;  // toggle quoted state on each double quote
		    } else {
		        stringBuffer.append(charArray[index]);
		    }
		}
		
		cellList.add(stringBuffer.toString());
		
		return cellList;
	}
	
	

}
