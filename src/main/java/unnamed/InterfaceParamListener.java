/*
 * Ties the Interface parameter to the same interfaceAddress field used by the InterfaceAddress
 * listener, so both parameters report and change one value.
 */
package unnamed;

import com.brinono.cgate.sys.expose.ParameterOperationFailedException;

/**
 * Interface sync-listener. Keeps the Interface parameter and the interface address in step.
 */
final class InterfaceParamListener extends ParameterHandler {
    private NetworkNode owner;

    InterfaceParamListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        owner.interfaceProperty.value = owner.interfaceAddress;
    }

    @Override
    public final void commitValue()
            throws ParameterOperationFailedException {
        // Writes go through setInterfaceAddress, and its false return is raised as a
        // ParameterOperationFailedException about the network being open.
        if (!owner.setInterfaceAddress(owner.interfaceProperty.value))
            throw new ParameterOperationFailedException("can't change Interface while network is open");
    }
}
