package jp.co.weltalin.android.haas.lorrara;

public final class R {
    private R() {
    }

    // このモジュールで使用するリソースはない
}
