package com.veldatec.van.service;

import com.veldatec.van.account.AccountTitles;
import com.veldatec.van.data.AccountingVO;
import com.veldatec.van.data.PrinterInDB;
import com.veldatec.van.data.PrinterStatInfo;
import com.veldatec.van.data.ProgressInfo;
import com.veldatec.van.data.StatResult;
import com.veldatec.van.db.DBOperation;
import com.veldatec.van.db.IDBOperation;
import com.veldatec.van.util.VANUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.TreeSet;

public class AccountingBean extends Observable {
    private Date startAll = null;
    private Date endAll = null;
    private boolean isToChangePeriod = false;
    private List startDateList = new ArrayList();
    private List endDateList = new ArrayList();
    private Service service = null;
    private int MAX_LOAD_RECORD = 50000;

    public AccountingBean(Service service) {
        this.service = service;
    }

    public String[][] getStatisticData(String datetype, String type, String[] titles, int userID, int groupID, int printerID,
                    Date startDate, Date endDate, String jobKind, boolean isAccResult) throws Exception {
        deleteObservers();
        addObserver(service.getObservableObj());

        String[][] returnData = null;
        List datalist = new ArrayList();
        startDateList.clear();
        endDateList.clear();

        if ((datetype == null) || (startDate == null) || (endDate == null) || (titles == null) || (titles.length <= 0))
            return returnData;

        handleDate(startDate, endDate, datetype, userID, groupID, printerID, jobKind);

        Date Start, End;
        // period_loop
        for (Iterator ite = startDateList.iterator(), ite1 = endDateList.iterator(); ite.hasNext();) {
            Start = (Date) ite.next();
            End = (Date) ite1.next();

            List periodData = null;
            List AccountingInfo = new ArrayList();
            List temp = new ArrayList();

            if (periodData == null)
                continue;

            // printerID
            for (int ii = 0; ii < periodData.size(); ii++) {
                PrinterInDB accountingInfo = (PrinterInDB) periodData.get(ii);
                long printerTotalRecords = accountingInfo.getTotalRecords();
                int percent = 0;
                setChanged();
                ProgressInfo progressInfo = new ProgressInfo();
                progressInfo.setPrinterName(String.valueOf(accountingInfo.getPrinterID()));
                progressInfo.setProgress(percent);
                notifyObservers(progressInfo);

                Object[] allAccountings = (Object[]) null;

                long recordTotal = accountingInfo.getTotalRecords();
                long startIndex = 0;
                long recordLoad = 0;

                while (recordTotal > 0) {
                    recordLoad = recordTotal > MAX_LOAD_RECORD ? MAX_LOAD_RECORD : recordTotal;

                    allAccountings = selectHCSENAccounting(userID, groupID, accountingInfo.getPrinterID(), Start, End, jobKind,
                                    startIndex, recordLoad);

                    recordTotal -= recordLoad;
                    startIndex += recordLoad;
                    percent = (int) (startIndex * 1.0 / printerTotalRecords * 100);

                    setChanged();
                    progressInfo = new ProgressInfo();
                    progressInfo.setPrinterName(String.valueOf(accountingInfo.getPrinterID()));
                    progressInfo.setProgress(percent);
                    notifyObservers(progressInfo);

                    if ((allAccountings == null) || (allAccountings.length <= 0)) {
                        continue;
                    }

                    for (int i = 0; i < allAccountings.length; i++) {
                        AccountingVO accountingVO = (AccountingVO) allAccountings[i];

                        if (isToChangePeriod) {
                            if (startAll.after(accountingVO.getPrintEndDate())) {
                                startAll = accountingVO.getPrintEndDate();
                            }
                            if (endAll.before(accountingVO.getPrintEndDate())) {
                                endAll = accountingVO.getPrintEndDate();
                            }
                        }

                        StatResult statResult = null;

                        for (int j = 0; j < AccountingInfo.size(); j++) {
                            PrinterStatInfo accounting = (PrinterStatInfo) AccountingInfo.get(j);

                            if (type == null) {
                                statResult = accounting.getStatResult();
                                break;
                            }

                            if (type.equals("PRINTER_PRIMARY_KEY")) {
                                if (accountingVO.getPrinterID() == accounting.getPrinterID()) {
                                    statResult = accounting.getStatResult();
                                    break;
                                }
                            } else if (type.equals("GROUP_PRIMARY_KEY")) {
                                if (accountingVO.getGroupNO() == accounting.getGroupID()) {
                                    statResult = accounting.getStatResult();
                                    break;
                                }
                            } else if (type.equals("USER_PRIMARY_KEY") || type.equals("USER_GROUP1")) {
                                if (accountingVO.getUserNO() == accounting.getUserID()) {
                                    statResult = accounting.getStatResult();
                                    break;
                                }
                            } else if (type.equals("ALL")) {
                                if ((accountingVO.getPrinterID() == accounting.getPrinterID())
                                                && (accountingVO.getGroupNO() == accounting.getGroupID()) && (accountingVO.getUserNO() == accounting.getUserID())) {
                                    statResult = accounting.getStatResult();
                                    break;
                                }
                            } else if (type.equals("PRINTER_GROUP")) {
                                if ((accountingVO.getPrinterID() == accounting.getPrinterID()) && (accountingVO.getGroupNO() == accounting.getGroupID())) {
                                    statResult = accounting.getStatResult();
                                    break;
                                }
                            }
                        }

                        if (statResult == null) {
                            PrinterStatInfo newAccountingInfo = new PrinterStatInfo(accountingVO.getPrinterID(), accountingVO.getGroupNO(), accountingVO.getUserNO());
                            statResult = new StatResult(accountingVO);
                            statResult.setBaseCalculationData(accountingVO);
                            newAccountingInfo.setStatResult(statResult);
                            AccountingInfo.add(newAccountingInfo);
                        } else {
                            statResult.addCalculationData(accountingVO);
                        }
                    }
                }
            } // printerID end

            int iID = -1;
            int iPrinterId = 0;
            int printerIndex = 0;
            for (int j = 0; j < AccountingInfo.size(); j++) {
                StatResult statResult = ((PrinterStatInfo) AccountingInfo.get(j)).getStatResult();

                if ("PRINTER_GROUP".equals(type)) {
                    if (iID == -1) {
                        printerIndex = temp.size();
                        iID = ((PrinterStatInfo) AccountingInfo.get(j)).getPrinterID();
                    } else if (iID != ((PrinterStatInfo) AccountingInfo.get(j)).getPrinterID()) {
                        iID = ((PrinterStatInfo) AccountingInfo.get(j)).getPrinterID();
                        iPrinterId = temp.size();

                        String[] eachData = new String[titles.length];
                        for (int ii = 0; ii < eachData.length; ii++) {
                            eachData[ii] = "-";
                        }

                        for (int ii = printerIndex; ii < iPrinterId; ii++) {
                            eachData = addArray(eachData, (String[]) temp.get(ii), titles);
                        }

                        // printer, user and period columns come from the first row of the printer
                        for (int itemIndex = 0; itemIndex < titles.length; itemIndex++) {
                            if (titles[itemIndex].equals("0") || titles[itemIndex].equals("2") || titles[itemIndex].equals("33")) {
                                eachData[itemIndex] = ((String[]) temp.get(printerIndex))[itemIndex];
                            }
                        }
                        for (int itemIndex = 0; itemIndex < titles.length; itemIndex++) {
                            if (titles[itemIndex].equals("1")) {
                                eachData[itemIndex] = AccountTitles.TABLE_TOTAL;
                                break;
                            }
                        }

                        temp.add(eachData);
                        printerIndex = iPrinterId + 1;
                    }
                }

                String[] eachData = getHandle(titles, statResult, Start, End, datetype, type, isAccResult);
                temp.add(eachData);
            }

            // subtotal of the last printer
            if (("PRINTER_GROUP".equals(type)) && (iPrinterId != temp.size())) {
                iPrinterId = temp.size();

                String[] eachData = new String[titles.length];
                for (int ii = 0; ii < eachData.length; ii++) {
                    eachData[ii] = "-";
                }
                for (int ii = printerIndex; ii < iPrinterId; ii++) {
                    eachData = addArray(eachData, (String[]) temp.get(ii), titles);
                }

                // printer, user and period columns come from the first row of the printer
                for (int itemIndex = 0; itemIndex < titles.length; itemIndex++) {
                    if (titles[itemIndex].equals("0") || titles[itemIndex].equals("2") || titles[itemIndex].equals("33")) {
                        eachData[itemIndex] = ((String[]) temp.get(printerIndex))[itemIndex];
                    }
                }
                for (int itemIndex = 0; itemIndex < titles.length; itemIndex++) {
                    if (titles[itemIndex].equals("1")) {
                        eachData[itemIndex] = AccountTitles.TABLE_TOTAL;
                        break;
                    }
                }

                temp.add(eachData);
            }

            if (isToChangePeriod) {
                SimpleDateFormat sdfymd1 = new SimpleDateFormat("yyyy/MM/dd");
                String sPeriodTypeTemp = service.getPeriodType();
                if (isAccResult && (!sPeriodTypeTemp.equals(datetype))) {
                    if (sPeriodTypeTemp.equals("YEAR")) {
                        sdfymd1 = new SimpleDateFormat("yyyy");
                    } else if (sPeriodTypeTemp.equals("MONTH")) {
                        sdfymd1 = new SimpleDateFormat("yyyy/MM");
                    }
                }

                for (int j = 0; j < titles.length; j++) {
                    if (isExist(33, titles[j])) {
                        for (int k = 0; k < temp.size(); k++) {
                            ((String[]) temp.get(k))[j] = sdfymd1.format(startAll) + " ~ " + sdfymd1.format(endAll);
                        }
                        break;
                    }
                }
            }

            // all jobs total
            if (isAccResult && type.equals("ALL") && (temp.size() > 0)) {
                String[] eachData = new String[titles.length];
                for (int j = 0; j < eachData.length; j++) {
                    eachData[j] = "-";
                }
                for (int j = 0; j < temp.size(); j++) {
                    eachData = addArray(eachData, (String[]) temp.get(j), titles);
                }
                for (int itemIndex = 0; itemIndex < titles.length; itemIndex++) {
                    if (titles[itemIndex].equals("33")) {
                        eachData[itemIndex] = AccountTitles.TABLE_TOTAL;
                        break;
                    }
                }
                temp.add(eachData);
            }

            datalist.addAll(temp);

            temp.clear();
        } // period_loop end

        returnData = new String[datalist.size()][titles.length];
        for (int ii = 0; ii < datalist.size(); ii++) {
            String[] eachData = (String[]) datalist.get(ii);
            for (int j = 0; j < titles.length; j++) {
                returnData[ii][j] = eachData[j] == null ? "" : eachData[j];
            }
        }
        return returnData;
    }

