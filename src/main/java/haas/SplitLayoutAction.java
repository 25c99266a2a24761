/*
 * Function object that calls placeAt with size / 2 for both position arguments, using integer
 * division so 101 gives 50, 50; it then returns Unit.
 */
package haas;


import kotlin.Unit;
public final class
SplitLayoutAction
    extends Lambda
    implements UnaryFunction<Controller.ControllerState, Unit>
{
  public final Controller container;
  public final int size;

  public
  SplitLayoutAction(Controller controller, int size)
  {
    super(1);
    container = controller;
    this.size = size;
  }

  @Override
  public final Unit
  invoke(final Controller.ControllerState that)
  {
    int half = size / 2;
    Controller.ControllerState.placeAt(that, container, half, half);
    return Unit.INSTANCE;
  }
}
