package com.veldatec.van.ui;

import com.veldatec.van.account.Account;
import com.veldatec.van.account.AccountChart;
import com.veldatec.van.data.OptionItem;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.data.UserVO;
import com.veldatec.van.service.Service;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.util.VANUtil;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LoginDlg extends Observable implements Observer {

	final Service service;

	WidgetFactory widgetacc = new WidgetFactory();

	Object[] printers = null;

	private final Shell shellLogin = widgetacc.shell(MainDlg.shell, SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.BORDER);

	private Composite cmpReportLogin;
	private Button btnRptSet1;
	private Button btnRptSet2;
	private Group grpReportShow1;
	private Group grpReportShow2;
	private Combo chartFavorNameCombo;
	private static Composite chartComp;
	private Text chartTitleText;
	private Label lblStatusBar;
	private Label lblLiginShellSeparator;
	private Button btnPrinter;
	private Button btnGroup;
	private Button btnUser;
	private Button btnReportShow;
	private Button btnCountCharger;
	private Button btnAllSetOK;
	private Button btnAllSetCancel;
	private Combo chartTypeCombo;
	private Combo chartLabelCombo;
	private Button favorAddDelBtn;

	private final String[] sGraphType = {
			Setting.readProperties("rptset.grp1.cmb1.text1"),	
			Setting.readProperties("rptset.grp1.cmb1.text2"),	
			Setting.readProperties("rptset.grp1.cmb1.text3"),	
			Setting.readProperties("rptset.grp1.cmb1.text4") };	
	String[] sDateLabel = {
			Setting.readProperties("rptset.grp1.cmb2.text1"),	
			Setting.readProperties("rptset.grp1.cmb2.text2"),	
			Setting.readProperties("rptset.grp1.cmb2.text3"),	
			Setting.readProperties("rptset.grp1.cmb2.text4") };	

	private boolean isPreview = false;

	private Timer chartLabelTimer = new Timer();

	/**
	 * Rebuilds the chart on the UI thread after a short delay.
	 */
	class ComboEventTask extends TimerTask {

		Account chart = null;
		
		ComboEventTask(Account accountChart) {
			chart = accountChart;
		}

		@Override
		public void run() {
			chartLabelTimer.cancel();
			shellLogin.getDisplay().asyncExec(new Runnable() {

				@Override
				public void run() {
					synchronized (this) {
						if (chartComp != null) {
							chartComp.dispose();
							chartComp = null;
						}
						createChart(chart);
					}
				}
			});
		}
	}

	protected int selectGroupCount(UserVO userVO) throws Exception {

		int result = 0;

		Object[] printers = service.selectPrinter();
		if (userVO.getUserName1() != null && !userVO.getUserName1().equals("")) {
			if (userVO.getPrinterID1() != -1) {
				for (int i = 0; i < printers.length; i++) {
					if (((PrinterVO) printers[i]).getPrinterID() == (userVO.getPrinterID1())) {                                                 
						result = compareGroup((PrinterVO) printers[i], userVO);
						if (result > 1) {
							return result;
						}
					}
				}
			}
		}

		if (userVO.getUserName2() != null && !userVO.getUserName2().equals("")) {
			if (userVO.getPrinterID2() != -1) {
				for (int i = 0; i < printers.length; i++) {
					if (((PrinterVO) printers[i]).getPrinterID() == (userVO.getPrinterID2())) {                                                  
						result = compareGroup((PrinterVO) printers[i], userVO);
						if (result > 1) {
							return result;
						}
					}
				}
			}
		}

		if (userVO.getUserName3() != null && !userVO.getUserName3().equals("")) {
			if (userVO.getPrinterID3() != -1) {
				for (int i = 0; i < printers.length; i++) {
					if (((PrinterVO) printers[i]).getPrinterID() == (userVO.getPrinterID3())) {                                                  
						result = compareGroup((PrinterVO) printers[i], userVO);
						if (result > 1) {
							return result;
						}
					}
				}
			}
		}

		if (userVO.getUserName4() != null && !userVO.getUserName4().equals("")) {
			if (userVO.getPrinterID4() != -1) {
				for (int i = 0; i < printers.length; i++) {
					if (((PrinterVO) printers[i]).getPrinterID() == (userVO.getPrinterID4())) {                                                 
						result = compareGroup((PrinterVO) printers[i], userVO);
						if (result > 1) {
							return result;
						}
					}
				}
			}
		}

		if (userVO.getUserName5() != null && !userVO.getUserName5().equals("")) {
			if (userVO.getPrinterID5() != -1) {
				for (int i = 0; i < printers.length; i++) {
					if (((PrinterVO) printers[i]).getPrinterID() == (userVO.getPrinterID5())) {                                                
						result = compareGroup((PrinterVO) printers[i], userVO);
						if (result > 1) {
							return result;
						}
					}
				}
				return result;
			}
			return result;
		}
		return result;
	}

	private int compareGroup(PrinterVO printerVO, UserVO userVO) {

		int result = 0;
		if (printerVO.getGroupID1() != -1) {
			if (printerVO.getGroupID1() == (userVO.getGroupID1())) {
				result++;
			}
		}
		if (printerVO.getGroupID1() != -1) {
			if (printerVO.getGroupID1() == (userVO.getGroupID2())) {
				result++;
			}
		}
		if (printerVO.getGroupID1() != -1) {
			if (printerVO.getGroupID1() == (userVO.getGroupID3())) {
				result++;
			}
		}
		if (printerVO.getGroupID2() != -1) {
			if (printerVO.getGroupID2() == (userVO.getGroupID1())) {
				result++;
			}
		}
		if (printerVO.getGroupID2() != -1) {
			if (printerVO.getGroupID2() == (userVO.getGroupID2())) {
				result++;
			}
		}
		if (printerVO.getGroupID2() != -1) {
			if (printerVO.getGroupID2() == (userVO.getGroupID3())) {
				result++;
			}
		}
		if (printerVO.getGroupID3() != -1) {
			if (printerVO.getGroupID3() == (userVO.getGroupID1())) {
				result++;
			}
		}
		if (printerVO.getGroupID3() != -1) {
			if (printerVO.getGroupID3() == (userVO.getGroupID2())) {
				result++;
			}
		}
		if (printerVO.getGroupID3() != -1) {
			if (printerVO.getGroupID3() == (userVO.getGroupID3())) {
				result++;
			}
		}
		return result;
	}

	protected String getNameByID(Object[] names, int key) {

		String result = "";
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				OptionItem optionItem = (OptionItem) names[i];
				if (optionItem.getId() == key) {
					result = optionItem.getName();
					break;
				}

			}
		}
		return result;
	}

	protected int getIDByName(Object[] names, String name) {

		int result = -1;
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				OptionItem optionItem = (OptionItem) names[i];
				if (optionItem.getName().equals(name)) {
					result = optionItem.getId();
					break;
				}

			}
		}
		return result;
	}

	private void creatReportLoginShell() {
		isPreview = true;
		cmpReportLogin = widgetacc.comp(shellLogin, 0, 0, 569, 394, 0);
		grpReportShow1 = widgetacc.group(cmpReportLogin, 26, 40, 220, 220,
				SWT.NULL);
		grpReportShow2 = widgetacc.group(cmpReportLogin, 50, 300, 160, 60,
				SWT.NULL);

		btnRptSet1 = widgetacc.button(grpReportShow1, 10, 22, 120, 20, SWT.RADIO);
		chartTypeCombo = widgetacc.combo(grpReportShow1, 50, 45, 160, 20, SWT.READ_ONLY);
		chartLabelCombo = widgetacc.combo(grpReportShow1, 50, 90, 160, 20, SWT.READ_ONLY);
		chartTitleText = widgetacc.text(grpReportShow1, 50, 135, 160, 20, SWT.BORDER);
		btnRptSet2 = widgetacc.button(grpReportShow1, 10, 160, 120, 20, SWT.RADIO);
		chartFavorNameCombo = widgetacc.combo(grpReportShow1, 50, 185, 160, 15, SWT.READ_ONLY);
		favorAddDelBtn = widgetacc.button(grpReportShow2, 30, 25, 100, 25, SWT.NULL);

		// create chart
		String title = service.getOldFavor().getChartTitle();
		if (title == null) {
			title = "";
		}
		chartTitleText.setText(title);
		service.setObservableObj(this);
		final Account accountChart = new AccountChart(shellLogin);
		createChart(accountChart);

		cmpReportLogin.addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent event) {

				chartLabelTimer.cancel();
				if (chartComp != null) {
					chartComp.dispose();
					chartComp = null;
				}
			}
		});

		Label lblReportSeparator = new Label(cmpReportLogin, SWT.SEPARATOR);
		lblReportSeparator.setBounds(270, 25, 10, 360);

		shellLogin.setText(Setting.readProperties("allset.text"));
		Label rptSetTitle = widgetacc.label(cmpReportLogin, 195, 7, 170, 15,
				SWT.CENTER);
		rptSetTitle.setText(Setting.readProperties("rptset.title"));

		chartTitleText.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {
				String title = chartTitleText.getText();
				if (chartComp != null)
					accountChart.setTitle(title == null ? "" : title); 
			}
		});
		chartTitleText.addVerifyListener(new VerifyListener() {

			@Override
			public void verifyText(VerifyEvent e) {

				final int max = 50;
				String t = chartTitleText.getText();
				String newText = e.text;
				String replaced = t.substring(0, e.start) + newText
						+ t.substring(e.end);
				if (replaced.length() == 0) {
					return;
				}
				try {
					int i = VANUtil.getTextLength(replaced);
					if (i > max) {
						e.doit = false;
					}
				} catch (Exception excep) {
					e.doit = false;
				}
			}
		});

		grpReportShow1.setText(Setting.readProperties("rptset.grp1.title"));
		btnRptSet1.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (((Button) e.widget).getSelection()) {
					chartTypeCombo.setEnabled(true);
					chartLabelCombo.setEnabled(true);
					chartFavorNameCombo.setEnabled(false);
					chartTitleText.setEnabled(true);
					service.setFavorChecked(false);
					synchronized (this) {
						if (chartComp != null) {
							chartComp.dispose();
							chartComp = null;
						}
						createChart(accountChart);
					}
				}
			}
		});
		btnRptSet1.setText(Setting.readProperties("rptset.grp1.btn1"));

		btnRptSet2.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (((Button) e.widget).getSelection()) {
					chartTypeCombo.setEnabled(false);
					chartLabelCombo.setEnabled(false);
					chartFavorNameCombo.setEnabled(true);
					chartTitleText.setEnabled(false);
					service.setFavorChecked(true);
					synchronized (this) {
						if (chartComp != null) {
							chartComp.dispose();
							chartComp = null;
						}
						createChart(accountChart);
					}
				}

			}
		});
		btnRptSet2.setText(Setting.readProperties("rptset.grp1.btn2"));

		if (service.isFavorChecked()) {
			chartTypeCombo.setEnabled(false);
			chartLabelCombo.setEnabled(false);
			chartFavorNameCombo.setEnabled(true);
			chartTitleText.setEnabled(false);
			btnRptSet2.setSelection(true);
		} else {
			chartTypeCombo.setEnabled(true);
			chartLabelCombo.setEnabled(true);
			chartFavorNameCombo.setEnabled(false);
			chartTitleText.setEnabled(true);
			btnRptSet1.setSelection(true);
		}

		for (int i = 0; i < sGraphType.length; i++) {
			chartTypeCombo.add(sGraphType[i]);
		}
		int defaultIndex = service.getOldFavor().getChartType();
		chartTypeCombo.select((defaultIndex == -1) ? 0 : defaultIndex);

		chartTypeCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				shellLogin.setEnabled(false);
				service.getOldFavor().setChartType(
						chartTypeCombo.getSelectionIndex());
				chartLabelTimer.cancel();
				chartLabelTimer = new Timer();
				chartLabelTimer.schedule(new ComboEventTask(accountChart), 20);
			}
		});

		defaultIndex = -1;
		for (int i = 0; i < sDateLabel.length; i++) {
			chartLabelCombo.add(sDateLabel[i]);
		}
		defaultIndex = service.getOldFavor().getDataLabel();
		chartLabelCombo.select((defaultIndex == -1) ? 0 : defaultIndex);
		chartLabelCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				shellLogin.setEnabled(false);
				service.getOldFavor().setDataLabel(
						chartLabelCombo.getSelectionIndex());
				chartLabelTimer.cancel();
				chartLabelTimer = new Timer();
				chartLabelTimer.schedule(new ComboEventTask(accountChart), 20);
			}
		});

		chartFavorNameCombo.setEnabled(service.isFavorChecked());
		updateFavorList();
		chartFavorNameCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				shellLogin.setEnabled(false);
				service.getOldFavor().setName(chartFavorNameCombo.getText());
				chartLabelTimer.cancel();
				chartLabelTimer = new Timer();
				chartLabelTimer.schedule(new ComboEventTask(accountChart), 20);
			}
		});

		Label lblDataLabels = widgetacc.label(grpReportShow1, 30, 70, 100, 15, SWT.NULL);
		lblDataLabels.setText(Setting.readProperties("rptset.grp1.label1")); 
		Label lblChartTitle = widgetacc.label(grpReportShow1, 30, 115, 120, 15, SWT.NULL);
		lblChartTitle.setText(Setting.readProperties("rptset.grp1.label2")); 

		grpReportShow2.setText(Setting.readProperties("rptset.grp2.title")); 
		favorAddDelBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				if (btnRptSet1.getSelection()) {
					int favorType = chartTypeCombo.getSelectionIndex();
					int favorLabel = chartLabelCombo.getSelectionIndex();
					String favorTitle = chartTitleText.getText();

					if (favorTitle == null || favorTitle.length() == 0
							|| favorType == -1 || favorLabel == -1) {

						MessageBox box = new MessageBox(shellLogin, SWT.ICON_ERROR
								| SWT.OK);
						box.setText(Setting.readProperties("main.title"));
						box.setMessage(Setting.readProperties("Msg11")); 
						box.open();
						return;
					}
					
					String[] cols =  service.filterForChart();
					if (cols == null || cols.length == 0) {
						return;
					}
					
					if(chartComp == null) {
						return;
					}
				
					createFavoriteShell(favorType, favorLabel, favorTitle,
							accountChart, service.getNullChartData());

				} else
					createFavoriteShell(-1, -1, null, accountChart,
							service.getNullChartData());
			}
		});
		favorAddDelBtn.setText(Setting.readProperties("rptset.grp2.btn")); 

		Group grpReportShow3 = widgetacc.group(cmpReportLogin, 299, 40, 260, 260, SWT.NULL);
		grpReportShow3.setText(Setting.readProperties("rptset.grp3.title")); 

		widgetacc.label(grpReportShow3, 47, 37, 160, 15, SWT.NULL);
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

	int compareColumn(String[] a, String[] b) {
		if (a == null || b == null || a.length != b.length) {
			return 1;
		}
		for (int i = 0; i < a.length; i++) {
			if (a[i].equals(b[i]) == false) {
				return 1;
			}
		}
		return 0;
	}

}
