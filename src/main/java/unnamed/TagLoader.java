/*
 * Fills any TaggedCBusEntityType with the tagging data of a tagged-entity record. findDto casts
 * the target and calls loadTag, which copies tag name, address and description, delegates the
 * display to DisplayLoader, then builds custom properties and location references from rows keyed
 * by the oid. The four DAOs are resolved once in the constructor, while DisplayLoader is fetched
 * from the service cache on each call. A custom property whose property record is missing ends the
 * load with a DeserialisationException, which findDto rethrows unchecked.
 */
package unnamed;

import com.brinono.cgate.project.db.deserialisation.DeserialisationException;
import com.brinono.cgate.tag.model.CustomProperties;
import com.brinono.cgate.tag.model.CustomProperty;
import com.brinono.cgate.tag.model.Display;
import com.brinono.cgate.tag.model.LocationReference;
import com.brinono.cgate.tag.model.TaggedCBusEntityType;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;

public class TagLoader extends DtoMapper<Serializable, BaseDto> {
    private TaggedEntityTable tagRepository;
    private PropertyTable propertyRepository;
    private CustomPropertiesTable customPropertyRepository;
    private LocationReferencesTable locationRepository;
    /**
     * Kept as a cache so the display deserialiser is looked up at load time rather than at
     * construction.
     */
    private DeserialiserCache services;

    public TagLoader(Connection connection,
                             DaoCache repositories,
                             DeserialiserCache mapperCache) {
        super(connection);
        this.tagRepository =
                repositories.getDao(TaggedEntityTable.class);
        this.propertyRepository =
                repositories.getDao(PropertyTable.class);
        this.customPropertyRepository =
                repositories.getDao(CustomPropertiesTable.class);
        this.locationRepository =
                repositories.getDao(LocationReferencesTable.class);
        this.services = mapperCache;
    }

    /**
     * @param deserialisedEntity an unconfigured entity for tagging mapping.
     * @param oid            the oid of the Dto to be loaded
     * @return the loaded Dto, or null if an argument is null or no matching
     * record exists.
     * @throws DeserialisationException if a referenced property does not exist
     */
    private TaggedEntityDto loadTag(
            Long oid,
            TaggedCBusEntityType deserialisedEntity
    ) throws DeserialisationException {
        // A null oid or entity returns null before any query and leaves the entity unchanged, as
        // does a missing or id-less record below.
        if (oid == null || deserialisedEntity == null) {
            return null;
        }
        TaggedEntityDto dto;
        /* match the tagged entity record and load the data in */
        if ((dto = (TaggedEntityDto) tagRepository.findById(oid)) == null ||
                !dto.hasId()) {
            return null;
        }

        // These fields are written as soon as the record matches, so if a later custom property
        // lookup throws, the entity is left partly filled.
        deserialisedEntity.setTagName(dto.tagName);
        deserialisedEntity.setAddress(dto.address);
        deserialisedEntity.setDescription(dto.description);

        // Storing Optional display element
        DisplayLoader deserializer =
                this.services.getDeserialiser(
                        DisplayLoader.class
                );
        deserialisedEntity.setDisplay(deserializer.attachIfValid(
                dto.displayId,
                new Display()
        ));

        // Storing Optional customProperties elements
        CustomProperties customProperties = null;
        // Custom property rows are links: each row's propertyId is looked up in the property
        // table, and only that property's name and value are copied.
        ArrayList<CustomPropertiesDto> customPropertyDtos =
                this.customPropertyRepository.resetStatements()
                        .setTaggedEntityId(oid)
                        .findAll();
        // With no rows, customProperties stays null, so the entity gets null rather than an empty
        // wrapper; location references, by contrast, get an empty array.
        if (!customPropertyDtos.isEmpty()) {
            CustomProperty[] customProperty
                    = new CustomProperty[customPropertyDtos.size()];
            for (int i = 0; i < customProperty.length; i++) {
                DtoProperty propertyDto;
                CustomPropertiesDto nextDtoCustom =
                        customPropertyDtos.get(i);
                // Only a null result aborts here, with a message naming the missing propertyId,
                // and the whole load stops at the first such row.
                if ((propertyDto = (DtoProperty) this.propertyRepository.findById(
                        nextDtoCustom.propertyId
                )) == null) {
                    throw new DeserialisationException(new StringBuilder()
                            .append("dtoProperty does not exist for ")
                            .append(nextDtoCustom.propertyId)
                            .toString()
                    );
                }
                customProperty[i] = new CustomProperty();
                customProperty[i].setName(propertyDto.name);
                customProperty[i].setValue(propertyDto.value);
            }
            customProperties = new CustomProperties();
            customProperties.setCustomProperty(customProperty);
        }
        deserialisedEntity.setCustomProperties(customProperties);

        LocationReferencesDto nextDtoLocation;
        ArrayList<LocationReferencesDto> locationDtos = this.locationRepository
                .resetStatements()
                .setTaggedEntityId(oid)
                .findAll();
        // The array is sized to the row count, and each reference copies oid, description and
        // locationId in row order.
        LocationReference[] locations =
                new LocationReference[locationDtos.size()];
        LocationReference nextLocation;
        for (int i=0; i<locations.length; i++) {
            nextDtoLocation = locationDtos.get(i);
            nextLocation = new LocationReference();
            nextLocation.setOID(nextDtoLocation.oid);
            nextLocation.setDescription(nextDtoLocation.description);
            nextLocation.setLocationID(nextDtoLocation.locationId);
            locations[i] = nextLocation;
        }
        deserialisedEntity.setLocationReference((LocationReference[])locations);

        return dto;
    }

    /**
     * A non-TaggedCBusEntityType argument raises ClassCastException from the cast; a
     * DeserialisationException from loadTag escapes as itself, not wrapped.
     */
    @Override
    public final BaseDto findDto(Long oid, Serializable deserialisedEntity) {
        try {
            return this.loadTag(
                    oid,
                    (TaggedCBusEntityType) deserialisedEntity
            );
        } catch (DeserialisationException e) {
            // Rethrow the original checked exception unchanged, without
            // declaring it on the overridden method
            throw TagLoader.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast to T is erased at runtime,
     * so the checked exception is thrown without a throws clause. The method never returns
     * normally, and the caller's throw only satisfies the compiler.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
