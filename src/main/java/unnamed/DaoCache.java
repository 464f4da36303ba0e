/*
 * Looks up a cached DAO by its exact class key and throws DaoCacheException naming that class when
 * the cache holds no entry for it.
 */
package unnamed;

import com.brinono.cgate.project.db.cache.DaoCacheException;

public final class DaoCache extends TypedCache<BaseTable<?>>
{
    public final <T extends BaseTable<?>> T getDao (Class<? extends T> type)
            throws DaoCacheException
    {
        T dao = this.get(type);
        if (dao == null)
        {
            throw new DaoCacheException (
                    "class not found in cache: " + type.getName()
            );
        }
        return dao;
    }    
}
