package com.ixsanor.gus.application.utils;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;

// MyButtonGroup - grupa przycisków, w której zaznaczony przycisk można odznaczyć,
// o ile pole dopuszcza brak wartości
public class MyButtonGroup extends ButtonGroup {

    private boolean allowEmpty;

    public MyButtonGroup(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    @Override
    public void setSelected(ButtonModel m, boolean b) {
        if (!b && allowEmpty && isSelected(m)) {
            clearSelection();
        } else {
            super.setSelected(m, b);
        }
    }
}
