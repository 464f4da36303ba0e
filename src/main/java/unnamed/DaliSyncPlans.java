/*
 * Defines fixed, ordered DALI sync step sequences and returns a per-call copy chosen by extract
 * type. The simple sequences are array literals. The reset, conditional-extended and rescan-fault
 * sequences are built in the static block by copying a base sequence with one extra step before or
 * after it. getStepsFor switches on the type and returns a copy, so callers can change the result
 * without touching the shared tables.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.sync.DaliExtractTypeEnum;
import com.brinono.cgate.cbus.dali.sync.DaliSyncSteps;

import java.util.Arrays;

/** Static DaliSyncSteps sequences, one per DaliExtractTypeEnum. */
public final class DaliSyncPlans {

  private DaliSyncPlans() {}

  /**
   * 15 steps: polling, fault checks, parameter reads and gateway extension reads. It has no
   * CHECK_FOR_UNKNOWN or DISCOVER_ steps.
   */
  private static final DaliSyncSteps[] readOnlySteps = {
    DaliSyncSteps.POLL_KNOWN, DaliSyncSteps.BROKEN, DaliSyncSteps.MISSING,
    DaliSyncSteps.CONFLICTING, DaliSyncSteps.GET_KNOWN_TYPE_INFO_ECG,
    DaliSyncSteps.GET_COMMON_PARAMS_ECG, DaliSyncSteps.GET_COMMON_READ_ONLY_PARAMS_ECG,
    DaliSyncSteps.GET_SCENE_VALUES_ECG, DaliSyncSteps.GET_GTIN_ECG, DaliSyncSteps.GET_SERIAL_ECG,
    DaliSyncSteps.GET_LED_PARAMS_ECG, DaliSyncSteps.GET_EMERGENCY_PARAMS_ECG,
    DaliSyncSteps.GET_EMERGENCY_STATUS_ECG, DaliSyncSteps.READ_GATEWAY_EXT_QUICK,
    DaliSyncSteps.READ_GATEWAY_EXT_ECG
  };

  /**
   * 15 steps. Unlike readOnlySteps, it starts with CHECK_FOR_UNKNOWN and discovery, skips BROKEN,
   * MISSING, CONFLICTING, GTIN and serial, and adds READ_GATEWAY_EXT_LINE.
   */
  private static final DaliSyncSteps[] quickSteps = {
    DaliSyncSteps.CHECK_FOR_UNKNOWN, DaliSyncSteps.POLL_KNOWN,
    DaliSyncSteps.DISCOVER_KNOWN_TYPE_INFO, DaliSyncSteps.DISCOVER_KNOWN_FULL_INFO,
    DaliSyncSteps.DISCOVER_STATUS_INFO_ECG, DaliSyncSteps.GET_KNOWN_TYPE_INFO_ECG,
    DaliSyncSteps.GET_COMMON_PARAMS_ECG, DaliSyncSteps.GET_COMMON_READ_ONLY_PARAMS_ECG,
    DaliSyncSteps.GET_SCENE_VALUES_ECG, DaliSyncSteps.GET_LED_PARAMS_ECG,
    DaliSyncSteps.GET_EMERGENCY_PARAMS_ECG, DaliSyncSteps.GET_EMERGENCY_STATUS_ECG,
    DaliSyncSteps.READ_GATEWAY_EXT_QUICK, DaliSyncSteps.READ_GATEWAY_EXT_LINE,
    DaliSyncSteps.READ_GATEWAY_EXT_ECG
  };

  private static final DaliSyncSteps[] extOnlySteps = {DaliSyncSteps.READ_GATEWAY_EXT_FULL};

  /**
   * 15 steps covering unknown checks, faults, discovery and parameter reads, with no
   * READ_GATEWAY_EXT steps.
   */
  private static final DaliSyncSteps[] daliOnlySteps = {
    DaliSyncSteps.CHECK_FOR_UNKNOWN, DaliSyncSteps.POLL_KNOWN,
    DaliSyncSteps.BROKEN, DaliSyncSteps.MISSING, DaliSyncSteps.CONFLICTING,
    DaliSyncSteps.DISCOVER_KNOWN_TYPE_INFO, DaliSyncSteps.DISCOVER_KNOWN_FULL_INFO,
    DaliSyncSteps.DISCOVER_STATUS_INFO_ECG, DaliSyncSteps.GET_KNOWN_TYPE_INFO_ECG,
    DaliSyncSteps.GET_COMMON_PARAMS_ECG, DaliSyncSteps.GET_COMMON_READ_ONLY_PARAMS_ECG,
    DaliSyncSteps.GET_SCENE_VALUES_ECG, DaliSyncSteps.GET_LED_PARAMS_ECG,
    DaliSyncSteps.GET_EMERGENCY_PARAMS_ECG, DaliSyncSteps.GET_EMERGENCY_STATUS_ECG
  };

