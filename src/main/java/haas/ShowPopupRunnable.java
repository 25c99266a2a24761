/*
 * Shows an action-mode popup at the top of the window and brings its view in, fading from
 * transparent when the sub-decor is installed and laid out, otherwise at full opacity at once. Any
 * running fade is cancelled first, and the new animator is stored in mFadeAnim so a later run can
 * cancel it; the listener clears it when the fade ends.
 */
package haas;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;

public final class ShowPopupRunnable implements Runnable {
    public final AppCompatDelegateImpl delegate;

    public ShowPopupRunnable(AppCompatDelegateImpl delegate) {
        this.delegate = delegate;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppCompatDelegateImpl impl = this.delegate;
        // 55 = Gravity.TOP | Gravity.FILL_HORIZONTAL
        impl.mActionModePopup.showAtLocation(impl.mActionModeView, 55, 0, 0);
        ViewAnimator viewAnimator = impl.mFadeAnim;
        if (viewAnimator != null) {
            viewAnimator.cancel();
        }
        View view;
        boolean shouldAnimate;
        if (impl.mSubDecorInstalled && (view = impl.mSubDecor) != null && view.isLaidOut()) {
            shouldAnimate = true;
        } else {
            shouldAnimate = false;
        }
        if (shouldAnimate) {
            impl.mActionModeView.setAlpha(0.0f);
            ViewAnimator fadeAnim = ViewAnimators.animate(impl.mActionModeView);
            fadeAnim.alpha(1.0f);
            impl.mFadeAnim = fadeAnim;
            fadeAnim.setListener(new AnimatorAdapter() {
                @Override // haas.AnimatorAdapter
                public final void onAnimationEnd() {
                    AppCompatDelegateImpl owner = ShowPopupRunnable.this.delegate;
                    // On end, alpha is forced to 1 and both the listener and the stored animator
                    // are cleared.
                    owner.mActionModeView.setAlpha(1.0f);
                    owner.mFadeAnim.setListener(null);
                    owner.mFadeAnim = null;
                }

                @Override // haas.AnimatorAdapter
                public final void onAnimationStart() {
                    // Visibility 0 is View.VISIBLE; the view appears when the fade starts, at
                    // alpha 0.
                    ShowPopupRunnable.this.delegate.mActionModeView.setVisibility(0);
                }
            });
            return;
        }
        impl.mActionModeView.setAlpha(1.0f);
        impl.mActionModeView.setVisibility(0);
    }
}
