package jp.co.weltalin.storevisit.encipher

/**
 * ライブラリで想定しているエラー
 * 外部からこのインスタンスが取得された場合は想定しているエラーのため、
 * cause (Throwable) をチェックすることでライブラリで取得される可能性のある例外を分類する。
 */
class SVEncipherError(
    cause: Throwable? = Throwable("unknown error"),
) : Error(cause) {
}
