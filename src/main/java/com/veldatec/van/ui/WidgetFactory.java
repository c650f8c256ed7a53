/*
 * Builds SWT widgets in one call each: the widget is created under the given parent with the kind
 * value as its style bits and, except for shells, columns and message boxes, placed at absolute
 * pixel bounds. The overloads differ only in parent type and all return the new widget, which its
 * parent owns and disposes. Two helpers stand apart from construction: one centres a shell on the
 * primary monitor, the other loads an icon from under the working directory.
 */
package com.veldatec.van.ui;

import java.io.File;
import java.io.IOException;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class WidgetFactory {
	/**
	 * Begins with a separator so it can be appended straight onto a canonical directory path,
	 * which has no trailing separator, e.g. "/home/app" + "/img/...".
	 */
	private final String IMAGE_PATH = File.separator + "img" + File.separator + "AccountingToolLite.ico";
	public WidgetFactory() {
		
	}
	
	/**
	 * No size or location is set here; the caller sizes the shell, and must do so before
	 * setShellCenter, which reads the current size.
	 */
	public final Shell shell(Shell shell, int kind) {
		return new Shell(shell, kind);
	}
	/**
	 * The column is appended after the table's existing columns; width is in pixels and text
	 * becomes the header.
	 */
	public final TableColumn tableColumn(Table table, String text, int width, int kind) {
		final TableColumn column = new TableColumn(table, kind);
		column.setText(text);
		column.setWidth(width);
		return column;
	}
	
	public final TableColumn tableColumn(Table table, int width, int kind) {
		final TableColumn column = new TableColumn(table, kind);
		column.setWidth(width);
		return column;
	}

	/**
	 * Bounds are in pixels relative to the parent's client area, as in every setBounds call in
	 * this class.
	 */
	public final Combo combo(Shell shell, int x, int y, int width, int height, int kind) {
		Combo cmb = new Combo(shell, kind);
		cmb.setBounds(x, y, width, height);
		return cmb;
	}

	public final Combo combo(Group group, int x, int y, int width, int height, int kind) {
		Combo cmb = new Combo(group, kind);
		cmb.setBounds(x, y, width, height);
		return cmb;
	}

	public final Button button(Shell shell, int x, int y, int width, int height, int kind) {
		Button button = new Button(shell,kind);
		button.setBounds(x,y,width,height);
		return button;
	}
	
	public final Button button(Composite composite, int x, int y, int width, int height, int kind) {
		Button button = new Button(composite,kind);
		button.setBounds(x,y,width,height);
		return button;
	}
	
	public final Label label(Shell shell, int x, int y, int width, int height, int kind) {
		Label label = new Label(shell, kind);
		label.setBounds(x, y, width, height);
		return label;
	}

	public final Label label(Composite composite, int x, int y, int width, int height, int kind) {
		Label label = new Label(composite, kind);
		label.setBounds(x, y, width, height);
		return label;
	}

	public final Label label(Group group, int x, int y, int width, int height, int kind) {
		Label label = new Label(group, kind);
		label.setBounds(x, y, width, height);
		return label;
	}

	public final Text text(Shell shell, int x, int y, int width, int height, int kind) {
		Text text = new Text(shell, kind);
		text.setBounds(x, y, width, height);
		return text;
	}

	public final Text text(Group group, int x, int y, int width, int height, int kind) {
		Text text = new Text(group, kind);
		text.setBounds(x, y, width, height);
		return text;
	}

	public final Text text(Composite composite, int x, int y, int width, int height, int kind) {
		Text text = new Text(composite, kind);
		text.setBounds(x, y, width, height);
		return text;
	}

	public final Composite comp(Shell shell, int x, int y, int width, int height, int kind) {
		Composite comp = new Composite(shell, kind);
		comp.setBounds(x, y, width, height);
		return comp;
	}

	public final Composite comp(Group group, int x, int y, int width, int height, int kind) {
		Composite comp = new Composite(group, kind);
		comp.setBounds(x, y, width, height);
		return comp;
	}
	public final Composite comp(Composite composite, int x, int y, int width, int height, int kind) {
		Composite comp = new Composite(composite, kind);
		comp.setBounds(x, y, width, height);
		return comp;
	}
	public final Group group(Shell shell, int x, int y, int width, int height, int kind) {
		Group group = new Group(shell, kind);
		group.setBounds(x, y, width, height);
		return group;
	}

	public final Group group(Composite comp, int x, int y, int width, int height, int kind) {
		Group group = new Group(comp, kind);
		group.setBounds(x, y, width, height);
		return group;
	}

	public final Table table(Group group, int x, int y, int width, int height, int kind) {
		Table table = new Table(group, kind);
		table.setBounds(x, y, width, height);
		return table;
	}

	/**
	 * A MessageBox is a dialog rather than a control, so it gets no bounds; the caller sets its
	 * text and opens it.
	 */
	public final MessageBox messageBox(Shell shell, int kind) {
		return new MessageBox(shell, kind);
	}	

	public final List list(Shell shell, int x, int y, int width, int height, int kind) {
		List list = new List(shell, kind);
		list.setBounds(x, y, width, height);
		return list;
	}
	
	/**
	 * Centres on the primary monitor, not on whichever monitor the shell is on, using the shell's
	 * current size, so the shell must already be sized.
	 */
	public void setShellCenter(Shell shell) {
		final Display display = Display.getDefault();
		final Monitor primary = display.getPrimaryMonitor();
		final Rectangle bounds = primary.getBounds();
		final Rectangle rect = shell.getBounds();
				
		// Example: monitor at x 0 with width 1920 and a shell 800 wide give x = 0 + (1920 - 800) /
		// 2 = 560; a shell wider than the monitor gets an x left of the monitor's origin.
		final int x = bounds.x + (bounds.width - rect.width) / 2;
		final int y = bounds.y + (bounds.height - rect.height) / 2;
		
		shell.setLocation(x, y);
	}
	
	/**
	 * Returns null when the canonical path cannot be resolved; the caller owns any returned Image
	 * and must dispose it, as SWT images hold native resources.
	 */
	public Image image() {
		String imagePath = null;
		
		try {
			// the icon is resolved relative to the current working directory
			imagePath = new File(".").getCanonicalPath() + IMAGE_PATH;
			return new Image (null, imagePath);

		} catch (IOException e) {
			// ignore
			return null;
		}
	}
	
	public final ProgressBar pgBar(Shell shell, int x, int y, int width, int height, int kind) {
		ProgressBar	progressBar	= new ProgressBar(shell, kind);
		progressBar.setBounds(x, y, width, height);
		return progressBar;		
	}
}
