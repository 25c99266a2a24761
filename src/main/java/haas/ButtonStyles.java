/*
 * Wraps three singleton content lambdas as composable lambda instances, each with its own fixed
 * key, once at class load.
 */
package haas;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Composable contents used by buttons.
 */
public final class ButtonStyles {
  
  public static final ComposableLambda primaryButtonStyle;
  public static final ComposableLambda secondaryButtonStyle;
  public static final ComposableLambda tertiaryButtonStyle;
  
  static {
    // The integer is the lambda's fixed group key and false creates the instance untracked.
    primaryButtonStyle = ComposableLambdaKt.composableLambdaInstance(1292185984, false, IconMessageContent.instance);
    secondaryButtonStyle = ComposableLambdaKt.composableLambdaInstance(1819462929, false, ButtonLabelContent.instance);
    tertiaryButtonStyle = ComposableLambdaKt.composableLambdaInstance(120209520, false, SecondaryButtonContent.instance);
  }
}