  /**
   * 18 steps, the only base list with GTIN/serial discovery. It ends with READ_GATEWAY_EXT_FULL.
   */
  private static final DaliSyncSteps[] fullSteps = {
    DaliSyncSteps.POLL_KNOWN, DaliSyncSteps.BROKEN, DaliSyncSteps.MISSING,
    DaliSyncSteps.CONFLICTING, DaliSyncSteps.DISCOVER_KNOWN_TYPE_INFO,
    DaliSyncSteps.DISCOVER_KNOWN_FULL_INFO, DaliSyncSteps.DISCOVER_STATUS_INFO_ECG,
    DaliSyncSteps.GET_KNOWN_TYPE_INFO_ECG, DaliSyncSteps.GET_COMMON_PARAMS_ECG,
    DaliSyncSteps.GET_COMMON_READ_ONLY_PARAMS_ECG, DaliSyncSteps.GET_SCENE_VALUES_ECG,
    DaliSyncSteps.DISCOVER_GTIN_SERIAL_ECG, DaliSyncSteps.GET_GTIN_ECG,
    DaliSyncSteps.GET_SERIAL_ECG, DaliSyncSteps.GET_LED_PARAMS_ECG,
    DaliSyncSteps.GET_EMERGENCY_PARAMS_ECG, DaliSyncSteps.GET_EMERGENCY_STATUS_ECG,
    DaliSyncSteps.READ_GATEWAY_EXT_FULL
  };

  /**
   * These are assigned in the static block below. Static initializers run in textual order, so
   * fullSteps and condQuickSteps already hold their values when that block copies them.
   */
  private static final DaliSyncSteps[] resetSteps;
  private static final DaliSyncSteps[] condQuickSteps;
  private static final DaliSyncSteps[] condExtendedSteps;
  private static final DaliSyncSteps[] rescanFaultSteps;
  private static final DaliSyncSteps[] refreshStatusSteps;
  private static final DaliSyncSteps[] retrieveReconcileSteps;

  static {
    // Broadcast reset and gateway factory reset, followed by the full sequence
    resetSteps = new DaliSyncSteps[20];
    resetSteps[0] = DaliSyncSteps.RESET_BROADCAST;
    resetSteps[1] = DaliSyncSteps.FACTORY_RESET_GATEWAY;
    // The sizes are hard-coded: 2 + 18 = 20. If fullSteps gets longer, the extra steps are dropped
    // unless both numbers change. If it gets shorter, arraycopy throws.
    System.arraycopy(fullSteps, 0, resetSteps, 2, 18);

    // 13 steps; the derived arrays below copy exactly 13 from it.
    condQuickSteps =
        new DaliSyncSteps[] {
          DaliSyncSteps.POLL_FINISH_DISCOVER_KNOWN_FULL_INFO, DaliSyncSteps.MISSING,
          DaliSyncSteps.ADDRESS_UNKNOWN, DaliSyncSteps.COND_DISCOVER_KNOWN_TYPE_INFO,
          DaliSyncSteps.COND_DISCOVER_KNOWN_FULL_INFO, DaliSyncSteps.BROKEN,
          DaliSyncSteps.CONFLICTING, DaliSyncSteps.GET_KNOWN_TYPE_INFO_ECG,
          DaliSyncSteps.COND_GET_COMMON_READ_ONLY_PARAMS_ECG,
          DaliSyncSteps.GET_EMERGENCY_PARAMS_ECG,
          DaliSyncSteps.COND_BROKEN_GET_COMMON_READ_ONLY_PARAMS_ECG,
          DaliSyncSteps.COND_BROKEN_GET_EMERGENCY_STATUS_ECG,
          DaliSyncSteps.READ_GATEWAY_EXT_COND_QUICK
        };

    // Conditional quick sequence followed by GET_COMMON_PARAMS_ECG
    condExtendedSteps = new DaliSyncSteps[14];
    condExtendedSteps[13] = DaliSyncSteps.GET_COMMON_PARAMS_ECG;
    // Copies into indexes 0 to 12, so the step set above at index 13 remains the last entry.
    System.arraycopy(condQuickSteps, 0, condExtendedSteps, 0, 13);

    // RESCAN followed by the conditional quick sequence
    rescanFaultSteps = new DaliSyncSteps[14];
    rescanFaultSteps[0] = DaliSyncSteps.RESCAN;
    // Copies into indexes 1 to 13, shifted by one so RESCAN stays first.
    System.arraycopy(condQuickSteps, 0, rescanFaultSteps, 1, 13);

    refreshStatusSteps =
        new DaliSyncSteps[] {
          DaliSyncSteps.DISCOVER_STATUS_INFO_ECG, DaliSyncSteps.GET_COMMON_READ_ONLY_PARAMS_ECG,
          DaliSyncSteps.GET_EMERGENCY_STATUS_ECG
        };

    retrieveReconcileSteps =
        new DaliSyncSteps[] {
          DaliSyncSteps.COND_UNREAD_GET_COMMON_READ_ONLY_PARAMS_ECG,
          DaliSyncSteps.COND_UNREAD_GET_EMERGENCY_PARAMS_ECG,
          DaliSyncSteps.COND_UNREAD_GET_LED_PARAMS_ECG,
          DaliSyncSteps.COND_UNREAD_DISCOVER_GTIN_SERIAL_ECG,
          DaliSyncSteps.COND_UNREAD_GET_GTIN_ECG,
          DaliSyncSteps.COND_UNREAD_GET_SERIAL_ECG
        };
  }