    private String[] addArray(String[] s1, String[] s2, String[] titles) {
        if ((s1 == null) || (s2 == null)) {
            return null;
        }

        String[] temp = new String[s2.length];

        DecimalFormat df1 = new DecimalFormat("#0.0000");

        for (int i = 0; i < s1.length; i++) {
            try {
                if (titles[i].equals("33") || titles[i].equals("0") || titles[i].equals("1") || titles[i].equals("2")) {
                    temp[i] = "-";
                } else if (s1[i].equals("-") && s2[i].equals("-")) {
                    temp[i] = "-";
                } else if (!s1[i].equals("-") && s2[i].equals("-")) {
                    if (titles[i].equals("9") || titles[i].equals("12")) {
                        temp[i] = df1.format(Double.parseDouble(s1[i]) + 0.0);
                        if (VANUtil.systemLocale.equals("fr_FR")) {
                            temp[i] = temp[i].replace(',', '.');
                        }
                    } else {
                        Integer int3 = new Integer(Integer.parseInt(s1[i]) + 0);
                        temp[i] = int3.toString();
                    }
                } else if (s1[i].equals("-") && !s2[i].equals("-")) {
                    if (titles[i].equals("9") || titles[i].equals("12")) {
                        temp[i] = df1.format(0.0 + Double.parseDouble(s2[i]));
                        if (VANUtil.systemLocale.equals("fr_FR")) {
                            temp[i] = temp[i].replace(',', '.');
                        }
                    } else {
                        Integer int3 = new Integer(0 + Integer.parseInt(s2[i]));
                        temp[i] = int3.toString();
                    }
                } else if (!s1[i].equals("-") && !s2[i].equals("-")) {
                    if (titles[i].equals("9") || titles[i].equals("12")) {
                        temp[i] = df1.format(Double.parseDouble(s1[i]) + Double.parseDouble(s2[i]));
                        if (VANUtil.systemLocale.equals("fr_FR")) {
                            temp[i] = temp[i].replace(',', '.');
                        }
                    } else {
                        Integer int3 = new Integer(Integer.parseInt(s1[i]) + Integer.parseInt(s2[i]));
                        temp[i] = int3.toString();
                    }
                }
            } catch (NumberFormatException ex) {
                temp[i] = "-";
            }
        }
        return temp;
    }

