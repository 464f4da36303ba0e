package unnamed;

/**
 Queue that links requests onto its tail.
 */
final class EntryQueue extends CommandQueue {
    private QueuedSendRequest head, tail;

    private synchronized void enqueue(QueuedSendRequest request) {
        // Special case for empty queue
        if (tail == null) {
            // Head is never set here, and an empty queue links nothing onto the request.
            tail = request;
        } else {
            // A request matching the current tail is dropped, so the same request is never queued
            // twice in a row.
            if (!tail.isSameAs(request)) {
                tail.next = request;
                request.next = null;
                tail = request;
            } else {
                return;
            }
        }

            // Wakes threads waiting on this queue once a request has been linked.
            notifyAll();
    }
}
