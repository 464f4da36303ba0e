/*
 * Stores a unit and everything it owns as rows belonging to the current parent network. convert
 * first saves the unit's tagged-entity and snapshot rows, because the unit row refers to their
 * ids, and then saves the unit row. After that it saves the rows that refer to the unit's id:
 * properties with their link rows, program blocks, inputs, outputs and output channels, and last
 * the NAC object list. setParent must be called first. The mappers and tables come from the two
 * shared caches given to the constructor.
 */
package unnamed;

import com.brinono.cgate.project.db.serialisation.SerialisationException;
import com.brinono.cgate.tag.model.Input;
import com.brinono.cgate.tag.model.Output;
import com.brinono.cgate.tag.model.OutputChannel;
import com.brinono.cgate.tag.model.PP;
import com.brinono.cgate.tag.model.ProgramBlock;
import com.brinono.cgate.tag.model.Unit;

import java.sql.Connection;
import java.time.Instant;
import java.time.format.DateTimeParseException;

public class UnitMapper extends BaseSerialiser<Unit, UnitDto>  {

    DtoNetwork parent;
    private DaoCache repositories;
    private SerialisableEntityCache services;

    public UnitMapper(Connection connection, DaoCache tables, SerialisableEntityCache cache) {
        super(connection);
        this.repositories = tables;
        this.services = cache;
    }

    public final void setParent(DtoNetwork entity) {
        this.parent = entity;
    }

