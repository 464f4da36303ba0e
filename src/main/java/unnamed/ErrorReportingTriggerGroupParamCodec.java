/*
 * Maps the group number of an ErrorReportingTriggerGroup model onto one parameter of a
 * DaliGatewayExtParamMap, in the same way as the enable group codec but with its own parameter id.
 * writeModel sets the target value and clearModel removes it. readTargetModel reads the model from
 * the target value and readModel reads it from the plain value. copyModel copies the group between
 * two models. Each public method casts its ParamModel and throws ClassCastException for any other
 * model type.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingTriggerGroup;

public final class ErrorReportingTriggerGroupParamCodec implements SingleModelMapper {

    private static final int errorReportingTriggerGroupParamId = 0x279;

    @Override
    public final void clearModel(DaliGatewayExtParamMap extParamMap) {
        extParamMap.clearTargetValue(errorReportingTriggerGroupParamId);
    }

    @Override
    public final void writeModel(ParamModel model, DaliGatewayExtParamMap extParamMap) {
        final ErrorReportingTriggerGroup group = (ErrorReportingTriggerGroup) model;
        // The group number is stored unchanged, with no range check.
        extParamMap.setTargetValue(errorReportingTriggerGroupParamId, group.getGroup());
    }

    @Override
    public final void readTargetModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final ErrorReportingTriggerGroup group = (ErrorReportingTriggerGroup) model;
        group.setGroup(extParamMap.getTargetValue(errorReportingTriggerGroupParamId));
    }

    private static void readTarget(DaliGatewayExtParamMap extParamMap, ErrorReportingTriggerGroup group) {
        group.setGroup(extParamMap.getTargetValue(errorReportingTriggerGroupParamId));
    }

    @Override
    public final void readModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final ErrorReportingTriggerGroup group = (ErrorReportingTriggerGroup) model;
        // Reads the plain value, so the target set by writeModel is not what this loads.
        group.setGroup(extParamMap.getValue(errorReportingTriggerGroupParamId));
    }

    private static void readValue(DaliGatewayExtParamMap extParamMap, ErrorReportingTriggerGroup group) {
        group.setGroup(extParamMap.getValue(errorReportingTriggerGroupParamId));
    }

    @Override
    public final void copyModel(ParamModel src, ParamModel dest) {
        final ErrorReportingTriggerGroup groupSrc = (ErrorReportingTriggerGroup) src;
        final ErrorReportingTriggerGroup groupDest = (ErrorReportingTriggerGroup) dest;
        // Both casts run before copyFields, so a wrong destination type fails before the source is
        // read.
        copyFields(groupSrc, groupDest);
    }

    private static void copyFields(ErrorReportingTriggerGroup groupSrc, ErrorReportingTriggerGroup groupDest) {
        groupDest.setGroup(groupSrc.getGroup());
    }

    private static void writeTarget(ErrorReportingTriggerGroup group, DaliGatewayExtParamMap extParamMap) {
        extParamMap.setTargetValue(errorReportingTriggerGroupParamId, group.getGroup());
    }
}
