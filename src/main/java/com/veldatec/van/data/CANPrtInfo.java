/*
 * Holds the state of one printing-history lookup: the parsed result list, a flag for whether the
 * lookup has finished, and the printer being looked up, all read and replaced through plain
 * accessors.
 */
package com.veldatec.van.data;

import java.util.List;

public class CANPrtInfo {

    /** 通信解析後得到的列表數據 */
    List dataList = null;

    /** 印刷歷史數據檢索完成 */
    boolean isHistoryChecked = false;

    /** 正在檢索印刷歷史數據的打印機id，未檢索時為-1 */
    int printerID = -1;


    public List getDataList() {
        return dataList;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
    }

    public boolean isHistoryChecked() {
        return isHistoryChecked;
    }

    /**
     * Writes the isHistoryChecked field; the getter keeps the is prefix and the setter drops it.
     */
    public void setHistoryChecked(boolean historyChecked) {
        isHistoryChecked = historyChecked;
    }

    public int getPrinterID() {
        return printerID;
    }

    public void setPrinterID(int printerID) {
        this.printerID = printerID;
    }
}
