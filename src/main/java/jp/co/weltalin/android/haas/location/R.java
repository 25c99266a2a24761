package jp.co.weltalin.android.haas.location;

public final class R {
  private R() {}
}
