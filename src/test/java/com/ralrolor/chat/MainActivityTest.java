package com.ralrolor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.getcapacitor.Bridge;
import com.getcapacitor.MessageHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Bridge bridge;

    @Before
    public void launch() {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120.0.0.0";
        ShadowWebView.setCurrentWebViewPackage(webView);
        bridge = Robolectric.setupActivity(MainActivity.class).getBridge();
    }

    /** Posts a message as the web layer does and returns the JavaScript that the bridge evaluates in answer. */
    private String post(String message) throws InterruptedException {
        WebView webView = bridge.getWebView();
        ((MessageHandler) shadowOf(webView).getJavascriptInterface("androidBridge")).postMessage(message);
        CountDownLatch done = new CountDownLatch(1);
        bridge.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private String call(String pluginId, String methodName, String options) throws InterruptedException {
        return post("{\"type\":\"message\",\"callbackId\":\"1\",\"pluginId\":\"" + pluginId + "\",\"methodName\":\""
                + methodName + "\",\"options\":" + options + "}");
    }

    @Test
    public void registersPluginsAndAnswersEcho() throws InterruptedException {
        assertNotNull(bridge.getPlugin("RalrolorCallKit"));
        assertNotNull(bridge.getPlugin("RalrolorAppearance"));
        assertNotNull(bridge.getPlugin("RalrolorNativeAudio"));
        String js = call("RalrolorCallKit", "echo", "{\"value\":\"hi\"}");
        assertTrue(js, js.startsWith("window.Capacitor.fromNative("));
        assertTrue(js, js.contains("\"data\":{\"value\":\"hi\"}"));
    }
}
