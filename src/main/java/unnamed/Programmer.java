/*
 * Runs a queue of ProgrammerInstructions on its own thread as a state machine over INIT, RUNNING,
 * PAUSED, STOPPED and ERROR, with requests checked under stateLock in transition. START, or PAUSE
 * from INIT, creates a piped command session plus two threads: this object's tick loop and a
 * CommandReader that logs session output. Each 50 ms tick polls the next queued instruction,
 * starts it, then calls its step's runStep until it finishes, is cancelled or fails, and an empty
 * queue requests STOP. Pausing parks the tick thread on a semaphore that resumeProgram releases,
 * and STOP or ERROR joins both threads and closes the pipes. resetIfStopped requeues every
 * instruction so the program can run again.
 */
package unnamed;

import com.brinono.cgate.cbus.programmer.ProgrammerPauseState;
import com.brinono.cgate.cbus.programmer.ProgrammerState;
import com.brinono.cgate.cbus.programmer.ProgrammerTransitionStateException;
import com.brinono.cgate.cbus.programmer.ProgrammerTransitionType;
import com.brinono.cgate.cbus.programmer.instruction.ProgrammerInstructionState;
import lombok.SneakyThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

public final class Programmer implements Runnable, IdSupplier {

    // vars
    // instructions
    public PriorityQueue<ProgrammerInstruction> pendingInstructions = new PriorityQueue<>();
    public ArrayList<ProgrammerInstruction> instructions = new ArrayList<>();

    // state
    private final Object stateLock = new Object();
    /**
     * Written under stateLock, but volatile so that reads without the lock, such as getStateName
     * and the log calls, see the latest value.
     */
    public volatile ProgrammerState state = ProgrammerState.INIT;

    // pause state
    private final Object pauseLock = new Object();
    /**
     * Finer pause handshake guarded by pauseLock between pauseProgram, resumeProgram and tick:
     * IS_RESUMED becomes REQUEST_PAUSE on pause, tick turns that into IS_PAUSED when it parks, and
     * a resume moves it back to REQUEST_PAUSE or REQUEST_RESUME.
     */
    private volatile ProgrammerPauseState pauseState = ProgrammerPauseState.IS_RESUMED;
    /**
     * Starts with no permits, so tick's acquire blocks until resumeProgram releases one.
     */
    private Semaphore resumeSignal = new Semaphore(0);

    // error
    private Throwable lastError;

    // command to transition
    private ProgrammerTransitionType pendingTransition;

    // ids, names, system resources
    public final String name;
    private LogListener logger = SysEventLoggerHolder.INSTANCE;
    /**
     * Backs nextId; incrementAndGet makes the first id 1 and keeps ids distinct across threads.
     */
    private AtomicInteger idCounter = new AtomicInteger(0);
    /**
     * Incremented by each call to reset, and by resetIfStopped from STOPPED or ERROR.
     */
    private Long resetCount = 0L;
    /**
     * The instruction tick is driving; it stays set across ticks until it ends, and is null when
     * nothing has been polled or the last poll found the queue empty.
     */
    private ProgrammerInstruction currentInstruction = null;
    private Thread progThread = null;
    private Thread cmdThread = null;
    static final Charset charset = StandardCharsets.UTF_8;
    /**
     * Package-private so CommandReader can check it and the output buffer.
     */
    CmdSession cmdSocket = null;
    private PipedInputStream cmdInput = null;
    private PipedOutputStream cmdOutput = null;
    ByteArrayOutputStream outputBuffer = null;

    // metrics
    public String label=null;
    public String description=null;
    public Instant initTime=Instant.now();
    public Instant startTime=null;
    public Instant stopTime=null;


    /**
     * Pause between ticks in run; a PAUSED tick blocks on resumeSignal first, so this mainly paces
     * INIT and RUNNING polling.
     */
    private static final int tickMillis = 50;

    //ctor

    public Programmer(String name) {
        // Null or empty names become unknown, so name is never null or empty.
        if (name == null || name.isEmpty())
            name = "unknown";
        this.name = name;
    }

    public final void log(String message) {
        if (message != null && !message.isEmpty()) {
            if (name != null && logger != null) {
                // For a programmer named p1, the reader thread logs lines such as "[p1] <p1
                // [cmdSock]> exit run".
                logger.write("[" + name + "] <" + Thread.currentThread().getName() + "> " + message);
            }
        }
    }

