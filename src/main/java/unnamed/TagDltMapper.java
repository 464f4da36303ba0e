/*
 * Fills a caller-supplied TagsDLT model object with the tag entries stored under one tags delete
 * list. findDto first loads the list row by id through the DaoCache. Only when that row exists and
 * has an id does it query TagDltTable for all rows with that list id, turn each row into a TagDLT,
 * and set the resulting array on the caller's object. It returns the loaded list DTO, and returns
 * null when the id, the target or the list record is missing.
 */
package unnamed;

import com.brinono.cgate.tag.model.TagDLT;
import com.brinono.cgate.tag.model.TagsDLT;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;

public class TagDltMapper extends DtoMapper<Serializable, BaseDto>
{
	/**
	 * Supplies the table accessors used for the lookups; it is set once in the constructor.
	 */
	private DaoCache repositories;
	
	public TagDltMapper(final Connection conn, final DaoCache repositories)
	{
		super(conn);
		this.repositories = repositories;
	}
	
	// Mappings
	// ----------------------------------------------------------------------------------------------------

	private TagsDeleteListDto copyTags(final Long tagsDeleteListId,
	                                   final TagsDLT to)
	{
		if (tagsDeleteListId == null || to == null)
		{
			return null;
		}

		TagsDeleteListDto tagsDeleteList = (TagsDeleteListDto)repositories.getDao(TagsDltListTable.class)
		                                               .findById(tagsDeleteListId);

		if (tagsDeleteList == null || !tagsDeleteList.hasId())
		{
			return null;
		}

		TagDltDto tagDlt;
		ArrayList tagDltEntries = repositories.getDao(TagDltTable.class)
		                                            .resetStatements()
		                                            .setTagsDltListId(tagsDeleteListId)
		                                            .findAll();

		TagDLT[] tagDltXml = new TagDLT[tagDltEntries.size()];

		for (int i = 0; i < tagDltXml.length; i++)
		{
			tagDlt = (TagDltDto)tagDltEntries.get(i);

			tagDltXml[i] = new TagDLT();

			tagDltXml[i].setOID(tagDlt.oid);
			tagDltXml[i].setLanguageID(tagDlt.languageId);
			tagDltXml[i].setFlavourID(tagDlt.flavourId);
			tagDltXml[i].setTagType(tagDlt.tagType);
			tagDltXml[i].setTagValue(tagDlt.tagValue);
		}

		to.setTagDLT(tagDltXml); 

		return tagsDeleteList;
	}

	@Override
	public final BaseDto findDto(final Long tagsDeleteListId,
	                              final Serializable to)
	{
		// The cast happens before the null check. A null passes through the cast and is rejected
		// just below, while an object of any other type throws ClassCastException.
		TagsDLT tagDltXml = (TagsDLT)to;
	
		if (tagsDeleteListId == null || tagDltXml == null)
		{
			return null;
		}

		TagsDeleteListDto tagsDeleteList = (TagsDeleteListDto)repositories.getDao(TagsDltListTable.class)
		                                               .findById(tagsDeleteListId);

		if (tagsDeleteList == null || !tagsDeleteList.hasId())
		{
			return null;
		}

		TagDltDto tagDlt;
		// The DAO comes from the shared cache, so resetStatements is called before the list id
		// filter for this query is applied.
		ArrayList tagDltEntries = repositories.getDao(TagDltTable.class)
		                                            .resetStatements()
		                                            .setTagsDltListId(tagsDeleteListId)
		                                            .findAll();

		// The array is sized from the query result, so a list with no entries produces a
		// zero-length TagDLT array rather than null.
		TagDLT[] tagDltXmlAttr = new TagDLT[tagDltEntries.size()];

		for (int i = 0; i < tagDltXmlAttr.length; i++)
		{
			tagDlt = (TagDltDto)tagDltEntries.get(i);

			tagDltXmlAttr[i] = new TagDLT();

			tagDltXmlAttr[i].setOID(tagDlt.oid);
			tagDltXmlAttr[i].setLanguageID(tagDlt.languageId);
			tagDltXmlAttr[i].setFlavourID(tagDlt.flavourId);
			tagDltXmlAttr[i].setTagType(tagDlt.tagType);
			tagDltXmlAttr[i].setTagValue(tagDlt.tagValue);
		}

		// Changes the caller's object in place, replacing any TagDLT array it held before.
		tagDltXml.setTagDLT(tagDltXmlAttr);

		return tagsDeleteList;
	}
}
