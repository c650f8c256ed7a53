package com.veldatec.van.ui;

import com.veldatec.van.account.Account;
import com.veldatec.van.account.AccountChart;
import com.veldatec.van.data.FavoriteVO;
import com.veldatec.van.data.GroupVO;
import com.veldatec.van.data.OptionItem;
import com.veldatec.van.service.Service;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.util.VANUtil;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.jfree.experimental.chart.swt.ChartComposite;

public class LoginDlg extends Observable implements Observer {

	final Service service;

	/**
	 * Validates a printer name against the known printer list.
	 * @param strCheck Input string
	 * @return It returns a value of true,if the string exists in the list else false
	 */
	private boolean checkPrinter(String strCheck) {
		if (!checkStringLength(strCheck, 16)) return false;

		if (printername == null || printername.length == 0)
			return false;

		boolean isExist = false;
		for (int size = 0; size < printername.length; size++) {
			// Checks for the existence of a string in Array
			OptionItem optionItem = (OptionItem) printername[size];
			if (optionItem.getName().equals(strCheck)) {
				isExist = true;
				break;
			}
		}
		if (!isExist)
			return false;

		return true;
	}

	/**
	 * Validates a group name against the group list, loading the list from the service if needed.
	 * @param strCheck Input string
	 * @return It returns a value of true,if the string exists in the list else false
	 */
	private boolean checkGroup(String strCheck) {
		if (!checkStringLength(strCheck, 16)) return false;

		if (groups == null) {
			Object[] objects;
			try {
				objects = service.selectGroup();
			} catch (Exception e) {
				objects = null;
			}
			groups = objects;
		}

		if (groups == null || groups.length == 0)
			return false;

		boolean isExist = false;
		for (int size = 0; size < groups.length; size++) {
			// Checks for the existence of a string in Array
			GroupVO group = (GroupVO) groups[size];
			if (group.getGroupName().equals(strCheck)) {
				isExist = true;
				break;
			}
		}
		if (!isExist)
			return false;

		return true;
	}

	WidgetFactory widgetacc = new WidgetFactory();
	private final Shell shellLogin = widgetacc.shell(
			MainDlg.shell,
			SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.BORDER);

	Object[] groups = null;
	Object[] printername = null;
	private static boolean boolJP = false;

	/**
	 * Validates the input fields.
	 *
	 * @param inputString the field values
	 * @return the index of the first invalid field, or -1 when all are valid
	 */
	private int matchInput(String[] inputString) {
		Pattern patternNo = null;
		Pattern patternNumber = null;
		Pattern patternKana = null;
		Matcher matcher = null;
		patternNo = Pattern.compile("\\d{1,8}+");
		patternNumber = Pattern.compile("\\d{0,8}+");
		patternKana = Pattern.compile("[\uFF65-\uFF9F\u31F0-\u31FF\u30A0-\u30FF \u3000]{1,20}+");
		for (int i = 0; i < inputString.length; i++) {
			switch (i) {
			case 3:
				if (boolJP) {
					matcher = patternKana.matcher(inputString[i]);
					if (!matcher.matches())
						return i;
				}
				break;
			case 4:
				if (!checkStringLength(inputString[i], 40))
					return i;
				break;
			case 5:
				matcher = patternNumber.matcher(inputString[i]);
				if (!matcher.matches())
					return i;
				break;
			case 6:
				matcher = patternNumber.matcher(inputString[i]);
				if (matcher.matches())
					break;
				return i;
			case 0:
				matcher = patternNo.matcher(inputString[i]);
				if (!matcher.matches())
					return i;
				break;
			case 1:
				if (inputString[i] != null) {
					if (inputString[i].length() == 0)
						return i;
					if (!checkStringLength(inputString[i], 16))
						return i;
				} else {
					return i;
				}
				break;
			case 2:
				if (inputString[i] != null) {
					if (inputString[i].length() == 0)
						return i;
					if (!checkStringLength(inputString[i], 20))
						return i;
				} else {
					return i;
				}
				break;
			case 21:
				if (!checkStringLength(inputString[i], 16))
					return i;
				break;
			case 9: //Group select
			case 12: //Group select
			case 15: //Group select
			case 18: //Group select
				if (inputString[i].length() > 0) {
					if (!checkGroup(inputString[i]))
						return i;
				}
				break;
			case 8:
			case 11:
			case 14:
			case 17:
			case 20:
				if (!checkStringLength(inputString[i], 256))
					return i;
				break;
			case 7: //Printer select
			case 10: //Printer select
			case 13: //Printer select
			case 16: //Printer select
			case 19: //Printer select
				if (inputString[i].length() == 0) {
					// an empty printer is invalid when the following field is filled in
					if (inputString[i + 1].length() > 0) {
						return i;
					}
				} else {
					if (!checkPrinter(inputString[i]))
						return i;
				}
				break;
			}
		}
		return -1;
	}

