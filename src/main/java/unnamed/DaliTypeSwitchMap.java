/*
 * Builds two lookup tables that turn a constant of DaliColourType or DaliSyncSteps into a small
 * fixed number, so a switch over either enum can branch on an int. They are filled once, when the
 * class is loaded. Each table is indexed by the constant's ordinal and holds the case number given
 * here: 1 to 5 for the colour types and 1 to 44 for the sync steps. The two tables share no state.
 * The colour table is built first, then the sync-step table, and each array must exist before its
 * slots are written.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct209ColourValue.DaliColourType;
import com.brinono.cgate.cbus.dali.sync.DaliSyncSteps;

/**
 * Package-private and final, with only static state, so its tables can be read by classes in this
 * package. The class is initialised, and both tables filled, the first time one of the fields is
 * read.
 */
final class DaliTypeSwitchMap {
  /**
   * Indexed by DaliSyncSteps ordinal, it holds 1 to 44 in the order the steps are assigned below,
   * or 0 for a constant that is given no number. The reference is final but the slots are
   * writable, so a write to any slot changes the number every reader sees for that step.
   */
  static final int[] $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps;
  /**
   * Indexed by DaliColourType ordinal, after loading it maps COLOUR_TEMPERATURE to 1, RGBW to 2,
   * INVALID to 3, PRIMARY_N to 4 and XY to 5, whatever their ordinals are.
   */
  static final int[] $SwitchMap$com$brinono$cgate$cbus$dali$model$line$model$DaliStruct209ColourValue$DaliColourType;

  static {
    // Sized from values(), so every ordinal has a slot, including constants that are not numbered
    // below. Java zero-fills new int arrays, so an unnumbered constant reads 0, which matches none
    // of the case numbers 1 to 5. For example, with six colour types the array has six slots, and
    // the one not named below stays 0.
    $SwitchMap$com$brinono$cgate$cbus$dali$model$line$model$DaliStruct209ColourValue$DaliColourType = new int[DaliColourType.values().length];
    // Each assignment sits in its own try. A constant missing from the DaliColourType loaded at
    // runtime then raises NoSuchFieldError for that line only: the error is swallowed, that slot
    // stays 0 and the remaining constants are still numbered.
    try {
        // Case numbers follow this listing order, not the ordinals: if COLOUR_TEMPERATURE had
        // ordinal 2, slot 2 would hold 1.
        $SwitchMap$com$brinono$cgate$cbus$dali$model$line$model$DaliStruct209ColourValue$DaliColourType[DaliColourType.COLOUR_TEMPERATURE.ordinal()] = 1;
    } catch (NoSuchFieldError e1) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$model$line$model$DaliStruct209ColourValue$DaliColourType[DaliColourType.RGBW.ordinal()] = 2;
    } catch (NoSuchFieldError e2) {
    }
    try {
        // INVALID gets a real number, 3, like the other colour types, so it does not read as the
        // zero of an unnumbered slot.
        $SwitchMap$com$brinono$cgate$cbus$dali$model$line$model$DaliStruct209ColourValue$DaliColourType[DaliColourType.INVALID.ordinal()] = 3;
    } catch (NoSuchFieldError e3) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$model$line$model$DaliStruct209ColourValue$DaliColourType[DaliColourType.PRIMARY_N.ordinal()] = 4;
    } catch (NoSuchFieldError e4) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$model$line$model$DaliStruct209ColourValue$DaliColourType[DaliColourType.XY.ordinal()] = 5;
    } catch (NoSuchFieldError e5) {
    }
    // The sync-step table is built only after the colour table. Neither block reads the other's
    // array, so swapping the two blocks would change neither result.
    $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps = new int[DaliSyncSteps.values().length];
    try {
        // Same per-constant guard as above: a step absent at runtime leaves its slot at 0 while
        // later steps still get their numbers. Numbers run 1 to 44 in listing order, so inserting
        // a step in the middle of this list shifts every later number, and a switch reading this
        // table compares against these exact values.
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.FACTORY_RESET_GATEWAY.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.RESET_BROADCAST.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.KNOWN.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.POLL_KNOWN.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.POLL_FINISH_DISCOVER_KNOWN_FULL_INFO.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.RESCAN.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.BROKEN.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.MISSING.ordinal()] = 8;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.CONFLICTING.ordinal()] = 9;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.ADDRESS_UNKNOWN.ordinal()] = 10;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.CHECK_FOR_UNKNOWN.ordinal()] = 11;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.COND_DISCOVER_KNOWN_TYPE_INFO.ordinal()] = 12;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.DISCOVER_KNOWN_TYPE_INFO.ordinal()] = 13;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.GET_KNOWN_TYPE_INFO_ECG.ordinal()] = 14;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.COND_DISCOVER_KNOWN_FULL_INFO.ordinal()] = 15;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.DISCOVER_KNOWN_FULL_INFO.ordinal()] = 16;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.GET_COMMON_PARAMS_ECG.ordinal()] = 17;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.GET_COMMON_READ_ONLY_PARAMS_ECG.ordinal()] = 18;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.COND_GET_COMMON_READ_ONLY_PARAMS_ECG.ordinal()] = 19;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.COND_BROKEN_GET_COMMON_READ_ONLY_PARAMS_ECG.ordinal()] = 20;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.COND_UNREAD_GET_COMMON_READ_ONLY_PARAMS_ECG.ordinal()] = 21;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.DISCOVER_STATUS_INFO_ECG.ordinal()] = 22;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.DISCOVER_GTIN_SERIAL_ECG.ordinal()] = 23;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.COND_UNREAD_DISCOVER_GTIN_SERIAL_ECG.ordinal()] = 24;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.GET_GTIN_ECG.ordinal()] = 25;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.COND_UNREAD_GET_GTIN_ECG.ordinal()] = 26;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.GET_SERIAL_ECG.ordinal()] = 27;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.COND_UNREAD_GET_SERIAL_ECG.ordinal()] = 28;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.GET_SCENE_VALUES_ECG.ordinal()] = 29;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.GET_LED_PARAMS_ECG.ordinal()] = 30;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.COND_UNREAD_GET_LED_PARAMS_ECG.ordinal()] = 31;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.GET_EMERGENCY_PARAMS_ECG.ordinal()] = 32;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.COND_UNREAD_GET_EMERGENCY_PARAMS_ECG.ordinal()] = 33;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.GET_EMERGENCY_STATUS_ECG.ordinal()] = 34;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.COND_BROKEN_GET_EMERGENCY_STATUS_ECG.ordinal()] = 35;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.GET_COLOUR_TYPE_ECG.ordinal()] = 36;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.GET_COLOUR_TEMPERATURE_ECG.ordinal()] = 37;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.GET_COLOUR_POWER_ECG.ordinal()] = 38;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.GET_COLOUR_FAIL_ECG.ordinal()] = 39;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.READ_GATEWAY_EXT_FULL.ordinal()] = 40;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.READ_GATEWAY_EXT_QUICK.ordinal()] = 41;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.READ_GATEWAY_EXT_LINE.ordinal()] = 42;
    } catch (NoSuchFieldError e) {
    }
    try {
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.READ_GATEWAY_EXT_ECG.ordinal()] = 43;
    } catch (NoSuchFieldError e) {
    }
    try {
        // This is the last slot written. After loading, the highest value in the table is 44, and
        // every other step holds a number below it or 0.
        $SwitchMap$com$brinono$cgate$cbus$dali$sync$DaliSyncSteps[DaliSyncSteps.READ_GATEWAY_EXT_COND_QUICK.ordinal()] = 44;
    } catch (NoSuchFieldError e) {
    }
  }
}