    /**
     * Lombok's SneakyThrows lets the checked ProgrammerTransitionStateException leave this method
     * without a throws clause.
     */
    @SneakyThrows
    public final void transition(ProgrammerTransitionType ptt) {
        if (ptt == null) throw new ProgrammerTransitionStateException("null transition");
        // ERROR is handled outside stateLock here because transitionToError takes the lock itself
        // and runs the teardown.
        if (ptt == ProgrammerTransitionType.ERROR) {
            transitionToError(null);
            return;
        }
        ProgrammerState fromState;
        ProgrammerState toState;
        synchronized (this.stateLock) {
            log("request transition "
                    + (ptt != null ? ptt : "-")
                    + " on "
                    + (state != null ? state : "-"));
            fromState = this.state;
            // Built once with the current state in its message and thrown by whichever case
            // refuses the request; a refused request leaves the state unchanged.
            ProgrammerTransitionStateException transException =
                    new ProgrammerTransitionStateException(
                            "transition of "
                                    + ptt
                                    + " is not allowed on "
                                    + (state != null ? state : "-")
                    );
            switch (ptt) {
                case START:
                    // START is accepted only from INIT; state becomes RUNNING before startProgram,
                    // so both new threads see RUNNING on their first state check.
                    if (state != ProgrammerState.INIT) throw transException;
                    state = ProgrammerState.RUNNING;
                    startProgram();
                    break;
                case STOP:
                    // STOP is also accepted on STOPPED, so repeated stop requests succeed; INIT
                    // and ERROR refuse it.
                    if (state == ProgrammerState.RUNNING || state == ProgrammerState.PAUSED || state == ProgrammerState.STOPPED) {
                        state = ProgrammerState.STOPPED;
                        stopProgram();
                    } else throw transException;
                    break;
                case RESUME:
                    if (state != ProgrammerState.PAUSED) throw transException;
                    // The pause handshake is released first, and state becomes RUNNING under the
                    // same lock, so tick's next getState, which waits for stateLock, sees RUNNING.
                    resumeProgram();
                    state = ProgrammerState.RUNNING;
                    break;
                case PAUSE:
                    if (state == ProgrammerState.RUNNING || state == ProgrammerState.INIT) {
                        state = ProgrammerState.PAUSED;
                        // PAUSE from INIT starts the threads already paused: state is PAUSED
                        // before startProgram, so the first tick parks instead of taking an
                        // instruction.
                        if (fromState == ProgrammerState.INIT) {
                            startProgram();
                        }
                        pauseProgram();
                    } else throw transException;
                    break;
                case ERROR:
                    throw transException;
            }
        }
        toState = this.state;
        log("transitioned from "
                + (fromState != null ? fromState : "-")
                + " to "
                + (toState != null ? toState : "-")
        );
    }

    public final void transitionToError(Throwable cause) {
        log("transitionToError from "
                + (state != null ? state : "-")
                + " cause: "
                + (cause != null ? cause : "-")
        );
        synchronized (this.stateLock) {
            ProgrammerTransitionType ptt = ProgrammerTransitionType.ERROR;
            // Any state can move to ERROR. It is set before errorCleanup so cleanup's state check
            // passes and both worker loops see ERROR and exit while they are joined.
            this.state = ProgrammerState.ERROR;
            errorCleanup();
        }
    }

    public final ProgrammerState getState() {
        synchronized (this.stateLock) {
            return this.state;
        }
    }

    public final String getName2() {
        return name;
    }

    public final String getStateName() {
        // Reads the volatile field without taking stateLock.
        return state.toString();
    }

    public final int getPendingCount() {
        return pendingInstructions.size();
    }

    public final int getInstructionCount() {
        return instructions.size();
    }

    /**
     * Sums remainingMillis over every instruction, whatever its state, and truncates by integer
     * division: 1500 ms and 800 ms give 2300 / 1000 = 2.
     */
    public final Long getElapsedSeconds() {
        Long timeMs = 0L;
        for (ProgrammerInstruction instruction : instructions) {
            timeMs += instruction.remainingMillis();
        }
        return (timeMs / 1000);
    }

    public final String getLabel() {
        return label;
    }
    public final void setLabel(String label) {
        // Null is rejected with NullPointerException, though the field starts null, so getLabel
        // returns null until it is set.
        Objects.requireNonNull(label);
        this.label = label;
    }