    private String[] getHandle(String[] names, StatResult statResult, Date startDate, Date endDate, String periodtype, String type, boolean isAccResult) {
        if (names == null) {
            return null;
        }

        String[] data = new String[names.length];

        SimpleDateFormat yearmdFormat = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat yearmFormat = new SimpleDateFormat("yyyy/MM");
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

        for (int i = 0; i < names.length; i++) {
            if (isExist(0, names[i])) {
                if (statResult.getAccountingVO().getPrinterName() != null)
                    data[i] = statResult.getAccountingVO().getPrinterName();
                else
                    data[i] = "";
            } else if (isExist(1, names[i])) {
                if (statResult.getAccountingVO().getGroupName() != null)
                    data[i] = statResult.getAccountingVO().getGroupName();
                else
                    data[i] = "";
            } else if (isExist(2, names[i])) {
                if (statResult.getAccountingVO().getUserName() != null)
                    data[i] = statResult.getAccountingVO().getUserName();
                else
                    data[i] = "";
            } else if (isExist(3, names[i])) {
                data[i] = new Long(statResult.getPrintCount()).toString();
            } else if (isExist(4, names[i])) {
                data[i] = new Long(statResult.getDuplexCount()).toString();
            } else if (isExist(5, names[i])) {
                data[i] = new Long(statResult.getSignCount()).toString();
            } else if (isExist(6, names[i])) {
                data[i] = new Long(statResult.getColorCount()).toString();
            } else if (isExist(34, names[i])) {
                data[i] = new Long(statResult.getSingleCount()).toString();
            } else if (isExist(7, names[i])) {
                data[i] = new Long(statResult.getA4DownCount()).toString();
            } else if (isExist(8, names[i])) {
                data[i] = new Long(statResult.getA4UpCount()).toString();
            } else {
                DecimalFormat df1 = new DecimalFormat("#0.0000");

                if (isExist(9, names[i])) {
                    if (statResult.isChargerflag()) {
                        data[i] = df1.format(statResult.getCharger());
                        if (VANUtil.systemLocale.equals("fr_FR")) {
                            data[i] = data[i].replace(',', '.');
                        }
                    } else {
                        data[i] = "-";
                    }
                } else if (isExist(10, names[i])) {
                    data[i] = new Long(statResult.getBookletCount()).toString();
                } else if (isExist(11, names[i])) {
                    data[i] = new Long(statResult.getStaplerCount()).toString();
                } else if (isExist(12, names[i])) {
                    if (statResult.isCostflag()) {
                        data[i] = df1.format(statResult.getCost());
                    } else {
                        data[i] = "-";
                    }
                } else if (isExist(13, names[i])) {
                    data[i] = new Long(statResult.getPrint()).toString();
                } else if (isExist(14, names[i])) {
                    data[i] = new Long(statResult.getCopy()).toString();
                } else if (isExist(18, names[i])) {
                    data[i] = new Long(statResult.getDupMuCount()).toString();
                } else if (isExist(19, names[i])) {
                    data[i] = new Long(statResult.getDupCount()).toString();
                } else if (isExist(20, names[i])) {
                    data[i] = new Long(statResult.getMuCount()).toString();
                } else if (isExist(21, names[i])) {
                    data[i] = new Long(statResult.getBooCount()).toString();
                } else if (isExist(22, names[i])) {
                    data[i] = new Long(statResult.getDupMuCount() + statResult.getDupCount() + statResult.getMuCount() + statResult.getBooCount()).toString();
                } else if (isExist(23, names[i])) {
                    data[i] = String.valueOf(statResult.getToDupMuCount());
                } else if (isExist(24, names[i])) {
                    data[i] = String.valueOf(statResult.getToDupCount());
                } else if (isExist(25, names[i])) {
                    data[i] = String.valueOf(statResult.getToMuCount());
                } else if (isExist(26, names[i])) {
                    data[i] = String.valueOf(statResult.getToBooCount());
                } else if (isExist(27, names[i])) {
                    if ((type == null) || (!type.equals("PRINTER_PRIMARY_KEY") && !type.equals("ALL") && !type.equals("PRINTER_GROUP")))
                        data[i] = "-";
                    else if (statResult.getAccountingVO().getTopPrintNumber() > 0) {
                        data[i] = new Integer(statResult.getAccountingVO().getTopPrintNumber()).toString();
                    } else {
                        data[i] = "-";
                    }
                } else if (isExist(28, names[i])) {
                    if ((type == null) || (!type.equals("PRINTER_PRIMARY_KEY") && !type.equals("ALL") && !type.equals("PRINTER_GROUP")))
                        data[i] = "-";
                    else if (statResult.getAccountingVO().getTopPrintNumber() > 0) {
                        DecimalFormat df = new DecimalFormat("#0.00");
                        String str = df.format((statResult.getPrintCount() * 100.0) / statResult.getAccountingVO().getTopPrintNumber());
                        if (VANUtil.systemLocale.equals("fr_FR")) {
                            str = str.replace(',', '.');
                        }
                        data[i] = new Double(str).toString() + "%";
                    } else {
                        data[i] = "-";
                    }
                } else if (isExist(29, names[i])) {
                    data[i] = "-";
                } else if (isExist(30, names[i])) {
                    data[i] = "-";
                } else if (isExist(31, names[i])) {
                    if ((type == null) || (!type.equals("PRINTER_PRIMARY_KEY") && !type.equals("ALL") && !type.equals("PRINTER_GROUP")))
                        data[i] = "-";
                    else if (statResult.getAccountingVO().getTopMarkNumber() > 0) {
                        data[i] = new Integer(statResult.getAccountingVO().getTopMarkNumber()).toString();
                    } else {
                        data[i] = "-";
                    }
                } else if (isExist(32, names[i])) {
                    data[i] = "-";
                } else if (isExist(33, names[i])) {
                    if ((statResult.getAccountingVO().getPrintEndDate() != null) && (periodtype != null)) {
                        if (periodtype.equals("MONTH")) {
                            data[i] = yearmFormat.format(startDate);
                        } else if (periodtype.equals("YEAR")) {
                            data[i] = yearFormat.format(startDate);
                        } else {
                            if (isAccResult && !"ALL".equals(type)) {
                                if ("MONTH".equals(service.getPeriodType())) {
                                    data[i] = yearmFormat.format(startDate) + " ~ " + yearmFormat.format(endDate);
                                } else if ("YEAR".equals(service.getPeriodType())) {
                                    data[i] = yearFormat.format(startDate) + " ~ " + yearFormat.format(endDate);
                                } else if ("ALL".equals(service.getPeriodType())) {
                                    data[i] = yearmdFormat.format(startDate) + " ~ " + yearmdFormat.format(endDate);
                                }
                            } else {
                                data[i] = yearmdFormat.format(startDate) + " ~ " + yearmdFormat.format(endDate);
                            }
                        }
                    } else {
                        data[i] = "";
                    }
                }
            }
        }
        return data;
    }

