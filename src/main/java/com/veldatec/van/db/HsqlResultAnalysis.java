/*
 * Turns JDBC result sets into the value objects, arrays, maps and sets the database layer hands
 * back, with one static, stateless method per query shape. Each method advances the given
 * ResultSet with next() from its current position and never closes it, so the caller keeps
 * ownership. A null ResultSet gives an empty list, array, map or set, 0 or null instead of an
 * exception. The two accounting methods fold many job rows into a caller-owned map keyed
 * "userId,groupId", resolving owners through an owner-name map of the kind analyzePrinterUserGroup
 * builds.
 */
package com.veldatec.van.db;

import com.veldatec.van.data.AccfileVO;
import com.veldatec.van.data.AccountResult;
import com.veldatec.van.data.GroupVO;
import com.veldatec.van.data.OptionItem;
import com.veldatec.van.data.PrinterInDB;
import com.veldatec.van.data.PrinterSetting;
import com.veldatec.van.data.PrinterUserGroupVO;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.data.SubDBVO;
import com.veldatec.van.data.UserVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * ResultSetを解析して結果をリストや配列に格納する。
 */
public class HsqlResultAnalysis {

    /**
     * Builds one GroupVO per row, in row order; an empty result gives an empty list.
     */
    public static List analyzeGroupResult(ResultSet rs) throws SQLException {
        List listGroupVO = new ArrayList();
        if (rs == null) {
            return listGroupVO;
        }
        while (rs.next()) {
            GroupVO groupVO = new GroupVO();
            groupVO.setGroupID(rs.getInt("GROUP_ID"));
            groupVO.setGroupNO(rs.getInt("GROUP_NO"));
            groupVO.setGroupName(rs.getString("GROUP_NAME"));
            groupVO.setComment(rs.getString("COMMENT"));
            listGroupVO.add(groupVO);
        }
        return listGroupVO;
    }

    /**
     * Builds one UserVO per row; USER_NO and both top numbers are read as long, while USER_ID is
     * read as int.
     */
    public static List analyzeUserResult(ResultSet rs) throws SQLException {
        List listUserVO = new ArrayList();
        if (rs == null) {
            return listUserVO;
        }
        while (rs.next()) {
            UserVO userVO = new UserVO();
            userVO.setUserID(rs.getInt("USER_ID"));
            userVO.setNameID(rs.getString("NAME_ID"));
            userVO.setUserNO(rs.getLong("USER_NO"));
            userVO.setNameKanj(rs.getString("NAME_KANJ"));
            userVO.setNameKana(rs.getString("NAME_KANA"));
            userVO.setComment(rs.getString("COMMENT"));
            userVO.setTopPrintNumber(rs.getLong("TOP_PRINT_NUMBER"));
            userVO.setTopMarkNumber(rs.getLong("TOP_MARK_NUMBER"));
            listUserVO.add(userVO);
        }
        return listUserVO;
    }

    /**
     * Reads only the first row's "counts" column and leaves any later rows unread. The getString
     * null check tells SQL NULL apart from a real 0, because getInt would return 0 for both; no
     * row or a NULL value both yield 0.
     */
    public static int analyzeResultForCount(ResultSet rs) throws SQLException {
        if (rs == null) {
            return 0;
        }
        if (rs.next() && rs.getString("counts") != null) {
            return rs.getInt("counts");
        } else {
            return 0;
        }
    }

    /**
     * Reads columns by position, not by name, so the query must select the id first and the name
     * second.
     */
    public static List analyzeResultForOptionItem(ResultSet rs) throws SQLException {
        List listOptionItem = new ArrayList();
        if (rs == null) {
            return listOptionItem;
        }
        while (rs.next()) {
            OptionItem item = new OptionItem();
            item.setId(rs.getInt(1));
            item.setName(rs.getString(2));
            listOptionItem.add(item);
        }
        return listOptionItem;
    }

    /**
     * Returns the "name" column of every row as an array sized exactly to the row count, empty
     * when rs is null or has no rows.
     */
    public static String[] analyzeResultForNames(ResultSet rs) throws SQLException {
        List listName = new ArrayList();
        if (rs != null) {
            while (rs.next()) {
                listName.add(rs.getString("name"));
            }
        }
        return (String[]) listName.toArray(new String[listName.size()]);
    }

