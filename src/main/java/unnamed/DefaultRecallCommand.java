/*
 * Declares no members of its own, so it behaves as RecallCommand does.
 */
package unnamed;

public final class DefaultRecallCommand extends RecallCommand {

}
