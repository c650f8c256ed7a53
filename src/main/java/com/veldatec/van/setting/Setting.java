/*
 * Finds the locale resource file and reads keys from it, and loads and saves the user settings XML
 * by copying values between a Properties map and a Service. LANGLoad works out the locale file
 * path once and caches it in the static langFileName; readProperties reopens that file on each
 * lookup. ConfigLoad picks a settings file and parses it through loadFromXML, load, getLoadingDoc
 * and importProperties into a Properties map, then loadToService pushes each key into the Service,
 * filling in defaults. saveUserInfoFile goes the other way through storeToXML, save and
 * emitDocument, writing one entry per key in the layout the reader checks against the in-memory
 * DTD from Resolver.
 */
package com.veldatec.van.setting;

import com.veldatec.van.data.FavoriteVO;
import com.veldatec.van.service.Service;
import com.veldatec.van.util.CSVHandler;
import com.veldatec.van.util.Constants;
import com.veldatec.van.util.Parser;
import com.veldatec.van.util.VANUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * @desc  設定ファイル、ロケールファイルの読み込み､保存を担う
 * @FUN これができる
 *   1.設定ファイルの読み込み、保存
 */
public class Setting {

	//ロケール語ファイルの名前部分
	private static final String LANG_HEAD_FILE = "AccountingToolLite";
	//ロケール語ファイルの後ろ部分
	private static final String LANG_LAST_FILE = ".properties";
	//ロケール語ファイルのフォルダの部分
	private static final String LANG_FILE_PATH = "lang" + File.separator;
	//ロケール語ファイルの名前
	private static String langFileName = null;

	//ユーザアプリ設定ファイルの名前
	private static final String USER_CONFIG_FILE = "AccountingToolLite.xml";
	//デフォルトのユーザアプリ設定ファイルの保存されている場所
	private static final String DEFAULT_USER_FILE = ".//AccountingToolLite.xml";

	/**
	 * @desc ロケールの読み込み
	 *
	 */
	public static String LANGLoad() {

		// すでに読み込み済（次に読み込みするときは処理はいらない）
		if(langFileName==null || langFileName.length()==0){

			// Once langFileName is set, later calls skip this block and return the cached path, so
			// a later change to Constants.locale has no effect. For a locale whose toString is
			// "ja_JP", the first candidate is the lang folder plus the head name, "_ja_JP" and
			// ".properties".
			try {
				//ロケールを保存
				Locale locale = Constants.locale;

				// ロケール相当の名前を作成
				String baseName = new StringBuffer()
									.append(LANG_HEAD_FILE).append("_")
									.append(locale.toString())
									.append(LANG_LAST_FILE)
									.toString();

				// ファイル名作成
				langFileName = new StringBuffer()
										.append(LANG_FILE_PATH)
										.append(baseName).toString();

				// ファイルがあるか確認
				if(!new File(langFileName).exists()){
					// ロケールに応じたファイルがない
					// 基本ファイル名を作成
					langFileName = new StringBuffer()
											.append(LANG_FILE_PATH).append(LANG_HEAD_FILE).append(LANG_LAST_FILE).toString();
				}

				// The existence check above is relative to the working directory, so the chosen
				// relative name is prefixed with the canonical working directory to make it
				// absolute. getCanonicalPath can throw IOException, which sends control to the
				// catch below.
				langFileName = new StringBuilder(new File(".").getCanonicalPath())
								.append(File.separator)
								.append(langFileName)
								.toString();
			} catch (Exception e) {
				// 絶対パスが取得できない場合は相対パスの基本ファイル名を使う
				langFileName = new StringBuilder(LANG_FILE_PATH)
										.append(LANG_HEAD_FILE)
										.append(LANG_LAST_FILE).toString();
			}
		}

		// The catch branch returns a relative base name, so callers may get either an absolute or
		// a relative path.
		return langFileName;
	}


