package com.veldatec.van.db;

import com.veldatec.van.data.AccfileVO;
import com.veldatec.van.data.AccountingVO;
import com.veldatec.van.data.GroupVO;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.data.UserVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DBOperation implements IDBOperation {

	private static DBOperation instance = new DBOperation();
	private DBOperation() {
		
	}
	public static DBOperation getInstance(){
		return instance;
	}

	/** Doubles single quotes so the value can sit inside a quoted SQL literal. */
	private static String escapeQuote(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * fuction that can run SQL's INSERT command
	 * @param tableType 
	 * @param paramMap 
	 * @return result
	 * @throws Exception
	 */
	public boolean insert(int tableType, Map paramMap) throws Exception {
		boolean result = false;
		boolean isBatch = false;
		if (paramMap != null) {
			String strSQL = null;
			List sqlList = null;
			if(tableType == 1  && paramMap.get("INSERT_OBJECT") != null ){
				UserVO userVO = (UserVO)paramMap.get("INSERT_OBJECT");		
				return DBUtil.executeInsertUser(userVO);
			}else if (tableType == 2  && paramMap.get("INSERT_OBJECT") != null ){
				strSQL = SQLUtil.insGroupSQL((GroupVO)paramMap.get("INSERT_OBJECT"));
			} else if (tableType == 3  && paramMap.get("INSERT_OBJECT") != null) {
				PrinterVO printerVO = (PrinterVO)paramMap.get("INSERT_OBJECT");
				strSQL = SQLUtil.insPrinterSQL(printerVO);				
			} else if(tableType == 4 && paramMap.get("INSERT_OBJECT") != null){
				strSQL = SQLUtil.insAccountingSQL((AccountingVO)paramMap.get("INSERT_OBJECT"));
			}else if(tableType == 4 && paramMap.get("INSERT_OBJECT_LIST") != null){
				sqlList = new ArrayList();
				List accountingList = (List)paramMap.get("INSERT_OBJECT_LIST");
				for(Iterator iter = accountingList.iterator(); iter.hasNext();){
					sqlList.add(SQLUtil.insAccountingSQL((AccountingVO)iter.next()));
				}
				isBatch = true;
			} else if(tableType == 5  && paramMap.get("INSERT_OBJECT_LIST") != null ){
				sqlList = new ArrayList();
				List filevos = (List)paramMap.get("INSERT_OBJECT_LIST");
				for(Iterator iter = filevos.iterator();iter.hasNext();){
					AccfileVO filevo = (AccfileVO)iter.next();
					sqlList.add("insert into ACCFILE_TABLE(ACCFILE_NAME, TYPE, MODEL_NAME, PRINTER_ID, MODIFYDATE)"
							+"VALUES('"
							+escapeQuote(filevo.getFilename())+"','"
							+escapeQuote(filevo.getType())+"','"
							+escapeQuote(filevo.getModel())+"',"
							+filevo.getPrinterID()+","
							+filevo.getModifyDate()+");");
				}
				isBatch = true;
			} 
			if(!isBatch)
				result = DBUtil.execute(strSQL);
			else
				result = DBUtil.executeBatch(sqlList);
		}
		return result;
	}

	/**
	 * fuction that can run SQL's UPDATE command
	 * @param tableType 
	 * @param paramMap 
	 * @return result
	 * @throws Exception
	 */
	public boolean update(int tableType, Map paramMap) throws Exception {
		boolean result = false;
		if (paramMap != null) {
			String strSQL = null;
			if (tableType == 1  && paramMap.get("UPDATE_OBJECT") != null ){
				UserVO userVO = (UserVO)paramMap.get("UPDATE_OBJECT");		
				strSQL = SQLUtil.updUserSQL(userVO);
				List commandList = new ArrayList();
				commandList.add(strSQL);
				SQLUtil.uptUserAllSQL(commandList, userVO);
				return DBUtil.executeList(commandList);
			} else if(tableType == 2  && paramMap.get("UPDATE_OBJECT") != null ){
				strSQL = SQLUtil.updGroupSQL((GroupVO)paramMap.get("UPDATE_OBJECT"));
			} else if (tableType == 3  && paramMap.get("UPDATE_OBJECT") != null){
				PrinterVO printerVO = (PrinterVO)paramMap.get("UPDATE_OBJECT");
				strSQL = SQLUtil.updPrinterSQL(printerVO);
			}
			result = DBUtil.execute(strSQL);
		}
		return result;
	}

	/**
	 * fuction that can run SQL's DELETE command
	 * @param tableType 
	 * @param paramMap 
	 * @return result
	 * @throws Exception
	 */
	public boolean delete(int tableType, Map paramMap) throws Exception {
		boolean result = false;
		String strSQL = null;
		if (tableType == 1) 
			strSQL = SQLUtil.delUserByIDSQL(paramMap);
		else if (tableType == 2)
			strSQL = SQLUtil.delGroupByIDSQL(paramMap);
		else if (tableType == 3)
			strSQL = SQLUtil.delPrinter(paramMap);
		else if(tableType == 5){
			strSQL = "delete from accfile_table where 1=1";
			if(paramMap.get("ACCFILE_FILENAME_KEY") != null )
				strSQL += " and accfile_name='" + escapeQuote((String)paramMap.get("ACCFILE_FILENAME_KEY")) +"'";
			if(paramMap.get("ACCFILE_PRINTERID_KEY") != null )
				strSQL += " and printer_id='" +  escapeQuote((String)paramMap.get("ACCFILE_PRINTERID_KEY"))+"'";
			if(paramMap.get("ACCFILE_MODEL_KEY") != null )
				strSQL += " and model_name='" +  escapeQuote((String)paramMap.get("ACCFILE_MODEL_KEY"))+"'";
			strSQL += ";";
		}
		result = DBUtil.execute(strSQL);
		return result;
	}

	/**
	 * fuction that can run SQL's SELECT command
	 * @param tableType 
	 * @param paramMap 
	 * @return result list
	 * @throws Exception
	 */
	public List select(int tableType, Map paramMap) throws Exception {
		List result = null;
		String strSQL = null;
		if (tableType == 1) {
			if (paramMap.get("SQL_TYPE") == null)
				return DBUtil.queryUser(tableType,paramMap);
			else if (paramMap.get("SQL_TYPE").equals("selAllUserNameSQL"))
				strSQL = SQLUtil.selAllUserNameSQL(paramMap);
			else if (paramMap.get("SQL_TYPE").equals("selUserNameByIDSQL"))
				strSQL = SQLUtil.selUserNameByIDSQL(paramMap);
			else if (paramMap.get("SQL_TYPE").equals("selUserCountSQL"))
				strSQL = SQLUtil.selUserCountSQL(paramMap);
		} else if (tableType == 2) {
			if (paramMap.get("SQL_TYPE") == null)
				strSQL = SQLUtil.selGroupSQL(paramMap);
			else if (paramMap.get("SQL_TYPE").equals("selAllGroupNameSQL"))
				strSQL = SQLUtil.selAllGroupNameSQL(paramMap);
			else if (paramMap.get("SQL_TYPE").equals("selGroupNameByIDSQL"))
				strSQL = SQLUtil.selGroupNameByIDSQL(paramMap);
		} else if (tableType == 3) {
			if (paramMap.get("SQL_TYPE") == null) 
				strSQL = SQLUtil.selPrinterSQL(paramMap);
			else if (paramMap.get("SQL_TYPE").equals("selAutoUpdatePrinterSQL"))
				strSQL = SQLUtil.selAutoUpdatePrinterSQL(paramMap);
			else if (paramMap.get("SQL_TYPE").equals("selAllPrinterNameSQL"))
				strSQL = SQLUtil.selAllPrinterNameSQL();
			else if (paramMap.get("SQL_TYPE").equals("selPrinterNameByIDSQL"))
				strSQL = SQLUtil.selPrinterNameByIDSQL(paramMap);
			else if (paramMap.get("SQL_TYPE").equals("selPrinterStatSQL"))
				strSQL = SQLUtil.selPrinterStatSQL(paramMap);
		} else if (tableType == 4) {
			if (paramMap == null) 
				throw new Exception("Unsupport type.");
			else if (paramMap.get("SQL_TYPE") != null) {
				if (paramMap.get("SQL_TYPE").equals("selAccountingHCSENSQL")) {
					List commandList = new ArrayList();
					commandList.add("drop table tmp_acc if exists;");
					commandList.add(SQLUtil.makeHCSENAccTmpTableSQL(paramMap));
					commandList.add(SQLUtil.selAccountingSQLForHCSEN(paramMap));
					commandList.add("drop table tmp_acc;");
					return DBUtil.queryList(commandList,tableType,paramMap);
				} else if (paramMap.get("SQL_TYPE").equals("selAccountingCanSQL")) {
					List commandList = new ArrayList();
					commandList.add("drop table tmp_acc if exists;");
					commandList.add(SQLUtil.makeCANAccTmpTableSQL(paramMap,true));
					commandList.add(SQLUtil.selAccountingSQLForCAN(paramMap));
					commandList.add("drop table tmp_acc;");
					return DBUtil.queryList(commandList,tableType,paramMap);
				} else if (paramMap.get("SQL_TYPE").equals("selLastAccountingSQL"))
					strSQL = SQLUtil.selLastAccountingSQL(paramMap);
				else if (paramMap.get("SQL_TYPE").equals("SEL_MIN_ACCOUNTING_SQL"))
					strSQL = SQLUtil.selMinAccountingSQL(paramMap);
				else if (paramMap.get("SQL_TYPE").equals("selAllOwenrUserNameSQL"))
					strSQL = SQLUtil.selAllOwenrUserNameSQL(paramMap);
				else if(paramMap.get("SQL_TYPE").equals("selCanMinPeriodSQL")){
					List commandList = new ArrayList();
					commandList.add("drop table tmp_acc if exists;");
					commandList.add(SQLUtil.makeCANAccTmpTableSQL(paramMap,false));
					commandList.add(SQLUtil.selAccountingSQLForCAN(paramMap));
					commandList.add("drop table tmp_acc;");
					return DBUtil.queryList(commandList,tableType,paramMap);
				} else if(paramMap.get("SQL_TYPE").equals("selSumRecordSQL"))
					strSQL = SQLUtil.selSumofRecordSQL(paramMap);
				else if (paramMap.get("SQL_TYPE").equals("YEAR") || paramMap.get("SQL_TYPE").equals("MONTH"))
					strSQL = SQLUtil.selAllPeriodSQL(paramMap);
			}
		} else if (tableType == 5) {
			strSQL = SQLUtil.selAllFiles(paramMap);
		}
		result = DBUtil.query(strSQL,tableType,paramMap);
		return result;
	}

}
