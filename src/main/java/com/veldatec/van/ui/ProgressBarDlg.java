/*
 * Shows a modal, disabled window with a label and a 0–100 progress bar, centered on its parent,
 * and moves the bar as an AccountBean reports progress. createProgressBarDlg must run before any
 * update arrives, since the bar only exists from there on. Each notification carries an Integer
 * percent that update hands to the UI thread through syncExec, and close disposes the shell.
 */
package com.veldatec.van.ui;

import com.veldatec.van.service.AccountBean;
import com.veldatec.van.setting.Setting;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * プログレスダイアログスクラス
 * 
 */
public class ProgressBarDlg implements Observer {

	public ProgressBarDlg(Shell parent) {
		// Field initializers run before this body, so widgetacc is already set when the shell is
		// created here.
		shell = widgetacc.shell(parent, SWT.APPLICATION_MODAL | SWT.BORDER);
	}

	/**
	 * 表示プログレスダイアログ
	 * 
	 */
	public void createProgressBarDlg() {

		shell.setText(Setting.readProperties("dbmaintenance.title"));

		shell.setMinimumSize(200, 50);
		GridLayout layout = new GridLayout(1, false);
		shell.setLayout(layout);

		// 画面がセンターに表示する
		widgetacc.setShellCenter(shell);

		// 内容ラベルを作成
		labelProgress = new Label(shell, SWT.NULL);
		labelProgress.setText(Setting.readProperties("dbmaintenance.progress"));
		labelProgress.setLayoutData(new GridData());

		// プログレスバーを作成
		progressBar = new ProgressBar(shell, SWT.SMOOTH);
		progressBar.setMaximum(100);
		progressBar.setMinimum(0);
		progressBar.setSelection(0);

		progressBar.setLayoutData(new GridData());

		progressBar.setVisible(true);

		// ダイアログをセンターに表示する。
		shell.pack();

		// Bounds are read after pack, so the shell's packed size is used; a parent at x 100 and
		// width 800 with a shell 200 wide gives x = 100 + 300 = 400.
		Rectangle parentBounds = shell.getParent().getBounds();

		Rectangle shellBounds = shell.getBounds();

		int x = parentBounds.x + (parentBounds.width - shellBounds.width) / 2;
		int y = parentBounds.y + (parentBounds.height - shellBounds.height) / 2;

		shell.setLocation(x, y);
		
		// プログレスダイアログ表示
		shell.open();

		// The window is disabled after opening, so the user cannot interact with it while it is
		// shown.
		shell.setEnabled(false);
	}

	/**
	 * Observerデータ更新（進捗に変化）する
	 * 
	 * @param o
	 * @param arg
	 */
	public void update(Observable o, Object arg) {
		// Only AccountBean notifications move the bar, and their argument must be an Integer or
		// the cast throws.
		if (o instanceof AccountBean) {
			// 進捗値受け取り
			Integer progressValue = (Integer) arg;
			// 進捗描画
			moveProgressBar(progressValue.intValue());
		}
	}

	/**
	 * プログレスバー進捗
	 * 
	 * @param i
	 *            %
	 */
	private void moveProgressBar(final int i) {
		// syncExec runs the update on the UI thread and blocks the notifying thread until it has
		// run; a disposed bar is skipped.
		shell.getDisplay().syncExec(new Runnable() {
			public void run() {
				if (!progressBar.isDisposed()) {
					// 進捗値を現在のプログレスバーに反映させる
					progressBar.setSelection(i);

				}
			}
		});
	}

	/**
	 * プログレスダイアログを消える
	 * 
	 */
	public void close() {
		// Disposing the shell also disposes the label and the bar inside it.
		shell.dispose();
	}

	/**
	 * プログレスダイアログスクラス
	 */
	private Shell shell = null;

	/**
	 * プログレスバー
	 */
	private ProgressBar progressBar;

	/**
	 * プログレスダイアログ内容
	 */
	private Label labelProgress;

	private WidgetFactory widgetacc = new WidgetFactory();

}
