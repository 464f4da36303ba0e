package com.brinono.cgate.cbus.dali.model.line.model;

import unnamed.Model;

/**
 * Level of one ECG in one scene; 255 ($FF) means the ECG is not in the scene.
 */
public class DaliEcgScene implements Model
{
    /**
     * The no-argument constructor leaves level 0. updateSceneMembershipBitmask counts that as a
     * member, so use 255 for a scene the ECG is not in.
     */
    private int level;

    public DaliEcgScene()
    {
    }

    public DaliEcgScene(final int level)
    {
        this.level = level;
    }

    public int getLevel()
    {
        return level;
    }

    public void setLevel(final int level)
    {
        this.level = level;
    }

    @Override
    public String toString()
    {
        return "DaliEcgScene{" + "level=" + level + "}";
    }
}
