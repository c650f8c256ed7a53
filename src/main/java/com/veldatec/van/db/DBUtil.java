package com.veldatec.van.db;

import com.veldatec.van.data.AccfileVO;
import com.veldatec.van.data.AccountingVO;
import com.veldatec.van.data.GroupVO;
import com.veldatec.van.data.KeyOptionItem;
import com.veldatec.van.data.OptionItem;
import com.veldatec.van.data.PrinterInDB;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.data.UserVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 数据库操作
 */
public class DBUtil {

	private static Connection connection = null;
	private static Statement statement = null;

	private static boolean isHsqlDB = false; //是否hsqldb形式
	
	public static boolean execute(String strSQL) throws Exception {
		boolean result = false;
		if (strSQL != null) {
			try {
				connection = getConnection();
				connection.setAutoCommit(true);
				if (statement.executeUpdate(strSQL) > 0) {
					result = true;
				}
			} catch (SQLException e) { 
				throw e;
			} catch (ClassNotFoundException e) { 
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				 				
				throw e; 
			}
			
		}
		
		return result;
	}
	
	/**
	 * 用户专用操作，用户倒入，用来插入用户和关联打印机及部门
	 * @param userVO
	 * @return
	 */
	public static boolean executeInsertUser(UserVO userVO) throws Exception {
		boolean result = false;
	
		if (userVO != null) {
			  
			try {
				connection = getConnection();
				connection.setAutoCommit(false);
				ResultSet rs = null;
				//插入后取回新的user_id
				if ( statement.executeUpdate(SQLUtil.insUserSQL(userVO)) < 0) {
					return false;
				}else{
					
					rs = statement.executeQuery("select IDENTITY() newid from user_table;");
					if(rs != null && rs.next()){
						userVO.setUserID(rs.getInt("newid"));
					}
					
					//最后更新user关联信息
					List commandList = new ArrayList();
					SQLUtil.uptUserAllSQL(commandList, userVO);
					String execSql = null;
					for(int i = 0; i < commandList.size(); i++) {
						execSql = (String)commandList.get(i);
						if (statement.executeUpdate(execSql) < 0) {
							return false;
						}
					}
					statement.execute("COMMIT;");
					result = true;
				}
				   
			} catch (SQLException e) { 
				throw e;
			} catch (ClassNotFoundException e) { 
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				 				
				throw e; 
			}
			
		}
		return result;  
	}
	
	
	/**
	 * 用户专用查询操作，用户倒出，用来查询用户和关联打印机及部门
	 * @param tableType
	 * @param paramMap
	 * @return 用户列表
	 */
	 public static List queryUser(int tableType, Map paramMap) throws Exception {
		 List listResults = null;
		 try {
			 connection = getConnection();
			 ResultSet rs = statement.executeQuery(SQLUtil.selUserSQL(paramMap));
			 //先查user数据
			 listResults = getResultData(rs, tableType, paramMap);
			 //获取user关联数据
			 if (listResults != null && listResults.size() > 0) {
				 ResultSet rsRelation = null;
				 //组装user关联数据
				 for (int i = 0; i < listResults.size(); i++) {
					 UserVO userVO = (UserVO)listResults.get(i);
					 rsRelation = statement.executeQuery(SQLUtil.selUserRelationSQL(paramMap, userVO.getUserID()));
					 int areaNum = 0;
					 if (rsRelation != null) {
						 while(rsRelation.next()){
							 areaNum = areaNum + 1;
							 if (areaNum == 1) {
								 userVO.setPrinterID1(rsRelation.getInt("PRINTER_ID"));
								 userVO.setPrinterName1(rsRelation.getString("PRINTER_NAME"));
								 userVO.setGroupID1(rsRelation.getInt("GROUP_ID"));
								 userVO.setGroupName1(rsRelation.getString("GROUP_NAME"));
								 userVO.setUserName1(rsRelation.getString("OWNER_NAME")); 
							 } else if (areaNum == 2) {
								 userVO.setPrinterID2(rsRelation.getInt("PRINTER_ID"));
								 userVO.setPrinterName2(rsRelation.getString("PRINTER_NAME"));
								 userVO.setGroupID2(rsRelation.getInt("GROUP_ID"));
								 userVO.setGroupName2(rsRelation.getString("GROUP_NAME"));
								 userVO.setUserName2(rsRelation.getString("OWNER_NAME"));
							 } else if (areaNum == 3) {
								 userVO.setPrinterID3(rsRelation.getInt("PRINTER_ID"));
								 userVO.setPrinterName3(rsRelation.getString("PRINTER_NAME"));
								 userVO.setGroupID3(rsRelation.getInt("GROUP_ID"));
								 userVO.setGroupName3(rsRelation.getString("GROUP_NAME"));
								 userVO.setUserName3(rsRelation.getString("OWNER_NAME"));
							 } else if (areaNum == 4) {
								 userVO.setPrinterID4(rsRelation.getInt("PRINTER_ID"));
								 userVO.setPrinterName4(rsRelation.getString("PRINTER_NAME"));
								 userVO.setGroupID4(rsRelation.getInt("GROUP_ID"));
								 userVO.setGroupName4(rsRelation.getString("GROUP_NAME"));
								 userVO.setUserName4(rsRelation.getString("OWNER_NAME"));
							 } else if (areaNum == 5) {
								 userVO.setPrinterID5(rsRelation.getInt("PRINTER_ID"));
								 userVO.setPrinterName5(rsRelation.getString("PRINTER_NAME"));
								 userVO.setGroupID5(rsRelation.getInt("GROUP_ID"));
								 userVO.setGroupName5(rsRelation.getString("GROUP_NAME")); 
								 userVO.setUserName5(rsRelation.getString("OWNER_NAME")); 
							 }
						 }
					 }
				 }
			 }
		 } catch (SQLException e) { 
			 throw e;
		 } catch (ClassNotFoundException e) { 
			 throw e;
		 } catch (Exception e) {
			 e.printStackTrace();
			 throw e; 
		 } 
		 return listResults;
	 }
	 
