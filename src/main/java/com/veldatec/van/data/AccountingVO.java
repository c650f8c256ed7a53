package com.veldatec.van.data;

import java.util.Date;

/**
 * @brief PC端查詢頁面列表顯示數據封裝對象
 */
public class AccountingVO implements Cloneable {


	/**
	 * ink and master are plain doubles. Their setters accept any value, including negative or NaN,
	 * and nothing here derives them from the counts.
	 */
	public double getInk() {
		return ink;
	}

	public void setInk(double ink) {
		this.ink = ink;
	}

	public double getMaster() {
		return master;
	}

	public void setMaster(double master) {
		this.master = master;
	}

	/**
	 * Each instance is one row of the PC query list. Sheet counts are long and cost fields are
	 * double, while copyCount, pageCount and the ID fields are int. No setter checks its argument,
	 * so negative counts or null strings are stored as given.
	 */
	private long accountingID;				// 數據對象自增ID
	private int  printerID;					// 數據對象打印機ID
	private String printerName;				// 打印機名
	private int userNO;						// 用戶ID
	private String userName;				// 用戶名
	private String ownerName;				// 拥有者名
	private int groupNO;					// 群組ID
	private String groupName;				// 群組名	
	private int copyCount;					// 打印份數
	private long printCount;				// 打印張數
	/**
	 * printStartDate and printEndDate are mutable Date objects, stored and returned by reference.
	 */
	private Date printStartDate;			// 統計開始時間
	private Date printEndDate;				// 統計結束時間
	private String color;					// 打印彩色模式
	private String layout;					// 打印版面模式
	private int pageCount;					// 總頁數
	private String pageSize;				// 打印頁面大小
	/**
	 * B4 totals are large-format sheets and A4 totals are small-format sheets. Colour,
	 * single-colour and singleColor totals are kept separately, and nothing here checks that they
	 * add up to printCount.
	 */
	private long colorB4Count;				// 大幅彩色打印張數
	private long signB4Count;				// 大幅單色打印張數
	private long colorA4Count;				// 小幅彩色打印張數
	private long signA4Count;				// 小幅單色打印張數
	private long singleColorB4Count;        // 大幅單色單色打印張數
	private long singleColorA4Count;        // 小幅單色單色打印張數
	private String booklet;					// 是否是小冊子
	private String paperFold;				//是否是裝訂摺頁
	/**
	 * stapler and paperType hold their flags as the strings "1" and "0", not booleans, so tests on
	 * them must use string equality.
	 */
	private String stapler;					//1:入訂書釘機  0：未入
	private String paperType;				//紙張類型:		1: 100G并且超長8K紙、特大A4、特大A3、長度一米以上的用紙             0：其他紙張
	private String serial;					//中繼ID
	private long tc;						//速印張數
	private long mc;						//主控部件1回的打印張數
	private String jobID;					//JOB ID
	/**
	 * tclimit/tcnow and mclimit/mcnow are set independently; nothing here keeps a current value at
	 * or below its limit.
	 */
	private long tclimit;					//當前支持的速印張數上限
	private long tcnow;						//當前支持的速印張數
	private long mclimit;					//當前支持的主控部件1上限
	private long mcnow;						//當前支持的主控部件1
	private String jobKind;					//Job Name
	/**
	 * Each cost has a normal variant and a high variant for over-long paper. The high
	 * single-colour accessors are spelled getHighsingleColorB4/A4 with a lower-case "single",
	 * unlike PrinterSetting's getHighSingleColorB4/A4.
	 */
	private double colorB4;//大幅彩色成本
	private double highColorB4;//超長彩色幅成本
	private double colorA4;//小幅彩色成本
	private double highColorA4;//超長彩色幅成本
	private double signB4;//大幅單色成本
	private double highSignB4;//超長單色成本
	private double signA4;//小幅單色成本
	private double highSignA4;//超長單色成本
	private double singleColorB4;     //大幅單色打印成本
	private double singleColorA4;      //小幅單色打印成本
	private double highsingleColorB4;     //超長單色單色打印成本
	private double highsingleColorA4;      //超長單色單色打印成本
	private double staple;//入訂書釘
	private String bank;//銀行
	private String pagination;
	private String jobStatus;
	private int topPrintNumber;//最頂測打印image quality 參數
	private int topMarkNumber;//最頂測打印定位孔位置參數
	private double ink;
	private double master;

