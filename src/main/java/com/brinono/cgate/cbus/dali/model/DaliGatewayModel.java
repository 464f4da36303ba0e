/*
 * Represents one gateway as its two DALI lines, A (0) and B (1), plus a single extended parameter
 * map, all built when the model is created; each line receives this model and its own index.
 */
package com.brinono.cgate.cbus.dali.model;

import com.brinono.cgate.cbus.dali.session.DaliSessionOidType;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public class DaliGatewayModel extends DaliSessionOidType {
    @JsonIgnore
    public static final int DALI_LINES_COUNT = 2;

    @JsonIgnore
    public static final int LINE_A = 0;

    @JsonIgnore
    public static final int LINE_B = 1;

    public final List<DaliLine> daliLines = new ArrayList<>(DALI_LINES_COUNT);
    {
        for (int i = 0; i < DALI_LINES_COUNT; i++) {
            daliLines.add(new DaliLine(this, i));
        }
        extParams = new DaliGatewayExtParamMap();
    }

    private DaliGatewayExtParamMap extParams;

    @SneakyThrows
    public static void checkLine(int line) {
        if (line < LINE_A || line >= DALI_LINES_COUNT) {
            throw new DaliParameterFormatException("line out of range: " + line);
        }
    }

    /**
     * Puts a new DaliLine, with freshly built ECG objects, in place of the old one at the same
     * index.
     */
    public final void resetLine(int line) {
        checkLine(line);
        daliLines.set(line, new DaliLine(this, line));
    }

    public DaliLine getLine(int line) {
        checkLine(line);
        return daliLines.get(line);
    }

    public DaliGatewayExtParamMap getExtParams() {
        return extParams;
    }

    public final Iterable<DaliLine> getLines() {
        return daliLines;
    }
}
