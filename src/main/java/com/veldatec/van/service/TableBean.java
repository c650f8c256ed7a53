/*
 * Builds the rows of a sortable accounting table. getSortingTableData reads the service's current
 * rearrange title, picks a fetch mode and decides which columns to blank out, fetches rows through
 * the service, computes a permutation of row indices, and copies the rows in that order into a
 * grid the width of cols. The permutation comes from sort, sortPriGrp or sortUser, which only
 * reorder an int index array and never touch the fetched rows. sort groups runs of equal printer
 * values into Section records, ranks the runs, ranks rows within each run, breaks ties by group
 * name through orderByGrpName and lifts the total row to the top of its run. The service field is
 * the only shared state; it supplies titles, view mode, data, name lists and currency.
 */
package com.veldatec.van.service;

import com.veldatec.van.account.AccountTitles;
import com.veldatec.van.data.OptionItem;
import com.veldatec.van.setting.Setting;
import com.veldatec.van.util.VANUtil;

import java.util.ArrayList;

public class TableBean {

	/**
	 * Set once by the constructor and read by getSortingTableData and sortPriGrp.
	 */
	private Service service = null;
	
	public TableBean(Service service) {
		this.service = service;
	}
	
	/**
	 * 按排序列排序；非简单排序时先按打印机分组，再在组内排序，合计行排在组内第一行
	 */
	private void sort(int[] order, int sortIndex, int printerIndex, String[][] accountings, boolean simpleSort, int groupIndex)
	{
		// Leaves order unchanged when there is nothing to sort; order must already hold one index
		// per row, as getSortingTableData prepares it.
		if (order == null || sortIndex == -1 || accountings == null || accountings.length == 0) {
			return;
		}
		
		if ( simpleSort) {
			// Simple case: each row's sort cell is parsed to a double, and VANUtil.quickSort
			// permutes order in step with these values.
			double data[] = new double[accountings.length];
			for(int i = 0; i< accountings.length; i++) {
				String cellStr = accountings[i][sortIndex];
				data[i] = VANUtil.getDoubleFromStr(cellStr);
			}
			
			VANUtil.quickSort(data, order, 0, data.length-1, false);
		}else {
			// Grouped sorting needs the printer column; without it order stays as given.
			if (printerIndex == -1) {
				return;
			}
			
			
			//复杂的排序
			//需要打印机列和组列的位置
			//先分组
			int size = 1;
			int start = 0;
			ArrayList list = new ArrayList();
			
			//分组
			String printer = accountings[start][printerIndex];
			for (int i = 1;i<accountings.length;i++) {
				if (printer.equals(accountings[i][printerIndex])) {
					size ++;
				}else {
					String cellStr = accountings[i-1][sortIndex];
					Section sec = new Section(start, size, VANUtil.getDoubleFromStr(cellStr));
					list.add(sec);
					
					printer = accountings[i][printerIndex];
					start = i;
					size = 1;
				}
			}
			
			// The loop only closes a run when the printer changes, so the final run is closed
			// here.
			String cellStr = accountings[accountings.length-1][sortIndex];
			Section sec = new Section(start, size, VANUtil.getDoubleFromStr(cellStr));
			list.add(sec);
			
			//对各组之间进行总的排序
			int[] bigOrder = new int[list.size()];
			double[] bigData = new double[list.size()];
			for (int i = 0; i<list.size(); i++) {
				bigOrder[i] = i;
				bigData[i] = ((Section)list.get(i)).data;
			}
			
			// Ranks the groups by their key; bigOrder then holds positions in list, not row
			// indices.
			VANUtil.quickSort(bigData, bigOrder, 0, bigData.length-1, false);
			
			
			//赋值给新order
			//还要对小组之间进行排序
			int index = 0;
			for (int i = 0; i<bigOrder.length; i++) {
				sec = (Section)list.get(bigOrder[i]);
				
				
				// Row indices of this group, offset by sec.start, are sorted by their own sort
				// values.
				int[] smallOrder = new int[sec.size];
				double[] smallData = new double[sec.size];
				for (int j = 0; j<smallOrder.length; j++) {
					smallOrder[j] = sec.start + j;
					cellStr = accountings[sec.start + j][sortIndex];
					smallData[j] = VANUtil.getDoubleFromStr(cellStr);
				}
				
				VANUtil.quickSort(smallData, smallOrder, 0, smallData.length-1, false);
				
				// Rows with equal sort values within the group are then ordered by group name.
				orderByGrpName(smallOrder, accountings, groupIndex, sortIndex);
				
				//合计排在第一行
				int sumIndex = -1;
				// Finds the first row whose group cell equals AccountTitles.TABLE_TOTAL.
				for (int j = 0; j<smallOrder.length; j++) {
					if (accountings[smallOrder[j]][groupIndex].equals(AccountTitles.TABLE_TOTAL)) {
						sumIndex = j;
						break;
					}
				}
				
				// Moves that row to position 0 and shifts the rows before it down by one, e.g.
				// [5,7,6] with the total at 2 becomes [6,5,7]; a total already first (0) or absent
				// (-1) needs no move.
				if (sumIndex>0) {
					int topIndex = smallOrder[sumIndex];
					for (int j = (sumIndex-1); j>=0; j--) {
						smallOrder[j+1] = smallOrder[j];
					}
					
					smallOrder[0] = topIndex;
				}
				
				// index runs across all groups, so order is filled in group rank order and ends
				// with exactly accountings.length entries.
				for (int j = 0; j<smallOrder.length; j++) {
					order[index++] = smallOrder[j];
				}
			}
		}
	}
	
