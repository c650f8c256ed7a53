package com.veldatec.van.ui;

import com.veldatec.van.account.Account;
import com.veldatec.van.data.FavoriteVO;
import com.veldatec.van.data.GroupVO;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.data.ProgressInfo;
import com.veldatec.van.data.UserVO;
import com.veldatec.van.service.AccountBean;
import com.veldatec.van.service.Service;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.util.FileUtil;
import com.veldatec.van.util.IPAddressUtil;
import com.veldatec.van.util.VANUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.jfree.chart.JFreeChart;
import org.jfree.experimental.chart.swt.ChartComposite;

public class LoginDlg extends Observable implements Observer{
    
    /**
     * Rebuilds the chart preview once the timer fires.
     */
    class ComboEventTask extends TimerTask {
    	Account chart = null;
        ComboEventTask(Account chart){
    		this.chart = chart;        	
        }

        public void run() {
        	chartLabelTimer.cancel();
        	shellLogin.getDisplay().asyncExec(new Runnable() {
        		public void run() {
        			synchronized(this){
        				if(chartComp != null){
        					chartComp.dispose();
        					chartComp=null;
        				}
        				createChart(chart);
        			}
        		}
        	});
        }
    }    
    
    final Service service;
    WidgetFactory widgetacc = new WidgetFactory();
    Object[] users =null;
    Object[] groups =null;
    Object[] printers =null;  
    private final Shell shellLogin = widgetacc.shell(MainDlg.shell, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE);
    
    private Composite cmpReportLogin;
    private Button btnRptSet2;
    private Combo chartFavorNameCombo;
    private static Composite chartComp;
    private static JFreeChart jchart;
    private Text chartTitleText;
    
    private ProgressBar progressBar;
    private static boolean boolJP=false;
    Color white = new Color(MainDlg.display, 216, 228, 248);
    Color blue = new Color(MainDlg.display, 255, 255, 255);
    
    private boolean isPreview=false;
    
    private Timer chartLabelTimer = new Timer();	
    
