/*
 * Turns every ViewHost action into a navigator back step, whichever view raised it.
 */
package haas;

/**
 * 戻る.
 */
public final class NavigationBackListener implements ViewHost.Listener {
    public final Navigator navigator;

    public NavigationBackListener(Navigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public final void onAction(final ViewHost view) {
        navigator.goBack();
    }

}
