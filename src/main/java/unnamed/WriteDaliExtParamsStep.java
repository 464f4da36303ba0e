/*
 * Uploads a gateway's extended parameter map through a DaliParamWriter. Each runStep call sends
 * one chunk, and the first call that finds no chunk left finishes the instruction. The constructor
 * begins the upload and reset begins it again, while stage only counts calls for the debug log.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dev.CBusDaliGateway;
import com.brinono.cgate.sys.SysEvent;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Programmer step that uploads the extended parameters of a DALI gateway chunk by chunk.
 */
final class WriteDaliExtParamsStep implements ProgrammerStep {

    private final DaliParamWriter writer;

    private final CBusDaliGateway gateway;

    private final AtomicInteger stage = new AtomicInteger(0);

    WriteDaliExtParamsStep(
            CBusDaliGateway target,
            CommandSession response
    )
            throws CBusCommandException {
        gateway = target;
        DaliGatewayExtParamMap gatewayMap;
        gatewayMap = target.getExtParamMap();
        // Without a map the constructor throws, so no step, and no instruction, can be built for
        // this gateway.
        if (gatewayMap == null) {
            throw new CBusCommandException("ext map not initialised");
        }
        ResponseSink ctx;
        ctx = new ResponseSink(response);
        writer = new DaliParamWriter(gatewayMap, ctx, target);
        writer.beginUpload();
    }

    @Override
    public void reset() {
        stage.set(0);
        writer.beginUpload();

    }

    @Override
    public void runStep(ProgrammerInstruction instruction) throws CBusCommandException {

        // The counter is incremented before logging, so the first call logs stage 1.
        stage.getAndIncrement();
        SysEvent.debug(
                "run WriteDaliExtParamsSteps: " +
                        gateway.log.getName() +
                        ", stage: " +
                        stage.get()
        );
        // With 3 chunks, calls 1 to 3 send a chunk each and call 4 finishes the instruction.
        if (writer.hasMoreChunks()) {
            writer.sendNextChunk();
        } else {
            instruction.finish();
        }

        SysEvent.debug(
                "exit WriteDaliExtParamsSteps: " +
                        gateway.log.getName()
        );
    }

    @Override
    public long estimateDuration() {
        // Allows 400 ms per unsent chunk; 10 total and 4 sent gives 6 * 400 = 2400 ms.
        long fullChunksRemaining = writer.totalChunks - writer.sentChunks;

        return fullChunksRemaining * 400L;
    }
}
