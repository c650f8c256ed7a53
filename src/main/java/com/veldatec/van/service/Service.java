package com.veldatec.van.service;

import com.veldatec.van.account.Account;
import com.veldatec.van.account.AccountTitles;
import com.veldatec.van.data.AccfileVO;
import com.veldatec.van.data.AccountResult;
import com.veldatec.van.data.FavoriteVO;
import com.veldatec.van.data.GroupVO;
import com.veldatec.van.data.OptionItem;
import com.veldatec.van.data.PrinterUserGroupVO;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.data.UserVO;
import com.veldatec.van.db.HsqlDBManager;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.source.Source;
import com.veldatec.van.source.SourceBean;
import com.veldatec.van.ui.MainDlg;
import com.veldatec.van.util.Constants;
import com.veldatec.van.util.FileUtil;
import com.veldatec.van.util.VANUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.jfree.chart.JFreeChart;

public class Service {
	private int currentVersion = 1; //db version

	public static  int maxRecordsCountSet=50000;
	/** Database operation instance*/
	private HsqlDBManager operation = HsqlDBManager.getInstance();

	MainDlg dlg = null;

	/**
	 * Upper limit checked by addFavorite and loadFavor.
	 */
	static final int MAX_FAVORITE = 20;

	ArrayList favorList = new ArrayList();
	FavoriteVO oldFavor = new FavoriteVO(-1, -1, null, null);
	boolean isFavorChecked = false;

	boolean isRearranged = false;
	String rearrangeTitle = "";

	/**
	 * Column codes: 33 period, 0 printer, 1 group, 2 user, 3 print count (see
	 * accountResultToString).
	 */
	String[] tableShowColumn = {"33","0","1","2","3"};
	int[] tableWidth = new int[] {};

	ArrayList addedCol = new ArrayList();
	ArrayList removedCol = new ArrayList();

	/**
	 * Stays -1 until set and is passed unchanged to download.
	 */
	private int retryTimes = -1;

	private String startYear = "";
	private String startMonth = "";
	private String startDay = "";
	private String endYear = "";
	private String endMonth = "";
	private String endDay = "";
	String[] newfiles =null;

	private String selectPrinter = "";
	private String selectGroup = "";
	private String selectUser = "";
	private int selectPrinterID = -1;
	private int selectGroupID = -1;
	private int selectUserID = -1;

	private String newSelectPrinter = "";
	private String newSelectGroup = "";
	private String newSelectUser = "";
	private int newSelectPrinterID = -1;
	private int newSelectGroupID = -1;
	private int newSelectUserID = -1;
	private String newSelectKind = "";

	private String selectKind = "";
	private String selectJobKind = "";
	private int selectKindID = -1;

	private String saveFolder = "";
	private String getAccountPrinter = "";
	private String ResultOutpouPath = "";
	private String ResultOutpouName = "";
	private String currency="";
	private String imagePath="";
	private String logintag="";

	private String lastSerial = "";
	private int lastPrinterID = -1;

	private String[] outputFiles = null;
	private boolean isReturnFromDis = false;
	private boolean isChangedData = false;
	private boolean isNullChartData = false;
	private PrinterVO downloadPrinter = null;
	private int userNameKind = 0;
	private boolean isDetailView = true;


	private String CSVPath = "";
	private String CSVName = "";
	private String Accountpath = "";

	private String statusMsg = "";

	private String[][] accountings;
	private List accountingList=null;
	private String[][] chartData;

	private List accPrtList = new ArrayList();

	private Observer observableObj = null;

	private String periodType = "MONTH";
	private Date deleteDate = null;

	/** SEN format version (SEN10)*/
	public final static String SEN_FORMAT_VERSION = "01.00";
	/** SEN format version (SEN11)*/
	public final static String SEN11_FORMAT_VERSION="01.01";

	/**
	 * Line index of the header line in an account file.
	 */
	public final static int HEADER_INFO_NUMBER = 1;

	/**
	 * Field index of the format version within that header line.
	 */
	public final static int HEADER_FORMATVERSION_NUMBER = 1;

	/** SEN file discrimination code. fw*/
	public final static String FW_CODE="CA";

	/** SEN file discrimination code. gr*/
	public final static String GR_CODE="DA";

	/** SEN file discrimination code column location*/
	public final static int HEADER_DISCRIMINATIONCODE_NUMBER = 0;

	/**
	 * the constructor
	 * @param dlg mainDlg class
	 */
	public Service(MainDlg dlg) {
		this.dlg = dlg;
	}

	/**
	 * get mainDlg class
	 * @return mainDlg class
	 */
	public MainDlg getDlg() {
		return dlg;
	}

	/**
	 * get Accounting printer list
	 * @return Accounting printer list
	 */
	public List getAccPrtList() {
		return accPrtList;
	}

	/**
	 * remove accounting printer from list
	 * @param index accounting printer number
	 */
	public void removeAccPrtList(int index){
		accPrtList.remove(index);
	}

	/**
	 * Add the accounting printer information in the end of list.
	 * @param lastAccPrinter accounting printer information
	 */
	public void addLastAccPrinter(PrinterVO lastAccPrinter){
		accPrtList.add(lastAccPrinter);
	}

	/**
	 * get retry times that download failed.
	 * @return retry times
	 */
	public int getRetryTimes(){
		return retryTimes;
	}

	/**
	 * set retry times that download failed
	 * @param retryTimes retry times.
	 */
	public void setRetryTimes(int retryTimes){
		this.retryTimes = retryTimes;
	}

	/**
	 * get selected printer ID
	 * @return printer ID in database
	 */
	public int getSelectPrinterID() {
		return selectPrinterID;
	}

	/**
	 * set selected printer ID
	 * @param selectPrinterID printer ID in database
	 */
	public void setSelectPrinterID(int selectPrinterID) {
		this.selectPrinterID = selectPrinterID;
	}

	/**
	 * get selected group ID
	 * @return group ID in database
	 */
	public int getSelectGroupID() {
		return selectGroupID;
	}

	/**
	 * set selected group ID
	 * @param selectGroupID group ID in database
	 */
	public void setSelectGroupID(int selectGroupID) {
		this.selectGroupID = selectGroupID;
	}

	/**
	 * get selected user ID
	 * @return user ID in database
	 */
	public int getSelectUserID() {
		return selectUserID;
	}

	/**
	 * set selected user ID
	 * @param selectUserID user ID in database
	 */
	public void setSelectUserID(int selectUserID) {
		this.selectUserID = selectUserID;
	}

	/**
	 * get selected account kind ID
	 * @return account kind ID
	 */
	public int getSelectKindID() {
		return selectKindID;
	}

	/**
	 * set selected account kind ID
	 * @param selectKindID account kind ID
	 */
	public void setSelectKindID(int selectKindID) {
		this.selectKindID = selectKindID;
	}

	/**
	 * get selected account kind
	 * @return account kind
	 */
	public String getSelectKind() {
		return selectKind;
	}

	/**
	 * set selected account kind
	 * @param selectKind account kind
	 */
	public void setSelectKind(String selectKind) {
		if(selectKind != null)
			this.selectKind = selectKind;
	}

	/**
	 * set whether the chart data is null
	 * @param isNullChartData chart data is null or not
	 */
	void setNullChartData(boolean isNullChartData){
		this.isNullChartData = isNullChartData;
	}
	/**
	 * get charts is data null or nor
	 * @return chart data is null or not
	 */
	public boolean getNullChartData(){
		return isNullChartData;
	}

	/**
	 * get selected job kind, Print or Copy
	 * @return selected job kind
	 */
	public String getSelectJobKind() {
		if(selectKind != null){
			// kind1 and any unknown kind give null; kind2 maps to "Print" and kind3 to "Copy". The
			// result is also kept in selectJobKind.
			if(selectKind.equals(Setting.readProperties("main.combo.kind1"))){
				selectJobKind = null;
			}else if(selectKind.equals(Setting.readProperties("main.combo.kind2"))){
				selectJobKind = "Print";
			}else if(selectKind.equals(Setting.readProperties("main.combo.kind3"))){
				selectJobKind = "Copy";
			}else{
				selectJobKind = null;
			}
			return selectJobKind;
		}else{
			return null;
		}
	}

	/**
	 * get selected printer name
	 * @return selected printer name
	 */
	public String getSelectPrinter() {
		return selectPrinter;
	}

	/**
	 * set Selected printer name
	 * @param selectPrinter selcted printer name
	 */
	public void setSelectPrinter(String selectPrinter) {
		this.selectPrinter = selectPrinter;
	}


	/**
	 * get selected group name
	 * @return selected group name
	 */
	public String getSelectGroup() {
		return selectGroup;
	}

	/**
	 * set Selected group name
	 * @param selectGroup selcted group name
	 */
	public void setSelectGroup(String selectGroup) {
		this.selectGroup = selectGroup;
	}

	/**
	 * get selected user name
	 * @return selected user name
	 */
	public String getSelectUser() {
		return selectUser;
	}

	/**
	 * set Selected user name
	 * @param selectUser selcted user name
	 */
	public void setSelectUser(String selectUser) {
		this.selectUser = selectUser;
	}
	/**
	 * get logo image path
	 * @return logo image path
	 */
	public String getImagePath() {
		return imagePath;
	}

	/**
	 * set logo image path
	 * @param imagePath image path
	 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	/**
	 * set search start year.
	 * @param startYear year
	 */
	public void setStartYear(String startYear) {
		if(startYear != null)
			this.startYear = startYear;
	}

	/**
	 * get search start year
	 * @return year
	 */
	public String getStartYear(){
		return this.startYear;
	}

	/**
	 * get search start month
	 * @return start month
	 */
	public String getStartMonth(){
		return this.startMonth;
	}

	/**
	 * set search start month
	 * @param startMonth start month
	 */
	public void setStartMonth(String startMonth) {
		if(startMonth != null)
			this.startMonth = startMonth;
	}

	/**
	 * get search start day
	 * @return start day
	 */
	public String getStartDay(){
		return this.startDay;
	}

	/**
	 * set search start day
	 * @param startDay start day
	 */
	public void setStartDay(String startDay) {
		if(startDay != null)
			this.startDay = startDay;
	}

	/**
	 * get search end year
	 * @return end year
	 */
	public String getEndYear(){
		return this.endYear;
	}

	/**
	 * set search end year
	 * @param endYear end year
	 */
	public void setEndYear(String endYear) {
		if(endYear != null)
			this.endYear = endYear;
	}


	/**
	 * get search end month
	 * @return end month
	 */
	public String getEndMonth(){
		return this.endMonth;
	}

	/**
	 * set search end month
	 * @param endMonth end month
	 */
	public void setEndMonth(String endMonth) {
		if(endMonth != null)
			this.endMonth = endMonth;
	}


	/**
	 * get search end day
	 * @return end day
	 */
	public String getEndDay(){
		return this.endDay;
	}

	/**
	 * set search end day
	 * @param endDay end day
	 */
	public void setEndDay(String endDay) {
		if(endDay != null)
			this.endDay = endDay;
	}

	/**
	 * get search start date
	 * @return start date
	 */
	public Date getStartDate(){
		return VANUtil.getDate(getStartYear(),
				getStartMonth(),
				getStartDay(),
				0);
	}


	/**
	 * get search end date
	 * @return end date
	 */
	public Date getEndDate(){
		return VANUtil.getDate(getEndYear(),
				getEndMonth(),
				getEndDay(),
				1);

	}

	/**
	 * get favorite from combox of selected index
	 * @return selected favorite
	 */
	public FavoriteVO getCheckFavor(){
		// Matches by the old favorite's name. The initial old favorite has no name, so this
		// returns null until one is set.
		String name = getOldFavor().getName();
		if(name == null)
			return null;
		FavoriteVO favor = null;
		for(int i=0; i<getFavoriteList().size(); i++){
			if(name.equals(((FavoriteVO)getFavoriteList().get(i)).getName())){
				favor = (FavoriteVO)getFavoriteList().get(i);
				break;
			}
		}
		return favor;
	}

	/**
	 * check whether table be rearranged
	 * @return rearranged flag
	 */
	public boolean isRearranged() {
		return isRearranged;
	}

	/**
	 * set rearranged flag
	 * @param isRearranged rearranged flag
	 */
	public void setRearranged(boolean isRearranged) {
		this.isRearranged = isRearranged;
	}

	/**
	 * set added columns
	 * @param cols added columns
	 */
	public void setAddedColumn(ArrayList cols) {
		// Null or empty clears the current list in place; otherwise the given list itself is kept.
		if(cols == null || cols.size() == 0){
			addedCol.clear();
		}else{
			addedCol = cols;
		}
	}

	/**
	 * set removed columns
	 * @param cols removed columns
	 */
	public void setRemovedColumn(ArrayList cols) {
		if(cols == null || cols.size() == 0){
			removedCol.clear();
		}else{
			removedCol = cols;
		}
	}

	/**
	 * get added columns
	 * @return added columns
	 */
	public ArrayList getAddedColumn()
	{
		return addedCol;
	}

	/**
	 * get removed columns
	 * @return removed columns
	 */
	public ArrayList getRemovedColumn()
	{
		return removedCol;
	}

	/**
	 * get rearranged title
	 * @return rearranged title
	 */
	public String getRearrangeTitle() {
		return rearrangeTitle;
	}

	/**
	 * set rearranged title
	 * @param rearrangeTitle rearranged title
	 */
	public void setRearrangeTitle(String rearrangeTitle) {
		this.rearrangeTitle = rearrangeTitle;
	}

	/**
	 * whether to update sorting data
	 * @return update or not
	 */
	public boolean isSortingOutdated(){
		// True only when the table was rearranged and at least one column was added or removed.
		if(!isRearranged() || ((getRemovedColumn() == null || getRemovedColumn().size() == 0)
                && (getAddedColumn() == null || getAddedColumn().size() == 0))){
			return false;
		}else{
			return true;
		}
	}

