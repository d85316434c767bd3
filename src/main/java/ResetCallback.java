/**
 * Callback that calls resetRound on the screen it was built with.
 */
final class ResetCallback
	implements Callback
{
	private GameScreen m_screen;
	
	ResetCallback(GameScreen screen)
	{
		m_screen = screen;
	}

	public final void execute()
	{
		m_screen.resetRound();
	}
}