	/**
	 * 某列内有相同的数值，需按照组名进行排序
	 */
	private void orderByGrpName(int[] order, String[][] accountings, int groupIndex, int sortIndex)
	{
		// -2 marks that no run has started yet; edgePoint then holds the sort value of the current
		// run of equal values in the already sorted order.
		double edgePoint = -2;
		int rangeStart = 0;
		int rangeEnd = 0;
		
		for (int i = 0; i<order.length; i++) {
			
			double sortValue = VANUtil.getDoubleFromStr(accountings[order[i]][sortIndex]);
			
			if (edgePoint == -2) {
				edgePoint = sortValue;
				rangeStart = i;
			}else {
				// A change of value closes the run [rangeStart, i); only runs of two or more rows
				// are re-sorted by group name, with null names treated as empty strings.
				if (edgePoint != sortValue) {
					rangeEnd = i;
					
					int[] nameorder = new int[rangeEnd-rangeStart];
					String[] nameList = new String[rangeEnd-rangeStart];
					if (nameList.length>1) {
						for (int sortBy = rangeStart; sortBy < rangeEnd; sortBy++) {
							nameorder[sortBy - rangeStart] = order[sortBy];
							nameList[sortBy - rangeStart] = accountings[order[sortBy]][groupIndex];
							if (nameList[sortBy - rangeStart] == null) {
								nameList[sortBy - rangeStart] = "";
							}
						}
						
						VANUtil.quickSort(nameList, nameorder, 0, nameList.length-1, true);
						
						for (int sortBy = rangeStart; sortBy < rangeEnd; sortBy++) {
							order[sortBy] = nameorder[sortBy - rangeStart];
						}
					}
					
					
					rangeStart = rangeEnd;
					edgePoint = sortValue;
				}
			}
		}
		
		// The last run has no later change to close it, so it is handled here, e.g. values 3,1,1:
		// the loop closes [0,1) at i=1, and this block sorts [1,3) by name. When rangeEnd equals
		// order.length-1, the remaining run is a single row.
		if (rangeEnd != (order.length-1)) {
			rangeEnd = order.length;
			
			int[] nameorder = new int[rangeEnd-rangeStart];
			String[] nameList = new String[rangeEnd-rangeStart];
			if (nameList.length>1) {
				for (int sortBy = rangeStart; sortBy < rangeEnd; sortBy++) {
					nameorder[sortBy - rangeStart] = order[sortBy];
					nameList[sortBy - rangeStart] = accountings[order[sortBy]][groupIndex];
					if (nameList[sortBy - rangeStart] == null) {
						nameList[sortBy - rangeStart] = "";
					}
				}
				
				VANUtil.quickSort(nameList, nameorder, 0, nameList.length-1, true);
				
				for (int sortBy = rangeStart; sortBy < rangeEnd; sortBy++) {
					order[sortBy] = nameorder[sortBy - rangeStart];
				}
			}
		}
	}

