/*
 * Carries one combination of printer, group and user. It holds the printer's ID and name, its
 * owner, the group's and user's IDs and names, and two numbers named topPrintNumber and
 * topMarkNumber. AccountResult keeps one of these as its info, and every field except the owner
 * name has its own getter and setter.
 */
package com.veldatec.van.data;

public class PrinterUserGroupVO {

	private int printerId;

	private String printerName;

	private String ownerName;

	private int groupId;

	private String groupName;

	private int userId;

	private String userName;

	private int topPrintNumber;

	private int topMarkNumber;

	public int getPrinterId() {
		return printerId;
	}

	public void setPrinterId(int printerId) {
		this.printerId = printerId;
	}

	public String getPrinterName() {
		return printerName;
	}

	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}

	/**
	 * There is no getter for ownerName in this class, so the value cannot be read back here.
	 */
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getTopPrintNumber() {
		return topPrintNumber;
	}

	public void setTopPrintNumber(int topPrintNumber) {
		this.topPrintNumber = topPrintNumber;
	}

	public int getTopMarkNumber() {
		return topMarkNumber;
	}

	public void setTopMarkNumber(int topMarkNumber) {
		this.topMarkNumber = topMarkNumber;
	}

}
