/*
 * Builds a modal dialog where the user picks which table columns are shown and whether the view is
 * detailed or simple. The constructor turns the service's list of shown column codes into the flag
 * array, and createViewEditShell uses those flags to preselect each check box. It then enables or
 * disables boxes from the user and printer records the service returns. On OK, itemChange compares
 * each box with its flag and collects the titles of newly checked and newly cleared columns into
 * listAdd and listRemove, which go to the service; if anything changed, the service's dialog is
 * added as an observer and notified.
 */
package com.veldatec.van.ui;

import com.veldatec.van.data.OptionItem;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.data.UserVO;
import com.veldatec.van.service.Service;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.util.VANUtil;

import java.util.ArrayList;
import java.util.Observable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class DisplayItemSetDlg extends Observable {

	/**
	 * Factory that creates the shell and every control of the dialog.
	 */
	private WidgetFactory widgetdis = new WidgetFactory();
	/**
	 * The shell is built once per instance, as a modal child of MainDlg.shell, before the
	 * constructor body runs.
	 */
	private Shell shellViewEditButton = widgetdis.shell(MainDlg.shell,
			SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.BORDER);
	Button btnEditionPercent;
	/**
	 * Display titles of columns the user checked but that were not shown before; filled by
	 * itemChange when OK is pressed.
	 */
	private ArrayList listAdd = new ArrayList();

	/**
	 * Display titles of columns that were shown before but the user cleared; filled by itemChange
	 * when OK is pressed.
	 */
	private ArrayList listRemove = new ArrayList();
	private final Service service;

	/**
	 * One entry per column slot, 1 for shown and 0 for hidden, filled by setInit; codes "3" to
	 * "17" map to indexes 0 to 14 and "27" to "32" map to indexes 17 to 22, so code "28" sets
	 * flag[18].
	 */
	int [] flag = new int [24];
	/**
	 * Records which of the codes "18" to "22" set flag[15], as 0 to 4; if several are present, the
	 * last one in the list wins.
	 */
	int disKind1 = 0;
	/**
	 * Records which of the codes "23" to "26" set flag[16], as 0 to 3; if several are present, the
	 * last one in the list wins.
	 */
	int disKind2 = 0;
	
	/**
	 * The shown columns are read once here, so the flags reflect the service's state at
	 * construction time, not at open time.
	 */
	public DisplayItemSetDlg(final Service service) {
		this.service = service;
		setInit(service.getTableShowColumn());
	}
	
	/**
	 * Scans the OptionItem array linearly and returns the id of the first item whose name equals
	 * name, or -1 when the array is null or nothing matches.
	 */
	private int getIDByName(Object[] obj,String name)
	{
		OptionItem item = null;
		int result = -1;
		if(obj != null){
			for(int i = 0 ; i < obj.length ;i++){
				item = (OptionItem)obj[i];
				if(name.equals(item.getName())){
					result = item.getId();
					break;
				}
			}
		}
		else{
			result = -1;
		}
		return result;
	}
	
	/**
	 * Returns 1 when service.selectPrinter returns exactly one record for the id, and -1 when it
	 * returns none, several or null, or when the query throws.
	 */
	private int getKindByID(int printerID)
	{
		Object[] printer = null;
		
		int result = -1;
		
		try {
			printer = service.selectPrinter(printerID);
		} catch (Exception e) {
			result = -1;
		}
		if(printer != null && printer.length == 1)
		{
			result = 1;
		}
		else{
			result = -1;
		}
		return result;
	}

	/** ditailed view shell */
	public void createViewEditShell(int kind, String prtName,String usrName) {
		// The return flag is set before any control exists; only Cancel resets it to false, so
		// closing through OK or the title bar leaves it true.
		shellViewEditButton.setSize(460, 455);
		shellViewEditButton.setText(Setting.readProperties("dis.title"));//$NON-NLS-1$//$NON-NLS-2$
		widgetdis.setShellCenter(shellViewEditButton);
		service.setIsReturnFromDis(true);
		
		final Button btnPrtCost = widgetdis.button(shellViewEditButton, 290,
				75, 175, 20, SWT.CHECK);
		btnPrtCost.setText(Setting.readProperties("dis.btn10"));//$NON-NLS-1$//$NON-NLS-2$
		// Each box is checked only when its flag is 1; the pairing of key and flag index used here
		// (dis.btn10 with flag[9]) must match the itemChange call in the OK listener.
		disSetSelection(btnPrtCost, flag[9]);

		Label lblDisplayByMode = widgetdis.label(shellViewEditButton, 240, 100,
				140, 20, SWT.NONE);
		lblDisplayByMode.setText(Setting.readProperties("dis.label2"));//$NON-NLS-1$//$NON-NLS-2$

		final Button btnModePrt = widgetdis.button(shellViewEditButton, 250,
				125, 80, 20, SWT.CHECK);
		btnModePrt.setText(Setting.readProperties("dis.btn11"));//$NON-NLS-1$//$NON-NLS-2$
		// Starts disabled; the printer pass below re-enables it only when kind is 0 and at least
		// one printer record exists.
		btnModePrt.setEnabled(false);
		disSetSelection(btnModePrt, flag[10]);

		final Button btnModeCopy = widgetdis.button(shellViewEditButton, 250,
				150, 80, 20, SWT.CHECK);
		btnModeCopy.setText(Setting.readProperties("dis.btn12"));//$NON-NLS-1$//$NON-NLS-2$
		btnModeCopy.setEnabled(false);
		disSetSelection(btnModeCopy, flag[11]);

		widgetdis.label(shellViewEditButton, 230, 25, 15, 310, SWT.SEPARATOR);

		widgetdis.label(shellViewEditButton, 0, 340, 450, 15, SWT.SEPARATOR
				| SWT.HORIZONTAL);

		widgetdis.label(shellViewEditButton, 0, 375, 450, 15, SWT.SEPARATOR
				| SWT.HORIZONTAL);

		final Button btnNumberPrt = widgetdis.button(shellViewEditButton, 15,
				25, 180, 20, SWT.CHECK);
		btnNumberPrt.setText(Setting.readProperties("dis.btn1"));
		disSetSelection(btnNumberPrt, flag[0]);

		final Button btnPrtBoth = widgetdis.button(shellViewEditButton, 15, 50,
				180, 20, SWT.CHECK);
		btnPrtBoth.setText(Setting.readProperties("dis.btn2"));
		disSetSelection(btnPrtBoth, flag[1]);

		final Button btnColorPrt = widgetdis.button(shellViewEditButton, 15,
				75, 180, 20, SWT.CHECK);
		btnColorPrt.setText(Setting.readProperties("dis.btn4"));
		disSetSelection(btnColorPrt,flag[3]);

		final Button btnBlackPrt = widgetdis.button(shellViewEditButton, 15, 100,
				180, 20, SWT.CHECK);
		btnBlackPrt.setText(Setting.readProperties("dis.btn3"));
		disSetSelection(btnBlackPrt,flag[2]);

		final Button btnSimplexColor = widgetdis.button(shellViewEditButton,
				15, 125, 215, 20, SWT.CHECK);
		btnSimplexColor.setText(Setting.readProperties("dis.btn36"));
		btnSimplexColor.setEnabled(false);
		// This box is driven by flag[23], which setInit sets from column code "34".
		disSetSelection(btnSimplexColor,flag[23]);

		final Button btnPaperA4 = widgetdis.button(shellViewEditButton, 15,
				150, 150, 20, SWT.CHECK);
		btnPaperA4.setText(Setting.readProperties("dis.btn5"));
		disSetSelection(btnPaperA4, flag[4]);

		final Button btnPaperB4 = widgetdis.button(shellViewEditButton, 15,
				175, 150, 20, SWT.CHECK);
		btnPaperB4.setText(Setting.readProperties("dis.btn6"));
		disSetSelection(btnPaperB4 , flag[5]);

		final Button btnBooklet = widgetdis.button(shellViewEditButton, 15,
				200, 150, 20, SWT.CHECK);
		btnBooklet.setText(Setting.readProperties("dis.btn8"));
		disSetSelection(btnBooklet , flag[7]);

		final Button btnStaple = widgetdis.button(shellViewEditButton, 15,
				225, 150, 20, SWT.CHECK);
		btnStaple.setText(Setting.readProperties("dis.btn9"));
		disSetSelection(btnStaple , flag[8]);

		final Button btnCostPerCopy = widgetdis.button(shellViewEditButton, 15,
				250, 150, 20, SWT.CHECK);
		btnCostPerCopy.setText(Setting.readProperties("dis.btn7"));
					disSetSelection(btnCostPerCopy , flag[6]);

		final Button btnPrtUpLimit = widgetdis.button(shellViewEditButton, 250,
				25, 140, 20, SWT.CHECK);
		btnPrtUpLimit.setText(Setting.readProperties("dis.btn27"));
		disSetSelection(btnPrtUpLimit  , flag[17]);

		final Button btnPrtPercent = widgetdis.button(shellViewEditButton, 250,
				50, 170, 20, SWT.CHECK);
		btnPrtPercent.setText(Setting.readProperties("dis.btn28"));
		disSetSelection(btnPrtPercent , flag[18]);

		Label lblDisplayItems = widgetdis.label(shellViewEditButton, 10, 5,
				120, 20, SWT.NONE);
		lblDisplayItems.setText(Setting.readProperties("dis.label1"));

		// Only kind 0 enables the three mode boxes. This first pass stands only if selectUser
		// throws; otherwise the printer pass in the try block below sets these boxes again.
		if(kind!=-1)
		{
			if(kind ==0)
			{
				btnModePrt.setEnabled(true);
				btnModeCopy.setEnabled(true);
				btnSimplexColor.setEnabled(true);
			}else{
				btnModePrt.setEnabled(false);
				btnModeCopy.setEnabled(false);
				btnSimplexColor.setEnabled(false);
			}
			
		}else{
			btnModePrt.setEnabled(false);
			btnModeCopy.setEnabled(false);
			btnSimplexColor.setEnabled(false);
		}
		
		Composite composite_1 = widgetdis.comp(shellViewEditButton, 10, 350,500, 30, SWT.NONE);
		final Button btnDetailed =widgetdis.button(composite_1, 170, 5, 125, 20, SWT.RADIO);
		btnDetailed.setText(Setting.readProperties("dis.btn33"));
		
		final Button btnSimple = widgetdis.button(composite_1, 295, 5, 130, 20, SWT.RADIO);
		btnSimple.setText(Setting.readProperties("dis.btn34"));
		
		// The two radios reflect service.isDetailView, so exactly one of them starts selected.
		btnDetailed.setSelection(service.isDetailView());
		btnSimple.setSelection(!service.isDetailView());

		Label lblSortedView = widgetdis.label(composite_1, 65, 7, 110, 20,
				SWT.NONE);
		lblSortedView.setText(Setting.readProperties("dis.label3"));

		//OK button
		Button btnOK = widgetdis.button(shellViewEditButton, 160, 390, 100, 25,
				SWT.NONE);
		btnOK.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Each call appends to listAdd or listRemove when the box differs from its flag,
				// so the lists end up holding the changed titles in this call order.
				itemChange(btnNumberPrt, flag[0], "dis.btn1");
				itemChange(btnPrtBoth, flag[1], "dis.btn2");
				itemChange(btnColorPrt, flag[3], "dis.btn4");
				itemChange(btnBlackPrt, flag[2], "dis.btn3");
				itemChange(btnSimplexColor, flag[23], "dis.btn36");
				itemChange(btnPaperA4, flag[4], "dis.btn5");
				itemChange(btnPaperB4, flag[5], "dis.btn6");
				itemChange(btnBooklet , flag[7], "dis.btn8");
				itemChange(btnStaple, flag[8], "dis.btn9");
				itemChange(btnPrtCost, flag[9], "dis.btn10");
				itemChange(btnCostPerCopy, flag[6], "dis.btn7");
				itemChange(btnPrtUpLimit , flag[17], "dis.btn27");
				itemChange(btnPrtPercent , flag[18], "dis.btn28");
				itemChange(btnModePrt, flag[10], "dis.btn11");
				itemChange(btnModeCopy , flag[11], "dis.btn12");
				
				// Becomes true when any column was added or removed, or when the view mode
				// changed.
				boolean isChanged = false;
				int sizeAdd = listAdd.size();
				int sizeRemove = listRemove.size();
				
				if (sizeAdd > 0 || sizeRemove > 0) {
					isChanged = true;
					
					// 画面表示情報を更新する
					if (sizeAdd > 0) {
						// The service receives each list only when it is non-empty.
						service.setAddedColumn(listAdd);
						
					}
					if (sizeRemove > 0) {
						service.setRemovedColumn(listRemove);
					}  
				}

				// Only the detailed radio is read, because the radio pair makes "simple" the same
				// as "not detailed".
				boolean status = btnDetailed.getSelection();
				if (service.isDetailView() != status) {
					isChanged = true;
					service.setDetailView(status);
				}
				
				if (isChanged) {
					// java.util.Observable ignores an observer that is already registered, and
					// notifyObservers does nothing unless setChanged was called first.
					addObserver(service.getDlg());
					setChanged();
					notifyObservers();
				}
				
				// The shell closes whether or not anything changed.
				shellViewEditButton.close();
			}
		});
		btnOK.setText(Setting.readProperties("dis.btn.yes"));
		Button btnCancel = widgetdis.button(shellViewEditButton, 310, 390, 100,
				25, SWT.NONE);
		btnCancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Cancel clears the return flag and drops any selection changes, because
				// itemChange never runs.
				service.setIsReturnFromDis(false);
				
				shellViewEditButton.close();
			}
		});
		btnCancel.setText(Setting.readProperties("dis.btn.no"));

		// These three boxes are enabled for the case where the queries throw; the steps below
		// disable cost-per-copy and printer cost again, and the user pass decides the percent box.
		btnCostPerCopy.setEnabled(true);
		btnPrtPercent.setEnabled(true);
		btnPrtCost.setEnabled(true);
		
		// マストの情報を取得する
		Object[] voArray = null;
		
		try {
			voArray = service.selectUser();
			boolean topPrint = false;
			
			// With no user name, the limit and percent boxes are enabled when any user record has
			// a topPrintNumber other than -1; for example, records with -1 and 50 enable them.
			if (usrName == null || usrName.equals("")) {
				// 追加したユーザーの情報を取得する。
				if (voArray != null) {
					for (int i = 0; i < voArray.length; i++) {
						UserVO vo = (UserVO) voArray[i];
						
						// vo.getTopPrintNumber()=-1 の場合、ボタンを使えなくなります。
						if (vo.getTopPrintNumber() != -1) {
							topPrint = true;
							break;
						}
					}
				}
				
				if (topPrint) {
					btnPrtUpLimit.setEnabled(true);
					btnPrtPercent.setEnabled(true);
				} else {
					btnPrtUpLimit.setEnabled(false);
					btnPrtPercent.setEnabled(false);
				}
			} else {
				// Otherwise the matching record is found by the field that getUserNameKind
				// selects: 0 compares the user number as a string, 1 the name ID, 2 the kanji name
				// and 3 the kana name. vo is reset to null after each miss, so it stays null when
				// nothing matches or the kind is another value.
				UserVO vo = null;
				int usernamekind = service.getUserNameKind();
				// データにユーザー名の種別により、ユーザー情報を取得します。
				if(usernamekind==0)//番号
				{
					if (voArray != null) {
						for (int i = 0; i < voArray.length; i++) {
							vo = (UserVO) voArray[i];
							if (!usrName.equals("")) {
								// the user combo shows the number as Long.toString
								if (String.valueOf(vo.getUserNO()).equals(usrName))
									break;
							}
							vo = null;
						}
					}
				}else if(usernamekind==1){//社員ID
					if (voArray != null) {
						for (int i = 0; i < voArray.length; i++) {
							vo = (UserVO) voArray[i];
							if (!usrName.equals("")) {
								if (vo.getNameID().equals(usrName))
									break;
							}
							vo = null;
						}
					}
				}else if(usernamekind==2){//漢字

					if (voArray != null) {
						for (int i = 0; i < voArray.length; i++) {
							vo = (UserVO) voArray[i];
							if (usrName.equals(vo.getNameKanj()))
								break;
							vo = null;
						}
					}
				}else if(usernamekind==3){//カナ

					if (voArray != null) {
						for (int i = 0; i < voArray.length; i++) {
							vo = (UserVO) voArray[i];
							if (usrName.equals(vo.getNameKana()))
								break;
							vo = null;
						}
					}
				}
				// vo.getTopPrintNumber()=-1 の場合、ボタンを使えなくなります。
				topPrint = false;
				// For example, usernamekind 0 and usrName "105" match a record whose getUserNO is
				// 105; a topPrintNumber of 30 on that record enables both boxes.
				if (vo != null && vo.getTopPrintNumber() != -1) {
					topPrint = true;
				}

				if (topPrint) {
					btnPrtUpLimit.setEnabled(true);
					btnPrtPercent.setEnabled(true);
				} else {
					btnPrtUpLimit.setEnabled(false);
					btnPrtPercent.setEnabled(false);
				}
			}// if...else
		
			// プリンタの情報を取得する
			btnModePrt.setEnabled(false);
			btnModeCopy.setEnabled(false);
			btnSimplexColor.setEnabled(false);


			btnCostPerCopy.setEnabled(false);
			btnPrtCost.setEnabled(false);
			btnBooklet.setEnabled(false);
			btnStaple.setEnabled(false);

			voArray = service.selectPrinter();

			if (voArray != null) {
				for (int i = 0; i < voArray.length; i++) {
					PrinterVO vo = (PrinterVO) voArray[i];

					btnBooklet.setEnabled(true);
					btnStaple.setEnabled(true);
					if (kind==0) {
						btnModePrt.setEnabled(true);
						btnModeCopy.setEnabled(true);
					}
					btnSimplexColor.setEnabled(true);
					if (vo.getColorA4() != -1 || vo.getHighColorA4() != -1 
							|| vo.getSignA4() != -1	|| vo.getHighSignA4()!=-1
							|| vo.getColorB4() != -1 || vo.getHighColorB4() != -1
							|| vo.getSignB4() != -1	|| vo.getHighSignB4()!=-1
							|| vo.getStaple() != -1 ) {
						btnCostPerCopy.setEnabled(true);						
					} 
				}
			}
			
			// If the name query fails, printername stays null, so getIDByName returns -1 and
			// getKindByID queries with that id.
			Object[] printername = null;
			int result = -1;
			try {
				printername = service.selectPrinterName();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			result = getKindByID(getIDByName(printername, prtName));
			if(prtName!=null &&prtName!=""&&  result!=0)
			{
				// Simplex color is enabled when the named printer resolves to exactly one record.
				if(result ==1)
				{
					btnSimplexColor.setEnabled(true);
				}
			}
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}			
		
		// The font is applied only after all controls exist, so every control receives it.
		VANUtil.applyDialogFont(shellViewEditButton);
		
		// Hidden, so its selection stays as flag[9] set it and OK reports no change for it.
		btnPrtCost.setVisible(false);
		
		// Open returns at once; from here on, the OK and Cancel listeners finish the dialog's
		// work.
		shellViewEditButton.open();
	}

	/**
	 * Resets every flag to 0, then sets 1 for each known code; a null array leaves every flag 0,
	 * and unknown codes such as "2" or "33" are ignored. For example, {"3","20","34"} gives
	 * flag[0]=1, flag[15]=1 with disKind1=2, and flag[23]=1.
	 */
	private void setInit(String[] tableShowColumn)
	{
		int i;
		
		//先将所有flag标记为0，即全部为不可见列不可选择
		for (i = 0; i < flag.length; i++) {
			flag[i] = 0;
		}
		//然后将在可见列数组中的列的flag标记为1，即可见列
		if(tableShowColumn == null || tableShowColumn.equals(""))
			return;
		for(i = 0; i < tableShowColumn.length; i++)
		{
			if (tableShowColumn[i].equals("3"))
			{
				flag[0] = 1;
			}else if(tableShowColumn[i].equals("4"))
			{
				flag[1] = 1;
			}else if(tableShowColumn[i].equals("5"))
			{
				flag[2] = 1;
			}else if(tableShowColumn[i].equals("6"))
			{
				flag[3] = 1;
			}else if(tableShowColumn[i].equals("7"))
			{
				flag[4] = 1;
			}else if(tableShowColumn[i].equals("8"))
			{                                     
				flag[5] = 1;
			}else if(tableShowColumn[i].equals("9"))
			{
				flag[6] = 1;
			}else if(tableShowColumn[i].equals("10"))
			{
				flag[7] = 1;
			}else if(tableShowColumn[i].equals("11"))
			{
				flag[8] = 1;
			}else if(tableShowColumn[i].equals("12"))
			{
				flag[9] = 1;
			}else if(tableShowColumn[i].equals("13"))
			{
				flag[10] = 1;
			}else if(tableShowColumn[i].equals("14"))
			{
				flag[11] = 1;
			}else if(tableShowColumn[i].equals("15"))
			{
				flag[12] = 1;
			}else if(tableShowColumn[i].equals("16"))
			{
				flag[13] = 1;
			}
			else if(tableShowColumn[i].equals("17"))
			{
				flag[14] = 1;
			}
			else if(tableShowColumn[i].equals("18"))
			{
				flag[15] = 1;
				disKind1 = 0;
			}
			else if(tableShowColumn[i].equals("19"))
			{
				flag[15] = 1;
				disKind1 = 1;
			}else if(tableShowColumn[i].equals("20"))
			{
				flag[15] = 1;
				disKind1 = 2;
			}else if(tableShowColumn[i].equals("21"))
			{
				flag[15] = 1;
				disKind1 = 3;
			}else if(tableShowColumn[i].equals("22"))
			{
				flag[15] = 1;
				disKind1 = 4;
			}else if(tableShowColumn[i].equals("23"))
			{
				flag[16] = 1;
				disKind2 = 0;
			}
			else if(tableShowColumn[i].equals("24"))
			{
				flag[16] = 1;
				disKind2 = 1;
			}else if(tableShowColumn[i].equals("25"))
			{
				flag[16] = 1;
				disKind2 = 2;
			}else if(tableShowColumn[i].equals("26"))
			{
				flag[16] = 1;
				disKind2 = 3;
			}else if(tableShowColumn[i].equals("27"))
			{
				flag[17] = 1;
			}else if(tableShowColumn[i].equals("28"))
			{
				flag[18] = 1;
			}else if(tableShowColumn[i].equals("29"))
			{
				flag[19] = 1;
			}else if(tableShowColumn[i].equals("30"))
			{
				flag[20] = 1;
			}else if(tableShowColumn[i].equals("31"))
			{                                     
				flag[21] = 1;
			}else if(tableShowColumn[i].equals("32"))
			{                                     
				flag[22] = 1;
			}else if(tableShowColumn[i].equals("34"))
			{                                     
				flag[23] = 1;
			}			
		}
	}

	/**
	 * Mode 0 clears the box and 1 checks it; any other value leaves its selection unchanged.
	 */
	public void disSetSelection(Button button, int mode) {
		switch (mode) {
		case 0:
			button.setSelection(false);
			break;
		case 1:
			button.setSelection(true);
			break;
		}
	}

	/**
	 * Modes 0 to 3 select button1 to button4 respectively and clear the other three; any other
	 * mode changes nothing.
	 */
	public void disSetSelection(Button button1, Button button2, Button button3,
			Button button4, int mode) {
		switch (mode) {
		case 0:
			button1.setSelection(true);
			button2.setSelection(false);
			button3.setSelection(false);
			button4.setSelection(false);
			break;
		case 1:
			button1.setSelection(false);
			button2.setSelection(true);
			button3.setSelection(false);
			button4.setSelection(false);
			break;
		case 2:
			button1.setSelection(false);
			button2.setSelection(false);
			button3.setSelection(true);
			button4.setSelection(false);
			break;
		case 3:
			button1.setSelection(false);
			button2.setSelection(false);
			button3.setSelection(false);
			button4.setSelection(true);
			break;
		}
	}
	
	/**
	 * Modes 0 to 4 select button1 to button5 respectively and clear the rest; any other mode
	 * changes nothing.
	 */
	public void disSetSelection(Button button1, Button button2, Button button3,
			Button button4,Button button5, int mode) {
		switch (mode) {
		case 0:
			button1.setSelection(true);
			button2.setSelection(false);
			button3.setSelection(false);
			button4.setSelection(false);
			button5.setSelection(false);
			break;
		case 1:
			button1.setSelection(false);
			button2.setSelection(true);
			button3.setSelection(false);
			button4.setSelection(false);
			button5.setSelection(false);
			break;
		case 2:
			button1.setSelection(false);
			button2.setSelection(false);
			button3.setSelection(true);
			button4.setSelection(false);
			button5.setSelection(false);
			break;
		case 3:
			button1.setSelection(false);
			button2.setSelection(false);
			button3.setSelection(false);
			button4.setSelection(true);
			button5.setSelection(false);
			break;
		case 4:
			button1.setSelection(false);
			button2.setSelection(false);
			button3.setSelection(false);
			button4.setSelection(false);
			button5.setSelection(true);
			break;
		}
	}

	/**
	 * Mode 0 disables the button and 1 enables it; any other value leaves it as it is.
	 */
	public void disSetEnable(Button button, int mode) {
		switch (mode) {
		case 0:
			button.setEnabled(false);
			break;
		case 1:
			button.setEnabled(true);
			break;
		}
	}

	/**
	 * Turns the selection into 1 or 0 and compares it with the stored flag: a flag of 0 with the
	 * box checked gives 1 - 0 = 1, so the title read from titleKey goes to listAdd; a flag of 1
	 * with the box cleared puts it in listRemove; equal values add nothing.
	 */
	public void itemChange(Button button, int oldFlag, String titleKey) {
		int selected = button.getSelection()?1:0;
		
		if (selected - oldFlag == 1) {
			listAdd.add(Setting.readProperties(titleKey));
			oldFlag = button.getSelection()?1:0;
		} else if (oldFlag - selected == 1) {
			listRemove.add(Setting.readProperties(titleKey));
			oldFlag = button.getSelection()?1:0;
		}
	}
}