	/**
	 * Orders rows by the numeric id of the printer or group whose name matches each row's sort
	 * cell, using the name/id list fetched from service for the given type. A row whose name
	 * matches no entry gets id -1. If the lookup throws or returns null, or type is neither key,
	 * order is left unchanged; fewer than two rows need no sorting.
	 */
	private void sortPriGrp(int[] order, int sortIndex, String[][] accountings, String type)
	{
		if (order == null || sortIndex == -1 || accountings == null || accountings.length < 2) {
			return;
		}
		
		Object[] nameIDList = null;
		try {
			if ("PRINTER_PRIMARY_KEY".equals(type)) {
				nameIDList = service.selectPrinterNameByKey(-1,-1,false);
			}else if ("GROUP_PRIMARY_KEY".equals(type)) {
				nameIDList = service.selectGroupNameByKey(-1,-1,false);
			}
		}catch(Exception e) {
			
		}
		
		if (nameIDList == null) {
			return;
		}
		
		double data[] = new double[accountings.length];
		for(int i = 0; i< accountings.length; i++) {
			String cellStr = accountings[i][sortIndex];
			int itemID = -1;
			for (int j = 0; j<nameIDList.length; j++) {
				OptionItem optionItem = (OptionItem)nameIDList[j];
				if (optionItem.getName().equals(cellStr)) {
					itemID = optionItem.getId();
					break;
				}
			}
			
			data[i] = itemID;
		}
		
		VANUtil.quickSort(data, order, 0, data.length-1, true);
	}
	
	/**
	 * Orders rows by the text of the sort column, treating null cells as empty strings; fewer than
	 * two rows are left as they are.
	 */
	private void sortUser(int[] order, int sortIndex, String[][] accountings)
	{
		if (order == null || sortIndex == -1 || accountings == null || accountings.length < 2) {
			return;
		}
						
		String[] data = new String[accountings.length];
		for(int i = 0; i< accountings.length; i++) {
			data[i] = accountings[i][sortIndex];
			if (data[i] == null) {
				data[i] = "";
			}
		}
		
		VANUtil.quickSort(data, order, 0, data.length-1, true);
	}
	
