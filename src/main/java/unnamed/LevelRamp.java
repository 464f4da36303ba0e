package unnamed;

//--------------------------------------------------------------------------------
//
//  Class representing a level ramp.
//
//  The ramp goes from the current level to some "target" level.
//
//  Level = level of load in the C-Bus integer range 0..255.
//
//--------------------------------------------------------------------------------

public final class LevelRamp {

	//
	//  High-level look at the function of a level ramp:
	//
	//    - Current level = x
	//    - On program begin ramp to new level y (new level = target)
	//
	//    => Start = x, End = y
	//
	//-------------------------------------------------------------------------------

	private int current;                  // Current load level ramping to "target" (0..255)
	private int startLevel;               // Level to start the ramp at (0..255)
	public int target;                    // Target level to ramp to (0..255)
	private long rampDurationMs;          // Ramp duration in milliseconds (0 means ramp isn't running)
	private long rampStartTime = 0;       // Time the ramp started (msecs since 0 time)
	private long msPerLevel = 0;          // Number of milliseconds per level increase


	//-------------------------------------------------------------------------------
	//
	//  Set the ramp target level.
	//
	//  This starts a ramp from the current level to the new target level over the given
	//  duration.
	//
	//  target = new target level
	//  seconds = ramp duration in seconds
	//-------------------------------------------------------------------------------

	public final void
	rampTo (
		int target,
		int seconds)
	{
		//
		//  If requested ramp time is 0 then go immediately to the new target.
		//
		if (seconds == 0) {
			// A zero-second ramp finishes at once, with no timer state left behind.
			this.target = target;
			current = this.target;
			this.rampStartTime = 0L;
			this.rampDurationMs = 0L;
			return;
		}

		//
		//  Update the current ramp target completion %
		//
		updateLevel();

		//
		//  If we're already at the new target level
		//
		//    then change target to the current level
		//
		if (target == current) {
			rampStartTime = 0;
			rampDurationMs = 0;
			this.target = current;
			return;
		}

		//
		//  Setup for a ramp to the new target level.
		//
		startLevel = current;
		rampStartTime = System.currentTimeMillis();

		//
		//  Set ramp duration based on current level and requested ramp time
		//
		int levelDelta = target - startLevel;
		// Duration scales with distance: a full 0 to 255 swing takes the whole time, e.g. 10 s
		// over 51 levels gives 2000 ms.
		rampDurationMs = (seconds * 1000 * Math.abs(levelDelta)) / 255;
		// Signed, so a downward ramp gives a negative value.
		msPerLevel = rampDurationMs / levelDelta;

		//
		//  Set the new target level, so we we can tell if we are in a ramp.
		//
		this.target = target;
	}


	//--------------------------------------------------------------------------------
	//
	//  Set the current level.
	//
	//  Various kinds of messages from gateways allow a light's level to be changed.  If
	//  we get such a message while a light is not ramping then the target follows the
	//  new level as well.
	//
	//--------------------------------------------------------------------------------


	public final void
setCurrent (
		int value )
{
	// Both branches set current; only when no ramp is running does the target follow it.
	if ( isRamping() ) {
		current = value;
	} else {
		current = value;
		target = current;
	}
	current = value;
}


	//--------------------------------------------------------------------------------
	//
	//  Set the current target level.
	//
	//--------------------------------------------------------------------------------

    public final void 
setTarget(int newTarget)
	{
	   target = newTarget;
	}

	/**
	 * Writes the current level as it is, leaving target and any running ramp alone; getLevel
	 * may then report another level while a ramp runs.
	 */
	public final void setLevel(int level) {
		current = level;
	}

	//-------------------------------------------------------------------------------
	//
	//    Get the current level
	//
	//    This is where the current ramp "progress" is calculated.  This isn't a
	//    function that gets called on a regular basis.  Instead this function is called
	//    by clients to find out what the current level is.
	//
	//-------------------------------------------------------------------------------

	public final int
	getLevel ()
	{
		updateLevel();
		return (current);
	}


	//--------------------------------------------------------------------------------
	//
	//  Update the current level based on the ramp target %
	//
	//--------------------------------------------------------------------------------

	private void
	updateLevel ()
	{
		// If we're at the new target level then there's no point continuing
		if (current == target) return;
		long now = System.currentTimeMillis();

		//
		//  If ramp hasn't started yet (requires wallclock time longer than the current
		//  wallclock time) the just return
		//
		if (rampStartTime > now) return;
		//
		//  If ramp is finished then just set the current level to the target level.
		//
		if (now >= rampStartTime + rampDurationMs) {
			current = target;
			return;
		}

		//
		//  Ramp is in progress.
		//
		long durationTillNow = now - rampStartTime;
		// Whole levels only; the fraction carries into the next call because it is computed from
		// elapsed time.
		int levelsTillNow = (int) (durationTillNow * (target - startLevel) / rampDurationMs);
		current = startLevel + levelsTillNow;
	}


	//--------------------------------------------------------------------------------
	//
	//  Is ramping in progress?
	//
	//--------------------------------------------------------------------------------

	private boolean
	isRamping ()
	{
		long now = System.currentTimeMillis();
		// Both bounds are inclusive, so with no ramp set (start 0, duration 0) only the exact
		// instant 0 would count.
		if (now < rampStartTime || now > rampStartTime + rampDurationMs) {
			return (false);
		} else {
			return (true);
		}
	}

}  // class LevelRamp
