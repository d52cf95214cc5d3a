package com.ixsanor.gus.application.elements;

import com.ixsanor.gus.application.commons.SectionComparator;
import com.ixsanor.gus.application.commons.SectionSortedList;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.GUIObject;
import com.ixsanor.gus.application.view.ReportElement;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// This file is an excerpt of the MultiSekcja class. It covers removing selected
// rows, refreshing the section fields and their display, and sorting the sections.
// Members used here that are declared elsewhere in the class:
//   public void recalculate()
//   public void redisplay(ReportElement caller, int callerIndex)
public class MultiSekcja extends ReportElement {

    public String liczbaSekcji = "3";

    public String minLiczbaSekcji = "0";

    public GUIObject myGUI = null;

    public int currentNumOfSections = 0;

    public boolean focusReposition = true;

    public boolean immediateRefresh = true;

    public void removeSelectedRows(boolean checkMin) {
        JPanel multiPanel = (JPanel) myGUI.componentHandle;
        JScrollPane multiScroll = (JScrollPane) multiPanel.getParent().getParent();
        GridBagLayout gridbag = (GridBagLayout) multiPanel.getLayout();
        int numToRemove = 0;
        for (int index = 0; index < currentNumOfSections; index++) {
            JCheckBox bx = (JCheckBox) ((JPanel) myGUIs.get(index).guiHandle).getComponent(1);
            if (bx.isSelected()) numToRemove++;
        }
        if ((checkMin) && ((currentNumOfSections - numToRemove) < Integer.parseInt(minLiczbaSekcji))) {
            JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(),
                    "Minimalna liczba wierszy multisekcji wynosi: " + minLiczbaSekcji,
                    "Informacja o usuwaniu wierszy multisekcji",
                    javax.swing.JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        for (int index = 0; index < currentNumOfSections; index++) {
            JCheckBox bx = (JCheckBox) ((JPanel) myGUIs.get(index).guiHandle).getComponent(1);
            if (bx.isSelected()) {
                JPanel multiRowPanel = (JPanel) multiPanel.getComponent(2 * index);
                JPanel rightPane = (JPanel) multiPanel.getComponent(2 * index + 1);
                JPanel bottomPane = (JPanel) multiPanel.getComponent(multiPanel.getComponentCount() - 1);
                String fieldName;
                Iterator ite = childrenNames.iterator();
                while (ite.hasNext()) {
                    fieldName = (String) ite.next();
                    ReportElement field = children.get(fieldName);
                    field.removeListenersForIndex(index);
                }
                multiPanel.remove(multiRowPanel);
                gridbag.removeLayoutComponent(multiRowPanel);
                multiPanel.remove(rightPane);
                gridbag.removeLayoutComponent(rightPane);
                for (int i = index; i < currentNumOfSections - 1; i++) {
                    JPanel nextMultiRowPanel = (JPanel) multiPanel.getComponent(2 * i);
                    JPanel nextRightPane = (JPanel) multiPanel.getComponent(2 * i + 1);
                    GridBagConstraints c = new GridBagConstraints();
                    c.gridx = 0;
                    c.gridy = i;
                    c.anchor = GridBagConstraints.NORTHWEST;
                    c.ipadx = 1;
                    c.ipady = 1;
                    c.weightx = 0.0;
                    c.weighty = 0.0;
                    gridbag.setConstraints(nextMultiRowPanel, c);
                    c.gridx = 1;
                    c.gridy = i;
                    c.anchor = GridBagConstraints.NORTHWEST;
                    c.ipadx = 1;
                    c.ipady = 1;
                    c.weightx = 1.0;
                    c.weighty = 0.0;
                    gridbag.setConstraints(nextRightPane, c);
                }
                {
                    GridBagConstraints c = new GridBagConstraints();
                    c.gridx = 0;
                    c.gridy = currentNumOfSections - 1;
                    c.anchor = GridBagConstraints.NORTHWEST;
                    c.ipadx = 1;
                    c.ipady = 1;
                    c.weightx = 0.0;
                    c.weighty = 1.0;
                    gridbag.setConstraints(bottomPane, c);
                }
                multiPanel.getLayout().layoutContainer(multiPanel);
                Iterator it = childrenNames.iterator();
                while (it.hasNext()) {
                    fieldName = (String) it.next();
                    ReportElement field = children.get(fieldName);
                    if (!field.myGUIs.isEmpty()) {
                        field.myGUIs.remove(index);
                        if (!field.myType.equals("PoleNapis")) {
                            field.theValues.remove(index);
                            field.theOldValues.remove(index);
                        }
                    }
                }
                myGUIs.remove(index);
                currentNumOfSections = currentNumOfSections - 1;
                int maxVerticalSizeFactor = Integer.parseInt(liczbaSekcji);
                int verticalSizeFactor = maxVerticalSizeFactor;
                if (verticalSizeFactor == 0) verticalSizeFactor = 1;
                if (currentNumOfSections <= verticalSizeFactor) verticalSizeFactor = currentNumOfSections;
                multiScroll.setPreferredSize(new Dimension(
                        multiRowPanel.getPreferredSize().width + 22,
                        (multiRowPanel.getPreferredSize().height + 1) * verticalSizeFactor + 2));
                if ((multiScroll.getParent().getParent()) != null) {
                    JScrollPane pageScrollPane = (JScrollPane) multiScroll.getParent().getParent().getParent().getParent();
                    pageScrollPane.validate();
                }
                index--;
            }
        }
        myGUIs.trimToSize();
        Iterator it = childrenNames.iterator();
        while (it.hasNext()) {
            String fieldName = (String) it.next();
            children.get(fieldName).resetListenersIndexValues(currentNumOfSections);
        }
        if (immediateRefresh) {
            recalculate();
            refresh();
        }
    }

    public void refresh() {
        focusReposition = false;
        String effectiveDisplayRange = "";
        String effectiveCalculationRange = "";
        Iterator it = childrenNames.iterator();
        String fieldName;
        ReportElement firstField = null;
        ReportElement el;
        while (it.hasNext()) {
            fieldName = (String) it.next();
            el = children.get(fieldName);
            if (firstField == null) firstField = el;
            if (el.triggerCalculate) {
                if (el.triggerRange.equals("S")) {
                    if (effectiveCalculationRange.equals("")) effectiveCalculationRange = "S";
                } else if (el.triggerRange.equals("P")) {
                    if (effectiveCalculationRange.equals("S") || effectiveCalculationRange.equals(""))
                        effectiveCalculationRange = "P";
                } else {
                    if (effectiveCalculationRange.equals("P") || effectiveCalculationRange.equals("S") || effectiveCalculationRange.equals(""))
                        effectiveCalculationRange = "R";
                }
            }
            if (el.triggerDisplay) {
                if (el.triggerRange.equals("S")) {
                    if (effectiveDisplayRange.equals("")) effectiveDisplayRange = "S";
                } else if (el.triggerRange.equals("P")) {
                    if (effectiveDisplayRange.equals("S") || effectiveDisplayRange.equals(""))
                        effectiveDisplayRange = "P";
                } else
                if (effectiveDisplayRange.equals("P") || effectiveDisplayRange.equals("S") || effectiveDisplayRange.equals("")) {
                    effectiveDisplayRange = "R";
                }
            }
        }
        if (!effectiveCalculationRange.equals("S")) {
            if (effectiveCalculationRange.equals("P")) ((Strona) parent).recalculate();
            else if (effectiveCalculationRange.equals("R")) ApplicationApp.getApplicationView().sprawozdanie.recalculate();
        }
        if (effectiveDisplayRange.equals("S")) redisplay(firstField, 0);
        else if (effectiveDisplayRange.equals("P")) {
            if (ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja"))
                redisplay(firstField, 0);
            else if (ApplicationApp.getApplicationView().displayMode.equals("Strona"))
                ((Strona) parent).redisplay(firstField, 0);
            else if (ApplicationApp.getApplicationView().displayMode.equals("Zakres"))
                ((Strona) parent).redisplay(firstField, 0);
            else if (ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie"))
                ((Strona) parent).redisplay(firstField, 0);
        } else if (effectiveDisplayRange.equals("R")) {
            if (ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja"))
                redisplay(firstField, 0);
            else
            if (ApplicationApp.getApplicationView().displayMode.equals("Strona"))
                ((Strona) parent).redisplay(firstField, 0);
            else
            if (ApplicationApp.getApplicationView().displayMode.equals("Zakres"))
                ((Zakres) parent.parent).redisplay(firstField, 0);
            else
            if (ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie"))
                ApplicationApp.getApplicationView().sprawozdanie.redisplay(firstField, 0);
        }
        focusReposition = true;
    }

    public void sortSections(boolean increase) {
        ArrayList<Hashtable> buffValues = new ArrayList<Hashtable>();
        ArrayList<Hashtable> buffOldValues = new ArrayList<Hashtable>();
        Iterator ite = childrenNames.iterator();
        int i = 0;
        int j = 0;
        while (ite.hasNext()) {
            String fieldName = (String) ite.next();
            ReportElement field = children.get(fieldName);
            buffValues.add(i, new Hashtable());
            buffOldValues.add(i, new Hashtable());
            i++;
        }
        SectionSortedList sortedList = new SectionSortedList(new SectionComparator(this), increase);
        for (j = 0; j < currentNumOfSections; j++) {
            sortedList.add(Integer.valueOf(j));
            ite = childrenNames.iterator();
            i = 0;
            while (ite.hasNext()) {
                String fieldName = (String) ite.next();
                ReportElement field = children.get(fieldName);
                buffValues.get(i).put(j, field.theValues.get(j));
                buffOldValues.get(i).put(j, field.theOldValues.get(j));
                i++;
            }
        }
        for (j = 0; j < sortedList.size(); j++) {
            int idx = (Integer) sortedList.get(j);
            ite = childrenNames.iterator();
            i = 0;
            while (ite.hasNext()) {
                String fieldName = (String) ite.next();
                ReportElement field = children.get(fieldName);
                field.theValues.set(j, (String) buffValues.get(i).get(idx));
                field.theOldValues.set(j, (String) buffOldValues.get(i).get(idx));
                field.updateGUIFromValue(j);
                i++;
            }
        }
    }
}
