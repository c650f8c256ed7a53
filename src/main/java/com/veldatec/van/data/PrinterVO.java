/*
 * Holds one printer's settings and per-sheet charge values as a mutable bean, and turns them into
 * two rows of strings: getChargeData for the charge figures and getBasicData for identity, mode
 * flags, account date and group names. Numeric charge fields start at -1, which getChargeData
 * reads as unset and emits as an empty cell. Neither row builder changes any field, so they can be
 * called in any order once the setters have filled the object.
 */
package com.veldatec.van.data;

import com.veldatec.van.util.VANUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class PrinterVO {

	/**
	 * Text written into the basic-data row for the direct-mode and auto-status flags: true becomes
	 * ON and false becomes OFF.
	 */
	public static final String STATUS_ON = "ON";
	public static final String STATUS_OFF = "OFF";

	private int printerID;
	private String printerName;
	/**
	 * Starts as an empty string rather than null, unlike the other text fields, though
	 * setIpAddress can still store null.
	 */
	private String ipAddress = "";
	private String conctrolName;
	private String comment;
	private boolean autoStatus;
	private boolean directMode;
	private java.util.Date accountDate;
	/**
	 * Group IDs start at -1 while their names start as null; getBasicData emits only the names, so
	 * the IDs appear in neither row.
	 */
	private int groupID1 = -1;
	private String groupName1;
	private int groupID2 = -1;
	private String groupName2;
	private int groupID3 = -1;
	private String groupName3;
	private int groupID4 = -1;
	private String groupName4;
	private int groupID5 = -1;
	private String groupName5;
	/**
	 * Every charge value from here through master starts at -1, the marker getChargeData turns
	 * into an empty cell; a real value of -1, or one that rounds to -1.0000 at four decimals, is
	 * blanked the same way.
	 */
	private double colorB4 = -1;
	private double highColorB4 = -1;
	private double colorA4 = -1;
	private double highColorA4 = -1;

	private double signB4 = -1;
	private double highSignB4 = -1;
	private double signA4 = -1;
	private double highSignA4 = -1;
	private double singleColorB4 = -1;
	private double singleColorA4 = -1;
	private double highsingleColorB4 = -1;
	private double highsingleColorA4 = -1;

	private double staple = -1;
	
	private String bank;
	private String motelSerial;
	private String serial;
	private String password;
	
	private double ink = -1;
	private double master = -1;

	public java.util.Date getAccountDate() {
		return accountDate;
	}

	public void setAccountDate(java.util.Date accountDate) {
		this.accountDate = accountDate;
	}

	public double getColorA4() {
		return colorA4;
	}

	public void setColorA4(double colorA4) {
		this.colorA4 = colorA4;
	}

	public double getColorB4() {
		return colorB4;
	}

	public boolean isAutoStatus() {
		return autoStatus;
	}

	public boolean isDirectMode() {
		return directMode;
	}

	public void setColorB4(double colorB4) {
		this.colorB4 = colorB4;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getConctrolName() {
		return conctrolName;
	}

	public void setConctrolName(String conctrolName) {
		this.conctrolName = conctrolName;
	}

	public int getGroupID1() {
		return groupID1;
	}

	public void setGroupID1(int groupID1) {
		this.groupID1 = groupID1;
	}

	public int getGroupID2() {
		return groupID2;
	}

	public void setGroupID2(int groupID2) {
		this.groupID2 = groupID2;
	}

	public int getGroupID3() {
		return groupID3;
	}

	public void setGroupID3(int groupID3) {
		this.groupID3 = groupID3;
	}

	public int getGroupID4() {
		return groupID4;
	}

	public void setGroupID4(int groupID4) {
		this.groupID4 = groupID4;
	}

	public int getGroupID5() {
		return groupID5;
	}

	public void setGroupID5(int groupID5) {
		this.groupID5 = groupID5;
	}

	public String getGroupName1() {
		return groupName1;
	}

	public void setGroupName1(String groupName1) {
		this.groupName1 = groupName1;
	}

	public String getGroupName2() {
		return groupName2;
	}

	public void setGroupName2(String groupName2) {
		this.groupName2 = groupName2;
	}

	public String getGroupName3() {
		return groupName3;
	}

	public void setGroupName3(String groupName3) {
		this.groupName3 = groupName3;
	}

	public String getGroupName4() {
		return groupName4;
	}

	public void setGroupName4(String groupName4) {
		this.groupName4 = groupName4;
	}

	public String getGroupName5() {
		return groupName5;
	}

	public void setGroupName5(String groupName5) {
		this.groupName5 = groupName5;
	}

	public double getHighColorA4() {
		return highColorA4;
	}

	public void setHighColorA4(double highColorA4) {
		this.highColorA4 = highColorA4;
	}

	public double getHighColorB4() {
		return highColorB4;
	}

	public void setHighColorB4(double highColorB4) {
		this.highColorB4 = highColorB4;
	}

	public double getHighSignA4() {
		return highSignA4;
	}

	public void setHighSignA4(double highSignA4) {
		this.highSignA4 = highSignA4;
	}

	public double getHighSignB4() {
		return highSignB4;
	}

	public void setHighSignB4(double highSignB4) {
		this.highSignB4 = highSignB4;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public int getPrinterID() {
		return printerID;
	}

	public void setPrinterID(int printerID) {
		this.printerID = printerID;
	}

	public String getPrinterName() {
		return printerName;
	}

	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}

	public double getSignA4() {
		return signA4;
	}

	public void setSignA4(double signA4) {
		this.signA4 = signA4;
	}

	public double getSignB4() {
		return signB4;
	}

	public void setSignB4(double signB4) {
		this.signB4 = signB4;
	}

	public double getStaple() {
		return staple;
	}

	public void setStaple(double staple) {
		this.staple = staple;
	}

	public void setAutoStatus(boolean autoStatus) {
		this.autoStatus = autoStatus;
	}

	public void setDirectMode(boolean directMode) {
		this.directMode = directMode;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public double getInk() {
		return ink;
	}

	public void setInk(double ink) {
		this.ink = ink;
	}

	public double getMaster() {
		return master;
	}

	public void setMaster(double master) {
		this.master = master;
	}

	public String getMotelSerial() {
		return motelSerial;
	}

	public void setMotelSerial(String motelSerial) {
		this.motelSerial = motelSerial;
	}

	public double getSingleColorA4() {
		return singleColorA4;
	}

	public void setSingleColorA4(double singleColorA4) {
		this.singleColorA4 = singleColorA4;
	}

	public double getSingleColorB4() {
		return singleColorB4;
	}

	public void setSingleColorB4(double singleColorB4) {
		this.singleColorB4 = singleColorB4;
	}

	public double getHighsingleColorA4() {
		return highsingleColorA4;
	}

	public void setHighsingleColorA4(double highsingleColorA4) {
		this.highsingleColorA4 = highsingleColorA4;
	}

	public double getHighsingleColorB4() {
		return highsingleColorB4;
	}

	public void setHighsingleColorB4(double highsingleColorB4) {
		this.highsingleColorB4 = highsingleColorB4;
	}

	/**
	 * Builds a 16-entry row: the printer name as stored, which may be null, then colour, sign and
	 * single-colour for B4 and A4, then the high variants of those six in the same order, then
	 * staple, ink and master.
	 */
	public String[] getChargeData(String printerSerial) {
		// Four fixed decimals with at least one integer digit and no grouping, so 0.5 becomes
		// 0.5000 and the -1 marker becomes -1.0000, using DecimalFormat's default half-even
		// rounding; the decimal separator comes from the JVM's default locale.
		DecimalFormat df = new DecimalFormat("#0.0000");
		String colorB4 = df.format(getColorB4());
		String colorA4 = df.format(getColorA4());
		String signB4 = df.format(getSignB4());
		String signA4 = df.format(getSignA4());
		
		String singleColorB4 = df.format(getSingleColorB4());
		String singleColorA4 = df.format(getSingleColorA4());
		
		String highColorB4 = df.format(getHighColorB4());
		String highColorA4 = df.format(getHighColorA4());
		String highSignB4 = df.format(getHighSignB4());
		String highSignA4 = df.format(getHighSignA4());
		String highSingleColorB4 = df.format(getHighsingleColorB4());
		String highSingleColorA4 = df.format(getHighsingleColorA4());

		String staple = df.format(getStaple());
		String ink = df.format(getInk());
		String master = df.format(getMaster());

		// When VANUtil.systemLocale is the string fr_FR, each comma is swapped for a dot, so
		// 0,5000 becomes 0.5000 and -1,0000 becomes -1.0000; this must run before the marker check
		// below, which compares against the dot form.
		if (VANUtil.systemLocale.equals("fr_FR")) {
			colorB4 = colorB4.replace(',', '.');
			colorA4 = colorA4.replace(',', '.');
			signB4 = signB4.replace(',', '.');
			signA4 = signA4.replace(',', '.');
			singleColorB4 = singleColorB4.replace(',', '.');
			singleColorA4 = singleColorA4.replace(',', '.');
			highColorB4 = highColorB4.replace(',', '.');
			highColorA4 = highColorA4.replace(',', '.');
			highSignB4 = highSignB4.replace(',', '.');
			highSignA4 = highSignA4.replace(',', '.');
			highSingleColorB4 = highSingleColorB4.replace(',', '.');
			highSingleColorA4 = highSingleColorA4.replace(',', '.');
			staple = staple.replace(',', '.');
			ink = ink.replace(',', '.');
			master = master.replace(',', '.');
			
		}

		// Each value equal to -1.0000 is emitted as an empty string, so unset charges leave blank
		// cells while every column keeps its fixed position.
		return new String[] { getPrinterName(), colorB4.equals("-1.0000") ? "" : colorB4, colorA4.equals("-1.0000") ? "" : colorA4,
				signB4.equals("-1.0000") ? "" : signB4, signA4.equals("-1.0000") ? "" : signA4, 
				singleColorB4.equals("-1.0000") ? "" : singleColorB4, singleColorA4.equals("-1.0000") ? "" : singleColorA4,
				highColorB4.equals("-1.0000") ? "" : highColorB4,
				highColorA4.equals("-1.0000") ? "" : highColorA4, 
				highSignB4.equals("-1.0000") ? "" : highSignB4, highSignA4.equals("-1.0000") ? "" : highSignA4,
				highSingleColorB4.equals("-1.0000") ? "" : highSingleColorB4, highSingleColorA4.equals("-1.0000") ? "" : highSingleColorA4,
				staple.equals("-1.0000") ? "" : staple, ink.equals("-1.0000") ? "" : ink, master.equals("-1.0000") ? "" : master };
	}

	/**
	 * Builds a 14-entry row: serial, motelSerial, printer name, IP address, conctrolName, comment,
	 * the direct-mode flag, the auto-status flag, the account date and the five group names, with
	 * each text value passed through VANUtil.removeNull.
	 */
	public String[] getBasicData() {

		// Formats the date as year/month/day with zero-padded month and day in the default time
		// zone; the formatter is local to each call, so no SimpleDateFormat instance is shared
		// between threads.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		String strAccountDate = "";

		// A null account date leaves the cell as an empty string, because SimpleDateFormat.format
		// would throw a NullPointerException on null.
		if (getAccountDate() != null) {
			strAccountDate = sdf.format(getAccountDate());
		}

		return new String[] { VANUtil.removeNull(getSerial()), VANUtil.removeNull(getMotelSerial()),
				VANUtil.removeNull(getPrinterName()), VANUtil.removeNull(getIpAddress()),
				VANUtil.removeNull(getConctrolName()), VANUtil.removeNull(getComment()),
				isDirectMode() ? STATUS_ON : STATUS_OFF, isAutoStatus() ? STATUS_ON : STATUS_OFF,
				VANUtil.removeNull(strAccountDate), VANUtil.removeNull(getGroupName1()),
				VANUtil.removeNull(getGroupName2()), VANUtil.removeNull(getGroupName3()),
				VANUtil.removeNull(getGroupName4()), VANUtil.removeNull(getGroupName5()) };
	}

}
