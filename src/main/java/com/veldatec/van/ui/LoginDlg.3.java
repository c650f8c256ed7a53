package com.veldatec.van.ui;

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
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class LoginDlg extends Observable implements Observer {

	final Service service;

	WidgetFactory widgetacc = new WidgetFactory();

	// 群
	Object[] groups = null;
	// 组名
	Object[] groupname = null;

	// 功能区Shell
	private final Shell shellLogin = widgetacc.shell(MainDlg.shell,
			SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE);

	// 管理班组的控件
	private Composite cmpGroupLogin;

	// statusBar
	private Label lblStatusBar;
	private Label lblLiginShellSeparator;

	// 最下方框区的按钮
	private Button btnPrinter;
	private Button btnGroup;
	private Button btnUser;
	private Button btnReportShow;
	private Button btnCountCharger;
	private Button btnAllSetOK;
	private Button btnAllSetCancel;

	private static int editingGroupID = -1;

	// 是否修改编辑
	private boolean isChanged = false;

	Color white = new Color(MainDlg.display, 216, 228, 248);
	Color blue = new Color(MainDlg.display, 255, 255, 255);

	private boolean flag = false;
	private int selectIndex = -1;

	/**
	 * 班组设定
	 */
	private void creatGroupLoginShell() {
		cmpGroupLogin = widgetacc.comp(shellLogin, 0, 0, 569, 394, SWT.NONE);
		shellLogin.setText(Setting.readProperties("allset.text"));
		String[] sGroupTab = new String[] {
				Setting.readProperties("allset.colon"),
				Setting.readProperties("grp.grp2.label1"),
				Setting.readProperties("grp.grp2.label2"),
				Setting.readProperties("grp.grp2.label3") };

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

		checkNum(textGroupNo, btnGroupLogin, service);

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

		textGroupNo.setTextLimit(3);
		textGroupName.addKeyListener(listenerForLogin);
		textGroupName.addFocusListener(focusForLogin);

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

		try {
			groups = service.selectGroup();
			if (groups != null) {
				for (int i = 0; i < groups.length; i++) {
					GroupVO groupVO = (GroupVO) groups[i];
					TableItem item = new TableItem(tabGroups, SWT.NONE);
					item.setText(groupVO.getData());
					if (i % 2 == 0) {
						item.setBackground(this.white);
					} else if (i % 2 == 1) {
						item.setBackground(this.blue);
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
					flag = true;
					btnGroupLogin.setEnabled(true);
				}
			}
		});

		btnGroupEdit.setText(Setting.readProperties("allset.btn.view"));

		btnGroupDelete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				MessageBox box = new MessageBox(shellLogin, SWT.YES | SWT.NO
						| SWT.ICON_WARNING);
				box.setText(Setting.readProperties("main.title"));
				final int[] selInices = tabGroups.getSelectionIndices();
				if (selInices.length == 0) {
					return;
				}
				String name = ((GroupVO) groups[selInices[0]]).getGroupName();
				for (int i = 1; i < selInices.length; i++) {
					name += " " + ((GroupVO) groups[selInices[i]]).getGroupName();
				}
				
				String msg = Setting.readProperties("Msg07");
				box.setMessage(VANUtil.replaceStr(msg, "%s", name));
				if (box.open() == SWT.YES) {
					isChanged = true;

					for (int i = 0; i < selInices.length; i++) {
						GroupVO group = (GroupVO) groups[selInices[i]];
						try {
							service.deleteGroup(group.getGroupID());
							service.setIsChangedData(true);
							if (editingGroupID == group.getGroupID()) {
								flag = false;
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

		btnGroupLogin.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean isFail = false;
				boolean exsite = false;
				boolean update = false;
				int status = 128;
				int selectIndex = -1;
				if (flag) {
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
									exsite = true;
									tabGroups.setSelection(i);
									selectIndex = i;
									break;
								}
							}
							if (groupVO.getGroupNO() == Integer
									.parseInt(textGroupNo.getText())) {
								try {
									groupname = service.selectGroupName();
								} catch (Exception e1) {
									groupname = null;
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
									exsite = true;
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
									exsite = true;
									tabGroups.setSelection(i);
									selectIndex = i;
									break;
								}
							}
						}
					}
				}

				if ((exsite == false) && flag == false) {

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

					GroupVO groupVO = new GroupVO();
					groupVO.setGroupNO(Integer.parseInt(textGroupNo.getText()));
					groupVO.setGroupName(textGroupName.getText());
					groupVO.setComment(textComment.getText());
					try {
						service.insertGroup(groupVO);
						
						service.setIsChangedData(true);
						isChanged = true;
						groups = service.selectGroup();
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
					status = SWT.YES;
					if (update) {
						GroupVO temp = (GroupVO) groups[selectIndex];
						if (temp.getGroupNO() != Integer.parseInt(textGroupNo
								.getText())
								|| !temp.getGroupName().equals(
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
							flag = false;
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
				editingGroupID = -1;

				btnGroupEdit.setEnabled(false);
				btnGroupDelete.setEnabled(false);
			}
		});
		btnGroupLogin.setEnabled(false);
		btnGroupLogin.setText(Setting.readProperties("allset.btn.login"));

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
				flag = false;
				btnGroupLogin.setEnabled(false);
				btnGroupEdit.setEnabled(false);
				btnGroupDelete.setEnabled(false);
			}
		});
		btnGroupReset.setText(Setting.readProperties("allset.btn.calcel"));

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
