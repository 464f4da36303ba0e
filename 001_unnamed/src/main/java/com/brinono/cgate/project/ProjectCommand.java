/*
 * Sets up the PROJECT command group. Its constructor names the group and registers sixteen
 * subcommand keywords through the inherited addCommand, each keyword with its own handler object.
 */
package com.brinono.cgate.project;

import unnamed.gU;
import unnamed.gW;
import unnamed.gZ;
import unnamed.gd;
import unnamed.ha;
import unnamed.hb;
import unnamed.hc;
import unnamed.hg;
import unnamed.hi;
import unnamed.hj;
import unnamed.hk;
import unnamed.hl;
import unnamed.hm;
import unnamed.hn;
import unnamed.ho;
import unnamed.hp;
import unnamed.hq;
import unnamed.iw;

public class ProjectCommand extends gd {

    public ProjectCommand() {
        // Assigned first, before any addCommand call below.
        super.commands = new iw(4);

        super.name = "PROJECT";

        // Each keyword is a lowercase string bound to a freshly created handler, so no handler
        // instance is shared between two keywords.
        addCommand("dir", new hb());
        addCommand("dirfull", new hc());
        addCommand("list", new hg());

        addCommand("delete", new ha());

        addCommand("use", new hq());
        addCommand("load", new hi());
        addCommand("save", new hn());
        addCommand("close", new gW());

        addCommand("start", new ho());
        addCommand("stop", new hp());

        addCommand("rename", new hk());
        addCommand("copy", new gZ());
        addCommand("archive", new gU());
        addCommand("restore", new hm());
        addCommand("repair", new hl());

        addCommand("new", new hj());

    }

}
