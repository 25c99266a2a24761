package jp.co.weltalin.android.haas.core;

public final class R {
    private R() {
    }

    // このモジュールで使用するリソースはない
}