    /**
     * Fills only the id and one text field of each PrinterInDB; the "serial" column is stored
     * through setModel.
     */
    public static List analyzePrinterResultForSerial(ResultSet rs) throws SQLException {
        List listResult = new ArrayList();
        if (rs == null) {
            return listResult;
        }
        while (rs.next()) {
            PrinterInDB printer = new PrinterInDB();
            printer.setPrinterID(rs.getInt("printer_id"));
            printer.setModel(rs.getString("serial"));
            listResult.add(printer);
        }
        return listResult;
    }

    /**
     * Maps every column of a printer row onto a PrinterVO, one object per row; numeric rate
     * columns read as SQL NULL come back as 0.0 through getDouble.
     */
    public static List analyzePrinterResult(ResultSet rs) throws SQLException {
        List listPrinterVO = new ArrayList();
        if (rs == null) {
            return listPrinterVO;
        }
        while (rs.next()) {
            PrinterVO printerVO = new PrinterVO();
            printerVO.setPrinterID(rs.getInt("PRINTER_ID"));
            printerVO.setPrinterName(rs.getString("PRINTER_NAME"));
            printerVO.setIpAddress(rs.getString("IP_ADDRESS"));
            printerVO.setConctrolName(rs.getString("CONCTROL_NAME"));
            printerVO.setComment(rs.getString("COMMENT"));
            printerVO.setAutoStatus(rs.getBoolean("AUTO_STATUS"));
            printerVO.setDirectMode(rs.getBoolean("DIRECT_MODE"));
            printerVO.setAccountDate(rs.getTimestamp("ACCOUNT_DATE"));
            printerVO.setColorB4(rs.getDouble("COLOR_B4"));
            printerVO.setHighColorB4(rs.getDouble("HIGH_COLOR_B4"));
            printerVO.setColorA4(rs.getDouble("COLOR_A4"));
            printerVO.setHighColorA4(rs.getDouble("HIGH_COLOR_A4"));
            printerVO.setSignB4(rs.getDouble("SIGN_B4"));
            printerVO.setHighSignB4(rs.getDouble("HIGH_SIGN_B4"));
            printerVO.setSignA4(rs.getDouble("SIGN_A4"));
            printerVO.setHighSignA4(rs.getDouble("HIGH_SIGN_A4"));
            printerVO.setSingleColorA4(rs.getDouble("MONO_COLOR_A4"));
            printerVO.setSingleColorB4(rs.getDouble("MONO_COLOR_B4"));
            printerVO.setHighsingleColorA4(rs.getDouble("HIGH_MONO_COLOR_A4"));
            printerVO.setHighsingleColorB4(rs.getDouble("HIGH_MONO_COLOR_B4"));
            printerVO.setStaple(rs.getDouble("STAPLE"));
            printerVO.setBank(rs.getString("BANK"));
            printerVO.setMotelSerial(rs.getString("MOTEL_SERIAL"));
            printerVO.setPassword(rs.getString("PASSWORD"));
            printerVO.setSerial(rs.getString("SERIAL"));
            printerVO.setInk(rs.getDouble("INK"));
            printerVO.setMaster(rs.getDouble("MASTER"));
            listPrinterVO.add(printerVO);
        }
        return listPrinterVO;
    }

