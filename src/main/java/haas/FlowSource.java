package haas;

import kotlinx.coroutines.flow.Flow;

/**
 * A source of data.
 *
 * @param <T> the type of data
 */
public interface FlowSource<T> {

  /**
   * Suspending fetch that reports through the callback.
   */
  Object fetch(BinaryFunction callback, Continuation2 requester);

  Flow<T> asFlow();
}
