/*
 * Holds a named entry tied to a printer id and a month value, plus a date range. The update
 * methods only ever widen that range, never narrow it.
 */
package com.veldatec.van.data;

import java.util.Date;

public class SubDBVO {

	private int id;

	private String name = "";

	private int printerID;

	private Date startDate = null;

	private Date endDate = null;

	/**
	 * Default value used until setMonth is called.
	 */
	private int month = 200001;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPrinterID() {
		return printerID;
	}

	public void setPrinterID(int printerID) {
		this.printerID = printerID;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * Keeps the earliest date seen: the first call sets it, and later calls replace it only with a
	 * strictly earlier date. Once a start exists, passing null throws NullPointerException from
	 * Date.after.
	 */
	public void updateStartDate(Date newStartDate) {
		if (startDate == null) {
			startDate = newStartDate;
		} else if (startDate.after(newStartDate)) {
			startDate = newStartDate;
		}

	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * Keeps the latest date seen, replacing it only with a strictly later one. Equal dates leave
	 * it unchanged.
	 */
	public void updateEndDate(Date newEndDate) {
		if (endDate == null) {
			endDate = newEndDate;
		} else if (endDate.before(newEndDate)) {
			endDate = newEndDate;
		}

	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

}
