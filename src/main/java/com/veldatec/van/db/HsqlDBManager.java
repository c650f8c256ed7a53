/*
 * Keeps one main HSQL database open and at most one monthly sub database at a time, and runs all
 * reads and writes for users, groups, printers, CSV file records and accounting data. Each method
 * builds its SQL with HsqlSQLMaker, runs it through an HsqlDBExecution and turns ResultSets into
 * value objects with HsqlResultAnalysis. Accounting rows are split into sub databases per printer
 * and yyyyMM month, each capped at Service.maxRecordsCountSet records. A new sub database is made
 * by copying template files into the user's home db folder and registering it in the main
 * database. The shared subDBInstance field holds the currently open sub database; insert, delete
 * and report methods close it and replace it as they go.
 */
package com.veldatec.van.db;

import com.veldatec.van.data.AccfileVO;
import com.veldatec.van.data.AccountingVO;
import com.veldatec.van.data.GroupVO;
import com.veldatec.van.data.PrinterSetting;
import com.veldatec.van.data.PrinterUserGroupVO;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.data.SubDBVO;
import com.veldatec.van.data.UserVO;
import com.veldatec.van.service.Service;
import com.veldatec.van.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Singleton: the constructor is private and the only instance is the static field created when the
 * class loads, reached through getInstance.
 */
public class HsqlDBManager {


	/**
	 * constructor 
	 */
	private HsqlDBManager(){}
	
