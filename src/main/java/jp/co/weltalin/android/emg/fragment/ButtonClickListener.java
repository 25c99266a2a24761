/*
 * Forwards a click on any view to the owning fragment's listener, asking it to refresh; the
 * clicked view itself is ignored, so every attached view triggers the same refresh.
 */
package jp.co.weltalin.android.emg.fragment;

import kotlin.coroutines.Continuation;

import android.view.View;

import haas.BaseClickListener;

/**
 * ボタンクリック時の処理を行うリスナ。
 */
public final class ButtonClickListener extends BaseClickListener {
    public final OneAreaEventFragment fragment;

    /**
     * コンストラクタ。
     *
     * @param fragment 親フラグメント。
     */
    public ButtonClickListener(final OneAreaEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClicked(final View view) {
        this.fragment.listener.refresh();
    }
}
