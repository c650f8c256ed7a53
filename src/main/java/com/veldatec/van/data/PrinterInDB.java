/*
 * Holds a printer's ID and model; the model can be set but not read back here.
 */
package com.veldatec.van.data;

public class PrinterInDB {

	private int printerID;

	private String model;

	public int getPrinterID() {
		return printerID;
	}

	public void setPrinterID(int printerID) {
		this.printerID = printerID;
	}

	public void setModel(String model) {
		this.model = model;
	}

}
