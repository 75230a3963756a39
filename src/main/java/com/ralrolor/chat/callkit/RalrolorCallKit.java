/*
 * Logs a string at info level with tag "Echo" and returns it unchanged.
 */
package com.ralrolor.chat.callkit;

import android.util.Log;

public class RalrolorCallKit {

    public String echo(String value) {
        Log.i("Echo", value);
        return value;
    }
}
