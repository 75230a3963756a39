/*
 * Exposes an echo method to Capacitor JavaScript. It reads the "value" option, passes it through
 * the echo helper, which logs it, and resolves the call with the result under the same "value"
 * key.
 */
package com.ralrolor.chat.callkit;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "RalrolorCallKit")
public class RalrolorCallKitPlugin extends Plugin {

    private RalrolorCallKit implementation = new RalrolorCallKit();

    @PluginMethod
    public void echo(PluginCall call) {
        String value = call.getString("value");

        JSObject ret = new JSObject();
        ret.put("value", implementation.echo(value));
        call.resolve(ret);
    }
}
