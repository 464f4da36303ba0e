package unnamed;

/**
 * Marker interface for models handled by the mappers.
 */
public interface Model
{
}
