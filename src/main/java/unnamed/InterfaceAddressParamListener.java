/*
 * Links the interface address parameter to the owner's interfaceAddress field. A read copies the
 * field into the parameter, and a write hands the parameter value to setInterfaceAddress.
 */
package unnamed;

import com.brinono.cgate.sys.expose.ParameterOperationFailedException;

/**
 * Keeps the InterfaceAddress parameter and the interface address in step.
 */
final class InterfaceAddressParamListener extends ParameterHandler {
    private NetworkNode owner;

    InterfaceAddressParamListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        owner.interfaceAddressProperty.value = owner.interfaceAddress;
    }

    @Override
    public final void commitValue()
            throws ParameterOperationFailedException {
        // A false return from setInterfaceAddress is turned into a
        // ParameterOperationFailedException, whose message blames the network being open.
        if (!owner.setInterfaceAddress(owner.interfaceAddressProperty.value))
            throw new ParameterOperationFailedException("can't change InterfaceAddress while network is open");
    }
}