	 /**
	  * 批量执行
	  * @param strSQL
	  * @return 
	  */
	public static boolean executeList(List strSQL) throws Exception {
		boolean result = false;
	
		if (strSQL != null) {
			 
			try {
				connection = getConnection();
				connection.setAutoCommit(false);
				
				String execSql = null;
				for(int i = 0; i < strSQL.size(); i++) {
					execSql = (String)strSQL.get(i);

					if (statement.executeUpdate(execSql) < 0) {
						return false;
					}
				}
				statement.execute("COMMIT;");
				result = true;
				   
			} catch (SQLException e) { 
				throw e;
			} catch (ClassNotFoundException e) { 
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
				 				
				throw e; 
			}
			
		}
		return result;  
	}
	
	 /**
	 * 采用批量方式向数据库中提交数据
	 * @param sqlList DML完整SQL语句列表
	 * @return
	 */
	public static boolean executeBatch(List sqlList) throws Exception {
		boolean result = false;
		if (sqlList != null) {
			try {
				int commitP = 0 ;
				connection = getConnection();
				connection.setAutoCommit(false);
				Iterator iter = sqlList.iterator();
				while (iter.hasNext()) {
					statement.addBatch((String) iter.next());
					if (commitP > 100) {//批量提交
						commitP = 0;
						statement.executeBatch();
						statement.execute("COMMIT;");
					}
					commitP++;
				}
				if (commitP > 0) {
					statement.executeBatch();
					statement.execute("COMMIT;");
				}
				connection.commit();
				result = true;
			} catch (SQLException e) { 
				throw e;
			} catch (ClassNotFoundException e) { 
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
			 	throw e; 
			}
		}
		return result;
	}
	 
	 /**
	  * 查询
	  * @param strSql
	  * @return
	  */
	 public static List query(String strSql, int tableType, Map paramMap) throws Exception {
		 List listResults = null; 
		 if (strSql != null) { 
			 ResultSet rs = null;
			 try {
				 connection = getConnection();
				 rs = statement.executeQuery(strSql);
				 listResults = getResultData(rs, tableType, paramMap);
			 } catch (SQLException e) { 
				 throw e;
			 } catch (ClassNotFoundException e) { 
				 throw e;
			 } catch (Exception e) {
				 e.printStackTrace();
				 throw e; 
			 } 
		 }
		 return listResults;
	 }
	 
	 /**
	  * 数据库查询方法
	  * @param strSql
	  * @param tableType
	  * @param paramMap
	  * @return
	  */
	 public static List queryList(List strSql, int tableType, Map paramMap) throws Exception {
		 List listResults = null; 
		 if (strSql != null) { 
			 ResultSet rs = null;
			 try {
				 connection = getConnection();
				 connection.setAutoCommit(false);
				 //第一条语句仅在hsqldb时执行
				 if (isHsqlDB) {
					statement.execute((String) strSql.get(0)); 
				 }
				 statement.execute((String) strSql.get(1)); 
				 rs = statement.executeQuery((String) strSql.get(2));
				 listResults = getResultData(rs, tableType, paramMap);
				 statement.execute((String) strSql.get(3)); 
				 } catch (SQLException e) { 
				 throw e;
			 } catch (ClassNotFoundException e) { 
				 throw e;
			 } catch (Exception e) {
				 e.printStackTrace();
				 throw e; 
			 } 
		 }
		 return listResults;
	 }