    public final String getDescription() {
        return description;
    }
    public final void setDescription(String description) {
        Objects.requireNonNull(description);
        this.description = description;
    }

    public final Instant getInitTime() {
        return initTime;
    }

    public final Instant getStartTime() {
        return startTime;
    }

    public final Instant getStopTime() {
        return stopTime;
    }

    /**
     * Tests the predicate against a snapshot taken under stateLock; the state may change as soon
     * as the test returns.
     */
    public final boolean checkState(Predicate<ProgrammerState> checkBlock) {
        return checkBlock.test(getState());
    }

    /// START
    private void startProgram() {
        // init metrics variables
        startTime=Instant.now();

        // create i/o pipes
        cmdInput = new PipedInputStream();
        cmdOutput = new PipedOutputStream();
        outputBuffer = new ByteArrayOutputStream();
        try {
            // Connecting makes bytes written to cmdOutput readable from cmdInput. If it fails, the
            // programmer moves to ERROR and no session or threads are created.
            cmdInput.connect(cmdOutput);
        } catch (IOException ioe) {
            transitionToError(ioe);
            log("onStart: exit on IOException");
            return;
        }
        // create command socket
        cmdSocket = new CmdSession(cmdInput, outputBuffer, "e+s0c0", true);
        cmdSocket.setTag("progConsole." + name);
        // Registered here and removed again in cleanup.
        ConnectionTracker.add(cmdSocket);

        // progThread runs this object's run, the tick loop. Both threads start only after the
        // pipes, buffer and session exist.
        progThread = new Thread(this, name);
        progThread.start();

        cmdThread = new Thread(new CommandReader(this), name + " [cmdSock]");
        cmdThread.start();
    }

    /// STOP
    private void stopProgram() {
        // Only a RUNNING current instruction is cancelled; an INIT or PAUSED one is left in its
        // state.
        if (currentInstruction != null) {
            if (currentInstruction.matchesState(s -> {
                if (s == ProgrammerInstructionState.RUNNING) return true;
                else return false;
            }))
                currentInstruction.cancel();
        }

        // Teardown runs before stopTime is stamped, so stopTime falls after the threads were
        // joined or given up on.
        cleanup();

        stopTime=Instant.now();

    }

    /// PAUSE / RESUME

    private void resumeProgram() {
        // check resume instruction
        if (currentInstruction != null) {
            // A paused instruction is started again first; the handshake below then lets a parked
            // tick continue.
            if (currentInstruction.matchesState(s -> {
                if (s == ProgrammerInstructionState.PAUSED) return true;
                else return false;
            })
            ) currentInstruction.start();
        }
        synchronized (pauseLock) {
            log("onResume from " + pauseState);
            switch (pauseState) {
                case IS_PAUSED:
                    // IS_PAUSED means tick is parked, or about to park, on resumeSignal; moving to
                    // REQUEST_PAUSE and releasing a permit wakes it.
                    pauseState = ProgrammerPauseState.REQUEST_PAUSE;
                    // No permit is given when tick itself calls this for a PAUSED instruction: it
                    // is not parked, and a spare permit would let its next park pass straight
                    // through.
                    if (progThread != null && !Thread.currentThread().equals(progThread)) {
                        log("signal resume progThread");
                        resumeSignal.release();
                    }
                    break;
                case REQUEST_PAUSE:
                    // Tick has not parked yet, so no permit is released; the resume is recorded as
                    // REQUEST_RESUME instead.
                    pauseState = ProgrammerPauseState.REQUEST_RESUME;
                    break;
            }
        }
    }


    private void pauseProgram() {
        // check if current instruction running
        if (currentInstruction != null) {
            if (currentInstruction.matchesState(s -> {
                if (s == ProgrammerInstructionState.RUNNING) return true;
                else return false;
            })) {
                ProgrammerInstruction instruction = currentInstruction;
                // Checked again under the instruction's stateLock so a change made between the
                // outer check and the lock is not overwritten; pausedAtMillis records when the
                // pause began.
                if (instruction.state == ProgrammerInstructionState.RUNNING) {
                    synchronized (instruction.stateLock) {
                        if (instruction.state == ProgrammerInstructionState.RUNNING) {
                            instruction.state = ProgrammerInstructionState.PAUSED;
                            instruction.pausedAtMillis = System.currentTimeMillis();
                        }
                    }
                }
            }
        }


        synchronized (pauseLock) {
            log("onPause from " + pauseState);
            // Called from transition and again on every PAUSED tick; IS_PAUSED and REQUEST_PAUSE
            // are left unchanged, so repeated calls while parked do nothing.
            switch (pauseState) {
                case REQUEST_RESUME:
                    pauseState = ProgrammerPauseState.REQUEST_PAUSE;
                    break;
                case IS_RESUMED:
                    pauseState = ProgrammerPauseState.REQUEST_PAUSE;
                    break;
            }
        }
    }


