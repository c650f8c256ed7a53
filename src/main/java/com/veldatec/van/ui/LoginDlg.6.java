package com.veldatec.van.ui;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.service.Service;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.util.VANUtil;
import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * <p> system setting </p>
 *
 */
public class LoginDlg extends Observable implements Observer {
	final Service service;
	WidgetFactory widgetacc = new WidgetFactory();
	Object[] printers = null;

	private final Shell shellLogin = widgetacc.shell(MainDlg.shell,SWT.APPLICATION_MODAL|SWT.BORDER|SWT.CLOSE);
	private Composite cmpChargerLogin;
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
	private Label lblStatusBar;
	private Label lblLiginShellSeparator;
	private Button btnPrinter, btnGroup, btnUser, btnReportShow, btnCountCharger;
	private Button btnAllSetOK, btnAllSetCancel, btnChargeLogin;
	private boolean isChanged = false;

    Color white = new Color(MainDlg.display, 216, 228, 248);
    Color blue = new Color(MainDlg.display, 255, 255, 255);

	private String ink = null;
	private String master = null;
	private String bank;

	private boolean flag = false;
	private int selectIndex = -1;
	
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
	
	private void creatChargerLoginShell(){
		cmpChargerLogin=widgetacc.comp(this.shellLogin, 0, 0, 569, 544, SWT.NONE);
		shellLogin.setText(Setting.readProperties("allset.text"));
		String[] sChargerTab={Setting.readProperties("allset.colon"), Setting.readProperties("charge.label2")};
		bank = service.getCurrency();
	    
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
		
		final Text textStandard1=widgetacc.text(grpStandardPaper, 141, 35, 35, 20, SWT.BORDER);
		textStandard1.setEnabled(false);
		textStandard1.setFocus();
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
		btnChargeLogin=widgetacc.button(cmpChargerLogin, 305, 515, 50, 20, SWT.NONE);
		final Table tabCostSetting = widgetacc.table(grpCostSettingTable, 10, 20, 220, 415, SWT.FULL_SELECTION|SWT.BORDER);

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
						||tabCostSetting.getSelectionIndex()==-1||!flag){
					btnChargeLogin.setEnabled(false);
				}else{
					btnChargeLogin.setEnabled(true);
				}	
			}
		};
		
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
					||tabCostSetting.getSelectionIndex()==-1||!flag){
					btnChargeLogin.setEnabled(false);
				}else{
					btnChargeLogin.setEnabled(true);
				}				
			}
		};
		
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
						item.setBackground(white);
					} else {
						item.setBackground(blue);
					}
				}
			}
		}catch(Exception e){

		}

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
		
		btnSelect.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				if(tabCostSetting.getSelectionIndex()==-1||printers==null){
					btnChargeLogin.setEnabled(false);
				}else{
					flag = true;
					selectIndex=tabCostSetting.getSelectionIndex();
					PrinterVO printerVO=(PrinterVO)printers[tabCostSetting.getSelectionIndex()];
					
					String printerName = printerVO.getPrinterName();
					//B4 color.A4 color
					DecimalFormat decimalFormat = new DecimalFormat("#0.0000");
					String str1=decimalFormat.format(printerVO.getColorB4());
					String str2=decimalFormat.format(printerVO.getColorA4());
					//B4 black.A4 black
					String str3=decimalFormat.format(printerVO.getSignB4());
					String str4=decimalFormat.format(printerVO.getSignA4());
					//B4 one color.A4 one color	
					String str10 = decimalFormat.format(printerVO.getSingleColorB4());
					String str11 = decimalFormat.format(printerVO.getSingleColorA4());
					//high quality color
					String str5=decimalFormat.format(printerVO.getHighColorB4());
					String str6=decimalFormat.format(printerVO.getHighColorA4());
					//high quality B4 black.high quality A4 black
					String str7=decimalFormat.format(printerVO.getHighSignB4());
					String str8=decimalFormat.format(printerVO.getHighSignA4());
					//high quality one color
					String str12 = decimalFormat.format(printerVO.getHighsingleColorB4());
					String str13 = decimalFormat.format(printerVO.getHighsingleColorA4());
					//staple
					String str9=decimalFormat.format(printerVO.getStaple());
					
					if(VANUtil.systemLocale.equals("fr_FR")){
						str1=str1.replace(',', '.');str2=str2.replace(',', '.');str3=str3.replace(',', '.');str4=str4.replace(',', '.');
						str5=str5.replace(',', '.');str6=str6.replace(',', '.');str7=str7.replace(',', '.');str8=str8.replace(',', '.');
						str9=str9.replace(',', '.');str10=str10.replace(',', '.');str11=str11.replace(',', '.');str12=str12.replace(',', '.');
						str13=str13.replace(',', '.');
						if(ink!=null&&!ink.equals("")){
							ink=ink.replace(',', '.');
						}
						if(master!=null&&!master.equals("")){
							master=master.replace(',', '.');
						}
					}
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
					
					if(!str1.equals("-1.0000")){
						textStandard1.setText(str1.substring(0,str1.indexOf(".")));
						textStandard2.setText(str1.substring(str1.indexOf(".")+1));
					}

					if(!str2.equals("-1.0000")){
						textStandard3.setText(str2.substring(0,str2.indexOf(".")));
						textStandard4.setText(str2.substring(str2.indexOf(".")+1));
					}

					if(!str3.equals("-1.0000")){
						textStandard5.setText(str3.substring(0,str3.indexOf(".")));
						textStandard6.setText(str3.substring(str3.indexOf(".")+1));
					}
					
					if(!str4.equals("-1.0000")){
						textStandard7.setText(str4.substring(0,str4.indexOf(".")));
						textStandard8.setText(str4.substring(str4.indexOf(".")+1));
					}
					
					if(!str5.equals("-1.0000")){
						textHighQuality1.setText(str5.substring(0,str5.indexOf(".")));
						textHighQuality2.setText(str5.substring(str5.indexOf(".")+1));
					}
					
					if(!str6.equals("-1.0000")){
						textHighQuality3.setText(str6.substring(0,str6.indexOf(".")));
						textHighQuality4.setText(str6.substring(str6.indexOf(".")+1));
					}
					
					if(!str7.equals("-1.0000")){
						textHighQuality5.setText(str7.substring(0,str7.indexOf(".")));
						textHighQuality6.setText(str7.substring(str7.indexOf(".")+1));
					}
					
					if(!str8.equals("-1.0000")){
						textHighQuality7.setText(str8.substring(0,str8.indexOf(".")));
						textHighQuality8.setText(str8.substring(str8.indexOf(".")+1));
					}
					
					if(!str9.equals("-1.0000")){
						textStaple1.setText(str9.substring(0,str9.indexOf(".")));
						textStaple2.setText(str9.substring(str9.indexOf(".")+1));
					}
					
					if(!str10.equals("-1.0000")){
						textStandard9.setText(str10.substring(0,str10.indexOf(".")));
						textStandard10.setText(str10.substring(str10.indexOf(".")+1));
					}
					
					if(!str11.equals("-1.0000")){
						textStandard11.setText(str11.substring(0,str11.indexOf(".")));
						textStandard12.setText(str11.substring(str11.indexOf(".")+1));
					}
					
					if(!str12.equals("-1.0000")){
						textHighQuality9.setText(str12.substring(0,str12.indexOf(".")));
						textHighQuality10.setText(str12.substring(str12.indexOf(".")+1));
					}
					
					if(!str13.equals("-1.0000")){
						textHighQuality11.setText(str13.substring(0,str13.indexOf(".")));
						textHighQuality12.setText(str13.substring(str13.indexOf(".")+1));
					}
					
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
				
				DecimalFormat decimalFormatCost = new DecimalFormat(
				"#0.0000");
				String str10 = "";
				if (ink != null && !ink.equals("")) {
					str10 = decimalFormatCost.format(new Double(ink));
					if(VANUtil.systemLocale.equals("fr_FR")){
						str10 = str10.replace(',', '.');
					}
				}

				String str11 = "";
				if (master != null && !master.equals("")) {
					str11 = decimalFormatCost.format(new Double(master));
					if(VANUtil.systemLocale.equals("fr_FR")){
						str11 = str11.replace(',', '.');
					}
				}
				
				if(tabCostSetting.getSelectionIndex()!=-1&&flag){
					//process double
					DecimalFormat decimalFormat = new DecimalFormat("#0.0000");
					
					PrinterVO printerVO=(PrinterVO)printers[selectIndex];
					
					//one color
					if(!normal_B4_m.equals(".")){
						printerVO.setSingleColorB4(Double.parseDouble(normal_B4_m));
						normal_B4_m=decimalFormat.format(printerVO.getSingleColorB4());
						if(VANUtil.systemLocale.equals("fr_FR")){
							normal_B4_m=normal_B4_m.replace(',', '.');
						}
					}
					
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
								finishing.equals(".")?"":finishing,str10.equals("-1.0000")?"":str10,str11.equals("-1.0000")?"":str11});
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
						
						flag=false;
						
					}catch(Exception ex){

					}
					btnSelect.setEnabled(false);
				}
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

				flag = false;
				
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
		
		lblStapleCurrency = widgetacc.label(cmpChargerLogin, 520, 493, 40, 20, SWT.CENTER);
		lblStapleCurrency.setText(currencyText);

		
		widgetacc.label(cmpChargerLogin, 270, 25, 10, 515, SWT.SEPARATOR);
		
		shellLogin.setSize(575, 650);
		lblStatusBar.setBounds(0, 602, 415, 20);
		lblLiginShellSeparator.setBounds(0, 545, 569, 10);
		btnPrinter.setBounds(10, 560, 90, 40);
		btnGroup.setBounds(105, 560, 90, 40);
		btnUser.setBounds(200, 560, 90, 40);
		btnReportShow.setBounds(295, 560, 90, 40);
		btnCountCharger.setBounds(390, 560, 90, 40);
		btnAllSetOK.setBounds(490, 560, 65, 18);
		btnAllSetCancel.setBounds(490, 580, 65, 18);
		
		//hide the one color columns when one color is not shown
        if(!lblOneColor.getVisible()){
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

}
