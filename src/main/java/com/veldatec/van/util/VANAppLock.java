package com.veldatec.van.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public class VANAppLock {

	// held for the life of the process
	private static FileLock lock;

	private boolean appActive;

	public VANAppLock(String lockFileName) {
		// already held here: a second channel on the file would drop the lock when closed
		if (lock != null) {
			appActive = true;
			return;
		}
		// The lock file lives in a folder under user.home, so tests that move user.home get their
		// own lock.
		File folder = new File(System.getProperty("user.home") + File.separator + "AccountingToolLite");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		try {
			RandomAccessFile file = new RandomAccessFile(new File(folder, lockFileName), "rw");
			lock = file.getChannel().tryLock();
			// tryLock returns null while another process holds the lock: the app is then already
			// running, and this file is closed at once.
			appActive = lock == null;
			if (appActive) {
				file.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isAppActive() {
		return appActive;
	}

}
