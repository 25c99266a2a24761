/*
 * An ApiException built from a numeric code and an underlying exception.
 */
package haas;


import com.google.android.gms.common.api.ApiException;
public final class CodedApiException extends ApiException {
  public CodedApiException(Integer num, Exception exc) {
    super(num, exc);
  }
}
