/*
 * Helpers that keep an effect object in the composer's current slot and replace it only when a key
 * changes, plus one that builds a coroutine scope from the composer's context. Each remember
 * helper opens two replace groups and closes both before returning, which keeps group starts and
 * ends balanced. A ScopedEffect or EffectHolder is created when the slot is still empty (first
 * composition) or when a key differs from the value recorded last time.
 */
package haas;


import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public final class ComposeEffects {
   public static final EmptyMarker2 noOpCallbacks = new EmptyMarker2();

   public static final void rememberKeyedCoroutine(ComposerScope composer, Function2 block, Object key) {
      composer.startReplaceGroup(1179185413);
      CoroutineContext context = composer.currentCoroutineContext();
      composer.startReplaceGroup(1157296644);
      boolean changed = composer.changed(key);
      Object remembered = composer.rememberedValue();
      // When neither condition holds, the earlier holder stays in the slot and the new block is
      // not captured.
      if (changed || remembered == ComposerScope.Companion.EMPTY) {
         composer.updateRememberedValue(new ScopedEffect(context, block));
      }

      composer.endReplaceGroup();
      composer.endReplaceGroup();
   }

   public static final void rememberDoubleKeyedCoroutine(Object key1, Object key2, Function2 block, ComposerScope composer) {
      composer.startReplaceGroup(590241125);
      CoroutineContext context = composer.currentCoroutineContext();
      composer.startReplaceGroup(511388516);
      // Both keys are checked so that each one's slot gets updated.
      boolean changed = composer.changed(key1) | composer.changed(key2);
      Object remembered = composer.rememberedValue();
      if (changed || remembered == ComposerScope.Companion.EMPTY) {
         composer.updateRememberedValue(new ScopedEffect(context, block));
      }

      composer.endReplaceGroup();
      composer.endReplaceGroup();
   }

   public static final void rememberKeyedEffect(Object key, UnaryFunction effect, ComposerScope composer) {
      composer.startReplaceGroup(-1371986847);
      composer.startReplaceGroup(1157296644);
      boolean changed = composer.changed(key);
      Object remembered = composer.rememberedValue();
      if (changed || remembered == ComposerScope.Companion.EMPTY) {
         composer.updateRememberedValue(new EffectHolder(effect));
      }

      composer.endReplaceGroup();
      composer.endReplaceGroup();
   }

   public static final CoroutineScope rememberCoroutineScope(ComposerScope composer) {
      EmptyContext emptyContext = EmptyContext.INSTANCE;
      Job.Key key = Job.Key;
      emptyContext.get(key);
      CoroutineContext context = composer.currentCoroutineContext();
      // The new Job takes the context's current Job as its parent, so cancelling that parent
      // cancels the returned scope, while cancelling the scope leaves the parent running.
      return CoroutineScopeKt.CoroutineScope(context.plus(JobKt.Job(context.get(key))).plus(emptyContext));
   }
}
