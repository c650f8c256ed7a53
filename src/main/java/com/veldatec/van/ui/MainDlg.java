/*
 * Runs the main SWT window of an accounting viewer, in which printer, group and user combos, a
 * start and end date, a job kind and a period unit select the rows that a Service object loads
 * into a MainTable. The constructor loads titles and settings, lays out the widgets, wires every
 * listener in createMainDlgShell, and then blocks in the event loop until the shell is disposed;
 * the shell's dispose listener saves settings and table data. Changing one filter combo reloads
 * the other two from the service, keyed by the new ID, and keeps the pending choice in the
 * service's "new" fields. updateButtonClicked and onDataChanged copy those pending fields into the
 * committed ones before redrawing. Table loads run on a background thread and report back through
 * the Observer update method, and progress changes are posted to the UI thread with asyncExec. On
 * exit the table rows and cell spans are written to a save file under the user's home directory,
 * and initTable reads them back at the next start.
 */
package com.veldatec.van.ui;

import com.veldatec.van.account.AccountTitles;
import com.veldatec.van.account.ITable;
import com.veldatec.van.account.MainTable;
import com.veldatec.van.data.AccfileVO;
import com.veldatec.van.data.OptionItem;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.data.ProgressInfo;
import com.veldatec.van.service.AccountBean;
import com.veldatec.van.service.Service;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.source.ISource;
import com.veldatec.van.source.Source;
import com.veldatec.van.util.Constants;
import com.veldatec.van.util.FileUtil;
import com.veldatec.van.util.VANUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class MainDlg implements Observer {

	/**
	 * The service is given this dialog; updateButtonClicked later reaches the status bar again
	 * through service.getDlg().
	 */
	private Service service = new Service(this);
	/**
	 * These cached OptionItem arrays are shared by all combo listeners, and each listener replaces
	 * them after a new query; getIDByName and getNameByID read them to map combo text to IDs.
	 */
	private static Object[] username = null;
	private static Object[] groupname = null;
	private static Object[] printername = null;

	/**
	 * These hold the last IDs resolved from combo text; -1 means no match, which is what the "all"
	 * entries resolve to.
	 */
	private int printerID = -1;
	private int groupID = -1;
	private int userID = -1;

	/**
	 * The display and shell are static, so the widget fields below can be built in field
	 * initialisers against them before the constructor body runs.
	 */
	public static final Display display = Display.getDefault();
	public static final Shell shell = new Shell(display, SWT.CLOSE | SWT.MIN);

	/**
	 * This factory is static for the same reason: the instance field initialisers call it to
	 * create every widget on the shared shell.
	 */
	private static WidgetFactory widget = new WidgetFactory();

	private final Label lblStatusBar = widget.label(shell, 15, 524, 560, 20, SWT.BORDER);
	/**
	 * The progress bar stays hidden until a load starts; createWidgets gives it the range 0 to
	 * 100.
	 */
	private ProgressBar progressBar = widget.pgBar(shell, 580, 524, 150, 20, SWT.SMOOTH);

	private Combo cmbPrtSelect = widget.combo(shell, 85, 7, 125, 25, SWT.READ_ONLY);
	private Button btnPrinterLogin = widget.button(shell, 215, 7, 95, 20, SWT.NONE);
	private Combo cmbGrpSelect = widget.combo(shell, 85, 35, 125, 25, SWT.READ_ONLY);
	private Button btnGroupLogin = widget.button(shell, 215, 35, 95, 20, SWT.NONE);
	private Combo cmbUserSelect = widget.combo(shell, 85, 65, 125, 25, SWT.READ_ONLY);
	private Button btnUserLogin = widget.button(shell, 215, 65, 95, 20, SWT.NONE);

	/**
	 * These hold the latest checkGrayOrNot results for the start and end date (-3, -1, 0 or 1);
	 * onModify enables Update when their sum is at least 1.
	 */
	private int startDateOK = 0;
	private int endDateOK = 0;
	/**
	 * This is a re-entry guard for onLostFocus: opening a MessageBox or clearing the fields there
	 * can raise further focus-lost events, which then return at once.
	 */
	private static boolean focusLosing = false;

	/**
	 * Each element is an int[2][] describing one spanned cell; settleTableSpanData treats element
	 * [1][0] as that cell's column index. The list is serialised by spanDataToString and parsed by
	 * stringToSpanData.
	 */
	private List tableSpanData = null;

	/**
	 * Fields ending in 0 hold the start date and fields ending in 1 the end date; an asterisk in a
	 * month or day field means "any".
	 */
	private Text textYear0 = widget.text(shell, 395, 15, 40, 20, SWT.BORDER);
	private Text textMonth0 = widget.text(shell, 455, 15, 30, 20, SWT.BORDER);
	private Text textDate0 = widget.text(shell, 505, 15, 30, 20, SWT.BORDER);
	private Text textYear1 = widget.text(shell, 575, 15, 40, 20, SWT.BORDER);
	private Text textMonth1 = widget.text(shell, 635, 15, 30, 20, SWT.BORDER);
	private Text textDate1 = widget.text(shell, 685, 15, 30, 20, SWT.BORDER);
	/**
	 * This combo is filled only by initKindList, and its selection index drives getJobKind.
	 */
	private Combo cmbKindSelect = widget.combo(shell, 385, 40, 110, 20, SWT.READ_ONLY);
	private Button btnGetAccount = widget.button(shell, 350, 65, 160, 25, SWT.NONE);
	private final Button btnReportShow = widget.button(shell, 520, 65, 130, 25, SWT.NONE);
	private final Button btnUpdate = widget.button(shell, 660, 65, 90, 25, SWT.NONE);
	private final Button btnViewEdit = widget.button(shell, 15, 495, 100, 25, SWT.NONE);
	private final Button btnSaveAsCsv = widget.button(shell, 125, 495, 150, 25, SWT.NONE);
	private final Button btnFolderChange = widget.button(shell, 285, 495, 100, 25, SWT.NONE);
	private final Button btnMaintenance = widget.button(shell, 395, 495, 135, 25, SWT.NONE);
	private final Button btnVersion = widget.button(shell, 540, 495, 100, 25, SWT.NONE);
	private final Button btnExit = widget.button(shell, 650, 495, 100, 25, SWT.NONE);

	final Label lblPrinter = widget.label(shell, 15, 10, 70, 15, SWT.NONE);
	final Label lblUser = widget.label(shell, 15, 70, 70, 15, SWT.NONE);
	final Label lblGroup = widget.label(shell, 15, 39, 70, 15, SWT.NONE);

	final Label lblPeriod = widget.label(shell, 310, 20, 80, 20, SWT.RIGHT);

	final Label lblMode = widget.label(shell, 330, 45, 50, 20, SWT.RIGHT);

	private final Label labelUnit = widget.label(shell, 500, 45, 125, 20, SWT.RIGHT);
	private final Combo comboUnit = widget.combo(shell, 630, 40, 120, 20, SWT.READ_ONLY);

	final Label labelYear0 = widget.label(shell, 395, 2, 40, 15, SWT.CENTER);
	final Label labelMonth0 = widget.label(shell, 455, 2, 35, 15, SWT.CENTER);
	final Label labelDay0 = widget.label(shell, 505, 2, 30, 15, SWT.CENTER);
	final Label labelYear1 = widget.label(shell, 575, 2, 40, 15, SWT.CENTER);
	final Label labelMonth1 = widget.label(shell, 635, 2, 35, 15, SWT.CENTER);
	final Label labelDay1 = widget.label(shell, 685, 2, 30, 15, SWT.CENTER);

	final Label labelSeparator1 = widget.label(shell, 435, 2, 20, 15, SWT.CENTER);
	final Label labelSeparator2 = widget.label(shell, 485, 2, 20, 15, SWT.CENTER);
	final Label labelSeparator4 = widget.label(shell, 615, 2, 20, 15, SWT.CENTER);
	final Label labelSeparator5 = widget.label(shell, 665, 2, 20, 15, SWT.CENTER);

	final Label lblSeparator1 = widget.label(shell, 435, 19, 20, 20, SWT.CENTER);
	final Label lblSeparator2 = widget.label(shell, 485, 19, 20, 20, SWT.CENTER);
	final Label lblSeparator3 = widget.label(shell, 535, 19, 20, 20, SWT.CENTER);
	final Label lblFromTo = widget.label(shell, 555, 18, 20, 20, SWT.CENTER);
	final Label lblSeparator4 = widget.label(shell, 615, 19, 20, 20, SWT.CENTER);
	final Label lblSeparator5 = widget.label(shell, 665, 19, 20, 20, SWT.CENTER);
	final Label lblSeparator6 = widget.label(shell, 715, 19, 20, 20, SWT.CENTER);
	/**
	 * The embedded composite hosts the MainTable and also carries SWT.Selection events whose data
	 * is a column title to sort by, or null.
	 */
	final Composite tableComp = widget.comp(shell, 15, 95, 735, 385, SWT.EMBEDDED | SWT.NO_BACKGROUND);

	/**
	 * This stays null until createMainDlgShell builds the table, so nothing may touch it before
	 * then.
	 */
	private ITable mainTable = null;

	/**
	 * The mouse-up listener on the version button sets this to 1 when Ctrl and Shift are held; the
	 * selection handler shows the dialog and resets it to 0.
	 */
	public static int versionKind = 0;

	/**
	 * The constructor does not return until the window closes, because startVAN runs the event
	 * loop; any exception during set-up is only printed.
	 */
	public MainDlg() {

		try {
			Image image = widget.image();
			shell.setImage(image);

			// Titles and configuration are loaded first because createWidgets reads label texts
			// through Setting.readProperties and the saved selections from the service.
			AccountTitles.init();
			Setting.ConfigLoad(service);

			// beforeStart builds and shows the widgets, and startVAN then wires the behaviour and
			// runs the loop.
			beforeStart();
			startVAN();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows the shell with its labels filled in but keeps it disabled, so the user cannot act
	 * while createMainDlgShell queries the service.
	 */
	private void beforeStart() {
		createWidgets();
		VANUtil.applyDialogFont(shell);

		shell.open();
		shell.layout();
		// The shell is re-enabled in startVAN once every listener is attached.
		shell.setEnabled(false);
	}

	/**
	 * Wires the listeners, queues the optional automatic update, registers the exit hook and then
	 * dispatches events until the shell is disposed.
	 */
	private void startVAN() {
		createMainDlgShell();
		shell.setEnabled(true);
		shell.redraw();

		// This is queued with asyncExec, so it runs only once the event loop below starts;
		// updateButtonClicked returns at once when the Update button is disabled.
		display.asyncExec(new Runnable() {
			@Override
			public void run() {
				try {

					// Only when the service's auto-account setting is on does start-up trigger an
					// immediate update and show any status message the service produced.
					if (service.getAutoAccount()) {
						updateButtonClicked();
						if (service.getStatusMsg() != null && service.getStatusMsg().length() != 0) {
							lblStatusBar.setText(service.getStatusMsg());
						}

					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		// Closing the window by any route, the Exit button or the window's close box, ends in
		// vanExit, which saves the layout and the table data.
		shell.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				vanExit();

			}
		});

		// This is the standard SWT loop; sleep waits until another event arrives, and the loop
		// ends once the shell is disposed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}

	}

	/**
	 * Sets the progress range, the shell size and title, every label and button text, and the unit
	 * combo and status bar from the saved state.
	 */
	private void createWidgets() {

		// A range of 0 to 100 matches the fixed steps 30, 60 and 100 that vanExit sets.
		progressBar.setMinimum(0);
		progressBar.setMaximum(100);
		progressBar.setVisible(false);

		shell.setSize(780, 580);
		shell.setText(Setting.readProperties("main.title"));
		widget.setShellCenter(shell);

		lblPrinter.setText(Setting.readProperties("main.label1"));
		btnPrinterLogin.setText(Setting.readProperties("main.btn.login"));

		lblGroup.setText(Setting.readProperties("main.label2"));
		btnGroupLogin.setText(Setting.readProperties("main.btn.login"));

		lblUser.setText(Setting.readProperties("main.label3"));
		btnUserLogin.setText(Setting.readProperties("main.btn.login"));

		btnGetAccount.setText(Setting.readProperties("main.btn.account"));
		btnReportShow.setText(Setting.readProperties("main.btn.report"));
		btnUpdate.setText(Setting.readProperties("main.btn.update"));
		btnViewEdit.setText(Setting.readProperties("main.btn.displayset"));

		btnSaveAsCsv.setText(Setting.readProperties("main.btn.save"));
		btnFolderChange.setText(Setting.readProperties("main.btn.folderchange"));
		btnMaintenance.setText(Setting.readProperties("main.btn.dbmaintenance"));
		btnVersion.setText(Setting.readProperties("main.btn.version"));
		btnExit.setText(Setting.readProperties("main.btn.exit"));

		labelYear0.setText(Setting.readProperties("main.label.year"));
		labelMonth0.setText(Setting.readProperties("main.label.month"));
		labelDay0.setText(Setting.readProperties("main.label.day"));
		labelYear1.setText(Setting.readProperties("main.label.year"));
		labelMonth1.setText(Setting.readProperties("main.label.month"));
		labelDay1.setText(Setting.readProperties("main.label.day"));
		String strSeparator = Setting.readProperties("main.label.separator");
		labelSeparator1.setText(strSeparator);
		labelSeparator2.setText(strSeparator);
		labelSeparator4.setText(strSeparator);
		labelSeparator5.setText(strSeparator);
		lblSeparator1.setText(Setting.readProperties("main.label5"));
		lblSeparator2.setText(Setting.readProperties("main.label6"));
		lblSeparator3.setText(Setting.readProperties("main.label7"));
		lblFromTo.setAlignment(SWT.CENTER);
		lblFromTo.setText(Setting.readProperties("main.period.fromto"));
		lblSeparator4.setText(Setting.readProperties("main.label5"));
		lblSeparator5.setText(Setting.readProperties("main.label6"));
		lblSeparator6.setText(Setting.readProperties("main.label7"));
		lblPeriod.setText(Setting.readProperties("main.label4"));
		lblMode.setText(Setting.readProperties("main.label8"));
		labelUnit.setText(Setting.readProperties("main.label.unit"));
		comboUnit.add(Setting.readProperties("main.combo.unit.month"));
		comboUnit.add(Setting.readProperties("main.combo.unit.year"));
		comboUnit.add(Setting.readProperties("main.combo.unit.total"));
		// The period type maps to the combo index MONTH 0, YEAR 1, anything else (null included)
		// 2, so the three add calls above must stay in this order; updateButtonClicked maps the
		// index back, sending 2 as "ALL".
		int index = 0;
		String periodType = service.getPeriodType();
		if ("MONTH".equals(periodType)) {
			index = 0;
		} else if ("YEAR".equals(periodType)) {
			index = 1;
		} else {
			index = 2;
		}
		comboUnit.select(index);

		// A message left by the service takes priority; otherwise the bar shows the current save
		// folder.
		if (service.getStatusMsg() != null && service.getStatusMsg().length() != 0) {
			lblStatusBar.setText(service.getStatusMsg());
		} else {
			lblStatusBar.setText(Setting.readProperties("statusbar.change") + " " + service.getSaveFolder());
		}

	}

	/**
	 * Fills the three filter combos from the saved selections, attaches every widget listener,
	 * sets up the date fields and the table, and finally either loads the saved table or disables
	 * the table buttons.
	 */
	@SuppressWarnings("unused")
	private void createMainDlgShell() {
		String locale = Constants.locale.toString();
		// Handles the output files through the service with the last serial and printer ID before
		// any names are queried.
		service.markAccFile(service.getOutputFiles(), service.getLastSerial(), service.getLastPrinterID());
		// User-name kind 3 is kept only in the ja_JP locale; in other locales it falls back to 0
		// before any user names are queried.
		if (!locale.equals("ja_JP")) {
			if (service.getUserNameKind() == 3) {
				service.setUserNameKind(0);
			}
		}

		// These unfiltered lists serve only for name-to-ID lookups and for the Get Account check;
		// if a query throws, they stay null, and getIDByName then returns -1.
		Object[] allusername = null;
		Object[] allgroupname = null;
		Object[] allprintername = null;
		try {
			allusername = service.selectUserName(service.getUserNameKind());
			allgroupname = service.selectGroupName();
			allprintername = service.selectPrinterName();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		// The kind filter counts only when a saved kind exists and is not the first kind entry
		// (main.combo.kind1); the listeners below recompute the same flag from the pending kind.
		boolean isCheckKind = false;
		if ((service.getSelectKind() != null) && (service.getSelectKind().length() != 0)) {
			if (!Setting.readProperties("main.combo.kind1").equals(service.getSelectKind())) {
				isCheckKind = true;
			}
		}

		try {
			// index records the position of the saved printer among the names; example: names A, B
			// and saved B gives index 1, while saved C leaves -1.
			int index = -1;
			service.setSelectPrinterID(-1);

			printername = service.selectPrinterNameByKey(getIDByName(allusername, service.getSelectUser()),
					getIDByName(allgroupname, service.getSelectGroup()), isCheckKind);
			cmbPrtSelect.removeAll();
			if (printername != null) {
				for (int i = 0; i < printername.length; i++) {
					OptionItem optionItem = (OptionItem) printername[i];
					if (optionItem.getName() != null) {
						cmbPrtSelect.add(optionItem.getName());
						if (optionItem.getName().equals(service.getSelectPrinter())) {

							service.setSelectPrinterID(optionItem.getId());
							service.setNewSelectPrinterID(optionItem.getId());
							index = i;
						}
					}
				}
			}

			// The "all printers" entry is always appended last, so it becomes the fallback
			// selection.
			cmbPrtSelect.add(Setting.readProperties("main.combo.printer.last"));
			// With index -1 the last item, the "all" entry, is selected; with no printers at all
			// its text is set directly and both printer IDs are reset to -1.
			if (printername != null && printername.length > 0) {
				cmbPrtSelect.select(index == -1 ? cmbPrtSelect.getItemCount() - 1 : index);
			} else {
				cmbPrtSelect.setText(Setting.readProperties("main.combo.printer.last"));
				service.setSelectPrinterID(-1);
				service.setNewSelectPrinterID(-1);
			}
			// The committed printer name is then rewritten from whatever the combo now shows.
			service.setSelectPrinter(cmbPrtSelect.getText());
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Choosing a printer records it as pending, reloads users and then groups keyed by its ID,
		// keeps each previous choice if it is still listed or falls back to the "all" entry with
		// ID -1, and rebuilds the kind list.
		cmbPrtSelect.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				service.setNewSelectPrinter(cmbPrtSelect.getText());

				// The kind filter applies only while the kind combo is enabled and a pending kind
				// other than the first entry is set.
				boolean isCheckKind = false;
				if ((cmbKindSelect.isEnabled()) && (service.getNewSelectKind() != null)
						&& (service.getNewSelectKind().length() != 0)) {
					if (!Setting.readProperties("main.combo.kind1").equals(service.getNewSelectKind())) {
						isCheckKind = true;
					}
				}

				try {
					printerID = getIDByName(printername, cmbPrtSelect.getText());
					service.setNewSelectPrinterID(printerID);
					username = service.selectUserNameByKey(service.getNewSelectGroupID(), printerID,
							service.getUserNameKind(), isCheckKind);

					// The text is read before removeAll because clearing the items also clears the
					// shown selection.
					String text = cmbUserSelect.getText();

					cmbUserSelect.removeAll();
					if (username != null) {
						for (int i = 0; i < username.length; i++) {
							OptionItem optionItem = (OptionItem) username[i];
							cmbUserSelect.add(optionItem.getName());
						}
					}
					cmbUserSelect.add(Setting.readProperties("main.combo.user.last"));

					// If the former user is not in the new list, both the pending user ID and name
					// switch to the "all" entry.
					if (getIDByName(username, text) != -1) {
						cmbUserSelect.setText(text);
					} else {

						String allUser = Setting.readProperties("main.combo.user.last");
						service.setNewSelectUserID(-1);
						service.setNewSelectUser(allUser);
						cmbUserSelect.setText(allUser);
					}

					// The group query runs after the user fallback, so it uses -1 when the
					// previous user was just dropped.
					groupname = service.selectGroupNameByKey(service.getNewSelectUserID(), printerID, isCheckKind);
					text = cmbGrpSelect.getText();
					cmbGrpSelect.removeAll();
					if (groupname != null) {
						for (int i = 0; i < groupname.length; i++) {
							OptionItem optionItem = (OptionItem) groupname[i];
							cmbGrpSelect.add(optionItem.getName());
						}
					}
					cmbGrpSelect.add(Setting.readProperties("main.combo.group.last"));

					if (getIDByName(groupname, text) != -1) {
						cmbGrpSelect.setText(text);
					} else {
						service.setNewSelectGroupID(-1);

						String allGroup = Setting.readProperties("main.combo.group.last");
						cmbGrpSelect.setText(allGroup);
						service.setNewSelectGroup(allGroup);
					}

					// The kind list depends on the chosen printer, so it is rebuilt last.
					kindHandle(printerID);

				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}

			// On default selection (Enter), any typed text that is not yet an item is added and
			// the items are sorted alphabetically; the other combos use the same handler.
			public void widgetDefaultSelected(SelectionEvent e) {

				String text = cmbPrtSelect.getText();
				if (cmbPrtSelect.indexOf(text) < 0) {
					cmbPrtSelect.add(text);

					String[] items = cmbPrtSelect.getItems();
					Arrays.sort(items);

					cmbPrtSelect.setItems(items);
				}

			}
		});

		// Each login button sets a tag on the shared service before it opens LoginDlg with that
		// service.
		btnPrinterLogin.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				service.setLogintag("printer");
				LoginDlg loginprinter = new LoginDlg(service);
				loginprinter.createLoginShell();
			}
		});

		// Builds the kind list for the saved printer ID, or from all printers when it is -1.
		kindHandle(service.getSelectPrinterID());

		// The initial group list is keyed by the saved user and printer, resolved to IDs through
		// the unfiltered lists; as with the printers, the saved group is selected or else the
		// trailing "all" entry.
		try {
			int index = -1;
			groupname = service.selectGroupNameByKey(getIDByName(allusername, service.getSelectUser()),
					getIDByName(allprintername, service.getSelectPrinter()), isCheckKind);
			cmbGrpSelect.removeAll();
			if (groupname != null) {

				for (int i = 0; i < groupname.length; i++) {
					OptionItem optionItem = (OptionItem) groupname[i];
					if (optionItem != null) {
						cmbGrpSelect.add(optionItem.getName());
						if (optionItem.getName().equals(service.getSelectGroup())) {

							service.setSelectGroupID(optionItem.getId());
							service.setNewSelectGroupID(optionItem.getId());
							index = i;
						}
					}
				}
			}
			cmbGrpSelect.add(Setting.readProperties("main.combo.group.last"));
			// Here both the committed and the pending group name take the combo text, but unlike
			// the printer case the IDs are not reset when nothing matches.
			if (groupname != null && groupname.length > 0) {
				cmbGrpSelect.select(index == -1 ? cmbGrpSelect.getItemCount() - 1 : index);
			} else {
				cmbGrpSelect.setText(Setting.readProperties("main.combo.group.last"));
			}
			service.setSelectGroup(cmbGrpSelect.getText());
			service.setNewSelectGroup(cmbGrpSelect.getText());
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Choosing a group records it as pending, then reloads the users and printers keyed by its
		// ID and rebuilds both combos with the same keep-or-fall-back rule.
		cmbGrpSelect.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				service.setNewSelectGroup(cmbGrpSelect.getText());

				boolean isCheckKind = false;
				if ((cmbKindSelect.isEnabled()) && (service.getNewSelectKind() != null)
						&& (service.getNewSelectKind().length() != 0)) {
					if (!Setting.readProperties("main.combo.kind1").equals(service.getNewSelectKind())) {
						isCheckKind = true;
					}
				}

				groupID = getIDByName(groupname, cmbGrpSelect.getText());
				service.setNewSelectGroupID(groupID);
				// Both queries run before the user combo is rebuilt below, so the printer query
				// uses the pending user ID from before this change.
				try {
					username = service.selectUserNameByKey(groupID, service.getNewSelectPrinterID(),
							service.getUserNameKind(), isCheckKind);
					printername = service.selectPrinterNameByKey(service.getNewSelectUserID(), groupID, isCheckKind);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				String text = cmbUserSelect.getText();
				cmbUserSelect.removeAll();
				if (username != null) {
					for (int i = 0; i < username.length; i++) {
						OptionItem optionItem = (OptionItem) username[i];
						cmbUserSelect.add(optionItem.getName());
					}
				}
				cmbUserSelect.add(Setting.readProperties("main.combo.user.last"));

				if (getIDByName(username, text) != -1) {
					cmbUserSelect.setText(text);
				} else {
					service.setNewSelectUserID(-1);

					String allUser = Setting.readProperties("main.combo.user.last");
					cmbUserSelect.setText(allUser);
					service.setNewSelectUser(allUser);
				}

				// The printer combo is rebuilt last; losing the former printer resets the pending
				// printer to the "all" entry with ID -1.
				text = cmbPrtSelect.getText();
				cmbPrtSelect.removeAll();
				if (printername != null) {
					for (int i = 0; i < printername.length; i++) {
						OptionItem optionItem = (OptionItem) printername[i];
						cmbPrtSelect.add(optionItem.getName());
					}
				}
				cmbPrtSelect.add(Setting.readProperties("main.combo.printer.last"));

				if (getIDByName(printername, text) != -1) {
					cmbPrtSelect.setText(text);
				} else {
					service.setNewSelectPrinterID(-1);

					String allPrinter = Setting.readProperties("main.combo.printer.last");
					cmbPrtSelect.setText(allPrinter);
					service.setNewSelectPrinter(allPrinter);
				}

			}

			public void widgetDefaultSelected(SelectionEvent e) {
				String text = cmbGrpSelect.getText();
				if (cmbGrpSelect.indexOf(text) < 0) {
					cmbGrpSelect.add(text);

					String[] items = cmbGrpSelect.getItems();
					Arrays.sort(items);

					cmbGrpSelect.setItems(items);
				}
			}
		});

		btnGroupLogin.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				service.setLogintag("group");
				LoginDlg logingroup = new LoginDlg(service);
				logingroup.createLoginShell();
			}
		});

		// The initial user list is keyed by the saved group and printer, and the current user-name
		// kind is passed so names come in that form.
		try {
			int index = -1;
			username = service.selectUserNameByKey(getIDByName(allgroupname, service.getSelectGroup()),
					getIDByName(allprintername, service.getSelectPrinter()), service.getUserNameKind(), isCheckKind);
			cmbUserSelect.removeAll();
			if (username != null) {
				for (int i = 0; i < username.length; i++) {
					OptionItem optionItem = (OptionItem) username[i];
					if (optionItem != null) {
						cmbUserSelect.add(optionItem.getName());
						if (optionItem.getName().equals(service.getSelectUser())) {
							service.setSelectUserID(optionItem.getId());
							service.setNewSelectUserID(optionItem.getId());
							index = i;
						}
					}
				}
			}
			cmbUserSelect.add(Setting.readProperties("main.combo.user.last"));
			if (username != null && username.length > 0) {
				cmbUserSelect.select(index == -1 ? cmbUserSelect.getItemCount() - 1 : index);
			} else {
				cmbUserSelect.setText(Setting.readProperties("main.combo.user.last"));
			}
			service.setSelectUser(cmbUserSelect.getText());
			service.setNewSelectUser(cmbUserSelect.getText());
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Choosing a user records its name and ID as pending, then reloads the printers and groups
		// keyed by that user.
		cmbUserSelect.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				service.setNewSelectUser(cmbUserSelect.getText());

				userID = getIDByName(username, cmbUserSelect.getText());
				service.setNewSelectUserID(userID);

				boolean isCheckKind = false;
				if ((cmbKindSelect.isEnabled()) && (service.getNewSelectKind() != null)
						&& (service.getNewSelectKind().length() != 0)) {
					if (!Setting.readProperties("main.combo.kind1").equals(service.getNewSelectKind())) {
						isCheckKind = true;
					}
				}
				// Each query also takes the other combo's pending ID, so the printer list is
				// limited by the pending group and the group list by the pending printer.
				try {
					printername = service.selectPrinterNameByKey(userID, service.getNewSelectGroupID(), isCheckKind);
					groupname = service.selectGroupNameByKey(userID, service.getNewSelectPrinterID(), isCheckKind);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				String text = cmbPrtSelect.getText();
				cmbPrtSelect.removeAll();
				if (printername != null) {
					for (int i = 0; i < printername.length; i++) {
						OptionItem optionItem = (OptionItem) printername[i];
						cmbPrtSelect.add(optionItem.getName());
					}
				}
				cmbPrtSelect.add(Setting.readProperties("main.combo.printer.last"));

				if (getIDByName(printername, text) != -1) {
					cmbPrtSelect.setText(text);
				} else {
					service.setNewSelectPrinterID(-1);
					String allPrinter = Setting.readProperties("main.combo.printer.last");
					service.setNewSelectPrinter(allPrinter);
					cmbPrtSelect.setText(allPrinter);
				}

				text = cmbGrpSelect.getText();
				cmbGrpSelect.removeAll();
				if (groupname != null) {
					for (int i = 0; i < groupname.length; i++) {
						OptionItem optionItem = (OptionItem) groupname[i];
						cmbGrpSelect.add(optionItem.getName());
					}
				}
				cmbGrpSelect.add(Setting.readProperties("main.combo.group.last"));

				if (getIDByName(groupname, text) != -1) {
					cmbGrpSelect.setText(text);
				} else {
					service.setNewSelectGroupID(-1);
					String allGroup = Setting.readProperties("main.combo.group.last");
					service.setNewSelectGroup(allGroup);
					cmbGrpSelect.setText(allGroup);
				}

			}

			public void widgetDefaultSelected(SelectionEvent e) {
				String text = cmbUserSelect.getText();
				if (cmbUserSelect.indexOf(text) < 0) {
					cmbUserSelect.add(text);

					String[] items = cmbUserSelect.getItems();
					Arrays.sort(items);
					cmbUserSelect.setItems(items);
				}

			}
		});

		// The user login also goes through LoginDlg, with its own tag.
		btnUserLogin.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				service.setLogintag("user");
				LoginDlg loginuser = new LoginDlg(service);
				loginuser.createLoginShell();
			}
		});

		// Only the inserted text is checked: digit-only insertions pass, and anything else is
		// rejected unless it is empty (a deletion). Year fields take at most four characters.
		textYear0.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				Pattern pattern = Pattern.compile("\\d*");
				Matcher matcher = pattern.matcher(e.text);
				if (matcher.matches())
					e.doit = true;
				else {
					if (e.text.length() > 0)
						e.doit = false;
					else
						e.doit = true;
				}
			}
		});
		// The text is set before the modify listener is attached, so this assignment does not run
		// onModify; onModify(0) at the end of the method covers it.
		textYear0.addKeyListener(VANUtil.listenerForDigit);
		textYear0.setTextLimit(4);
		textYear0.setText(service.getStartYear());
		// The check is deferred with asyncExec so it runs after focus has moved on; code 1 checks
		// only the start date.
		textYear0.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						onLostFocus(1);
					}

				});
			}
		});

		// Every edit re-evaluates the start date and the Update button.
		textYear0.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				onModify(1);
			}
		});

		// Month and day fields accept digits or an asterisk as the first inserted character;
		// checkRange and checkSequence treat a lone "*" as "any", while mixed text such as "1*"
		// fails parsing in checkRange and gets -4.
		textMonth0.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				Pattern pattern = Pattern.compile("[0-9*]\\d*");
				Matcher matcher = pattern.matcher(e.text);
				if (matcher.matches())
					e.doit = true;
				else {
					if (e.text.length() > 0)
						e.doit = false;
					else
						e.doit = true;
				}

			}
		});
		textMonth0.addKeyListener(VANUtil.listenerForDigitAndAster);

		textMonth0.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						onLostFocus(1);
					}

				});
			}
		});

		textMonth0.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				onModify(1);
			}
		});

		// This text is set after the modify listener is attached, so loading the saved month
		// already runs onModify(1).
		textMonth0.setTextLimit(2);
		textMonth0.setText(service.getStartMonth());

		textDate0.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				Pattern pattern = Pattern.compile("[0-9*]\\d*");
				Matcher matcher = pattern.matcher(e.text);
				if (matcher.matches())
					e.doit = true;
				else {
					if (e.text.length() > 0)
						e.doit = false;
					else
						e.doit = true;
				}
			}
		});
		textDate0.addKeyListener(VANUtil.listenerForDigitAndAster);

		textDate0.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						onLostFocus(1);
					}

				});
			}
		});

		textDate0.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				onModify(1);
			}
		});

		textDate0.setTextLimit(2);
		textDate0.setText(service.getStartDay());

		// The end-date fields use the same checks but report as date 2 to onLostFocus and
		// onModify.
		textYear1.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				Pattern pattern = Pattern.compile("\\d*");
				Matcher matcher = pattern.matcher(e.text);
				if (matcher.matches())
					e.doit = true;
				else {
					if (e.text.length() > 0)
						e.doit = false;
					else
						e.doit = true;
				}

			}
		});

		textYear1.addKeyListener(VANUtil.listenerForDigit);
		textYear1.setTextLimit(4);
		textYear1.setText(service.getEndYear());

		// Focus loss on the end year checks only the end date (code 2).
		textYear1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						onLostFocus(2);
					}

				});
			}
		});

		textYear1.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				onModify(2);
			}
		});

		textMonth1.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				Pattern pattern = Pattern.compile("[0-9*]\\d*");
				Matcher matcher = pattern.matcher(e.text);
				if (matcher.matches())
					e.doit = true;
				else {
					if (e.text.length() > 0)
						e.doit = false;
					else
						e.doit = true;
				}

			}
		});
		textMonth1.addKeyListener(VANUtil.listenerForDigitAndAster);

		textMonth1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						onLostFocus(2);
					}

				});
			}
		});

		textMonth1.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				onModify(2);
			}
		});

		textMonth1.setTextLimit(2);
		textMonth1.setText(service.getEndMonth());

		textDate1.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				Pattern pattern = Pattern.compile("[0-9*]\\d*");
				Matcher matcher = pattern.matcher(e.text);
				if (matcher.matches())
					e.doit = true;
				else {
					if (e.text.length() > 0)
						e.doit = false;
					else
						e.doit = true;
				}

			}
		});

		textDate1.addKeyListener(VANUtil.listenerForDigitAndAster);

		textDate1.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						onLostFocus(2);
					}

				});
			}
		});

		textDate1.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				onModify(2);
			}
		});

		textDate1.setTextLimit(2);
		textDate1.setText(service.getEndDay());

		// Choosing a kind stores its text and index as pending and then reloads printers, users
		// and groups in that order, each keyed by the pending IDs left by the step before.
		cmbKindSelect.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				service.setNewSelectKind(cmbKindSelect.getText());
				service.setSelectKindID(cmbKindSelect.getSelectionIndex());
				try {
					boolean isCheckKind = true;
					// The first kind entry turns the kind filter off; any other entry turns it on.
					if (Setting.readProperties("main.combo.kind1").equals(cmbKindSelect.getText())) {
						isCheckKind = false;
					}
					printername = service.selectPrinterNameByKey(service.getNewSelectUserID(),
							service.getNewSelectGroupID(), isCheckKind);
					String oldtext = cmbPrtSelect.getText();
					cmbPrtSelect.removeAll();
					if (printername != null) {
						for (int i = 0; i < printername.length; i++) {
							OptionItem optionItem = (OptionItem) printername[i];
							cmbPrtSelect.add(optionItem.getName());
						}
					}
					cmbPrtSelect.add(Setting.readProperties("main.combo.printer.last"));
					if (getIDByName(printername, oldtext) != -1) {
						cmbPrtSelect.setText(oldtext);
					} else {
						service.setNewSelectPrinterID(-1);
						String newText = Setting.readProperties("main.combo.printer.last");
						cmbPrtSelect.setText(newText);
						service.setNewSelectPrinter(newText);
					}

					// Users are queried after the printer fallback, so they see -1 when the former
					// printer dropped out.
					username = service.selectUserNameByKey(service.getNewSelectGroupID(),
							service.getNewSelectPrinterID(), service.getUserNameKind(), isCheckKind);

					String text = cmbUserSelect.getText();
					cmbUserSelect.removeAll();
					if (username != null) {
						for (int i = 0; i < username.length; i++) {
							OptionItem optionItem = (OptionItem) username[i];
							cmbUserSelect.add(optionItem.getName());
						}
					}
					cmbUserSelect.add(Setting.readProperties("main.combo.user.last"));
					if (getIDByName(username, text) != -1) {
						cmbUserSelect.setText(text);
					} else {
						String allUser = Setting.readProperties("main.combo.user.last");
						service.setNewSelectUserID(-1);
						service.setNewSelectUser(allUser);
						cmbUserSelect.setText(allUser);
					}

					groupname = service.selectGroupNameByKey(service.getNewSelectUserID(),
							service.getNewSelectPrinterID(), isCheckKind);
					text = cmbGrpSelect.getText();
					cmbGrpSelect.removeAll();
					if (groupname != null) {
						for (int i = 0; i < groupname.length; i++) {
							OptionItem optionItem = (OptionItem) groupname[i];
							cmbGrpSelect.add(optionItem.getName());
						}
					}
					cmbGrpSelect.add(Setting.readProperties("main.combo.group.last"));
					if (getIDByName(groupname, text) != -1) {
						cmbGrpSelect.setText(text);
					} else {
						service.setNewSelectGroupID(-1);
						String allGroup = Setting.readProperties("main.combo.group.last");
						cmbGrpSelect.setText(allGroup);
						service.setNewSelectGroup(allGroup);
					}

				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				String text = cmbKindSelect.getText();
				if (cmbKindSelect.indexOf(text) < 0) {
					cmbKindSelect.add(text);

					String[] items = cmbKindSelect.getItems();
					Arrays.sort(items);
					cmbKindSelect.setItems(items);
				}
			}
		});
		// The saved kind is shown as text; kindHandle may already have filled and selected the
		// list.
		cmbKindSelect.setText(service.getSelectKind());

		// With no printers known at all, Get Account starts disabled; onDataChanged updates this
		// later.
		if (allprintername == null || allprintername.length < 1) {
			btnGetAccount.setEnabled(false);
		}
		btnGetAccount.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				AccountDlg getaccount = new AccountDlg(service);
				getaccount.createGetAccountShell();

			}
		});

		// The report also opens through LoginDlg, tagged "report".
		btnReportShow.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				service.setLogintag("report");
				LoginDlg loginreport = new LoginDlg(service);
				loginreport.createLoginShell();

			}
		});

		btnUpdate.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				updateButtonClicked();
			}

		});

		// The table fills the whole composite and is created only now, after all filter combos are
		// set.
		mainTable = new MainTable(tableComp);
		mainTable.setBounds(0, 0, 735, 385);
		// A selection on the table composite means the columns changed or a sort was requested:
		// event.data holds the title to sort by, or null for a plain column change.
		tableComp.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				String orderTitle = (String) event.data;
				boolean isRearranged = (orderTitle != null);
				service.setTableShowColumn(AccountTitles.getIndex(mainTable.getColumnTitle()));
				service.setRearranged(isRearranged);
				service.setRearrangeTitle(orderTitle);

				progressBar.setSelection(0);
				progressBar.setVisible(true);
				shell.setEnabled(false);
				service.setObservableObj(MainDlg.this);

				// Rows and span columns are first rearranged to the table's current column order;
				// then either the service sorts, or the data are set again with the remapped
				// spans.
				service.settleAccounting(mainTable.getColumnOrder());
				settleTableSpanData(mainTable.getColumnOrder());

				if (isRearranged) {
					service.sortTable();
				} else {
					setMainData(service.getAccountings(), mainTable.getColumnTitle(), tableSpanData);
				}
			}
		});

		// Opens the display-item dialog with the kind index, the printer and the user; "all"
		// entries are passed as empty strings.
		btnViewEdit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				DisplayItemSetDlg viewedit = new DisplayItemSetDlg(service);

				// kind stays -1 when the combo text is empty (kind list disabled) and becomes 0
				// when the text matches none of the three entries.
				int kind = -1;
				String[] kindList = new String[] { Setting.readProperties("main.combo.kind1"),
						Setting.readProperties("main.combo.kind2"), Setting.readProperties("main.combo.kind3") };
				String strKind = cmbKindSelect.getText();
				if ((strKind != null) && (strKind.length() != 0)) {
					kind = 0;
					for (int i = 0; i < kindList.length; i++) {
						if (strKind.equals(kindList[i])) {
							kind = i;
							break;
						}
					}
				}

				String printerName = cmbPrtSelect.getText();
				String userName = cmbUserSelect.getText();
				if (printerName.equals(Setting.readProperties("main.combo.printer.last"))) {
					printerName = "";
				}
				if (userName.equals(Setting.readProperties("main.combo.user.last"))) {
					userName = "";
				}

				viewedit.createViewEditShell(kind, printerName, userName);

			}
		});

		btnSaveAsCsv.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				createSaveCSVShell();
			}
		});
		btnFolderChange.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				createFolderChangeShell();
			}
		});
		btnMaintenance.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				createDBMaintenanceDlg();
			}
		});
		updateButtonMaintainEnable();
		// The dialog shows the extended info when versionKind is 1, and the flag is reset so the
		// next plain click shows the short form.
		btnVersion.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				createVersionShell(versionKind);
				versionKind = 0;
			}
		});
		// Ctrl+Shift on the version button shows the extended version info
		btnVersion.addMouseListener(new MouseAdapter() {
			// Any mouse release without both Ctrl and Shift clears the flag again.
			public void mouseUp(MouseEvent event) {
				if ((event.stateMask & SWT.CONTROL) != 0 && (event.stateMask & SWT.SHIFT) != 0) {
					versionKind = 1;
				} else {
					versionKind = 0;
				}

			}
		});

		// Disposing the shell triggers the dispose listener and vanExit, and ends the event loop.
		btnExit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shell.dispose();
			}
		});

		// Evaluates both dates once, because the year fields were filled without running their
		// modify listeners.
		onModify(0);

		// Column widths are restored from the saved settings before any data arrive.
		mainTable.setColumnWidth(service.getTableWidth());
		// Only valid dates load data: the dates are normalised, the progress bar shows 0, the
		// shell is locked, this dialog is registered to observe, and the saved table is read.
		if (btnUpdate.getEnabled()) {
			onLostFocus(0);

			moveProgressBar(0);
			shell.setEnabled(false);
			service.setObservableObj(this);
			initTable();
		} else {
			updateUIforTable(false);
		}
	}

	/**
	 * Loads the table saved by exportTableData; when there is no file or no column-ID row, it
	 * starts a fresh background draw for the current job kind instead.
	 */
	private void initTable() {

		// The save file sits in a fixed db folder under the user's home directory, the same path
		// that exportTableData writes.
		String path = System.getProperty("user.home") + File.separator + "AccountingToolLite" + File.separator + "db"
				+ File.separator;

		File file = new File(path + "data.save");
		if (!file.exists()) {
			progressBar.setSelection(0);
			progressBar.setVisible(true);
			drawTable(null, getJobKind(), false);
			return;
		}

		BufferedReader br = null;
		try {
			Source source = Source.getInstance();
			// Row 0 holds the span data, row 1 the column ids, the rest the table rows
			Object[] rows = source.loadUserFile(path + "data.save", 0);

			List spanData = null;
			String[] titleIds = null;
			String[] titleStrs = null;
			// Both rows are optional, and a missing ID row leads to the fallback draw below.
			if (rows != null) {
				if (rows.length > 0) {
					spanData = stringToSpanData((String[]) rows[0]);
				}
				if (rows.length > 1) {
					titleIds = (String[]) rows[1];
				}
			}
			if ((titleIds == null) || (titleIds.length == 0)) {
				progressBar.setSelection(0);
				progressBar.setVisible(true);
				drawTable(null, getJobKind(), false);
				return;
			}
			// The saved IDs become both the display titles and the service's column selection.
			titleStrs = AccountTitles.getTitles(titleIds);
			service.setTableShowColumn(titleIds);

			int length = titleIds.length;
			// Because an ID row exists, there are at least two rows here, so rows.length - 2 is
			// never negative.
			String[][] data = new String[rows.length - 2][length];
			for (int i = 0; i < rows.length - 2; i++) {
				String[] array = (String[]) rows[i + 2];
				for (int j = 0; j < array.length; j++) {
					data[i][j] = (array[j] == null) ? "" : array[j];
				}
				// Short rows are padded with empty strings up to the ID-row length; example: 5
				// column IDs and a saved row of 3 values gives two trailing "".
				for (int j = array.length; j < length; j++) {
					data[i][j] = "";
				}
			}
			// The loaded rows also become the service's accountings, so later sorting and CSV
			// saving work on them.
			setMainData(data, titleStrs, spanData);
			service.setAccountings(data);
			tableSpanData = spanData;
		} catch (Exception e) {
			// On any failure the progress bar is hidden and the shell re-enabled, leaving the
			// table as it was.
			disposeProgressBar();
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Parses the strings from spanDataToString, one per cell, each as exactly two parenthesised
	 * groups of semicolon-separated integers; example: "(3;4);(2)" gives {{3,4},{2}}. An empty
	 * array gives an empty list.
	 */
	private List stringToSpanData(String[] strSpanData) {
		List spanData = new ArrayList();
		if (strSpanData.length == 0) {
			return spanData;
		}
		for (int number = 0; number < strSpanData.length; number++) {
			String oneCell = strSpanData[number];
			int[][] cellSpan = new int[2][];
			for (int i = 0; i < cellSpan.length; i++) {
				// Each pass reads the first bracket pair and then drops everything up to and
				// including ")"; the ";" left between groups is skipped because the next search
				// starts from "(".
				int startLocation = oneCell.indexOf("(");
				int endLocation = oneCell.indexOf(")");
				String subCellString = oneCell.substring(startLocation + 1, endLocation);
				String[] strCell = subCellString.split(";");
				int[] oneCellSpan = new int[strCell.length];
				for (int j = 0; j < strCell.length; j++) {
					oneCellSpan[j] = Integer.parseInt(strCell[j]);
				}

				cellSpan[i] = oneCellSpan;
				oneCell = oneCell.substring(endLocation + 1, oneCell.length());
			}
			spanData.add(cellSpan);
		}
		return spanData;
	}

	/**
	 * The type argument is ignored; the only effect is clearing the table's rearranged flag.
	 */
	public void updateMainTableForChart(String type) {
		mainTable.setReArranged(false);
	}

	/**
	 * Enables the kind list only when the relevant printers include one whose serial is "FW"; it
	 * returns true in that case and false otherwise, including on any error.
	 */
	private boolean kindHandle(int printerID) {
		Object[] printers;
		try {
			// A specific printer ID must match at most one printer; more than one is thrown as a
			// data error, which disables the kind list.
			if (printerID != -1) {
				printers = service.selectPrinter(printerID);

				if ((printers != null) && (printers.length > 1)) {
					throw new Exception("Printer Data Error.");
				}
			} else {
				// For -1 all printers are queried, with the names PRINTER_ID and SERIAL passed to
				// selectPrinter.
				printers = service.selectPrinter(new String[] { "PRINTER_ID", "SERIAL" });
			}

			if ((printers != null) && (printers.length > 0)) {
				for (int i = 0; i < printers.length; i++) {
					PrinterVO vo = (PrinterVO) printers[i];
					if (vo.getSerial().equals("FW")) {
						initKindList(true);
						return true;
					}
				}
			}

			initKindList(false);
		} catch (Exception e2) {
			// On error the kind list is still disabled, so the combo never stays stale.
			initKindList(false);
			return false;
		}
		return false;
	}

	/**
	 * Rebuilds the kind combo: when enabled it holds the three kind entries and reselects the
	 * pending kind or falls back to the first; when disabled it is empty with no pending kind.
	 */
	private void initKindList(boolean isEnabled) {
		cmbKindSelect.removeAll();

		if (isEnabled) {
			String[] kindlist = {
					Setting.readProperties("main.combo.kind1"), Setting.readProperties("main.combo.kind2"),
					Setting.readProperties("main.combo.kind3") };
			// Matching uses the pending kind, so a kind chosen before a printer change survives if
			// the list is rebuilt.
			String newKind = service.getNewSelectKind();

			int selectIndex = -1;

			for (int i = 0; i < kindlist.length; i++) {
				cmbKindSelect.add(kindlist[i]);
				if ((newKind != null) && (newKind.equals(kindlist[i]))) {
					selectIndex = i;
				}
			}
			if (selectIndex != -1) {
				cmbKindSelect.select(selectIndex);
				service.setSelectKindID(selectIndex);
			} else {
				cmbKindSelect.select(0);
				service.setNewSelectKind(kindlist[0]);
				service.setSelectKindID(0);
			}

			cmbKindSelect.setEnabled(true);
		} else {
			// Clearing the pending kind to "" makes every listener's isCheckKind false while the
			// combo is disabled.
			cmbKindSelect.setEnabled(false);
			service.setNewSelectKind("");
			service.setSelectKindID(-1);
		}

	}

	/**
	 * Maps the kind selection to a job-kind filter: index 0 and no selection (-1, as when the
	 * combo is empty) both give null, meaning no filter; 1 gives "Print" and 2 gives "Copy".
	 */
	private String getJobKind() {
		String jobKind = null;
		if (cmbKindSelect.getSelectionIndex() == 0) {
			jobKind = null;
		} else if (cmbKindSelect.getSelectionIndex() == 1) {
			jobKind = "Print";
		} else if (cmbKindSelect.getSelectionIndex() == 2) {
			jobKind = "Copy";
		} else if (cmbKindSelect.getSelectionIndex() == 3) {
			jobKind = "Scan";
		} else if (cmbKindSelect.getSelectionIndex() == 4) {
			jobKind = "Fax-s";
		} else if (cmbKindSelect.getSelectionIndex() == 5) {
			jobKind = "Fax-r";
		}
		return jobKind;
	}

	/**
	 * Runs the service draw off the UI thread so the window stays responsive; progress reaches
	 * update, which posts bar moves back with asyncExec.
	 */
	private void drawTable(final String[] title, final String jobKind, final boolean isColChanged) {

		new Thread() {
			public void run() {
				try {
					service.drawTable(title, jobKind, isColChanged);
					// After drawing, the observer is cleared and the span data are taken from the
					// table, so exportTableData saves the spans of this draw.
					service.setObservableObj(null);
					tableSpanData = mainTable.getTableSpanData();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// This runs even after an exception, so the shell is always unlocked again.
				disposeProgressBar();
			}
		}.start();
	}

	/**
	 * Fills empty or "*" parts so the dates form a full range: a missing year copies the other
	 * one, start month and day become 1, the end month becomes 12, and the end day becomes the end
	 * month's last day.
	 */
	private void fillDate() {
		String startYear = textYear0.getText();
		String endYear = textYear1.getText();

		// When both years are empty nothing is filled, and the query runs with open dates.
		if (startYear == null || startYear.length() == 0) {
			if (endYear == null || endYear.length() == 0) {
				return;
			} else {
				textYear0.setText(endYear);
				startYear = endYear;
			}
		} else {
			if (endYear == null || endYear.length() == 0) {
				textYear1.setText(startYear);
				endYear = startYear;
			}
		}

		String month = textMonth0.getText();
		if (month == null || month.length() == 0 || month.equals("*")) {
			textMonth0.setText("1");
			month = "1";
		}
		String day = textDate0.getText();
		if (day == null || day.length() == 0 || day.equals("*")) {
			textDate0.setText("1");
		}

		month = textMonth1.getText();
		if (month == null || month.length() == 0 || month.equals("*")) {
			textMonth1.setText("12");
			month = "12";
		}
		day = textDate1.getText();
		// Example: end year 2024, month 2 and an empty day set the day to 29; a non-numeric year
		// or month leaves the day empty.
		if (day == null || day.length() == 0 || day.equals("*")) {
			try {
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.YEAR, Integer.parseInt(endYear));
				cal.set(Calendar.MONTH, Integer.parseInt(month) - 1);
				cal.set(Calendar.DATE, 1);
				int intDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
				textDate1.setText(String.valueOf(intDay));

			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Validates the dates given by number (0 both, 1 start, 2 end), writes expanded short years
	 * back, and on a range or order error shows a message and clears all six fields.
	 */
	private void onLostFocus(int number) {
		// A nested call during the message box returns here without checking anything.
		if (focusLosing) {
			return;
		}
		focusLosing = true;
		int inputOK = 0;
		String year = null;
		String month = null;
		String day = null;

		switch (number) {
		case 0:
			year = textYear0.getText();
			month = textMonth0.getText();
			day = textDate0.getText();
			inputOK = checkRange(year, month, day);
			// For code 0 the end date is checked only when the start date passed, so inputOK
			// afterwards reflects whichever check ran last.
			if (inputOK >= 0) {
				if (inputOK > 1999) {
					textYear0.setText(String.valueOf(inputOK));
				}
				year = textYear1.getText();
				month = textMonth1.getText();
				day = textDate1.getText();
				inputOK = checkRange(year, month, day);
				if (inputOK > 1999) {
					textYear1.setText(String.valueOf(inputOK));
				}
			}
			break;
		case 1:
			year = textYear0.getText();
			month = textMonth0.getText();
			day = textDate0.getText();
			inputOK = checkRange(year, month, day);
			if (inputOK > 1999) {
				textYear0.setText(String.valueOf(inputOK));
			}
			break;
		case 2:
			year = textYear1.getText();
			month = textMonth1.getText();
			day = textDate1.getText();
			inputOK = checkRange(year, month, day);
			if (inputOK > 1999) {
				textYear1.setText(String.valueOf(inputOK));
			}
			break;
		default:
			break;
		}

		// -1 is a year out of range (Msg02); -2, -3 and -4 all show Msg03.
		if (inputOK < 0) {
			boolean inputYearError = (inputOK == -1);
			MessageBox box = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
			box.setText(Setting.readProperties("main.title"));

			if (inputYearError) {
				box.setMessage(Setting.readProperties("Msg02"));
			} else {
				box.setMessage(Setting.readProperties("Msg03"));
			}
			box.open();

			// Clearing the fields runs the modify listeners, which disables Update until new dates
			// are entered.
			setDateNull();

		} else if (!checkSequence()) {
			MessageBox box = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
			box.setText(Setting.readProperties("main.title"));
			box.setMessage(Setting.readProperties("Msg04"));
			box.open();

			setDateNull();
		}
		// The guard is released only here, at the end, after every dialog has closed.
		focusLosing = false;
	}

	/**
	 * Re-grades one or both dates and enables Update only when the summed grades reach 1 and the
	 * order holds; example: start 1 with end 0 gives 1 (enabled), start 1 with end -1 gives 0
	 * (disabled), both 1 give 2.
	 */
	private void onModify(int dateNumber) {
		switch (dateNumber) {
		case 0:
			startDateOK = checkGrayOrNot(true);
			endDateOK = checkGrayOrNot(false);
			break;

		case 1:
			startDateOK = checkGrayOrNot(true);
			break;
		case 2:
			endDateOK = checkGrayOrNot(false);
			break;
		default:
			break;
		}

		if (startDateOK + endDateOK >= 1) {
			if (checkSequence()) {
				btnUpdate.setEnabled(true);
			} else {
				btnUpdate.setEnabled(false);
			}
		} else {
			btnUpdate.setEnabled(false);
		}

	}

	/**
	 * Grades one date: -3 when checkRange fails, 1 for a year with a usable month/day pattern, 0
	 * when all three are empty, and -1 for a day without a month or any month or day without a
	 * year.
	 */
	private int checkGrayOrNot(boolean isStartDate) {
		String year = null;
		String month = null;
		String day = null;

		if (isStartDate) {
			year = textYear0.getText();
			month = textMonth0.getText();
			day = textDate0.getText();
		} else {
			year = textYear1.getText();
			month = textMonth1.getText();
			day = textDate1.getText();
		}

		if (checkRange(year, month, day) < 0) {
			return -3;
		}
		if (year != null && year.length() != 0) {
			if (((month == null || month.length() == 0) || month.equals("*")) && (day != null && day.length() > 0)
					&& (!day.equals("*")))
				return -1;
			return 1;
		} else {
			// Without a year, only the all-empty case is neutral; even a "*" month gives -1.
			if ((month == null || month.length() == 0) && (day == null || day.length() == 0))
				return 0;
			return -1;
		}
	}

	/**
	 * Returns 0, or the expanded year when a short year was given, when the date parts are valid;
	 * otherwise -1 for the year, -2 for the month, -3 for the day, or -4 for text that cannot be
	 * parsed.
	 */
	private int checkRange(String year, String month, String day) {
		try {
			int resultValue = 0;
			int intYear = 0;
			if (year != null && year.length() != 0) {
				intYear = Integer.parseInt(year);
				// Years of fewer than four digits get 2000 added, and that value is returned so
				// the caller can write it back; example: "7" gives 2007, while "123" gives 2123
				// and then -1.
				if (year.length() < 4) {
					intYear += 2000;
					resultValue = intYear;
				}
				if (intYear < 2000 || intYear > 2099)
					return -1;

			}
			int intMonth = 0;
			if (month != null && month.length() != 0 && !month.equals("*")) {
				intMonth = Integer.parseInt(month);
				if (intMonth < 1 || intMonth > 12)
					return -2;
			}
			// An empty or "*" day ends the check early, so the day limit is never needed.
			if (day == null || day.length() == 0 || day.equals("*")) {
				return resultValue;
			}

			// With no month the day may reach 31; with a month but no year, 2004 (a leap year) is
			// used, so February allows 29.
			int dayLimit = 31;
			if (intMonth != 0) {
				// Example: 2023/2/29 finds a limit of 28 and returns -3.
				if (intYear == 0) {
					intYear = 2004;
				}
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.YEAR, intYear);
				cal.set(Calendar.MONTH, intMonth - 1);
				cal.set(Calendar.DATE, 1);

				dayLimit = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			}
			int intDay = Integer.parseInt(day);
			if (intDay < 1 || intDay > dayLimit)
				return -3;
			return resultValue;

		} catch (NumberFormatException e) {
			return -4;
		}
	}

	/**
	 * Compares start and end level by level: years first, then months, then days; the first level
	 * where both are given and differ decides, and levels with empty or "*" values are skipped.
	 */
	private boolean checkSequence() {
		String startYear = textYear0.getText();
		String startMonth = textMonth0.getText();
		String startDay = textDate0.getText();
		String endYear = textYear1.getText();
		String endMonth = textMonth1.getText();
		String endDay = textDate1.getText();
		try {
			// Short years are expanded as in checkRange before comparing; example: start "23" and
			// end 2024 become 2023 < 2024, which is true.
			if (startYear != null && startYear.length() != 0 && endYear != null && endYear.length() != 0) {
				int intStartYear = Integer.parseInt(startYear);
				if (startYear.length() < 4) {
					intStartYear += 2000;
				}
				int intEndYear = Integer.parseInt(endYear);
				if (endYear.length() < 4) {
					intEndYear += 2000;
				}
				if (intStartYear > intEndYear) {
					return false;
				}
				if (intStartYear < intEndYear) {
					return true;
				}
			}

			if (startMonth != null && startMonth.length() != 0 && !startMonth.equals("*") && endMonth != null
					&& endMonth.length() != 0 && !endMonth.equals("*")) {
				int intStartMonth = Integer.parseInt(startMonth);
				int intEndMonth = Integer.parseInt(endMonth);
				if (intStartMonth > intEndMonth) {
					return false;
				}
				if (intStartMonth < intEndMonth) {
					return true;
				}
			}

			// If either day is open, equal years and months already count as in order.
			if (startDay == null || startDay.length() == 0 || startDay.equals("*") || endDay == null
					|| endDay.length() == 0 || endDay.equals("*")) {
				return true;
			}

			int intStartDay = Integer.parseInt(startDay);
			int intEndDay = Integer.parseInt(endDay);
			if (intStartDay > intEndDay) {
				return false;
			}
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Lets other classes refresh the cached spans from the table after changing it.
	 */
	public void updateSpanData() {
		tableSpanData = mainTable.getTableSpanData();
	}

	/**
	 * Hiding the progress bar also re-enables the shell; the View and Save buttons are enabled
	 * only when at least one row exists.
	 */
	public void setMainData(String[][] data, String[] titles) {
		mainTable.setData(titles, data);
		disposeProgressBar();
		updateUIforTable(data != null && data.length != 0);
	}

	/**
	 * This is the same as above, but the table also receives the cell spans.
	 */
	public void setMainData(String[][] data, String[] titles, List spanData) {
		mainTable.setData(titles, data, spanData);
		disposeProgressBar();
		updateUIforTable(data != null && data.length != 0);
	}

	/**
	 * Uses the same MONTH/YEAR/other mapping as createWidgets.
	 */
	public void setPeriodUnit(String periodType) {
		int index = 0;
		if ("MONTH".equals(periodType)) {
			index = 0;
		} else if ("YEAR".equals(periodType)) {
			index = 1;
		} else {
			index = 2;
		}
		comboUnit.select(index);
	}

	/**
	 * Selects kind1 as 0 and kind2 as 1; any other text, including a null or unknown one, selects
	 * 2.
	 */
	public void setModeKind(String kind) {
		int index = 0;
		if (Setting.readProperties("main.combo.kind1").equals(kind)) {
			index = 0;
		} else if (Setting.readProperties("main.combo.kind2").equals(kind)) {
			index = 1;
		} else {
			index = 2;
		}
		cmbKindSelect.select(index);
	}

	/**
	 * Setting each field runs its modify listener, so the Update state follows the new dates.
	 */
	public void setDate() {
		textYear0.setText(service.getStartYear());
		textMonth0.setText(service.getStartMonth());
		textDate0.setText(service.getStartDay());

		textYear1.setText(service.getEndYear());
		textMonth1.setText(service.getEndMonth());
		textDate1.setText(service.getEndDay());
	}

	/**
	 * Shows the committed selections from the service without running the combos' selection
	 * listeners.
	 */
	public void setSelections() {
		cmbPrtSelect.setText(service.getSelectPrinter());
		cmbGrpSelect.setText(service.getSelectGroup());
		cmbUserSelect.setText(service.getSelectUser());
		cmbKindSelect.setText(service.getSelectKind());
		int index = 0;
		String periodType = service.getPeriodType();
		if ("MONTH".equals(periodType)) {
			index = 0;
		} else if ("YEAR".equals(periodType)) {
			index = 1;
		} else {
			index = 2;
		}
		comboUnit.select(index);
	}

	/**
	 * Scans linearly and returns the ID of the first item whose name equals the given one, or -1
	 * for a null array or no match; the "all" entries are never in the arrays, so they map to -1.
	 * Each element must be an OptionItem with a non-null name.
	 */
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

	/**
	 * This is the reverse lookup; it returns "" when nothing matches, which onDataChanged treats
	 * as "fall back to all".
	 */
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

	/**
	 * Opens a modal about box; kind 1 also shows the JRE runtime version line and appends the
	 * debug.minor text to the first label, while kind 0 hides that line.
	 */
	@SuppressWarnings("unused")
	private void createVersionShell(final int kind) {
		final Shell shellVersionButton = widget.shell(shell, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE);
		shellVersionButton.setSize(425, 165);
		shellVersionButton.setText(Setting.readProperties("version.text"));
		widget.setShellCenter(shellVersionButton);

		final Button buttonVersionOk = widget.button(shellVersionButton, 165, 105, 80, 20, SWT.NONE);
		buttonVersionOk.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shellVersionButton.close();
			}
		});
		buttonVersionOk.setText(Setting.readProperties("version.btn.OK"));

		Label versionLabel_0 = widget.label(shellVersionButton, 0, 15, 418, 15, SWT.CENTER);
		versionLabel_0.setText(Setting.readProperties("version.label1"));

		Label versionLabel_1 = widget.label(shellVersionButton, 0, 40, 418, 15, SWT.CENTER);
		versionLabel_1.setText(Setting.readProperties("version.label2"));

		Label versionLabel_2 = widget.label(shellVersionButton, 0, 61, 418, 15, SWT.CENTER);
		versionLabel_2.setText(Setting.readProperties("version.label3"));

		// The runtime version is read from the standard java.runtime.version system property.
		String jvmVersion = System.getProperty("java.runtime.version");

		Label debugLabel_1 = widget.label(shellVersionButton, 0, 81, 418, 15, SWT.CENTER);
		debugLabel_1.setText(Setting.readProperties("debug.jre") + jvmVersion);

		if (kind == 0) {
			debugLabel_1.setVisible(false);
		} else if (kind == 1) {
			debugLabel_1.setVisible(true);
			versionLabel_0.setText(Setting.readProperties("version.label1") + Setting.readProperties("debug.minor"));
		}
		VANUtil.applyDialogFont(shellVersionButton);
		shellVersionButton.open();

	}

	/**
	 * Lets the user pick a new save folder, checks that it is writable, moves the listed files
	 * there, and stores the new folder.
	 */
	private void createFolderChangeShell() {
		DirectoryDialog dirDlg = new DirectoryDialog(shell);
		String directory = service.getSaveFolder();
		File dirFile = new File(directory);

		// The current folder is created if missing, so the dialog can start in it.
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		dirDlg.setFilterPath(directory);

		if (dirDlg.open() != null) {
			File newDir = new File(dirDlg.getFilterPath());
			if (!newDir.exists()) {
				newDir.mkdirs();
			}

			File tmpFile = null;
			// Writability is tested by creating and then deleting a temporary file; if that fails,
			// Msg.save.unable is shown and nothing changes.
			try {
				tmpFile = File.createTempFile("access_test_", null, newDir);
			} catch (IOException ex) {
				ex.printStackTrace();
				newDir = null;

				ex.printStackTrace();
				MessageBox msg = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK);
				msg.setMessage(Setting.readProperties("Msg.save.unable"));
				msg.setText(Setting.readProperties("main.title"));
				msg.open();
				return;
			}

			if (tmpFile != null && tmpFile.exists()) {
				tmpFile.delete();
			}
			// Choosing the same folder (same absolute path) changes nothing.
			if (!newDir.getAbsolutePath().equals(dirFile.getAbsolutePath())) {
				if (dirFile.isDirectory()) {
					AccfileVO[] accFiles = null;
					try {
						// The argument -1 is passed to getAllFiles to list the files to move.
						accFiles = service.getAllFiles(-1);
						// null: the files could not be listed
						if (accFiles == null) throw new Exception();
					} catch (Exception e) {
						MessageBox msg = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK);
						msg.setMessage(Setting.readProperties("Msg.save.unable"));
						msg.setText(Setting.readProperties("main.title"));
						msg.open();
						return;
					}
					if (accFiles != null && accFiles.length > 0) {
						for (int i = 0; i < accFiles.length; i++) {
							AccfileVO filevo = accFiles[i];
							// A file that already exists in the new folder is not moved and stays
							// in the old one.
							if (!new File(newDir, filevo.getFilename()).exists()) {
								FileUtil.moveFile(directory + File.separator + filevo.getFilename(), newDir
										.getAbsolutePath() + File.separator + filevo.getFilename());
							}
						}
					}
				}
				// The status bar shows the new folder in the same format as at start-up.
				service.setSaveFolder(dirDlg.getFilterPath());
				lblStatusBar.setText(Setting.readProperties("statusbar.change") + " " + service.getSaveFolder());
			}
		}
	}

	/**
	 * Asks for a CSV file name and saves the current table there, after checking the name and
	 * confirming any overwrite.
	 */
	private void createSaveCSVShell() {
		FileDialog fdlgSaveCSV = new FileDialog(shell, SWT.SAVE);
		String sSaveCSVFileName = service.getResultOutpouName();
		String lastFilePath = service.getResultOutpouPath();
		String accountingstr = Setting.readProperties("main.accounting.csv");
		fdlgSaveCSV.setFilterNames(new String[] { accountingstr });
		fdlgSaveCSV.setFilterExtensions(new String[] { "*.CSV" });

		// The last path is reused only if it still exists; otherwise the user's documents folder
		// is used.
		if (lastFilePath == null || lastFilePath.length() == 0 || !(new File(lastFilePath).exists())) {
			lastFilePath = VANUtil.getMyDocumentDir();
		}

		fdlgSaveCSV.setFilterPath(lastFilePath);
		fdlgSaveCSV.setFileName(sSaveCSVFileName);

		if (fdlgSaveCSV.open() != null) {
			String path = fdlgSaveCSV.getFilterPath();
			String name = fdlgSaveCSV.getFileName();

			if (path == null || path.length() == 0 || name == null || name.length() == 0) {
				return;
			}

			// The warnings show the name in lower case, cut before its first ".csv"; example:
			// "Report.CSV" shows as "report".
			String baseName = name.toLowerCase();
			int lastIndex = baseName.indexOf(".csv");
			if (lastIndex != -1) {
				baseName = baseName.substring(0, lastIndex);
			}

			// The name is checked first for characters FileUtil.checkFileNameChar rejects (Msg14),
			// then against FileUtil.checkFileSpecialName (Msg15).
			if (!FileUtil.checkFileNameChar(name)) {
				MessageBox box = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK);
				box.setText(Setting.readProperties("allset.file.save"));
				box.setMessage(baseName + "\n" + Setting.readProperties("Msg14"));
				box.open();
				return;
			}

			if (!FileUtil.checkFileSpecialName(name)) {
				MessageBox box = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK);
				box.setText(Setting.readProperties("allset.file.save"));
				box.setMessage(baseName + "\n" + Setting.readProperties("Msg15"));
				box.open();
				return;
			}

			// An existing file asks for confirmation, with the name put in place of %s in Msg13;
			// choosing No cancels the save.
			File f = new File(path, name);
			if (f.exists()) {
				MessageBox messageBox = widget.messageBox(shell, SWT.ICON_WARNING | SWT.YES | SWT.NO);
				messageBox.setText(Setting.readProperties("allset.file.save"));
				String failedmsg = Setting.readProperties("Msg13");
				messageBox.setMessage(VANUtil.replaceStr(failedmsg, "%s", name));
				if (messageBox.open() == SWT.NO) {
					return;
				}
			}

			// A failed save is reported with the full path put in place of %s in Msg16.
			try {
				service.saveTableData(path, name);
			} catch (Exception e) {
				MessageBox messageBox = widget.messageBox(shell, SWT.ICON_ERROR | SWT.OK);
				messageBox.setText(Setting.readProperties("main.title"));
				String msg = Setting.readProperties("Msg16");
				msg = VANUtil.replaceStr(msg, "%s", path + File.separator + name);
				messageBox.setMessage(msg);
				messageBox.open();
			}
		}
		return;
	}

	/**
	 * Maps each span's stored column index to its position in the given order; example: orders
	 * {2,0,1} turn column 0 into 1. A column not found in orders keeps its old index.
	 */
	public void settleTableSpanData(int[] orders) {
		if (tableSpanData == null) {
			return;
		}
		List newTableSpanData = new ArrayList();
		for (int i = 0; i < tableSpanData.size(); i++) {
			int spanData[][] = (int[][]) tableSpanData.get(i);
			// Each span must have at least one value in row 1; row 0 is left unchanged.
			int columnNumber = spanData[1][0];
			for (int j = 0; j < orders.length; j++) {
				if (columnNumber == orders[j]) {
					columnNumber = j;
					break;
				}
			}
			// The int arrays are changed in place, so the new list holds the same span objects
			// with updated column rows.
			spanData[1] = new int[] { columnNumber };
			newTableSpanData.add(spanData);
		}
		tableSpanData = newTableSpanData;
	}

	/**
	 * Writes the current rows to the save file that initTable reads: row 0 the spans, row 1 the
	 * shown column IDs, then every table row.
	 */
	private void exportTableData() {
		String fileName = System.getProperty("user.home") + File.separator + "AccountingToolLite" + File.separator
				+ "db" + File.separator + "data.save";
		String[][] accountings = service.getAccountings();
		// With no rows, an existing save file is deleted, so the next start draws fresh.
		if (accountings == null) {
			File file = new File(fileName);
			if (file.exists()) {
				file.delete();
			}
			return;
		}
		String[][] data = new String[accountings.length + 2][];
		data[0] = spanDataToString(tableSpanData);
		data[1] = service.getTableShowColumn();
		for (int i = 0; i < accountings.length; i++) {
			String[] oneLine = new String[accountings[i].length];
			for (int j = 0; j < accountings[i].length; j++) {
				if (accountings[i][j] == null) {
					continue;
				}
				// Cell values are quoted by the service before writing, and null cells stay null.
				oneLine[j] = service.addDoubleQuotation(accountings[i][j]);
			}
			data[i + 2] = oneLine;
		}
		// Write errors are only printed, so exiting is never blocked by them.
		try {
			ISource source = Source.getInstance();
			source.toCsv(data, fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Serialises spans as one string per cell, with groups in brackets joined by ";"; example:
	 * {{3,4},{2}} becomes "(3;4);(2)". A null list gives null.
	 */
	private String[] spanDataToString(List list) {
		if (list == null) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			int[][] cellspan = (int[][]) iter.next();
			for (int j = 0; j < cellspan.length; j++) {
				buffer.append("(");
				for (int k = 0; k < cellspan[j].length; k++) {
					buffer.append(cellspan[j][k]);
					buffer.append(";");
				}
				// This removes the ";" after the group's last number before the bracket closes.
				buffer.delete(buffer.length() - 1, buffer.length());
				buffer.append(")");
				buffer.append(";");
			}
			// This removes the ";" after the cell's last group; a "," then separates cells.
			buffer.delete(buffer.length() - 1, buffer.length());
			buffer.append(",");
		}
		// The trailing comma is dropped before splitting, so the split gives exactly one string
		// per cell.
		if (buffer.length() > 1) {
			buffer.delete(buffer.length() - 1, buffer.length());
		}
		return buffer.toString().split(",");
	}

	/**
	 * Saves the column selection and widths to the user settings, then arranges rows and spans by
	 * the table's column order, exports them, and closes the service.
	 */
	private void vanExit() {
		progressBar.setSelection(0);
		progressBar.setVisible(true);
		service.setTableShowColumn(AccountTitles.getIndex(mainTable.getColumnTitle()));
		service.setTableWidth(mainTable.getColumnWidth());
		// The settings are saved before the data export, so a later failure does not lose them.
		Setting.saveUserInfoFile(service);
		progressBar.setSelection(30);
		try {
			progressBar.setSelection(60);
			// The rearranging must come before exportTableData, so the saved rows and span columns
			// follow the table's column order.
			service.settleAccounting(mainTable.getColumnOrder());
			settleTableSpanData(mainTable.getColumnOrder());
			exportTableData();
			service.close();
			progressBar.setSelection(100);
			disposeProgressBar();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Progress from an AccountBean moves the progress bar; any other notifier means data changed,
	 * with arg being null or a Boolean that asks for a redraw.
	 */
	@Override
	public void update(Observable o, Object arg) {
		if (o instanceof AccountBean) {
			onProgressChanged(arg);
		} else {
			onDataChanged(arg);
		}
	}

	/**
	 * The argument must be a ProgressInfo here.
	 */
	private void onProgressChanged(Object arg) {
		ProgressInfo progressInfo = (ProgressInfo) arg;
		moveProgressBar(progressInfo.getProgress());
	}

	/**
	 * Posts the move to the UI thread, because notifications may arrive from the drawTable thread;
	 * a bar that is already disposed is skipped.
	 */
	private void moveProgressBar(final int i) {
		display.asyncExec(new Runnable() {
			@Override
			public void run() {
				if (!progressBar.isDisposed()) {
					progressBar.setSelection(i);
				}
			}

		});
	}

	/**
	 * This does not dispose anything: it hides the bar and re-enables the shell on the UI thread,
	 * and does nothing once the display is gone.
	 */
	private void disposeProgressBar() {
		if (display.isDisposed()) {
			return;
		}
		display.asyncExec(new Runnable() {
			@Override
			public void run() {
				progressBar.setVisible(false);
				shell.setEnabled(true);
			}
		});
	}

	/**
	 * Enables or disables View/Edit and Save as CSV on the UI thread.
	 */
	private void updateUIforTable(final boolean isEnabled) {
		display.asyncExec(new Runnable() {
			@Override
			public void run() {
				if (isEnabled) {
					btnViewEdit.setEnabled(true);
					btnSaveAsCsv.setEnabled(true);
				} else {
					btnViewEdit.setEnabled(false);
					btnSaveAsCsv.setEnabled(false);
				}
			}
		});
	}

	/**
	 * Refreshes the combos after the service reports changed data, optionally commits the pending
	 * filters and redraws, and finally clears the service's two change flags.
	 */
	private void onDataChanged(Object arg) {
		updateButtonMaintainEnable();
		// Lists are reloaded only when data changed and service.isReturnFromDis() is false.
		if ((!service.isReturnFromDis()) && (service.isChangedData())) {
			try {
				username = service.selectUserName(service.getUserNameKind());
				groupname = service.selectGroupName();
				printername = service.selectPrinterName();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String name = "";
		if ((!service.isReturnFromDis()) && (service.isChangedData())) {
			cmbUserSelect.removeAll();
			if (username != null) {
				for (int i = 0; i < username.length; i++) {
					OptionItem optionItem = (OptionItem) username[i];
					cmbUserSelect.add(optionItem.getName());
				}
			}
			cmbUserSelect.add(Setting.readProperties("main.combo.user.last"));
			// The pending user ID is looked up in the new list; if it is gone, the committed and
			// pending user both become the "all" entry with ID -1.
			name = getNameByID(username, service.getNewSelectUserID());
			if (name.equals("")) {
				String allUser = Setting.readProperties("main.combo.user.last");
				cmbUserSelect.setText(allUser);

				service.setSelectUser(allUser);
				service.setNewSelectUser(allUser);

				service.setSelectUserID(-1);
				service.setNewSelectUserID(-1);
			} else {
				cmbUserSelect.setText(name);
			}
		}
		if ((!service.isReturnFromDis()) && (service.isChangedData())) {
			cmbGrpSelect.removeAll();

			if (groupname != null) {
				for (int i = 0; i < groupname.length; i++) {
					OptionItem optionItem = (OptionItem) groupname[i];
					cmbGrpSelect.add(optionItem.getName());
				}
			}
			cmbGrpSelect.add(Setting.readProperties("main.combo.group.last"));
			name = getNameByID(groupname, service.getNewSelectGroupID());
			if (name.equals("")) {
				String allGroup = Setting.readProperties("main.combo.group.last");
				cmbGrpSelect.setText(allGroup);

				service.setSelectGroup(allGroup);
				service.setNewSelectGroup(allGroup);

				service.setSelectGroupID(-1);
				service.setNewSelectGroupID(-1);
			} else {
				cmbGrpSelect.setText(name);
			}
		}
		// The printer combo is rebuilt whenever data changed, even when isReturnFromDis() is true.
		if (service.isChangedData()) {
			if (service.isChangedData()) {
				cmbPrtSelect.removeAll();
				if (printername != null) {
					for (int i = 0; i < printername.length; i++) {
						OptionItem optionItem = (OptionItem) printername[i];
						cmbPrtSelect.add(optionItem.getName());
					}
				}
				cmbPrtSelect.add(Setting.readProperties("main.combo.printer.last"));
				name = getNameByID(printername, service.getNewSelectPrinterID());
				if (name.equals("")) {
					String allPrinter = Setting.readProperties("main.combo.printer.last");
					cmbPrtSelect.setText(allPrinter);

					service.setSelectPrinter(allPrinter);
					service.setNewSelectPrinter(allPrinter);

					service.setSelectPrinterID(-1);
					service.setNewSelectPrinterID(-1);
				} else {
					cmbPrtSelect.setText(name);
				}

				// Get Account is disabled only when a fresh unfiltered query also finds no
				// printers.
				if (printername == null || printername.length < 1) {
					Object[] printerTemp = null;
					try {
						printerTemp = service.selectPrinterName();
					} catch (Exception e) {
					}
					if (printerTemp == null || printerTemp.length < 1) {
						btnGetAccount.setEnabled(false);
					}
				} else {
					btnGetAccount.setEnabled(true);
				}

				// The kind list follows the printer now selected, or all printers when it resolved
				// to -1.
				kindHandle(getIDByName(printername, name));

			}
		}
		// A null argument or Boolean.TRUE commits the pending choices and redraws; any other
		// Boolean skips this part.
		if (arg == null || (Boolean) arg == true) {
			// An outdated sort is dropped, so the redraw below takes the plain path.
			if (service.isSortingOutdated()) {
				service.setRearranged(false);
				mainTable.setReArranged(false);
			}
			// The dates are completed and then stored, so the service receives full dates.
			fillDate();
			service.setStartYear(textYear0.getText());
			service.setStartMonth(textMonth0.getText());
			service.setStartDay(textDate0.getText());
			service.setEndYear(textYear1.getText());
			service.setEndMonth(textMonth1.getText());
			service.setEndDay(textDate1.getText());
			switch (comboUnit.getSelectionIndex()) {
			case 0:
				service.setPeriodType("MONTH");
				break;
			case 1:
				service.setPeriodType("YEAR");
				break;
			case 2:
				service.setPeriodType("ALL");
				break;
			default:
				service.setPeriodType("ALL");
			}

			service.setSelectPrinter(service.getNewSelectPrinter());
			service.setSelectPrinterID(service.getNewSelectPrinterID());
			service.setSelectGroup(service.getNewSelectGroup());
			service.setSelectGroupID(service.getNewSelectGroupID());
			service.setSelectUser(service.getNewSelectUser());
			service.setSelectUserID(service.getNewSelectUserID());

			service.setSelectKind(service.getNewSelectKind());

			Object[] printers = null;
			String printerKind = null;
			try {
				if (printers == null) {
					printers = service.selectPrinter();
				}
			} catch (Exception e) {
			}
			if (printers != null) {
				for (int i = 0; i < printers.length; i++) {
					PrinterVO printerVO = (PrinterVO) printers[i];
					if (printerVO.getPrinterName().equals(cmbPrtSelect.getText())) {
						printerKind = printerVO.getSerial();
					}
				}
			}
			// Columns titled by dis.btn11 and dis.btn12 stay only when there is no job-kind filter
			// and the printer is the "all" entry or has serial "FW"; otherwise they are removed
			// from the shown columns.
			if ((getJobKind() == null || getJobKind().equals("ALL"))
					&& (cmbPrtSelect.getText().equals(Setting.readProperties("main.combo.printer.last")) || printerKind
							.equals("FW"))) {
			} else {
				ArrayList listNewTitle = new ArrayList();
				String[] title = service.getTableShowColumn();
				for (int i = 0; i < title.length; i++) {
					if (title[i].equals(Setting.readProperties("dis.btn11"))
							|| title[i].equals(Setting.readProperties("dis.btn12"))) {
					} else {
						listNewTitle.add(title[i]);
					}
				}
				int size = listNewTitle.size();

				String[] array = new String[size];
				for (int i = 0; i < listNewTitle.size(); i++) {
					array[i] = (String) listNewTitle.get(i);
				}
				service.setTableShowColumn((String[]) listNewTitle.toArray(new String[listNewTitle.size()]));
			}

			// A sorted table is redrawn on this thread and then re-sorted; otherwise the draw runs
			// on the background thread.
			if (service.isRearranged()) {
				progressBar.setSelection(0);
				progressBar.setVisible(true);
				shell.setEnabled(false);
				service.setObservableObj(this);
				try {
					service.drawTable(null, getJobKind(), true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				service.sortTable();
			} else {
				progressBar.setSelection(0);
				progressBar.setVisible(true);
				shell.setEnabled(false);
				service.setObservableObj(this);
				drawTable(null, getJobKind(), true);
			}
		}
		// Both flags are cleared on every path, so one notification is handled only once.
		service.setIsReturnFromDis(false);
		service.setIsChangedData(false);
	}

	/**
	 * Maintenance is enabled only while the accounting data contain at least one year-month; a
	 * database error disables it.
	 */
	private void updateButtonMaintainEnable() {
		try {
			List yearMonthList = new AccountBean(service).selectAllYearMonthOfAccounting();
			if (yearMonthList != null && yearMonthList.size() > 0) {
				btnMaintenance.setEnabled(true);
			} else {
				btnMaintenance.setEnabled(false);
			}
		} catch (SQLException e) {
			btnMaintenance.setEnabled(false);
			e.printStackTrace();
		}
	}

	/**
	 * Every setText runs a modify listener, so afterwards both grades are 0 and Update is
	 * disabled.
	 */
	private void setDateNull() {
		textYear0.setText("");
		textMonth0.setText("");
		textDate0.setText("");
		textYear1.setText("");
		textMonth1.setText("");
		textDate1.setText("");
	}

	/**
	 * The service reaches this bar through getDlg() to report fetch results.
	 */
	public Label getStatusBar() {
		return lblStatusBar;
	}

	/**
	 * Completes and stores the dates, parses pending printer data, commits the pending filters,
	 * and starts a fresh background draw.
	 */
	private void updateButtonClicked() {
		// This does nothing while Update is disabled, which also holds for the automatic start-up
		// call and the call after database maintenance.
		if (!btnUpdate.getEnabled()) {
			return;
		}

		fillDate();

		// Runs after fillDate so the completed dates are also range-checked and short years
		// expanded before they are stored.
		onLostFocus(0);
		service.setStartYear(textYear0.getText());
		service.setStartMonth(textMonth0.getText());
		service.setStartDay(textDate0.getText());
		service.setEndYear(textYear1.getText());
		service.setEndMonth(textMonth1.getText());
		service.setEndDay(textDate1.getText());
		switch (comboUnit.getSelectionIndex()) {
		case 0:
			service.setPeriodType("MONTH");
			break;
		case 1:
			service.setPeriodType("YEAR");
			break;
		case 2:
			service.setPeriodType("ALL");
			break;
		default:
			service.setPeriodType("ALL");
		}
		List accPrtList = service.getAccPrtList();

		if (accPrtList != null && accPrtList.size() != 0) {
			// The list is walked from the end, so removing entry prtIndex does not shift the
			// entries still to be visited.
			for (int prtIndex = accPrtList.size() - 1; prtIndex >= 0; prtIndex--) {
				PrinterVO lastAccPrinter = (PrinterVO) accPrtList.get(prtIndex);
				// Only entries with a non-empty getMotelSerial value are parsed and removed; the
				// others stay in the list.
				if (lastAccPrinter.getMotelSerial() != null && lastAccPrinter.getMotelSerial().length() != 0) {
					service.removeAccPrtList(prtIndex);
					service.checkNewFiles(-1);

					int retVal = -1;
					try {
						// parseData returning 0 reports success in the status bar, -1 or any
						// exception reports failure, and 2 shows Msg31 in a dialog.
						retVal = service.parseData(lastAccPrinter);
					} catch (Exception e1) {
						retVal = -1;
					}
					// The short local time is appended in brackets so repeated messages can be
					// told apart.
					DateFormat timeForm = DateFormat.getTimeInstance(DateFormat.SHORT);
					String nowTime = "(" + timeForm.format(new Date()) + ")";
					if (retVal == 0) {
						String msg = Setting.readProperties("statusbar.get.ok");
						service.getDlg().getStatusBar().setText(
								VANUtil.replaceStr(msg, "%s", lastAccPrinter.getPrinterName()) + nowTime);
					} else if (retVal == -1) {
						String msg = Setting.readProperties("statusbar.get.fail");
						service.getDlg().getStatusBar().setText(
								VANUtil.replaceStr(msg, "%s", lastAccPrinter.getPrinterName()) + nowTime);
					} else if (retVal == 2) {
						MessageBox messageBox = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
						messageBox.setText(Setting.readProperties("main.title"));
						messageBox.setMessage(Setting.readProperties("Msg31"));
						messageBox.open();
					}
				}

			}
			updateButtonMaintainEnable();
		}

		// The pending filters become the committed ones used by the draw.
		service.setSelectPrinter(service.getNewSelectPrinter());
		service.setSelectPrinterID(service.getNewSelectPrinterID());
		service.setSelectGroup(service.getNewSelectGroup());
		service.setSelectGroupID(service.getNewSelectGroupID());
		service.setSelectUser(service.getNewSelectUser());
		service.setSelectUserID(service.getNewSelectUserID());

		service.setSelectKind(service.getNewSelectKind());

		// A fresh update always drops any sort order.
		service.setRearranged(false);
		mainTable.setReArranged(false);

		// The shell stays locked until the background draw calls disposeProgressBar.
		progressBar.setSelection(0);
		progressBar.setVisible(true);
		shell.setEnabled(false);
		service.setObservableObj(this);

		Object[] printers = null;
		String printerKind = null;
		try {
			if (printers == null) {
				printers = service.selectPrinter();
			}
		} catch (Exception e) {
		}
		if (printers != null) {
			for (int i = 0; i < printers.length; i++) {
				PrinterVO printerVO = (PrinterVO) printers[i];
				if (printerVO.getPrinterName().equals(cmbPrtSelect.getText())) {
					printerKind = printerVO.getSerial();
				}
			}
		}
		// When a job kind is chosen, the columns titled dis.btn11 and dis.btn12 are left out of
		// the titles passed to the draw.
		if (getJobKind() != null && !getJobKind().equals("ALL")) {
			ArrayList listNewTitle = new ArrayList();
			String[] title = mainTable.getColumnTitle();
			for (int i = 0; i < title.length; i++) {
				if (title[i].equals(Setting.readProperties("dis.btn11"))
						|| title[i].equals(Setting.readProperties("dis.btn12"))) {
				} else {
					listNewTitle.add(title[i]);
				}
			}
			int size = listNewTitle.size();

			String[] array = new String[size];
			for (int i = 0; i < listNewTitle.size(); i++) {
				array[i] = (String) listNewTitle.get(i);
			}
			drawTable(array, getJobKind(), false);
		} else {
			drawTable(mainTable.getColumnTitle(), getJobKind(), false);
		}

	}

	/**
	 * Maps 1 to 12 to the localized month names from the properties and returns null for anything
	 * else; createDBMaintenanceDlg skips entries that give null.
	 */
	private String getMonthString(int month) {
		String strMonth = null;
		switch (month) {
		case 1:
			strMonth = Setting.readProperties("January");
			break;
		case 2:
			strMonth = Setting.readProperties("February");
			break;
		case 3:
			strMonth = Setting.readProperties("March");
			break;
		case 4:
			strMonth = Setting.readProperties("April");
			break;
		case 5:
			strMonth = Setting.readProperties("May");
			break;
		case 6:
			strMonth = Setting.readProperties("June");
			break;
		case 7:
			strMonth = Setting.readProperties("July");
			break;
		case 8:
			strMonth = Setting.readProperties("August");
			break;
		case 9:
			strMonth = Setting.readProperties("September");
			break;
		case 10:
			strMonth = Setting.readProperties("October");
			break;
		case 11:
			strMonth = Setting.readProperties("November");
			break;
		case 12:
			strMonth = Setting.readProperties("December");
			break;
		default:
			break;
		}
		return strMonth;
	}

	/**
	 * This is the reverse mapping; text that matches no month name gives 1.
	 */
	private int getMonthInt(String strMonth) {
		int intMonth = 1;
		if (strMonth.equals(Setting.readProperties("January"))) {
			intMonth = 1;
		} else if (strMonth.equals(Setting.readProperties("February"))) {
			intMonth = 2;
		} else if (strMonth.equals(Setting.readProperties("March"))) {
			intMonth = 3;
		} else if (strMonth.equals(Setting.readProperties("April"))) {
			intMonth = 4;
		} else if (strMonth.equals(Setting.readProperties("May"))) {
			intMonth = 5;
		} else if (strMonth.equals(Setting.readProperties("June"))) {
			intMonth = 6;
		} else if (strMonth.equals(Setting.readProperties("July"))) {
			intMonth = 7;
		} else if (strMonth.equals(Setting.readProperties("August"))) {
			intMonth = 8;
		} else if (strMonth.equals(Setting.readProperties("September"))) {
			intMonth = 9;
		} else if (strMonth.equals(Setting.readProperties("October"))) {
			intMonth = 10;
		} else if (strMonth.equals(Setting.readProperties("November"))) {
			intMonth = 11;
		} else if (strMonth.equals(Setting.readProperties("December"))) {
			intMonth = 12;
		}
		return intMonth;
	}

	/**
	 * Opens a modal dialog to delete accounting data up to the end of a chosen month, then reloads
	 * the main table.
	 */
	private void createDBMaintenanceDlg() {
		final Shell dialog = new Shell(shell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		dialog.setText(Setting.readProperties("dbmaintenance.title"));
		dialog.setMinimumSize(300, 120);
		dialog.setLayout(new FormLayout());

		// The label sits at the top and the combo below it; the two buttons are attached to the
		// bottom right, with Cancel at the right edge and OK to its left.
		FormData data = new FormData();
		data.top = new FormAttachment(0, 10);
		data.left = new FormAttachment(0, 20);
		data.right = new FormAttachment(100, -5);
		Label labelInfo = new Label(dialog, SWT.NONE);
		labelInfo.setText(Setting.readProperties("dbmaintenance.label"));
		labelInfo.setLayoutData(data);

		data = new FormData();
		data.top = new FormAttachment(labelInfo, 10);
		data.left = new FormAttachment(0, 50);
		data.right = new FormAttachment(100, -50);
		data.width = 85;
		final Combo comboPeriod = new Combo(dialog, SWT.READ_ONLY);
		comboPeriod.setLayoutData(data);
		// The year-month strings are kept, because the OK handler passes them to deleteAccounting.
		final List yearMonth = new ArrayList();
		try {
			yearMonth.addAll(new AccountBean(service).selectAllYearMonthOfAccounting());

			for (Iterator iterator = yearMonth.iterator(); iterator.hasNext();) {
				// Each entry is split at "/" into year and month parts.
				String[] pair = ((String) iterator.next()).split("/");
				StringBuffer strPeriod = new StringBuffer();
				// In ja_JP an entry reads year, year suffix, month, month suffix; elsewhere it
				// reads month name, a space, then the year.
				if (Constants.locale.toString().equals("ja_JP")) {
					strPeriod.append(pair[0]);
					strPeriod.append(Setting.readProperties("dbmaintenance.combo.year"));
					strPeriod.append(pair[1]);
					strPeriod.append(Setting.readProperties("dbmaintenance.combo.month"));
				} else {
					// A month outside 1 to 12 has no name and is left out of the combo.
					int month = Integer.parseInt(pair[1]);
					String strMonth = getMonthString(month);
					if (strMonth == null) {
						continue;
					}
					strPeriod.append(strMonth);
					strPeriod.append(" ");
					strPeriod.append(pair[0]);

				}
				comboPeriod.add(strPeriod.toString());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		comboPeriod.select(0);

		data = new FormData();
		data.top = new FormAttachment(comboPeriod, 15);
		data.right = new FormAttachment(100, -5);
		data.bottom = new FormAttachment(100, -5);
		data.width = 85;
		Button cancelButton = new Button(dialog, SWT.PUSH);
		cancelButton.setText(Setting.readProperties("dbmaintenance.btn.no"));
		cancelButton.setLayoutData(data);
		cancelButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				dialog.close();
			}

		});

		data = new FormData();
		data.top = new FormAttachment(comboPeriod, 15);
		data.right = new FormAttachment(cancelButton, -5);
		data.bottom = new FormAttachment(100, -5);
		data.width = 85;
		Button okButton = new Button(dialog, SWT.PUSH);
		okButton.setText(Setting.readProperties("dbmaintenance.btn.yes"));
		okButton.setLayoutData(data);
		// With no periods the combo text is empty, and OK stays disabled.
		if (comboPeriod.getText().length() == 0) {
			okButton.setEnabled(false);
		}
		okButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				// Deletion needs confirmation; Cancel leaves the dialog open.
				MessageBox messageBox = new MessageBox(dialog, SWT.ICON_QUESTION | SWT.OK | SWT.CANCEL);
				messageBox.setText(Setting.readProperties("main.title"));
				messageBox.setMessage(Setting.readProperties("Msg.db.delete"));
				if (messageBox.open() == SWT.CANCEL) {
					return;
				}

				// The dialog is hidden while the progress dialog runs and is disposed at the end.
				dialog.setVisible(false);
				dialog.setEnabled(false);

				final ProgressBarDlg progressDlg = new ProgressBarDlg(dialog);
				progressDlg.createProgressBarDlg();

				String strPeriod = comboPeriod.getText();
				int intYear = 2000;
				int intMonth = 1;

				// In ja_JP the year is read from characters 0 to 3 and the month from 5 to 6, so
				// the entry needs a four-digit year, a one-character suffix and a two-digit month.
				if (Constants.locale.toString().equals("ja_JP")) {
					String strYear = strPeriod.substring(0, 4);
					String strMonth = strPeriod.substring(5, 7);
					intYear = Integer.valueOf(strYear);
					intMonth = Integer.valueOf(strMonth);
				} else {
					// Elsewhere the last four characters are the year and everything before the
					// separating space is the month name.
					int length = strPeriod.length();
					String strYear = strPeriod.substring(length - 4, length);
					String strMonth = strPeriod.substring(0, length - 5);
					intYear = Integer.valueOf(strYear);
					intMonth = getMonthInt(strMonth);
				}

				// The cutoff is the last millisecond of the chosen month; example: 2023 and month
				// 2 give February 28, 23:59:59.999.
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, intYear);
				calendar.set(Calendar.MONTH, intMonth - 1);
				calendar.set(Calendar.DATE, 1);

				int intDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				calendar.set(intYear, intMonth - 1, intDay, 23, 59, 59);
				calendar.set(Calendar.MILLISECOND, 999);
				final Date date = calendar.getTime();
				service.setDeleteDate(date);

				String msgNumber = "Msg.db.delete.ok";
				int icon = SWT.ICON_INFORMATION;
				try {
					// The progress dialog observes the service during the deletion.
					service.setObservableObj(progressDlg);
					new AccountBean(service).deleteAccounting(date, yearMonth);
					service.deleteAccountingFile(date);
					updateButtonMaintainEnable();
				} catch (SQLException ex) {
					ex.printStackTrace();
					icon = SWT.ICON_ERROR;
					msgNumber = "Msg.db.delete.error";
				} finally {
					MessageBox messageBox1 = new MessageBox(dialog, icon | SWT.OK);
					messageBox1.setText(Setting.readProperties("main.title"));
					messageBox1.setMessage(Setting.readProperties(msgNumber));
					messageBox1.open();
					dialog.dispose();
					// The main table is reloaded after the deletion, success or failure.
					updateButtonClicked();
				}
			}
		});

		// Enter triggers OK, and pack sizes the dialog from its form layout.
		dialog.setDefaultButton(okButton);
		dialog.pack();
		// The dialog is centred over the main shell; example: a shell at x 100 with width 780 and
		// a dialog width of 300 gives x = 100 + 240 = 340.
		Rectangle shellBounds = shell.getBounds();
		Point dialogSize = dialog.getSize();
		dialog.setLocation(shellBounds.x + (shellBounds.width - dialogSize.x) / 2, shellBounds.y
				+ (shellBounds.height - dialogSize.y) / 2);
		dialog.open();
	}

}