    /**
 	 * @desc ロケールを読み込むメソッド
 	 */
	public static String readProperties(String key) {

		// The null check makes sure a path exists before the file is opened. LANGLoad also sets a
		// path when the field is empty, and any path it returns is non-empty.
		if(langFileName == null){
			LANGLoad();
		}
		// The whole file is reloaded on every call; nothing read here is cached between lookups.
		Properties props = new Properties();
		String value = null;
		try(InputStream in =
				new BufferedInputStream(new FileInputStream(langFileName))){

			props.load(in);	//プロパティファイルからロード

			// getProperty returns null for a missing key, so null means either a missing key or a
			// failed read.
			value = props.getProperty(key);//プロパティの値を取得する
		}catch(Exception iox){
			// Any failure to open or parse the file ends up here and gives the same null as a
			// missing key.
			return null;
		}
		return value;
    }

    /**
	 * @desc ユーザー情報ファイル
	 */
	public static boolean ConfigLoad(Service service) {
		// The result is true only when one of the two files was read and applied in full.
		boolean ret = false;

		String userFileName = null;
		//AppdataFolderの呼び出し
		try {
			// The preferred file sits in the application folder under user.home. If it does not
			// exist, or the path cannot be built, the relative DEFAULT_USER_FILE in the working
			// directory is used.
			Properties propName = System.getProperties();
			userFileName = new StringBuffer()
									.append(propName.getProperty("user.home"))
									.append(File.separator)
									.append("AccountingToolLite")
									.append(File.separator)
									.append(USER_CONFIG_FILE).toString();
			if(!new File(userFileName).exists()){
				userFileName = DEFAULT_USER_FILE;
			}
		} catch (Exception e) {
			userFileName = DEFAULT_USER_FILE;
		}

		// XMLから読み込みを行う
		FileInputStream fis = null;
		Properties prop = new Properties();
		try{
			// Failures from opening, XML parsing, DTD validation or number parsing inside
			// loadToService all reach the catch below. Values that loadToService applied before
			// the failure stay set on the service.
			fis = new FileInputStream(userFileName);
			loadFromXML(prop, fis);
			loadToService(prop, service);
			fis.close();
			ret = true;

		}catch(Exception e){

			ret = false;

			// The stream is closed here because the success path closes it only after
			// loadToService returns.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e1) {
					//何もしない
				}
			}

