package com.veldatec.van.ui;
import com.veldatec.van.data.GroupVO;
import com.veldatec.van.data.OptionItem;
import com.veldatec.van.data.UserVO;
import com.veldatec.van.service.Service;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.source.Source;
import com.veldatec.van.util.Constants;
import com.veldatec.van.util.VANUtil;

import java.io.File;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class LoginDlg extends Observable implements Observer {
	/** サービスクラス */
	final Service service;
	WidgetFactory widgetacc = new WidgetFactory();
	Object[] users = null;
	Object[] groups = null;
	Object[] printers = null;
	String[] username = null;
	Object[] groupname = null;
	Object[] printername = null;
	private final Shell shellLogin = widgetacc.shell(MainDlg.shell, 67648);
	private Composite cmpUserLogin;
	private Label lblStatusBar;
	private Label lblLiginShellSeparator;
	private Button btnPrinter;
	private Button btnGroup;
	private Button btnUser;
	private Button btnReportShow;
	private Button btnCountCharger;
	private Button btnAllSetOK;
	private Button btnAllSetCancel;
	private static boolean boolJP = false;
	private static int editingUserID = -1;
	private boolean isChanged = false;
	Color white = new Color(MainDlg.display, 216, 228, 248);
	Color blue = new Color(MainDlg.display, 255, 255, 255);
	private boolean flag = false;
	private int selectIndex = -1;
	private int userNameKind = 0;

	private void creatUserLoginShell() {

		cmpUserLogin = widgetacc.comp(shellLogin, 0, 0, 569, 394, 0);
		shellLogin.setText(Setting.readProperties("allset.text"));

			String locale = Constants.locale.toString();
			if(locale.equals("ja_JP")){
				boolJP = true;
			}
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
			
			Group grpUserBasic = widgetacc.group(cmpUserLogin, 285, 25, 270, 190, 0);
			grpUserBasic.setText(Setting.readProperties("user.grp2.title"));

			Group grpUserLinkToGroups = widgetacc.group(cmpUserLogin, 20, 220, 535, 145, 0);
			grpUserLinkToGroups.setText(Setting.readProperties("user.grp3.title"));
			
			Composite composite = widgetacc.comp(grpUserBasic, 5, 29, 20, 110, 0);
			
			Text textUserNo = widgetacc.text(grpUserBasic, 130, 33, 130, 20, SWT.BORDER);

			textUserNo.setFocus(); // 初期フォーカス設置
			Text textUserID = widgetacc.text(grpUserBasic, 130, 55, 130, 20, SWT.BORDER);
			Text textUserName = widgetacc.text(grpUserBasic, 130, 77, 130, 20, SWT.BORDER);
			Text textUserNameKANA = widgetacc.text(grpUserBasic, 130, 99, 130, 20, SWT.BORDER);
			Text textComment = widgetacc.text(grpUserBasic, 130, 121, 130, 20, SWT.BORDER);
			Text textLimitCC = widgetacc.text(grpUserBasic, 130, 143, 130, 20, SWT.BORDER);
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
			
			Button btnUserLogin = widgetacc.button(cmpUserLogin, 340, 370, 60, 20, 0);
			Button btnUserCancel = widgetacc.button(cmpUserLogin, 430, 370, 60, 20, 0);
			
			Label lblUserTitle = widgetacc.label(cmpUserLogin, 195, 7, 170, 15, SWT.CENTER);
			lblUserTitle.setText(Setting.readProperties("user.title"));

			Button btnDisplayNo = widgetacc.button(composite, 5, 5, 15, 12, SWT.RADIO);
			Button btnDisplayID = widgetacc.button(composite, 5, 28, 15, 12, SWT.RADIO);
			Button btnDisplayName = widgetacc.button(composite, 5, 51, 15, 12, SWT.RADIO);
			Button btnDisplayNameKANA = widgetacc.button(composite, 5, 74, 15, 12, SWT.RADIO);
			
			final Color colorUnenable = grpUserBasic.getBackground();
			final Color colorEnable = textComment.getBackground();
			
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
			textUserNo.setTextLimit(8);
			
			// ログイン名TextBoxにイベントリスナーを登録する。
			textUserID.addKeyListener(listenerForLogin);
			textUserID.addFocusListener(focusForLogin);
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
			textLimitCC.addKeyListener(VANUtil.listenerForDigit);
			checkNum(textLimitCC, null, service);
			textLimitCC.setTextLimit(8);
			
			Label lblDisplayName = widgetacc.label(grpUserBasic, 5, 15, 120, 20, SWT.LEFT);
			lblDisplayName.setText(Setting.readProperties("user.grp2.label1"));
			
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
				public void widgetSelected(SelectionEvent e) {
					if (!cmbPrinter1.getText().equals("")) {
						try {
							username = service.selectAllOwenrUserName(getIDByName(printername, cmbPrinter1.getText()));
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
							username = service.selectAllOwenrUserName(getIDByName(printername, cmbPrinter2.getText()));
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
							username = service.selectAllOwenrUserName(getIDByName(printername, cmbPrinter3.getText()));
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
							username = service.selectAllOwenrUserName(getIDByName(printername, cmbPrinter4.getText()));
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
							username = service.selectAllOwenrUserName(getIDByName(printername, cmbPrinter5.getText()));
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
			Group grpUserTable = widgetacc.group(cmpUserLogin, 20, 25, 240, 190, 0);
			grpUserTable.setText(Setting.readProperties("user.grp1.title"));
			
			final Table tabUser = widgetacc.table(grpUserTable, 10, 20, 220, 140, SWT.BORDER | SWT.FULL_SELECTION);
			final Button btnUserEdit = widgetacc.button(grpUserTable, 10, 165, 50, 20, 0);
			btnUserEdit.setEnabled(false);
			final Button btnUserDelete = widgetacc.button(grpUserTable, 62, 165, 50, 20, 0);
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
			
			String[] userTitles = new String[22];
			for(int i = 0; i < userTitles.length; i++){
				userTitles[i] = sUserTab[i+1];
			}
			createTable(tabUser, userTitles);
			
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
				users = service.selectUser();
				if(users != null){
					for(int i = 0; i < users.length; i++){
						UserVO userVO = (UserVO)users[i];
						TableItem item = new TableItem(tabUser, SWT.NONE);
						item.setText(userVO.getUserTableData());
						if(i%2 == 0){
							item.setBackground(white);
						}else if (i%2 == 1){
							item.setBackground(blue);
						}
					}
				}
			}catch(Exception ex){}
			btnUserEdit.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if(tabUser.getSelectionIndex() != -1){
					try{
						users = service.selectUser();
					}catch(Exception ex){}
					UserVO userVO = (UserVO)users[tabUser.getSelectionIndex()];
					editingUserID = userVO.getUserID();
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
					cmbPrinter1.setText(VANUtil.removeNull(getNameByID(printername,
							userVO.getPrinterID1())));

					if (!cmbPrinter1.getText().equals("")) {
						try {
							username = service.selectAllOwenrUserName(getIDByName(printername,cmbPrinter1.getText()));
						} catch (Exception ex) {}
						cmbUser1.removeAll();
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
							username = service.selectAllOwenrUserName(getIDByName(printername,cmbPrinter2.getText()));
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
							username = service.selectAllOwenrUserName(getIDByName(printername,cmbPrinter3.getText()));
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
							username = service.selectAllOwenrUserName(getIDByName(printername,cmbPrinter4.getText()));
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
							username = service.selectAllOwenrUserName(getIDByName(printername,cmbPrinter5.getText()));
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
					flag = true;
					btnUserLogin.setEnabled(true);
                    }								
				}
			});
			
			btnUserEdit.setText(Setting.readProperties("allset.btn.view"));
			btnUserDelete.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					MessageBox box = new MessageBox(shellLogin,SWT.YES | SWT.NO| SWT.ICON_WARNING);
					box.setText(Setting.readProperties("main.title"));
					String msg = Setting.readProperties("Msg07");
					int[] selInices = tabUser.getSelectionIndices();
					if(selInices.length == 0 ) return;
					String name = ((UserVO)users[selInices[0]]).getNameKanj();
					for(int i = 1; i < selInices.length; i++){
						name += (" " +((UserVO)users[selInices[i]]).getNameKanj());
					}
					box.setMessage(VANUtil.replaceStr(msg, "%s", name));
					if(box.open() == SWT.YES) {
						isChanged = true;
						for(int i = 0; i < selInices.length; i++){
							UserVO user = (UserVO)users[selInices[i]];
							try{
								service.deleteUser(user.getUserID());
								service.setIsChangedData(true);
								if(LoginDlg.editingUserID == user.getUserID()){
									flag = false;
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
						
							setTabColor(tabUser,2);
						
						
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
			
			final Button btnUserExport = widgetacc.button(grpUserTable, 118, 165, 55, 20, 0);
			// ユーザ登録CSVフアイルの出力処理メソットをコールする。
			btnUserExport.setText(Setting.readProperties("user.grp1.btn3"));
			
			Button btnUserImport = widgetacc.button(grpUserTable, 175, 165, 55, 20, 0);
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
					FileDialog userFileImport = new FileDialog(MainDlg.shell, SWT.APPLICATION_MODAL | SWT.OPEN);
					String strUserImport = Setting.readProperties("user.grp1.import");
					userFileImport.setFilterNames(new String[]{strUserImport});
					userFileImport.setFilterExtensions(new String[]{"*.csv"});
					String lastFilePath = service.getCSVPath();
					if(lastFilePath == null || lastFilePath.length()==0  || !new File(lastFilePath).exists())lastFilePath = VANUtil.getMyDocumentDir();
					userFileImport.setFilterPath(lastFilePath);
					userFileImport.setFileName(service.getCSVName());
					
					String Files = userFileImport.open();
					if(Files != null){
						
						String path = userFileImport.getFilterPath();
						String name = userFileImport.getFileName();
						String file = path + File.separator + name;
						try{
							
							Source source = Source.getInstance();
							Object[] temp = source.loadUserFile(file,22);
							
							if(temp != null){
								for(int i = 1; i < temp.length; i++){
									String[] array = (String[])temp[i];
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
									
									UserVO userVO = new UserVO();
									userVO.setUserNO(Long.parseLong(array[0]));
									userVO.setNameID(array[1]);
									boolean exists = false;
									boolean canUpdate = false;
									int idx = 0;
									users=service.selectUser();
									
									if(users != null ){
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
									userVO.setNameKanj(array[2]);
									userVO.setNameKana(array[3]);
									userVO.setComment(array[4]);
									userVO.setTopPrintNumber(array[5].equals("")? -1 : Long.parseLong(array[5]));
									userVO.setTopMarkNumber(array[6].equals("")? -1 : Long.parseLong(array[6]));
									userVO.setPrinterName1(array[7]);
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
			
			btnUserLogin.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					
					boolean isFail = false;
					boolean exsite = false;
					boolean update = false;
					int status = SWT.NO;
					int selectIndex = -1;
					if(flag){
						update = true;
						//ユーザ情報を選択した場合
						if(users != null){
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
										exsite = true;
										tabUser.setSelection(i);
										selectIndex = i;
										break;
									}
								}
								if(userVO.getUserNO() == Integer.parseInt(textUserNo.getText())){
										//ユーザ名が同じかをチェックする
										for(int j = 0; j < users.length; j++){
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
										exsite = true;
										tabUser.setSelection(i);
										selectIndex = i;
										break;
									}
								}
								if(userVO.getNameID().equals(textUserID.getText())){
									//ユーザ番号が同じかをチェックする
									for(int j = 0; j < users.length; j++){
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
										exsite = true;
										tabUser.setSelection(i);
										selectIndex = i;
										break;
									}
								}
							}
						}
					}
					
					String str1 = cmbPrinter1.getText() + cmbUser1.getText();	
					String str2 = cmbPrinter2.getText() + cmbUser2.getText();	
					String str3 = cmbPrinter3.getText() + cmbUser3.getText();	
					String str4 = cmbPrinter4.getText() + cmbUser4.getText();
					String str5 = cmbPrinter5.getText() + cmbUser5.getText();	
					if(str1 !=null && !str1.equals("") && (str1.equals(str2) || str1.equals(str3) || str1.equals(str4) || str1.equals(str5))){
						MessageBox box2 = new MessageBox(shellLogin,SWT.OK | SWT.ICON_ERROR);
						box2.setText(Setting.readProperties("main.title"));
						String failedmsg = Setting.readProperties("Msg24");
						box2.setMessage(VANUtil.replaceStr(failedmsg, "%s", textUserName.getText()));
						box2.open();
						return;
					}
					if(str2 !=null && !str2.equals("") && (str2.equals(str3) || str2.equals(str4)|| str2.equals(str5))){
						MessageBox box2 = new MessageBox(shellLogin,SWT.OK | SWT.ICON_ERROR);
						box2.setText(Setting.readProperties("main.title"));
						String failedmsg = Setting.readProperties("Msg24");
						box2.setMessage(VANUtil.replaceStr(failedmsg, "%s", textUserName.getText()));
						box2.open();
						return;
					}
					if(str3 !=null && !str3.equals("") && (str3.equals(str4)|| str3.equals(str5))){
						MessageBox box2 = new MessageBox(shellLogin,SWT.OK | SWT.ICON_ERROR);
						box2.setText(Setting.readProperties("main.title"));
						String failedmsg = Setting.readProperties("Msg24");
						box2.setMessage(VANUtil.replaceStr(failedmsg, "%s", textUserName.getText()));
						box2.open();
						return;
					}
					if(str4 !=null && !str4.equals("") && (str4.equals(str5))){
						MessageBox box2 = new MessageBox(shellLogin,SWT.OK | SWT.ICON_ERROR);
						box2.setText(Setting.readProperties("main.title"));
						String failedmsg = Setting.readProperties("Msg24");
						box2.setMessage(VANUtil.replaceStr(failedmsg, "%s", textUserName.getText()));
						box2.open();
						return;
					}
					//ユーザ番号の入力されたデータと一致データは未存在の場合
					if(!exsite && ! flag){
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
						
						try{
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
							printers = service.selectPrinter();
							users = service.selectUser();
							// 本番となるデータ表を更新し、データ表を更新する。
							service.upMainTableCols(printers, users);
							
							TableItem item = new TableItem(tabUser, SWT.NONE);
							String combostr = "";
							String combo_1str = "";
							String combo_2str = "";
							String combo_3str = "";
							String combo_4str = "";
							if(cmbGroup1.getText() != null && !cmbGroup1.getText().equals("")){
								combostr = (cmbGroup1.getText()).substring((cmbGroup1.getText()).indexOf(":") + 1);
							}
							if(cmbGroup2.getText() != null && !cmbGroup2.getText().equals("")){
								combo_1str = (cmbGroup2.getText()).substring((cmbGroup2.getText()).indexOf(":") + 1);
							}
							if(cmbGroup3.getText() != null && !cmbGroup3.getText().equals("")){
								combo_2str = (cmbGroup3.getText()).substring((cmbGroup3.getText()).indexOf(":") + 1);
							}
							if(cmbGroup4.getText() != null && !cmbGroup4.getText().equals("")){
								combo_3str = (cmbGroup4.getText()).substring((cmbGroup4.getText()).indexOf(":") + 1);
							}
							if(cmbGroup5.getText() != null && !cmbGroup5.getText().equals("")){
								combo_4str = (cmbGroup5.getText()).substring((cmbGroup5.getText()).indexOf(":") + 1);
							}
							item.setText(new String[]{
									textUserNo.getText(), 
									textUserID.getText(), 
									textUserName.getText(), 
									textUserNameKANA.getText(), 
									textComment.getText(), 
									textLimitCC.getText(), 
									cmbUser1.getText(),
									combostr,
									cmbPrinter2.getText(),
									cmbUser2.getText(),
									combo_1str,
									cmbPrinter3.getText(),
									cmbUser3.getText(),
									combo_2str,
									cmbPrinter4.getText(),
									cmbUser4.getText(),
									combo_3str,
									cmbPrinter5.getText(),
									cmbUser5.getText(),
									combo_4str});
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
						if(update){
							UserVO temp = (UserVO)users[selectIndex];
							if(temp.getUserNO() != Long.parseLong(textUserNo.getText()) || !temp.getNameID().equals(textUserID.getText())){
								MessageBox messageBox = new MessageBox(shellLogin, SWT.OK | SWT.ICON_ERROR);
								messageBox.setText(Setting.readProperties("main.title"));
								messageBox.setMessage(Setting.readProperties("Msg23"));
								messageBox.open();
								return;
							}
						}
						if(status != SWT.NO){
							UserVO userVO = (UserVO)users[selectIndex];
							userVO.setUserID(((UserVO)users[selectIndex]).getUserID());
							userVO.setUserNO(Long.parseLong(textUserNo.getText()));
							userVO.setNameID(textUserID.getText());
							userVO.setNameKanj(textUserName.getText());
							if(boolJP){
								userVO.setNameKana(textUserNameKANA.getText());
							}
							
							userVO.setComment(textComment.getText());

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
								
								printers = service.selectPrinter();
								users = service.selectUser();
								service.upMainTableCols(printers, users);
									
									
									
									//選択されたユーザ表データを更新し、データ表を更新する。
									tabUser.select(selectIndex);
									TableItem[] tmpItem = tabUser.getSelection();
									String combostr = "";
									String combo_1str = "";
									String combo_2str = "";
									String combo_3str = "";
									String combo_4str = "";
									if(cmbGroup1.getText() != null && !cmbGroup1.getText().equals("")){
										combostr = (cmbGroup1.getText()).substring((cmbGroup1.getText()).indexOf(":") + 1);
									}
									if(cmbGroup2.getText() != null && !cmbGroup2.getText().equals("")){
										combo_1str = (cmbGroup2.getText()).substring((cmbGroup2.getText()).indexOf(":") + 1);
									}
									if(cmbGroup3.getText() != null && !cmbGroup3.getText().equals("")){
										combo_2str = (cmbGroup3.getText()).substring((cmbGroup3.getText()).indexOf(":") + 1);
									}
									if(cmbGroup4.getText() != null && !cmbGroup4.getText().equals("")){
										combo_3str = (cmbGroup4.getText()).substring((cmbGroup4.getText()).indexOf(":") + 1);
									}
									if(cmbGroup5.getText() != null && !cmbGroup5.getText().equals("")){
										combo_4str = (cmbGroup5.getText()).substring((cmbGroup5.getText()).indexOf(":") + 1);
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
											VANUtil.removeNull(combostr),
											VANUtil.removeNull(cmbPrinter2.getText()),
											VANUtil.removeNull(cmbUser2.getText()),
											VANUtil.removeNull(combo_1str),
											VANUtil.removeNull(cmbPrinter3.getText()),
											VANUtil.removeNull(cmbUser3.getText()),
											VANUtil.removeNull(combo_2str),
											VANUtil.removeNull(cmbPrinter4.getText()),
											VANUtil.removeNull(cmbUser4.getText()),
											VANUtil.removeNull(combo_3str),
											VANUtil.removeNull(cmbPrinter5.getText()),
											VANUtil.removeNull(cmbUser5.getText()),
											VANUtil.removeNull(combo_4str)});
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
								flag = false;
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
					btnUserEdit.setEnabled(false);
					btnUserDelete.setEnabled(false);
					// ユーザ番号にフォーカスを設定する。
					textUserNo.setFocus();
				}
			});
			btnUserLogin.setEnabled(false);
			btnUserLogin.setText(Setting.readProperties("allset.btn.login"));
			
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
					flag = false;
					btnUserLogin.setEnabled(false);
					btnUserEdit.setEnabled(false); 	
					btnUserDelete.setEnabled(false);
				}
			});
			btnUserCancel.setText(Setting.readProperties("allset.btn.calcel"));
		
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

}
