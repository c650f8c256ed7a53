/*
 * Turns the report state held by a Service, together with a FavoriteVO's column list, period type
 * and data label, into String tables for bar, pie, stacked bar and line charts. Each chart getter
 * first normalizes the columns with filterForChart, rejects certain columns and conflicting
 * printer, group or user selections, and returns null when no chart can be drawn. When the wanted
 * period type matches the service's and every wanted column is already shown, rows are rebuilt
 * from service.getAccountings(); otherwise getHandleData is asked for fresh rows.
 * getStackedBarData adds stricter selection checks and then delegates to getBarData, and
 * getLineData delegates to getBarData directly.
 */
package com.veldatec.van.service;

import com.veldatec.van.account.AccountTitles;
import com.veldatec.van.data.FavoriteVO;
import com.veldatec.van.setting.Setting;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * for chart data
 *
 */
public class ChartBean {

    /**
     * The single Service that every chart getter reads dates, selections, columns and accounting
     * rows from; it is set only by the constructor, and the getters dereference it without a null
     * check.
     */
    private Service service=null;

    public ChartBean(Service service){
        this.service=service;
    }

    /**
     * Returns true when every entry of aim equals some entry of original; order and duplicates
     * don't matter, and an empty aim gives true. For example, aim {"5","33"} against original
     * {"33","7","5"} is true. A null entry in aim throws NullPointerException from equals.
     */
    private boolean isInside(String[] aim,String[] original){
        for(int i=0;i<aim.length;i++){
            boolean isInside=false;
            for(int j=0;j<original.length;j++){
                if(aim[i].equals(original[j])){
                    isInside=true;
                    break;
                }
            }
            // The first aim value that matches nothing ends the scan with false.
            if(!isInside)
                return false;
        }
        return true;
    }

