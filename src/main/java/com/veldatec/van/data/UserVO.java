package com.veldatec.van.data;

import com.veldatec.van.util.VANUtil;

/**
 * Holds one user with five numbered slots. Slot n ties printerIDn, printerNamen, groupIDn,
 * groupNamen and userNamen together, so all five must be changed together when a slot is added or
 * removed.
 */
public class UserVO {	
	private int userID;
	/**
	 * -1 marks an unset number here and in the other fields that start at -1; userID starts at 0
	 * instead.
	 */
	private long userNO = -1;
	private String nameID;
	private String nameKanj;
	private String nameKana;
	private String comment;
	
	/**
	 * getCSVData and getUserTableData turn -1 in these two fields into an empty column, so -1
	 * cannot be shown as a real value.
	 */
	private long topPrintNumber	= -1;
	private long topMarkNumber = -1;
	
	private int  printerID1 = -1;
	private String printerName1;
	private int   groupID1 = -1;
    private String groupName1;
	
	private int  printerID2 = -1;
	private String printerName2;
	private int   groupID2 = -1;
    private String groupName2;
	
	private int  printerID3 = -1;
	private String printerName3;
	private int   groupID3 = -1;
    private String groupName3;
	
	private int  printerID4 = -1;
	private String printerName4;
	private int   groupID4 = -1;
    private String groupName4;
	
	private int  printerID5 = -1;
	private String printerName5;
	private int   groupID5 = -1;
    private String groupName5;
    
    /**
     * These have no matching ID fields; in the table output each one appears only beside a
     * non-null printer name of the same slot.
     */
    private String userName1;
    private String userName2;
    private String userName3;
    private String userName4;
    private String userName5;
    
	public UserVO() {
		super();
	}
	/**
	 * @return Returns the comment.
	 */
	public String getComment() {
		return comment;
	}
	/**
	 * @param comment The comment to set.
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}
	/**
	 * @return Returns the groupID1.
	 */
	public int getGroupID1() {
		return groupID1;
	}
	/**
	 * @param groupID1 The groupID1 to set.
	 */
	public void setGroupID1(int groupID1) {
		this.groupID1 = groupID1;
	}
	/**
	 * @return Returns the groupID2.
	 */
	public int getGroupID2() {
		return groupID2;
	}
	/**
	 * @param groupID2 The groupID2 to set.
	 */
	public void setGroupID2(int groupID2) {
		this.groupID2 = groupID2;
	}
	public int getGroupID3() {
		return groupID3;
	}
	/**
	 * @param groupID3 The groupID3 to set.
	 */
	public void setGroupID3(int groupID3) {
		this.groupID3 = groupID3;
	}
	public int getGroupID4() {
		return groupID4;
	}
	/**
	 * @param groupID4 The groupID4 to set.
	 */
	public void setGroupID4(int groupID4) {
		this.groupID4 = groupID4;
	}
	public int getGroupID5() {
		return groupID5;
	}
	/**
	 * @param groupID5 The groupID5 to set.
	 */
	public void setGroupID5(int groupID5) {
		this.groupID5 = groupID5;
	}
	/**
	 * @return Returns the groupName1.
	 */
	public String getGroupName1() {
		return groupName1;
	}
	/**
	 * @param groupName1 The groupName1 to set.
	 */
	public void setGroupName1(String groupName1) {
		this.groupName1 = groupName1;
	}
	/**
	 * @return Returns the groupName2.
	 */
	public String getGroupName2() {
		return groupName2;
	}
	/**
	 * @param groupName2 The groupName2 to set.
	 */
	public void setGroupName2(String groupName2) {
		this.groupName2 = groupName2;
	}
	/**
	 * @return Returns the groupName3.
	 */
	public String getGroupName3() {
		return groupName3;
	}
	/**
	 * @param groupName3 The groupName3 to set.
	 */
	public void setGroupName3(String groupName3) {
		this.groupName3 = groupName3;
	}
	/**
	 * @return Returns the groupName4.
	 */
	public String getGroupName4() {
		return groupName4;
	}
	/**
	 * @param groupName4 The groupName4 to set.
	 */
	public void setGroupName4(String groupName4) {
		this.groupName4 = groupName4;
	}
	/**
	 * @return Returns the groupName5.
	 */
	public String getGroupName5() {
		return groupName5;
	}
	/**
	 * @param groupName5 The groupName5 to set.
	 */
	public void setGroupName5(String groupName5) {
		this.groupName5 = groupName5;
	}
	
