package com.brinono.cgate.cbus.dali.deploy;

/**
 * Steps of a DALI deploy plan (session parameters written to the gateway and its ECGs), run in
 * plan order by DaliDeployTask.
 */
public enum DaliDeploySteps
{
    /**
     * Declaration order fixes the ordinals. The ECG steps come first and the gateway extended
     * write comes last.
     */
    SET_COMMON_PARAMS_ECG,
    SET_SCENE_VALUES_ECG,
    SET_LED_PARAMS_ECG,
    SET_EMERGENCY_PARAMS_ECG,
    SET_COLOUR_TEMPERATURE_ECG,
    SET_COLOUR_POWER_ECG,
    SET_COLOUR_FAIL_ECG,
    WRITE_GATEWAY_EXT_FULL
}