	/**
	 * update all the selected condition
	 */
	public void updateSelection(){
		dlg.setDate();
		dlg.setSelections();
		// The copy is taken after the dialog calls, so it holds the select fields as those calls
		// leave them.
		this.newSelectPrinter=this.selectPrinter;
		this.newSelectPrinterID=this.selectPrinterID;
		this.newSelectGroup=this.selectGroup;
		this.newSelectGroupID=this.selectGroupID;
		this.newSelectUser=this.selectUser;
		this.newSelectUserID=this.selectUserID;
		this.newSelectKind=this.selectKind;

	}

	/**
	 * update main table of new index
	 * @param type period type
	 */
	public void updateMainTable(String type){
		getDlg().updateMainTableForChart(type);
		try{
			// Uses the newSelect IDs copied by updateSelection. On any failure the stack trace is
			// printed and periodType is left unchanged.
			this.accountings=getHandleData(type, "ALL", getTableShowColumn(), getNewSelectUserID(), getNewSelectGroupID(), getNewSelectPrinterID(), getStartDate(), getEndDate(), null, true);
			dlg.setMainData(this.accountings, AccountTitles.getTitles(getTableShowColumn()));
			this.periodType=type;
			dlg.setPeriodUnit(type);
			dlg.updateSpanData();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * save table to csv format file
	 * @param path parent folder
	 * @param name file name
	 * @throws Exception
	 */
	public void saveTableData(String path, String name) throws Exception{
		Source source = Source.getInstance();
		String[][] tableData = new String[0][];
		String[] cols=getTableShowColumn();
		String[] tableTitles = AccountTitles.getTitles(cols);
		// Without columns or data, only an empty array is written.
		if(cols!=null&&cols.length!=0&&this.accountings!=null){
			tableData = new String[1+accountings.length][cols.length];
			for(int i=0;i<cols.length;i++){
				tableData[0][i]="\""+tableTitles[i]+"\"";//Table title
			}
			for(int i=0;i<accountings.length;i++){
				for(int j=0;j<cols.length;j++){
					// Text columns (printer, group, user, period) are quoted; numbers are not.
					if("0".equals(cols[j])||"1".equals(cols[j])||"2".equals(cols[j])||"33".equals(cols[j])){//Printer, User Group, User, Period
						tableData[i+1][j]="\""+accountings[i][j]+"\"";
					}else{
						tableData[i+1][j]=accountings[i][j];
					}
				}
			}
		}
		source.toCsv(tableData, path+File.separator+name);//output csv file
		setResultOutpouPath(path);
		setResultOutpouName(name);
	}

	/**
	 * get table Show column
	 * @return table Show column
	 */
	public String[] getTableShowColumn(){
		return tableShowColumn;
	}

	/**
	 * set table show column
	 * @param tableShowColumn
	 */
	public void setTableShowColumn(String[] tableShowColumn) {
		this.tableShowColumn = tableShowColumn;
	}

	/**
	 * get table width 
	 * @return table width
	 */
	public int[] getTableWidth() {
		return tableWidth;
	}

	/**
	 * set table width
	 * @param tableWidth
	 */
	public void setTableWidth(int[] tableWidth) {
		this.tableWidth = tableWidth;
	}

	/**
	 * get old favor
	 * @return old favor
	 */
	public FavoriteVO getOldFavor()
	{
		return oldFavor;
	}

	/**
	 * set old favor
	 * @param oldFavor
	 */
	public void setOldFavor(FavoriteVO oldFavor)
	{
		this.oldFavor = oldFavor;
	}

	/**
	 * check whether check new or not
	 * @return whether check new or not
	 */
	public boolean isFavorChecked() {
		return isFavorChecked;
	}

	/**
	 * set new check favor
	 * @param isFavorChecked whether check new or not
	 */
	public void setFavorChecked(boolean isFavorChecked) {
		this.isFavorChecked = isFavorChecked;
	}

	/**
	 * insert new favorite template
	 * @param favorInfo favorite template
	 * @return true or false
	 */
	public boolean addFavorPattern(FavoriteVO favorInfo) {
		// Rejects a duplicate name but has no MAX_FAVORITE check, unlike addFavorite.
		for(int i=0; i<favorList.size(); i++){
			if(favorInfo.getName() != null && favorInfo.getName().equals(((FavoriteVO)favorList.get(i)).getName()))
				return false;
		}
		favorList.add(favorInfo);
		return true;
	}

	/**
	 * get favorite length
	 * @return favorite length
	 */
	public int getFavorSize() {
		return favorList.size();
	}

	/**
	 * set period type
	 * @param type period type
	 */
	public void setPeriodType(String type) {
		periodType = type;
	}

	/**
	 * get period type
	 * @return period type
	 */
	public String getPeriodType() {
		return periodType;
	}

	/**
	 * add favorite
	 * @param favorInfo favorite info
	 * @return add or not
	 */
	public boolean addFavorite(FavoriteVO favorInfo) {
		// Also stamps the current period type and shown columns on the favorite.
		if(getFavorSize() >= MAX_FAVORITE) {
			return false;
		}
		favorInfo.setPeriodType(getPeriodType());
		favorInfo.setColumnList(getTableShowColumn());
		favorList.add(favorInfo);
		return true;
	}

	/**
	 * get favorite list
	 * @return favorite list
	 */
	public ArrayList getFavoriteList() {
		return favorList;
	}

	/**
	 * delete favorite
	 * @param removedFavor deleted favorite
	 * @return delete or not
	 */
	public boolean removeFavor(int[] removedFavor) {
		// Removes from the last index down so earlier removals do not shift later indices, which
		// requires ascending indices. For example, {1,3} removes index 3, then 1.
		for(int i=removedFavor.length-1; i>=0; i--){
			favorList.remove(removedFavor[i]);
		}
		return true;
	}

	/**
	 * insert new user
	 * @param userVO user info
	 * @return insert or not
	 * @throws Exception
	 */
	public boolean insertUser(UserVO userVO) throws Exception {
		return operation.insertUser(userVO);
	}


	/**
	 * insert new group
	 * @param groupVO group info
	 * @return insert or not
	 * @throws Exception
	 */
	public boolean insertGroup(GroupVO groupVO) throws Exception{
		return operation.insertGroup(groupVO);
	}


	/**
	 * insert new printer
	 * @param printerVO printer info
	 * @return insert or not
	 * @throws Exception
	 */
	public boolean insertPrinter(PrinterVO printerVO) throws Exception{
		return operation.insertPrinter(printerVO);
	}

	/**
	 * update accounting file in database
	 * @param fileVO accounting file info
	 * @throws SQLException
	 */
	public void updateAccFile(AccfileVO fileVO) throws SQLException {
		this.operation.updateFile(fileVO);
	}

	/**
	 * update user information
	 * @param userVO user info
	 * @return update or not
	 * @throws Exception
	 */
	public boolean updateUser(UserVO userVO) throws Exception {
		return operation.updateUser(userVO);
	}

	/**
	 * update group information
	 * @param groupVO group info
	 * @return update or not
	 * @throws Exception
	 */
	public boolean updateGroup(GroupVO groupVO) throws Exception {
		return operation.updateGroup(groupVO);
	}

	/**
	 * update printer information
	 * @param printerVO printer info
	 * @return update or not
	 * @throws Exception
	 */
	public boolean updatePrinter(PrinterVO printerVO) throws Exception {
		return operation.updatePrinter(printerVO);
	}

	/**
	 * delete user
	 * @param userKey user id
	 * @return delete or not
	 * @throws Exception
	 */
	public boolean deleteUser(int userKey) throws Exception{
		return operation.deleteUser(userKey);
	}


	/**
	 * delete group
	 * @param groupKey group id
	 * @return delete or not
	 * @throws Exception
	 */
	public boolean deleteGroup(int groupKey) throws Exception{
		return operation.deleteGroup(groupKey);
	}

	/**
	 * delete printer
	 * @param printerKey printer id
	 * @return delete or not
	 * @throws Exception
	 */
	public boolean deletePrinter(int printerKey) throws Exception{
		return operation.deletePrinter(printerKey);
	}

	/**
	 * get all user in database
	 * @return all user
	 * @throws Exception
	 */
	public Object[] selectUser() throws Exception{
		return selectUser(-1);
	}

	/**
	 * get All group in database
	 * @return All group
	 * @throws Exception
	 */
	public Object[] selectGroup() throws Exception{
		return selectGroup(-1);
	}

	/**
	 * get All printer in database
	 * @return All printer
	 * @throws Exception
	 */
	public Object[] selectPrinter() throws Exception{
		return selectPrinter(-1, null);
	}
	
	/**
	 * get All printer in database
	 * @return All printer
	 * @throws Exception
	 */
	public Object[] selectPrinter(String[] titles) throws Exception{
		return selectPrinter(-1, titles);
	}

	/**
	 * get the amount of users
	 * @param userVO user's information(printer, group)
	 * @param isUpdate need current updated user or not
	 * @return the amount of users
	 * @throws Exception
	 */
	public int selectUserCount(UserVO userVO, boolean isUpdate) throws Exception{
		int result = 0;
		// With all five printer IDs at -1 the count is 0 and no query runs.
		if(userVO.getPrinterID1() == -1                                         //if printer ID is -1, then set user count 0
				&& userVO.getPrinterID2() == -1
				&& userVO.getPrinterID3() == -1
				&& userVO.getPrinterID4() == -1
				&& userVO.getPrinterID5() == -1){
			result = 0;
		}else{
			result = operation.selectUserCount(userVO, isUpdate);
		}
		return result;
	}

	/**
	 * get user information by id
	 * @param userKey user ID
	 * @return user information
	 * @throws Exception
	 */
	public Object[] selectUser(int userKey) throws Exception{
		Object[] result = null;
		List tempList = operation.selectUser(userKey);
		if(tempList != null){
			result = tempList.toArray(new Object[tempList.size()]);
		}
		return result;
	}


	/**
	 * get group information by id
	 * @param groupKey group id
	 * @return group information
	 * @throws Exception
	 */
	public Object[] selectGroup(int groupKey) throws Exception{
		Object[] result = null;
		List tempList = operation.selectGroup(groupKey);
		if(tempList != null){
			result = tempList.toArray(new Object[tempList.size()]);
		}
		return result;
	}

	/**
	 * get printer information table by id
	 * @param printerKey printer id
	 * @return printer information
	 * @throws Exception
	 */
	public Object[] selectPrinter(int printerKey) throws Exception{
		return selectPrinter(printerKey, null);
	}

	/**
	 * get printer information table by id
	 * @param printerKey printer id
	 * @return printer information
	 * @throws Exception
	 */
	public Object[] selectPrinter(int printerKey, String[] titles) throws Exception{
		Object[] result = null;
		List tempList = operation.selectPrinter(printerKey);
		if(tempList != null){
			result = tempList.toArray(new Object[tempList.size()]);
		}
		return result;
	}


	/**
	 * get username from database by userDisplay
	 * @param display user display type
	 * @return username information
	 * @throws Exception
	 */
	public Object[] selectUserName(int display) throws Exception{
		Object[] result = null;
		List tempList = operation.selectAllUserName(display);
		if(tempList != null){
			result = tempList.toArray(new Object[tempList.size()]);
		}
		return result;
	}

	/**
	 * get username name that the user owns the printer from database by printerID
	 * @param printerID printer id
	 * @return username information
	 * @throws Exception
	 */
	public String[] selectAllOwnerUserName(int printerID) throws Exception{
		return operation.selectAllOwnerUserName(printerID);
	}

	/**
	 * get all group name from database
	 * @return group name information
	 * @throws Exception
	 */
	public Object[] selectGroupName() throws Exception{
		List tempList = operation.selectAllGroupName(false);
		if(tempList != null){
			return tempList.toArray(new Object[tempList.size()]);
		}
		return null;
	}
	
	/**
	 * get all group name from database
	 * @return group name information
	 * @throws Exception
	 */
	public Object[] selectGroupName(int noAndName) throws Exception{
		List tempList = operation.selectAllGroupName(true);
		if(tempList != null){
			return tempList.toArray(new Object[tempList.size()]);
		}
		return null;
	}
	
	/**
	 * get all printer from database
	 * @return printer information
	 * @throws Exception
	 */
	public Object[] selectPrinterName() throws Exception{
		List tempList = operation.selectAllPrinterName();
		if(tempList != null){
			return tempList.toArray(new Object[tempList.size()]);
		}
		return null;
	}


	/**
	 * get username from database by user key 
	 * @param groupKey group key
	 * @param printerKey printer key
	 * @param display displayed name channel
	 * @param isSENOnly whether being able to read SENX or not
	 * @return username information
	 * @throws Exception
	 */
	public Object[] selectUserNameByKey(int groupKey, int printerKey, int display, boolean isSENOnly) throws Exception{
		Object[] result = null;
		List tempList = operation.selectUserNameByID(printerKey, groupKey, display, isSENOnly);
		if(tempList != null){
			result = tempList.toArray(new Object[tempList.size()]);
		}
		return result;
	}


	/**
	 * get group name by user key or/and printer key
	 * @param userKey user key
	 * @param printerKey printer key
	 * @param isSENOnly whether being able to read SENX or not
	 * @return group name information
	 * @throws Exception
	 */
	public Object[] selectGroupNameByKey(int userKey, int printerKey, boolean isSENOnly) throws Exception{
		List tempList = operation.selectGroupNameByID(printerKey, userKey, isSENOnly);
		if(tempList != null){
			return tempList.toArray(new Object[tempList.size()]);
		}
		return null;
	}


	/**
	 * get printer name by user key or/and group key
	 * @param userKey user key
	 * @param groupKey group key
	 * @param isSENOnly whether being able to read SENX or not
	 * @return printer name information
	 * @throws Exception
	 */
	public Object[] selectPrinterNameByKey(int userKey, int groupKey, boolean isSENOnly) throws Exception{
		Object[] result = null;
		List tempList = operation.selectPrinterNameByID(userKey, groupKey, isSENOnly);
		if(tempList != null){
			result = tempList.toArray(new Object[tempList.size()]);
		}
		return result;
	}

	/**
	 * get all auto updating printers
	 * @return auto updating printers
	 * @throws Exception
	 */
	public List selectAutoUpdatePrinter() throws Exception
	{
		return operation.selectAutoUpdatePrinter();
	}

	/**
	 * get auto account information
	 * @return whether auto account printer or not
	 * @throws Exception
	 */
	public boolean getAutoAccount() throws Exception{
		SourceBean sourceBean = new SourceBean(this);
		return sourceBean.getAutoAccount();
	}


	/**
	 * through string changes int array
	 * @param titles string value
	 * @return int array value
	 */
	private int[] stringToInt(String[] titles){
		int[] resultList = new int[titles.length];
		for(int i = 0;i < titles.length;i++){
			try{
				// A non-numeric title is printed and stays 0.
				resultList[i] = Integer.parseInt(titles[i]);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
		return resultList;
	}



	/**from database and deal the data information
	 * 
	 * @param periodType period type of the result
	 * @param type result kind ("ALL" or a primary key type)
	 * @param titles table column numbers
	 * @param userID user id
	 * @param groupID group id
	 * @param printerID print machine id
	 * @param jobKind job kind
	 * @return select result
	 * @throws SQLException 
	 */
	public String[][] getHandleData(String periodType, String type, String[] titles,
			int userID, int groupID, int printerID, Date startDate, Date endDate, String jobKind, boolean freeLimit) throws SQLException{
		AccountBean accBean = new AccountBean(this);
		int[] intTitles = stringToInt(titles);
		List accountingList = accBean.getAllAccountingData(periodType, intTitles, userID,
				groupID, printerID, startDate, endDate, jobKind);
		// Only "ALL" requests replace the stored accountingList, including with null or an empty
		// list.
		if(type.equals("ALL")){
			this.accountingList=accountingList;
		}
		
		// No rows gives null, not an empty array.
		if(accountingList == null || accountingList.size() == 0) {
			return null;
		}else if(type.equals("ALL")){
			return resolveResultByAll(accountingList, periodType, intTitles);
		}else{
			return resolveResultByPrimaryKey(accountingList, periodType, intTitles, type);
		}
	}

	/**
	 * sum up accounting result by primary key for every period
	 * @param accountingList accounting result (list)
	 * @param periodType period type
	 * @param intTitles field title
	 * @param type primary key type
	 * @return accounting result (String array)
	 */
	private String[][] resolveResultByPrimaryKey(List accountingList, String periodType, int[] intTitles, String type){
		// Rows are expected in period order. A key's rows are merged only while the period label
		// stays the same, and each period's merged rows are flushed when the label changes. With
		// period type "ALL" one map covers the whole list.
		List resultList = new ArrayList();
		String currentPeriod = null;
		Map currentPeriodMap = new LinkedHashMap();
		Date[] totalDate = new Date[2];
		for(int i = 0; i < accountingList.size(); i++) {
			AccountResult accountingResultInfo = (AccountResult)accountingList.get(i);
			PrinterUserGroupVO printerUserGroupInfo = accountingResultInfo.getPrinterUserGroupInfo();
			Date accountingStartDate = accountingResultInfo.getStartDate();
			Date accountingEndDate = accountingResultInfo.getEndDate();
			String period = getPeriodResult(periodType, accountingStartDate, accountingEndDate);
			
			
			// For "ALL" the map is never flushed inside the loop, so every key is merged across
			// the entire list.
			if(!periodType.equals("ALL") && currentPeriod != null && !currentPeriod.equals(period)){
			//reset Accounting information Map
				resultList.addAll(currentPeriodMap.values());
				currentPeriodMap = new LinkedHashMap();
			}
			
			//get primary key
			int primaryKey = 0;
			if(type.equals("PRINTER_PRIMARY_KEY")){
				primaryKey = printerUserGroupInfo.getPrinterId();
			}else if(type.equals("GROUP_PRIMARY_KEY")){
				primaryKey = printerUserGroupInfo.getGroupId();
			}else if(type.equals("USER_PRIMARY_KEY")){
				primaryKey = printerUserGroupInfo.getUserId();
			}else{
				// Any other type groups by printer.
				primaryKey = printerUserGroupInfo.getPrinterId();
			}
		
			//create and get key AccountResult
			AccountResult totalAccountResult = null;
			if(currentPeriodMap.containsKey(new Integer(primaryKey))){
				totalAccountResult = (AccountResult)currentPeriodMap.get(new Integer(primaryKey));
				plusAccountResult(intTitles, accountingResultInfo, totalAccountResult);
			}else{
				// The first row for a key becomes the running total, so that AccountResult in
				// accountingList is itself added to by later rows.
				currentPeriodMap.put(new Integer(primaryKey), accountingResultInfo);
			}
			
			if(periodType.equals("ALL")){
				// For "ALL" the earliest start and the latest end over all rows form one span,
				// which is used as the period label of every output row.
				if(totalDate[0] == null || totalDate[0].after(accountingStartDate)){
					totalDate[0] = accountingStartDate;
				}
				if(totalDate[1] == null || totalDate[1].before(accountingEndDate)){
					totalDate[1] = accountingEndDate;
				}
			}else{
				currentPeriod = period;
			}
			
		}
		// Flushes the last period, which no later label change would do.
		if(currentPeriodMap != null && currentPeriodMap.size() > 0){
			resultList.addAll(currentPeriodMap.values());
		}
		
		String[][] resultArray = new String[resultList.size()][];
		for(int i = 0; i < resultList.size(); i++){
			AccountResult accountResult = (AccountResult)resultList.get(i);
			String period = null;
			if(periodType.equals("ALL")){
				period = getPeriodResult(periodType, totalDate[0], totalDate[1]);
			}else{
				period = getPeriodResult(periodType, accountResult.getStartDate(), accountResult.getEndDate());
			}
			resultArray[i] = accountResultToString(intTitles, period, accountResult, null, false);
		}
		
		return resultArray;
	}

	/**
	 * resolve All type accounting result
	 * @param accountingList
	 *            accounting result (list)
	 * @return accounting result (String array)
	 */
	private String[][] resolveResultByAll(List accountingList, String periodType, int[] intTitles){
		// The output holds each source row and, after every period, a total row.
		// accountResultToString adds each row into currentPeriodTotal as a side effect. Example
		// with months: the rows of 2011/01, their total, the rows of 2011/02, their total.
		List resultList = new ArrayList();
		String currentPeriod = null;
		AccountResult currentPeriodTotal = new AccountResult();
		currentPeriodTotal.setPrinterUserGroupInfo(new PrinterUserGroupVO());
		for(int i = 0; i < accountingList.size(); i++) {
			AccountResult accountingResultInfo = (AccountResult)accountingList.get(i);
			Date accountingStartDate = accountingResultInfo.getStartDate();
			Date accountingEndDate = accountingResultInfo.getEndDate();
			String period = getPeriodResult(periodType, accountingStartDate, accountingEndDate);
			
			// For "ALL" every row is labelled with the search span and no intermediate totals are
			// written, so one total ends the table.
			if(periodType.equals("ALL")) {
				period = getPeriodResult(periodType, getStartDate(), getEndDate());
			}else if(currentPeriod != null && !currentPeriod.equals(period)){
				//add total row of the finished period
				resultList.add(accountResultToString(intTitles, Setting
						.readProperties("main.table.total"), currentPeriodTotal, null, true));
				// A fresh total with its own PrinterUserGroupVO is needed because the limit
				// columns accumulate into that object.
				currentPeriodTotal = new AccountResult();
				currentPeriodTotal.setPrinterUserGroupInfo(new PrinterUserGroupVO());
			}
			currentPeriod = period;
			resultList.add(accountResultToString(intTitles, period, accountingResultInfo, currentPeriodTotal, false));
		}
		// currentPeriod stays null only for an empty list, and then no total row is added.
		if(currentPeriod != null){
			//add total row of the last period
			resultList.add(accountResultToString(intTitles, Setting
					.readProperties("main.table.total"), currentPeriodTotal, null, true));
		}
		return (String[][])resultList.toArray(new String[resultList.size()][]);
	}
	
	/**
	 * resolve All type accounting result
	 * @param titles field title
	 * @param accountResult
	 *            accounting result 
	 * @param totalResult total for one period
	 * @return accounting result (String array)
	 */
	private String[] accountResultToString(int[] titles, String period, AccountResult accountResult, AccountResult totalResult, boolean isTotal){
		// Cells are filled by column code, and codes without a case stay null. Total rows pass
		// isTotal and no totalResult. They get "-" in the printer, group and user columns, which
		// is how later sorting recognises them.
		String[] oneResultString = new String[titles.length];
		DecimalFormat decimalChargeFormat = new DecimalFormat("#0.0000");
		DecimalFormat decimalDegreeFormat = new DecimalFormat("#0.0#%");
		PrinterUserGroupVO printerUserGroupInfo = accountResult.getPrinterUserGroupInfo();
		PrinterUserGroupVO totalPrinterUserGroup = null;
		if(totalResult != null){
			totalPrinterUserGroup = totalResult.getPrinterUserGroupInfo();
		}
		for(int j = 0; j < titles.length; j++) {
			switch(titles[j]) {
			case 0:
				if(printerUserGroupInfo == null || isTotal){
					oneResultString[j] = "-";
				}else{
					oneResultString[j] = printerUserGroupInfo.getPrinterName();
				}
				break;
			case 1:
				if(printerUserGroupInfo == null || isTotal){
					oneResultString[j] = "-";
				}else{
					String groupName = printerUserGroupInfo.getGroupName();
					oneResultString[j] = (groupName == null ? "" : groupName);
				}
				break;
			case 2:
				if(printerUserGroupInfo == null || isTotal){
					oneResultString[j] = "-";
				}else{
					String userName = printerUserGroupInfo.getUserName();
					oneResultString[j] = (userName == null ? "" : userName);
				}
				break;
				
			case 3:
				// Columns 3 to 8 are always shown and added to the total. From column 9 on, a
				// negative value means no data: the cell shows "-" and the total is left alone.
				oneResultString[j] = String.valueOf(accountResult.getPrintCount());
				if(totalResult != null){
					totalResult.addPrintCount(accountResult.getPrintCount());
				}
				break;
			case 4:
				oneResultString[j] = String.valueOf(accountResult.getDuplexCount());
				if(totalResult != null){
					totalResult.addDuplexCount(accountResult.getDuplexCount());
				}
				break;
			case 5:
				oneResultString[j] = String.valueOf(accountResult.getMonoCount());
				if(totalResult != null){
					totalResult.addMonoCount(accountResult.getMonoCount());
				}
				break;
			case 6:
				oneResultString[j] = String.valueOf(accountResult.getColorCount());
				if(totalResult != null){
					totalResult.addColorCount(accountResult.getColorCount());
				}
				break;
			case 7:
				oneResultString[j] = String.valueOf(accountResult.getSmallSizeCount());
				if(totalResult != null){
					totalResult.addSmallSizeCount(accountResult.getSmallSizeCount());
				}
				break;
			case 8:
				oneResultString[j] = String.valueOf(accountResult.getLargeSizeCount());
				if(totalResult != null){
					totalResult.addLargeSizeCount(accountResult.getLargeSizeCount());
				}
				break;
			case 9:
				if(accountResult.getPrintCharge() >= 0){
					// "#0.0000" always gives four decimals, e.g. 12.5 becomes "12.5000".
					oneResultString[j] = decimalChargeFormat.format(accountResult.getPrintCharge());
					// Under fr_FR the decimal comma becomes a dot, so the value parses back with
					// Double in plusAccounting.
					if(Constants.locale.toString().equals("fr_FR")){
						oneResultString[j] = oneResultString[j].replace(',', '.');
					}
					if(totalResult != null){
						totalResult.addPrintCharge(accountResult.getPrintCharge());
					}
				}else{
					oneResultString[j] = "-";
				}
				break;	
			case 10:
				if(accountResult.getBookletCount() >= 0){
					oneResultString[j] = String.valueOf(accountResult.getBookletCount());
					if(totalResult != null){
						totalResult.addBookletCount(accountResult.getBookletCount());
					}
				}else{
					oneResultString[j] = "-";
				}
				break;
			case 11:
				if(accountResult.getStaplerCount() >= 0){
					oneResultString[j] = String.valueOf(accountResult.getStaplerCount());
					if(totalResult != null){
						totalResult.addStaplerCount(accountResult.getStaplerCount());
					}
				}else{
					oneResultString[j] = "-";
				}
				break;	
				
			case 13:
				if(accountResult.getPrint() >= 0){
					oneResultString[j] = String.valueOf(accountResult.getPrint());
					if(totalResult != null){
						totalResult.addPrint(accountResult.getPrint());
					}
				}else{
					oneResultString[j] = "-";
				}
				break;
			case 14:
				if(accountResult.getCopy() >= 0){
					oneResultString[j] = String.valueOf(accountResult.getCopy());
					if(totalResult != null){
						totalResult.addCopy(accountResult.getCopy());
					}
				}else{
					oneResultString[j] = "-";
				}
				break;
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
				// Columns 18 to 22 all show the same saved-paper count, and 23 to 26 the same
				// can-save count. A count is shown only when its changed flag is set.
				if(accountResult.isChangedSavedPaperCount()){
					oneResultString[j] = String.valueOf(accountResult.getSavedPaperCount());
					if(totalResult != null){
						totalResult.addSavedPaperCount(accountResult.getSavedPaperCount());
					}
				}else{
					oneResultString[j] = "-";
				}
				break;
			case 23:
			case 24:
			case 25:
			case 26:
				if(accountResult.isChangedCanSavePaperCount()){
					oneResultString[j] = String.valueOf(accountResult.getCanSavePaperCount());
					if(totalResult != null){
						totalResult.addCanSavePaperCount(accountResult.getCanSavePaperCount());
					}
				}else{
					oneResultString[j] = "-";
				}
				break;
			case 27:
				if(printerUserGroupInfo == null){
					oneResultString[j] = "-";
				}else{
					int printLimit = printerUserGroupInfo.getTopPrintNumber();
					// A limit of zero or less means no limit. Limits are summed into the total's
					// PrinterUserGroupVO, and isTotal is not checked here, so the total row shows
					// that sum.
					if(printLimit > 0){
						oneResultString[j] = String.valueOf(printLimit);
						if(totalPrinterUserGroup != null){
							int totalPrintLimit = totalPrinterUserGroup.getTopPrintNumber();
							totalPrinterUserGroup.setTopPrintNumber(totalPrintLimit+printLimit);
						}
					}else{
						oneResultString[j] = "-";
					}
				}
				break;	
			case 28:
				if(printerUserGroupInfo == null || isTotal){
					oneResultString[j] = "-";
				}else{
					// The ratio is print count over the limit. For example, 150 of 200 gives 0.75,
					// shown as "75.0%". "#0.0#%" keeps one or two decimals, so 1 of 3 shows
					// "33.33%". Total rows get no ratio.
					double printLimit = printerUserGroupInfo.getTopPrintNumber();
					if(printLimit > 0){
						double printLimitDegree = accountResult.getPrintCount()/printLimit;
						oneResultString[j] = decimalDegreeFormat.format(printLimitDegree);
						if(Constants.locale.toString().equals("fr_FR")){
							oneResultString[j] = oneResultString[j].replace(',', '.');
						}
					}else{
						oneResultString[j] = "-";
					}
				}
				break;	
			case 33:
				oneResultString[j] = period;
				break;
			case 34:
				if(accountResult.getSingleColorCount() >= 0){
					oneResultString[j] = String.valueOf(accountResult.getSingleColorCount());
					if(totalResult != null){
						totalResult.addSingleColorCount(accountResult.getSingleColorCount());
					}
				}else{
					oneResultString[j] = "-";
				}
				break;
			case 29:
				if(accountResult.getMasterCount() >= 0){
					oneResultString[j] = String.valueOf(accountResult.getMasterCount());
					if(totalResult != null){
						totalResult.addMasterCount(accountResult.getMasterCount());
					}
				}else{
					oneResultString[j] = "-";
				}
				break;
			case 30:
				if(accountResult.getMcNow() >= 0){
					oneResultString[j] = String.valueOf(accountResult.getMcNow());
					if(totalResult != null){
						totalResult.addMcNow(accountResult.getMcNow());
					}
				}else{
					oneResultString[j] = "-";
				}
				break;
			case 31:
				if(printerUserGroupInfo == null){
					oneResultString[j] = "-";
				}else{
					int markLimit = printerUserGroupInfo.getTopMarkNumber();
					if(markLimit > 0){
						oneResultString[j] = String.valueOf(markLimit);
						if(totalPrinterUserGroup != null){
							int totalMarkLimit = totalPrinterUserGroup.getTopMarkNumber();
							totalPrinterUserGroup.setTopMarkNumber(totalMarkLimit+markLimit);
						}
					}else{
						oneResultString[j] = "-";
					}
				}
				break;	
			case 32:
				if(printerUserGroupInfo == null || isTotal){
					oneResultString[j] = "-";
				}else{
					double markLimit = printerUserGroupInfo.getTopMarkNumber();
					// The Mc ratio also needs a non-negative Mc value.
					if(markLimit > 0 && accountResult.getMcNow() >= 0){
						double markLimitDegree = accountResult.getMcNow()/markLimit;
						oneResultString[j] = decimalDegreeFormat.format(markLimitDegree);
						if(Constants.locale.toString().equals("fr_FR")){
							oneResultString[j] = oneResultString[j].replace(',', '.');
						}
					}else{
						oneResultString[j] = "-";
					}
				}
				break;
			}
		}
		return oneResultString;
	}
	
	/**
	 * plus accountingResult
	 * @param titles field title
	 * @param accountResult
	 *            accounting result 
	 * @param totalResult total for one key
	 */
	private void plusAccountResult(int[] titles, AccountResult accountResult, AccountResult totalResult){
		// Only the shown columns are summed into totalResult; other fields keep the values of the
		// row that became the total.
		for(int i = 0; i < titles.length; i++) {
			switch(titles[i]) {
			case 3:
				totalResult.addPrintCount(accountResult.getPrintCount());
				break;
			case 4:
				totalResult.addDuplexCount(accountResult.getDuplexCount());
				break;
			case 5:
				totalResult.addMonoCount(accountResult.getMonoCount());
				break;
			case 6:
				totalResult.addColorCount(accountResult.getColorCount());
				break;
			case 7:
				totalResult.addSmallSizeCount(accountResult.getSmallSizeCount());
				break;
			case 8:
				totalResult.addLargeSizeCount(accountResult.getLargeSizeCount());
				break;
			case 9:
				totalResult.addPrintCharge(accountResult.getPrintCharge());
				break;
			case 10:
				totalResult.addBookletCount(accountResult.getBookletCount());
				break;
			case 11:
				totalResult.addStaplerCount(accountResult.getStaplerCount());
				break;	
			case 13:
				totalResult.addPrint(accountResult.getPrint());
				break;
			case 14:
				totalResult.addCopy(accountResult.getCopy());
				break;
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
				totalResult.addSavedPaperCount(accountResult.getSavedPaperCount());
				break;
			case 23:
			case 24:
			case 25:
			case 26:
				totalResult.addCanSavePaperCount(accountResult.getCanSavePaperCount());
				break;
			case 34:
				totalResult.addSingleColorCount(accountResult.getSingleColorCount());
				break;
			case 29:
				totalResult.addMasterCount(accountResult.getMasterCount());
				break;
			case 30:
				totalResult.addMcNow(accountResult.getMcNow());
				break;
			}
		}
	}
	
	/**
	 * get value about date from result: year or year/month or year/month/day
	 * @param periodType period type
	 * @param startDate start date
	 * @param endDate end date
	 * @return period text
	 */
	private String getPeriodResult(String periodType, Date startDate, Date endDate){
		SimpleDateFormat dateFormatYear=new SimpleDateFormat("yyyy");
		SimpleDateFormat dateFormatMonth=new SimpleDateFormat("yyyy/MM");	
		SimpleDateFormat dateFormatAll=new SimpleDateFormat("yyyy/MM/dd");	
		//Time display
		String strResult=new String();
		// Example for 2011-01-15 to 2011-02-10: "ALL" gives "2011/01/15 ~ 2011/02/10", "YEAR"
		// gives "2011" from the start date, and any other type gives "2011/02" from the end date.
		if("ALL".equals(periodType)){
			strResult += dateFormatAll.format(startDate);
			strResult +=" ~ ";
			strResult +=dateFormatAll.format(endDate);
		}else if("YEAR".equals(periodType)){
			strResult +=dateFormatYear.format(startDate);
		}else{
			strResult +=dateFormatMonth.format(endDate);
		}
		return strResult;
	}
	/**
	 * create chart object 
	 * @param accountChart graph object
	 * @param title chart title
	 * @param reuseChartData true to reuse the current chart data
	 */
	public JFreeChart createChart(Account accountChart, String title, boolean reuseChartData){
		FavoriteVO favor;
		if(this.isFavorChecked()){
			favor=this.getCheckFavor();
		}else{
			favor=this.getOldFavor();
		}
		if(accountChart == null){
			return null;
		}else if (favor == null){//return an empty chart
			this.setNullChartData(true);
			return accountChart.pie("", null);
		}
		JFreeChart jchart = null;
		ChartBean chartBean = new ChartBean(this);
		switch(favor.getChartType()) {
		case 0:
			// With reuseChartData the data from the previous call is drawn again, whatever chart
			// type produced it.
			if(!reuseChartData)
			this.chartData = chartBean.getBarData(favor);
			jchart = accountChart.bar(title, null, null, this.chartData);
			break;
		case 1:
			if(!reuseChartData)
			this.chartData = chartBean.getPieData(favor);
			jchart = accountChart.pie(title, this.chartData);
			break;
		case 2:
			if(!reuseChartData)
			this.chartData = chartBean.getStackedBarData(favor);
			jchart = accountChart.stackedBar(title, null, null, this.chartData);
			break;
		case 3:
			if(!reuseChartData)
			this.chartData = chartBean.getLineData(favor);
			jchart = accountChart.line(title, null, null, this.chartData);
			break;
		default:
			// An unknown chart type returns null without updating the null-data flag.
			return null;
		}
		if(this.chartData == null){
			this.setNullChartData(true);
		}else{
			this.setNullChartData(false);
		}
		return jchart;
	}
	/**
	 * get the data of current graph
	 * */
	public String[][] getChartData(){
		return this.chartData;
	}
	
	/**
	 * filter the data to switch in chart
	 * */
	public String[] filterForChart(){
		ChartBean chartBean = new ChartBean(this);
		return chartBean.filterForChart(getTableShowColumn());
	}

	/**
	 * get the path of account file saving directory
	 * @return save folder path
	 */
	public String getSaveFolder() {
		return saveFolder;
	}

	/**
	 * set path of account file saving folder
	 * @param saveFolder save folder path
	 */
	public void setSaveFolder(String saveFolder) {
		this.saveFolder = saveFolder;
	}


	/**
	 * get value of the auto account printer
	 * @return get account printer
	 */
	public String getGetAccountPrinter() {
		return getAccountPrinter;
	}

	/**
	 * set get account printer
	 * @param getAccountPrinter get account printer
	 */
	public void setGetAccountPrinter(String getAccountPrinter) {
		this.getAccountPrinter = getAccountPrinter;
	}

	/**
	 * get result output name
	 * @return output name
	 */
	public String getResultOutpouName() {
		return ResultOutpouName;
	}

	/**
	 * set result output name
	 * @param resultOutpouName result output name
	 */
	public void setResultOutpouName(String resultOutpouName) {
		ResultOutpouName = resultOutpouName;
	}


	/**
	 * get result output path
	 * @return output path
	 */
	public String getResultOutpouPath() {
		return ResultOutpouPath;
	}


	/**
	 * set result output path
	 * @param resultOutpouPath result output path
	 */
	public void setResultOutpouPath(String resultOutpouPath) {
		ResultOutpouPath = resultOutpouPath;
	}

	/**
	 * get currency value
	 * @return currency
	 */
	public String getCurrency() {
		return currency;
	}


	/**
	 * set currency value
	 * @param currency currency
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * get log-in information
	 * @return log-in information
	 */
	public String getLogintag() {
		return logintag;
	}


	/**
	 * set log-in information
	 * @param logintag log-in information
	 */
	public void setLogintag(String logintag) {
		this.logintag = logintag;
	}

	/**
	 * get user display kind
	 * @return user display kind
	 */
	public int getUserNameKind() {
		return userNameKind;
	}


	/**
	 * set user display kind
	 * @param userNameKind user display kind
	 */
	public void setUserNameKind(int userNameKind) {
		this.userNameKind = userNameKind;
	}

	/**
	 * get table info display kind
	 * @return detail view or not
	 */
	public boolean isDetailView() {
		return isDetailView;
	}


	/**
	 * set table info display kind
	 * @param isDetailView detail view or not
	 */
	public void setDetailView(boolean isDetailView) {
		this.isDetailView = isDetailView;
	}


	/**
	 * save user list data
	 * @param users user list
	 * @param f target file
	 * @throws Exception
	 */
	public void saveUserFile(Object[] users, File f) throws Exception
	{
		Source source = Source.getInstance();
		source.toCsv(getCsvData(users), f.getAbsolutePath());
	}


	/**
	 * get user csv data
	 * @param users user list
	 * @return user info data
	 */
	private String[][] getCsvData(Object[] users){
		String[] sUserTab = {
				Setting.readProperties("allset.colon"),
				Setting.readProperties("user.grp2.label2"),
				Setting.readProperties("user.grp2.label3"),
				Setting.readProperties("user.grp2.label4"),
				Setting.readProperties("user.grp2.label10"),
				Setting.readProperties("user.grp2.label6"),
				Setting.readProperties("user.grp2.label7"),
				Setting.readProperties("user.grp2.label8"),
				Setting.readProperties("user.grp3.label1"),
				Setting.readProperties("user.grp3.label6"),
				Setting.readProperties("user.grp4.label1"),
				Setting.readProperties("user.grp3.label2"),
				Setting.readProperties("user.grp3.label7"),
				Setting.readProperties("user.grp4.label2"),
				Setting.readProperties("user.grp3.label3"),
				Setting.readProperties("user.grp3.label8"),
				Setting.readProperties("user.grp4.label3"),
				Setting.readProperties("user.grp3.label4"),
				Setting.readProperties("user.grp3.label9"),
				Setting.readProperties("user.grp4.label4"),
				Setting.readProperties("user.grp3.label5"),
				Setting.readProperties("user.grp3.label10"),
				Setting.readProperties("user.grp4.label5"),
		};   			
		String[][] result = null;
		if(users != null){
			// The width is one less than the label list. Label 0 is not written, so the columns
			// start from the second label.
			result = new String[users.length + 1][sUserTab.length-1];
			for (int i = 0; i < result[0].length; i++) {
				result[0][i] ="\""+sUserTab[i + 1]+"\"";
			}
			for(int i = 0;i < users.length;i++){
				UserVO userVO = (UserVO)users[i];
				// Each user row comes from UserVO.getCSVData and replaces the row of nulls.
				result[i+1] = userVO.getCSVData();
			}
		}else{
			result = new String[1][sUserTab.length-1];
			for (int i = 0; i < result[0].length; i++) {
				result[0][i] ="\""+sUserTab[i + 1]+"\"";
			}
		}
		return result;
	}

	/**
	 * save favor list data
	 * @param f target file
	 * @throws Exception
	 */
	public void saveFavorite(File f) throws Exception
	{
		Source source = Source.getInstance();

		String[][] data = null;
		ArrayList templist = getFavoriteList();
		// The header row is always written, even for an empty list.
		if(!templist.isEmpty()){
			data = new String[templist.size()+1][6];
			data[0][0] = "\""+Setting.readProperties("rptset.csv0")+"\"";
			data[0][1] = "\""+Setting.readProperties("rptset.csv1")+"\"";
			data[0][2] = "\""+Setting.readProperties("rptset.csv2")+"\"";
			data[0][3] = "\""+Setting.readProperties("rptset.csv3")+"\"";
			data[0][4] = "\""+Setting.readProperties("rptset.csv4")+"\"";
			data[0][5] = "\""+Setting.readProperties("rptset.csv5")+"\"";

			for(int i = 0; i < templist.size(); i++){
				FavoriteVO favorInfo = (FavoriteVO)templist.get(i);
				data[i+1][0] = addDoubleQuotation(favorInfo.getName());
				data[i+1][1] = new Integer(favorInfo.getChartType()).toString();
				data[i+1][2] = new Integer(favorInfo.getDataLabel()).toString();
				data[i+1][3] = addDoubleQuotation(favorInfo.getChartTitle());
				data[i+1][4] = addDoubleQuotation(favorInfo.getPeriodType());
				String[] favorcols = favorInfo.getColumnList();
				StringBuffer colBuffer = new StringBuffer();
				// Joins column codes with '-', so {"33","0","3"} becomes "33-0-3", which loadFavor
				// splits again.
				for(int j=0; j<favorcols.length-1; j++){
					colBuffer.append(favorcols[j]).append('-');
				}
				if(favorcols.length>0){
					colBuffer.append(favorcols[favorcols.length-1]);
				}
				data[i+1][5] = colBuffer.toString();
			}
		}else{
			data = new String[1][6];
			data[0][0] = "\""+Setting.readProperties("rptset.csv0")+"\"";
			data[0][1] = "\""+Setting.readProperties("rptset.csv1")+"\"";
			data[0][2] = "\""+Setting.readProperties("rptset.csv2")+"\"";
			data[0][3] = "\""+Setting.readProperties("rptset.csv3")+"\"";
			data[0][4] = "\""+Setting.readProperties("rptset.csv4")+"\"";
			data[0][5] = "\""+Setting.readProperties("rptset.csv5")+"\"";
		}
		source.toCsv(data, f.getAbsolutePath());
	}

	public String addDoubleQuotation(String text){
		String returnText = text;
		// CSV quoting doubles embedded quotes, so He said "hi" becomes "He said ""hi""". A null
		// text throws.
		returnText = returnText.replaceAll("\"", "\"\"");
		returnText = "\""+returnText+"\"";
		return returnText;
	}


	/**
	 * load favor list
	 * @param file source csv file
	 * @return -1 if the list is already full, 2 if it became full while loading,
	 *         1 if a favorite was added, otherwise 0
	 * @throws Exception
	 */
	public int loadFavor(String file) throws Exception
	{
		Source source = Source.getInstance();
		Object[] rows = source.loadUserFile(file, 6);
		int retValue = 0;
		// Row 0 is the header and is skipped below. Returns -1 if the list was already full, 2 if
		// it fills during loading (the remaining rows are dropped), and 1 if any row passed
		// checkFavor.
		if(rows == null || rows.length == 0)
			return retValue;
		if(getFavorSize() >= MAX_FAVORITE)
			return -1;

		for(int i = 1; i < rows.length; i++){
			// Chart type and data label must be integers, or loading stops with a
			// NumberFormatException.
			FavoriteVO favorInfo = new FavoriteVO(
					Integer.parseInt(((String[])rows[i])[1]),
					Integer.parseInt(((String[])rows[i])[2]),
					((String[])rows[i])[3],
					((String[])rows[i])[0]);
			favorInfo.setPeriodType(((String[])rows[i])[4]);
			favorInfo.setColumnList(((String[])rows[i])[5].split("-"));
			// retValue is set before addFavorPattern, which still rejects a name already in the
			// list.
			if(checkFavor(favorInfo)){
				if(getFavorSize() >= MAX_FAVORITE)
					return 2;
				retValue=1;
				addFavorPattern(favorInfo);
			}
		}

		return retValue;
	}

	/**
	 * check whether the favorite is not in the list yet
	 * @param favor favor information
	 * @return true or false
	 */
	private boolean checkFavor(FavoriteVO favor){
		ArrayList list = getFavoriteList();
		for(int i = 0;i < list.size();i++){
			// Duplicate detection relies on FavoriteVO.equals.
			if(favor.equals(list.get(i)))
				return false;
		}
		return true;
	}

	/**
	 * get CSV name
	 * @return CSV name
	 */
	public String getCSVName() {
		return CSVName;
	}


	/**
	 * set CSV name
	 * @param name CSV name
	 */
	public void setCSVName(String name) {
		CSVName = name;
	}

	/**
	 * get CSV source path
	 * @return CSV source path
	 */
	public String getCSVPath() {
		return CSVPath;
	}


	/**
	 * set account file path
	 * @param path account file path
	 */
	public void setAccountPath(String path) {
		Accountpath = path;
	}


	/**
	 * get account file path
	 * @return path account file path
	 */
	public String getAccountPath() {
		return Accountpath;
	}


	/**
	 * set CSV path
	 * @param path CSV path
	 */
	public void setCSVPath(String path) {
		CSVPath = path;
	}

	/**
	 *  get charge settings
	 * @param printers charge informatio set
	 * @return charge setting data
	 */
	public String[][] getChargeTableData(Object[] printers){
		String[][] data = null;
		if (printers != null) {
			data = new String[printers.length][];
			for(int i = 0; i < printers.length; i++) {
				PrinterVO printerVO = (PrinterVO)printers[i];
				// Serial "FW" picks FW charges; every other serial gets GR charges.
				if (printerVO.getSerial().equals("FW")) {
					data[i] = printerVO.getChargeData("FW");
				} else {
					data[i] = printerVO.getChargeData("GR");
				}
			}
			return data;
		}
		return data;
	}

	/**
	 * sort table info
	 */
	public void sortTable(){
		String[] cols=getTableShowColumn();
		// Pending column changes are applied before sorting and become the shown columns.
		cols = getFinalColumns(cols);
		setTableShowColumn(cols);
		String[] tableTitles=AccountTitles.getTitles(cols);
		TableBean tb=new TableBean(this);
		String[][] data=tb.getSortingTableData(cols, tableTitles);
		dlg.setMainData(data, tableTitles);
	}

	/**
	 * via table info to get table sorting info , Display: printer(group/user)+period info
	 * @param allShowTitles all display info
	 * @param searchTitles table key
	 * @return sorting result
	 */
	@SuppressWarnings("unchecked")
	public String[][] getSortDataDetailShow(String[] allShowTitles, String[] searchTitles){
		// Without detail view, rows are grouped by printer only.
		if(!this.isDetailView){
			return getSortDataPrimaryKey(allShowTitles, searchTitles, "0");
		}
		// searchTitles must contain "33", "0" and "1". A missing code gives index -1 and the array
		// access below fails.
		String strPeriod = getDisplayPeriod();
		//get period location
		int periodLocationNumber = getLocationNumber("33", searchTitles);
		//get printer name(current)
		int keyPrinterLocationOfShow = getLocationNumber("0", allShowTitles);
		int keyPrinterLocationOfSearch = getLocationNumber("0", searchTitles);
		//get group name(current)
		int keyGroupLocationOfShow = getLocationNumber("1", allShowTitles);
		int keyGroupLocationOfSearch = getLocationNumber("1", searchTitles);
		//store result data
		String printerName = null;
		Map dataMap = new LinkedHashMap();
		//copy original database info
		String[][] accountingDatas = copyStringLists(accountings);
		//clear useless data in the table which has not printer name
		int printerLocationOfShow = getLocationNumber("0", allShowTitles);
		int mcNowLocationOfShow = getLocationNumber("30", allShowTitles);
		clearMcNowData(accountingDatas, printerLocationOfShow, mcNowLocationOfShow);
		for(int i=0; i<accountingDatas.length; i++){
			String strKeyPrinter = accountingDatas[i][keyPrinterLocationOfShow];
			// "-" marks a total row of the table; skipping it keeps totals from being summed
			// twice. An empty printer cell means the same printer as the row above, so the last
			// name is carried forward.
			if(strKeyPrinter.equals("-")){
				continue;
			}else if(!strKeyPrinter.equals("")){
				printerName = strKeyPrinter;
			}
			strKeyPrinter = printerName;

			Map printerMap = null;
			if(dataMap.containsKey(strKeyPrinter)){
				printerMap = (Map)dataMap.get(strKeyPrinter);
			}else{
				printerMap = new LinkedHashMap();
				dataMap.put(strKeyPrinter, printerMap);
			}
			String strKeyGroup = accountingDatas[i][keyGroupLocationOfShow];
			String[] data = null;
			if(printerMap.containsKey(strKeyGroup)){
				data = (String[])printerMap.get(strKeyGroup);
			}else{
				data = new String[searchTitles.length];
				data[periodLocationNumber] = strPeriod;
				data[keyPrinterLocationOfSearch] = strKeyPrinter;
				data[keyGroupLocationOfSearch] = strKeyGroup;
				printerMap.put(strKeyGroup, data);
			}
			plusAccounting(data, accountingDatas[i], allShowTitles, searchTitles);
		}
		// The output per printer is one row per group in first-seen order, then a total row summed
		// from those group rows.
		if(dataMap.size()>0){
			List result = new ArrayList();
			Iterator iteratorData = dataMap.keySet().iterator();
			while(iteratorData.hasNext()){
				String keyPrinter = (String)iteratorData.next();
				Map printerMap = (Map)dataMap.get(keyPrinter);
				String[] totalData = new String[searchTitles.length];
				totalData[periodLocationNumber] = strPeriod;
				totalData[keyPrinterLocationOfSearch] = keyPrinter;
				totalData[keyGroupLocationOfSearch] = Setting.readProperties("main.table.total");
				Iterator iteratorPrinter = printerMap.keySet().iterator();
				while(iteratorPrinter.hasNext()){
					String keyGroup = (String)iteratorPrinter.next();
					String[] currentData = (String[])printerMap.get(keyGroup);
					result.add(currentData);
					plusAccounting(totalData, currentData, searchTitles, searchTitles);
				}
				result.add(totalData);
			}
			return (String[][])result.toArray(new String[result.size()][]);
		}else{
			return null;
		}
	}

	/**
	 * via table info to sort given key And sum up key group info
	 * @param allShowTitles all display info
	 * @param searchTitles table key
	 * @param key search key
	 * @return sorting result
	 */
	public String[][] getSortDataPrimaryKey(String[] allShowTitles, String[] searchTitles, String key){
		// Rows with the same key value are summed into one row per key, in first-seen order, and
		// every row gets the display period.
		String strPeriod = getDisplayPeriod();
		//get period location
		int periodLocationNumber = getLocationNumber("33", searchTitles);
		//get primary key location(current)
		int keyLocationNumberOfShow = getLocationNumber(key, allShowTitles);
		int keyLocationNumberOfSearch = getLocationNumber(key, searchTitles);
		//store result data
		Map dataMap = new LinkedHashMap();
		//copy original database info
		String[][] accountingDatas = copyStringLists(accountings);
		//clear useless data in the table which has not printer name
		int printerLocationOfShow = getLocationNumber("0", allShowTitles);
		int mcNowLocationOfShow = getLocationNumber("30", allShowTitles);
		clearMcNowData(accountingDatas, printerLocationOfShow, mcNowLocationOfShow);
		String printerName = null;
		for(int i=0; i<accountingDatas.length; i++){
			String[] data = null;
			String strKey = accountingDatas[i][keyLocationNumberOfShow];
			// For the printer key an empty cell continues the previous printer, as in the detail
			// view.
			if(key.equals("0")){
				if(strKey.equals("-")){
					continue;
				}else if(!strKey.equals("")){
					printerName = strKey;
				}
				if(dataMap.containsKey(printerName)){
					data = (String[])dataMap.get(printerName);
				}else{
					data = new String[searchTitles.length];
					data[periodLocationNumber] = strPeriod;
					data[keyLocationNumberOfSearch] = printerName;
					dataMap.put(printerName, data);
				}
			}else{
				if(strKey.equals("-")){
					continue;
				}else if(dataMap.containsKey(strKey)){
					data = (String[])dataMap.get(strKey);
				}else{
					data = new String[searchTitles.length];
					data[periodLocationNumber] = strPeriod;
					data[keyLocationNumberOfSearch] = strKey;
					// For the user key, the group cell is copied from that user's first row. Later
					// rows of the same user in other groups do not change it.
					if(key.equals("2")){
						int groupLocNoOfSearch = getLocationNumber("1", searchTitles);
						int groupLocNoOfShow = getLocationNumber("1", allShowTitles);
						data[groupLocNoOfSearch] = accountingDatas[i][groupLocNoOfShow];
					}
					dataMap.put(strKey, data);
				}
			}
			plusAccounting(data, accountingDatas[i], allShowTitles, searchTitles);
		}
		if(dataMap.size()>0){
			return (String[][])dataMap.values().toArray(new String[dataMap.size()][]);			
		}else{
			return null;
		}
	}

	/**
	 * copy new string String[]
	 * @param original original String[]
	 * @return new copy String[]
	 */
	private String[][] copyStringLists(String[][] original){
		// The row arrays are new but the cell strings are shared. The original must not be null.
		String[][] aim = new String[original.length][];
		for(int i=0; i<original.length; i++){
			aim[i] = new String[original[i].length];
			for(int j=0; j<original[i].length; j++){
				aim[i][j] = original[i][j];
			}
		}
		return aim;
	}
	/**
	 * clear Mc data of rows whose printer already appeared before
	 * @param accountingDatas table data
	 * @param printerLocation printer name column location
	 * @param mcNowLocation Mc column location
	 */
	private void clearMcNowData(String[][] accountingDatas, int printerLocation, int mcNowLocation){
		// A negative location means the Mc column is not shown, so there is nothing to blank.
		if(mcNowLocation < 0){
			return;
		}
		Map printerFlagMap = new HashMap();
		StringBuffer rowList = null;
		String currentPrinterName = null;
		// Rows come in printer blocks. A row with a name starts a block, a row with "" continues
		// it, and a "-" row is a total. Each finished block is stored as a comma list of its row
		// indices, e.g. "0,1".
		for(int i=0; i< accountingDatas.length; i++){
			String printerName = accountingDatas[i][printerLocation];
			if(printerName.equals("-")){
				//total row
				if(currentPrinterName != null && rowList != null){
					printerFlagMap.put(currentPrinterName, rowList.toString());
					currentPrinterName = null;
					rowList = null;
				}
				continue;
			}else if(printerName.equals("")){
				//row of the same printer
				rowList.append(","+ i);
			}else{
				//row of a new printer
				if(currentPrinterName != null && rowList != null){
					printerFlagMap.put(currentPrinterName, rowList.toString());
					currentPrinterName = null;
					rowList = null;
				}
				// When a printer name appears again, the Mc cells of its previous block are set to
				// "-", so only the printer's latest block keeps them. Example: a printer at rows 0
				// and 1, a total at 2 and the same printer again at 3 leaves rows 0 and 1 with
				// "-".
				if(printerFlagMap.containsKey(printerName)){
					String rows = (String) printerFlagMap.get(printerName);
					String[] rowName = rows.split(",");
					for(int j=0;j<rowName.length; j++){
						if(rowName[j].length()>0){
							try{
								int rowNumber = Integer.parseInt(rowName[j]);
								accountingDatas[rowNumber][mcNowLocation] = "-";
							}catch(NumberFormatException e){
								e.printStackTrace();
							}
						}
					}
				}
				currentPrinterName = printerName;
				rowList = new StringBuffer();
				rowList.append(i);
			}
		}
	}
	
	/**
	 * add current accounting data
	 * @param data summed data
	 * @param oneAccounting current accounting data
	 * @param allShowTitles table all display data
	 * @param searchTitles columns of the summed data
	 */
	public void plusAccounting(String[] data, String[] oneAccounting, String[] allShowTitles, String[] searchTitles){
		DecimalFormat decimalChargeFormat = new DecimalFormat("#0.0000");
		DecimalFormat decimalDegreeFormat = new DecimalFormat("#0.0#%");
		// Columns are looked up by code in allShowTitles. Each code must parse as an integer.
		// Codes without a case (period, names) keep what the caller set.
		for(int i=0; i<searchTitles.length; i++){
			String currentTitle = searchTitles[i];
			int locationNumber = getLocationNumber(currentTitle, allShowTitles);
			int intCurrentTitle = Integer.valueOf(currentTitle).intValue();
			switch(intCurrentTitle){
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 10:
			case 11:
			case 13:
			case 14:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 34:
			case 29:
			case 30:
			case 31:
				// Counts and limits are summed as integers.
				data[i] = plusString(data[i], oneAccounting[locationNumber], false);
				break;
			case 9:
			case 12:
				{
					//charge columns carry the currency
					String stringWithoutCurrency = removeCurrency(oneAccounting[locationNumber]);
					String resultData = plusString(data[i], stringWithoutCurrency, true);
					try{
						// A sum that does not parse keeps its raw form; otherwise it is
						// reformatted to four decimals.
						resultData = decimalChargeFormat.format(new Double(resultData));
					}catch(Exception e){
					}
					if(Constants.locale.toString().equals("fr_FR")){
						resultData = resultData.replace(',', '.');
					}
					data[i] = resultData;
					break;
				}
			case 28:
			case 32:
				{
					//ratio columns carry a percent sign
					String resultData = plusString(data[i] == null ? null : data[i].replace("%", ""),
							oneAccounting[locationNumber].replace("%", ""), true);
					// Percent values are summed, not averaged, then divided by 100 for the percent
					// format. For example, "75.0%" plus "25.0%" gives 100.0, shown as "100.0%".
					try{
						resultData = decimalDegreeFormat.format(new Double(resultData) / 100);
					}catch(Exception e){
					}
					if(Constants.locale.toString().equals("fr_FR")){
						resultData = resultData.replace(',', '.');
					}
					data[i] = resultData;
					break;
				}
			}
		}
	}

	/**
	 * remove currency symbol
	 * param strWithCurrency like(100.00 JPY)
	 * @return 100.00
	 */
	public String removeCurrency(String strWithCurrency){
		// Expects the " currency" suffix that drawTable appends and cuts the currency length plus
		// one character from the end. For example, "100.0000 JPY" with currency "JPY" gives
		// "100.0000". The currency must be non-empty and found after index 0; otherwise the input
		// is returned as it is.
		int currencyLen = this.currency.length();
		String oneData = strWithCurrency;
		int currencyLoc = strWithCurrency.indexOf(this.currency);
		if(currencyLen > 0 && strWithCurrency != null && currencyLoc > 0){
			oneData = strWithCurrency.substring(0, strWithCurrency.length()-currencyLen-1);
		}
		return oneData;
	}
	
	/**
	 * add two string decimal  
	 * param one first sum string
	 * @param two second sum string
	 * @param isDouble isDouble or isInt
	 * @return two string plus autocount
	 */
	private String plusString(String one, String two, boolean isDouble){
		// A null, empty or "-" first value returns the second unchanged, even if that is "-".
		// Otherwise a side that does not parse counts as 0: "3" plus "-" gives "3", and as doubles
		// "1.5" plus "2" gives "3.5".
		if(one == null || one.length() == 0 || one.equals("-")){
			return two;
		}else{
			if(isDouble){
				double result = 0.0;
				try{
					result += Double.parseDouble(one);
				}catch(NumberFormatException e){
					
				}
				try{
					result += Double.parseDouble(two);
				}catch(NumberFormatException e){
					
				}
				return String.valueOf(result);
			}else{
				// int sums wrap on overflow.
				int result = 0;
				try{
					result += Integer.parseInt(one);
				}catch(NumberFormatException e){

				}
				
				try{
					result += Integer.parseInt(two);
				}catch(NumberFormatException e){

				}

				return String.valueOf(result);
			}
		}
	}

	
	/**
	 * get search location with search string
	 * @param aimString like(Mc)
	 * @param searchList search range string[]
	 * @return location
	 */
	public int getLocationNumber(String aimString, String[] searchList){
		// Returns the first match, or -1 when absent.
		for(int i=0; i<searchList.length; i++){
			if(aimString.equals(searchList[i])){
				return i;
			}
		}
		return -1;
	}

	/**
	 * get Display period like 2011/ 01 ~ 2011/ 02
	 * @return display period
	 */
	private String getDisplayPeriod(){
		//yyyy/MM/dd
		SimpleDateFormat yearmdFormat = new SimpleDateFormat("yyyy/MM/dd");
		//yyyy/MM
		SimpleDateFormat yearmFormat = new SimpleDateFormat("yyyy/MM");
		//yyyy
		SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
		
		Date startDate = getStartDate();
		Date endDate = getEndDate();
		// Period types other than MONTH, YEAR and ALL return null.
		if(this.periodType.equals("MONTH")){
			return yearmFormat.format(startDate)+" ~ "+yearmFormat.format(endDate);
		}else if(this.periodType.equals("YEAR")){
			return yearFormat.format(startDate)+" ~ "+yearFormat.format(endDate);
		}else if(this.periodType.equals("ALL")){
			return yearmdFormat.format(startDate)+" ~ "+yearmdFormat.format(endDate);
		}
		return null;
	}
	
	/**
	 * get final table info
	 * @param titleid like(PrintCount) table data search primary key
	 * @return final table info
	 */
	@SuppressWarnings("unchecked")
	private String[] getFinalColumns(String[] titleid){
		// Removed and added columns arrive as display names and are turned into codes. A removal
		// drops the last matching code, and an addition is appended when absent. Example:
		// {"33","0","1","2","3"} with a removed name mapping to "2" and an added one to "5" gives
		// {"33","0","1","3","5"}.
		ArrayList titleList = new ArrayList();
		for(int i=0; i<titleid.length; i++){
			titleList.add(titleid[i]);
		}
		ArrayList removedCols = getRemovedColumn();
		if(removedCols != null && removedCols.size() != 0){
			for(int i=0; i<removedCols.size(); i++){
				String removedID = AccountTitles.getIndex(new String[]{(String)removedCols.get(i)})[0];
				for(int j=titleList.size()-1; j>=0; j--){
					if(Integer.parseInt(removedID) == Integer.parseInt((String)titleList.get(j))){
						titleList.remove(j);
						break;
					}
				}
			}
			// Both lists are cleared after use so a second call does not apply them again.
			setRemovedColumn(null);
		}

		ArrayList addedCols = getAddedColumn();
		if(addedCols != null && addedCols.size() != 0){
			for(int i=0; i<addedCols.size(); i++){
				String addedID = AccountTitles.getIndex(new String[]{(String)addedCols.get(i)})[0];
				boolean hasFound = false;
				for(int j=0;j<titleList.size();j++){
					if(Integer.parseInt(addedID) == Integer.parseInt((String)titleList.get(j))){
						hasFound = true;
						break;
					}
				}
				if(!hasFound)
					titleList.add(addedID);
			}
			setAddedColumn(null);
		}
		String[] finalTitles = new String[titleList.size()];
		for(int i=0; i<titleList.size(); i++){
			finalTitles[i] = (String)titleList.get(i);
		}
		return finalTitles;
	}
	/**
	 * get drawTable info
	 * @param titleid like(PrintCount) table data search primary key
	 * @param jobKind jobKind[print, copy]
	 * @param isColChanged columns is Changed or not
	 * @throws Exception 
	 */
	public void drawTable(String[] titleid, String jobKind, boolean isColChanged) throws Exception{
		// An empty titleid reuses the current column codes. Given titles are display names and are
		// turned into codes.
		if(titleid == null || titleid.length == 0){
			titleid = getTableShowColumn();
		}else{
			titleid = AccountTitles.getIndex(titleid);
		}
		String[] finalTitles = null;
		if(isColChanged){
			finalTitles = getFinalColumns(titleid);
		}else{
			finalTitles = titleid;
		}
		setTableShowColumn(finalTitles);
		// Uses the live selection IDs, while updateMainTable uses the copy taken by
		// updateSelection.
		accountings=getHandleData(this.getPeriodType(), "ALL", finalTitles, getSelectUserID(), getSelectGroupID(), getSelectPrinterID(), getStartDate(), getEndDate(), jobKind, true);
		if(accountings != null && accountings.length != 0){
			for(int j=0;j<finalTitles.length; j++){
				// Charge columns 9 and 12 get a space and the currency appended, except "-" cells.
				// removeCurrency strips this suffix again before sums.
				if(finalTitles[j].equals("9")||finalTitles[j].equals("12")){
					for(int i = 0; i < accountings.length; i++) {
						if(accountings[i][j] != null && !accountings[i][j].equals("-")){
							accountings[i][j] += " "+getCurrency();
						}
					}
				}
			}
		}
		dlg.setMainData(accountings, AccountTitles.getTitles(finalTitles));
		dlg.updateSpanData();
	}

	/**
	 * remote account data obtain
	 * @param printerVO printer
	 * @return result or time err
	 */
	public int download(PrinterVO printerVO){
		return new SourceBean(this).download(printerVO, getRetryTimes());
	}

	/**
	 * read account information temp
	 * @param printerVO printer
	 * @return result or time err
	 * @throws Exception
	 */
	public int parseData(PrinterVO printerVO) throws Exception{
		int returnResult = 0;
		// Only the new files belonging to this printer are handled, and they are then dropped from
		// outputFiles.
		String[] newFileArray = getNewFile(printerVO);
		returnResult = new SourceBean(this).fileHandle(printerVO, newFileArray);
		//handled files are no longer output files
		removeOutputFile(newFileArray);
		return returnResult;
	}

	/**
	 * get account information result bar
	 * @return statusMsg
	 */
	public String getStatusMsg() {
		return statusMsg;
	}

	/**
	 * save account information result bar
	 * @param statusMsg statusMsg
	 */
	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	/**
	 * clear last Acc printer information
	 */
	public void prepareGetAcc(){
		setDownloadPrinter(null);
	}

	/**
	 * get the new account files that belong to the printer
	 * @param printerVO printer
	 * @return new file names, or null if the printer has no model serial
	 */
	public String[] getNewFile(PrinterVO printerVO){
		// A missing model serial returns null instead of an empty array.
		String modelSerial = printerVO.getMotelSerial();
		if(modelSerial == null || modelSerial.length() == 0){
			return null;
		}
		ArrayList list = new ArrayList();
		if(newfiles!=null){
			for(int i=0;i<newfiles.length;i++){
				if(newfiles[i].length()==0)
					continue;
				BufferedReader bufferReader = null;
				try{
					File file = null;
					int number =0;
					List tempResult = null;
					// Under the ja_JP locale files are read as Windows-31J; all others are read as
					// UTF-8.
					String locale = Constants.locale.toString();
					String encode;
					if(locale.equals("ja_JP")) {
						encode = "Windows-31J";
					} else {
						encode = "UTF-8";
					}
					file = new File(getSaveFolder()+File.separator+newfiles[i]);
					bufferReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encode));
					String line = null;
					while((line = bufferReader.readLine()) != null){
						tempResult = new ArrayList();
						char[] charArray = line.toCharArray();
						StringBuffer stringBuffer = new StringBuffer();
						boolean inQuotes = false;
						// A minimal CSV split. A comma outside quotes ends a field. Inside quotes,
						// a comma followed by a space stays in the text, and any other comma ends
						// the field and closes the quote. A field wrapped in quotes loses them, so
						// "A, B",C gives A, B and C. Doubled quotes are not unescaped.
						for(int index = 0; index < charArray.length; index++){
							if(charArray[index] == ','){
								if(inQuotes == false){
									if(stringBuffer.length() > 0 && stringBuffer.charAt(0) == '"'
											&& stringBuffer.charAt(stringBuffer.length() - 1) == '"'){
										if(stringBuffer.length() == 1){
											tempResult.add(stringBuffer.toString());
										}else{
											tempResult.add(stringBuffer.substring(1, stringBuffer.length() - 1));
										}
									}else{
										tempResult.add(stringBuffer.toString());
									}
									stringBuffer.delete(0, stringBuffer.length());
								}else if(index < charArray.length - 1 && charArray[index + 1] == ' '){
									stringBuffer.append(charArray[index]);
								}else{
									inQuotes = false;
									if(stringBuffer.length() > 0 && stringBuffer.charAt(0) == '"'
											&& stringBuffer.charAt(stringBuffer.length() - 1) == '"'){
										if(stringBuffer.length() == 1){
											tempResult.add(stringBuffer.toString());
										}else{
											tempResult.add(stringBuffer.substring(1, stringBuffer.length() - 1));
										}
									}else{
										tempResult.add(stringBuffer.toString());
									}
									stringBuffer.delete(0, stringBuffer.length());
								}
							}else{
								stringBuffer.append(charArray[index]);
								if(charArray[index] == '"'){
									inQuotes = !inQuotes;
								}
							}
						}
						if(stringBuffer.length() > 0 && stringBuffer.charAt(0) == '"'
								&& stringBuffer.charAt(stringBuffer.length() - 1) == '"'){
							if(stringBuffer.length() == 1){
								tempResult.add(stringBuffer.toString());
							}else{
								tempResult.add(stringBuffer.substring(1, stringBuffer.length() - 1));
							}
						}else{
							tempResult.add(stringBuffer.toString());
						}
						String[] values = (String[])tempResult.toArray(new String[tempResult.size()]);
						// The fourth line holds model and serial. A file belongs to the printer
						// when "model(serial)" equals its model serial, and reading stops at the
						// first match.
						if(number == 3){
							if((printerVO.getMotelSerial()!=null||printerVO.getMotelSerial().length()!=0)
									&&printerVO.getMotelSerial().equals(values[0]+"("+values[1]+")")){
								list.add(newfiles[i]);
								break;
							}
						}
						number++;
					}
					bufferReader.close();
				}catch(Exception e){
				}finally{
					try{
						if(bufferReader != null){
							bufferReader.close();
						}
					}catch(IOException e){
					}
				}
			}
		}
		return (String[])list.toArray(new String[list.size()]);
	}
	
	/**
	 * add newly download account information
	 * @param newfiles newly downloaded file names
	 */
	public void addNewFile(String[] newfiles){
		// Appends in order and keeps duplicates. On the first call the given array itself is
		// stored.
		if(this.newfiles!=null){
			String[] temp = new String[this.newfiles.length + newfiles.length];
			int index=0;
			for(int i=0;i<this.newfiles.length;i++){
				temp[index]=this.newfiles[i];
				index++;
			}
			for(int i=0;i<newfiles.length;i++){
				temp[index]=newfiles[i];
				index++;
			}
			this.newfiles=temp;
		}else{
			this.newfiles=newfiles;
		}
	}
	
	/**
	 * delete out of list account information
	 * @param badfilelist bad file list
	 */
	public void removeNewFile(List badfilelist){
		if(badfilelist.size()!=0){
			String[] badfiles = (String[])badfilelist.toArray(new String[badfilelist.size()]);
			removeNewFile(badfiles);
		}
	}
	
	/**
	 * delete out of list account information
	 * @param badfilelist bad file list
	 */
	public void removeNewFile(String[] badfilelist){
		if(badfilelist==null||badfilelist.length==0)
			return;
		ArrayList okfiles = new ArrayList();
		boolean isbad=false;
		// Requires newfiles to be set. Every entry equal to a bad name is dropped.
		for(int i=0;i<this.newfiles.length;i++){
			isbad=false;
			for(int j=0;j<badfilelist.length;j++){
				if(this.newfiles[i].equals(badfilelist[j])){
					isbad=true;
					break;
				}
			}
			if(!isbad){
				okfiles.add(this.newfiles[i]);
			}
		}
		this.newfiles=(String[])okfiles.toArray(new String[okfiles.size()]);
	}
	
	/**
	 * record account Files info to database
	 * @param accFileList new account files.
	 * @param model printer model. like "FW" or "GR"
	 * @param printerID accounted printer id
	 */
	public void markAccFile(List accFileList, String model, int printerID){
		// These records are written without a format check.
		if(accFileList==null||accFileList.size()==0){
			return;
		}
		String[] filename=new String[accFileList.size()];
		List list = new ArrayList();
		try{
			for(int i=0; i<accFileList.size(); i++){
				AccfileVO filevo = (AccfileVO)accFileList.get(i);
				filename[i]=filevo.getFilename();
				filevo.setType(model);
				filevo.setPrinterID(printerID);
				list.add(filevo);
				// Any record with the same file name is deleted first, so the insert replaces it.
				operation.deleteCsvFile(filename[i]);
			}
			// Names are added to newfiles only after every VO is prepared, so an exception before
			// this leaves newfiles unchanged.
			addNewFile(filename);
			operation.insertCsvFile(list);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * record account Files info to database
	 * @param filename file names
	 * @param model printer model. like "FW" or "GR"
	 * @param printerID accounted printer id
	 */
	public void markAccFile(String[] filename, String model, int printerID){
		if(filename==null||filename.length==0){
			return;
		}
		// Names go into newfiles first, and bad ones are taken out again after checking.
		addNewFile(filename);
		HsqlDBManager operation = HsqlDBManager.getInstance();
		List list = new ArrayList();
		List badFileList = new ArrayList();
		try{
			for(int i=0; i<filename.length; i++){
				// Empty names are skipped.
				if(filename[i].length()==0)
					continue;
				AccfileVO filevo = new AccfileVO();
				filevo.setFilename(filename[i]);
				filevo.setType(model);
				filevo.setPrinterID(printerID);
				File file = new File(getSaveFolder()+File.separator+filename[i]);
				try{
					String modelSerial=getModelSerial(file, model);
					filevo.setModel(modelSerial);
					list.add(filevo);
					operation.deleteCsvFile(filename[i]);
				}catch(Exception e){
					System.err.println(file.getName());
					e.printStackTrace();
					// A file that fails the format check loses its database record and is removed
					// from outputFiles and newfiles.
					operation.deleteCsvFile(file.getName());
					badFileList.add(file.getName());
				}
			}
			operation.insertCsvFile(list);
			this.removeOutputFile((String[])badFileList.toArray(new String[badFileList.size()]));
			this.removeNewFile(badFileList);
			if(badFileList.size()>0){
				StringBuffer errMsg = new StringBuffer();
				errMsg.append(Setting.readProperties("Msg25"));
				errMsg.append("(");
				for(int i=0;i<badFileList.size();i++){
					errMsg.append(badFileList.get(i));
					errMsg.append(",");
				}
				// Drops the trailing comma, giving the message text followed by "(a.csv,b.csv)".
				errMsg.deleteCharAt(errMsg.length()-1);
				errMsg.append(")");
				MessageBox messageBox = new MessageBox(MainDlg.shell, SWT.ICON_ERROR | SWT.OK);
				messageBox.setText(Setting.readProperties("main.title"));
				messageBox.setMessage(errMsg.toString());
				messageBox.open();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * record file info to database
	 * @param accFiles new account files.
	 * @param model printer model. like "FW" or "GR"
	 * @param printerID accounted printer id
	 */
	public void markAccFile(File[] accFiles, String model, int printerID){
		// Works like the String[] variant but also stores each file's modification time. Every
		// exception, including one from a null array, is swallowed.
		HsqlDBManager operation = HsqlDBManager.getInstance();
		List list = new ArrayList();
		List badFileList = new ArrayList();
		try{
			String[] filename=new String[accFiles.length];
			for(int i=0; i<accFiles.length; i++){
				filename[i]=accFiles[i].getName();
				AccfileVO filevo = new AccfileVO();
				filevo.setFilename(accFiles[i].getName());
				filevo.setType(model);
				filevo.setPrinterID(printerID);
				filevo.setModifyDate(accFiles[i].lastModified());
				try{
					String modelSerial = getModelSerial(accFiles[i], model);
					filevo.setModel(modelSerial);
					list.add(filevo);
					operation.deleteCsvFile(accFiles[i].getName());
				}catch(Exception e){
					System.err.println(filename[i]);
					e.printStackTrace();
					operation.deleteCsvFile(accFiles[i].getName());
					badFileList.add(accFiles[i].getName());
				}
			}
			addNewFile(filename);
			operation.insertCsvFile(list);
			//remove bad files
			this.removeOutputFile((String[])badFileList.toArray(new String[badFileList.size()]));
			//set new files
			this.removeNewFile(badFileList);
			if(badFileList.size()>0){
				StringBuffer errMsg = new StringBuffer();
				errMsg.append(Setting.readProperties("Msg25"));
				errMsg.append("(");
				for(int i=0;i<badFileList.size();i++){
					errMsg.append(badFileList.get(i));
					errMsg.append(",");
				}
				errMsg.deleteCharAt(errMsg.length()-1);
				errMsg.append(")");
				MessageBox messageBox = new MessageBox(MainDlg.shell, SWT.ICON_ERROR | SWT.OK);
				messageBox.setText(Setting.readProperties("main.title"));
				messageBox.setMessage(errMsg.toString());
				messageBox.open();
			}
		}catch(Exception e){
		}
	}

	/**
	 * check the account file format and read its model serial
	 * @param file account file
	 * @param model printer model. like "FW" or "GR"
	 * @return model serial like "model(serial)"
	 * @throws Exception when the file format does not match
	 */
	private String getModelSerial(File file, String model) throws Exception{
		// The encoding follows the JVM default locale: Windows-31J for ja_JP, otherwise UTF-8.
		String locale = Locale.getDefault().toString();
		String encode;
		if(locale.equals("ja_JP")) {
			encode = "Windows-31J";
		} else {
			encode = "UTF-8";
		}

		BufferedReader bufferReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encode));
		String modelSerial = null;
		try {
			int number =0;
			List tempResult = null;
			String line = null;
			while((line = bufferReader.readLine()) != null){
				tempResult = new ArrayList();
				char[] charArray = line.toCharArray();
				StringBuffer stringBuffer = new StringBuffer();
				boolean inQuotes = false;
				for(int index = 0; index < charArray.length; index++){
					if(charArray[index] == ','){
						if(inQuotes == false){
							if(stringBuffer.length() > 0 && stringBuffer.charAt(0) == '"'
									&& stringBuffer.charAt(stringBuffer.length() - 1) == '"'){
								if(stringBuffer.length() == 1){
									tempResult.add(stringBuffer.toString());
								}else{
									tempResult.add(stringBuffer.substring(1, stringBuffer.length() - 1));
								}
							}else{
								tempResult.add(stringBuffer.toString());
							}
							stringBuffer.delete(0, stringBuffer.length());
						}else if(index < charArray.length - 1 && charArray[index + 1] == ' '){
							stringBuffer.append(charArray[index]);
						}else{
							inQuotes = false;
							if(stringBuffer.length() > 0 && stringBuffer.charAt(0) == '"'
									&& stringBuffer.charAt(stringBuffer.length() - 1) == '"'){
								if(stringBuffer.length() == 1){
									tempResult.add(stringBuffer.toString());
								}else{
									tempResult.add(stringBuffer.substring(1, stringBuffer.length() - 1));
								}
							}else{
								tempResult.add(stringBuffer.toString());
							}
							stringBuffer.delete(0, stringBuffer.length());
						}
					}else{
						stringBuffer.append(charArray[index]);
						if(charArray[index] == '"'){
							inQuotes = !inQuotes;
						}
					}
				}
				if(stringBuffer.length() > 0 && stringBuffer.charAt(0) == '"'
						&& stringBuffer.charAt(stringBuffer.length() - 1) == '"'){
					if(stringBuffer.length() == 1){
						tempResult.add(stringBuffer.toString());
					}else{
						tempResult.add(stringBuffer.substring(1, stringBuffer.length() - 1));
					}
				}else{
					tempResult.add(stringBuffer.toString());
				}
				String[] values = (String[])tempResult.toArray(new String[tempResult.size()]);
				if("FW".equals(model)){
					// Every line read, header included, must have exactly 65 fields.
					if(values.length!=65){
						throw new Exception("CSV File Format Error.");
					}
					if(number == HEADER_INFO_NUMBER){
						//Model information initial file judgment
						String formatVersion = values[HEADER_FORMATVERSION_NUMBER];
						if(formatVersion== null 
								||(!formatVersion.equals(SEN_FORMAT_VERSION)
										&&!formatVersion.equals(SEN11_FORMAT_VERSION))){
							throw new Exception("Version error.");
						}
						String discriminationCode = values[HEADER_DISCRIMINATIONCODE_NUMBER];
						//discrimination code CB is accepted as well as CA
						if(discriminationCode == null 
								|| !(discriminationCode.equals(FW_CODE)||discriminationCode.equals("CB"))){
							throw new Exception("model error.");
						}
					}
					if(number == 3){
						modelSerial = values[0]+"("+values[1]+")";
						return modelSerial;
					}
				}
				else if("GR".equals(model)){
					// For GR only the code DA is accepted.
					if(values.length!=65){
						throw new Exception("CSV File Format Error.");
					}
					if(number == HEADER_INFO_NUMBER){
						//Model information initial file judgment
						String formatVersion = values[HEADER_FORMATVERSION_NUMBER];
						if(formatVersion== null 
								||(!formatVersion.equals(SEN_FORMAT_VERSION)
										&&!formatVersion.equals(SEN11_FORMAT_VERSION))){
							throw new Exception("Version error.");
						}
						String discriminationCode = values[HEADER_DISCRIMINATIONCODE_NUMBER];
						if(discriminationCode == null 
								|| !discriminationCode.equals(GR_CODE)){
							throw new Exception("model error.");
						}
					}
					if(number == 3){
						modelSerial = values[0]+"("+values[1]+")";
						return modelSerial;
					}
				}
				number++;
			}
		} catch (Exception e) {
			// Errors are printed and rethrown so markAccFile can list the file as bad. The reader
			// is closed in every case.
			e.printStackTrace();
			throw e;
		} finally {
			bufferReader.close();
		}
		// A model other than FW or GR, or a file shorter than four lines, returns null without
		// error.
		return modelSerial;
	}
	
	/**
	 * select files relative to printer from database
	 * @param printerID
	 * @return file names
	 */
	private String[] selectAllFiles(int printerID) {
		Object[] files=getAllFiles(printerID);
		if (files==null) {
			return null;
		}
		String[] result=new String[files.length];
		for (int i=0; i<files.length; i++) {
			AccfileVO filevo=(AccfileVO)files[i];
			result[i]=filevo.getFilename();
		}
		return result;
	}

	/**
	 * 
	 * @param users
	 *            user information that get from database.
	 * @param display
	 *            displaying  0=Number 1=UserID 2=Kanji 3=Kana
	 * @return user information like((int id,String NO),(int
	 *         id,String NameCanj)<br>
	 */
	public Object[] selectUserName(Object[] users, Integer display)
			throws Exception {
		Object[] result = null;
		if(users != null){
			result = new Object[users.length];
			for(int i = 0;i < users.length;i++){
				OptionItem optionItem=new OptionItem();
				UserVO userVO = (UserVO)users[i];
				optionItem.setId(userVO.getUserID());
				// Display values other than 0 to 3 fall back to the user number.
				if(display.intValue() == 0){//UserNo
					optionItem.setName(new Long(userVO.getUserNO()).toString());
				}else if(display.intValue() == 1){//UserID
					optionItem.setName(userVO.getNameID());
				}else if(display.intValue() == 2){//Kanji
					optionItem.setName(userVO.getNameKanj());
				}else if(display.intValue() == 3){//Kana
					optionItem.setName(userVO.getNameKana());
				}else{
					optionItem.setName(new Long(userVO.getUserNO()).toString());
				}
				result[i]=optionItem;
			}
			return result;
		}else{
			return result;
		}
	}

	/**
	 * @param groups
	 *            group information (like((int,String),(int,String)))
	 * @return group information's name combination
	 *         (like((int,String),(int,String)))
	 */
	public Object[] selectGroupName(Object[] groups, Integer display)
			throws Exception {
		Object[] result = null;
		if (groups != null) {
			result = new Object[groups.length];
			for (int i = 0; i < groups.length; i++) {
				OptionItem optionItem = new OptionItem();
				GroupVO groupVO = (GroupVO)groups[i];
				optionItem.setId(groupVO.getGroupID());
				optionItem.setName(groupVO.getGroupName());
				result[i] = optionItem;
			}
			return result;
		}else{
			return result;
		}
	}

	/**
	 * @param printers
	 *            printer information(like((int,String),(int,String)))
	 * @return printer information's name combination
	 *         (like((int,String),(int,String)))
	 */
	public Object[] selectPrinterName(Object[] printers, Integer display)
			throws Exception {
		Object[] result = null;
		if(printers != null){
			result = new Object[printers.length];
			for(int i = 0;i < printers.length;i++){
				OptionItem optionItem = new OptionItem();
				PrinterVO printerVO = (PrinterVO)printers[i];
				optionItem.setId(printerVO.getPrinterID());
				optionItem.setName(printerVO.getPrinterName());
				result[i]=optionItem;
			}
			return result;
		}else{
			return result;
		}
	}

	/**delete accounting file
	 * @param date delete accounting date
	 */
	public void deleteAccountingFile(Date date){
		//get accounting files recorded for the date
		AccfileVO[] accFileVOList = getAllFiles(date);
		// Deletes the files from disk and from outputFiles; the database records are only read
		// here.
		if(accFileVOList != null&&accFileVOList.length!=0){
			List fileNameList = new ArrayList();
			for(int i=0 ; i<accFileVOList.length ; i++){
				String fileName = accFileVOList[i].getFilename();
				if(fileName != null && fileName.length()!=0){
					fileNameList.add(fileName);
					String fullPathName = this.getSaveFolder() + File.separator;
					fullPathName += fileName;
					File file = new File(fullPathName);
					if(file.exists()){
						file.delete();
					}
				}
			}
			removeOutputFile((String[])fileNameList.toArray(new String[fileNameList.size()]));
		}
	}

	/**
	 * delete the accounting files of the printer
	 */
	public void deleteAccountingFile(PrinterVO printer) throws Exception
	{
		//Delete records via printerID
		operation.deleteCsvFile(null, printer.getMotelSerial(), printer.getPrinterID());
		//get serial from model serial
		String serial=printer.getMotelSerial();
		if(serial==null||serial.length()==0){
			return;
		}
		// The serial is the text inside the last parentheses, e.g. "X1(AB12)" gives "AB12".
		// Without both parentheses the whole string is used. The database records were deleted
		// before this, even when no serial is found.
		int start=serial.lastIndexOf('(');
		int end=serial.lastIndexOf(')');
		if(start!=-1&&end!=-1){
			serial=serial.substring(start+1, end);
		}
		if(serial==null||serial.length()==0){
			return;
		}
		File[] list = new File(getSaveFolder()).listFiles(new AccountFileFilter(serial, printer));
		//delete files
		if(list!=null){
			for(int i=0; i<list.length; i++){
				list[i].delete();
				this.removeOutputFile(new String[]{
					list[i].getName()
				});
			}
		}
	}

	public PrinterVO getDownloadPrinter() {
		return downloadPrinter;
	}

	public void setDownloadPrinter(PrinterVO downloadPrinter) {
		this.downloadPrinter = downloadPrinter;
	}
	
	public AccfileVO[] getAllFiles(int printerID){
		return getAllFiles(printerID, null);
	}
	
	public AccfileVO[] getAllFiles(Date date){
		return getAllFiles(-1, date);
	}
	
	/**
	 * search csv information from database
	 * @param printerID 
	 * @param date 
	 * @return csv file list
	 */
	public AccfileVO[] getAllFiles(int printerID, Date date){
		// Returns null on an SQL failure.
		List result;
		try{
			result = operation.selectCsvFile(printerID, date);
		}catch(SQLException e){
			e.printStackTrace();
			return null;
		}
		return (AccfileVO[])result.toArray(new AccfileVO[result.size()]);
	}
	
	/**
	 * Runs only while a download printer is set; prepareGetAcc clears it. CSV files in the save
	 * folder without a record for printerID are marked for the download printer, as GR when its
	 * serial is "GR" and as FW otherwise.
	 */
	public void checkNewFiles(int printerID){
		PrinterVO downloadPrinter = getDownloadPrinter();
		if(downloadPrinter == null){
			return;
		}
		String[] allfiles = selectAllFiles(printerID);
		// getAllFiles returns null only on a database error.
		if(allfiles == null){
			return;
		}
		File[] listAllfiles = FileUtil.listSortedFiles(new File(getSaveFolder()), ".csv");
		ArrayList list = new ArrayList();
		for (int i=0; i<listAllfiles.length; i++) {
			int j=0;
			for (; j<allfiles.length; j++) {
				if (listAllfiles[i].getName().equals(allfiles[j])) {
					break;
				}
			}
			if (j==allfiles.length) {
				list.add(listAllfiles[i]);
			}
		}
		File[] result=(File[])list.toArray(new File[list.size()]);
		String type = "FW";
		if (downloadPrinter.getSerial().equals("GR")) {
			type = "GR";
		}
		markAccFile(result, type, downloadPrinter.getPrinterID());
	}

	public String getLastSerial(){
		return lastSerial;
	}

	public void setLastSerial(String lastSerial){
		this.lastSerial = lastSerial;
	}

	public int getLastPrinterID(){
		return lastPrinterID;
	}

	public void setLastPrinterID(int lastPrinterID){
		this.lastPrinterID = lastPrinterID;
	}
	
	/**
	 * get output files
	 */
	public String[] getOutputFiles(){
		return this.outputFiles;
	}

	/**
	 * set output files
	 */
	public void setOutputFiles(String[] outputFiles){
		this.outputFiles = outputFiles;
	}

	/**
	 * remove no output files
	 */
	public void removeOutputFile(String[] removeFiles){
		// With no list there is nothing to remove; removeFiles is only read after this check.
		if(this.outputFiles==null||this.outputFiles.length==0){
			return;
		}
		// Each pass sorts again because a removal moves the last element into the freed slot, and
		// binarySearch needs sorted order. Example: ["a","b","c"] minus "b" puts "c" at index 1,
		// then the array is cut to ["a","c"]. Only one entry per name is removed.
		for(int i=0; i<removeFiles.length; i++){
			Arrays.sort(this.outputFiles);
			int location = Arrays.binarySearch(this.outputFiles, removeFiles[i]);
			if(location>=0){
				this.outputFiles[location]=this.outputFiles[this.outputFiles.length-1];
				String[] tempArray = new String[this.outputFiles.length-1];
				System.arraycopy(this.outputFiles, 0, tempArray, 0, this.outputFiles.length-1);
				this.outputFiles = tempArray;
			}
		}
		// An emptied list becomes null, the same state as when no output files were ever set.
		if(this.outputFiles.length==0){
			this.outputFiles=null;
		}
	}
	
	public boolean isReturnFromDis(){
		return this.isReturnFromDis;
	}

	public void setIsReturnFromDis(boolean isReturnFromDis){
		this.isReturnFromDis = isReturnFromDis;
	}

	public boolean isChangedData(){
		return this.isChangedData;
	}

	public void setIsChangedData(boolean isChangedData){
		this.isChangedData = isChangedData;
	}
	
	/**
	 * valid input data
	 */
	public boolean isNumCost(String msg){
		// Empty input counts as valid. Digits are checked before and after the first dot, so
		// "12.50" and ".5" pass.
		if(!msg.equals("")){
			String[] group = msg.split("\\.");
			for(int i = 0; i < group[0].length(); i++){
				if (!Character.isDigit(group[0].charAt(i))) {
					return false;
				}
			}
			if(group.length>1){
				for(int j = 0; j < group[1].length(); j++){
					if (!Character.isDigit(group[1].charAt(j))) {
						return false;
					}
				}
			}
			return true;
		}
		return true;
	}
	
	public void upMainTableCols(Object[] printers, Object[] users){
		String[] cols = getTableShowColumn();
		cols = AccountTitles.adjustTableColumn(cols, printers, users);
		setTableShowColumn(cols);
	}
	
	/**
	 * valid input data
	 */
	public boolean isNum(String msg) {
		// Empty input counts as valid. Character.isDigit also accepts non-ASCII digits.
		if(!msg.equals("")){
			for(int i = 0; i < msg.length(); i++){
				if (!Character.isDigit(msg.charAt(i))) {
					return false;
				}
			}
			return true;
		}
		return true;
	}
	public Observer getObservableObj() {
		return observableObj;
	}
	public void setObservableObj(Observer observableObj) {
		this.observableObj = observableObj;
	}
	public String getNewSelectGroup() {
		return newSelectGroup;
	}
	public void setNewSelectGroup(String newSelectGroup) {
		this.newSelectGroup = newSelectGroup;
	}
	public int getNewSelectGroupID() {
		return newSelectGroupID;
	}
	public void setNewSelectGroupID(int newSelectGroupID) {
		this.newSelectGroupID = newSelectGroupID;
	}
	public String getNewSelectKind() {
		return newSelectKind;
	}
	public void setNewSelectKind(String newSelectKind) {
		this.newSelectKind = newSelectKind;
	}
	public String getNewSelectPrinter() {
		return newSelectPrinter;
	}
	public void setNewSelectPrinter(String newSelectPrinter) {
		this.newSelectPrinter = newSelectPrinter;
	}
	public int getNewSelectPrinterID() {
		return newSelectPrinterID;
	}
	public void setNewSelectPrinterID(int newSelectPrinterID) {
		this.newSelectPrinterID = newSelectPrinterID;
	}
	public String getNewSelectUser() {
		return newSelectUser;
	}
	public void setNewSelectUser(String newSelectUser) {
		this.newSelectUser = newSelectUser;
	}
	public int getNewSelectUserID() {
		return newSelectUserID;
	}
	public void setNewSelectUserID(int newSelectUserID) {
		this.newSelectUserID = newSelectUserID;
	}
	public Date getDeleteDate() {
		return deleteDate;
	}
	public void setDeleteDate(Date deleteDate) {
		this.deleteDate = deleteDate;
	}
	public String[][] getAccountings() {
		return accountings;
	}
	public void setAccountings(String[][] accountings) {
		this.accountings = accountings;
	}
	
	/**
	 * set table data
	 * @param orders columns order
	 */
	public void settleAccounting(int[] orders) {
		if(accountings == null) {
			return;
		}
		// orders[j] is the source column of new column j, so orders {2,0} turns ["a","b","c"] into
		// ["c","a"].
		String[][] data = new String[accountings.length][orders.length];
		for(int i = 0; i < accountings.length; i++) {
			for(int j = 0; j < orders.length; j++) {
				data[i][j] = accountings[i][orders[j]];
			}
		}
		this.accountings = data;
	}
	/**
	 * get program's db version
	 */
	public int getCurrentVersion() {
		return currentVersion;
	}
	
	/**
	 * set program db version
	 * @param currentVersion
	 */
	public void setCurrentVersion(int currentVersion) {
		this.currentVersion = currentVersion;
	}

	/**
	 *  operation exit
	 */
	public void close() {
		operation.close();
	}

	/**
	 * @return Returns the accountingList.
	 */
	public List getAccountingList() {
		return accountingList;
	}


}
