/**
 * Callback that calls update on the screen given at construction.
 */
final class UpdateCallback
	implements Callback
{
	private GameScreen m_screen;
	
	UpdateCallback(GameScreen screen)
	{
		m_screen = screen;
	}

	public final void execute()
	{
		m_screen.update();
	}
}
