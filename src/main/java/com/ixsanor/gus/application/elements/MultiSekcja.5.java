package com.ixsanor.gus.application.elements;

import com.ixsanor.gus.application.utils.ColumnProps;
import com.ixsanor.gus.application.utils.FieldProps;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.GUIObject;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

public class MultiSekcja extends ReportElement {
    public String layout = "T";
    public String rows = "3";
    public String cols = "3";
    public Vector colProps = new Vector<>();
    public Vector fieldProps = new Vector<>();
    public String rowHeight = "28";
    public String liczbaSekcji = "3";
    public String maxLiczbaSekcji = "100";
    public GUIObject myGUI = null;
    public int currentNumOfSections = 0;
    public boolean immediateRefresh = true;

    public void addNextRow() {
        // check if maximum number of sections is reached
        if (currentNumOfSections == Integer.parseInt(maxLiczbaSekcji)) {

            JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(),
                    "Maksymalna liczba wierszy multisekcji wynosi: " +
                    maxLiczbaSekcji,
                    "Informacja o dodawaniu wierszy multisekcji",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        JPanel tPanel = null;
        JPanel rPanel = null;
        JPanel fPanel = null;
        JPanel sPanel = null;
        JPanel multiRowPanel = null;
        GridBagLayout gridbag = new GridBagLayout();

        int nameWidth = 0, numWidth = 0, height = 0;
        int fieldWidth = 0;
        int index = currentNumOfSections;

        // create container panel for one row
        sPanel = new JPanel();
        sPanel.setLayout(new BoxLayout(sPanel, BoxLayout.Y_AXIS));

        if (layout.equals("S")) { // we have to display the fields one by one
            int numOfRows = Integer.parseInt(rows);
            int numOfCols = Integer.parseInt(cols);
            int fieldCounter = 0;
            String fieldId = null;
            ReportElement field = null;
            int numOfFields = this.getNumOfChildren();
            boolean valueRendered = true;
            boolean nameRendered = true;
            boolean numRendered = true;
            GUIObject gui = null;

            tPanel = new JPanel();
            tPanel.setLayout(new BoxLayout(tPanel, BoxLayout.Y_AXIS));

            for (int i = 0; i < numOfRows; i++) { // outerLoop
                rPanel = new JPanel();
                rPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

                for (int j = 0; j < numOfCols; j++) { // innerLoop
                    if (fieldCounter < numOfFields) {
                        fieldId = (String) childrenNames.get(fieldCounter); // get the field_id from the names element
                        field = children.get(fieldId); // return the object from the field_id

                        if (valueRendered && nameRendered && numRendered) {
                            // ask GUI manager to create GUI object for field
                            gui = getFieldGUI(field, index);
                            valueRendered = false;
                            nameRendered = false;
                            numRendered = false;
                        } // if

                        int poz = i * Integer.parseInt(cols) + j;

                        fPanel = new JPanel();
                        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

                        nameWidth = ((FieldProps) fieldProps.get(poz)).nameWidth;
                        numWidth = ((FieldProps) fieldProps.get(poz)).numWidth;
                        height = ((FieldProps) fieldProps.get(poz)).fieldHeight;
                        fieldWidth = ((FieldProps) fieldProps.get(poz)).fieldWidth;

                        if (((FieldProps) fieldProps.get(poz)).skip) { // element skipped
                            if (nameWidth > 0) {
                                if ((((FieldProps) fieldProps.get(poz)).nameYes) &&
                                        !nameRendered) {
                                    if (gui != null && gui.visible) {
                                        fPanel.add(gui.namePanel);
                                    }

                                    nameRendered = true;
                                } else {
                                    JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                    namePanel.setPreferredSize(new Dimension(nameWidth, height));
                                    fPanel.add(namePanel);
                                } // if
                            }

                            if (numWidth > 0) {
                                if ((((FieldProps) fieldProps.get(poz)).numYes) &&
                                        !numRendered) {
                                    if (gui != null && gui.visible) {
                                        fPanel.add(gui.numPanel);
                                    }

                                    numRendered = true;
                                } else {
                                    JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                    numPanel.setPreferredSize(new Dimension(numWidth, height));
                                    fPanel.add(numPanel);
                                } // if
                            }

                            if (gui != null && gui.visible) {
                                JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2)); // lewa strona
                                valuePanel.setPreferredSize(new Dimension(fieldWidth, height));
                                fPanel.add(valuePanel);

                                rPanel.add(fPanel);
                            }
                        } else if (gui != null && gui.visible) { // element visible = true
                            // fill in cell normally
                            if (nameWidth > 0) {
                                if (((FieldProps) fieldProps.get(poz)).nameYes &&
                                        !nameRendered) { // get label and reset flag
                                    fPanel.add(gui.namePanel);

                                    nameRendered = true;
                                } else {
                                    JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                    namePanel.setPreferredSize(new Dimension(nameWidth, height));
                                    fPanel.add(namePanel);
                                } // if
                            }

                            if (numWidth > 0) {
                                if (((FieldProps) fieldProps.get(poz)).numYes &&
                                        !numRendered) { // get label and reset flag
                                    fPanel.add(gui.numPanel);

                                    numRendered = true;
                                } else {
                                    JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                    numPanel.setPreferredSize(new Dimension(numWidth, height));
                                    fPanel.add(numPanel);
                                } // if
                            }

                            fPanel.add(gui.valuePanel); // get value and reset flag
                            rPanel.add(fPanel);
                            fieldCounter++;

                            valueRendered = true;
                            nameRendered = true;
                            numRendered = true;
                        } else { // element visible = false
                            fieldCounter++;

                            valueRendered = true;
                            nameRendered = true;
                            numRendered = true;
                        } // if
                    } else { // no more elements
                        // fill in empty cell
                        fPanel = new JPanel();
                        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

                        if (nameWidth > 0) {
                            JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                            namePanel.setPreferredSize(new Dimension(nameWidth, height));
                            fPanel.add(namePanel);
                        }

                        if (numWidth > 0) {
                            JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                            numPanel.setPreferredSize(new Dimension(numWidth, height));
                            fPanel.add(numPanel);
                        }

                        JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                        valuePanel.setPreferredSize(new Dimension(fieldWidth, height));
                        fPanel.add(valuePanel);

                        rPanel.add(fPanel);
                    } // if
                } // innerLoop

                tPanel.add(rPanel);
            } // outerLoop

            sPanel.add(tPanel);
        } else if (layout.equals("P")) { // elements displayed in rows
            int numOfRows = Integer.parseInt(rows);
            int numOfCols = Integer.parseInt(cols);
            int fieldCounter = 0;
            String fieldId = null;
            ReportElement field = null;
            int numOfFields = this.getNumOfChildren();
            boolean valueRendered = true;
            boolean nameRendered = true;
            boolean numRendered = true;
            GUIObject gui = null;

            tPanel = new JPanel();
            tPanel.setLayout(new BoxLayout(tPanel, BoxLayout.Y_AXIS));

            for (int i = 0; i < numOfRows; i++) { // outerLoop
                rPanel = new JPanel();
                rPanel.setLayout(new BoxLayout(rPanel, BoxLayout.X_AXIS));

                for (int j = 0; j < numOfCols; j++) { // innerLoop
                    if (fieldCounter < numOfFields) {
                        fieldId = (String) childrenNames.get(fieldCounter); // get the field_id from the names element
                        field = children.get(fieldId); // return the object from the field_id

                        if (valueRendered && nameRendered && numRendered) {
                            // ask GUI manager to create GUI object for field
                            gui = getFieldGUI(field, index);
                            valueRendered = false;
                            nameRendered = false;
                            numRendered = false;
                        } // if

                        int poz = i * Integer.parseInt(cols) + j;

                        fPanel = new JPanel();
                        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

                        if (((FieldProps) fieldProps.get(poz)).skip) { // element skipped
                            if (((ColumnProps) colProps.get(j)).name) {
                                if ((((FieldProps) fieldProps.get(poz)).nameYes) &&
                                        !nameRendered) {
                                    if (gui != null && gui.visible) { // full GUI object
                                        fPanel.add(gui.namePanel);
                                    } else {
                                        JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                        namePanel.setPreferredSize(
                                                new Dimension(((ColumnProps) colProps.get(j)).nameWidth,
                                                              Integer.parseInt(rowHeight)));
                                        fPanel.add(namePanel);
                                    }

                                    nameRendered = true;
                                } else { // default
                                    JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                    namePanel.setPreferredSize(
                                            new Dimension(((ColumnProps) colProps.get(j)).nameWidth,
                                                    Integer.parseInt(rowHeight)));
                                    namePanel.setBorder(new EtchedBorder());
                                    fPanel.add(namePanel);
                                } // if
                            } // if

                            if (((ColumnProps) colProps.get(j)).num) {
                                if (((FieldProps) fieldProps.get(poz)).numYes &&
                                        !numRendered) {
                                    if (gui != null && gui.visible) { // full GUI object
                                        fPanel.add(gui.numPanel);
                                    } else {
                                        JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                        numPanel.setPreferredSize(
                                                new Dimension(((ColumnProps) colProps.get(j)).numWidth,
                                                              Integer.parseInt(rowHeight)));
                                        fPanel.add(numPanel);
                                    }

                                    numRendered = true;
                                } else { // default
                                    JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                    numPanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).numWidth,
                                                                            Integer.parseInt(rowHeight)));
                                    numPanel.setBorder(new EtchedBorder());
                                    fPanel.add(numPanel);
                                } // if
                            }

                            if (gui != null && gui.visible) { // full GUI object
                                JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                                valuePanel.setPreferredSize(
                                        new Dimension(((ColumnProps) colProps.get(j)).valueWidth,
                                                      Integer.parseInt(rowHeight)));
                                valuePanel.setBorder(new EtchedBorder());
                                fPanel.add(valuePanel);

                                rPanel.add(fPanel);
                            } else { // default
                                JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                                valuePanel.setPreferredSize(
                                        new Dimension(((ColumnProps) colProps.get(j)).valueWidth,
                                                      Integer.parseInt(rowHeight)));
                                fPanel.add(valuePanel);

                                rPanel.add(fPanel);
                            }
                        } else if (gui != null && gui.visible) { // element visible = true
                            // fill in cell normally
                            if (((ColumnProps) colProps.get(j)).name) {
                                if (((FieldProps) fieldProps.get(poz)).nameYes &&
                                        !nameRendered) { // get label and reset flag
                                    fPanel.add(gui.namePanel);

                                    nameRendered = true;
                                } else { // default
                                    JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                    namePanel.setPreferredSize(
                                            new Dimension(((ColumnProps) colProps.get(j)).nameWidth,
                                                    Integer.parseInt(rowHeight)));
                                    namePanel.setBorder(new EtchedBorder());
                                    fPanel.add(namePanel);
                                } // if
                            }

                            if (((ColumnProps) colProps.get(j)).num) {
                                if (((FieldProps) fieldProps.get(poz)).numYes &&
                                        !numRendered) { // get label and reset flag
                                    fPanel.add(gui.numPanel);

                                    numRendered = true;
                                } else { // default
                                    JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                    numPanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).numWidth,
                                                                            Integer.parseInt(rowHeight)));
                                    numPanel.setBorder(new EtchedBorder());
                                    fPanel.add(numPanel);
                                } // if
                            }

                            fPanel.add(gui.valuePanel); // get value and reset flag
                            rPanel.add(fPanel);

                            fieldCounter++;

                            valueRendered = true;
                            nameRendered = true;
                            numRendered = true;
                        } else { // element visible = false
                            // fill in empty cell
                            fPanel = new JPanel(); // reset the container
                            fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

                            if (((ColumnProps) colProps.get(j)).name) {
                                JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                namePanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).nameWidth,
                                                                         Integer.parseInt(rowHeight)));
                                fPanel.add(namePanel);
                            }

                            if (((ColumnProps) colProps.get(j)).num) {
                                JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                numPanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).numWidth,
                                                                        Integer.parseInt(rowHeight)));
                                fPanel.add(numPanel);
                            }

                            JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2)); // lewa strona
                            valuePanel.setPreferredSize(
                                    new Dimension(((ColumnProps) colProps.get(j)).valueWidth,
                                                  Integer.parseInt(rowHeight)));
                            fPanel.add(valuePanel);

                            rPanel.add(fPanel);

                            fieldCounter++;

                            valueRendered = true;
                            nameRendered = true;
                            numRendered = true;
                        } // if
                    } else { // no more elements
                        // fill in empty cell
                        fPanel = new JPanel(); // reset the container
                        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

                        if (((ColumnProps) colProps.get(j)).name) {
                            JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                            namePanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).nameWidth,
                                                                     Integer.parseInt(rowHeight)));
                            fPanel.add(namePanel);
                        }

                        if (((ColumnProps) colProps.get(j)).num) {
                            JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                            numPanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).numWidth,
                                                                    Integer.parseInt(rowHeight)));
                            fPanel.add(numPanel);
                        }

                        JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
                        valuePanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).valueWidth,
                                                                  Integer.parseInt(rowHeight)));
                        fPanel.add(valuePanel);

                        rPanel.add(fPanel);
                    } // if
                } // innerLoop

                rPanel.setBorder(new EtchedBorder());
                tPanel.add(rPanel);
            } // outerLoop

            sPanel.add(tPanel);
        } else if (layout.equals("T")) { // elements displayed in columns
            int numOfRows = Integer.parseInt(rows);
            int numOfCols = Integer.parseInt(cols);
            int fieldCounter = 0;
            String fieldId = null;
            ReportElement field = null;
            int numOfFields = this.getNumOfChildren();

            tPanel = new JPanel();
            tPanel.setLayout(new BoxLayout(tPanel, BoxLayout.Y_AXIS));

            for (int i = 0; i < numOfRows; i++) { // outerLoop
                rPanel = new JPanel();
                rPanel.setLayout(new BoxLayout(rPanel, BoxLayout.X_AXIS));

                for (int j = 0; j < numOfCols; j++) { // innerLoop
                    if (fieldCounter < numOfFields) { // get field
                        fieldId = (String) childrenNames.get(fieldCounter); // get the field_id from the names element
                        field = children.get(fieldId); // return the object from the field_id

                        fPanel = new JPanel();
                        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

                        // ask GUI manager to create GUI object for field
                        GUIObject gui = getFieldGUI(field, index);

                        if (gui != null && gui.visible) {
                            rPanel.add((Component) gui.guiHandle);
                        } else { // we have to display an empty cell
                            fPanel = new JPanel();
                            fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

                            if (((ColumnProps) colProps.get(j)).name) {
                                JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                                namePanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).nameWidth,
                                                                         Integer.parseInt(rowHeight)));
                                fPanel.add(namePanel);
                            }

                            if (((ColumnProps) colProps.get(j)).num) {
                                JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                                numPanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).numWidth,
                                                                        Integer.parseInt(rowHeight)));
                                fPanel.add(numPanel);
                            }

                            // we have to distinguish between columns with name and number and without

                            JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));

                            if (((ColumnProps) colProps.get(j)).name || ((ColumnProps) colProps.get(j)).num) { //dla kolumny z nazwami i numerami

                                int width = ((ColumnProps) colProps.get(j)).valueWidth;

                                valuePanel.setPreferredSize(new Dimension(width, Integer.parseInt(rowHeight)));
                            } else { //bez nazw i numerów

                                int width = ((ColumnProps) colProps.get(j)).width;

                                valuePanel.setPreferredSize(new Dimension(width, Integer.parseInt(rowHeight)));
                            } // if
                            fPanel.add(valuePanel);
                            rPanel.add(fPanel);
                        } // if

                        fieldCounter++;
                    } else { // we have to display an empty cell
                        fPanel = new JPanel(); // reset the container
                        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

                        if (((ColumnProps) colProps.get(j)).name) {
                            JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
                            namePanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).nameWidth,
                                                                     Integer.parseInt(rowHeight)));
                            fPanel.add(namePanel);
                        }

                        if (((ColumnProps) colProps.get(j)).num) {
                            JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
                            numPanel.setPreferredSize(new Dimension(((ColumnProps) colProps.get(j)).numWidth,
                                                                    Integer.parseInt(rowHeight)));
                            fPanel.add(numPanel);
                        }

                        // we have to distinguish between columns with name and number and without

                        JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));

                        if (((ColumnProps) colProps.get(j)).name || ((ColumnProps) colProps.get(j)).num) { //dla kolumny z nazwami i numerami

                            int width = ((ColumnProps) colProps.get(j)).valueWidth;

                            valuePanel.setPreferredSize(new Dimension(width, Integer.parseInt(rowHeight)));
                        } else { //bez nazw i numerów

                            int width = ((ColumnProps) colProps.get(j)).width;

                            valuePanel.setPreferredSize(new Dimension(width, Integer.parseInt(rowHeight)));
                        } // if

                        fPanel.add(valuePanel);
                        rPanel.add(fPanel);
                    } // if
                } // innerLoop

                rPanel.setBorder(new EtchedBorder());

                tPanel.add(rPanel);
            } // outerLoop

            sPanel.add(tPanel);
        } // if

        multiRowPanel = new JPanel();
        multiRowPanel.setLayout(new BoxLayout(multiRowPanel, BoxLayout.X_AXIS));

        multiRowPanel.add(sPanel);

        JCheckBox box = new JCheckBox();
        multiRowPanel.add(box);

        JPanel multiPanel = (JPanel) myGUI.componentHandle;
        gridbag = (GridBagLayout) multiPanel.getLayout();

        // remove empty panel
        JPanel bottomPane = (JPanel) multiPanel.getComponent(multiPanel.getComponentCount() - 1);
        gridbag.removeLayoutComponent(bottomPane);
        multiPanel.remove(bottomPane);

        gridbag.layoutContainer(multiPanel);

        // add new section to multiPanel
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = index;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.ipadx = 1;
        c.ipady = 1;
        c.weightx = 0;
        c.weighty = 0;
        gridbag.setConstraints(multiRowPanel, c);
        multiPanel.add(multiRowPanel);

        c.gridx = 1;
        c.gridy = index;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.ipadx = 1;
        c.ipady = 1;
        c.weightx = 1;
        c.weighty = 0;
        JPanel rightPane = new JPanel();
        gridbag.setConstraints(rightPane, c);
        multiPanel.add(rightPane);

        // add bottom panel again
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = index + 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.ipadx = 1;
        c.ipady = 1;
        c.weightx = 0;
        c.weighty = 1;
        gridbag.setConstraints(bottomPane, c);
        multiPanel.add(bottomPane);

        multiPanel.getLayout().layoutContainer(multiPanel);
        myGUIs.add(index, new GUIObject(multiRowPanel, sPanel));

        currentNumOfSections++;

        int maxVerticalSizeFactor, verticalSizeFactor;

        JScrollPane multiScroll = (JScrollPane) multiPanel.getParent().getParent();
        maxVerticalSizeFactor = Integer.parseInt(liczbaSekcji);
        verticalSizeFactor = maxVerticalSizeFactor;

        if (verticalSizeFactor == 0) {
            verticalSizeFactor = 1;
        }

        if (currentNumOfSections <= verticalSizeFactor) {
            verticalSizeFactor = currentNumOfSections;
        }

        multiScroll.setPreferredSize(new Dimension(multiRowPanel.getPreferredSize().width +
                                                   22,
                                                   ((multiRowPanel.getPreferredSize().height + 1) *
                                                    verticalSizeFactor) + 2));

        if (multiScroll.getParent().getParent() != null) {
            JScrollPane pageScrollPane = (JScrollPane) multiScroll.getParent().getParent().getParent().getParent();
            pageScrollPane.validate();
        } // if

        if (this.immediateRefresh) {
            this.recalculate();
            this.refresh();
        } // if

        ReportElement first = children.get(childrenNames.get(0));
        ((Component) first.myGUIs.get(index).componentHandle).requestFocus();
    } // addNextRow

}
