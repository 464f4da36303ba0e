/*
 * Per-type contract to check validity, create models and copy one model into another.
 */
package unnamed;

public interface ModelMapper<TModel extends Model>
{
    boolean isValid();

    TModel create();

    void copy(TModel source, TModel target);
}
