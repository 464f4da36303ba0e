package unnamed;

public final class TrivialCommand
    extends CommandBase
{
	/**
	 * Adds no behaviour to CommandBase.
	 */
	public TrivialCommand() {
	}
}
