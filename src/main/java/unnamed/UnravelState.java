package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkUnraveller;

/**
 * Progress and classification of one address during an unravel.
 */
public final class UnravelState
{
	/**
	 * The state constants and the classification share this one field, so each setter also flips a
	 * classification check: setIdle makes isNew true, setRunning isOnline, setWaiting isDuplicate,
	 * setPending hasMultiple, setFinished isError, setCancelled hasConflict. Aborted (4) has no
	 * classification.
	 */
	private static final int STATE_NONE = -1;
	private static final int STATE_IDLE = 0;
	private static final int STATE_RUNNING = 1;
	private static final int STATE_WAITING = 2;
	private static final int STATE_PENDING = 3;
	private static final int STATE_ABORTED = 4;
	private static final int STATE_FINISHED = 5;
	private static final int STATE_CANCELLED = 6;

	public int index;
	/**
	 * Starts at -1, which none of the is or has checks matches.
	 */
	public int state = STATE_NONE;

	private String title;
	private String subtitle;
	private String detail;

	private CBusNetworkUnraveller unraveller;

	/**
	 * UnravelState
	 * @param unraveller CBusNetworkUnraveller
	 * @param index int
	 */
	public UnravelState(CBusNetworkUnraveller unraveller, int index)
	{
		// The unraveller argument is not stored, so that field stays null.
		this.index = index;
	}

	/**
	 * getIndex
	 * @return int
	 */
	public final int getIndex()
	{
		return index;
	}

	/**
	 * isFinished
	 * @return boolean
	 */
	public final boolean isFinished()
	{
		if (state == STATE_FINISHED)
		{
			return true;
		}
		
		return false;
	}

	/**
	 * isWaiting
	 * @return boolean
	 */
	public final boolean isWaiting()
	{
		if (state == STATE_WAITING)
		{
			return true;
		}
		
		return false;
	}

	/**
	 * setFinished
	 */
	public final void setFinished()
	{
		state = STATE_FINISHED;
	}

	/**
	 * setWaiting
	 */
	public final void setWaiting()
	{
		state = STATE_WAITING;
	}

	/**
	 * isRunning
	 * @return boolean
	 */
	public final boolean isRunning()
	{
		if (state == STATE_RUNNING)
		{
			return true;
		}
		
		return false;
	}

	/**
	 * isCancelled
	 * @return boolean
	 */
	public final boolean isCancelled()
	{
		if (state == STATE_CANCELLED)
		{
			return true;
		}
		
		return false;
	}

	/**
	 * setRunning
	 */
	public final void setRunning()
	{
		state = STATE_RUNNING;
	}

	/**
	 * setCancelled
	 */
	public final void setCancelled()
	{
		state = STATE_CANCELLED;
	}

	/**
	 * isActive
	 * @return boolean
	 */
	public final boolean isActive()
	{
		// True for pending, aborted and finished only; running and waiting do not count as active.
		if ((state == STATE_PENDING) || (state == STATE_ABORTED)
		    || (state == STATE_FINISHED))
		{
			return true;
		}
		
		return false;
	}

	/**
	 * setPending
	 */
	public final void setPending()
	{
		state = STATE_PENDING;
	}

	/**
	 * setAborted
	 */
	private void setAborted()
	{
		state = STATE_ABORTED;
	}

	/**
	 * isIdle
	 * @return boolean
	 */
	public final boolean isIdle()
	{
		if (state == STATE_IDLE)
		{
			return true;
		}
		
		return false;
	}

	/**
	 * setIdle
	 */
	public final void setIdle()
	{
		state = STATE_IDLE;
	}

	/**
	 * setLabels
	 * @param title String
	 * @param subtitle String
	 * @param detail String
	 */
	private void setLabels(String title, String subtitle, String detail)
	{
		this.title = title;
		this.subtitle = subtitle;
		this.detail = detail;
	}

	/**
	 * getTitle
	 * @return String
	 */
	private String getTitle()
	{
		return title;
	}

	/**
	 * getSubtitle
	 * @return String
	 */
	private String getSubtitle()
	{
		return subtitle;
	}

	/**
	 * getDetail
	 * @return String
	 */
	private String getDetail()
	{
		return detail;
	}

	/*
	 * The classification CBusNetworkUnraveller.discoverUnits leaves in state: 0 no unit answered,
	 * 1 one unit answered, 2 several units answered, 3 present in the MMI but no seeker result,
	 * 5 flagged as error by the MMI, 6 flagged as error and then answered by one unit.
	 */

	/** exactly one unit answers at the address */
	public final boolean isOnline()
	{
		return state == 1;
	}

	/** several units answer at the address */
	public final boolean isDuplicate()
	{
		return state == 2;
	}

	/** no unit answered at the address */
	public final boolean isNew()
	{
		return state == 0;
	}

	/** the MMI flagged the address as in error */
	public final boolean isError()
	{
		return state == 5;
	}

	/** the MMI flagged the address as in error, yet a single unit answered there */
	public final boolean hasConflict()
	{
		return state == 6;
	}

	/** present in the MMI, but the seeker could not tell how many units answer */
	public final boolean hasMultiple()
	{
		return state == 3;
	}
}
