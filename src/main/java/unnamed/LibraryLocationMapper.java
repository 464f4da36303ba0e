package unnamed;

import com.brinono.cgate.project.db.serialisation.SerialisationException;
import com.brinono.cgate.tag.model.LibraryLocation;

import lombok.SneakyThrows;

import java.sql.Connection;

/**
 * Writes a library location under the current project.
 */
public class LibraryLocationMapper extends BaseSerialiser<LibraryLocation, DtoLibraryLocation> {

    DtoProject parent;

    private DaoCache daoFactory;

    public LibraryLocationMapper(Connection connection, DaoCache daoFactory) {
        super(connection);
        this.daoFactory = daoFactory;
    }

    @Override
    @SneakyThrows
    public final DtoLibraryLocation convert(LibraryLocation entity) {
        // A missing parent throws; a parent with a null id yields an empty record and nothing is
        // saved.
        if (parent == null) {
            throw new SerialisationException("parent is null: dtoProject");
        }
        if (entity == null || parent.getId() == null) {
            return new DtoLibraryLocation();
        }
        // The id is left null; the last argument is the parent project's id.
        DtoLibraryLocation dto = new DtoLibraryLocation(null, entity.getCode(), entity.getName(), parent.getId());
        // Saved through LibraryLocationTable, bound to library_location.
        daoFactory.getDao(LibraryLocationTable.class).save(dto);
        return dto;
    }
}