	/**
	 * oriGroupNO is a String while groupNO is an int, so comparing the two needs a conversion.
	 */
	private String oriGroupNO;//pc在群組沒有更新前的群組ID
	private String modelSerial;

	public String getOriGroupNO() {
		return oriGroupNO;
	}
	public void setOriGroupNO(String oriGroupNO) {
		this.oriGroupNO = oriGroupNO;
	}
	public int getTopPrintNumber() {
		return topPrintNumber;
	}
	public void setTopPrintNumber(int topPrintNumber) {
		this.topPrintNumber = topPrintNumber;
	}
	public int getTopMarkNumber() {
		return topMarkNumber;
	}
	public void setTopMarkNumber(int topMarkNumber) {
		this.topMarkNumber = topMarkNumber;
	}
	public String getJobStatus() {
		return jobStatus;
	}
	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}
	public String getPagination() {
		return pagination;
	}
	public void setPagination(String pagination) {
		this.pagination = pagination;
	}
	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public double getStaple() {
		return staple;
	}
	public void setStaple(double staple) {
		this.staple = staple;
	}
	public double getColorB4() {
		return colorB4;
	}
	public void setColorB4(double colorB4) {
		this.colorB4 = colorB4;
	}
	public double getHighColorB4() {
		return highColorB4;
	}
	public void setHighColorB4(double highColorB4) {
		this.highColorB4 = highColorB4;
	}
	public double getColorA4() {
		return colorA4;
	}
	public void setColorA4(double colorA4) {
		this.colorA4 = colorA4;
	}
	public double getHighColorA4() {
		return highColorA4;
	}
	public void setHighColorA4(double highColorA4) {
		this.highColorA4 = highColorA4;
	}
	public double getSignB4() {
		return signB4;
	}
	public void setSignB4(double signB4) {
		this.signB4 = signB4;
	}
	public double getHighSignB4() {
		return highSignB4;
	}
	public void setHighSignB4(double highSignB4) {
		this.highSignB4 = highSignB4;
	}
	public double getSignA4() {
		return signA4;
	}
	public void setSignA4(double signA4) {
		this.signA4 = signA4;
	}
	public double getHighSignA4() {
		return highSignA4;
	}
	public void setHighSignA4(double highSignA4) {
		this.highSignA4 = highSignA4;
	}
	public String getJobKind() {
		return jobKind;
	}
	public void setJobKind(String jobKind) {
		this.jobKind = jobKind;
	}
	/**
	 * 獲得數據對象自增ID
	 * @return 數據庫自增ID
	 */
	public long getAccountingID() {
		return accountingID;
	}
	/**
	 * 設定數據對象自增ID
	 * @param accountingID 數據庫自增ID
	 */
	public void setAccountingID(long accountingID) {
		this.accountingID = accountingID;
	}
	/**
	 * 獲得打印機ID
	 * @return 打印機ID
	 */
	public int getPrinterID() {
		return printerID;
	}
	/**
	 * 設定打印機ID
	 * @param printerID 打印機ID
	 */
	public void setPrinterID(int printerID) {
		this.printerID = printerID;
	}
	/**
	 * 獲得打印機名
	 * @return 打印機名
	 */
	public String getPrinterName() {
		return printerName;
	}
	/**
	 * 設打印機名
	 * @param printerName 打印機名
	 */
	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}
	/**
	 * 獲得用戶ID
	 * @return 用戶ID
	 */
	public int getUserNO() {
		return userNO;
	}
	/**
	 * 設定用戶ID
	 * @param userNO 用戶ID
	 */
	public void setUserNO(int userNO) {
		this.userNO = userNO;
	}
	/**
	 * 獲得用戶名
	 * @return 用戶名
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * 設定用戶名
	 * @param userName 用戶名
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * 獲得拥有者名
	 * @return 拥有者名
	 */
	public String getOwnerName() {
		return ownerName;
	}
	/**
	 * 設定拥有者名
	 * @param ownerName 拥有者名
	 */
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	/**
	 * 獲得群組ID
	 * @return 群組ID
	 */
	public int getGroupNO() {
		return groupNO;
	}
	/**
	 * 設定群組ID
	 * @param groupNO 群組ID
	 */
	public void setGroupNO(int groupNO) {
		this.groupNO = groupNO;
	}
	/**
	 * 獲得群組名
	 * @return 群組名
	 */
	public String getGroupName() {
		return groupName;
	}
	/**
	 * 設定群組名
	 * @param groupName 群組名
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	/**
	 * 獲得打印份數
	 * @return 打印份數
	 */
	public int getCopyCount() {
		return copyCount;
	}
	/**
	 * 設定打印份數
	 * @param copyCount 打印份數
	 */
	public void setCopyCount(int copyCount) {
		this.copyCount = copyCount;
	}
	/**
	 * 獲得打印張數
	 * @return 打印張數
	 */
	public long getPrintCount() {
		return printCount;
	}
	/**
	 * 設定打印張數
	 * @param printCount 打印張數
	 */
	public void setPrintCount(long printCount) {
		this.printCount = printCount;
	}
	/**
	 * 獲得打印開始時間
	 * @return 打印開始時間
	 */
	public Date getPrintStartDate() {
		// Returns the stored Date itself. Mutating it changes this record and any clone made from
		// it.
		return printStartDate;
	}
	/**
	 * 設定打印開始時間
	 * @param printStartDate 打印開始時間
	 */
	public void setPrintStartDate(Date printStartDate) {
		// Stores the caller's Date reference without copying, so later changes by the caller show
		// up here.
		this.printStartDate = printStartDate;
	}
	/**
	 * 獲得打印結束時間
	 * @return 打印結束時間
	 */
	public Date getPrintEndDate() {
		return printEndDate;
	}
	/**
	 * 設定打印結束時間
	 * @param printEndDate 打印結束時間
	 */
	public void setPrintEndDate(Date printEndDate) {
		this.printEndDate = printEndDate;
	}
	/**
	 * 獲得打印版面模式
	 * @return 打印版面模式
	 */
	public String getLayout() {
		return layout;
	}
	/**
	 * 設定打印版面模式
	 * @param layout 打印版面模式
	 */
	public void setLayout(String layout) {
		this.layout = layout;
	}
	/**
	 * 獲得打印彩色模式
	 * @return 打印彩色模式
	 */
	public String getColor() {
		return color;
	}
	/**
	 * 設定打印彩色模式
	 * @param color 打印彩色模式
	 */
	public void setColor(String color) {
		this.color = color;
	}
	/**
	 * 獲得打印紙張大小
	 * @return 打印紙張大小
	 */
	public String getPageSize() {
		return pageSize;
	}
	/**
	 * 設定打印紙張大小
	 * @param pageSize 打印紙張大小
	 */
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	/**
	 * 獲得打印總頁數
	 * @return 打印總頁數
	 */
	public int getPageCount() {
		return pageCount;
	}
	/**
	 * 設定打印總頁數
	 * @param pageCount 打印總頁數
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	/**
	 * 獲得彩色打印大幅張數
	 * @return 彩色打印大幅張數
	 */
	public long getColorB4Count() {
		return colorB4Count;
	}
	/**
	 * 設定彩色打印大幅張數
	 * @param colorB4Count 彩色打印大幅張數
	 */
	public void setColorB4Count(long colorB4Count) {
		this.colorB4Count = colorB4Count;
	}
	/**
	 * 獲得彩色打印小幅張數
	 * @return 彩色打印小幅張數
	 */
	public long getColorA4Count() {
		return colorA4Count;
	}
	/**
	 * 設定彩色打印小幅張數
	 * @param colorA4Count 彩色打印小幅張數
	 */
	public void setColorA4Count(long colorA4Count) {
		this.colorA4Count = colorA4Count;
	}
	/**
	 * 獲得單色打印大幅張數
	 * @return 單色打印大幅張數
	 */
	public long getSignB4Count() {
		return signB4Count;
	}
	/**
	 * 設定單色打印大幅張數
	 * @param signB4Count 單色打印大幅張數
	 */
	public void setSignB4Count(long signB4Count) {
		this.signB4Count = signB4Count;
	}
	/**
	 * 獲得單色打印小幅張數
	 * @return 單色打印小幅張數
	 */
	public long getSignA4Count() {
		return signA4Count;
	}
	/**
	 * 設定單色打印小幅張數
	 * @param signA4Count 單色打印小幅張數
	 */
	public void setSignA4Count(long signA4Count) {
		this.signA4Count = signA4Count;
	}
	/**
	 * 獲得是否是小冊子資訊
	 * @return 是否是小冊子
	 */
	public String getBooklet() {
		return booklet;
	}
	/**
	 * 設定是否是小冊子
	 * @param booklet 是否是小冊子
	 */
	public void setBooklet(String booklet) {
		this.booklet = booklet;
	}
	/**
	 * 獲得是否是裝訂摺頁資訊
	 * @return 是否是裝訂摺頁
	 */
	public String getPaperFold() {
		return paperFold;
	}
	/**
	 * 設定是否是裝訂摺頁
	 * @param paperFold 是否是裝訂摺頁
	 */
	public void setPaperFold(String paperFold) {
		this.paperFold = paperFold;
	}
    /**
	 * 獲得是否是進入訂書釘資訊
	 * @return 是否是進入訂書釘
	 */
	public String getStapler() {
		return stapler;
	}
	/**
	 * 設定是否是進入訂書釘
	 * @param stapler 是否是進入訂書釘
	 */
	public void setStapler(String stapler) {
		this.stapler = stapler;
	}
    public String getPaperType() {
		return paperType;
	}
	public void setPaperType(String paperType) {
		this.paperType = paperType;
	}
	public String getSerial() {
		return serial;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	public long getTc() {
		return tc;
	}
	public void setTc(long tc) {
		this.tc = tc;
	}
	public long getMc() {
		return mc;
	}
	public void setMc(long mc) {
		this.mc = mc;
	}
	public long getTclimit() {
		return tclimit;
	}
	public void setTclimit(long tclimit) {
		this.tclimit = tclimit;
	}
	public long getTcnow() {
		return tcnow;
	}
	public void setTcnow(long tcnow) {
		this.tcnow = tcnow;
	}
	public long getMclimit() {
		return mclimit;
	}
	public void setMclimit(long mclimit) {
		this.mclimit = mclimit;
	}
	public long getMcnow() {
		return mcnow;
	}
	public void setMcnow(long mcnow) {
		this.mcnow = mcnow;
	}
	public String getModelSerial() { return modelSerial; }

	public void setModelSerial(String modelSerial) { this.modelSerial = modelSerial; }

	/**
	 * Shallow copy through Object.clone. Primitives and String references are copied, but both
	 * Date fields still point to the same objects as in the original. The return type is Object,
	 * so callers cast to AccountingVO.
	 */
	public  Object clone(){

		AccountingVO copy = null;
		try{
			// Because the class implements Cloneable, Object.clone does not throw here. The catch
			// never runs and copy is never null.
			copy = (AccountingVO)super.clone();
		}catch(CloneNotSupportedException e){
			e.printStackTrace();
		}
		return copy;
	}

	public double getSingleColorA4() {
		return singleColorA4;
	}

	public void setSingleColorA4(double singleColorA4) {
		this.singleColorA4 = singleColorA4;
	}

	public long getSingleColorA4Count() {
		return singleColorA4Count;
	}

	public void setSingleColorA4Count(long singleColorA4Count) {
		this.singleColorA4Count = singleColorA4Count;
	}

	public double getSingleColorB4() {
		return singleColorB4;
	}

	public void setSingleColorB4(double singleColorB4) {
		this.singleColorB4 = singleColorB4;
	}

	public long getSingleColorB4Count() {
		return singleColorB4Count;
	}

	public void setSingleColorB4Count(long singleColorB4Count) {
		this.singleColorB4Count = singleColorB4Count;
	}

	public double getHighsingleColorA4() {
		return highsingleColorA4;
	}

	public void setHighsingleColorA4(double highsingleColorA4) {
		this.highsingleColorA4 = highsingleColorA4;
	}

	public double getHighsingleColorB4() {
		return highsingleColorB4;
	}

	public void setHighsingleColorB4(double highsingleColorB4) {
		this.highsingleColorB4 = highsingleColorB4;
	}

	public String getJobID() {
		return jobID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}
}
