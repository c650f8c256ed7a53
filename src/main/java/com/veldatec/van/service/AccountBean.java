/*
 * Reads, lists and deletes accounting records through the shared HsqlDBManager while reporting
 * progress to the observable object that Service supplies. getAllAccountingData turns the
 * requested range into one or more date pairs, then for each pair looks up printers and gathers
 * their accounting rows, sending ProgressInfo updates. deleteAccounting removes jobs month by
 * month up to the chosen month, then removes sub-databases and their files, sending Integer
 * percentages where the first half covers months and the second half sub-databases. Both methods
 * drop all observers on entry and register the service's current one, so earlier listeners get
 * nothing.
 */
package com.veldatec.van.service;

import com.veldatec.van.data.OptionItem;
import com.veldatec.van.data.PrinterInDB;
import com.veldatec.van.data.ProgressInfo;
import com.veldatec.van.db.HsqlDBManager;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.TreeSet;

public class AccountBean extends Observable {

    /**
     * The service supplies the progress observer and the user-name kind used in queries; the
     * database manager is the process-wide singleton.
     */
    public AccountBean(Service service) {
        this.service = service;
        this.dbManager = HsqlDBManager.getInstance();
    }

    public boolean insertAccounting(List accountingList)
            throws SQLException, IOException, InterruptedException {
        this.dbManager.insertAccounting(accountingList);
        return true;
    }

    public List getAllAccountingData(String periodType, int[] titles,
                                     int userID, int groupID, int printerID, Date startDate, Date endDate,
                                     String jobKind) throws SQLException {
        // Missing inputs or an empty titles array give null rather than an empty list.
        if (periodType == null || startDate == null || endDate == null || titles == null
                || titles.length <= 0)
            return null;
        this.deleteObservers();
        this.addObserver(this.service.getObservableObj());

        List listQueryDatePair = new ArrayList();

        // The pair list is filled in place.
        this.getSearchPeriod(listQueryDatePair, periodType, userID,
                groupID, printerID, startDate, endDate, jobKind);
        if (listQueryDatePair == null || listQueryDatePair.size() == 0)
            return null;
        List listResult = new ArrayList();
        List canPreferResult = null;

        for (int i = 0; i < listQueryDatePair.size(); i++) {
            this.setChanged();
            ProgressInfo progressInfo = new ProgressInfo();
            // Progress is sent before pair i is processed, so four pairs report 0, 25, 50 and 75,
            // and 100 comes only after the loop.
            progressInfo.setProgress(i * 100 / listQueryDatePair.size());
            this.notifyObservers(progressInfo);

            Date[] datePair = (Date[]) listQueryDatePair.get(i);
            // Rows are appended in period order, then in the printer order returned for that
            // period; every printer query reuses the same date bounds.
            List printerList = this.dbManager.selectPrinterStatus(printerID, jobKind, datePair[0],
                    datePair[1]);
            for (int j = 0; j < printerList.size(); j++) {
                PrinterInDB printerInDB = (PrinterInDB) printerList.get(j);
                List accountList = this.dbManager.selectAccountingHCSEN(titles,
                        this.service.getUserNameKind(), printerInDB.getPrinterID(), userID, groupID,
                        jobKind, datePair[0], datePair[1]);
                if (accountList != null) {
                    listResult.addAll(accountList);
                }
            }
        }

        this.setChanged();
        ProgressInfo progressInfo = new ProgressInfo();
        progressInfo.setProgress(100);
        this.notifyObservers(progressInfo);

        // An empty result is returned as null, so callers must test for null.
        if (listResult != null && listResult.size() > 0) {
            return listResult;
        }
        return null;
    }

    /**
     * "ALL" keeps the caller's range as a single pair; any other period type asks the database for
     * the list of Date[] pairs splitting that range.
     */
    private void getSearchPeriod(List listQueryDatePair, String periodType,
                                 int userID, int groupID, int printerID, Date startDate, Date endDate,
                                 String jobKind) throws SQLException {
        // begin and end date
        if ("ALL".equals(periodType)) {
            listQueryDatePair.add(new Date[]{startDate, endDate});
        } else {
            listQueryDatePair.addAll(dbManager.selectAllPeriod(printerID,
                    userID, groupID, jobKind, startDate, endDate, periodType));
        }
    }

