/*
 * Implements a unit-patching command. It takes a unit address, a patch version parsed with radix
 * 16 and an optional simulate flag. It checks that the address resolves to a unit with a known
 * type and firmware version, then writes the matching patch file to a CBusUnit through
 * PatchInstaller. The write follows a fixed order: disable, set version 255, write blocks in two
 * passes, set the requested version, then re-enable. Errors become 401 or 408 responses, and every
 * path returns false.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cbus.pp.patch.PatchException;
import com.brinono.cgate.tag.model.Unit;

import java.util.StringTokenizer;

/**
 * Patch a unit with a given version of a patch file.
 */
public final class PatchUnitCommand extends FilteredCommand {

    /**
     * Execute the command.
     */
    @Override
    protected final boolean execute(CommandContext c, StringTokenizer args, CommandSession s) {
        // The address and the patch version are both required; a third token is optional.
        if (args.countTokens() < 2) {
            reportErrorMessage(s, "not enough arguments to command");
            return false;
        }
        
        // Get canonical address as argument 0
        String user_addr = args.nextToken();
        
        // Get patch version as argument 1
        String user_patch = args.nextToken();
        int patch_version = -1;
        try {
            // If parsing throws, patch_version stays at -1, and the check below rejects it.
            patch_version = UnitTable.parseNumber(user_patch, 16, -1);
        } catch (NumberFormatException ne) {
        }
        if (patch_version == -1) {
            reportErrorMessage(s, "bad patch version");
            return false;
        }
        
        // Look for optional simulation argument
        boolean user_mode = false;
        if (args.hasMoreTokens()) {
            String flag = args.nextToken();
            // Any third token other than simulate, ignoring case, is accepted and leaves
            // simulation off.
            if (flag.equalsIgnoreCase("simulate")) user_mode = true;
        }
        // Resolve unit address
        Object unit = null;
        try {
            // This first lookup only validates the address and reads the type and version. The
            // unit is looked up again inside the patch block.
            unit = UnitProgrammer.findAddressedObject(c.getProjectName(),
                        user_addr);
        } catch (PPException pe) {
            s.setPendingResponse(401, "Bad address");
            return false;
        }
        // Get type and version from addressed object
        String user_type = null;
        String user_version = null;
        // Both CBusUnit and the tag-model Unit pass this check, but the patch step accepts only
        // CBusUnit. A Unit therefore gets through here and fails later with "Unable to resolve
        // unit".
        if (unit instanceof CBusUnit) {
            CBusUnit cu = (CBusUnit) unit;
            user_version = cu.getFirmwareVersion();
            user_type = cu.getUnitName();
        } else if (unit instanceof Unit) {
            Unit u = (Unit) unit;
            user_version = u.getFirmwareVersion();
            user_type = u.getUnitType();
        } else {
            s.setPendingResponse(408, "Unable to resolve unit");
            return false;
        }
        
        // Must have type and version from properties
        if (user_type == null || user_version == null) {
            s.setPendingResponse(408, "Bad type or version");
            return false;
        }
        
        // Patch unit
        try {
            Address a = new Address(s);
            PatchInstaller pr = new PatchInstaller(user_mode);
            String project_name = c.getProjectName();
            if (user_addr == null) {
                throw new PatchException("bad address");
            }
            // The version must fit in one byte, 0 to 255. The value 255 itself is also what gets
            // written before the blocks.
            if (patch_version < 0 || patch_version > 255) {
                throw new PatchException("bad patch version");
            }
            try {
                pr.resolved = UnitProgrammer.findAddressedObject(project_name, user_addr);
            } catch (PPException pe) {
                throw new PatchException("Bad address: " + pe.getMessage());
            }
            // Only C-Bus units can be patched
            if (!(pr.resolved instanceof CBusUnit)) {
                throw new PatchException("Unable to resolve unit");
            }
            CBusUnit cu = (CBusUnit) pr.resolved;
            pr.unitVersion = cu.getFirmwareVersion();
            pr.unitType = cu.getUnitName();
            cu.getConfigHex();
            pr.unitLabel = cu.getLabel();
            pr.unit = cu;
            if (pr.unitType == null || pr.unitVersion == null) {
                throw new PatchException("Bad type or version");
            }
            if (pr.patch == null) {
                // This falls back to the shared PatchArchive instance when the installer holds no
                // archive.
                pr.patch = PatchArchive.getInstance();
            }
            PatchFile patch = pr.patch.findPatch(pr.unitType, pr.unitVersion,
                    pr.unitLabel, patch_version);
            // Write the patch, setting the patch version to 255 before and to
            // the requested version afterwards
            pr.setEnabled(false, a);
            // Version 255 is set before any block is written, and the requested version only after
            // both passes. If any step throws a PatchException, the later steps are skipped,
            // including re-enabling the unit.
            pr.setVersion(255, a, pr.simulate);
            pr.writeBlocks(patch, a, false);
            pr.writeBlocks(patch, a, true);
            pr.setVersion(patch_version, a, pr.simulate);
            pr.setEnabled(true, a);
            reportSuccess(s);
        } catch (PatchException pe) {
            // Any PatchException, whether from validation or from writing, becomes a 408 response
            // carrying its message.
            s.setPendingResponse(408, pe.getMessage());
        }
        return false;
    }
}