    /**
     * get bar chart data .col_value(column),col_name(reference),col_value(value)
     *
     */
    public String[][] getBarData(FavoriteVO favor){
        // A label of -1 means none was chosen and yields null; 3 takes the period-axis branch
        // below, and the other values take the printer, group or user branch.
        int chartlabel = favor.getDataLabel();   // vertical label of bar chart
        if (chartlabel == -1) {
            return null;
        }
        Date startdate = service.getStartDate();
        Date enddate = service.getEndDate();
        String periodType = "ALL";
        String[] cols=null;
        // A non-empty favorite column list wins and brings its own period type; otherwise the
        // service's shown columns and period type are used.
        if(favor.getColumnList()!=null&&favor.getColumnList().length!=0){
            cols=favor.getColumnList();
            periodType=favor.getPeriodType();
        }else{
            cols=service.getTableShowColumn();
            periodType=service.getPeriodType();
        }
        // Bar data needs a period breakdown, so a null or "ALL" period type gives no chart.
        if(periodType==null||"ALL".equals(periodType))
            return null;
        // After filtering, cols keeps its value columns in order and ends with exactly one "33",
        // which the code treats as the period column; for example {"0","5","33","9"} becomes
        // {"5","9","33"}.
        cols=filterForChart(cols);
        String order="ALL";
        int printerID=-1;
        int groupID=-1;
        int userID=-1;

        // Any of the columns 12, 27, 28, 30, 31 or 32 makes the bar chart unavailable.
        for (int i = 0; i < cols.length; i++) {
            if (cols[i].equals("12") || cols[i].equals(
                "27") || cols[i].equals(
                "28")
                || cols[i].equals("30") ||
                cols[i].equals("31")
                || cols[i].equals("32")) {
                return null;
            }
        }

        // Period on the axis. With one value column plus the period, any printer, group or user
        // selection gives null. With more columns, only one selection level may be set, checked in
        // the order printer, group, user, and that id is passed on while the others stay -1; a
        // conflicting pair gives null. A list holding only the period column also gives null.
        if(chartlabel==3){
            if(cols.length==2){
                if(service.getSelectPrinterID()!=-1||service.getSelectGroupID()!=-1||service.getSelectUserID()!=-1)
                    return null;
            }else if(cols.length>2){
                printerID=service.getSelectPrinterID();
                if(printerID==-1){
                   groupID=service.getSelectGroupID();
                    if(groupID==-1){
                       userID=service.getSelectUserID();
                    }else if(service.getSelectUserID()!=-1){
                        return null;
                    }
                }else{
                    if(service.getSelectGroupID()!=-1||service.getSelectUserID()!=-1)
                        return null;
                }
            }else return null;
            String[][] accountings=null;
            try{
                String[] showColumns=service.getTableShowColumn();
                List accList=new ArrayList();
                //not group by
                String[][] serviceAccountings=service.getAccountings();
                // The rows already held by the service are reused only when the period type
                // matches and every wanted column is shown; otherwise getHandleData builds rows
                // laid out as cols, so showColumns is switched to cols to keep the index lookups
                // aligned with the rows.
                if(periodType.equals(service.getPeriodType())&&isInside(cols,showColumns)){
                    serviceAccountings=service.getAccountings();
                }else{
                    serviceAccountings=service.getHandleData(periodType,order,cols,userID,groupID,printerID,startdate,enddate,service.getSelectJobKind(),false);
                    showColumns=cols;
                }
                if (serviceAccountings==null)
                    return null;
                // Index of the period cell inside the current row layout, used for every row
                // below.
                int periodLocation=service.getLocationNumber("33",showColumns);
                String strPeriod="";
                // Rows are read in order: a non-empty period cell that is not the total marker is
                // remembered as the current period, and each row whose period cell equals the
                // "main.table.total" property becomes one output row labeled with the last
                // remembered period. For period cells "Jan", "", total, "Feb", total this yields
                // two rows, labeled Jan and Feb.
                for(int i=0;i<serviceAccountings.length;i++) {
                    String currentPeriod = serviceAccountings[i][periodLocation];
                    String[] oneLine = new String[cols.length];
                    if (currentPeriod.equals(Setting.readProperties(
                        "main.table.total"))) {
                        for (int j = 0; j < cols.length; j++) {
                            // The period slot takes the remembered period, not the total marker
                            // found in this row.
                            if (cols[j].equals("33")) {
                                oneLine[j] = strPeriod;
                            } else {
                                //find serviceAccountings location for cols[j]
                                int location=service.getLocationNumber(cols[j],showColumns);
                                // Each value's index is looked up by its column id, so the output
                                // order follows cols rather than the source layout; values of
                                // column "9" pass through service.removeCurrency, all others are
                                // copied unchanged.
                                if (cols[j].equals("9"))
                                {
                                    oneLine[j] = service.removeCurrency(
                                        serviceAccountings[i][location]);
                                }else
                                {
                                    oneLine[j] = serviceAccountings[i][location];
                                }
                            }
                        }
                        accList.add(oneLine);
                    } else if (currentPeriod.length() > 0) {
                        strPeriod = currentPeriod;
                    }
                }
                accountings=(String[][])accList.toArray(new String[accList.size()][]);
                // No total rows means nothing to draw, so null is returned.
                if (accountings==null||accountings.length==0)
                    return null;
            }catch(Exception e){
                // Any failure while fetching or mapping rows is printed and turned into null.
                e.printStackTrace();
                return null;
            }
            // Each row is flattened into cols.length-1 triples of value, column title and period,
            // the period being the row's last cell. With cols {"5","9","33"} and two rows this
            // gives 2*2=4 triples, and row 1, column 1 lands at index 1*2+1=3.
            String[][] data=new String[accountings.length*(cols.length-1)][3];
            // titles[j] is used as the label of cols[j], so the two arrays are read with the same
            // index.
            String[] titles=AccountTitles.getTitles(cols);
               for(int i=0;i<accountings.length;i++){
                for(int j=0;j<cols.length-1;j++){
                    data[i*(cols.length-1)+j][0]=accountings[i][j];
                    data[i*(cols.length-1)+j][1]=titles[j];
                    data[i*(cols.length-1)+j][2]=accountings[i][cols.length-1];
                }
            }
            return data;
        }else{  //vertical axis is printer or user or group
            // Printer, group or user on the axis is supported only for one value column plus the
            // period; any other width falls to the final null.
            if(cols.length==2){
                printerID = service.getSelectPrinterID();
                groupID = service.getSelectGroupID();
                userID = service.getSelectUserID();
                // colsWithOrder is one slot longer: the value columns are copied, slot
                // cols.length-1 is later given the order column id, and the last slot gets the
                // period. For example {"5","33"} becomes {"5", order id, "33"}. All three selected
                // ids are read so getHandleData can filter by them.
                String[] colsWithOrder=new String[cols.length+1];
                for(int i=0;i<cols.length-1;i++){
                    colsWithOrder[i]=cols[i];
                }
                colsWithOrder[cols.length]=cols[cols.length-1];
                //Printer is vertical axis
                if(chartlabel==0){
                    // A printer axis allows a printer selection but not a group or user selection.
                    if(service.getSelectGroupID()!=-1||service.getSelectUserID()!=-1)
                          return null;

                    // The order key and the order column id are set as a pair; getHandleData
                    // receives both.
                    order="PRINTER_PRIMARY_KEY";
                    colsWithOrder[cols.length-1]="0";//OrderNO
                }
                //Group is vertical axis
                else if(chartlabel==1){
                    // A group axis allows printer and group selections but not a user selection.
                    if(service.getSelectUserID()!=-1)
                        return null;
                    order="GROUP_PRIMARY_KEY";
                    colsWithOrder[cols.length-1]="1";//OrderNO
                }
                //User is vertical axis
                else if(chartlabel==2){
                    // A user axis accepts any selection.
                    order="USER_PRIMARY_KEY";
                    colsWithOrder[cols.length-1]="2";//OrderNO
                }else{
                    return null;
                }
                cols=colsWithOrder;
                try{
                    String[] showColumns=service.getTableShowColumn();
                    // On the reuse path, detail rows are grouped first by period and then by order
                    // value; LinkedHashMap keeps both levels in the order values were first seen.
                    if(periodType.equals(service.getPeriodType())&&isInside(cols,showColumns)){
                        Map accMap=new LinkedHashMap();
                        int periodLocation=service.getLocationNumber("33",showColumns);
                        String[][] serviceAccountings=service.getAccountings();
                        if(serviceAccountings==null)
                            return null;
                        String strPeriod="";
                        String strOrder="";
                        // cols.length-2 is the order column placed there above, so its index in
                        // the service layout is found by that id.
                        int orderLocation=service.getLocationNumber(cols[cols.length-2],showColumns);
                        for(int i=0;i<serviceAccountings.length;i++) {
                            String currentPeriod = serviceAccountings[i][
                                periodLocation];
                            // Total rows are skipped here, unlike the period-axis branch, so only
                            // detail rows feed the groups.
                            if (currentPeriod.equals(Setting.readProperties(
                                "main.table.total"))) {
                                continue;
                            }
                            else if (currentPeriod.length() > 0) {
                                strPeriod = currentPeriod;
                            }
                            // Each period gets its own map of order value to output row, created
                            // on first sight.
                            Map periodMap=null;
                            if(accMap.containsKey(strPeriod)){
                                periodMap=(Map)accMap.get(strPeriod);
                            }else{
                                periodMap=new LinkedHashMap();
                                accMap.put(strPeriod,periodMap);
                            }
                            String currentOrder = serviceAccountings[i][
                                orderLocation];
                            // For the printer order an empty order cell keeps the previous printer
                            // value, so rows with a blank printer cell join the printer above
                            // them; for group or user the cell is taken as it is, including an
                            // empty one.
                            if (order.equals("PRINTER_PRIMARY_KEY")) {
                                if (currentOrder.length() > 0) {
                                    strOrder = currentOrder;
                                }
                            } else {
                                strOrder = currentOrder;
                            }
                            // Each period and order pair owns one output array that every matching
                            // source row writes into.
                            String[] oneLine=null;
                            if(periodMap.containsKey(strOrder)){
                                oneLine = (String[])periodMap.get(strOrder);
                            }else{
                                oneLine = new String[cols.length];
                                periodMap.put(strOrder,oneLine);
                            }
                            // The period and order slots are overwritten per row; plusAccounting
                            // is handed the output row, the source row and both layouts once for
                            // every other column.
                            for(int j=0;j<cols.length;j++){
                                if(cols[j].equals("33")){
                                    oneLine[j]=strPeriod;
                                }else if(j==cols.length-2){
                                    oneLine[j]=strOrder;
                                }else{
                                    service.plusAccounting(oneLine,
                                            serviceAccountings[i], showColumns,
                                            cols);
                                }
                            }
                        }
                        // Rows are flattened period by period, each period's orders in first-seen
                        // order; with no detail rows the result is an empty array, not null.
                        List accList=new ArrayList();
                        Iterator iterator=accMap.values().iterator();
                        while(iterator.hasNext()){
                            Map periodMap=(Map)iterator.next();
                            Iterator iterator2=periodMap.values().iterator();
                            while(iterator2.hasNext()){
                                accList.add(iterator2.next());
                            }
                        }
                        return (String[][])accList.toArray(new String[accList.size()][]);
                    }
                    // Otherwise getHandleData supplies the rows, ordered by the chosen key and
                    // filtered by the selected printer, group and user ids.
                    String[][] accountings=service.getHandleData(periodType,order,cols,userID,groupID,printerID,startdate,enddate,service.getSelectJobKind(),false);
                    String s="";
                    for(int i=0;i<cols.length;i++){
                        s+=cols[i]+",";
                    }
                    s="";
                    for(int i=0;accountings!=null&&i<accountings.length;i++){
                        s+="[";
                        for(int j=0;j<accountings[i].length;j++){
                            s+=accountings[i][j]+",";
                        }
                        s+="],";
                    }
                    // A null or empty result from getHandleData gives no chart.
                    if (accountings != null && accountings.length != 0) {
                        return accountings;
                    }
                    else
                        return null;
                }catch(Exception e){
                    e.printStackTrace();
                    return null;
                }
            }else return null;
        }
    }
    //end BarData********************************************************
    public String[][] getPieData(FavoriteVO favor){
        int chartlabel = favor.getDataLabel();
        if (chartlabel == -1) {
            return null;
        }
        Date startdate = service.getStartDate();
        Date enddate = service.getEndDate();
        // Unlike the bar chart, the period type starts as the service's and is replaced only when
        // a favorite column list is used.
        String periodType = service.getPeriodType();
        String[] cols=null;
        if(favor.getColumnList()!=null&&favor.getColumnList().length!=0){
            cols=favor.getColumnList();
            periodType=favor.getPeriodType();
        }else{
            cols=service.getTableShowColumn();
        }
        cols = filterForChart(cols);
        String order="ALL";
        int printerID=-1;
        int groupID=-1;
        int userID=-1;
        String[][] accountings = null;

        // The same six columns that block bar charts also block pie charts.
        for (int i = 0; i < cols.length; i++) {
            if (cols[i].equals("12") || cols[i].equals(
                "27") || cols[i].equals("28")
                || cols[i].equals("30") || cols[i].equals(
                "31")
                || cols[i].equals("32")) {
                return null;
            }
        }

        // Pie data covers three cases: one value column plus period with label 3 and a real period
        // type; one value column plus period with another label and "ALL"; more than two columns
        // with label 3 and "ALL". Every other combination returns null.
        if(cols.length==2){
            if(chartlabel==3){
                if(periodType==null||periodType.equals("ALL")){
                    return null;
                }else{

                // Only one selection level may be set, checked in the order printer, group, user;
                // conflicts give null.
                printerID=service.getSelectPrinterID();
                if(printerID==-1){
                    groupID=service.getSelectGroupID();
                    if(groupID==-1){
                        userID=service.getSelectUserID();
                    }else if(service.getSelectUserID()!=-1){
                        return null;
                    }
                }else{
                    if(service.getSelectGroupID()!=-1||service.getSelectUserID()!=-1)
                        return null;
                }
                try{
                    String[] showColumns=service.getTableShowColumn();
                    // Same reuse rule and total-row rebuild as the bar chart, producing rows laid
                    // out as cols.
                    if(periodType.equals(service.getPeriodType())&&isInside(cols,showColumns)){
                        //not group by
                        List accList=new ArrayList();
                        int periodLocation=service.getLocationNumber("33",showColumns);
                        String[][] serviceAccountings=service.getAccountings();
                        if(serviceAccountings==null)
                            return null;
                        String strPeriod="";
                        for(int i=0;i<serviceAccountings.length;i++) {
                            String currentPeriod = serviceAccountings[i][
                                periodLocation];
                            String[] oneLine = new String[cols.length];
                            if (currentPeriod.equals(Setting.readProperties(
                                "main.table.total"))) {
                                for (int j = 0; j < cols.length; j++) {
                                    if (cols[j].equals("33")) {
                                        oneLine[j] = strPeriod;
                                    } else {
                                        //find serviceAccountings location for cols[j]
                                        int location = service.
                                            getLocationNumber(cols[j],
                                                              showColumns);
                                        if (cols[j].equals("9")) {
                                            oneLine[j] = service.
                                                removeCurrency(
                                                    serviceAccountings[i][
                                                    location]);
                                        } else {
                                            oneLine[j] = serviceAccountings[i][
                                                location];
                                        }
                                    }
                                }
                                accList.add(oneLine);
                            } else if (currentPeriod.length() > 0) {
                                strPeriod = currentPeriod;
                            }
                        }
                        accountings=(String[][])accList.toArray(new String[accList.size()][]);
                    }else{
                        accountings=service.getHandleData(periodType,order,cols,userID,groupID,printerID,startdate,enddate,service.getSelectJobKind(),false);
                    }
                    // The chart is dropped when no value cell holds a non-zero integer. Period and
                    // order columns are skipped by checking cols[j], cells that don't parse are
                    // ignored, and the first non-zero value ends the scan of that row. A row
                    // {"0","Jan"} with cols {"5","33"} leaves isZero true and so gives null.
                    boolean isZero=true; //use to judge data
                    int value=0;
                    for(int i=0;i<accountings.length;i++){
                        for(int j=0;j<accountings[i].length;j++){
                            if(cols[j].equals("33")||cols[j].equals("0")||cols[j].equals("1")||cols[j].equals("2"))
                                continue;
                            try{
                                // A cell such as "1,200" or "3.5" throws NumberFormatException and
                                // is skipped, not counted as non-zero.
                                value = new Integer(accountings[i][j]).intValue();
                                if(value!=0){
                                    isZero=false;
                                    break;
                                }
                            }catch(java.lang.NumberFormatException e){}
                        }
                    }
                    // A null from getHandleData surfaces as an exception in the loop above and
                    // reaches the catch, which also returns null.
                    if(accountings==null||accountings.length==0||isZero)
                        return null;
                }catch(Exception e){
                    // Exceptions here become null without being printed, unlike in the bar chart.
                    return null;
                }
                }
                // With cols {value, "33"}, each row becomes a pair of period and value; row
                // {"120","Jan"} yields {"Jan","120"}.
                String[][] data=new String[accountings.length][2];
                   for(int i=0;i<accountings.length;i++){
                    data[i][0]=accountings[i][1];
                    data[i][1]=accountings[i][0];
                }
                return data;
            }else{
                // Printer, group or user slices are drawn only over the whole range, so any period
                // type other than "ALL" gives null.
                if(periodType!=null&&periodType.equals("ALL")){
                    printerID=service.getSelectPrinterID();
                    groupID=service.getSelectGroupID();
                    userID=service.getSelectUserID();
                    // Same layout as in the bar chart: value columns, the order column id, then
                    // the period.
                    String[] colsWithOrder=new String[cols.length+1];
                    for(int i=0;i<cols.length-1;i++){
                        colsWithOrder[i]=cols[i];
                    }

                    if(chartlabel==0){
                        // A printer pie is stricter than the printer bar chart: any printer, group
                        // or user selection gives null.
                        if(service.getSelectPrinterID()!=-1||service.getSelectGroupID()!=-1||service.getSelectUserID()!=-1)
                              return null;
                        order="PRINTER_PRIMARY_KEY";
                        colsWithOrder[cols.length-1]="0";//OrderNO
                    }else if(chartlabel==1){
                        // A group pie allows a printer selection only.
                        if(service.getSelectGroupID()!=-1||service.getSelectUserID()!=-1)
                            return null;
                        order="GROUP_PRIMARY_KEY";
                        colsWithOrder[cols.length-1]="1";//OrderNO
                    }else if(chartlabel==2){
                        // A user pie allows printer and group selections but not a user selection.
                        if(service.getSelectUserID()!=-1)
                            return null;
                        order="USER_PRIMARY_KEY";
                        colsWithOrder[cols.length-1]="2";//OrderNO
                    }else{
                            return null;
                    }
                    colsWithOrder[cols.length]=cols[cols.length-1];
                    cols=colsWithOrder;

                    try{
                        String[] showColumns=service.getTableShowColumn();
                        if(periodType.equals(service.getPeriodType())&&isInside(cols,showColumns)){
                            int periodLocation=service.getLocationNumber("33",showColumns);
                            String[][] serviceAccountings=service.getAccountings();
                            if(serviceAccountings==null)
                                return null;
                            String strPeriod="";
                            String strOrder="";
                            int orderLocation=service.getLocationNumber(cols[cols.length-2],showColumns);
                            // Grouping uses one map keyed by order value alone, so rows from
                            // different periods with the same order value merge into one slice,
                            // and the period slot keeps the last period written.
                            Map periodMap=new LinkedHashMap();
                            for(int i=0;i<serviceAccountings.length;i++) {
                                String currentPeriod = serviceAccountings[i][
                                    periodLocation];
                                if (currentPeriod.equals(Setting.readProperties(
                                    "main.table.total"))) {
                                    continue;
                                } else if (currentPeriod.length() > 0) {
                                    strPeriod = currentPeriod;
                                }
                                String currentOrder = serviceAccountings[i][
                                    orderLocation];
                                if (order.equals("PRINTER_PRIMARY_KEY")) {
                                    if (currentOrder.length() > 0) {
                                        strOrder = currentOrder;
                                    }
                                } else {
                                    strOrder = currentOrder;
                                }
                                String[] oneLine = null;
                                if (periodMap.containsKey(strOrder)) {
                                    oneLine = (String[])periodMap.get(strOrder);
                                } else {
                                    oneLine = new String[cols.length];
                                    periodMap.put(strOrder, oneLine);
                                }
                                for (int j = 0; j < cols.length; j++) {
                                    if (cols[j].equals("33")) {
                                        oneLine[j] = strPeriod;
                                    } else if (j == cols.length - 2) {
                                        oneLine[j] = strOrder;
                                    } else {
                                        service.plusAccounting(oneLine,
                                            serviceAccountings[i], showColumns,
                                            cols);
                                    }
                                }
                            }
                            // Slices come out in the order their order values were first seen.
                            accountings=(String[][])periodMap.values().toArray(new String[periodMap.values().size()][]);
                        }else{
                            accountings=service.getHandleData(periodType,order,cols,userID,groupID,printerID,startdate,enddate,service.getSelectJobKind(),false);
                        }
                        boolean isZero=true; //use to judge data
                        int value=0;
                        for(int i=0;i<accountings.length;i++){
                            for(int j=0;j<accountings[i].length;j++){
                                if(cols[j].equals("33")||cols[j].equals("0")||cols[j].equals("1")||cols[j].equals("2"))
                                    continue;
                                try{
                                    value = new Integer(accountings[i][j]).intValue();
                                    if(value!=0){
                                        isZero=false;
                                        break;
                                    }
                                }catch(java.lang.NumberFormatException e){}
                            }
                        }
                        if(accountings==null||accountings.length==0||isZero)
                            return null;
                    }catch(Exception e){
                        return null;
                    }
                   // With cols {value, order id, period}, each row becomes a pair of order value
                   // and value; row {"120","X",...} yields {"X","120"}.
                   String[][] data=new String[accountings.length][2];
                   for(int i=0;i<accountings.length;i++){
                    data[i][0]=accountings[i][1];
                    data[i][1]=accountings[i][0];

                }
                return data;
                }else{
                    return null;
                }
            }
        }else if(cols.length>2){
            // Several value columns make a pie only with the period on the axis and period type
            // "ALL".
            if(chartlabel==3){
                if(periodType==null||!periodType.equals("ALL")){
                    return null;
                }else{
                    try{
                        // All three selected ids are passed on unchanged; no conflict check is
                        // made in this case.
                        printerID=service.getSelectPrinterID();
                        groupID=service.getSelectGroupID();
                        userID=service.getSelectUserID();
                        String[] showColumns=service.getTableShowColumn();
                        if(periodType.equals(service.getPeriodType())&&isInside(cols,showColumns)){
                            //not group by
                            List accList=new ArrayList();
                            int periodLocation=service.getLocationNumber("33",showColumns);
                            String[][] serviceAccountings=service.getAccountings();
                            if(serviceAccountings==null)
                                return null;
                            String strPeriod="";
                            for(int i=0;i<serviceAccountings.length;i++) {
                                String currentPeriod = serviceAccountings[i][
                                    periodLocation];
                                String[] oneLine = new String[cols.length];
                                if (currentPeriod.equals(Setting.readProperties(
                                    "main.table.total"))) {
                                    for (int j = 0; j < cols.length; j++) {
                                        if (cols[j].equals("33")) {
                                            oneLine[j] = strPeriod;
                                        } else {
                                            //find serviceAccountings location for cols[j]
                                            int location = service.
                                                getLocationNumber(cols[j],
                                                                  showColumns);
                                            if (cols[j].equals("9")) {
                                                oneLine[j] = service.
                                                    removeCurrency(
                                                        serviceAccountings[i][
                                                        location]);
                                            } else {
                                                oneLine[j] = serviceAccountings[i][
                                                    location];
                                            }
                                        }
                                    }
                                    accList.add(oneLine);
                                } else if (currentPeriod.length() > 0) {
                                    strPeriod = currentPeriod;
                                }
                            }
                            accountings=(String[][])accList.toArray(new String[accList.size()][]);
                        }else{
                            // The literal "ALL" matches periodType, which was checked just above.
                            accountings=service.getHandleData("ALL",order,cols,userID,groupID,printerID,startdate,enddate,service.getSelectJobKind(),false);
                        }
                        String s="";
                        for(int i=0;i<cols.length;i++){
                            s+=cols[i]+",";
                        }
                        s="";
                        // Every cell of every row is visited; period and order columns are
                        // skipped, and parsing stops once a non-zero integer has been found.
                        boolean isZero=true; //use to judge data
                        int value=0;
                        for(int i=0;i<accountings.length;i++){
                            s+="[";
                            for(int j=0;j<accountings[i].length;j++){
                                s+=accountings[i][j]+",";
                                if(isZero&&!(cols[j].equals("33")||cols[j].equals("0")||cols[j].equals("1")||cols[j].equals("2"))){
                                    try{
                                        value = new Integer(accountings[i][j]).intValue();
                                        if(value!=0){
                                            isZero=false;
                                        }
                                    }catch(java.lang.NumberFormatException e){}
                                }
                            }
                            s+="],";
                        }
                        if(accountings==null||accountings.length==0||isZero)
                            return null;
                    }catch(Exception e){
                        return null;
                    }
                    // Each row expands into one pair of title and value per column, the period
                    // column included. With three columns and two rows that is 6 pairs, and row 1,
                    // column 2 lands at index 1*3+2=5.
                    String[][] data=new String[accountings.length*(cols.length)][2];
                    String[] titles=AccountTitles.getTitles(cols);
                    for(int i=0;i<accountings.length;i++){
                        for(int j=0;j<cols.length;j++){
                            data[i*(cols.length)+j][0]=titles[j];
                            data[i*(cols.length)+j][1]=accountings[i][j];
                        }
                    }
                    return data;
                }
            }else{
                return null;
            }
        }else{
            return null;
        }
    }
    //end PieData********************************************************

