/*
 * A holder for one downloaded log file's record: its file name, type, model, owning printer ID and
 * two timestamps, each set and read on its own.
 */
package com.veldatec.van.data;

import java.util.Date;

public class AccfileVO {

	private String filename;

	private String type;

	private String model;

	private int printerID;

	/**
	 * A millisecond value; the download test expects it to equal the log file's last-modified time
	 * on the printer.
	 */
	private long modifyDate;

	private Date lastDate;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public int getPrinterID() {
		return printerID;
	}

	public void setPrinterID(int printerID) {
		this.printerID = printerID;
	}

	public long getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(long modifyDate) {
		this.modifyDate = modifyDate;
	}

	public Date getLastDate() {
		return lastDate;
	}

	public void setLastDate(Date lastDate) {
		this.lastDate = lastDate;
	}

}
