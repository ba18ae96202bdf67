/*
 * Hosts an H5 page inside the floating-panel container and lets that page call native code.
 * initWithData inflates the layout, encrypts the common H5 parameters once into postData,
 * configures the WebView and loads operateUrl. Page scripts reach native code through the nested
 * JSBridge, which reads and writes the outer fields directly: the toast views, the progress
 * dialog, postData and uploadCallBack. Link clicks on the same host as operateUrl stay in the
 * WebView; other hosts and allowed schemes go to external activities. Page downloads go through
 * DownloadManager, and the id and file name are saved to shared preferences so the receiver
 * registered in the constructor can open the installer when the download completes.
 */
package com.bridetra.platform.floatview;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.gamesdk.impl.BDPHelper;
import com.baidu.operationsdk.BDGameSDK;
import com.baidu.platformsdk.BDPlatformSDK;
import com.baidu.platformsdk.account.util.a;
import com.baidu.platformsdk.utils.s;
import com.bridetra.platform.DKPlatformInternal;
import com.bridetra.platform.DKProCallbackListener;
import com.bridetra.platform.controllermanager.EventType;
import com.bridetra.platform.json.JSONManager;
import com.bridetra.platform.statistic.DKClickStatistic;
import com.bridetra.platform.ui.DKContainerActivity;
import com.bridetra.platform.ui.util.DKDialogUtil;
import com.bridetra.platform.ui.util.DKDownloadHintCallBack;
import com.bridetra.platform.util.AES;
import com.bridetra.platform.util.Constants;
import com.bridetra.platform.util.DkNoProguard;
import com.bridetra.platform.util.DownAndInstall;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.util.SharePreferenceUtil;
import com.bridetra.platform.util.ToastFactory;
import com.bridetra.platform.util.Utils;
import com.bridetra.platform.view.DKBaseView;
import com.bridetra.platform.view.DialogView;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浮标中用于展示H5页面的WebView
 *
 */
public class DKFloatReservedWebView extends DKBaseView {
	/**
	 * Custom toast layout, inflated once in initWithData; showToast reuses it and changes only the
	 * tv_toast text.
	 */
	private View toastView;

	private Toast toast;
	
	/**
	 * Holds the AES-encrypted result of buildH5Data from initWithData; getPublicParameter returns
	 * this snapshot rather than rebuilding it.
	 */
	private String postData;
	
	/**
	 * Name of the JavaScript function passed to uploadImage, where the last call wins. It stays
	 * null until uploadImage runs, so uploadCallback does nothing before then.
	 */
	private String uploadCallBack;
	
	private LayoutInflater layoutInflater;

	private TextView tv_toast;

	/**
	 * Set by onReceivedError for every failing URL; the retry button reloads it.
	 */
	private String mFailUrl = null; //失败的URL
	private View mWebErrorView = null;
	private WebView mWebView;
	private DialogView mProgressDialog = null;
	private View mProgressSmall = null;
	private TextView mProgressSmallTitle = null;
	private View mLoadingView;
	public ScrollView mScrollView;
	private Button mBtnRetry;
	/**
	 * Set only for http(s) load errors. While true, onProgressChanged will not make the WebView
	 * visible again; the retry button clears it.
	 */
	private boolean mNetError = false;
	/**
	 * Host activity used for all intents, dialogs and receivers. JSBridge's two-argument
	 * constructor can replace it for the whole view.
	 */
	private Activity mContext;
	Handler mHandler = new Handler() {};
	
	/**
	 * Page address from initWithData. It is also the reference host that shouldOverrideUrlLoading
	 * compares link hosts against.
	 */
	private String operateUrl;
	/**
	 * The download receiver is registered here, before initWithData, and stays live until
	 * onDestroy unregisters it.
	 */
	public DKFloatReservedWebView(Activity activity) {
		super(activity);
		mContext = activity;
		layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		registerDownLoadReceiver();
	}
	
