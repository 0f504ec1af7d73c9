/*
 * Hands out the Random held by an ObjectPool3 built with 5, cast from Object.
 */
package unnamed;

import java.util.Random;

public final class ThreadLocalRandomProvider extends RandomProvider {

	@Override
	public final Random getRandom()
	{
		Object random = randomPool.get();
		return (Random) random;
	}

	public final ObjectPool3 randomPool = new ObjectPool3(5);
}
