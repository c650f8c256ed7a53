/*
 * Turns value objects and filter arguments into SQL text. Every method is static and the class
 * holds no state, so callers run the returned statements themselves, usually one string and, for a
 * user's relations, an ordered list. Text values go through toSqlString, which doubles single
 * quotes and wraps the value in quotes. Dates go through toSqlDate, which writes a quoted
 * yyyy-MM-dd HH:mm:ss literal. Both return null for missing input, and StringBuffer writes that
 * null as the SQL word null. Optional filters follow a WHERE 1=1 anchor, so each can begin with
 * AND. The accounting_view that createAccountingViewForHCSEN defines is read back by
 * selectAccountingSQLForHCSEN, so the view must exist before that query runs.
 */
package com.veldatec.van.db;

import com.veldatec.van.data.AccfileVO;
import com.veldatec.van.data.AccountingVO;
import com.veldatec.van.data.GroupVO;
import com.veldatec.van.data.PrinterSetting;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.data.SubDBVO;
import com.veldatec.van.data.UserVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A holder of static builders only: nothing is instantiated or cached, and each call builds fresh
 * text from its own arguments.
 */
public class HsqlSQLMaker {
    // Insert ###############################################################

    /**
     * Build the insert SQL sentence for the Group.
     * 
     * @return SQL sentence
     */
    public static String insertGroupSQL(GroupVO groupVO) {
        // Values follow the listed column order. The group number is appended as a bare number;
        // the name and comment are quoted by toSqlString, so a null or blank name becomes the SQL
        // null literal.
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("INSERT INTO GROUP_TABLE");
        strBuffer.append("(GROUP_NO,GROUP_NAME,COMMENT)VALUES(");
        strBuffer.append(groupVO.getGroupNO());
        strBuffer.append(",");
        strBuffer.append(toSqlString(groupVO.getGroupName()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(groupVO.getComment()));
        strBuffer.append(");");
        return strBuffer.toString();
    }

    /**
     * Build the update SQL sentence for the Group.
     * 
     * @return SQL sentence
     */
    public static String updateGroupSQL(GroupVO groupVO) {
        StringBuffer strBuffer = new StringBuffer();
        // GROUP_NO is always written, so the SET clause is never empty and each optional part can
        // start with a comma. Name and comment change only when non-null. An empty string still
        // passes this check, and toSqlString then turns it into null, so '' clears the column
        // while null leaves it unchanged.
        strBuffer.append("UPDATE GROUP_TABLE SET GROUP_NO=");
        strBuffer.append(groupVO.getGroupNO());
        if (groupVO.getGroupName() != null) {
            strBuffer.append(",GROUP_NAME=");
            strBuffer.append(toSqlString(groupVO.getGroupName()));
        }
        if (groupVO.getComment() != null) {
            strBuffer.append(",COMMENT=");
            strBuffer.append(toSqlString(groupVO.getComment()));
        }
        // The row is chosen by group_id, not GROUP_NO, so a call can renumber an existing group.
        // Example: id 7, number 3, name null, comment x gives UPDATE GROUP_TABLE SET
        // GROUP_NO=3,COMMENT='x' WHERE group_id=7;
        strBuffer.append(" WHERE group_id=");
        strBuffer.append(groupVO.getGroupID());
        strBuffer.append(";");
        return strBuffer.toString();
    }

    /**
     * Build the delete SQL sentence for the Group.
     * 
     * @return SQL sentence
     */
    public static String deleteGroupByIDSQL(int groupID) {
        StringBuffer strBuffer = new StringBuffer();
        // -1 returns the empty string instead of a DELETE. deleteUserByIDSQL returns null for the
        // same case, so callers must test each result differently.
        if (groupID != -1) {
            strBuffer.append("DELETE FROM GROUP_TABLE WHERE group_id=");
            strBuffer.append(groupID);
            strBuffer.append(";");
        }
        return strBuffer.toString();
    }

    /**
     * Build the select SQL sentence for Group.
     * 
     * @return A SQL statement string.
     */
    public static String selectGroupSQL(int groupID) {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("SELECT group_id,GROUP_NO,GROUP_NAME,COMMENT");
        strBuffer.append(" FROM GROUP_TABLE");
        // -1 selects every group; any other value, including 0, becomes an equality filter on
        // group_id. Sorting by group_id gives both cases the same order.
        if (groupID != -1) {
            strBuffer.append(" WHERE group_id=");
            strBuffer.append(groupID);
        }
        strBuffer.append(" ORDER BY group_id;");
        return strBuffer.toString();
    }

    /**
     * Build the select SQL sentence for finding all group name.
     * 
     * @return SQL sentence
     */
    public static String selectAllGroupNameSQL(boolean isAll) {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("SELECT group_id");
        // With isAll, the label column combines group_no, a colon and group_name into one value
        // and aliases it back to group_name. The caller then reads the same column name in both
        // branches.
        if (isAll) {
            strBuffer.append(",group_no + ':' + group_name AS group_name");
        } else {
            strBuffer.append(",group_name");
        }
        strBuffer.append(" FROM group_table ORDER BY group_id;");
        return strBuffer.toString();
    }

    /**
     * Build the select SQL sentence for finding group name.
     * 
     * @return SQL sentence
     */
    public static String selectGroupNameByIDSQL(int printerID, int userID,
            boolean isSENOnly) {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("SELECT g.group_id, g.group_name");
        strBuffer.append(" FROM group_table g WHERE 1=1");
        // Only positive ids filter. With neither id, every group is returned. With one or both, a
        // group must appear in a user_pgo_table row that matches every given id. Example:
        // printerID 4 and userID 0 give the groups linked to printer 4 by any user.
        if (printerID > 0 || userID > 0) {
            strBuffer.append(" AND g.group_id IN (SELECT fk_group_id FROM ");
            strBuffer.append("(SELECT fk_group_id, fk_printer_id");
            strBuffer.append(" FROM user_pgo_table WHERE 1=1");
            if (printerID > 0) {
                strBuffer.append(" AND fk_printer_id=");
                strBuffer.append(printerID);
            }
            if (userID > 0) {
                strBuffer.append(" AND fk_user_id=");
                strBuffer.append(userID);
            }
            // The inner rows are left-joined to printer_table under WHERE 1=1, so the join drops
            // no rows and only fk_group_id is read back out of it.
            strBuffer.append(") UPGO LEFT JOIN printer_table p");
            strBuffer.append(" ON upgo.fk_printer_id=p.printer_id WHERE 1=1");
            strBuffer.append(")");
        }
        strBuffer.append(" ORDER BY g.group_id;");
        return strBuffer.toString();
    }

    /**
     * Build the insert SQL sentence for the printer.
     * 
     * @return SQL sentence
     */
    public static String insertPrinterSQL(PrinterVO printerVO) {
        StringBuffer strBuffer = new StringBuffer();
        // The column list and the values below are matched by position, so adding or moving a
        // column means changing both lists at the same spot. updatePrinterSQL and the printer
        // selects use the same column names. PRINTER_ID is written from the value object like any
        // other column.
        strBuffer.append("INSERT INTO printer_table(PRINTER_ID");
        strBuffer.append(",PRINTER_NAME,IP_ADDRESS,CONCTROL_NAME,COMMENT");
        strBuffer.append(",AUTO_STATUS,DIRECT_MODE,ACCOUNT_DATE");
        strBuffer.append(",COLOR_B4,HIGH_COLOR_B4,COLOR_A4,HIGH_COLOR_A4");
        strBuffer.append(",SIGN_B4,HIGH_SIGN_B4,SIGN_A4,HIGH_SIGN_A4");
        strBuffer
                .append(",MONO_COLOR_A4,MONO_COLOR_B4,HIGH_MONO_COLOR_A4");
        strBuffer.append(",HIGH_MONO_COLOR_B4,STAPLE,BANK,MOTEL_SERIAL");
        strBuffer.append(",PASSWORD,SERIAL,INK,MASTER)VALUES(");
        strBuffer.append(printerVO.getPrinterID());
        strBuffer.append(",");
        strBuffer.append(toSqlString(printerVO.getPrinterName()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(printerVO.getIpAddress()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(printerVO.getConctrolName()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(printerVO.getComment()));
        strBuffer.append(",");
        // Java appends a boolean as the word true or false, and both AUTO_STATUS and DIRECT_MODE
        // receive that word.
        strBuffer.append(printerVO.isAutoStatus());
        strBuffer.append(",");
        strBuffer.append(printerVO.isDirectMode());
        strBuffer.append(",");
        // A null account date becomes the null literal through toSqlDate.
        strBuffer.append(toSqlDate(printerVO.getAccountDate()));
        strBuffer.append(",");
        strBuffer.append(printerVO.getColorB4());
        strBuffer.append(",");
        strBuffer.append(printerVO.getHighColorB4());
        strBuffer.append(",");
        strBuffer.append(printerVO.getColorA4());
        strBuffer.append(",");
        strBuffer.append(printerVO.getHighColorA4());
        strBuffer.append(",");
        strBuffer.append(printerVO.getSignB4());
        strBuffer.append(",");
        strBuffer.append(printerVO.getHighSignB4());
        strBuffer.append(",");
        strBuffer.append(printerVO.getSignA4());
        strBuffer.append(",");
        strBuffer.append(printerVO.getHighSignA4());
        strBuffer.append(",");
        strBuffer.append(printerVO.getSingleColorA4());
        strBuffer.append(",");
        strBuffer.append(printerVO.getSingleColorB4());
        strBuffer.append(",");
        strBuffer.append(printerVO.getHighsingleColorA4());
        strBuffer.append(",");
        strBuffer.append(printerVO.getHighsingleColorB4());
        strBuffer.append(",");
        strBuffer.append(printerVO.getStaple());
        strBuffer.append(",");
        // Text columns from here on go through toSqlString, so blank bank, serial or password
        // values are stored as null rather than as empty strings.
        strBuffer.append(toSqlString(printerVO.getBank()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(printerVO.getMotelSerial()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(printerVO.getPassword()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(printerVO.getSerial()));
        strBuffer.append(",");
        strBuffer.append(printerVO.getInk());
        strBuffer.append(",");
        strBuffer.append(printerVO.getMaster());
        strBuffer.append(");");
        return strBuffer.toString();
    }

    /**
     * Build the SQL sentences that replace the printer/group/owner name
     * relations of the user: one delete followed by an insert for each
     * filled owner name.
     * 
     * @return list of SQL sentences
     */
    public static List updateUserAllSQL(UserVO userVO) {
        // Replacing the relations is done as one delete followed by inserts, so the list must run
        // in order. The DELETE clears every user_pgo_table row for this user, then up to five
        // INSERTs add back the filled slots. Run in another order, the delete would remove the new
        // rows. The list is never empty, because the DELETE is always its first entry.
        List commandList = new ArrayList();
        commandList.add("DELETE FROM user_pgo_table WHERE fk_user_id="
                + userVO.getUserID() + ";");
        // A slot is written only when its owner name is non-null and non-empty; its printer id is
        // written even when it is -1. A name of only spaces passes this check and is stored as
        // spaces, because these names are quoted directly rather than through toSqlString.
        if (!(userVO.getUserName1() == null || userVO.getUserName1().length() == 0)) {
            StringBuffer str = new StringBuffer();
            str.append("INSERT INTO user_pgo_table");
            str.append(" (FK_USER_ID, FK_PRINTER_ID");
            // When the group id is -1, FK_GROUP_ID is left out of both the column list and the
            // values, so the two lists keep the same length. Example: user 9, printer 2, group -1
            // and name ab give INSERT INTO user_pgo_table (FK_USER_ID, FK_PRINTER_ID,
            // OWNER_NAME)values(9,2,'ab');
            if (userVO.getGroupID1() != -1) {
                str.append(", FK_GROUP_ID");
            }
            str.append(", OWNER_NAME)values(");
            str.append(userVO.getUserID());
            str.append(",");
            str.append(userVO.getPrinterID1());
            if (userVO.getGroupID1() != -1) {
                str.append(",");
                str.append(userVO.getGroupID1());
            }
            str.append(",'");
            // Single quotes are doubled, so a name such as it's is written as 'it''s' and stays
            // one literal.
            str.append(userVO.getUserName1().replaceAll("'", "''"));
            str.append("');");
            commandList.add(str.toString());
        }
        // Slots two to five repeat the first slot's steps with their own getters. The generated
        // text differs only in keyword case, which SQL ignores.
        if (!(userVO.getUserName2() == null || userVO.getUserName2().length() == 0)) {
            StringBuffer str = new StringBuffer();
            str.append("insert into USER_PGO_TABLE");
            str.append(" (FK_USER_ID, FK_PRINTER_ID");
            if (userVO.getGroupID2() != -1) {
                str.append(", FK_GROUP_ID");
            }
            str.append(", OWNER_NAME)values(");
            str.append(userVO.getUserID());
            str.append(",");
            str.append(userVO.getPrinterID2());
            if (userVO.getGroupID2() != -1) {
                str.append(",");
                str.append(userVO.getGroupID2());
            }
            str.append(",'");
            str.append(userVO.getUserName2().replaceAll("'", "''"));
            str.append("');");
            commandList.add(str.toString());
        }
        if (!(userVO.getUserName3() == null || userVO.getUserName3().length() == 0)) {
            StringBuffer str = new StringBuffer(
                    "insert into USER_PGO_TABLE");
            str.append(" (FK_USER_ID, FK_PRINTER_ID");
            if (userVO.getGroupID3() != -1) {
                str.append(", FK_GROUP_ID");
            }
            str.append(", OWNER_NAME)values(");
            str.append(userVO.getUserID());
            str.append(",");
            str.append(userVO.getPrinterID3());
            if (userVO.getGroupID3() != -1) {
                str.append(",");
                str.append(userVO.getGroupID3());
            }
            str.append(",'");
            str.append(userVO.getUserName3().replaceAll("'", "''"));
            str.append("');");
            commandList.add(str.toString());
        }
        if (!(userVO.getUserName4() == null || userVO.getUserName4().length() == 0)) {
            StringBuffer str = new StringBuffer(
                    "insert into USER_PGO_TABLE");
            str.append(" (FK_USER_ID, FK_PRINTER_ID");
            if (userVO.getGroupID4() != -1) {
                str.append(", FK_GROUP_ID");
            }
            str.append(", OWNER_NAME)values(");
            str.append(userVO.getUserID());
            str.append(",");
            str.append(userVO.getPrinterID4());
            if (userVO.getGroupID4() != -1) {
                str.append(",");
                str.append(userVO.getGroupID4());
            }
            str.append(",'");
            str.append(userVO.getUserName4().replaceAll("'", "''"));
            str.append("');");
            commandList.add(str.toString());
        }
        if (!(userVO.getUserName5() == null || userVO.getUserName5().length() == 0)) {
            StringBuffer str = new StringBuffer(
                    "insert into USER_PGO_TABLE");
            str.append(" (FK_USER_ID, FK_PRINTER_ID");
            if (userVO.getGroupID5() != -1) {
                str.append(", FK_GROUP_ID");
            }
            str.append(", OWNER_NAME)values(");
            str.append(userVO.getUserID());
            // Appending the char ',' gives the same text as the string "," used in the other
            // slots.
            str.append(',');
            str.append(userVO.getPrinterID5());
            if (userVO.getGroupID5() != -1) {
                str.append(',');
                str.append(userVO.getGroupID5());
            }
            str.append(",'");
            str.append(userVO.getUserName5().replaceAll("'", "''"));
            str.append("');");
            commandList.add(str.toString());
        }
        // The list holds Strings but is raw-typed, so callers cast each element when reading it.
        return commandList;
    }

    // Update ##################################################################
    /**
     * Build the update SQL sentence for the printer.
     * 
     * @return SQL sentence
     */
    public static String updatePrinterSQL(PrinterVO printerVO) {
        StringBuffer strBuffer = new StringBuffer();
        // Every column is rewritten from the value object, so fields left unset on it overwrite
        // the stored values, and null or blank text fields become null. Column names and order
        // match insertPrinterSQL.
        strBuffer.append("UPDATE PRINTER_TABLE SET");
        strBuffer.append(" PRINTER_NAME=");
        strBuffer.append(toSqlString(printerVO.getPrinterName()));
        strBuffer.append(",IP_ADDRESS=");
        strBuffer.append(toSqlString(printerVO.getIpAddress()));
        strBuffer.append(",CONCTROL_NAME=");
        strBuffer.append(toSqlString(printerVO.getConctrolName()));
        strBuffer.append(",COMMENT=");
        strBuffer.append(toSqlString(printerVO.getComment()));
        strBuffer.append(",AUTO_STATUS=");
        strBuffer.append(printerVO.isAutoStatus());
        strBuffer.append(",DIRECT_MODE=");
        strBuffer.append(printerVO.isDirectMode());
        strBuffer.append(",ACCOUNT_DATE=");
        strBuffer.append(toSqlDate(printerVO.getAccountDate()));
        strBuffer.append(",COLOR_B4=");
        strBuffer.append(printerVO.getColorB4());
        strBuffer.append(",HIGH_COLOR_B4=");
        strBuffer.append(printerVO.getHighColorB4());
        strBuffer.append(",COLOR_A4=");
        strBuffer.append(printerVO.getColorA4());
        strBuffer.append(",HIGH_COLOR_A4=");
        strBuffer.append(printerVO.getHighColorA4());
        strBuffer.append(",SIGN_B4=");
        strBuffer.append(printerVO.getSignB4());
        strBuffer.append(",HIGH_SIGN_B4=");
        strBuffer.append(printerVO.getHighSignB4());
        strBuffer.append(",SIGN_A4=");
        strBuffer.append(printerVO.getSignA4());
        strBuffer.append(",HIGH_SIGN_A4=");
        strBuffer.append(printerVO.getHighSignA4());
        strBuffer.append(",MONO_COLOR_A4=");
        strBuffer.append(printerVO.getSingleColorA4());
        strBuffer.append(",MONO_COLOR_B4=");
        strBuffer.append(printerVO.getSingleColorB4());
        strBuffer.append(",HIGH_MONO_COLOR_A4=");
        strBuffer.append(printerVO.getHighsingleColorA4());
        strBuffer.append(",HIGH_MONO_COLOR_B4=");
        strBuffer.append(printerVO.getHighsingleColorB4());
        strBuffer.append(",STAPLE=");
        strBuffer.append(printerVO.getStaple());
        strBuffer.append(",BANK=");
        strBuffer.append(toSqlString(printerVO.getBank()));
        strBuffer.append(",MOTEL_SERIAL=");
        strBuffer.append(toSqlString(printerVO.getMotelSerial()));
        strBuffer.append(",PASSWORD=");
        strBuffer.append(toSqlString(printerVO.getPassword()));
        strBuffer.append(",SERIAL=");
        strBuffer.append(toSqlString(printerVO.getSerial()));
        strBuffer.append(",INK=");
        strBuffer.append(printerVO.getInk());
        strBuffer.append(",MASTER=");
        strBuffer.append(printerVO.getMaster());
        // PRINTER_ID only selects the row; it is never changed by this statement.
        strBuffer.append(" WHERE PRINTER_ID=");
        strBuffer.append(printerVO.getPrinterID());
        strBuffer.append(";");
        return strBuffer.toString();
    }

    // Delete ##############################################################
    /**
     * Build the delete SQL sentence for the printer.
     * 
     * @return SQL sentence
     */
    public static String deletePrinterSQL(int printerID) {
        StringBuffer strBuffer = new StringBuffer();
        // -1 gives the empty string instead of a statement, as deleteGroupByIDSQL does.
        if (printerID != -1) {
            strBuffer.append("DELETE FROM PRINTER_TABLE WHERE PRINTER_ID=");
            strBuffer.append(printerID);
            strBuffer.append(";");
        }
        return strBuffer.toString();
    }

    /**
     * Generate a SQL sentence for deleting records which are from CSV file.
     * 
     * @return A SQL sentence.
     */
    public static String deleteCsvFileSQL(String fileName, int printerID,
            String model) {
        StringBuffer strBuffer = new StringBuffer();
        // Each argument is an optional filter: a null name or model, or a printerID of -1, adds
        // nothing. With all three absent, only WHERE 1=1 remains and every accfile_table row
        // matches.
        strBuffer.append("DELETE FROM accfile_table WHERE 1=1");
        if (fileName != null) {
            strBuffer.append(" AND accfile_name='");
            // Quotes in the file name are doubled here directly, so an empty name stays '' rather
            // than becoming null as it would through toSqlString.
            strBuffer.append(fileName.replaceAll("'", "''"));
            strBuffer.append("'");
        }
        if (printerID != -1) {
            // The printer id is written inside quotes, so the column is compared with a character
            // literal such as '5'.
            strBuffer.append(" AND printer_id='");
            strBuffer.append(printerID);
            strBuffer.append("'");
        }
        if (model != null) {
            strBuffer.append(" AND model_name='");
            strBuffer.append(model.replaceAll("'", "''"));
            strBuffer.append("'");
        }
        strBuffer.append(";");
        return strBuffer.toString();
    }

    /**
     * Generate a SQL sentence for updating a record of CSV file.
     * 
     * @param fileVO
     * @return A SQL sentence.
     */
    public static String updateCsvFileSQL(AccfileVO fileVO) {
        StringBuffer strBuffer = new StringBuffer();
        // A null value object returns the empty string.
        if (fileVO != null) {
            strBuffer.append("UPDATE accfile_table SET");
            // SET takes last_date only when it is non-null and printer_id only when it is
            // positive, and the separating comma is written only when both are present. Example: a
            // date and printer 3 give SET last_date='…', printer_id=3.
            if (fileVO.getLastDate() != null) {
                strBuffer.append(" last_date=");
                strBuffer.append(toSqlDate(fileVO.getLastDate()));
            }
            if (fileVO.getPrinterID() > 0) {
                if (fileVO.getLastDate() != null) {
                    strBuffer.append(",");
                }
                strBuffer.append(" printer_id=");
                strBuffer.append(fileVO.getPrinterID());
            }
            strBuffer.append(" WHERE 1=1");
            if (fileVO.getFilename() != null) {
                strBuffer.append(" AND accfile_name=");
                strBuffer.append(toSqlString(fileVO.getFilename()));
            }
            if (fileVO.getModel() != null) {
                strBuffer.append(" AND model_name=");
                strBuffer.append(toSqlString(fileVO.getModel()));
            }
            // modifydate filters only when above zero; the name and model filters apply only when
            // non-null.
            if (fileVO.getModifyDate() > 0) {
                strBuffer.append(" AND modifydate=");
                strBuffer.append(fileVO.getModifyDate());
            }
            // When a date is given, the row must also have an older last_date. Re-applying the
            // same date or an earlier one therefore changes no row.
            if (fileVO.getLastDate() != null) {
                strBuffer.append(" AND last_date<");
                strBuffer.append(toSqlDate(fileVO.getLastDate()));
            }
        }
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the select SQL sentence for printer.
     * 
     * @return SQL sentence
     **************************************************************************/
    public static String selectPrinterSQL(int printerID) {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("SELECT PRINTER_ID");
        strBuffer.append(",PRINTER_NAME,IP_ADDRESS,CONCTROL_NAME,COMMENT");
        strBuffer.append(",AUTO_STATUS,DIRECT_MODE,ACCOUNT_DATE");
        strBuffer.append(",COLOR_B4,HIGH_COLOR_B4,COLOR_A4,HIGH_COLOR_A4");
        strBuffer.append(",SIGN_B4,HIGH_SIGN_B4,SIGN_A4,HIGH_SIGN_A4");
        strBuffer
                .append(",MONO_COLOR_A4,MONO_COLOR_B4,HIGH_MONO_COLOR_A4,HIGH_MONO_COLOR_B4");
        strBuffer.append(",STAPLE,BANK,MOTEL,MOTEL_SERIAL,PASSWORD");
        strBuffer.append(",SERIAL,INK,MASTER");
        strBuffer.append(" FROM PRINTER_TABLE");
        // -1 lists every printer in id order; any other value restricts the result to that id.
        if (printerID != -1) {
            strBuffer.append(" WHERE PRINTER_ID=");
            strBuffer.append(printerID);
        }
        strBuffer.append(" ORDER BY PRINTER_ID;");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the select SQL sentence for printer setting.
     * 
     * @return SQL sentence
     **************************************************************************/
    public static String selectPrinterSettingSQL(int printerID) {
        StringBuffer strBuffer = new StringBuffer();
        // Unlike selectPrinterSQL, printerID is always applied here, so -1 matches only a row
        // whose id is -1. The text has no ORDER BY and no trailing semicolon.
        strBuffer.append("SELECT PRINTER_ID,PRINTER_NAME,motel_serial,serial");
        strBuffer.append(",COLOR_B4,HIGH_COLOR_B4,COLOR_A4,HIGH_COLOR_A4");
        strBuffer.append(",SIGN_B4,HIGH_SIGN_B4,SIGN_A4,HIGH_SIGN_A4");
        strBuffer.append(",MONO_COLOR_A4,MONO_COLOR_B4");
        strBuffer.append(",HIGH_MONO_COLOR_A4,HIGH_MONO_COLOR_B4");
        strBuffer.append(",STAPLE,INK,MASTER");
        strBuffer.append(" FROM PRINTER_TABLE WHERE PRINTER_ID=");
        strBuffer.append(printerID);
        return strBuffer.toString();
    }

    /*******************************************************************************************************************
     * Build the select SQL sentence for finding auto update printer.
     * 
     * @return SQL sentence
     ******************************************************************************************************************/
    public static String selectAutoUpdatePrinterSQL() {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("SELECT PRINTER_ID");
        strBuffer.append(",PRINTER_NAME,IP_ADDRESS,CONCTROL_NAME,COMMENT");
        strBuffer.append(",AUTO_STATUS,DIRECT_MODE,ACCOUNT_DATE");
        strBuffer.append(",COLOR_B4,HIGH_COLOR_B4,COLOR_A4,HIGH_COLOR_A4");
        strBuffer.append(",SIGN_B4,HIGH_SIGN_B4,SIGN_A4,HIGH_SIGN_A4");
        strBuffer
                .append(",MONO_COLOR_A4,MONO_COLOR_B4,HIGH_MONO_COLOR_A4");
        strBuffer.append(",HIGH_MONO_COLOR_B4,STAPLE,BANK,MOTEL,MOTEL_SERIAL");
        strBuffer.append(",PASSWORD,SERIAL,INK,MASTER");
        // Returns the same column list as selectPrinterSQL, but only for rows whose AUTO_STATUS
        // equals 1.
        strBuffer.append(" FROM PRINTER_TABLE WHERE AUTO_STATUS=1");
        strBuffer.append(" ORDER BY PRINTER_ID;");
        return strBuffer.toString();
    }

    /*******************************************************************************************************************
     * Build the select SQL sentence for finding printer name.
     * 
     * @return SQL sentence
     ******************************************************************************************************************/
    public static String selectAllPrinterNameSQL() {
        return "SELECT printer_id,printer_name FROM printer_table ORDER BY printer_id;";
    }

    /*******************************************************************************************************************
     * Build the select SQL sentence for finding printer name.
     * 
     * @return SQL sentence
     ******************************************************************************************************************/
    public static String selectPrinterNameByIDSQL(int groupID, int userID,
            boolean isSENOnly) {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("SELECT PRINTER_ID,PRINTER_NAME");
        strBuffer.append(" FROM PRINTER_TABLE WHERE 1=1");
        // Positive ids narrow the list to printers that have a user_pgo_table row with that group
        // and/or user. When both ids are positive, one row must match both. When neither is
        // positive, every printer is returned.
        if (groupID > 0 || userID > 0) {
            strBuffer
                    .append(" AND PRINTER_ID IN (SELECT FK_PRINTER_ID");
            strBuffer.append(" FROM USER_PGO_TABLE WHERE 1=1");
            if (groupID > 0) {
                strBuffer.append(" AND FK_GROUP_ID=");
                strBuffer.append(groupID);
            }
            if (userID > 0) {
                strBuffer.append(" AND FK_USER_ID=");
                strBuffer.append(userID);
            }
            strBuffer.append(")");
        }
        strBuffer.append(" ORDER BY printer_id;");
        return strBuffer.toString();
    }

    /*******************************************************************************************************************
     * Build the select SQL sentence for finding the printers that have sub
     * databases overlapping the given period.
     * 
     * @return SQL sentence
     ******************************************************************************************************************/
    public static String selectPrinterStatSQL(int printerID, String jobKind,
            Date startDate, Date endDate) {
        StringBuffer strBuffer = new StringBuffer();
        // DISTINCT collapses the several sub-database rows a printer may have into one row per
        // printer, carrying its serial and name.
        strBuffer
                .append("SELECT DISTINCT sp.printer_id,p.serial,p.printer_name");
        strBuffer.append(" FROM subdb_table sp,printer_table p");
        strBuffer.append(" WHERE sp.printer_id=p.printer_id");
        if (printerID > 0) {
            strBuffer.append(" AND sp.printer_id=");
            strBuffer.append(printerID);
        }
        // The period filter is added only when both dates are given. The four OR'd cases accept a
        // sub-database whose span contains the start, contains the end, contains both, or lies
        // inside the period. Together they match every span that overlaps the period, with shared
        // endpoints counting. Example: a period from 10 to 20 matches spans 5–12, 15–25, 5–25 and
        // 12–18, but not 21–30.
        if (startDate != null && endDate != null) {
            strBuffer.append(" AND (");
            strBuffer.append("(start_date <= ");
            strBuffer.append(toSqlDate(startDate));
            strBuffer.append(" AND ");
            strBuffer.append("end_date>=");
            strBuffer.append(toSqlDate(startDate));
            strBuffer.append(") OR (start_date<=");
            strBuffer.append(toSqlDate(endDate));
            strBuffer.append(" AND ");
            strBuffer.append("end_date >=");
            strBuffer.append(toSqlDate(endDate));
            strBuffer.append(") OR (start_date<=");
            strBuffer.append(toSqlDate(startDate));
            strBuffer.append(" AND ");
            strBuffer.append("end_date >=");
            strBuffer.append(toSqlDate(endDate));
            strBuffer.append(") OR (start_date>=");
            strBuffer.append(toSqlDate(startDate));
            strBuffer.append(" AND ");
            strBuffer.append("end_date <=");
            strBuffer.append(toSqlDate(endDate));
            strBuffer.append("))");
        }
        strBuffer.append(" ORDER BY printer_id;");
        return strBuffer.toString();

    }

    /***************************************************************************
     * Generate a insert SQL sentence for recording a record of CSV file.
     * 
     * @param accfileVO
     * @return A SQL sentence.
     **************************************************************************/
    public static String insertCsvFileSQL(AccfileVO accfileVO) {
        // "ACCFILE_NAME" type, "MODEL_NAME", "PRINTER_ID", "MODIFYDATE", "LAST_DATE"
        StringBuffer strBuffer = new StringBuffer();
        // Column and value order must match: file name, type and model as quoted text, then
        // printer id and modify date as bare numbers, then the last date.
        strBuffer.append("INSERT INTO accfile_table(accfile_name, type");
        strBuffer.append(", model_name,printer_id, modifydate,last_date");
        strBuffer.append(")VALUES(");
        strBuffer.append(toSqlString(accfileVO.getFilename()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(accfileVO.getType()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(accfileVO.getModel()));
        strBuffer.append(",");
        strBuffer.append(accfileVO.getPrinterID());
        strBuffer.append(",");
        strBuffer.append(accfileVO.getModifyDate());
        strBuffer.append(",");
        // A missing last date is replaced by the fixed calendar value set here. Calendar month
        // index 0 is January, the time is midnight in the default time zone, and milliseconds are
        // cleared even though the format shows only whole seconds.
        if (accfileVO.getLastDate() == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(2000, 0, 1, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            strBuffer.append(toSqlDate(calendar.getTime()));
        } else {
            strBuffer.append(toSqlDate(accfileVO.getLastDate()));
        }
        strBuffer.append(");");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the insert SQL sentence for the user.
     * 
     * @return SQL sentence
     **************************************************************************/
    public static String insertUserSQL(UserVO userVO) {
        StringBuffer strBuffer = new StringBuffer();
        // The user id column is not listed here; updateUserSQL and deleteUserByIDSQL later select
        // rows by USER_ID.
        strBuffer.append("INSERT INTO USER_TABLE(");
        strBuffer.append(" NAME_ID");
        strBuffer.append(",USER_NO");
        strBuffer.append(",NAME_KANJ");
        strBuffer.append(",NAME_KANA");
        strBuffer.append(",COMMENT");
        strBuffer.append(",TOP_PRINT_NUMBER");
        strBuffer.append(",TOP_MARK_NUMBER");
        strBuffer.append(")VALUES(");
        // NAME_ID is quoted text, while USER_NO and the two TOP numbers are appended as bare
        // numbers.
        strBuffer.append(toSqlString(userVO.getNameID()));
        strBuffer.append(",");
        strBuffer.append(userVO.getUserNO());
        strBuffer.append(",");
        strBuffer.append(toSqlString(userVO.getNameKanj()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(userVO.getNameKana()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(userVO.getComment()));
        strBuffer.append(",");
        strBuffer.append(userVO.getTopPrintNumber());
        strBuffer.append(",");
        strBuffer.append(userVO.getTopMarkNumber());
        strBuffer.append(");");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the update SQL sentence for user.
     * 
     * @return SQL sentence
     **************************************************************************/
    public static String updateUserSQL(UserVO userVO) {
        StringBuffer strBuffer = new StringBuffer();
        // All seven data columns are rewritten on every call, and a blank name or comment becomes
        // null. USER_ID is used only in the WHERE clause.
        strBuffer.append("UPDATE USER_TABLE SET");
        strBuffer.append(" USER_NO=");
        strBuffer.append(userVO.getUserNO());
        strBuffer.append(",NAME_ID=");
        strBuffer.append(toSqlString(userVO.getNameID()));
        strBuffer.append(",NAME_KANJ=");
        strBuffer.append(toSqlString(userVO.getNameKanj()));
        strBuffer.append(",NAME_KANA=");
        strBuffer.append(toSqlString(userVO.getNameKana()));
        strBuffer.append(",COMMENT=");
        strBuffer.append(toSqlString(userVO.getComment()));
        strBuffer.append(",TOP_PRINT_NUMBER=");
        strBuffer.append(userVO.getTopPrintNumber());
        strBuffer.append(",TOP_MARK_NUMBER=");
        strBuffer.append(userVO.getTopMarkNumber());
        strBuffer.append(" WHERE USER_ID=");
        strBuffer.append(userVO.getUserID());
        strBuffer.append(";");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the delete SQL sentence for user.
     * 
     * @return SQL sentence
     **************************************************************************/
    public static String deleteUserByIDSQL(int userID) {
        // -1 returns null rather than a statement, unlike the group and printer deletes, which
        // return an empty string.
        if (userID != -1) {
            return "DELETE FROM USER_TABLE WHERE USER_ID=" + userID + ";";
        }
        return null;
    }

    /***************************************************************************
     * Build the select SQL sentence for user.
     * 
     * @return SQL sentence
     **************************************************************************/
    public static String selectUserSQL(int userID) {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("SELECT USER_ID,NAME_ID,USER_NO");
        strBuffer.append(",NAME_KANJ,NAME_KANA,COMMENT");
        strBuffer.append(",TOP_PRINT_NUMBER,TOP_MARK_NUMBER");
        strBuffer.append(" FROM USER_TABLE WHERE 1=1");
        // -1 lists every user. There is no ORDER BY, so row order is left to the database.
        if (userID != -1) {
            strBuffer.append(" AND USER_ID=");
            strBuffer.append(userID);
        }
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the select SQL sentence for finding all the relation infomation on the user.
     * 
     * @return SQL sentence
     **************************************************************************/
    public static String selectUserRelationSQL(int userID) {
        StringBuffer strBuffer = new StringBuffer();
        // The derived table upgo holds this user's relation rows. The LEFT JOINs keep each row
        // even when its printer or group row is missing, leaving those columns null.
        strBuffer
                .append("SELECT upgo.OWNER_NAME,p.PRINTER_ID,p.PRINTER_NAME,");
        strBuffer.append(" g.group_id, g.GROUP_NAME FROM (");
        strBuffer.append("SELECT * from USER_PGO_TABLE");
        strBuffer.append(" where FK_USER_ID=");
        strBuffer.append(userID);
        strBuffer
                .append(") upgo LEFT JOIN PRINTER_TABLE p");
        strBuffer
                .append(" ON upgo.FK_PRINTER_ID=p.PRINTER_ID");
        strBuffer.append(" LEFT JOIN GROUP_TABLE g ON upgo.FK_GROUP_ID");
        strBuffer.append("=g.group_id");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the select SQL sentence for all the user name.
     * 
     * @return SQL sentence
     **************************************************************************/
    public static String selectAllUserNameSQL(int display) {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("SELECT USER_ID");
        // displayItemString adds the user_name column chosen by display. For a negative display it
        // adds nothing, and only USER_ID is returned.
        strBuffer.append(displayItemString(display));
        strBuffer.append(" FROM USER_TABLE u ORDER BY USER_ID;");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the select SQL sentence for all the owner user name.
     * 
     * @return SQL sentence
     **************************************************************************/
    public static String selectAllOwnerUserNameSQL(int printerID) {
        StringBuffer strBuffer = new StringBuffer();
        // Distinct owner names come from job_table, not from user_pgo_table, so names seen in jobs
        // appear even when no relation maps them. Rows whose owner is the fixed value '-0' are
        // excluded. A positive printerID restricts the result to that printer.
        strBuffer.append("SELECT DISTINCT OWNER_NAME AS name");
        strBuffer.append(" FROM job_table");
        strBuffer.append(" WHERE OWNER_NAME<>'-0'");
        if (printerID > 0) {
            strBuffer.append(" AND PRINTER_ID =");
            strBuffer.append(printerID);
        }
        strBuffer.append(" ORDER BY OWNER_NAME;");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the select SQL sentence for finding user name information.
     * 
     * @return SQL sentence
     **************************************************************************/
    public static String selectUserNameByIDSQL(int display, int printerID,
            int groupID, boolean isSENOnly) {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("SELECT USER_ID");
        strBuffer.append(displayItemString(display));
        strBuffer.append(" FROM USER_TABLE u WHERE 1=1");
        // The subquery is added for a positive printer or group id, or when isSENOnly is true.
        // With isSENOnly alone, no id filter is added, so the result is every user with at least
        // one relation row. The join to printer_table is a left join filtered only by 1=1, so it
        // drops no rows.
        if (printerID > 0 || groupID > 0 || isSENOnly) {
            strBuffer.append(" AND USER_ID IN (SELECT FK_USER_ID FROM (");
            strBuffer.append("SELECT FK_USER_ID, FK_PRINTER_ID");
            strBuffer.append(" FROM USER_PGO_TABLE WHERE 1=1");
            if (groupID > 0) {
                strBuffer.append(" AND FK_GROUP_ID=");
                strBuffer.append(groupID);
            }
            if (printerID > 0) {
                strBuffer.append(" AND FK_PRINTER_ID=");
                strBuffer.append(printerID);
            }
            strBuffer
                    .append(") upgo left join printer_table p ");
            strBuffer
                    .append("ON upgo.FK_PRINTER_ID=p.PRINTER_ID where 1=1");
            strBuffer.append(")");
        }
        strBuffer.append(" ORDER BY USER_ID;");
        return strBuffer.toString();
    }

    /*******************************************************************************************************************
     * Build the insert SQL sentence for accounting.
     * 
     * @return SQL sentence
     ******************************************************************************************************************/
    public static String insertAccountingSQL(
            AccountingVO accountingVO) {
        StringBuffer strBuffer = new StringBuffer();
        // Columns and values must match position for position. OWNER_GRP_ID is filled from
        // getGroupNO. Counts are bare numbers, while descriptive fields go through toSqlString, so
        // blank ones are stored as null.
        strBuffer.append("INSERT INTO accounting_table");
        strBuffer.append("(PRINTER_ID,OWNER_NAME");
        strBuffer.append(",OWNER_GRP_ID,PAGE_COUNT,COPY_COUNT,PRINT_COUNT");
        strBuffer.append(",PRINT_START_DATE,PRINT_END_DATE,COLOR,LAYOUT");
        strBuffer
                .append(",PAGE_SIZE,COLOR_B4_COUNT,SIGN_B4_COUNT");
        strBuffer
                .append(",COLOR_A4_COUNT,SIGN_A4_COUNT,SINGLE_B4_COUNT");
        strBuffer
                .append(",SINGLE_A4_COUNT,BOOKlET,PAPER_FOLD,STAPLER");
        strBuffer.append(",PAPER_TYPE,SERIAL,TC,MC,JobID,TCLIMIT,TCNOW");
        strBuffer.append(",MCLIMIT,MCNOW,JOB_KIND,PAGINATION,JOB_STATUS");
        strBuffer.append(")VALUES(");
        strBuffer.append(accountingVO.getPrinterID());
        strBuffer.append(",");
        strBuffer.append(toSqlString(accountingVO.getOwnerName()));
        strBuffer.append(",");
        strBuffer.append(accountingVO.getGroupNO());
        strBuffer.append(",");
        strBuffer.append(accountingVO.getPageCount());
        strBuffer.append(",");
        strBuffer.append(accountingVO.getCopyCount());
        strBuffer.append(",");
        strBuffer.append(accountingVO.getPrintCount());
        strBuffer.append(",");
        strBuffer.append(toSqlDate(accountingVO.getPrintStartDate()));
        strBuffer.append(",");
        strBuffer.append(toSqlDate(accountingVO.getPrintEndDate()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(accountingVO.getColor()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(accountingVO.getLayout()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(accountingVO.getPageSize()));
        strBuffer.append(",");
        strBuffer.append(accountingVO.getColorB4Count());
        strBuffer.append(",");
        strBuffer.append(accountingVO.getSignB4Count());
        strBuffer.append(",");
        strBuffer.append(accountingVO.getColorA4Count());
        strBuffer.append(",");
        strBuffer.append(accountingVO.getSignA4Count());
        strBuffer.append(",");
        strBuffer.append(accountingVO.getSingleColorB4Count());
        strBuffer.append(",");
        strBuffer.append(accountingVO.getSingleColorA4Count());
        strBuffer.append(",");
        strBuffer.append(toSqlString(accountingVO.getBooklet()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(accountingVO.getPaperFold()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(accountingVO.getStapler()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(accountingVO.getPaperType()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(accountingVO.getSerial()));
        strBuffer.append(",");
        strBuffer.append(accountingVO.getTc());
        strBuffer.append(",");
        strBuffer.append(accountingVO.getMc());
        strBuffer.append(",");
        strBuffer.append(accountingVO.getJobID());
        strBuffer.append(",");
        strBuffer.append(accountingVO.getTclimit());
        strBuffer.append(",");
        strBuffer.append(accountingVO.getTcnow());
        strBuffer.append(",");
        strBuffer.append(accountingVO.getMclimit());
        strBuffer.append(",");
        strBuffer.append(accountingVO.getMcnow());
        strBuffer.append(",");
        strBuffer.append(toSqlString(accountingVO.getJobKind()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(accountingVO.getPagination()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(accountingVO.getJobStatus()));
        strBuffer.append(");");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the select SQL sentence for loading one page of jobs, ordered by
     * print end date.
     * 
     * @return SQL sentence
     **************************************************************************/
    public static String selectJobInfoOfAccountingSQL(int printerID,
            int startIndex, int sumToLoad) {
        StringBuffer sbSql = new StringBuffer();
        // Uses the SELECT LIMIT offset count form: the first number is how many rows are skipped
        // and the second how many are returned. Example: startIndex 100 and sumToLoad 50 give
        // SELECT LIMIT 100 50 job_id, print_end_date …, which are the 101st to 150th jobs by end
        // date.
        sbSql.append("SELECT LIMIT ");
        sbSql.append(startIndex);
        sbSql.append(" ");
        sbSql.append(sumToLoad);
        sbSql.append(" job_id, print_end_date FROM job_table ");
        sbSql.append(" WHERE 1=1");
        // A non-positive printerID pages through the jobs of all printers together.
        if (printerID > 0) {
            sbSql.append(" AND PRINTER_ID=");
            sbSql.append(printerID);
        }
        sbSql.append(" ORDER BY print_end_date;");
        return sbSql.toString();
    }

    /***************************************************************************
     * Build the select SQL sentence for getting accounting information.
     * 
     * @return SQL sentence
     **************************************************************************/
    public static String selectAccountingSQLForCAN(
            PrinterSetting printerSetting, int[] titleFlags, int printerID,
            String[] ownerNames, Date printEndDate) {
        // Columns are read per job straight from accounting_table, with no grouping. print_count
        // is always TC, and master_now is always mcnow. The duplex, mono, color, size and
        // print_charge aliases match those that createAccountingViewForHCSEN defines.
        StringBuffer strBuffer = new StringBuffer();
        strBuffer
                .append("SELECT a.PRINTER_ID,a.OWNER_NAME");
        strBuffer.append(",a.PRINT_END_DATE,a.TC AS print_count");
        // Flags other than 4 to 9 and 29 add nothing here, and a flag listed twice adds its column
        // twice.
        for (int i = 0; i < titleFlags.length; i++) {
            switch (titleFlags[i]) {
            case 4:
                strBuffer
                        .append(",(a.SINGLE_B4_COUNT+a.SINGLE_A4_COUNT) AS duplex_count");
                break;
            case 5:
                strBuffer
                        .append(",(a.SIGN_B4_COUNT+a.SIGN_A4_COUNT+a.SINGLE_B4_COUNT+a.SINGLE_A4_COUNT) AS mono_count");
                break;
            case 6:
                strBuffer
                        .append(",(a.COLOR_B4_COUNT+a.COLOR_A4_COUNT) AS color_count");
                break;
            case 7:
                strBuffer
                        .append(",(a.COLOR_A4_COUNT+a.SIGN_A4_COUNT+a.SINGLE_A4_COUNT) AS small_size_count");
                break;
            case 8:
                strBuffer
                        .append(",(a.COLOR_B4_COUNT+a.SIGN_B4_COUNT+a.SINGLE_B4_COUNT) AS large_size_count");
                break;
            case 9:
                // A sign A4 setting of -1 makes print_charge the constant -1.0 on every row.
                // Otherwise, A4 sign plus single counts are multiplied by the A4 sign setting, the
                // B4 ones by the B4 sign setting, and each color count by its color setting.
                // Example: settings 2, 3, 10 and 15 with counts SIGN_A4 4, SINGLE_A4 1, COLOR_A4 2
                // and the rest 0 give (4+1)*2+0*3+2*10+0*15 = 30.
                if (printerSetting.getSignA4() == -1) {
                    strBuffer.append(",-1.0 AS print_charge");
                } else {
                    strBuffer.append(",((a.SIGN_A4_COUNT+a.SINGLE_A4_COUNT)*");
                    strBuffer.append(printerSetting.getSignA4());
                    strBuffer.append("+(a.SIGN_B4_COUNT+a.SINGLE_B4_COUNT)*");
                    strBuffer.append(printerSetting.getSignB4());
                    strBuffer.append("+a.COLOR_A4_COUNT*");
                    strBuffer.append(printerSetting.getColorA4());
                    strBuffer.append("+a.COLOR_B4_COUNT*");
                    strBuffer.append(printerSetting.getColorB4());
                    strBuffer.append(") AS print_charge");
                }
                break;
            case 29:
                strBuffer.append(",a.mc AS master_count");
                break;
            default:
                break;
            }
        }
        // master_now is always appended after the flagged columns, so it is the last column in
        // every result.
        strBuffer.append(",a.mcnow AS master_now");
        strBuffer.append(" FROM accounting_table a");
        strBuffer.append(" WHERE a.printer_id=");
        strBuffer.append(printerID);
        // A given end date must match exactly, to the second, because toSqlDate writes whole
        // seconds.
        if (printEndDate != null) {
            strBuffer.append(" AND print_end_date=");
            strBuffer.append(toSqlDate(printEndDate));
        }
        // Each owner name is followed by a comma, and the last comma is deleted afterwards.
        // Example: names a and b give AND owner_name IN ('a','b'). A null or empty array adds no
        // owner filter, and a blank name becomes null inside the list.
        if (ownerNames != null && ownerNames.length > 0) {
            strBuffer.append(" AND owner_name IN (");
            for (int i = 0; i < ownerNames.length; i++) {
                strBuffer.append(toSqlString(ownerNames[i]));
                strBuffer.append(",");
            }
            strBuffer.delete(strBuffer.length() - 1, strBuffer.length());
            strBuffer.append(")");
        }
        strBuffer.append(" ORDER BY owner_name;");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Generate a SQL sentence for selecting the max or min print end date of
     * the jobs of a printer.
     * 
     * @return A SQL sentence.
     **************************************************************************/
    public static String selectMaxMinDateSQLForCAN(int printerID,
            Date startDate, Date endDate, boolean isMax) {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("SELECT ");
        // isMax picks MAX or MIN, and the result column is named date either way. With no matching
        // jobs, the aggregate still yields one row whose date is null.
        if (isMax) {
            strBuffer.append("MAX(print_end_date) AS date");
        } else {
            strBuffer.append("MIN(print_end_date) AS date");
        }
        strBuffer.append(" FROM job_table WHERE PRINTER_ID=");
        strBuffer.append(printerID);
        // Either bound may be null on its own, and both bounds are inclusive. The printer id is
        // always applied, and the text has no trailing semicolon.
        if (startDate != null) {
            strBuffer.append(" AND PRINT_END_DATE>=");
            strBuffer.append(toSqlDate(startDate));
        }
        if (endDate != null) {
            strBuffer.append(" AND PRINT_END_DATE<=");
            strBuffer.append(toSqlDate(endDate));
        }
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the SQL of accounting from journal titles.
     * 
     * @return SQL sentence
     **************************************************************************/
    private static String accountingSqlFromTitles(int[] titleFlags) {
        // Builds the aggregate column list for selectAccountingSQLForHCSEN over accounting_view.
        // Each SUM names a column the view contains only when createAccountingViewForHCSEN
        // received the same flag, so both must be built from the same titleFlags.
        StringBuffer strBuffer = new StringBuffer();
        // print count is always summed
        strBuffer.append(",SUM(print_count) AS print_count");
        // A repeated flag repeats its SUM column.
        for (int i = 0; i < titleFlags.length; i++) {
            switch (titleFlags[i]) {
            case 4:
                strBuffer.append(",SUM(duplex_count) AS duplex_count");
                break;
            case 5:
                strBuffer.append(",SUM(mono_count) AS mono_count");
                break;
            case 6:
                strBuffer.append(",SUM(color_count) AS color_count");
                break;
            case 7:
                strBuffer
                        .append(",SUM(small_size_count) AS small_size_count");
                break;
            case 8:
                strBuffer
                        .append(",SUM(large_size_count) AS large_size_count");
                break;
            case 9:
                strBuffer.append(",SUM(print_charge) AS print_charge");
                break;
            case 10:
                strBuffer.append(",SUM(booklet_count) AS booklet_count");
                break;
            case 11:
                strBuffer.append(",SUM(stapler_count) AS stapler_count");
                break;
            case 12:
                strBuffer
                        .append(",SUM(print_cost_charge) AS print_cost_charge");
                break;
            case 13:
                strBuffer.append(",SUM(print) AS print");
                break;
            case 14:
                strBuffer.append(",SUM(copy) AS copy");
                break;
            // Flags 18 to 22 all sum the one saved_paper_count column, whose variant was chosen
            // when the view was created. Flags 23 to 26 likewise share can_save_paper_count.
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                strBuffer
                        .append(",SUM(saved_paper_count) AS saved_paper_count");
                break;
            case 23:
            case 24:
            case 25:
            case 26:
                strBuffer
                        .append(",SUM(can_save_paper_count) AS can_save_paper_count");
                break;
            case 34:
                strBuffer
                        .append(",SUM(single_color_count) AS single_color_count");
                break;
            default:
                break;
            }
        }
        return strBuffer.toString();
    }

    /***************************************************************************
     * Select item that shows the user by the given display type.
     * 
     * @param display
     * @return SQL fragment, empty for a negative display type
     **************************************************************************/
    private static String displayItemString(int display) {
        // A negative display adds no column, so the caller keeps only its fixed columns. Values 0
        // to 3 choose the column aliased user_name, and any value above 3 falls back to USER_NO
        // like 0. Each fragment begins with a comma because it is appended after an existing
        // column.
        if (display < 0) {
            return "";
        }
        switch (display) {
        case 0:
            return ",u.USER_NO as user_name";
        case 1:
            return ",u.NAME_ID as user_name";
        case 2:
            return ", u.NAME_KANJ as user_name";
        case 3:
            return ",u.NAME_KANA as user_name";
        default:
            return ",u.USER_NO as user_name";
        }
    }

    /***************************************************************************
     * Build the SQL sentence for counting the accounting records.
     * 
     * @return SQL sentence
     **************************************************************************/
    public static String selectCountsOfSubDB() {
        // Counts every row of accounting_table, whatever the printer; the result column is named
        // counts.
        return "SELECT COUNT(*) AS counts FROM accounting_table;";
    }

    /*******************************************************************************************************************
     * Generate a SQL sentence of creating view for working out accounting
     * information.
     * 
     * @return A SQL sentence.
     ******************************************************************************************************************/
    public static String createAccountingViewForHCSEN(
            PrinterSetting printerSetting, int[] titleFlags, int printerID,
            String[] ownerNames) {
        StringBuffer sqlBuffer = new StringBuffer();
        // The view is created under a fixed name, so no view called accounting_view may already
        // exist when this runs. Its printer and owner list are fixed when it is created, and later
        // selects read it with only date, kind and printer filters.
        sqlBuffer.append("CREATE VIEW accounting_view AS ");
        // 总是需要的数据
        sqlBuffer
                .append("SELECT a.PRINTER_ID,a.OWNER_NAME");
        sqlBuffer.append(",a.PRINT_END_DATE,a.job_kind");
        // print_count is always present. PRINTCOUNT computes it from print count, page count and
        // layout, and accountingSqlFromTitles sums it whatever the flags.
        sqlBuffer
                .append(",PRINTCOUNT(a.PRINT_COUNT,a.PAGE_COUNT,a.LAYOUT) AS print_count");
        // -1 means no column of that kind. Flags 18 to 22 set the saved variant 1 to 5, and 23 to
        // 26 set the can-save variant 1 to 4. When several flags of one range are given, the last
        // in the array wins, and at most one column of each kind is emitted after the loop.
        int savedPaperNumber = -1;
        int canSavePaperNumber = -1;
        for (int i = 0; i < titleFlags.length; i++) {
            switch (titleFlags[i]) {
            case 4:
                sqlBuffer
                        .append(",DUPLEXCOUNT(a.PRINT_COUNT,a.PAGE_COUNT,a.LAYOUT) AS duplex_count");
                break;
            case 5:
                sqlBuffer
                        .append(",MONOCOUNT(a.SIGN_B4_COUNT,a.SIGN_A4_COUNT,a.PAGE_COUNT,a.LAYOUT) AS mono_count");
                break;
            case 6:
                sqlBuffer
                        .append(",COLORCOUNT(a.COLOR_B4_COUNT,a.COLOR_A4_COUNT,a.PAGE_COUNT,a.LAYOUT) AS color_count");
                break;
            case 7:
                sqlBuffer
                        .append(",SMALLSIZECOUNT(a.COLOR_A4_COUNT,a.SIGN_A4_COUNT,a.SINGLE_A4_COUNT,a.PAGE_COUNT,a.LAYOUT) AS small_size_count");
                break;
            case 8:
                sqlBuffer
                        .append(",LARGESIZECOUNT(a.COLOR_B4_COUNT,a.SIGN_B4_COUNT,a.SINGLE_B4_COUNT,a.PAGE_COUNT,a.LAYOUT) AS large_size_count");
                break;
            case 9:
                // The printer settings are written into the SQL as numbers, in the order
                // PRINTCHARGECOMMON receives them. First come the sign counts with four sign
                // settings, then the single counts with four single settings, then the color
                // counts with four color settings. Last come print, stapler, booklet and copy
                // values and the staple setting.
                sqlBuffer
                        .append(",PRINTCHARGECOMMON(a.COLOR,a.PAPER_TYPE,a.PAGE_COUNT,a.LAYOUT");
                sqlBuffer.append(",a.SIGN_A4_COUNT,a.SIGN_B4_COUNT");
                sqlBuffer.append(",");
                sqlBuffer.append(printerSetting.getSignA4());
                sqlBuffer.append(",");
                sqlBuffer.append(printerSetting.getSignB4());
                sqlBuffer.append(",");
                sqlBuffer.append(printerSetting.getHighSignA4());
                sqlBuffer.append(",");
                sqlBuffer.append(printerSetting.getHighSignB4());

                sqlBuffer.append(",a.SINGLE_A4_COUNT,a.SINGLE_B4_COUNT,");
                sqlBuffer.append(printerSetting.getSingleColorA4());
                sqlBuffer.append(",");
                sqlBuffer.append(printerSetting.getSingleColorB4());
                sqlBuffer.append(",");
                sqlBuffer.append(printerSetting.getHighSingleColorA4());
                sqlBuffer.append(",");
                sqlBuffer.append(printerSetting.getHighSingleColorB4());

                sqlBuffer.append(",a.COLOR_A4_COUNT,a.COLOR_B4_COUNT,");
                sqlBuffer.append(printerSetting.getColorA4());
                sqlBuffer.append(",");
                sqlBuffer.append(printerSetting.getColorB4());
                sqlBuffer.append(",");
                sqlBuffer.append(printerSetting.getHighColorA4());
                sqlBuffer.append(",");
                sqlBuffer.append(printerSetting.getHighColorB4());

                sqlBuffer
                        .append(",a.PRINT_COUNT,a.STAPLER,a.BOOKLET,a.COPY_COUNT,");
                sqlBuffer.append(printerSetting.getStaple());
                sqlBuffer.append(") AS print_charge");
                break;
            case 10:
                sqlBuffer
                        .append(",BOOKLETCOUNT(a.PAGINATION,a.PRINT_COUNT) AS booklet_count");
                break;
            case 11:
                sqlBuffer
                        .append(",STAPLERCOUNT(a.PRINT_COUNT,a.COPY_COUNT,a.STAPLER,a.BOOKLET,a.PAGE_COUNT) AS stapler_count");
                break;
            case 12:
                sqlBuffer
                        .append(",PRINTCOSTCHARGE(a.INK,a.MASTER,a.PRINT_COUNT,a.PAGE_COUNT,a.LAYOUT) AS print_cost_charge");
                break;
            case 13:
                sqlBuffer
                        .append(",PRINT(a.job_kind, a.PRINT_COUNT,a.PAGE_COUNT,a.LAYOUT) AS print");
                break;
            case 14:
                sqlBuffer
                        .append(",COPY(a.job_kind, a.PRINT_COUNT,a.PAGE_COUNT,a.LAYOUT) AS copy");
                break;
            case 18:
                savedPaperNumber = 1;
                break;
            case 19:
                savedPaperNumber = 2;
                break;
            case 20:
                savedPaperNumber = 3;
                break;
            case 21:
                savedPaperNumber = 4;
                break;
            case 22:
                savedPaperNumber = 5;
                break;
            case 23:
                canSavePaperNumber = 1;
                break;
            case 24:
                canSavePaperNumber = 2;
                break;
            case 25:
                canSavePaperNumber = 3;
                break;
            case 26:
                canSavePaperNumber = 4;
                break;
            case 34:
                sqlBuffer
                        .append(",SINGLECOLORCOUNT(a.SINGLE_B4_COUNT,a.SINGLE_A4_COUNT,a.PAGE_COUNT,a.LAYOUT) AS single_color_count");
                break;
            default:
                break;
            }
        }
        // Appended after the loop, so the one chosen variant is passed as the last argument.
        // Example: flags 4 and 19 add duplex_count, then SAVEDPAPERCOUNT(…,2) AS
        // saved_paper_count.
        if (savedPaperNumber > 0) {
            sqlBuffer
                    .append(",SAVEDPAPERCOUNT(a.PRINT_COUNT,a.COPY_COUNT,a.PAGINATION,a.PAGE_COUNT,a.LAYOUT,");
            sqlBuffer.append(savedPaperNumber);
            sqlBuffer.append(") AS saved_paper_count");
        }
        if (canSavePaperNumber > 0) {
            sqlBuffer
                    .append(",CANSAVEPAPERCOUNT(a.PRINT_COUNT,a.COPY_COUNT,a.PAGINATION,a.PAGE_COUNT,a.LAYOUT,");
            sqlBuffer.append(canSavePaperNumber);
            sqlBuffer.append(") AS can_save_paper_count");
        }
        sqlBuffer.append(" FROM ACCOUNTING_TABLE a WHERE a.PRINTER_ID=");
        sqlBuffer.append(printerID);
        // Unlike selectAccountingSQLForCAN, a comma goes before every name after the first, so no
        // trailing comma has to be removed. The resulting IN list is the same.
        if (ownerNames != null && ownerNames.length > 0) {
            sqlBuffer.append(" AND owner_name IN (");
            for (int i = 0; i < ownerNames.length; i++) {
                if (i != 0) {
                    sqlBuffer.append(",");
                }
                sqlBuffer.append(toSqlString(ownerNames[i]));
            }
            sqlBuffer.append(")");
        }
        sqlBuffer.append(";");
        return sqlBuffer.toString();
    }

    /*******************************************************************************************************************
     * Build the select SQL sentence for accounting in SEN.
     * 
     * @return SQL sentence
     ******************************************************************************************************************/
    public static String selectAccountingSQLForHCSEN(int[] titleFlags,
            int printerID, int userID, int groupID, String jobKind,
            Date startDate, Date endDate) {
        StringBuffer strBuffer = new StringBuffer();
        // Groups the view rows by owner, takes the earliest and latest end dates as the period
        // shown, and sums the flagged columns.
        strBuffer.append("SELECT owner_name");
        strBuffer.append(",MIN(print_end_date) AS start_date");
        strBuffer.append(",MAX(print_end_date) AS end_date");
        strBuffer.append(accountingSqlFromTitles(titleFlags));
        strBuffer.append(" FROM accounting_view view WHERE 1=1 ");
        // The view already holds one printer's rows, so a positive printerID narrows only within
        // them. Date bounds are optional and inclusive, and jobKind filters only when non-null.
        if (printerID > 0) {
            strBuffer.append(" AND printer_id=");
            strBuffer.append(printerID);
        }
        if (startDate != null) {
            strBuffer.append(" AND PRINT_END_DATE>=");
            strBuffer.append(toSqlDate(startDate));
        }
        if (endDate != null) {
            strBuffer.append(" AND PRINT_END_DATE<=");
            strBuffer.append(toSqlDate(endDate));
        }
        if (jobKind != null) {
            strBuffer.append(" AND JOB_KIND=");
            strBuffer.append(toSqlString(jobKind));
        }

        strBuffer.append(" GROUP BY owner_name");
        strBuffer.append(" ORDER BY owner_name;");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Count the number of records whose owner names in given printer and owner
     * name is the same as given values.
     * 
     * @param userVO
     *            The information of the user.
     * @return SQL statement
     **************************************************************************/
    public static String selectUserCountSQL(UserVO userVO, boolean isUpdate) {
        // Counts the relation rows whose owner name and printer equal any filled slot of the given
        // user. A null user leaves only WHERE 1=1, so every row is counted.
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("SELECT COUNT(*) AS counts");
        strBuffer.append(" FROM USER_PGO_TABLE WHERE 1=1");
        if (userVO != null) {
            boolean flag = false;
            // When updating, the user's own rows are excluded, so its current pairs do not count
            // against it.
            if (isUpdate) {
                strBuffer.append(" AND FK_USER_ID<>");
                strBuffer.append(userVO.getUserID());
            }
            // A slot counts only with a non-empty name and a printer id other than -1. The first
            // such slot opens AND (, later ones join with OR, and flag records that the
            // parenthesis is open so it is closed at the end. AND binds tighter than OR, so each
            // name is tested together with its printer. Example: slots a/1 and b/2 give AND
            // (OWNER_NAME='a' AND FK_PRINTER_ID=1 OR OWNER_NAME='b' AND FK_PRINTER_ID=2 ).
            if (userVO.getUserName1() != null
                    && !userVO.getUserName1().equals("")
                    && userVO.getPrinterID1() != -1) {
                strBuffer.append(" AND (OWNER_NAME=");
                strBuffer.append(toSqlString(userVO.getUserName1()));
                strBuffer.append(" AND FK_PRINTER_ID=");
                strBuffer.append(userVO.getPrinterID1());
                flag = true;
            }
            if (userVO.getUserName2() != null
                    && !userVO.getUserName2().equals("")
                    && userVO.getPrinterID2() != -1) {
                if (flag) {
                    strBuffer.append(" OR OWNER_NAME=");
                } else {
                    strBuffer.append(" AND (OWNER_NAME=");
                }
                flag = true;
                strBuffer.append(toSqlString(userVO.getUserName2()));
                strBuffer.append(" AND FK_PRINTER_ID=");
                strBuffer.append(userVO.getPrinterID2());
            }
            if (userVO.getUserName3() != null
                    && !userVO.getUserName3().equals("")
                    && userVO.getPrinterID3() != -1) {
                if (flag) {
                    strBuffer.append(" OR OWNER_NAME=");
                } else {
                    strBuffer.append(" AND (OWNER_NAME=");
                }
                flag = true;
                strBuffer.append(toSqlString(userVO.getUserName3()));
                strBuffer.append(" AND FK_PRINTER_ID=");
                strBuffer.append(userVO.getPrinterID3());
            }
            if (userVO.getUserName4() != null
                    && !userVO.getUserName4().equals("")
                    && userVO.getPrinterID4() != -1) {
                if (flag) {
                    strBuffer.append(" OR OWNER_NAME=");
                } else {
                    strBuffer.append(" AND (OWNER_NAME=");
                }
                flag = true;
                strBuffer.append(toSqlString(userVO.getUserName4()));
                strBuffer.append(" AND FK_PRINTER_ID=");
                strBuffer.append(userVO.getPrinterID4());
            }
            if (userVO.getUserName5() != null
                    && !userVO.getUserName5().equals("")
                    && userVO.getPrinterID5() != -1) {
                if (flag) {
                    strBuffer.append(" OR OWNER_NAME=");
                } else {
                    strBuffer.append(" AND (OWNER_NAME=");
                }
                flag = true;
                strBuffer.append(toSqlString(userVO.getUserName5()));
                strBuffer.append(" AND FK_PRINTER_ID=");
                strBuffer.append(userVO.getPrinterID5());
            }
            // When no slot is filled, no parenthesis is opened, and the count covers every row, or
            // every other user's rows when updating.
            if (flag) {
                strBuffer.append(" )");
            }
        }
        strBuffer.append(" ;");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Extend the string form a string to a string for SQL.
     * 
     * @param object
     *            The object to be extended.
     * 
     * @return The string for SQL.
     **************************************************************************/
    private static String toSqlString(String object) {
        // Blankness is judged after trimming, but the returned literal keeps the original spaces.
        // Null and blank values return null, which StringBuffer.append writes as null, so callers
        // get the SQL null literal in that position.
        if (object != null && object.trim().length() != 0) {
            int quoteIndex = -1;
            // check"'"
            quoteIndex = object.indexOf("'");
            // Quotes are doubled only when one is present; for example, it's becomes 'it''s'.
            if (quoteIndex > -1) {
                object = object.replaceAll("'", "''");
            }
            return "'" + object + "'";
        }
        return null;
    }

    /***************************************************************************
     * Format a date as a quoted SQL timestamp literal.
     * 
     * @param date
     * @return the literal, or null for a null date
     **************************************************************************/
    private static String toSqlDate(Date date) {
        // "yyyy-mm-dd hh:mm:ss"
        if (date == null) {
            return null;
        }
        // A new formatter is made per call because a SimpleDateFormat keeps internal state between
        // format calls. Formatting uses the default time zone and a 24-hour clock through HH, so 2
        // pm is written as 14.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return "'" + dateFormat.format(date) + "'";
    }

    /**
     * Generate SQL sentence for finding all files in the database.
     * 
     * @param date
     * @return SQL sentence
     */
    public static String selectAllFiles(int printerID, Date date) {
        // Lists recorded files sorted by model name. A positive printerID narrows the list, and so
        // does a non-null date, compared inclusively with last_date.
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("SELECT accfile_name, type, model_name,");
        strBuffer.append("printer_id,modifydate,last_date FROM accfile_table");
        strBuffer.append(" WHERE 1=1");
        if (printerID > 0) {
            strBuffer.append(" AND PRINTER_ID=");
            strBuffer.append(printerID);
        }
        if (date != null) {
            strBuffer.append(" AND last_date<=");
            strBuffer.append(toSqlDate(date));
        }
        strBuffer.append(" ORDER BY model_name;");
        return strBuffer.toString();
    }

    /**
     * Build the SQL sentence for counting the jobs in the given period.
     * 
     * @return SQL sentence
     */
    public static String selectRecordCountSQL(int printerID, String jobKind,
            Date startDate, Date endDate) {
        StringBuffer strBuffer = new StringBuffer();
        // Counts jobs in job_table. Each filter is optional and both date bounds are inclusive,
        // like the date and kind filters selectAccountingSQLForHCSEN applies to the view.
        strBuffer.append("SELECT count(*) AS counts FROM job_table WHERE 1=1");
        if (printerID > 0) {
            strBuffer.append(" AND printer_id=");
            strBuffer.append(printerID);
        }
        if (startDate != null) {
            strBuffer.append(" AND print_end_date>=");
            strBuffer.append(toSqlDate(startDate));
        }
        if (endDate != null) {
            strBuffer.append(" AND print_end_date<=");
            strBuffer.append(toSqlDate(endDate));
        }
        if (jobKind != null) {
            strBuffer.append(" AND job_kind=");
            strBuffer.append(toSqlString(jobKind));
        }
        strBuffer.append(";");
        return strBuffer.toString();

    }

    /*******************************************************************************************************************
     * Build the select SQL sentence for finding the months (or years) that
     * have sub databases in the given period.
     * 
     * @return SQL sentence
     ******************************************************************************************************************/
    public static String selectAllPeriodSQL(int printerID, int userID,
            int groupID, String jobKind, Date startDate, Date endDate,
            String periodType) {
        // YEAR selects FLOOR(month / 100), which drops the last two digits, so a month value of
        // 201503 gives 2015. Any other periodType, null included, returns month itself.
        StringBuffer strBuffer = new StringBuffer("SELECT DISTINCT ");
        if ("YEAR".equals(periodType)) {
            strBuffer.append("FLOOR(month / 100) as timenumber");
        } else {
            strBuffer.append("month as timenumber");
        }
        strBuffer.append(" FROM subdb_table s");
        // For a user or group, the derived table gu lists the printers linked to them, and the
        // join keeps only sub-databases of those printers. A printer linked several times yields
        // repeated rows, which DISTINCT removes. Without either id, WHERE 1=1 lets the later
        // conditions start with AND.
        if (userID > 0 || groupID > 0) {
            strBuffer.append(",(SELECT fk_printer_id");
            strBuffer.append(" From user_pgo_table WHERE 1=1");
            if (userID > 0) {
                strBuffer.append(" AND fk_user_id=");
                strBuffer.append(userID);
            }
            if (groupID > 0) {
                strBuffer.append(" AND fk_group_id=");
                strBuffer.append(groupID);
            }
            strBuffer.append(") gu ");
            strBuffer.append(" WHERE gu.fk_printer_id=s.printer_id");
        } else {
            strBuffer.append(" WHERE 1=1");
        }
        if (printerID > 0) {
            strBuffer.append(" AND printer_id=");
            strBuffer.append(printerID);
        }
        // A non-null jobKind limits the result to printers whose serial equals the fixed value
        // 'FW'; the jobKind value itself is not written into the SQL.
        if (jobKind != null) {
            strBuffer.append(" AND s.printer_id IN (");
            strBuffer.append("SELECT printer_id FROM printer_table");
            strBuffer.append(" WHERE serial='FW')");
        }
        // Uses the same four-case overlap test as selectPrinterStatSQL, added only when both dates
        // are given.
        if (startDate != null && endDate != null) {
            strBuffer.append(" AND (");
            strBuffer.append("(start_date <= ");
            strBuffer.append(toSqlDate(startDate));
            strBuffer.append(" AND ");
            strBuffer.append("end_date>=");
            strBuffer.append(toSqlDate(startDate));
            strBuffer.append(") OR (start_date<=");
            strBuffer.append(toSqlDate(endDate));
            strBuffer.append(" AND ");
            strBuffer.append("end_date >=");
            strBuffer.append(toSqlDate(endDate));
            strBuffer.append(") OR (start_date<=");
            strBuffer.append(toSqlDate(startDate));
            strBuffer.append(" AND ");
            strBuffer.append("end_date >=");
            strBuffer.append(toSqlDate(endDate));
            strBuffer.append(") OR (start_date>=");
            strBuffer.append(toSqlDate(startDate));
            strBuffer.append(" AND ");
            strBuffer.append("end_date <=");
            strBuffer.append(toSqlDate(endDate));
            strBuffer.append("))");
        }
        // Sorting on the alias works in both branches, since each names its column timenumber.
        strBuffer.append(" ORDER BY timenumber;");
        return strBuffer.toString();
    }

    /*******************************************************************************************************************
     * Build the insert SQL sentence for job.
     * 
     * @return SQL sentence
     ******************************************************************************************************************/
    public static String insertJobSQL(AccountingVO oneAccounting) {
        // Stores each job's printer, id, end date, owner and kind. The job_table queries here
        // filter, page and delete by the end date, printer and owner written at this point.
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("INSERT INTO JOB_TABLE");
        strBuffer.append(" (PRINTER_ID,JOB_ID,PRINT_END_DATE");
        strBuffer.append(",OWNER_NAME,JOB_KIND)VALUES(");
        strBuffer.append(oneAccounting.getPrinterID());
        strBuffer.append(",");
        strBuffer.append(oneAccounting.getJobID());
        strBuffer.append(",");
        strBuffer.append(toSqlDate(oneAccounting.getPrintEndDate()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(oneAccounting.getOwnerName()));
        strBuffer.append(",");
        strBuffer.append(toSqlString(oneAccounting.getJobKind()));
        strBuffer.append(");");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the SQL sentence for updating the period of a sub database.
     * 
     * @param subdbInfo
     * @return SQL sentence, or null when no info is given
     **************************************************************************/
    public static String updateSubDbInfo(SubDBVO subdbInfo) {
        // A null object returns null. Both dates are always written, so a null date clears that
        // column.
        if (subdbInfo == null) {
            return null;
        }
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("UPDATE subdb_table SET start_date=");
        strBuffer.append(toSqlDate(subdbInfo.getStartDate()));
        strBuffer.append(",end_date=");
        strBuffer.append(toSqlDate(subdbInfo.getEndDate()));
        strBuffer.append(" WHERE subdb_id=");
        strBuffer.append(subdbInfo.getId());
        strBuffer.append(";");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the SQL sentence for finding the sub databases overlapping the
     * given period.
     * 
     * @param printerID
     * @param startDate
     * @param endDate
     * @return SQL sentence
     **************************************************************************/
    public static String selectSubdbInfo(int printerID, Date startDate,
            Date endDate) {
        StringBuffer strBuffer = new StringBuffer();
        // subdb_id, subdb_name, printer_id, start_date, end_date, month
        strBuffer.append("SELECT * FROM subdb_table WHERE 1=1");
        if (printerID > 0) {
            strBuffer.append(" AND printer_id=");
            strBuffer.append(printerID);
        }
        if (startDate != null && endDate != null) {
            strBuffer.append(" AND (");
            strBuffer.append("(start_date <= ");
            strBuffer.append(toSqlDate(startDate));
            strBuffer.append(" AND ");
            strBuffer.append("end_date>=");
            strBuffer.append(toSqlDate(startDate));
            strBuffer.append(") OR (start_date<=");
            strBuffer.append(toSqlDate(endDate));
            strBuffer.append(" AND ");
            strBuffer.append("end_date >=");
            strBuffer.append(toSqlDate(endDate));
            strBuffer.append(") OR (start_date<=");
            strBuffer.append(toSqlDate(startDate));
            strBuffer.append(" AND ");
            strBuffer.append("end_date >=");
            strBuffer.append(toSqlDate(endDate));
            strBuffer.append(") OR (start_date>=");
            strBuffer.append(toSqlDate(startDate));
            strBuffer.append(" AND ");
            strBuffer.append("end_date <=");
            strBuffer.append(toSqlDate(endDate));
            strBuffer.append("))");
        }
        strBuffer.append(";");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the SQL sentence for finding the sub database names of a printer.
     * 
     * @param printerID
     * @return SQL sentence
     **************************************************************************/
    public static String selectAllSubDbNameByPrinter(int printerID) {
        StringBuffer strBuffer = new StringBuffer();
        // A non-positive printerID lists the sub-database names of every printer.
        strBuffer.append("SELECT subdb_name FROM subdb_table WHERE 1=1");
        if (printerID > 0) {
            strBuffer.append(" AND printer_id=");
            strBuffer.append(printerID);
        }
        strBuffer.append(";");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the SQL sentence for finding the sub databases up to a month.
     * 
     * @param month
     * @return SQL sentence
     **************************************************************************/
    public static String selectSubDbIdName(int month) {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("SELECT subdb_id,subdb_name FROM subdb_table");
        strBuffer.append(" WHERE 1=1");
        // month is compared with <=, so every sub-database with that month value or a smaller one
        // is returned; 0 or less returns them all.
        if (month > 0) {
            strBuffer.append(" AND month<=");
            strBuffer.append(month);
        }
        strBuffer.append(";");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the SQL sentence for finding the sub database with the largest id
     * in a month.
     * 
     * @param printerID
     * @param month
     * @return SQL sentence
     **************************************************************************/
    public static String selectSubDbOfMaxIDByPrinter(int printerID, int month) {
        StringBuffer strBuffer = new StringBuffer();
        // The derived table m holds the largest subdb_id for the month, optionally for one
        // printer, and the join returns that whole row. When no row matches, MAX gives null and
        // the join returns nothing.
        strBuffer.append("SELECT s.* FROM subdb_table s");
        strBuffer.append(", (SELECT MAX(subdb_id) id FROM subdb_table");
        strBuffer.append(" WHERE month=");
        strBuffer.append(month);
        if (printerID > 0) {
            strBuffer.append(" AND printer_id=");
            strBuffer.append(printerID);
        }
        strBuffer.append(") m WHERE s.subdb_id=m.id");
        strBuffer.append(";");
        return strBuffer.toString();
    }

    /**
     * Build the SQL for printer owner_name and group.
     * 
     * @param printerID
     *            The printer ID.
     * @param groupID
     *            The group ID.
     * @param userID
     *            The user ID.
     * @param display
     *            The display type of the user.
     * @return SQL.
     */
    public static String selectPrinterUserGroupByID(int printerID,
            int groupID, int userID, int display) {
        StringBuffer strBuffer = new StringBuffer();
        // Starting from printer_table keeps the printer row even when it has no relations, with
        // the joined columns null. group_id, group_name and user_id are unqualified and resolve to
        // the group and user tables.
        strBuffer.append("SELECT p.printer_id, p.printer_name,");
        strBuffer.append("upg.owner_name,group_id,group_name,user_id");
        strBuffer.append(displayItemString(display));
        strBuffer.append(",u.TOP_PRINT_NUMBER,u.TOP_MARK_NUMBER");
        strBuffer.append(" FROM printer_table p");
        strBuffer.append(" LEFT JOIN user_pgo_table upg");
        strBuffer.append(" ON p.printer_id=upg.fk_printer_id");
        strBuffer.append(" LEFT JOIN group_table g");
        strBuffer.append(" ON g.group_id=upg.fk_group_id");
        strBuffer.append(" LEFT JOIN USER_TABLE u");
        strBuffer.append(" ON u.user_id=upg.fk_user_id");
        strBuffer.append(" WHERE p.printer_id=");
        strBuffer.append(printerID);
        // With a user or group filter, owner_name IS NOT NULL drops the printer-only row produced
        // when no relation exists, and the id tests then apply to the joined tables.
        if (userID > 0 || groupID > 0) {
            strBuffer.append(" AND upg.owner_name IS NOT NULL");
            if (userID > 0) {
                strBuffer.append(" AND u.user_id=");
                strBuffer.append(userID);
            }
            if (groupID > 0) {
                strBuffer.append(" AND g.group_id=");
                strBuffer.append(groupID);
            }
        }
        // Rows come ordered by group id, then by user id within a group.
        strBuffer.append(" ORDER BY group_id,user_id");
        strBuffer.append(";");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the SQL sentence for deleting accounting records up to a date.
     * 
     * @return SQL sentence, or null when no date is given
     **************************************************************************/
    public static String deleteAccountingSQL(Date date) {
        // A null date returns null rather than a DELETE with no condition. Otherwise, rows ending
        // at or before the date are removed.
        if (date == null) {
            return null;
        }
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("DELETE FROM accounting_table");
        strBuffer.append(" WHERE print_end_date<=");
        strBuffer.append(toSqlDate(date));
        strBuffer.append(";");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the SQL sentence for deleting job records up to a date.
     * 
     * @return SQL sentence, or null when no date is given
     **************************************************************************/
    public static String deleteJobSQL(Date date) {
        // Same rule as deleteAccountingSQL, applied to job_table: a null date gives null, and the
        // bound is inclusive.
        if (date == null) {
            return null;
        }
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("DELETE FROM job_table");
        strBuffer.append(" WHERE print_end_date<=");
        strBuffer.append(toSqlDate(date));
        strBuffer.append(";");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the insert SQL sentence for a sub database.
     * 
     * @param subDbInfo
     * @return SQL sentence
     **************************************************************************/
    public static String insertSubdb(SubDBVO subDbInfo) {
        // The subdb_id column is not written. updateSubDbInfo and deleteSubdbInfo later address
        // rows by that id, and selectSubDbOfMaxIDByPrinter picks the largest one.
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("INSERT INTO subdb_table");
        strBuffer
                .append(" (subdb_name,printer_id,start_date,end_date,month)");
        strBuffer.append("VALUES(");
        strBuffer.append(toSqlString(subDbInfo.getName()));
        strBuffer.append(",");
        strBuffer.append(subDbInfo.getPrinterID());
        strBuffer.append(",");
        strBuffer.append(toSqlDate(subDbInfo.getStartDate()));
        strBuffer.append(",");
        strBuffer.append(toSqlDate(subDbInfo.getEndDate()));
        strBuffer.append(",");
        strBuffer.append(subDbInfo.getMonth());
        strBuffer.append(");");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the delete SQL sentence for a sub database.
     * 
     * @param subdbID
     * @return SQL sentence, or null for a non-positive id
     **************************************************************************/
    public static String deleteSubdbInfo(int subdbID) {
        // Zero and negative ids return null, so only a positive id produces a DELETE.
        if (subdbID <= 0) {
            return null;
        }
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("DELETE FROM subdb_table WHERE subdb_id=");
        strBuffer.append(subdbID);
        strBuffer.append(";");
        return strBuffer.toString();
    }

    /***************************************************************************
     * Build the SQL sentence for counting the sub databases of a printer in a
     * month.
     * 
     * @param printerID
     * @param month
     * @return SQL sentence
     **************************************************************************/
    public static String selectMaxIdByPrinterMonthOfSubdb(int printerID,
            int month) {
        StringBuffer strBuffer = new StringBuffer();
        // The value is COUNT(*), aliased maxid, and it is 0 when no row matches. Both filters are
        // always applied, and the text has no trailing semicolon.
        strBuffer.append("SELECT count(*) AS maxid FROM subdb_table");
        strBuffer.append(" WHERE printer_id=");
        strBuffer.append(printerID);
        strBuffer.append(" AND month=");
        strBuffer.append(month);
        return strBuffer.toString();
    }
}