    private void handleDate(Date startDate, Date endDate, String datetype, int userID, int groupID, int printerID, String jobKind) throws Exception {
        if (("ALL".equals(datetype)) && ((service.getStartYear().length() == 0) || service.getStartYear().equals("*")) && ((service.getStartMonth().length() == 0) || service.getStartMonth().equals("*")) && ((service.getStartDay().length() == 0) || service.getStartDay().equals("*")) && ((service.getEndYear().length() == 0) || service.getEndYear().equals("*")) && ((service.getEndMonth().length() == 0) || service.getEndMonth().equals("*")) && ((service.getEndDay().length() == 0) || service.getEndDay().equals("*"))) {
            isToChangePeriod = true;

            Calendar calendar = Calendar.getInstance();
            calendar.set(14, 999);
            calendar.set(2099, 11, 31, 23, 59, 59);
            startAll = calendar.getTime();

            calendar.set(14, 0);
            calendar.set(2000, 0, 1, 0, 0, 0);
            endAll = calendar.getTime();
        }

        if ("ALL".equals(datetype)) {
            if (startDate == null) {
                List date = selectLastAccounting();
                if ((date != null) && (date.size() > 0)) {
                    startDate = (Date) date.get(0);
                }
            }

            if (endDate == null) {
                List date = selectMinAccounting();
                if ((date != null) && (date.size() > 0)) {
                    endDate = (Date) date.get(0);
                }
            }

            startDateList.add(startDate);
            endDateList.add(endDate);
        } else {
            Calendar cal = Calendar.getInstance();
            if (startDate == null) {
                cal.set(14, 0);
                cal.set(2000, 0, 1, 0, 0, 0);
                startDate = cal.getTime();
            }
            if (endDate == null) {
                cal.set(14, 999);
                cal.set(2099, 11, 31, 23, 59, 59);
                endDate = cal.getTime();
            }

            selectPeriod(startDate, endDate, datetype, userID, groupID, printerID, jobKind);
        }
    }