    public TreeSet selectJobInfoOfAccounting(int printerID) throws Exception {
        return this.dbManager.selectJobInfoOfAccountingSQL(printerID);
    }

    public List selectAllYearMonthOfAccounting() throws SQLException {
        HsqlDBManager operation = HsqlDBManager.getInstance();
        // Passing -1 for every ID and null for the range and job kind, with "MONTH", asks for
        // every monthly period; each pair's start is formatted as a yyyy/MM string.
        List allPeriodList = operation.selectAllPeriod(-1, -1, -1, null,
                null, null, "MONTH");

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM");
        List result = new ArrayList();
        for (int i = 0; i < allPeriodList.size(); i++) {
            Date[] pairDate = (Date[]) allPeriodList.get(i);
            result.add(dateFormat.format(pairDate[0]));
        }
        return result;
    }

    public boolean deleteAccounting(Date date, List yearMonth) throws SQLException {
        this.deleteObservers();
        this.addObserver(this.service.getObservableObj());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM");
        String strDate = dateFormat.format(date);
        String[] arrayYearMonth = (String[]) yearMonth.toArray(new String[yearMonth.size()]);
        // Zero-padded yyyy/MM strings sort chronologically as plain text, which the binary search
        // relies on.
        Arrays.sort(arrayYearMonth);

        // If the month of date is not in the list, location is negative and the loop deletes no
        // jobs.
        int location = Arrays.binarySearch(arrayYearMonth, strDate);

        for (int i = 0; i <= location; i++) {
            this.setChanged();
            // The first half of the bar runs over months: with location 3 the values are 12, 25,
            // 37 and 50.
            int processValue = (i + 1) * 50 / (location + 1);
            this.notifyObservers(new Integer(processValue));

            String[] pair = arrayYearMonth[i].split("/");
            int intYear = Integer.parseInt(pair[0]);
            int intMonth = Integer.parseInt(pair[1]);
            Calendar calendar = Calendar.getInstance();

            // The six-argument set leaves milliseconds alone, so they are cleared here to get an
            // exact end-of-month instant.
            calendar.set(Calendar.MILLISECOND, 0);

            calendar.set(Calendar.YEAR, intYear);
            calendar.set(Calendar.MONTH, intMonth - 1);
            // The day is set to 1 before asking for the month length, so a current day past the
            // target month's end cannot roll the calendar into the next month.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            int intDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            calendar.set(intYear, intMonth - 1, intDay, 23, 59, 59);
            // Each month's cutoff is its last day at 23:59:59.
            this.dbManager.deleteJob(calendar.getTime());
        }

        List subDbInfoList = this.dbManager.selectSubdbIdName(date);
        for (int i = 0; i < subDbInfoList.size(); i++) {
            this.setChanged();
            // The second half runs from 50 to 100: two sub-databases report 75 and 100; an empty
            // list skips the loop, so no division occurs.
            int processValue = 50 + (i + 1) * 50 / subDbInfoList.size();
            this.notifyObservers(new Integer(processValue));

            OptionItem currentSubDb = (OptionItem) subDbInfoList.get(i);
            this.dbManager.deleteSubdb(currentSubDb.getId());
            for (int filterIndex = 0; filterIndex < this.fileFilter.length; filterIndex++) {
                // Each sub-database name is joined to the home directory and to each extension in
                // fileFilter.
                String fileName = this.homeDbDir + currentSubDb.getName()
                        + this.fileFilter[filterIndex];
                File file = new File(fileName);
                if (file.exists())
                    file.delete();
            }
        }
        this.setChanged();
        this.notifyObservers(new Integer(100));
        return false;
    }

    private Service service = null;
    private HsqlDBManager dbManager = null;
    /**
     * File extensions removed for every deleted sub-database.
     */
    private String[] fileFilter = {".script", ".properties", ".data", ".backup", ".log", ".lck"};
    /**
     * Ends with a separator so a sub-database name can be appended directly.
     */
    private String homeDbDir = System.getProperty("user.home") + File.separator
            + "AccountingToolLite" + File.separator + "db" + File.separator;
}
