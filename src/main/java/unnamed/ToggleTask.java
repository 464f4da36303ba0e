package unnamed;

/**
 * Task that refreshes the owning group's power value
 */
final class ToggleTask extends AbstractTask
{
	private CGroup ownerGroup;

	ToggleTask(CGroup aGroup)
	{
		ownerGroup=aGroup;
	}

	@Override
	public final void refresh()
	{
		// Recomputes the group power from its members each time it runs.
		ownerGroup.powerProperty.setValue(ownerGroup.sumPower(false));
	}
}
