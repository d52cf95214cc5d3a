package com.ixsanor.gus.application.listeners;

import com.ixsanor.gus.application.elements.MultiSekcja;
import com.ixsanor.gus.application.elements.PoleWybor;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Focus handling for one PoleWybor slot. It records the old value, points the error list at the
 * slot's first error, and scrolls the page (and the multi-section panel, if any) so the value
 * panel is visible.
 */
public class PoleWyborFocusListener implements FocusListener {
    private PoleWybor pole = null;
    private int index = 0;
    /**
     * Set on the first focusGained and cleared in focusLost, so repeated gain events do not scroll
     * the view again.
     */
    private boolean focusIndicated = false;
    private String value = "";

    public PoleWyborFocusListener(PoleWybor pole,int index,String value) {
        super();
        this.pole = pole;
        this.index = index;
        this.value = value;
    }

    @Override
    public void focusGained(FocusEvent e) {
        // automatically triggered when the focus is gained on the component
        // set focus on this field first error
        // otherwise, if no error for this field exists - just display it

        if (!focusIndicated) {
            focusIndicated = true;
            pole.theOldValues.set(index, pole.theValues.get(index));
            ApplicationApp.getApplicationView().errorList.setFocusOnFieldFirstError(pole,index);

            // first check if it's a multi field
            MultiSekcja multi = pole.fieldInMultiSection(ApplicationApp.getApplicationView().sprawozdanie);
            if (multi != null) {
                // move the scroller for multis' panel to make sure it's made visible
                JScrollPane multiScroll = (JScrollPane)((JPanel)multi.myGUI.componentHandle).getParent().getParent();
                Rectangle  viewRec = multiScroll.getViewport().getViewRect();
                Rectangle compRec = ((Component)multi.myGUIs.get(index).guiHandle).getBounds();

                // the y position shall align to 0 whenever the component is higher than the top of the view
                if (multiScroll.getViewport().getViewPosition().y >= compRec.y) {
                    multiScroll.getViewport().setViewPosition(new Point(multiScroll.getViewport().getViewPosition().x,0));
                    viewRec = multiScroll.getViewport().getViewRect();
                }

                if (!viewRec.contains(compRec))
                    multiScroll.getViewport().scrollRectToVisible(compRec);

                // for the screen position calculus we will check the location of the value panel as it is part of the panel that holds the page
                // and that is what we're trying to position
                ReportElement page = pole.parent.parent;
                // The page's first GUI handle must be the JScrollPane holding the page.
                JScrollPane scroll = (JScrollPane)((Component)page.myGUIs.get(0).guiHandle);
                viewRec = scroll.getViewport().getViewRect();

                Component c = pole.myGUIs.get(index).valuePanel;
                Point p = c.getLocation();

                // travel back up the tree
                Component c1 = c.getParent();
                // Nine parent hops turn the value panel's position into page coordinates inside a
                // multi-section. Example: a panel at (10,5) under a parent at (0,40) gives
                // (10,45). A change in nesting depth gives a wrong offset, or a null parent that
                // throws.
                p.translate(c1.getLocation().x, c1.getLocation().y);
                c1 = c1.getParent();
                p.translate(c1.getLocation().x, c1.getLocation().y);
                c1 = c1.getParent();
                p.translate(c1.getLocation().x, c1.getLocation().y);
                c1 = c1.getParent();
                p.translate(c1.getLocation().x, c1.getLocation().y);
                c1 = c1.getParent();
                p.translate(c1.getLocation().x, c1.getLocation().y);
                c1 = c1.getParent();
                p.translate(c1.getLocation().x, c1.getLocation().y);
                c1 = c1.getParent();
                p.translate(c1.getLocation().x, c1.getLocation().y);
                c1 = c1.getParent();
                p.translate(c1.getLocation().x, c1.getLocation().y);
                c1 = c1.getParent();
                p.translate(c1.getLocation().x, c1.getLocation().y);

                // now correct with the preceding discovered multi field
                Rectangle msecRec = new Rectangle(((Component)multi.myGUI.guiHandle).getBounds());
                // The multi-section's own bounds are added to the position. The size stays that of
                // the value panel.
                Rectangle effectiveRec = new Rectangle(msecRec.x + p.x,msecRec.y + p.y,c.getWidth(),c.getHeight());
                // If the target starts at or before the current x or y, the view is reset to the
                // origin. It is then scrolled only if the target is still not fully shown.
                if ((scroll.getViewport().getViewPosition().x >= effectiveRec.x) || (scroll.getViewport().getViewPosition().y >= effectiveRec.y)) {
                    scroll.getViewport().setViewPosition(new Point(0,0));
                    viewRec = scroll.getViewport().getViewRect();
                }
                if (!viewRec.contains(effectiveRec))
                    scroll.getViewport().scrollRectToVisible(effectiveRec);
            } else {
                ReportElement page = pole.parent.parent;
                JScrollPane scroll = (JScrollPane)((Component)page.myGUIs.get(0).guiHandle);
                Rectangle viewRec = scroll.getViewport().getViewRect();

                Component c = pole.myGUIs.get(index).valuePanel;
                Point p = c.getLocation();

                // travel back up the tree
                Component c1 = c.getParent();
                // Four hops here, matching the depth of a field outside a multi-section.
                p.translate(c1.getLocation().x, c1.getLocation().y);
                c1 = c1.getParent();
                p.translate(c1.getLocation().x, c1.getLocation().y);
                c1 = c1.getParent();
                p.translate(c1.getLocation().x, c1.getLocation().y);
                c1 = c1.getParent();
                p.translate(c1.getLocation().x, c1.getLocation().y);

                Rectangle effectiveRec = new Rectangle(p.x,p.y,c.getWidth(),c.getHeight());
                if ((scroll.getViewport().getViewPosition().x >= effectiveRec.x) || (scroll.getViewport().getViewPosition().y >= effectiveRec.y)) {
                    scroll.getViewport().setViewPosition(new Point(0,0));
                    viewRec = scroll.getViewport().getViewRect();
                }
                if (!viewRec.contains(effectiveRec))
                    scroll.getViewport().scrollRectToVisible(effectiveRec);
            }
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Nothing is committed here, because the action listener stores the value on each
        // selection.
        focusIndicated = false;
    }

    public void setIndex(int newIndex) {
        index = newIndex;
    }
}
