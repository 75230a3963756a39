/*
 * Launches MainActivity under Robolectric and tests its plugins end to end: it posts JSON messages
 * into the WebView's JavaScript interface, as page script would, then reads the JavaScript the
 * bridge evaluates in reply. Every plugin call goes through post, while call and cordova only
 * build the two message shapes it accepts. Assertions check the reply text and the side effects on
 * shared preferences, the UI mode manager, the window's insets controller and the audio manager.
 */
package com.ralrolor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.Window;
import android.webkit.WebView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.getcapacitor.Bridge;
import com.getcapacitor.MessageHandler;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set afresh before each test from a newly launched activity, so no state carries over between
     * tests through this field.
     */
    private Bridge bridge;

    @Before
    public void launch() {
        // Gives the shadow WebView a current package name and version, so code that looks up the
        // installed WebView package finds one.
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120.0.0.0";
        ShadowWebView.setCurrentWebViewPackage(webView);
        // setupActivity drives the activity through create, start and resume, so onCreate has
        // registered the plugins and built the bridge.
        bridge = Robolectric.setupActivity(MainActivity.class).getBridge();
    }

    /** Posts a message as the web layer does and returns the JavaScript that the bridge evaluates in answer. */
    private String post(String message) throws InterruptedException {
        WebView webView = bridge.getWebView();
        ((MessageHandler) shadowOf(webView).getJavascriptInterface("androidBridge")).postMessage(message);
        // The latch runnable is queued on the bridge's execution thread behind the work the posted
        // message started, so its countdown shows that work has run. The 10-second limit fails the
        // test instead of letting it hang.
        CountDownLatch done = new CountDownLatch(1);
        bridge.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Replies are evaluated on the main looper, so that looper is drained before the last
        // evaluated script is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private String call(String pluginId, String methodName, String options) throws InterruptedException {
        // The fixed callbackId "1" is enough because each call waits for its reply before the next
        // one is sent.
        return post("{\"type\":\"message\",\"callbackId\":\"1\",\"pluginId\":\"" + pluginId + "\",\"methodName\":\""
                + methodName + "\",\"options\":" + options + "}");
    }

    private String cordova(String action, String actionArgs) throws InterruptedException {
        // actionArgs is placed inside a JSON string, so it must hold no unescaped double quotes.
        // The "[true]" and "[]" used below qualify.
        return post("{\"type\":\"cordova\",\"callbackId\":\"CallsHelpers1\",\"service\":\"CallsHelpers\",\"action\":\""
                + action + "\",\"actionArgs\":\"" + actionArgs + "\"}");
    }

    private AudioManager audioManager() {
        return (AudioManager) bridge.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private static AudioDeviceInfo device(int type) {
        return AudioDeviceInfoBuilder.newBuilder().setType(type).build();
    }

    @Test
    public void registersPluginsAndAnswersEcho() throws InterruptedException {
        assertNotNull(bridge.getPlugin("RalrolorCallKit"));
        assertNotNull(bridge.getPlugin("RalrolorAppearance"));
        assertNotNull(bridge.getPlugin("RalrolorNativeAudio"));
        String js = call("RalrolorCallKit", "echo", "{\"value\":\"hi\"}");
        assertTrue(js, js.startsWith("window.Capacitor.fromNative("));
        // Echo hands the options back unchanged as the reply's data.
        assertTrue(js, js.contains("\"data\":{\"value\":\"hi\"}"));
    }

    @Test
    public void appearanceStoresGetsRendersAndResetsTheStyle() throws InterruptedException {
        SharedPreferences preferences = bridge.getContext().getSharedPreferences("CapacitorStorage", Context.MODE_PRIVATE);
        UiModeManager uiModeManager = (UiModeManager) bridge.getContext().getSystemService(Context.UI_MODE_SERVICE);
        Window window = bridge.getActivity().getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());

        // Style 2 is expected to persist under the shown key and to force night mode with
        // dark-content bars turned off.
        call("RalrolorAppearance", "set", "{\"style\":2}");
        assertEquals(2, preferences.getInt("ralrolor.appearance.style", -1));
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(uiModeManager).getApplicationNightMode());
        assertFalse(controller.isAppearanceLightStatusBars());
        assertFalse(controller.isAppearanceLightNavigationBars());

        // After "keep" and an empty set, get still reports the app style as 2. Neither call
        // replaced the stored value.
        call("RalrolorAppearance", "set", "{\"style\":1,\"keep\":true}");
        call("RalrolorAppearance", "set", "{}");
        String js = call("RalrolorAppearance", "get", "{}");
        assertTrue(js, js.contains("\"data\":{\"style\":{\"system\":1,\"app\":2}}"));

        // The out-of-range style 7 reads back as app 1 and gives day mode with light status and
        // navigation bars.
        call("RalrolorAppearance", "set", "{\"style\":7}");
        js = call("RalrolorAppearance", "get", "{}");
        assertTrue(js, js.contains("\"style\":{\"system\":1,\"app\":1}"));
        assertEquals(UiModeManager.MODE_NIGHT_NO, shadowOf(uiModeManager).getApplicationNightMode());
        assertTrue(controller.isAppearanceLightStatusBars());
        assertTrue(controller.isAppearanceLightNavigationBars());

        // Switching the configuration to night changes the reported system value from 1 to 2.
        // Style 0 then yields night mode and dark status-bar content.
        RuntimeEnvironment.setQualifiers("+night");
        call("RalrolorAppearance", "set", "{\"style\":0}");
        js = call("RalrolorAppearance", "get", "{}");
        assertTrue(js, js.contains("\"style\":{\"system\":2,\"app\":0}"));
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(uiModeManager).getApplicationNightMode());
        assertFalse(controller.isAppearanceLightStatusBars());

        call("RalrolorAppearance", "reset", "{}");
        // Reset removes the key rather than writing a default.
        assertFalse(preferences.contains("ralrolor.appearance.style"));
    }

    @Test
    public void nativeAudioRoutesCommunicationToSpeakerOrEarpiece() throws InterruptedException {
        AudioManager audioManager = audioManager();
        // Offers both an earpiece and a speaker, so the plugin's choice of device shows which
        // route it picked.
        shadowOf(audioManager).setAvailableCommunicationDevices(Arrays.asList(
                device(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE), device(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)));

        String js = call("RalrolorNativeAudio", "setSpeakerphoneOn", "{\"isOn\":true}");
        assertTrue(js, js.contains("\"data\":{\"isOn\":true}"));
        assertEquals(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, audioManager.getCommunicationDevice().getType());

        js = call("RalrolorNativeAudio", "setSpeakerphoneOn", "{\"isOn\":false}");
        assertTrue(js, js.contains("\"data\":{\"isOn\":false}"));
        assertEquals(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, audioManager.getCommunicationDevice().getType());

        // Setting the flag directly on AudioManager shows that isSpeakerphoneOn reads live audio
        // state, not a value the plugin stored.
        audioManager.setSpeakerphoneOn(true);
        js = call("RalrolorNativeAudio", "isSpeakerphoneOn", "{}");
        assertTrue(js, js.contains("\"data\":{\"isOn\":true}"));
    }

    @Test
    public void callsHelpersSetsAndReadsSpeakerphoneAndRejectsUnknownActions() throws InterruptedException {
        String js = cordova("setSpeakerphoneOn", "[true]");
        assertTrue(audioManager().isSpeakerphoneOn());
        // The true after the callback id marks success.
        assertTrue(js, js.startsWith("cordova.callbackFromNative('CallsHelpers1',true,"));

        js = cordova("isSpeakerphoneOn", "[]");
        assertTrue(js, js.contains("cordova.callbackFromNative('CallsHelpers1',true,1,[true],"));

        js = cordova("mute", "[]");
        // The unknown action "mute" gets a false flag, which is an error reply.
        assertTrue(js, js.startsWith("cordova.callbackFromNative('CallsHelpers1',false,"));
    }
}
