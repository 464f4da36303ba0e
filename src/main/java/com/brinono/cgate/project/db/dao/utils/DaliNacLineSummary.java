/*
 * Names one line and collects its channel summaries. The list reference is final and starts empty,
 * but its contents can change.
 */
package com.brinono.cgate.project.db.dao.utils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSummary;

public class DaliNacLineSummary extends BaseSummary {
    public DaliNacLineSummary(String lineName) {
        this.lineName = lineName;
    }

    public final String lineName;
    public final List<DaliNacChannelSummary> channels = new ArrayList<>();
}
