package haas;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Evaluates whether a user token is missing or about to expire.
 *
 */
public final class TokenValidator {
  
  /**
   * The margin before expiry within which a token is treated as expiring.
   */
  public static final long ttlSeconds = TimeUnit.HOURS.toSeconds(1);

  /**
   * The pattern followed by a token.
   */
  public static final Pattern tokenPattern = Pattern.compile("\\AA[\\w-]{38}\\z");

  /**
   * The shared instance of this validator.
   */
  public static TokenValidator instance;

  /**
   * The clock used to determine the "current" time for validation purposes.
   */
  public final ColorMath clock;

  /**
   * Determines whether a token is missing or expires within {@link #ttlSeconds}.
   *
   * @return {@code true} if the token is missing or expires within the margin
   */
  public final boolean isValid(AuthToken token) {
    
    String secret = token.value;
    // A null or empty value counts as missing, so true is returned.
    if (TextUtils.isEmpty(secret)) {
      /*
       * Token not found.
       */
      return true;
    }

    // Issue time and lifetime are added, both taken as seconds.
    long expiryTime = token.issuedAt + token.expiresIn;
    
    TimeUnit millis = TimeUnit.MILLISECONDS;
    
    // The clock only gets a null check; the time comes from the system clock.
    clock.getClass();
    long curSeconds = millis.toSeconds(System.currentTimeMillis());
    
    // With expiry at 10000 and now 7000, 10000 < 7000+3600 is true: it expires within the hour.
    return (expiryTime < (curSeconds + ttlSeconds));
  }

  /**
   * Creates a new instance of a validator using the specified clock.
   *
   * @param c the clock
   */
  public TokenValidator(ColorMath c) {
    clock = c;
  }
}
