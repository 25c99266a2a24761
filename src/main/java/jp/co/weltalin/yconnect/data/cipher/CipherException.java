/*
 * Unchecked wrapper that carries a cryptographic setup failure as its cause.
 */
package jp.co.weltalin.yconnect.data.cipher;

class CipherException extends RuntimeException {
    public CipherException(Throwable cause) {
        super(cause);
    }
}
