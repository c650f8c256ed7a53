/*
 * Keeps the localized titles of the account view's columns and converts between titles and their
 * position strings "0" to "34". init must run first, because every other method reads the array it
 * fills. getIndex and getTitles convert in opposite directions, three getters pick fixed column
 * groups, and adjustTableColumn drops position strings for optional values that none of the given
 * printers or users carry.
 */
package com.veldatec.van.account;

import com.veldatec.van.data.PrinterVO;
import com.veldatec.van.data.UserVO;
import com.veldatec.van.setting.Setting;

import java.util.ArrayList;
import java.util.List;

public class AccountTitles
{

	public static String TABLE_TOTAL = null;
	public static String PERIOD_MARK = null;
	public static final String PERIOD_NO = "33";
	private static String[] ALL_VIEW_TITLES = null;

	public static void init()
	{
		TABLE_TOTAL = Setting.readProperties("main.table.total");
		PERIOD_MARK = Setting.readProperties("main.period.mark");
		// Positions are fixed, since the group getters and adjustTableColumn address entries by
		// number; entries 18 to 26 join two property values as "first(second)", and PERIOD_NO is
		// the position string of entry 33.
		ALL_VIEW_TITLES = new String[] {
				/* 0 */Setting.readProperties("Msg.printer"),
				/* 1 */Setting.readProperties("Msg.group"),
				/* 2 */Setting.readProperties("Msg.user"),
				/* 3 */Setting.readProperties("dis.btn1"),
				/* 4 */Setting.readProperties("dis.btn2"),
				/* 5 */Setting.readProperties("dis.btn3"),
				/* 6 */Setting.readProperties("dis.btn4"),
				/* 7 */Setting.readProperties("dis.btn5"),
				/* 8 */Setting.readProperties("dis.btn6"),
				/* 9 */Setting.readProperties("dis.btn7"),
				/* 10 */Setting.readProperties("dis.btn8"),
				/* 11 */Setting.readProperties("dis.btn9"),
				/* 12 */Setting.readProperties("dis.btn10"),
				/* 13 */Setting.readProperties("dis.btn11"),
				/* 14 */Setting.readProperties("dis.btn12"),
				/* 15 */Setting.readProperties("dis.btn13"),
				/* 16 */Setting.readProperties("dis.btn14"),
				/* 17 */Setting.readProperties("dis.btn15"),
				/* 18 */Setting.readProperties("dis.btn16") + "("
						+ Setting.readProperties("dis.btn17") + ")",
				/* 19 */Setting.readProperties("dis.btn16") + "("
						+ Setting.readProperties("dis.btn18") + ")",
				/* 20 */Setting.readProperties("dis.btn16") + "("
						+ Setting.readProperties("dis.btn19") + ")",
				/* 21 */Setting.readProperties("dis.btn16") + "("
						+ Setting.readProperties("dis.btn20") + ")",
				/* 22 */Setting.readProperties("dis.btn16") + "("
						+ Setting.readProperties("dis.btn21") + ")",
				/* 23 */Setting.readProperties("dis.btn22") + "("
						+ Setting.readProperties("dis.btn23") + ")",
				/* 24 */Setting.readProperties("dis.btn22") + "("
						+ Setting.readProperties("dis.btn24") + ")",
				/* 25 */Setting.readProperties("dis.btn22") + "("
						+ Setting.readProperties("dis.btn25") + ")",
				/* 26 */Setting.readProperties("dis.btn22") + "("
						+ Setting.readProperties("dis.btn26") + ")",
				/* 27 */Setting.readProperties("dis.btn27"),
				/* 28 */Setting.readProperties("dis.btn28"),
				/* 29 */Setting.readProperties("dis.btn29"),
				/* 30 */Setting.readProperties("dis.btn30"),
				/* 31 */Setting.readProperties("dis.btn31"),
				/* 32 */Setting.readProperties("dis.btn32"),
				/* 33 */Setting.readProperties("dis.btn35"),
				/* 34 */Setting.readProperties("dis.btn36") };
	}

	public static String[] getAllTitles()
	{
		return ALL_VIEW_TITLES;
	}

