/*
 * Models a sensor unit that reports a light level and a set of potentiometer levels, and exposes
 * three of those numbers as attributes. readState gets the light level with a count read, then
 * asks for seven integers with request code 0x16, and caches both in fields. Each attribute holds
 * a small Task whose refreshValue copies the cached field into the attribute's value, so
 * attributes show whatever the last read stored.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.CBusRequest;
import unnamed.IntState;
import unnamed.Category;
import unnamed.Task;

public class CBusSENPILLUnit extends CBusNeoInputUnit
{


    public CBusSENPILLUnit(CBusNetwork network, int address, String name, String version, int unitClass, int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
        lightLevel = 0;
        // Seven -1 entries mark every pot level as unknown until a read succeeds; -1 is also the
        // lower bound and default of PotA and PotB, so a refresh before any read stays in range.
        potLevels = (new int[] {
            -1, -1, -1, -1, -1, -1, -1
        });
        // The light level may run up to Integer.MAX_VALUE and defaults to 0, matching the field's
        // starting value.
        lightLevelParam = new IntState("LightLevel", "The light level from this sensor (lux)", 2, 8, new CBusSENPILLUnit$1(this), 0, 0, 0x7fffffff);
        attributes.add(lightLevelParam);
        potA = new IntState("PotA", "The level set on Potentiometer A", 2, 8, new CBusSENPILLUnit$2(this), -1, -1, 255);
        attributes.add(potA);
        potB = new IntState("PotB", "The level set on Potentiometer B", 2, 8, new CBusSENPILLUnit$3(this), -1, -1, 255);
        attributes.add(potB);
    }

    public CBusSENPILLUnit(int address, CBusNetwork network)
    {
        super(address, network);
        lightLevel = 0;
        potLevels = (new int[] {
            -1, -1, -1, -1, -1, -1, -1
        });
        lightLevelParam = new IntState("LightLevel", "The light level from this sensor (lux)", 2, 8, new CBusSENPILLUnit$1(this), 0, 0, 0x7fffffff);
        attributes.add(lightLevelParam);
        potA = new IntState("PotA", "The level set on Potentiometer A", 2, 8, new CBusSENPILLUnit$2(this), -1, -1, 255);
        attributes.add(potA);
        potB = new IntState("PotB", "The level set on Potentiometer B", 2, 8, new CBusSENPILLUnit$3(this), -1, -1, 255);
        attributes.add(potB);
    }

    public final int getLightLevel()
    {
        return lightLevel;
    }

    @Override
    protected final boolean readState(Category session)
    {
        int level;
        boolean levelRead;
        // A negative count means the read failed, and lightLevel then keeps its previous value.
        if((level = (new CBusRequest()).readCount(session, network, address)) < 0)
        {
            levelRead = false;
        } else
        {
            lightLevel = level;
            levelRead = true;
        }
        // Non-short-circuit: the pot levels are read even when the light level read fails
        return levelRead & readPotLevels(session);
    }

    private boolean readLightLevel(Category session)
    {
        int level;
        if((level = (new CBusRequest()).readCount(session, network, address)) < 0)
            return false;
        lightLevel = level;
        return true;
    }

    public boolean readPotLevels(Category session)
    {
        int reply[];
        // Only a reply of exactly seven integers is accepted; a null, shorter or longer reply
        // resets every level to -1 and returns false.
        if((reply = (new CBusRequest()).requestInts(session, network, address, 0x16)) != null && reply.length == 7)
        {
            potLevels = reply;
            return true;
        } 
        potLevels = new int[] {
            -1, -1, -1, -1, -1, -1, -1
        };
        return false;
    }

    IntState lightLevelParam;
    IntState potA;
    IntState potB;
    int lightLevel;
    int potLevels[];

    static class CBusSENPILLUnit$1 extends Task {

        private CBusSENPILLUnit unit;

        CBusSENPILLUnit$1(CBusSENPILLUnit unit) {
            this.unit = unit;
        }

        @Override
        public final void refreshValue() {
            unit.lightLevelParam.value = unit.lightLevel;
        }
    }

    static class CBusSENPILLUnit$2 extends Task {

        private CBusSENPILLUnit unit;

        CBusSENPILLUnit$2(CBusSENPILLUnit unit) {
            this.unit = unit;
        }

        @Override
        public final void refreshValue() {
            // PotA is taken from index 2 of the seven-entry reply and PotB from index 3; indexes
            // 0, 1 and 4 to 6 are not exposed as attributes here.
            unit.potA.value = unit.potLevels[2];
        }
    }

    static class CBusSENPILLUnit$3 extends Task {

        private CBusSENPILLUnit unit;

        CBusSENPILLUnit$3(CBusSENPILLUnit unit) {
            this.unit = unit;
        }

        @Override
        public final void refreshValue() {
            unit.potB.value = unit.potLevels[3];
        }
    }
}