	/**
	 * @return Returns the nameKana.
	 */
	public String getNameKana() {
		return nameKana;
	}
	/**
	 * @param nameKana The nameKana to set.
	 */
	public void setNameKana(String nameKana) {
		this.nameKana = nameKana;
	}
	/**
	 * @return Returns the nameKanj.
	 */
	public String getNameKanj() {
		return nameKanj;
	}
	/**
	 * @param nameKanj The nameKanj to set.
	 */
	public void setNameKanj(String nameKanj) {
		this.nameKanj = nameKanj;
	}
	/**
	 * @return Returns the printerID1.
	 */
	public int getPrinterID1() {
		return printerID1;
	}
	/**
	 * @param printerID1 The printerID1 to set.
	 */
	public void setPrinterID1(int printerID1) {
		this.printerID1 = printerID1;
	}
	/**
	 * @return Returns the printerID2.
	 */
	public int getPrinterID2() {
		return printerID2;
	}
	/**
	 * @param printerID2 The printerID2 to set.
	 */
	public void setPrinterID2(int printerID2) {
		this.printerID2 = printerID2;
	}
	/**
	 * @return Returns the printerID3.
	 */
	public int getPrinterID3() {
		return printerID3;
	}
	/**
	 * @param printerID3 The printerID3 to set.
	 */
	public void setPrinterID3(int printerID3) {
		this.printerID3 = printerID3;
	}
	/**
	 * @return Returns the printerID4.
	 */
	public int getPrinterID4() {
		return printerID4;
	}
	/**
	 * @param printerID4 The printerID4 to set.
	 */
	public void setPrinterID4(int printerID4) {
		this.printerID4 = printerID4;
	}
	/**
	 * @return Returns the printerID5.
	 */
	public int getPrinterID5() {
		return printerID5;
	}
	/**
	 * @param printerID5 The printerID5 to set.
	 */
	public void setPrinterID5(int printerID5) {
		this.printerID5 = printerID5;
	}
	
	/**
	 * @return Returns the printerName1.
	 */
	public String getPrinterName1() {
		return printerName1;
	}
	/**
	 * @param printerName1 The printerName1 to set.
	 */
	public void setPrinterName1(String printerName1) {
		this.printerName1 = printerName1;
	}
	/**
	 * @return Returns the printerName2.
	 */
	public String getPrinterName2() {
		return printerName2;
	}
	/**
	 * @param printerName2 The printerName2 to set.
	 */
	public void setPrinterName2(String printerName2) {
		this.printerName2 = printerName2;
	}
	/**
	 * @return Returns the printerName3.
	 */
	public String getPrinterName3() {
		return printerName3;
	}
	/**
	 * @param printerName3 The printerName3 to set.
	 */
	public void setPrinterName3(String printerName3) {
		this.printerName3 = printerName3;
	}
	/**
	 * @return Returns the printerName4.
	 */
	public String getPrinterName4() {
		return printerName4;
	}
	/**
	 * @param printerName4 The printerName4 to set.
	 */
	public void setPrinterName4(String printerName4) {
		this.printerName4 = printerName4;
	}
	/**
	 * @return Returns the printerName5.
	 */
	public String getPrinterName5() {
		return printerName5;
	}
	/**
	 * @param printerName5 The printerName5 to set.
	 */
	public void setPrinterName5(String printerName5) {
		this.printerName5 = printerName5;
	}
	/**
	 * @param topMarkNumber The topMarkNumber to set.
	 */
	public void setTopMarkNumber(int topMarkNumber) {
		// The int overload widens the value into the long field and has the same effect as the
		// long overload, so either may be called with an int.
		this.topMarkNumber = topMarkNumber;
	}
	/**
	 * @param topPrintNumber The topPrintNumber to set.
	 */
	public void setTopPrintNumber(int topPrintNumber) {
		// Same widening as setTopMarkNumber(int); the stored value is identical to that of the
		// long overload.
		this.topPrintNumber = topPrintNumber;
	}
	