	/**
	 * shut down hsql dbs (main db and sub db)
	 */
	public void close(){
		// Shuts down the main database first, then the sub database if one is open; any exception
		// is printed and not rethrown, so callers of close never see a failure.
		try {
			mainDBInstance.shutDown();
			if (subDBInstance != null)
				subDBInstance.shutDown();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static HsqlDBManager getInstance(){
		return instance;
	}

	/**
	 * A null user returns false and touches nothing. The insert, the identity lookup and the
	 * follow-up statements share one savepoint, so a SQLException anywhere rolls all of them back
	 * before it is rethrown.
	 */
	public boolean insertUser(UserVO userVO) throws SQLException{
		boolean bResult			= false;
		if(userVO == null)	return bResult;

		Savepoint point = null;

		try{
			String strSql = HsqlSQLMaker.insertUserSQL(userVO);
			point = mainDBInstance.savePoint();
			bResult = mainDBInstance.executeUpdate(strSql);
			// When the insert reports false, the method returns without a commit or a rollback.
			if(!bResult)	return bResult;

			// set new User ID to userVO
			ResultSet resultSet = mainDBInstance.query("select IDENTITY() newid from user_table;");
			// IDENTITY() yields the id generated by the insert just run. It is stored in userVO
			// before updateUserAllSQL builds its statements, so those statements carry the new id.
			if(resultSet != null && resultSet.next()){
				userVO.setUserID(resultSet.getInt("newid"));
			}
			
			List strSqlList = HsqlSQLMaker.updateUserAllSQL(userVO);
			// The returned value comes from the follow-up statements only; the first insert's
			// result was already checked above.
			bResult = mainDBInstance.executeUpdateList(strSqlList);

			mainDBInstance.commit();
		}catch(SQLException e){
			mainDBInstance.rollBack(point);
			throw e;
		}

		return bResult;
	}
	
	/**
	 * Runs one insert statement; a null group gives false. Unlike insertUser, no savepoint or
	 * commit call is made here.
	 */
	public boolean insertGroup(GroupVO groupVO) throws SQLException{
		boolean bResult = false;
		if(groupVO != null){
			String strSql = HsqlSQLMaker.insertGroupSQL(groupVO);
			bResult =  mainDBInstance.executeUpdate(strSql);
		}
		return bResult;
	}

	public boolean insertPrinter(PrinterVO printerVO) throws SQLException{
		boolean bResult = false;
		if(printerVO != null){
			String strSql = HsqlSQLMaker.insertPrinterSQL(printerVO);
			bResult = mainDBInstance.executeUpdate(strSql);
		}
		return bResult;
	}
	
	/**
	 * Builds one insert per AccfileVO, sends them as a single batch and then commits. A null list
	 * returns false. Every element must be an AccfileVO or the cast throws ClassCastException.
	 */
	public boolean insertCsvFile(List csvFileList) throws SQLException{
		boolean bResult					= false;
		if(csvFileList == null)	return bResult;

		List strSqlList = new ArrayList();
		Iterator iter					= csvFileList.iterator();
		AccfileVO filevo				= null;

		while(iter.hasNext()){
			filevo = (AccfileVO)iter.next();
			strSqlList.add(HsqlSQLMaker.insertCsvFileSQL(filevo));
		}

		bResult	= mainDBInstance.executeBatch(strSqlList);
		
		mainDBInstance.commit();

		return bResult;
	}
	
	/**
	 * Routes accounting records into sub databases keyed by printer and month. The buffered
	 * main-db job inserts and sub-db accounting inserts are flushed through runCommand whenever
	 * the target sub database changes, and once more at the end. A null list returns true. Only
	 * the final flush's result is combined into the return value; earlier flushes signal failure
	 * by throwing.
	 */
	public boolean insertAccounting(List accountingList) throws SQLException, IOException,InterruptedException {
		if(accountingList == null)	return true;

		boolean bResult					= true;
		AccountingVO oneAccounting		= null;
		SubDBVO 		currentSubDb 		= null;
		SimpleDateFormat dateFormat 	= null;
		int recordCount					= 0;
		int printerID					= 0;
		int month						= 0;
		List jobCommandList					= new ArrayList();	//save each job to main db
		List accountCommandList				= new ArrayList();	//save each Accounting to sub db
		for(int i=0;i<accountingList.size();i++){
			oneAccounting	  =  (AccountingVO)accountingList.get(i);
			printerID			= oneAccounting.getPrinterID();
			dateFormat			= new SimpleDateFormat("yyyyMM");
			// The month key is the print end time formatted as yyyyMM and parsed to an int, so it
			// equals year times 100 plus month.
			month				= Integer.parseInt(dateFormat.format(oneAccounting.getPrintEndDate()));

			// get sub db name at first time or change setting
			if(currentSubDb == null || currentSubDb.getMonth() != month){
				// Buffered commands belong to the old sub database. runCommand writes to whatever
				// subDBInstance is open, so they must be flushed before the connection is switched
				// below.
				if(currentSubDb != null && currentSubDb.getMonth() != month){
					if(jobCommandList.size()>0){
						runCommand(jobCommandList,accountCommandList,currentSubDb);
						jobCommandList.clear();
						accountCommandList.clear();
					}
				}
				// Picks the highest-numbered sub database for this printer and month, or creates
				// the first one if none exists.
				currentSubDb = getMaxSubDb(printerID, month);
				if(subDBInstance == null){
					subDBInstance = new HsqlDBExecution(currentSubDb.getName());
				}else{
					// An open connection with the same name is kept, which avoids a shutdown and
					// reopen when the month maps to the sub database already in use.
					if(!subDBInstance.getName().equals(currentSubDb.getName())){
						subDBInstance.shutDown();
						subDBInstance = new HsqlDBExecution(currentSubDb.getName());
					}
				}
				String strSql = HsqlSQLMaker.selectCountsOfSubDB();
				ResultSet resultSetForCount = subDBInstance.query(strSql);
				// The counter starts from the rows already stored, so the cap covers earlier
				// imports as well as this batch.
				recordCount = HsqlResultAnalysis.analyzeResultForCount(resultSetForCount);
			}

			// The cap is checked before a record is added. With a cap of 1000 and 999 rows stored,
			// the next record goes in and the count reaches 1000, and the record after that opens
			// a new sub database.
			if(recordCount >= Service.maxRecordsCountSet){
				if(jobCommandList.size()>0){
					runCommand(jobCommandList,accountCommandList,currentSubDb);
					jobCommandList.clear();
					accountCommandList.clear();
				}
				// The full sub database is closed and the next one, numbered one past the current
				// maximum by createNewSubDB, takes its place with a count of zero.
				subDBInstance.shutDown();
				currentSubDb = createNewSubDB(printerID,month);
				subDBInstance = new HsqlDBExecution(currentSubDb.getName());
				recordCount = 0;
			}

			jobCommandList.add(HsqlSQLMaker.insertJobSQL(oneAccounting));
			accountCommandList.add(HsqlSQLMaker.insertAccountingSQL(oneAccounting));

			// The in-memory SubDBVO keeps the dates that runCommand later writes back to the main
			// database through updateSubDbInfo.
			currentSubDb.updateStartDate(oneAccounting.getPrintEndDate());
			currentSubDb.updateEndDate(oneAccounting.getPrintEndDate());
			
			recordCount++;
		}

		// Final flush of whatever is still buffered for the last sub database.
		if(jobCommandList.size()>0){
			bResult &= runCommand(jobCommandList,accountCommandList,currentSubDb);
			jobCommandList.clear();
			accountCommandList.clear();
		}
		return bResult;
	}
	/**
	 * Writes one buffered group across both databases. Jobs go to the main database, accounting
	 * rows go to the currently open subDBInstance, and the sub database info row is updated; then
	 * the main database commits, followed by the sub database. The caller must have opened the sub
	 * database that matches subdbInfo.
	 */
	private boolean runCommand(List jobCommandList,List accountCommandList,SubDBVO subdbInfo) throws SQLException{
		boolean bResult				= true;
		Savepoint mainPoint			= null;
		Savepoint subPoint			= null;

		try{
			mainPoint  	= mainDBInstance.savePoint();
			subPoint		= subDBInstance.savePoint();
			// insert infomations of each job to table
			bResult &= mainDBInstance.executeBatch(jobCommandList);

			// insert accountings of each job to table
			bResult &= subDBInstance.executeBatch(accountCommandList);
			
			// update sub db's information
			updateSubDbInfo(subdbInfo);
			mainDBInstance.commit();
			subDBInstance.commit();
		}catch(SQLException e){
			// On failure both databases roll back to their savepoints. The sub connection is then
			// closed and cleared, so the next caller opens it again from scratch.
			mainDBInstance.rollBack(mainPoint);
			subDBInstance.rollBack(subPoint);
			subDBInstance.shutDown();
			subDBInstance = null;
			throw e;
		}

		return bResult;
	}
	/**
	 * Updates the sub database's row in the main database as a single statement; the commit is
	 * left to runCommand.
	 */
	private boolean updateSubDbInfo(SubDBVO subdbInfo)throws SQLException{

		String strSql = HsqlSQLMaker.updateSubDbInfo(subdbInfo);

		return mainDBInstance.executeUpdate(strSql);
	}
	/**
	 * Copies the id, name and dates from the first row returned. The printer and month come from
	 * the arguments, not from the row.
	 */
	private SubDBVO getMaxSubDb(int printerID,int month) throws SQLException, IOException,InterruptedException {

		String strSql = HsqlSQLMaker.selectSubDbOfMaxIDByPrinter(printerID, month);

		ResultSet resultSet = mainDBInstance.query(strSql);

		SubDBVO subDbInfo = new SubDBVO();
		if(resultSet != null && resultSet.next()){
			subDbInfo.setId(resultSet.getInt("subdb_id"));
			subDbInfo.setName(resultSet.getString("subdb_name"));
			subDbInfo.setPrinterID(printerID);
			subDbInfo.setStartDate(resultSet.getTimestamp("start_date"));
			subDbInfo.setEndDate(resultSet.getTimestamp("end_date"));
			subDbInfo.setMonth(month);
		}else{		// this printer is none of operation data yet
			// No sub database is registered for this printer and month yet, so the first one is
			// created now.
			subDbInfo 	= createNewSubDB(printerID, month);
		}

		return subDbInfo;

	}
	
	/**
	 * Derives the sequence number as the stored maximum plus one; no row gives 0, so the first is
	 * number 1. For printer 5 with maximum 2, the name becomes subdb_5_<month>_3. The template
	 * script and properties files under the working directory's db folder are copied into the home
	 * db folder, the same folder that deletePrinter cleans. A row is then inserted into the main
	 * database and its generated id is read back. No commit is issued here.
	 */
	private SubDBVO createNewSubDB(int printerID,int month)throws SQLException,IOException,InterruptedException{
		
		// next sequence number of sub db for this printer and month
		String strSqlMaxId				=HsqlSQLMaker.selectMaxIdByPrinterMonthOfSubdb(printerID, month);
		ResultSet resultSet 			= mainDBInstance.query(strSqlMaxId);
		int number						= 0;
		if(resultSet!=null&&resultSet.next()){
			number						=resultSet.getInt("maxid");
		}
		
		number++;

		String userDir = System.getProperty("user.dir") + File.separator +  "db" + File.separator;
		String userHome = System.getProperty("user.home") + File.separator + "AccountingToolLite" + File.separator + "db" + File.separator;
		
		String subdbName = "subdb_" + printerID + "_" + month + "_" + number;
		
		String inFileName = userDir + "subdb";
		String outFileName = userHome + subdbName;
		
		FileUtil.copyFileTransfer(inFileName + ".script",outFileName +  ".script");
		FileUtil.copyFileTransfer(inFileName + ".properties",outFileName + ".properties");

		SubDBVO subDbInfo = new SubDBVO();
		subDbInfo.setName(subdbName);
		subDbInfo.setPrinterID(printerID);
		
		// The start is set to the late fixed bound and the end to the early one, as returned by
		// createDate.
		subDbInfo.setStartDate(createDate(false));
		subDbInfo.setEndDate(createDate(true));
		subDbInfo.setMonth(month);
		String strSql = HsqlSQLMaker.insertSubdb(subDbInfo);
		mainDBInstance.executeUpdate(strSql);
				
		String strSqlNewId = "SELECT IDENTITY() newid FROM subdb_table;";
		ResultSet resultSetForID = mainDBInstance.query(strSqlNewId);
		if(resultSetForID!=null&&resultSetForID.next()){
			subDbInfo.setId(resultSetForID.getInt("newid"));
		}
		return subDbInfo;
	}
	
	/**
	 * Calendar months are zero-based, so 0 is January and 11 is December. The millisecond is set
	 * explicitly because set with date and time fields keeps the current millisecond from
	 * getInstance. The result is in the default time zone.
	 */
	private static Date createDate(boolean isMin) {
		Calendar calendar = Calendar.getInstance();
		if(isMin){
			calendar.set(2000, 0, 1, 0, 0, 0);
			calendar.set(Calendar.MILLISECOND, 0);
		}else{
			calendar.set(2099, 11, 31, 23, 59, 59);
			calendar.set(Calendar.MILLISECOND, 999);
		}
		return calendar.getTime();
	}
//===================================update======================================================================
	public boolean updateUser(UserVO userVO) throws SQLException{
		boolean bResult			= false;
		if(userVO == null)	return bResult;

		Savepoint point			= null;

		try{
			List strSqlList			= new ArrayList();
			String strSql			= HsqlSQLMaker.updateUserSQL(userVO);
			strSqlList.add(strSql);

			strSqlList.addAll(HsqlSQLMaker.updateUserAllSQL(userVO));
			point				= mainDBInstance.savePoint();
			bResult				= mainDBInstance.executeUpdateList(strSqlList);

			mainDBInstance.commit();
		}catch(SQLException e){
			mainDBInstance.rollBack(point);
			throw e;
		}

		return bResult;
	}

	/**
	 * Runs one update statement; a null group returns false and nothing is run.
	 */
	public boolean updateGroup(GroupVO groupVO) throws SQLException{
		boolean bResult		= false;
		if(groupVO != null){
			String strSql = HsqlSQLMaker.updateGroupSQL(groupVO);
			bResult =  mainDBInstance.executeUpdate(strSql);
		}
		return bResult;
	}

	

	/**
	 * Runs one update statement; a null printer returns false and nothing is run.
	 */
	public boolean updatePrinter(PrinterVO printerVO) throws SQLException{
		boolean bResult = false;
		if(printerVO != null){
			String strSql = HsqlSQLMaker.updatePrinterSQL(printerVO);
			bResult = mainDBInstance.executeUpdate(strSql);
		}
		return bResult;
	}
	
	public boolean updateFile(AccfileVO fileVO) throws SQLException{
		boolean bResult			= false;
		if(fileVO == null)	return bResult;

		// The update is skipped only when both the last date is missing and the printer id is not
		// positive; if either one is set, it goes ahead.
		if(fileVO.getLastDate() == null && fileVO.getPrinterID() <= 0) return bResult;

		String strSql = HsqlSQLMaker.updateCsvFileSQL(fileVO);

		bResult = mainDBInstance.executeUpdate(strSql);

		return bResult;
	}
	
	/**
	 * Removes job rows from the main database only, through one statement built from the given
	 * date.
	 */
	public boolean deleteJob(Date date) throws SQLException{
		
		String strSqlDeleteJob	= HsqlSQLMaker.deleteJobSQL(date);
		return mainDBInstance.executeUpdate(strSqlDeleteJob);		//delete job of main db by date
	}
		
	/**
	 * Any open sub connection is closed and cleared first, so later calls reopen it. Only the info
	 * row is deleted here; the sub database files stay on disk.
	 */
	public boolean deleteSubdb(int id) throws SQLException{

		if(subDBInstance != null){
			subDBInstance.shutDown();
			subDBInstance = null;
		}
		String 	strSqlDeleteSubdb		=  HsqlSQLMaker.deleteSubdbInfo(id);
		return mainDBInstance.executeUpdate(strSqlDeleteSubdb);	//delete sub db info
	}
	
	/**
	 * -1 is treated as no user and returns false without running anything.
	 */
	public boolean deleteUser(int userID) throws SQLException{
		boolean bResult				= false;
		if(userID == -1)	return bResult;

		String strSql 				= HsqlSQLMaker.deleteUserByIDSQL(userID);
		bResult	 				= mainDBInstance.executeUpdate(strSql);

		return bResult;
	}
	
	/**
	 * -1 is treated as no group and returns false without running anything.
	 */
	public boolean deleteGroup(int groupID) throws SQLException{
		boolean bResult = false;
		if(groupID != -1){
			String strSql = HsqlSQLMaker.deleteGroupByIDSQL(groupID);
			bResult = mainDBInstance.executeUpdate(strSql);
		}
		return bResult;
	}
	
	/**
	 * Unlike the other deletes, -1 returns true here. The open sub connection is closed, and the
	 * printer's sub database names are read before the printer row is deleted, so the file cleanup
	 * below has them whatever the delete removes.
	 */
	public boolean deletePrinter(int printerID) throws SQLException{
		boolean bResult		= true;
		if(printerID == -1)	return bResult;

		if(subDBInstance != null){
			subDBInstance.shutDown();
			subDBInstance = null;
		}

		String strSql = HsqlSQLMaker.selectAllSubDbNameByPrinter(printerID);
		ResultSet resultSet = mainDBInstance.query(strSql);
		String[] subdbNameList = HsqlResultAnalysis.analyzeSubdbName(resultSet);
		Savepoint point			= null;

		try {
			point = mainDBInstance.savePoint();
			strSql = HsqlSQLMaker.deletePrinterSQL(printerID);
			bResult = mainDBInstance.executeUpdate(strSql);
			
			mainDBInstance.commit();
		}catch (SQLException e) {
			mainDBInstance.rollBack(point);
			throw e;
		}

		// remove the sub db files of this printer
		for (int i = 0; i < subdbNameList.length; i++) {
			for (int j = 0; j < fileFilter.length; j++) {
				File file = new File(homeDbDir + subdbNameList[i] + fileFilter[j]);
				if (file.exists()) { file.delete(); }
			}
		}

		return bResult;
	}
	
	/**
	 * Passes null for the model and -1 for the printer to mean that neither is given.
	 */
	public boolean deleteCsvFile(String fileName) throws SQLException{
		return deleteCsvFile(fileName, null, -1);
	}

	public boolean deleteCsvFile(String fileName, String model) throws SQLException{
		return deleteCsvFile(fileName, model, -1);
	}

	public boolean deleteCsvFile(String fileName, int printerID) throws SQLException{
		return deleteCsvFile(fileName, null, printerID);
	}

	/**
	 * Note the argument order passed to deleteCsvFileSQL: file name, printer id, then model.
	 */
	public boolean deleteCsvFile(String fileName, String model, int printerID) throws SQLException {
		boolean bResult = false;
		String strSql = HsqlSQLMaker.deleteCsvFileSQL(fileName, printerID, model);
		bResult = mainDBInstance.executeUpdate(strSql);
		return bResult;
	}
//========================================select===========================================================
	public List selectUser(int userID) throws SQLException{
		List resultList = null;
		String strSqlUser		= HsqlSQLMaker.selectUserSQL(userID);

		ResultSet resultSetUser		= mainDBInstance.query(strSqlUser);
		resultList 				= HsqlResultAnalysis.analyzeUserResult(resultSetUser);

		if(resultList != null  && resultList.size() > 0){
			UserVO userVO				= null;
			String strSqlRelation		= "";
			ResultSet resultSetRelation		= null;
			int index					= 0;

			for( int i = 0; i < resultList.size(); i++){
				userVO = (UserVO)resultList.get(i);
				strSqlRelation	= HsqlSQLMaker.selectUserRelationSQL(userVO.getUserID());
				resultSetRelation		= mainDBInstance.query(strSqlRelation);
				index		= 0;

				if(resultSetRelation != null){
					while(resultSetRelation.next()){
						index++;
						// fill up to 5 printer/group relations of the user
						switch(index){
						case 1:
							userVO.setPrinterID1(resultSetRelation.getInt("PRINTER_ID"));
							userVO.setPrinterName1(resultSetRelation.getString("PRINTER_NAME"));
							userVO.setGroupID1(resultSetRelation.getInt("GROUP_ID"));
							userVO.setGroupName1(resultSetRelation.getString("GROUP_NAME"));
							userVO.setUserName1(resultSetRelation.getString("OWNER_NAME"));
							break;
						case 2:
							userVO.setPrinterID2(resultSetRelation.getInt("PRINTER_ID"));
							userVO.setPrinterName2(resultSetRelation.getString("PRINTER_NAME"));
							userVO.setGroupID2(resultSetRelation.getInt("GROUP_ID"));
							userVO.setGroupName2(resultSetRelation.getString("GROUP_NAME"));
							userVO.setUserName2(resultSetRelation.getString("OWNER_NAME"));
							break;
						case 3:
							userVO.setPrinterID3(resultSetRelation.getInt("PRINTER_ID"));
							userVO.setPrinterName3(resultSetRelation.getString("PRINTER_NAME"));
							userVO.setGroupID3(resultSetRelation.getInt("GROUP_ID"));
							userVO.setGroupName3(resultSetRelation.getString("GROUP_NAME"));
							userVO.setUserName3(resultSetRelation.getString("OWNER_NAME"));
							break;
						case 4:
							userVO.setPrinterID4(resultSetRelation.getInt("PRINTER_ID"));
							userVO.setPrinterName4(resultSetRelation.getString("PRINTER_NAME"));
							userVO.setGroupID4(resultSetRelation.getInt("GROUP_ID"));
							userVO.setGroupName4(resultSetRelation.getString("GROUP_NAME"));
							userVO.setUserName4(resultSetRelation.getString("OWNER_NAME"));
							break;
						case 5:
							userVO.setPrinterID5(resultSetRelation.getInt("PRINTER_ID"));
							userVO.setPrinterName5(resultSetRelation.getString("PRINTER_NAME"));
							userVO.setGroupID5(resultSetRelation.getInt("GROUP_ID"));
							userVO.setGroupName5(resultSetRelation.getString("GROUP_NAME"));
							userVO.setUserName5(resultSetRelation.getString("OWNER_NAME"));
							break;
						}
					}
				}
			}
		}else{
			return null;
		}

		return resultList;
	}
	/**
	 * Returns the option items built from the user name query for the given display value.
	 */
	public List selectAllUserName(int display) throws SQLException{
		List resultList			= null;

		String strSql 			= HsqlSQLMaker.selectAllUserNameSQL(display);
		ResultSet resultSet = mainDBInstance.query(strSql);
		resultList  			= HsqlResultAnalysis.analyzeResultForOptionItem(resultSet);

		return resultList;
	}
	/**
	 * The display value goes first to selectUserNameByIDSQL, ahead of the printer and group ids.
	 */
	public List selectUserNameByID(int printerID, int groupID, int display,boolean isSENOnly) throws SQLException{
		List resultList	= null;
		String strSql			= HsqlSQLMaker.selectUserNameByIDSQL(display, printerID, groupID, isSENOnly);
		ResultSet resultSet = mainDBInstance.query(strSql);
		resultList  			= HsqlResultAnalysis.analyzeResultForOptionItem(resultSet);

		return resultList;
	}
	/**
	 * Starts at -1, but the count from analyzeResultForCount always replaces it once the query has
	 * run.
	 */
	public int selectUserCount(UserVO userVO, boolean isUpdate) throws SQLException{
		int count				= -1;

		String strSql 			= HsqlSQLMaker.selectUserCountSQL(userVO,isUpdate);
		ResultSet resultSet 	= mainDBInstance.query(strSql);
		count  					= HsqlResultAnalysis.analyzeResultForCount(resultSet);

		return count;
	}

	public List selectGroup(int groupID) throws SQLException{
		List resultList			= null;

		String strSql = HsqlSQLMaker.selectGroupSQL(groupID);
		ResultSet resultSet = mainDBInstance.query(strSql);
		resultList = HsqlResultAnalysis.analyzeGroupResult(resultSet);

		return resultList;
	}

	/**
	 * The isAll flag is handed to the SQL builder, which decides which groups the name list
	 * includes.
	 */
	public List selectAllGroupName(boolean isAll) throws SQLException{
		List resultList = null;

		String strSql = HsqlSQLMaker.selectAllGroupNameSQL(isAll);

		ResultSet resultSet = mainDBInstance.query(strSql);
		resultList = HsqlResultAnalysis.analyzeResultForOptionItem(resultSet);

		return resultList;
	}
	public List selectGroupNameByID(int printerID, int userID,boolean isSENOnly) throws SQLException{
		List resultList = null;

		String strSql = HsqlSQLMaker.selectGroupNameByIDSQL(printerID, userID,isSENOnly);
		ResultSet resultSet = mainDBInstance.query(strSql);
		resultList = HsqlResultAnalysis.analyzeResultForOptionItem(resultSet);

		return resultList;
	}

	public List selectPrinter(int printerID) throws SQLException{
		List resultList = null;

		String strSql = HsqlSQLMaker.selectPrinterSQL(printerID);
		ResultSet resultSet = mainDBInstance.query(strSql);
		resultList = HsqlResultAnalysis.analyzePrinterResult(resultSet);

		return resultList;
	}
	
	public List selectAutoUpdatePrinter() throws SQLException{
		List resultList = null;

		String strSql = HsqlSQLMaker.selectAutoUpdatePrinterSQL();
		ResultSet resultSet = mainDBInstance.query(strSql);
		resultList = HsqlResultAnalysis.analyzePrinterResult(resultSet);

		return resultList;
	}

	public List selectAllPrinterName() throws SQLException{
		List resultList = null;

		String strSql = HsqlSQLMaker.selectAllPrinterNameSQL();
		ResultSet resultSet = mainDBInstance.query(strSql);
		resultList = HsqlResultAnalysis.analyzeResultForOptionItem(resultSet);

		return resultList;
	}

	public List selectPrinterNameByID(int userID, int groupID, boolean isSENOnly) throws SQLException{
		List resultList = null;

		// The group id is passed before the user id, the reverse of this method's own parameter
		// order.
		String strSql = HsqlSQLMaker.selectPrinterNameByIDSQL(groupID, userID, isSENOnly);
		ResultSet resultSet = mainDBInstance.query(strSql);
		resultList = HsqlResultAnalysis.analyzeResultForOptionItem(resultSet);

		return resultList;
	}

	/**
	 * Returns status rows for one printer, job kind and date range, analysed per serial.
	 */
	public List selectPrinterStatus(int printerID, String jobKind, Date startDate, Date endDate) throws SQLException{

		String strSql 			= HsqlSQLMaker.selectPrinterStatSQL(printerID, jobKind, startDate, endDate);
		ResultSet resultSet = mainDBInstance.query(strSql);

		return HsqlResultAnalysis.analyzePrinterResultForSerial(resultSet);

	}

	/**
	 * Returns null when no sub database covers the range or no printer-user-group mapping is
	 * found. Owner names are used as a filter only when a user or group id above zero is given;
	 * otherwise null is passed. Each overlapping sub database is opened in turn, and its rows are
	 * merged into one LinkedHashMap, then ordered by sortResult.
	 */
	public List selectAccountingHCSEN(int[] titleFlags, int display, int printerID, int userID, int groupID, String jobKind, Date startDate, Date endDate) throws SQLException{

		Map mapResult					= new LinkedHashMap();

		SubDBVO[] subdbInfoList	= selectSubdbInfo(printerID, startDate, endDate);
		if (subdbInfoList == null) return null;
		
		String[] ownerNames			= null;
		Map mapPrinterUserGroup		= selectPrinterUserGroup(printerID, userID, groupID, display);
		if (mapPrinterUserGroup == null) return null;
		
		if ((userID > 0) || (groupID > 0)) {
			ownerNames = (String[])mapPrinterUserGroup.keySet().toArray(new String[mapPrinterUserGroup.keySet().size()]);
		}
		
		PrinterSetting printerSetting		= selectPrinterSetting(printerID);

		for (int i = 0; i < subdbInfoList.length; i++){
			if (subDBInstance != null){
				subDBInstance.shutDown();
			}
			subDBInstance				= new HsqlDBExecution(subdbInfoList[i].getName());

			// The view is dropped before it is created so that a definition left in this sub
			// database does not block the new one; it is dropped again after the query.
			String strSqlDropView	= "DROP VIEW accounting_view IF EXISTS;";
			subDBInstance.executeUpdate(strSqlDropView);

			String strSql				= HsqlSQLMaker.createAccountingViewForHCSEN(printerSetting, titleFlags, printerID, ownerNames);
			subDBInstance.executeUpdate(strSql);

			strSql						= HsqlSQLMaker.selectAccountingSQLForHCSEN(titleFlags, printerID, userID, groupID, jobKind, startDate, endDate);
			ResultSet resultSet		= subDBInstance.query(strSql);
			HsqlResultAnalysis.analyzeAccountingResultForHCSEN(mapResult, resultSet, printerID, titleFlags, mapPrinterUserGroup);

			subDBInstance.executeUpdate(strSqlDropView);

			// This replaces whatever sub connection another method had open, and the field is left
			// null after the loop.
			subDBInstance.shutDown();
			subDBInstance = null;
		}

		if(mapResult.size() > 0){
			return sortResult(mapResult, mapPrinterUserGroup);
		}else{
			return null;
		}

	}
	
	/**
	 * Orders results by walking the printer-user-group entries in map order and looking each one
	 * up by the key user id, group id. A user id of -1 becomes "-" and a group id of -1 becomes an
	 * empty string. "-" results are put at the front and the rest follow in entry order; for
	 * example, entries with users 3, -1 and 7 give [-1, 3, 7]. Results that no entry matches are
	 * left out, and mapResult is emptied of the matched ones.
	 */
	@SuppressWarnings("unchecked")
	private List sortResult(Map mapResult,Map mapPrinterUserGroup){
		List resultList		= new ArrayList();
		List listPrinterUserGroup		= new ArrayList();
		listPrinterUserGroup.addAll(mapPrinterUserGroup.values());
		
		int number		=0;
		String userName = "";
		String groupName = "";

		for(int i=0;i<listPrinterUserGroup.size();i++){
			userName 	= String.valueOf(((PrinterUserGroupVO)listPrinterUserGroup.get(i)).getUserId());
			groupName	= String.valueOf(((PrinterUserGroupVO)listPrinterUserGroup.get(i)).getGroupId());
			if(userName == null||userName.length()==0||userName.equals("-1")){
				userName	= "-";
			}
			if(groupName == null||groupName.equals("-1"))
				groupName	= "";	
			if(mapResult.containsKey(userName + "," + groupName)){		// move existing result into order
				if(userName.equals("-")){
					resultList.add(0,mapResult.get(userName + "," + groupName));
					number++;
				}else{
					resultList.add(number, mapResult.get(userName + "," + groupName));
					number++;
				}
				mapResult.remove(userName + "," + groupName);
			}
		}
					
		return resultList;
	}
	
	/**
	 * The flag tells the analyser whether a user or group filter is active; callers use the
	 * returned map's keys as owner names.
	 */
	private Map selectPrinterUserGroup(int printerID, int userID, int groupID, int display) throws SQLException {

		Map resultList					= null;

		String strPugSql	= HsqlSQLMaker.selectPrinterUserGroupByID(printerID, groupID, userID, display);
		ResultSet resultPugSql 	= mainDBInstance.query(strPugSql);
		resultList = HsqlResultAnalysis.analyzePrinterUserGroup(resultPugSql, (userID > 0) || (groupID > 0));

		return resultList;

	}
	
	/**
	 * Reads the printer's settings from the main database; both report methods pass them to the
	 * SQL builder.
	 */
	private PrinterSetting selectPrinterSetting(int printerID) throws SQLException {

		PrinterSetting printerSetting	= null;

		String strSqlPrinter			= HsqlSQLMaker.selectPrinterSettingSQL(printerID);
		ResultSet resultSetPrinter		= mainDBInstance.query(strSqlPrinter);
		printerSetting					= HsqlResultAnalysis.analyzePrinterResultForSetting(resultSetPrinter);

		return printerSetting;

	}

	/**
	 * Converts the date to the same yyyyMM integer key used when sub databases are created.
	 */
	public List selectSubdbIdName(Date date) throws SQLException{
		String strSql;
		SimpleDateFormat dateFormat				= new SimpleDateFormat("yyyyMM");
		int month										= Integer.parseInt(dateFormat.format(date));
		
		strSql = HsqlSQLMaker.selectSubDbIdName(month);
		ResultSet resultSet = mainDBInstance.query(strSql);

		return HsqlResultAnalysis.analyzeResultForOptionItem(resultSet);
	}

	/**
	 * Returns the sub databases registered for the printer whose periods meet the date range, or
	 * whatever the analyser returns when there are none.
	 */
	private SubDBVO[] selectSubdbInfo(int printerID,Date startDate,Date endDate) throws SQLException{
		String strSql = HsqlSQLMaker.selectSubdbInfo(printerID, startDate, endDate);
		ResultSet resultSet = mainDBInstance.query(strSql);
		return HsqlResultAnalysis.analyzeSubdbInfo(resultSet);
	}
	
	/**
	 * First finds one date in the range, the latest when isMax is true and otherwise the earliest;
	 * it returns null if there is none. Only sub databases whose start-to-end period contains that
	 * date are opened and queried. Unlike the HCSEN report, no view is created here.
	 */
	public List selectAccountingCAN(int[] titleFlags, int display, int printerID, int userID, int groupID, Date startDate, Date endDate, boolean isMax) throws SQLException{

		Map mapResult							= new LinkedHashMap();

		String strSqlMaxDate					= HsqlSQLMaker.selectMaxMinDateSQLForCAN(printerID, startDate, endDate, isMax);
		ResultSet resultSetDate					= mainDBInstance.query(strSqlMaxDate);
		Date maxMinDate							= HsqlResultAnalysis.analyzeAccountingResultForDate(resultSetDate);
				
		if (maxMinDate == null) return null;

		SubDBVO[] subdbInfoList					= selectSubdbInfo(printerID, startDate, endDate);
		if (subdbInfoList == null) return null;

		Map mapPrinterUserGroup								= selectPrinterUserGroup(printerID, userID, groupID, display);
		String[] ownerNames								= null;		
		if (mapPrinterUserGroup == null){
			return null;
		}
		
		if ((userID > 0) || (groupID > 0)){		// user specified
			ownerNames								= (String[])mapPrinterUserGroup.keySet().toArray(new String[mapPrinterUserGroup.keySet().size()]);
		}
		
		PrinterSetting printerSetting = selectPrinterSetting(printerID);

		for(int i=0; i<subdbInfoList.length; i++){

			// if subdb period outside of maxMinDate then skip it
			if(subdbInfoList[i].getStartDate().after(maxMinDate) || subdbInfoList[i].getEndDate().before(maxMinDate)){
				continue;
			}
			
			if(subDBInstance != null){
				subDBInstance.shutDown();
			} 

			subDBInstance = new HsqlDBExecution(subdbInfoList[i].getName());

			String strSql 		= HsqlSQLMaker.selectAccountingSQLForCAN(printerSetting, titleFlags, printerID, ownerNames, maxMinDate);
			ResultSet resultSet = subDBInstance.query(strSql);

			HsqlResultAnalysis.analyzeAccountingResultForCAN(mapResult, resultSet, printerID, titleFlags, mapPrinterUserGroup);

			subDBInstance.shutDown();
			subDBInstance = null;

		}

		if(mapResult.size() > 0){
			return sortResult(mapResult, mapPrinterUserGroup);
		}else{
			return null;
		}

	}
	
	/**
	 * Returns the owner user names recorded for the printer as a plain array.
	 */
	public String[] selectAllOwnerUserName(int printerID) throws SQLException{
		String strSql			= HsqlSQLMaker.selectAllOwnerUserNameSQL(printerID);
		ResultSet resultSet 	= mainDBInstance.query(strSql);	
		return HsqlResultAnalysis.analyzeResultForNames(resultSet);
	}
	
	/**
	 * Copies the analysed year or month rows into a new ArrayList, so callers get a list owned by
	 * this call.
	 */
	public List selectAllPeriod(int printerID, int userID, int groupID, String jobKind, Date startDate, Date endDate, String periodType) throws SQLException{
		List resultList			= new ArrayList();
		String strSqlPeriod		= HsqlSQLMaker.selectAllPeriodSQL(printerID, userID, groupID, jobKind, startDate, endDate, periodType);
		ResultSet resultSetPeriod	= mainDBInstance.query(strSqlPeriod);
		resultList.addAll(HsqlResultAnalysis.analyzeAccountingResultForYearMonth(resultSetPeriod, periodType, startDate, endDate));

		return resultList;
	}
	
	/**
	 * Lists the CSV file records for the printer and date.
	 */
	public List selectCsvFile(int printerID, Date date) throws SQLException{
		String strSql = HsqlSQLMaker.selectAllFiles(printerID,date);
		ResultSet resultSet = mainDBInstance.query(strSql);
		return HsqlResultAnalysis.analyzeCsvFileResult(resultSet);
	}

	/**
	 * Pages through the printer's jobs in rounds of at most MAX_LOAD_RECORD, with offset i and
	 * size sumToLoad. With 6,000,000 rows the rounds are (0, 2,500,000), (2,500,000, 2,500,000)
	 * and (5,000,000, 1,000,000). A count of zero or less returns an empty set. The TreeSet drops
	 * duplicates and keeps the elements in natural order.
	 */
	public TreeSet selectJobInfoOfAccountingSQL(int printerID) throws SQLException {

		TreeSet resultTreeSet		= new TreeSet();
		int count										= 0;
		
		// get total count
		String strSql										= HsqlSQLMaker.selectRecordCountSQL(printerID, null, null, null);
		ResultSet resultSet 						= mainDBInstance.query(strSql);
		count												= HsqlResultAnalysis.analyzeResultForCount(resultSet);

		// load all records in rounds of at most MAX_LOAD_RECORD records
		for(int i=0, sumToLoad=0; count > 0; count-=sumToLoad, i+=sumToLoad){
			sumToLoad								= count;
			if(sumToLoad > MAX_LOAD_RECORD){
				sumToLoad							= MAX_LOAD_RECORD;
			}
			
			strSql									= HsqlSQLMaker.selectJobInfoOfAccountingSQL(printerID, i, sumToLoad);
			resultSet 								= mainDBInstance.query(strSql);

			resultTreeSet.addAll(HsqlResultAnalysis.analyzeAccountingResultForJobInfo(resultSet));
		}

		return resultTreeSet;
	}

	/**
	 * Created when the class loads and shared by every caller of getInstance.
	 */
	private static HsqlDBManager instance		= new HsqlDBManager();

	/**
	 * The main database, named maindb, is set up when the singleton is constructed.
	 */
	private HsqlDBExecution mainDBInstance		= new HsqlDBExecution("maindb");
	/**
	 * Null when no sub database is open; insertAccounting, the report methods and the delete
	 * methods close and replace it.
	 */
	private HsqlDBExecution subDBInstance		= null;

	/**
	 * Every file extension a sub database may leave on disk; deletePrinter tries each one.
	 */
	private String[] fileFilter					= new String[] {".script", ".properties", ".data", ".backup", ".log", ".lck"};

	/**
	 * The same home db folder that createNewSubDB copies template files into.
	 */
	private String homeDbDir					= System.getProperty("user.home") + File.separator + "AccountingToolLite" + File.separator + "db" + File.separator;

	/**
	 * Compile-time constant, so it is available even though it is declared after the static
	 * instance.
	 */
	private static final int MAX_LOAD_RECORD 		= 2500000;	// max record to load per round
}
