/*
 * Robolectric tests that drive the app's infrastructure paths end to end. A custom-scheme deep
 * link resolves to SchemeActivity, which forwards to WebViewActivity. WeChat responses are built
 * with the WeChat SDK's sender and delivered to WXEntryActivity, whose outcome reaches
 * ThirdPartPayClient's listener or a toast on the login screen. WeChat sign-in and account binding
 * are checked against the server's thirdPartyBindings table, and further tests cover
 * SystemFunction and MyDialogFactory helpers on empty input and picking and uploading a picture.
 * The pay tests share payResults, which listenForPayResults fills and stopListening detaches after
 * every test.
 */
package com.xinxiang.center;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtario.appbase.UploadPictureActivity;
import com.evtario.appbase.webview.SchemeActivity;
import com.evtario.appbase.webview.WebViewActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.login.LoginActivity;
import com.health.patient.main.MainActivity;
import com.multi_image_selector.MultiImageSelectorActivity;
import com.seldafen.util.SystemFunction;
import com.seldafen.widget.MyDialogFactory;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.thirdpartlogin.ThirdPartLoginClient;
import com.thirdpartpay.ThirdPartPayClient;
import com.xinxiang.center.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** INF-5 deep link, INF-6 WeChat callback, INF-7 WeChat sign-in accounts, INF-8 picture upload. */
public class InfraTest extends AppTest {

    /**
     * The Robolectric application; its package manager checks intent routing and its shadow yields
     * the activities that were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds pay outcomes in the order the listener receives them: "paid" for a success, the
     * failure message otherwise.
     */
    private final List<String> payResults = new ArrayList<>();

    @After
    public void stopListening() {
        // The pay listener is set through a static call, so it is cleared here to keep it from
        // collecting results in a later test.
        ThirdPartPayClient.setPayListener(null);
    }

