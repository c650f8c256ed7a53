/*
 * Pairs one printer, group and user ID triple, given at construction and with no setters, with a
 * statistics result that is attached later.
 */
package com.veldatec.van.data;

public class PrinterStatInfo {

    int printerID;
    int groupID;
    int userID;
    /**
     * Stays null until setStatResult is called, so callers must check it before use.
     */
    StatResult statResult = null;

    public PrinterStatInfo(int printerID, int groupID, int userID){
        this.printerID = printerID;
        this.groupID = groupID;
        this.userID = userID;
    }

    public StatResult getStatResult() {
        return statResult;
    }

    public void setStatResult(StatResult statResult) {
        this.statResult = statResult;
    }

    public int getGroupID() {
        return groupID;
    }

    public int getPrinterID() {
        return printerID;
    }

    public int getUserID() {
        return userID;
    }
}