	/**
	 * get result Data from Resultset 
	 * @param rs: resultset
	 * @param tableType : -1（other）,1（User）,2（GROUP）,3（PRINTER）;4:相关计费数据5:AccFile表
	 * @param paramMap : parem Map
	 * @throws SQLException
	 * @throws ParseException
	 */
	private static List getResultData(ResultSet rs, int tableType, Map paramMap) throws SQLException, ParseException {
		List listResults = new ArrayList();
		if (rs != null) {
			 while(rs.next()) {
				 if (tableType == 2) {
					 if (paramMap.get("RETURN_TYPE") != null && paramMap.get("RETURN_TYPE").equals("OPTION_ITEM")) {   /** ID，名称 */
						 OptionItem optionItem = new OptionItem();
						 optionItem.setId(rs.getInt("GROUP_ID"));
						 optionItem.setName(rs.getString("GROUP_NAME"));
						 listResults.add(optionItem);
					 } else {
						 GroupVO groupVO = new GroupVO();
						 String[] displayColumns = null;
						 groupVO.setGroupID(rs.getInt("GROUP_ID"));
						 if (paramMap.get("DISPLAY_COLUMN") != null)
							 displayColumns = (String[]) paramMap.get("DISPLAY_COLUMN");
						 if (displayColumns == null || isExist("GROUP_NO", displayColumns))
							 groupVO.setGroupNO(rs.getInt("GROUP_NO"));
						 if (displayColumns == null || isExist("GROUP_NAME", displayColumns))
							 groupVO.setGroupName(rs.getString("GROUP_NAME"));
						 if (displayColumns == null || isExist("COMMENT", displayColumns))
							 groupVO.setComment(rs.getString("COMMENT"));
						 listResults.add(groupVO);
					 }
				 } else if (tableType == 3) { 
					 if (paramMap.get("RETURN_TYPE") != null && paramMap.get("RETURN_TYPE").equals("OPTION_ITEM")) {   /** ID，名称 */
						 OptionItem optionItem = new OptionItem();
						 optionItem.setId(rs.getInt("PRINTER_ID"));
						 optionItem.setName(rs.getString("PRINTER_NAME"));
						 listResults.add(optionItem);
					} else if (paramMap.get("SQL_TYPE") != null && paramMap.get("SQL_TYPE").equals("selPrinterStatSQL")) { //打印机列表查询
						 PrinterInDB printerDB = new PrinterInDB();
						 printerDB.setPrinterID(rs.getInt("printer_id"));
						 printerDB.setTotalRecords(rs.getInt("printercount"));
						 printerDB.setModel(rs.getString("serial"));
						 listResults.add(printerDB);
					} else if ("selCanPrtIDSQL".equals(paramMap.get("SQL_TYPE"))) {/** 记账用打印机id清单*/
						listResults.add(new Integer(rs.getInt("PRINTER_ID")));
					 } else {
						 PrinterVO printerVO = new PrinterVO();
						 String[] displayColumns = null;
						 printerVO.setPrinterID(rs.getInt("PRINTER_ID"));
						 if (paramMap.get("DISPLAY_COLUMN") != null)
							 displayColumns = (String[]) paramMap.get("DISPLAY_COLUMN");
						 if (displayColumns == null || isExist("PRINTER_NAME", displayColumns))
							 printerVO.setPrinterName(rs.getString("PRINTER_NAME"));
						 if (displayColumns == null || isExist("IP_ADDRESS", displayColumns))
							 printerVO.setIpAddress(rs.getString("IP_ADDRESS"));
						 if (displayColumns == null || isExist("CONCTROL_NAME", displayColumns))
							 printerVO.setConctrolName(rs.getString("CONCTROL_NAME"));
						 if (displayColumns == null || isExist("COMMENT", displayColumns))
							 printerVO.setComment(rs.getString("COMMENT"));
						 if (displayColumns == null || isExist("AUTO_STATUS", displayColumns))
							 printerVO.setAutoStatus(rs.getBoolean("AUTO_STATUS"));
						 if (displayColumns == null || isExist("DIRECT_MODE", displayColumns))
							 printerVO.setDirectMode(rs.getBoolean("DIRECT_MODE"));
						 if (displayColumns == null || isExist("ACCOUNT_DATE", displayColumns))
							 printerVO.setAccountDate(rs.getDate("ACCOUNT_DATE"));
						 if (displayColumns == null || isExist("COLOR_B4", displayColumns))
							 printerVO.setColorB4(rs.getDouble("COLOR_B4"));
						 if (displayColumns == null || isExist("HIGH_COLOR_B4", displayColumns))
							 printerVO.setHighColorB4(rs.getDouble("HIGH_COLOR_B4"));
						 if (displayColumns == null || isExist("COLOR_A4", displayColumns))
							 printerVO.setColorA4(rs.getDouble("COLOR_A4"));
						 if (displayColumns == null || isExist("HIGH_COLOR_A4", displayColumns))
							 printerVO.setHighColorA4(rs.getDouble("HIGH_COLOR_A4"));
						 if (displayColumns == null || isExist("SIGN_B4", displayColumns))
							 printerVO.setSignB4(rs.getDouble("SIGN_B4"));
						 if (displayColumns == null || isExist("HIGH_SIGN_B4", displayColumns))
							 printerVO.setHighSignB4(rs.getDouble("HIGH_SIGN_B4"));
						 if (displayColumns == null || isExist("SIGN_A4", displayColumns))
							 printerVO.setSignA4(rs.getDouble("SIGN_A4"));
						 if (displayColumns == null || isExist("HIGH_SIGN_A4", displayColumns))
							 printerVO.setHighSignA4(rs.getDouble("HIGH_SIGN_A4"));;
						 if (displayColumns == null || isExist("MONO_COLOR_A4", displayColumns))
							 printerVO.setSingleColorA4(rs.getDouble("MONO_COLOR_A4"));
						 if (displayColumns == null || isExist("MONO_COLOR_B4", displayColumns))
							 printerVO.setSingleColorB4(rs.getDouble("MONO_COLOR_B4"));
						 if (displayColumns == null || isExist("HIGH_MONO_COLOR_A4", displayColumns))
							 printerVO.setHighsingleColorA4(rs.getDouble("HIGH_MONO_COLOR_A4"));
						 if (displayColumns == null || isExist("HIGH_MONO_COLOR_B4", displayColumns))
							 printerVO.setHighsingleColorB4(rs.getDouble("HIGH_MONO_COLOR_B4"));
						 if (displayColumns == null || isExist("STAPLE", displayColumns))
							 printerVO.setStaple(rs.getDouble("STAPLE"));
						 if (displayColumns == null || isExist("BANK", displayColumns))
							 printerVO.setBank(rs.getString("BANK"));
						 if (displayColumns == null || isExist("MOTEL_SERIAL", displayColumns))
						     printerVO.setMotelSerial(rs.getString("MOTEL_SERIAL"));
						 if (displayColumns == null || isExist("PASSWORD", displayColumns))
							 printerVO.setPassword(rs.getString("PASSWORD"));
						 if (displayColumns == null || isExist("SERIAL", displayColumns))
							 printerVO.setSerial(rs.getString("SERIAL"));
						 if (displayColumns == null || isExist("INK", displayColumns))
							 printerVO.setInk(rs.getDouble("INK"));
						 if (displayColumns == null || isExist("MASTER", displayColumns))
							 printerVO.setMaster(rs.getDouble("MASTER"));
						 listResults.add(printerVO);
					 }
				 } else if (tableType == 1) {
					 if (paramMap.get("RETURN_TYPE") != null && paramMap.get("RETURN_TYPE").equals("OPTION_ITEM")) {   /** ID，名称 */
						 int display = 0;
						 if (paramMap.get("DISPLAY") != null)
						 display = ((Integer) paramMap.get("DISPLAY")).intValue();
						 OptionItem optionItem = new OptionItem();
						 optionItem.setId(rs.getInt("USER_ID"));
						 if (display == 0)
							 optionItem.setName(String.valueOf(rs.getInt("USER_NO")));
						 else if (display == 1)
							 optionItem.setName(rs.getString("NAME_ID"));
						 else if (display == 2)
							 optionItem.setName(rs.getString("NAME_KANJ"));
						 else if (display == 3) {
							 //setName 不能是 null
							 optionItem.setName(rs.getString("NAME_KANA") == null ? "" : rs.getString("NAME_KANA"));
						 }
						 else 
							 optionItem.setName(String.valueOf(rs.getInt("USER_NO")));
						 
						 listResults.add(optionItem);
					 } else if (paramMap.get("RETURN_TYPE") != null && paramMap.get("RETURN_TYPE").equals("OBJECT")) {   
						 if (rs.getString("OBJECT") != null)
							 listResults.add(rs.getObject("OBJECT"));
						 else
							 listResults.add(null);
					 } else {
						 UserVO userVO = new UserVO();
						 String[] displayColumns = null;
						 userVO.setUserID(rs.getInt("USER_ID"));
						 if (paramMap.get("DISPLAY_COLUMN") != null)
							 displayColumns = (String[]) paramMap.get("DISPLAY_COLUMN");
						 if (displayColumns == null || isExist("NAME_ID", displayColumns))
							 userVO.setNameID(rs.getString("NAME_ID"));
						 if (displayColumns == null || isExist("USER_NO", displayColumns))
							 userVO.setUserNO(rs.getLong("USER_NO"));
						 if (displayColumns == null || isExist("NAME_KANJ", displayColumns))
							 userVO.setNameKanj(rs.getString("NAME_KANJ"));
						 if (displayColumns == null || isExist("NAME_KANA", displayColumns))
							 userVO.setNameKana(rs.getString("NAME_KANA"));
						 if (displayColumns == null || isExist("COMMENT", displayColumns))
							 userVO.setComment(rs.getString("COMMENT"));
						 if (displayColumns == null || isExist("TOP_PRINT_NUMBER", displayColumns))
							 userVO.setTopPrintNumber(rs.getLong("TOP_PRINT_NUMBER"));
						 if (displayColumns == null || isExist("TOP_MARK_NUMBER", displayColumns))
							 userVO.setTopMarkNumber(rs.getLong("TOP_MARK_NUMBER"));
						 listResults.add(userVO);
					 }
				} else if (tableType == 4) {
					if (paramMap != null && "selSumRecordSQL".equals(paramMap
							.get("SQL_TYPE"))) {/** 记账信息总数 */
						Integer intAccount = new Integer(rs.getInt("acccount"));
						listResults.add(intAccount);
					} else if (paramMap.get("RETURN_TYPE") != null && !paramMap.get("RETURN_TYPE")
							.equals("ALL_ACCOUNTING_VO")) { /** 各种按Key获取列表 ID，名称 */
						if (paramMap.get("RETURN_TYPE").equals("KEY_OPTION_ITEM")) {
							KeyOptionItem keyOptionItem = new KeyOptionItem();
							keyOptionItem.setPrinterID(rs.getInt("PRINTER_ID"));
							keyOptionItem.setPrinterName(rs.getString("PRINTER_NAME"));
							keyOptionItem.setUserID(rs.getInt("USER_ID"));
							keyOptionItem.setUserName(rs.getString("USER_NAME"));
							keyOptionItem.setGroupID(rs.getInt("GROUP_ID"));
							keyOptionItem.setGroupName(rs.getString("GROUP_NAME"));
							listResults.add(keyOptionItem);
						}
						else if(paramMap.get("RETURN_TYPE") != null 
								 && paramMap.get("RETURN_TYPE").equals("OPTION_ITEM")){
							OptionItem optionItem = new OptionItem();
							optionItem.setId(rs.getInt("ID"));
							optionItem.setName(rs.getString("NAME"));
							listResults.add(optionItem);
						} else if (paramMap.get("RETURN_TYPE") != null && paramMap.get("RETURN_TYPE").equals(
								"DATE")) { //返回主键为打印结束时间加上JOBID的组合
							Calendar cal = Calendar.getInstance();
							Date date = rs.getTimestamp("PRINT_END_DATE");
							cal.setTime(date);
							long timelong = 1;
							timelong = timelong * 100 + date.getMonth() + 1;
							timelong = timelong * 100 + date.getDate();
							timelong = timelong * 100 + date.getHours();
							timelong = timelong * 100 + date.getMinutes();
							timelong = timelong * 100 + date.getSeconds();
							int jobid = 0;
							try {
								jobid = Integer.parseInt(rs.getString("JOBID"));
							} catch (NumberFormatException e) {
							}
							catch (SQLException e) {
							}
							Long accKey = new Long(timelong * 10000 + jobid);
							listResults.add(accKey);
						}
						else if ("YEAR".equals(paramMap.get("RETURN_TYPE"))
								|| "MONTH".equals(paramMap.get("RETURN_TYPE"))) {
							if (rs.getInt("timenumber") != 0) {
								listResults.add(new Integer(rs.getInt("timenumber"))); //合并年份或者月份
							}
						}
					} else { //查询记账表及关联表数据，组装数据，返回
						AccountingVO accountingVO = new AccountingVO();
						String[] displayColumns = null;
						accountingVO.setAccountingID(rs.getInt("ACCOUNTING_ID"));
						accountingVO.setModelSerial(rs.getString("motel_serial"));
						accountingVO.setOwenName(rs.getString("OWNER_NAME"));
						accountingVO.setOriGroupNO(rs.getString("OWNER_GRP_ID"));
						if (paramMap.get("DISPLAY_COLUMN") != null)
							displayColumns = (String[]) paramMap.get("DISPLAY_COLUMN");
						if (displayColumns == null || isExist("PRINTER_ID", displayColumns))
							accountingVO.setPrinterID(rs.getInt("PRINTER_ID"));
						if (displayColumns == null || isExist("PRINTER_NAME", displayColumns))
							accountingVO.setPrinterName(rs.getString("PRINTER_NAME")); 
						if (displayColumns == null || isExist("USER_NO", displayColumns))
							accountingVO.setUserNO(rs.getInt("USER_ID"));
						if (displayColumns == null || isExist("USER_NAME", displayColumns)) {
							int display = 0;
							if (paramMap.get("DISPLAY") != null)
							display = ((Integer) paramMap.get("DISPLAY")).intValue();
							if (display == 0)
								accountingVO.setUserName(String.valueOf(rs.getInt("USER_NAME")));
							else if(display == 1 || display == 2 || display == 3)
								accountingVO.setUserName(rs.getString("USER_NAME"));
							else 
								accountingVO.setUserName(String.valueOf(rs.getInt("USER_NAME")));
							accountingVO.setUserName(rs.getString("USER_NAME"));
						}
						if (displayColumns == null || isExist("GROUP_NO", displayColumns))
							accountingVO.setGroupNO(rs.getInt("GROUP_ID"));
						if (displayColumns == null || isExist("GROUP_NAME", displayColumns))
							accountingVO.setGroupName(rs.getString("GROUP_NAME"));
						if (displayColumns == null || isExist("COPY_COUNT", displayColumns))
							accountingVO.setCopyCount(rs.getInt("COPY_COUNT"));
						if (displayColumns == null || isExist("PRINT_COUNT", displayColumns))
							accountingVO.setPrintCount(rs.getLong("PRINT_COUNT"));
						if (displayColumns == null || isExist("PRINT_START_DATE", displayColumns))
							accountingVO.setPrintStartDate(rs.getTimestamp("PRINT_START_DATE"));
						if (displayColumns == null || isExist("PRINT_END_DATE", displayColumns))
							accountingVO.setPrintEndDate(rs.getTimestamp("PRINT_END_DATE"));
						if (displayColumns == null || isExist("COLOR", displayColumns))
						    accountingVO.setColor(rs.getString("COLOR"));
						if (displayColumns == null || isExist("LAYOUT", displayColumns))
						    accountingVO.setLayout(rs.getString("LAYOUT"));
						if (displayColumns == null || isExist("PAGE_COUNT", displayColumns))
						    accountingVO.setPageCount(rs.getInt("PAGE_COUNT"));
						if (displayColumns == null || isExist("PAGE_SIZE", displayColumns))
						    accountingVO.setPageSize(rs.getString("PAGE_SIZE"));
						if (displayColumns == null || isExist("COLOR_B4_COUNT", displayColumns))
						    accountingVO.setColorB4Count(rs.getLong("COLOR_B4_COUNT"));
						if (displayColumns == null || isExist("SIGN_B4_COUNT", displayColumns))
						    accountingVO.setSignB4Count(rs.getLong("SIGN_B4_COUNT"));
						if (displayColumns == null || isExist("COLOR_A4_COUNT", displayColumns))
						    accountingVO.setColorA4Count(rs.getLong("COLOR_A4_COUNT"));
						if (displayColumns == null || isExist("SIGN_A4_COUNT", displayColumns))
						    accountingVO.setSignA4Count(rs.getLong("SIGN_A4_COUNT"));
						if (displayColumns == null || isExist("SINGLE_B4_COUNT", displayColumns))
						    accountingVO.setSingleColorB4Count(rs.getLong("SINGLE_B4_COUNT"));
						if (displayColumns == null || isExist("SINGLE_A4_COUNT", displayColumns))
						    accountingVO.setSingleColorA4Count(rs.getLong("SINGLE_A4_COUNT"));
						if (displayColumns == null || isExist("BOOKlET", displayColumns))
						    accountingVO.setBooklet(rs.getString("BOOKlET"));
						if (displayColumns == null || isExist("PAPER_FOLD", displayColumns))
						    accountingVO.setPaperFold(rs.getString("PAPER_FOLD"));
						if (displayColumns == null || isExist("STAPLER", displayColumns))
						    accountingVO.setStapler(rs.getString("STAPLER"));
						if (displayColumns == null || isExist("PAPER_TYPE", displayColumns))
						    accountingVO.setPaperType(rs.getString("PAPER_TYPE"));
						if (displayColumns == null || isExist("SERIAL", displayColumns))
						    accountingVO.setSerial(rs.getString("SERIAL"));
						if (displayColumns == null || isExist("TC", displayColumns))
							accountingVO.setTc(rs.getLong("TC"));
						if (displayColumns == null || isExist("MC", displayColumns))
							accountingVO.setMc(rs.getLong("MC"));
						if (displayColumns == null || isExist("JobID", displayColumns))
							 accountingVO.setJobID(rs.getString("JobID"));
						if (displayColumns == null || isExist("TCLIMIT", displayColumns))
							 accountingVO.setTclimit(rs.getLong("TCLIMIT"));
						if (displayColumns == null || isExist("TCNOW", displayColumns))
							 accountingVO.setTcnow(rs.getLong("TCNOW"));
						if (displayColumns == null || isExist("MCLIMIT", displayColumns))
							 accountingVO.setMclimit(rs.getLong("MCLIMIT"));
						if (displayColumns == null || isExist("MCNOW", displayColumns))
							 accountingVO.setMcnow(rs.getLong("MCNOW"));
						
						if (displayColumns == null || isExist("JOB_KIND", displayColumns))
							 accountingVO.setJobKind(rs.getString("JOB_KIND"));
						if (displayColumns == null || isExist("PAGINATION", displayColumns))
							 accountingVO.setPagination(rs.getString("PAGINATION"));
						//a4 換算用
						if (paramMap.get("RETURN_TYPE") != null && paramMap.get("RETURN_TYPE").equals("ALL_ACCOUNTING_VO")) {
							if (displayColumns == null || isExist("COLOR_B4", displayColumns))
								accountingVO.setColorB4(rs.getDouble("COLOR_B4"));
							if (displayColumns == null || isExist("HIGH_COLOR_B4", displayColumns))
								accountingVO.setHighColorB4(rs.getDouble("HIGH_COLOR_B4"));
							if (displayColumns == null || isExist("COLOR_A4", displayColumns))
								accountingVO.setColorA4(rs.getDouble("COLOR_A4"));
							if (displayColumns == null || isExist("HIGH_COLOR_A4", displayColumns))
								accountingVO.setHighColorA4(rs.getDouble("HIGH_COLOR_A4"));
							if (displayColumns == null || isExist("SIGN_B4", displayColumns))
								accountingVO.setSignB4(rs.getDouble("SIGN_B4"));
							if (displayColumns == null || isExist("HIGH_SIGN_B4", displayColumns))
								accountingVO.setHighSignB4(rs.getDouble("HIGH_SIGN_B4"));
							if (displayColumns == null || isExist("SIGN_A4", displayColumns))
								accountingVO.setSignA4(rs.getDouble("SIGN_A4"));
							if (displayColumns == null || isExist("HIGH_SIGN_A4", displayColumns))
								accountingVO.setHighSignA4(rs.getDouble("HIGH_SIGN_A4"));;
							if (displayColumns == null || isExist("MONO_COLOR_A4", displayColumns))
								accountingVO.setSingleColorA4(rs.getDouble("MONO_COLOR_A4"));
							if (displayColumns == null || isExist("MONO_COLOR_B4", displayColumns))
								accountingVO.setSingleColorB4(rs.getDouble("MONO_COLOR_B4"));
							if (displayColumns == null || isExist("HIGH_MONO_COLOR_A4", displayColumns))
								accountingVO.setHighsingleColorA4(rs.getDouble("HIGH_MONO_COLOR_A4"));
							if (displayColumns == null || isExist("HIGH_MONO_COLOR_B4", displayColumns))
								accountingVO.setHighsingleColorB4(rs.getDouble("HIGH_MONO_COLOR_B4"));
							if (displayColumns == null || isExist("STAPLE", displayColumns))
								accountingVO.setStaple(rs.getDouble("STAPLE"));
							if (displayColumns == null || isExist("BANK", displayColumns))
								accountingVO.setBank(rs.getString("BANK"));
							if (displayColumns == null || isExist("TOP_PRINT_NUMBER", displayColumns))
							    accountingVO.setTopPrintNumber(rs.getInt("TOP_PRINT_NUMBER"));
							if (displayColumns == null || isExist("TOP_MARK_NUMBER", displayColumns))
							    accountingVO.setTopMarkNumber(rs.getInt("TOP_MARK_NUMBER"));
							if (displayColumns == null || isExist("INK", displayColumns))
							    accountingVO.setInk(rs.getDouble("INK"));
							if (displayColumns == null || isExist("MASTER", displayColumns))
						 	   accountingVO.setMaster(rs.getDouble("MASTER"));
							
						}
						listResults.add(accountingVO);
					}
				} else if (tableType == 5) { //accFile表
					AccfileVO accFile = new AccfileVO();
					accFile.setFilename(rs.getString("ACCFILE_NAME"));
					accFile.setType(rs.getString("TYPE"));
					accFile.setModel(rs.getString("MODEL_NAME"));
					accFile.setPrinterID(rs.getInt("PRINTER_ID"));
					accFile.setModifyDate(rs.getLong("MODIFYDATE"));
					listResults.add(accFile);
				} else if (tableType == -1) { //其他查询
					paramMap.get("RETURN_TYPE");
				} 
			 }
		}
		return listResults.size() == 0 ? null : listResults;
	}

