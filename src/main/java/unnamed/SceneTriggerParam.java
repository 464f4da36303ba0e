/*
 * Maps the scene trigger table of each line to gateway parameters: 17 addressable entries of
 * entrySize parameters per line. Each entry holds packed selector bits, a trigger group and up to
 * 16 action values. toParamIdPair locates an entry. readValue and readTargetValue decode it
 * through setTriggerFromBits, writeValue encodes it with getTriggerAsBits and stores it as target
 * values, and clearValue resets it.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.SceneTriggerMap;

import java.util.HashMap;

/**
 * @see SceneTriggerMap
 */
public final class SceneTriggerParam implements IndexedDualElementAccessor {

 /**
  * Specifies the base parameter ID of the {@link SceneTriggerMap}
  * entries of <code>line 0</code>.
  */
 private static final int line0Offset = 7936;

 /**
  * Specifies the base parameter ID of the {@link SceneTriggerMap}
  * entries of <code>line 1</code>.
  */
 private static final int line1Offset = 8276;

 /**
  * Specifies the amount of parameters of a single {@link SceneTriggerMap}
  * entry: two selector bit parameters, the trigger group and 16 actions
  * starting at index 3.
  */
 private static final int entrySize = 20;

 /**
  * Specifies the amount of {@link SceneTriggerMap} entries per line.
  */
 private static int sceneCount = 17;

 @Override
 public final int toParamIdPair(int line, int scene) {
  if (line >= 0 && line < 2) {
   if (scene >= 0 && scene < 17) {
    int line0Offset1 = SceneTriggerParam.line0Offset;
    int line1Offset1 = SceneTriggerParam.line1Offset;

    return (line == 0 ? line0Offset1 : line1Offset1) + scene * entrySize;
   }
   throw new IndexOutOfBoundsException("scene index out of valid range: 0-17");
  }
  throw new IndexOutOfBoundsException("line index out of valid range: 0-2");
 }

 /**
  * Entry layout: packed presence bits for selectors 0 to 15 at the start, the trigger group at
  * index 2, and the action for selector i at index i + 3. A selector without an action gets 0xff
  * in its slot. Keys outside 0 to 15 are not encoded.
  */
 private static int[] getTriggerAsBits(SceneTriggerMap map) {
  var triggerBits = new boolean[16];
  int[] triggers = new int[entrySize];
  for(int i = 0; i < 16; ++i) {
   triggerBits[i] = map.getActionSelector().containsKey(i);
   triggers[i + 3] = map.getActionSelector().getOrDefault(i, 0xff);
  }

  int[] rawBits = BitArrayUtil.packInts(triggerBits);
  System.arraycopy(rawBits, 0, triggers, 0, rawBits.length);
  triggers[2] = map.getTriggerGroup();
  return triggers;
 }

 private static void setTriggerFromBits(int[] rawParams, SceneTriggerMap model) {
  if(ParamModel.isAllUnset(rawParams)) {
   return;
  }

  // Past the unset check, the selector map is rebuilt from empty, so selectors from an earlier
  // read do not survive.
  model.setActionSelector(new HashMap<>());

  // the first two parameters hold the 16 action selector bits
  int[] actionSelBools = new int[2];
  System.arraycopy(rawParams, 0, actionSelBools, 0, 2);
  var triggerBits = BitArrayUtil.unpackInts(actionSelBools);

  int[] trigDigits = rawParams;
  model.setTriggerGroup(trigDigits[2]);

  // Only selectors whose bit is set take their action; the slot of a cleared selector is ignored.
  // For example, bit 5 set with rawParams[8] = 12 maps selector 5 to 12.
  for(int i = 0; i < 16; ++i) {
   if(triggerBits[i]) {
    int action = rawParams[i + 3];
    model.ensureActionSelector();
    model.actionSelector.put(i, action);
   } else {
    model.ensureActionSelector();
    model.actionSelector.remove(i);
   }
  }
 }

 private static void copyTrigger(SceneTriggerMap source, SceneTriggerMap destination) {
  // The new HashMap keeps source and destination from sharing one selector map.
  destination.setActionSelector(new HashMap<>(source.getActionSelector()));
  destination.setTriggerGroup(source.getTriggerGroup());
 }

 private void loadTrigger(
         DaliGatewayExtParamMap gwParamMap,
         SceneTriggerMap model,
         int line,
         int scene) {
  // readValue routes here, reading current values; loadTargetTrigger does the same from target
  // values for readTargetValue.
  int paramId = toParamIdPair(line, scene);
  var rawParams = gwParamMap.getValues(paramId, entrySize);
  setTriggerFromBits(rawParams, model);
 }

 private void loadTargetTrigger(
         DaliGatewayExtParamMap gwParamMap,
         SceneTriggerMap model,
         int line,
         int scene) {
  int paramId = toParamIdPair(line, scene);
  var rawParams = gwParamMap.getTargetValues(paramId, entrySize);
  setTriggerFromBits(rawParams, model);
 }

 private void saveTrigger(
         SceneTriggerMap model,
         DaliGatewayExtParamMap gwParamMap,
         int line,
         int scene) {
  int paramId = toParamIdPair(line, scene);
  var triggers = getTriggerAsBits(model);
  gwParamMap.setTargetValues(
          paramId,
          triggers,
          entrySize);
 }

 @Override
 public final void readTargetValue(
         DaliGatewayExtParamMap gwParamMap,
         ParamModel model,
         int line,
         int scene) {
  SceneTriggerMap sceneTriggerMap = (SceneTriggerMap) model;
  loadTargetTrigger(
          gwParamMap,
          sceneTriggerMap,
          line,
          scene);
 }

 @Override
 public final void readValue(
         DaliGatewayExtParamMap gwParamMap,
         ParamModel model,
         int line,
         int scene) {
  loadTrigger(
          gwParamMap,
          (SceneTriggerMap) model,
          line,
          scene);
 }

 @Override
 public final void writeValue(
         ParamModel model,
         DaliGatewayExtParamMap gwParamMap,
         int line,
         int scene) {
  saveTrigger((SceneTriggerMap) model, gwParamMap, line, scene);
 }

 @Override
 public final void copyModel(ParamModel source, ParamModel destination) {
  copyTrigger((SceneTriggerMap) source,
          (SceneTriggerMap) destination);
 }

 @Override
 public final void clearValue(DaliGatewayExtParamMap gwParamMap, int line, int scene) {
  int base = toParamIdPair(line, scene);
  gwParamMap.resetTargetValues(base, base + entrySize);
 }
}
