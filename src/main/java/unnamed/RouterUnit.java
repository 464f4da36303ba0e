package unnamed;

/**
 * A unit that routes packets to a further network but, unlike a BridgeUnit, keeps no link to a
 * network object: a reply routed through it keeps its path in the shorter routed form
 * (CommandReply).
 */
public interface RouterUnit
{
}