	/**
	 * 获取数据库连接
	 * @return
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	private static Connection getConnection() throws SQLException,ClassNotFoundException {
		if (connection == null || statement == null)
			getHSQLDBCon();
 
		return connection;
	}
	
	/**
	 * 使用HSQLDB时使用。建立数据库连接
	 * 
	 * @throws SQLException
	 * @throws ClassNotFoundException 
	 */
	private static void getHSQLDBCon() throws SQLException,ClassNotFoundException {
		/** 外部数据路径 */
		Properties propName = System.getProperties();
		String dir = new StringBuffer().append(propName.getProperty("user.home")).append(propName.getProperty("file.separator"))
				.append("AccountingToolLite").append(propName.getProperty("file.separator")).append("db").toString();
		String userFileName1 = new StringBuffer(dir).append(propName.getProperty("file.separator")).append("vandb.script").toString();
		String userFileName2 = new StringBuffer(dir).append(propName.getProperty("file.separator")).append("vandb.properties").toString();
		File db = new File(dir);
		if (!db.exists())
			db.mkdir();
		if (!new File(userFileName1).exists() || !new File(userFileName2).exists()) {
			/** 内部数据路径 */
			String inFileName1 = new StringBuilder(".").append(File.separator).append("db")
					.append(File.separator).append("vandb.script").toString();
			String inFileName2 = new StringBuilder(".").append(File.separator).append("db")
					.append(File.separator).append("vandb.properties").toString();
			copyFile(inFileName1, userFileName1);
			copyFile(inFileName2, userFileName2);
		}
		Class.forName("org.hsqldb.jdbcDriver");
		connection = DriverManager.getConnection("jdbc:hsqldb:file:" + dir + File.separator + "vandb", "sa", "");
		connection.setAutoCommit(true);
		statement = connection.createStatement();
		
		isHsqlDB = true;
	}
	

