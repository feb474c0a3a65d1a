/*
 * Gathers app-wide settings: file and server paths, preference and config key strings, and integer
 * codes for languages, categories, dialogs and difficulty. It also holds ad timings in
 * milliseconds and font asset names. Most values are compile-time constants. PATH_SDCARD,
 * PATH_FOLDER, PATH_CONFIG_SERVER, language, multiLanguage1, multiLanguage2, viewSetting,
 * pathLinkImage and pathLinkSound are mutable statics shared by the whole app. setPath fills in
 * the storage and server paths. It must run once before those are read, and only once, because
 * each call prepends the storage root to PATH_FOLDER again.
 */
package com.minotro.smartkid.data;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class Constants {
	/**
	 * Standard Android URL prefix for files in the app's assets folder; a relative asset name is
	 * appended to it.
	 */
	public static final String PATH_ASSET = "file:///android_asset/";
	/**
	 * Null until setPath stores the external storage root in it.
	 */
	public static String PATH_SDCARD;
	/**
	 * Starts as a path relative to the storage root and becomes absolute only after setPath. Code
	 * that reads it earlier gets the relative form.
	 */
	public static String PATH_FOLDER = "/data/com.minotro.vietkids/";
	/**
	 * Not final and not initialised, so it stays null until setPath assigns the server address
	 * near its end.
	 */
	public static String PATH_CONFIG_SERVER;
	public static final String PATH_CHECK_UPDATE = "http://notify-host.example/notifications/update_app_version.php";
	public static final String PATH_HOST = "http://config-host.example/";

	public static final String CONFIG_FILENAME = "config";
	public static final String PREFS_NAME = "setting_info";
	public static final String NOTIFICATION_FILE_NAME = "notifications";
	public static final String KEY_CURRENT_APP_VERSION = "current_app_version";
	public static final String KEY_NUMBER_OPEN_APP = "number_open_app";

	/**
	 * Base addresses to which a file name is appended. They are not final, so code may repoint
	 * them at runtime.
	 */
	public static String pathLinkImage = "http://media-host.example/uploads/product_data/smartkids/images/Iphone/";
	public static String pathLinkSound = "http://media-host.example/uploads/product_data/smartkids/Sound/Vietnamese/Voice1/";

	/**
	 * Device.init picks one of these. It picks 8 when the telephony service reports no phone
	 * radio, and 4 otherwise.
	 */
	public static final int DEVICE_PHONE = 4;
	public static final int DEVICE_TABLET = 8;
	public static final String DEFAULT_IMEI_DEVICE = "Unknown";
	public static final String DEFAULT_NAME_DEVICE = "Unknown";

	public static final int ENGLISH = 0;
	public static final int FRENCH = 1;
	public static final int ENGLISH_VIETNAM = 2;
	public static final int ENGLISH_FRENCH = 3;

	public static final int ENGLISH_RUSSIAN = 4;
	public static final int ENGLISH_KOREAN = 5;
	public static final int ENGLISH_CHINESE = 6;
	public static final int ENGLISH_SPANISH = 7;

	/**
	 * Device.init and Device.onConfigurationChanged both record ORIENTATION_LAND unconditionally,
	 * so ORIENTATION_PORT is never stored by the shown code.
	 */
	public static final int ORIENTATION_PORT = 0;
	public static final int ORIENTATION_LAND = 1;

	public static final int DIALOG_CATEGORY = 0;
	public static final int DIALOG_IMAGES = 1;
	public static final int DIALOG_CATEGORY_MEMORYMATCH = 2;
	public static final int DIALOG_OPEN_SETTING_NETWORK = 3;
	public static final int DIALOG_CONFIG_EXIT = 4;

	public static final int POPUP_STYPE_ALERT = 0;
	public static final int POPUP_STYPE_SLICEFROMBOTTOM = 1;

	public static final String INTENT_CATEGORY = "intent_category";

	/**
	 * The 18 category codes run from 0 to 17 without gaps. The two data-source codes that follow
	 * continue at 18 and 19, so the two groups never share a value.
	 */
	public static final int CATEGORY_ALPHABETS = 0;
	public static final int CATEGORY_NUMBERS = 1;
	public static final int CATEGORY_COLORS = 2;
	public static final int CATEGORY_FRUITS = 3;
	public static final int CATEGORY_ANIMALS = 4;
	public static final int CATEGORY_VEGETABLES = 5;
	public static final int CATEGORY_SHAPES = 6;
	public static final int CATEGORY_APPLIANCES = 7;
	public static final int CATEGORY_TRANSPORTATION = 8;
	public static final int CATEGORY_GARDEN = 9;
	public static final int CATEGORY_CLOTHING = 10;
	public static final int CATEGORY_SCHOOL = 11;
	public static final int CATEGORY_KITCHEN = 12;
	public static final int CATEGORY_SPORTS = 13;
	public static final int CATEGORY_TOOLS = 14;
	public static final int CATEGORY_MUSICAL = 15;
	public static final int CATEGORY_BODYPARTS = 16;
	public static final int CATEGORY_JOB = 17;

	public static final int DATA_BUILT_IN = 18;
	public static final int DATA_DOWNLOAD = 19;

	// PREFERENCE CONFIG SETTING
	public static final int DIFFICULT = 2;
	/**
	 * Difficulty levels ascend from EASY at 0 to DIFFICULT at 2, so a higher number means a harder
	 * level.
	 */
	public static final int MEDIUM = 1;
	public static final int EASY = 0;

	public static final int PRODUCT_TYPE_FREE = 1;
	public static final int PRODUCT_TYPE_PAID = 2;

	/**
	 * The codes are 0, 1 and 2, while the names carry 3, 6 and 9. FRACTION_6 equals 1, so a code
	 * must be mapped before it is used as a count.
	 */
	public static final int FRACTION_3 = 0;
	public static final int FRACTION_6 = 1;
	public static final int FRACTION_9 = 2;

	public static final int FREEADRATE = 5;


	public static final int FREEADMOBTIME = 45000;		// Hiện lại free ad mob sau mỗi 45s
	public static final int FREEADMOBTIMEBONUS = 600000;	// Không hiển thị bonus ad bẩn sau mỗi 10 phút
	public static final int SHOWADMOBTIME = 60000;		// Hiện ad mob sau mỗi phút
	/**
	 * The three full-screen intervals are in milliseconds: 600000 is 10 minutes, 300000 is 5
	 * minutes and 60000 is 1 minute.
	 */
	public static final int FULLSCREENADMOBTIMEBONUS = 600000;
	public static final int FULLSCREENADMOBBETWEENAD = 300000;
	public static final int FULLSCREENADMOBWHENOPENAPP = 60000;

	public static final String kKeyProduct = "key_product";
	public static final String kPublicKey = "public_key";
	public static final String kCipherKey = "cipher_key";
	/**
	 * KEY_VALID is 0, so an int status field that was never assigned reads as valid rather than
	 * waiting or invalid.
	 */
	public static final int KEY_VALID = 0;
	public static final int KEY_WAITTING = 1;
	public static final int KEY_INVALID = 2;


	public static final String FONT_ROBOTO_BOLD = "Roboto-Bold.ttf";
	public static final String FONT_ROBOTO_BOLDITALIC = "Roboto-BoldItalic.ttf";
	public static final String FONT_VNI_SOUVIR = "VNI-Souvir.TTF";
	public static final String FONT_ROBOTO_REGULAR = "Roboto-Regular.ttf";
	public static final String FONT_VNI_DISNEY_NORMAL = "vni-disney-normal.ttf";
	public static final String FONT_VNI_DISNEY = "VNI-Disney.ttf";
	public static final String FONT_MARKERFELTTHIN = "markerfeltthin.ttf";
	public static final String FONT_SEGOE_PRINT = "segoe-print.ttf";
	public static final String FONT_SEGOE_PRINT_BOLD = "segoe-print-bold.ttf";
	public static final String FONT_DEJAVUSANS = "DejaVuSans.ttf";

	/**
	 * Holds the same string as CONFIG_FILENAME; both yield "config".
	 */
	public static final String kConfig = "config";

	//Check auto update
	public static final String kConfig_AppLatestVersion = "app_latest_version";
	public static final String kConfig_AppstoreURL = "appstoreurl";

	public static final String kConfig_ServerChannel = "serverChannel";
	public static final String kConfig_kAdMobMediationID = "adMobMediationID";
	public static final String kConfig_AppleStreamServers = "bannerAdFreeTimeIntervalBonus";
	public static final String kConfig_BannerAdFreeTimeInterval = "bannerAdFreeTimeInterval";
	public static final String kConfig_BannerAdFreeTimeIntervalBonus = "bannerAdFreeTimeIntervalBonus";
	public static final String kConfig_BannerAdShowTimeInterval = "bannerAdShowTimeInterval";
	public static final String kConfig_EnableAds = "Ads";
	public static final String kConfig_EnableAdOnTVIdle = "enableAdOnTVIdle";
	public static final String kConfig_EnableVietDorjeAd = "enableVietDorjeAd";
	public static final String kConfig_ShowAdWhenSwitchChannel = "showAdWhenSwitchChannel";
	public static final String kConfig_Apply3GForAppVersion = "apply3GForAppVersion";
	public static final String kConfig_EnableCopyrightChannelForAppVersion = "enableCopyrightChannelForAppVersion";
	public static final String kConfig_FullScreenAdFreeWhenOpenAppTimeInterval = "fullScreenAdFreeWhenOpenAppTimeInterval";
	public static final String kConfig_FullScreenAdFreeTimeIntervalBonus = "fullScreenAdFreeTimeIntervalBonus";
	public static final String kConfig_FullScreenAdFreeBetweenAdShowMinTimeInterval = "fullScreenAdFreeBetweenAdShowMinTimeInterval";
	public static final String kConfig_ContactUsUIStyle = "contactUsUIStyle";
	public static final String kConfig_AdsType = "Ads_type";
	public static final String kConfig_FreeAdsRate = "FreeAdsRate";
	public static final String kConfig_PaidAdsRate = "PaidAdsRate";
	public static final String kConfig_MinFreeAdsRate = "MinFreeAdsRate";
	public static final String kConfig_MinPaidAdsRate = "MinPaidAdsRate";
	public static final String kConfig_MaxClick = "MaxClick";
	public static final String kConfig_MaxImpression = "MaxImpression";
	public static final String kConfig_Link1 = "link1";
	public static final String kConfig_Link2="link2";


	public static final String kConfig_LEVELPUZZLEFUN = "level_puzzlefun";
	public static final String kConfig_SOUND = "sound";
	public static final String kConfig_SOUNDBGR = "soundbgr";
	public static final String kConfig_TotalData = "totalData";
	public static final String kConfig_TotalPF = "totalDataPF";

	/**
	 * Progress keys come in pairs, one for the main data and one with a PF suffix, for example
	 * finishDownload and finishDownloadPF.
	 */
	public static final String kConfig_Downloadding = "downloading";
	public static final String kConfig_Unzipping = "unzipping";
	public static final String kConfig_DownloadedData = "downloadedData";
	public static final String kConfig_DownloadedPF = "downloadedPF";
	public static final String kConfig_finishDownload = "finishDownload";
	public static final String kConfig_finishDownloadPF = "finishDownloadPF";
	public static final String kConfig_finishUnzip = "finishUnzip";
	public static final String kConfig_finishUnzipPF = "finishUnzipPF";
	public static final String kConfig_Finish = "finish";
	public static final String kConfig_StopDownload = "stopdownload";

	// message notification
	public static final String kConfig_Message = "message";
	public static final String kConfig_MessageEnable = "message_enable";
	public static final String kConfig_MessageVersion = "message_version";
	public static final String kConfig_currentCategoryMM = "currentCategoryMemoryMatch";

	public static final String kNotifyJustShowAdBanner = "notifyJustShowAdBanner";
	public static final String kNotifyJustShowFullscreenAd = "notifyJustShowFullscreenAd";

	/**
	 * These constants share their names with the fields of AdsItem, including the spelling
	 * kNotifcation_MaxImpression.
	 */
	public static final String kNotifications = "notifications";
	public static final String kNotification_Type = "Type";
	public static final String kNotification_ID = "NotificationId";
	public static final String kNotification_AdImage = "AdImage";
	public static final String kNotification_Title = "Title";
	public static final String kNotification_Description = "Description";
	public static final String kNotification_TryNowText = "TryNowText";
	public static final String kNotification_CancelText = "CancelText";
	public static final String kNotification_MaxClick = "MaxClick";
	public static final String kNotifcation_MaxImpression = "MaxImpression";
	public static final String kNotification_URL = "URL";
	public static final String kNotification_Target = "Target";
	public static final String kNotification_AppId = "AppId";

	// view setting mode
	public static int viewSetting = 0;

	public static final int NOTIFICATION_TYPE_CLEVERNET = 2;

	// Other : strings
	public static final String kCleverNetAdCachedInfo_CurrentURL = "current_url";
	public static final String kCleverNetAdCachedInfo_Link = "link";
	public static final String kCleverNetAdCachedInfo_Title = "title";
	public static final String kCleverNetAdCachedInfo_Content = "content";
	public static final String kCleverNetAdInfo_Ready = "isCleverNETReady";
	public static final String kStatus = "status";
	public static final String kGetUDIDData_UDID = "udid";


	/* Multi language */
	public static int language = 0;
	/**
	 * Read against the language codes above, language and multiLanguage2 start at 0 (ENGLISH) and
	 * multiLanguage1 at 1 (FRENCH). All three are mutable and shared.
	 */
	public static int multiLanguage2 = 0;
	public static int multiLanguage1 = 1;

	public final static String URL_GET_UDID = "http://notify-host.example/notifications/get_udid.php";
	public final static String URL_GET_NOTIFICATION = "http://notify-host.example/notifications/get_notifications.php";
	public static final String URL_HANDLE_CLICK = "http://notify-host.example/notifications/handle_click.php";
	/**
	 * Ends with "id=", so appending a package name gives the store page address for that package.
	 */
	public static final String URL_GOOGLE_PLAY_PATH = "https://play.google.com/store/apps/details?id=";

	public static void setPath()
	{
		// Reads the primary external storage root. The folder and file steps below depend on it.
		File exstorage = Environment.getExternalStorageDirectory();
		Constants.PATH_SDCARD = exstorage.getPath();
		// For example, a root of "/storage/emulated/0" gives
		// "/storage/emulated/0/data/com.minotro.vietkids/".
		Constants.PATH_FOLDER = Constants.PATH_SDCARD + Constants.PATH_FOLDER;

		File nomediadir = new File(Constants.PATH_FOLDER);
		// The boolean result of mkdirs is not checked. If the folder cannot be made, the .nomedia
		// step below throws an IOException, which is only printed.
		if(!nomediadir.exists())
		{
			nomediadir.mkdirs();
		}

		// An empty .nomedia file tells the Android media scanner to skip this folder and the
		// folders below it.
		File nomedia = new File(Constants.PATH_FOLDER + ".nomedia");
		if(!nomedia.exists()){
			try {
				nomedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Constants.PATH_CONFIG_SERVER = "http://config-host.example/viettv/get_all_configuration_smartkid.php";
	}
}