    @Test
    public void deepLinkOpensWebViewScreen() {
        // A page on the test server; the link carries it as the url field of a JSON object placed
        // in the query.
        String page = server.url() + "app/html/notice.html";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("taogu://view?{\"url\":\"" + page + "\",\"title\":\"就诊须知\"}"));
        // Confirms the manifest routes this scheme and host to SchemeActivity before the screen is
        // started directly.
        assertEquals(SchemeActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // SchemeActivity forwards and finishes itself, so the started screen is already finishing.
        assertTrue(start(SchemeActivity.class, link).isFinishing());
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), app.getPackageManager().resolveActivity(web, 0).activityInfo.name);
        WebViewActivity screen = start(WebViewActivity.class, web);
        assertEquals("就诊须知", screen.getTitle().toString());
        // The WebView is the first child of the content view; its shadow records the last URL it
        // was asked to load.
        WebView webView = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void badDeepLinksEndTheScreen() {
        // Four rejected shapes: a query that is not JSON, no query, another host, and JSON without
        // a url field.
        for (String link : new String[]{"taogu://view?not-json", "taogu://view", "taogu://other?{\"url\":\"x\"}", "taogu://view?{\"title\":\"t\"}"}) {
            assertTrue(link, start(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).isFinishing());
        }
        // None of the four links started a screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void weChatPayResultsReachThePayClient() {
        // WeChat callbacks are only handled once an app id is set; the sender in fromWeChat uses
        // the same id.
        SystemFunction.setWeixinShareId("wx-test");
        listenForPayResults();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // The callback screen finishes at once after handing the result on.
        assertTrue(start(WXEntryActivity.class, fromWeChat(paid)).isFinishing());
        PayResp refused = new PayResp();
        refused.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        start(WXEntryActivity.class, fromWeChat(refused));
        // Results are delivered through the main looper, so it is idled before the list is read.
        ShadowLooper.idleMainLooper();
        // One success and then the message for a denied authorisation, in that order.
        assertEquals(Arrays.asList("paid", "支付授权被拒绝"), payResults);
    }

    @Test
    public void weChatSignInRefusedOrCancelledIsToldOnTheLoginScreen() {
        SystemFunction.setWeixinShareId("wx-test");
        // The login screen must be open for the sign-in outcome to show as its toast.
        start(LoginActivity.class, null);
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        start(WXEntryActivity.class, fromWeChat(refused));
        ShadowLooper.idleMainLooper();
        assertEquals("授权被拒绝", latestToast());
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        start(WXEntryActivity.class, fromWeChat(cancelled));
        ShadowLooper.idleMainLooper();
        // A cancelled sign-in is expected to show this exact text.
        assertEquals("不支持", latestToast());
    }

    @Test
    public void weChatCallbackWithoutAppIdOrAfterAShareHandsOnNothing() {
        // No app id has been set in this test, so the callback screen reports that instead of
        // handling the response.
        listenForPayResults();
        PayResp paid = new PayResp();
        assertTrue(start(WXEntryActivity.class, fromWeChat(paid)).isFinishing());
        assertEquals("未配置微信AppId", latestToast());
        SystemFunction.setWeixinShareId("wx-test");
        // With the id set, a share response is still handled without reaching the pay client.
        assertTrue(start(WXEntryActivity.class, fromWeChat(new SendMessageToWX.Resp())).isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(payResults.isEmpty());
    }

    @Test
    public void weChatSignInWithABoundAccount() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // With no WeChat on the test device, the button only shows a toast, so the callback is
        // then made by hand.
        login.findViewById(R.id.btn_wx_login).performClick();
        assertEquals("未安装微信或未配置微信登录", latestToast());
        ThirdPartLoginClient.onWXLoginSuccess("wx-openid-zhangsan");    // as WeChat's callback screen reports it
        // The server maps this openid to an account, so the login screen finishes and the uid is
        // stored.
        waitFor(login::isFinishing);
        assertEquals("u1", AppSharedPreferencesHelper.getCurrentUid());
    }

    @Test
    public void unboundWeChatIsBoundToTheAccountSignedInNext() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // This openid has no binding, so the user is asked to sign in with a password instead.
        ThirdPartLoginClient.onWXLoginSuccess("wx-openid-new");
        waitFor(() -> "该微信尚未绑定账号，请登录后完成绑定".equals(latestToast()));
        ((EditText) login.findViewById(R.id.account)).setText("13800000002");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "已绑定微信".equals(latestToast()));
        // The password sign-in bound the pending openid to the account that signed in.
        assertEquals("u2", server.find("thirdPartyBindings", "thirdPartyId", "wx-openid-new").getString("uid"));
    }

    @Test
    public void bindingRefusedByTheServerIsTold() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        ThirdPartLoginClient.onWXLoginSuccess("wx-openid-new");
        waitFor(() -> "该微信尚未绑定账号，请登录后完成绑定".equals(latestToast()));
        // Binding the same openid to another user first makes the server refuse the binding made
        // at sign-in.
        server.table("thirdPartyBindings").add(com.alibaba.fastjson.JSON.parseObject("{\"thirdPartyType\":\"wx\",\"thirdPartyId\":\"wx-openid-new\",\"uid\":\"u1\"}"));
        ((EditText) login.findViewById(R.id.account)).setText("13800000002");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "该账号已绑定其他用户".equals(latestToast()));
    }

    @Test
    public void hackFlagInSharedStorageEnablesNothingInAReleaseBuild() throws Exception {
        // Clearing the debuggable flag makes the app behave as a release build.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        new File(SystemFunction.getEvtarioPath(), ".hack").createNewFile();
        assertFalse(SystemFunction.checkHackFlag());
    }

    @Test
    public void systemHelpersOnEmptyResults() {
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // A cursor whose moveToFirst fails stands for a query that matched no row; close does
        // nothing.
        shadowOf(app.getContentResolver()).setCursor(picture, new BaseCursor() {   // a query that found no row
            @Override
            public boolean moveToFirst() {
                return false;
            }

            @Override
            public void close() {
            }
        });
        // With no row, getPath yields null, and with no MainActivity started the running check is
        // false.
        assertNull(SystemFunction.getPath(picture, app));
        assertFalse(SystemFunction.isTargetActivityRunning(app, MainActivity.class.getName()));
    }

    @Test
    public void examDialogOutsideAnActivityFillsItsOwnList() {
        List<Object> filled = new ArrayList<>();
        // Shown with an Application context rather than an Activity, the dialog is expected to
        // pass exactly one item to the supplied callback.
        MyDialogFactory.getDialogFactory().showExamsApplyDialog(app, filled::add, "检验申请单", "张三", "男", "40", null,
                "检验科", "李医生", "返回补单", "确认开单", null, null, 0, 0);
        assertEquals(1, filled.size());
    }

    @Test
    public void failedUploadIsTold() throws Exception {
        // With the server stopped the upload fails, so a toast appears and the URL field stays
        // empty.
        server.stop();
        UploadPictureActivity screen = pickPicture();
        waitFor(() -> latestToast() != null);
        assertEquals(0, ((TextView) screen.findViewById(R.id.picture_url)).length());
    }

    @Test
    public void pickAndUploadAPicture() throws Exception {
        UploadPictureActivity screen = pickPicture();
        final TextView url = (TextView) screen.findViewById(R.id.picture_url);
        // The URL field is filled only after the upload answers.
        waitFor(() -> url.length() > 0);
        assertEquals(1, server.table("pictures").size());
        // The returned URL must serve the picture back with HTTP 200.
        assertEquals(200, new OkHttpClient().newCall(new Request.Builder().url(url.getText().toString()).build()).execute().code());
    }

    /** Picks one picture from the hub's upload entry; the upload starts. */
    private UploadPictureActivity pickPicture() throws Exception {
        // A single 40×30 PNG in DCIM/Camera gives the picker exactly one image to list.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(camera, "IMG_1.png"));
        MainActivity main = start(MainActivity.class, null);
        entry(main, "上传图片").performClick();
        UploadPictureActivity screen = start(UploadPictureActivity.class, nextStarted(main));
        screen.findViewById(R.id.btn_pick_picture).performClick();
        // The pick is a start-for-result, so its request intent is later used to deliver the
        // result back.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, pick.intent);
        // The picker's image list is the second child of its root layout.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // In this single-pick use, tapping the first image finishes the picker at once.
        list.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // Passing the picker's result code back to the upload screen starts the upload; no data
        // intent is passed.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), null);
        return screen;
    }

    private void listenForPayResults() {
        ThirdPartPayClient.setPayListener(new ThirdPartPayClient.PayListener() {
            @Override
            public void onPaySuccess() {
                payResults.add("paid");
            }

            @Override
            public void onPayFailure(String msg) {
                payResults.add(msg);
            }
        });
    }

    /** The intent WeChat starts this app's callback screen with, made by the WeChat SDK's own sender. */
    private Intent fromWeChat(BaseResp resp) {
        // The response fields are written into the bundle together with the token key, then
        // MMessageActV2.send builds the intent for this package exactly as WeChat would.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The appid in the content matches the id the tests set with setWeixinShareId.
        args.content = "weixin://sendresp?appid=wx-test";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The SDK addresses the intent to WXEntryActivity; the intent is returned for the test to
        // start.
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
