/*
 * Editable factory that builds an EditableWrapper around sEditableClass once a class is stored
 * there, and the platform default Editable otherwise.
 */
package haas;

import android.text.Editable;

public final class EditableFactoryCompat
extends Editable.Factory {
    public static volatile EditableFactoryCompat sInstance;
    public static Class<?> sEditableClass;
    public static final Object CLASS_LOCK;

    static {
        CLASS_LOCK = new Object();
    }

    @Override
    public final Editable newEditable(CharSequence charSequence) {
        // The static is read into a local once, so the null check and the constructor use the same
        // class.
        Class<?> class_ = sEditableClass;
        if (class_ != null) {
            return new EditableWrapper(class_, charSequence);
        }
        return super.newEditable(charSequence);
    }
}
