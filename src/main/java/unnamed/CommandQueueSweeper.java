package unnamed;

/**
 * Periodically checks the receiver and sender for timeouts on its own thread, which starts in the
 * constructor.
 */
final class CommandQueueSweeper implements Runnable {
   /**
    * Sweeper thread.
    */
   Thread thread;

   /**
    * Configuration node.
    */
   private NetworkNode node;

   /**
    * Reference to parent queue.
    */
   private CBusSender queue;

   /**
    * Reference to the receiver to check for timeouts.
    */
   private ReceiverThread sweeper;

   /**
    * Configured timeout value.
    */
   private long timeout = 2000;

   /**
    * Constructs a new sweeper thread.
    *
    * @param c The configuration node to read the configuration values from.
    * @param q The queue to manage.
    * @param s The receiver to check for timeouts.
    */
   CommandQueueSweeper(final NetworkNode c, final CBusSender q, final ReceiverThread s) {
      /*
       * Store queue information.
       */
      this.queue = q;
      this.sweeper = s;

      /*
       * Determine current sweep timeout.
       */
      try {
         // A missing setting uses 2000 ms and an unparsable one falls back to 2000; the node is
         // read only here.
         this.timeout = Long.parseLong(c.getLocalConfig("sweep-timeout", "2000"));
      } catch (NumberFormatException nfe) {
         this.timeout = 2000;
      }

      /*
       * Launch thread
       */
      this.thread = new Thread(this, "CBusCommandQueueSweeper");
      this.thread.start();
   }

   /**
    * Default thread run() method. The thread sleeps for the configured time before sweeping the receiver and the queue for
    * timeouts, until it is stopped.
    */
   @Override
   public final void run() {
      final Thread me = Thread.currentThread();
      // The loop ends once stop() clears the field; the interrupt only wakes the sleep early.
      while (me == this.thread) {
         try {
            /*
             * Sleep for the parameter delay.
             */
            Thread.sleep(this.timeout);

            /*
             * Sweep the queue
             */
            this.sweep(this.timeout);
         } catch (final InterruptedException ie) {
            // do nothing here as we are exiting.
         }
      }
   }

   /**
    * Stops the thread at shutdown.
    */
   public final void stop() {
      final Thread moribund = this.thread;
      this.thread = null;
      // Fails with a NullPointerException if stop is called twice.
      moribund.interrupt();
   }

   /**
    * Sweeps the receiver and queue to detect timeouts.
    *
    * @param timeout The period of time in milliseconds that the thread has been asleep (current sweep cycle).
    */
   private void sweep(final long timeout) {
      /*
       * Call the appropriate (if any) receiver and queue sweep method.
       */
      if (this.sweeper != null) {
         this.sweeper.checkTimeouts(timeout);
      }
      // Either target may be null, and only the present ones are swept.
      if (this.queue != null) {
         this.queue.checkStuck();
      }
   }
}
