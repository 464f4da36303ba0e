package unnamed;

import com.brinono.cgate.project.db.serialisation.SerialisationException;
import com.brinono.cgate.tag.model.LibraryChannelName;

import lombok.SneakyThrows;

import java.sql.Connection;

/**
 * Writes a library channel name under the current network.
 */
public class LibraryChannelNameMapper extends BaseSerialiser<LibraryChannelName, DtoLibraryChannelName> {

    DtoNetwork parent;

    private DaoCache daoFactory;

    public LibraryChannelNameMapper(Connection connection, DaoCache daoFactory) {
        super(connection);
        this.daoFactory = daoFactory;
    }

    @Override
    @SneakyThrows
    public final DtoLibraryChannelName convert(LibraryChannelName entity) {
        // A missing parent is an error, but a parent whose id is still null only gets an empty
        // record back and nothing is saved.
        if (parent == null) {
            throw new SerialisationException("parent is null: dtoNetwork");
        }
        if (entity == null || parent.getId() == null) {
            return new DtoLibraryChannelName();
        }
        // The id is left null; the last argument ties the row to the parent network's id.
        DtoLibraryChannelName dto = new DtoLibraryChannelName(null, entity.getCode(), entity.getName(), parent.getId());
        // Saved through LibraryChannelTable, which binds library_channel_name.
        daoFactory.getDao(LibraryChannelTable.class).save(dto);
        return dto;
    }
}