    private void selectPeriod(Date startDate, Date endDate, String datetype, int userID, int groupID, int printerID, String kindtype) {
        List result = null;
        Map parameters = new HashMap();
        IDBOperation op = DBOperation.getInstance();

        if ("YEAR".equals(datetype)) {
            parameters.put("SQL_TYPE", "YEAR");
            parameters.put("RETURN_TYPE", "YEAR");
        } else if ("MONTH".equals(datetype)) {
            parameters.put("SQL_TYPE", "MONTH");
            parameters.put("RETURN_TYPE", "MONTH");
        }

        if (printerID >= 0) {
            parameters.put("PRINTER_PRIMARY_KEY", new Integer(printerID));
        }
        if (groupID >= 0) {
            parameters.put("GROUP_PRIMARY_KEY", new Integer(groupID));
        }
        if (userID >= 0) {
            parameters.put("USER_PRIMARY_KEY", new Integer(userID));
        }
        if (startDate != null) {
            parameters.put("START_DATE", startDate);
        }
        if (endDate != null) {
            parameters.put("END_DATE", endDate);
        }
        if ((kindtype != null) && !kindtype.equals("")) {
            parameters.put("JOB_KIND", kindtype);
        }

        try {
            result = op.select(4, parameters);
        } catch (Exception e) {
            result = null;
        }
        if ((result == null) || (result.size() <= 0)) {
            return;
        }

        Date date;
        Calendar cal = Calendar.getInstance();
        for (int ii = 0; ii < result.size(); ii++) {
            // a year (yyyy) or a year and month (yyyyMM)
            int period = ((Integer) result.get(ii)).intValue();
            if ("YEAR".equals(datetype)) {
                cal.set(14, 0);
                cal.set(period, 0, 1, 0, 0, 0);
                date = cal.getTime();
                startDateList.add(date);
                cal.set(14, 999);
                cal.set(period, 11, 31, 23, 59, 59);
                date = cal.getTime();
                endDateList.add(date);
            } else {
                int year = period / 100;
                int month = period % 100;
                cal.set(14, 0);
                cal.set(year, month - 1, 1, 0, 0, 0);
                date = cal.getTime();
                startDateList.add(date);
                cal.set(14, 999);
                cal.set(year, month - 1, VANUtil.getDaysFormMonth(year, month), 23, 59, 59);
                date = cal.getTime();
                endDateList.add(date);
            }
        }
    }