  /**
   * Arrays.copyOf pads with nulls when the count exceeds the source length and truncates when it
   * is smaller. The 15 here, and the counts in the other copy methods, match their arrays exactly.
   */
  private static DaliSyncSteps[] copyReadOnlySteps() {
    return Arrays.copyOf(readOnlySteps, 15);
  }

  private static DaliSyncSteps[] copyQuickSteps() {
    return Arrays.copyOf(quickSteps, 15);
  }

  private static DaliSyncSteps[] copyExtOnlySteps() {
    return Arrays.copyOf(extOnlySteps, 1);
  }

  private static DaliSyncSteps[] copyFullSteps() {
    return Arrays.copyOf(fullSteps, 18);
  }

  /**
   * Uses resetSteps.length, so the copy stays the full 20 entries without a hard-coded count.
   */
  private static DaliSyncSteps[] copyResetSteps() {
    DaliSyncSteps[] output = new DaliSyncSteps[resetSteps.length];
    System.arraycopy(resetSteps, 0, output, 0, resetSteps.length);
    return output;
  }

  private static DaliSyncSteps[] copyDaliOnlySteps() {
    return Arrays.copyOf(daliOnlySteps, 15);
  }

  private static DaliSyncSteps[] copyCondQuickSteps() {
    return Arrays.copyOf(condQuickSteps, condQuickSteps.length);
  }

  /**
   * Rebuilds the result from condQuickSteps instead of copying condExtendedSteps. It matches only
   * while condExtendedSteps is one entry longer than condQuickSteps.
   */
  private static DaliSyncSteps[] copyCondExtendedSteps() {
    int i = 0;
    DaliSyncSteps[] output = new DaliSyncSteps[condExtendedSteps.length];
    for (i = 0; i < condQuickSteps.length; i++) output[i] = condQuickSteps[i];
    // Index 13 of 14, after the 13 conditional quick steps.
    output[output.length - 1] = DaliSyncSteps.GET_COMMON_PARAMS_ECG;
    return output;
  }

  private static DaliSyncSteps[] copyRescanFaultSteps() {
    DaliSyncSteps[] output = new DaliSyncSteps[rescanFaultSteps.length];
    System.arraycopy(rescanFaultSteps, 0, output, 0, rescanFaultSteps.length);
    return output;
  }

  private static DaliSyncSteps[] copyRefreshStatusSteps() {
    return Arrays.copyOf(refreshStatusSteps, refreshStatusSteps.length);
  }

  private static DaliSyncSteps[] copyRetrieveReconcileSteps() {
    return Arrays.copyOf(retrieveReconcileSteps, retrieveReconcileSteps.length);
  }

  /** Returns a fresh copy of the step sequence for the given extract type; full steps otherwise. */
  public static DaliSyncSteps[] getStepsFor(DaliExtractTypeEnum extractType) {
    // A null extractType makes the switch throw NullPointerException. Each branch allocates a new
    // array, so two calls never share an array.
    switch (extractType) {
      case QUICK:
        return copyQuickSteps();
      case FULL:
        return copyFullSteps();
      case COND_QUICK:
        return copyCondQuickSteps();
      case COND_EXTENDED:
        return copyCondExtendedSteps();
      case READ_ONLY:
        return copyReadOnlySteps();
      case DALI_ONLY:
        return copyDaliOnlySteps();
      case EXT_ONLY:
        return copyExtOnlySteps();
      case RESCAN_FAULT:
        return copyRescanFaultSteps();
      case REFRESH_STATUS_INFO:
        return copyRefreshStatusSteps();
      case RETRIEVE_RECONCILE:
        return copyRetrieveReconcileSteps();
      default:
        return copyFullSteps();
    }
  }
}
