package unnamed;

final class EditableValueUpdater extends ParameterHandler {

    private NetworkNode owner;

    EditableValueUpdater(NetworkNode node) {
        super();
        owner = node;
    }

    @Override
    public final void refreshValue() {
        // Loads the current editable value so edits start from the node's own value.
        owner.editableValue.value = owner.getEditableValue();
    }

    @Override
    public final void commitValue() {
        // On commitValue the cached value, possibly edited, is written back to the node.
        owner.applyValue(owner.editableValue.value);
    }

}
