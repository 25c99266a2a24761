/*
 * Packs seven one-argument functions into one class: the index given to the constructor picks the
 * branch that invoke runs, and each static instance fixes one index from 0 to 6. Each branch
 * either returns a value computed from the argument or updates the argument and returns
 * Unit.INSTANCE.
 */
package haas;

import androidx.compose.ui.focus.FocusTargetNode;

public final class StateLambda extends BaseLambda implements UnaryFunction {
   public static final StateLambda toFocusTarget = new StateLambda(1, 0);
   public static final StateLambda toFocusState = new StateLambda(1, 1);
   public static final StateLambda toFocusOrder = new StateLambda(1, 2);
   public static final StateLambda toFocusChecked = new StateLambda(1, 3);
   public static final StateLambda toFocusEvent = new StateLambda(1, 4);
   public static final StateLambda toFocusReset = new StateLambda(1, 5);
   public static final StateLambda toFocusClear = new StateLambda(1, 6);
   /**
    * Holds the branch index, not an arity; the constructor passes the real arity to the
    * superclass.
    */
   public final int arity;

   public StateLambda(int functionArity, int index) {
      super(functionArity);
      this.arity = index;
   }

   @Override
   public final Object invoke(Object p1) {
      boolean result = true;
      switch (this.arity) {
         case 0:
            return SavableTypes.isSavable(p1);
         case 1:
            p1 = AnimatorAdapter.focusStateOf((FocusTargetNode) p1);
            break;
         case 2: {
            androidx.compose.ui.node.e node = (androidx.compose.ui.node.e) p1;
            if (node.E()) {
               node.T(false);
            }

            p1 = Unit.INSTANCE;
            break;
         }
         case 3: {
            SemanticsBuilder builder = (SemanticsBuilder) p1;
            ProgressRangeInfo rangeInfo = ProgressRangeInfo.DEFAULT;
            PropertyRef<Object>[] keys = SemanticsKeyArrays.keys;
            SemanticsPropertyKey key = SemanticsPropertyKeys.progressRangeKey;
            PropertyRef<Object> property = SemanticsKeyArrays.keys[1];
            // Writes the default progress range info under the progress range key of the builder.
            builder.set(key, rangeInfo);
            p1 = Unit.INSTANCE;
            break;
         }
         case 4: {
            NodeSemantics semantics = ((androidx.compose.ui.node.e) p1).q();
            // Yields false when q() returns null or its semantics are not enabled, so only an
            // enabled result gives true.
            if (semantics == null || !semantics.enabled) {
               result = false;
            }

            p1 = result;
            break;
         }
         case 5:
            // Index 5 returns its argument unchanged.
            break;
         // Handles index 6 and any other index by setting the focusable key to TRUE.
         default: {
            SemanticsBuilder builder = (SemanticsBuilder) p1;
            PropertyRef<Object>[] keys = SemanticsKeyArrays.keys;
            SemanticsPropertyKey key = SemanticsPropertyKeys.focusableKey;
            PropertyRef<Object> property = SemanticsKeyArrays.keys[5];
            Boolean focusable = Boolean.TRUE;
            builder.set(key, focusable);
            p1 = Unit.INSTANCE;
         }
      }

      return p1;
   }
}
