package com.ixsanor.gus.application.commons;

import java.util.ArrayList;

public class SectionSortedList extends ArrayList {

    private SectionComparator comparator;
    private boolean increase = true;

    public SectionSortedList(SectionComparator c, boolean inc) {

        comparator = c;
        increase = inc;
    }

    @Override
    public void add(int index, Object element) {
    }

    @Override
    public boolean add(Object o) {

        int i=0;
        boolean found = false;
        while (!found && i < size()) {
            if (increase) {
                found = (comparator.compare(o, get(i)) < 0);
            }else {
                found = (comparator.compare(o, get(i)) > 0);
            }
            if (!found) {
                i++;
            }
        }

        super.add(i, o);
        return true;
    }

}
