/*
 * Wraps a File so files sort by name: compareTo compares getName case-sensitively and reduces the
 * result to -1, 0 or 1.
 */
package com.veldatec.van.util;

import java.io.File;

@SuppressWarnings({"serial", "unchecked"})
class FileWrapper implements Comparable
{
	private File file;

	public File getFile() {
		return file;
	}
	
	public FileWrapper(File file) {
		super();
		this.file = file;
	}
	
	public int compareTo(Object wrapper)
	{
		if(this.file.getName().compareTo(((FileWrapper)wrapper).getFile().getName())>0)
			return 1;
		else if(this.file.getName().compareTo(((FileWrapper)wrapper).getFile().getName())<0)
			return -1;
		else
			return 0;
	}
}