    @Override
    public final UnitDto convert(Unit unit) throws SerialisationException {
        if (parent == null)
            throw new SerialisationException("parent is null: dtoNetwork");
        // A null unit or a parent without an id gives an empty DTO, and nothing is written.
        if (unit == null || parent.getId() == null)
            return new UnitDto();
        IdentityMapper mapper = services.getSerialisable(IdentityMapper.class);
        TaggedEntityDto taggedEntityDto = mapper.convert(unit);
        Instant lastModified = null;
        if (unit.getLastModified() != null)
            try {
                lastModified = Instant.parse(unit.getLastModified());
            } catch (DateTimeParseException e) {}
        
        
        SnapshotConverter snapshotConverter = services.getSerialisable(SnapshotConverter.class);
        SnapshotDto snapshotDto = snapshotConverter.convert(unit.getSnapshot());
        

        UnitDeserialiser unitDeserialiser = repositories.getDao(UnitDeserialiser.class);
        UnitDto dto;
        // The burden and switchable supply flags are stored as null when the unit does not carry
        // them. A missing device name becomes NEWUNIT and a missing group number becomes an empty
        // string. The id passed as null is read back with dto.getId() after this save, and the
        // later rows use it.
        dto = new UnitDto(null, unit.getOID(), taggedEntityDto.getId(), parent.getId(), unit.getUnitType(), unit.getUnitName(), unit.getSerialNumber(), unit.getFirmwareVersion(), unit.getFirmwareVersion2(), lastModified, unit.getFirmwareChecksum(), unit.getParameterChecksum(), unit.getCatalogNumber(), unit.hasBurdenEnabled() ? Boolean.valueOf(unit.getBurdenEnabled()) : null, unit.hasSwitchablePowerSupplyEnabled() ? Boolean.valueOf(unit.getSwitchablePowerSupplyEnabled()) : null, unit.getPatchVersion(), snapshotDto.getId(), unit.getDeviceName() == null ? "NEWUNIT" : unit.getDeviceName(), unit.getGroupNumber() == null ? "" : unit.getGroupNumber());
        unitDeserialiser.save(dto);
        
        PropertyTable table = repositories.getDao(PropertyTable.class);
        // Property rows are built without ids and inserted together; the link rows below read each
        // property's id afterwards, so this insert must come first.
        DtoProperty[] propertyDtos = new DtoProperty[unit.getPP().length];
        int propertyIndex = 0;
        
        PP[] pps;
        int ppCount = (pps = unit.getPP()).length;
        for (int b = 0; b < ppCount; b++) {
            PP pp = pps[b];
            propertyDtos[propertyIndex] = new DtoProperty(null, null, pp.getName(), pp.getValue());
            propertyIndex++;
        } 
        table.insertAll(propertyDtos);
        PpPropertiesTable propertiesTable = repositories.getDao(PpPropertiesTable.class);
        // One link row per property joins it to the unit; for example, three PP entries give three
        // property rows and three link rows.
        DtoPpProperties[] unitPpPropDtos = new DtoPpProperties[propertyDtos.length];
        int linkIndex = 0;
        DtoProperty[] linkedProperties;
        int propertyCount = (linkedProperties = propertyDtos).length;
        for (int b = 0; b < propertyCount; b++) {
            DtoProperty propertyDto = linkedProperties[b];
            unitPpPropDtos[linkIndex] = new DtoPpProperties(null, propertyDto.getId(), dto.getId());
            linkIndex++;
        } 
        propertiesTable.insertAll(unitPpPropDtos);
        
        ProgramBlockTable programBlockTable = repositories.getDao(ProgramBlockTable.class);
        DtoProgramBlock[] programBlockDtos = new DtoProgramBlock[unit.getProgramBlock().length];
        int blockIndex = 0;
        
        ProgramBlock[] programBlocks;
        int blockCount = (programBlocks = unit.getProgramBlock()).length;
        for (int b = 0; b < blockCount; b++) {
            ProgramBlock programBlock = programBlocks[b];
            programBlockDtos[blockIndex] = new DtoProgramBlock(null, dto.getId(), programBlock.getType(), programBlock.getStart(), programBlock.getBytes());
            blockIndex++;
        } 
        programBlockTable.insertAll(programBlockDtos);
        
        InputTable inputTable = repositories.getDao(InputTable.class);
        DtoInput[] inputDtos = new DtoInput[unit.getInput().length];
        int inputIndex = 0;
        
        Input[] inputs;
        int inputCount = (inputs = unit.getInput()).length;
        for (int b = 0; b < inputCount; b++) {
            Input input = inputs[b];
            // Each input gets its own tagged-entity row and snapshot row before its own row is
            // built.
            TaggedEntityDto tagDto = mapper.convert(input);
            SnapshotDto inputSnapDto = snapshotConverter.convert(input.getSnapshot());
            // Row and column are both null when the input has no switch position.
            inputDtos[inputIndex] = new DtoInput(null, input.getOID(), tagDto.getId(), dto.getId(), input.getCircuit(), (input.getSwitchPosition() != null) ? Long.valueOf(input.getSwitchPosition().getRow()) : null, (input.getSwitchPosition() != null) ? Long.valueOf(input.getSwitchPosition().getColumn()) : null, inputSnapDto.getId());
            inputIndex++;
        } 
        inputTable.insertAll(inputDtos);
        
        OutputTable outputTable = repositories.getDao(OutputTable.class);
        DtoOutput[] outputDtos = new DtoOutput[unit.getOutput().length];
        int outputIndex = 0;
        
        Output[] outputs;
        int outputCount = (outputs = unit.getOutput()).length;
        for (int b = 0; b < outputCount; b++) {
            Output output = outputs[b];
            TaggedEntityDto tagDto = mapper.convert(output);
            // Each output, like each input, has its tagged-entity and snapshot rows saved before
            // its own row.
            SnapshotDto outputSnapDto = snapshotConverter.convert(output.getSnapshot());
            outputDtos[outputIndex] = new DtoOutput(null, output.getOID(), tagDto.getId(), dto.getId(), output.getSupplyCircuit(), output.getControlledCircuit(), output.getControlledPower(), outputSnapDto.getId());
            outputIndex++;
        } 
        outputTable.insertAll(outputDtos);
        OutputChannelTable outputChannelTable = repositories.getDao(OutputChannelTable.class);
        DtoOutputChannel[] outputChannelDtos = new DtoOutputChannel[unit.getOutputChannel().length];
        int channelIndex = 0;
        
        OutputChannel[] channels;
        int channelCount = (channels = unit.getOutputChannel()).length;
        for (int b = 0; b < channelCount; b++) {
            OutputChannel channel = channels[b];
            // Channel rows refer only to the unit, with no tag or snapshot row.
            outputChannelDtos[channelIndex] = new DtoOutputChannel(null, channel.getChannelNumber(), channel.getLocationCode(), channel.getChannelNameCode(), dto.getId());
            channelIndex++;
        } 
        outputChannelTable.insertAll(outputChannelDtos);
        
        // the NAC object list is stored against the unit just written
        NacObjectListMapper nacObjectListMapper = services.<NacObjectListMapper>getSerialisable(NacObjectListMapper.class);
        // The NAC mapper is shared through the cache, so each unit conversion overwrites its
        // parent.
        nacObjectListMapper.parent = dto;
        nacObjectListMapper.convert(unit.getNACObjectList());
        return dto;
    }

}