    /// CLEANUP

    private void errorCleanup() {
        cleanup();
        // Used only on the ERROR paths, from transitionToError and from tick's ERROR case.
        stopTime = Instant.now();
    }

    private void cleanup() {
        log("onCleanup");
        // close all threads
        if (!checkState(s->{
            if(s==ProgrammerState.STOPPED || s==ProgrammerState.ERROR) return true;
            else return false;
        })) {
            transitionToError(new ProgrammerTransitionStateException("not in correct state for cleanup"));
            state=ProgrammerState.ERROR;
        }
        // join program thread. if still alive, interrupt and join
        if (progThread != null && progThread.isAlive()) {
            // request join
            try {
                log("onCleanup progThread request join");
                // Waits up to 1000 ms for run to return after it sees STOPPED or ERROR, then
                // interrupts, which ends a sleep or a resumeSignal wait, and waits 1 ms more.
                progThread.join(1000L);
                // if still alive, interrupt
                if (progThread != null && progThread.isAlive()) {
                    progThread.interrupt();
                    progThread.join(1L);
                }
            } catch (InterruptedException ie) {
                log("onCleanup progThread join interrupted");
            }
            // release reference
            progThread = null;
        }

        // join read thread. if still alive, interrupt and join
        if (cmdThread != null && cmdThread.isAlive()) {
            // request join
            try {
                log("onCleanup readThread request join");
                // The reader's loop exits at its next 50 ms check once the state is STOPPED or
                // ERROR, so this join normally returns well within the 1000 ms.
                cmdThread.join(1000L);
                // if still alive, interrupt
                if (cmdThread != null && cmdThread.isAlive()) {
                    cmdThread.interrupt();
                    cmdThread.join(1L);
                }
            } catch (InterruptedException ie) {
                log("onCleanup readThread join interrupted");
            }
            // release reference
            cmdThread = null;
        }

        // close input pipe
        if (cmdInput != null) {
            try {
                log("onCleanup request pis close");
                // Closing the reading end after both threads were joined or given up on; the
                // session's reads then reach end of stream.
                cmdInput.close();
            } catch (IOException ioException) {
                log("onCleanup pis close failed");
            }
            cmdInput = null;
        }
        // close output pipe
        if (cmdOutput != null) {
            try {
                log("onCleanup request pos close");
                cmdOutput.close();
            } catch (IOException ioException) {
                log("onCleanup pos close failed");
            }
            cmdOutput = null;
        }
        // close output buffer
        if (outputBuffer != null) {
            try {
                log("onCleanup request baos close");
                // Closing a ByteArrayOutputStream has no effect; dropping the reference below is
                // what makes CommandReader's null check skip it.
                outputBuffer.close();
            } catch (IOException ioException) {
                log("onCleanup baos close failed");
            }
            outputBuffer = null;
        }
        // release command socket

        if (cmdSocket != null) {
            log("onCleanup request cmdSocket close");
            ConnectionTracker.remove(cmdSocket);
            // The session itself ends when its input pipe, closed above, reaches end of stream.
            cmdSocket = null;
        }


    }


    // INSTRUCTION MANAGEMENT

    @Override
    public final int nextId() {
        return idCounter.incrementAndGet();
    }

    public final void addInstruction(ProgrammerInstruction instruction) {
        // Guarded by this, the same monitor tick holds when polling, so adding and polling do not
        // interleave on the PriorityQueue.
        synchronized (this) {
            instructions.add(instruction);
            pendingInstructions.add(instruction);
        }
    }

    private void stopInstruction(int id) {
        for (final ProgrammerInstruction instruction : instructions) {
            if (instruction.id == id) instruction.cancel();
        }
    }

