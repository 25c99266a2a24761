/*
 * A single-method view contract: the caller asks the implementing screen to show its home-link
 * section.
 */
package haas;

/**
 * The settings screen's home-link section as its host drives it (SettingsPresenter):
 * showHomeLinkSection() shows the section for the current link state.
 */
public interface SettingsView {
    void showHomeLinkSection();
}
