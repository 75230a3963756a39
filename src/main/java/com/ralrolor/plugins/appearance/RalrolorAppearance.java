/*
 * Stores a night-mode choice for the app in the "CapacitorStorage" shared preferences and applies
 * it to the activity window. Each change follows the same order: write or remove the stored int,
 * run detect to refresh the cached system and app values, then render, which posts the window
 * update to the UI thread. get reports only these cached fields, so it reflects preferences as of
 * the last detect. An app value of 0 means follow the system mode.
 */
package com.ralrolor.plugins.appearance;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;

import java.util.Objects;

public class RalrolorAppearance {

    private SharedPreferences preferences;
    /**
     * Preference key for the chosen mode; a missing key reads back as -1.
     */
    private final String _storageKey = "ralrolor.appearance.style";
    private int _system = AppCompatDelegate.MODE_NIGHT_NO;
    /**
     * 0 means no override, so render uses the system mode; otherwise holds MODE_NIGHT_NO or
     * MODE_NIGHT_YES.
     */
    private int _app = 0;
    private Plugin plugin;

    RalrolorAppearance(Plugin plugin) {
        Log.i("appStyle", "123");
        this.plugin = plugin;
        this.preferences = plugin.getContext().getSharedPreferences("CapacitorStorage", Context.MODE_PRIVATE);
        Log.i("appStyle", "345");
        // render reads the cached fields, so detect must fill them first.
        detect();
        render();
    }

    public JSObject get() {
        JSObject jsObject = new JSObject();
        jsObject.put("system", _system);
        jsObject.put("app", _app);
        return jsObject;
    }

    public void set(int style, Boolean withoutDefault) {
        int exists = preferences.getInt(_storageKey, -1);
        Log.i("appStyle set exists", String.valueOf(exists));
        Log.i("appStyle set new", String.valueOf(style));
        // With withoutDefault true, the style is written only when nothing is stored yet (-1);
        // with false it always overwrites.
        if (!withoutDefault || Objects.equals(exists, -1)) {
            Log.i("appStyle run operation", "putInt");
            executeOperation((editor) -> editor.putInt(_storageKey, style));
            detect();
            render();
        }
    }

    /**
     * apply commits asynchronously, but the in-memory preferences already hold the change, so the
     * detect that follows reads the new value.
     */
    private void executeOperation(PreferencesOperation operation) {
        SharedPreferences.Editor editor = this.preferences.edit();
        operation.execute(editor);
        editor.apply();
    }

    public void reset() {
        executeOperation((editor) -> {
            editor.remove(_storageKey);
        });
        detect();
        render();
    }

    public void detect() {
        _system = (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        int app = preferences.getInt(_storageKey, -1);
        Log.i("appStyle detect before", String.valueOf(app));
        // Any other stored value, including the missing-key -1, falls back to MODE_NIGHT_NO rather
        // than to 0.
        if (app != AppCompatDelegate.MODE_NIGHT_NO && app != AppCompatDelegate.MODE_NIGHT_YES && app != 0) {
            _app = AppCompatDelegate.MODE_NIGHT_NO;
        }  else {
            _app = app;
        }

        Log.i("appStyle detect after", String.valueOf(_app));
    }

    private void render() {
        final Bridge bridge = this.plugin.getBridge();
        this.plugin.getBridge().getActivity().runOnUiThread(() -> {
            int style;

            // Example: _app 0 with a dark system gives MODE_NIGHT_YES; _app MODE_NIGHT_NO forces
            // light whatever the system is.
            if (Objects.equals(_app, 0)) {
                style = _system;
            } else {
                style = _app;
            }

            Log.i("render style", String.valueOf(style));

            Window window = bridge.getActivity().getWindow();

            // From API 31 the platform UiModeManager sets the app night mode; older versions use
            // the process-wide AppCompat default.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                UiModeManager uiManager = (UiModeManager) this.plugin.getContext().getSystemService(Context.UI_MODE_SERVICE);
                uiManager.setApplicationNightMode(Objects.equals(style, AppCompatDelegate.MODE_NIGHT_YES) ? UiModeManager.MODE_NIGHT_YES : UiModeManager.MODE_NIGHT_NO);
            } else {
                AppCompatDelegate.setDefaultNightMode(Objects.equals(style, AppCompatDelegate.MODE_NIGHT_YES) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
            }

            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
            Log.i("render style buttons", String.valueOf(Objects.equals(style, AppCompatDelegate.MODE_NIGHT_YES)));
            // Light bar appearance gives dark icons, used for every style except night.
            controller.setAppearanceLightNavigationBars(!Objects.equals(style, AppCompatDelegate.MODE_NIGHT_YES));
            controller.setAppearanceLightStatusBars(!Objects.equals(style, AppCompatDelegate.MODE_NIGHT_YES));
            Log.i("appearance", "render6");
        });
    }

    private interface PreferencesOperation {
        void execute(SharedPreferences.Editor editor);
    }
}
