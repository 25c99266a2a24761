/*
 * Supplies the calling thread's ThreadLocalRandom, so each thread gets its own generator and none
 * of them share one instance or need locking.
 */
package haas;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends RandomSource
{
	@Override
	public final Random getRandom()
	{
		final ThreadLocalRandom random = ThreadLocalRandom.current();
		
		return random;
	}
}
