package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;

/**
 * Fills the unit's ProjectName attribute with the project name last read from the unit.
 */
public final class ProjectNameHandler extends Task {
    private CBusUnit unit;

    public ProjectNameHandler(CBusUnit unit) {
        this.unit = unit;
    }

    @Override
    public final void refreshValue() {
        String text = unit.getProjectName();
        // A null project name is stored as an empty string, so the attribute value is never null.
        unit.projectNameProp.value = (text != null) ? text : "";
    }
}