	private static Composite chartComp;
	private Text chartTitleText;

	/**
	 * Check the byte length of the string.
	 *
	 * @param string
	 *            Check target string.
	 * @param max
	 *            limitation of the length.
	 * @return true when the length of the string is not more than limitation.
	 */
	private boolean checkStringLength(String string, int max) {
		byte[] bytes = string.getBytes();
		if (bytes.length > max) {
			return false;
		}
		return true;
	}

	/**
	 * Opens the report window when chart data is available.
	 */
	private void creatReportShow() {

		String chartData[][] = service.getChartData();
		if (service.getNullChartData()) {
			chartData = null;
		}

		if (chartComp == null || chartData == null
				|| chartData.length == 0) {
			return;
		}

		// Hide LoginDlg
		shellLogin.setVisible(false);

		createReportShowShell();
	}

	private void createReportShowShell() {
		service.setLogintag("reportset");

		final Shell shellreportshow = widgetacc.shell(
				MainDlg.shell,
				SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.BORDER);
		shellreportshow.setSize(575, 450);
		shellreportshow.setText(Setting.readProperties("rptshow.text"));

		/*
		 * set center of parent window.
		 */
		(widgetacc).setShellCenter(shellreportshow);
		final Account reportChart = new AccountChart(shellreportshow);
		//if favor is checked,use favor's chart title
		String title = service.isFavorChecked()?service.getCheckFavor().getChartTitle():chartTitleText.getText();
		final Composite reportComp = new ChartComposite(shellreportshow, SWT.NONE, service
				.createChart(reportChart,title,true), false, false, false, false, false);
		if (reportComp != null) {
			reportComp.setBounds(10, 45, 547, 308);
			reportComp.setEnabled(false);
		}

		/*
		 * chart name
		 */

		final Label lblTitle = widgetacc.label(shellreportshow, 170, 20, 200, 20, SWT.NONE);
		lblTitle.setAlignment(SWT.CENTER);
		lblTitle.setText(Setting.readProperties("rptshow.title"));
		/*
		 * lines.
		 */
		widgetacc.label(shellreportshow, 0, 360, 569, 10, SWT.HORIZONTAL
				| SWT.SEPARATOR);
		widgetacc.label(shellreportshow, 0, 395, 569, 10, SWT.HORIZONTAL
				| SWT.SEPARATOR);

		/*
		 * <btn. save>
		 */
		final Button btnSave = widgetacc.button(shellreportshow, 170, 372, 80, 20, SWT.NONE);
		btnSave.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				imageSave(shellreportshow, reportChart);
			}
		});
		btnSave.setText(Setting.readProperties("rptshow.btn1"));
		/*
		 * <btn. print>
		 */
		final Button btnPrint = widgetacc.button(shellreportshow, 285, 372, 80, 20, SWT.NONE);
		btnPrint.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				reportChart.print();
			}
		});
		btnPrint.setText(Setting.readProperties("rptshow.btn2"));
		/*
		 * <btn. close>
		 */
		final Button btnClose = widgetacc.button(shellreportshow, 440, 372, 80, 20, SWT.NONE);
		btnClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shellreportshow.dispose();
			}
		});
		btnClose.setText(Setting.readProperties("rptshow.btn3"));

		/*
		 *  The letter type of shell is set to DialogFont.
		 */
		VANUtil.applyDialogFont(shellreportshow);

		shellreportshow.open();
		/*
		 * dispose the login shell when the report window is closed.
		 */
		shellreportshow.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent event) {
				service.setObservableObj(null);
				shellLogin.dispose();
			}
		});

		//update data on mainwindow
		service.updateSelection();

		//if favor is checked,favor has been changed,update main table.
		if(service.isFavorChecked()){
			FavoriteVO favor = service.getCheckFavor();
			if(favor != null){
				if(compareColumn(favor.getColumnList(),service.getTableShowColumn()) != 0
						|| !(favor.getPeriodType().equals(service.getPeriodType()))){
					service.setTableShowColumn(favor.getColumnList());
					service.updateMainTable(favor.getPeriodType());
				}
			}
		}
	}
}
