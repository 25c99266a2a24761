/*
 * End-icon delegate that passes the given text-field object unchanged to EndIconDelegateBase.
 */
package haas;

public final class TextInputLayoutDelegate extends EndIconDelegateBase {
    public TextInputLayoutDelegate(com.google.android.material.textfield.a aVar) {
        super(aVar);
    }
}
