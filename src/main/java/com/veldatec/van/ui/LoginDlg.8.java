package com.veldatec.van.ui;

import com.veldatec.van.account.Account;
import com.veldatec.van.data.FavoriteVO;
import com.veldatec.van.service.Service;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.util.FileUtil;
import com.veldatec.van.util.VANUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LoginDlg extends Observable implements Observer {
    final Service service;
    WidgetFactory widgetacc = new WidgetFactory();

    private static Composite chartComp;
    private String bank;

    /*----(Label)----*/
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

    private boolean isChanged = false;

    /**
     * 輸入長度超過 max 時拒絕該次輸入
     */
    class SizeVerifier implements VerifyListener {
        int max = 0;

        public SizeVerifier(int size) {
            max = size;
        }

        public void verifyText(VerifyEvent e) {
            String t = ((Text) e.widget).getText();
            String newText = e.text;
            String replaced = t.substring(0, e.start) + newText + t.substring(e.end);
            if (replaced.length() == 0)
                return;
            int i;
            try {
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
        btnAdd.setEnabled(false);

        /**** 新增鈕(元件) ********************************** ****/

        btnAdd.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {

                String oldName[] = null;
                String newName = null;
                oldName = list.getItems();
                newName = textName.getText();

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

                FavoriteVO favorInfo = new FavoriteVO(favorType, favorLabel, favorTitle, favorName);

                if (service.addFavorite(favorInfo)) {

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

        textName.addVerifyListener(new SizeVerifier(50));

        /**** 載入 Favorite 清單 ********************************** ****/
        Object[] favoriteList = service.getFavoriteList().toArray(); // 我的最愛
        /* 加入我的最愛清單 */
        boolean isExist = false;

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

                            ArrayList oldfavors = service.getFavoriteList();
                            try {
                                int value = service.loadFavor(file); // 我的最愛檔案路徑
                                // update list
                                if (value > 0) {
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
                                service.setCSVPath(path);

                            } catch (Exception e1) {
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
                            String temp = name.toLowerCase();
                            int lastIndex = temp.indexOf(".csv");
                            if (lastIndex != -1) {
                                temp = temp.substring(0, lastIndex);
                            }

                            if (!FileUtil.checkFileNameChar(name)) {
                                // 包含非法字元
                                MessageBox box = new MessageBox(shellFavorite, SWT.ICON_WARNING | SWT.OK);
                                box.setText(Setting.readProperties("allset.file.save"));
                                box.setMessage(temp + "\n" + Setting.readProperties("Msg14"));
                                box.open();
                                return;
                            }
                            if (!FileUtil.checkFileSpecialName(name)) {
                                // 特殊固定名
                                MessageBox box = new MessageBox(shellFavorite, SWT.ICON_WARNING | SWT.OK);
                                box.setText(Setting.readProperties("allset.file.save"));
                                box.setMessage(temp + "\n" + Setting.readProperties("Msg15"));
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
        final Shell shellCurrency = widgetacc.shell(MainDlg.shell, SWT.BORDER | SWT.CLOSE | SWT.APPLICATION_MODAL);
        shellCurrency.setSize(275, 115);
        shellCurrency.setText(Setting.readProperties("charge.btn4"));
        widgetacc.setShellCenter(shellCurrency);

        Label lblCurrencyUnit = widgetacc.label(shellCurrency, 20, 22, 90, 15, SWT.NORMAL);

        lblCurrencyUnit.setText(Setting.readProperties("charge.btn5"));

        final Button btnOK = widgetacc.button(shellCurrency, 40, 50, 80, 20, SWT.NONE);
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

        textCurrency.addVerifyListener(new SizeVerifier(4));

        if (bank != null && bank != "") {
            textCurrency.setText(bank);
            btnOK.setEnabled(true);
        }

        btnOK.addSelectionListener(new SelectionAdapter() { // currency
                    public void widgetSelected(SelectionEvent e) {
                        bank = textCurrency.getText();
                        String displayBank = bank.replaceAll("&", "&&"); // $NON-NLS-1$ // $NON-NLS-2$
                        lblStandardCurrency1.setText(displayBank);
                        lblStandardCurrency2.setText(displayBank);
                        lblStandardCurrency3.setText(displayBank);
                        lblStandardCurrency4.setText(displayBank);
                        lblStandardCurrency5.setText(displayBank);
                        lblStandardCurrency6.setText(displayBank);
                        lblHighCurrency1.setText(displayBank);
                        lblHighCurrency2.setText(displayBank);
                        lblHighCurrency3.setText(displayBank);
                        lblHighCurrency4.setText(displayBank);
                        lblHighCurrency5.setText(displayBank);
                        lblHighCurrency6.setText(displayBank);
                        lblStapleCurrency.setText(displayBank);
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
            String temp = name.toLowerCase();
            int lastIndex = temp.indexOf(".csv");
            if (lastIndex != -1) {
                temp = temp.substring(0, lastIndex);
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

}
