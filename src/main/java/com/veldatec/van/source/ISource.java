package com.veldatec.van.source;

import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.service.Service;

import java.io.File;
import java.util.List;

/**
 * Reads a model's counter log into storage and writes rows out as comma-separated files.
 */
public interface ISource {

	/**
	 * parse counter log into database
	 * @param type
	 * 		model type
	 * @param file
	 * 		counter log file
	 * @throws
	 * 		parsing error
	 */
	public int parseFile(String type, File file, PrinterVO printVO, Service appService) throws Exception;
	/**
	 * save list to CSV file
	 * @param list
	 * 		data list that need be save
	 * @param fileName
	 * 		save file point
	 * @throws
	 * 		error in processing
	 */
	public boolean toCsv(String[][] list, String fileName) throws Exception;
	
	/**
	 * Source casts every element to String[].
	 */
	public boolean toCsv(List list, String fileName) throws Exception;

}
