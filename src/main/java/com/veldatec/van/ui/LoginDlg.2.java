package com.veldatec.van.ui;

import com.veldatec.van.data.AccfileVO;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.service.Service;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.util.IPAddressUtil;
import com.veldatec.van.util.VANUtil;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class LoginDlg extends Observable implements Observer{
	final Service service;
	
	WidgetFactory widgetacc = new WidgetFactory();
	
	Object[] users = null;
	Object[] printers = null;
	Object[] files = null;
	private final Shell shellLogin = widgetacc.shell(MainDlg.shell, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE);

	private Composite cmpPrinterLogin;	
	private Label lblStatusBar;	
	private Label lblLiginShellSeparator;
	
	private Button btnPrinter;
	private Button btnGroup;
	private Button btnUser; 
	private Button btnReportShow;
	private Button btnCountCharger;
	private Button btnAllSetOK;
	private Button btnAllSetCancel;
	
	
	private static int editingPrinterID = -1;
	
	private boolean isChanged = false;
	
	Color white = new Color(MainDlg.display,216,228,248);  
	Color blue = new Color(MainDlg.display,255,255,255);

	private final String[] sPrinterSeries = {
		 Setting.readProperties("printer.grp2.cmb1.text1"),
		 Setting.readProperties("printer.grp2.cmb1.text2")};
	private boolean flag = false;
	private int num =0 ;
	private int selectIndex=-1;
	private void creatPrintLoginShell()
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		cmpPrinterLogin = widgetacc.comp(shellLogin, 0, 0, 569, 394, SWT.NULL);

		shellLogin.setText(Setting.readProperties("allset.text"));
		// 设置区统计信息 文字提示
		Label lblPrinterTitle = widgetacc.label(cmpPrinterLogin, 185, 7, 170, 15,SWT.CENTER);
		lblPrinterTitle.setText(Setting.readProperties("printer.title"));

		// group 1
		Group grpPrinterTable = widgetacc.group(cmpPrinterLogin, 10, 25, 240, 220, SWT.NULL);
		grpPrinterTable.setText(Setting.readProperties("printer.grp1.title")); 
		// group 2
		Group grpPrinterBasic = widgetacc.group(cmpPrinterLogin, 260, 25, 305, 335, SWT.NULL);
		grpPrinterBasic.setText(Setting.readProperties("printer.grp2.title"));
	
		Group grpPrinterRecord = widgetacc.group(cmpPrinterLogin, 10, 260, 240, 125, SWT.NULL);
		grpPrinterRecord.setText(Setting.readProperties("printer.grp3.title")); 
	
		// 打印机列表
		final Table tabPrinters = widgetacc.table(grpPrinterTable, 10, 20, 220, 170, SWT.BORDER | SWT.FULL_SELECTION);

		final Button btnPrinterEdit = widgetacc.button(grpPrinterTable, 45, 195, 60, 20, SWT.NULL);
		btnPrinterEdit.setEnabled(false);
		
		final Button btnPrinterDelete = widgetacc.button(grpPrinterTable, 140, 195, 60, 20, SWT.NULL);
		btnPrinterDelete.setEnabled(false);	
	
		final Button btnPrinterLogin = widgetacc.button(cmpPrinterLogin, 340, 370, 60, 20, 0);

		final Button btnPrinterReset = widgetacc.button(cmpPrinterLogin, 435, 370, 60, 20, 0);

		final Button btnAccountDirectData = widgetacc.button(grpPrinterRecord, 5, 15, 223, 20, SWT.CHECK | SWT.NULL);
		btnAccountDirectData.setText(Setting.readProperties("printer.grp3.btn1"));
	
		final Text textPassword = widgetacc.text(grpPrinterRecord, 125, 60, 110, 20, SWT.PASSWORD | SWT.BORDER);
		textPassword.setTextLimit(20);

		final Button btnAccountAutomatic = widgetacc.button(grpPrinterRecord, 5, 80, 233, 20, SWT.CHECK | SWT.NULL);
		btnAccountAutomatic.setText(Setting.readProperties("printer.grp3.btn2"));

		final Label lblBsaicDestination = widgetacc.label(grpPrinterBasic, 30, 100, 142, 20, 0);
		lblBsaicDestination.setText(Setting.readProperties("printer.grp2.label8"));
		
		final Text textAccountSavePath = widgetacc.text(grpPrinterBasic, 20, 120, 278, 20, SWT.READ_ONLY | SWT.BORDER);
		textAccountSavePath.setText(service.getSaveFolder());
		textAccountSavePath.setToolTipText(service.getSaveFolder());
		textAccountSavePath.setEditable(false);
		
		final Label lblAcquisitionDate = widgetacc.label(grpPrinterRecord, 5, 100, 120, 20, SWT.CENTER);
		lblAcquisitionDate.setText(sPrinterTab[9]);
		
		final Label lblPassword = widgetacc.label(grpPrinterRecord, 20, 62, 140, 20, 0);
		lblPassword.setText(Setting.readProperties("printer.grp3.label2"));

		final Label lblFtpLogin = widgetacc.label(grpPrinterRecord, 15, 40, 140, 20, 0);
		lblFtpLogin.setText(Setting.readProperties("printer.grp3.label1"));		

		final Label lblAccountDate = widgetacc.label(grpPrinterRecord, 125, 100, 100, 20, 0);
		final Label labelSeries = widgetacc.label(grpPrinterBasic, 5, 15, 135, 15, 0);
		labelSeries.setText(Setting.readProperties("printer.grp2.labelSeries"));
		final Combo comboSeries = widgetacc.combo(grpPrinterBasic, 5, 30, 250, 20, SWT.READ_ONLY);

		final Label lblBasicModel = widgetacc.label(grpPrinterBasic, 5, 60, 135, 15, 0);
		lblBasicModel.setText(Setting.readProperties("printer.grp2.label7"));
		final Combo cmbBasicModel = widgetacc.combo(grpPrinterBasic, 5, 75, 250, 20, SWT.READ_ONLY);

		final Label lblPrinterName = widgetacc.label(grpPrinterBasic, 10, 158, 95, 20, 0);
		lblPrinterName.setText(sPrinterTab[3] + sPrinterTab[0]);
		
		final Text textPrinterName = widgetacc.text(grpPrinterBasic, 110, 155, 188, 20, SWT.BORDER);
		textPrinterName.setFocus();

		final Label lblRIPName = widgetacc.label(grpPrinterBasic, 10, 183, 95, 20, 0);
		lblRIPName.setText(sPrinterTab[5] + sPrinterTab[0]);
		final Text textRIPName = widgetacc.text(grpPrinterBasic, 110, 180, 188, 20, SWT.BORDER);
		
		final Label lblComment = widgetacc.label(grpPrinterBasic, 10, 208, 95, 20, 0);
		lblComment.setText(sPrinterTab[6] + sPrinterTab[0]);
		final Text textComment = widgetacc.text(grpPrinterBasic, 110, 205, 188, 20, SWT.BORDER);

		final Group ipGroup = widgetacc.group(grpPrinterBasic, 0, 0, 305, 335, SWT.NULL);
		final Button btnIPv4Address = widgetacc.button(ipGroup, 10, 230, 135, 20, SWT.RADIO);
		btnIPv4Address.setText(sPrinterTab[4] + sPrinterTab[0]);
		btnIPv4Address.setSelection(true);
		
		final Button btnIPv6Address = widgetacc.button(ipGroup, 10, 278, 135, 20, SWT.RADIO);
		btnIPv6Address.setText(Setting.readProperties("printer.grp2.label9") + sPrinterTab[0]);
		
		final Text textIPAddress = widgetacc.text(ipGroup, 110, 250, 188, 20, SWT.BORDER);
		final Text textIPv6Address = widgetacc.text(ipGroup, 20, 300, 278, 20, SWT.BORDER);
		
		final Color colorUnenable = grpPrinterBasic.getBackground();
		final Color colorEnable = textPrinterName.getBackground();
		cmpPrinterLogin.setTabList(new Control[]{
				grpPrinterTable
				, grpPrinterBasic
				, grpPrinterRecord
				, btnPrinterLogin
				, btnPrinterReset
			});
		for (int i = 0; i < sPrinterSeries.length; i++) {
			comboSeries.add(sPrinterSeries[i]);
		}
		comboSeries.select(0);
		grpPrinterBasic.setTabList(new Control[]{
			textPrinterName
			,textRIPName
			,textComment
			,ipGroup
			,textAccountSavePath
			,cmbBasicModel
		});
		
		tabPrinters.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				if(tabPrinters.getSelectionIndex() != -1){
					btnPrinterEdit.setEnabled(true);
					btnPrinterDelete.setEnabled(true);
				}else{
					btnPrinterEdit.setEnabled(false);
					btnPrinterDelete.setEnabled(false);
				}
			}
		});
		btnAccountDirectData.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				if (btnAccountDirectData.getSelection()) {
					lblFtpLogin.setEnabled(true);
					lblPassword.setEnabled(true);
					textPassword.setEnabled(true);
					textPassword.setBackground(colorEnable);
					btnAccountAutomatic.setEnabled(true);
				}else{
					lblFtpLogin.setEnabled(false);
					lblPassword.setEnabled(false);
					textPassword.setText("");
					textPassword.setEnabled(false);
					textPassword.setBackground(colorUnenable);
					btnAccountAutomatic.setEnabled(false);
					btnAccountAutomatic.setSelection(false);
				}
			}
		});
		btnAccountDirectData.setEnabled(false);
		btnAccountAutomatic.setEnabled(false);
		textPassword.setEnabled(false);
		textPassword.setBackground(colorUnenable);

		textPassword.addVerifyListener(new VerifyListener(){
			public void verifyText(VerifyEvent e) {
				Pattern pattern = Pattern.compile("([$-~]|[\uff61-\uff9f])*\\d*"); 
				Matcher matcher = pattern.matcher(e.text);
				if(matcher.matches()){
					e.doit = true;
					return;
				}else if(e.text.length()>0){
					e.doit = false;
					return;
				}else{
					e.doit  = true;
					return;
				}
			}
		});
			
		lblFtpLogin.setEnabled(false);
		lblPassword.setEnabled(false);

		btnPrinterLogin.setEnabled(false);

		Set fwSerialSet = new TreeSet();
		Set grSerialSet = new TreeSet();
		boolean needCheckNewFiles = false;
		List accPrtList = service.getAccPrtList();
		if (accPrtList != null && accPrtList.size() > 0) {
			for (int i = accPrtList.size() - 1; i >= 0; i--) {
				accPrtList.remove(i);
				needCheckNewFiles = true;
			}
		}
		if (needCheckNewFiles) {
			service.checkNewFiles(-1);
		}
		
		try {
			num = maxID(service.selectPrinter()) + 1;
		} catch (Exception e1) {}
		// 打印机列表
		tabPrinters.setLinesVisible(true);
		tabPrinters.setHeaderVisible(true);
		String[] printerTitles = new String[9];
		for (int i = 0; i < printerTitles.length; i++) {
			printerTitles[i] = sPrinterTab[i + 1];
		}
		createTable(tabPrinters, printerTitles);
		try {
			if (printers == null) {
				printers = service.selectPrinter();
			}
			if (printers != null) {
				for (int i = 0; i < printers.length; i++) {
					PrinterVO printerVO = (PrinterVO) printers[i];
					TableItem item = new TableItem(tabPrinters, SWT.NULL);
					item.setText(getBasicDataFromPrinterInfo(printerVO));
					if (i % 2 == 0) {
						item.setBackground(white);
					} else if (i % 2 == 1) {
						item.setBackground(blue);
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		files = service.getAllFiles(-1);
		resetMotelSet(fwSerialSet, grSerialSet, files, printers);

		btnIPv4Address.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (btnIPv4Address.getSelection()) {
					textIPAddress.setEnabled(true);
					textIPAddress.setBackground(colorEnable);
					textIPv6Address.setEnabled(false);
					textIPv6Address.setBackground(colorUnenable);
					textIPv6Address.setText("");
					
					btnAccountDirectData.setEnabled(false);
					btnAccountDirectData.setSelection(false);
					btnAccountAutomatic.setEnabled(false);
					btnAccountAutomatic.setSelection(false);
					textPassword.setEnabled(false);
					textPassword.setBackground(colorUnenable);
					textPassword.setText("");
					lblFtpLogin.setEnabled(false);
					lblPassword.setEnabled(false);
				} else {
					textIPAddress.setEnabled(false);
					textIPAddress.setBackground(colorUnenable);
					textIPAddress.setText("");
				}
				if (btnIPv4Address.getSelection()) {
					uptPrinterOKBtn(textPrinterName,textRIPName,textIPAddress,btnPrinterLogin);
				} else {
					uptPrinterOKBtn(textPrinterName,textRIPName,textIPv6Address,btnPrinterLogin);
				}
			}
		});
		
		btnIPv6Address.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (btnIPv6Address.getSelection()) {
					textIPv6Address.setEnabled(true);
					textIPv6Address.setBackground(colorEnable);
					textIPAddress.setEnabled(false);
					textIPAddress.setBackground(colorUnenable);
					textIPAddress.setText("");
					
					btnAccountDirectData.setEnabled(false);
					btnAccountDirectData.setSelection(false);
					btnAccountAutomatic.setEnabled(false);
					btnAccountAutomatic.setSelection(false);
					textPassword.setEnabled(false);
					textPassword.setBackground(colorUnenable);
					textPassword.setText("");
					lblFtpLogin.setEnabled(false);
					lblPassword.setEnabled(false);
				} else {
					textIPv6Address.setEnabled(false);
					textIPv6Address.setBackground(colorUnenable);
					textIPv6Address.setText("");
				}
			}
		
		});
		btnIPv6Address.setEnabled(true);
		textIPv6Address.setEnabled(false);
		textIPv6Address.setBackground(colorUnenable);

		comboSeries.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				cmbBasicModel.removeAll();
				cmbBasicModel.add("");
				cmbBasicModel.setEnabled(true);
				cmbBasicModel.setBackground(colorEnable);
				Iterator iter = fwSerialSet.iterator();
				while (iter.hasNext()) {
					cmbBasicModel.add((String) iter.next());
				}
			}
		});
		
		KeyAdapter listenerForLogin = new KeyAdapter(){
			public void keyReleased(KeyEvent e) {
				if (btnIPv4Address.getSelection()) {
					uptPrinterOKBtn(textPrinterName,textRIPName,textIPAddress,btnPrinterLogin);
				} else {
					uptPrinterOKBtn(textPrinterName,textRIPName,textIPv6Address,btnPrinterLogin);
				}
			}
		};
		FocusAdapter focusForLogin = new FocusAdapter(){
			public void focusLost(FocusEvent e) {
				if (btnIPv4Address.getSelection()) {
					uptPrinterOKBtn(textPrinterName,textRIPName,textIPAddress,btnPrinterLogin);
				} else {
					uptPrinterOKBtn(textPrinterName,textRIPName,textIPv6Address,btnPrinterLogin);
				}
			}
		};
		
		KeyAdapter listenerForLogin2 = new KeyAdapter(){
			public void keyReleased(KeyEvent e) {
				if (textIPAddress.getText()!=""
					&& IPCheck(textIPAddress.getText())) {
					btnAccountDirectData.setEnabled(true);
				}else if (btnIPv6Address.getSelection()
						&& textIPv6Address.getText()!=""
						&& IPAddressUtil.isIPv6LiteralAddress(textIPv6Address.getText())) {
						btnAccountDirectData.setEnabled(true);
				}else if (textIPAddress.getText().length() > 0
					&& IPCheck(textIPAddress.getText())) {
					btnAccountDirectData.setEnabled(true);
				} else {
					lblPassword.setEnabled(false);
					textPassword.setEnabled(false);
					textPassword.setBackground(colorUnenable);
					textPassword.setText("");
					btnAccountDirectData.setEnabled(false);
					btnAccountDirectData.setSelection(false);
					btnAccountAutomatic.setEnabled(false);
					btnAccountAutomatic.setSelection(false);
				}
			}
		};
		textPrinterName.addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent e) {
				if (btnIPv4Address.getSelection()) {
					uptPrinterOKBtn(textPrinterName,textRIPName,textIPAddress,btnPrinterLogin);
				} else {
					uptPrinterOKBtn(textPrinterName,textRIPName,textIPv6Address,btnPrinterLogin);
				}
			}
		});
		textPrinterName.addFocusListener(focusForLogin);
		textPrinterName.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				checkText(textPrinterName.getText(),16,e);
			}
		});
		textIPAddress.addKeyListener(listenerForLogin);
		textIPAddress.addKeyListener(listenerForLogin2);
		textIPAddress.addKeyListener(VANUtil.listenerForIp);
		
		textIPAddress.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				// 记录当前控件中的字符串。
				String t = (((Text) e.widget).getText());

				// 取得当前输入的文本。
				String inputedText = e.text;

				// 记录“整理输入”后的文本模式。
				String s2 = t.substring(0, e.start) + inputedText
						+ t.substring(e.end);

				// 如果输入后是空字符串，则允许输入。
				if (s2.length() == 0) {
					e.doit = true;
					return;
				}
				
				// 如果输入后ip首字符为'.'或者有'..'字符串，则视为非法输入。
				if (s2.startsWith(".") || s2.indexOf("..") > 0) {
					e.doit = false;
					return;
				}

				// 只允许输入0-9与分割符。
				Pattern pattern = Pattern.compile("[0-9.]*");
				Matcher matcher = pattern.matcher(s2);
				if (!matcher.matches()) {
					e.doit = false;
					return;
				}

				// 已有四级且以'.'结尾时，不允许输入。
				String[] strSec = s2.split("\\.");
				if (strSec.length == 4 && s2.endsWith(".")) {
					e.doit = false;
					return;
				}
				
				// 对每一级ip的正确性进行检测。
				 for (int i = 0; i < strSec.length; i ++) {
					 // 每级长度不能超过三位数。
					if (strSec[i].length() > 3) {
						e.doit = false;
						return;
					}
					// 每级都要求介于0-255之间。
					int v = -1;
					try {
						v = Integer.parseInt(strSec[i]);
					} catch (NumberFormatException e1) {
						v = -1;
					}
					if (v < 0 || v > 255) {
						e.doit = false;
						return;
					}
				}

				// 通过所有的合法检测，允许输入。
				e.doit = true;
			}
		});
		

		textIPAddress.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						boolean result = IPCheck(textIPAddress.getText());
						
						if(result == false && textIPAddress.getText().length() != 0){
							MessageBox box = new MessageBox(shellLogin, SWT.ICON_ERROR | SWT.OK);
							box.setText(Setting.readProperties("main.title"));
							box.setMessage(Setting.readProperties("Msg06"));
							box.open();
							textIPAddress.setFocus();
							textIPAddress.setText("");
						}
					}
				});
			}
		});
		textIPAddress.setTextLimit(15);
		
		textIPv6Address.addKeyListener(listenerForLogin);
		textIPv6Address.addKeyListener(listenerForLogin2);
		textIPv6Address.addKeyListener(VANUtil.listenerForIpv6);
		textIPv6Address.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				// 记录当前控件中的字符串。
				String t = (((Text) e.widget).getText());

				// 取得当前输入的文本。
				String inputedText = e.text;

				// 记录“整理输入”后的文本模式。
				String s2 = t.substring(0, e.start) + inputedText
						+ t.substring(e.end);

				// 如果输入后是空字符串，则允许输入。
				if (s2.length() == 0) {
					e.doit = true;
					return;
				}
				Pattern pattern = Pattern.compile("([0-9a-fA-F]{0,4})(:([0-9a-fA-F]{0,4})){0,7}");
				Matcher matcher = pattern.matcher(s2);
				if (!matcher.matches()) {
					e.doit = false;
					return;
				}
				
				// 通过所有的合法检测，允许输入。
				e.doit = true;
			}
		});
		textIPv6Address.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						boolean result = IPAddressUtil.isIPv6LiteralAddress(textIPv6Address.getText());
						if(result == false && textIPv6Address.getText().length() != 0){
							MessageBox box = new MessageBox(shellLogin, SWT.ICON_ERROR | SWT.OK);
							box.setText(Setting.readProperties("main.title"));
							box.setMessage(Setting.readProperties("Msg06"));
							box.open();
							textIPv6Address.setFocus();
							textIPv6Address.setText("");
						}
					}
				});
			}
		});
		textIPv6Address.setTextLimit(39);
		
		textRIPName.addKeyListener(listenerForLogin);
		textRIPName.addFocusListener(focusForLogin);
		textRIPName.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				checkText(textRIPName.getText(),16,e);
			}
		});
		
		textComment.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				checkText(textComment.getText(),40,e);
			}
		});
		widgetacc.label(cmpPrinterLogin, 250, 25, 10, 360, SWT.SEPARATOR);
		
	
		
		cmbBasicModel.removeAll();
		cmbBasicModel.add("");
		

		btnPrinterEdit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(tabPrinters.getSelectionIndex() != -1){
					if (tabPrinters.getSelectionIndex() != -1
							&& printers != null) {
						Set modelSet = fwSerialSet;
						PrinterVO printerVO = (PrinterVO) printers[tabPrinters
								.getSelectionIndex()];

						editingPrinterID = printerVO.getPrinterID();

						if (printerVO.getSerial() != null
								&& printerVO.getSerial().equals("GR")) {
							comboSeries.select(1);
						} else {
							comboSeries.select(0);
						}
						comboSeries.setEnabled(false);

						cmbBasicModel.removeAll();
						cmbBasicModel.add("");
						cmbBasicModel.setEnabled(true);
						cmbBasicModel.setBackground(colorEnable);
						if (printerVO.getSerial() != null
								&& printerVO.getSerial().equals("GR")) {
							modelSet = grSerialSet;
						}
						Iterator iter = modelSet.iterator();
						while (iter.hasNext()) {
							cmbBasicModel.add((String) iter.next());
						}
						
						if (printerVO.getMotelSerial() != null
								&& !printerVO.getMotelSerial().equals("")) {
							cmbBasicModel.setEnabled(false);
							cmbBasicModel.setBackground(colorUnenable);
							cmbBasicModel.add(printerVO.getMotelSerial());
						}
						textIPAddress.setEnabled(true);
						textIPAddress.setBackground(colorEnable);
						
						btnIPv4Address.setEnabled(true);
						btnIPv6Address.setEnabled(true);
						
						if (printerVO.getIpAddress()!=null
								&& printerVO.getIpAddress().indexOf(":")!=-1) {
							btnIPv6Address.setSelection(true);
							textIPv6Address.setEnabled(true);
							textIPv6Address.setBackground(colorEnable);
							
							
							btnIPv4Address.setSelection(false);
							textIPAddress.setEnabled(false);
							textIPAddress.setBackground(colorUnenable);
						} else {
							btnIPv4Address.setSelection(true);
							textIPAddress.setEnabled(true);
							textIPAddress.setBackground(colorEnable);
							
							btnIPv6Address.setSelection(false);
							textIPv6Address.setEnabled(false);
							textIPv6Address.setBackground(colorUnenable);
						}
						
						String ipAddress = VANUtil.removeNull(printerVO.getIpAddress());
						boolean result = IPCheck(ipAddress);
						if (ipAddress.indexOf(':') != -1) {
							result = IPAddressUtil.isIPv6LiteralAddress(ipAddress);
						}
						if (result && VANUtil.removeNull(printerVO.getIpAddress()) != "") {
							btnAccountDirectData.setEnabled(true);
							
							//有直接抽取功能
							if (printerVO.isDirectMode()) {
								btnAccountDirectData.setSelection(true);
								btnAccountAutomatic.setEnabled(true);
								//ftp login
								lblPassword.setEnabled(true);
								lblFtpLogin.setEnabled(true);
								textPassword.setEnabled(true);
								textPassword.setBackground(colorEnable);
								
								if (printerVO.isAutoStatus()) {
									btnAccountAutomatic.setSelection(true);
								} else {
									btnAccountAutomatic.setSelection(false);
								}
							} else {
								btnAccountDirectData.setSelection(false);
								lblPassword.setEnabled(false);
								//ftp login
								lblFtpLogin.setEnabled(false);
								textPassword.setEnabled(false);
								textPassword.setBackground(colorUnenable);
								btnAccountAutomatic.setEnabled(false);
								btnAccountAutomatic.setSelection(false);
							}
						} else {
							//ftp login
							lblPassword.setEnabled(false);
							lblFtpLogin.setEnabled(false);
							textPassword.setEnabled(false);
							textPassword.setBackground(colorUnenable);
							textPassword.setText("");
							btnAccountDirectData.setEnabled(false);
							btnAccountDirectData.setSelection(false);
							btnAccountAutomatic.setEnabled(false);
							btnAccountAutomatic.setSelection(false);
						}
						cmbBasicModel.setText(VANUtil.removeNull(printerVO.getMotelSerial()));
						textPrinterName.setText(VANUtil.removeNull(printerVO.getPrinterName()));
						textPrinterName.setEnabled(false);
						textPrinterName.setBackground(colorUnenable);
						
						if (ipAddress.indexOf(':')!=-1) {
							textIPv6Address.setText(ipAddress);
							textIPAddress.setText("");
						} else {
							textIPAddress.setText(ipAddress);
							textIPv6Address.setText("");
						}
						textRIPName.setText(VANUtil.removeNull(printerVO.getConctrolName()));
						textComment.setText(VANUtil.removeNull(printerVO.getComment()));
						textPassword.setText(VANUtil.removeNull(printerVO.getPassword()));
						String date = "";
						if (printerVO.getAccountDate() != null) {
							date = dateFormat.format(printerVO.getAccountDate());
						}
						lblAccountDate.setText(date);
					}
					flag = true;
					btnPrinterLogin.setEnabled(true);
				}
			}
		});
		btnPrinterEdit.setText(Setting.readProperties("allset.btn.view"));		

		btnPrinterDelete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) { 
				MessageBox box = new MessageBox(shellLogin, SWT.ICON_WARNING | SWT.YES | SWT.NO);
				box.setText(Setting.readProperties("main.title"));

				int[] selInices = tabPrinters.getSelectionIndices();
				if (selInices.length == 0) {
					return;
				}
				String name = ((PrinterVO) printers[selInices[0]]).getPrinterName();
				for (int i = 1; i < selInices.length; i ++) {
					name += " " + ((PrinterVO) printers[selInices[i]]).getPrinterName();
				}
				String msg = Setting.readProperties("Msg26");
				box.setMessage(VANUtil.replaceStr(msg,"%s",name));
				if (box.open() == SWT.YES) {
					isChanged = true;
					for(int i=0;i<selInices.length;i++){
						PrinterVO printer = (PrinterVO) printers[selInices[i]];
						try {
							service.deletePrinter(printer.getPrinterID());
							service.setIsChangedData(true);
							service.deleteAccountingFile(printer);
							if (editingPrinterID == printer.getPrinterID()) {
								flag = false;
								textPrinterName.setText("");
								textIPAddress.setText("");
								textIPv6Address.setText("");
								textRIPName.setText("");
								textComment.setText("");
								textPassword.setText("");
								cmbBasicModel.setText("");
								btnAccountDirectData.setSelection(false);
								btnAccountAutomatic.setSelection(false);
								lblAccountDate.setText("");
								btnPrinterLogin.setEnabled(false);
								btnAccountDirectData.setEnabled(false);
								btnAccountAutomatic.setEnabled(false);
								textPrinterName.setEnabled(true);
								textPrinterName.setBackground(colorEnable);
								
								btnIPv4Address.setEnabled(true);
								btnIPv4Address.setSelection(true);
								textIPAddress.setEnabled(true);
								textIPAddress.setBackground(colorEnable);
								
								btnIPv6Address.setEnabled(false);
								btnIPv6Address.setSelection(false);
								textIPv6Address.setEnabled(false);
								textIPv6Address.setBackground(colorUnenable);
								
								textPassword.setEnabled(false);
								textPassword.setBackground(colorUnenable);
								lblFtpLogin.setEnabled(false);
								lblPassword.setEnabled(false);
								comboSeries.setEnabled(true);
								comboSeries.select(0);
								cmbBasicModel.removeAll();
								cmbBasicModel.add("");
								cmbBasicModel.setEnabled(false);
								cmbBasicModel.setBackground(colorUnenable);

								textAccountSavePath.setText(service.getSaveFolder());
								textAccountSavePath.setToolTipText(service.getSaveFolder());
								
								editingPrinterID = -1;
							}
						} catch (Exception e1) {
							MessageBox box1 = new MessageBox(shellLogin, SWT.ICON_ERROR | SWT.OK);
							box1.setText(Setting.readProperties("main.title"));
							String failedmsg = Setting.readProperties("Msg10");
							box1.setMessage(VANUtil.replaceStr(failedmsg,"%s",printer.getPrinterName()));
							box1.open();
						}						
					}
					//重新读取打印机与用户列表
					try {
						printers = service.selectPrinter();
						users = service.selectUser();
						if (printers == null){
							btnPrinterEdit.setEnabled(false);
							btnPrinterDelete.setEnabled(false);
						}
					} catch (Exception e1) {
						printers = null;
						return;
					}
					//执行更新宿舍箱设定画面列表信息
					service.upMainTableCols(printers, users);
					
					files = service.getAllFiles(-1);
					resetMotelSet(fwSerialSet, grSerialSet, files, printers);
					if (cmbBasicModel.isEnabled()) {
						cmbBasicModel.removeAll();
						cmbBasicModel.add("");
						if (comboSeries.getSelectionIndex() == 0) {
							Iterator iter = fwSerialSet.iterator();
							while (iter.hasNext()) {
								cmbBasicModel.add((String) iter.next());
							}
						} else {
							Iterator iter = grSerialSet.iterator();
							while (iter.hasNext()) {
								cmbBasicModel.add((String) iter.next());
							}
						}
					}
					
					setTabColor(tabPrinters,0);
					if (printers != null
							&& printers.length < 99
							&&textPrinterName.getText().length()>0
							&&(textIPAddress.getText().length()>0 || textIPv6Address.getText().length()>0)
							&&textRIPName.getText().length()>0
							&&textComment.getText().length()>0) {
						btnPrinterLogin.setEnabled(true);
					}
					btnPrinterEdit.setEnabled(false);
					btnPrinterDelete.setEnabled(false);
					return;
				}
			}
		});
		btnPrinterDelete.setText(Setting.readProperties("allset.btn.delete"));

		btnPrinterLogin.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				int selectIndex = 0;
				PrinterVO printerVO = null;
				boolean isFail = false;
				boolean exsite = false;
				boolean update = false;
				String directValue = null;
				String autoValue = null;
				String printerKind = null;
				String itemPrinterKind = null;
				int selectIndex2 = -1;
				int status=128;
				if(flag == true){
					update = true;
					if (printers != null){
						for(int i=0;i<printers.length;i++){
							PrinterVO printerVO1= (PrinterVO) printers[i];
							if(printerVO1.getPrinterID() == editingPrinterID){
								selectIndex2 = i;
								break;
							}
						}
					}
				}
				else if (printers != null) {
					for (int i = 0; i < printers.length; i++) {
						PrinterVO printerVO1 = (PrinterVO) printers[i];
						if (printerVO1.getPrinterName().equals(textPrinterName.getText())) {
							MessageBox messageBox = new MessageBox(shellLogin, SWT.ICON_WARNING | SWT.YES | SWT.NO);
							messageBox.setText(Setting.readProperties("main.title"));
							messageBox.setMessage(Setting.readProperties("Msg28"));
							status = messageBox.open();
							if (status == SWT.NO) {
								textPrinterName.setFocus();
								return;
							} else if (status == SWT.YES) {
								exsite = true;
								tabPrinters.setSelection(i);
								selectIndex2 = i;
								break;
							}	
						}
					}
				}
	
				if(exsite == false && flag == false){
					if (printers != null
							&& printers.length == 99) {
						MessageBox box = new MessageBox(shellLogin, SWT.ICON_ERROR | SWT.OK);
						box.setText(Setting.readProperties("main.title"));
						String msg = Setting.readProperties("Msg01");
						msg = VANUtil.replaceStr(msg,"%s",Setting.readProperties("Msg.printer.small"));
						msg = VANUtil.replaceStr(msg,"%d","99");
						box.setMessage(msg);
						box.open();
						return;
					}
					if (btnAccountDirectData.getSelection()) {
						directValue = "ON";
					} else {
						directValue = "OFF";
					}
					if (btnAccountAutomatic.getSelection()) {
						autoValue = "ON";
					} else {
						autoValue = "OFF";
					}
					if (comboSeries.getSelectionIndex() == 0) {
						printerKind = "FW";
						itemPrinterKind = Setting.readProperties("printer.item.kind.3");
					} else {
						printerKind = "GR";
						itemPrinterKind = Setting.readProperties("printer.item.kind.4");
					}
					printerVO = new PrinterVO();
					printerVO.setSerial(printerKind);
					printerVO.setMotelSerial(cmbBasicModel.getText());
					printerVO.setPrinterName(textPrinterName.getText());
					if (btnIPv6Address.getSelection()) {
						printerVO.setIpAddress(textIPv6Address.getText());
					} else {
						printerVO.setIpAddress(transformIP(textIPAddress.getText()));
					}
					printerVO.setConctrolName(textRIPName.getText());
					printerVO.setComment(textComment.getText());
					printerVO.setDirectMode(btnAccountDirectData.getSelection());
					printerVO.setPassword(textPassword.getText());
					printerVO.setAutoStatus(btnAccountAutomatic.getSelection());
					try {
						printerVO.setPrinterID(num);
						service.insertPrinter(printerVO);
						service.setIsChangedData(true);
						isChanged = true;
						printers = service.selectPrinter();
						num = num + 1;
						TableItem item = new TableItem(tabPrinters, SWT.NULL);
						String ipAddress = textIPAddress.getText();
						if (btnIPv6Address.getSelection()) {
							ipAddress = textIPv6Address.getText();
						}
						item.setText(new String[] {
								itemPrinterKind,
								VANUtil.removeNull(cmbBasicModel.getText()),
								textPrinterName.getText(),
								ipAddress,
								textRIPName.getText(),
								textComment.getText(),
								directValue,
								autoValue,
								""});
						textPrinterName.setText("");
						textIPAddress.setText("");
						textIPv6Address.setText("");
						textRIPName.setText("");
						textComment.setText("");
						textPassword.setText("");
						cmbBasicModel.setText("");
						btnAccountDirectData.setSelection(false);
						btnAccountAutomatic.setEnabled(false);
						btnAccountAutomatic.setSelection(false);
						lblAccountDate.setText("");
						btnPrinterLogin.setEnabled(false);
						comboSeries.setEnabled(true);
						textAccountSavePath.setText(service.getSaveFolder());
						textAccountSavePath.setToolTipText(service.getSaveFolder());
						if(comboSeries.getSelectionIndex() == 0)
						{
							lblFtpLogin.setEnabled(false);
							lblPassword.setEnabled(false);
							textPassword.setEnabled(false);
							textPassword.setBackground(colorUnenable);
							btnAccountDirectData.setEnabled(false);
							textPassword.setText("");
							btnAccountDirectData.setSelection(false);
						}
					} catch (Exception e1) {
						isFail = true;
						MessageBox box1 = new MessageBox(shellLogin, SWT.ICON_ERROR | SWT.OK);
						box1.setText(Setting.readProperties("main.title"));
						String failedmsg = Setting.readProperties("Msg08");
						box1.setMessage(VANUtil.replaceStr(failedmsg,"%s",printerVO.getPrinterName()));
						box1.open();
					}
	
					if (printers != null
							&& printers.length >= 99) {
						btnPrinterLogin.setEnabled(false);
					}
				}else{
					status=SWT.YES;
					if(update)
					{
						PrinterVO temp = (PrinterVO) printers[selectIndex2];
						if(!temp.getPrinterName().equals(textPrinterName.getText()))
						{
							MessageBox messageBox = new MessageBox(shellLogin, SWT.ICON_ERROR | SWT.OK);
							messageBox.setText(Setting.readProperties("main.title"));
							messageBox.setMessage(Setting.readProperties("Msg23"));
							messageBox.open();
							return;
						}
					}
					if(status!=SWT.NO){
						if (comboSeries.getSelectionIndex() == 0) {
							printerKind = "FW";
						} else {
							printerKind = "GR";
						}
						PrinterVO printerVO1 = (PrinterVO) printers[selectIndex2];
						printerVO1.setSerial(printerKind);
						String oldMotelSerial = null;
						oldMotelSerial = printerVO1.getMotelSerial();
						printerVO1.setMotelSerial(cmbBasicModel.getText());
						printerVO1.setPrinterName(textPrinterName.getText());
						if (btnIPv6Address.getSelection()) {
							printerVO1.setIpAddress(textIPv6Address.getText());
						} else {
							printerVO1.setIpAddress(transformIP(textIPAddress.getText()));
						}
						printerVO1.setConctrolName(textRIPName.getText());
						printerVO1.setComment(textComment.getText());
						printerVO1.setDirectMode(btnAccountDirectData.getSelection());
						printerVO1.setPassword(textPassword.getText());
						printerVO1.setAutoStatus(btnAccountAutomatic.getSelection());
						selectIndex=selectIndex2;
						try{
							if(lblAccountDate.getText() != null && !lblAccountDate.getText().equals(""))
							{
								printerVO1.setAccountDate(dateFormat.parse(lblAccountDate.getText()));
							}
							service.updatePrinter(printerVO1);
							AccfileVO fileVO = new AccfileVO();
							fileVO.setPrinterID(printerVO1.getPrinterID());
							fileVO.setModel(printerVO1.getMotelSerial());
						  service.updateAccFile(fileVO);
							
							service.setIsChangedData(true);
							isChanged = true;

							String serialNo = cmbBasicModel.getText();
							if (serialNo != null && serialNo.length() != 0) {
								if (oldMotelSerial == null || oldMotelSerial.length() == 0) {
									int parseCode = -1;
									try {
										parseCode = service.parseData(printerVO1);
									} catch (Exception ex) {
										parseCode = -1;
										// Exception
										MessageBox messageBox1 = new MessageBox(shellLogin, SWT.ICON_ERROR | SWT.OK);
										messageBox1.setText(Setting.readProperties("main.title"));
										messageBox1.setMessage(Setting.readProperties("Msg25"));
										messageBox1.open();
									}
									// Status Bar
									DateFormat timeForm = DateFormat.getTimeInstance(DateFormat.SHORT);
									String nowTime = "(" + timeForm.format(new Date()) + ")";
									if (parseCode == 0) {
										String msg = Setting.readProperties("statusbar.get.ok");
										service.getDlg().getStatusBar().setText(VANUtil.replaceStr(msg,"%s",printerVO1.getPrinterName())
												+ nowTime);
									} else if (parseCode == -1) {
										String msg = Setting.readProperties("statusbar.get.fail");
										service.getDlg().getStatusBar().setText(VANUtil.replaceStr(msg,"%s",printerVO1.getPrinterName())
												+ nowTime);
									} else if (parseCode == 2) {
										// Exception
										MessageBox messageBox1 = new MessageBox(MainDlg.shell, SWT.ICON_ERROR | SWT.OK);
										messageBox1.setText(Setting.readProperties("main.title"));
										messageBox1.setMessage(Setting.readProperties("Msg31"));
										messageBox1.open();
									}
								}
							}
	
							printers = service.selectPrinter();
							if (btnAccountDirectData.getSelection()) {
								directValue = "ON";
							} else {
								directValue = "OFF";
							}
							if (btnAccountAutomatic.getSelection()) {
								autoValue = "ON";
							} else {
								autoValue = "OFF";
							}
							if (comboSeries.getSelectionIndex() == 0) {
								printerKind = "FW";
								itemPrinterKind = Setting.readProperties("printer.item.kind.3");
							} else {
								printerKind = "GR";
								itemPrinterKind = Setting.readProperties("printer.item.kind.4");
							}
							tabPrinters.select(selectIndex);
							TableItem tmpItem[] = tabPrinters.getSelection();
							String ipAddress = textIPAddress.getText();
							if (btnIPv6Address.getSelection()) {
								ipAddress = textIPv6Address.getText();
							}
							tmpItem[0].setText(new String[]{
								itemPrinterKind,
								printerVO1.getMotelSerial(),
								textPrinterName.getText(),
								ipAddress,
								textRIPName.getText(),
								textComment.getText(),
								directValue, 
								autoValue,
								lblAccountDate.getText()});
							tabPrinters.setSelection(-1);
							textPrinterName.setText("");
							textPrinterName.setEnabled(true);
							textPrinterName.setBackground(colorEnable);
							textIPAddress.setText("");
							textIPv6Address.setText("");
							textRIPName.setText("");
							textComment.setText("");
							textPassword.setText("");
							cmbBasicModel.setText("");
							btnAccountDirectData.setSelection(false);
							btnAccountAutomatic.setEnabled(false);
							btnAccountAutomatic.setSelection(false);
							lblAccountDate.setText("");
							btnPrinterLogin.setEnabled(false);
							comboSeries.setEnabled(true);
							textAccountSavePath.setText(service.getSaveFolder());
							textAccountSavePath.setToolTipText(service.getSaveFolder());
							editingPrinterID = -1;
							lblFtpLogin.setEnabled(false);
							lblPassword.setEnabled(false);
							textPassword.setEnabled(false);
							textPassword.setBackground(colorUnenable);
							btnAccountDirectData.setEnabled(false);
							textPassword.setText("");
							btnAccountDirectData.setSelection(false);
							flag=false;
						} catch (Exception e1) {
							isFail = true;
							MessageBox box1 = new MessageBox(shellLogin, SWT.ICON_ERROR | SWT.OK);
							box1.setText(Setting.readProperties("main.title"));
							String failedmsg = Setting.readProperties("Msg09");
							box1.setMessage(VANUtil.replaceStr(failedmsg,"%s",printerVO1.getPrinterName()));
							box1.open();
						}
					}
				}
				if (isFail) {
					try {
						printers = service.selectPrinter();
					} catch (Exception e1) {
						printers = null;
						return;
					}
				}
				
				setTabColor(tabPrinters,0);
				if (printers != null && printers.length >= 1) {
					btnPrinterEdit.setEnabled(true);
					btnPrinterDelete.setEnabled(true);
					
					resetMotelSet(fwSerialSet, grSerialSet, files, printers);
					cmbBasicModel.removeAll();
					cmbBasicModel.add("");
					if (comboSeries.getSelectionIndex() == 0) {
						Iterator iter = fwSerialSet.iterator();
						while (iter.hasNext()) {
							cmbBasicModel.add((String) iter.next());
						}
						cmbBasicModel.setEnabled(true);
						cmbBasicModel.setBackground(colorEnable);
					} else {
						Iterator iter = grSerialSet.iterator();
						while (iter.hasNext()) {
							cmbBasicModel.add((String) iter.next());
						}
						cmbBasicModel.setEnabled(true);
						cmbBasicModel.setBackground(colorEnable);
					}
					cmbBasicModel.setText("");
				}
				btnPrinterEdit.setEnabled(false);
				btnPrinterDelete.setEnabled(false);
				textPrinterName.setFocus();
			}
		});
		btnPrinterLogin.setText(Setting.readProperties("allset.btn.login"));

		btnPrinterReset.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				flag = false;
				tabPrinters.setSelection(-1);
				textPrinterName.setText("");
				textPrinterName.setEnabled(true);
				textPrinterName.setBackground(colorEnable);
				textPrinterName.setFocus();
				textIPAddress.setText("");
				textIPv6Address.setText("");
				textRIPName.setText("");
				textComment.setText("");
				textPassword.setText("");
				resetMotelSet(fwSerialSet, grSerialSet, files, printers);
				cmbBasicModel.removeAll();
				cmbBasicModel.add("");
				if (comboSeries.getSelectionIndex() == 0) {
					Iterator iter = fwSerialSet.iterator();
					while (iter.hasNext()) {
						cmbBasicModel.add((String) iter.next());
					}
					cmbBasicModel.setEnabled(true);
					cmbBasicModel.setBackground(colorEnable);
				} else {
					Iterator iter = grSerialSet.iterator();
					while (iter.hasNext()) {
						cmbBasicModel.add((String) iter.next());
					}
					cmbBasicModel.setEnabled(true);
					cmbBasicModel.setBackground(colorEnable);
				}
				cmbBasicModel.setText("");
				
				btnAccountDirectData.setSelection(false);
				btnAccountAutomatic.setEnabled(false);
				btnAccountAutomatic.setSelection(false);
				lblAccountDate.setText("");	
				
				btnPrinterLogin.setEnabled(false);
				comboSeries.setEnabled(true);
				//ftp login
				lblFtpLogin.setEnabled(false);
				lblPassword.setEnabled(false);
				textPassword.setEnabled(false);
				textPassword.setBackground(colorUnenable);
				btnAccountDirectData.setEnabled(false);
				cmbBasicModel.setEnabled(true);
				cmbBasicModel.setBackground(colorEnable);
				
				textAccountSavePath.setText(service.getSaveFolder());
				textAccountSavePath.setToolTipText(service.getSaveFolder());
				
				btnPrinterEdit.setEnabled(false);
				btnPrinterDelete.setEnabled(false);
				if (btnIPv4Address.getSelection()) {
					textIPAddress.setEnabled(true);
					textIPAddress.setBackground(colorEnable);
					textIPv6Address.setEnabled(false);
					textIPv6Address.setBackground(colorUnenable);
				} else if (btnIPv6Address.getSelection()) {
					textIPv6Address.setEnabled(true);
					textIPv6Address.setBackground(colorEnable);
					textIPAddress.setEnabled(false);
					textIPAddress.setBackground(colorUnenable);
				}
					
			}							
		});
		btnPrinterReset.setText(Setting.readProperties("allset.btn.calcel"));
		
		if (!grpPrinterRecord.getVisible()) {
			TableColumn columnDirect = tabPrinters.getColumn(6);
			columnDirect.setWidth(0);
			
			TableColumn columnAutomatic = tabPrinters.getColumn(7);
			columnAutomatic.setWidth(0);
			
			TableColumn columnAccountDate = tabPrinters.getColumn(8);
			columnAccountDate.setWidth(0);
		}
		shellLogin.setSize(575, 500);
		lblStatusBar.setBounds(0, 452, 415, 20);
		lblLiginShellSeparator.setBounds(0, 395, 569, 10);
		btnPrinter.setBounds(10, 410, 90, 40);
		btnGroup.setBounds(105, 410, 90, 40);
		btnUser.setBounds(200, 410, 90, 40);
		btnReportShow.setBounds(295, 410, 90, 40);
		btnCountCharger.setBounds(390, 410, 90, 40);
		btnAllSetOK.setBounds(490, 410, 65, 18);
		btnAllSetCancel.setBounds(490, 430, 65, 18);	
	}

	private String[] getBasicDataFromPrinterInfo(PrinterVO printerVO){
		String[] basicData = null;
		basicData = printerVO.getBasicData();
		if (basicData[0].equals("FW")) {
			basicData[0] = Setting.readProperties("printer.item.kind.1");
		} else if (basicData[0].equals("GR")) {
			basicData[0] = Setting.readProperties("printer.item.kind.2");
		}
		return basicData;
	}
	
	protected int maxID(Object[] printers) {
		int result = 0;
		if (printers != null && printers.length > 0) {
			PrinterVO printerVO = (PrinterVO) printers[printers.length - 1];
			result = printerVO.getPrinterID();
		}
		return result;
	}

	private boolean IPCheck(String str) {
		if (str.endsWith(".")) {
			return false;
		}
		String[] sections = str.split("\\.");
		boolean result = true;
		if (sections.length == 4) {
			for (int i = 0; i < 4; i++) {
				int value = -1;
				try {
					value = Integer.parseInt(sections[i]);
					if (value < 0 || value > 255) {
						result = false;
						break;
					}
				} catch (java.lang.NumberFormatException e1) {
					result = false;
					break;
				}
			}
		} else {
			result = false;
		}
		return result;
	}
}