	/**
	 * @return Returns the userName1.
	 */
	public String getUserName1() {
		return userName1;
	}
	/**
	 * @param userName1 The userName1 to set.
	 */
	public void setUserName1(String userName1) {
		this.userName1 = userName1;
	}
	/**
	 * @return Returns the userName2.
	 */
	public String getUserName2() {
		return userName2;
	}
	/**
	 * @param userName2 The userName2 to set.
	 */
	public void setUserName2(String userName2) {
		this.userName2 = userName2;
	}
	/**
	 * @return Returns the userName3.
	 */
	public String getUserName3() {
		return userName3;
	}
	/**
	 * @param userName3 The userName3 to set.
	 */
	public void setUserName3(String userName3) {
		this.userName3 = userName3;
	}
	/**
	 * @return Returns the userName4.
	 */
	public String getUserName4() {
		return userName4;
	}
	/**
	 * @param userName4 The userName4 to set.
	 */
	public void setUserName4(String userName4) {
		this.userName4 = userName4;
	}
	/**
	 * @return Returns the userName5.
	 */
	public String getUserName5() {
		return userName5;
	}
	/**
	 * @param userName5 The userName5 to set.
	 */
	public void setUserName5(String userName5) {
		this.userName5 = userName5;
	}
	/**
	 * @param userNO The userNO to set.
	 */
	public void setUserNO(int userNO) {
		// Widens into the long userNO field; -1 passed here reads back as -1, not as empty, in
		// both outputs.
		this.userNO = userNO;
	}
	/**
	 * @return Returns the topMarkNumber.
	 */
	public long getTopMarkNumber() {
		return topMarkNumber;
	}
	/**
	 * @param topMarkNumber The topMarkNumber to set.
	 */
	public void setTopMarkNumber(long topMarkNumber) {
		this.topMarkNumber = topMarkNumber;
	}
	/**
	 * @return Returns the topPrintNumber.
	 */
	public long getTopPrintNumber() {
		return topPrintNumber;
	}
	/**
	 * @param topPrintNumber The topPrintNumber to set.
	 */
	public void setTopPrintNumber(long topPrintNumber) {
		this.topPrintNumber = topPrintNumber;
	}
	/**
	 * @return Returns the nameID.
	 */
	public String getNameID() {
		return nameID;
	}
	/**
	 * @param nameID The nameID to set.
	 */
	public void setNameID(String nameID) {
		this.nameID = nameID;
	}
	/**
	 * @return Returns the userID.
	 */
	public int getUserID() {
		return userID;
	}
	/**
	 * @param userID The userID to set.
	 */
	public void setUserID(int userID) {
		this.userID = userID;
	}
	/**
	 * @return Returns the userNO.
	 */
	public long getUserNO() {
		return userNO;
	}
	/**
	 * @param userNO The userNO to set.
	 */
	public void setUserNO(long userNO) {
		this.userNO = userNO;
	}
	
