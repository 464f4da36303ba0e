/*
 * Menu action that shows an information dialog with the product name and the version reported by
 * VersionInfo, placed over the owning panel's frame.
 */
package com.brinono.cgate.panel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import unnamed.VersionInfo;

class AboutAction extends AbstractAction {

    private static final long serialVersionUID = -3246508107134598234L;

    /**
     * The panel whose frame field is the dialog parent.
     */
    final CGatePanel owner;

    AboutAction(CGatePanel owner) {
        super("About C-Gate");

        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // showMessageDialog is modal and blocks the event thread until the user closes it.
        JOptionPane.showMessageDialog(owner.frame, "Brinono C-Gate\nVersion:\n     "
                + VersionInfo.getVersion(),
                "Brinono C-Gate", JOptionPane.INFORMATION_MESSAGE);
    }
}
