/*
 * Maps the group number of an ErrorReportingEnableGroup model onto one parameter of a
 * DaliGatewayExtParamMap. writeModel sets the target value and clearModel removes it.
 * readTargetModel and readModel fill the model from the target value or the plain value,
 * respectively. copyModel copies the group between two models. Each public method casts its
 * ParamModel and throws ClassCastException for any other model type.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingEnableGroup;

public final class ErrorReportingEnableGroupParamCodec implements SingleModelMapper {
    private static final int errorReportingEnableGroupParamId = 0x278;

    @Override
    public final void clearModel(DaliGatewayExtParamMap extParamMap) {
        extParamMap.clearTargetValue(errorReportingEnableGroupParamId);
    }

    @Override
    public final void writeModel(ParamModel model, DaliGatewayExtParamMap extParamMap) {
        final ErrorReportingEnableGroup group = (ErrorReportingEnableGroup) model;
        // The group is stored unchanged with no range check, so this codec passes out-of-range
        // groups straight to the map.
        extParamMap.setTargetValue(errorReportingEnableGroupParamId, group.getGroup());
    }

    @Override
    public final void readTargetModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final ErrorReportingEnableGroup group = (ErrorReportingEnableGroup) model;
        group.setGroup(extParamMap.getTargetValue(errorReportingEnableGroupParamId));
    }

    private static void readTarget(DaliGatewayExtParamMap extParamMap, ErrorReportingEnableGroup group) {
        group.setGroup(extParamMap.getTargetValue(errorReportingEnableGroupParamId));
    }

    @Override
    public final void readModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final ErrorReportingEnableGroup group = (ErrorReportingEnableGroup) model;
        // Reads the plain value rather than the target set by writeModel.
        group.setGroup(extParamMap.getValue(errorReportingEnableGroupParamId));
    }

    private static void readValue(DaliGatewayExtParamMap extParamMap, ErrorReportingEnableGroup group) {
        group.setGroup(extParamMap.getValue(errorReportingEnableGroupParamId));
    }

    @Override
    public final void copyModel(ParamModel src, ParamModel dest) {
        final ErrorReportingEnableGroup groupSrc = (ErrorReportingEnableGroup) src;
        final ErrorReportingEnableGroup groupDest = (ErrorReportingEnableGroup) dest;
        copyFields(groupSrc, groupDest);
    }

    private static void copyFields(ErrorReportingEnableGroup groupSrc, ErrorReportingEnableGroup groupDest) {
        groupDest.setGroup(groupSrc.getGroup());
    }

    private static void writeTarget(ErrorReportingEnableGroup group, DaliGatewayExtParamMap extParamMap) {
        extParamMap.setTargetValue(errorReportingEnableGroupParamId, group.getGroup());
    }
}
