package unnamed;

/**
 * This DTO is used to retrieve data from the database Custom Property tag table This table provides
 * a M:M relationship from property and tagged entity
 */
public final class CustomPropertiesDto extends BaseDto {
  public Long propertyId;
  public Long taggedEntityId;

  /** Default constructor */
  public CustomPropertiesDto() {
  }

  /**
   * Creates a new instance of this DTO with only an ID
   *
   * @param id the record ID
   */
  private CustomPropertiesDto(final Long id) {
    // Both link columns stay null until they are assigned.
    super(id);

    this.propertyId = null;
    this.taggedEntityId = null;
  }

  /**
   * Creates a new instance of this DTO with parameters
   *
   * @param id the record ID
   * @param propertyId the property ID
   * @param taggedEntityId the tagged entity ID
   */
  public CustomPropertiesDto(final Long id, final Long propertyId, final Long taggedEntityId) {
    super(id);

    this.propertyId = propertyId;
    this.taggedEntityId = taggedEntityId;
  }

  /**
   * Gets the property ID
   *
   * @return property ID
   */
  public Long getPropertyId() {
    return this.propertyId;
  }

  /**
   * Sets the property ID
   *
   * @param propertyId property ID
   */
  public void setPropertyId(final Long propertyId) {
    this.propertyId = propertyId;
  }

  /**
   * Gets the tagged entity ID
   *
   * @return tagged entity ID
   */
  public Long getTaggedEntityId() {
    return this.taggedEntityId;
  }

  /**
   * Sets the tagged entity ID
   *
   * @param taggedEntityId tagged entity ID
   */
  public void setTaggedEntityId(final Long taggedEntityId) {
    this.taggedEntityId = taggedEntityId;
  }

  /**
   * Returns a string representation of the tag table object.
   *
   * @return string representation of tag table record
   */
  @Override
  public String toString() {
    // The label printed here is "DtoCustomProperties", which differs from the class name, so log
    // searches should use this label.
    return "DtoCustomProperties ["
        + "id="
        + this.id
        + ","
        + "propertyId="
        + this.propertyId
        + ","
        + "taggedEntityId="
        + this.taggedEntityId
        + "]";
  }

  /**
   * Builds a new instance carrying the same id, propertyId and taggedEntityId, so copy() and
   * clone() return equal but separate objects. The Long values are shared, which is harmless
   * because Long is immutable.
   */
  private CustomPropertiesDto duplicate() {
    return new CustomPropertiesDto(
        this.getId(),
        this.propertyId,
        this.taggedEntityId
    );
  }

  /**
   * Returns BaseDto rather than CustomPropertiesDto, so callers that need the concrete type must
   * cast.
   */
  @Override
  public BaseDto copy() {
    return duplicate();
  }

  /**
   * Does not call super.clone(), so no Cloneable check is made and no CloneNotSupportedException
   * is thrown.
   */
  @Override
  public Object clone() {
    return duplicate();
  }
}