	/**
	 * Returns the display rows for the current rearrange title, or null when the title is
	 * ALL_VIEW_TITLES[33], no column id is found for the title, a required column is missing, or
	 * no rows are fetched. cols holds column ids in display order; each returned row has
	 * cols.length cells, plus one when no '33' column was given.
	 */
	public String[][] getSortingTableData(String[] cols, String[] tableTitles)
	{
				
		String[] ALL_VIEW_TITLES = AccountTitles.getAllTitles();
		
		String orderingTitle = service.getRearrangeTitle();
		ArrayList blankCols = new ArrayList();
		ArrayList searchCols = new ArrayList();
		int timePosition = -1;
				
		int groupPosition = -1;
		String order = null;
		boolean needSort = false;
		String sortID = "";
		boolean simpleSort = false;
		// Each branch picks a fetch mode and splits the column ids into blankCols (display
		// positions shown as '-' and not fetched) and searchCols (ids fetched, in display order);
		// '33' is also recorded as timePosition.
		if (!orderingTitle.equals(ALL_VIEW_TITLES[0]))
		{
			if (orderingTitle.equals(ALL_VIEW_TITLES[1])) {//按照组
				order = "GROUP_PRIMARY_KEY";
				for (int i = 0; i<cols.length; i++) {
					if ("0".equals(cols[i]) || "2".equals(cols[i])) {
						blankCols.add(new Integer(i));
					}else if ("33".equals(cols[i])){
						searchCols.add(cols[i]);
						timePosition = i;
					}else {
						searchCols.add(cols[i]);
					}
				}
			}else if (orderingTitle.equals(ALL_VIEW_TITLES[2])) {//按照用户
				order = "USER_GROUP1";
				for (int i = 0; i<cols.length; i++) {
					if ("0".equals(cols[i])) {//打印机
						blankCols.add(new Integer(i));
					}else if ("33".equals(cols[i])){
						searchCols.add(cols[i]);
						timePosition = i;
					}else {
						searchCols.add(cols[i]);
					}
				}
			}else if (orderingTitle.equals(ALL_VIEW_TITLES[33])) {
				return null;
			}else {//打印机下选定的某一项
				// Any other title names a single column, whose id becomes the sort key. Detail
				// view sorts grouped by printer; otherwise rows are fetched by primary key, sorted
				// simply, and the group column is later filled with the total label.
				sortID = AccountTitles.getIndex(new String[]{orderingTitle})[0];
				if (sortID == null || sortID.length() == 0) {
					return null;
				}
				
				
				if (service.isDetailView()) {
					order = "PRINTER_GROUP";
					for (int i = 0; i<cols.length; i++) {
						if ("2".equals(cols[i])) {
							blankCols.add(new Integer(i));
						}else if ("33".equals(cols[i])){
							searchCols.add(cols[i]);
							timePosition = i;
						}else {
							searchCols.add(cols[i]);
						}
					}
					
					simpleSort = false;
					needSort = true;
				}else {
					//按primarykey取数
					order = "PRINTER_PRIMARY_KEY";
					//判断groupName的位置
					for (int i = 0; i<cols.length; i++) {
						if ("1".equals(cols[i])) {
							groupPosition = i;
							break;
						}
					}
					
					// The simple path needs a '1' column because its cells are overwritten with
					// the total label when rows are built.
					if (groupPosition == -1) {
						return null;
					}
					
					for (int i = 0; i<cols.length; i++) {
						if ("1".equals(cols[i]) || "2".equals(cols[i])) {
							blankCols.add(new Integer(i));
						}else if ("33".equals(cols[i])){
							searchCols.add(cols[i]);
							timePosition = i;
						}else {
							searchCols.add(cols[i]);
						}
					}
					
					simpleSort = true;
					needSort = true;
				}


			}
		}else {
			//按照printer
			order = "PRINTER_PRIMARY_KEY";
			for (int i = 0; i<cols.length; i++) {
				if ("1".equals(cols[i]) || "2".equals(cols[i])) {
					blankCols.add(new Integer(i));
				}else if ("33".equals(cols[i])){
					searchCols.add(cols[i]);
					timePosition = i;
				}else {
					searchCols.add(cols[i]);
				}
			}
		}

		//如果没有时间需要手动添加
		if (timePosition == -1) {
			String[] tempTitles = new String[tableTitles.length+1];
			for (int i = 0; i<tableTitles.length; i++){
				tempTitles[i] = tableTitles[i];
			}
			tempTitles[tableTitles.length] = ALL_VIEW_TITLES[33];
			tableTitles = tempTitles;
			searchCols.add("33");
			
			//填充cols
			String[] tempIDs = new String[cols.length+1];
			for (int i = 0; i<cols.length; i++){
				tempIDs[i] = cols[i];
			}
			tempIDs[cols.length] = "33";
			
			cols = tempIDs;
			timePosition = cols.length-1;
		}
		
		String[] searchTitleIDs = new String[searchCols.size()];
		for (int i = 0; i<searchCols.size(); i++) {
			searchTitleIDs[i] = (String)searchCols.get(i);
		}

		
		String[][] accountings = null;
		// The third argument selects one of the three primary-key modes, '0', '1' or '2', matching
		// the order chosen above.
		if (order.equals("PRINTER_PRIMARY_KEY")) {
			accountings = service.getSortDataPrimaryKey(cols, searchTitleIDs, "0");
		}else if (order.equals("GROUP_PRIMARY_KEY")) {
			accountings = service.getSortDataPrimaryKey(cols, searchTitleIDs, "1");
		}else if (order.equals("USER_GROUP1")) {
			accountings = service.getSortDataPrimaryKey(cols, searchTitleIDs, "2");
		}else if (order.equals("PRINTER_GROUP")) {
			accountings = service.getSortDataDetailShow(cols, searchTitleIDs);
		}
		
		if (accountings == null || accountings.length == 0) {
			return null;
		}
		
		// Identity permutation; the sorting helpers reorder it, and the fill loop reads rows
		// through it.
		int[] indexForSort = new int[accountings.length];
		for (int i = 0; i<accountings.length; i++) {
			indexForSort[i] = i;
		}
		
		if (needSort) {
			int sortIndex = -1;
			// sortIndex is a position in searchCols, which is also the column position in each
			// fetched row.
			for (int i = 0; i<searchCols.size(); i++) {
				if (sortID.equals(searchCols.get(i))) {
					sortIndex = i;
					break;
				}
			}
			
			if (sortIndex == -1) {
				return null;
			}
			
			int printerIndex = -1;
			// Grouped sorting also needs the '0' and '1' columns among the fetched ones, else null
			// is returned.
			if (!simpleSort) {
				for (int i = 0; i<searchCols.size(); i++) {
					if ("0".equals(searchCols.get(i))) {
						printerIndex = i;
						break;
					}
				}
				
				if (printerIndex == -1) {
					return null;
				}
			}
			
			int groupIndex = -1;
			if (!simpleSort) {
				for (int i = 0; i<searchCols.size(); i++) {
					if ("1".equals(searchCols.get(i))) {
						groupIndex = i;
						break;
					}
				}		
				
				if (groupIndex == -1) {
					return null;
				}
			}
			
			sort(indexForSort, sortIndex, printerIndex, accountings, simpleSort, groupIndex);
		}else {
			// Without an explicit sort column, the primary-key modes sort by the id of the named
			// item and the user mode by text, keyed on the column id of the ordering title itself.
			if ("PRINTER_PRIMARY_KEY".equals(order) || "GROUP_PRIMARY_KEY".equals(order)) {
				int sortIndex = -1;
				
				sortID = AccountTitles.getIndex(new String[]{orderingTitle})[0];
				
				for (int i = 0; i<searchCols.size(); i++) {
					if (sortID.equals(searchCols.get(i))) {
						sortIndex = i;
						break;
					}
				}
				
				if (sortIndex == -1) {
					return null;
				}
				
				sortPriGrp(indexForSort, sortIndex, accountings, order);
			}else if ("USER_GROUP1".equals(order)) {
				int sortIndex = -1;
				
				sortID = AccountTitles.getIndex(new String[]{orderingTitle})[0];
				
				for (int i = 0; i<searchCols.size(); i++) {
					if (sortID.equals(searchCols.get(i))) {
						sortIndex = i;
						break;
					}
				}
				
				if (sortIndex == -1) {
					return null;
				}
				
				sortUser(indexForSort, sortIndex, accountings);
			}
		}
		
		
		//按排序结果填充数组

		String[][] data = new String[accountings.length][cols.length];
		// Fetched cells fill the non-blank positions left to right, and blank positions get '-',
		// e.g. 5 columns with blankCols [1,3] give a0,-,a1,-,a2. This relies on blankCols being
		// ascending, which the loops above guarantee.
		for (int i = 0; i < accountings.length; i++) {
			//构建显示的数据
			int start = 0;
			int end = 0;
			int index = 0;
			
			for (int col = 0; col < blankCols.size(); col++) {
				end = ((Integer)blankCols.get(col)).intValue();
				
				for (int j = start; j < end; j++) {
					data[i][j] = accountings[indexForSort[i]][index++];
				}
				data[i][end] = "-";
				start = end + 1;
			}
			
			end = cols.length;
			
			for (int j = start; j < end; j++) {
				data[i][j] = accountings[indexForSort[i]][index++];
			}
			
			// In the simple path, the group position blanked above shows the configured total
			// label instead of '-'.
			if (simpleSort) {
				data[i][groupPosition] = Setting.readProperties("main.table.total");
			}
		}

		//分类处理
		for (int j = 0; j<cols.length; j++) {
			if (cols[j].equals("9")) {
				for (int i = 0; i < data.length; i++) {
					if (data[i][j] != null && !data[i][j].equals("-")) {
						data[i][j] = data[i][j] + " " + service.getCurrency();
					}
				}
			}else if (cols[j].equals("12")) {
				for (int i = 0; i < data.length; i++) {
					if (data[i][j] != null && !data[i][j].equals("-")) {
						data[i][j] = data[i][j] + " " + service.getCurrency();
					}
				}
			}else if (cols[j].equals("27")
					|| cols[j].equals("28")
					|| cols[j].equals("31")
					|| cols[j].equals("32")) {
				for (int i = 0; i < data.length; i++) {
					data[i][j] = "-";
				}
			}
		}
				

		return data;
	}
	
	
	/**
	 * Contiguous run of rows sharing a printer value: its first row index, its row count, and the
	 * sort value used to rank the run.
	 */
	class Section
	{
		int start = -1;
		int size = -1;
		double data = -1;
		
		Section(int start, int size, double data)
		{
			this.data = data;
			this.start = start;
			this.size = size;
		}
	}
}
