/*
 * Saves a tag delete list as one list row plus one row per tag entry, each entry pointing at the
 * list's id.
 */
package unnamed;

import com.brinono.cgate.tag.model.TagDLT;
import com.brinono.cgate.tag.model.TagsDLT;

import java.sql.Connection;

/**
 * Maps a tag delete list to its database records.
 */
public class TagsDltMapper extends BaseSerialiser<TagsDLT, TagsDeleteListDto> {

  private DaoCache daoProvider;

  /**
   * Instantiates a new dlt mapper.
   *
   * @param connection the connection
   * @param daoProvider the dao provider
   */
  public TagsDltMapper(
      final Connection connection, 
      final DaoCache daoProvider
      ) 
  {
    super( connection );
    this.daoProvider = daoProvider;
  }

  @Override
  public final TagsDeleteListDto convert(
      final TagsDLT from
      )
  {

    // Both a null input and an empty list skip the database and return an empty DTO. For example,
    // three entries give one list row and three tag rows.
    if (
        from != null
        && from.getTagDLTCount(
            ) > 0
        )
    {
      TagsDltListTable tagsDltListTable =
          daoProvider.getDao( 
                TagsDltListTable.class 
            );
      
      TagsDeleteListDto item =
              new TagsDeleteListDto( 
                  null 
          );

      // Saved before the entries are built, so each entry reads the list id as it stands after
      // this save.
      tagsDltListTable.save( 
                  item 
                  );

      TagDltTable tagTable =
          daoProvider.getDao( 
                        TagDltTable.class 
                );
      TagDLT[] tagsDLT =
          from.getTagDLT(
                            );

      // Each entry row holds the OID, the list id, language, flavour, tag type and value, in that
      // order.
      for ( TagDLT tag : tagsDLT )
      {
        tagTable.save( 
        new TagDltDto( 
                null, 
                tag.getOID(
                    ), 
                item.getId( 
                    ), 
                tag.getLanguageID( 
                    ), 
                tag.getFlavourID( 
                    ), 
                tag.getTagType( 
                    ), 
                tag.getTagValue( 
                )
        )
      );
      }

      return item;
    } else
    {
      return new TagsDeleteListDto(
                      );
    }
  }
}