    private boolean isExist(int ind, String s) {
        String indstr = new Integer(ind).toString();
        return s.equals(indstr);
    }

    public Object[] selectHCSENAccounting(int userID, int groupID, int printerID, Date startDate, Date endDate, String jobkind, long startIndex, long sumtoload) throws Exception {
        Object[] result = (Object[]) null;
        Map parameters = new HashMap();
        IDBOperation op = DBOperation.getInstance();

        parameters.put("SQL_TYPE", "selAccountingHCSENSQL");
        parameters.put("RETURN_TYPE", "ALL_ACCOUNTING_VO");

        if (userID >= 0) {
            parameters.put("USER_PRIMARY_KEY", new Integer(userID));
        }
        if (groupID >= 0) {
            parameters.put("GROUP_PRIMARY_KEY", new Integer(groupID));
        }
        if (printerID >= 0) {
            parameters.put("PRINTER_PRIMARY_KEY", new Integer(printerID));
        }

        parameters.put("DISPLAY", new Integer(service.getUserNameKind()));

        if (startDate != null) {
            parameters.put("START_DATE", startDate);
        }
        if (endDate != null) {
            parameters.put("END_DATE", endDate);
        }
        if ((jobkind != null) && !jobkind.equals("")) {
            parameters.put("JOB_KIND", jobkind);
        }

        parameters.put("start_index", new Long(startIndex));
        parameters.put("sumtoload", new Long(sumtoload));

        List list = op.select(4, parameters);
        if (list != null) {
            result = list.toArray(new Object[list.size()]);
        }
        return result;
    }

