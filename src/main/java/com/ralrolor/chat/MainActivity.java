/*
 * Starts the Capacitor bridge activity with three plugin classes registered, so page script can
 * reach them through the bridge.
 */
package com.ralrolor.chat;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;
import com.ralrolor.chat.callkit.RalrolorCallKitPlugin;
import com.ralrolor.plugins.appearance.RalrolorAppearancePlugin;
import com.ralrolor.plugins.nativeaudio.RalrolorNativeAudioPlugin;

public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerPlugin(RalrolorCallKitPlugin.class);
        registerPlugin(RalrolorAppearancePlugin.class);
        registerPlugin(RalrolorNativeAudioPlugin.class);
        // Registration has to come before super.onCreate, which builds the bridge from the plugins
        // registered so far.
        super.onCreate(savedInstanceState);
    }
}
