package unnamed;

import com.brinono.cgate.cmd.Response;

/**
	 * Callback for NetworkLoadCommand - reports networks that could not be created.
	 * 
	 */
	final class NetworkLoadCallback extends ResponseSink {

		private NetworkLoadCommand command;
		/**
		 * Constructor for NetworkLoadCallback.
		 * @param response
		 */
		public NetworkLoadCallback(NetworkLoadCommand command, Response response) {
			super(response);
		}

		@Override
		public final void onError(String level) {
			// if anything goes wrong whilst loading the networks, report problem to caller of command
			if (this.response != null) {
				// With no response attached, load errors are not reported; otherwise each one adds
				// a 469 line.
				this.response.add(469, "Can not create network: "+level);
			}
		}

	}