	/**
	 * Finishes the platform UI controller; any exception is printed and swallowed, so a click
	 * never propagates an error.
	 */
	private View.OnClickListener closeButtonOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			try {
				DKPlatformInternal.getInstance().getControllerManager()
				.getUIController().finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Delegates to back(), so the button walks WebView history before closing the activity.
	 */
	private View.OnClickListener backButtonOnClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				back();
			}
		};
		
	@Override
	protected void setListener() {

	}

	@Override
	public void initWithData(Object data) {
		if(data != null){
			// The data is cast directly, so anything other than a String throws
			// ClassCastException; null leaves operateUrl as it was.
			operateUrl = (String) data;
		}
		// Built and encrypted once per initWithData call, so page calls to getPublicParameter see
		// values from this moment, not fresh ones.
		postData = JSONManager.getJsonBuilder().buildH5Data();
		AES aes = new AES();
		postData = aes.aesEncrypt(postData);
		mShowView = (ViewGroup)(View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "dk_floatview_reserved_h5"), null));
		mLoadingView = findViewById(ResourceUtil.getId(mContext, "float_web_view_loading"));
		// Inflated separately from the main layout; showProgressView later installs this view as
		// the content of the lazily created dialog.
		mProgressSmall = layoutInflater.inflate(
				ResourceUtil.getLayoutId(mContext, "dk_common_progress_small"), null);
		mProgressSmallTitle = (TextView) mProgressSmall
				.findViewById(ResourceUtil.getId(mContext, "tv_progress_small_title"));
		mScrollView = (ScrollView) findViewById(ResourceUtil
				.getId(mContext, "dk_scrollview"));

	    toastView = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "dk_floatview_custom_toast"), null);
			tv_toast = (TextView) toastView.findViewById(ResourceUtil.getId(mContext, "textView"));
			
		mWebErrorView = findViewById(ResourceUtil
				.getId(mContext, "dk_layout_net_error"));
		mBtnRetry = (Button) findViewById(ResourceUtil
				.getId(mContext, "dk_btn_retry"));
		// Retry hides the error page and clears mNetError first, so the next progress of 100 can
		// show the WebView again. If no failure was recorded, it reloads nothing.
		mBtnRetry.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mWebErrorView.setVisibility(View.GONE);
						mNetError = false;
						if (mFailUrl != null)
							mWebView.loadUrl(mFailUrl);
					}
				});

		mWebView = (WebView) findViewById(ResourceUtil
				.getId(mContext, "float_web_view"));
		WebView.setWebContentsDebuggingEnabled(true);
		WebSettings ws = mWebView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setAppCacheEnabled(true);
		ws.setDomStorageEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Appends a fixed token to the default user agent, so every request from this view carries
		// it.
		String userAgent = ws.getUserAgentString();
		StringBuffer sb = new StringBuffer(userAgent);
		sb.append(" BaiduMgame/4.4.2");
		ws.setUserAgentString(sb.toString());

		JSBridge jsb = new JSBridge();
		// Registered before loadUrl so the first loaded page already has the bridge object under
		// this name.
		mWebView.addJavascriptInterface(jsb, "BaiDuMobileGameJsBridge");
		mWebView.setDownloadListener(new WebViewDownLoadListener());
		
		// With an empty or null operateUrl no page is loaded, and only the loading view remains.
		if(!TextUtils.isEmpty(operateUrl)){
			try {
				mWebView.loadUrl(operateUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {				
				super.onReceivedTitle(view, title);								
			}
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Two thresholds apply: above 85 the loading overlay is hidden, and only at
				// exactly 100 is the WebView shown, provided no error occurred. For example,
				// progress 90 removes the spinner but leaves a hidden WebView hidden.
				if(newProgress > 85){
					if(mLoadingView != null && mLoadingView.getVisibility() != View.GONE){
						mLoadingView.setVisibility(View.GONE);
					}
				}
				
				if (newProgress == 100 && mWebView != null
						&& mWebView.getVisibility() != View.VISIBLE && !mNetError) {
					mWebView.setVisibility(View.VISIBLE);
				}
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Every failure is recorded for retry, but only URLs beginning with "http" (which
				// covers https) switch to the error page; failures on other schemes are otherwise
				// ignored.
				mFailUrl = failingUrl;
				if (!mFailUrl.startsWith("http") && !mFailUrl.startsWith("https")) {
				} else {
					mNetError = true;
					if (mWebView != null)
						mWebView.clearCache(true);
					// The failed page is hidden and mNetError stays set, which keeps
					// onProgressChanged from revealing it again.
					view.setVisibility(View.GONE); // 加载不成功隐藏源网页
					if (mWebErrorView != null
							&& mWebErrorView.getVisibility() != View.VISIBLE) {
						mWebErrorView.setVisibility(View.VISIBLE); // 显示网络错误页
					}
					super.onReceivedError(view, errorCode, description, failingUrl);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any URL beginning with "http" takes this branch, https included.
				if(url.startsWith("http") || url.startsWith("https")){//普通的 http、https类型跳转
					// 只有与浮标页同一站点的页面在带JS桥的WebView内打开, 其他站点交给外部浏览器
					if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(operateUrl).getHost())) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
						return true;
					}
					// The Referer header is set to the target URL itself, not to the page that
					// held the link.
					Map<String, String> extraHeaders = new HashMap<String, String>();
		            extraHeaders.put("Referer", url);
		            view.loadUrl(url, extraHeaders);
		            return true;
				}
				else{
					//只有支持的scheme才交给外部应用处理
					try {
						// Non-http links open externally only when some activity resolves the
						// intent and isAllowedScheme accepts the URL. Returning false, including
						// after an exception, lets the WebView handle the URL itself.
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
						ComponentName componentName = intent.resolveActivity(mContext.getPackageManager());			
						if(componentName != null && isAllowedScheme(url)){
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
							return true;
						}
						return false;
					} catch (Exception e) {
						return false;
					}					
				}
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// 证书校验失败时取消加载
				if (handler != null)
					handler.cancel();
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view,
					HttpAuthHandler handler, String host, String realm) {
				// Asks the handler to use stored credentials before passing control to the default
				// handling.
				handler.useHttpAuthUsernamePassword();
				super.onReceivedHttpAuthRequest(view, handler, host, realm);
			}

		});
	}
	
	@Override
	protected void setViewType() {
	}

	@Override
	public void updateWithData(EventType eventType, Object obj) {
	}

	@Override
	public void onError(EventType eventType, int errorCode) {
	}

	public WebView getWebView(){
		return mWebView;
	}

	/**
	 * Steps back through page history first; the activity is finished only when there is no
	 * history left.
	 */
	public void back(){
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			closeView();
		}
	}

	 public void closeView() {
			mContext.finish();
		}

	/**
	 * Dismisses any visible progress dialog, then releases the receiver registered in the
	 * constructor.
	 */
	@Override
	public void onDestroy() {
		if(mProgressDialog != null)
		{
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
		}
		unregisterDownLoadReceiver();
	}

	public class JSBridge implements DkNoProguard {
		public JSBridge() {
		}

		/**
		 * This constructor overwrites the outer mHandler and mContext, which affects the whole
		 * view; initWithData uses the no-argument constructor, which changes neither.
		 */
		public JSBridge(Handler handler, Activity context) {
			mHandler = handler;
			mContext = context;
		}

		/*
		 * WebView调用此方法切换账号
		 */
		@JavascriptInterface
		public void changeAccount() {
			// In a cloud phone environment the switch is refused with a toast, before any
			// statistics are recorded.
			boolean fromCloudGame = BDGameSDK.getInstance(mContext).isCloudPhoneEnvironment();
			if (fromCloudGame) {
				ToastFactory.showToast(mContext, s.a(mContext, "dk_cloud_game_change_account_hint"));
				return;
			}
			
			// Records the click in several statistics channels, then closes the UI controller and
			// reports the switch through the listener with code 2005 and no other fields.
			Hashtable<String, String> data = new Hashtable<String, String>();
			data.put("actionname", Constants.personal_center_switch);
			DKClickStatistic.getInstance().addNewStatstic(
					"sdkvdetail", data);
			
			BDPHelper.mtaRecord(mContext, Constants.personal_center_switch);
			
			DKClickStatistic.getInstance().addStatstic("16");
			
			DKClickStatistic.getInstance().addBaiduMobileStatistic(mContext, "cp_account_change_accountid");
			
			DKPlatformInternal.getInstance().getControllerManager()
			.getUIController().finish();
			DKProCallbackListener.onSuspendWindowChangeUser(JSONManager
					.getJsonBuilder().buildDKLoginResPonse(
							2005, null, null, null));
		}
		
		@JavascriptInterface
		public void modifyPassword(){
			// Records two statistics, then hands off to the SDK's password screen using the SDK
			// context rather than mContext.
			DKClickStatistic.getInstance().addStatstic("14");
			DKClickStatistic.getInstance().addBaiduMobileStatistic(mContext, "cp_account_modify_password");
			com.baidu.gamesdk.BDGameSDK.modifyPassword(DKPlatformInternal.getInstance().getSDKContext());
		}
		
		@JavascriptInterface
		public boolean hasBindPhoneNum(){
			// Any exception is reported as false, so the page cannot tell an error from an unbound
			// account.
			boolean hasBind = false;
			try {
				hasBind = com.baidu.gamesdk.BDGameSDK.hasBindPhoneNum(DKPlatformInternal.getInstance().getSDKContext());
			} catch (Exception e) {
			}
			return hasBind;
		}
		
		@JavascriptInterface
		public void bindPhoneNumber(){
			Hashtable<String, String> data = new Hashtable<String, String>();
			data.put("actionname", Constants.personal_center_bind);
			DKClickStatistic.getInstance().addNewStatstic(
					"sdkvdetail", data);
			
			BDPHelper.mtaRecord(mContext, Constants.personal_center_bind);
			
			DKClickStatistic.getInstance().addStatstic("15");
			DKClickStatistic.getInstance().addBaiduMobileStatistic(mContext, "cp_account_bind_phonenumber");
			
			// The current binding state picks the flow: an already bound account gets the
			// change-number flow, otherwise the bind flow.
			if(com.baidu.gamesdk.BDGameSDK.hasBindPhoneNum(DKPlatformInternal.getInstance().getSDKContext())){
				com.baidu.gamesdk.BDGameSDK.changeBindPhoneNum(DKPlatformInternal.getInstance().getSDKContext());
			}else{
				com.baidu.gamesdk.BDGameSDK.bindPhoneNum(DKPlatformInternal.getInstance().getSDKContext());
			}
		}

		/*
		 * WebView调用直接关闭浮标
		 */
		@JavascriptInterface
		public void closeFloatView() {
			mContext.finish();
		}
		
		@JavascriptInterface
		public void showToast(String content) {
			// Null or empty content is ignored. The Toast is created once and keeps toastView as
			// its view; later calls only replace the text, and duration and gravity are reapplied
			// each time.
			if(TextUtils.isEmpty(content)) {
				return;
			}
			if(toast == null){
				toast = new Toast(mContext);
				tv_toast.setText(content);
				toast.setView(toastView);
			}else{
				tv_toast.setText(content);
			}			
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		
		@JavascriptInterface
		public void copy(String text ) {
			ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		    // 将文本内容放到系统剪贴板里。
		    ClipData clipData = ClipData.newPlainText("text", text);
		    manager.setPrimaryClip(clipData);
		}
		
		@JavascriptInterface
		public void dial(String telNum) {
			// Opens the dialer with the number filled in; the user still has to place the call.
			mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNum)));
		}

		@JavascriptInterface
		public void startApp(String packageName) {
			// A null launch intent, meaning no launchable activity for that package, makes this a
			// silent no-op.
			Intent openapp = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
			if(openapp != null) {
				openapp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(openapp);
			}

		}
		
		@JavascriptInterface
		public synchronized boolean isInstall(String packageName){
			boolean isInstalled = false;
			PackageInfo packageInfo = null;
			try {
				// NameNotFoundException leaves packageInfo null, so an unknown package reports
				// false instead of throwing.
				packageInfo = mContext.getPackageManager()
						.getPackageInfo(packageName, 0);
        	} catch (PackageManager.NameNotFoundException e) {
        	}
			
			if (packageInfo != null) {
				isInstalled = true;
			} else {
				isInstalled = false;
			}
			return isInstalled;
		}
		
		/*
		 * WebView调用弹出加载进度提示框
		 */
		@JavascriptInterface
		public void showProgressView(String textShown) {
			// The dialog is created on first use with mProgressSmall as its content. A null or
			// empty textShown keeps the previous title.
			if (mProgressDialog == null) {
				mProgressDialog = new DialogView(mContext);
				mProgressDialog.setContentView(mProgressSmall);
			}
			if (mProgressSmallTitle != null && !TextUtils.isEmpty(textShown)) {
				mProgressSmallTitle.setText(textShown);
			}
			mProgressDialog.show();
		}

		/*
		 * WebView调用关闭加载进度提示框
		 */
		@JavascriptInterface
		public void closeProgressView() {
			// Dismisses only when the activity is not finishing and the dialog is showing;
			// dismissal exceptions are swallowed.
			if (mContext != null && !mContext.isFinishing()
					&& mProgressDialog != null && mProgressDialog.isShowing()) {
				try {
					mProgressDialog.dismiss();
				} catch (Exception exception) {
				}
			}

		}

		/*
		 * 获取公参
		 */
		@JavascriptInterface
		public String getPublicParameter() {
			// Returns the encrypted snapshot. Only when postData is still null does it build the
			// parameters again, and that result is not encrypted.
			if (postData != null) {
				return postData;
			} else {
				return JSONManager.getJsonBuilder().buildH5Data();
			}
		}

		/*
		 * 会话过期回调
		 */
		@JavascriptInterface
		public void sessionFailedCallBack() {
			// The restart dialog is attached to the platform UI controller rather than to
			// mContext.
			DKDialogUtil.getInstance().setActivity(
					DKPlatformInternal.getInstance()
							.getControllerManager().getUIController());
			DKDialogUtil.getInstance().showRestartDialog();
		}
		
		@JavascriptInterface
		public void getRechargeHistory(){
			// Without an SDK context the call does nothing.
			if(DKPlatformInternal.getInstance().getSDKContext()!=null){
				com.baidu.gamesdk.BDGameSDK.enterRechargeHistory(DKPlatformInternal.getInstance().getSDKContext());
			}
		}
		
		@JavascriptInterface
		public void setTitle(String text){
			mContext.setTitle(text);
		}
		
		@JavascriptInterface
		public boolean isHorizontalScreen(){
			return DKPlatformInternal.getInstance().isHorizontalScreen();
		}
		@JavascriptInterface
		public synchronized void uploadImage(String url, String json, String fun)
		{
			// Only the callback name is stored here. The URL and JSON are broadcast under a fixed
			// action, and whoever handles it must later call uploadCallback to reach the page.
			uploadCallBack = fun;
			Intent intent = new Intent();
			intent.setAction("com.bridetra.uploadimg");
			intent.putExtra("upload_url", url);
			intent.putExtra("json", json);
			DKPlatformInternal.getInstance().getSDKContext()
					.sendBroadcast(intent);
		}
		
		@JavascriptInterface
		public synchronized void startH5Game(final String gameUrl){
			// Empty URLs and schemes rejected by isAllowedScheme are ignored. The intent has no
			// NEW_TASK flag, so it is started from the host activity's task.
			if(!TextUtils.isEmpty(gameUrl) && isAllowedScheme(gameUrl)){
				Uri uri = Uri.parse(gameUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				mContext.startActivity(intent);
			}
		}

		@JavascriptInterface
		public void h5GuideInstall() {
			guideInstall();
		}
		
		@JavascriptInterface
		public synchronized void downloadGame(final String desc, final String gameId, final String iconUrl, final String gameName, final String url, final String iconSize, final String packageName) {
			// Four paths: Constants.isDownloadNative picks the SDK downloader or DownloadManager.
			// On Wi-Fi the download starts at once; otherwise a hint dialog asks first, and the
			// download starts only if the user confirms.
			if(Constants.isDownloadNative) {
				if(!Utils.isWifi(mContext)) {
					DKDialogUtil.getInstance().showHintDownloadDialog(DKContainerActivity.dkContainerContext, new DKDownloadHintCallBack() {
						@Override
						public void callBack(boolean isDownLoad) {
							if(isDownLoad) {
								com.baidu.gamesdk.BDGameSDK.downLoad(desc, gameId, iconUrl, gameName, url, iconSize);
							}
						}
					});
				} else {
					com.baidu.gamesdk.BDGameSDK.downLoad(desc, gameId, iconUrl, gameName, url, iconSize);
				}
			} else {
				if(!Utils.isWifi(mContext)) {
					DKDialogUtil.getInstance().showHintDownloadDialog(DKContainerActivity.dkContainerContext, new DKDownloadHintCallBack() {
						@Override
						public void callBack(boolean isDownLoad) {
							if(isDownLoad) {
								DownAndInstall.startDownloadByDownLoadManager(mContext, url);
							}
						}
					});
				} else {
					DownAndInstall.startDownloadByDownLoadManager(mContext, url);
				}
			}
		}
		
		@JavascriptInterface
		public synchronized void enterDownLoadManager() {
			// Opens the download list through the platform's download task holder.
			DKPlatformInternal.getInstance().getDownloadTasks().startDownloadManagerActivity(mContext);
		}
		
		@JavascriptInterface
		public synchronized int getDownLoadNum() {
			// Returns the count reported by the platform's download tasks.
			return DKPlatformInternal.getInstance().getDownloadTasks().getGameCounts();
		}

		@JavascriptInterface
		public synchronized void openUrl(String jsonStr) {
			try {
				JSONObject json = new JSONObject(jsonStr);
				// optInt and optString fill in defaults, so a missing "type" becomes 0 and a
				// missing "url" becomes an empty string. For example, {"url":"x"} runs case 0.
				int type = json.optInt("type");
				String url = json.optString("url");
				switch (type) {
				case 0:
					// Case 0 launches a fixed package when a.b(mContext) returns true; otherwise
					// it shows an install prompt toast.
					if (a.b(mContext)) {
						Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
						mContext.startActivity(intent);
					} else {
						Toast.makeText(mContext, "请安装QQ客户端", Toast.LENGTH_LONG).show();
					}
					break;
				case 1:
					// Case 1 opens a new container activity with function code 10001, and passes
					// the URL as dk_operate_url only when one was given.
					Intent intent = new Intent(mContext ,DKContainerActivity.class);
					intent.putExtra("function_code", 10001);
					if (!TextUtils.isEmpty(url)) {
						intent.putExtra("dk_operate_url", url);
					}
					DKPlatformInternal.getInstance().getControllerManager()
					.invokeActivity(mContext, intent, null);
					break;
				case 2:
					// Cases 2 and 3 both require isAllowedScheme and then open the URL with
					// ACTION_VIEW; rejected URLs are dropped silently.
					if (!isAllowedScheme(url)) {
						break;
					}
					Intent intentNet = new Intent();
					intentNet.setAction("android.intent.action.VIEW");    
					Uri content_url = Uri.parse(url);   
					intentNet.setData(content_url);  
					mContext.startActivity(intentNet);
					break;
				case 3:
					if (!isAllowedScheme(url)) {
						break;
					}
					Uri uri = Uri.parse(url);
					Intent i = new Intent(Intent.ACTION_VIEW, uri);
					mContext.startActivity(i);
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		/** 此方法将会在“实名认证”功能调用后回调 */
    	@JavascriptInterface
		public void onRealNameAuthResult(String payload) {
			try {
				JSONObject resultObject = new JSONObject(payload);
				// getString throws JSONException when a key is missing. That is caught and
				// printed, so nothing is stored.
				String resultCode = resultObject.getString("ResultCode");
				if(resultCode.equals("0")) {
					String bdid = resultObject.getString("BaiduOauthID");
					// For a result code of "0", the current authentication version is added to the
					// payload, and the whole object is stored under the returned id.
					String version = SharePreferenceUtil.getAuthenticateVersion(mContext);
					resultObject.put("realNameAuthVer", version);
					SharePreferenceUtil.setAuthenticateInfo(mContext, bdid, resultObject.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Runs the stored callback in the page. JSONObject.quote turns the parameter into a quoted,
	 * escaped JavaScript string literal, so a"b arrives as the single argument "a\"b".
	 */
	public void uploadCallback(String strParam)
	{
		if(mWebView != null && uploadCallBack != null)
		{
			// 参数作为JS字符串字面量转义后传入
			mWebView.loadUrl("javascript:" + uploadCallBack + "(" + JSONObject.quote(strParam) + ")");
		}
	}
	
	@Override
	public void onPause() {
		if (mWebView != null) {
			// Both branches call super.onPause, so the URL test does not change what happens;
			// nothing is called at all when mWebView is null.
			if (!TextUtils.isEmpty(mWebView.getUrl()) && mWebView.getUrl().contains("certification")) {
				super.onPause();
			} else {
				super.onPause();
			}
		}
	}
	
	/**
	 * Registered on the host activity for DownloadManager's completion broadcast; it must be
	 * matched by the unregister in onDestroy.
	 */
	private void registerDownLoadReceiver() {
		if(mContext != null) {
			downLoadBroadcastReceiver = new DownLoadBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			mContext.registerReceiver(downLoadBroadcastReceiver, intentFilter);
		}
	}
	
	private void unregisterDownLoadReceiver() {
		if(downLoadBroadcastReceiver != null && mContext != null) {
			mContext.unregisterReceiver(downLoadBroadcastReceiver);
		}
	}
	
	DownLoadBroadcastReceiver downLoadBroadcastReceiver;
	public class DownLoadBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the id of the most recent download is kept, so an earlier download that
			// finishes after a newer one was enqueued is ignored. The defaults differ (-1 versus
			// 0), so two absent values never match.
			long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			SharedPreferences sp = context.getSharedPreferences("download_id_list", Activity.MODE_PRIVATE);
			long downloadId = sp.getLong("download_id", 0);
			if(downloadId == completeDownloadId) {
				try {
					String install = sp.getString("download_install", null);
					if(install != null) {
						// The stored value has the form "id#name". For example, "42#game.apk" with
						// id 42 opens DOWNLOAD_DIR + "game.apk" if that file exists. When no name
						// was derived, the value reads "42#null", that file is not found, and the
						// code falls through to DownloadManager's own file URI.
						String[] download = install.split("#");
						if(download != null && download.length == 2) {
							String downloadIdInSP = download[0];
							String apkName = download[1];
							if(apkName != null && downloadIdInSP.equals(String.valueOf(downloadId))) {
								File file = new File(Utils.DOWNLOAD_DIR + apkName);
								if(file.exists()) {
									Intent intentInstall = new Intent();
									intentInstall.setAction("android.intent.action.VIEW");
									intentInstall.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
									mContext.startActivity(intentInstall);
									return;
								}
							}
						}
					}
					// Fallback: asks DownloadManager where it stored this id, then launches the
					// installer in a new task.
					DownloadManager downloadManager= (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
					Intent installIntent = new Intent(Intent.ACTION_VIEW);  
					Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);  
					installIntent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");  
					installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
					context.startActivity(installIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * Called by h5GuideInstall; it currently has an empty body.
	 */
	public void guideInstall() {
	}

	/** http(s), or a scheme of the platform's supported list; link navigation and the bridge's launches both check this. */
	private boolean isAllowedScheme(String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return true;
		}
		String schemeString = BDPlatformSDK.getInstance().getSupportScheme(mContext);
		if (!TextUtils.isEmpty(schemeString)) {
			for (String scheme : schemeString.split("#")) {
				if (!TextUtils.isEmpty(scheme) && url.startsWith(scheme)) {
					return true;
				}
			}
		}
		return false;
	}

	private class WebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			// A null activity or URL ignores the download.
			if(mContext == null || url == null) {
				return;
			}
			try {
				DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
				Uri uri = Uri.parse(url);
				DownloadManager.Request request = new DownloadManager.Request(uri);
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE); 
				
				if (Build.VERSION.SDK_INT >= 11) {
		            // The second call replaces the first, so only notifying on completion takes
		            // effect.
		            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		        }
				// The MIME type is forced to APK whatever the server reported, and the directory
				// is created if missing.
				request.setMimeType("application/vnd.android.package-archive");
				request.allowScanningByMediaScanner();
				request.setVisibleInDownloadsUi(true);
				File file = new File(Utils.DOWNLOAD_DIR);
				if(!file.exists() || !file.isDirectory()) {
					file.mkdirs();
				}
				String tempUrl = null;
				int index = url.lastIndexOf("apk");
				int lastIndex = -1;
				if(index != -1) {
					tempUrl = url.substring(0, index + 3);
					lastIndex = tempUrl.lastIndexOf('/');
				}
				String apkName = null;
				if(lastIndex != -1) {
					if(index != -1 && index > lastIndex) {
						apkName = tempUrl.substring(lastIndex + 1, index + 3);
					} else {
						apkName = tempUrl.substring(lastIndex + 1);
					}
					if(apkName != null) {
						File f = new File(Utils.DOWNLOAD_DIR + apkName);
						// If a file with this name already exists, the installer opens it and
						// nothing is downloaded.
						if(f.exists()) {
							Intent intentInstall = new Intent();
							intentInstall.setAction("android.intent.action.VIEW");
							intentInstall.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
							mContext.startActivity(intentInstall);
							return;
						}
						request.setDestinationInExternalPublicDir(Utils.DOWNLOAD_PUBLIC_DIR, apkName);
					}
				} else if (tempUrl != null) {
					request.setDestinationInExternalPublicDir(Utils.DOWNLOAD_PUBLIC_DIR, tempUrl);
				}
				
				// The id and "id#name" are committed synchronously and overwrite the previous
				// download's values, which the receiver reads on completion.
				long downloadId = downloadManager.enqueue(request);
				
				SharedPreferences sp = mContext.getSharedPreferences("download_id_list", Activity.MODE_PRIVATE);
				sp.edit().putLong("download_id", downloadId).commit();
				
				StringBuffer stringBuffer = new StringBuffer();
				stringBuffer.append(downloadId).append("#").append(apkName);
				sp.edit().putString("download_install", stringBuffer.toString().trim()).commit();
			} catch (Exception e) {
				// Any failure while preparing or enqueuing the download shows a short failure
				// toast.
				e.printStackTrace();
				Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
			}
		}

	}
	
}
