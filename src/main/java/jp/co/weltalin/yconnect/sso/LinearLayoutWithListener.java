/*
 * LinearLayout that, on a change to portrait or landscape, posts a RotateListenerTask for its
 * listener to the main thread 200 ms later. When no listener is set nothing is posted, and other
 * orientation values are ignored.
 */
package jp.co.weltalin.yconnect.sso;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import haas.RotateListener;
import haas.RotateListenerTask;

/**
 * 画面の向きが変わったことを通知するリスナを持つリニアレイアウト
 */
public class LinearLayoutWithListener extends LinearLayout {

    /**
     * Null until setRotateListener is called; the object must also be a RotateListener, or the
     * cast in onConfigurationChanged throws ClassCastException.
     */
    public OnRotateListener rotateListener;

    /**
     * 画面の向きの変更を受け取るリスナ
     */
    public interface OnRotateListener {
    }

    public LinearLayoutWithListener(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    /**
     * 縦横の切り替えをリスナへ通知します
     */
    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        if (rotateListener == null) return;

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // Both orientations post the same task with argument 0, each time through a new
                // Handler on the main looper.
                new Handler(Looper.getMainLooper()).postDelayed(new RotateListenerTask((RotateListener) rotateListener, 0), 200);
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                new Handler(Looper.getMainLooper()).postDelayed(new RotateListenerTask((RotateListener) rotateListener, 0), 200);
                break;
        }
    }

    /**
     * 画面の向きの変更を受け取るListenerを設定します。
     *
     * @param rotateListener 画面の向きの変更を受け取るListener
     */
    public void setRotateListener(final OnRotateListener rotateListener) {

        this.rotateListener = rotateListener;
    }
}
