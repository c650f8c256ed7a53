/*
 * Mutable bean pairing a printer name with an integer progress value; its package-private fields
 * are also reachable from same-package code.
 */
package com.veldatec.van.data;

public class ProgressInfo {

	String printerName;
	int progress;

	public String getPrinterName() {
		return printerName;
	}

	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

}
