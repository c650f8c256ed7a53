package com.veldatec.van.data;

/**
 * 收藏條目資料對象
 */
public class FavoriteVO {

	/** 收藏名 */
    private String name;
    
	/** 圖表標題 */
    private String chartTitle;
    
	/** 統計對象 */
    private int dataLabel = -1;
    
	/** 圖表類型 */
    private int chartType = -1;
    
	/** 集計間隔 */
	private String periodType;
    
	/** 列項目 */
    private String[] columnList;
    
    /**
     * periodType and columnList are left null. The -1 defaults of chartType and dataLabel are
     * always overwritten by the arguments.
     */
    public FavoriteVO(int chartType, int dataLabel, String chartTitle, String name){
    	this.name = name;
    	this.chartTitle = chartTitle;
    	this.dataLabel = dataLabel;
    	this.chartType = chartType;	
    }

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return Returns the chartTitle.
	 */
	public String getChartTitle() {
		return chartTitle;
	}
	/**
	 * @param chartTitle The chartTitle to set.
	 */
	public void setChartTitle(String chartTitle) {
		this.chartTitle = chartTitle;
	}
	/**
	 * @return Returns the dataLabel.
	 */
	public int getDataLabel() {
		return dataLabel;
	}
	/**
	 * @param dataLabel The dataLabel to set.
	 */
	public void setDataLabel(int dataLabel) {
		this.dataLabel = dataLabel;
	}
	/**
	 * @return Returns the chartType.
	 */
	public int getChartType() {
		return chartType;
	}
	/**
	 * @param chartType The chartType to set.
	 */
	public void setChartType(int chartType) {
		this.chartType = chartType;
	}
	/**
	 * @return Returns the columnList.
	 */
	public String[] getColumnList() {
		return columnList;
	}
	/**
	 * @param columnList The columnList to set.
	 */
	public void setColumnList(String[] columnList) {
		this.columnList = columnList;
	}
	/**
	 * @return Returns the periodType.
	 */
	public String getPeriodType() {
		return periodType;
	}
	/**
	 * @param periodType The periodType to set.
	 */
	public void setPeriodType(String periodType) {
		this.periodType = periodType;
	}
	/*
	 * 判斷兩個收藏條目對象內容是否全部一致
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		// Equal only when all six fields match. A null string matches only null, and columnList is
		// compared element by element in order, so the same columns in a different order are not
		// equal.
		if (obj instanceof FavoriteVO) {
			FavoriteVO other = (FavoriteVO) obj;
			if (chartTitle == null) {
				if (other.getChartTitle() != null) {
					return false;
				}
			} else if (!chartTitle.equals(other.getChartTitle())) {
				return false;
			}
			if (name == null) {
				if (other.getName() != null) {
					return false;
				}
			} else if (!name.equals(other.getName())) {
				return false;
			}
			if (chartType != other.getChartType()) {
				return false;
			}
			if (dataLabel != other.getDataLabel()) {
				return false;
			}
			if (periodType == null) {
				if (other.getPeriodType() != null) {
					return false;
				}
			} else if (!periodType.equals(other.getPeriodType())) {
				return false;
			}
			if (columnList != null) {
				if (other.getColumnList() == null) {
					return false;
				} else {
					// Lengths are compared first, so the loop never indexes past the end of the
					// other array.
					if (columnList.length != other.getColumnList().length) {
						return false;
					} else {
						for (int i = 0; i < columnList.length; i++) {
							if (!columnList[i].equals(other.getColumnList()[i])) {
								return false;
							}
						}
						// Returning here gives the same result as the final return true, because
						// every other field was already compared above.
						return true;
					}
				}
			} else {
				if (other.getColumnList() != null) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
}
