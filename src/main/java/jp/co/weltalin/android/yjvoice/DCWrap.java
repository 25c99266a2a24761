package jp.co.weltalin.android.yjvoice;

import core.android.app.common.voice.LibraryLoadException;
import core.android.app.common.voice.NativeLibraryLoader;
import core.android.app.common.voice.RecognitionResult;

import java.nio.ByteBuffer;

public class DCWrap {
    /**
     * Zero means not created or already destroyed; every wrapper method checks this before calling
     * native code.
     */
    public long handle = 0; // DC クラスインスタンスへのポインタ
    /**
     * Keeps the destroyed pointer after handle is cleared to 0, so later calls see the instance as
     * not created.
     */
    public long lastHandle = 0;

    ////////////////////////////////////////////////////////////////////////
    // JNI Native メソッド群
    ////////////////////////////////////////////////////////////////////////

    /*
     * DC 認識クラスの生成
     */
    public final native long jniCreate();

    /*
     * DC 認識の開始 (非同期)
     */
    public final native int jniRecognizeStartAsync(long handle);

    /*
     * DC 認識のキャンセル
     */
    public final native int jniRecognizeCancel(long handle);

    /*
     * DC 認識リソースの解放
     */
    public final native int jniDestroy(long handle);

    /*
     * パラメータの設定
     * value = パラメータの文字列表記
     */
    public final native int jniSetParam(long handle,
                                   int key,
                                   String value);

    /*
     * 音声データの追加
     */
    public final native int jniSetData(long handle,
                                  ByteBuffer data,
                                  int count,
                                  int startx,
                                  int endx,
                                  int rec,
                                  int ch,
                                  short volume_c,
                                  short volume_a);

    /*
     * 結果を取得
     */
    public final native RecognitionResult jniGetResult(long handle);

    /*
     * モードの設定
     */
    public final native int jniSetMode(long handle,
                                  int mode);

    /*
     * ステートの取得
     */
    public final native int jniGetState(long handle);

    /*
     * エラーの取得
     * return エラーコード
     */
    public final native int jniGetStateError(long handle);

    /*
     * ステートのカウントを取得
     */
    public final native int jniGetStateCount(long handle);

    /*
     * ライブラリの初期化
     */
    public final native int jniInit(long handle,
                               int codec,
                               int rate,
                               int profile,
                               String topic);

    /*
     * 認識中かどうか
     */
    public final native boolean jniIsRecognizing(long handle);

    /*
     * データの送信
     */
    public final native int jniUploadData(long handle);

    /*
     * データのリセット
     */
    public final native int jniResetData(long handle);

    /*
     * コーデックの設定
     */
    public final native int jniSetCodec(long handle,
                                   int codec,
                                   int value);

    /*
     * 強制終了
     */
    public final native int jniForceTermination(long handle);

    ////////////////////////////////////////////////////////////////////////
    // JNI メソッドを、分かりやすい名前にした Java 側のメソッド群
    ////////////////////////////////////////////////////////////////////////

    /*
     * インスタンスを生成する
     * ネイティブライブラリを読み込めなかった場合は未生成のままとなる
     */
    public DCWrap() {

        // The library is loaded only once per process; a load failure leaves handle at 0 rather
        // than throwing.
        if (!NativeLibraryLoader.instance.isLoaded()) {
            try {
                NativeLibraryLoader.instance.load();
            } catch (LibraryLoadException e) {
                handle = 0;
                return;
            }
        }
        handle = jniCreate();
    }

    /**
     * @return 解放のエラーコード
     */
    public final int destroy() {

        // Calling this a second time, or after a failed construction, is a no-op that returns 0.
        if (!this.isCreated())
            return 0;
        int destroyResult = 0;
        try {
            lastHandle = handle;
            // handle is cleared before jniDestroy runs, so the same pointer cannot be freed twice
            // even if the native call throws.
            handle = 0;
            destroyResult = jniDestroy(lastHandle);
        } catch (Exception e) {
        }
        return destroyResult;
    }

    /**
     * @return 認識中かどうか
     */
    public final boolean isRecognizing() {
        if (!this.isCreated())
            return false;
        return jniIsRecognizing(handle);
    }

    /**
     * @return 認識準備が整っているか
     */
    public final boolean isCreated() {
        // Any nonzero value counts as created, including pointers that jniCreate returned.
        return (handle != 0) ? true : false;
    }

    /**
     * @param key キー
     * @param value 値
     * @return 設定結果 (未生成の場合は -32768)
     */
    public final int setParam(int key, String value) {

        // -32768 marks the not-created case so it stays distinct from the native return codes.
        if (!this.isCreated())
            return -32768;
        return (jniSetParam(handle, key, value));
    }


    /*
     * インスタンスが破棄された時、ネイティブリソースを解放する
     */
    @Override
    public final void finalize() {
        // destroy is guarded by handle, so running it again after an explicit destroy does
        // nothing.
        this.destroy();
    }
}
