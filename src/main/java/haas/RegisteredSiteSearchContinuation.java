/*
 * Continuation for getLocalSearchResponse that holds the data source and state across a
 * suspension.
 */
package haas;

import java.util.List;

public final class
RegisteredSiteSearchContinuation
    extends ContinuationBase
{
  public final RegisteredEvacuationSiteRemoteDataSource source;
  public Object result;
  public int resumeFlags;
  public RegisteredEvacuationSiteRemoteDataSource sourceRef;
  public List cachedList;

  public
  RegisteredSiteSearchContinuation(RegisteredEvacuationSiteRemoteDataSource dataSource, ContinuationBase continuationBase)
  {
    super(continuationBase);
    source = dataSource;
  }

  @Override
  public final Object
  invokeSuspend(final Object result)
  {
    this.result = result;
    // Sets the top bit of resumeFlags and keeps any other bits as they were.
    resumeFlags |= Integer.MIN_VALUE;
    // Re-enters getLocalSearchResponse with this continuation, which passes along the result
    // stored above.
    return RegisteredEvacuationSiteRemoteDataSource.getLocalSearchResponse(source, null, this);
  }
}
