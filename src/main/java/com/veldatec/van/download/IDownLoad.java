package com.veldatec.van.download;

import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.service.Service;

import java.util.List;

/**
 * Implementations need a service and a printer before downLoad. getNewFiles reports the files
 * fetched by the latest downLoad call.
 */
public interface IDownLoad {
    
    /**
     *  Download files from ftp server
     */
    public int downLoad(String downType, String ipAddress, String userName,
        String password, String directory, int retry) throws Exception;
    
    /** Get the new files from server.
     * 
     * @return new files from ftp server.
     */
    public List getNewFiles();
    
    /**
     * Set service for downLoad.
     * 
     */
    public void setService(Service service);

    /**
     * Set printer for downLoad.
     * 
     * @param printerVO printerVO.
     */    
    public void setPrinter(PrinterVO printerVO);
}