    public final ProgrammerInstruction findInstruction(int id) {
        // Linear search in insertion order; the first id match wins, and null means no instruction
        // has that id.
        for (final ProgrammerInstruction instruction : instructions) {
            if (instruction.id == id) {
                return instruction;
            }
        }
        return null;
    }

    public final void resetIfStopped() {
        ProgrammerState stateNow = getState();
        // INIT returns at once. RUNNING and PAUSED match no case and are left untouched, so only a
        // stopped or failed programmer is reset.
        switch (stateNow) {
            case INIT:
                return;
            case ERROR:
            case STOPPED:
                synchronized (this) {
                    // The queue is cleared first and every instruction is re-added, so the next
                    // START runs all of them again, including ones that never ran.
                    pendingInstructions.clear();
                    instructions.forEach(instruction -> requeueInstruction(instruction));
                }
                synchronized (stateLock) {
                    state = ProgrammerState.INIT;
                }
                synchronized (pauseLock) {
                    pauseState = ProgrammerPauseState.IS_RESUMED;
                }
                // Only drops references, because the joins and closes already ran in cleanup when
                // the state became STOPPED or ERROR.
                synchronized (this) {
                    currentInstruction = null;
                    progThread = null;
                    cmdThread = null;
                    cmdSocket = null;
                    cmdInput = null;
                    cmdOutput = null;
                    outputBuffer = null;
                    initTime = Instant.now();
                    startTime = null;
                    stopTime = null;
                    resetCount++;
                }
                break;
        }
    }

    /**
     * Performs the same requeue as resetIfStopped, but in any state and without touching state,
     * threads or timestamps.
     */
    public void clearQueue() {
        synchronized (this) {
            pendingInstructions.clear();
            instructions.forEach(instruction -> requeueInstruction(instruction));
        }
    }

    /**
     * Unlike resetIfStopped, this checks no state and does not requeue. It returns to INIT and
     * drops all references unconditionally.
     */
    public void reset() {
        synchronized (stateLock) {
            state = ProgrammerState.INIT;
        }
        synchronized (pauseLock) {
            pauseState = ProgrammerPauseState.IS_RESUMED;
        }
        synchronized (this) {
            currentInstruction = null;
            progThread = null;
            cmdThread = null;
            cmdSocket = null;
            cmdInput = null;
            cmdOutput = null;
            outputBuffer = null;
            initTime = Instant.now();
            startTime = null;
            stopTime = null;
            resetCount++;
        }
    }

    private void writeCommand(String command) {
        if (cmdOutput == null)
            return;
        try {
            if (command != null)
                cmdOutput.write(command.getBytes(charset));
        } catch (IOException ex) {
            transitionToError(ex);
        }

    }

    private void requeueInstruction(ProgrammerInstruction instruction) {
        synchronized (instruction.lock) {
            // An instruction without a step cannot run, so it is failed here and still re-added to
            // the queue.
            if (instruction.step == null) {
                instruction.fail(null);
            } else {
                // Only ERROR, FINISHED and CANCELLED instructions are rewound; instructions in
                // INIT, RUNNING or PAUSED keep their state and timestamps but are still queued.
                switch (instruction.getState()) {
                    case ERROR:
                    case FINISHED:
                    case CANCELLED:
                        try {
                            // step.reset runs first; if it throws, the fields below keep their old
                            // values and the instruction is failed instead.
                            instruction.step.reset();
                            instruction.createdAtMillis = System.currentTimeMillis();
                            instruction.startedAtMillis = 0L;
                            instruction.pausedAtMillis = 0L;
                            instruction.resumedAtMillis = 0L;
                            instruction.finishedAtMillis = 0L;
                            instruction.state = ProgrammerInstructionState.INIT;
                            instruction.error=null;
                            instruction.runCount++;
                        } catch (Exception e) {
                            instruction.fail(e);
                        }
                }
            }
        }
        // Added outside the instruction's lock; both callers hold this, which guards the queue.
        pendingInstructions.add(instruction);
    }

    @Override
    public final void run() {
        log("enter run");
        // begin loop
        try {
            // tick returns false only for STOPPED, ERROR or an unmatched state, which ends the
            // thread; every other case sleeps 50 ms and loops.
            while (tick()) {
                try {
                    Thread.sleep(tickMillis);
                } catch (InterruptedException iex) {
                    // An interrupt from cleanup only shortens the sleep; the next tick reads the
                    // state and decides whether to stop.
                    log("onRun tick interrupted");
                }
            }
        } catch (Exception thr) {
            log("capture run exception");
            transitionToError(thr);
        }
        log("exit run");
    }

