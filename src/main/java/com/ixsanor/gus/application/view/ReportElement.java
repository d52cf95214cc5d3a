/*
 * Models one node of a report tree whose children are kept twice: in a hashtable keyed by
 * elementId for lookup, and in the childrenNames list for order. A child's elementNum is its list
 * index as text. Each node carries a status string from Util, three icons, value lists and the GUI
 * objects bound to it. The index-based hook methods do nothing in this class.
 */
package com.ixsanor.gus.application.view;

import com.ixsanor.gus.application.elements.MultiSekcja;
import com.ixsanor.gus.application.elements.Sprawozdanie;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

public class ReportElement {

    public String treeName = "";
    public String toolTip = "";
    public String elementNum = "";
    public String status = "";
    public String elementId = "";
    public String id = "";
    public String defaultValue = "";
    public String opis = "";
    public boolean triggerDisplay = false;
    public boolean triggerCalculate = false;
    public String triggerRange = "S";
    public String triggerControl = "W";
    ImageIcon icon = null;
    ImageIcon iconVerified = null;
    ImageIcon iconError = null;
    public ReportElement parent = null;
    public ArrayList childrenNames = null;
    public Hashtable<String, ReportElement> children = null;
    public JPopupMenu popUp = null;
    /**
     * Counts children added since the last reset; removeChild never lowers it.
     */
    Integer nextChildNum = 0;
    public DefaultMutableTreeNode myNode = null;
    public String myType = "";
    public ArrayList<String> theValues = new ArrayList<String>();
    public ArrayList<String> theOldValues = new ArrayList<String>();
    public ArrayList<GUIObject> myGUIs = new ArrayList<GUIObject>();
    public InfoDisplay myInfoDisplay = null;

    public ReportElement(String tName, ImageIcon ico, ImageIcon icoVerified, ImageIcon icoError) {
        treeName = tName;
        status = Util.EDITION;
        icon = ico;
        iconVerified = icoVerified;
        iconError = icoError;
        childrenNames = new ArrayList();
        children = new Hashtable<String, ReportElement>();
    }

    /**
     * Unlike the other constructor, this one leaves status as "", so isVerified, hasError and
     * isEdited all return false.
     */
    public ReportElement() {
        childrenNames = new ArrayList();
        children = new Hashtable<String, ReportElement>();
    }

    /**
     * Returns the count as text, e.g. "3" after three addChild or insertChild calls since the last
     * reset.
     */
    public String getNextChildNumber() {
        return nextChildNum.toString();
    }

    public void resetNextChildNumber() {
        nextChildNum = 0;
    }

    public void setParent(ReportElement el) {
        this.parent = el;
    }

    public ReportElement getParent() {
        return this.parent;
    }

    /**
     * A duplicate elementId replaces the map entry but appends the name again, so the map size and
     * the list size then differ.
     */
    public void addChild(ReportElement el) {
        children.put(el.elementId, el);
        childrenNames.add(el.elementId);
        el.setParent(this);
        nextChildNum++;
    }

    public void insertChild(ReportElement el, ReportElement before) {
        children.put(el.elementId, el);
        // Example: inserting x before c in [a, b, c, d] gives [a, b, x, c, d], and the loop sets c
        // to "3" and d to "4"; the elementNum of x itself is left untouched. If before is not
        // listed, idx is -1, x goes only into the map and every listed child is renumbered from 0.
        Integer idx = childrenNames.indexOf(before.elementId);
        if (idx > -1) {
            childrenNames.add(idx, el.elementId);
        }
        el.setParent(this);
        // renumber the children that follow the inserted one
        for (Integer i = idx + 1; i < childrenNames.size(); i++) {
            ((ReportElement) children.get(childrenNames.get(i))).elementNum = i.toString();
        }
        nextChildNum++;
    }

    public void removeChild(ReportElement el) {
        int idx = childrenNames.indexOf(el.elementId);
        if (idx > -1) {
            childrenNames.remove(idx);
        }
        // The idx guard skips renumbering when el was not listed; otherwise the children after it
        // shift down, e.g. removing b from [a, b, c] sets c to "1".
        for (Integer i = idx; idx > -1 && i < childrenNames.size(); i++) {
            ((ReportElement) children.get(childrenNames.get(i))).elementNum = i.toString();
        }
        // The map entry is removed even when the name was not in the list.
        children.remove(el.elementId);
    }

    public Hashtable getChildren() {
        return children;
    }

    public ArrayList getChildrenNames() {
        return childrenNames;
    }

    /**
     * Counts map entries, not the ordered names.
     */
    public Integer getNumOfChildren() {
        return children.size();
    }

    public String toString() {
        return treeName;
    }

    public void setVerified() {
        status = Util.VERIFIED;
    }

    public void setError() {
        status = Util.ERROR;
    }

    public void setEdited() {
        status = Util.EDITION;
    }

    public boolean isVerified() {
        // Compares by equals against the Util constants, so a status set to any other string
        // matches none of the three checks.
        if (status.equals(Util.VERIFIED)) {
            return true;
        } else {
            return false;
        }

    }

    public boolean hasError() {
        if (status.equals(Util.ERROR)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isEdited() {
        if (status.equals(Util.EDITION)) {
            return true;
        } else {
            return false;
        }
    }

    public ImageIcon getIcon() {
        return icon;
    }

    public ImageIcon getVerifiedIcon() {
        return iconVerified;
    }

    public ImageIcon getErrorIcon() {
        return iconError;
    }

    /**
     * Walks every descendant depth first in hashtable order, passing rootId down unchanged.
     */
    public void removeErrors(String rootId) {
        String type = "";
        for (Enumeration e = children.elements(); e.hasMoreElements();) {
            ReportElement el = (ReportElement) e.nextElement();
            if (el.myType.equals("Sprawozdanie")) {
                type = "Sprawozdanie: ";
            } else if (el.myType.equals("Zakres")) {
                type = "Zakres: ";
            } else if (el.myType.equals("Strona")) {
                type = "Strona: ";
            } else if (el.myType.equals("Sekcja")) {
                type = "Sekcja: ";
            } else if (el.myType.equals("MutliSekcja")) {
                type = "Multisekcja: ";
            } else if (el.myType.startsWith("Pole")) {
                type = "Pole: ";
            } else if (el.myType.startsWith("Walidator")) {
                type = "Walidator: ";
            }

            el.removeErrors(rootId);
        }

    }

    public void updateGUIFromValue(int index) {
    }

    public void updateValueFromGUI(int index) {
    }

    public void resetListenersIndexValues(int currentNumOfSections) {
    }

    public void removeListenersForIndex(int index) {
    }

    public MultiSekcja fieldInMultiSection(Sprawozdanie sprawozdanie) {
        // Returns the first multi-section, in hashtable order, whose childrenNames holds this
        // elementId, or null when none does.
        for (Enumeration en = sprawozdanie.multiMap.elements(); en.hasMoreElements();) {
            MultiSekcja multi = (MultiSekcja) en.nextElement();
            if (multi.childrenNames.contains(this.elementId)) {
                return multi;
            }
        }
        return null;
    }
}
