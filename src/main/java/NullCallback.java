/**
 * Callback whose execute does nothing; the screen passed in is ignored.
 */
final class NullCallback
    implements Callback
{

  NullCallback(GameScreen gamescreen)
  {
  }

  public final void execute()
  {
  }
}
