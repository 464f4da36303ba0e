/*
 * Turns one tagged C-Bus entity into database rows: its display, the entity record, a property row
 * and a link row for each custom property, and one row per location reference. The display is
 * converted first by the registered DisplayMapper so that the entity can carry its id. The entity
 * is saved before any child row, so each child reads the entity id as it stands after that save.
 * Table objects come from the DAO provider on each call.
 */
package unnamed;

import com.brinono.cgate.tag.model.CustomProperty;
import com.brinono.cgate.tag.model.LocationReference;
import com.brinono.cgate.tag.model.TaggedCBusEntityType;

import java.sql.Connection;

/**
 * Maps a tagged C-Bus entity to its database records.
 */
public class IdentityMapper extends BaseSerialiser<TaggedCBusEntityType, TaggedEntityDto> {

  /**
   * Supplies the table objects that save each record, looked up by class on every convert call.
   */
  private DaoCache daoProvider;

  /**
   * Registry from which the display converter is fetched by class.
   */
  private SerialisableEntityCache converterRegistry;

   /**
   * Instantiates a new identity mapper.
   *
   * @param connection the connection
   * @param daoProvider the dao provider
   * @param converterRegistry the converter registry
   */
  public IdentityMapper(
      final Connection connection, 
      final DaoCache daoProvider, 
      final SerialisableEntityCache converterRegistry
      ) 
  {
    super( connection );
    this.daoProvider = daoProvider;
    this.converterRegistry = converterRegistry;
  }

  /**
   * A null input yields an empty DTO and writes nothing. Otherwise, rows are written in the order
   * display, entity, custom properties, location references, and the entity DTO is returned.
   */
  @Override
  public final TaggedEntityDto convert(
      final TaggedCBusEntityType from
      )
  {
    if ( from == null ) {
        return new TaggedEntityDto( 
        );
    }

    DisplayDto display = 
        converterRegistry.getSerialisable( 
                DisplayMapper.class 
            ).convert( 
                from.getDisplay( 
                    ) 
    );

    // convert and save the entity
    TaggedEntityDto entity =
        new TaggedEntityDto( 
            null, 
            from.getTagName( 
                ), 
            from.getAddress( 
                ), 
            from.getDescription( 
                ), 
            display.getId( 
                ) 
    );

    TaggedEntityTable entityTable =
        daoProvider.getDao( 
                TaggedEntityTable.class 
            );

    entityTable.save( 
            entity 
        );

    // save custom properties

    CustomProperty[] customArray =
        new CustomProperty[] {};

    // A null custom-properties holder leaves the empty array in place, so the loop below runs zero
    // times.
    if ( from.getCustomProperties(
            ) != null ) {
        customArray = from.getCustomProperties(
                ).getCustomProperty(
                );
    }

    CustomProperty[] custList =
        customArray;
    final int count =
        customArray.length;

    PropertyTable propertyTable =
        daoProvider.getDao( 
                PropertyTable.class 
                );

    CustomPropertiesTable customPropertiesTable =
            daoProvider.getDao( 
                        CustomPropertiesTable.class 
                    );


        for ( int i =
            0; i < count; i++
            )
            {
                CustomProperty customProperty =
                    custList[i];

                DtoProperty property =
                        new DtoProperty( 
                                null,
                                null,
                                customProperty.getName( 
                                            ),
                                customProperty.getValue( 
                                )
                );

                // The property is saved before its link record is built, so the link reads the
                // property id as it stands after this save. Each custom property makes two rows;
                // for example, three properties give six rows.
                propertyTable.save( 
                    property 
                );

                CustomPropertiesDto custmProps =
                        new CustomPropertiesDto( 
                                    null,
                                    property.getId( 
                                        ),
                                    entity.getId( 
                                )
                );

                customPropertiesTable.save( 
                    custmProps 
                );

            }

    // save location references
    LocationReferencesTable locationRefsTable =
            daoProvider.getDao( 
                        LocationReferencesTable.class 
                );
    for (
            LocationReference locationRef : from.getLocationReference(
                )
            )
            {
                // Each reference row carries the reference's OID, its description, its location id
                // wrapped by Long.valueOf, and the entity id.
                LocationReferencesDto lRef =
                        new LocationReferencesDto( 
                            null, 
                            locationRef.getOID(
                                ), 
                            locationRef.getDescription( 
                                            ), 
                            Long.valueOf( locationRef.getLocationID( 
                                        ) ), 
                            entity.getId( 
                            )
                );

                locationRefsTable.save( 
                    lRef 
                );
            }

    // Returned only after every child row has been saved.
    return entity;
  }
}