	//判断输入的字段是否为真实名称集里的一个元素
	private static boolean isExist(String fieldname, String[] fields) {
		boolean flg = false;
		if (fields != null && fields.length > 0) {
			for (int i = 0; i < fields.length; i++) {
				if (fieldname.toLowerCase().equals(fields[i].toLowerCase())) {
					flg = true;
					break;
				}
			}
		}
		return flg;
	}
	
	/**
	 * 把输入的文件复制到指定位置
	 * @param src:输入文件完整路径名
	 * @param dec:指定位置完整路径名
	 * @return
	 */
	private static boolean copyFile(String src, String dec) {
		if (src.equals(dec))
			return false;
		FileInputStream in = null;
		InputStreamReader ir = null;
		FileOutputStream out = null;
		OutputStreamWriter ow = null;
		int contents = 0;
		try {
			in = new FileInputStream(src);
			ir = new InputStreamReader(in);
			out = new FileOutputStream(dec);
			ow = new OutputStreamWriter(out);
			while ((contents = ir.read()) != -1) {
				ow.write(contents);
			}
			ir.close();
			ow.close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * 数据库引擎关闭
	 *
	 */
	public static void shutDownSql() throws Exception {
		if (isHsqlDB) {
			connection = getConnection();
			statement.execute("SHUTDOWN;");
		}

		if (statement != null) {
			statement.close();
			statement = null;
		}
		if (connection != null) {
			connection.close();
			connection = null;
		}
		
	}
}
