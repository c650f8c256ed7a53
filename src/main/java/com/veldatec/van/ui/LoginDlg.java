/*
 * Builds a modal settings window whose bottom bar swaps five pages into one shell: printers,
 * groups, users, per-printer charges and a report preview, each built by its own method. The
 * service's login tag names the page on show. A switch builds the new page, disposes the old page
 * the tag names, and only then stores the new tag. Pages share the cached printers, groups and
 * users arrays, isEditing and the static editing IDs; they reread the arrays after each change and
 * rebuild tables through setTabColor. The report preview is built on a background thread and
 * attached on the UI thread. On dispose the main dialog is told whether anything changed.
 */
package com.veldatec.van.ui;

import com.veldatec.van.account.Account;
import com.veldatec.van.account.AccountChart;
import com.veldatec.van.data.AccfileVO;
import com.veldatec.van.data.FavoriteVO;
import com.veldatec.van.data.GroupVO;
import com.veldatec.van.data.OptionItem;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.data.ProgressInfo;
import com.veldatec.van.data.UserVO;
import com.veldatec.van.service.AccountBean;
import com.veldatec.van.service.Service;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.source.Source;
import com.veldatec.van.util.Constants;
import com.veldatec.van.util.FileUtil;
import com.veldatec.van.util.IPAddressUtil;
import com.veldatec.van.util.VANUtil;
import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.swt.ChartComposite;

/**
 * @Description: 登录界面设置
 */
public class LoginDlg extends Observable implements Observer {
    
    /**
     * Single source for every read and write in this dialog: printer, group and user records,
     * favorites, chart data, file paths, the page tag and the changed-data flag. The same object
     * also relays chart progress to this dialog through setObservableObj.
     */
    final Service service;

    /**
     * Creates every widget at absolute pixel bounds, so all layout in this class uses fixed
     * coordinates. Changing a size means adjusting the numbers in each page method.
     */
    WidgetFactory widgetacc = new WidgetFactory();
    /**
     * 用户信息
     */
    Object[] users = null;
    /**
     * 部门信息
     */
    Object[] groups = null;
    /**
     * 打印机详细信息
     */
    Object[] printers = null;

    /**
     * 定额-文件信息
     */
    Object[] files = null;

    /**
     * 用户名
     */
    String[] username = null;
    /**
     * 部门名
     */
    Object[] groupname = null;
    /**
     * 打印机名
     */
    Object[] printername = null;

    /**
     * 登录界面
     */
    private final Shell shellLogin = widgetacc.shell(MainDlg.shell, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE);


    /**
     * One composite per page, each covering the top 569 by 394 area (544 high for the charge
     * page). Only the composite named by the service's login tag is alive. The switching listeners
     * in createLoginShell build the next composite before disposing the current one.
     */
    private Composite cmpPrinterLogin;
    private Composite cmpGroupLogin;
    private Composite cmpUserLogin;
    private Composite cmpReportLogin;
    private Composite cmpChargerLogin;

    /**
     * 報表設置1
     */
    private Button btnRptSet1;

    /**
     * 报表设置2
     */
    private Button btnRptSet2;

    /**
     * The left-hand report groups. The first holds the two mode radios and the chart type, data
     * label, title and favorite controls; the second holds the button that opens the favorites
     * dialog.
     */
    private Group grpReportShow1;
    private Group grpReportShow2;

    /**
     * 报表显示控件1
     */
    private Combo chartFavorNameCombo;
    /**
     * Static, so every instance shares it. createChartComp replaces it, and each rebuild path
     * disposes it and sets it to null first. creatReportShow and the favorite button treat null as
     * meaning no chart is ready.
     */
    private static Composite chartComp;
    /**
     * Written by the background thread started in createChart and read later on the UI thread in
     * createChartComp, which is queued only after the assignment.
     */
    private static JFreeChart jchart;


    /**
     * 定额机器的图片
     */
    private Label lblStandardCurrency1;
    /**
     * These and the other currency labels are fields rather than locals because creatCurrencyShell
     * rewrites all thirteen when the unit changes.
     */
    private Label lblStandardCurrency2;
    private Label lblStandardCurrency3;
    private Label lblStandardCurrency4;
    private Label lblStandardCurrency5;
    private Label lblStandardCurrency6;

    private Label lblHighCurrency1;
    private Label lblHighCurrency2;
    private Label lblHighCurrency3;
    private Label lblHighCurrency4;
    private Label lblHighCurrency5;
    private Label lblHighCurrency6;

    /**
     * Currency label beside the staple price fields, also rewritten by creatCurrencyShell.
     */
    private Label lblStapleCurrency;

    /**
     * 反写的chart名称
     */
    private Text chartTitleText;

    /**
     * Status bar and separator are created once in createLoginShell. Each page method sets their
     * bounds again because the charge page moves the bottom bar 150 pixels lower.
     */
    private Label lblStatusBar;
    private Label lblLoginShellSeparator;

    /**
     * 打印机
     */
    private Button btnPrinter;
    /**
     * 部门
     */
    private Button btnGroup;
    /**
     * 用户
     */
    private Button btnUser;
    /**
     * 报表演示
     */
    private Button btnReportShow;
    /**
     * 计费帐
     */
    private Button btnCountCharger;
    /**
     * OK
     */
    private Button btnAllSetOK;
    /**
     * Cancel
     */
    private Button btnAllSetCancel;


    /**
     * Chart type picker on the report page. Its index is stored in the service's old favorite as
     * the chart type, and a stored -1 is read back as the first entry.
     */
    private Combo chartTypeCombo;

    /**
     * 目的：决定barchart的具体一个比率的柱子是显示合计/打印量/打印张数/合计金额/分
     */
    private Combo chartLabelCombo;

    /**
     * 收藏夹添加/删除按钮
     */
    private Button favorAddDelBtn;

    /** 登录系统的进度条 */
    private ProgressBar progressBar;
    
    /** 计费登录按钮 */
    private Button btnChargeLogin;

    /**
     * Set to true by creatUserLoginShell when Constants.locale is ja_JP, and not reset anywhere in
     * this class. Being static, it also holds for later instances. It gates the katakana field,
     * its column, its input checks and the fourth display-name radio.
     */
    private static boolean boolJP = false;
    /**
     * Static IDs of the printer, group and user loaded by each page's View button, -1 when none is
     * loaded. Delete handlers compare against them to clear the form, and the login handlers use
     * them to find the record to update.
     */
    private static int editingPrinterID = -1;
    private static int editingGroupID = -1;
    private static int editingUserID = -1;

    /**
     * 是否保存设置项
     */
    private boolean isChanged = false;

    /**
     * Row backgrounds alternate by index in every table: even rows light blue, odd rows white.
     * Both colors are disposed in the shell's dispose listener, together with the dialog.
     */
    Color lightBlue = new Color(MainDlg.display, 216, 228, 248);
    Color white = new Color(MainDlg.display, 255, 255, 255);

    /**
     * Series names for comboSeries. Index 0 is stored as printer kind "FW" and index 1 as "GR",
     * and the matching set of unbound models fills the model combo.
     */
    private final String[] sPrinterSeries = {
            Setting.readProperties("printer.grp2.cmb1.text1"),
            Setting.readProperties("printer.grp2.cmb1.text2")};
    /**
     * Four chart type names; the selected index is the value passed to
     * service.getOldFavor().setChartType.
     */
    private final String[] sGraphType = {
            Setting.readProperties("rptset.grp1.cmb1.text1"),
            Setting.readProperties("rptset.grp1.cmb1.text2"),
            Setting.readProperties("rptset.grp1.cmb1.text3"),
            Setting.readProperties("rptset.grp1.cmb1.text4")};

    /**
     * Four data label names shown in chartLabelCombo; the selected index goes to setDataLabel on
     * the old favorite.
     */
    String[] sDateLabel = {Setting.readProperties("rptset.grp1.cmb2.text1"),
            Setting.readProperties("rptset.grp1.cmb2.text2"),
            Setting.readProperties("rptset.grp1.cmb2.text3"),
            Setting.readProperties("rptset.grp1.cmb2.text4")};

    String[] sFavorite = {
            Setting.readProperties("rptset.grp1.cmb3.text1"),
            Setting.readProperties("rptset.grp1.cmb3.text2"),
            Setting.readProperties("rptset.grp1.cmb3.text3"),
            Setting.readProperties("rptset.grp1.cmb3.text4"),
            Setting.readProperties("rptset.grp1.cmb3.text5"),
            Setting.readProperties("rptset.grp1.cmb3.text6"),
            Setting.readProperties("rptset.grp1.cmb3.text7"),
            Setting.readProperties("rptset.grp1.cmb3.text8"),
    };

    /**
     * Index 0 is a colon suffix appended to field labels. Entries 1 to 9 are the printer table's
     * column titles in order, and some also serve as field labels: 3 name, 4 IPv4, 5 RIP name, 6
     * comment, 9 account date.
     */
    String[] sPrinterTab = {Setting.readProperties("allset.colon"),
            Setting.readProperties("printer.kind"),
            Setting.readProperties("printer.grp2.label7"),
            Setting.readProperties("printer.grp2.label3"),
            Setting.readProperties("printer.grp2.label4"),
            Setting.readProperties("printer.grp2.label5"),
            Setting.readProperties("printer.grp2.label6"),
            Setting.readProperties("printer.grp3.btn1"),
            Setting.readProperties("printer.grp3.btn2"),
            Setting.readProperties("printer.grp3.label3")};
    /**
     * Ink and master costs of the printer picked with Select on the charge page, held as "#0.0000"
     * strings. The save handler parses them back into the printer and then sets both to null.
     */
    private String ink = null;
    private String master = null;

    /**
     * Currency unit, loaded when the charge page is built and replaced by the currency dialog,
     * which prefills its field from it.
     */
    private String currency;

    /**
     * Shared by every page. It is true after View, or Select on the charge page, has loaded a
     * record into the form. The login handlers use it to choose update over insert; page switches
     * and resets clear it.
     */
    private boolean isEditing = false;

    /**
     * 下一台登录打印机的ID
     */
    private int nextPrinterID = 0;

    /**
     * 选中的柱的索引号
     */
    private int selectIndex = -1;
  /**
  * 设置用户名显示方式
  */
    private int userNameKind = 0;

    /**
     * Favorite operation codes: add is 0, delete is 1.
     */
    static final int ADD_FAVOR = 0;
    static final int DELETE_FAVOR = 1;

    // 此变量决定下次报表展示是否是同一时刻收藏夹的展示
    private boolean isPreview = false;

    /**
     * 通過TIMER關聯盡可能地顯示割付票部分的百分比
     */
    private Timer chartLabelTimer = new Timer();


    /**
     * 构造方法
     *
     * @param service service
     */
    public LoginDlg(Service service) {
        this.service = service;
        // The display-name kind is copied so that radio clicks on the user page change only this
        // copy. The OK button writes it back and marks data changed when it differs.
        this.userNameKind = service.getUserNameKind();
    }

