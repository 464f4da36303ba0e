package unnamed;

/**
 * This command class accepts every positive and negative reply.
 */
public final class AcceptAllResponse extends AbstractCommand
{
	/**
	 * Construct a new AcceptAllResponse on the supplied network.
	 */
	public AcceptAllResponse
	(CBusConnection				network
	){
		super(network);
	}

	/**
	 * Accepts any positive (ACK) response.
	 */
	@Override
	protected final boolean matchesAck
	(String				 reply){
		// Every reply is taken, so on a queue this command claims any response not matched by a
		// command ahead of it.
		return (true);
	}

	/**
	 * Accepts any negative (NACK and ERROR) response.
	 */
	@Override
	protected final boolean matchesNack
	(String				 reply){
		return (true);
	}
}
