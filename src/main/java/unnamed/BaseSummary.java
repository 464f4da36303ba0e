package unnamed;

/**
 * Base of the summaries the JSON replies and event channels carry (catalogue devices, DALI
 * sessions and gateways, programmers ...): plain objects whose public fields are serialised.
 */
public abstract class BaseSummary
{
    /**
     * Protected, so only subclasses can be created. The base holds no state.
     */
    protected BaseSummary()
    {
    }
}
