/*
 * Accumulates account totals from many records into one result. The date methods widen the start
 * to end range, and the add methods sum counts. Plain counters start at 0 and add any value,
 * including negatives. Fields that start at -1 mean not available until the first non-negative
 * value arrives, and negative inputs never change them, so a total leaves -1 only once real data
 * is seen.
 */
package com.veldatec.van.data;

import java.util.Date;

public class AccountResult {

	private int printerId;

	private String userName;

	private String groupName;

	private PrinterUserGroupVO printerUserGroupInfo;

	private Date startDate = null;

	private Date endDate = null;

	private long printCount;

	private long duplexCount;

	private long monoCount;

	private long colorCount;

	private long smallSizeCount;

	private long largeSizeCount;

	private double printCostCharge;

	// -1 = not available ("-"); add*() ignores values below 0
	private double printCharge = -1;

	private long bookletCount = -1;

	private long staplerCount = -1;

	private long print = -1;

	private long copy = -1;

	private long savedPaperCount = -1;

	private long canSavePaperCount = -1;

	private long singleColorCount = -1;

	private long masterCount = -1;

	private long mcNow = -1;

	public void setPrinterId(int printerId) {
		this.printerId = printerId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public PrinterUserGroupVO getPrinterUserGroupInfo() {
		return printerUserGroupInfo;
	}

	public void setPrinterUserGroupInfo(PrinterUserGroupVO printerUserGroupInfo) {
		this.printerUserGroupInfo = printerUserGroupInfo;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Keeps the earliest date seen: the first call takes the value, and later calls replace it
	 * only with an older one. Once a date is set, a null argument would throw in Date.after.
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

	/**
	 * Mirror of updateStartDate that keeps the latest date; an equal date leaves the value
	 * unchanged.
	 */
	public void updateEndDate(Date newEndDate) {
		if (endDate == null) {
			endDate = newEndDate;
		} else if (endDate.before(newEndDate)) {
			endDate = newEndDate;
		}
	}

	public long getPrintCount() {
		return printCount;
	}

	/**
	 * Plain add: a negative argument lowers the total, unlike the -1 counters below.
	 */
	public void addPrintCount(long printCount) {
		this.printCount += printCount;
	}

	public long getDuplexCount() {
		return duplexCount;
	}

	public void addDuplexCount(long duplexCount) {
		this.duplexCount += duplexCount;
	}

	public long getMonoCount() {
		return monoCount;
	}

	public void addMonoCount(long monoCount) {
		this.monoCount += monoCount;
	}

	public long getColorCount() {
		return colorCount;
	}

	public void addColorCount(long colorCount) {
		this.colorCount += colorCount;
	}

	public long getSmallSizeCount() {
		return smallSizeCount;
	}

	public void addSmallSizeCount(long smallSizeCount) {
		this.smallSizeCount += smallSizeCount;
	}

	public long getLargeSizeCount() {
		return largeSizeCount;
	}

	public void addLargeSizeCount(long largeSizeCount) {
		this.largeSizeCount += largeSizeCount;
	}

	public void addPrintCostCharge(double printCostCharge) {
		this.printCostCharge += printCostCharge;
	}

	public double getPrintCharge() {
		return printCharge;
	}

	/**
	 * Same rule as plus() for a double: adding 2.5 to an unset -1 gives 2.5, not 1.5, and passing
	 * -1 changes nothing.
	 */
	public void addPrintCharge(double printCharge) {
		if (printCharge >= 0) {
			this.printCharge = (this.printCharge < 0 ? 0 : this.printCharge) + printCharge;
		}
	}

	public long getBookletCount() {
		return bookletCount;
	}

	public void addBookletCount(long bookletCount) {
		this.bookletCount = plus(this.bookletCount, bookletCount);
	}

	public long getStaplerCount() {
		return staplerCount;
	}

	public void addStaplerCount(long staplerCount) {
		this.staplerCount = plus(this.staplerCount, staplerCount);
	}

	public long getPrint() {
		return print;
	}

	public void addPrint(long print) {
		this.print = plus(this.print, print);
	}

	public long getCopy() {
		return copy;
	}

	public void addCopy(long copy) {
		this.copy = plus(this.copy, copy);
	}

	public long getSavedPaperCount() {
		return savedPaperCount;
	}

	public void addSavedPaperCount(long savedPaperCount) {
		this.savedPaperCount = plus(this.savedPaperCount, savedPaperCount);
	}

	/**
	 * True once any non-negative value has been added, since the field starts at -1.
	 */
	public boolean isChangedSavedPaperCount() {
		return savedPaperCount >= 0;
	}

	public long getCanSavePaperCount() {
		return canSavePaperCount;
	}

	public void addCanSavePaperCount(long canSavePaperCount) {
		this.canSavePaperCount = plus(this.canSavePaperCount, canSavePaperCount);
	}

	public boolean isChangedCanSavePaperCount() {
		return canSavePaperCount >= 0;
	}

	public long getSingleColorCount() {
		return singleColorCount;
	}

	public void addSingleColorCount(long singleColorCount) {
		this.singleColorCount = plus(this.singleColorCount, singleColorCount);
	}

	public long getMasterCount() {
		return masterCount;
	}

	public void addMasterCount(long masterCount) {
		this.masterCount = plus(this.masterCount, masterCount);
	}

	public long getMcNow() {
		return mcNow;
	}

	public void addMcNow(long mcNow) {
		this.mcNow = plus(this.mcNow, mcNow);
	}

	/**
	 * Combines a total that may be -1 (not available) with a new value: negative values are
	 * ignored, and an unset total counts as 0. For example, plus(-1, 4) = 4, plus(4, 3) = 7,
	 * plus(7, -1) = 7 and plus(-1, -1) = -1.
	 */
	private static long plus(long total, long value) {
		if (value < 0) {
			return total;
		}
		return (total < 0 ? 0 : total) + value;
	}

}
