/*
 * Drives each helper with exact values at its boundaries. The click test moves Robolectric's
 * shadow system clock instead of sleeping, so the one-second guard is checked at known offsets.
 * The mask cases pass explicit arguments that the mask then overrides. The conversion and bounds
 * cases check which inputs throw.
 */
package haas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.View;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** Rules of the shared helpers that screens, the push list and the HTTP clients rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonHelpersTest {

    /** A double tap on a button runs its action once; a later tap runs it again. */
    @Test
    public void clickListenerDropsASecondClickWithinASecond() {
        final int[] runs = {0};
        BaseClickListener listener = new BaseClickListener() {
            @Override
            public void onSingleClick(View view) {
                // An array cell, because a lambda or anonymous class cannot reassign a captured
                // local.
                runs[0]++;
            }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        listener.onClick(view);
        // 300 ms after the accepted click, inside the one-second window, so this click is dropped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        listener.onClick(view);
        assertEquals(1, runs[0]);
        // The clock is now 1300 ms past the accepted click, outside the window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        listener.onClick(view);
        assertEquals(2, runs[0]);
    }

    /** joinToString follows Kotlin's defaults mask: bit 0 is the ", " separator, bits 1 and 2 drop prefix and postfix. */
    @Test
    public void joinToStringAppliesTheDefaultsMask() {
        // 31 is 0b11111: bit 0 replaces "-" with ", ", and bits 1 and 2 drop "[" and "]".
        assertEquals("a, b", CollectionUtils.joinToString(Arrays.asList("a", "b"), "-", "[", "]", null, 31));
        // 62 is 0b111110: bit 0 is clear, so " OR " stays, and the brackets are dropped.
        assertEquals("a OR b", CollectionUtils.joinToString(Arrays.asList("a", "b"), " OR ", "[", "]", null, 62));
        // 32 has bits 0 to 2 clear, so "|", "[" and "]" are all used, and the Integers are joined
        // as text.
        assertEquals("[1|2]", CollectionUtils.joinToString(Arrays.asList(1, 2), "|", "[", "]", null, 32));
    }

    /** Client timeouts are whole milliseconds; a negative one or one below a millisecond is refused. */
    @Test
    public void timeoutsConvertToMillisecondsAndRefuseBadValues() {
        assertEquals(20000, Durations.toMillis(20L, TimeUnit.SECONDS));
        // Zero is allowed and stays 0.
        assertEquals(0, Durations.convert(0L, TimeUnit.MILLISECONDS));
        assertThrows(IllegalArgumentException.class, () -> Durations.convert(-1L, TimeUnit.SECONDS));
        // 10 ns is above zero but under a millisecond, so it is refused rather than rounded down
        // to 0.
        assertThrows(IllegalArgumentException.class, () -> Durations.convert(10L, TimeUnit.NANOSECONDS));
    }

    /** A byte range outside the array is refused before any copy. */
    @Test
    public void offsetAndCountMustLieInTheArray() {
        // Length 10, offset 2, count 8 ends exactly at 10 and passes; offset 3 would end at 11.
        Durations.checkOffsetAndCount(10, 2, 8);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Durations.checkOffsetAndCount(10, 3, 8));
        // A negative offset is refused even though offset plus count stays inside the array.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Durations.checkOffsetAndCount(10, -1, 1));
    }
}
