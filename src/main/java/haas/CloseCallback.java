package haas;

/**
 * A modifier element whose only added member is onClose.
 */
public interface CloseCallback extends ComposeModifier.Element {
    void onClose();
}
