package unnamed;

/**
 * Internal handler that updates a ControlGroup's power attribute
 * from the group's summed power.
 */
final class SettingUpdateTask extends ParameterHandler
{
	// owner is a handle to the ControlGroup that is being monitored
	private ControlGroup owner;

	/**
	 * Construct a new SettingUpdateTask to monitor the supplied
	 * ControlGroup.
	 */
	SettingUpdateTask(ControlGroup group){
		owner = group;
	}

	@Override
	public final void refreshValue(){
		// The power attribute is recomputed on each read through the parameter's handler.
		owner.powerAttribute.value = owner.sumPower(false);
	}
}
