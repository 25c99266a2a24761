package haas;

/**
 * Composable contents used by buttons.
 */
public final class ButtonStyles {
  
  public static final ComposeContent primaryButtonStyle;
  public static final ComposeContent secondaryButtonStyle;
  public static final ComposeContent tertiaryButtonStyle;
  
  static {
    // The integer is a fixed key passed with each content; keep them distinct.
    primaryButtonStyle = new ComposeContent(false, 1292185984, IconMessageContent.instance);
    secondaryButtonStyle = new ComposeContent(false, 1819462929, ButtonLabelContent.instance);
    tertiaryButtonStyle = new ComposeContent(false, 120209520, SecondaryButtonContent.instance);
  }
}
