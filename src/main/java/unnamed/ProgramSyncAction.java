/*
 * Keeps the owner's name field and its exposed property in step: refreshValue copies the field
 * into the property, and commitValue copies the property back.
 */
package unnamed;

final class ProgramSyncAction extends ParameterHandler {

    private NamedObject owner;

    ProgramSyncAction(NamedObject object) {
        this.owner = object;
    }

    @Override
    public final void refreshValue() {
        this.owner.nameProperty.value = this.owner.nameValue;
    }

    @Override
    public final void commitValue() {
        this.owner.nameValue = this.owner.nameProperty.value;
    }
}
