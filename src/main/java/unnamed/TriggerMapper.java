/*
 * Saves one trigger as a single database row and returns the DTO that was saved.
 */
package unnamed;

import com.brinono.cgate.tag.model.TriggerType;

import java.sql.Connection;

/**
 * Maps a trigger to its database record.
 */
public class TriggerMapper extends BaseSerialiser<TriggerType, TriggerDto> {

  private DaoCache daoProvider;

  /**
   * Instantiates a new trigger mapper.
   *
   * @param connection    the connection
   * @param daoProvider   the dao provider
   */
  public TriggerMapper(
      final Connection connection, 
      final DaoCache daoProvider
      ) 
  {
    super( connection );
    this.daoProvider = daoProvider;
  }

  @Override
  public final TriggerDto convert(
      final TriggerType from
      )
  {
    // A null trigger writes nothing and yields an empty DTO.
    if ( from == null ) {
        return new TriggerDto(
    );
    }

    TriggerTable triggerTable =
            daoProvider.getDao( 
                TriggerTable.class 
    );
    // The id starts null. A null raw level stays null; otherwise its long value is boxed, so a raw
    // level of 5 becomes 5L.
    TriggerDto item =
            new TriggerDto( 
                null, 
                from.getOID( 
                    ), 
                from.getAddress(
                ), 
                ( 
                from.getRawLevel(
                    ) != null 
                ) 
                ?
    Long.valueOf( from.getRawLevel( 
                ).longValue(
                ) )
                : 

                    null
    );
    triggerTable.save( 
                item 
        );

    return item;
  }
}
