package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.tag.TagVerifyException;

/**
 * Verifies the default tag database and reports the number of differences
 */
public final class VerifyHandler implements Visitable {

    // response of the running verification, handed to visitors
    private Response response;
    private DbVerifyCommand owner;

    public VerifyHandler(DbVerifyCommand owner) {
        this.owner = owner;
    }

    /**
     * main execution path for the command, that populates the response stream.
     */
    public final boolean verify(AccessContext context, Response response) {
        // Stored before verify runs, so visit() can hand this response to visitors during
        // db.verify.
        this.response = response;

        // resolve the default database
        TagDatabase db = TagDatabases.findDefault(context.getDirectory());
        if (db == null) {
            BaseTagCommand.reportNoDatabase(response);
            return false;
        }

        // invoke target function to carry our real work and report resultant count to the response data stream
        int count = 0;
        // On exception only the 408 error is sent and the response is completed.
        try {
            count = db.verify(context.getDirectory(), this);

        } catch (TagVerifyException ex) {
            response.add(408, ex.getMessage());
            response.complete();
            return false;
        }

        // report status
        if (count == 0) {
            // no differences found
            response.add(200, null);
        } else {
            // A nonzero count, for example 3, reports "(Verify failed: 3 differences)".
            response.add(408, "(Verify failed: " + Integer.toString(count) + " differences)");
        }
        response.complete();
        return false;
    }

    /**
     * impl. Visitable i/f
     */
    @Override
    public final void visit(TagVisitor visitor) {
        // dispatch this response so that the visitor can
        // add status updates to it
        visitor.handle(response);
    }
}
