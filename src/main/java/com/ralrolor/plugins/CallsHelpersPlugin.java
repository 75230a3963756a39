/*
 * Lets JavaScript turn the device speakerphone on or off and read its current state through the
 * system AudioManager. execute matches the action name to a private handler, and each handler
 * answers through the CallbackContext, sending the exception message as the error on failure.
 * Unknown action names return false and get no callback here.
 */
package com.ralrolor.plugins;

import android.content.Context;
import android.media.AudioManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class CallsHelpersPlugin extends CordovaPlugin {
    private static final String SET_SPEAKERPHONE_ON = "setSpeakerphoneOn";
    private static final String IS_SPEAKERPHONE_ON = "isSpeakerphoneOn";

    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
        if (action.equals(SET_SPEAKERPHONE_ON)) {
            this.setSpeakerphoneOn(data, callbackContext);
            return true;
        } else if (action.equals(IS_SPEAKERPHONE_ON)) {
            this.isSpeakerphoneOn(callbackContext);
            return true;
        }
        return false;
    }

    private void setSpeakerphoneOn(JSONArray data, CallbackContext callbackContext) throws JSONException {
        // The first argument must be a boolean. A missing or non-boolean value throws
        // JSONException out of execute, not through the catch below.
        Boolean isOn = data.getBoolean(0);
        try {
            AudioManager audio = (AudioManager) cordova.getActivity().getSystemService(Context.AUDIO_SERVICE);
            audio.setSpeakerphoneOn(isOn);
            callbackContext.success();
        } catch (Exception e) {
            System.out.println("Exception occurred" + e.getMessage());
            callbackContext.error(e.getMessage());
        }
    }

    private void isSpeakerphoneOn(CallbackContext callbackContext) {
        try {
            AudioManager audio = (AudioManager) cordova.getActivity().getSystemService(Context.AUDIO_SERVICE);
            Boolean isOn = audio.isSpeakerphoneOn();
            // Wraps the flag in an OK result so JavaScript receives true or false as the success
            // value.
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, isOn);
            callbackContext.sendPluginResult(pluginResult);
        } catch (Exception e) {
            System.out.println("Exception occurred" + e.getMessage());
            callbackContext.error(e.getMessage());
        }
    }
}