			//ファイルの読み込みに失敗したらデフォルトファイルで読み込みを行う
			//もし既にデフォルトファイルを読み込みしていたらファイルの読み込みに失敗したとみなす
			if(!userFileName.equals(DEFAULT_USER_FILE)){
				// The fallback runs only when the first attempt was not already the default file,
				// so the default is tried at most once. prop is cleared so keys from the failed
				// file do not mix with those from the default file.
				try {
					prop.clear();
					userFileName = DEFAULT_USER_FILE;
					fis = new FileInputStream(userFileName);
					loadFromXML(prop, fis);
					loadToService(prop, service);
					fis.close();
					ret = true;

				} catch (Exception e2) {
					ret = false;
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e3) {
							//何もしない
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Copies each known key into the service and uses a default when the key is missing. A
	 * malformed number in currentVersion, maxRecordsCountSet, itemWidth, the favorite kinds,
	 * userNameKind, disKind3, retryTimes, deleteDate or lastPrinterID throws
	 * NumberFormatException, and ConfigLoad treats that as a failed read.
	 */
	private static void loadToService(Properties prop, Service service) {

		//Versionを処理 一番最初のVersionはバージョンの記載がない
		if(prop.getProperty("currentVersion")==null){
			// A missing currentVersion is read as version 2.
			service.setCurrentVersion(2);
		}else{
			service.setCurrentVersion(Integer.parseInt(prop.getProperty("currentVersion")));
		}

		// maxRecordsCountSetを処理
		if (prop.getProperty("maxRecordsCountSet") != null) {
			// Only positive counts replace the static Service.maxRecordsCountSet; zero or negative
			// values keep its current value.
			int countSet = Integer.parseInt(prop.getProperty("maxRecordsCountSet"));
			if (countSet > 0) {
				Service.maxRecordsCountSet = countSet;
			}
		}

		// Printerを処理
		service.setSelectPrinter(prop.getProperty("mainPrinter")==null? "" : prop.getProperty("mainPrinter"));
		// Each "new" selection starts equal to the loaded selection, so the two compare equal
		// right after loading.
		service.setNewSelectPrinter(service.getSelectPrinter());
		// Groupを処理
		service.setSelectGroup(prop.getProperty("mainGroup")==null? "" : prop.getProperty("mainGroup"));
		service.setNewSelectGroup(service.getSelectGroup());
		// Userを処理
		service.setSelectUser(prop.getProperty("mainUser")==null? "" : prop.getProperty("mainUser"));
		service.setNewSelectUser(service.getSelectUser());
		//PeriodTypeを処理
		if(prop.getProperty("periodType")==null){
			service.setPeriodType("MONTH");
		}else{
			service.setPeriodType(prop.getProperty("periodType"));
		}
		//開始日を処理
		String startYear = prop.getProperty("mainDate1")==null? "" : prop.getProperty("mainDate1");
		String startMonth = prop.getProperty("mainDate2")==null?"" : prop.getProperty("mainDate2");
		String startDay = prop.getProperty("mainDate3")==null?"" : prop.getProperty("mainDate3");
		// The three date parts are stored only when VANUtil.getDate returns non-null for them;
		// otherwise the service keeps its earlier start values.
		Date date = VANUtil.getDate(startYear, startMonth, startDay, 0);
		if(date!=null){
			service.setStartYear(startYear);
			service.setStartMonth(startMonth);
			service.setStartDay(startDay);
		}

	    //終了日を処理
		String endYear = prop.getProperty("mainDate4")==null? "" : prop.getProperty("mainDate4");
		String endMonth = prop.getProperty("mainDate5")==null? "" : prop.getProperty("mainDate5");
		String endDay = prop.getProperty("mainDate6")==null? "" : prop.getProperty("mainDate6");
		// The end date gets the same check, with 1 as the last argument instead of 0.
		date = VANUtil.getDate(endYear, endMonth, endDay, 1);
		if(date!=null){
			service.setEndYear(endYear);
			service.setEndMonth(endMonth);
			service.setEndDay(endDay);
		}

		//種類
		service.setSelectKind(prop.getProperty("mainKind")==null? "" : prop.getProperty("mainKind"));
		service.setNewSelectKind(service.getSelectKind());

		//SINOP結果プリンタ
		service.setGetAccountPrinter(prop.getProperty("mainAccountPrinter")==null? "" : prop.getProperty("mainAccountPrinter"));

		//表示項目名
		String tableColumns = prop.getProperty("itemName") == null ? "33-0-1-2-3"
				: prop.getProperty("itemName");
		// With the default, "33-0-1-2-3" is split into the five column codes 33, 0, 1, 2 and 3. A
		// stored empty itemName fails this check and leaves the service's columns unchanged.
		if (tableColumns != null && !tableColumns.equals("")) {
			// 列名は大丈夫
			service.setTableShowColumn(tableColumns.split("-"));
		}

		//表示項目名のwidth
		String loadWidth = prop.getProperty("itemWidth");
		if (loadWidth != null && loadWidth.length() != 0) {

			// A value such as "80-120" becomes the int array {80, 120}. A non-numeric part throws
			// and aborts the load.
			String[] widthstr = loadWidth.split("-");
			int[] widths = new int[widthstr.length];
			for (int i = 0; i < widths.length; i++) {
				widths[i] = Integer.parseInt(widthstr[i]);
			}
			service.setTableWidth(widths);
		}

		//CSVファイルのパス名
		service.setCSVPath(prop.getProperty("CSVPath")==null ? "" : prop.getProperty("CSVPath"));
		//CSVファイルの名前
		service.setCSVName(prop.getProperty("CSVName")==null ? "" : prop.getProperty("CSVName"));
		//保存されているフォルダのフルパス名
		String saveFolder = prop.getProperty("folderPath");
		// A missing, empty or nonexistent folderPath is replaced by a Data folder inside the
		// application folder under user.home. Both folders are created when absent, and the
		// absolute path of Data is stored.
		if(saveFolder==null || saveFolder.length()==0 || !new File(saveFolder).exists()){
			saveFolder = new StringBuilder(System.getProperties().getProperty("user.home"))
								.append(File.separator)
								.append("AccountingToolLite")
								.toString();
			File appFolder = new File(saveFolder);
			if(!appFolder.exists()){
				appFolder.mkdirs();
			}
			File dataFolder = new File(new StringBuilder(saveFolder)
										.append(File.separator)
										.append("Data").toString());
			if(!dataFolder.exists()){
				dataFolder.mkdirs();
			}
			saveFolder = dataFolder.getAbsolutePath();
		}
		service.setSaveFolder(saveFolder);
		//帳票出力時のフォルダパス名
		service.setResultOutpouPath(prop.getProperty("ResultOutpouPath")==null ? "" : prop.getProperty("ResultOutpouPath"));
		//帳票出力時のファイル名
		service.setResultOutpouName(prop.getProperty("ResultOutpouName")==null ? "" : prop.getProperty("ResultOutpouName"));
		//通貨記号
		service.setCurrency(prop.getProperty("currency")==null ? "" : prop.getProperty("currency"));

		//画像出力時のファイルパス
		service.setImagePath(prop.getProperty("imagePath")==null? "" : prop.getProperty("imagePath"));

		//お気に入りを読み込み処理
		String favoriteKind1 = prop.getProperty("favoriteKind1")==null? "0" : prop.getProperty("favoriteKind1");
		String favoriteKind2 = prop.getProperty("favoriteKind2")==null? "0" : prop.getProperty("favoriteKind2");
		String favoriteTitle = prop.getProperty("favoriteTitle")==null? "" : prop.getProperty("favoriteTitle");
		String favoriteName = prop.getProperty("favoriteName")==null? "" : prop.getProperty("favoriteName");
		// new Integer throws NumberFormatException on a non-numeric stored kind.
		FavoriteVO favor = new FavoriteVO(new Integer(favoriteKind1), new Integer(favoriteKind2), favoriteTitle, favoriteName);
		service.setOldFavor(favor);
		// new Boolean is true only for "true", ignoring case. Any other text gives false.
		boolean favorChecked = new Boolean(prop.getProperty("favorchecked")==null? "false" : prop.getProperty("favorchecked"));
		service.setFavorChecked(favorChecked);

		//お気に入りパターンを読み込む
		String favorlist = prop.getProperty("favorpattern") == null ? "" : prop.getProperty("favorpattern");
		// favorpattern holds patterns separated by ';' in one record. Each pattern is then parsed
		// with ',' into six fields: name, chart type, data label, title, period type and a
		// '-'-joined column list. This is the order saveUserInfoFile writes them in.
		if(favorlist!=null && favorlist.length() != 0){
			CSVHandler handler = new CSVHandler();
			Parser.parse(';', favorlist, handler);
			String[] favorStrings = handler.getRecords()[0];

			for(int i=0; i<favorStrings.length; i++){

				String strFavor = favorStrings[i];
				// Empty pieces, such as the one after a trailing ';', are skipped.
				if(strFavor==null || strFavor.length() ==0){
					continue;
				}
				handler = new CSVHandler();
				Parser.parse(',', strFavor, handler);
				String[] favorInfo = handler.getRecords()[0];
				// Patterns that do not split into exactly six fields are dropped without an error.
				// Non-numeric type or label fields still throw.
				if(favorInfo.length!=6){
					continue;
				}
					FavoriteVO favorVO = new FavoriteVO(
											new Integer(favorInfo[1]),
											new Integer(favorInfo[2]),
											favorInfo[3],
											favorInfo[0]);
				favorVO.setPeriodType(favorInfo[4]);
				favorVO.setColumnList(favorInfo[5].split("-"));
				service.addFavorPattern(favorVO);
			}

		}
		//表示名を読み込み
		service.setUserNameKind(new Integer(prop.getProperty("userNameKind")==null ? "0" : prop.getProperty("userNameKind")));
		//表示設定を読み込み
		int value = new Integer(prop.getProperty("disKind3")==null? "0": prop.getProperty("disKind3"));
		// Only the value 1 turns on the detail view; any other number turns it off.
		service.setDetailView(value == 1);
		//リトライのフラグ
		service.setRetryTimes(new Integer(prop.getProperty("retryTimes")==null? "3": prop.getProperty("retryTimes")));

		String strDeleteDate = prop.getProperty("deleteDate");
		if(strDeleteDate!=null){
			// deleteDate is "yyyyMM", as written by saveUserInfoFile. The first four characters
			// give the year and the next two the month; a value shorter than six characters throws
			// StringIndexOutOfBoundsException.
			int year = Integer.parseInt(strDeleteDate.substring(0,4));
			int month = Integer.parseInt(strDeleteDate.substring(4,6));
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.MILLISECOND, 999);
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month-1);
			// The date is set to 1 before getActualMaximum so that a current day of, say, 31
			// cannot roll the calendar into the next month. For February of a leap year the
			// maximum is 29, giving the 29th at 23:59:59.999, the last moment of the month.
			calendar.set(Calendar.DATE, 1);
			int day = calendar.getActualMaximum(Calendar.DATE);
			calendar.set(year, month-1, day, 23, 59, 59);
			service.setDeleteDate(calendar.getTime());
		}

		//開いたお税金ファイル
		service.setAccountPath(prop.getProperty("accountpath")==null ? "" : prop.getProperty("accountpath"));
		service.setLastSerial(prop.getProperty("lastSerial")==null ? "" : prop.getProperty("lastSerial"));
		String lastPrinterID = prop.getProperty("lastPrinterID")==null ? "" : prop.getProperty("lastPrinterID");
		// An empty or missing lastPrinterID becomes -1. saveUserInfoFile writes -1 back as an
		// empty string.
		if(!lastPrinterID.equals("")){
			service.setLastPrinterID(new Integer(lastPrinterID));
		}else{
			service.setLastPrinterID(-1);
		}

		//履歴ファイル
		String strFiles = prop.getProperty("outputFiles")==null ? "" : prop.getProperty("outputFiles");
		// Splitting drops the trailing empty string left by the trailing comma that
		// saveUserInfoFile writes. A missing key gives an array holding one empty string.
		String[] outputfiles = strFiles.split(",");
		service.setOutputFiles(outputfiles);
	}

