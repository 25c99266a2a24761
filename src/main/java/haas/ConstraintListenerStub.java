/*
 * Implements the constraint layout listener interface with no members of its own.
 */
package haas;

public final class ConstraintListenerStub
  implements androidx.constraintlayout.widget.c.a
{
}