	/**
	 * @return the user as CSV fields; text fields are double-quoted,
	 *         unset numbers (-1) are empty
	 */
    public String[] getCSVData() {
		// The position of each element is the CSV column order: user number, four text fields, the
		// two top numbers, then printer name, user name and group name for slots 1 to 5.
		// Reordering or inserting an element shifts every later column. Unlike the top numbers,
		// the user number is not blanked at -1, so an unset user number is written as -1.
		return new String[]{
				VANUtil.removeNull(String.valueOf(getUserNO())),
				addDoubleQuotation(VANUtil.removeNull(getNameID())),
				addDoubleQuotation(VANUtil.removeNull(getNameKanj())),
				addDoubleQuotation(VANUtil.removeNull(getNameKana())),
				addDoubleQuotation(VANUtil.removeNull(getComment())), 
				(getTopPrintNumber() == -1 ? "" : String.valueOf(getTopPrintNumber())),
				(getTopMarkNumber() == -1 ? "" : String.valueOf(getTopMarkNumber())),
				addDoubleQuotation(VANUtil.removeNull(getPrinterName1())),
				addDoubleQuotation(VANUtil.removeNull(getUserName1())),
				addDoubleQuotation(VANUtil.removeNull(getGroupName1())),
				addDoubleQuotation(VANUtil.removeNull(getPrinterName2())),
				addDoubleQuotation(VANUtil.removeNull(getUserName2())),
				addDoubleQuotation(VANUtil.removeNull(getGroupName2())),
				addDoubleQuotation(VANUtil.removeNull(getPrinterName3())),
				addDoubleQuotation(VANUtil.removeNull(getUserName3())),
				addDoubleQuotation(VANUtil.removeNull(getGroupName3())),
				addDoubleQuotation(VANUtil.removeNull(getPrinterName4())),
				addDoubleQuotation(VANUtil.removeNull(getUserName4())),
				addDoubleQuotation(VANUtil.removeNull(getGroupName4())),
				addDoubleQuotation(VANUtil.removeNull(getPrinterName5())),
				addDoubleQuotation(VANUtil.removeNull(getUserName5())),
				addDoubleQuotation(VANUtil.removeNull(getGroupName5()))};
    }
    
    /**
     * Wraps the value in double quotes and doubles any quote inside it, so a field holding ab"c is
     * written as "ab""c" and commas or quotes in names stay within one CSV field. A null argument
     * throws here; every caller passes the value through VANUtil.removeNull first.
     */
    private String addDoubleQuotation(String string){
    	return "\""+string.replaceAll("\"","\"\"")+"\"";
    }
    
    /**
	 * @return the user as table row fields; a user name is shown only
	 *         where its printer name is set, unset numbers (-1) are empty
	 */
    public String[] getUserTableData() {
		// Uses the same column order as getCSVData but without quoting. A slot's user name becomes
		// null when that slot's printer name is null, whatever userName holds, while the group
		// name is shown either way. Only a null printer name hides the user name; an empty one
		// does not.
		return new String[]{
				VANUtil.removeNull(String.valueOf(getUserNO())),
				VANUtil.removeNull(getNameID()),
				VANUtil.removeNull(getNameKanj()), 
				VANUtil.removeNull(getNameKana()),
				VANUtil.removeNull(getComment()), 
				(getTopPrintNumber() == -1 ? "" : String.valueOf(getTopPrintNumber())),
				(getTopMarkNumber() == -1 ? "" : String.valueOf(getTopMarkNumber())),
				
				VANUtil.removeNull(getPrinterName1()),
				VANUtil.removeNull(getPrinterName1() == null ? null:getUserName1()),
				VANUtil.removeNull(getGroupName1()),
				VANUtil.removeNull(getPrinterName2()),
				VANUtil.removeNull(getPrinterName2() == null ? null:getUserName2()),
				VANUtil.removeNull(getGroupName2()),
				VANUtil.removeNull(getPrinterName3()),
				VANUtil.removeNull(getPrinterName3() == null ? null:getUserName3()),
				VANUtil.removeNull(getGroupName3()),
				VANUtil.removeNull(getPrinterName4()),
				VANUtil.removeNull(getPrinterName4() == null ? null:getUserName4()),
				VANUtil.removeNull(getGroupName4()),
				VANUtil.removeNull(getPrinterName5()),
				VANUtil.removeNull(getPrinterName5() == null ? null:getUserName5()),
				VANUtil.removeNull(getGroupName5())
				};		
	}
}