    public Object[] selectCANAccounting(int userID, int groupID, int printerID, Date startDate, Date endDate) throws Exception {
        Object[] result = (Object[]) null;
        Map parameters = new HashMap();
        IDBOperation op = DBOperation.getInstance();

        parameters.put("SQL_TYPE", "selAccountingCanSQL");
        parameters.put("RETURN_TYPE", "ALL_ACCOUNTING_VO");

        if (userID >= 0) {
            parameters.put("USER_PRIMARY_KEY", new Integer(userID));
        }
        if (groupID >= 0) {
            parameters.put("GROUP_PRIMARY_KEY", new Integer(groupID));
        }
        if (printerID >= 0) {
            parameters.put("PRINTER_PRIMARY_KEY", new Integer(printerID));
        }

        parameters.put("DISPLAY", new Integer(service.getUserNameKind()));

        if (startDate != null) {
            parameters.put("START_DATE", startDate);
        }
        if (endDate != null) {
            parameters.put("END_DATE", endDate);
        }

        List list = op.select(4, parameters);
        if (list != null) {
            result = list.toArray(new Object[list.size()]);
        }
        return result;
    }

    public List selectLastAccounting() throws Exception {
        List date = null;
        Map parameters = new HashMap();
        IDBOperation op = DBOperation.getInstance();

        parameters.put("RETURN_TYPE", "DATE");
        parameters.put("SQL_TYPE", "selLastAccountingSQL");
        date = op.select(4, parameters);

        return date;
    }

    public TreeSet selectLastAccounting(int printerID) throws Exception {
        TreeSet jobIDPrintTimeSet = new TreeSet();

        Map parameters = new HashMap();
        IDBOperation op = DBOperation.getInstance();

        if (printerID != -1) {
            parameters.put("PRINTER_PRIMARY_KEY", new Integer(printerID));
        }
        parameters.put("RETURN_TYPE", "DATE");
        parameters.put("SQL_TYPE", "selLastAccountingSQL");

        List date = op.select(4, parameters);

        if ((date != null) && (date.size() > 0)) {
            for (int ii = 0; ii < date.size(); ii++) {
                jobIDPrintTimeSet.add(date.get(ii));
            }
        } else {
            return jobIDPrintTimeSet;
        }

        return jobIDPrintTimeSet;
    }

    public List selectMinAccounting() throws Exception {
        return selectMinAccounting(-1);
    }

    public List selectMinAccounting(int printerID) throws Exception {
        List date = null;
        Map parameters = new HashMap();
        IDBOperation op = DBOperation.getInstance();

        if (printerID != -1) {
            parameters.put("PRINTER_PRIMARY_KEY", new Integer(printerID));
        }
        parameters.put("RETURN_TYPE", "DATE");

        parameters.put("SQL_TYPE", "SEL_MIN_ACCOUNTING_SQL");
        date = op.select(4, parameters);

        return date;
    }

    private List getMinAtPeriod(Date startDate, Date endDate, int printerID, int userID, int groupID) throws Exception {
        List date = null;
        Map parameters = new HashMap();
        if (userID >= 0) {
            parameters.put("USER_PRIMARY_KEY", new Integer(userID));
        }
        if (groupID >= 0) {
            parameters.put("GROUP_PRIMARY_KEY", new Integer(groupID));
        }
        parameters.put("START_DATE", startDate);
        parameters.put("END_DATE", endDate);
        parameters.put("PRINTER_PRIMARY_KEY", new Integer(printerID));
        IDBOperation op = DBOperation.getInstance();
        parameters.put("SQL_TYPE", "selCanMinPeriodSQL");
        date = op.select(4, parameters);
        if ((date == null) || (date.size() == 0)) {
            return null;
        }
        return date;
    }
}
