package unnamed;

/**
 * A unit that holds the levels of DALI devices (the CDG gateway: lamp levels, status and power
 * indicators read from its memory).
 */
public interface DaliLevelSource
{
}
