/*
 * Exposes the appearance logic to JavaScript as the RalrolorAppearance plugin. load builds a
 * single RalrolorAppearance, so every later call works on the same cached state.
 */
package com.ralrolor.plugins.appearance;

import android.util.Log;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "RalrolorAppearance")
public class RalrolorAppearancePlugin extends Plugin {

    private RalrolorAppearance implementation;

    @Override
    public void load() {
        Log.i("appStyle", "333");
        this.implementation = new RalrolorAppearance(this);
    }

    @PluginMethod
    public void get(PluginCall call) {
        JSObject ret = new JSObject();
        // The system and app values come back nested under "style".
        ret.put("style", implementation.get());
        call.resolve(ret);
    }

    @PluginMethod
    public void set(PluginCall call) {
        Integer style = call.getInt("style");
        // A missing style resolves the call without changing anything.
        if (style == null) {
            call.resolve();
            return;
        }
        // keep defaults to false, so set overwrites any stored mode unless the caller asks to keep
        // it.
        Boolean keep = call.getBoolean("keep", false);
        implementation.set(style, keep);
        call.resolve();
    }

    @PluginMethod
    public void reset(PluginCall call) {
        implementation.reset();
        call.resolve();
    }
}
