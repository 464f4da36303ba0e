/*
 * Saves one NAC object as a row that carries the id of the NAC object list set through setParent.
 * convert throws SerialisationException if no list was set. Unlike the other mappers it takes no
 * entity cache, because it converts nothing nested.
 */
package unnamed;

import com.brinono.cgate.project.db.serialisation.SerialisationException;
import com.brinono.cgate.tag.model.NACObject;

import java.sql.Connection;

public class NacObjectMapper extends BaseSerialiser<NACObject,NacObjectDto> {
    /**
     * List whose id each saved object row carries; NacObjectListMapper sets it before converting.
     */
    DtoNacObjectList parent;
    private DaoCache daoFactory;
    public NacObjectMapper(Connection connection,
                               DaoCache daoFactory){
        super(connection);
        this.daoFactory = daoFactory;
    }
    public final void setParent(DtoNacObjectList dtoNacObjectList) {
        this.parent = dtoNacObjectList;
    }

    @Override
    public final NacObjectDto convert(NACObject entity) throws SerialisationException {
        if (parent == null) {
            throw new SerialisationException("parent is null: dtoNacObjectList");
        }
        // A null object or a list without an id returns an empty NacObjectDto without saving.
        if( null == entity || parent.getId() == null) {
            return new NacObjectDto();
        }else {
            NacObjectTable table = daoFactory.getDao(NacObjectTable.class);
            // The five optional address and DALI fields have null replaced by an empty string. For
            // example, a null group address and a device address "3" are stored as "" and "3".
            // Application and network address, flags, comment and keywords pass through unchanged,
            // nulls included.
            NacObjectDto nacObject = new NacObjectDto(
                    null,
                    entity.getOID(),
                    entity.getApplicationAddress(),
                    entity.getNetworkAddress(),
                    entity.getGroupAddress() == null ? "" : entity.getGroupAddress(),
                    entity.getDeviceAddress() == null ? "" : entity.getDeviceAddress(),
                    entity.getChannelAddress() == null ? "" : entity.getChannelAddress(),
                    entity.getDaliLine() == null ? "" : entity.getDaliLine(),
                    entity.getDaliObjectId() == null ? "" : entity.getDaliObjectId(),
                    entity.getExportFlag(),
                    entity.getLogFlag(),
                    entity.getComment(),
                    entity.getKeywords(),
                    entity.getHighPriorityLogFlag(),
                    parent.getId());
            table.save(nacObject);
            return nacObject;
        }
    }
}
