package com.veldatec.van.ui;

import com.veldatec.van.data.AccfileVO;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.service.Service;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.util.VANUtil;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.Timer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.jfree.chart.JFreeChart;

/**
 * @Description: 登录界面设置
 */
public class LoginDlg extends Observable implements Observer {
    
    final Service service;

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

    private Group grpReportShow1;
    private Group grpReportShow2;

    /**
     * 报表显示控件1
     */
    private Combo chartFavorNameCombo;
    private static Composite chartComp;
    private static JFreeChart jchart;


    /**
     * 定额机器的图片
     */
    private Label lblStandardCurrency1;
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

    private Label lblStapleCurrency;

    /**
     * 反写的chart名称
     */
    private Text chartTitleText;

    private Label lblStatusBar;
    private Label lblLiginShellSeparator;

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

    private static boolean boolJP = false;
    private static int editingPrinterID = -1;
    private static int editingGroupID = -1;
    private static int editingUserID = -1;

    /**
     * 是否保存设置项
     */
    private boolean isChanged = false;

    Color white = new Color(MainDlg.display, 216, 228, 248);
    Color blue = new Color(MainDlg.display, 255, 255, 255);

    private final String[] sPrinterSeries = {
            Setting.readProperties("printer.grp2.cmb1.text1"),
            Setting.readProperties("printer.grp2.cmb1.text2")};
    private final String[] sGraphType = {
            Setting.readProperties("rptset.grp1.cmb1.text1"),
            Setting.readProperties("rptset.grp1.cmb1.text2"),
            Setting.readProperties("rptset.grp1.cmb1.text3"),
            Setting.readProperties("rptset.grp1.cmb1.text4")};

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
    private String ink = null;
    private String master = null;

    private String bank;

    private boolean flag = false;

    /**
     * 报表表格的个数
     */
    private int num = 0;

    /**
     * 选中的柱的索引号
     */
    private int selectIndex = -1;
  /**
  * 设置用户名显示方式
  */
    private int userNameKind = 0;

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
        this.userNameKind = service.getUserNameKind();
    }

    /**
     * @Description: 生成登录的shell
     */
    public void createLoginShell() {
        this.shellLogin.setSize(575, 500);
        this.widgetacc.setShellCenter(this.shellLogin);
        this.lblStatusBar = new Label(this.shellLogin, SWT.BORDER);
        this.lblLiginShellSeparator = this.widgetacc.label(this.shellLogin, 0, 395, 569, 10, SWT.HORIZONTAL | SWT.SEPARATOR);

        this.btnPrinter = this.widgetacc.button(this.shellLogin, 10, 410, 90, 40, SWT.NONE);
        this.btnGroup = this.widgetacc.button(this.shellLogin, 105, 410, 90, 40, SWT.NONE);
        this.btnUser = this.widgetacc.button(this.shellLogin, 200, 410, 90, 40, SWT.NONE);
        this.btnReportShow = this.widgetacc.button(this.shellLogin, 295, 410, 90, 40, SWT.NONE);
        this.btnCountCharger = this.widgetacc.button(this.shellLogin, 390, 410, 90, 40, SWT.NONE);
        this.btnAllSetOK = this.widgetacc.button(this.shellLogin, 490, 410, 65, 18, SWT.NONE);
        this.btnAllSetCancel = this.widgetacc.button(this.shellLogin, 490, 430, 65, 18, SWT.NONE);
        this.progressBar = this.widgetacc.pgBar(this.shellLogin, 420, 452, 135, 18, SWT.SMOOTH);
        this.progressBar.setVisible(false);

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

        this.btnPrinter.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                if (!"printer".equals(LoginDlg.this.service.getLogintag())) {
                    LoginDlg.this.isPreview = false;
                    LoginDlg.editingPrinterID = -1;
                    LoginDlg.this.flag = false;
                    creatPrintLoginShell();
                    VANUtil.applyDialogFont(LoginDlg.this.cmpPrinterLogin);
                    if ("group".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpGroupLogin.dispose();
                    } else if ("user".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpUserLogin.dispose();
                    } else if ("charger".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpChargerLogin.dispose();
                    } else if ("report".equals(LoginDlg.this.service.getLogintag())) {
                        LoginDlg.this.cmpReportLogin.dispose();
                    }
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
                    LoginDlg.this.flag = false;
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
                    LoginDlg.this.flag = false;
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
                    LoginDlg.this.flag = false;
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
                    LoginDlg.this.service.setUserNameKind(LoginDlg.this.userNameKind);
                    LoginDlg.this.service.setIsChangedData(true);
                    LoginDlg.this.isChanged = true;
                }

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

                LoginDlg.this.shellLogin.dispose();
            }
        });
        this.btnAllSetCancel.setText(Setting.readProperties("allset.btn7"));

        // 关闭时通知主界面设置是否有变更
        this.shellLogin.addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(DisposeEvent e) {
                try {
                    LoginDlg.this.addObserver(LoginDlg.this.service.getDlg());
                    LoginDlg.this.setChanged();
                    LoginDlg.this.notifyObservers(new Boolean(LoginDlg.this.isChanged));
                } catch (Exception e1) {
                }

                LoginDlg.this.isChanged = false;
            }
        });
        VANUtil.applyDialogFont(this.shellLogin);
        this.shellLogin.open();

    }

    /**
     * 重新收集尚未登录到打印机的机型，按FW/GR分别放入集合
     */
    private void resetMotelSet(Set fwSerialSet, Set grSerialSet, Object[] files, Object[] printers) {

        fwSerialSet.clear();
        grSerialSet.clear();

        for (int i = 0; i < files.length; i++) {
            AccfileVO filevo = (AccfileVO) files[i];
            boolean login = false;
            for (int j = 0; j < printers.length; j++) {
                PrinterVO printerVO = (PrinterVO) printers[j];
                if (printerVO.getMotelSerial() != null && printerVO.getMotelSerial().length() != 0) {
                    if (filevo.getModel().equals(printerVO.getMotelSerial())
                            && (filevo.getType().equals(printerVO.getSerial()) || filevo.getType().equals(printerVO.getBank()))) {
                        login = true;
                        break;
                    }
                }
            }
            if (!login) {
                if ("FW".equals(filevo.getType())) {
                    fwSerialSet.add(filevo.getModel());
                } else if ("GR".equals(filevo.getType())) {
                    grSerialSet.add(filevo.getModel());
                }
            }
        }
    }


}