	/**
	 * The explicit null check gives a NullPointerException before any parsing starts. The method
	 * is synchronized on the class, so two XML loads never run at the same time.
	 */
	private static synchronized void loadFromXML(Properties properties, InputStream inputStream) throws Exception{
        if(inputStream == null)
            throw new NullPointerException();
        load(properties, inputStream);
    }

	private static void load(Properties properties, InputStream inputStream) throws Exception{

        // Parsing validates against the DTD, so a file that breaks it throws here.
        Document document = getLoadingDoc(inputStream);

        /* デスクリプタのversion属性を見てdespatch */
        Element element = (Element)document.getChildNodes().item(1);
        String version = element.getAttribute("version");
        // The DTD fixes version to "1.0", so a validated document normally passes. A greater
        // version returns without importing anything, and the caller then applies only defaults.
        if(version.compareTo("1.0") <= 0) {
            importProperties(properties, element);
            return;
        }
        return;
    }

	private static void importProperties(Properties properties, Element element) {
        NodeList elements = element.getChildNodes();
        int elen = elements.getLength();
        // A leading comment element, as written by save, is skipped. With validation on and
        // element-content whitespace ignored, every remaining child is an entry element, so the
        // cast holds.
        boolean commentExists = elen > 0 && elements.item(0).getNodeName().equals("comment");
        int start = commentExists ? 1 : 0;
        for(int i = start; i < elen; i++)
        {
            Element e = (Element)elements.item(i);
            if(!e.hasAttribute("key"))
                continue;
            Node node = e.getFirstChild();
            // An entry with no text child, such as an empty value, is stored as an empty string
            // instead of being skipped.
            String value = node != null ? node.getNodeValue() : "";
            properties.setProperty(e.getAttribute("key"), value);
        }

    }

