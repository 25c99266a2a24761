/*
 * Checked login exception that carries a code string beside its message.
 */
package jp.co.weltalin.yconnect.sso;

public class YJLoginException extends Exception
{
    public final String code;

    public YJLoginException(String code, String message) {
        super(message);
        this.code = code;
    }
}
