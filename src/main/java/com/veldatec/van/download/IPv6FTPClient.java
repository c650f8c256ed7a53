package com.veldatec.van.download;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import ftpclient.FtpClient;

/**
 *
 * Class file provides  basic FTP functionality.
 *
 */
public class IPv6FTPClient extends FtpClient {

	private static final String sourceClass = "IPv6FTPClient";

	private static final String SPACE = " ";

	private static final String SEP = "-";

	private static final String LINE = "\n";

    /**
     * Connect to the FTP server.
     * @param  strMachine - Indicates the machine name or IP address of the target FTP server.
     * @param  strUser - Indicates the user name of the target FTP server.
     * @param  strPasswd - Indicates the password of the target FTP server.
     * @throws IOException - Any I/O error this operation encounters
     * 
     */
	public void loginToMachine(String strMachine, String strUser,
			String strPasswd) throws IOException {
		String sourceMethod = "loginToMachine";
		// Connect, then log in, then switch to binary so files transfer byte for byte.
		openServer(strMachine);
		login(strUser, strPasswd);
		console(sourceMethod, "Successfully connected to FTP server");
		binary();
	}

	/**
     * Get listing of the files from the target FTP server.
     *
     * @throws Exception Indicates that the Exception has occured
     * @return Returns the String[] which is the array of files available in target system
     *
     */
	public String[] listFileSets() throws Exception {
	    List list = new ArrayList();
		String sourceMethod = "listFileSets";
        BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(nameList(null)));
			String fileName;
			// Each line of the name listing is one entry. Entries may carry a path, which callers
			// strip.
			while ((fileName = reader.readLine()) != null) {
				list.add(fileName);
				console(sourceMethod, "fileName:" + fileName);
			}
		    // Closing again in finally has no effect on an already closed BufferedReader.
		    reader.close();
		} catch (Exception eList) {
			eList.printStackTrace();
			throw eList;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception eFinally) {
				eFinally.printStackTrace();
			}
		}
		return (String[]) list.toArray(new String[list.size()]);
	}

    /**
     * Download the target file into target directory.
     *
     * @param  fileName - Name of the file to get
     * @param  directory - Target directory of the file
     * @return   true if the target file is downloaded successfully, false otherwise
     *
     */
	public boolean getFile(String fileName, String directory) throws Exception {
		String sourceMethod = "getFile";
		boolean bStatus = false;
		BufferedInputStream bInputStream = null;
		FileOutputStream fOutputStream = null;
		// Ensures a separator, e.g. "out" plus "a.csv" gives "out/a.csv".
		if (!directory.endsWith(File.separator)) {
            directory =  directory + File.separator;
        }
		try {
			bInputStream = new BufferedInputStream(get(fileName));
			fOutputStream = new FileOutputStream(new File(directory
                        + localName(fileName)));
			int bytesRead = 0;
			byte[] byteArray = new byte[1024];
			// Copies in 1024-byte chunks until read returns -1.
			while ((bytesRead = bInputStream.read(byteArray)) >= 0) {
				fOutputStream.write(byteArray, 0, bytesRead);
			}
			fOutputStream.close();
			bInputStream.close();
			console(sourceMethod, "Successfully downloaded the file : "
					+ fileName);
			// Failures throw rather than return false, so callers get true or an exception.
			bStatus = true;
		} catch (Exception eGetFile) {
			eGetFile.printStackTrace();
			throw eGetFile;
		} finally {
			try {
				if (fOutputStream != null) {
					fOutputStream.close();
				}
				if (bInputStream != null) {
					bInputStream.close();
				}
			} catch (Exception eFinally) {
				eFinally.printStackTrace();
			}
		}
		return bStatus;
	}
    
    private static String localName(String fileName) throws IOException {
        // Keeps only the last path segment so the file cannot be written outside directory.
        int index = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        String name = fileName.substring(index + 1);
        if (name.length() == 0 || name.equals(".") || name.equals("..")) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return name;
    }

    private static void console(String sourceMethod, String msgText) {
		// Prints a line such as " IPv6FTPClient-getFile-message" after a newline.
		System.out.println(LINE + SPACE + sourceClass + SEP + sourceMethod
				+ SEP + msgText);
	}

	/**
	 * Tried in order: the form with milliseconds first, then whole seconds.
	 */
	private static String[] MDTMformats = { "yyyyMMddHHmmss.SSS",
                                              "yyyyMMddHHmmss" };
	private static SimpleDateFormat[] dateFormats = new SimpleDateFormat[MDTMformats.length];
	static {
		for (int i = 0; i < MDTMformats.length; i++) {
			dateFormats[i] = new SimpleDateFormat(MDTMformats[i]);
            // MDTM times are read as GMT.
            dateFormats[i].setTimeZone(TimeZone.getTimeZone("GMT"));
		}
	}
    
	public Date getLastModified(String path) throws Exception {
		issueCommandCheck("MDTM " + path);
		String s = getResponseString();
		// 213 is the success reply to MDTM. The time starts after the "213 " prefix.
		if (!s.startsWith("213")) {
			throw new Exception("SYST failed." + s);
		}
		Date d = null;
		for (int i = 0; i < dateFormats.length; i++) {
			SimpleDateFormat dateFormat = dateFormats[i];
			try {
				d = dateFormat.parse(s.substring(4));
			} catch (ParseException e) {
				// ignore
			}
			if (d != null) {
				return d;
			}
		}
		// Null when no format parses the reply.
		return null;
	}
    
}