	/**
	 * Each name is matched by exact equality against the titles and its first matching position is
	 * kept as a string; unmatched names are dropped, so {"x", title 2} gives {"2"}.
	 */
	public static String[] getIndex(String[] itemName)
	{
		List index = new ArrayList();
		for (int i = 0; i < itemName.length; i++)
		{
			for (int j = 0; j < ALL_VIEW_TITLES.length; j++)
			{
				if (itemName[i].equals(ALL_VIEW_TITLES[j]))
				{
					index.add(String.valueOf(j));
					break;
				}
			}
		}
		// An empty result is returned as null, not as an empty array.
		return (String[]) (index.size() == 0 ? null : index
				.toArray(new String[index.size()]));
	}

	/**
	 * Reverse of getIndex: each entry must be a decimal position from 0 to 34, or parseInt or the
	 * array access throws.
	 */
	public final static String[] getTitles(String[] index)
	{
		String[] titles = new String[index.length];
		for (int i = 0; i < index.length; i++)
			titles[i] = getAllTitles()[Integer.parseInt(index[i])];
		return titles;
	}

	public static String[] getNoSortCols()
	{
		return new String[] { ALL_VIEW_TITLES[33],
				ALL_VIEW_TITLES[27], ALL_VIEW_TITLES[28],
				ALL_VIEW_TITLES[31], ALL_VIEW_TITLES[32] };
	}

	public static String[] getTopLimitCols()
	{
		return new String[] { ALL_VIEW_TITLES[28], ALL_VIEW_TITLES[32] };
	}

	public static String[] getCenterAlignCols()
	{
		return new String[] { ALL_VIEW_TITLES[0], ALL_VIEW_TITLES[1],
				ALL_VIEW_TITLES[2], ALL_VIEW_TITLES[33] };
	}

	/**
	 * Works on position strings: titleid is copied, and ids are removed from the copy; null
	 * titleid returns null. Example: {"0","9","27","29"} with every printer charge at -1 and one
	 * user whose top print number is 5 gives {"0","27"}.
	 */
	public static String[] adjustTableColumn(String[] titleid,
			Object[] printers, Object[] users)
	{
		List titleList = new ArrayList();
		if (titleid == null) return null;
		for (int i = 0; i < titleid.length; i++)
		{
			titleList.add(titleid[i]);
		}

		// adjust time charge column
		boolean hasCharge = false;
		if (printers != null)
		{
			for (int i = 0; i < printers.length; i++)
			{
				PrinterVO printerVO = (PrinterVO) printers[i];
				printerVO.getSerial();
				if (!hasCharge)
				{
					// -1 marks an unset value; one printer with any set charge is enough, and once
					// one is found the test is skipped for the remaining printers.
					if (printerVO.getColorA4() != -1
							|| printerVO.getHighColorA4() != -1
							|| printerVO.getSignA4() != -1
							|| printerVO.getHighSignA4() != -1
							|| printerVO.getSingleColorA4() != -1
							|| printerVO.getHighsingleColorA4() != -1
							|| printerVO.getColorB4() != -1
							|| printerVO.getHighColorB4() != -1
							|| printerVO.getSignB4() != -1
							|| printerVO.getHighSignB4() != -1
							|| printerVO.getSingleColorB4() != -1
							|| printerVO.getHighsingleColorB4() != -1
							|| printerVO.getStaple() != -1)
					{
						hasCharge = true;
					}
				}
			}
		}
		// 29 and 30 are always removed; List.remove(Object) drops only the first occurrence, so a
		// duplicated id keeps its later copies.
		titleList.remove("29");
		titleList.remove("30");
		if (!hasCharge)
		{
			titleList.remove("9");
			titleList.remove("12");
		}
		boolean hasTopPrinterNumber = false;
		boolean hasTopMarkNumber = false;
		// A flag is set when any user has that limit other than -1; null printers or users leave
		// the flags false, so their columns are removed.
		if (users != null)
		{
			for (int i = 0; i < users.length; i++)
			{
				UserVO userVO = (UserVO) users[i];
				if (userVO.getTopPrintNumber() != -1)
				{
					hasTopPrinterNumber = true;
				}
				if (userVO.getTopMarkNumber() != -1)
				{
					hasTopMarkNumber = true;
				}
			}
		}
		if (!hasTopPrinterNumber)
		{
			titleList.remove("27");
			titleList.remove("28");
		}
		if (!hasTopMarkNumber)
		{
			titleList.remove("31");
			titleList.remove("32");
		}
		return (String[]) titleList.toArray(new String[titleList.size()]);
	}
}
