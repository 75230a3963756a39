package com.ralrolor.plugins.nativeaudio;

public final class R {
    private R() {}
}
