package com.veldatec.van.data;

/**
 * 打印機設置
 *
 */
public class PrinterSetting {

	/**
	 * Every field starts at 0 or null. A setting whose costs were never set reads as zero cost
	 * rather than as missing, and printerID 0 means no ID was given.
	 */
	private int    printerID = 0;						// 打印機ID
	private String printerName = null;					// 打印機名
	/**
	 * The accessors are getMotelSerial/setMotelSerial, spelled differently from AccountingVO's
	 * getModelSerial, so matching by property name will not pair them.
	 */
	private String motelSerial = null;					// 模式码
	private String serial = null;
	/**
	 * singleColorB4 and signB4 are two separate costs, although the javadoc on their getters
	 * describes both as large-format single-colour cost; the field comments tell them apart.
	 */
	private double singleColorB4 = 0;		// 大幅單色位深度打印成本
	/**
	 * highSingleColorB4/A4 use a capital S, while AccountingVO's accessors are
	 * getHighsingleColorB4/A4, so copying by property name does not line up these pairs.
	 */
	private double highSingleColorB4 = 0;		// 超大幅單色位深度打印成本
	private double signB4 = 0;				// 大幅單色打印成本
	private double highSignB4 = 0;				// 超大幅單色打印成本
	private double colorB4 = 0;				// 大幅彩色打印成本
	private double highColorB4 = 0;			// 超大幅彩色打印成本
	private double singleColorA4 = 0;	    // 小幅單色位深度打印成本
	private double highSingleColorA4 = 0;        // 超大幅單色位深度打印成本
	private double signA4 = 0;				// 小幅單色打印成本
	private double highSignA4 = 0;				// 超大幅單色打印成本
	private double colorA4 = 0;				// 小幅彩色打印成本
	private double highColorA4 = 0;				// 超大幅彩色打印成本
	/**
	 * staple, ink and master have no range check; their setters store negative values as given.
	 */
	private double staple = 0;				// 入訂書釘
	private double ink = 0;
	private double master = 0;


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
	 * 設定打印機名
	 * @param printerName 打印機名
	 */
	public void setPrinterName(String printerName) {
		this.printerName = printerName;
	}
	/**
	 * 獲得大幅單色打印成本
	 * @return 大幅單色打印成本
	 */
	public double getSingleColorB4() {
		return singleColorB4;
	}
	/**
	 * 設定大幅單色打印成本
	 * @param singleColorB4 大幅單色打印成本
	 */
	public void setSingleColorB4(double singleColorB4) {
		this.singleColorB4 = singleColorB4;
	}
	/**
	 * 獲得超大幅單色打印成本
	 * @return 超大幅單色打印成本
	 */
	public double getHighSingleColorB4() {
		return highSingleColorB4;
	}
	/**
	 * 設定超大幅單色打印成本
	 * @param highSingleColorB4 超大幅單色打印成本
	 */
	public void setHighSingleColorB4(double highSingleColorB4) {
		this.highSingleColorB4 = highSingleColorB4;
	}
	/**
	 * 獲得大幅單色打印成本
	 * @return 大幅單色打印成本
	 */
	public double getSignB4() {
		return signB4;
	}
	/**
	 * 設定大幅單色打印成本
	 * @param signB4 大幅單色打印成本
	 */
	public void setSignB4(double signB4) {
		this.signB4 = signB4;
	}
	/**
	 * 獲得超大幅單色打印成本
	 * @return 超大幅單色打印成本
	 */
	public double getHighSignB4() {
		return highSignB4;
	}
	/**
	 * 設定超大幅單色打印成本
	 * @param highSignB4 超大幅單色打印成本
	 */
	public void setHighSignB4(double highSignB4) {
		this.highSignB4 = highSignB4;
	}
	/**
	 * 獲得大幅彩色打印成本
	 * @return 大幅彩色打印成本
	 */
	public double getColorB4() {
		return colorB4;
	}
	/**
	 * 設定大幅彩色打印成本
	 * @param colorB4 大幅彩色打印成本
	 */
	public void setColorB4(double colorB4) {
		this.colorB4 = colorB4;
	}
	/**
	 * 獲得超大幅彩色打印成本
	 * @return 超大幅彩色打印成本
	 */
	public double getHighColorB4() {
		return highColorB4;
	}
	/**
	 * 設定超大幅彩色打印成本
	 * @param highColorB4 超大幅彩色打印成本
	 */
	public void setHighColorB4(double highColorB4) {
		this.highColorB4 = highColorB4;
	}

	/**
	 * singleColorA4 is the small-format counterpart of singleColorB4, and highSingleColorA4 is its
	 * high variant.
	 */
	public double getSingleColorA4() {
		return singleColorA4;
	}

	public void setSingleColorA4(double singleColorA4) {
		this.singleColorA4 = singleColorA4;
	}

	public double getHighSingleColorA4() {
		return highSingleColorA4;
	}

	public void setHighSingleColorA4(double highSingleColorA4) {
		this.highSingleColorA4 = highSingleColorA4;
	}

	/**
	 * 獲得小幅單色打印成本
	 * @return 小幅單色打印成本
	 */
	public double getSignA4() {
		return signA4;
	}
	/**
	 * 設定小幅單色打印成本
	 * @param signA4 小幅單色打印成本
	 */
	public void setSignA4(double signA4) {
		this.signA4 = signA4;
	}
	/**
	 * 獲得超大幅單色打印成本
	 * @return 超大幅單色打印成本
	 */
	public double getHighSignA4() {
		return highSignA4;
	}
	/**
	 * 設定超大幅單色打印成本
	 * @param highSignA4 超大幅單色打印成本
	 */
	public void setHighSignA4(double highSignA4) {
		this.highSignA4 = highSignA4;
	}
	/**
	 * 獲得小幅彩色打印成本
	 * @return 小幅彩色打印成本
	 */
	public double getColorA4() {
		return colorA4;
	}
	/**
	 * 設定小幅彩色打印成本
	 * @param colorA4 小幅彩色打印成本
	 */
	public void setColorA4(double colorA4) {
		this.colorA4 = colorA4;
	}
	/**
	 * 獲得超大幅彩色打印成本
	 * @return 超大幅彩色打印成本
	 */
	public double getHighColorA4() {
		return highColorA4;
	}
	/**
	 * 設定超大幅彩色打印成本
	 * @param highColorA4 超大幅彩色打印成本
	 */
	public void setHighColorA4(double highColorA4) {
		this.highColorA4 = highColorA4;
	}
	/**
	 * 獲得入訂書釘成本
	 * @return 入訂書釘成本
	 */
	public double getStaple() {
		return staple;
	}
	/**
	 * 設定入訂書釘成本
	 * @param staple 入訂書釘成本
	 */
	public void setStaple(double staple) {
		this.staple = staple;
	}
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
	public String getMotelSerial() {
		return motelSerial;
	}
	public void setMotelSerial(String motelSerial) {
		this.motelSerial = motelSerial;
	}
	public String getSerial() {
		return serial;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
}
