/*
 * Keeps one shared downloader that fetches a printer's CSV files from its FTP server and collects
 * the files it has not seen before. setService and setPrinter must be called before downLoad,
 * because both FTP paths read the printer's model serial and ID and ask the service for the file
 * records already stored. downLoad retries downLoadFromFtp, which uses the commons-net client for
 * plain addresses and hands any address containing a colon to IPv6FtpDownLoad. Each file that is
 * saved becomes an AccfileVO in the shared list, which getNewFiles returns until the next downLoad
 * clears it.
 */
package com.veldatec.van.download;

import com.veldatec.van.data.AccfileVO;
import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.service.Service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public final class DownLoad implements IDownLoad {
    /**
     * Built eagerly and exposed only through getInstance, so every caller shares the same list,
     * service and printer fields.
     */
    private static DownLoad instance = new DownLoad();
    //the new files in ftp server(not in database)
    ArrayList list = new ArrayList();
    
    long lastest = 0;
    
    private Service service = null;
    
    PrinterVO printerVO = null;
    
    /**
     * Set service for downLoad.
     * 
     */
    public void setService(Service service) {
        this.service = service;
    }
    
    /**
     * Set printer for downLoad.
     * 
     * @param printerVO printerVO.
     */
    public void setPrinter(PrinterVO printerVO) {
        this.printerVO = printerVO;
    }
    
    private DownLoad() {
        
    }

    /**
     * Get the instance of DownLoad.
     * @return DownLoad.
     */
    public static DownLoad getInstance() {
        return instance;
    }
    
    /**
     *  Download files from ftp server
     *  @return 0 on success, 1 when nothing was updated, 2 on error.
     */    
    public int downLoad(String downType, String ipAddress, String userName,
        String password, String directory, int retry) {
        // Starting at 1 keeps the loop going. A pass that returns true sets 0 and one that throws
        // sets 2, and either one ends the loop. When retry is zero or negative the loop never runs
        // and 1 is returned.
        int code = 1;
        // getNewFiles hands out this same list object, so a list the caller got from an earlier
        // call is emptied here.
        list.clear();
        
        if (downType!=null && downType.equals("FTP")) {
            for (int i = 0; i < retry; i++) {
                if (code != 1) {
                    break;
                }                
                try {
                    // Returns 0 whenever a pass finishes, even if no file was new. Only a false
                    // return, which comes from a refused IPv4 connection, leads to another try.
                    if (downLoadFromFtp(ipAddress, userName, password, directory)) {
                        code = 0;
                    } else {
                        code = 1;
                    }
                } catch (Exception e) {
                    code = 2;
                }
            }
        } else {
            code = 1;
        } 
        return code;
    }    
    
    /** Get the new files from server.
     * 
     * @return new files from ftp server.
     */
    public List getNewFiles() {
        return list;
    }

    /**
     * create file filter for match the fix prefix 
     * @param filePrefix.
     */
    public static FilenameFilter getFilePrefixFilter(final String filePrefix) {
        // Matching is case-sensitive. With prefix "ab", "ab1.csv" is accepted and "AB1.csv" is
        // not.
        return new FilenameFilter() {
            private String prefix = filePrefix;
            public boolean accept(File dir, String name) {
                return name.startsWith(prefix);
            }
        };
    }
    
    /**
     * Download files from FTP server use ipv6.  
     * 
     * @param ipAddress the FTP server ip address.
     * @param userName the FTP server login user name.
     * @param password the FTP server login password.
     * @param directory The directory  which the downloaded files will save there.
     */
    private boolean IPv6FtpDownLoad(String ipAddress, String userName,
            String password, String directory) throws Exception {
        IPv6FTPClient ipv6Ins = null;
        try {
            ipv6Ins = new IPv6FTPClient();
            // Both timeouts are in milliseconds, so 20 seconds each.
            ipv6Ins.setConnectTimeout(20000);
            ipv6Ins.setReadTimeout(20000);
            ipv6Ins.loginToMachine(ipAddress, userName, password);
            String[] fileList = ipv6Ins.listFileSets(); 
            if (fileList != null && fileList.length > 0) {
                String modelSerial = printerVO.getMotelSerial();
                // For a model serial "Model(ab)", '(' is at 5 and ')' at 8, so the prefix becomes
                // substring(6, 8) = "ab". If ')' comes before '(', substring throws and the pass
                // fails.
                int startIndex = modelSerial.indexOf('(');
                int endIndex = modelSerial.indexOf(')');
                if (startIndex == -1 || endIndex == -1) {
                    throw new Exception("model serial error.");
                }
                String filenamePrefix = modelSerial.substring(startIndex + 1,
                        endIndex);
                if (filenamePrefix ==
                    null || filenamePrefix.length() == 0) {
                    throw new Exception("model serial error.");
                }
                // The stored records are cast to AccfileVO below. A null result is treated as
                // having no records.
                Object[] allFilesForPrt = service.getAllFiles(printerVO
                        .getPrinterID());
                if (allFilesForPrt == null) {
                    allFilesForPrt = new AccfileVO[0];
                }
                boolean isOK = false;
                for (int i = 0; i < fileList.length; i++) {
                    isOK = false;
                    // Only the server name is lower-cased, so a prefix containing upper-case
                    // letters can never match.
                    String filename = fileList[i].toLowerCase();
                    // A backslash is looked for first and a slash only when there is none, so
                    // "in/ab1.csv" becomes "ab1.csv".
                    int pathIndex = filename.lastIndexOf('\\');
                    if (pathIndex == -1) {
                        pathIndex = filename.lastIndexOf('/');
                    }
                    if (pathIndex != -1) {
                        filename = filename.substring(pathIndex + 1, filename
                                .length());
                    }
                    if (filename.startsWith(filenamePrefix)
                            && filename.endsWith(".csv")) {
                        boolean hasFound = false;
                        Date date = null;
                        Calendar cal = Calendar.getInstance();
                        // A file is skipped when some record with the same name, ignoring case,
                        // holds a modify time at or after the server's MDTM time. The time is
                        // fetched again for each record with that name.
                        for (int dbIndex = 0; dbIndex < allFilesForPrt.length; dbIndex++) {
                            AccfileVO accFile = (AccfileVO) allFilesForPrt[dbIndex];
                            if (accFile.getFilename().toLowerCase()
                                    .equals(filename)) {
                                date = ipv6Ins.getLastModified(fileList[i]);
                                cal
                                        .setTimeInMillis(accFile
                                                .getModifyDate());
                                // A null date from getLastModified makes this throw, and that
                                // failure is reported as an error.
                                if (!date.after(cal.getTime())) {
                                    hasFound = true;
                                    break;
                                }
                            }
                        }
                        if (!hasFound) {
                            //download the file.
                            isOK = ipv6Ins.getFile(fileList[i], directory);
                            if (isOK) {
                                // The server time is reused when a record with the same name was
                                // checked above. Otherwise it is fetched once here, so the stored
                                // millis match what the next comparison will read.
                                if (date == null) {
                                    date = ipv6Ins.getLastModified(fileList[i]);
                                }
                                cal.setTime(date);
                                AccfileVO filevo = new AccfileVO();
                                filevo.setFilename(filename);
                                filevo.setModel(modelSerial);
                                filevo.setModifyDate(cal.getTimeInMillis());
                                list.add(filevo);
                            }
                        }
                    }
                }
            }
        } catch (Exception eM) {
            eM.printStackTrace();
            // Rethrown after printing, so downLoad reports code 2. The finally block still closes
            // the session.
            throw eM;
        } finally {
            if (ipv6Ins != null) {
                ipv6Ins.closeServer();
            }
        }
        // Reached whether or not any file was new or saved.
        return true;
    }    
    
    /**
     * Download files from FTP server .  
     * 
     * @param ipAddress the FTP server ip address.
     * @param userName the FTP server login user name.
     * @param password the FTP server login password.
     * @param directory The directory  which the downloaded files will save there.
     */
    private boolean downLoadFromFtp(String ipAddress, String userName, String password,
            String directory) throws Exception {      
        FTPClient ftpClient = null;   
        boolean result = false;
        try {   
            // A colon cannot appear in a dotted IPv4 address or a host name, so its presence sends
            // the address to the IPv6 client.
            System.out.println("downloading....");
            if (ipAddress.indexOf(":") >= 0) {
                return IPv6FtpDownLoad(ipAddress, userName, password,
                        directory);
            }
            
            ftpClient = new FTPClient();
            // Sets 20 seconds as the socket timeout the client uses for the connection.
            ftpClient.setDefaultTimeout(20000);
            ftpClient.connect(ipAddress);         
            int reply = ftpClient.getReplyCode();   
            // Anything other than a 2xx greeting ends the try with false, which is the only case
            // downLoad retries.
            if (!FTPReply.isPositiveCompletion(reply)) {   
               ftpClient.disconnect();   
               return false;
            }   
            // The exception carries the server's reply text and makes downLoad return 2.
            if(!ftpClient.login(userName, password)) {   
                throw new IOException(ftpClient.getReplyString());
            }
            
            //use binary to download files.
            ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
            //use passive mode for data connections.
            ftpClient.enterLocalPassiveMode();
            
            FTPFile[] ftpFiles = null;
            ftpFiles = ftpClient.listFiles();   
            
            if(ftpFiles != null && ftpFiles.length > 0) {
                String modelSerial = printerVO.getMotelSerial();
                int startIndex = modelSerial.indexOf('(');
                int endIndex = modelSerial.indexOf(')');
                if (startIndex == -1 || endIndex == -1) {
                    throw new Exception("model serial error.");
                }
                String filenamePrefix = modelSerial.substring(startIndex + 1, endIndex);
                if (filenamePrefix == null 
                    || filenamePrefix.length() == 0) {
                    throw new Exception("model serial error.");
                }
                Object[] allFilesForPrt = service.getAllFiles(printerVO.getPrinterID());
                if (allFilesForPrt == null) {
                    allFilesForPrt = new AccfileVO[0];
                }
                boolean isOK = false;
                for(int i = 0; i < ftpFiles.length; i++) {
                    // Directories and other entries that are not regular files are left out.
                    if (ftpFiles[i].isFile()) {
                        isOK = false;
                        String filename = ftpFiles[i].getName().toLowerCase();
                        int pathIndex = filename.lastIndexOf('\\');
                        if (pathIndex == -1) {
                            pathIndex = filename.lastIndexOf('/');
                        }
                        if (pathIndex != -1) {
                            filename = filename.substring(pathIndex + 1, filename.length());
                        }
                        //match the acc file regex
                        if (filename.startsWith(filenamePrefix)
                            && filename.endsWith(".csv")) {
                            boolean hasFound = false;
                            for (int dbIndex = 0; dbIndex < allFilesForPrt.length; dbIndex++) {
                                AccfileVO accFile = (AccfileVO) allFilesForPrt[dbIndex];
                                // Unlike the IPv6 path, the stored name must equal the lower-cased
                                // server name exactly, and the listing's timestamp is used instead
                                // of MDTM.
                                if (accFile.getFilename()
                                    .equals(filename)
                                    && ftpFiles[i].getTimestamp().getTimeInMillis() <= accFile.getModifyDate()) {
                                    hasFound = true;
                                    break;
                                }
                            }
                            if (!hasFound) {
                                // Given the raw listing name, so the server finds the file. The
                                // record keeps the lower-cased short name.
                                isOK = downloadFile(ftpFiles[i].getName(),
                                        directory, ftpClient);
                                if (isOK) {
                                    AccfileVO filevo = new AccfileVO();
                                    filevo.setFilename(filename);
                                    filevo.setModel(modelSerial);
                                    // Stores the listing timestamp so the next run's comparison at
                                    // the check above skips this file unless it changes.
                                    filevo.setModifyDate(ftpFiles[i]
                                            .getTimestamp().getTimeInMillis());
                                    list.add(filevo);
                                }                            
                            }
                        }
                    }
                } 
            }
            // A reset during logout is tolerated because the files are already saved. Any other
            // socket error still fails the pass.
            try {
                ftpClient.logout();            
            } catch (SocketException e) {
                String msg = e.getMessage();
                if (!"Connection reset".equals(msg)) {
                    throw e;
                }
            }
            // Set only after listing, downloads and logout have all succeeded.
            result = true;
        } catch (Exception e) {
            //any failure, not only a reset or a time-out, is an error for the caller
            throw e;
        } finally {             
            // Runs on every exit, including the early false return, after which isConnected is
            // already false. Errors on disconnect are ignored so they cannot replace the real
            // result.
            if(ftpClient != null) {
                if (ftpClient.isConnected()) {
                    try {
                        ftpClient.disconnect();
                    } catch (IOException e) {
                    }
                } 
            }
        }
        
        return result;
    }    
    
    private boolean downloadFile(String fileName,
            String dir, FTPClient ftpClient) {
        boolean flag = false;
        OutputStream oStream = null;
        try {   
           // Keeps only the part after the last '/' or '\\'. "sub/a.csv" gives index 3 and
           // "a.csv", and "a.csv" gives index -1 and the whole name.
           int index = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
           String localName = fileName.substring(index + 1);
           // Rejecting empty, "." and ".." keeps the written file inside dir rather than naming
           // the directory itself or its parent.
           if (localName.length() == 0 || localName.equals(".")
               || localName.equals("..")) {
               throw new IOException("Invalid file name: " + fileName);
           }
           oStream = new FileOutputStream(new File(dir 
               + File.separator + localName));   
           // retrieveFile reports false on a failed transfer, and an IOException also leaves
           // false. Either way the file is not added to the list.
           flag = ftpClient.retrieveFile(fileName, oStream);  
        } catch(IOException e) {
            flag = false;   
        } finally {
            try {
                // If the stream was never opened, oStream is null. The resulting exception is
                // caught below and leaves flag false.
                oStream.close();
            } catch (Exception ex) {
                flag = false;
            }   
        }   
        return flag;
    }   
}
