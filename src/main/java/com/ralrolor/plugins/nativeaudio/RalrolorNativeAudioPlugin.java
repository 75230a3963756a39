/*
 * Exposes speakerphone control to JavaScript as the RalrolorNativeAudio plugin, delegating to one
 * RalrolorNativeAudio created in load.
 */
package com.ralrolor.plugins.nativeaudio;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "RalrolorNativeAudio")
public class RalrolorNativeAudioPlugin extends Plugin {

    private RalrolorNativeAudio implementation;

    @Override
    public void load() {
        this.implementation = new RalrolorNativeAudio(this);
    }

    @PluginMethod
    public void setSpeakerphoneOn(PluginCall call) {
        // With no isOn argument, the call turns the speaker on.
        Boolean isOn = call.getBoolean("isOn", true);

        JSObject ret = new JSObject();
        // Both methods answer with an object holding a single isOn boolean.
        ret.put("isOn", implementation.setSpeakerphoneOn(isOn));
        call.resolve(ret);
    }

    @PluginMethod
    public void isSpeakerphoneOn(PluginCall call) {
        JSObject ret = new JSObject();
        ret.put("isOn", implementation.isSpeakerphoneOn());
        call.resolve(ret);
    }

}