    public String[][] getStackedBarData(FavoriteVO favor){
        // The columns come from the favorite when its list is non-empty, otherwise from the
        // service's shown columns, then go through the same filter and blocked-column check as
        // getBarData.
        String[] cols=null;
        if(favor.getColumnList()!=null&&favor.getColumnList().length!=0){
            cols=favor.getColumnList();
        }else{
            cols=service.getTableShowColumn();
        }
        cols=filterForChart(cols);
        for(int i=0;i<cols.length;i++){
            if(cols[i].equals("12")||cols[i].equals("27")||cols[i].equals("28")||cols[i].equals("30")||cols[i].equals("31")||cols[i].equals("32")){
                return null;
            }
        }
        int chartLabel = favor.getDataLabel();   // vertical label of bar chart
        // Stacking over periods needs at least two value columns besides the period.
        if(chartLabel==3){//bar chart vertical is period
            if(cols.length<=2)
                return null;
        }else{//bar chart vertical is printer name or user name or group name
            // The selection checks for printer, group and user labels match those of the pie
            // chart, so a printer axis here also rejects a printer selection, which getBarData
            // alone would accept; other labels pass straight through.
            if (chartLabel == 0) {
                if (service.getSelectPrinterID() != -1 ||
                    service.getSelectGroupID() != -1 ||
                    service.getSelectUserID() != -1)
                {
                    return null;
                }
            }
            else if (chartLabel == 1) {
                if (service.getSelectGroupID() != -1 ||
                    service.getSelectUserID() != -1)
                {
                    return null;
                }
            }
            else if (chartLabel == 2) {
                if (service.getSelectUserID() != -1) {
                    return null;
                }
            }
        }
        // getBarData runs its own checks again and builds the data, so this method only narrows
        // when data is returned.
        return getBarData(favor);
    }
    
    /**
     * get data for line chart from service
     *
     */
    public String[][] getLineData(FavoriteVO favor){
        // Line charts use exactly the bar chart's data and checks.
        return getBarData(favor);
    }

    /**
     * filter to delete empty, key and period columns; the period column is appended last
     * @param cols
     * @return
     */
    public String[] filterForChart(String[] cols){
        // Null and empty entries and the ids "0", "1", "2" and "33" are dropped, keeping the
        // others in order with duplicates; the input array is left unchanged.
        ArrayList list=new ArrayList();
        for(int i=0;i<cols.length;i++){
            if(cols[i]==null||cols[i].length()==0||"0".equals(cols[i])||"1".equals(cols[i])||
                "2".equals(cols[i])||"33".equals(cols[i]))
                continue;
            list.add(cols[i]);
        }
        // One extra slot holds the period column, so the result always ends with a single "33"; an
        // empty input yields {"33"}, and a null array throws NullPointerException.
        String[] data=new String[list.size()+1];
        for(int i=0;i<list.size();i++){
            data[i]=(String)list.get(i);
        }
        data[list.size()]="33";
        return data;
    }
}
