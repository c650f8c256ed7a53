package com.veldatec.van.setting;

/**
 * @desc  設定ファイル、ロケールファイルの読み込み､保存を担う
 * @FUN これができる
 *   1.設定ファイルの読み込み、保存
 */
public interface Loader {

	/**
	 * Returns the locale file path; Setting keeps its own static version of it.
	 */
	public String LANGLoad();

	public String readProperties(String key, String value);
	// 設定ファイルを読み込みサービスに反映させる
	public boolean ConfigLoad();
	//Optionを保存する
	public boolean saveUserInfoFile();

}
