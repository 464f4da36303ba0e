/*
 * Maps a deploy type to an ordered array of deploy steps: the four ECG steps, the single
 * gateway-extension write, or all five with the ECG steps first.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.deploy.DaliDeploySteps;
import com.brinono.cgate.cbus.dali.deploy.DaliDeployTypeEnum;

import java.util.Arrays;

public final class DaliDeployStepSets {

    private DaliDeployStepSets()
    {

    }

    private static final DaliDeploySteps[] daliSteps = new DaliDeploySteps[] {
        DaliDeploySteps.SET_COMMON_PARAMS_ECG,
        DaliDeploySteps.SET_SCENE_VALUES_ECG,
        DaliDeploySteps.SET_LED_PARAMS_ECG,
        DaliDeploySteps.SET_EMERGENCY_PARAMS_ECG
    };

    private static DaliDeploySteps[] getDaliSteps()
    {
        // Each getter returns a copy, so a caller changing its array cannot alter the shared step
        // order.
        return Arrays.copyOf(daliSteps, daliSteps.length);
    }

    private static final DaliDeploySteps[] extSteps = new DaliDeploySteps[] {
        DaliDeploySteps.WRITE_GATEWAY_EXT_FULL
    };

    private static DaliDeploySteps[] getExtSteps()
    {
        return Arrays.copyOf(extSteps, extSteps.length);
    }

    /**
     * Static initialisers run in text order, so daliSteps and extSteps must be declared above; the
     * ECG steps fill indices 0 to 3 and the extension write index 4.
     */
    private static final DaliDeploySteps[] fullSteps = new DaliDeploySteps[daliSteps.length + extSteps.length];
    static {
        System.arraycopy(daliSteps, 0, fullSteps, 0, daliSteps.length);
        System.arraycopy(extSteps, 0, fullSteps, daliSteps.length, extSteps.length);
    }

    private static DaliDeploySteps[] getFullSteps()
    {
        return Arrays.copyOf(fullSteps, fullSteps.length);
    }

    public static DaliDeploySteps[] getStepsFor(DaliDeployTypeEnum e)
    {
        DaliDeploySteps[] steps;

        // FULL and any unlisted value get the full set; a null e throws NullPointerException at
        // the switch.
        switch (e) {
            case EXT_ONLY:
                steps = getExtSteps();
            break;
            case DALI_ONLY:
                steps = getDaliSteps();
            break;
            case FULL:
            default:
                steps = getFullSteps();
        }

        return steps;
    }

}