    /**
     * Adds up job rows for one printer into result, keyed "userId,groupId" so that several owner
     * names mapped to the same user and group share one AccountResult. Rows whose owner is neither
     * "-0" nor a key in mapPrinterUserGroup are skipped entirely.
     */
    public static void analyzeAccountingResultForCAN(Map result, ResultSet rs, int printerID, int[] titleFlags,
            Map mapPrinterUserGroup) throws SQLException {
        if (rs == null) {
            return;
        }
        while (rs.next()) {
            String ownerName = rs.getString("owner_name");
            String userName = null;
            String groupName = "";
            // The owner "-0" marks an unowned job: it goes to the "-" bucket with an empty group,
            // giving the key "-,". This call needs owner_name to be non-null.
            if (ownerName.equals("-0")) {
                ownerName = "-";
                userName = "-";
            } else {
                if (!mapPrinterUserGroup.containsKey(ownerName)) continue;
                PrinterUserGroupVO pug = (PrinterUserGroupVO) mapPrinterUserGroup
                        .get(ownerName);
                // Example: an owner mapped to user 12 in group 3 gives the key "12,3".
                userName = String.valueOf(pug.getUserId());
                groupName = String.valueOf(pug.getGroupId());
            }

            AccountResult ar = null;
            if (result.containsKey(userName + "," + groupName)) {
                ar = (AccountResult) result.get(userName + "," + groupName);
            } else {
                // For the "-" bucket this looks up the key "-", so pug is null unless the map
                // holds a "-" entry, which analyzePrinterUserGroup adds when it is not filtered or
                // when a row had no owner.
                PrinterUserGroupVO pug = (PrinterUserGroupVO) mapPrinterUserGroup
                        .get(ownerName);
                ar = new AccountResult();
                ar.setPrinterId(printerID);
                ar.setUserName(userName);
                ar.setPrinterUserGroupInfo(pug);
                result.put(userName + "," + groupName, ar);
            }

            // Both bounds come from the same print_end_date column, so over all rows the result
            // spans the first and last job end time.
            ar.updateStartDate(rs.getTimestamp("print_end_date"));
            ar.updateEndDate(rs.getTimestamp("print_end_date"));
            ar.addPrintCount(rs.getLong("print_count"));
            ar.addMcNow(rs.getLong("master_now"));

            // 機種ごとのCount設定
            for (int i = 0; i < titleFlags.length; i++) {
                switch (titleFlags[i]) {
                case 4:
                    ar.addDuplexCount(rs.getLong("duplex_count"));
                    break;
                case 5:
                    ar.addMonoCount(rs.getLong("mono_count"));
                    break;
                case 6:
                    ar.addColorCount(rs.getLong("color_count"));
                    break;
                case 7:
                    ar.addSmallSizeCount(rs.getLong("small_size_count"));
                    break;
                case 8:
                    ar.addLargeSizeCount(rs.getLong("large_size_count"));
                    break;
                case 9:
                    ar.addPrintCharge(rs.getDouble("print_charge"));
                    break;
                // Case 29 runs on into default, which only breaks, so it still adds master_count
                // just once.
                case 29:
                    ar.addMasterCount(rs.getLong("master_count"));
                default:
                    break;
                }
            }
        }

    }

