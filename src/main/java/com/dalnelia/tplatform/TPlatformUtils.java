/*
 * A static bridge between a Cocos2d-x activity and Android services. prepare stores the activity
 * and attaches two hidden ad containers, and the other methods use that stored activity to resolve
 * storage paths, read package metadata, start share, browser, store and QQ intents, copy to the
 * clipboard, schedule push notifications and route ad requests. Most entry points wrap their work
 * in runOnUiThread, so view and intent work happens on the main thread whichever thread calls
 * them. Ad methods choose a helper by indexing EAdvSourceType with a caller-supplied int. The
 * purchase flow shows a dialog, then reports a result code to native code through onJavaCallback.
 */
package com.dalnelia.tplatform;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bingkon.food.MyApplication;
import com.dalnelia.sdk.ADHelper;
import com.dalnelia.sdk.BornAppHelper;
import com.dalnelia.sdk.GDTAdHelper;
import com.dalnelia.sdk.TToast;
import com.dalnelia.sdk.YQAdHelper;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;

public class TPlatformUtils {
	
	/**
	 * Set by the first prepare call only. Every method that dereferences it needs prepare to have
	 * run first, or it throws NullPointerException.
	 */
	private static Cocos2dxActivity m_mainActivity = null;
	/**
	 * Created lazily by getInstance. All state in this class is static, so the instance carries
	 * nothing of its own.
	 */
	private static TPlatformUtils s_TPlatformUtils = null;
	/**
	 * Built on demand by showProgressDialog and nulled by dismissProgressDialog, so each show
	 * after a dismiss builds a fresh dialog.
	 */
	private static ProgressDialog mProgressDialog;
	
	/**
	 * Ad containers created and added by prepare. They start GONE and are toggled by
	 * show_320_50_Ad and show_300_250_Ad.
	 */
	private static LinearLayout m_layoutAd_320_50;
	private static LinearLayout m_layoutAd_300_250;
    private static ImageButton m_btnClose;
    
    
	/**
	 * Both flags are rewritten by every detectSDCardAvailability call, including one that throws.
	 */
	private static boolean sdcardAvailabilityDetected = false;
	private static boolean sdcardAvailable = false;
    
	/**
	 * Returns a directory path that always ends in "/". It uses the external cache dir when the
	 * probe succeeds and the internal cache dir otherwise. Each call runs a fresh probe.
	 */
	public static String getExternalCachePath(){
		String str = "";
		if(isSDCardAvailable()){
			str = m_mainActivity.getExternalCacheDir().getAbsolutePath() + "/";
		}else{
			str = m_mainActivity.getCacheDir().getAbsolutePath() + "/";
		}
		return str;
	}
	
	/**
	 * Same choice as getExternalCachePath, for the app's files directory.
	 * getExternalFilesDir(null) gives the top-level external files dir rather than a typed
	 * subfolder.
	 */
	public static String getExternalPath(){
		String str = "";
		if(isSDCardAvailable()){
			str = m_mainActivity.getExternalFilesDir(null).getAbsolutePath() + "/";
		}else {
			str = m_mainActivity.getFilesDir().getAbsolutePath() + "/";
		}
		return str;
	}
	
