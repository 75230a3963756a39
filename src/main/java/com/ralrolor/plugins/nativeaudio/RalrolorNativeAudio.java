/*
 * Switches call audio between the built-in speaker and earpiece and reports whether the
 * speakerphone is on. From API 31 it selects a matching device from the AudioManager's available
 * communication devices; older versions toggle the speakerphone flag. Exceptions are caught and
 * printed, and both public methods then return false.
 */
package com.ralrolor.plugins.nativeaudio;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.getcapacitor.Plugin;

public class RalrolorNativeAudio {

    private Plugin plugin;

    RalrolorNativeAudio(Plugin plugin) {
        this.plugin = plugin;
    }

    public Boolean setSpeakerphoneOn(Boolean isOn) {
        Log.i("Echo", String.valueOf(isOn));
        try {
            AudioManager audioManager = (AudioManager)this.plugin.getActivity().getSystemService(Context.AUDIO_SERVICE);
            if (isOn) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    setCommunicationDevice(this.plugin.getContext(), AudioDeviceInfo.TYPE_BUILTIN_SPEAKER);
                } else {
                    audioManager.setSpeakerphoneOn(true);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                setCommunicationDevice(this.plugin.getContext(), AudioDeviceInfo.TYPE_BUILTIN_EARPIECE);
            } else {
                audioManager.setSpeakerphoneOn(false);
            }

            // Returns the requested state, not one read back from the AudioManager.
            return isOn;
        } catch (Exception e) {
            System.out.println("Exception occurred" + e.getMessage());
        }
        return false;
    }

    public Boolean isSpeakerphoneOn() {
        try {
            AudioManager audioManager = (AudioManager)this.plugin.getActivity().getSystemService(Context.AUDIO_SERVICE);
            // Reads the speakerphone flag on every API level, including those where the setter
            // goes through setCommunicationDevice.
            return audioManager.isSpeakerphoneOn();

        } catch (Exception e) {
            System.out.println("Exception occurred" + e.getMessage());
        }
        return false;
    }

    private void setCommunicationDevice(Context ctx, Integer deviceType) {
        AudioManager manager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);

        // Routes communication audio to every available device of the requested type
        for (AudioDeviceInfo device : manager.getAvailableCommunicationDevices()) {
            // If no listed device has this type, nothing changes; the result of
            // setCommunicationDevice is only logged.
            if (device.getType() == deviceType) {
                boolean result = manager.setCommunicationDevice(device);
                Log.i("result: ", String.valueOf(result));
            }
        }
    }
}