    /**
     * @Description: 生成登录的shell
     */
    public void createLoginShell() {
        // Fixed 575 by 500 size for the printer, group, user and report pages; the charge page
        // enlarges it to 650.
        this.shellLogin.setSize(575, 500);
        this.widgetacc.setShellCenter(this.shellLogin);
        // No bounds are given here; whichever page method runs next places the status bar.
        this.lblStatusBar = new Label(this.shellLogin, SWT.BORDER);
        this.lblLoginShellSeparator = this.widgetacc.label(this.shellLogin, 0, 395, 569, 10, SWT.HORIZONTAL | SWT.SEPARATOR);

        // Bottom bar of page buttons plus OK and Cancel. The page methods repeat these bounds so
        // the bar returns to y 410 after the charge page has moved it.
        this.btnPrinter = this.widgetacc.button(this.shellLogin, 10, 410, 90, 40, SWT.NONE);
        this.btnGroup = this.widgetacc.button(this.shellLogin, 105, 410, 90, 40, SWT.NONE);
        this.btnUser = this.widgetacc.button(this.shellLogin, 200, 410, 90, 40, SWT.NONE);
        this.btnReportShow = this.widgetacc.button(this.shellLogin, 295, 410, 90, 40, SWT.NONE);
        this.btnCountCharger = this.widgetacc.button(this.shellLogin, 390, 410, 90, 40, SWT.NONE);
        this.btnAllSetOK = this.widgetacc.button(this.shellLogin, 490, 410, 65, 18, SWT.NONE);
        this.btnAllSetCancel = this.widgetacc.button(this.shellLogin, 490, 430, 65, 18, SWT.NONE);
        // Shown only while createChart builds a chart in the background.
        this.progressBar = this.widgetacc.pgBar(this.shellLogin, 420, 452, 135, 18, SWT.SMOOTH);
        this.progressBar.setVisible(false);

        // Builds the page named by the stored login tag. Any other tag value leaves the shell with
        // only the bottom bar; the first page button clicked then builds a page without disposing
        // anything.
        if ("printer".equals(this.service.getLogintag())) {
            creatPrintLoginShell();
        } else if ("group".equals(this.service.getLogintag())) {
            creatGroupLoginShell();
        } else if ("user".equals(this.service.getLogintag())) {
            creatUserLoginShell();
        } else if ("charger".equals(this.service.getLogintag())) {
            creatChargerLoginShell();
        } else if ("report".equals(this.service.getLogintag())) {
            creatReportLoginShell();
        }

        // Each page button does nothing when its page is already showing. Otherwise it clears the
        // preview and editing state, builds the new page and applies the dialog font. It then
        // disposes the old page, chosen by the tag that still names it, and only then stores the
        // new tag. Setting the tag earlier would make the dispose branch miss the old composite.
        this.btnPrinter.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                if (!"printer".equals(LoginDlg.this.service.getLogintag())) {
                    LoginDlg.this.isPreview = false;
                    LoginDlg.editingPrinterID = -1;
                    LoginDlg.this.isEditing = false;
                    creatPrintLoginShell();
                    VANUtil.applyDialogFont(LoginDlg.this.cmpPrinterLogin);
                    // The old composite is found from the tag, which still names the previous page
                    // at this point.
                    if ("group".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpGroupLogin.dispose();
                    } else if ("user".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpUserLogin.dispose();
                    } else if ("charger".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpChargerLogin.dispose();
                    } else if ("report".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpReportLogin.dispose();
                    }
                    // Stored last, so while a page is showing the tag equals that page's name.
                    LoginDlg.this.service.setLogintag("printer");
                }
            }
        });
        this.btnPrinter.setText(Setting.readProperties("allset.btn1"));
        this.btnGroup.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                if (!"group".equals(LoginDlg.this.service.getLogintag())) {
                    LoginDlg.this.isPreview = false;
                    LoginDlg.editingGroupID = -1;
                    LoginDlg.this.isEditing = false;
                    creatGroupLoginShell();
                    VANUtil.applyDialogFont(LoginDlg.this.cmpGroupLogin);
                    if ("printer".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpPrinterLogin.dispose();
                    } else if ("user".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpUserLogin.dispose();
                    } else if ("charger".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpChargerLogin.dispose();
                    } else if ("report".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpReportLogin.dispose();
                    }
                    LoginDlg.this.service.setLogintag("group");
                }
            }
        });
        this.btnGroup.setText(Setting.readProperties("allset.btn2"));
        this.btnUser.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                if (!"user".equals(LoginDlg.this.service.getLogintag())) {
                    LoginDlg.this.isPreview = false;
                    LoginDlg.editingUserID = -1;
                    LoginDlg.this.isEditing = false;
                    creatUserLoginShell();
                    VANUtil.applyDialogFont(LoginDlg.this.cmpUserLogin);
                    if ("printer".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpPrinterLogin.dispose();
                    } else if ("group".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpGroupLogin.dispose();
                    } else if ("charger".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpChargerLogin.dispose();
                    } else if ("report".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpReportLogin.dispose();
                    }
                    LoginDlg.this.service.setLogintag("user");
                }
            }
        });
        this.btnUser.setText(Setting.readProperties("allset.btn3"));
        // Unlike the other buttons, this one sets isPreview to true so that createChartComp
        // attaches the chart it builds. It leaves isEditing unchanged.
        this.btnReportShow.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                if (!"report".equals(LoginDlg.this.service.getLogintag())) {
                    LoginDlg.this.isPreview = true;
                    creatReportLoginShell();
                    VANUtil.applyDialogFont(LoginDlg.this.cmpReportLogin);
                    if ("printer".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpPrinterLogin.dispose();
                    } else if ("group".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpGroupLogin.dispose();
                    } else if ("user".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpUserLogin.dispose();
                    } else if ("charger".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpChargerLogin.dispose();
                    }
                    LoginDlg.this.service.setLogintag("report");
                }
            }
        });
        this.btnReportShow.setText(Setting.readProperties("allset.btn4"));
        this.btnCountCharger.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                if (!"charger".equals(LoginDlg.this.service.getLogintag())) {
                    LoginDlg.this.isPreview = false;
                    LoginDlg.this.isEditing = false;
                    creatChargerLoginShell();
                    VANUtil.applyDialogFont(LoginDlg.this.cmpChargerLogin);
                    if ("printer".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpPrinterLogin.dispose();
                    } else if ("group".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpGroupLogin.dispose();
                    } else if ("user".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpUserLogin.dispose();
                    } else if ("report".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpReportLogin.dispose();
                    }
                    LoginDlg.this.service.setLogintag("charger");
                }
            }
        });
        this.btnCountCharger.setText(Setting.readProperties("allset.btn5"));
        this.btnAllSetOK.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                //將變更單獨處理一下，為了反映到主界面
                if (LoginDlg.this.userNameKind != LoginDlg.this.service.getUserNameKind()) {
                    // The display-name kind is written to the service only here, on OK, and only
                    // when it differs. isChanged then makes the main window refresh when the shell
                    // closes.
                    LoginDlg.this.service.setUserNameKind(LoginDlg.this.userNameKind);
                    LoginDlg.this.service.setIsChangedData(true);
                    LoginDlg.this.isChanged = true;
                }

                // On the report page OK keeps the dialog open. It stores the typed title in the
                // old favorite and calls creatReportShow. That call hides this shell and opens the
                // report window, or returns without doing anything when no chart or data exists.
                if ("report".equals(LoginDlg.this.service.getLogintag())) {
                    String title = LoginDlg.this.chartTitleText.getText();
                    //name的寫入
                    LoginDlg.this.service.getOldFavor().setChartTitle((title == null) ? "" : title);
                    //显示数据
                    LoginDlg.this.creatReportShow();
                } else {
                    //ok
                    LoginDlg.this.shellLogin.dispose();
                }
            }
        });
        this.btnAllSetOK.setText(Setting.readProperties("allset.btn6"));
        this.btnAllSetCancel.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {

                // Cancel only closes the window. Records saved earlier by page buttons stay saved
                // and isChanged still reports them; only the pending display-name choice is
                // dropped.
                LoginDlg.this.shellLogin.dispose();
            }
        });
        this.btnAllSetCancel.setText(Setting.readProperties("allset.btn7"));

        // 关闭时通知主界面设置是否有变更
        this.shellLogin.addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(DisposeEvent e) {
                try {
                    // On close, the main dialog held by the service is added as observer and told,
                    // through a Boolean, whether any setting changed. Exceptions here are ignored
                    // so the cleanup below still runs.
                    LoginDlg.this.addObserver(LoginDlg.this.service.getDlg());
                    LoginDlg.this.setChanged();
                    LoginDlg.this.notifyObservers(new Boolean(LoginDlg.this.isChanged));
                } catch (Exception e1) {
                }

                LoginDlg.this.isChanged = false;
                // Cancelling the debounce timer stops a pending chart rebuild from reaching
                // disposed widgets. The two row colors are released here because this dialog
                // created them.
                LoginDlg.this.chartLabelTimer.cancel();
                LoginDlg.this.lightBlue.dispose();
                LoginDlg.this.white.dispose();
            }
        });
        // The font is applied after the first page exists so it reaches that page's widgets too;
        // later pages apply it themselves in the switching listeners.
        VANUtil.applyDialogFont(this.shellLogin);
        this.shellLogin.open();

    }

    /**
     * 重新收集尚未登录到打印机的机型，按FW/GR分别放入集合
     */
    private void resetMotelSet(Set fwSerialSet, Set grSerialSet, Object[] files, Object[] printers) {

        // Refills both sets with the models of accounting files that no printer is bound to yet. A
        // file counts as bound when some printer with a nonempty model serial has the same model,
        // and the file's type equals that printer's serial or bank. For example, a file with model
        // X1 and type FW is skipped if a printer has motel serial X1 and serial FW. Types other
        // than FW and GR are dropped. Both arrays must be non-null.
        fwSerialSet.clear();
        grSerialSet.clear();

        // Outer loop over files, inner loop over printers; the break stops at the first printer
        // that binds the current file.
        for (int i = 0; i < files.length; i++) {
            AccfileVO filevo = (AccfileVO) files[i];
            boolean login = false;
            for (int j = 0; j < printers.length; j++) {
                PrinterVO printerVO = (PrinterVO) printers[j];
                // A printer without a model serial cannot bind any file.
                if (printerVO.getMotelSerial() != null && printerVO.getMotelSerial().length() != 0) {
                    if (filevo.getModel().equals(printerVO.getMotelSerial())
                            && (filevo.getType().equals(printerVO.getSerial()) || filevo.getType().equals(printerVO.getBank()))) {
                        login = true;
                        break;
                    }
                }
            }
            // Only unbound files offer their model, so a model already used by a printer drops out
            // of the model combo.
            if (!login) {
                if ("FW".equals(filevo.getType())) {
                    fwSerialSet.add(filevo.getModel());
                } else if ("GR".equals(filevo.getType())) {
                    grSerialSet.add(filevo.getModel());
                }
            }
        }
    }


	/**
	 * Builds the printer page. It has a table of registered printers with View and Delete, and a
	 * form for series, model, name, RIP name, comment and an IPv4 or IPv6 address. A record group
	 * holds direct data, the FTP password and automatic fetch. Login inserts or updates a printer,
	 * up to 99 printers, and Reset clears the form.
	 */
	private void creatPrintLoginShell()
	{
		// The same pattern formats the account date into its label on View and parses it back on
		// Login, so the date survives the round trip to the day.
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

		// View and Delete start disabled and follow the table selection.
		final Button btnPrinterEdit = widgetacc.button(grpPrinterTable, 45, 195, 60, 20, SWT.NULL);
		btnPrinterEdit.setEnabled(false);
		
		final Button btnPrinterDelete = widgetacc.button(grpPrinterTable, 140, 195, 60, 20, SWT.NULL);
		btnPrinterDelete.setEnabled(false);	
	
		final Button btnPrinterLogin = widgetacc.button(cmpPrinterLogin, 340, 370, 60, 20, SWT.NONE);

		final Button btnPrinterReset = widgetacc.button(cmpPrinterLogin, 435, 370, 60, 20, SWT.NONE);

		// The tick is saved as the printer's direct mode and shown as ON or OFF in the table; it
		// unlocks the password and the automatic option.
		final Button btnAccountDirectData = widgetacc.button(grpPrinterRecord, 5, 15, 223, 20, SWT.CHECK | SWT.NULL);
		btnAccountDirectData.setText(Setting.readProperties("printer.grp3.btn1"));
	
		// Password is limited to 20 characters and, like the automatic option, can be used only
		// while direct data is ticked.
		final Text textPassword = widgetacc.text(grpPrinterRecord, 125, 60, 110, 20, SWT.PASSWORD | SWT.BORDER);
		textPassword.setTextLimit(20);

		final Button btnAccountAutomatic = widgetacc.button(grpPrinterRecord, 5, 80, 233, 20, SWT.CHECK | SWT.NULL);
		btnAccountAutomatic.setText(Setting.readProperties("printer.grp3.btn2"));

		final Label lblBasicDestination = widgetacc.label(grpPrinterBasic, 30, 100, 142, 20, SWT.NONE);
		lblBasicDestination.setText(Setting.readProperties("printer.grp2.label8"));
		
		// The save folder is display-only and is refreshed from the service after each save,
		// delete or reset.
		final Text textAccountSavePath = widgetacc.text(grpPrinterBasic, 20, 120, 278, 20, SWT.READ_ONLY | SWT.BORDER);
		textAccountSavePath.setText(service.getSaveFolder());
		textAccountSavePath.setToolTipText(service.getSaveFolder());
		textAccountSavePath.setEditable(false);
		
		final Label lblAcquisitionDate = widgetacc.label(grpPrinterRecord, 5, 100, 120, 20, SWT.CENTER);
		lblAcquisitionDate.setText(sPrinterTab[9]);
		
		final Label lblPassword = widgetacc.label(grpPrinterRecord, 20, 62, 140, 20, SWT.NONE);
		lblPassword.setText(Setting.readProperties("printer.grp3.label2"));

		final Label lblFtpLogin = widgetacc.label(grpPrinterRecord, 15, 40, 140, 20, SWT.NONE);
		lblFtpLogin.setText(Setting.readProperties("printer.grp3.label1"));		

		final Label lblAccountDate = widgetacc.label(grpPrinterRecord, 125, 100, 100, 20, SWT.NONE);
		final Label labelSeries = widgetacc.label(grpPrinterBasic, 5, 15, 135, 15, SWT.NONE);
		labelSeries.setText(Setting.readProperties("printer.grp2.labelSeries"));
		// Read-only series combo; its index picks FW or GR for the record and for the model list.
		final Combo comboSeries = widgetacc.combo(grpPrinterBasic, 5, 30, 250, 20, SWT.READ_ONLY);

		final Label lblBasicModel = widgetacc.label(grpPrinterBasic, 5, 60, 135, 15, SWT.NONE);
		lblBasicModel.setText(Setting.readProperties("printer.grp2.label7"));
		final Combo cmbBasicModel = widgetacc.combo(grpPrinterBasic, 5, 75, 250, 20, SWT.READ_ONLY);

		final Label lblPrinterName = widgetacc.label(grpPrinterBasic, 10, 158, 95, 20, SWT.NONE);
		lblPrinterName.setText(sPrinterTab[3] + sPrinterTab[0]);
		
		final Text textPrinterName = widgetacc.text(grpPrinterBasic, 110, 155, 188, 20, SWT.BORDER);
		textPrinterName.setFocus();

		final Label lblRIPName = widgetacc.label(grpPrinterBasic, 10, 183, 95, 20, SWT.NONE);
		lblRIPName.setText(sPrinterTab[5] + sPrinterTab[0]);
		final Text textRIPName = widgetacc.text(grpPrinterBasic, 110, 180, 188, 20, SWT.BORDER);
		
		final Label lblComment = widgetacc.label(grpPrinterBasic, 10, 208, 95, 20, SWT.NONE);
		lblComment.setText(sPrinterTab[6] + sPrinterTab[0]);
		final Text textComment = widgetacc.text(grpPrinterBasic, 110, 205, 188, 20, SWT.BORDER);

		// The two address radios sit in their own group so they form one exclusive pair. SWT sends
		// a selection event both to the radio turned on and to the one turned off.
		final Group ipGroup = widgetacc.group(grpPrinterBasic, 0, 0, 305, 335, SWT.NULL);
		final Button btnIPv4Address = widgetacc.button(ipGroup, 10, 230, 135, 20, SWT.RADIO);
		btnIPv4Address.setText(sPrinterTab[4] + sPrinterTab[0]);
		btnIPv4Address.setSelection(true);
		
		final Button btnIPv6Address = widgetacc.button(ipGroup, 10, 278, 135, 20, SWT.RADIO);
		btnIPv6Address.setText(Setting.readProperties("printer.grp2.label9") + sPrinterTab[0]);
		
		final Text textIPAddress = widgetacc.text(ipGroup, 110, 250, 188, 20, SWT.BORDER);
		final Text textIPv6Address = widgetacc.text(ipGroup, 20, 300, 278, 20, SWT.BORDER);
		
		// The group background marks a disabled field and a text's default background an enabled
		// one. Fields switch between these two colors as they are enabled and disabled.
		final Color colorUnenable = grpPrinterBasic.getBackground();
		final Color colorEnable = textPrinterName.getBackground();
		// Tab order runs table, form, record group, then Login and Reset.
		cmpPrinterLogin.setTabList(new Control[]{
				grpPrinterTable
				, grpPrinterBasic
				, grpPrinterRecord
				, btnPrinterLogin
				, btnPrinterReset
			});
		// The series starts on the first entry, which the login handlers map to FW.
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
		
		// View and Delete can be used only while a table row is selected.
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
		// Ticking direct data enables the FTP password and the automatic option. Unticking clears
		// the password and the automatic tick as well, so the form does not keep them once direct
		// mode is off.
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
		// Direct data starts disabled. It is offered only after a valid address is typed (see
		// listenerForLogin2) or when a viewed printer has a valid address.
		btnAccountDirectData.setEnabled(false);
		btnAccountAutomatic.setEnabled(false);
		textPassword.setEnabled(false);
		textPassword.setBackground(colorUnenable);

		textPassword.addVerifyListener(new VerifyListener(){
			public void verifyText(VerifyEvent e) {
				// Only the inserted text e.text is tested, not the whole field. It must consist of
				// characters from the ASCII span '$' through '~' or from the second listed range,
				// optionally followed by digits; a paste holding anything else is refused. An
				// empty e.text, as sent for a deletion, passes through the last branch.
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

		// Login stays disabled until uptPrinterOKBtn finds a usable name, RIP name and address.
		btnPrinterLogin.setEnabled(false);

		// TreeSets keep the unbound model names sorted and free of repeats for the combo.
		Set fwSerialSet = new TreeSet();
		Set grSerialSet = new TreeSet();
		boolean needCheckNewFiles = false;
		// Pending accounting entries are removed from the service's list, walking from the end. If
		// there were any, the service is asked once to check all printers (-1) for new files
		// before this page reads them.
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
		
		// New printers get the next free ID. maxID returns the ID of the last printer in the list,
		// so the service must return printers ordered by ID. If the query throws, the previous
		// value is kept.
		try {
			nextPrinterID = maxID(service.selectPrinter()) + 1;
		} catch (Exception e1) {}
		// 打印机列表
		tabPrinters.setLinesVisible(true);
		tabPrinters.setHeaderVisible(true);
		// The column titles are sPrinterTab entries 1 to 9, shifted down by one.
		String[] printerTitles = new String[9];
		for (int i = 0; i < printerTitles.length; i++) {
			printerTitles[i] = sPrinterTab[i + 1];
		}
		createTable(tabPrinters, printerTitles);
		try {
			// Printers already loaded by another page are reused; the array is fetched only while
			// it is still null.
			if (printers == null) {
				printers = service.selectPrinter();
			}
			if (printers != null) {
				for (int i = 0; i < printers.length; i++) {
					PrinterVO printerVO = (PrinterVO) printers[i];
					TableItem item = new TableItem(tabPrinters, SWT.NULL);
					item.setText(getBasicDataFromPrinterInfo(printerVO));
					if (i % 2 == 0) {
						item.setBackground(lightBlue);
					} else if (i % 2 == 1) {
						item.setBackground(white);
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Accounting files are fetched fresh, and the unbound model sets are computed before any
		// listener can use them.
		files = service.getAllFiles(-1);
		resetMotelSet(fwSerialSet, grSerialSet, files, printers);

		// Choosing IPv4 enables its field and clears and disables the IPv6 field. Because the
		// address changed, direct data, automatic fetch and the FTP password are reset and
		// disabled until a valid address is typed. The else branch runs when this radio is being
		// turned off by a click on IPv6.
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
				// The Login button is rechecked against whichever address field is now active.
				if (btnIPv4Address.getSelection()) {
					uptPrinterOKBtn(textPrinterName,textRIPName,textIPAddress,btnPrinterLogin);
				} else {
					uptPrinterOKBtn(textPrinterName,textRIPName,textIPv6Address,btnPrinterLogin);
				}
			}
		});
		
		// Mirror of the IPv4 handler. It does not recheck the Login button itself; the IPv4
		// radio's deselection event, which SWT sends at the same time, does that.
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
		// IPv6 starts inactive because IPv4 is preselected.
		btnIPv6Address.setEnabled(true);
		textIPv6Address.setEnabled(false);
		textIPv6Address.setBackground(colorUnenable);

		// Changing the series rebuilds the model combo: a blank entry first, then the FW set for
		// index 0 or the GR set for any other index.
		comboSeries.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				cmbBasicModel.removeAll();
				cmbBasicModel.add("");
				cmbBasicModel.setEnabled(true);
				cmbBasicModel.setBackground(colorEnable);
				Iterator iter = (comboSeries.getSelectionIndex() == 0 ? fwSerialSet : grSerialSet).iterator();
				while (iter.hasNext()) {
					cmbBasicModel.add((String) iter.next());
				}
			}
		});
		
		// Shared key listener for the RIP name and the address fields. It reevaluates Login after
		// every key release, using the address field of the selected radio.
		KeyAdapter listenerForLogin = new KeyAdapter(){
			public void keyReleased(KeyEvent e) {
				if (btnIPv4Address.getSelection()) {
					uptPrinterOKBtn(textPrinterName,textRIPName,textIPAddress,btnPrinterLogin);
				} else {
					uptPrinterOKBtn(textPrinterName,textRIPName,textIPv6Address,btnPrinterLogin);
				}
			}
		};
		// The same check on focus loss, which also catches text changed without a key, such as a
		// paste by mouse.
		FocusAdapter focusForLogin = new FocusAdapter(){
			public void focusLost(FocusEvent e) {
				if (btnIPv4Address.getSelection()) {
					uptPrinterOKBtn(textPrinterName,textRIPName,textIPAddress,btnPrinterLogin);
				} else {
					uptPrinterOKBtn(textPrinterName,textRIPName,textIPv6Address,btnPrinterLogin);
				}
			}
		};
		
		// Offers the direct data checkbox only while an address is valid. The first and third
		// branches test the IPv4 text, and the second tests the IPv6 text when IPv6 is chosen.
		// With no valid address, the password is cleared and direct data and automatic fetch are
		// unticked and disabled.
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
		// The printer name gets its own key listener with the same Login recheck as
		// listenerForLogin.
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
		// The printer name is limited to 16 by VANUtil.getTextLength, measured on the text as it
		// would read after the edit.
		textPrinterName.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				checkText(textPrinterName.getText(),16,e);
			}
		});
		// Key listeners run in this order: Login recheck, direct data availability, then VANUtil's
		// IP key filter.
		textIPAddress.addKeyListener(listenerForLogin);
		textIPAddress.addKeyListener(listenerForLogin2);
		textIPAddress.addKeyListener(VANUtil.listenerForIp);
		
		// Validates the IPv4 field as it would read after this edit, so a bad edit is refused
		// before it appears.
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
					// A leading dot, or a double dot anywhere, is refused. Position 0 is already
					// covered by startsWith, hence the > 0 test.
					e.doit = false;
					return;
				}

				// 只允许输入0-9与分割符。
				Pattern pattern = Pattern.compile("[0-9.]*");
				// Only digits and dots may remain.
				Matcher matcher = pattern.matcher(s2);
				if (!matcher.matches()) {
					e.doit = false;
					return;
				}

				// 已有四级且以'.'结尾时，不允许输入。
				String[] strSec = s2.split("\\.");
				// split drops trailing empty strings, so "1.2.3.4." gives four sections; the
				// endsWith test stops a fifth section from being started. "1.2.3." still passes
				// while typing.
				if (strSec.length == 4 && s2.endsWith(".")) {
					e.doit = false;
					return;
				}
				
				// 对每一级ip的正确性进行检测。
				 for (int i = 0; i < strSec.length; i ++) {
					 // 每级长度不能超过三位数。
					if (strSec[i].length() > 3) {
						// Each section may hold at most three characters and must parse to 0..255.
						// For example, typing 6 after "10.0.25" gives "10.0.256" and is refused. A
						// section that does not parse is treated as -1 and refused too.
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
		

		// The check runs in asyncExec, after focus has moved on. A nonempty address that fails
		// IPCheck shows Msg06, takes focus back and is cleared; an empty field is accepted.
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
		// Fifteen characters is the length of 255.255.255.255.
		textIPAddress.setTextLimit(15);
		
		// The IPv6 field uses the same two shared key listeners plus VANUtil's IPv6 key filter.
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
				// Shape check while typing: up to eight colon-separated groups of zero to four hex
				// digits, so partial entries and "::" are allowed. Full validity is tested by
				// IPAddressUtil when focus leaves.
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
		// Same deferred check as for IPv4, using IPAddressUtil.isIPv6LiteralAddress and Msg06.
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
		// Thirty-nine characters fit eight groups of four hex digits plus seven colons.
		textIPv6Address.setTextLimit(39);
		
		// The RIP name has the same 16 limit and the same Login recheck as the printer name.
		textRIPName.addKeyListener(listenerForLogin);
		textRIPName.addFocusListener(focusForLogin);
		textRIPName.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				checkText(textRIPName.getText(),16,e);
			}
		});
		
		// The comment is limited to 40 and is optional, so it does not affect Login here.
		textComment.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				checkText(textComment.getText(),40,e);
			}
		});
		widgetacc.label(cmpPrinterLogin, 250, 25, 10, 360, SWT.SEPARATOR);
		
	
		
		// The model combo starts with only a blank entry. It is filled when the series changes and
		// after View, Login or Reset.
		cmbBasicModel.removeAll();
		cmbBasicModel.add("");
		

		// View loads the selected printer into the form. The table row index is used directly as
		// the index into printers, so table rows must stay in that array's order; setTabColor
		// keeps this by rebuilding the rows from the array.
		btnPrinterEdit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(tabPrinters.getSelectionIndex() != -1){
					if (tabPrinters.getSelectionIndex() != -1
							&& printers != null) {
						// The FW set is the default model list; the GR set replaces it below for
						// GR printers.
						Set modelSet = fwSerialSet;
						PrinterVO printerVO = (PrinterVO) printers[tabPrinters
								.getSelectionIndex()];

						// Remembered so that Delete can clear the form if this printer goes, and
						// so that Login can find the record by ID.
						editingPrinterID = printerVO.getPrinterID();

						// The series follows the stored kind (GR, else FW) and is locked while the
						// printer is being viewed.
						if (printerVO.getSerial() != null
								&& printerVO.getSerial().equals("GR")) {
							comboSeries.select(1);
						} else {
							comboSeries.select(0);
						}
						comboSeries.setEnabled(false);

						// The model list is the unbound set for that series. The printer's own
						// model is bound and therefore missing from that set, so it is appended
						// below.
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
						
						// Once a printer has a model the combo is disabled, so the binding cannot
						// be changed here.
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
						
						// An address containing ':' is treated as IPv6, and the radio pair and
						// field colors are set to match.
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
						
						// Direct data is offered only when the stored address is valid for its
						// kind. The stored tick then restores the FTP password and the automatic
						// option.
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
						// The name field is locked during an update because Login refuses a name
						// that differs from the saved one (Msg23).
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
						// A null account date shows as an empty label.
						String date = "";
						if (printerVO.getAccountDate() != null) {
							date = dateFormat.format(printerVO.getAccountDate());
						}
						lblAccountDate.setText(date);
					}
					// isEditing turns the next Login into an update of this printer.
					isEditing = true;
					btnPrinterLogin.setEnabled(true);
				}
			}
		});
		btnPrinterEdit.setText(Setting.readProperties("allset.btn.view"));		

		// Delete asks once for all selected printers, with their names joined by spaces in place
		// of %s in Msg26.
		btnPrinterDelete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) { 
				MessageBox box = new MessageBox(shellLogin, SWT.ICON_WARNING | SWT.YES | SWT.NO);
				box.setText(Setting.readProperties("main.title"));

				// Selection indices point into printers, which matches the table order.
				int[] selIndices = tabPrinters.getSelectionIndices();
				if (selIndices.length == 0) {
					return;
				}
				String name = ((PrinterVO) printers[selIndices[0]]).getPrinterName();
				for (int i = 1; i < selIndices.length; i ++) {
					name += " " + ((PrinterVO) printers[selIndices[i]]).getPrinterName();
				}
				String msg = Setting.readProperties("Msg26");
				box.setMessage(VANUtil.replaceStr(msg,"%s",name));
				// On YES each printer is deleted together with its accounting files. A failure
				// shows Msg10 for that printer, and the loop goes on with the rest.
				if (box.open() == SWT.YES) {
					isChanged = true;
					for(int i=0;i<selIndices.length;i++){
						PrinterVO printer = (PrinterVO) printers[selIndices[i]];
						try {
							service.deletePrinter(printer.getPrinterID());
							service.setIsChangedData(true);
							service.deleteAccountingFile(printer);
							// If the deleted printer is the one in the form, the form returns to
							// its new-printer state: IPv4 chosen, IPv6 radio disabled, series back
							// to FW, model combo blank and disabled, save folder reread.
							if (editingPrinterID == printer.getPrinterID()) {
								isEditing = false;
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
						// Printers and users are both reread, and the main window's table columns
						// are rebuilt from them.
						printers = service.selectPrinter();
						users = service.selectUser();
						if (printers == null){
							btnPrinterEdit.setEnabled(false);
							btnPrinterDelete.setEnabled(false);
						}
					} catch (Exception e1) {
						// If the reread fails, the cache is cleared and the handler stops, leaving
						// the table as it was.
						printers = null;
						return;
					}
					//执行更新宿舍箱设定画面列表信息
					service.upMainTableCols(printers, users);
					
					// Deleting a printer frees its models, so the unbound sets are recomputed and
					// the combo is refilled when it is in use.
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
					
					// Rebuilds the printer table from the fresh array so that rows match indexes
					// again.
					setTabColor(tabPrinters,0);
					// Login becomes available again only below the 99-printer limit and with every
					// form field filled, including the comment.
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

		// Login has three outcomes. While editing, it updates the viewed printer. Otherwise, if
		// the typed name matches an existing printer, Msg28 asks whether to overwrite it: NO
		// returns to the name field, YES treats that printer as the one to update. With no match,
		// a new printer is inserted, up to 99.
		btnPrinterLogin.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				int selectIndex = 0;
				PrinterVO printerVO = null;
				boolean isFail = false;
				boolean exists = false;
				boolean update = false;
				String directValue = null;
				String autoValue = null;
				String printerKind = null;
				String itemPrinterKind = null;
				int selectIndex2 = -1;
				int status=SWT.NO;
				// The printer being edited is looked up by its ID in the current array rather than
				// by table row.
				if(isEditing == true){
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
						// Names are compared exactly; the first match decides, and selectIndex2
						// records its position.
						if (printerVO1.getPrinterName().equals(textPrinterName.getText())) {
							MessageBox messageBox = new MessageBox(shellLogin, SWT.ICON_WARNING | SWT.YES | SWT.NO);
							messageBox.setText(Setting.readProperties("main.title"));
							messageBox.setMessage(Setting.readProperties("Msg28"));
							status = messageBox.open();
							if (status == SWT.NO) {
								textPrinterName.setFocus();
								return;
							} else if (status == SWT.YES) {
								exists = true;
								tabPrinters.setSelection(i);
								selectIndex2 = i;
								break;
							}	
						}
					}
				}
	
				// Insert path: the user is neither editing nor overwriting a found name.
				if(exists == false && isEditing == false){
					// At exactly 99 printers the insert is refused with Msg01, whose %s becomes
					// the printer noun and %d becomes 99.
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
					// The ON/OFF strings are used only for the new table row.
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
					// Series index 0 is stored as FW, anything else as GR.
					if (comboSeries.getSelectionIndex() == 0) {
						printerKind = "FW";
						itemPrinterKind = Setting.readProperties("printer.item.kind.3");
					} else {
						printerKind = "GR";
						itemPrinterKind = Setting.readProperties("printer.item.kind.4");
					}
					// The new record takes every form value. The address comes from the active
					// field, and an IPv4 address is normalized by transformIP.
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
						// The ID is assigned before the insert and advanced only after the insert
						// succeeds and the list is reread.
						printerVO.setPrinterID(nextPrinterID);
						service.insertPrinter(printerVO);
						service.setIsChangedData(true);
						isChanged = true;
						printers = service.selectPrinter();
						nextPrinterID = nextPrinterID + 1;
						// The new row is appended from the form without a rebuild; setTabColor
						// further down replaces it with rows built from the reread array.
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
						// The form is cleared for the next entry and the series combo is unlocked.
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
						// On failure the name is shown in Msg08, and the list is reread further
						// down.
						isFail = true;
						MessageBox box1 = new MessageBox(shellLogin, SWT.ICON_ERROR | SWT.OK);
						box1.setText(Setting.readProperties("main.title"));
						String failedmsg = Setting.readProperties("Msg08");
						box1.setMessage(VANUtil.replaceStr(failedmsg,"%s",printerVO.getPrinterName()));
						box1.open();
					}
	
					// Reaching the limit disables Login.
					if (printers != null
							&& printers.length >= 99) {
						btnPrinterLogin.setEnabled(false);
					}
				}else{
					// Update path. Only while editing is a changed name refused with Msg23; the
					// overwrite path found its printer by that very name.
					status=SWT.YES;
					if(update)
					{
						PrinterVO savedPrinter = (PrinterVO) printers[selectIndex2];
						if(!savedPrinter.getPrinterName().equals(textPrinterName.getText()))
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
						// The cached printer object is changed in place and passed to
						// updatePrinter. Its old model is kept to tell whether a model is being
						// bound for the first time.
						PrinterVO printerVO1 = (PrinterVO) printers[selectIndex2];
						printerVO1.setSerial(printerKind);
						String oldMotelSerial = printerVO1.getMotelSerial();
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
							// The account date label is parsed back into the record, so an
							// unchanged label keeps the stored date.
							if(lblAccountDate.getText() != null && !lblAccountDate.getText().equals(""))
							{
								printerVO1.setAccountDate(dateFormat.parse(lblAccountDate.getText()));
							}
							service.updatePrinter(printerVO1);
							// The accounting file rows for this printer receive its current model.
							AccfileVO fileVO = new AccfileVO();
							fileVO.setPrinterID(printerVO1.getPrinterID());
							fileVO.setModel(printerVO1.getMotelSerial());
						  service.updateAccFile(fileVO);
							
							service.setIsChangedData(true);
							isChanged = true;

							// When a model is bound for the first time (old one empty, new one
							// not), the printer's data is parsed right away. Codes 0 and -1 put a
							// success or failure message with the short time, such as "(10:42)",
							// into the main window's status bar. An exception shows Msg25 and
							// counts as -1. Code 2 shows Msg31 over the main shell.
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
	
							// Reread so that later handlers index the stored state.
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
							// The updated row is rewritten in place at the printer's array index,
							// then deselected.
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
							// Clearing editingPrinterID and isEditing ends the update, so the next
							// Login inserts.
							editingPrinterID = -1;
							lblFtpLogin.setEnabled(false);
							lblPassword.setEnabled(false);
							textPassword.setEnabled(false);
							textPassword.setBackground(colorUnenable);
							btnAccountDirectData.setEnabled(false);
							textPassword.setText("");
							btnAccountDirectData.setSelection(false);
							isEditing=false;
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
				// After a failed insert or update the list is reread so that the cache matches
				// what was stored.
				if (isFail) {
					try {
						printers = service.selectPrinter();
					} catch (Exception e1) {
						printers = null;
						return;
					}
				}
				
				// The table is rebuilt. If any printers exist, the unbound model sets are
				// recomputed, since an insert or model change may have bound a model, and the
				// combo is refilled and set blank.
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
				// Nothing is selected after a rebuild, so View and Delete end disabled.
				btnPrinterEdit.setEnabled(false);
				btnPrinterDelete.setEnabled(false);
				textPrinterName.setFocus();
			}
		});
		btnPrinterLogin.setText(Setting.readProperties("allset.btn.login"));

		// Reset returns the form to the new-printer state without touching stored data. Fields are
		// cleared, the series is unlocked, the model list is recomputed and direct data and FTP
		// options are turned off. The address field of the chosen radio is enabled.
		btnPrinterReset.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				isEditing = false;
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
		
		// When the record group is hidden, the direct, automatic and account date columns (6 to 8)
		// are shrunk to zero width.
		if (!grpPrinterRecord.getVisible()) {
			TableColumn columnDirect = tabPrinters.getColumn(6);
			columnDirect.setWidth(0);
			
			TableColumn columnAutomatic = tabPrinters.getColumn(7);
			columnAutomatic.setWidth(0);
			
			TableColumn columnAccountDate = tabPrinters.getColumn(8);
			columnAccountDate.setWidth(0);
		}
		// Restores the standard 500-pixel layout and bottom bar positions, since the charge page
		// may have moved them.
		shellLogin.setSize(575, 500);
		lblStatusBar.setBounds(0, 452, 415, 20);
		lblLoginShellSeparator.setBounds(0, 395, 569, 10);
		btnPrinter.setBounds(10, 410, 90, 40);
		btnGroup.setBounds(105, 410, 90, 40);
		btnUser.setBounds(200, 410, 90, 40);
		btnReportShow.setBounds(295, 410, 90, 40);
		btnCountCharger.setBounds(390, 410, 90, 40);
		btnAllSetOK.setBounds(490, 410, 65, 18);
		btnAllSetCancel.setBounds(490, 430, 65, 18);	
	}

	/**
	 * Returns the printer's table cells with the kind code in the first cell replaced by its
	 * display text. FW and GR are translated; any other code is shown as stored.
	 */
	private String[] getBasicDataFromPrinterInfo(PrinterVO printerVO){
		String[] basicData = printerVO.getBasicData();
		if (basicData[0].equals("FW")) {
			basicData[0] = Setting.readProperties("printer.item.kind.1");
		} else if (basicData[0].equals("GR")) {
			basicData[0] = Setting.readProperties("printer.item.kind.2");
		}
		return basicData;
	}
	
	/**
	 * Returns the ID of the last printer in the array, or 0 for null or empty input, so the first
	 * printer gets ID 1. The result is the largest ID only when the array is ordered by ID.
	 */
	protected int maxID(Object[] printers) {
		int result = 0;
		if (printers != null && printers.length > 0) {
			PrinterVO printerVO = (PrinterVO) printers[printers.length - 1];
			result = printerVO.getPrinterID();
		}
		return result;
	}

	/**
	 * True only for exactly four dot-separated sections that each parse to 0..255. The
	 * trailing-dot test is needed because split drops trailing empty strings, so "1.2.3.4." would
	 * otherwise pass as four sections. An empty string splits into one section and fails.
	 */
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

	/**
	 * 班组设定
	 */
	private void creatGroupLoginShell() {
		// Builds the group page: a table of groups with View and Delete, a form with number, name
		// and comment, and Login and Reset. Up to 999 groups are allowed. Number and name together
		// identify a group.
		cmpGroupLogin = widgetacc.comp(shellLogin, 0, 0, 569, 394, SWT.NONE);
		shellLogin.setText(Setting.readProperties("allset.text"));
		// Index 0 is the colon suffix; entries 1 to 3 are the number, name and comment labels and
		// also the table's column titles.
		String[] sGroupTab = new String[] {
				Setting.readProperties("allset.colon"),
				Setting.readProperties("grp.grp2.label1"),
				Setting.readProperties("grp.grp2.label2"),
				Setting.readProperties("grp.grp2.label3") };

		// Vertical separator between the table and the form.
		Label lblGroupSeparator = new Label(cmpGroupLogin, SWT.SEPARATOR);
		lblGroupSeparator.setBounds(270, 25, 10, 360);

		Group grpGroupBasic = widgetacc.group(cmpGroupLogin, 290, 25, 260, 111,
				SWT.NONE);
		grpGroupBasic.setText(Setting.readProperties("grp.grp2.title"));

		Text textGroupNo = widgetacc.text(grpGroupBasic, 115, 20, 135, 20,
				SWT.BORDER);
		textGroupNo.setFocus();

		Text textGroupName = widgetacc.text(grpGroupBasic, 115, 50, 135, 20,
				SWT.BORDER);

		Text textComment = widgetacc.text(grpGroupBasic, 115, 80, 135, 20,
				SWT.BORDER);

		Label lblGroupTitle = widgetacc.label(cmpGroupLogin, 195, 7, 170, 15,
				SWT.CENTER);
		lblGroupTitle.setText(Setting.readProperties("grp.title"));

		Label lblGroupNo = widgetacc.label(grpGroupBasic, 15, 25, 100, 20,
				SWT.NONE);
		lblGroupNo.setText(sGroupTab[1] + sGroupTab[0]);
		Label lblGroupName = widgetacc.label(grpGroupBasic, 15, 55, 100, 20,
				SWT.NONE);
		lblGroupName.setText(sGroupTab[2] + sGroupTab[0]);
		Label lblComment = widgetacc.label(grpGroupBasic, 15, 85, 100, 20,
				SWT.NONE);
		lblComment.setText(sGroupTab[3] + sGroupTab[0]);

		Button btnGroupLogin = widgetacc.button(cmpGroupLogin, 340, 145, 60, 20,
				SWT.NONE);

		// Inserted text must be digits; an empty insert, as in a deletion, is allowed.
		textGroupNo.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				Pattern p = Pattern.compile("[0-9]\\d*");

				Matcher m = p.matcher(e.text);
				if (m.matches()) {
					e.doit = true;
					return;
				}
				if (e.text.length() <= 0) {
					e.doit = true;
				} else {
					e.doit = false;
				}
			}
		});

		// A non-numeric number is cleared on focus loss and Login is disabled.
		checkNum(textGroupNo, btnGroupLogin, service);

		// Login is rechecked on every key release and focus loss in the number and name fields.
		KeyAdapter listenerForLogin = new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				uptGroupOKBtn(textGroupNo, textGroupName, btnGroupLogin);
			}
		};

		FocusAdapter focusForLogin = new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				uptGroupOKBtn(textGroupNo, textGroupName, btnGroupLogin);
			}
		};
		
		
		textGroupNo.addKeyListener(listenerForLogin);
		textGroupNo.addKeyListener(VANUtil.listenerForDigit);
		textGroupNo.addFocusListener(focusForLogin);

		// Three digits cap the group number at 999.
		textGroupNo.setTextLimit(3);
		textGroupName.addKeyListener(listenerForLogin);
		textGroupName.addFocusListener(focusForLogin);

		// The name is limited to 16 and the comment to 40, both measured by VANUtil.getTextLength
		// on the text as it would read after the edit.
		textGroupName.addVerifyListener(new VerifyListener() { 
			public void verifyText(VerifyEvent e) {
				checkText(textGroupName.getText(), 16, e);
			}
		});
		
		/**
		 * 组别设定之组内容动态检查
		 */
		textComment.addVerifyListener(new VerifyListener() { 
			public void verifyText(VerifyEvent e) {
				checkText(textComment.getText(), 40, e);
			}
		});


		Group grpGroupTable = widgetacc.group(cmpGroupLogin, 20, 25, 240, 350,
				SWT.NONE);
		grpGroupTable.setText(Setting.readProperties("grp.grp1.title"));
		Table tabGroups = widgetacc.table(grpGroupTable, 10, 20, 220, 299,
				SWT.BORDER | SWT.FULL_SELECTION);
		Button btnGroupEdit = widgetacc.button(grpGroupTable, 35, 325, 60, 20,
				SWT.NONE);
		btnGroupEdit.setEnabled(false);
		Button btnGroupDelete = widgetacc.button(grpGroupTable, 130, 325, 60,
				20, SWT.NONE);
		btnGroupDelete.setEnabled(false);
		// Colors for disabled and enabled fields, taken before any field is grayed.
		final Color colorUnenable = grpGroupTable.getBackground();
		final Color colorEnable = textComment.getBackground();

		tabGroups.setLinesVisible(true);

		tabGroups.setHeaderVisible(true);

		// Table Title
		String[] groupTitles = new String[3];
		for (int i = 0; i < groupTitles.length; i++) {
			groupTitles[i] = sGroupTab[i + 1];
		}

		createTable(tabGroups, groupTitles);

		// Groups are always reread from the service here; a failure leaves the table empty.
		try {
			groups = service.selectGroup();
			if (groups != null) {
				for (int i = 0; i < groups.length; i++) {
					GroupVO groupVO = (GroupVO) groups[i];
					TableItem item = new TableItem(tabGroups, SWT.NONE);
					item.setText(groupVO.getData());
					if (i % 2 == 0) {
						item.setBackground(this.lightBlue);
					} else if (i % 2 == 1) {
						item.setBackground(this.white);
					}
				}
			}
		} catch (Exception e2) {

		}
		tabGroups.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (tabGroups.getSelectionIndex() != -1) {
					btnGroupEdit.setEnabled(true);
					btnGroupDelete.setEnabled(true);
				} else {
					btnGroupEdit.setEnabled(false);
					btnGroupDelete.setEnabled(false);
				}
			}
		});

		// View loads the selected group and locks number and name, leaving only the comment
		// editable. The row index is the index into groups.
		btnGroupEdit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (tabGroups.getSelectionIndex() != -1) {
					if (tabGroups.getSelectionIndex() != -1) {
						GroupVO groupVO = (GroupVO) groups[tabGroups
								.getSelectionIndex()];
						editingGroupID = groupVO.getGroupID();
						textGroupNo.setText(VANUtil.removeNull(new Integer(
								groupVO.getGroupNO()).toString()));
						textGroupNo.setEnabled(false);
						textGroupNo.setBackground(colorUnenable);
						textGroupName.setText(VANUtil.removeNull(groupVO
								.getGroupName()));
						textGroupName.setEnabled(false);
						textGroupName.setBackground(colorUnenable);
						textComment
								.setText(VANUtil.removeNull(groupVO.getComment()));
					}
					isEditing = true;
					btnGroupLogin.setEnabled(true);
				}
			}
		});

		btnGroupEdit.setText(Setting.readProperties("allset.btn.view"));

		// Delete asks once, with the selected names joined by spaces in Msg07. Each group is
		// deleted in turn and the array is reread after each one; failures show Msg10 and the loop
		// continues.
		btnGroupDelete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				MessageBox box = new MessageBox(shellLogin, SWT.YES | SWT.NO
						| SWT.ICON_WARNING);
				box.setText(Setting.readProperties("main.title"));
				final int[] selIndices = tabGroups.getSelectionIndices();
				if (selIndices.length == 0) {
					return;
				}
				String name = ((GroupVO) groups[selIndices[0]]).getGroupName();
				for (int i = 1; i < selIndices.length; i++) {
					name += " " + ((GroupVO) groups[selIndices[i]]).getGroupName();
				}
				
				String msg = Setting.readProperties("Msg07");
				box.setMessage(VANUtil.replaceStr(msg, "%s", name));
				if (box.open() == SWT.YES) {
					isChanged = true;

					for (int i = 0; i < selIndices.length; i++) {
						GroupVO group = (GroupVO) groups[selIndices[i]];
						try {
							service.deleteGroup(group.getGroupID());
							service.setIsChangedData(true);
							// Deleting the group shown in the form clears the form back to input
							// mode.
							if (editingGroupID == group.getGroupID()) {
								isEditing = false;
								textGroupNo.setText("");
								textGroupNo.setEnabled(true);
								textGroupNo.setBackground(colorEnable);
								textGroupName.setText("");
								textGroupName.setEnabled(true);
								textGroupName.setBackground(colorEnable);
								textComment.setText("");
								btnGroupLogin.setEnabled(false);
							}
						} catch (Exception e1) {
							MessageBox box2 = new MessageBox(shellLogin,
									SWT.OK | SWT.ICON_ERROR);
							box2.setText(Setting.readProperties("main.title"));
							String failedmsg = Setting.readProperties("Msg10");
							box2.setMessage(VANUtil.replaceStr(failedmsg, "%s",
									group.getGroupName()));
							box2.open();
						}
						
						// A failed reread clears the cache and stops before the table is rebuilt.
						try {
							groups = service.selectGroup();
							if (groups == null) {
								btnGroupEdit.setEnabled(false);
								btnGroupDelete.setEnabled(false);
							}
						} catch (Exception e1) {
							groups = null;
							return;
						}
					}
					
					// Login is offered again below 999 groups, and only when number, name and
					// comment are all filled.
					setTabColor(tabGroups, 1);
					
					/**
					 * 班组设定999判断添加几个班组
					 */
					if ((groups != null && groups.length < 999)
							&& (textGroupNo.getText().length() > 0)
							&& (textGroupName.getText().length() > 0)
							&& (textComment.getText().length() > 0)) {
						btnGroupLogin.setEnabled(true);
					}

					btnGroupEdit.setEnabled(false);
					btnGroupDelete.setEnabled(false);
				}
			}
		});

		btnGroupDelete.setText(Setting.readProperties("allset.btn.delete"));

		// Login chooses between insert and update. While editing, it updates the viewed group.
		// Otherwise the typed number and name are matched against every group. Same number and
		// name: Msg29 asks whether to overwrite. Same number with a new name, or same name with a
		// new number: Msg08 refuses if the other value is taken elsewhere; if not, Msg29 asks
		// whether to overwrite that group with the changed value.
		btnGroupLogin.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean isFail = false;
				boolean exists = false;
				boolean update = false;
				int status = SWT.NO;
				int selectIndex = -1;
				if (isEditing) {
					update = true;
					if (groups != null) {
						for (int i = 0; i < groups.length; i++) {
							GroupVO groupVO = (GroupVO) groups[i];
							if (groupVO.getGroupID() == editingGroupID) {
								selectIndex = i;
								break;
							}
						}
					}
				} else {
					if (groups != null) {
						for (int i = 0; i < groups.length; i++) {
							MessageBox messageBox;
							GroupVO groupVO = (GroupVO) groups[i];
							// Parsing the number cannot fail here, because uptGroupOKBtn enables
							// Login only for a number that parses to nonzero.
							if (groupVO.getGroupNO() == Integer
									.parseInt(textGroupNo.getText())
									&& groupVO.getGroupName().equals(
											textGroupName.getText())) {

								messageBox = new MessageBox(shellLogin, SWT.YES
										| SWT.NO | SWT.ICON_WARNING);
								messageBox.setText(Setting
										.readProperties("main.title"));
								messageBox
										.setMessage(Setting
												.readProperties("Msg29")); 
								status = messageBox.open();
								if (status == SWT.NO) {
									if (groupVO.getGroupNO() == Integer
											.parseInt(textGroupNo.getText())) {
										textGroupNo.setFocus();
									} else if (groupVO.getGroupName().equals(
											textGroupName.getText())) {
										textGroupName.setFocus();
									}
									return;
								}
								if (status == SWT.YES) {
									exists = true;
									tabGroups.setSelection(i);
									selectIndex = i;
									break;
								}
							}
							if (groupVO.getGroupNO() == Integer
									.parseInt(textGroupNo.getText())) {
								try {
									// The name check for a reused number uses the service's group
									// name list.
									groupname = service.selectGroupName();
								} catch (Exception e1) {
									groupname = null;
									return;
								}
								for (int j = 0; j < groupname.length; j++) {
									OptionItem optionItem = (OptionItem) groupname[j];
									if (textGroupName.getText().equals(
											optionItem.getName())) {
										messageBox = new MessageBox(shellLogin,
												SWT.OK | SWT.ICON_WARNING);
										messageBox.setText(Setting
												.readProperties("main.title"));

										String failedmsg = Setting
												.readProperties("Msg08");
										messageBox.setMessage(VANUtil
												.replaceStr(failedmsg, "%s",
														textGroupName.getText()));

										messageBox.open();
										return;
									}
								}
								messageBox = new MessageBox(shellLogin, SWT.YES
										| SWT.NO | SWT.ICON_WARNING);
								messageBox.setText(Setting
										.readProperties("main.title"));
								messageBox
										.setMessage(Setting
												.readProperties("Msg29"));
								status = messageBox.open();
								if (status == SWT.NO) {
									if (groupVO.getGroupNO() == Integer
											.parseInt(textGroupNo.getText())) {
										textGroupNo.setFocus();
									} else if (groupVO.getGroupName().equals(
											textGroupName.getText())) {
										textGroupName.setFocus();
									}
									return;
								}
								if (status == SWT.YES) {
									exists = true;
									tabGroups.setSelection(i);
									selectIndex = i;
									break;
								}
							}
							if (groupVO.getGroupName().equals(
									textGroupName.getText())) {
								for (int j = 0; j < groups.length; j++) {
									GroupVO groupTemp = (GroupVO) groups[j];
									if (Integer.parseInt(textGroupNo.getText()) == groupTemp
											.getGroupNO()) {
										messageBox = new MessageBox(shellLogin,
												SWT.OK | SWT.ICON_WARNING);
										messageBox.setText(Setting
												.readProperties("main.title"));

										String failedmsg = Setting
												.readProperties("Msg08");
										messageBox.setMessage(VANUtil
												.replaceStr(failedmsg, "%s",
														textGroupName.getText()));

										messageBox.open();
										return;
									}
								}
								messageBox = new MessageBox(shellLogin, SWT.YES
										| SWT.NO | SWT.ICON_WARNING);
								messageBox.setText(Setting
										.readProperties("main.title"));
								messageBox
										.setMessage(Setting
												.readProperties("Msg29"));
								status = messageBox.open();
								if (status == SWT.NO) {
									if (groupVO.getGroupNO() == Integer
											.parseInt(textGroupNo.getText())) {
										textGroupNo.setFocus();
									} else if (groupVO.getGroupName().equals(
											textGroupName.getText())) {
										textGroupName.setFocus();
									}
									return;
								}
								if (status == SWT.YES) {
									exists = true;
									tabGroups.setSelection(i);
									selectIndex = i;
									break;
								}
							}
						}
					}
				}

				// Insert path; refused with Msg01 at exactly 999 groups.
				if ((exists == false) && isEditing == false) {

					if ((groups != null) && (groups.length == 999)) {
						MessageBox box = new MessageBox(shellLogin, SWT.OK
								| SWT.ICON_ERROR);
						box.setText(Setting.readProperties("main.title"));
						String msg = Setting.readProperties("Msg01");
						
						msg = VANUtil.replaceStr(msg, "%s", Setting.readProperties("Msg.group.small"));
						msg = VANUtil.replaceStr(msg, "%d", "999");
						box.setMessage(msg);
						box.open();
						return;
					}

					// The new group is built from the form; its ID is assigned by the service.
					GroupVO groupVO = new GroupVO();
					groupVO.setGroupNO(Integer.parseInt(textGroupNo.getText()));
					groupVO.setGroupName(textGroupName.getText());
					groupVO.setComment(textComment.getText());
					try {
						service.insertGroup(groupVO);
						
						service.setIsChangedData(true);
						isChanged = true;
						groups = service.selectGroup();
						// The row is appended from the form; setTabColor below replaces it with
						// rows from the reread array.
						TableItem item = new TableItem(tabGroups, SWT.NONE);
						item
								.setText(new String[] {
										textGroupNo.getText(),
										textGroupName.getText(),
										textComment.getText() });
						textGroupNo.setText("");
						textGroupName.setText("");
						textComment.setText("");

						btnGroupLogin.setEnabled(false);
					} catch (Exception e1) {
						isFail = true;
						MessageBox box2 = new MessageBox(shellLogin,
								SWT.OK | SWT.ICON_ERROR);
						box2.setText(Setting.readProperties("main.title"));
						String failedmsg = Setting.readProperties("Msg08");
						box2.setMessage(VANUtil.replaceStr(failedmsg, "%s",
								groupVO.getGroupName()));
						box2.open();
					}

					/**
					 * 班组设定中最多可以有999组
					 */
					if (groups != null && groups.length >= 999) {
						btnGroupLogin.setEnabled(false);
					}
				} else {
					// Update path. A viewed group may not change its number or name (Msg23). In
					// the overwrite path the changed value was confirmed and is saved.
					status = SWT.YES;
					if (update) {
						GroupVO savedGroup = (GroupVO) groups[selectIndex];
						if (savedGroup.getGroupNO() != Integer.parseInt(textGroupNo
								.getText())
								|| !savedGroup.getGroupName().equals(
										textGroupName.getText())) {
							MessageBox messageBox = new MessageBox(shellLogin,
									SWT.OK | SWT.ICON_ERROR);
							messageBox.setText(Setting
									.readProperties("main.title"));
							messageBox
									.setMessage(Setting.readProperties("Msg23"));
							messageBox.open();
							return;
						}
					}
					if (status != SWT.NO) {
						// 修改组别资料
						GroupVO groupVO = (GroupVO) groups[selectIndex];
						// The cached group object is changed in place and sent to updateGroup.
						groupVO
								.setGroupNO(Integer.parseInt(textGroupNo
										.getText()));
						groupVO.setGroupName(textGroupName.getText());
						groupVO.setComment(textComment.getText());
						try {
							service.updateGroup(groupVO);
							service.setIsChangedData(true);
							isChanged = true;
							groups = service.selectGroup();
							tabGroups.select(selectIndex);
							TableItem[] tmpItem = tabGroups.getSelection();
							tmpItem[0].setText(new String[] {
									textGroupNo.getText(),
									textGroupName.getText(),
									textComment.getText() });
							tabGroups.setSelection(-1);
							textGroupNo.setText("");
							textGroupNo.setEnabled(true);
							textGroupNo.setBackground(colorEnable);
							textGroupName.setText("");
							textGroupName.setEnabled(true);
							textGroupName.setBackground(colorEnable);
							textComment.setText("");
							btnGroupLogin.setEnabled(false);
							isEditing = false;
						} catch (Exception e1) {
							isFail = true;
							MessageBox box2 = new MessageBox(shellLogin,
									SWT.OK | SWT.ICON_ERROR);
							box2.setText(Setting.readProperties("main.title"));
							String failedmsg = Setting.readProperties("Msg08");
							box2.setMessage(VANUtil.replaceStr(failedmsg, "%s",
									groupVO.getGroupName()));
							box2.open();
						}
					}
				}
				
				// After any failure the list is reread so the table shows the stored state.
				if (isFail) {
					try {
						groups = service.selectGroup();
					} catch (Exception e1) {
						groups = null;
						return;
					}
				}
				setTabColor(tabGroups, 1);
				if (groups != null && groups.length >= 1) {
					btnGroupEdit.setEnabled(true);
					btnGroupDelete.setEnabled(true);
				}
				// The editing ID is cleared even when an update failed, so the next Login starts
				// fresh.
				editingGroupID = -1;

				btnGroupEdit.setEnabled(false);
				btnGroupDelete.setEnabled(false);
			}
		});
		// Login stays disabled until uptGroupOKBtn accepts the form.
		btnGroupLogin.setEnabled(false);
		btnGroupLogin.setText(Setting.readProperties("allset.btn.login"));

		// Reset clears and unlocks the form and ends editing without changing stored data.
		Button btnGroupReset = widgetacc.button(cmpGroupLogin, 435, 145, 60, 20,
				SWT.NONE);
		btnGroupReset.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				textGroupNo.setText("");
				textGroupNo.setEnabled(true);
				textGroupNo.setBackground(colorEnable);
				textGroupNo.setFocus();
				textGroupName.setText("");
				textGroupName.setEnabled(true);
				textGroupName.setBackground(colorEnable);
				textComment.setText("");
				tabGroups.setSelection(-1);
				isEditing = false;
				btnGroupLogin.setEnabled(false);
				btnGroupEdit.setEnabled(false);
				btnGroupDelete.setEnabled(false);
			}
		});
		btnGroupReset.setText(Setting.readProperties("allset.btn.calcel"));

		shellLogin.setSize(575, 500);

		lblStatusBar.setBounds(0, 452, 415, 20);

		lblLoginShellSeparator.setBounds(0, 395, 569, 10);
		btnPrinter.setBounds(10, 410, 90, 40);
		btnGroup.setBounds(105, 410, 90, 40);
		btnUser.setBounds(200, 410, 90, 40);
		btnReportShow.setBounds(295, 410, 90, 40);
		btnCountCharger.setBounds(390, 410, 90, 40);
		btnAllSetOK.setBounds(490, 410, 65, 18);
		btnAllSetCancel.setBounds(490, 430, 65, 18);
	}

	/**
	 * Builds the user page. It has a user table with View, Delete, CSV export and import, and a
	 * form for number, login ID, name, katakana name (Japanese locale only), comment and print
	 * limit. Five rows each link a printer, that printer's user name and a group. Up to 9999 users
	 * are allowed. The display-name radios set userNameKind, which OK saves.
	 */
	private void creatUserLoginShell() {

		cmpUserLogin = widgetacc.comp(shellLogin, 0, 0, 569, 394, SWT.NONE);
		shellLogin.setText(Setting.readProperties("allset.text"));

			// Checked on every build of the page; once set, boolJP stays true.
			String locale = Constants.locale.toString();
			if(locale.equals("ja_JP")){
				boolJP = true;
			}
			// Index 0 is the colon suffix and entries 1 to 22 are the table's column titles.
			// Labels reuse them: 1 to 6 for the basic fields, 8, 11, 14, 17 and 20 for printers,
			// 9, 12, 15, 18 and 21 for printer user names, and 10, 13, 16, 19 and 22 for groups.
			String[] sUserTab = {Setting.readProperties("allset.colon"), Setting.readProperties("user.grp2.label2"),
					Setting.readProperties("user.grp2.label3"), Setting.readProperties("user.grp2.label4"),
					Setting.readProperties("user.grp2.label5"), Setting.readProperties("user.grp2.label6"),
					Setting.readProperties("user.grp2.label7"), Setting.readProperties("user.grp2.label8"),
					Setting.readProperties("user.grp3.label1"), Setting.readProperties("user.grp3.label6"),
					Setting.readProperties("user.grp4.label1"), Setting.readProperties("user.grp3.label2"),
					Setting.readProperties("user.grp3.label7"), Setting.readProperties("user.grp4.label2"),
					Setting.readProperties("user.grp3.label3"), Setting.readProperties("user.grp3.label8"),
					Setting.readProperties("user.grp4.label3"), Setting.readProperties("user.grp3.label4"),
					Setting.readProperties("user.grp3.label9"), Setting.readProperties("user.grp4.label4"),
					Setting.readProperties("user.grp3.label5"), Setting.readProperties("user.grp3.label10"),
					Setting.readProperties("user.grp4.label5")};

			Label lblUserSeparator = new Label(cmpUserLogin, SWT.SEPARATOR);
			lblUserSeparator.setBounds(270, 25, 10, 190);
			
			Group grpUserBasic = widgetacc.group(cmpUserLogin, 285, 25, 270, 190, SWT.NONE);
			grpUserBasic.setText(Setting.readProperties("user.grp2.title"));

			Group grpUserLinkToGroups = widgetacc.group(cmpUserLogin, 20, 220, 535, 145, SWT.NONE);
			grpUserLinkToGroups.setText(Setting.readProperties("user.grp3.title"));
			
			// Own composite for the four display-name radios so that they form one exclusive set.
			Composite composite = widgetacc.comp(grpUserBasic, 5, 29, 20, 110, SWT.NONE);
			
			// Initial focus goes to the user number.
			Text textUserNo = widgetacc.text(grpUserBasic, 130, 33, 130, 20, SWT.BORDER);

			textUserNo.setFocus(); // 初期フォーカス設置
			Text textUserID = widgetacc.text(grpUserBasic, 130, 55, 130, 20, SWT.BORDER);
			Text textUserName = widgetacc.text(grpUserBasic, 130, 77, 130, 20, SWT.BORDER);
			Text textUserNameKANA = widgetacc.text(grpUserBasic, 130, 99, 130, 20, SWT.BORDER);
			Text textComment = widgetacc.text(grpUserBasic, 130, 121, 130, 20, SWT.BORDER);
			Text textLimitCC = widgetacc.text(grpUserBasic, 130, 143, 130, 20, SWT.BORDER);
			// Printer and group combos are read-only. The user name combos are editable
			// drop-downs, so a name the printer does not report can be typed.
			Combo cmbPrinter1 = widgetacc.combo(grpUserLinkToGroups, 85, 15, 90, 20, SWT.READ_ONLY);
			Combo cmbUser1 = widgetacc.combo(grpUserLinkToGroups, 265, 15, 90, 20, SWT.DROP_DOWN);
			Combo cmbPrinter2 = widgetacc.combo(grpUserLinkToGroups, 85, 40, 90, 20, SWT.READ_ONLY);
			Combo cmbUser2 = widgetacc.combo(grpUserLinkToGroups, 265, 40, 90, 20, SWT.DROP_DOWN);
			Combo cmbPrinter3 = widgetacc.combo(grpUserLinkToGroups, 85, 65, 90, 20, SWT.READ_ONLY);
			Combo cmbUser3 = widgetacc.combo(grpUserLinkToGroups, 265, 65, 90, 20, SWT.DROP_DOWN);
			Combo cmbPrinter4 = widgetacc.combo(grpUserLinkToGroups, 85, 90, 90, 20, SWT.READ_ONLY);
			Combo cmbUser4 = widgetacc.combo(grpUserLinkToGroups, 265, 90, 90, 20, SWT.DROP_DOWN);
			Combo cmbPrinter5 = widgetacc.combo(grpUserLinkToGroups, 85, 115, 90, 20, SWT.READ_ONLY);
			Combo cmbUser5 = widgetacc.combo(grpUserLinkToGroups, 265, 115, 90, 20, SWT.DROP_DOWN);
			Combo cmbGroup1 = widgetacc.combo(grpUserLinkToGroups, 435, 15, 90, 20, SWT.READ_ONLY);
			Combo cmbGroup2 = widgetacc.combo(grpUserLinkToGroups, 435, 40, 90, 20, SWT.READ_ONLY);
			Combo cmbGroup3 = widgetacc.combo(grpUserLinkToGroups, 435, 65, 90, 20, SWT.READ_ONLY);
			Combo cmbGroup4 = widgetacc.combo(grpUserLinkToGroups, 435, 90, 90, 20, SWT.READ_ONLY);
			Combo cmbGroup5 = widgetacc.combo(grpUserLinkToGroups, 435, 115, 90, 20, SWT.READ_ONLY);
			
			Button btnUserLogin = widgetacc.button(cmpUserLogin, 340, 370, 60, 20, SWT.NONE);
			Button btnUserCancel = widgetacc.button(cmpUserLogin, 430, 370, 60, 20, SWT.NONE);
			
			Label lblUserTitle = widgetacc.label(cmpUserLogin, 195, 7, 170, 15, SWT.CENTER);
			lblUserTitle.setText(Setting.readProperties("user.title"));

			Button btnDisplayNo = widgetacc.button(composite, 5, 5, 15, 12, SWT.RADIO);
			Button btnDisplayID = widgetacc.button(composite, 5, 28, 15, 12, SWT.RADIO);
			Button btnDisplayName = widgetacc.button(composite, 5, 51, 15, 12, SWT.RADIO);
			Button btnDisplayNameKANA = widgetacc.button(composite, 5, 74, 15, 12, SWT.RADIO);
			
			// Colors for disabled and enabled fields, taken before any field is grayed.
			final Color colorUnenable = grpUserBasic.getBackground();
			final Color colorEnable = textComment.getBackground();
			
			// Only digits may be inserted into the user number; deletions pass.
			textUserNo.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					Pattern pattern = Pattern.compile("[0-9]\\d*"); //半角数字かどうかチェック
					Matcher matcher = pattern.matcher(e.text);
					
					if(matcher.matches()) {
						e.doit = true;
					} else {
						if(e.text.length()>0) {
							e.doit = false;
						} else {
							e.doit = true;	
						}
					}
				}
			});
			
			checkNum(textUserNo, btnUserLogin, service);
			
			// Login is rechecked on key release and focus loss in the number, ID and name fields,
			// and in Japanese locale the katakana name.
			KeyAdapter listenerForLogin = new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					uptUserOKBtn(textUserNo, textUserID, textUserName, textUserNameKANA, btnUserLogin);
				}
			};
			
			FocusAdapter focusForLogin = new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					uptUserOKBtn(textUserNo, textUserID, textUserName, textUserNameKANA, btnUserLogin);
				}
			};
			
			textUserNo.addKeyListener(listenerForLogin); 
			textUserNo.addKeyListener(VANUtil.listenerForDigit); // キーボードのイベントを登録
			textUserNo.addFocusListener(focusForLogin);
			// The user number is limited to eight digits.
			textUserNo.setTextLimit(8);
			
			// ログイン名TextBoxにイベントリスナーを登録する。
			textUserID.addKeyListener(listenerForLogin);
			textUserID.addFocusListener(focusForLogin);
			// The login ID is limited to 16 and the display name to 20, measured on the text after
			// the edit.
			textUserID.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e){
					checkText(textUserID.getText(), 16, e);
				}
			});
			
			// 表示名TextBoxにイベントリスナーを登録する。
			textUserName.addKeyListener(listenerForLogin);
			textUserName.addFocusListener(focusForLogin);
			textUserName.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					checkText(textUserName.getText(), 20, e);
				}
			});
			
			// Japanese locale only. The katakana name accepts inserted text made of the listed
			// character ranges plus an ASCII space and the ideographic space U+3000. When boolJP
			// is false these listeners are not attached and the field is hidden.
			if(boolJP){
				textUserNameKANA.addVerifyListener(new VerifyListener() {

					@Override
					public void verifyText(VerifyEvent e) {
						
							Pattern pattern = Pattern.compile("[\uff65-\uff9f\u31f0-\u31ff\u30a0-\u30ff \u3000]*"); // 全角カタカナと半角カナのチェック
							Matcher matcher = pattern.matcher(e.text);
							
							if(matcher.matches()) {
								e.doit = true;
							} else {
								if(e.text.length()>0) {
									e.doit = false;
								} else {
									e.doit = true;
								}
							}
					}
				});
				// 表示名（フリガナ）TextBoxにイベントリスナーを登録する。
				textUserNameKANA.addKeyListener(VANUtil.listenerForKatakana); // キーボードのイベントを登録
				textUserNameKANA.addKeyListener(listenerForLogin);
				textUserNameKANA.addFocusListener(focusForLogin);
				// On focus loss, a katakana name that no longer matches the whole pattern is
				// cleared and Login is disabled.
				textUserNameKANA.addFocusListener(new FocusAdapter() {
					public void focusLost(FocusEvent e) {
						Pattern pattern = Pattern.compile("[\uff65-\uff9f\u31f0-\u31ff\u30a0-\u30ff \u3000]*"); // 全角カタカナと半角カナのチェック
						Matcher matcher = pattern.matcher(textUserNameKANA.getText());
							
						if(!matcher.matches() && (textUserNameKANA.getText().length()>0)) {
							textUserNameKANA.setText("");
							btnUserLogin.setEnabled(false);
						}
					}
				});
				// The katakana name is limited to 40.
				textUserNameKANA.addVerifyListener(new VerifyListener() {
					public void verifyText(VerifyEvent e) {
						checkText(textUserNameKANA.getText(), 40, e);
					}
				});
			}
			// ユーザコメントTextBoxにイベントリスナーを登録する。
			textComment.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e){
					checkText(textComment.getText(), 40, e);
				}
			});
			
			// 課金上限TextBoxにイベントリスナーを登録する。
			textLimitCC.addVerifyListener(new VerifyListener() {
				// The print limit accepts only inserted digits, up to eight. An empty limit is
				// saved as -1.
				public void verifyText(VerifyEvent e) {					
					Pattern pattern = Pattern.compile("[0-9]\\d*"); // 半角数字チェック
					Matcher matcher = pattern.matcher(e.text);
						
					if(matcher.matches()) {
						e.doit = true;
					} else {
						if(e.text.length()>0) {
							e.doit = false;
						} else {
							e.doit = true;
						}
					}
				}
			});
			// A non-numeric limit is cleared on focus loss; null is passed because the limit alone
			// does not control Login.
			textLimitCC.addKeyListener(VANUtil.listenerForDigit);
			checkNum(textLimitCC, null, service);
			textLimitCC.setTextLimit(8);
			
			Label lblDisplayName = widgetacc.label(grpUserBasic, 5, 15, 120, 20, SWT.LEFT);
			lblDisplayName.setText(Setting.readProperties("user.grp2.label1"));
			
			// Preselects the radio for the stored kind. Kind 3 outside the Japanese locale falls
			// back to the number radio, and values outside 0..3 preselect none.
			switch(userNameKind) {
			case 0:
				btnDisplayNo.setSelection(true);break;
			case 1:
				btnDisplayID.setSelection(true);break;
			case 2:
				btnDisplayName.setSelection(true);break;
			case 3:
				if(boolJP) btnDisplayNameKANA.setSelection(true);
				else btnDisplayNo.setSelection(true);break;
			default:break;
			}
			
			// 表示名ラジオボタンにリスナを登録する。
			btnDisplayNo.addSelectionListener(new SelectionAdapter() {
				// Radio clicks change only the pending userNameKind: 0 number, 1 ID, 2 name, 3
				// katakana name.
				public void widgetSelected(SelectionEvent e) {
					userNameKind = 0;
				}
			}); 
			btnDisplayID.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e){
					userNameKind = 1;
				}
			}); 
			btnDisplayName.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					userNameKind = 2;
				}
			});
			btnDisplayNameKANA.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					userNameKind=3;
				}
			}); 

			Label lblUserNo = widgetacc.label(grpUserBasic, 30, 35, 100, 20, SWT.NONE);
			lblUserNo.setText(sUserTab[1] + sUserTab[0]);
			
			Label lblUserID = widgetacc.label(grpUserBasic, 30, 57, 100, 20, SWT.NONE);
			lblUserID.setText(sUserTab[2] + sUserTab[0]);
			
			Label lblUserName = widgetacc.label(grpUserBasic, 30, 79, 100, 20, SWT.NONE);
			lblUserName.setText(sUserTab[3] + sUserTab[0]);
			
			Label lblUserNameKANA = widgetacc.label(grpUserBasic, 30, 101, 105, 20, SWT.NONE);
			lblUserNameKANA.setText(sUserTab[4] + sUserTab[0]);

			Label lblComment = widgetacc.label(grpUserBasic, 30, 123, 100, 20, SWT.NONE);
			lblComment.setText(sUserTab[5] + sUserTab[0]);
			
			Label lblLimitCC = widgetacc.label(grpUserBasic, 30, 145, 100, 20, SWT.NONE);
			lblLimitCC.setText(sUserTab[6] + sUserTab[0]);
			
			Label lblPrinter1 = widgetacc.label(grpUserLinkToGroups, 5, 20, 75, 20, SWT.NONE);
			lblPrinter1.setText(sUserTab[8] + sUserTab[0]);
			
			Label lblPrinter2 = widgetacc.label(grpUserLinkToGroups, 5, 45, 75, 20, SWT.NONE);
			lblPrinter2.setText(sUserTab[11] + sUserTab[0]);
			
			Label lblPrinter3 = widgetacc.label(grpUserLinkToGroups, 5, 70, 75, 20, SWT.NONE);
			lblPrinter3.setText(sUserTab[14] + sUserTab[0]);
			
			Label lblPrinter4 = widgetacc.label(grpUserLinkToGroups, 5, 95, 75, 20, SWT.NONE);
			lblPrinter4.setText(sUserTab[17] + sUserTab[0]);
			
			Label lblPrinter5 = widgetacc.label(grpUserLinkToGroups, 5, 120, 75, 20, SWT.NONE);
			lblPrinter5.setText(sUserTab[20] + sUserTab[0]);
			
			// Each printer user name is limited to 256.
			cmbUser1.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					checkText(cmbUser1.getText(), 256, e);
				}
			});
			
			cmbUser2.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					checkText(cmbUser2.getText(), 256, e);
				}
			});
			
			cmbUser3.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					checkText(cmbUser3.getText(), 256, e);
				}
			});
			cmbUser4.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					checkText(cmbUser4.getText(), 256, e);
				}
			});
			cmbUser5.addVerifyListener(new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					checkText(cmbUser5.getText(), 256, e);
				}
			});
			
			// プリンタ1から選択されたプリンタ名を元に、対応するプリンタユーザ名1とグループ名1を取得する。            
			cmbPrinter1.addSelectionListener(new SelectionAdapter() {
				// Choosing a printer in row 1 fills its user combo with the owner names the
				// service reports for that printer's ID, preselecting the first. It refills the
				// group combo with a blank entry plus every group name. Choosing the blank entry
				// empties both combos. Rows 2 to 5 repeat this for their own combos; all rows
				// share the username and groupname fields.
				public void widgetSelected(SelectionEvent e) {
					if (!cmbPrinter1.getText().equals("")) {
						try {
							username = service.selectAllOwnerUserName(getIDByName(printername, cmbPrinter1.getText()));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						cmbUser1.removeAll();
						if (username != null) {
							for (int i = 0; i < username.length; i++) {
								if(username[i] != null) {
									cmbUser1.add(username[i]);
								}
								if (i == 0) {
									cmbUser1.setText(username[i]);
								}
							}
						}
						cmbGroup1.removeAll();
						cmbGroup1.add("");
						try {
							groupname = service.selectGroupName(0);
							if (groupname != null) {
								for (int i = 0; i < groupname.length; i++) {
									OptionItem optionItem = (OptionItem)groupname[i];
									cmbGroup1.add(optionItem.getName());
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else {
						cmbUser1.removeAll();
						cmbGroup1.removeAll();
					}
				}
			});
			
			// プリンタ2から選択されたプリンタ名を元に、対応するプリンタユーザ名2とグループ名2を取得する。
			cmbPrinter2.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (!cmbPrinter2.getText().equals("")) {
						try {
							username = service.selectAllOwnerUserName(getIDByName(printername, cmbPrinter2.getText()));
						} catch (Exception ex) {}
						cmbUser2.removeAll();
						if (username != null) {
							for (int i = 0; i < username.length; i++) {
								if(username[i] != null) {
									cmbUser2.add(username[i]);
								}
								if (i == 0) {
									cmbUser2.setText(username[i]);
								}
							}
						}
						cmbGroup2.removeAll();
						cmbGroup2.add("");
						try {
							groupname = service.selectGroupName(0);
							if (groupname != null) {
								for (int i = 0; i < groupname.length; i++) {
									OptionItem optionItem = (OptionItem)groupname[i];
									cmbGroup2.add(optionItem.getName());
								}
							}
						} catch (Exception ex) {}
					} else {
						cmbUser2.removeAll();
						cmbGroup2.removeAll();
					}
				}
			});

			// プリンタ3から選択されたプリンタ名を元に、対応するプリンタユーザ名3とグループ名3を取得する。
			cmbPrinter3.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (!cmbPrinter3.getText().equals("")) {
						try {
							username = service.selectAllOwnerUserName(getIDByName(printername, cmbPrinter3.getText()));
						} catch (Exception ex) {}
						cmbUser3.removeAll();
						if (username != null) {
							for (int i = 0; i < username.length; i++) {
								if(username[i] != null) {
									cmbUser3.add(username[i]);
								}
								if (i == 0) {
									cmbUser3.setText(username[i]);
								}
							}
						}
						cmbGroup3.removeAll();
						cmbGroup3.add("");
						try {
							groupname = service.selectGroupName(0);
							if (groupname != null) {
								for (int i = 0; i < groupname.length; i++) {
									OptionItem optionItem = (OptionItem)groupname[i];
									cmbGroup3.add(optionItem.getName());
								}
							}
						} catch (Exception ex) {}
					} else {
						cmbUser3.removeAll();
						cmbGroup3.removeAll();
					}
				}
			});
			
			// プリンタ4から選択されたプリンタ名を元に、対応するプリンタユーザ名4とグループ名4を取得する。
			cmbPrinter4.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (!cmbPrinter4.getText().equals("")) {
						try {
							username = service.selectAllOwnerUserName(getIDByName(printername, cmbPrinter4.getText()));
						} catch (Exception ex) {}
						cmbUser4.removeAll();
						if (username != null) {
							for (int i = 0; i < username.length; i++) {
								if(username[i] != null) {
									cmbUser4.add(username[i]);
								}
								if (i == 0) {
									cmbUser4.setText(username[i]);
								}
							}
						}
						cmbGroup4.removeAll();
						cmbGroup4.add("");
						try {
							groupname = service.selectGroupName(0);
							if (groupname != null) {
								for (int i = 0; i < groupname.length; i++) {
									OptionItem optionItem = (OptionItem)groupname[i];
									cmbGroup4.add(optionItem.getName());
								}
							}
						} catch (Exception ex) {}
					} else {
						cmbUser4.removeAll();
						cmbGroup4.removeAll();
					}
				}
			});

			// プリンタ5から選択されたプリンタ名を元に、対応するプリンタユーザ名5とグループ名5を取得する。
			cmbPrinter5.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (!cmbPrinter5.getText().equals("")) {
						try {
							username = service.selectAllOwnerUserName(getIDByName(printername, cmbPrinter5.getText()));
						} catch (Exception ex) {}
						cmbUser5.removeAll();
						if (username != null) {
							for (int i = 0; i < username.length; i++) {
								if(username[i] != null) {
									cmbUser5.add(username[i]);
								}
								if (i == 0) {
									cmbUser5.setText(username[i]);
								}
							}
						}
							
						cmbGroup5.removeAll();
						cmbGroup5.add("");
						try {
							groupname = service.selectGroupName(0);
							if (groupname != null) {
								for (int i = 0; i < groupname.length; i++) {
									OptionItem optionItem = (OptionItem)groupname[i];
									cmbGroup5.add(optionItem.getName());
								}
							}
						} catch (Exception ex) {}
					} else {
						cmbUser5.removeAll();
						cmbGroup5.removeAll();
					}
				}
			});
			
			// 登録済のプリンタ名は(無)ではない場合、ドロップダウンリストに登録済のプリンタ名を表示する。
			try {
				// Each printer combo starts with a blank entry, meaning no printer, followed by
				// every registered printer name. Errors leave the combos as they are.
				printername = service.selectPrinterName();
				printers = service.selectPrinter();
				cmbPrinter1.removeAll();
				cmbPrinter2.removeAll();
				cmbPrinter3.removeAll();
				cmbPrinter4.removeAll();
				cmbPrinter5.removeAll();
				cmbPrinter1.add("");
				cmbPrinter2.add("");
				cmbPrinter3.add("");
				cmbPrinter4.add("");
				cmbPrinter5.add("");
				if (printername != null) {
					for (int i = 0; i < printername.length; i++) {
						OptionItem optionItem = (OptionItem)printername[i];
						cmbPrinter1.add(optionItem.getName());
						cmbPrinter2.add(optionItem.getName());
						cmbPrinter3.add(optionItem.getName());
						cmbPrinter4.add(optionItem.getName());
						cmbPrinter5.add(optionItem.getName());
					}
				}
			} catch (Exception ex) {}

			Label lblUser1 = widgetacc.label(grpUserLinkToGroups, 185, 20, 78, 15, SWT.NONE);
			lblUser1.setText(sUserTab[9] + sUserTab[0]);
			
			Label lblUser2 = widgetacc.label(grpUserLinkToGroups, 185, 45, 78, 15, SWT.NONE);
			lblUser2.setText(sUserTab[12] + sUserTab[0]);
			
			Label lblUser3 = widgetacc.label(grpUserLinkToGroups, 185, 70, 78, 15, SWT.NONE);
			lblUser3.setText(sUserTab[15] + sUserTab[0]);
			
			Label lblUser4 = widgetacc.label(grpUserLinkToGroups, 185, 95, 78, 15, SWT.NONE);
			lblUser4.setText(sUserTab[18] + sUserTab[0]);
			
			Label lblUser5 = widgetacc.label(grpUserLinkToGroups, 185, 120, 78, 15, SWT.NONE);
			lblUser5.setText(sUserTab[21] + sUserTab[0]);
			
			// 他のハンドル設定 ユーザ登録ショーを作り
			Group grpUserTable = widgetacc.group(cmpUserLogin, 20, 25, 240, 190, SWT.NONE);
			// User table group; View and Delete are enabled by row selection.
			grpUserTable.setText(Setting.readProperties("user.grp1.title"));
			
			final Table tabUser = widgetacc.table(grpUserTable, 10, 20, 220, 140, SWT.BORDER | SWT.FULL_SELECTION);
			final Button btnUserEdit = widgetacc.button(grpUserTable, 10, 165, 50, 20, SWT.NONE);
			btnUserEdit.setEnabled(false);
			final Button btnUserDelete = widgetacc.button(grpUserTable, 62, 165, 50, 20, SWT.NONE);
			btnUserDelete.setEnabled(false);

			
			tabUser.setLinesVisible(true);
			tabUser.setHeaderVisible(true);
			tabUser.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if(tabUser.getSelectionIndex() != -1){
						btnUserEdit.setEnabled(true); 	
						btnUserDelete.setEnabled(true);
					}else{
						btnUserEdit.setEnabled(false); 	
						btnUserDelete.setEnabled(false);
					}
				}
			});
			
			// The 22 column titles come from sUserTab entries 1 to 22.
			String[] userTitles = new String[22];
			for(int i = 0; i < userTitles.length; i++){
				userTitles[i] = sUserTab[i+1];
			}
			createTable(tabUser, userTitles);
			
			// Outside Japanese locale the katakana column is shrunk to zero width, and its radio,
			// label and field are hidden.
			if(!boolJP){
				TableColumn column = tabUser.getColumn(3);
				column.setWidth(0);
			}
			
			try{
				if(!boolJP){
					btnDisplayNameKANA.setVisible(false);
					lblUserNameKANA.setVisible(false);
					textUserNameKANA.setVisible(false);
				}
			}catch(Exception ex){}
			
			// ユーザ登録ショーから、登録済のユーザ情報を取得し、列表示する。
			try{
				// Rows come from the user list in alternating colors; a failure leaves the table
				// empty.
				users = service.selectUser();
				if(users != null){
					for(int i = 0; i < users.length; i++){
						UserVO userVO = (UserVO)users[i];
						TableItem item = new TableItem(tabUser, SWT.NONE);
						item.setText(userVO.getUserTableData());
						if(i%2 == 0){
							item.setBackground(lightBlue);
						}else if (i%2 == 1){
							item.setBackground(white);
						}
					}
				}
			}catch(Exception ex){}
			// View rereads users and loads the selected row's user into the form, locking number
			// and login ID. For each of the five rows the printer name is looked up by stored ID.
			// The user combo gets the printer's owner names, plus the stored name if it is not
			// among them (one typed by hand), so it can be shown.
			btnUserEdit.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if(tabUser.getSelectionIndex() != -1){
					try{
						users = service.selectUser();
					}catch(Exception ex){}
					// The row index is taken after the reread, so it points into the fresh array.
					UserVO userVO = (UserVO)users[tabUser.getSelectionIndex()];
					editingUserID = userVO.getUserID();
					// A stored limit of -1 means unset and is shown as an empty field.
					long topPrint = userVO.getTopPrintNumber();
					
					textUserNo.setText(VANUtil.removeNull(new Long(
							userVO.getUserNO()).toString()));
					textUserNo.setEnabled(false);
					textUserNo.setBackground(colorUnenable);
					textUserID.setText(VANUtil.removeNull(userVO.getNameID()));
					textUserID.setEnabled(false);
					textUserID.setBackground(colorUnenable);
					textUserName.setText(VANUtil.removeNull(userVO.getNameKanj()));
					if(boolJP){
						textUserNameKANA.setText(VANUtil.removeNull(userVO.getNameKana()));
					}
					
					textComment.setText(VANUtil.removeNull(userVO.getComment()));
					textLimitCC.setText(VANUtil.removeNull(topPrint == -1 ? null: new Long(
							userVO.getTopPrintNumber()).toString()));
					// A stored printer ID with no match gives an empty name, and the row's user
					// and group combos are then emptied.
					cmbPrinter1.setText(VANUtil.removeNull(getNameByID(printername,
							userVO.getPrinterID1())));

					if (!cmbPrinter1.getText().equals("")) {
						try {
							username = service.selectAllOwnerUserName(getIDByName(printername,cmbPrinter1.getText()));
						} catch (Exception ex) {}
						cmbUser1.removeAll();
						// isInputByHand stays true when the printer does not report the stored
						// name, and that name is then appended.
						String inputString = userVO.getUserName1(); 
						boolean isInputByHand = true;
						
						if (username != null) {
							for (int i = 0; i < username.length; i++) {
								if(username[i] != null) {
									cmbUser1.add(username[i]);
									
									if(username[i].equals(inputString)) {
										isInputByHand = false;
									}
								}
							}
							if(isInputByHand) {
								cmbUser1.add(inputString);
							}
						}

						cmbUser1.setText(VANUtil.removeNull(userVO
								.getUserName1()));

						cmbGroup1.removeAll();
						cmbGroup1.add("");
						try {
							groupname = service.selectGroupName(0);
						} catch (Exception ex) {}
						if (groupname != null) {
							for (int i = 0; i < groupname.length; i++) {
								OptionItem optionItem = (OptionItem)groupname[i];
								cmbGroup1.add(optionItem.getName());
							}
						}

						// The group is shown by looking up the stored group ID in the name list
						// fetched just above.
						cmbGroup1.setText(VANUtil.removeNull(getNameByID(groupname,
								userVO.getGroupID1())));
					} else {
						cmbUser1.removeAll();
						cmbGroup1.removeAll();
					}
					cmbPrinter2.setText(VANUtil.removeNull(getNameByID(printername,
							userVO.getPrinterID2())));
					if (!cmbPrinter2.getText().equals("")) {
						try {
							username = service.selectAllOwnerUserName(getIDByName(printername,cmbPrinter2.getText()));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						cmbUser2.removeAll();
						String inputString = userVO.getUserName2(); 
						boolean isInputByHand = true;
						
						if (username != null) {
							for (int i = 0; i < username.length; i++) {
								if(username[i] != null) {
									cmbUser2.add(username[i]);
									if(username[i].equals(inputString)) {
										isInputByHand = false;
									}
								}
							}
							if(isInputByHand) {
								cmbUser2.add(inputString);
							}
						}
						
						cmbUser2.setText(VANUtil.removeNull(userVO
								.getUserName2()));
						
						cmbGroup2.removeAll();
						cmbGroup2.add("");
						try {
							groupname = service.selectGroupName(0);
						} catch (Exception ex) {}
						if (groupname != null) {
							for (int i = 0; i < groupname.length; i++) {
								OptionItem optionItem = (OptionItem)groupname[i];
								cmbGroup2.add(optionItem.getName());
							}
						}
						cmbGroup2.setText(VANUtil.removeNull(getNameByID(groupname,
								userVO.getGroupID2())));
					} else {
						cmbUser2.removeAll();
						cmbGroup2.removeAll();
					}
					cmbPrinter3.setText(VANUtil.removeNull(getNameByID(printername,
							userVO.getPrinterID3())));

					if (!cmbPrinter3.getText().equals("")) {
						try {
							username = service.selectAllOwnerUserName(getIDByName(printername,cmbPrinter3.getText()));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						cmbUser3.removeAll();
						String inputString = userVO.getUserName3(); 
						boolean isInputByHand = true;
						
						if (username != null) {
							for (int i = 0; i < username.length; i++) {
								if(username[i] != null) {
									cmbUser3.add(username[i]);
									if(username[i].equals(inputString)) {
										isInputByHand = false;
									}
								}
							}
							if(isInputByHand) {
								cmbUser3.add(inputString);
							}
						}
						
						cmbUser3.setText(VANUtil.removeNull(userVO
								.getUserName3()));
						
						cmbGroup3.removeAll();
						cmbGroup3.add("");
						try {
							groupname = service.selectGroupName(0);
						} catch (Exception ex) {}
						if (groupname != null) {
							for (int i = 0; i < groupname.length; i++) {
								OptionItem optionItem = (OptionItem)groupname[i];
								cmbGroup3.add(optionItem.getName());
							}
						}
						cmbGroup3.setText(VANUtil.removeNull(getNameByID(groupname,
								userVO.getGroupID3())));
					} else {
						cmbUser3.removeAll();
						cmbGroup3.removeAll();
					}
					cmbPrinter4.setText(VANUtil.removeNull(getNameByID(printername,
							userVO.getPrinterID4())));
					
					if (!cmbPrinter4.getText().equals("")) {
						try {
							username = service.selectAllOwnerUserName(getIDByName(printername,cmbPrinter4.getText()));
						} catch (Exception ex) {}
						cmbUser4.removeAll();
						String inputString = userVO.getUserName4(); 
						boolean isInputByHand = true;
						
						if (username != null) {
							for (int i = 0; i < username.length; i++) {
								if(username[i] != null) {
									cmbUser4.add(username[i]);
									if(username[i].equals(inputString)) {
										isInputByHand = false;	
									}
								}
							}
							if(isInputByHand) {
								cmbUser4.add(inputString);
							}
						}
						
						cmbUser4.setText(VANUtil.removeNull(userVO
								.getUserName4()));
						
						cmbGroup4.removeAll();
						cmbGroup4.add("");
						try {
							groupname = service.selectGroupName(0);
						} catch (Exception ex) {}
						if (groupname != null) {
							for (int i = 0; i < groupname.length; i++) {
								OptionItem optionItem = (OptionItem)groupname[i];
								cmbGroup4.add(optionItem.getName());
							}
						}
						cmbGroup4.setText(VANUtil.removeNull(getNameByID(groupname,
								userVO.getGroupID4())));
					} else {
						cmbUser4.removeAll();
						cmbGroup4.removeAll();
					}
					cmbPrinter5.setText(VANUtil.removeNull(getNameByID(printername,
							userVO.getPrinterID5())));

					if (!cmbPrinter5.getText().equals("")) {
						try {
							username = service.selectAllOwnerUserName(getIDByName(printername,cmbPrinter5.getText()));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						cmbUser5.removeAll();
						String inputString = userVO.getUserName5(); 
						boolean isInputByHand = true;
						
						if (username != null) {
							for (int i = 0; i < username.length; i++) {
								if(username[i] != null) {
									cmbUser5.add(username[i]);
									
									if(username[i].equals(inputString)) {
										isInputByHand = false;
									}
								}
							}
							if(isInputByHand) {
								cmbUser5.add(inputString);
							}
						}
						
						cmbUser5.setText(VANUtil.removeNull(userVO
								.getUserName5()));
						
						cmbGroup5.removeAll();
						cmbGroup5.add("");
						try {
							groupname = service.selectGroupName(0);
						} catch (Exception ex) {}
						if (groupname != null) {
							for (int i = 0; i < groupname.length; i++) {
								OptionItem optionItem = (OptionItem)groupname[i];
								cmbGroup5.add(optionItem.getName());
							}
						}
						cmbGroup5.setText(VANUtil.removeNull(getNameByID(groupname,
								userVO.getGroupID5())));
					} else {
						cmbUser5.removeAll();
						cmbGroup5.removeAll();
					}
					isEditing = true;
					btnUserLogin.setEnabled(true);
                    }								
				}
			});
			
			btnUserEdit.setText(Setting.readProperties("allset.btn.view"));
			// Delete works like on the other pages. Names are joined for Msg07, each user is
			// deleted, failures are reported with Msg10, and the form is cleared if the viewed
			// user was deleted.
			btnUserDelete.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					MessageBox box = new MessageBox(shellLogin,SWT.YES | SWT.NO| SWT.ICON_WARNING);
					box.setText(Setting.readProperties("main.title"));
					String msg = Setting.readProperties("Msg07");
					// With nothing selected there is nothing to delete.
					int[] selIndices = tabUser.getSelectionIndices();
					if(selIndices.length == 0 ) return;
					String name = ((UserVO)users[selIndices[0]]).getNameKanj();
					for(int i = 1; i < selIndices.length; i++){
						name += (" " +((UserVO)users[selIndices[i]]).getNameKanj());
					}
					box.setMessage(VANUtil.replaceStr(msg, "%s", name));
					if(box.open() == SWT.YES) {
						isChanged = true;
						for(int i = 0; i < selIndices.length; i++){
							UserVO user = (UserVO)users[selIndices[i]];
							try{
								service.deleteUser(user.getUserID());
								service.setIsChangedData(true);
								if(LoginDlg.editingUserID == user.getUserID()){
									isEditing = false;
									textUserNo.setText("");
									textUserNo.setEnabled(true);
									textUserNo.setBackground(colorEnable);
									textUserID.setText("");
									textUserID.setEnabled(true);
									textUserID.setBackground(colorEnable);
									textUserName.setText("");
									textUserNameKANA.setText("");
									textComment.setText("");
									textLimitCC.setText("");
									cmbGroup1.setText("");
									cmbGroup2.setText("");
									cmbGroup3.setText("");
									cmbGroup4.setText("");
									cmbGroup5.setText("");
									cmbGroup1.removeAll();
									cmbGroup2.removeAll();
									cmbGroup3.removeAll();
									cmbGroup4.removeAll();
									cmbGroup5.removeAll();
									cmbPrinter1.setText("");
									cmbPrinter2.setText("");
									cmbPrinter3.setText("");
									cmbPrinter4.setText("");
									cmbPrinter5.setText("");
									cmbUser1.setText("");
									cmbUser2.setText("");
									cmbUser3.setText("");
									cmbUser4.setText("");
									cmbUser5.setText("");
									cmbUser1.removeAll();
									cmbUser2.removeAll();
									cmbUser3.removeAll();
									cmbUser4.removeAll();
									cmbUser5.removeAll();
									btnUserLogin.setEnabled(false);
								}
							}catch(Exception ex){
								MessageBox box2 = new MessageBox(shellLogin,SWT.OK | SWT.ICON_ERROR);
								box2.setText(Setting.readProperties("main.title"));
								String failedmsg = Setting.readProperties("Msg10");
								box2.setMessage(VANUtil.replaceStr(failedmsg, "%s", user.getNameKanj()));
								box2.open();
							}
						}
						// 本番となるデータ表を更新し、データ表を更新する。
						try {
							// Printers and users are reread and the main window's columns rebuilt.
							printers = service.selectPrinter();
							users = service.selectUser();
							if (users == null) {
								btnUserEdit.setEnabled(false);
								btnUserDelete.setEnabled(false);
							}
						} catch (Exception ex) {
							users = null;
							return;
						}
						service.upMainTableCols(printers, users);
						
							// The table is rebuilt from the reread list.
							setTabColor(tabUser,2);
						
						
						// Login is enabled again below 9999 users with number, ID and name filled,
						// plus the katakana name in Japanese locale.
						if(users != null && users.length < 9999 && textUserNo.getText().length() > 0 
								&& textUserID.getText().length() > 0 && textUserName.getText().length() > 0){
							btnUserLogin.setEnabled(boolJP ? (textUserNameKANA.getText().length() > 0) : true);
						}
						btnUserEdit.setEnabled(false);
						btnUserDelete.setEnabled(false);
						return;
					}
				}
			});
			btnUserDelete.setText(Setting.readProperties("allset.btn.delete"));
			
			// Export writes the cached users array to CSV through userFileSave. Import reads a CSV
			// and inserts or updates users row by row.
			final Button btnUserExport = widgetacc.button(grpUserTable, 118, 165, 55, 20, SWT.NONE);
			// ユーザ登録CSVフアイルの出力処理メソットをコールする。
			btnUserExport.setText(Setting.readProperties("user.grp1.btn3"));
			
			Button btnUserImport = widgetacc.button(grpUserTable, 175, 165, 55, 20, SWT.NONE);
			// ユーザ登録CSVフアイルのインポート処理メソッドをコールする。
			btnUserImport.setText(Setting.readProperties("user.grp1.btn4"));
			
			btnUserExport.addSelectionListener(new SelectionAdapter() {
				// ユーザ登録フアイル出力する。
				public void widgetSelected(SelectionEvent e) {
					userFileSave(users);
				}
			});
			
			btnUserImport.addSelectionListener(new SelectionAdapter() {
				// ユーザ登録CSVファイル取込。
				public void widgetSelected(SelectionEvent e) {
					// The file dialog starts in the last CSV folder, or in the documents folder
					// when none is stored or it no longer exists, with the last CSV name
					// prefilled.
					FileDialog userFileImport = new FileDialog(MainDlg.shell, SWT.APPLICATION_MODAL | SWT.OPEN);
					String strUserImport = Setting.readProperties("user.grp1.import");
					userFileImport.setFilterNames(new String[]{strUserImport});
					userFileImport.setFilterExtensions(new String[]{"*.csv"});
					String lastFilePath = service.getCSVPath();
					if(lastFilePath == null || lastFilePath.length()==0  || !new File(lastFilePath).exists())lastFilePath = VANUtil.getMyDocumentDir();
					userFileImport.setFilterPath(lastFilePath);
					userFileImport.setFileName(service.getCSVName());
					
					String selectedFile = userFileImport.open();
					if(selectedFile != null){
						
						String path = userFileImport.getFilterPath();
						String name = userFileImport.getFileName();
						// The full path is built from the dialog's folder and file name.
						String file = path + File.separator + name;
						try{
							
							Source source = Source.getInstance();
							// Each row is read with 22 fields; row 0 is treated as a header and
							// skipped.
							Object[] rows = source.loadUserFile(file,22);
							
							if(rows != null){
								for(int i = 1; i < rows.length; i++){
									String[] array = (String[])rows[i];
									// matchInput returns the first bad column, or -1. A bad row
									// stops the import. The message's first %d gets the 1-based
									// row number and the second the 1-based column, so row index
									// 3, column index 5 reads as row 4, column 6. Rows already
									// imported stay saved.
									int matchResult = matchInput(array);
									if(matchResult != -1) {
										MessageBox box = new MessageBox(shellLogin,SWT.OK | SWT.ICON_ERROR) ;
										box.setText(Setting.readProperties("main.title"));
										String msg = Setting.readProperties("Msg.user.import.error");
										StringBuffer result = new StringBuffer();
										int index1 = msg.indexOf("%d");
										result.append(msg.substring(0, index1));
										result.append(i + 1);
										int index2 = msg.indexOf("%d", index1 + 2);
										result.append(msg.substring(index1 + 2, index2));
										result.append(matchResult + 1);
										result.append(msg.substring(index2 + 2 , msg.length()));
										box.setMessage(result.toString());
										box.open();
										break;
									}
									
									// Users are reread for every row so that rows imported earlier
									// count when matching.
									UserVO userVO = new UserVO();
									userVO.setUserNO(Long.parseLong(array[0]));
									userVO.setNameID(array[1]);
									boolean exists = false;
									boolean canUpdate = false;
									int idx = 0;
									users=service.selectUser();
									
									if(users != null ){
										// Matching against stored users skips those with number
										// -1. Same number and ID means an update of that user.
										// Same number only means an update that changes the ID,
										// unless that ID belongs to some user. Same ID only means
										// an update that changes the number, unless that number is
										// in use. Those conflicts block the row. idx remembers the
										// user to update.
										for(int ju=0; ju<users.length ; ju++){
												UserVO dbuserVO = (UserVO)users[ju];
												if(dbuserVO.getUserNO() != -1 
														&& dbuserVO.getUserNO() == userVO.getUserNO() && dbuserVO.getNameID()!=null
														&& dbuserVO.getNameID().equals(userVO.getNameID())){
													exists = true;
													canUpdate = true;
													idx = ju;
													break;
												}
												if(dbuserVO.getUserNO() != -1 && dbuserVO.getUserNO()==userVO.getUserNO()){
													for(int j = 0; j < users.length; j++){
														UserVO userTemp = (UserVO)users[j];
														if(userTemp.getNameID().equals(userVO.getNameID())){
															exists = true;
															canUpdate = false;
															break;
														}
													}
													if(!exists){
														exists = true;
														canUpdate = true;
														idx = ju;
													}
												}
												if(dbuserVO.getNameID()!=null && dbuserVO.getNameID().equals(userVO.getNameID())){
													for(int j = 0; j < users.length; j++){
														UserVO userTemp = (UserVO)users[j];
														if(userTemp.getUserNO() != -1 && userTemp.getUserNO()==userVO.getUserNO()){
															exists = true;
															canUpdate = false;
															break;
														}
													}
													if(!exists){
														exists = true;
														canUpdate = true;
														idx = ju;
													}
												}
												if(exists)break;
										}
									}
									
									// A blocked row shows Msg08 with the ID and the import moves
									// on. An update asks Msg20 first, and NO skips the row.
									if(exists){
										if(!canUpdate){
											MessageBox messageBox = new MessageBox(shellLogin,SWT.OK | SWT.ICON_WARNING);
											messageBox.setText(Setting.readProperties("main.title"));
											String failedmsg = Setting.readProperties("Msg08");
											messageBox.setMessage(VANUtil.replaceStr(failedmsg, "%s", userVO.getNameID()));
											messageBox.open();
											continue;
										}
										MessageBox messageBox = new MessageBox(shellLogin, SWT.YES | SWT.NO | SWT.ICON_WARNING);
										messageBox.setText(Setting.readProperties("main.title"));
										messageBox.setMessage(Setting.readProperties("Msg20"));
										int status = messageBox.open();
										if(status == SWT.NO){
											continue;
										}
									}
									// CSV columns 2 to 21 hold the katakana name, comment, print
									// limit and mark limit, then five groups of printer, printer
									// user and group. Empty limits become -1.
									userVO.setNameKanj(array[2]);
									userVO.setNameKana(array[3]);
									userVO.setComment(array[4]);
									userVO.setTopPrintNumber(array[5].equals("")? -1 : Long.parseLong(array[5]));
									userVO.setTopMarkNumber(array[6].equals("")? -1 : Long.parseLong(array[6]));
									userVO.setPrinterName1(array[7]);
									// Printer and group IDs start at -1 and are then resolved by
									// name; a name that is not found stays -1, meaning none.
									userVO.setPrinterID1(-1);
									userVO.setUserName1(array[8]);
									userVO.setGroupName1(array[9]);
									userVO.setGroupID1(-1);
									
									userVO.setPrinterName2(array[10]);
									userVO.setPrinterID2(-1);
									userVO.setUserName2(array[11]);
									userVO.setGroupName2(array[12]);
									userVO.setGroupID2(-1);
									
									userVO.setPrinterName3(array[13]);
									userVO.setPrinterID3(-1);
									userVO.setUserName3(array[14]);
									userVO.setGroupName3(array[15]);
									userVO.setGroupID3(-1);
									
									userVO.setPrinterName4(array[16]);
									userVO.setPrinterID4(-1);
									userVO.setUserName4(array[17]);
									userVO.setGroupName4(array[18]);
									userVO.setGroupID4(-1);
									
									userVO.setPrinterName5(array[19]);
									userVO.setPrinterID5(-1);
									userVO.setUserName5(array[20]);
									userVO.setGroupName5(array[21]);
									userVO.setGroupID5(-1);
									
									userVO.setPrinterID1(getIDByName(printername, userVO.getPrinterName1()));
									userVO.setPrinterID2(getIDByName(printername, userVO.getPrinterName2()));
									userVO.setPrinterID3(getIDByName(printername, userVO.getPrinterName3()));
									userVO.setPrinterID4(getIDByName(printername, userVO.getPrinterName4()));
									userVO.setPrinterID5(getIDByName(printername, userVO.getPrinterName5()));
									
									// Groups are loaded once if no page has loaded them. Each
									// row's group names are matched to IDs by exact name.
									if(groups == null){
										try{
											groups = service.selectGroup();
										}catch(Exception ex){
											groups = null;
										}
									}
									if(groups != null){
										for(int j = 0; j < groups.length; j++){
											GroupVO group = (GroupVO)groups[j];
											if(group.getGroupName().equals(userVO.getGroupName1())){
												userVO.setGroupID1(group.getGroupID());
												break;
											}
										}
										for(int j = 0; j < groups.length; j++){
											GroupVO group = (GroupVO)groups[j];
											if(group.getGroupName().equals(userVO.getGroupName2())){
												userVO.setGroupID2(group.getGroupID());
												break;
											}
										}
										for(int j = 0; j < groups.length; j++){
											GroupVO group = (GroupVO)groups[j];
											if(group.getGroupName().equals(userVO.getGroupName3())){
												userVO.setGroupID3(group.getGroupID());
												break;
											}
										}
										for(int j = 0; j < groups.length; j++){
											GroupVO group = (GroupVO)groups[j];
											if(group.getGroupName().equals(userVO.getGroupName4())){
												userVO.setGroupID4(group.getGroupID());
												break;
											}
										}
										for(int j = 0; j < groups.length; j++){
											GroupVO group = (GroupVO)groups[j];
											if(group.getGroupName().equals(userVO.getGroupName5())){
												userVO.setGroupID5(group.getGroupID());
												break;
											}
										}
									}
										if(exists){
											// An update keeps the stored user's ID. Any count
											// above zero from selectUserCount(userVO, true) shows
											// Msg24 and leaves the user unchanged.
											userVO.setUserID(((UserVO)users[idx]).getUserID());
											//画面で入力されたデータはすでに登録済かどうかをチェックする。
											if(service.selectUserCount(userVO,true)>0){
												MessageBox messageBox1 = new MessageBox(shellLogin,SWT.OK | SWT.ICON_ERROR);
												messageBox1.setText(Setting.readProperties("main.title"));
												messageBox1.setMessage(Setting.readProperties("Msg24"));
												messageBox1.open();
											}else{
											//該当のユーザデータ存在で、登録済のユーザ情報を更新し、列表示する。
											service.updateUser(userVO);
											users = service.selectUser();
											isChanged = true;
											// The row at idx is rewritten in place from the
											// updated record.
											tabUser.select(idx);
												long topPrint = userVO.getTopPrintNumber();
												long topMark = userVO.getTopMarkNumber();
												
												TableItem[] tmpItem = tabUser.getSelection();
												tmpItem[0].setText(new String[]{
														VANUtil.removeNull(new Long(userVO.getUserNO()).toString()),
														VANUtil.removeNull(userVO.getNameID()),
														VANUtil.removeNull(userVO.getNameKanj()),
														VANUtil.removeNull(userVO.getNameKana()),
														VANUtil.removeNull(userVO.getComment()), 
														VANUtil.removeNull(topPrint == -1 ? null: new Long(userVO.getTopPrintNumber()).toString()), 
														VANUtil.removeNull(topMark == -1 ? null: new Long(userVO.getTopMarkNumber()).toString()), 
														VANUtil.removeNull(getNameByID(printername, userVO.getPrinterID1())),
														VANUtil.removeNull(userVO.getUserName1()),
														VANUtil.removeNull(getNameByID(groupname, userVO.getGroupID1())),
														VANUtil.removeNull(getNameByID(printername,userVO.getPrinterID2())),
														VANUtil.removeNull(userVO.getUserName2()),
														VANUtil.removeNull(getNameByID(groupname, userVO.getGroupID2())),
														VANUtil.removeNull(getNameByID(printername,userVO.getPrinterID3())),
														VANUtil.removeNull(userVO.getUserName3()),
														VANUtil.removeNull(getNameByID(groupname, userVO.getGroupID3())),
														VANUtil.removeNull(getNameByID(printername,userVO.getPrinterID4())),
														VANUtil.removeNull(userVO.getUserName4()),
														VANUtil.removeNull(getNameByID(groupname, userVO.getGroupID4())),
														VANUtil.removeNull(getNameByID(printername,userVO.getPrinterID5())),
														VANUtil.removeNull(userVO.getUserName5()),
														VANUtil.removeNull(getNameByID(groupname, userVO.getGroupID5()))
												});
											}
										// 上記以外の場合、該当のユーザデータは未存在であり、新規のユーザ情報を登録し、列表示する。
										}else{
											// Insert: at 9999 users the import stops with Msg21,
											// and a count above zero from selectUserCount(userVO,
											// false) stops it with Msg24.
											if(users != null && users.length == 9999){
												MessageBox messageBox = new MessageBox(shellLogin,SWT.OK | SWT.ICON_ERROR);
												messageBox.setText(Setting.readProperties("main.title"));
												messageBox.setMessage(Setting.readProperties("Msg21"));
												messageBox.open();
												break;
											}
											if(service.selectUserCount(userVO,false)>0){
												MessageBox messageBox = new MessageBox(shellLogin,SWT.OK | SWT.ICON_ERROR);
												messageBox.setText(Setting.readProperties("main.title"));
												messageBox.setMessage(Setting.readProperties("Msg24"));
												messageBox.open();
												break;
											}
											
											// A new row is appended; the table is rebuilt from the
											// service after the import anyway.
											service.insertUser(userVO);
											isChanged = true;
											long topPrint = userVO.getTopPrintNumber();
											long topMark = userVO.getTopMarkNumber();
											
											TableItem item = new TableItem(tabUser, SWT.NONE);
											item.setText(new String[]{
													VANUtil.removeNull(new Long(userVO.getUserNO()).toString()),
													VANUtil.removeNull(userVO.getNameID()),
													VANUtil.removeNull(userVO.getNameKanj()),
													VANUtil.removeNull(userVO.getNameKana()),
													VANUtil.removeNull(userVO.getComment()), 
													VANUtil.removeNull(topPrint == -1 ? null: new Long(userVO.getTopPrintNumber()).toString()), 
													VANUtil.removeNull(topMark == -1 ? null: new Long(userVO.getTopMarkNumber()).toString()), 
													VANUtil.removeNull(getNameByID(printername, userVO.getPrinterID1())),
													VANUtil.removeNull(userVO.getUserName1()),
													VANUtil.removeNull(getNameByID(groupname, userVO.getGroupID1())),
													VANUtil.removeNull(getNameByID(printername,userVO.getPrinterID2())),
													VANUtil.removeNull(userVO.getUserName2()),
													VANUtil.removeNull(getNameByID(groupname, userVO.getGroupID2())),
													VANUtil.removeNull(getNameByID(printername,userVO.getPrinterID3())),
													VANUtil.removeNull(userVO.getUserName3()),
													VANUtil.removeNull(getNameByID(groupname, userVO.getGroupID3())),
													VANUtil.removeNull(getNameByID(printername,userVO.getPrinterID4())),
													VANUtil.removeNull(userVO.getUserName4()),
													VANUtil.removeNull(getNameByID(groupname, userVO.getGroupID4())),
													VANUtil.removeNull(getNameByID(printername,userVO.getPrinterID5())),
													VANUtil.removeNull(userVO.getUserName5()),
													VANUtil.removeNull(getNameByID(groupname, userVO.getGroupID5()))
											});
										}
									}
								}
								// After all rows, the folder is remembered, printers and users are
								// reread and the main window's columns are rebuilt.
								service.setCSVPath(path);
								printers = service.selectPrinter();
								users = service.selectUser();
								service.upMainTableCols(printers, users);
								
									btnUserEdit.setEnabled(false);
									btnUserDelete.setEnabled(false);
								
							}catch(Exception ex){
								MessageBox messageBox = new MessageBox(shellLogin,SWT.OK | SWT.ICON_ERROR);
								messageBox.setText(Setting.readProperties("main.title"));
								messageBox.setMessage(Setting.readProperties("Msg22"));
								messageBox.open();
							}
					}
				


						// These two calls run whether or not a file was chosen: the table is
						// rebuilt and the service is told its cached data changed.
						setTabColor(tabUser,2);
						// キャッシュデータは更新されたと設定する。
						service.setIsChangedData(true);
				}
			});
			Label lblGroup1 = widgetacc.label(grpUserLinkToGroups, 360, 20, 75, 20, SWT.CENTER);
			lblGroup1.setText(sUserTab[10] + sUserTab[0]);
			
			Label lblGroup2 = widgetacc.label(grpUserLinkToGroups, 360, 45, 75, 20, SWT.CENTER);
			lblGroup2.setText(sUserTab[13] + sUserTab[0]);
			
			Label lblGroup3 = widgetacc.label(grpUserLinkToGroups, 360, 70, 75, 20, SWT.CENTER);
			lblGroup3.setText(sUserTab[16] + sUserTab[0]);
			
			Label lblGroup4 = widgetacc.label(grpUserLinkToGroups, 360, 95, 75, 20, SWT.CENTER);
			lblGroup4.setText(sUserTab[19] + sUserTab[0]);
			
			Label lblGroup5 = widgetacc.label(grpUserLinkToGroups, 360, 120, 75, 20, SWT.CENTER);
			lblGroup5.setText(sUserTab[22] + sUserTab[0]);
			
			// User Login. While editing, it updates the viewed user. Otherwise number and ID are
			// matched against stored users as on the group page: Msg20 confirms an overwrite,
			// Msg08 refuses when the changed value is taken. Before saving, no two rows may name
			// the same printer and user.
			btnUserLogin.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					
					boolean isFail = false;
					boolean exists = false;
					boolean update = false;
					int status = SWT.NO;
					int selectIndex = -1;
					if(isEditing){
						update = true;
						//ユーザ情報を選択した場合
						if(users != null){
							// While editing, the viewed user is found by ID in the cached array.
							for(int i = 0 ; i < users.length; i++){
								UserVO userVO = (UserVO)users[i];
								if(userVO.getUserID() == editingUserID){
									selectIndex = i;
									break;
								}
							}
						}
					}else{
						if(users != null){
							for(int i = 0 ; i < users.length; i++){
								UserVO userVO = (UserVO)users[i];
								// Parsing the number cannot fail here, because Login is enabled
								// only for a number that parses to nonzero.
								if(userVO.getUserNO() == Integer.parseInt(textUserNo.getText()) && userVO.getNameID().equals(textUserID.getText())){
									MessageBox messageBox = new MessageBox(shellLogin, SWT.YES | SWT.NO | SWT.ICON_WARNING);
									messageBox.setText(Setting.readProperties("main.title"));
									messageBox.setMessage(Setting.readProperties("Msg20"));
									status = messageBox.open();
									if(status == SWT.NO){
										if(userVO.getUserNO() == Integer.parseInt(textUserNo.getText())){
											textUserNo.setFocus();
										}else if(userVO.getNameID().equals(textUserID.getText())){
											textUserID.setFocus();
										}
										return;
									}
									if(status == SWT.YES){
										exists = true;
										tabUser.setSelection(i);
										selectIndex = i;
										break;
									}
								}
								if(userVO.getUserNO() == Integer.parseInt(textUserNo.getText())){
										//ユーザ名が同じかをチェックする
										for(int j = 0; j < users.length; j++){
											// Same number with a different ID: Msg08 refuses if
											// the typed ID belongs to any user; otherwise Msg20
											// asks whether to overwrite this user's ID.
											UserVO userTemp = (UserVO)users[j];
											if(userTemp.getNameID().equals(textUserID.getText())){
												MessageBox messageBox = new MessageBox(shellLogin,SWT.OK | SWT.ICON_WARNING);
												messageBox.setText(Setting.readProperties("main.title"));
												String failedmsg = Setting.readProperties("Msg08");
												messageBox.setMessage(VANUtil.replaceStr(failedmsg, "%s", textUserName.getText()));
												messageBox.open();
												return;
											}
										}
									MessageBox messageBox = new MessageBox(shellLogin, SWT.YES | SWT.NO | SWT.ICON_WARNING);
									messageBox.setText(Setting.readProperties("main.title"));
									messageBox.setMessage(Setting.readProperties("Msg20"));
									status = messageBox.open(); 
									if(status == SWT.NO){
										if(userVO.getUserNO() == Integer.parseInt(textUserNo.getText())){
											textUserNo.setFocus();
										}else if(userVO.getNameID().equals(textUserID.getText())){
											textUserID.setFocus();
										}
										return;
									}
									if(status == SWT.YES){
										exists = true;
										tabUser.setSelection(i);
										selectIndex = i;
										break;
									}
								}
								if(userVO.getNameID().equals(textUserID.getText())){
									//ユーザ番号が同じかをチェックする
									for(int j = 0; j < users.length; j++){
										// Same ID with a different number: Msg08 refuses if that
										// number belongs to any user; otherwise Msg20 asks whether
										// to change this user's number.
										UserVO userTemp = (UserVO)users[j];
										if(userTemp.getUserNO() == Integer.parseInt(textUserNo.getText())){
											MessageBox messageBox = new MessageBox(shellLogin,SWT.OK | SWT.ICON_WARNING);
											messageBox.setText(Setting.readProperties("main.title"));
											String failedmsg = Setting.readProperties("Msg08");
											messageBox.setMessage(VANUtil.replaceStr(failedmsg, "%s", textUserName.getText()));
											messageBox.open();
											return;
										}
									}
									MessageBox messageBox = new MessageBox(shellLogin, SWT.YES | SWT.NO | SWT.ICON_WARNING);
									messageBox.setText(Setting.readProperties("main.title"));
									messageBox.setMessage(Setting.readProperties("Msg20"));
									status = messageBox.open(); 
									if(status == SWT.NO){
										if(userVO.getUserNO() == Integer.parseInt(textUserNo.getText())){
											textUserNo.setFocus();
										}else if(userVO.getNameID().equals(textUserID.getText())){
											textUserID.setFocus();
										}
										return;
									}
									if(status == SWT.YES){
										exists = true;
										tabUser.setSelection(i);
										selectIndex = i;
										break;
									}
								}
							}
						}
					}
					
					// Each row's key is the printer name followed by the user name. For example,
					// printer P1 with user abc in rows 1 and 3 gives two equal keys, and the save
					// is refused with Msg24. Rows with both combos empty give an empty key and are
					// ignored.
					String printerUser1 = cmbPrinter1.getText() + cmbUser1.getText();	
					String printerUser2 = cmbPrinter2.getText() + cmbUser2.getText();	
					String printerUser3 = cmbPrinter3.getText() + cmbUser3.getText();	
					String printerUser4 = cmbPrinter4.getText() + cmbUser4.getText();
					String printerUser5 = cmbPrinter5.getText() + cmbUser5.getText();	
					if(printerUser1 !=null && !printerUser1.equals("") && (printerUser1.equals(printerUser2) || printerUser1.equals(printerUser3) || printerUser1.equals(printerUser4) || printerUser1.equals(printerUser5))){
						MessageBox box2 = new MessageBox(shellLogin,SWT.OK | SWT.ICON_ERROR);
						box2.setText(Setting.readProperties("main.title"));
						String failedmsg = Setting.readProperties("Msg24");
						box2.setMessage(VANUtil.replaceStr(failedmsg, "%s", textUserName.getText()));
						box2.open();
						return;
					}
					if(printerUser2 !=null && !printerUser2.equals("") && (printerUser2.equals(printerUser3) || printerUser2.equals(printerUser4)|| printerUser2.equals(printerUser5))){
						MessageBox box2 = new MessageBox(shellLogin,SWT.OK | SWT.ICON_ERROR);
						box2.setText(Setting.readProperties("main.title"));
						String failedmsg = Setting.readProperties("Msg24");
						box2.setMessage(VANUtil.replaceStr(failedmsg, "%s", textUserName.getText()));
						box2.open();
						return;
					}
					if(printerUser3 !=null && !printerUser3.equals("") && (printerUser3.equals(printerUser4)|| printerUser3.equals(printerUser5))){
						MessageBox box2 = new MessageBox(shellLogin,SWT.OK | SWT.ICON_ERROR);
						box2.setText(Setting.readProperties("main.title"));
						String failedmsg = Setting.readProperties("Msg24");
						box2.setMessage(VANUtil.replaceStr(failedmsg, "%s", textUserName.getText()));
						box2.open();
						return;
					}
					if(printerUser4 !=null && !printerUser4.equals("") && (printerUser4.equals(printerUser5))){
						MessageBox box2 = new MessageBox(shellLogin,SWT.OK | SWT.ICON_ERROR);
						box2.setText(Setting.readProperties("main.title"));
						String failedmsg = Setting.readProperties("Msg24");
						box2.setMessage(VANUtil.replaceStr(failedmsg, "%s", textUserName.getText()));
						box2.open();
						return;
					}
					//ユーザ番号の入力されたデータと一致データは未存在の場合
					if(!exists && ! isEditing){
						// At exactly 9999 users the insert is refused with Msg01, its %s set to
						// the user noun and %d to 9999.
						if(users != null && users.length == 9999){
							MessageBox box = new MessageBox(shellLogin, SWT.OK | SWT.ICON_ERROR);
							box.setText(Setting.readProperties("main.title"));
							String msg = Setting.readProperties("Msg01");
							msg = VANUtil.replaceStr(msg, "%s", Setting.readProperties("Msg.user.small"));
							msg = VANUtil.replaceStr(msg, "%d", "9999");
							box.setMessage(msg);
							box.open();
							return;
						}
						
						UserVO userVO = new UserVO();
						userVO.setUserNO(Long.parseLong(textUserNo.getText())); 
						userVO.setNameID(textUserID.getText());
						userVO.setNameKanj(textUserName.getText());
						if(boolJP){
							userVO.setNameKana(textUserNameKANA.getText());
						}
						
						userVO.setComment(textComment.getText());

						// An empty print limit is stored as -1.
						userVO.setTopPrintNumber(Long.parseLong(textLimitCC.getText().equals("")? "-1":textLimitCC.getText()));
						// Blank or unknown printer and group names resolve to -1.
						userVO.setPrinterID1(getIDByName(printername,cmbPrinter1.getText()));
						userVO.setPrinterID2(getIDByName(printername,cmbPrinter2.getText()));
						userVO.setPrinterID3(getIDByName(printername,cmbPrinter3.getText()));
						userVO.setPrinterID4(getIDByName(printername,cmbPrinter4.getText()));
						userVO.setPrinterID5(getIDByName(printername,cmbPrinter5.getText()));
						
						userVO.setUserName1(cmbUser1.getText());
						userVO.setUserName2(cmbUser2.getText());
						userVO.setUserName3(cmbUser3.getText());
						userVO.setUserName4(cmbUser4.getText());
						userVO.setUserName5(cmbUser5.getText());
						
						userVO.setGroupID1(getIDByName(groupname,cmbGroup1.getText()));
						userVO.setGroupID2(getIDByName(groupname,cmbGroup2.getText()));
						userVO.setGroupID3(getIDByName(groupname,cmbGroup3.getText()));
						userVO.setGroupID4(getIDByName(groupname,cmbGroup4.getText()));
						userVO.setGroupID5(getIDByName(groupname,cmbGroup5.getText()));
						
						try{
							// Any count above zero from selectUserCount(userVO, false) shows
							// Msg24, and nothing is inserted.
							if(service.selectUserCount(userVO,false)>0){
								MessageBox messageBox = new MessageBox(shellLogin, SWT.OK | SWT.ICON_ERROR);
								messageBox.setText(Setting.readProperties("main.title"));
								messageBox.setMessage(Setting.readProperties("Msg24"));
								messageBox.open();
								return;
							}
							service.insertUser(userVO);
							service.setIsChangedData(true);
							isChanged = true;
							// Both lists are reread and the main window's columns rebuilt before
							// the row is added.
							printers = service.selectPrinter();
							users = service.selectUser();
							// 本番となるデータ表を更新し、データ表を更新する。
							service.upMainTableCols(printers, users);
							
							TableItem item = new TableItem(tabUser, SWT.NONE);
							String groupName1 = "";
							String groupName2 = "";
							String groupName3 = "";
							String groupName4 = "";
							String groupName5 = "";
							// The group text is cut after its first colon, so "3:Sales" shows as
							// Sales. Text without a colon is kept whole, because indexOf gives -1.
							if(cmbGroup1.getText() != null && !cmbGroup1.getText().equals("")){
								groupName1 = (cmbGroup1.getText()).substring((cmbGroup1.getText()).indexOf(":") + 1);
							}
							if(cmbGroup2.getText() != null && !cmbGroup2.getText().equals("")){
								groupName2 = (cmbGroup2.getText()).substring((cmbGroup2.getText()).indexOf(":") + 1);
							}
							if(cmbGroup3.getText() != null && !cmbGroup3.getText().equals("")){
								groupName3 = (cmbGroup3.getText()).substring((cmbGroup3.getText()).indexOf(":") + 1);
							}
							if(cmbGroup4.getText() != null && !cmbGroup4.getText().equals("")){
								groupName4 = (cmbGroup4.getText()).substring((cmbGroup4.getText()).indexOf(":") + 1);
							}
							if(cmbGroup5.getText() != null && !cmbGroup5.getText().equals("")){
								groupName5 = (cmbGroup5.getText()).substring((cmbGroup5.getText()).indexOf(":") + 1);
							}
							// This row is built from the form; it is replaced when setTabColor
							// rebuilds the table below.
							item.setText(new String[]{
									textUserNo.getText(), 
									textUserID.getText(), 
									textUserName.getText(), 
									textUserNameKANA.getText(), 
									textComment.getText(), 
									textLimitCC.getText(), 
									cmbUser1.getText(),
									groupName1,
									cmbPrinter2.getText(),
									cmbUser2.getText(),
									groupName2,
									cmbPrinter3.getText(),
									cmbUser3.getText(),
									groupName3,
									cmbPrinter4.getText(),
									cmbUser4.getText(),
									groupName4,
									cmbPrinter5.getText(),
									cmbUser5.getText(),
									groupName5});
							textUserNo.setText("");
							
							textUserID.setText("");
							textUserName.setText("");
							textUserNameKANA.setText("");
							textComment.setText("");
							textLimitCC.setText("");
							cmbGroup1.setText("");
							cmbGroup2.setText("");
							cmbGroup3.setText("");
							cmbGroup4.setText("");
							cmbGroup5.setText("");
							cmbGroup1.removeAll();
							cmbGroup2.removeAll();
							cmbGroup3.removeAll();
							cmbGroup4.removeAll();
							cmbGroup5.removeAll();
							cmbPrinter1.setText("");
							cmbPrinter2.setText("");
							cmbPrinter3.setText("");
							cmbPrinter4.setText("");
							cmbPrinter5.setText("");
							cmbUser1.setText("");
							cmbUser2.setText("");
							cmbUser3.setText("");
							cmbUser4.setText("");
							cmbUser5.setText("");
							cmbUser1.removeAll();
							cmbUser2.removeAll();
							cmbUser3.removeAll();
							cmbUser4.removeAll();
							cmbUser5.removeAll();
							btnUserLogin.setEnabled(false);
							// At the limit Login stays disabled.
							if(users != null && users.length >= 9999) btnUserLogin.setEnabled(false);
						}catch(Exception ex){
							isFail = true;
							MessageBox box2 = new MessageBox(shellLogin,SWT.OK | SWT.ICON_ERROR);
							box2.setText(Setting.readProperties("main.title"));
							String failedmsg = Setting.readProperties("Msg08");
							box2.setMessage(VANUtil.replaceStr(failedmsg, "%s",userVO.getNameKanj()));
							box2.open();
						}
					}else{
						status = SWT.YES;
						// Update path. A viewed user may not change its number or login ID
						// (Msg23).
						if(update){
							UserVO savedUser = (UserVO)users[selectIndex];
							if(savedUser.getUserNO() != Long.parseLong(textUserNo.getText()) || !savedUser.getNameID().equals(textUserID.getText())){
								MessageBox messageBox = new MessageBox(shellLogin, SWT.OK | SWT.ICON_ERROR);
								messageBox.setText(Setting.readProperties("main.title"));
								messageBox.setMessage(Setting.readProperties("Msg23"));
								messageBox.open();
								return;
							}
						}
						if(status != SWT.NO){
							// The cached user object is changed in place. selectUserCount with
							// true then checks for conflicts before updateUser runs.
							UserVO userVO = (UserVO)users[selectIndex];
							userVO.setUserID(((UserVO)users[selectIndex]).getUserID());
							userVO.setUserNO(Long.parseLong(textUserNo.getText()));
							userVO.setNameID(textUserID.getText());
							userVO.setNameKanj(textUserName.getText());
							if(boolJP){
								userVO.setNameKana(textUserNameKANA.getText());
							}
							
							userVO.setComment(textComment.getText());

							// An empty print limit is stored as -1, as on insert.
							userVO.setTopPrintNumber(Long.parseLong(textLimitCC.getText().equals("")? "-1":textLimitCC.getText()));
							userVO.setPrinterID1(getIDByName(printername,cmbPrinter1.getText()));
							userVO.setPrinterID2(getIDByName(printername,cmbPrinter2.getText()));
							userVO.setPrinterID3(getIDByName(printername,cmbPrinter3.getText()));
							userVO.setPrinterID4(getIDByName(printername,cmbPrinter4.getText()));
							userVO.setPrinterID5(getIDByName(printername,cmbPrinter5.getText()));
							
							userVO.setUserName1(cmbUser1.getText());
							userVO.setUserName2(cmbUser2.getText());
							userVO.setUserName3(cmbUser3.getText());
							userVO.setUserName4(cmbUser4.getText());
							userVO.setUserName5(cmbUser5.getText());
							
							userVO.setGroupID1(getIDByName(groupname,cmbGroup1.getText()));
							userVO.setGroupID2(getIDByName(groupname,cmbGroup2.getText()));
							userVO.setGroupID3(getIDByName(groupname,cmbGroup3.getText()));
							userVO.setGroupID4(getIDByName(groupname,cmbGroup4.getText()));
							userVO.setGroupID5(getIDByName(groupname,cmbGroup5.getText()));
	
							// ユーザ情報更新の間、異常の場合、エラーダイヤログを表示する。
							try{
								if(service.selectUserCount(userVO,true)>0){
									MessageBox messageBox = new MessageBox(shellLogin, SWT.OK | SWT.ICON_ERROR);
									messageBox.setText(Setting.readProperties("main.title"));
									messageBox.setMessage(Setting.readProperties("Msg24"));
									messageBox.open();
									return;
								}
								service.updateUser(userVO);
								service.setIsChangedData(true);
								isChanged = true;
								
								// Lists are reread and the main window's columns rebuilt after a
								// successful update.
								printers = service.selectPrinter();
								users = service.selectUser();
								service.upMainTableCols(printers, users);
									
									
									
									//選択されたユーザ表データを更新し、データ表を更新する。
									tabUser.select(selectIndex);
									// The row at the user's index is rewritten from the form, the
									// form is cleared and editing ends.
									TableItem[] tmpItem = tabUser.getSelection();
									String groupName1 = "";
									String groupName2 = "";
									String groupName3 = "";
									String groupName4 = "";
									String groupName5 = "";
									if(cmbGroup1.getText() != null && !cmbGroup1.getText().equals("")){
										groupName1 = (cmbGroup1.getText()).substring((cmbGroup1.getText()).indexOf(":") + 1);
									}
									if(cmbGroup2.getText() != null && !cmbGroup2.getText().equals("")){
										groupName2 = (cmbGroup2.getText()).substring((cmbGroup2.getText()).indexOf(":") + 1);
									}
									if(cmbGroup3.getText() != null && !cmbGroup3.getText().equals("")){
										groupName3 = (cmbGroup3.getText()).substring((cmbGroup3.getText()).indexOf(":") + 1);
									}
									if(cmbGroup4.getText() != null && !cmbGroup4.getText().equals("")){
										groupName4 = (cmbGroup4.getText()).substring((cmbGroup4.getText()).indexOf(":") + 1);
									}
									if(cmbGroup5.getText() != null && !cmbGroup5.getText().equals("")){
										groupName5 = (cmbGroup5.getText()).substring((cmbGroup5.getText()).indexOf(":") + 1);
									}
									tmpItem[0].setText(new String[]{
											VANUtil.removeNull(textUserNo.getText()),
											VANUtil.removeNull(textUserID.getText()),
											VANUtil.removeNull(textUserName.getText()),
											VANUtil.removeNull(textUserNameKANA.getText()),
											VANUtil.removeNull(textComment.getText()), 
											VANUtil.removeNull(textLimitCC.getText()), 
											VANUtil.removeNull(cmbPrinter1.getText()),
											VANUtil.removeNull(cmbUser1.getText()),
											VANUtil.removeNull(groupName1),
											VANUtil.removeNull(cmbPrinter2.getText()),
											VANUtil.removeNull(cmbUser2.getText()),
											VANUtil.removeNull(groupName2),
											VANUtil.removeNull(cmbPrinter3.getText()),
											VANUtil.removeNull(cmbUser3.getText()),
											VANUtil.removeNull(groupName3),
											VANUtil.removeNull(cmbPrinter4.getText()),
											VANUtil.removeNull(cmbUser4.getText()),
											VANUtil.removeNull(groupName4),
											VANUtil.removeNull(cmbPrinter5.getText()),
											VANUtil.removeNull(cmbUser5.getText()),
											VANUtil.removeNull(groupName5)});
									tabUser.setSelection(-1);
									textUserNo.setText("");
									textUserNo.setEnabled(true);
									textUserNo.setBackground(colorEnable);
									textUserID.setText("");
									textUserID.setEnabled(true);
									textUserID.setBackground(colorEnable);
									textUserName.setText("");
									textUserNameKANA.setText("");
									textComment.setText("");
									textLimitCC.setText("");
									cmbGroup1.setText("");
									cmbGroup2.setText("");
									cmbGroup3.setText("");
									cmbGroup4.setText("");
									cmbGroup5.setText("");
									cmbGroup1.removeAll();
									cmbGroup2.removeAll();
									cmbGroup3.removeAll();
									cmbGroup4.removeAll();
									cmbGroup5.removeAll();
									cmbPrinter1.setText("");
									cmbPrinter2.setText("");
									cmbPrinter3.setText("");
									cmbPrinter4.setText("");
									cmbPrinter5.setText("");
									cmbUser1.setText("");
									cmbUser2.setText("");
									cmbUser3.setText("");
									cmbUser4.setText("");
									cmbUser5.setText("");
									cmbUser1.removeAll();
									cmbUser2.removeAll();
									cmbUser3.removeAll();
									cmbUser4.removeAll();
									cmbUser5.removeAll();
									btnUserLogin.setEnabled(false);
								isEditing = false;
							}catch(Exception ex){
								isFail = true;
								MessageBox box2 = new MessageBox(shellLogin,SWT.OK | SWT.ICON_ERROR);
								box2.setText(Setting.readProperties("main.title"));
								String failedmsg = Setting.readProperties("Msg09");
								box2.setMessage(VANUtil.replaceStr(failedmsg, "%s",userVO.getNameKanj()));
								box2.open();
							}
						}
					}
					// After a failure users are reread. The table is rebuilt in every case, and
					// focus returns to the number field.
					if(isFail){
						try{
							
								users = service.selectUser();
						}catch(Exception ex){
							users = null;
							return;
						}
					}
						setTabColor(tabUser,2);
					if(users!=null && users.length>=1){
						btnUserEdit.setEnabled(true);
						btnUserDelete.setEnabled(true);
					}
					// Nothing is selected after the rebuild, so View and Delete end disabled.
					btnUserEdit.setEnabled(false);
					btnUserDelete.setEnabled(false);
					// ユーザ番号にフォーカスを設定する。
					textUserNo.setFocus();
				}
			});
			btnUserLogin.setEnabled(false);
			btnUserLogin.setText(Setting.readProperties("allset.btn.login"));
			
			// Cancel clears the form and all row combos and ends editing; stored users are not
			// touched.
			btnUserCancel.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					textUserNo.setText("");
					
					textUserNo.setEnabled(true);
					textUserNo.setBackground(colorEnable);
					textUserNo.setFocus();
					textUserID.setText("");
					textUserID.setEnabled(true);
					textUserID.setBackground(colorEnable);
					textUserName.setText("");
					textUserNameKANA.setText("");
					textComment.setText("");
					textLimitCC.setText("");
					cmbPrinter1.setText("");
					cmbUser1.setText("");
					cmbPrinter2.setText("");
					cmbUser2.setText("");
					cmbPrinter3.setText("");
					cmbUser3.setText("");
					cmbPrinter4.setText("");
					cmbUser4.setText("");
					cmbPrinter5.setText("");
					cmbUser5.setText("");
					cmbGroup1.setText("");
					cmbGroup2.setText("");
					cmbGroup3.setText("");
					cmbGroup4.setText("");
					cmbGroup5.setText("");
					cmbGroup1.removeAll();
					cmbGroup2.removeAll();
					cmbGroup3.removeAll();
					cmbGroup4.removeAll();
					cmbGroup5.removeAll();
					cmbUser1.removeAll();
					cmbUser2.removeAll();
					cmbUser3.removeAll();
					cmbUser4.removeAll();
					cmbUser5.removeAll();
					tabUser.setSelection(-1);
					isEditing = false;
					btnUserLogin.setEnabled(false);
					btnUserEdit.setEnabled(false); 	
					btnUserDelete.setEnabled(false);
				}
			});
			btnUserCancel.setText(Setting.readProperties("allset.btn.calcel"));
		
		// Standard layout restored.
		shellLogin.setSize(575, 500);
		lblStatusBar.setBounds(0, 452, 415, 20);
		lblLoginShellSeparator.setBounds(0, 395, 569, 10);
		btnPrinter.setBounds(10, 410, 90, 40);
		btnGroup.setBounds(105, 410, 90, 40);
		btnUser.setBounds(200, 410, 90, 40);
		btnReportShow.setBounds(295, 410, 90, 40);
		btnCountCharger.setBounds(390, 410, 90, 40);
		btnAllSetOK.setBounds(490, 410, 65, 18);
		btnAllSetCancel.setBounds(490, 430, 65, 18);
	}

	/**
	 * Rebuilds the chart on the UI thread after a short delay.
	 */
	class ComboEventTask extends TimerTask {

		/**
		 * The chart the rebuild draws into: the AccountChart created by the report page.
		 */
		Account chart = null;
		
		ComboEventTask(Account accountChart) {
			chart = accountChart;
		}

		/**
		 * Runs on the timer's thread about 20 ms after a combo change. Each combo change cancels
		 * the previous timer and schedules a new task, so a quick run of changes rebuilds the
		 * chart once. The timer is cancelled here because it is single use. The rebuild is posted
		 * to the UI thread because widgets may only be touched there.
		 */
		@Override
		public void run() {
			chartLabelTimer.cancel();
			shellLogin.getDisplay().asyncExec(new Runnable() {

				@Override
				public void run() {
					// The old chart composite is disposed and cleared before createChart, which
					// shows progress and builds a new chart in the background.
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

	/**
	 * For each of the five printer slots that has a printer user name and a printer ID other than
	 * -1, compares the group IDs of the matching printer with the user's through compareGroup.
	 * Returns the first count above 1 as soon as one is found. Otherwise it returns the count from
	 * the last printer compared, or 0 when none was compared.
	 */
	protected int selectGroupCount(UserVO userVO) throws Exception {

		int result = 0;

		// Printers are read fresh from the service, and the loops expect a non-null array.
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

	/**
	 * Counts equal pairs between the printer's group IDs 1 to 3 and the user's group IDs 1 to 3,
	 * skipping printer IDs of -1. For example, printer groups 4, -1, 7 and user groups 4, 7, 9
	 * give 2: 4 with 4 and 7 with 7. The user's group IDs 4 and 5 are not compared.
	 */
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

	/**
	 * Linear search of OptionItem entries for the given ID. Returns the first match's name, or ""
	 * when the array is null or holds no match.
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
	 * The reverse of getNameByID: the first OptionItem whose name equals the given name gives its
	 * ID. Returns -1 when there is no match or the array is null; callers store that as no printer
	 * or no group.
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
	 * Builds the report page. A manual mode offers chart type, data label and title, and a
	 * favorite mode picks a saved favorite. A chart preview built by createChart sits on the
	 * right. Combo changes rebuild the preview through the debounce timer, and the favorites
	 * dialog rebuilds it when it closes.
	 */
	private void creatReportLoginShell() {
		// Set before createChart so that createChartComp attaches the result to this page.
		isPreview = true;
		cmpReportLogin = widgetacc.comp(shellLogin, 0, 0, 569, 394, SWT.NONE);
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
		// Registers this dialog with the service so chart progress reaches update and moves the
		// progress bar. It is cleared when the report window closes.
		service.setObservableObj(this);
		final Account accountChart = new AccountChart(shellLogin);
		createChart(accountChart);

		// When the page is left, any pending rebuild is cancelled and the chart composite is
		// disposed, so no later rebuild attaches to a dead page.
		cmpReportLogin.addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent event) {

				chartLabelTimer.cancel();
				if (chartComp != null) {
					chartComp.dispose();
					chartComp = null;
				}
			}
		});

		// Separator between the settings column and the chart preview.
		Label lblReportSeparator = new Label(cmpReportLogin, SWT.SEPARATOR);
		lblReportSeparator.setBounds(270, 25, 10, 360);

		shellLogin.setText(Setting.readProperties("allset.text"));
		Label rptSetTitle = widgetacc.label(cmpReportLogin, 195, 7, 170, 15,
				SWT.CENTER);
		rptSetTitle.setText(Setting.readProperties("rptset.title"));

		chartTitleText.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {
				// Typing in the title updates the preview's title directly, without a rebuild,
				// once a preview exists.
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
				// The title as it would read after the edit must not exceed 50 by
				// VANUtil.getTextLength. An edit that empties the field is allowed, and a
				// measuring error refuses the edit.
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
		// Manual mode enables type, label and title, records favor mode as off in the service and
		// rebuilds the preview. SWT also fires this event for the radio being turned off, so the
		// getSelection test keeps it to one rebuild per switch.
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

		// Favorite mode enables only the favorite combo, records favor mode as on and rebuilds the
		// preview from the chosen favorite.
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

		// The initial mode follows the service's stored favor flag.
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
		// A stored type of -1 selects the first entry.
		int defaultIndex = service.getOldFavor().getChartType();
		chartTypeCombo.select((defaultIndex == -1) ? 0 : defaultIndex);

		// The shell is disabled until the rebuilt chart is attached. The choice is stored in the
		// old favorite, and a rebuild is scheduled 20 ms later, replacing any rebuild already
		// pending.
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
		// The data label combo works the same way: -1 selects the first entry, and a change is
		// stored and debounced.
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
		// Fills the favorite combo and enables or disables the favorite radio depending on whether
		// any favorites exist.
		updateFavorList();
		chartFavorNameCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				shellLogin.setEnabled(false);
				// The chosen favorite's name is stored in the old favorite before the debounced
				// rebuild, so the chart uses it.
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
		// In manual mode the favorites dialog opens with the current settings so they can be
		// added. This needs title, type and label set (else Msg11), chart columns from the service
		// and an existing preview. In favorite mode it opens with type -1 and no title, so the
		// dialog allows delete, load and save but not add.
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

		// Frame for the preview area; createChartComp places the chart at 302, 60 inside the page.
		Group grpReportShow3 = widgetacc.group(cmpReportLogin, 299, 40, 260, 260, SWT.NULL);
		grpReportShow3.setText(Setting.readProperties("rptset.grp3.title")); 

		widgetacc.label(grpReportShow3, 47, 37, 160, 15, SWT.NULL);
		// Standard layout restored for this page.
		shellLogin.setSize(575, 500);
		lblStatusBar.setBounds(0, 452, 415, 20);
		lblLoginShellSeparator.setBounds(0, 395, 569, 10);
		btnPrinter.setBounds(10, 410, 90, 40);
		btnGroup.setBounds(105, 410, 90, 40);
		btnUser.setBounds(200, 410, 90, 40);
		btnReportShow.setBounds(295, 410, 90, 40);
		btnCountCharger.setBounds(390, 410, 90, 40);
		btnAllSetOK.setBounds(490, 410, 65, 18);
		btnAllSetCancel.setBounds(490, 430, 65, 18);
	}

	/**
	 * Returns 0 when both arrays are non-null, equally long and equal element by element, and 1
	 * otherwise. For example, [a, b] against [a, c] gives 1 at index 1. Elements of the first
	 * array must not be null.
	 */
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
	
	/**
	 * Price field filter: inserted text must be one or more digits. An empty insert, as for a
	 * deletion, passes; anything else is refused.
	 */
	class TextVerifier implements VerifyListener {

		public void verifyText(VerifyEvent e) {
			Pattern p = Pattern.compile("[0-9]\\d*");
			Matcher m = p.matcher(e.text);
			if (m.matches()) {
				e.doit = true;
			} else {
				if (e.text.length() > 0) {
					e.doit = false;
				} else {
					e.doit = true;
				}
			}
		}
	}
	
	/**
	 * Builds the charge page. It has a table of printers with their per-sheet prices, Select to
	 * load one into the form, 26 price fields and Login and Reset. The fields cover standard and
	 * high quality color, black and one-color at two sizes, plus staple. Each price is entered as
	 * an integer part and a four-digit fraction part around a printed dot. The page is taller, so
	 * the shell is resized to 650.
	 */
	private void creatChargerLoginShell(){
		// Taller composite (544) than the other pages, to fit both price groups and the staple
		// row.
		cmpChargerLogin=widgetacc.comp(this.shellLogin, 0, 0, 569, 544, SWT.NONE);
		shellLogin.setText(Setting.readProperties("allset.text"));
		// Index 1 is the staple label, used also as the last column title.
		String[] sChargerTab={Setting.readProperties("allset.colon"), Setting.readProperties("charge.label2")};
		// The current unit is kept in the field so the currency dialog can prefill it.
		currency = service.getCurrency();
	    
		Label lblChargeTitle = widgetacc.label(cmpChargerLogin, 195, 7, 170, 15, SWT.CENTER );
		lblChargeTitle.setText(Setting.readProperties("charge.title"));
		
		Label lblPrinterName = widgetacc.label(cmpChargerLogin, 20, 517, 100, 20, SWT.CENTER );
		lblPrinterName.setText(Setting.readProperties("charge.label1"));
		
		Group grpStandardPaper = widgetacc.group(cmpChargerLogin, 285, 25, 280, 225, SWT.NONE);
		grpStandardPaper.setText(Setting.readProperties("charge.grp2.title"));
		
		Label lblStandardColor = widgetacc.label(grpStandardPaper, 5, 15, 240, 20, SWT.NONE );
		lblStandardColor.setText(Setting.readProperties("charge.grp2.label1"));
		
		Label lblStandardColorLargerA4 = widgetacc.label(grpStandardPaper, 10, 38, 130, 18, SWT.CENTER );
		lblStandardColorLargerA4.setText(Setting.readProperties("charge.grp2.label2"));
		
		Label lblStandardColorSmallerA4 = widgetacc.label(grpStandardPaper, 10, 63, 130, 18, SWT.CENTER );
		lblStandardColorSmallerA4.setText(Setting.readProperties("charge.grp2.label3"));
		
		Label lblOneColor = widgetacc.label(grpStandardPaper, 5, 152, 240, 18, SWT.NONE );
		lblOneColor.setText(Setting.readProperties("charge.grp2.label5"));
		
		Label lblOneColorLargerA4 = widgetacc.label(grpStandardPaper, 10, 173, 130, 18, SWT.CENTER );
		lblOneColorLargerA4.setText(Setting.readProperties("charge.grp2.label2"));
		
		Label lblOneColorSmallerA4 = widgetacc.label(grpStandardPaper, 10, 198, 130, 18, SWT.CENTER );
		lblOneColorSmallerA4.setText(Setting.readProperties("charge.grp2.label3"));
		
		Label lblBW = widgetacc.label(grpStandardPaper, 5, 82, 240, 18, SWT.NONE );
		lblBW.setText(Setting.readProperties("charge.grp2.label4"));
		
		Label lblStandardBWLargerA4 = widgetacc.label(grpStandardPaper, 10, 103, 130, 18, SWT.CENTER );
		lblStandardBWLargerA4.setText(Setting.readProperties("charge.grp2.label2"));
		
		Label lblStandardBWSmallerA4 = widgetacc.label(grpStandardPaper, 10, 128, 130, 18, SWT.CENTER );
		lblStandardBWSmallerA4.setText(Setting.readProperties("charge.grp2.label3"));

		// Printed dots between each integer field and its fraction field.
		Label lblStandardPoint1 = widgetacc.label(grpStandardPaper, 181, 40, 5, 15, SWT.NONE );
		lblStandardPoint1.setText(".");
		
		Label lblStandardPoint2 = widgetacc.label(grpStandardPaper, 181, 65, 5, 15, SWT.NONE );
		lblStandardPoint2.setText(".");
		
		Label lblStandardPoint3 = widgetacc.label(grpStandardPaper, 181, 175, 5, 15, SWT.NONE );
		lblStandardPoint3.setText(".");
		
		Label lblStandardPoint4 = widgetacc.label(grpStandardPaper, 181, 205, 5, 15, SWT.NONE );
		lblStandardPoint4.setText(".");
		
		Label lblStandardPoint5 = widgetacc.label(grpStandardPaper, 181, 105, 5, 15, SWT.NONE );
		lblStandardPoint5.setText(".");

		Label lblStandardPoint6 = widgetacc.label(grpStandardPaper, 181, 130, 5, 15, SWT.NONE );
		lblStandardPoint6.setText(".");
		
		// SWT labels treat '&' as a mnemonic marker, so it is doubled to show literally; for
		// example R&D becomes R&&D.
		String currencyText=service.getCurrency().replaceAll("&","&&");
		
		lblStandardCurrency1 = widgetacc.label(grpStandardPaper, 235, 37, 40, 20, SWT.CENTER );
		lblStandardCurrency1.setText(currencyText);
		
		lblStandardCurrency2 = widgetacc.label(grpStandardPaper, 235, 62, 40, 20, SWT.CENTER );
		lblStandardCurrency2.setText(currencyText);
		
		lblStandardCurrency3 = widgetacc.label(grpStandardPaper, 235, 102, 40, 20, SWT.CENTER );
		lblStandardCurrency3.setText(currencyText);
		
		lblStandardCurrency4 = widgetacc.label(grpStandardPaper, 235, 127, 40, 20, SWT.CENTER );
		lblStandardCurrency4.setText(currencyText);
		
		lblStandardCurrency5 = widgetacc.label(grpStandardPaper, 235, 177, 40, 20, SWT.CENTER );
		lblStandardCurrency5.setText(currencyText);
		
		lblStandardCurrency6 = widgetacc.label(grpStandardPaper, 235, 202, 40, 20, SWT.CENTER );
		lblStandardCurrency6.setText(currencyText);

		Group grpHighQuality = widgetacc.group(cmpChargerLogin, 285, 260, 280, 225, SWT.NONE);
		grpHighQuality.setText(Setting.readProperties("charge.grp3.title"));
		
		Label lblHighColor = widgetacc.label(grpHighQuality, 5, 15, 240, 20, SWT.NONE );
		lblHighColor.setText(Setting.readProperties("charge.grp2.label1"));
		
		Label lblHighColorLargerA4 = widgetacc.label(grpHighQuality, 10, 38, 130, 18, SWT.CENTER );
		lblHighColorLargerA4.setText(Setting.readProperties("charge.grp2.label2"));
		
		Label lblHighColorSmallerA4 = widgetacc.label(grpHighQuality, 10, 63, 130, 18, SWT.CENTER );
		lblHighColorSmallerA4.setText(Setting.readProperties("charge.grp2.label3"));
		
		Label lblHighBW = widgetacc.label(grpHighQuality, 5, 82, 240, 18, SWT.NONE );
		lblHighBW.setText(Setting.readProperties("charge.grp2.label4"));
		
		Label lblHighBWLargerA4 = widgetacc.label(grpHighQuality, 10, 103, 130, 18, SWT.CENTER );
		lblHighBWLargerA4.setText(Setting.readProperties("charge.grp2.label2"));
		
		Label lblHighBWSmallerA4 = widgetacc.label(grpHighQuality, 10, 128, 130, 18, SWT.CENTER );
		lblHighBWSmallerA4.setText(Setting.readProperties("charge.grp2.label3"));
		
		Label lblHighOneColor = widgetacc.label(grpHighQuality, 5, 152, 240, 18, SWT.NONE );
		lblHighOneColor.setText(Setting.readProperties("charge.grp2.label5"));
		
		Label lblHighOneColorLargerA4 = widgetacc.label(grpHighQuality, 10, 173, 130, 18, SWT.CENTER );
		lblHighOneColorLargerA4.setText(Setting.readProperties("charge.grp2.label2"));
		
		Label lblHighOneColorSmallerA4 = widgetacc.label(grpHighQuality, 10, 198, 130, 18, SWT.CENTER );
		lblHighOneColorSmallerA4.setText(Setting.readProperties("charge.grp2.label3"));
		
		// Field pairs, integer then fraction: 1/2 color B4, 3/4 color A4, 5/6 black B4, 7/8 black
		// A4, 9/10 one-color B4, 11/12 one-color A4. The high quality group uses the same
		// numbering, and the staple has its own pair. All fields start disabled and grayed until
		// Select.
		final Text textStandard1=widgetacc.text(grpStandardPaper, 141, 35, 35, 20, SWT.BORDER);
		textStandard1.setEnabled(false);
		textStandard1.setFocus();
		// Colors are taken before any field is grayed: the group background for disabled fields
		// and a text's default for enabled ones.
		final Color colorUnenable=grpStandardPaper.getBackground();
		final Color colorEnable=textStandard1.getBackground();
		textStandard1.setBackground(colorUnenable);

		final Text textStandard2=widgetacc.text(grpStandardPaper, 186, 35, 49, 20, SWT.BORDER);
		textStandard2.setEnabled(false);
		textStandard2.setBackground(colorUnenable);
		
		final Text textStandard3=widgetacc.text(grpStandardPaper, 141, 60, 35, 20, SWT.BORDER);
		textStandard3.setEnabled(false);
		textStandard3.setBackground(colorUnenable);
		
		final Text textStandard4=widgetacc.text(grpStandardPaper, 186, 60, 49, 20, SWT.BORDER);
		textStandard4.setEnabled(false);
		textStandard4.setBackground(colorUnenable);
		
		final Text textStandard5=widgetacc.text(grpStandardPaper, 141, 100, 35, 20, SWT.BORDER);
		textStandard5.setEnabled(false);
		textStandard5.setBackground(colorUnenable);
		
		final Text textStandard6=widgetacc.text(grpStandardPaper, 186, 100, 49, 20, SWT.BORDER);
		textStandard6.setEnabled(false);
		textStandard6.setBackground(colorUnenable);
		
		final Text textStandard7=widgetacc.text(grpStandardPaper, 141, 125, 35, 20, SWT.BORDER);
		textStandard7.setEnabled(false);
		textStandard7.setBackground(colorUnenable);
		
		final Text textStandard8=widgetacc.text(grpStandardPaper, 186, 125, 49, 20, SWT.BORDER);
		textStandard8.setEnabled(false);
		textStandard8.setBackground(colorUnenable);
		
		final Text textStandard9=widgetacc.text(grpStandardPaper, 141, 170, 35, 20, SWT.BORDER);
		textStandard9.setEnabled(false);
		textStandard9.setBackground(colorUnenable);
		
		final Text textStandard10=widgetacc.text(grpStandardPaper, 186, 170, 49, 20, SWT.BORDER);
		textStandard10.setEnabled(false);
		textStandard10.setBackground(colorUnenable);
		
		final Text textStandard11=widgetacc.text(grpStandardPaper, 141, 195, 35, 20, SWT.BORDER);
		textStandard11.setEnabled(false);
		textStandard11.setBackground(colorUnenable);
		
		final Text textStandard12=widgetacc.text(grpStandardPaper, 186, 195, 49, 20, SWT.BORDER);
		textStandard12.setEnabled(false);
		textStandard12.setBackground(colorUnenable);
		
		final Text textHighQuality1=widgetacc.text(grpHighQuality, 141, 35, 35, 20, SWT.BORDER);
		textHighQuality1.setEnabled(false);
		textHighQuality1.setBackground(colorUnenable);
		
		final Text textHighQuality2=widgetacc.text(grpHighQuality, 186, 35, 49, 20, SWT.BORDER);
		textHighQuality2.setEnabled(false);
		textHighQuality2.setBackground(colorUnenable);
		
		final Text textHighQuality3=widgetacc.text(grpHighQuality, 141, 60, 35, 20, SWT.BORDER);
		textHighQuality3.setEnabled(false);
		textHighQuality3.setBackground(colorUnenable);
		
		final Text textHighQuality4=widgetacc.text(grpHighQuality, 186, 60, 49, 20, SWT.BORDER);
		textHighQuality4.setEnabled(false);
		textHighQuality4.setBackground(colorUnenable);
		
		final Text textHighQuality5=widgetacc.text(grpHighQuality, 141, 100, 35, 20, SWT.BORDER);
		textHighQuality5.setEnabled(false);
		textHighQuality5.setBackground(colorUnenable);
		
		final Text textHighQuality6=widgetacc.text(grpHighQuality, 186, 100, 49, 20, SWT.BORDER);
		textHighQuality6.setEnabled(false);
		textHighQuality6.setBackground(colorUnenable);
		
		final Text textHighQuality7=widgetacc.text(grpHighQuality, 141, 125, 35, 20, SWT.BORDER);
		textHighQuality7.setEnabled(false);
		textHighQuality7.setBackground(colorUnenable);
		
		final Text textHighQuality8=widgetacc.text(grpHighQuality, 186, 125, 49, 20, SWT.BORDER);
		textHighQuality8.setEnabled(false);
		textHighQuality8.setBackground(colorUnenable);
		
		final Text textHighQuality9=widgetacc.text(grpHighQuality, 141, 170, 35, 20, SWT.BORDER);
		textHighQuality9.setEnabled(false);
		textHighQuality9.setBackground(colorUnenable);
		
		final Text textHighQuality10=widgetacc.text(grpHighQuality, 186, 170, 49, 20, SWT.BORDER);
		textHighQuality10.setEnabled(false);
		textHighQuality10.setBackground(colorUnenable);
		
		final Text textHighQuality11=widgetacc.text(grpHighQuality, 141, 195, 35, 20, SWT.BORDER);
		textHighQuality11.setEnabled(false);
		textHighQuality11.setBackground(colorUnenable);
		
		final Text textHighQuality12=widgetacc.text(grpHighQuality, 186, 195, 49, 20, SWT.BORDER);
		textHighQuality12.setEnabled(false);
		textHighQuality12.setBackground(colorUnenable);
		
		final Text textStaple1=widgetacc.text(cmpChargerLogin, 426, 490, 35, 20, SWT.BORDER);
		textStaple1.setEnabled(false);
		textStaple1.setBackground(colorUnenable);
		
		final Text textStaple2=widgetacc.text(cmpChargerLogin, 471, 490, 49, 20, SWT.BORDER);
		textStaple2.setEnabled(false);
		textStaple2.setBackground(colorUnenable);
		
		// Read-only display of the selected printer's name; Select's login condition checks it.
		final Text textPrinterName=widgetacc.text(cmpChargerLogin, 120, 515, 115, 20, SWT.BORDER);
		textPrinterName.setBackground(colorUnenable);
		textPrinterName.setEnabled(false);
		
		Label lblHighQualityPoint1 = widgetacc.label(grpHighQuality, 181, 40, 5, 15, SWT.NONE );
		lblHighQualityPoint1.setText(".");
		
		Label lblHighQualityPoint2 = widgetacc.label(grpHighQuality, 181, 65, 5, 15, SWT.NONE );
		lblHighQualityPoint2.setText(".");
		
		Label lblHighQualityPoint3 = widgetacc.label(grpHighQuality, 181, 175, 5, 15, SWT.NONE );
		lblHighQualityPoint3.setText(".");
		
		Label lblHighQualityPoint4 = widgetacc.label(grpHighQuality, 181, 200, 5, 15, SWT.NONE );
		lblHighQualityPoint4.setText(".");
		
		Label lblHighQualityPoint5 = widgetacc.label(grpHighQuality, 181, 105, 5, 15, SWT.NONE );
		lblHighQualityPoint5.setText(".");
		
		Label lblHighQualityPoint6 = widgetacc.label(grpHighQuality, 181, 130, 5, 15, SWT.NONE );
		lblHighQualityPoint6.setText(".");
		
		lblHighCurrency1 = widgetacc.label(grpHighQuality, 235, 37, 40, 20, SWT.CENTER );
		lblHighCurrency1.setText(currencyText);
		
		lblHighCurrency2 = widgetacc.label(grpHighQuality, 235, 62, 40, 20, SWT.CENTER );
		lblHighCurrency2.setText(currencyText);
		
		lblHighCurrency3 = widgetacc.label(grpHighQuality, 235, 102, 40, 20, SWT.CENTER );
		lblHighCurrency3.setText(currencyText);
		
		lblHighCurrency4 = widgetacc.label(grpHighQuality, 235, 127, 40, 20, SWT.CENTER );
		lblHighCurrency4.setText(currencyText);
		
		lblHighCurrency5 = widgetacc.label(grpHighQuality, 235, 177, 40, 20, SWT.CENTER );
		lblHighCurrency5.setText(currencyText);
		
		lblHighCurrency6 = widgetacc.label(grpHighQuality, 235, 202, 40, 20, SWT.CENTER );
		lblHighCurrency6.setText(currencyText);
		
		Group grpCostSettingTable = widgetacc.group(cmpChargerLogin, 20, 25, 240, 475, SWT.NONE );
		grpCostSettingTable.setText(Setting.readProperties("charge.grp1.title"));
		// Login saves the form into the selected printer.
		btnChargeLogin=widgetacc.button(cmpChargerLogin, 305, 515, 50, 20, SWT.NONE);
		// The row index equals the index into printers; Select and Login both rely on that.
		final Table tabCostSetting = widgetacc.table(grpCostSettingTable, 10, 20, 220, 415, SWT.FULL_SELECTION|SWT.BORDER);

		// Login is disabled while all 26 price fields are empty, no row is selected or no printer
		// has been loaded for editing; otherwise it is enabled.
		KeyAdapter adaForLoginBtn=new KeyAdapter(){
			@Override
			public void keyReleased(KeyEvent e) {
				if(textStandard1.getText().length()<=0&&textStandard2.getText().length()<=0&&textStandard4.getText().length()<=0
						&&textStandard3.getText().length()<=0&&textStandard5.getText().length()<=0&&textStandard6.getText().length()<=0
						&&textStandard7.getText().length()<=0&&textStandard8.getText().length()<=0
						&&textStandard9.getText().length()<=0&&textStandard10.getText().length()<=0
						&&textStandard11.getText().length()<=0&&textStandard12.getText().length()<=0
						&&textHighQuality1.getText().length()<=0&&textHighQuality2.getText().length()<=0
						&&textHighQuality3.getText().length()<=0&&textHighQuality4.getText().length()<=0
						&&textHighQuality5.getText().length()<=0&&textHighQuality6.getText().length()<=0
						&&textHighQuality7.getText().length()<=0&&textHighQuality8.getText().length()<=0
						&&textHighQuality9.getText().length()<=0&&textHighQuality10.getText().length()<=0
						&&textHighQuality11.getText().length()<=0&&textHighQuality12.getText().length()<=0
						&&textStaple1.getText().length()<=0&&textStaple2.getText().length()<=0
						||tabCostSetting.getSelectionIndex()==-1||!isEditing){
					btnChargeLogin.setEnabled(false);
				}else{
					btnChargeLogin.setEnabled(true);
				}	
			}
		};
		
        // The same condition is checked on focus loss; this listener is attached only to the
        // standard price fields.
        FocusAdapter checkTextNum=new FocusAdapter(){
			
			@Override
			public void focusLost(FocusEvent focusevent) {
				if(textStandard1.getText().length()<=0&&textStandard2.getText().length()<=0&&textStandard4.getText().length()<=0
						&&textStandard3.getText().length()<=0&&textStandard5.getText().length()<=0&&textStandard6.getText().length()<=0
						&&textStandard7.getText().length()<=0&&textStandard8.getText().length()<=0
						&&textStandard9.getText().length()<=0&&textStandard10.getText().length()<=0
						&&textStandard11.getText().length()<=0&&textStandard12.getText().length()<=0
						&&textHighQuality1.getText().length()<=0&&textHighQuality2.getText().length()<=0
						&&textHighQuality3.getText().length()<=0&&textHighQuality4.getText().length()<=0
						&&textHighQuality5.getText().length()<=0&&textHighQuality6.getText().length()<=0
						&&textHighQuality7.getText().length()<=0&&textHighQuality8.getText().length()<=0
						&&textHighQuality9.getText().length()<=0&&textHighQuality10.getText().length()<=0
						&&textHighQuality11.getText().length()<=0&&textHighQuality12.getText().length()<=0
						&&textStaple1.getText().length()<=0&&textStaple2.getText().length()<=0
					||tabCostSetting.getSelectionIndex()==-1||!isEditing){
					btnChargeLogin.setEnabled(false);
				}else{
					btnChargeLogin.setEnabled(true);
				}				
			}
		};
		
		// Every price field gets the Login recheck, VANUtil's digit key filter, the digit verifier
		// and a focus check that clears non-numeric text. Integer parts are limited to 3 digits
		// and fraction parts to 4.
		textStandard1.addKeyListener(adaForLoginBtn);
		textStandard1.addKeyListener(VANUtil.listenerForDigit);
		textStandard1.addVerifyListener(new TextVerifier());
		checkNum(textStandard1,btnChargeLogin,service);
		textStandard1.addFocusListener(checkTextNum);
		textStandard1.setTextLimit(3);
		
		textStandard2.addKeyListener(adaForLoginBtn);
		textStandard2.addKeyListener(VANUtil.listenerForDigit);
		textStandard2.addVerifyListener(new TextVerifier());
		checkNum(textStandard2,btnChargeLogin,service);
		textStandard2.addFocusListener(checkTextNum);
		textStandard2.setTextLimit(4);
		
		textStandard4.addKeyListener(adaForLoginBtn);
		textStandard4.addKeyListener(VANUtil.listenerForDigit);
		textStandard4.addVerifyListener(new TextVerifier());
		checkNum(textStandard4,btnChargeLogin,service);
		textStandard4.addFocusListener(checkTextNum);
		textStandard4.setTextLimit(4);
		
		textStandard3.addKeyListener(adaForLoginBtn);
		textStandard3.addKeyListener(VANUtil.listenerForDigit);
		textStandard3.addVerifyListener(new TextVerifier());
		checkNum(textStandard3,btnChargeLogin,service);
		textStandard3.addFocusListener(checkTextNum);
		textStandard3.setTextLimit(3);
		
		textStandard5.addKeyListener(adaForLoginBtn);
		textStandard5.addKeyListener(VANUtil.listenerForDigit);
		textStandard5.addVerifyListener(new TextVerifier());
		checkNum(textStandard5,btnChargeLogin,service);
		textStandard5.addFocusListener(checkTextNum);
		textStandard5.setTextLimit(3);
		
		textStandard6.addKeyListener(adaForLoginBtn);
		textStandard6.addKeyListener(VANUtil.listenerForDigit);
		textStandard6.addVerifyListener(new TextVerifier());
		checkNum(textStandard6,btnChargeLogin,service);
		textStandard6.addFocusListener(checkTextNum);
		textStandard6.setTextLimit(4);
		
		textStandard7.addKeyListener(adaForLoginBtn);
		textStandard7.addKeyListener(VANUtil.listenerForDigit);
		textStandard7.addVerifyListener(new TextVerifier());
		checkNum(textStandard7,btnChargeLogin,service);
		textStandard7.addFocusListener(checkTextNum);
		textStandard7.setTextLimit(3);
		
		textStandard8.addKeyListener(adaForLoginBtn);
		textStandard8.addKeyListener(VANUtil.listenerForDigit);
		textStandard8.addVerifyListener(new TextVerifier());
		checkNum(textStandard8,btnChargeLogin,service);
		textStandard8.addFocusListener(checkTextNum);
		textStandard8.setTextLimit(4);
		
		textStandard9.addKeyListener(adaForLoginBtn);
		textStandard9.addKeyListener(VANUtil.listenerForDigit);
		textStandard9.addVerifyListener(new TextVerifier());
		checkNum(textStandard9,btnChargeLogin,service);
		textStandard9.addFocusListener(checkTextNum);
		textStandard9.setTextLimit(3);
		
		textStandard10.addKeyListener(adaForLoginBtn);
		textStandard10.addKeyListener(VANUtil.listenerForDigit);
		textStandard10.addVerifyListener(new TextVerifier());
		checkNum(textStandard10,btnChargeLogin,service);
		textStandard10.addFocusListener(checkTextNum);
		textStandard10.setTextLimit(4);
		
		textStandard11.addKeyListener(adaForLoginBtn);
		textStandard11.addKeyListener(VANUtil.listenerForDigit);
		textStandard11.addVerifyListener(new TextVerifier());
		checkNum(textStandard11,btnChargeLogin,service);
		textStandard11.addFocusListener(checkTextNum);
		textStandard11.setTextLimit(3);
		
		textStandard12.addKeyListener(adaForLoginBtn);
		textStandard12.addKeyListener(VANUtil.listenerForDigit);
		textStandard12.addVerifyListener(new TextVerifier());
		checkNum(textStandard12,btnChargeLogin,service);
		textStandard12.addFocusListener(checkTextNum);
		textStandard12.setTextLimit(4);
		
		textHighQuality1.addKeyListener(adaForLoginBtn);
		textHighQuality1.addKeyListener(VANUtil.listenerForDigit);
		textHighQuality1.addVerifyListener(new TextVerifier());
		checkNum(textHighQuality1,btnChargeLogin,service);
		textHighQuality1.setTextLimit(3);
		
		textHighQuality2.addKeyListener(adaForLoginBtn);
		textHighQuality2.addKeyListener(VANUtil.listenerForDigit);
		textHighQuality2.addVerifyListener(new TextVerifier());
		checkNum(textHighQuality2,btnChargeLogin,service);
		textHighQuality2.setTextLimit(4);
		
		textHighQuality3.addKeyListener(adaForLoginBtn);
		textHighQuality3.addKeyListener(VANUtil.listenerForDigit);
		textHighQuality3.addVerifyListener(new TextVerifier());
		checkNum(textHighQuality3,btnChargeLogin,service);
		textHighQuality3.setTextLimit(3);
		
		textHighQuality4.addKeyListener(adaForLoginBtn);
		textHighQuality4.addKeyListener(VANUtil.listenerForDigit);
		textHighQuality4.addVerifyListener(new TextVerifier());
		checkNum(textHighQuality4,btnChargeLogin,service);
		textHighQuality4.setTextLimit(4);
		
		textHighQuality5.addKeyListener(adaForLoginBtn);
		textHighQuality5.addKeyListener(VANUtil.listenerForDigit);
		textHighQuality5.addVerifyListener(new TextVerifier());
		checkNum(textHighQuality5,btnChargeLogin,service);
		textHighQuality5.setTextLimit(3);
		
		textHighQuality6.addKeyListener(adaForLoginBtn);
		textHighQuality6.addKeyListener(VANUtil.listenerForDigit);
		textHighQuality6.addVerifyListener(new TextVerifier());
		checkNum(textHighQuality6,btnChargeLogin,service);
		textHighQuality6.setTextLimit(4);
		
		textHighQuality7.addKeyListener(adaForLoginBtn);
		textHighQuality7.addKeyListener(VANUtil.listenerForDigit);
		textHighQuality7.addVerifyListener(new TextVerifier());
		checkNum(textHighQuality7,btnChargeLogin,service);
		textHighQuality7.setTextLimit(3);
		
		textHighQuality8.addKeyListener(adaForLoginBtn);
		textHighQuality8.addKeyListener(VANUtil.listenerForDigit);
		textHighQuality8.addVerifyListener(new TextVerifier());
		checkNum(textHighQuality8,btnChargeLogin,service);
		textHighQuality8.setTextLimit(4);
		
		textHighQuality9.addKeyListener(adaForLoginBtn);
		textHighQuality9.addKeyListener(VANUtil.listenerForDigit);
		textHighQuality9.addVerifyListener(new TextVerifier());
		checkNum(textHighQuality9,btnChargeLogin,service);
		textHighQuality9.setTextLimit(3);
		
		textHighQuality10.addKeyListener(adaForLoginBtn);
		textHighQuality10.addKeyListener(VANUtil.listenerForDigit);
		textHighQuality10.addVerifyListener(new TextVerifier());
		checkNum(textHighQuality10,btnChargeLogin,service);
		textHighQuality10.setTextLimit(4);
		
		textHighQuality11.addKeyListener(adaForLoginBtn);
		textHighQuality11.addKeyListener(VANUtil.listenerForDigit);
		textHighQuality11.addVerifyListener(new TextVerifier());
		checkNum(textHighQuality11,btnChargeLogin,service);
		textHighQuality11.setTextLimit(3);
		
		textHighQuality12.addKeyListener(adaForLoginBtn);
		textHighQuality12.addKeyListener(VANUtil.listenerForDigit);
		textHighQuality12.addVerifyListener(new TextVerifier());
		checkNum(textHighQuality12,btnChargeLogin,service);
		textHighQuality12.setTextLimit(4);
		
		textStaple1.addKeyListener(adaForLoginBtn);
		textStaple1.addKeyListener(VANUtil.listenerForDigit);
		textStaple1.addVerifyListener(new TextVerifier());
		checkNum(textStaple1,btnChargeLogin,service);
		textStaple1.setTextLimit(3);
		
		textStaple2.addKeyListener(adaForLoginBtn);
		textStaple2.addKeyListener(VANUtil.listenerForDigit);
		textStaple2.addVerifyListener(new TextVerifier());
		checkNum(textStaple2,btnChargeLogin,service);
		textStaple2.setTextLimit(4);

		// Column titles: printer name, then twelve prices labelled group_kind_size, then staple.
		// The prices run standard color, black, one-color, then high quality color, black,
		// one-color, each at the two sizes.
		final String[] titles
				={Setting.readProperties("printer.grp2.label3"),
		Setting.readProperties("charge.grp2.title")+"_"
		+Setting.readProperties("charge.grp2.label1")+"_"+Setting.readProperties("charge.grp2.label2"),
		Setting.readProperties("charge.grp2.title")+"_"
		+Setting.readProperties("charge.grp2.label1")+"_"+Setting.readProperties("charge.grp2.label3"),
		Setting.readProperties("charge.grp2.title")+"_"
		+Setting.readProperties("charge.grp2.label4")+"_"+Setting.readProperties("charge.grp2.label2"),
		Setting.readProperties("charge.grp2.title")+"_"
		+Setting.readProperties("charge.grp2.label4")+"_"+Setting.readProperties("charge.grp2.label3"),
		Setting.readProperties("charge.grp2.title")+"_"
		+Setting.readProperties("charge.grp2.label5")+"_"+Setting.readProperties("charge.grp2.label2"),
		Setting.readProperties("charge.grp2.title")+"_"
		+Setting.readProperties("charge.grp2.label5")+"_"+Setting.readProperties("charge.grp2.label3"),
		Setting.readProperties("charge.grp3.title")+"_"
		+Setting.readProperties("charge.grp2.label1")+"_"+Setting.readProperties("charge.grp2.label2"),
		Setting.readProperties("charge.grp3.title")+"_"
		+Setting.readProperties("charge.grp2.label1")+"_"+Setting.readProperties("charge.grp2.label3"),
		Setting.readProperties("charge.grp3.title")+"_"
		+Setting.readProperties("charge.grp2.label4")+"_"+Setting.readProperties("charge.grp2.label2"),
		Setting.readProperties("charge.grp3.title")+"_"
		+Setting.readProperties("charge.grp2.label4")+"_"+Setting.readProperties("charge.grp2.label3"),
		Setting.readProperties("charge.grp3.title")+"_"
		+Setting.readProperties("charge.grp2.label5")+"_"+Setting.readProperties("charge.grp2.label2"),
		Setting.readProperties("charge.grp3.title")+"_"
		+Setting.readProperties("charge.grp2.label5")+"_"+Setting.readProperties("charge.grp2.label3"),
		sChargerTab[1]};
		
		createTable(tabCostSetting,titles);
		tabCostSetting.setLinesVisible(true);
		tabCostSetting.setHeaderVisible(true);
		
		// Printers are loaded only when no page has loaded them; the service supplies one row of
		// cells per printer. Errors leave the table empty.
		try{
			if (printers == null) {
				printers = service.selectPrinter();
			}
	
			String[][] data = service.getChargeTableData(printers);
			if(data!=null&&data.length>0){
				TableItem item=null;
				for (int i = 0; i < data.length; i++) {
					item=new TableItem(tabCostSetting, SWT.NONE);
					item.setText(data[i]);
					if (i % 2 == 0) {
						item.setBackground(lightBlue);
					} else {
						item.setBackground(white);
					}
				}
			}
		}catch(Exception e){

		}

		// Opens the currency unit dialog.
		Button btnCurrency=widgetacc.button(cmpChargerLogin, 435, 515, 105, 20, SWT.NONE);
		btnCurrency.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				creatCurrencyShell();
			}
		});
		btnCurrency.setText(Setting.readProperties("charge.btn4"));
		//set "select" button
		final Button btnSelect=widgetacc.button(grpCostSettingTable, 75, 445, 80, 20, SWT.NONE);
		// Select stays disabled until a row is chosen.
		btnSelect.setEnabled(false);
		
		tabCostSetting.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(tabCostSetting.getSelectionIndex()!=-1){
					btnSelect.setEnabled(true);
				}else{
					btnSelect.setEnabled(false);
				}
			}
		});
		
		// Select loads the chosen printer's prices. Each price is formatted as #0.0000 and split
		// at the dot, so 12.5 becomes "12.5000" and fills 12 and 5000. A stored -1, formatted
		// "-1.0000", means unset and leaves the pair empty. Ink and master are kept as formatted
		// strings for the save.
		btnSelect.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// Without a selection or a printer list, Select only disables Login.
				if(tabCostSetting.getSelectionIndex()==-1||printers==null){
					btnChargeLogin.setEnabled(false);
				}else{
					// isEditing and selectIndex tell Login which printer to save.
					isEditing = true;
					selectIndex=tabCostSetting.getSelectionIndex();
					PrinterVO printerVO=(PrinterVO)printers[tabCostSetting.getSelectionIndex()];
					
					String printerName = printerVO.getPrinterName();
					//B4 color.A4 color
					DecimalFormat decimalFormat = new DecimalFormat("#0.0000");
					String colorB4=decimalFormat.format(printerVO.getColorB4());
					String colorA4=decimalFormat.format(printerVO.getColorA4());
					//B4 black.A4 black
					String signB4=decimalFormat.format(printerVO.getSignB4());
					String signA4=decimalFormat.format(printerVO.getSignA4());
					//B4 one color.A4 one color	
					String singleColorB4 = decimalFormat.format(printerVO.getSingleColorB4());
					String singleColorA4 = decimalFormat.format(printerVO.getSingleColorA4());
					//high quality color
					String highColorB4=decimalFormat.format(printerVO.getHighColorB4());
					String highColorA4=decimalFormat.format(printerVO.getHighColorA4());
					//high quality B4 black.high quality A4 black
					String highSignB4=decimalFormat.format(printerVO.getHighSignB4());
					String highSignA4=decimalFormat.format(printerVO.getHighSignA4());
					//high quality one color
					String highSingleColorB4 = decimalFormat.format(printerVO.getHighsingleColorB4());
					String highSingleColorA4 = decimalFormat.format(printerVO.getHighsingleColorA4());
					//staple
					String staple=decimalFormat.format(printerVO.getStaple());
					
					// Under fr_FR the formatter writes a comma as the decimal separator. It is
					// turned into a dot so the split at '.' works.
					if(VANUtil.systemLocale.equals("fr_FR")){
						colorB4=colorB4.replace(',', '.');colorA4=colorA4.replace(',', '.');signB4=signB4.replace(',', '.');signA4=signA4.replace(',', '.');
						highColorB4=highColorB4.replace(',', '.');highColorA4=highColorA4.replace(',', '.');highSignB4=highSignB4.replace(',', '.');highSignA4=highSignA4.replace(',', '.');
						staple=staple.replace(',', '.');singleColorB4=singleColorB4.replace(',', '.');singleColorA4=singleColorA4.replace(',', '.');highSingleColorB4=highSingleColorB4.replace(',', '.');
						highSingleColorA4=highSingleColorA4.replace(',', '.');
						if(ink!=null&&!ink.equals("")){
							ink=ink.replace(',', '.');
						}
						if(master!=null&&!master.equals("")){
							master=master.replace(',', '.');
						}
					}
					// All fields are cleared first, so an unset price does not keep a value from
					// the previously selected printer.
					textStandard1.setText("");
					textStandard2.setText("");
					textStandard4.setText("");
					textStandard3.setText("");
					textStandard5.setText("");
					textStandard6.setText("");
					textStandard7.setText("");
					textStandard8.setText("");
					textStandard9.setText("");
					textStandard10.setText("");
					textStandard11.setText("");
					textStandard12.setText("");
					textHighQuality1.setText("");
					textHighQuality2.setText("");
					textHighQuality3.setText("");
					textHighQuality4.setText("");
					textHighQuality5.setText("");
					textHighQuality6.setText("");
					textHighQuality7.setText("");
					textHighQuality8.setText("");
					textHighQuality9.setText("");
					textHighQuality10.setText("");
					textHighQuality11.setText("");
					textHighQuality12.setText("");
					textStaple1.setText("");
					textStaple2.setText("");
					
					textPrinterName.setText("");
					textPrinterName.setText(printerName);
					
					// "-1.0000" marks an unset price, and the pair stays empty.
					if(!colorB4.equals("-1.0000")){
						textStandard1.setText(colorB4.substring(0,colorB4.indexOf(".")));
						textStandard2.setText(colorB4.substring(colorB4.indexOf(".")+1));
					}

					if(!colorA4.equals("-1.0000")){
						textStandard3.setText(colorA4.substring(0,colorA4.indexOf(".")));
						textStandard4.setText(colorA4.substring(colorA4.indexOf(".")+1));
					}

					if(!signB4.equals("-1.0000")){
						textStandard5.setText(signB4.substring(0,signB4.indexOf(".")));
						textStandard6.setText(signB4.substring(signB4.indexOf(".")+1));
					}
					
					if(!signA4.equals("-1.0000")){
						textStandard7.setText(signA4.substring(0,signA4.indexOf(".")));
						textStandard8.setText(signA4.substring(signA4.indexOf(".")+1));
					}
					
					if(!highColorB4.equals("-1.0000")){
						textHighQuality1.setText(highColorB4.substring(0,highColorB4.indexOf(".")));
						textHighQuality2.setText(highColorB4.substring(highColorB4.indexOf(".")+1));
					}
					
					if(!highColorA4.equals("-1.0000")){
						textHighQuality3.setText(highColorA4.substring(0,highColorA4.indexOf(".")));
						textHighQuality4.setText(highColorA4.substring(highColorA4.indexOf(".")+1));
					}
					
					if(!highSignB4.equals("-1.0000")){
						textHighQuality5.setText(highSignB4.substring(0,highSignB4.indexOf(".")));
						textHighQuality6.setText(highSignB4.substring(highSignB4.indexOf(".")+1));
					}
					
					if(!highSignA4.equals("-1.0000")){
						textHighQuality7.setText(highSignA4.substring(0,highSignA4.indexOf(".")));
						textHighQuality8.setText(highSignA4.substring(highSignA4.indexOf(".")+1));
					}
					
					if(!staple.equals("-1.0000")){
						textStaple1.setText(staple.substring(0,staple.indexOf(".")));
						textStaple2.setText(staple.substring(staple.indexOf(".")+1));
					}
					
					if(!singleColorB4.equals("-1.0000")){
						textStandard9.setText(singleColorB4.substring(0,singleColorB4.indexOf(".")));
						textStandard10.setText(singleColorB4.substring(singleColorB4.indexOf(".")+1));
					}
					
					if(!singleColorA4.equals("-1.0000")){
						textStandard11.setText(singleColorA4.substring(0,singleColorA4.indexOf(".")));
						textStandard12.setText(singleColorA4.substring(singleColorA4.indexOf(".")+1));
					}
					
					if(!highSingleColorB4.equals("-1.0000")){
						textHighQuality9.setText(highSingleColorB4.substring(0,highSingleColorB4.indexOf(".")));
						textHighQuality10.setText(highSingleColorB4.substring(highSingleColorB4.indexOf(".")+1));
					}
					
					if(!highSingleColorA4.equals("-1.0000")){
						textHighQuality11.setText(highSingleColorA4.substring(0,highSingleColorA4.indexOf(".")));
						textHighQuality12.setText(highSingleColorA4.substring(highSingleColorA4.indexOf(".")+1));
					}
					
					// Ink and master are formatted the same way, with the same comma fix.
					ink = new Double(printerVO.getInk()).toString();
					master = new Double(printerVO.getMaster()).toString();					
					
					DecimalFormat decimalFormatCost = new DecimalFormat(
							"#0.0000");
					if (ink != null && !ink.equals("")) {
						ink = decimalFormatCost.format(new Double(ink));
						if(VANUtil.systemLocale.equals("fr_FR")){
							ink = ink.replace(',', '.');
						}
					}

					if (master != null && !master.equals("")) {
						master = decimalFormatCost.format(new Double(master));
						if(VANUtil.systemLocale.equals("fr_FR")){
							master = master.replace(',', '.');
						}
					}

				// Login is enabled when a printer is loaded and at least one price field has text.
				if(textPrinterName.getText().length()>0&& 
						(textStandard1.getText().length()>0||textStandard2.getText().length()>0
								||textStandard4.getText().length()>0
								||textStandard3.getText().length()>0||textStandard5.getText().length()>0
								||textStandard6.getText().length()>0
								||textStandard7.getText().length()>0||textStandard8.getText().length()>0
								||textStandard9.getText().length()>0||textStandard10.getText().length()>0
								||textStandard11.getText().length()>0||textStandard12.getText().length()>0
								||textHighQuality1.getText().length()>0||textHighQuality2.getText().length()>0
								||textHighQuality3.getText().length()>0||textHighQuality4.getText().length()>0
								||textHighQuality5.getText().length()>0||textHighQuality6.getText().length()>0
								||textHighQuality7.getText().length()>0||textHighQuality8.getText().length()>0
								||textHighQuality9.getText().length()>0||textHighQuality10.getText().length()>0
								||textHighQuality11.getText().length()>0||textHighQuality12.getText().length()>0
								||textStaple1.getText().length()>0||textStaple2.getText().length()>0)
						){
					btnChargeLogin.setEnabled(true);
				}else{
					btnChargeLogin.setEnabled(false);
				}
				}
				
				// Price fields become editable and lose their gray. This runs after both branches
				// above.
				textStandard1.setEnabled(true);
				textStandard2.setEnabled(true);
				textStandard4.setEnabled(true);
				textStandard3.setEnabled(true);
				textStandard5.setEnabled(true);
				textStandard6.setEnabled(true);
				textStandard7.setEnabled(true);
				textStandard8.setEnabled(true);
				textStandard9.setEnabled(true);
				textStandard10.setEnabled(true);
				textStandard11.setEnabled(true);
				textStandard12.setEnabled(true);
				textHighQuality1.setEnabled(true);
				textHighQuality2.setEnabled(true);
				textHighQuality3.setEnabled(true);
				textHighQuality4.setEnabled(true);
				textHighQuality5.setEnabled(true);
				textHighQuality6.setEnabled(true);
				textHighQuality7.setEnabled(true);
				textHighQuality8.setEnabled(true);
				textHighQuality9.setEnabled(true);
				textHighQuality10.setEnabled(true);
				textHighQuality11.setEnabled(true);
				textHighQuality12.setEnabled(true);
				textStaple1.setEnabled(true);
				textStaple2.setEnabled(true);
				
				textStandard9.setEnabled(true);
				textStandard10.setEnabled(true);
				textStandard11.setEnabled(true);
				textStandard12.setEnabled(true);
				textHighQuality9.setEnabled(true);
				textHighQuality10.setEnabled(true);
				textHighQuality11.setEnabled(true);
				textHighQuality12.setEnabled(true);

				textStandard1.setBackground(colorEnable);
				textStandard2.setBackground(colorEnable);
				textStandard4.setBackground(colorEnable);
				textStandard3.setBackground(colorEnable);
				textStandard5.setBackground(colorEnable);
				textStandard6.setBackground(colorEnable);
				textStandard7.setBackground(colorEnable);
				textStandard8.setBackground(colorEnable);
				textStandard9.setBackground(colorEnable);
				textStandard10.setBackground(colorEnable);
				textStandard11.setBackground(colorEnable);
				textStandard12.setBackground(colorEnable);
				textHighQuality1.setBackground(colorEnable);
				textHighQuality2.setBackground(colorEnable);
				textHighQuality3.setBackground(colorEnable);
				textHighQuality4.setBackground(colorEnable);
				textHighQuality5.setBackground(colorEnable);
				textHighQuality6.setBackground(colorEnable);
				textHighQuality7.setBackground(colorEnable);
				textHighQuality8.setBackground(colorEnable);
				textHighQuality9.setBackground(colorEnable);
				textHighQuality10.setBackground(colorEnable);
				textHighQuality11.setBackground(colorEnable);
				textHighQuality12.setBackground(colorEnable);
				textStaple1.setBackground(colorEnable);
				textStaple2.setBackground(colorEnable);
				
				textStandard9.setBackground(colorEnable);
				textStandard10.setBackground(colorEnable);
				textStandard11.setBackground(colorEnable);
				textStandard12.setBackground(colorEnable);
				textHighQuality9.setBackground(colorEnable);
				textHighQuality10.setBackground(colorEnable);
				textHighQuality11.setBackground(colorEnable);
				textHighQuality12.setBackground(colorEnable);
			}
		});
		
		btnSelect.setText(Setting.readProperties("charge.grp1.btn1"));
		
		//staple
		Label lblStaple = widgetacc.label(cmpChargerLogin, 285, 493, 160, 20, SWT.CENTER );
		lblStaple.setText(sChargerTab[1]);
		
		Label lblStaplePoint = widgetacc.label(cmpChargerLogin, 466, 495, 5, 15, SWT.NONE );
		lblStaplePoint.setText(".");
		
		// Login rebuilds each price as integer, dot, fraction, with empty halves replaced by "0".
		// So 12 with an empty fraction gives "12.0", and 12 with 0050 gives "12.0050", because the
		// fraction digits are taken as written.
		btnChargeLogin.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				String normal_B4_c=(textStandard1.getText().length()>0?textStandard1.getText():"0")
						+"."+(textStandard2.getText().length()>0?textStandard2.getText():"0");
				String normal_A4_c=(textStandard3.getText().length()>0?textStandard3.getText():"0")
						+"."+(textStandard4.getText().length()>0?textStandard4.getText():"0");
				
				String normal_B4_1=(textStandard5.getText().length()>0?textStandard5.getText():"0")
						+"."+(textStandard6.getText().length()>0?textStandard6.getText():"0");
				String normal_A4_1=(textStandard7.getText().length()>0?textStandard7.getText():"0")
						+"."+(textStandard8.getText().length()>0?textStandard8.getText():"0");
				
				String normal_B4_m=(textStandard9.getText().length()>0?textStandard9.getText():"0")
						+"."+(textStandard10.getText().length()>0?textStandard10.getText():"0");
				String normal_A4_m=(textStandard11.getText().length()>0?textStandard11.getText():"0")
						+"."+(textStandard12.getText().length()>0?textStandard12.getText():"0");
				
				String high_B4_c=(textHighQuality1.getText().length()>0?textHighQuality1.getText():"0")
						+"."+(textHighQuality2.getText().length()>0?textHighQuality2.getText():"0");
				String high_A4_c=(textHighQuality3.getText().length()>0?textHighQuality3.getText():"0")
						+"."+(textHighQuality4.getText().length()>0?textHighQuality4.getText():"0");
				
				String high_B4_1=(textHighQuality5.getText().length()>0?textHighQuality5.getText():"0")
						+"."+(textHighQuality6.getText().length()>0?textHighQuality6.getText():"0");
				String high_A4_1=(textHighQuality7.getText().length()>0?textHighQuality7.getText():"0")
						+"."+(textHighQuality8.getText().length()>0?textHighQuality8.getText():"0");
				
				String high_B4_m=(textHighQuality9.getText().length()>0?textHighQuality9.getText():"0")
						+"."+(textHighQuality10.getText().length()>0?textHighQuality10.getText():"0");				
				String high_A4_m=(textHighQuality11.getText().length()>0?textHighQuality11.getText():"0")
						+"."+(textHighQuality12.getText().length()>0?textHighQuality12.getText():"0");
				
				String finishing=(textStaple1.getText().length()>0?textStaple1.getText():"0")
						+"."+(textStaple2.getText().length()>0?textStaple2.getText():"0");
				
				// Ink and master cost strings for the table row; they stay empty when no printer
				// was selected.
				DecimalFormat decimalFormatCost = new DecimalFormat(
				"#0.0000");
				String inkCost = "";
				if (ink != null && !ink.equals("")) {
					inkCost = decimalFormatCost.format(new Double(ink));
					if(VANUtil.systemLocale.equals("fr_FR")){
						inkCost = inkCost.replace(',', '.');
					}
				}

				String masterCost = "";
				if (master != null && !master.equals("")) {
					masterCost = decimalFormatCost.format(new Double(master));
					if(VANUtil.systemLocale.equals("fr_FR")){
						masterCost = masterCost.replace(',', '.');
					}
				}
				
				// Saving needs a selected row and an active Select.
				if(tabCostSetting.getSelectionIndex()!=-1&&isEditing){
					//process double
					DecimalFormat decimalFormat = new DecimalFormat("#0.0000");
					
					// The printer is taken from the cached array at the row remembered by Select.
					// Each price is parsed into it and reformatted as #0.0000 for the table, again
					// with the fr_FR comma fix.
					PrinterVO printerVO=(PrinterVO)printers[selectIndex];
					
					//one color
					if(!normal_B4_m.equals(".")){
						printerVO.setSingleColorB4(Double.parseDouble(normal_B4_m));
						normal_B4_m=decimalFormat.format(printerVO.getSingleColorB4());
						if(VANUtil.systemLocale.equals("fr_FR")){
							normal_B4_m=normal_B4_m.replace(',', '.');
						}
					}
					
					// The high quality one-color prices are parsed inside this branch.
					if(!normal_A4_m.equals(".")){
						printerVO.setSingleColorA4(Double.parseDouble(normal_A4_m));
						normal_A4_m=decimalFormat.format(printerVO.getSingleColorA4());
						if(VANUtil.systemLocale.equals("fr_FR")){
							normal_A4_m=normal_A4_m.replace(',', '.');
						}
						//high quality one color
						if(!high_B4_m.equals(".")){
							printerVO.setHighsingleColorB4(Double.parseDouble(high_B4_m));
							high_B4_m=decimalFormat.format(printerVO.getHighsingleColorB4());
							if(VANUtil.systemLocale.equals("fr_FR")){
								high_B4_m=high_B4_m.replace(',', '.');
							}
						}
						
						if(!high_A4_m.equals(".")){
							printerVO.setHighsingleColorA4(Double.parseDouble(high_A4_m));
							high_A4_m=decimalFormat.format(printerVO.getHighsingleColorA4());
							if(VANUtil.systemLocale.equals("fr_FR")){
								high_A4_m=high_A4_m.replace(',', '.');
							}
						}
					}
					
					//high quality color
					if(!high_B4_c.equals(".")){
						printerVO.setHighColorB4(Double.parseDouble(high_B4_c));
						high_B4_c=decimalFormat.format(printerVO.getHighColorB4());
						if(VANUtil.systemLocale.equals("fr_FR")){
							high_B4_c=high_B4_c.replace(',', '.');
						}
					}
					
					if(!high_A4_c.equals(".")){
						printerVO.setHighColorA4(Double.parseDouble(high_A4_c));
						high_A4_c=decimalFormat.format(printerVO.getHighColorA4());
						if(VANUtil.systemLocale.equals("fr_FR")){
							high_A4_c=high_A4_c.replace(',', '.');
						}
					}
					//high quality black
					if(!high_B4_1.equals(".")){
						printerVO.setHighSignB4(Double.parseDouble(high_B4_1));
						high_B4_1=decimalFormat.format(printerVO.getHighSignB4());
						if(VANUtil.systemLocale.equals("fr_FR")){
							high_B4_1=high_B4_1.replace(',', '.');
						}
					}
					
					if(!high_A4_1.equals(".")){
						printerVO.setHighSignA4(Double.parseDouble(high_A4_1));
						high_A4_1=decimalFormat.format(printerVO.getHighSignA4());
						if(VANUtil.systemLocale.equals("fr_FR")){
							high_A4_1=high_A4_1.replace(',', '.');
						}
					}
					
					//finishing
					if(!finishing.equals(".")){
						printerVO.setStaple(Double.parseDouble(finishing));
						finishing=decimalFormat.format(printerVO.getStaple());
						if(VANUtil.systemLocale.equals("fr_FR")){
							finishing=finishing.replace(',', '.');
						}
					}
					
					//normal color
					if(!normal_B4_c.equals(".")){
						printerVO.setColorB4(Double.parseDouble(normal_B4_c));
						normal_B4_c=decimalFormat.format(printerVO.getColorB4());
						if(VANUtil.systemLocale.equals("fr_FR")){
							normal_B4_c=normal_B4_c.replace(',', '.');
						}
					}
					
					if(!normal_A4_c.equals(".")){
						printerVO.setColorA4(Double.parseDouble(normal_A4_c));
						normal_A4_c=decimalFormat.format(printerVO.getColorA4());
						if(VANUtil.systemLocale.equals("fr_FR")){
							normal_A4_c=normal_A4_c.replace(',', '.');
						}
					}
					
					if(!normal_B4_1.equals(".")){
						printerVO.setSignB4(Double.parseDouble(normal_B4_1));
						normal_B4_1=decimalFormat.format(printerVO.getSignB4());
						if(VANUtil.systemLocale.equals("fr_FR")){
							normal_B4_1=normal_B4_1.replace(',', '.');
						}
					}
					
					
					if(!normal_A4_1.equals(".")){
						printerVO.setSignA4(Double.parseDouble(normal_A4_1));
						normal_A4_1=decimalFormat.format(printerVO.getSignA4());
						if(VANUtil.systemLocale.equals("fr_FR")){
							normal_A4_1=normal_A4_1.replace(',', '.');
						}
					}
					
					// Ink and master are written back from the Select strings, with an empty
					// string stored as -1.0. Both are then cleared, so a later save without Select
					// does not reuse them.
					if(ink!=null){
						if (ink.equals(""))
							printerVO.setInk(-1.0);
						else
							printerVO.setInk(Double.parseDouble(ink));
						ink = null;
					}

					if (master != null) {
						if (master.equals(""))
							printerVO.setMaster(-1.0);
						else
							printerVO.setMaster(Double.parseDouble(master));
						master = null;
					}
					
					try{
						// After the update the list is reread and the row rewritten; an ink or
						// master of "-1.0000" shows as empty. The form is then cleared. If
						// updatePrinter throws, the row and the form texts are left as they were.
						service.updatePrinter(printerVO);
						isChanged=true;
						printers=service.selectPrinter();					
						tabCostSetting.select(selectIndex);
						TableItem[] tmpItem=tabCostSetting.getSelection();
						tmpItem[0].setText(new String[]{
								textPrinterName.getText(),
								normal_B4_c.equals(".")?"":normal_B4_c,normal_A4_c.equals(".")?"":normal_A4_c,
								normal_B4_1.equals(".")?"":normal_B4_1,normal_A4_1.equals(".")?"":normal_A4_1,
								normal_B4_m.equals(".")?"":normal_B4_m,normal_A4_m.equals(".")?"":normal_A4_m,
								high_B4_c.equals(".")?"":high_B4_c,high_A4_c.equals(".")?"":high_A4_c,
								high_B4_1.equals(".")?"":high_B4_1,high_A4_1.equals(".")?"":high_A4_1,
								high_B4_m.equals(".")?"":high_B4_m,high_A4_m.equals(".")?"":high_A4_m,
								finishing.equals(".")?"":finishing,inkCost.equals("-1.0000")?"":inkCost,masterCost.equals("-1.0000")?"":masterCost});
						btnChargeLogin.setEnabled(false);
						
						textPrinterName.setText("");

						textStandard1.setText("");
						textStandard2.setText("");
						textStandard4.setText("");
						textStandard3.setText("");
						textStandard5.setText("");
						textStandard6.setText("");
						textStandard7.setText("");
						textStandard8.setText("");
						textStandard9.setText("");
						textStandard10.setText("");
						textStandard11.setText("");
						textStandard12.setText("");

						textHighQuality1.setText("");
						textHighQuality2.setText("");
						textHighQuality3.setText("");
						textHighQuality4.setText("");
						textHighQuality5.setText("");
						textHighQuality6.setText("");
						textHighQuality7.setText("");
						textHighQuality8.setText("");
						textHighQuality9.setText("");
						textHighQuality10.setText("");
						textHighQuality11.setText("");
						textHighQuality12.setText("");
						
						textStaple1.setText("");
						textStaple2.setText("");
						
						isEditing=false;
						
					}catch(Exception ex){

					}
					btnSelect.setEnabled(false);
				}
				// In every case the selection is dropped and every price field is disabled and
				// grayed.
				tabCostSetting.setSelection(-1);
				
				textStandard1.setEnabled(false);
				textStandard2.setEnabled(false);
				textStandard4.setEnabled(false);
				textStandard3.setEnabled(false);
				textStandard5.setEnabled(false);
				textStandard6.setEnabled(false);
				textStandard7.setEnabled(false);
				textStandard8.setEnabled(false);
				textStandard9.setEnabled(false);
				textStandard10.setEnabled(false);
				textStandard11.setEnabled(false);
				textStandard12.setEnabled(false);
				textHighQuality1.setEnabled(false);
				textHighQuality2.setEnabled(false);
				textHighQuality3.setEnabled(false);
				textHighQuality4.setEnabled(false);
				textHighQuality5.setEnabled(false);
				textHighQuality6.setEnabled(false);
				textHighQuality7.setEnabled(false);
				textHighQuality8.setEnabled(false);
				textHighQuality9.setEnabled(false);
				textHighQuality10.setEnabled(false);
				textHighQuality11.setEnabled(false);
				textHighQuality12.setEnabled(false);
				textStaple1.setEnabled(false);
				textStaple2.setEnabled(false);

				textStandard1.setBackground(colorUnenable);
				textStandard2.setBackground(colorUnenable);
				textStandard4.setBackground(colorUnenable);
				textStandard3.setBackground(colorUnenable);
				textStandard5.setBackground(colorUnenable);
				textStandard6.setBackground(colorUnenable);
				textStandard7.setBackground(colorUnenable);
				textStandard8.setBackground(colorUnenable);
				textStandard9.setBackground(colorUnenable);
				textStandard10.setBackground(colorUnenable);
				textStandard11.setBackground(colorUnenable);
				textStandard12.setBackground(colorUnenable);
				textHighQuality1.setBackground(colorUnenable);
				textHighQuality2.setBackground(colorUnenable);
				textHighQuality3.setBackground(colorUnenable);
				textHighQuality4.setBackground(colorUnenable);
				textHighQuality5.setBackground(colorUnenable);
				textHighQuality6.setBackground(colorUnenable);
				textHighQuality7.setBackground(colorUnenable);
				textHighQuality8.setBackground(colorUnenable);
				textHighQuality9.setBackground(colorUnenable);
				textHighQuality10.setBackground(colorUnenable);
				textHighQuality11.setBackground(colorUnenable);
				textHighQuality12.setBackground(colorUnenable);
				textStaple1.setBackground(colorUnenable);
				textStaple2.setBackground(colorUnenable);
			}
		});
		btnChargeLogin.setEnabled(false);
		btnChargeLogin.setText(Setting.readProperties("allset.btn.login"));
		
		Button btnChargeReset=widgetacc.button(cmpChargerLogin, 360, 515, 50, 20, SWT.NONE);
		// Reset clears the form and the selection, ends editing, and disables all price fields and
		// Select.
		btnChargeReset.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {		
				btnChargeLogin.setEnabled(false);
				
				textPrinterName.setText("");
				
				textStandard1.setText("");
				textStandard2.setText("");
				textStandard4.setText("");
				textStandard3.setText("");
				textStandard5.setText("");
				textStandard6.setText("");
				textStandard7.setText("");
				textStandard8.setText("");
				textStandard9.setText("");
				textStandard10.setText("");
				textStandard11.setText("");
				textStandard12.setText("");
				textHighQuality1.setText("");
				textHighQuality2.setText("");
				textHighQuality3.setText("");
				textHighQuality4.setText("");
				textHighQuality5.setText("");
				textHighQuality6.setText("");
				textHighQuality7.setText("");
				textHighQuality8.setText("");
				textHighQuality9.setText("");
				textHighQuality10.setText("");
				textHighQuality11.setText("");
				textHighQuality12.setText("");
				
				textStaple1.setText("");
				textStaple2.setText("");
				tabCostSetting.setSelection(-1);

				isEditing = false;
				
				btnSelect.setEnabled(false);
				
				textStandard1.setEnabled(false);
				textStandard2.setEnabled(false);
				textStandard4.setEnabled(false);
				textStandard3.setEnabled(false);
				textStandard5.setEnabled(false);
				textStandard6.setEnabled(false);
				textStandard7.setEnabled(false);
				textStandard8.setEnabled(false);
				textStandard9.setEnabled(false);
				textStandard10.setEnabled(false);
				textStandard11.setEnabled(false);
				textStandard12.setEnabled(false);
				textHighQuality1.setEnabled(false);
				textHighQuality2.setEnabled(false);
				textHighQuality3.setEnabled(false);
				textHighQuality4.setEnabled(false);
				textHighQuality5.setEnabled(false);
				textHighQuality6.setEnabled(false);
				textHighQuality7.setEnabled(false);
				textHighQuality8.setEnabled(false);
				textHighQuality9.setEnabled(false);
				textHighQuality10.setEnabled(false);
				textHighQuality11.setEnabled(false);
				textHighQuality12.setEnabled(false);
				textStaple1.setEnabled(false);
				textStaple2.setEnabled(false);
				
				textStandard1.setBackground(colorUnenable);
				textStandard2.setBackground(colorUnenable);
				textStandard4.setBackground(colorUnenable);
				textStandard3.setBackground(colorUnenable);
				textStandard5.setBackground(colorUnenable);
				textStandard6.setBackground(colorUnenable);
				textStandard7.setBackground(colorUnenable);
				textStandard8.setBackground(colorUnenable);
				textStandard9.setBackground(colorUnenable);
				textStandard10.setBackground(colorUnenable);
				textStandard11.setBackground(colorUnenable);
				textStandard12.setBackground(colorUnenable);
				textHighQuality1.setBackground(colorUnenable);
				textHighQuality2.setBackground(colorUnenable);
				textHighQuality3.setBackground(colorUnenable);
				textHighQuality4.setBackground(colorUnenable);
				textHighQuality5.setBackground(colorUnenable);
				textHighQuality6.setBackground(colorUnenable);
				textHighQuality7.setBackground(colorUnenable);
				textHighQuality8.setBackground(colorUnenable);
				textHighQuality9.setBackground(colorUnenable);
				textHighQuality10.setBackground(colorUnenable);
				textHighQuality11.setBackground(colorUnenable);
				textHighQuality12.setBackground(colorUnenable);
				textStaple1.setBackground(colorUnenable);
				textStaple2.setBackground(colorUnenable);
			}
		});
		btnChargeReset.setText(Setting.readProperties("allset.btn.calcel"));
		
		// Staple currency label, rewritten by the currency dialog.
		lblStapleCurrency = widgetacc.label(cmpChargerLogin, 520, 493, 40, 20, SWT.CENTER);
		lblStapleCurrency.setText(currencyText);

		
		widgetacc.label(cmpChargerLogin, 270, 25, 10, 515, SWT.SEPARATOR);
		
		// Charge page layout: the shell is 650 high and the bottom bar sits 150 pixels lower than
		// on the other pages.
		shellLogin.setSize(575, 650);
		lblStatusBar.setBounds(0, 602, 415, 20);
		lblLoginShellSeparator.setBounds(0, 545, 569, 10);
		btnPrinter.setBounds(10, 560, 90, 40);
		btnGroup.setBounds(105, 560, 90, 40);
		btnUser.setBounds(200, 560, 90, 40);
		btnReportShow.setBounds(295, 560, 90, 40);
		btnCountCharger.setBounds(390, 560, 90, 40);
		btnAllSetOK.setBounds(490, 560, 65, 18);
		btnAllSetCancel.setBounds(490, 580, 65, 18);
		
		//hide the one color columns when one color is not shown
        if(!lblOneColor.getVisible()){
            // When the one-color label is hidden, its four columns (5, 6, 11 and 12) are shrunk to
            // zero width.
            TableColumn columnLargerA4 = tabCostSetting.getColumn(5);
            columnLargerA4.setWidth(0);
            TableColumn columnSmallerA4 = tabCostSetting.getColumn(6);
            columnSmallerA4.setWidth(0);
            TableColumn columnHLargerA4 = tabCostSetting.getColumn(11);
            columnHLargerA4.setWidth(0);
            TableColumn columnHSmallerA4 = tabCostSetting.getColumn(12);
            columnHSmallerA4.setWidth(0);
        }
	}

	/**
	 * Validates a printer name against the known printer list.
	 * @param strCheck Input string
	 * @return It returns a value of true,if the string exists in the list else false
	 */
	private boolean checkPrinter(String strCheck) {
		// Fails when the name exceeds 16 bytes or the printer name list is null or empty.
		// Otherwise it is true only for an exact name match.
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

		// Groups are loaded from the service if no page has loaded them. A load error counts as no
		// groups, so every name then fails.
		if (groups == null) {
			try {
				groups = service.selectGroup();
			} catch (Exception e) {
				groups = null;
			}
		}

		if (groups == null || groups.length == 0)
			return false;

		boolean isExist = false;
		for (int size = 0; size < groups.length; size++) {
			// Checks for the existence of a string in Array
			GroupVO group = (GroupVO) groups[size];
			// Exact, case-sensitive match on the group name.
			if (group.getGroupName().equals(strCheck)) {
				isExist = true;
				break;
			}
		}
		if (!isExist)
			return false;

		return true;
	}

	/**
	 * Validates the input fields.
	 *
	 * @param inputString the field values
	 * @return the index of the first invalid field, or -1 when all are valid
	 */
	private int matchInput(String[] inputString) {
		// Checks one CSV row column by column and returns the first failing index. Column 0: user
		// number of 1 to 8 digits. Columns 1 and 2: login ID and name, required, at most 16 and 20
		// bytes. Column 3: katakana name of 1 to 20 listed characters, Japanese locale only.
		// Column 4: comment up to 40 bytes. Columns 5 and 6: limits of up to 8 digits, empty
		// allowed. Printer, user and group columns follow their own rules below.
		Pattern patternNo = null;
		Pattern patternNumber = null;
		Pattern patternKana = null;
		Matcher matcher = null;
		// The possessive quantifiers accept the same whole strings as greedy ones here, since
		// matches() needs the entire input; "123456789" fails for having nine digits.
		patternNo = Pattern.compile("\\d{1,8}+");
		patternNumber = Pattern.compile("\\d{0,8}+");
		patternKana = Pattern.compile("[\uFF65-\uFF9F\u31F0-\u31FF\u30A0-\u30FF \u3000]{1,20}+");
		// The switch is keyed by position, so columns are checked in index order and the first
		// failure wins. For example, a row with a bad number and a bad comment reports column 0.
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
			// Group columns 9, 12, 15, 18 and 21 are optional; a filled one must name a stored
			// group.
			case 9: //Group select
			case 12: //Group select
			case 15: //Group select
			case 18: //Group select
			case 21: //Group select
				if (inputString[i].length() > 0) {
					if (!checkGroup(inputString[i]))
						return i;
				}
				break;
			// User name columns may be empty and are limited to 256 bytes.
			case 8:
			case 11:
			case 14:
			case 17:
			case 20:
				if (!checkStringLength(inputString[i], 256))
					return i;
				break;
			// An empty printer column is allowed only when the user name after it is empty too.
			// For example, an empty column 7 with "abc" in column 8 fails at 7.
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
		// -1 means every column passed.
		return -1;
	}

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
		// Counts bytes in the platform default charset, so a character that encodes to several
		// bytes counts several times; under UTF-8 a three-byte character counts 3.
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
		// A service flag for empty chart data overrides whatever data was returned.
		if (service.getNullChartData()) {
			chartData = null;
		}

		// Nothing opens without a preview or without data rows; the settings window then stays as
		// it is.
		if (chartComp == null || chartData == null
				|| chartData.length == 0) {
			return;
		}

		// Hide LoginDlg
		shellLogin.setVisible(false);

		// The settings shell is hidden, not disposed; it is disposed later, when the report window
		// closes.
		createReportShowShell();
	}

	/**
	 * Opens the report window with a chart, a title and Save, Print and Close, and brings the main
	 * window up to date. Closing the window disposes the hidden settings shell, which runs its
	 * dispose listener and notifies the main window.
	 */
	private void createReportShowShell() {
		// Sets the page tag to "reportset", which matches none of the five page tags tested in
		// this class.
		service.setLogintag("reportset");

		final Shell shellreportshow = widgetacc.shell(
				MainDlg.shell,
				SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.BORDER);
		shellreportshow.setSize(575, 450);
		shellreportshow.setText(Setting.readProperties("rptshow.text"));

		/*
		 * set center of parent window.
		 */
		widgetacc.setShellCenter(shellreportshow);
		// A separate chart bound to this window; the service builds it synchronously, unlike the
		// preview.
		final Account reportChart = new AccountChart(shellreportshow);
		//if favor is checked,use favor's chart title
		String title = service.isFavorChecked()?service.getCheckFavor().getChartTitle():chartTitleText.getText();
		// The title comes from the checked favorite in favorite mode, and from the title field
		// otherwise.
		final Composite reportComp = new ChartComposite(shellreportshow, SWT.NONE, service
				.createChart(reportChart,title,true), false, false, false, false, false);
		// The chart is placed under the title and disabled.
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
		// Save exports the chart image through imageSave.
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
		// Print hands the chart to its own print routine.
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
				// Clears the progress observer and disposes the hidden settings shell.
				service.setObservableObj(null);
				shellLogin.dispose();
			}
		});

		//update data on mainwindow
		service.updateSelection();

		//if favor is checked,favor has been changed,update main table.
		if(service.isFavorChecked()){
			// In favorite mode the main table is switched to the favorite's columns and period
			// only when either differs from what it shows now.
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

    /**
     * 輸入長度超過 max 時拒絕該次輸入
     */
    class SizeVerifier implements VerifyListener {
        /**
         * Maximum length, as measured by VANUtil.getTextLength.
         */
        int max = 0;

        public SizeVerifier(int size) {
            max = size;
        }

        public void verifyText(VerifyEvent e) {
            String t = ((Text) e.widget).getText();
            String newText = e.text;
            // The text as it would read after the edit: the range start..end is replaced by the
            // inserted text.
            String replaced = t.substring(0, e.start) + newText + t.substring(e.end);
            // Emptying the field is always allowed.
            if (replaced.length() == 0)
                return;
            int i;
            try {
                // Going over the limit, or a measuring error, refuses the edit.
                i = VANUtil.getTextLength(replaced);
                if (i > max)
                    e.doit = false;
            } catch (Exception excep) {
                e.doit = false;
            }
        }

    }

    /**
     * 開啟我的最愛對話盒，關閉時重新建立圖表
     */
    private void createFavoriteShell(final int favorType, final int favorLabel, final String favorTitle, final Account accountChart,
            boolean nullChartData) {

        // Dialog font, created here and disposed together with the dialog.
        final Font font = new Font(Display.getCurrent(), "Sans-serif", 9, SWT.NORMAL);// $NON-NLS-1$

        final Shell shellFavorite = widgetacc.shell(MainDlg.shell, SWT.BORDER | SWT.CLOSE | SWT.APPLICATION_MODAL);

        shellFavorite.setSize(280, 208);
        widgetacc.setShellCenter(shellFavorite);

        shellFavorite.setText(Setting.readProperties("rptset.grp2.btn"));
        final Color colorUnenable = shellFavorite.getBackground();

        /** 判斷是否可加入Favorite **/
        final boolean canAddFavorite = (favorType != -1);

        /**** Favorite到List ********************************** ****/

        final org.eclipse.swt.widgets.List list = widgetacc.list(shellFavorite, 10, 66, 160, 100, SWT.BORDER | SWT.V_SCROLL);

        list.setFont(font);

        /**** Favorite名稱輸入 ********************************** ****/

        final Text textName = widgetacc.text(shellFavorite, 10, 25, 160, 20, SWT.BORDER);

        // A name can be entered only when adding is possible: manual mode (type not -1), chart
        // data present and a nonempty title.
        textName.setEnabled(canAddFavorite && !nullChartData && favorTitle != null && !favorTitle.equals("")); // 當無(-1)時不能加入
        textName.setFont(font);
        textName.setFocus();
        if (favorType == -1 || nullChartData) {
            textName.setBackground(colorUnenable);
        }

        /**** 刪除鈕 ********************************** ****/

        final Button btnDelete = widgetacc.button(shellFavorite, 200, 65, 50, 20, SWT.NONE);

        btnDelete.setFont(font);

        /**** 新增鈕 ********************************** ****/

        final Button btnAdd = widgetacc.button(shellFavorite, 200, 25, 50, 20, SWT.NONE);

        btnAdd.setText(Setting.readProperties("favorite.btn1"));
        btnAdd.setFont(font);
        // Add stays disabled until a name is typed.
        btnAdd.setEnabled(false);

        /**** 新增鈕(元件) ********************************** ****/

        btnAdd.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {

                String oldName[] = null;
                String newName = null;
                oldName = list.getItems();
                newName = textName.getText();

                // A name already in the list is refused with Msg33.
                for (int i = 0; i < oldName.length; i++) {
                    if (newName != null && newName.equals(oldName[i])) {
                        MessageBox box = new MessageBox(shellFavorite, SWT.ICON_ERROR | SWT.OK);
                        box.setText(Setting.readProperties("main.title"));
                        box.setMessage(Setting.readProperties("Msg33"));
                        box.open();
                        return;
                    }
                }

                String favorName = textName.getText();

                // The favorite stores the type, label and title passed in when the dialog opened,
                // under the typed name.
                FavoriteVO favorInfo = new FavoriteVO(favorType, favorLabel, favorTitle, favorName);

                if (service.addFavorite(favorInfo)) {

                    // After a successful add the name field is disabled, so one favorite can be
                    // added per opening. A refused add shows Msg19.
                    textName.setText("");
                    textName.setEnabled(false);
                    textName.setBackground(colorUnenable);
                    btnAdd.setEnabled(false);
                    list.add(favorName);

                } else {
                    MessageBox box = new MessageBox(shellFavorite, SWT.ICON_ERROR | SWT.OK);
                    box.setText(Setting.readProperties("main.title"));
                    box.setMessage(Setting.readProperties("Msg19"));
                    box.open();
                }
            }
        });

        btnAdd.setText(Setting.readProperties("favorite.btn1"));

        /**** 使用者名稱Title(標簽) ********************************** ****/

        Label lblUserName = widgetacc.label(shellFavorite, 10, 5, 180, 20, SWT.NORMAL);

        lblUserName.setFont(font);
        lblUserName.setText(Setting.readProperties("favorite.label1"));

        /**** 使用者名稱(元件) ********************************** ****/

        textName.addKeyListener(new KeyAdapter() { // key release

                    public void keyReleased(KeyEvent e) {
                        if (textName.getText() != null && textName.getText().length() != 0) {
                            btnAdd.setEnabled(true);
                        } else {
                            btnAdd.setEnabled(false);
                        }
                    }
                });

        // Favorite names are limited to 50.
        textName.addVerifyListener(new SizeVerifier(50));

        /**** 載入 Favorite 清單 ********************************** ****/
        Object[] favoriteList = service.getFavoriteList().toArray(); // 我的最愛
        /* 加入我的最愛清單 */
        boolean isExist = false;

        // The list is filled from the service's favorites, skipping names already listed, so a
        // duplicate name shows once.
        for (int i = 0; i < favoriteList.length; i++) {
            isExist = false;
            for (int j = 0; j < list.getItemCount(); j++) {
                if (list.getItem(j) != null && list.getItem(j).equals(((FavoriteVO) (favoriteList[i])).getName())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                list.add(((FavoriteVO) (favoriteList[i])).getName());
            }
        }

        list.addSelectionListener(new SelectionAdapter() { // 選取

                    public void widgetSelected(SelectionEvent event) {
                        // Delete becomes usable once a name is picked.
                        btnDelete.setEnabled(true);
                    }
                });

        /**** 最愛清單(標簽) ********************************** ****/
        Label lblUserList = widgetacc.label(shellFavorite, 10, 51, 140, 20, SWT.NORMAL);

        lblUserList.setFont(font);
        lblUserList.setText(Setting.readProperties("favorite.label2"));

        /**** 刪除鈕(元件) ********************************** ****/

        btnDelete.addSelectionListener(new SelectionAdapter() {

            // 選定移除
            public void widgetSelected(SelectionEvent e) {
                // The selected list positions go to removeFavor and are removed from the list, so
                // the list must keep the order of the service's favorites.
                int[] selected = list.getSelectionIndices();
                service.removeFavor(selected); // 移除我的最愛
                list.remove(selected);
                /* 清單數目為0時刪除鈕反灰 */
                if (list.getItemCount() == 0) {
                    btnDelete.setEnabled(false);
                }
            }
        });

        btnDelete.setEnabled(false);
        btnDelete.setText(Setting.readProperties("favorite.btn2"));

        /**** 讀取鈕(元件) ********************************** ****/

        Button btnLoad = widgetacc.button(shellFavorite, 172, 94, 100, 20, SWT.NONE);

        btnLoad.setFont(font);
        btnLoad.setText(Setting.readProperties("favorite.btn3"));

        btnLoad.addSelectionListener(new SelectionAdapter() { // 選定

                    public void widgetSelected(SelectionEvent e) {
                        // Load reads favorites from a CSV, starting in the last CSV folder or the
                        // documents folder.
                        FileDialog avorFileImport = new FileDialog(MainDlg.shell, SWT.APPLICATION_MODAL | SWT.OPEN);

                        String strAvorImport = Setting.readProperties("rptset.avor.import");
                        avorFileImport.setFilterNames(new String[] { strAvorImport });
                        avorFileImport.setFilterExtensions(new String[] { "*.csv" }); // $NON-NLS-1$
                        String lastFilePath = service.getCSVPath();
                        if (lastFilePath == null || lastFilePath.length() == 0 || !new File(lastFilePath).exists()) {

                            lastFilePath = VANUtil.getMyDocumentDir();
                        }
                        avorFileImport.setFilterPath(lastFilePath);
                        avorFileImport.setFileName(service.getCSVName());
                        if (avorFileImport.open() != null) {
                            String path = avorFileImport.getFilterPath();
                            String name = avorFileImport.getFileName();
                            String file = path + File.separator + name;

                            // The current favorites are kept so that the list can be restored if
                            // loading throws.
                            ArrayList oldfavors = service.getFavoriteList();
                            try {
                                int value = service.loadFavor(file); // 我的最愛檔案路徑
                                // update list
                                if (value > 0) {
                                    // A positive result replaces the list with the reloaded
                                    // favorites and resets the add controls. A negative result or
                                    // 2 also shows Msg19, so a result of 2 both refreshes and
                                    // warns.
                                    textName.setText("");
                                    textName.setEnabled(false);
                                    textName.setBackground(colorUnenable);
                                    btnAdd.setEnabled(false);
                                    btnDelete.setEnabled(false);
                                    list.removeAll();
                                    ArrayList favors = service.getFavoriteList(); // 取得我的最愛
                                    for (int i = 0; i < favors.size(); i++) {
                                        list.add(((FavoriteVO) favors.get(i)).getName());
                                    }
                                }
                                if (value < 0 || value == 2) {

                                    MessageBox box = new MessageBox(shellFavorite, SWT.ICON_WARNING | SWT.OK);
                                    box.setText(Setting.readProperties("main.title"));
                                    box.setMessage(Setting.readProperties("Msg19"));

                                    box.open();
                                }
                                // The folder is remembered even when the load only warned.
                                service.setCSVPath(path);

                            } catch (Exception e1) {
                                // On an exception the previous names are put back and Msg22 is
                                // shown.
                                list.removeAll();
                                if (oldfavors != null && oldfavors.size() > 0) {
                                    for (int i = 0; i < oldfavors.size(); i++) {
                                        list.add(((FavoriteVO) oldfavors.get(i)).getName());
                                    }
                                }

                                MessageBox messageBox = new MessageBox(shellFavorite, SWT.ICON_ERROR | SWT.OK);
                                messageBox.setText(Setting.readProperties("main.title"));
                                messageBox.setMessage(Setting.readProperties("Msg22"));
                                messageBox.open();
                            }
                        }
                    }
                });

        /**** 儲存鈕(元件) ********************************** ****/

        Button btnSave = widgetacc.button(shellFavorite, 172, 116, 100, 20, SWT.NONE);

        btnSave.setFont(font);
        btnSave.setText(Setting.readProperties("favorite.btn4"));

        btnSave.addSelectionListener(new SelectionAdapter() { // 選定

                    public void widgetSelected(SelectionEvent e) {
                        // Save writes all favorites to a CSV after checking the file name. Illegal
                        // characters show Msg14 and reserved names show Msg15, each with the name
                        // minus a .csv ending. An existing file asks Msg13 before it is
                        // overwritten.
                        FileDialog avorFileSave = new FileDialog(MainDlg.shell, SWT.APPLICATION_MODAL | SWT.SAVE);

                        String strAvorExport = Setting.readProperties("rptset.avor.export");
                        avorFileSave.setFilterNames(new String[] { strAvorExport });
                        avorFileSave.setFilterExtensions(new String[] { "*.CSV" }); // $NON-NLS-1$
                        String lastFilePath = service.getCSVPath();
                        if (lastFilePath == null || lastFilePath.length() == 0 || !new File(lastFilePath).exists()) {
                            lastFilePath = VANUtil.getMyDocumentDir();
                        }
                        avorFileSave.setFilterPath(lastFilePath);
                        avorFileSave.setFileName(service.getCSVName());
                        if (avorFileSave.open() != null) {
                            String path = avorFileSave.getFilterPath();
                            String name = avorFileSave.getFileName();
                            String baseName = name.toLowerCase();
                            int lastIndex = baseName.indexOf(".csv");
                            if (lastIndex != -1) {
                                baseName = baseName.substring(0, lastIndex);
                            }

                            if (!FileUtil.checkFileNameChar(name)) {
                                // 包含非法字元
                                MessageBox box = new MessageBox(shellFavorite, SWT.ICON_WARNING | SWT.OK);
                                box.setText(Setting.readProperties("allset.file.save"));
                                box.setMessage(baseName + "\n" + Setting.readProperties("Msg14"));
                                box.open();
                                return;
                            }
                            if (!FileUtil.checkFileSpecialName(name)) {
                                // 特殊固定名
                                MessageBox box = new MessageBox(shellFavorite, SWT.ICON_WARNING | SWT.OK);
                                box.setText(Setting.readProperties("allset.file.save"));
                                box.setMessage(baseName + "\n" + Setting.readProperties("Msg15"));
                                box.open();
                                return;
                            }
                            File f = new File(path, name);
                            if (f.exists()) {
                                MessageBox messageBox = widgetacc.messageBox(shellFavorite, SWT.ICON_WARNING | SWT.YES | SWT.NO);
                                messageBox.setText(Setting.readProperties("allset.file.save"));
                                String failedmsg = Setting.readProperties("Msg13");
                                messageBox.setMessage(VANUtil.replaceStr(failedmsg, "%s", name));
                                int result = messageBox.open();
                                if (result == SWT.NO) {
                                    return;
                                }
                            }
                            // A write error shows Msg16 with the full path.
                            try {
                                service.saveFavorite(f);
                            } catch (Exception e1) {
                                // 儲存檔案錯誤
                                MessageBox messageBox = new MessageBox(shellFavorite, SWT.ICON_ERROR | SWT.OK);
                                messageBox.setText(Setting.readProperties("main.title"));
                                String msg = Setting.readProperties("Msg16");
                                messageBox.setMessage(VANUtil.replaceStr(msg, "%s", path + File.separator + name));

                                messageBox.open();
                            }
                        }
                    }
                });

        /**** 關閉鈕(元件) ********************************** ****/

        Button btnClose = widgetacc.button(shellFavorite, 200, 145, 50, 20, SWT.NONE);

        btnClose.setFont(font);
        btnClose.addSelectionListener(new SelectionAdapter() { // 選定（關閉dialog）

                    public void widgetSelected(SelectionEvent e) {
                        shellFavorite.dispose();
                    }
                });

        btnClose.setText(Setting.readProperties("favorite.btn5"));

        shellFavorite.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent event) {
                // Closing the dialog refreshes the favorite combo and rebuilds the preview, so
                // additions and deletions take effect.
                font.dispose();
                // 更新最愛清單並重新建立圖表
                updateFavorList();
                synchronized (this) {
                    if (chartComp != null) {
                        chartComp.dispose();
                        chartComp = null;
                    }
                    createChart(accountChart);
                }
            }
        });

        shellFavorite.open();
    }


    /**
     * Currency（單位資金）設定對話盒
     */

    private void creatCurrencyShell() {
        // Small dialog to change the currency unit.
        final Shell shellCurrency = widgetacc.shell(MainDlg.shell, SWT.BORDER | SWT.CLOSE | SWT.APPLICATION_MODAL);
        shellCurrency.setSize(275, 115);
        shellCurrency.setText(Setting.readProperties("charge.btn4"));
        widgetacc.setShellCenter(shellCurrency);

        Label lblCurrencyUnit = widgetacc.label(shellCurrency, 20, 22, 90, 15, SWT.NORMAL);

        lblCurrencyUnit.setText(Setting.readProperties("charge.btn5"));

        final Button btnOK = widgetacc.button(shellCurrency, 40, 50, 80, 20, SWT.NONE);
        // OK is enabled only while the field has text.
        btnOK.setEnabled(false);

        final Text textCurrency = widgetacc.text(shellCurrency, 120, 20, 110, 20, SWT.BORDER);

        textCurrency.addKeyListener(new KeyAdapter() { // key release

                    public void keyReleased(KeyEvent e) {
                        if (textCurrency.getText().length() > 0) {
                            btnOK.setEnabled(true);
                        } else {
                            btnOK.setEnabled(false);
                        }
                    }
                });

        // The unit is limited to 4 by VANUtil.getTextLength.
        textCurrency.addVerifyListener(new SizeVerifier(4));

        // The field is prefilled from the current unit.
        if (currency != null && currency != "") {
            textCurrency.setText(currency);
            btnOK.setEnabled(true);
        }

        btnOK.addSelectionListener(new SelectionAdapter() { // currency
                    public void widgetSelected(SelectionEvent e) {
                        // OK stores the unit, doubles any '&' for display and updates all thirteen
                        // currency labels on the charge page. The service's unit and isChanged
                        // change only when the text differs from the stored unit.
                        currency = textCurrency.getText();
                        String displayCurrency = currency.replaceAll("&", "&&"); // $NON-NLS-1$ // $NON-NLS-2$
                        lblStandardCurrency1.setText(displayCurrency);
                        lblStandardCurrency2.setText(displayCurrency);
                        lblStandardCurrency3.setText(displayCurrency);
                        lblStandardCurrency4.setText(displayCurrency);
                        lblStandardCurrency5.setText(displayCurrency);
                        lblStandardCurrency6.setText(displayCurrency);
                        lblHighCurrency1.setText(displayCurrency);
                        lblHighCurrency2.setText(displayCurrency);
                        lblHighCurrency3.setText(displayCurrency);
                        lblHighCurrency4.setText(displayCurrency);
                        lblHighCurrency5.setText(displayCurrency);
                        lblHighCurrency6.setText(displayCurrency);
                        lblStapleCurrency.setText(displayCurrency);
                        if (!textCurrency.getText().equals(service.getCurrency())) {
                            isChanged = true;
                            service.setCurrency(textCurrency.getText());
                        }
                        shellCurrency.dispose();
                    }
                });

        btnOK.setText(Setting.readProperties("allset.btn6"));

        Button btnCancel = widgetacc.button(shellCurrency, 140, 50, 80, 20, SWT.NONE);
        btnCancel.addSelectionListener(new SelectionAdapter() {

                    public void widgetSelected(SelectionEvent e) {

                        shellCurrency.dispose();
                    }
                });
        btnCancel.setText(Setting.readProperties("allset.btn7"));

        VANUtil.applyDialogFont(shellCurrency);
        shellCurrency.open();
    }

    /**
     * Saves the chart as an image file chosen in a save dialog filtered to jpeg, starting in the
     * last image folder or the documents folder. The name is checked for illegal characters
     * (Msg14) and reserved names (Msg15), and an existing file asks Msg13. The folder is
     * remembered only after a successful export; a failed export shows Msg16 with the full path.
     */
    private void imageSave(Shell shell, final Account accountChart) {
        FileDialog imageSave = new FileDialog(shell, SWT.SAVE);
        String lastImagePath = service.getImagePath();
        String strImage = Setting.readProperties("rptshow.export");
        imageSave.setFilterNames(new String[] { strImage });
        imageSave.setFilterExtensions(new String[] { "*.jpeg" }); // $NON-NLS-1$
        if (lastImagePath == null || lastImagePath.length() == 0 || !new File(lastImagePath).exists()) {
            lastImagePath = VANUtil.getMyDocumentDir();
        }
        imageSave.setFilterPath(lastImagePath);
        if (imageSave.open() != null) {
            String path = imageSave.getFilterPath();
            String name = imageSave.getFileName();
            String baseName = name.toLowerCase();
            int lastIndex = baseName.indexOf(".csv");
            if (lastIndex != -1) {
                baseName = baseName.substring(0, lastIndex);
            }

            if (!FileUtil.checkFileNameChar(name)) {
                // 包含非法字元
                MessageBox box = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK);
                box.setText(Setting.readProperties("main.title"));
                box.setMessage(Setting.readProperties("Msg14"));
                box.open();
                return;
            }
            if (!FileUtil.checkFileSpecialName(name)) {
                // 特殊固定名
                MessageBox box = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK);
                box.setText(Setting.readProperties("main.title"));
                box.setMessage(Setting.readProperties("Msg15"));
                box.open();
                return;
            }
            File f = new File(path, name);
            if (f.exists()) {
                MessageBox messageBox = widgetacc.messageBox(shell, SWT.ICON_WARNING | SWT.YES | SWT.NO);
                messageBox.setText(Setting.readProperties("allset.file.save"));
                String failedmsg = Setting.readProperties("Msg13");
                messageBox.setMessage(VANUtil.replaceStr(failedmsg, "%s", name));
                int result = messageBox.open();
                if (result == SWT.NO) {
                    return;
                }
            }
            if (accountChart.export(f.getAbsolutePath())) { // 儲存成功
                service.setImagePath(path);
            } else {
                // 儲存檔案錯誤
                MessageBox messageBox = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
                messageBox.setText(Setting.readProperties("main.title"));
                String msg = Setting.readProperties("Msg16");
                messageBox.setMessage(VANUtil.replaceStr(msg, "%s", path + File.separator + name));

                messageBox.open();
            }
        }
    }
    
    /**
     * Rebuilds the favorite combo from the service's list, skipping empty names, and selects the
     * entry matching the old favorite's name. The index is the item count before adding, so
     * skipped names do not shift it: for favorites "", A, B with default B, the combo holds A and
     * B, and B is index 1. The shown name is then written back to the old favorite.
     */
    private void updateFavorList(){
    	
    	chartFavorNameCombo.removeAll();    	
    	int defaultIndex = -1;
    	String defaultFavor = service.getOldFavor().getName(); 
        ArrayList favorList = service.getFavoriteList();
		
    	for (int i = 0; i < favorList.size(); i++) {
			String favoritem = ((FavoriteVO)favorList.get(i)).getName();
			if(favoritem ==null ||favoritem.length()==0){
				continue;
			}
			if(defaultFavor.equals(favoritem)){
				defaultIndex = chartFavorNameCombo.getItemCount();
			}
			chartFavorNameCombo.add(favoritem);
		}
        if(defaultIndex != -1){
        	chartFavorNameCombo.select(defaultIndex);
        }
        // With no favorites the favorite radio is unticked and disabled; otherwise it is enabled.
        if(!(favorList == null || favorList.size() == 0)){
        	btnRptSet2.setEnabled(true);
        }
        else{
        	btnRptSet2.setSelection(false);
        	btnRptSet2.setEnabled(false);
        }  
        if(chartFavorNameCombo.getText()!=null && chartFavorNameCombo.getText().length()!=0){
        	service.getOldFavor().setName(chartFavorNameCombo.getText());
        }        
    } 
    
    /**
     * Exports the given users to CSV after the same name checks as the other save dialogs (Msg14,
     * Msg15, and Msg13 before overwriting). Folder and file name are remembered only when the
     * write succeeds; an error shows Msg16 with the full path.
     */
    private void userFileSave(Object[] users){
		
		FileDialog userFileSave = new FileDialog(MainDlg.shell, SWT.APPLICATION_MODAL |SWT.SAVE);
		String strUserSave = Setting.readProperties("user.grp1.export");
				
		userFileSave.setFilterNames(new String[] { strUserSave }); //$NON-NLS-1$
		userFileSave.setFilterExtensions(new String[] { "*.CSV" }); //$NON-NLS-1$
		
		String lastFilePath = service.getCSVPath();
		if(lastFilePath == null||lastFilePath.length()==0 || (!new File(lastFilePath).exists())){
			lastFilePath = VANUtil.getMyDocumentDir();
		}		
		userFileSave.setFilterPath(lastFilePath);
	
		userFileSave.setFileName(service.getCSVName());
		if (userFileSave.open() != null) {
			String path = userFileSave.getFilterPath();
			String name = userFileSave.getFileName();
			String baseName = name.toLowerCase();
			int lastIndex = baseName.indexOf(".csv"); //$NON-NLS-1$
			if(lastIndex != -1){
				baseName = baseName.substring(0, lastIndex);
			}
			if (!FileUtil.checkFileNameChar(name)) { 
				// Error! Charactor Error. 				
				MessageBox box = new MessageBox(shellLogin, SWT.ICON_WARNING | SWT.OK);
				box.setText(Setting.readProperties("allset.file.save")); //$NON-NLS-1$
				box.setMessage(baseName + "\n" + Setting.readProperties("Msg14")); //$NON-NLS-1$
				box.open();
				return;
			}

			if (!FileUtil.checkFileSpecialName(name)) {
				// Error! filename Error. 				
				MessageBox box = new MessageBox(shellLogin, SWT.ICON_WARNING | SWT.OK);
				box.setText(Setting.readProperties("allset.file.save")); //$NON-NLS-1$
				box.setMessage(baseName + "\n" + Setting.readProperties("Msg15")); //$NON-NLS-1$
				box.open();
				return;
			}
			
			File f = new File(path, name);

		    if (f.exists()) {
		    	MessageBox messageBox = widgetacc.messageBox(shellLogin, SWT.ICON_WARNING | SWT.YES | SWT.NO);
				messageBox.setText(Setting.readProperties("allset.file.save")); 
				String failedmsg = Setting.readProperties("Msg13");
				messageBox.setMessage(VANUtil.replaceStr(failedmsg, "%s", name)); 
				if (messageBox.open() == SWT.NO) {					
					return;
				}
		    }
			try{
				service.saveUserFile(users, f);
				service.setCSVPath(userFileSave.getFilterPath());
				service.setCSVName(userFileSave.getFileName());
			} catch (Exception e){					
				MessageBox messageBox = new MessageBox(shellLogin, SWT.ICON_ERROR | SWT.OK);
				messageBox.setText(Setting.readProperties("main.title"));
				String msg = Setting.readProperties("Msg16");
				messageBox.setMessage(VANUtil.replaceStr(msg, "%s", path + File.separator + name));
				messageBox.open(); 
			}
		}
	}

  /**
   * Adds one centered 80-pixel column per title, in order.
   */
  private void createTable(Table table,String[] titles){
		
		TableColumn col = null;
		for(int i=0;i<titles.length;i++){
			col = widgetacc.tableColumn(table,80, SWT.CENTER);
			col.setText(titles[i]);
		}
	}
	
	/**
	 * Clears the table and rebuilds it for kind 0 printers, 1 groups or 2 users. The service list
	 * gives the row count, but each row's text is read from the cached field at the same index, so
	 * callers reread that field just before. Rows alternate light blue and white. Any exception
	 * stops the rebuild and leaves the rows added so far.
	 */
	private void setTabColor(Table table,  int kind) {
		
		Object[] tabColor = null;
		
		table.removeAll();
		
        try{
        	switch (kind) {
			case 0:
				tabColor = service.selectPrinter();
				break;
			case 1:
				tabColor= service.selectGroup();
				break;
			case 2:
				tabColor= service.selectUser();
				break;
			default:
				break;
			}
	        		
			if(tabColor!= null){
				
				TableItem item = null;			
				
				for (int i = 0; i < tabColor.length; i++) {
					
					switch (kind) {
					case 0:
						PrinterVO printerVO = (PrinterVO) printers[i];
						item = new TableItem(table,SWT.NONE);
						item.setText(getBasicDataFromPrinterInfo(printerVO)) ;
						break;
					case 1:
						GroupVO groupVO = (GroupVO) groups[i];
						item = new TableItem(table,SWT.NONE);
						item.setText(groupVO.getData());
						break;
					case 2:
						UserVO userVO = (UserVO) users[i];
						item = new TableItem(table,SWT.NONE);
						item.setText(userVO.getUserTableData());
						break;
					default:
						break;
					}			
					
					if(i%2 == 0){
						item.setBackground(lightBlue);
					}else if(i%2 == 1){
						item.setBackground(white);
					}					
				}
			}
        }catch(Exception e){
        }
	}

    /**
     * Enables Login when the printer name and RIP name both hold at least one character other than
     * an ASCII space or U+3000, and the address is empty or valid. An address containing ':' is
     * checked as IPv6, any other with IPCheck. For example, a name of three spaces keeps Login
     * disabled, while an empty address does not.
     */
    private void uptPrinterOKBtn(Text textPrinterName,Text textRIPName,Text textIPAddress, Button btnPrinterLogin) {
		boolean result = IPCheck(textIPAddress.getText());					
		if(textIPAddress.getText().indexOf(":")!=-1){
			result = IPAddressUtil.isIPv6LiteralAddress(textIPAddress.getText());
		}// IPv6			
		
		boolean printerCharacter = false;
		char[] namePrinter = textPrinterName.getText().toCharArray();
		if(namePrinter != null && namePrinter.length > 0){
    		for(int i=0; i < namePrinter.length; i++){
    			if(namePrinter[i] != ' ' && namePrinter[i] != '\u3000'){
    				printerCharacter = true;
        			break;
    			}
    		}
    	}
		
		boolean RIPCharacter = false;
		char[] nameRIP = textRIPName.getText().toCharArray();
		if(nameRIP != null && nameRIP.length > 0){
			for(int i=0; i < nameRIP.length; i++){
				if(nameRIP[i] != ' ' && nameRIP[i] != '\u3000'){
					RIPCharacter = true;
	    			break;
				}
			}
		}
				
		if(textPrinterName.getText().length() > 0 && textRIPName.getText().length() > 0){	
			if((!(textIPAddress.getText().length() == 0 || result ==true))||(!printerCharacter)||(!RIPCharacter)){		
				btnPrinterLogin.setEnabled(false);
			}else{
				btnPrinterLogin.setEnabled(true);}
		}else{
			btnPrinterLogin.setEnabled(false);		
		} 
	}
	
	/**
	 * Enables Login only when the number parses to a nonzero value and the name has a character
	 * other than an ASCII space or U+3000. "000" or an all-space name keeps it disabled.
	 */
	private void uptGroupOKBtn(Text textGroupNo, Text textGroupName,Button btnGroupLogin) {		
		boolean groupCharacter = false;
		char[] nameGroup = textGroupName.getText().toCharArray();
		if(nameGroup != null && nameGroup.length > 0){
			for(int i=0; i < nameGroup.length; i++){
				if(nameGroup[i] != ' ' && nameGroup[i] != '\u3000'){
					groupCharacter = true;
	    			break;
				}
			}
		}
		
		if(textGroupNo.getText().length() > 0 && textGroupName.getText().length() > 0 && groupCharacter) {
			int groupNO =0;
			try{
				groupNO = Integer.parseInt(textGroupNo.getText());			
			}catch(NumberFormatException e){
				groupNO = 0;
			}		
			if(groupNO == 0){
				btnGroupLogin.setEnabled(false);
			}else{
				btnGroupLogin.setEnabled(true);
			}
		}else{
			btnGroupLogin.setEnabled(false);
		}
	}
	
	/**
	 * Enables Login when the user number parses to nonzero and the login ID and name each contain
	 * a character other than an ASCII space or U+3000. In Japanese locale the katakana name must
	 * as well. A number that does not parse counts as 0.
	 */
	private void uptUserOKBtn(Text textUserNo,Text textUserID, Text textUserName, Text textUserNameKANA, Button btnUserLogin){
		
		boolean IDCharacter = false;
		char[] nameID = textUserID.getText().toCharArray();
		if(nameID != null && nameID.length > 0){
			for(int i=0; i < nameID.length; i++){
				if(nameID[i] != ' ' && nameID[i] != '\u3000'){
					IDCharacter = true;
	    			break;
				}
			}
		}
		
		boolean nameCharacter = false;
		char[] nameName = textUserName.getText().toCharArray();
		if(nameName != null && nameName.length > 0){
			for(int i=0; i < nameName.length; i++){
				if(nameName[i] != ' ' && nameName[i] != '\u3000'){
					nameCharacter = true;
	    			break;
				}
			}
		}
		
		boolean KANACharacter = false;
		char[] nameKANA = textUserNameKANA.getText().toCharArray();
		if(nameKANA != null && nameKANA.length > 0){
			for(int i=0; i < nameKANA.length; i++){
				if(nameKANA[i] != ' ' && nameKANA[i] != '\u3000'){
					KANACharacter = true;
	    			break;
				}
			}
		}
		
		if(textUserNo.getText().length() > 0){
			int userNO =0;
			try {
				userNO = new Integer(textUserNo.getText());
			} catch (NumberFormatException q) {
				userNO = 0;
			}
			
			if(userNO == 0 || (!(textUserID.getText().length() > 0 && textUserName.getText().length() > 0 && IDCharacter && nameCharacter) )){
				btnUserLogin.setEnabled(false);
			}else{
				if(boolJP){
					btnUserLogin.setEnabled(textUserNameKANA.getText().length() > 0 &&KANACharacter);
				}else{
					btnUserLogin.setEnabled(true);
					}
			}
		}else{
			btnUserLogin.setEnabled(false);
		}
	}
	
	/**
	 * Measures t as it would read after the edit, with the span start..end replaced by the
	 * inserted text. The edit is refused when VANUtil.getTextLength exceeds max or throws.
	 * Emptying the field is always allowed. For example, with max 16 and a text already measuring
	 * 16, a further insertion that adds length is refused.
	 */
	private void checkText(String t,int max, VerifyEvent e) {
		String newText = e.text;
		String replaced = t.substring(0, e.start) + newText + t.substring(e.end);
		if (replaced.length() == 0) return;		

		try {
			int i = VANUtil.getTextLength(replaced);
			if (i > max) e.doit = false;
		} catch (Exception excep){
			e.doit = false;
		}
	}
	
	/**
	 * Adds a focus-lost check: when service.isNum rejects the text, the field is cleared and the
	 * given button, if any, is disabled. Passing null clears the field without touching a button.
	 */
	public void checkNum(final Text text, final Button button, final Service service){
		text.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent focusevent){
				boolean isnum = service.isNum(text.getText());
				if(!isnum){
					text.setText("");
					if(button!=null){
						button.setEnabled(false);
					}					
				}
	}});}
	
	/**
	 * Text check filter ( numerical form only ).
	 */
	public void checkNumCost(final Text text, final Button button, final Service service){
		// Same as checkNum, but the test is service.isNumCost.
		text.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent focusevent){
				boolean isnum = service.isNumCost(text.getText());
				if(!isnum){
					text.setText("");
					if(button!=null){
						button.setEnabled(false);
					}				
				}
	}});}
	

	private String transformIP(String ipaddress){
		String[] sections = ipaddress.split("\\.");
		StringBuffer sbu = new StringBuffer();
        for(int i=0; i<sections.length; i++){ 
            try{
                int value = Integer.parseInt(sections[i]);            
                sbu.append(value).append('.');
            }catch (NumberFormatException e1){
               return "";
            }
        }
        String ip = sbu.toString();
        // The trailing dot added after the last section is removed.
        if (ip.endsWith(".")) ip = ip.substring(0, ip.length()-1);
        return ip;    
	}

	@Override
	public void update(Observable o, Object arg) {
		// Observer callback from the service's AccountBean. The argument carries the chart build
		// progress, which moves the progress bar; other observables are ignored.
		if (o instanceof AccountBean) {
			final ProgressInfo progressInfo = (ProgressInfo) arg;
			moveProgressBar(progressInfo.getProgress());
		}	
	}
	
	private void moveProgressBar(final int i) {
		// Progress can arrive from the chart thread, so the bar is set through asyncExec on the UI
		// thread, and skipped when the bar is already disposed.
		MainDlg.display.asyncExec(new Runnable() {
			@Override
			public void run() {
				if(!progressBar.isDisposed()){
					progressBar.setSelection(i);				
				}
			}
		});	
	}

	/**
	 * Starts a preview rebuild. It resets and shows the progress bar, disables the shell and reads
	 * the title on the UI thread: the checked favorite's title in favorite mode ("" when none is
	 * checked), otherwise the title field. It then builds the chart on a new thread and hands it
	 * to createChartComp.
	 */
	private void createChart(final Account accountChart){
		
		progressBar.setSelection(0);
		progressBar.setVisible(true);
		shellLogin.setEnabled(false);		
		final String title;
		if(service.isFavorChecked()){
			if(service.getCheckFavor()!=null){
				title = service.getCheckFavor().getChartTitle();
			}else{
				title = "";
			}			
		}else{
			title = chartTitleText.getText();
		}
		// The chart is built off the UI thread so the window keeps painting; the result is passed
		// on through the static jchart field.
		new Thread() {
			@Override
			public void run() {
				jchart = service.createChart(accountChart, title, false);
				createChartComp();
			}
		}.start();		
	}
	
	private void createChartComp() {
		// Skips the handoff when the display is already disposed.
		if(MainDlg.display.isDisposed()){
			return;
		}
		// On the UI thread, in preview mode, the old composite is replaced by a ChartComposite for
		// jchart. It is placed in the preview frame, moved into the report page, raised above its
		// siblings and disabled. In every case the progress bar is hidden and the shell
		// re-enabled, which ends the disabling done by createChart and the combo handlers.
		MainDlg.display.asyncExec(new Runnable() {
			@Override
			public void run() {
				if (isPreview) {
					if (chartComp != null && !chartComp.isDisposed()) {
						chartComp.dispose();
					}					
					chartComp = new ChartComposite(shellLogin,SWT.NONE, jchart, false,false,false, false, false);
					if (chartComp != null) {
						chartComp.setBounds(302, 60, 253, 238);			
						chartComp.setParent(cmpReportLogin);
						chartComp.moveAbove(null);
						chartComp.setEnabled(false);
					}
				}
				progressBar.setVisible(false);
				shellLogin.setEnabled(true);
			}
		});
	}
}
