/*
 * Checks that a first VANAppLock on a name finds no active app and creates its file, while a
 * second lock on the same name finds the app active.
 */
package com.veldatec.van.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class VANAppLockTest {

	@Test
	public void secondLockOnTheSameNameIsRefused() throws Exception {
		String home = System.getProperty("user.home");
		// A fresh temporary user.home means no lock file exists before the first lock.
		System.setProperty("user.home", Files.createTempDirectory("vanlock").toString());
		try {
			assertFalse(new VANAppLock("AccountingToolLite.lck").isAppActive());
			assertTrue(new File(System.getProperty("user.home"), "AccountingToolLite" + File.separator
					+ "AccountingToolLite.lck").exists());
			assertTrue(new VANAppLock("AccountingToolLite.lck").isAppActive());
		} finally {
			System.setProperty("user.home", home);
		}
	}

}