    private boolean tick() {
        ProgrammerState cs = getState();
        switch (cs) {
            case INIT:
                return true;
            case RUNNING:
                break;
            case PAUSED:
                // Runs on each paused tick so that IS_RESUMED or REQUEST_RESUME becomes
                // REQUEST_PAUSE before the park check below.
                pauseProgram();
                boolean park = false;
                synchronized (pauseLock) {
                    log("check pause state");
                    // skip if not in correct state
                    if (pauseState == ProgrammerPauseState.IS_PAUSED || pauseState == ProgrammerPauseState.REQUEST_PAUSE) {


                        // Set before acquire, so resumeProgram knows a release is needed.
                        // pauseLock is released while blocked, so resumeProgram can reach release.
                        pauseState = ProgrammerPauseState.IS_PAUSED;
                        park = true;
                    }
                }
                if (park) {
                    log("wait for onResume signal");
                    try {
                        resumeSignal.acquire();
                        log("received onResume signal");
                    } catch (InterruptedException iex) {
                        log("received Interrupt signal");
                    }
                    // Leftover permits are dropped so that a later pause really blocks instead of
                    // passing through.
                    resumeSignal.drainPermits();

                    synchronized (pauseLock) {
                        // Only a resume recorded as REQUEST_RESUME returns to IS_RESUMED. After a
                        // normal release the state stays REQUEST_PAUSE, which the next pause
                        // accepts as it is.
                        if (pauseState == ProgrammerPauseState.REQUEST_RESUME) {
                            pauseState = ProgrammerPauseState.IS_RESUMED;
                        }
                    }
                }
                // clear the interrupt flag
                Thread.interrupted();
                return true;
            case STOPPED:
                // The teardown already ran under stateLock when the state was set, so this second
                // pass from the tick thread finds the references null; returning false ends run.
                stopProgram();
                return false;
            case ERROR:
                errorCleanup();
                return false;
            default:
                return false;
        }



        // set current instruction
        if (currentInstruction == null) {
            synchronized (this) {
                // The head of the queue becomes current and stays current across ticks until it
                // finishes, is cancelled or fails.
                currentInstruction = pendingInstructions.poll();
            }

            // check if queue empty
            if (currentInstruction == null) {
                // An empty queue at poll time stops the whole programmer through a normal STOP
                // transition, with teardown run on this thread.
                transition(ProgrammerTransitionType.STOP);
            }
        } else {
            // check if current instruction finished
            switch (currentInstruction.getState()) {
                case INIT:
                case RUNNING:
                    // still running. do nothing
                    break;
                case PAUSED:
                    // A paused instruction while the programmer runs, for example after RESUME, is
                    // started again through resumeProgram and then stepped below according to its
                    // new state.
                    resumeProgram();
                    break;
                case CANCELLED:
                case FINISHED:
                    // get next current prog instruction
                    synchronized (this) {
                        // The next instruction replaces it without being stepped this tick; if the
                        // poll returns null, the next tick polls again and requests STOP.
                        currentInstruction = pendingInstructions.poll();
                    }
                    return true;
                case ERROR:
                    // A failed instruction fails the whole programmer: transitionToError tears
                    // down at once, and the next tick sees ERROR and returns false.
                    transitionToError(currentInstruction.error);
                    return true;
                default:
                    return true;
            }

            // An INIT instruction is only started on this tick. Once it is RUNNING, each later
            // tick runs one step, so steps are paced at one per 50 ms.
            synchronized (currentInstruction.lock) {
                if (currentInstruction.step == null) {
                    currentInstruction.fail(null);
                } else {
                    switch (currentInstruction.getState()) {
                        // start if not started
                        case INIT:
                            currentInstruction.start();
                            break;
                        // run step if correct state
                        case RUNNING:
                            try {
                                // Exceptions from runStep fail the instruction, and the next
                                // tick's ERROR case passes that failure on to the programmer.
                                currentInstruction.step.runStep(currentInstruction);
                            } catch (Exception e) {
                                currentInstruction.fail(e);
                            }
                    }
                }
            }
        }
        return true;
    }


}
