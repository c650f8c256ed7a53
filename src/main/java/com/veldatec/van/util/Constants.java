/*
 * Holds shared codes, keys and identifiers, plus one mutable locale. Each final String or int here
 * with a literal value is a compile-time constant that javac copies into every class referencing
 * it, so a changed value takes effect only in classes recompiled afterwards. The values, not the
 * field names, are what any caller actually receives.
 */
package com.veldatec.van.util;

import java.util.Locale;

public class Constants {
	/**
	 * Three distinct short codes, so a code read back matches at most one of them; String equality
	 * on them is case-sensitive.
	 */
	public static final String FW_TYPE  = "FW";
	public static final String GR_TYPE	= "GR";
	public static final String FTP_TYPE	= "FTP";
	
	/**
	 * A fixed name held in code; because it is inlined, editing it here without recompiling the
	 * classes that use it leaves them with the old value.
	 */
	public static final String FTP_USER_NAME	= "account";
	
	/**
	 * OTHER_TABLE_TYPE is -1, outside the 1 to 5 range of the five concrete types, so it cannot
	 * collide with any of them; a new type needs a value not already taken.
	 */
	public static final int OTHER_TABLE_TYPE = -1;
	public static final int USER_TABLE_TYPE = 1;
	public static final int GROUP_TABLE_TYPE = 2;
	public static final int PRINTER_TABLE_TYPE = 3;
	public static final int ACCOUNTING_TABLE_TYPE = 4;
	public static final int FILE_TABLE_TYPE = 5;

	/**
	 * String keys and identifiers; field name and value do not always match, for example
	 * OWNER_NAME holds "USER_NAME", so search by value when tracing how a key is used.
	 */
	public static final String SQL_TYPE = "SQL_TYPE";
	public static final String OPTION_ITEM = "OPTION_ITEM";
	public static final String KEY_OPTION_ITEM = "KEY_OPTION_ITEM";
	public static final String INSERT_OBJECT = "INSERT_OBJECT";
	public static final String UPDATE_OBJECT = "UPDATE_OBJECT";
	public static final String INSERT_OBJECT_LIST = "INSERT_OBJECT_LIST";
	public static final String USER_PRIMARY_KEY = "USER_PRIMARY_KEY";
	public static final String GROUP_PRIMARY_KEY = "GROUP_PRIMARY_KEY";
	public static final String PRINTER_PRIMARY_KEY = "PRINTER_PRIMARY_KEY";
	public static final String ACCFILE_FILENAME_KEY = "ACCFILE_FILENAME_KEY";
	public static final String ACCFILE_MODEL_KEY = "ACCFILE_MODEL_KEY";
	public static final String ACCFILE_PRINTERID_KEY = "ACCFILE_PRINTERID_KEY";
	public static final String PRINTER_GROUP = "PRINTER_GROUP";
	public static final String PRINTER_ACCOUNTING_KEY = "PRINTER_ACCOUNTING_KEY";
	public static final String GROUP_ACCOUNTING_KEY = "GROUP_ACCOUNTING_KEY";
	public static final String USER_ACCOUNTING_KEY = "USER_ACCOUNTING_KEY";
	public static final String OWNER_NAME = "USER_NAME";
	public static final String START_DATE = "START_DATE";
	public static final String END_DATE = "END_DATE";
	public static final String RETURN_TYPE = "RETURN_TYPE";
	public static final String SEL_USER_NAME_BYID_SQL = "selUserNameByIDSQL";
	public static final String SEL_GROUP_NAME_BYID_SQL = "selGroupNameByIDSQL";
	public static final String SEL_PRINTER_NAME_BYID_SQL = "selPrinterNameByIDSQL";
	public static final String SEL_PRINTER_STAT_SQL = "selPrinterStatSQL";
	public static final String SEL_LAST_ACCOUNTING_SQL = "selLastAccountingSQL";
	public static final String SEL_AUTO_UPDATE_PRINTER_SQL = "selAutoUpdatePrinterSQL";
	public static final String SEL_ACCOUNTING_HCSEN_SQL = "selAccountingHCSENSQL";
	public static final String SEL_ACCOUNTING_CAN_SQL = "selAccountingCanSQL";
	public static final String SEL_ALL_USER_NAME_SQL = "selAllUserNameSQL";
	public static final String SEL_ALL_GROUP_NAME_SQL = "selAllGroupNameSQL";
	public static final String SEL_ALL_PRINTER_NAME_SQL = "selAllPrinterNameSQL";
	public static final String SEL_CAN_PRT_ID_SQL = "selCanPrtIDSQL";
	public static final String SEL_CAN_HISTORY_SQL = "selCanHistorySQL";
	public static final String SEL_CAN_MIN_PERIOD_SQL = "selCanMinPeriodSQL";
	public static final String SEL_SUM_RECORD_SQL = "selSumRecordSQL";
	
	/**
	 * More keys of the same kind; each is again inlined into referencing classes.
	 */
	public static final String DISPLAY_COLUMN	= "DISPLAY_COLUMN";
	public static final String SERIAL			= "SERIAL";
	public static final String ALL_ACCOUNTING_VO = "ALL_ACCOUNTING_VO";
	
	public static final String DATE 	= "DATE";
	public static final String SEL_ALL_OWEN_USER_NAME_SQL = "selAllOwenrUserNameSQL";
	public static final String JOB_KIND	= "JOB_KIND";
	public static final String YEAR	= "YEAR";
	public static final String MONTH = "MONTH";
	public static final String ALL = "ALL";
	public static final String SEL_MIN_ACCOUNTING_SQL = "SEL_MIN_ACCOUNTING_SQL";
	public static final String ORDER_BY = "ORDER_BY";
	public static final String DISPLAY	= "DISPLAY";
	public static final String UPDATE	= "UPDATE";
	public static final String OBJECT	= "OBJECT";
	public static final String SEL_USER_COUNT_SQL	= "selUserCountSQL";
	public static final String USER_GROUP1	= "USER_GROUP1";
	public static final String CAN_BASIC_VO = "canBasicVO";
	public static final String START_INDEX = "start_index";
	public static final String SUMTOLOAD = "sumtoload";
	public static final String CAN_ID_LIST = "canidlist";	
	public static final String ISUPDATE	= "isUpdate";
	public static final String CAN_FORMATVERSION = "FORMATVERSION";
	
	/**
	 * Not final, so it is read at run time rather than inlined; it starts as the US locale and any
	 * reassignment is seen by every later reader.
	 */
	public static Locale locale = Locale.US;
}