    /**
     * Works like the CAN variant, with three differences: owners missing from mapPrinterUserGroup
     * are folded into the "-" bucket instead of being skipped, the group name is stored on the
     * AccountResult, and the start and end come from separate start_date and end_date columns.
     */
    public static void analyzeAccountingResultForHCSEN(Map result, ResultSet rs, int printerID, int[] titleFlags,
            Map mapPrinterUserGroup) throws SQLException {
        if (rs == null) {
            return;
        }
        while (rs.next()) {
            String ownerName = rs.getString("owner_name");
            String userName = null;
            String groupName = "";
            // The containsKey check comes first, so a null owner_name lands in the "-" bucket,
            // unless the map itself holds a null key.
            if (!mapPrinterUserGroup.containsKey(ownerName)) {
                ownerName = "-";
                userName = "-";
            } else {
                PrinterUserGroupVO pug = (PrinterUserGroupVO) mapPrinterUserGroup
                        .get(ownerName);
                userName = String.valueOf(pug.getUserId());
                groupName = String.valueOf(pug.getGroupId());
            }

            AccountResult ar = null;
            if (result.containsKey(userName + "," + groupName)) {
                ar = (AccountResult) result.get(userName + "," + groupName);
            } else {
                // For the "-" bucket, the lookup uses the owner name as read from the row, not
                // "-", so pug is the map's entry under that name or null.
                PrinterUserGroupVO pug = (PrinterUserGroupVO) mapPrinterUserGroup
                        .get(ownerName);
                ar = new AccountResult();
                ar.setPrinterId(printerID);
                ar.setUserName(userName);
                ar.setGroupName(groupName);
                ar.setPrinterUserGroupInfo(pug);
                result.put(userName + "," + groupName, ar);
            }

            ar.updateStartDate(rs.getTimestamp("start_date"));
            ar.updateEndDate(rs.getTimestamp("end_date"));
            ar.addPrintCount(rs.getLong("print_count"));

            // 機種ごとのCount設定
            for (int i = 0; i < titleFlags.length; i++) {
                switch (titleFlags[i]) {
                case 4:
                    ar.addDuplexCount(rs.getLong("duplex_count"));
                    break;
                case 5:
                    ar.addMonoCount(rs.getLong("mono_count"));
                    break;
                case 6:
                    ar.addColorCount(rs.getLong("color_count"));
                    break;
                case 7:
                    ar.addSmallSizeCount(rs.getLong("small_size_count"));
                    break;
                case 8:
                    ar.addLargeSizeCount(rs.getLong("large_size_count"));
                    break;
                case 9:
                    ar.addPrintCharge(rs.getDouble("print_charge"));
                    break;
                case 10:
                    ar.addBookletCount(rs.getLong("booklet_count"));
                    break;
                case 11:
                    ar.addStaplerCount(rs.getLong("stapler_count"));
                    break;
                case 12:
                    ar.addPrintCostCharge(rs.getDouble("print_cost_charge"));
                    break;
                case 13:
                    ar.addPrint(rs.getLong("print"));
                    break;
                case 14:
                    ar.addCopy(rs.getLong("copy"));
                    break;
                // Flags 18 to 22 all read the same saved_paper_count column, so listing two of
                // them adds it twice per row; the same holds for 23 to 26 with
                // can_save_paper_count.
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                    ar.addSavedPaperCount(rs.getLong("saved_paper_count"));
                    break;
                case 23:
                case 24:
                case 25:
                case 26:
                    ar.addCanSavePaperCount(rs.getLong("can_save_paper_count"));
                    break;
                case 34:
                    ar.addSingleColorCount(rs.getLong("single_color_count"));
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Returns the "date" timestamp of the first row only, or null when there is no row or rs is
     * null.
     */
    public static Date analyzeAccountingResultForDate(ResultSet rs) throws SQLException {
        if (rs == null || !rs.next()) {
            return null;
        }
        return rs.getTimestamp("date");
    }

    /**
     * Turns each period number in the "timenumber" column into a [start, end] Date pair covering
     * that whole year or month, clipped to the caller's startDate and endDate when they are given.
     * Any timeType other than "YEAR" is read as yyyyMM.
     */
    public static List analyzeAccountingResultForYearMonth(ResultSet rs, String timeType, Date startDate,
            Date endDate) throws SQLException {
        List resultDate = new ArrayList();
        if (rs == null) {
            return resultDate;
        }
        while (rs.next()) {
            // Rows whose timenumber is 0, which getInt also returns for SQL NULL, produce no pair.
            if (rs.getInt("timenumber") == 0) continue;
            int dateinfo = rs.getInt("timenumber");
            Date queryStartDate = null;
            Date queryEndDate = null;
            // A fresh Calendar per row, in the default time zone and locale, holds the current
            // time, so every field the result uses is set explicitly.
            Calendar cal = Calendar.getInstance();
            if ("YEAR".equals(timeType)) {
                // set(year, month, day, h, m, s) leaves MILLISECOND alone, so it is cleared first;
                // otherwise the current time's milliseconds would leak in. Example: 2023 gives
                // 2023-01-01 00:00:00.000 to 2023-12-31 23:59:59.999.
                cal.set(Calendar.MILLISECOND, 0);
                cal.set(dateinfo, Calendar.JANUARY, 1, 0, 0, 0);
                queryStartDate = cal.getTime();

                cal.set(Calendar.MILLISECOND, 999);
                cal.set(dateinfo, Calendar.DECEMBER, 31, 23, 59, 59);
                queryEndDate = cal.getTime();
            } else {
                // timenumber は yyyyMM 形式
                int year = dateinfo / 100;
                // Example: 202402 gives year 2024 and month 2, which becomes the zero-based
                // Calendar month 1.
                int month = dateinfo % 100;
                cal.set(Calendar.MILLISECOND, 0);
                cal.set(year, month - 1, 1, 0, 0, 0);
                queryStartDate = cal.getTime();

                cal.set(Calendar.MILLISECOND, 999);
                // 当月の末日を取得します
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month - 1);
                // The day is reset to 1 before taking the actual maximum, so a leftover day past
                // the month's end cannot roll the lenient calendar into the next month. For
                // February 2024 the maximum is 29, so the end is 2024-02-29 23:59:59.999.
                cal.set(Calendar.DATE, 1);
                int day = cal.getActualMaximum(Calendar.DATE);
                cal.set(year, month - 1, day, 23, 59, 59);
                queryEndDate = cal.getTime();
            }
            // Clipping keeps the first and last periods inside the requested range. Example: with
            // startDate set to March 15, the March pair starts on March 15 instead of March 1.
            if (startDate != null && queryStartDate.before(startDate)) {
                queryStartDate = startDate;
            }
            if (endDate != null && queryEndDate.after(endDate)) {
                queryEndDate = endDate;
            }
            Date[] date = new Date[] {
                    queryStartDate, queryEndDate
            };
            resultDate.add(date);
        }
        return resultDate;
    }

    /**
     * Builds one AccfileVO per row; MODIFYDATE is read as a long number and last_date as a
     * timestamp.
     */
    public static List analyzeCsvFileResult(ResultSet result) throws SQLException {
        List listCsvFileVO = new ArrayList();
        if (result == null) {
            return listCsvFileVO;
        }
        while (result.next()) {
            AccfileVO accfile = new AccfileVO();
            accfile.setFilename(result.getString("ACCFILE_NAME"));
            accfile.setType(result.getString("TYPE"));
            accfile.setModel(result.getString("MODEL_NAME"));
            accfile.setPrinterID(result.getInt("PRINTER_ID"));
            accfile.setModifyDate(result.getLong("MODIFYDATE"));
            accfile.setLastDate(result.getTimestamp("last_date"));
            listCsvFileVO.add(accfile);
        }
        return listCsvFileVO;
    }

    /**
     * Reads only the first row into a PrinterSetting and returns null when there is none. The
     * MONO_ columns feed the single-color fields.
     */
    public static PrinterSetting analyzePrinterResultForSetting(ResultSet rs) throws SQLException {
        if (rs == null || !rs.next()) {
            return null;
        }
        PrinterSetting printerSetting = new PrinterSetting();
        printerSetting.setColorA4(rs.getDouble("COLOR_A4"));
        printerSetting.setColorB4(rs.getDouble("COLOR_B4"));
        printerSetting.setHighColorA4(rs.getDouble("HIGH_COLOR_A4"));
        printerSetting.setHighColorB4(rs.getDouble("HIGH_COLOR_B4"));
        printerSetting.setHighSignA4(rs.getDouble("HIGH_SIGN_A4"));
        printerSetting.setHighSignB4(rs.getDouble("HIGH_SIGN_B4"));
        printerSetting.setHighSingleColorA4(rs.getDouble("HIGH_MONO_COLOR_A4"));
        printerSetting.setHighSingleColorB4(rs.getDouble("HIGH_MONO_COLOR_B4"));
        printerSetting.setInk(rs.getDouble("INK"));
        printerSetting.setMaster(rs.getDouble("MASTER"));
        printerSetting.setPrinterID(rs.getInt("PRINTER_ID"));
        printerSetting.setPrinterName(rs.getString("PRINTER_NAME"));
        printerSetting.setMotelSerial(rs.getString("MOTEL_SERIAL"));
        printerSetting.setSignA4(rs.getDouble("SIGN_A4"));
        printerSetting.setSignB4(rs.getDouble("SIGN_B4"));
        printerSetting.setSingleColorA4(rs.getDouble("MONO_COLOR_A4"));
        printerSetting.setSingleColorB4(rs.getDouble("MONO_COLOR_B4"));
        printerSetting.setStaple(rs.getDouble("STAPLE"));
        printerSetting.setSerial(rs.getString("serial"));
        return printerSetting;
    }

    /**
     * Collects every row as a SubDBVO and returns an array sized exactly to the row count, empty
     * when rs is null.
     */
    public static SubDBVO[] analyzeSubdbInfo(ResultSet rs) throws SQLException {
        List subdbInfo = new ArrayList();
        if (rs != null) {
            while (rs.next()) {
                SubDBVO subdb = new SubDBVO();
                subdb.setId(rs.getInt("subdb_id"));
                subdb.setName(rs.getString("subdb_name"));
                subdb.setPrinterID(rs.getInt("printer_id"));
                subdb.setStartDate(rs.getTimestamp("start_date"));
                subdb.setEndDate(rs.getTimestamp("end_date"));
                subdb.setMonth(rs.getInt("month"));
                subdbInfo.add(subdb);
            }
        }
        return (SubDBVO[]) subdbInfo.toArray(new SubDBVO[subdbInfo.size()]);
    }

    /**
     * Returns only the subdb_name column of each row, in row order.
     */
    public static String[] analyzeSubdbName(ResultSet rs) throws SQLException {
        List subdbName = new ArrayList();
        if (rs != null) {
            while (rs.next()) {
                subdbName.add(rs.getString("subdb_name"));
            }
        }
        return (String[]) subdbName.toArray(new String[subdbName.size()]);
    }

    /**
     * Maps owner name to its printer, user and group entry, keeping row order through the
     * LinkedHashMap. A repeated owner name replaces the earlier value but keeps its first
     * position.
     */
    public static Map analyzePrinterUserGroup(ResultSet rs, boolean isFiltered) throws SQLException {
        Map mapPrinterUserGroup = new LinkedHashMap();
        if (rs == null) {
            return mapPrinterUserGroup;
        }
        String printerName = null;
        int printerID = 0;
        boolean hasNoOwnerEntry = false;
        while (rs.next()) {
            String ownerName = rs.getString("owner_name");
            int groupId = rs.getInt("group_id");
            int userId = rs.getInt("user_id");
            // A null or empty owner becomes the "-" entry with user and group id -1, matching the
            // bucket key the accounting methods use for unowned jobs.
            if (ownerName == null || ownerName.length() == 0) {
                hasNoOwnerEntry = true;
                ownerName = "-";
                groupId = -1;
                userId = -1;
            }
            // These locals keep the last row's values, and the synthetic "-" entry below reuses
            // them; with no rows they stay null and 0.
            printerName = rs.getString("printer_name");
            printerID = rs.getInt("printer_id");
            PrinterUserGroupVO groupVO = new PrinterUserGroupVO();
            groupVO.setPrinterId(printerID);
            groupVO.setPrinterName(printerName);
            groupVO.setOwnerName(ownerName);
            groupVO.setGroupId(groupId);
            groupVO.setGroupName(rs.getString("group_name"));
            groupVO.setUserId(userId);
            groupVO.setUserName(rs.getString("user_name"));
            groupVO.setTopPrintNumber(rs.getInt("top_print_number"));
            groupVO.setTopMarkNumber(rs.getInt("top_mark_number"));
            mapPrinterUserGroup.put(ownerName, groupVO);
        }
        // A "-" entry is added only when the result is unfiltered and no row already supplied one,
        // so a filtered map holds only the owners the query returned.
        if (isFiltered || hasNoOwnerEntry) {
            return mapPrinterUserGroup;
        }
        // 所有者なしのエントリを追加する
        PrinterUserGroupVO groupVO = new PrinterUserGroupVO();
        groupVO.setPrinterId(printerID);
        groupVO.setPrinterName(printerName);
        groupVO.setOwnerName("-");
        groupVO.setGroupId(-1);
        groupVO.setUserId(-1);
        mapPrinterUserGroup.put("-", groupVO);
        return mapPrinterUserGroup;
    }

    /**
     * Builds a sorted set of keys, one per job, by putting the job id after the end time. Example:
     * an end time of 2024-03-05 14:30:00 with job id 17 gives 20240305143000 * 10000 + 17 =
     * 202403051430000017. That value fits in a long.
     */
    public static TreeSet analyzeAccountingResultForJobInfo(ResultSet rs) throws SQLException {
        TreeSet listKey = new TreeSet();
        if (rs == null) {
            return listKey;
        }
        while (rs.next()) {
            Date endDate = rs.getTimestamp("print_end_date");
            // Formats in the default time zone. A null print_end_date would make format fail, so
            // every row needs an end time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String date = sdf.format(endDate);
            int jobId = 0;
            // A missing or empty job_id counts as 0, and a non-numeric one throws
            // NumberFormatException. Job ids are kept apart within one second only when they are
            // between 0 and 9999.
            if (rs.getString("job_id") != null && rs.getString("job_id").length() > 0)
                jobId = Integer.parseInt(rs.getString("job_id"));
            // The keys are stored as strings, so the TreeSet sorts them as text. That order
            // matches numeric order while every key has the same number of digits, and a repeated
            // time and job pair is stored once.
            listKey.add(String.valueOf(Long.parseLong(date) * 10000 + jobId));
        }
        return listKey;
    }
}