	private static Document getLoadingDoc(InputStream inputStream) throws Exception{
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setIgnoringElementContentWhitespace(true);
        // Validation needs the DTD, which Resolver supplies from memory. XmlErrorHandler turns
        // every report into an exception, so the file must match the DTD exactly.
        factory.setValidating(true);
        // Coalescing merges CDATA into neighbouring text, so each entry's value is a single first
        // child for importProperties to read.
        factory.setCoalescing(true);
        factory.setIgnoringComments(true);
        DocumentBuilder builder;
        builder = factory.newDocumentBuilder();
        builder.setEntityResolver(new Resolver());
        builder.setErrorHandler(new XmlErrorHandler());
        InputSource inputsource = new InputSource(inputStream);
        Document document = builder.parse(inputsource);
        return document;
    }

	/**
	 * @desc ユーザー情報ファイル
	 */
	public static boolean saveUserInfoFile(Service service) {

		//ユーザーの設定を保存する記憶領域を作成する。
		Properties prop = new Properties();
		//Versionを処理
		prop.setProperty("currentVersion", String.valueOf(service.getCurrentVersion()));
		// maxRecordsCountSetを処理
		prop.setProperty("maxRecordsCountSet", String.valueOf(Service.maxRecordsCountSet));
		// Printerを処理
		prop.setProperty("mainPrinter", service.getSelectPrinter()==null ? "" : service.getSelectPrinter());
		// Groupを処理
		prop.setProperty("mainGroup", service.getSelectGroup()==null ? "" : service.getSelectGroup());
		// Userを処理
		prop.setProperty("mainUser", service.getSelectUser()==null ? "" : service.getSelectUser());
		//PeriodTypeを処理
		prop.setProperty("periodType", service.getPeriodType());
		//開始日を処理
		prop.setProperty("mainDate1", service.getStartYear());
		prop.setProperty("mainDate2", service.getStartMonth());
		prop.setProperty("mainDate3", service.getStartDay());
	    //終了日を処理
		prop.setProperty("mainDate4", service.getEndYear());
		prop.setProperty("mainDate5", service.getEndMonth());
		prop.setProperty("mainDate6", service.getEndDay());
		//種類
		prop.setProperty("mainKind", service.getSelectKind());
		//SINOP結果プリンタ
		prop.setProperty("mainAccountPrinter", service.getGetAccountPrinter());
		//アクセス先
		prop.setProperty("accountpath", service.getAccountPath());
		//履歴
		String[] outputfiles = service.getOutputFiles();
		// Empty history entries are left out, and each kept entry gets a trailing comma. For
		// example {"a", "", "b"} is written as "a,b,".
		StringBuffer outputFileBuffer = new StringBuffer();
		if(outputfiles!=null){
			for(int i=0; i<outputfiles.length; i++){
				if(outputfiles[i].length()>0){
					outputFileBuffer.append(outputfiles[i]);
					outputFileBuffer.append(",");
				}
			}
		}
		// Properties rejects null values, so getters written here without a null guard must return
		// non-null. Otherwise setProperty throws before the try below, and the exception leaves
		// the method instead of giving false.
		prop.setProperty("outputFiles", outputFileBuffer.toString());
		//Serial
		prop.setProperty("lastSerial", service.getLastSerial());
		//PrinterID
		prop.setProperty("lastPrinterID", service.getLastPrinterID()==-1?"":String.valueOf(service.getLastPrinterID()));

		//表示項目名
		String[] cols = service.getTableShowColumn();
		if (cols == null || cols.length == 0) {
			// 必ずおかしい
			prop.setProperty("itemName", "");
		} else {
			// Columns are joined with '-', so {"33", "0", "1"} becomes "33-0-1", which is the form
			// loadToService splits.
			StringBuffer str = new StringBuffer(cols[0]);
			for (int i = 1; i < cols.length; i++) {
				str.append('-').append(cols[i]);
			}
			prop.setProperty("itemName", str.toString());
		}

		//表示項目名のwidth
		if (service.getTableWidth() == null
				|| service.getTableWidth().length == 0) {
			// 必ずおかしい
			prop.setProperty("itemWidth", "");
		} else {
			// Widths are joined the same way: {80, 120} becomes "80-120".
			int[] width = service.getTableWidth();
			StringBuffer widthstr = new StringBuffer();
			widthstr.append(width[0]);
			for (int i = 1; i < width.length; i++) {
				widthstr.append('-').append(width[i]);
			}
			prop.setProperty("itemWidth", widthstr.toString());
		}

		// With no old favorite, all four fields are saved as empty strings. An empty kind then
		// cannot be parsed by loadToService, which reads only a missing key as 0.
		FavoriteVO favor = service.getOldFavor();
		String favorName = "", favorTitle="", favorType="", favorLabel="";
		if(favor!=null){
			favorName = favor.getName();
			favorTitle = favor.getChartTitle();
			favorType = String.valueOf(favor.getChartType());
			favorLabel = String.valueOf(favor.getDataLabel());
		}
		prop.setProperty("favoriteName", favorName==null? "" : favorName);
		prop.setProperty("favoriteKind1", favorType==null? "" : favorType);
		prop.setProperty("favoriteKind2", favorLabel==null? "" : favorLabel);
		prop.setProperty("favoriteTitle", favorTitle==null? "" : favorTitle);
		prop.setProperty("favorchecked", service.isFavorChecked() ? "true" : "false");

		//お気に入りパターン
		ArrayList favorPattern = service.getFavoriteList();
		StringBuffer allFavorString = new StringBuffer();
		for (int i = 0; i < favorPattern.size(); i++) {
			FavoriteVO tempVO = (FavoriteVO) favorPattern.get(i);

			StringBuffer oneFavorString = new StringBuffer();
			// Quotes are doubled for the inner CSV level that loadToService parses with ','.
			String name = tempVO.getName().replaceAll("\"", "\"\"");
			String title = tempVO.getChartTitle().replaceAll("\"", "\"\"");
			oneFavorString.append("\"").append(name).append("\",");
			oneFavorString.append(tempVO.getChartType()).append(",");
			oneFavorString.append(tempVO.getDataLabel()).append(",");
			oneFavorString.append("\"").append(title).append("\",");
			oneFavorString.append(tempVO.getPeriodType()).append(",");
			String[] favorcols = tempVO.getColumnList();

			// All columns but the last are written here with a trailing '-'; the last is appended
			// outside the loop without a dash.
			for (int j = 0; j < favorcols.length - 1; j++) {
				oneFavorString.append(favorcols[j]).append('-');
			}
			
			// Each pattern is wrapped in quotes with its inner quotes doubled again, for the outer
			// ';'-separated level. Name "ab", type 1, label 2, title "t", period MONTH and columns
			// {0, 1} give """ab"",1,2,""t"",MONTH,0-1"; followed by ';'. Patterns with no columns
			// are not written.
			if(favorcols.length > 0) {
			allFavorString.append("\"")
						  .append(oneFavorString.toString().replaceAll("\"", "\"\""))
						  .append(favorcols[favorcols.length-1]).append("\";");
			}
		}
		prop.setProperty("favorpattern", allFavorString.toString());

		//表示名
		prop.setProperty("userNameKind", String.valueOf(service.getUserNameKind()));

		//CSVファイルのパス名
		prop.setProperty("CSVPath", service.getCSVPath());
		//CSVファイルの名前
		prop.setProperty("CSVName", service.getCSVName());
		//保存されているフォルダのフルパス名
		prop.setProperty("folderPath", service.getSaveFolder());
		//帳票出力時のフォルダパス名
		prop.setProperty("ResultOutpouPath", service.getResultOutpouPath());
		//帳票出力時のファイル名
		prop.setProperty("ResultOutpouName", service.getResultOutpouName());
		//通貨記号
		prop.setProperty("currency", service.getCurrency());

		//画像出力時のファイルパス名
		prop.setProperty("imagePath", service.getImagePath());
		//表示設定を保存
		prop.setProperty("disKind3", service.isDetailView()?"1":"0");
		//retryTimes保存
		prop.setProperty("retryTimes", String.valueOf(service.getRetryTimes()));
		//削除日
		if(service.getDeleteDate() != null){
			// The month is saved as "yyyyMM" only; loadToService rebuilds the last moment of that
			// month from it.
			SimpleDateFormat dateFormat  = new SimpleDateFormat("yyyyMM");
			String deleteDate = dateFormat.format(service.getDeleteDate());
			prop.setProperty("deleteDate", deleteDate);
		}

		// XMLへの出力を行う
		try{
			// Saving always targets the file in the application folder under user.home and never
			// the fallback DEFAULT_USER_FILE. Any I/O failure, including a missing folder, gives
			// false.
			Properties propName = System.getProperties();
			String userFileName = new StringBuffer()
									.append(propName.getProperty("user.home"))
									.append(File.separator)
									.append("AccountingToolLite")
									.append(File.separator)
									.append(USER_CONFIG_FILE).toString();
			FileOutputStream fos = new FileOutputStream(userFileName);
			storeToXML(prop, fos, "AccountingToolLite");
			fos.close();
			return true;
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * Synchronized on the class, like loadFromXML. The file is written in UTF-16.
	 */
	private static synchronized void storeToXML(Properties property, OutputStream outputStream, String comment) throws IOException
	{
        if(outputStream == null)
            throw new NullPointerException();
        save(property, outputStream, comment, "UTF-16");
    }

	private static void save(Properties properties, OutputStream outputStream, String comment, String encoding) throws IOException{

        DocumentBuilderFactory documentbuilderfactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentbuilder = null;
        try {
			documentbuilder = documentbuilderfactory.newDocumentBuilder();
		} catch (Exception e) {
		}
        Document document = documentbuilder.newDocument();
        // The layout is a properties root, an optional comment element first, then one entry per
        // key with a key attribute. This matches what importProperties expects.
        Element element = (Element)document.appendChild(document.createElement("properties"));
        if(comment != null)
        {
            Element commentElement = (Element)element.appendChild(document.createElement("comment"));
            commentElement.appendChild(document.createTextNode(comment));
        }
        // Entries come out in the Hashtable's key order, not insertion order. The reader does not
        // depend on order.
        Set set = properties.keySet();
        for(Iterator iterator = set.iterator(); iterator.hasNext();)
        {
            String key = (String)iterator.next();
            Element entryElement = (Element)element.appendChild(document.createElement("entry"));
            entryElement.setAttribute("key", key);
            entryElement.appendChild(document.createTextNode(properties.getProperty(key)));
        }

        emitDocument(document, outputStream, encoding);
    }

	private static void emitDocument(Document document, OutputStream outputStream, String encoding) throws IOException
    {
        TransformerFactory transformerfactory = TransformerFactory.newInstance();
        Transformer transformer = null;
        try {
			transformer = transformerfactory.newTransformer();
			// The DOCTYPE system id written here is the same one Resolver recognises, so the saved
			// file validates when read back.
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, "http://java.sun.com/dtd/properties.dtd");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
		} catch (Exception e) {
		}
        DOMSource domsource = new DOMSource(document);
        StreamResult streamresult = new StreamResult(outputStream);
        try
        {
            transformer.transform(domsource, streamresult);
            // The output stream is closed here after a successful transform.
            outputStream.close();	//ここで閉じていればよい
        }
        catch(Exception transformerexception)
        {
            // Transformer failures are wrapped in an IOException that keeps the original as its
            // cause.
            IOException ioexception = new IOException();
            ioexception.initCause(transformerexception);
            throw ioexception;
       }
    }

	/**
	 * Hands the parser the properties DTD from an in-memory string, so validation needs no
	 * network. Under that DTD a properties root holds an optional comment and any number of entry
	 * elements, each with a required key attribute.
	 */
	private static class Resolver implements EntityResolver{

		public InputSource resolveEntity(String publicId, String systemId) throws SAXException{

			if(systemId.equals("http://java.sun.com/dtd/properties.dtd")){
				StringReader stringreader = new StringReader("<?xml version=\"1.0\" encoding=\"UTF-16\"?><!-- DTD for properties --><!ELEMENT properties ( comment?, entry* ) ><!ATTLIST properties version CDATA #FIXED \"1.0\"><!ELEMENT comment (#PCDATA) ><!ELEMENT entry (#PCDATA) ><!ATTLIST entry  key CDATA #REQUIRED>");
				InputSource inputsource = new InputSource(stringreader);
				inputsource.setSystemId("http://java.sun.com/dtd/properties.dtd");
				return inputsource;
			}else{
				// Any other external entity fails the parse, and with it the load.
				throw new SAXException("this is error!");
			}
		}
	}

	/**
	 * Errors, fatal errors and warnings are all rethrown, so any parser report stops the load.
	 */
	private static class XmlErrorHandler implements ErrorHandler{
		public void error(SAXParseException saxparseexception) throws SAXException{
			throw saxparseexception;
		}
        public void fatalError(SAXParseException saxparseexception) throws SAXException
        {
            throw saxparseexception;
        }

        public void warning(SAXParseException saxparseexception) throws SAXException
        {
            throw saxparseexception;
        }

    }

}
