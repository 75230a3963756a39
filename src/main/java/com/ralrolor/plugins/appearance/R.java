package com.ralrolor.plugins.appearance;

public final class R {
    private R() {}
}