    private void updateFavorList(){
    	
    	chartFavorNameCombo.removeAll();    	
    	int defaultIndex = -1;
    	String defaultFavor = service.getOldFavor().getName(); 
        ArrayList favorList;
		favorList = service.getFavoriteList();
		
    	for (int i = 0; i < favorList.size(); i++) {
			String favoritem = ((FavoriteVO)favorList.get(i)).getName();
			if(favoritem ==null ||favoritem.length()==0){
				continue;
			}
			if(defaultFavor.equals(favoritem)){
				defaultIndex = i;
			}
			chartFavorNameCombo.add(favoritem);
		}
        if(defaultIndex != -1){
        	chartFavorNameCombo.select(defaultIndex);
        }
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
    
    class TextVerifier implements VerifyListener{

    	public void verifyText(VerifyEvent e) {	
			Pattern pattern = Pattern.compile("[0-9]\\d*");    
			Matcher matcher = pattern.matcher(e.text); 
			
			if(matcher.matches()){  
				e.doit=true;    
			}else{
				if(e.text.length()>0){
					e.doit=false;
				}else{
					e.doit=true;
				}     
			}    
		}
    }
    
    class SizeVerifier implements VerifyListener{
    	
    	int max = 0;    	
    	public SizeVerifier(int size){
    		max = size;
    	}
    	
    	public void verifyText(VerifyEvent e) {	    	
			Text t = (Text)e.widget;
			String newText = e.text;
			String replaced = t.getText().substring(0, e.start) + newText + t.getText().substring(e.end);
			if (replaced.length() == 0) return;		

			try {
				int i = VANUtil.getTextLength(replaced);
				if (i > max) e.doit = false;
			} catch (Exception excep){
				e.doit = false;
			}
		}
    } 
    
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
			String temp = name.toLowerCase();
			int lastIndex = temp.indexOf(".csv"); //$NON-NLS-1$
			if(lastIndex != -1){
				temp = temp.substring(0, lastIndex);
			}
			if (!FileUtil.checkFileNameChar(name)) { 
				// Error! Charactor Error. 				
				MessageBox box = new MessageBox(shellLogin, SWT.ICON_WARNING | SWT.OK);
				box.setText(Setting.readProperties("allset.file.save")); //$NON-NLS-1$
				box.setMessage(temp + "\n" + Setting.readProperties("Msg14")); //$NON-NLS-1$
				box.open();
				return;
			}

			if (!FileUtil.checkFileSpecialName(name)) {
				// Error! filename Error. 				
				MessageBox box = new MessageBox(shellLogin, SWT.ICON_WARNING | SWT.OK);
				box.setText(Setting.readProperties("allset.file.save")); //$NON-NLS-1$
				box.setMessage(temp + "\n" + Setting.readProperties("Msg15")); //$NON-NLS-1$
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

  private void createTable(Table table,String[] titles){
		
		TableColumn col = null;
		for(int i=0;i<titles.length;i++){
			col = widgetacc.tableColumn(table,80, SWT.CENTER);
			col.setText(titles[i]);
		}
	}
	
	private void setTabColor(Table table,  int kind) {
		
		Object[] tabColor = (Object[])null;
		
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
						item.setBackground(white);
					}else if(i%2 == 1){
						item.setBackground(blue);
					}					
				}
			}
        }catch(Exception e){
        }
	}

    private void uptPrinterOKBtn(Text textPrinterName,Text textRIPName,Text textIPAddress, Button btnPrinterLogin) {
		boolean result = IPCheck(textIPAddress.getText());					
		if(textIPAddress.getText().indexOf(":")!=-1){
			result = IPAddressUtil.isIPv6LiteralAddress(textIPAddress.getText());
		}// IPv6			
		
		boolean printerCharacter = false;
		char[] namePrinter = (char[])null;   
		namePrinter = textPrinterName.getText().toCharArray();
		if(namePrinter != null && namePrinter.length > 0){
    		for(int i=0; i < namePrinter.length; i++){
    			if(namePrinter[i] != ' ' && namePrinter[i] != '\u3000'){
    				printerCharacter = true;
        			break;
    			}
    		}
    	}
		
		boolean RIPCharacter = false;
		char[] nameRIP = (char[])null;  
		nameRIP = textRIPName.getText().toCharArray();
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
	
	private void uptGroupOKBtn(Text textGroupNo, Text textGroupName,Button btnGroupLogin) {		
		boolean groupCharacter = false;
		char[] nameGroup = (char[])null;  
		nameGroup = textGroupName.getText().toCharArray();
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
	
	private void uptUserOKBtn(Text textUserNo,Text textUserID, Text textUserName, Text textUserNameKANA, Button btnUserLogin){
		
		boolean IDCharacter = false;
		char[] nameID = (char[])null;
		nameID = textUserID.getText().toCharArray();
		if(nameID != null && nameID.length > 0){
			for(int i=0; i < nameID.length; i++){
				if(nameID[i] != ' ' && nameID[i] != '\u3000'){
					IDCharacter = true;
	    			break;
				}
			}
		}
		
		boolean nameCharacter = false;
		char[] nameName = (char[])null; 
		nameName = textUserName.getText().toCharArray();
		if(nameName != null && nameName.length > 0){
			for(int i=0; i < nameName.length; i++){
				if(nameName[i] != ' ' && nameName[i] != '\u3000'){
					nameCharacter = true;
	    			break;
				}
			}
		}
		
		boolean KANACharacter = false;
		char[] nameKANA = (char[])null;
		nameKANA = textUserNameKANA.getText().toCharArray();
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
	
	public void checkNum(final Text text, final Button button, final Service service){
		text.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent focusevent){
				boolean isnum = false;
				isnum = service.isNum(text.getText());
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
		text.addFocusListener(new FocusAdapter(){
			public void focusLost(FocusEvent focusevent){
				boolean isnum = false;
				isnum = service.isNumCost(text.getText());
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
        if (ip.endsWith(".")) ip = ip.substring(0, ip.length()-1);
        return ip;    
	}

	@Override
	public void update(Observable o, Object arg) {
		if (o instanceof AccountBean) {
			final ProgressInfo progressInfo = (ProgressInfo) arg;
			moveProgressBar(progressInfo.getProgress());
		}	
	}
	
	private void moveProgressBar(final int i) {
		MainDlg.display.asyncExec(new Runnable() {
			@Override
			public void run() {
				if(!progressBar.isDisposed()){
					progressBar.setSelection(i);				
				}
			}
		});	
	}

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
		new Thread() {
			@Override
			public void run() {
				jchart = service.createChart(accountChart, title, false);
				createChartComp();
			}
		}.start();		
	}
	
	private void createChartComp() {
		if(MainDlg.display.isDisposed()){
			return;
		}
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
