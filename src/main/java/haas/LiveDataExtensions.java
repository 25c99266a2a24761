package haas;

public final class LiveDataExtensions {
  
  /**
   * Returns a new data holder that emits the values of {@code stream} mapped by
   * {@code transform}. If {@code stream} already holds a value, the result starts with
   * its mapped value.
   *
   * @param stream the source
   * @param transform a function to apply to each value emitted by {@code stream}
   * @return the mapped data holder
   */
  public static final MediatorData map(
      MediatorData stream,
      UnaryFunction transform) {
    
    NullChecks.checkParameter("<this>", stream);
    NullChecks.checkParameter("transform", transform);
    
    final MediatorData result;
    // The result is seeded only when the source has been set, so an unset source yields no initial
    // value.
    if (stream.data != Observable2.NOT_SET) {
      result = new MediatorData(transform.invoke(stream.getValue()));
    } else {
      result = new MediatorData();
    }

    final MapValueLambda observer = new MapValueLambda(result, transform);
    
    // Later source values are mapped and forwarded through this observer.
    result.addSource(stream, new FunctionObserver(observer));
    return result;
  }
}
