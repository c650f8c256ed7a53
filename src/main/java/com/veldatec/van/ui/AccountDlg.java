/*
 * Shows a small modal dialog for picking one printer by name and then obtaining its accounting
 * data. Printers with an IP address go through the service's download, and the others through a
 * CSV file chooser that copies the chosen files into the save folder. When the service's parse of
 * the data returns success, the main dialog taken from the service is registered as an observer
 * and notified. The shell, combo and file dialog are built when the object is constructed, so
 * MainDlg.shell must exist by then; createGetAccountShell adds the other widgets and opens the
 * shell.
 */
package com.veldatec.van.ui;

import com.veldatec.van.data.OptionItem;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.service.Service;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.util.FileUtil;
import com.veldatec.van.util.VANUtil;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class AccountDlg extends Observable {
	
	/**
	 * Field initializers run in the order written, so this must stay above the shell and combo
	 * fields that are built with it.
	 */
	WidgetFactory widgetacc = new WidgetFactory();
	/**
	 * OptionItem entries from selectPrinterName, used both to fill the combo and to turn a chosen
	 * name back into a printer ID.
	 */
	Object[] printername = null;
	Service service = null;
	/**
	 * Set by getAccountByID from the parse result and read by clickOKButton to decide on
	 * notifying; it keeps its last value when a later attempt does not reach parsing.
	 */
	boolean updateFlag = false;
	/**
	 * Names of the files accepted in the last fully successful chooser pick, also handed to the
	 * service.
	 */
	String[] outputFiles = null;
	
	public AccountDlg(Service service) { 
		this.service = service;
	}

	/**
	 * Built during construction with the main shell as parent; once clickCancelButton disposes it,
	 * this instance's dialog cannot be shown again.
	 */
	private Shell shellGetAccount = widgetacc.shell(MainDlg.shell, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE);
    public final FileDialog accountFileDialog = new FileDialog(MainDlg.shell, SWT.APPLICATION_MODAL | SWT.MULTI | SWT.OPEN);

	/**
	 * Read-only, so the user can only pick among names loaded from the service.
	 */
	final Combo cmbGetAccount = widgetacc.combo(shellGetAccount, 93, 55, 148, 20, SWT.READ_ONLY);

	public void createGetAccountShell() {

		shellGetAccount.setSize(275, 155);
		shellGetAccount.setText(Setting.readProperties("gettingaccount.title"));
		widgetacc.setShellCenter(shellGetAccount);
				
		Label lblPrinter = widgetacc.label(shellGetAccount, 22, 58, 70, 20, SWT.NONE);
		lblPrinter.setText(Setting.readProperties("gettingaccount.label2"));

		Label lblGetAccount = widgetacc.label(shellGetAccount, 22, 10, 230, 45, SWT.WRAP);
		lblGetAccount.setText(Setting.readProperties("gettingaccount.label1"));
		
		// A failure loading names shows an error box, but the dialog still opens with an empty
		// list.
		try{
			this.printername = service.selectPrinterName();
			cmbGetAccount.removeAll();
			if(this.printername != null){
				for (int i = 0; i < this.printername.length; i++) {
					OptionItem optionItem = (OptionItem) this.printername[i];
					this.cmbGetAccount.add(optionItem.getName());
				}
			}
		}catch (Exception ex) {
			MessageBox messageBox1 = new MessageBox(MainDlg.shell, SWT.ICON_ERROR | SWT.OK);
			messageBox1.setText(Setting.readProperties("main.title"));
			messageBox1.setMessage(VANUtil.replaceStr(Setting.readProperties("statusbar.get.fail"), "%s", Setting.readProperties("Msg.printer.small")));
			messageBox1.open();
    	}
		
		// Preselects the printer name last chosen, as stored in the service.
		cmbGetAccount.setText(service.getGetAccountPrinter());
		
		Button btnGetAccountOk = widgetacc.button(shellGetAccount, 50, 90, 70, 20, SWT.NONE);
		btnGetAccountOk.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				String getAccountPrinter= cmbGetAccount.getText();
				
				// An empty selection ignores the click; otherwise the name is saved in the service
				// before fetching starts.
				if(getAccountPrinter != null && getAccountPrinter.length() > 0){
					service.setGetAccountPrinter(getAccountPrinter);			
					clickOKButton(getAccountPrinter);
				}
				
			}
		});
		btnGetAccountOk.setText(Setting.readProperties("gettingaccount.btn.yes"));
		
		Button btnGetAccountCancel = widgetacc.button(shellGetAccount, 150, 90, 70, 20, SWT.NONE);
		btnGetAccountCancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				clickCancelButton();		
			}
		});
		btnGetAccountCancel.setText(Setting.readProperties("gettingaccount.btn.no"));
		
		// 'y' confirms, 'n' cancels
		KeyListener getAccListener = new KeyAdapter() {
		
			// The same listener serves the shell, the combo and the OK button; y acts only when
			// the combo holds a name, while n cancels regardless.
			public void keyReleased(KeyEvent e) {
				
				String getAccountPrinter = cmbGetAccount.getText();
				
				if(getAccountPrinter != null && !getAccountPrinter.equals("") 
						    && e.keyCode == 'y'){
				
				service.setGetAccountPrinter(cmbGetAccount.getText());
					
				clickOKButton(cmbGetAccount.getText());
						
				}else if(e.keyCode == 'n'){
					clickCancelButton();	
				}
			}
		};
		shellGetAccount.addKeyListener(getAccListener);
		cmbGetAccount.addKeyListener(getAccListener);
		btnGetAccountOk.addKeyListener(getAccListener);

		// The Cancel button reacts only to n, so y pressed on it does nothing.
		btnGetAccountCancel.addKeyListener(
				new KeyAdapter() {
					public void keyReleased(KeyEvent e) {
						if(e.keyCode == 'n'){
							clickCancelButton();		
						}
					}
				});
		
		VANUtil.applyDialogFont(shellGetAccount);
		shellGetAccount.open();
	}
	
	/**
	 * Resolves the name to a printer ID and loads that printer. It closes the dialog and fetches
	 * data unless the printer is in direct mode without a model serial; in that case nothing
	 * happens and the dialog stays open. Any exception, including a null or empty printer result,
	 * shows the fail box with the printer name.
	 */
	void clickOKButton(String printerName ) {
		
		try{
			Object[] printer = null;
			
			try{
				printer = service.selectPrinter(getIDByName(this.printername,printerName));
				
			}catch (Exception e){
				throw e;
			}
	
			PrinterVO printerVO = (PrinterVO) printer[0];
			if(printerVO.isDirectMode()){
			
				if(printerVO.getMotelSerial() != null && !printerVO.getMotelSerial().equals("")){
				
					clickCancelButton();
					getAccountByID(getIDByName(this.printername,printerName));
					
				}
			}else{
				
				clickCancelButton();
				getAccountByID(getIDByName(this.printername,printerName));
				
			}
		
			
			// setChanged must come before notifyObservers, which otherwise does nothing;
			// Observable ignores an observer already added, so a repeat does not register the main
			// dialog twice.
			if (this.updateFlag) { // notify the main dialog
				addObserver(service.getDlg());
				setChanged();
				notifyObservers();
				
			}
		
		
		}catch (Exception ex) {
			MessageBox messageBox1 = new MessageBox(MainDlg.shell, SWT.ICON_ERROR | SWT.OK);
			messageBox1.setText(Setting.readProperties("main.title"));
			messageBox1.setMessage(VANUtil.replaceStr(Setting.readProperties("statusbar.get.fail"), "%s", printerName));
			messageBox1.open();
			return;
		}
	
	}
	
	/**
	 * Exact, case-sensitive linear search; it returns the ID of the first match, or -1 when
	 * nothing matches or names is null.
	 */
	private int getIDByName(Object[] names, String name){
		
		int result = -1;  //means error
		
		if(names != null){
			
			for(int i=0; i<names.length; i++){
				OptionItem optionItem = (OptionItem) names[i];
				
				if(name.equals(optionItem.getName())){
					result = optionItem.getId();
					break;
				}
			}
		}
		return result;
	}
	void clickCancelButton () {
		this.shellGetAccount.dispose();
	}
	
	/**
	 * Lets the user pick CSV files and copies them into the save folder. It returns 3 when the
	 * chooser is cancelled or yields no names, 1 when any copy fails, and 0 otherwise. For three
	 * files where only the second copy fails, the value goes 0, then 1, and stays 1, so no file is
	 * marked though two were copied.
	 */
	private int createAccountFileInputShell(PrinterVO printerVO) { 
		
		String accountingstr = Setting.readProperties("main.accounting.csv");        
		this.accountFileDialog.setFilterNames(new String[]{accountingstr});		
		this.accountFileDialog.setFilterExtensions(new String[] { "*.CSV" });
		
		int retValue = 3;
		
        String lastFilePath = service.getAccountPath();
        
		// Starts in the last used folder, falling back to the user's documents folder when that
		// path is empty or no longer exists.
		if (lastFilePath == null || lastFilePath.length() == 0 || !(new File(lastFilePath).exists())) {
			lastFilePath = VANUtil.getMyDocumentDir();
		}
	
		this.accountFileDialog.setFilterPath(lastFilePath);
		
		if (this.accountFileDialog.open() != null) {
			String[] names = this.accountFileDialog.getFileNames();
			if (names != null) {
				List newfiles = new ArrayList();
				for (int i = 0; i < names.length; i++) {
					// files already in the save folder are not copied
					if (!this.accountFileDialog.getFilterPath().equals(service.getSaveFolder())
							&& !FileUtil.copyFile(this.accountFileDialog.getFilterPath() + File.separator + names[i], service.getSaveFolder() + File.separator + names[i]))
						retValue = 1;
					else {
						newfiles.add(names[i]);
						if (retValue != 1)
							retValue = 0;
					}
				}
				
				if (retValue == 0) {
			        outputFiles = (String[]) newfiles.toArray(new String[newfiles.size()]); 
				    service.setOutputFiles(outputFiles);
				    service.setLastPrinterID(printerVO.getPrinterID());
					// The type is the printer serial, replaced by GR when the bank field equals
					// GR; it is stored as the last serial and used to tag the files.
					String type = printerVO.getSerial();
					if (printerVO.getBank() != null && printerVO.getBank().equals("GR"))
						type = "GR";
				    service.setLastSerial(type);
					service.markAccFile(outputFiles, type, printerVO.getPrinterID());
				}
				
        		// The chosen folder is remembered even when a copy failed.
        		String path = this.accountFileDialog.getFilterPath(); 
        		service.setAccountPath(path);
         		
			}
		}
		
		return retValue;
		
	}
	
	/**
	 * Fetches data for one printer and stops unless the query returns exactly one record. Codes 1
	 * and 2 warn only for direct-mode printers with an IP. A missing model serial ends silently.
	 * Code 0 drops the last entry of the service's accounting-printer list and parses. Code 3,
	 * from a browser launch or a cancelled chooser, ends here.
	 */
	@SuppressWarnings("unchecked")
	private void getAccountByID(int printerID) throws Exception { 
		
		this.service.prepareGetAcc();
		
		Object[] printer = null;
		
		try{
			printer = service.selectPrinter(printerID);
		}catch (Exception e){
			throw e;
		}
		
		if (printer != null && printer.length == 1) {
			
			File dir = new File(service.getSaveFolder());
			// The save folder is created first because both the download and the file copy write
			// into it.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			int code = 0;
			
			{
								
				PrinterVO printerVO = (PrinterVO) printer[0];
				
				// Added to the service list before fetching; on code 0 the list's last entry is
				// removed again below.
				service.addLastAccPrinter(printerVO);
				
				if (printerVO.getIpAddress() != null && !printerVO.getIpAddress().equals("")) {					
					code = download(printerVO);				
				}	else {					
					code = createAccountFileInputShell(printerVO);
				}
				
				if (code == 1 || code == 2) { 
			        
					
					WidgetFactory widget = new WidgetFactory();
					
					if(printerVO.getIpAddress() != null && !printerVO.getIpAddress().equals("") && printerVO.isDirectMode()){
						
						DateFormat timeForm = DateFormat.getTimeInstance(DateFormat.SHORT);
						String nowTime = "("+ timeForm.format(new Date()) +")";
						String msg = Setting.readProperties("statusbar.file.get.fail");
						MessageBox msgBox =  widget.messageBox(MainDlg.shell, SWT.YES | SWT.ICON_WARNING);							
						msgBox.setText(Setting.readProperties("main.title"));							
						msgBox.setMessage(VANUtil.replaceStr(msg, "%s", printerVO.getPrinterName()) + nowTime);														
						msgBox.open();
					}
					
				
				} else if (printerVO.getMotelSerial() == null || printerVO.getMotelSerial().length() == 0) {
						
				} else {
					if (code == 0) {
						
						service.removeAccPrtList(this.service.getAccPrtList().size()-1);
						this.updateFlag = (parseData(printerVO) == 0);
					}
				}				
			}
		}				
	}

	private int download(PrinterVO printerVO) {
		return this.service.download(printerVO);
	}

	/**
	 * Runs the service parse and reports the result. 0 puts the ok text in the main dialog's
	 * status bar. -1, also reached after an exception that first shows the Msg25 box, puts the
	 * fail text there. 2 shows the Msg31 box and is then returned as 0, so the caller treats it as
	 * success and notifies observers.
	 */
	private int parseData(PrinterVO printerVO) {
		int retValue = -1;
		try {
			retValue = service.parseData(printerVO);
		} catch (Exception ex) {
			MessageBox messageBox1 = new MessageBox(MainDlg.shell, SWT.ICON_ERROR | SWT.OK);
			messageBox1.setText(Setting.readProperties("main.title"));
			messageBox1.setMessage(Setting.readProperties("Msg25"));								
			messageBox1.open();
		} 
		
		DateFormat timeForm = DateFormat.getTimeInstance(DateFormat.SHORT);
		String nowTime = "("+ timeForm.format(new Date()) +")";
		
		if (retValue == 0) {
			String msg = Setting.readProperties("statusbar.get.ok");							
			service.getDlg().getStatusBar().setText(VANUtil.replaceStr(msg, "%s", printerVO.getPrinterName()) + nowTime);							
		} else if (retValue == -1) {
			String msg = Setting.readProperties("statusbar.get.fail");
			service.getDlg().getStatusBar().setText(VANUtil.replaceStr(msg, "%s", printerVO.getPrinterName()) + nowTime);							
		} else if (retValue == 2) {
			MessageBox messageBox1 = new MessageBox(MainDlg.shell, SWT.ICON_ERROR | SWT.OK);
			messageBox1.setText(Setting.readProperties("main.title"));
			messageBox1.setMessage(Setting.readProperties("Msg31"));								
			messageBox1.open();
			retValue = 0;
		}
		
		return retValue;
	}
	
	
}
