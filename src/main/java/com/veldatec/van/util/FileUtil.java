/*
 * Static file helpers for copying and moving by path, listing a folder's matching files in sorted
 * order, and checking a name against characters and device names Windows forbids.
 */
package com.veldatec.van.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

public class FileUtil {

	public static boolean copyFile(String srcPath, String destPath) {
		// Equal path strings mean there is nothing to copy; only identical strings are caught, not
		// two spellings of one file.
		if (srcPath.equals(destPath))
			return false;
		try {
			Files.copy(Paths.get(srcPath), Paths.get(destPath), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public static void copyFileTransfer(String srcPath, String destPath) throws IOException {
		try (FileChannel in = new FileInputStream(srcPath).getChannel();
				FileChannel out = new FileOutputStream(destPath).getChannel()) {
			long size = in.size();
			long position = 0;
			while (position < size) {
				// transferTo may move fewer bytes than asked, so the loop resumes from the new
				// position until the whole source is written.
				position += in.transferTo(position, size - position, out);
			}
		}
	}

	public static boolean moveFile(String srcPath, String destPath) {
		try {
			Files.move(Paths.get(srcPath), Paths.get(destPath));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public static File[] listSortedFiles(File dir, String suffix) {
		File[] files = dir.listFiles(new CSVFileFilter(suffix));
		// listFiles returns null when dir cannot be listed, so an empty array is returned instead.
		if (files == null) {
			return new File[0];
		}
		FileWrapper[] wrappers = new FileWrapper[files.length];
		for (int i = 0; i < files.length; i++) {
			wrappers[i] = new FileWrapper(files[i]);
		}
		Arrays.sort(wrappers);
		for (int i = 0; i < files.length; i++) {
			files[i] = wrappers[i].getFile();
		}
		return files;
	}

	public static boolean checkFileNameChar(String fileName) {
		// True only if the name contains none of \ / : * ? " < > |, and an empty name also passes.
		return fileName.matches("[^\\\\/:*?\"<>|]*");
	}

	public static boolean checkFileSpecialName(String fileName) {
		String name = fileName.toUpperCase();
		// Only the part before the first dot is checked, so "con.txt" and "COM1.log" give false
		// while "CONSOLE" passes.
		int index = name.indexOf('.');
		if (index != -1) {
			name = name.substring(0, index);
		}
		return !name.matches("CON|PRN|AUX|NUL|COM[1-9]|LPT[1-9]");
	}

}