    public static void joinQQGroup(String key) {
		Intent intent = new Intent();  
		// The key is appended as-is after a URL-encoded prefix, so it must already be URL-safe.
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
	    
		try {
			// Any exception, such as no app handling this scheme, is swallowed, so a failed join
			// gives the user no feedback.
			m_mainActivity.startActivity(intent); 
		} catch (Exception e) {
			// QQ not installed or not able to handle the link; ignore
		}
    }
	
    
    /**
     * 获取渠道号
     */
    public static String getChannelName(){
    	try{
    		// Reads the "publish_channel" application meta-data entry. Only NameNotFoundException
    		// is caught here.
    		return MyApplication.getApplication().getPackageManager().getApplicationInfo(MyApplication.getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("publish_channel");
    	}catch(PackageManager.NameNotFoundException e){
    		e.printStackTrace();
    	}
    	// Fallback label, returned when the package lookup fails.
    	return "未知渠道";
    }
    
    /** 
     * 获取当前程序的版本名，即AndroidManifest.xml中的android:versionName的值 
     */            
    public static String getAppVersionName() {
    	// Any exception makes this return null, so callers must handle null.
    	try {
    		String pckName = m_mainActivity.getPackageName();
        	String versionName = m_mainActivity.getPackageManager().getPackageInfo(pckName, 0).versionName;
        	Log.d("jump", "getAppVersionName = " + versionName);
        	return versionName;
    	}catch (Exception e) {
    		
    	}
		return null;
        
    }
    
    /** 
     * 获取当前程序的版本号，即AndroidManifest.xml中的android:versionCode的值 
     */            
    public static String getAppVersionCode() {
    	try {
    		String pckName = m_mainActivity.getPackageName();
        	// The int version code is turned into its decimal string, e.g. 12 becomes "12".
        	// Failure returns null.
        	int versionCode = m_mainActivity.getPackageManager().getPackageInfo(pckName, 0).versionCode;
        	String versionCodeStr = String.valueOf(versionCode);
        	Log.d("jump", "getAppVersionCode = " + versionCodeStr);
        	return versionCodeStr;
    	}catch (Exception e) {
    		
    	}
		return null;
    }
    
    
    /** 
     * 获取umeng的app key
     */            
    public static String getUmengAppKeyString() {

		try {
			String pckName = m_mainActivity.getPackageName();
			// Any failure, including missing meta-data, makes this return null rather than throw.
			ApplicationInfo appInfo = m_mainActivity.getPackageManager().getApplicationInfo(pckName, PackageManager.GET_META_DATA);  
	    	String key = appInfo.metaData.getString("UMENG_APPKEY");  
	    	Log.d("umeng", " UMENG_APPKEY == " + key);
	    	return key;  
		} catch (Exception e) {
			
		}
		return null;
    }
    
    
    
    
    /**
     * Returns the external storage root plus "/OneMoon/" when the probe succeeds, and ""
     * otherwise. Unlike getExternalStoragePath, it does not create the directory.
     */
    public static String getOneMoonPath() {
		
		try {
		    if (isSDCardAvailable()) {
		    	return (Environment.getExternalStorageDirectory() + "/OneMoon" + "/");
		    } 
		} catch (Exception e) {
		    e.printStackTrace();
		}

		return "";
	}
    
    
    
	
	
	/**
	 * Pass-through to BornAppHelper, like the other package helpers below. Only downloadInstallApp
	 * switches to the UI thread.
	 */
	public static int getDownloadInstallStatus(String pkgName) {
		return BornAppHelper.getDownloadInstallStatus(pkgName);
	}
	
	public static void downloadInstallApp(final String url, final String targetPath, final int alertType) {
		m_mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				BornAppHelper.downloadInstallApp(url, targetPath, alertType);
			}
		});
	}
	
	public static boolean isAppFolderExist(String pkgPath) {
		return BornAppHelper.isAppFolderExist(pkgPath);
	}

	public static boolean isAppInstalled(String pkgName) {
		return BornAppHelper.isAppInstalled(pkgName);
	}

	public static void launchApp(String pkgName) {
		BornAppHelper.launchApp(pkgName);
	}

	public static String getPackageName() {
		return BornAppHelper.getPackageName();
	}

	public static boolean isAppEverDownloadFinish(String assetPackName) {
		return BornAppHelper.isAppEverDownloadFinish(assetPackName);
	}
	
	/**
	 * Builds "<external root>/BingKon/<packageName>Bak/" and creates any missing directories. For
	 * package "a.b" the tail is "/BingKon/a.bBak/". The result of mkdirs is not checked, so the
	 * path is returned even if creation failed. It returns "" when the probe fails or anything
	 * throws.
	 */
	public static String getExternalStoragePath() {
		
		try {
		    if (isSDCardAvailable()) {
		    	File f = new File(Environment.getExternalStorageDirectory() + "/BingKon/" + m_mainActivity.getApplicationInfo().packageName + "Bak/");
		    	if (!f.exists()) f.mkdirs();
				return (Environment.getExternalStorageDirectory() + "/BingKon/" + m_mainActivity.getApplicationInfo().packageName + "Bak/");
		    } 
		} catch (Exception e) {
		    e.printStackTrace();
		}

		return "";
	}
	
	/**
	 * Always runs a new probe instead of reusing sdcardAvailabilityDetected, so each path getter
	 * creates and deletes a file on the card.
	 */
	public static boolean isSDCardAvailable() { 
		sdcardAvailable = detectSDCardAvailability();
        return sdcardAvailable;
	}
	
	// Probes writability by creating and deleting a temporary file on the SD card
	public static synchronized boolean detectSDCardAvailability() {
        // The file name is the current millisecond clock, "/sdcard/<millis>.test". createNewFile
        // returns false when that name already exists, which reports the card as unavailable. The
        // class-level lock keeps two probes from racing on the same name.
        boolean available = false;
        try {
            String mockSDCardPath = "/sdcard/" + new Date().getTime() + ".test";
            File mockFile = new File(mockSDCardPath);
            available = mockFile.createNewFile();
            mockFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block records the outcome even when creation throws; available then
            // stays false.
            sdcardAvailabilityDetected = true;
            sdcardAvailable = available;
        }
        return available;
    }
	
	public static TPlatformUtils getInstance(){
		if(s_TPlatformUtils == null)
		{
			s_TPlatformUtils = new TPlatformUtils();
		}
		return s_TPlatformUtils;
	}
	
	/**
	 * Only the first call takes effect. A later activity is ignored and m_mainActivity keeps the
	 * first one. Both layouts are laid over the activity's existing content as extra content
	 * views: the 320x50 one full width, the 300x250 one wrap-sized.
	 */
	public static void prepare(Cocos2dxActivity activity)
	{
		if(m_mainActivity == null)
		{
			m_mainActivity = activity;
			m_layoutAd_320_50 = new LinearLayout(activity);
			m_layoutAd_300_250 = new LinearLayout(activity);
			m_layoutAd_320_50.setVisibility(View.GONE);
			m_layoutAd_300_250.setVisibility(View.GONE);
			activity.addContentView(m_layoutAd_320_50, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			activity.addContentView(m_layoutAd_300_250, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}


	// 分享到朋友圈
	public static void shareToTimeLine(String desPath) {

		Intent wechatIntent = new Intent();
		ComponentName comp = new ComponentName("com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareToTimeLineUI");
		wechatIntent.setComponent(comp);
		wechatIntent.setAction("android.intent.action.SEND");

		File file = new File(desPath);
		Uri uri = Uri.fromFile(file);
		wechatIntent.setType("image/*");
		wechatIntent.putExtra(Intent.EXTRA_STREAM, uri);
		m_mainActivity.startActivity(wechatIntent);
	}


	// 分享给QQ好友
	public static void shareToQQFriend(String desPath) {

		// Same pattern as shareToTimeLine, aimed at JumpActivity in com.tencent.mobileqq.
		Intent qqIntent = new Intent();
		ComponentName comp = new ComponentName("com.tencent.mobileqq",
				"com.tencent.mobileqq.activity.JumpActivity");
		qqIntent.setComponent(comp);
		qqIntent.setAction("android.intent.action.SEND");

		File file = new File(desPath);
		Uri uri = Uri.fromFile(file);
		qqIntent.setType("image/*");
		qqIntent.putExtra(Intent.EXTRA_STREAM, uri);

		m_mainActivity.startActivity(qqIntent);
	}


	// 分享给微信好友
	public static void shareToWxFriend(String desPath) {

		// Same pattern, aimed at ShareImgUI in com.tencent.mm.
		Intent wechatIntent = new Intent();
		ComponentName comp = new ComponentName("com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareImgUI");
		wechatIntent.setComponent(comp);
		wechatIntent.setAction("android.intent.action.SEND");

		File file = new File(desPath);
		Uri uri = Uri.fromFile(file);
		wechatIntent.setType("image/*");
		wechatIntent.putExtra(Intent.EXTRA_STREAM, uri);
		m_mainActivity.startActivity(wechatIntent);
	}
	
	
	// 复制到粘帖板
	public static void copyStringToClipboard(final String string) {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Any failure, such as a null service, is turned into an apology toast instead
					// of crashing the UI thread.
					ClipboardManager clipboard = (ClipboardManager) m_mainActivity.getSystemService(Cocos2dxActivity.CLIPBOARD_SERVICE);  
					ClipData clip = ClipData.newPlainText("simple text", string); 
					clipboard.setPrimaryClip(clip);
				} catch (Exception e) {
					TToast.show(m_mainActivity, "非常抱歉，复制失败！");
				}
			}
		});
	}

	
	// 获取设备唯一号
	public static String getConstDeviceId() {
	    // The result has the form "om_android_<package>_<androidId>+<serial>". For package "a.b",
	    // android id "abc" and serial "unknown" it gives "om_android_a.b_abc+unknown". Only when
	    // both ids are missing does it return "".
	    Log.d("uuid", "getConstDeviceId...");

		StringBuilder stringBuilder = new StringBuilder();

		try {

			String android_id = Settings.System.getString(
					m_mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

			if (android_id == null)
				android_id = "";

			Log.d("uuid", "androidId : " + android_id);

			String serial = Build.SERIAL;

			if (serial == null)
				serial = "";

			Log.d("uuid", "serial number : " + serial);

			// The empty branch leaves the builder empty when there is no android id and the serial
			// is empty or "unknown".
			if (android_id.compareTo("") == 0 && (serial.compareTo("") == 0 || serial.compareTo("unknown") == 0)) {
			} else {
				String packageName = m_mainActivity.getApplicationContext().getPackageName();
				stringBuilder.append("om_android_");
				stringBuilder.append(packageName);
				stringBuilder.append("_");
				stringBuilder.append(android_id);
				stringBuilder.append("+");
				stringBuilder.append(serial);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("uuid", "getConstDeviceId = " + stringBuilder.toString());
		return stringBuilder.toString();
	}
	
	
	
	public static void preloadBannerAd(final String appId, final String slotID, final String identify, final int videoAdType){
		Log.d("MYGDT", "preloadBannerAd appId = " + appId + ", slotID = " + slotID + ", identify = " + identify + ", videoAdType = " + videoAdType);
		m_mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// videoAdType is an ordinal: 0 is EAdv_ChuanShanJia, 1 is EAdv_YouLiangHui, 2 is
				// EAdv_YuQue. Any other value throws ArrayIndexOutOfBoundsException on the UI
				// thread, where nothing catches it.
				EAdvSourceType advType = EAdvSourceType.values()[videoAdType];
				switch (advType) {
				case EAdv_ChuanShanJia:
					ADHelper.preloadBUBannerAd(appId, slotID, identify);
					break;
				case EAdv_YouLiangHui:
					GDTAdHelper.preloadGDTBannerAd(appId, slotID, identify);
					break;
				case EAdv_YuQue:
					YQAdHelper.preloadYQBannerAd(appId, slotID, identify);
					break;
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * Same ordinal dispatch as preloadBannerAd. bannerType is passed unchanged to whichever helper
	 * is chosen.
	 */
	public static void showBannerAd(final int bannerType, final String appId, final String slotID, final String identify, final int videoAdType) {
	
		Log.d("MYGDT", "showBannerAd appId = " + appId + ", slotID = " + slotID + ", identify = " + identify + ", videoAdType = " + videoAdType);
		m_mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				EAdvSourceType advType = EAdvSourceType.values()[videoAdType];
				switch (advType) {
				case EAdv_ChuanShanJia:
					ADHelper.loadBUBannerAd(bannerType, appId, slotID, identify);
					break;
				case EAdv_YouLiangHui:
					GDTAdHelper.loadGDTExpressAd(bannerType, appId, slotID, identify);
					break;
				case EAdv_YuQue:
					YQAdHelper.loadYQExpressAd(bannerType, appId, slotID, identify);
					break;
				default:
					break;
				} 
			}
		});
	}
	
	public static void removeBannerAd(final String appId, final String slotID, final String identify) {
		m_mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Clears banners in all three helpers, whichever source showed one.
				ADHelper.removeBUBannerAd();
				GDTAdHelper.removeBannerAd();
				YQAdHelper.removeBannerAd();
			}
		});
	}
	
	public static void preloadVideoAd(final String appId, final String slotID, final String identify, final int videoAdType) {
		m_mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				EAdvSourceType advType = EAdvSourceType.values()[videoAdType];
				// Only two sources are handled here. EAdv_YuQue reaches default and does nothing.
				switch (advType) {
				case EAdv_ChuanShanJia:
					ADHelper.preloadBURewardAd(appId, slotID, identify);
					break;
				case EAdv_YouLiangHui:
					GDTAdHelper.preloadGDTRewardAdv(appId, slotID, identify);
					break;
				default:
					break;
			}
		 }
	  });
	}
	
	//准备广告
	public static void doPrepareRewardAdv(final String appId, final String slotID, final String identify, final int videoAdType) {
		
		Log.d("MYGDT", "doPrepareRewardAdv slotID = " + slotID + ", identify = " + identify + ", videoAdType = " + videoAdType);
		m_mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				EAdvSourceType advType = EAdvSourceType.values()[videoAdType];
				switch (advType) {
				case EAdv_ChuanShanJia:
					// The EAdv_ChuanShanJia path asks for permissions before preparing the reward
					// ad.
					ADHelper.get().requestPermissionIfNecessary(m_mainActivity);
					ADHelper.prepareBURewardAd(appId, slotID, identify);
					break;
				case EAdv_YouLiangHui:
					GDTAdHelper.prepareGDTRewardAdv(appId, slotID, identify);
					break;
				case EAdv_YuQue:
					YQAdHelper.prepareYQRewardAdv(appId, slotID, identify);
					break;
				default:
					break;
				}
			}
		});
	}

	
	public static void showVideoAd(final String appId, final String slotID, final String identify, final int videoAdType) {
		
		Log.d("MYGDT", "showVideoAd slotID = " + slotID + ", identify = " + identify + ", videoAdType = " + videoAdType);
		m_mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Same dispatch as doPrepareRewardAdv, but it loads rather than prepares, passing
				// true as the last argument to each loader.
				EAdvSourceType advType = EAdvSourceType.values()[videoAdType];
				switch (advType) {
				case EAdv_ChuanShanJia:
					ADHelper.get().requestPermissionIfNecessary(m_mainActivity);
					ADHelper.loadBURewardAd(appId, slotID, identify, true);
					break;
				case EAdv_YouLiangHui:
					GDTAdHelper.loadGDTRewardAdv(appId, slotID, identify, true);
					break;
				case EAdv_YuQue:
					YQAdHelper.loadYQRewardAdv(appId, slotID, identify, true);
					break;
				default:
					break;
				}
			}
		});
	}
	
	
	public static void show_320_50_Ad(final boolean boolValue) {
		m_mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// GONE rather than INVISIBLE also drops the container from layout.
				if (boolValue) m_layoutAd_320_50.setVisibility(View.VISIBLE);
				else m_layoutAd_320_50.setVisibility(View.GONE);
			}
		});
		
	}
	
	public static void show_300_250_Ad(final boolean boolValue) {
		m_mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (boolValue) m_layoutAd_300_250.setVisibility(View.VISIBLE);
				else m_layoutAd_300_250.setVisibility(View.GONE);
			}
		});
		
	}

	 public static void openUrl(final String url) {
		m_mainActivity.runOnUiThread(new Runnable() {

			@SuppressLint("ShowToast")
			@Override
			public void run() {
				
			// URLs with the "mqqopensdkapi" prefix go out as an implicit intent, and failure shows
			// a toast. Other URLs first try the com.android.browser activity, then a plain
			// ACTION_VIEW; the toast appears only when both fail. A null url throws on the UI
			// thread.
			if (url.startsWith("mqqopensdkapi")) {
				Intent intent = new Intent();  
				intent.setData(Uri.parse(url));
			    
				try {   
					m_mainActivity.startActivity(intent); 
				} catch (Exception e) {
    				Toast.makeText(m_mainActivity, "未安装手机QQ或安装的版本不支持", Toast.LENGTH_LONG).show();
				}
			} else {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
					m_mainActivity.startActivity(intent);
				} catch (Exception e) {
					 try {
						 Intent intent=new Intent();
						 intent.setAction("android.intent.action.VIEW");
						 intent.setData(Uri.parse(url));
						 m_mainActivity.startActivity(intent);
					} catch (Exception e2) {
						TToast.show(m_mainActivity, "浏览器打开链接失败！");
					}
				}
			}
		}
		});
	 }
    
	 
	 public static void cancelAllNotification() {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Exceptions from the push library are logged and ignored.
					XGPushManager.cancelAllNotifaction(m_mainActivity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}

	public static void localNotification(final String msg, final int localSeconds)
    {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				NotificationManager notifyManager = (NotificationManager)m_mainActivity.getSystemService(Context.NOTIFICATION_SERVICE);  
		        long triggerTime = System.currentTimeMillis()  
		                + (localSeconds); 
			}
		});
    }
	
	
	
	private static void showProgressDialog() {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// An existing dialog is reused, and the isShowing check keeps show from running
				// twice.
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(m_mainActivity);
					mProgressDialog.setCanceledOnTouchOutside(false);
					mProgressDialog.setMessage("请稍候.....");
				}
				if (!mProgressDialog.isShowing()) {
					mProgressDialog.show();
				}
			}
		});
    }

    public static void dismissProgressDialog() {
    	m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// A dialog that exists but is not showing is left as it is and is not nulled.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		});
    }
	
	public static void requestIAPPurchase(final String identifier, final String userInfo1, final String userInfo2)
    {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.i("IAP", "requestIAPPurchase identifier = " + identifier + ", userInfo1 = " + userInfo1 + ", userInfo2 = " + userInfo2);

				// showProgressDialog posts again to the UI thread, so the dialog appears after
				// this runnable returns.
				showProgressDialog();

				// This Handler is created on the UI thread and uses its looper. After 500 ms it
				// calls buyRespondse with 0, so every request reports code 0.
				Handler handler = new Handler();
		        Runnable runnable = new Runnable(){
		        @Override
		        public void run() {
		        	buyRespondse(0);
		        }
		    };
		        handler.postDelayed(runnable, 500);//0.5秒后处理
			}
		});
        
    }

	/**
	 * Dismisses the dialog, then forwards the code as a string to native code, e.g. 0 becomes "0".
	 * Only code 0 shows the success toast.
	 */
	public static void buyRespondse(int error_code) {
		Log.d("iap", "buyRespondse error_code = " + error_code);
		dismissProgressDialog();
		onResponseToCpp(String.valueOf(error_code));
		Log.d("iap", "buyRespondse end");
		if (error_code == 0) {
			Toast.makeText(m_mainActivity, "购买商品成功", Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Posting to the UI thread means onJavaCallback always runs on the main thread, whatever
	 * thread called this.
	 */
	public static void onResponseToCpp(final String resp) {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				onJavaCallback(resp);
			}
		});
		
	}

	public static void gotoRate(final String pkgName) {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {    
		            Uri uri = Uri.parse("market://details?id=" + pkgName);    
		            Intent it = new Intent(Intent.ACTION_VIEW, uri);    
		            m_mainActivity.startActivity(it); 
		        } catch (Exception e) {    
		            m_mainActivity.showDialog("", "您没有安装手机助手，请检查设备！"); 
		     
		        }
			}
		});
		
	}

	public static void addPushAlias(final String alias)
	{
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
			
	}

	public static void removeAlias(final String alias)
	{
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}

	/**
	 * Same as addLocalNotification.
	 */
	public static void pushLocalNotification(String content, int delay)
	{
		addLocalNotification(content, delay);
	}

	public static void addLocalNotification(final String content, final int delay) {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
				// delay is in seconds. For delay 90, the target is now plus 90000 ms.
				long delayTime = delay*1000L;
				// The target time is formatted as yyyyMMddHHmmss in the default time zone, then
				// split into date (chars 0-8), hour (8-10) and minute (10-12). Seconds are
				// dropped, so scheduling is to the minute.
				String date_str=sdf.format(new Date(System.currentTimeMillis()+delayTime));
				XGLocalMessage msg=new XGLocalMessage();
				msg.setType(1);// 通知类型
				msg.setTitle("玩赚美食");// 本地推送标题
				msg.setContent(content);// 本地推送内容
				msg.setDate(date_str.substring(0, 8));// 推送日期
				msg.setHour(date_str.substring(8, 10));// 推送时
				msg.setMin(date_str.substring(10, 12));// 推送分
				Log.d("addLocalNotification", date_str.substring(0, 8)+"   "+date_str.substring(8, 10)+"    "+date_str.substring(10, 12));
				msg.setBuilderId(0);
				msg.setAction_type(1);
				msg.setActivity("com.bingkon.food.AppActivity");// 要启动的activity
				msg.setStyle_id(1);
				XGPushManager.addLocalNotification(m_mainActivity, msg);
			}
		});
	}
	
	/**
	 * finish closes the activity, and System.exit then ends the whole process.
	 */
	private static void willExitGame() {
		m_mainActivity.finish();

		System.exit(0);
	}

	public static void ExitGame() {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.i("Jump", "exitGame");
				willExitGame();
			}
		});
	}

	public static void exitGameBySDK(int type) {
		
	}

	public static void requestPapaLogin() {
	}

	public static void requestPapaChangeAccount() {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}

	public static void requestPapaCreateRole(final String strRoleName, final int roleRank, final int serviceID) {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}

	public static void requestPapaEnterGame(final String strRoleName, final int roleRank, final int serviceID) {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}

	public static void requestPapaLoginOut(final int serviceID) {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}

	public static void requestLoginFinished() {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}

	public static void requestPapaPay(final String payInfo) {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}

	public static void requestTTLogin() {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}

	public static void requestTTLoginOut() {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}

	public static void requestTTUpRoleInfo(final String strInfo) {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}

	public static void requestTTEnterRoleInfo(final String strInfo) {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}

	public static void requestTTCreateRoleInfo(final String strInfo) {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}

	public static void requestUpdateGame() {
	}

	public static void shareMsg(final String content, final String imagePath) {
		m_mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_SEND);             
				if (imagePath == null || imagePath.length() <= 0) {
					intent.setType("text/plain");               
				} else {  
					Uri imageUri = Uri.parse(imagePath);                
					intent.putExtra(Intent.EXTRA_STREAM, imageUri);    
					intent.putExtra("sms_body", content);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setType("image/*"); 
				}                 
				// The text goes into both the body and the subject in either case. There is no
				// chooser and no guard, so a missing handler throws on the UI thread.
				intent.putExtra(Intent.EXTRA_TEXT, content);             
				intent.putExtra(Intent.EXTRA_SUBJECT,content);     
				m_mainActivity.startActivity(intent);
			}
		});
	}
	
	/**
	 * Implemented in native code loaded by the game. Within this class it is called only from
	 * onResponseToCpp.
	 */
	private static native void onJavaCallback(String resp);


	/**
	 * The declaration order is the int mapping the ad methods rely on: reordering or inserting
	 * constants changes which helper each caller's number selects.
	 */
	public static enum EAdvSourceType
    {
		EAdv_ChuanShanJia,	//穿山甲
		EAdv_YouLiangHui,	//优量汇
		EAdv_YuQue,
    }

	public static void initAd(final String appId) {
	}

	public static void runCommonFunction(String paramString, int paramInt) {
		Log.d("hot fix tag","runCommonFunction paramString = " + paramString + ", paramInt = " + paramInt);

		m_mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	public static void runFutureFunction(String paramString, int paramInt) {
		Log.d("hot fix tag","runFutureFunction paramString = " + paramString + ", paramInt = " + paramInt);

		m_mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

}
