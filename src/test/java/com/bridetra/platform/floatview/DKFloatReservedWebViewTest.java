/*
 * Drives the reserved web page hosted by DKContainerActivity under Robolectric and checks what
 * each JavaScript bridge method does to views, intents, dialogs, preferences and broadcasts. Every
 * test first calls open, which caches the activity, its WebView and the registered bridge object
 * in fields; the other helpers read those fields, so open must run first. Bridge methods are
 * reached by reflection through js, and private page methods through page. started drains the main
 * looper before reading the next started intent, because several bridge calls post their work. One
 * test also starts the local BackendServer on the host and port the page URL uses.
 */
package com.bridetra.platform.floatview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.gamesdk.BDGameSDK;
import com.bridetra.platform.ui.DKContainerActivity;
import com.bridetra.platform.util.AES;
import com.bridetra.platform.util.Utils;
import com.cyvatix.thelastknight.R;
import com.cyvatix.thelastknight.UnityPlayerActivity;
import com.zalbetro.sdk.juefengsdk.JFSDK;
import com.zalbetro.sdk.juefengsdk.interf.SDKEventListener;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DKFloatReservedWebViewTest {
	/**
	 * The page URL and the BackendServer share host and port, so in the account test the page is
	 * served by the server started there; in the other tests only the requested URL is recorded.
	 */
	private static final String URL = "http://127.0.0.1:18765/h5/center";
	private DKContainerActivity act;
	private WebView web;
	/**
	 * Held as Object because the bridge's type is never named here; its methods are only reached
	 * through js.
	 */
	private Object bridge;

	/**
	 * setup() runs create, start and resume, so the page has already requested its URL when the
	 * test reads the fields below. Function code 10001 selects this page, as the type 1 openUrl
	 * case later confirms.
	 */
	private void open(String url) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DKContainerActivity.class)
				.putExtra("function_code", 10001).putExtra("dk_operate_url", url);
		act = Robolectric.buildActivity(DKContainerActivity.class, i).setup().get();
		web = act.findViewById(R.id.float_web_view);
		bridge = shadowOf(web).getJavascriptInterface("BaiDuMobileGameJsBridge");
	}

	/**
	 * Matches on name and argument count only, ignoring parameter types, and invokes the first
	 * match getMethods returns. Results come back boxed, so getDownLoadNum yields an Integer and
	 * isInstall a Boolean, which is why they are compared with boxed literals. An argument of the
	 * wrong type makes invoke throw IllegalArgumentException.
	 */
	private Object js(String name, Object... args) throws Exception {
		for (Method m : bridge.getClass().getMethods())
			if (m.getName().equals(name) && m.getParameterCount() == args.length) return m.invoke(bridge, args);
		throw new NoSuchMethodException(name);
	}

	/**
	 * mView is private in the activity; reading it gives back and uploadCallback, which the bridge
	 * does not expose.
	 */
	private DKFloatReservedWebView page() throws Exception {
		Field f = DKContainerActivity.class.getDeclaredField("mView");
		f.setAccessible(true);
		return (DKFloatReservedWebView) f.get(act);
	}

	/**
	 * Returns null when nothing was started, which several tests use to show a request was
	 * refused. Each call consumes the intent it returns, so the next call sees only later starts.
	 */
	private Intent started() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(act).getNextStartedActivity();
	}

	/**
	 * Presses a button on the most recent dialog, then idles so work the click handler posts has
	 * run before the next assertion.
	 */
	private void click(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Registers an activity in pkg for exactly this intent, named pkg plus ".Main", so the intent
	 * resolves as if that app were installed.
	 */
	private void installApp(Intent intent, String pkg) {
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pkg;
		ri.activityInfo.name = pkg + ".Main";
		ri.activityInfo.applicationInfo = new ApplicationInfo();
		ri.activityInfo.applicationInfo.packageName = pkg;
		shadowOf(act.getPackageManager()).addResolveInfoForIntent(intent, ri);
	}

	/**
	 * Only the network type changes between calls; it is what downloadGame checks before asking
	 * for confirmation.
	 */
	private void network(int type) {
		shadowOf(act.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void opensUrlShowsErrorOnlyForHttpAndRetries() throws Exception {
		open(URL);
		assertEquals(URL, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getUserAgentString().endsWith(" BaiduMgame/4.4.2"));
		View error = act.findViewById(R.id.dk_layout_net_error);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A failure for a local asset URL leaves the page visible and the error layout hidden;
		// only the failure for the http page swaps them.
		client.onReceivedError(web, -2, "down", "file:///android_asset/x.html");
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, error.getVisibility());
		client.onReceivedError(web, -2, "down", URL + "?p=2");
		assertEquals(View.GONE, web.getVisibility());
		assertEquals(View.VISIBLE, error.getVisibility());
		// Retry reloads the URL that failed, query included, not the URL the page opened with.
		act.findViewById(R.id.dk_btn_retry).performClick();
		assertEquals(URL + "?p=2", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, error.getVisibility());
		// back goes back in history while the WebView can; once it cannot, the same call finishes
		// the activity.
		shadowOf(web).setCanGoBack(true);
		page().back();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		shadowOf(web).setCanGoBack(false);
		page().back();
		assertTrue(act.isFinishing());
	}

	@Test
	public void publicParametersAreEncryptedAndChangeAccountReachesTheGame() throws Exception {
		// Clears the JFSDK singleton so init runs again with this test's listener, not one left by
		// an earlier test.
		Field inst = JFSDK.class.getDeclaredField("instance");
		inst.setAccessible(true);
		inst.set(null, null);
		List<String> seen = new CopyOnWriteArrayList<>();
		// The proxy records the name of every callback it receives and returns null either way.
		SDKEventListener listener = (SDKEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {SDKEventListener.class}, (p, m, a) -> seen.add(m.getName()) ? null : null);
		// Started before login so doLogin reaches it; the finally block stops it even when an
		// assertion fails, so the port is free for later tests.
		BackendServer server = BackendServer.start("http://127.0.0.1:18765/");
		try {
			Activity game = Robolectric.setupActivity(Activity.class);
			JFSDK.getInstance().init(game, listener, false);
			JFSDK.getInstance().doLogin(game);
			open(URL);
			// getPublicParameter returns Base64 of a 16-byte IV followed by AES/CBC ciphertext.
			// The test reads the private static KEY of AES and decrypts the bytes after the IV;
			// for 80 raw bytes that is 16 IV bytes and 64 cipher bytes. The result is the
			// parameter JSON.
			byte[] raw = Base64.decode((String) js("getPublicParameter"), Base64.NO_WRAP);
			Field key = AES.class.getDeclaredField("KEY");
			key.setAccessible(true);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec((byte[]) key.get(null), "AES"), new IvParameterSpec(raw, 0, 16));
			JSONObject params = new JSONObject(new String(c.doFinal(raw, 16, raw.length - 16), "UTF-8"));
			assertEquals(BDGameSDK.getLoginUid(), params.getString("uid"));
			assertEquals(act.getPackageName(), params.getString("packageName"));

			// The page finishes at once, but the switch reaches the game later, so the loop idles
			// the main looper and sleeps for up to five seconds until onSwitchAccountSuccess
			// appears. On failure the assertion message lists every callback seen.
			js("changeAccount");
			assertTrue(act.isFinishing());
			long end = System.currentTimeMillis() + 5000;
			while (!seen.contains("onSwitchAccountSuccess") && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertTrue(seen.toString(), seen.contains("onSwitchAccountSuccess"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void bridgeCallsActOnThePage() throws Exception {
		open(URL);
		// An empty text shows no toast, so the count stays at zero.
		js("showToast", "");
		assertEquals(0, ShadowToast.shownToastCount());
		js("showToast", "hi");
		// The toast uses its own layout, so its text is read from R.id.textView in that view.
		assertEquals("hi", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString());
		js("copy", "code1");
		assertEquals("code1", act.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
		// Robolectric knows the package under test, so isInstall is true for it and false for an
		// unknown name.
		assertEquals(true, js("isInstall", act.getPackageName()));
		assertEquals(false, js("isInstall", "no.such.app"));
		// Starting the app's own package launches its launcher activity, UnityPlayerActivity.
		js("startApp", act.getPackageName());
		assertEquals(UnityPlayerActivity.class.getName(), started().getComponent().getClassName());
		js("showProgressView", "wait");
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("wait", ((TextView) d.findViewById(R.id.tv_progress_small_title)).getText().toString());
		js("closeProgressView");
		assertFalse(d.isShowing());
		js("getRechargeHistory");
		assertTrue(ShadowLog.getLogsForTag("BDGameSDK").toString().contains("enterRechargeHistory"));
		assertEquals(false, js("isHorizontalScreen"));
		// The qualifier change alters the running configuration, and isHorizontalScreen reads it
		// when called.
		RuntimeEnvironment.setQualifiers("+land");
		assertEquals(true, js("isHorizontalScreen"));
		// The request goes out as a broadcast with the upload URL, and the callback name onUp is
		// kept for the later uploadCallback.
		js("uploadImage", "http://up/img", "{\"a\":1}", "onUp");
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent up = sent.get(sent.size() - 1);
		assertEquals("com.bridetra.uploadimg", up.getAction());
		assertEquals("http://up/img", up.getStringExtra("upload_url"));
		// The double quote in the result is escaped, while the apostrophe, parenthesis and
		// semicolon stay, so the whole value reaches onUp as one string argument.
		page().uploadCallback("ok\"');");
		assertEquals("javascript:onUp(\"ok\\\"');\")", shadowOf(web).getLastLoadedUrl());
		js("startH5Game", "http://h5/game");
		assertEquals("http://h5/game", started().getDataString());
		// dial opens the dialer with a tel: URI rather than placing the call.
		js("dial", "10086");
		Intent dial = started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
		js("setTitle", "Center");
		assertEquals("Center", act.getTitle().toString());
		js("closeFloatView");
		assertTrue(act.isFinishing());
	}

	@Test
	public void sessionFailureRestartsAndDownloadsAskOffWifi() throws Exception {
		open(URL);
		// On wifi the download starts with no dialog, so the count reaches 1 at once.
		network(ConnectivityManager.TYPE_WIFI);
		js("downloadGame", "d", "1", "i", "G", "http://h/a.apk", "1", "p");
		assertEquals(1, js("getDownLoadNum"));
		// On mobile a dialog asks first: the negative button leaves the count at 1, and the same
		// request repeated and confirmed brings it to 2.
		network(ConnectivityManager.TYPE_MOBILE);
		js("downloadGame", "d", "2", "i", "G", "http://h/b.apk", "1", "p");
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, js("getDownLoadNum"));
		js("downloadGame", "d", "2", "i", "G", "http://h/b.apk", "1", "p");
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, js("getDownLoadNum"));
		js("enterDownLoadManager");
		assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, started().getAction());

		// A failed session shows a dialog whose positive button relaunches the game activity and
		// finishes the page.
		js("sessionFailedCallBack");
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(UnityPlayerActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(act.isFinishing());
	}

	@Test
	public void openUrlTypesAndRealNameResults() throws Exception {
		open(URL);
		// Type 0 needs one particular app; while it is missing, only the expected toast text is
		// shown.
		js("openUrl", "{\"type\":0}");
		assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
		// installPackage makes the package known and installApp gives it a launcher activity; both
		// are needed before its launch intent resolves.
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(act.getPackageManager()).installPackage(qq);
		installApp(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(qq.packageName), qq.packageName);
		js("openUrl", "{\"type\":0}");
		assertEquals(qq.packageName, started().getComponent().getPackageName());
		// Type 1 opens the URL in a new container page with the same function code 10001.
		js("openUrl", "{\"type\":1,\"url\":\"http://h/p\"}");
		Intent page = started();
		assertEquals(DKContainerActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(10001, page.getIntExtra("function_code", 0));
		assertEquals("http://h/p", page.getStringExtra("dk_operate_url"));
		// Types 2 and 3 both hand the URL to an external ACTION_VIEW handler.
		for (int type = 2; type <= 3; type++) {
			js("openUrl", "{\"type\":" + type + ",\"url\":\"http://h/" + type + "\"}");
			Intent view = started();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("http://h/" + type, view.getDataString());
		}
		// An unknown type such as 7 starts nothing.
		js("openUrl", "{\"type\":7,\"url\":\"http://h/7\"}");
		assertNull(started());

		// Only ResultCode "0" stores an entry in dk_authenticate, keyed by the oauth id and
		// holding realNameAuthVer "1.0"; result "1" stores nothing.
		js("onRealNameAuthResult", "{\"ResultCode\":\"1\",\"BaiduOauthID\":\"b1\"}");
		js("onRealNameAuthResult", "{\"ResultCode\":\"0\",\"BaiduOauthID\":\"b2\"}");
		SharedPreferences sp = act.getSharedPreferences("dk_authenticate", 0);
		assertFalse(sp.contains("b1"));
		assertEquals("1.0", new JSONObject(sp.getString("b2", "{}")).getString("realNameAuthVer"));
	}

	@Test
	public void webDownloadIsInstalledWhenItsIdCompletes() throws Exception {
		open(URL);
		// The listener enqueues the download and saves its id under download_id, plus "id#name"
		// under download_install. The name is the last path segment without the query, so
		// "game.apk?v=2" yields game.apk.
		shadowOf(web).getDownloadListener().onDownloadStart("http://h/dl/game.apk?v=2", "ua", "", "application/octet-stream", 10);
		SharedPreferences sp = act.getSharedPreferences("download_id_list", 0);
		long id = sp.getLong("download_id", 0);
		assertEquals(id + "#game.apk", sp.getString("download_install", null));
		// The file must exist in the download directory before install can start; createNewFile
		// returns false if it was left there before.
		assertTrue(new File(Utils.DOWNLOAD_DIR + "game.apk").createNewFile());
		// A completion for another id, here id + 1, starts nothing; only the saved id leads to an
		// intent with the APK MIME type.
		act.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
		assertNull(started());
		act.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		Intent install = started();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/game.apk"));
		// a URL without "apk" in it is downloaded too
		shadowOf(web).getDownloadListener().onDownloadStart("http://h/get?id=7", "ua", "", "application/octet-stream", 10);
		// Both enqueued requests are counted, the earlier APK and this one.
		assertEquals(2, shadowOf(act.getSystemService(DownloadManager.class)).getRequestCount());
	}

	@Test
	public void onlyAllowedSchemesLeaveThePage() throws Exception {
		open(URL);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A link on the same site is loaded by the WebView itself with the current page as
		// Referer, and the client returns true because it handled the load.
		assertTrue(client.shouldOverrideUrlLoading(web, URL + "/next"));
		assertEquals(URL + "/next", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
		// another site opens outside the page and its JS bridge
		assertTrue(client.shouldOverrideUrlLoading(web, "https://h/next"));
		assertEquals("https://h/next", started().getDataString());
		assertEquals(URL + "/next", shadowOf(web).getLastLoadedUrl());
		// A custom scheme with no app to handle it returns false and starts nothing.
		assertFalse(client.shouldOverrideUrlLoading(web, "weixin://pay"));
		installApp(new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://pay")), "com.tencent.mm");
		installApp(new Intent(Intent.ACTION_VIEW, Uri.parse("other://x")), "other.app");
		assertFalse(client.shouldOverrideUrlLoading(web, "other://x"));
		for (int type = 2; type <= 3; type++) js("openUrl", "{\"type\":" + type + ",\"url\":\"other://x\"}");
		js("startH5Game", "other://x");
		assertNull(started());
		// Once a handler is installed, the allowed scheme is handed to it with ACTION_VIEW and the
		// call returns true.
		assertTrue(client.shouldOverrideUrlLoading(web, "weixin://pay"));
		assertEquals("weixin://pay", started().getDataString());
	}
}
