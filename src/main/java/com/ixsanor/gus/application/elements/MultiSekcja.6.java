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
import java.util.Iterator;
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

	public void insertRow() {
		
        // first check if we did not reach maximal number of sections
        if (currentNumOfSections == Integer.parseInt(maxLiczbaSekcji)) {
            JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(), "Maksymalna liczba wierszy multisekcji wynosi: " + maxLiczbaSekcji, "Informacja o dodawaniu wierszy multisekcji", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // now we check if we have exactly ONE section 'selected' - if not - we return with error
        int numToRemove = 0;
        int selectedPosition = 0;
        for (int index = 0; index < currentNumOfSections; index++) {
            JPanel rowPanel = (JPanel) myGUIs.get(index).guiHandle;
            JCheckBox bx = (JCheckBox) rowPanel.getComponent(1);
            if (bx.isSelected()) {
                numToRemove++;
                selectedPosition = index;
            }
        }
        if (numToRemove == 0) {
            JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(), "Wybierz pojedynczą pozycję, przed którą będzie wstawiony nowy wiersz.", "Informacja o dodawaniu wierszy multisekcji", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (numToRemove > 1) {
            JOptionPane.showMessageDialog(ApplicationApp.getApplicationView().getFrame(), "Jednorazowo można wstawić tylko pojedynczy wiersz." , "Informacja o dodawaniu wierszy multisekcji", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        JPanel tPanel = null; // ogromny panel
        JPanel rPanel = null; // pojedynczy wiersz
        JPanel fPanel = null; // pojedyncze pole: nazwa, numer i wartość
        JPanel sPanel = null; // pojedynczy panel wiersza

        JPanel multiRowPanel = null;
        
        GridBagLayout gridbag = new GridBagLayout();

        int nameWidth = 0;
        int numWidth = 0;
        int height = 0;
        int fieldWidth = 0;

        // we get position just before which we are going to insert new row
		int index = selectedPosition;

		sPanel = new JPanel();
		sPanel.setLayout(new BoxLayout(sPanel, BoxLayout.Y_AXIS));

		if (layout.equals("S")) {

			int numOfRows = Integer.parseInt(rows);
			int numOfCols = Integer.parseInt(cols);
			int fieldCounter = 0;
			String fieldId = null;
			ReportElement field = null;
			int i = 0, j = 0;
			int numOfFields = getNumOfChildren();
			boolean valueRendered = true;
			boolean nameRendered = true;
			boolean numRendered = true;
			GUIObject gui = null;
			tPanel = new JPanel();
			tPanel.setLayout(new BoxLayout(tPanel, BoxLayout.Y_AXIS));

			for (i = 0; i < numOfRows; i++) {
			
				rPanel = new JPanel();
		        rPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
				
				for (j = 0; j < numOfCols; j++) {
					if (fieldCounter < numOfFields) {
						fieldId = (String) childrenNames.get(fieldCounter);
						field = (ReportElement) children.get(fieldId);
						if (valueRendered && nameRendered && numRendered) {

							gui = getFieldGUItoInsert(field, index);
							
							valueRendered = false;
							nameRendered = false;
							numRendered = false;
						}
						
						int poz = i * Integer.parseInt(cols) + j;
						
						fPanel = new JPanel();
						fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
						
						nameWidth = (int) ((FieldProps) fieldProps.get(poz)).nameWidth;
						numWidth = (int) ((FieldProps) fieldProps.get(poz)).numWidth;
						height = (int) ((FieldProps) fieldProps.get(poz)).fieldHeight;
						fieldWidth = (int) ((FieldProps) fieldProps.get(poz)).fieldWidth;
						
						if (((FieldProps) fieldProps.get(poz)).skip) { // jesli ma wypelniacz

							if (nameWidth > 0) {
								if (((((FieldProps) fieldProps.get(poz)).nameYes) && (!nameRendered))) {
									if (gui != null && gui.visible) {
										JPanel namePanel = (JPanel) gui.namePanel;
										fPanel.add(namePanel);
									} 
									nameRendered = true;
								} else {
									JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
									namePanel.setPreferredSize( new Dimension(nameWidth, height));
									fPanel.add(namePanel);
								}
							}	
							if (numWidth > 0) {
								if (((((FieldProps) fieldProps.get(poz)).numYes) && (!numRendered))) {
									if (gui != null && gui.visible) {
										JPanel numPanel = (JPanel) gui.numPanel;
										fPanel.add(numPanel);
									} 						
									numRendered = true;
								} else {
									JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
									numPanel.setPreferredSize( new Dimension(numWidth, height));
									fPanel.add(numPanel);
								}
							}							
							if (gui != null && gui.visible) {
								JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
								valuePanel.setPreferredSize( new Dimension(fieldWidth, height));
								fPanel.add(valuePanel);
								rPanel.add(fPanel);
							}
						} else {
							if (gui != null && gui.visible) {
								if (nameWidth > 0) {
									if (((((FieldProps) fieldProps.get(poz)).nameYes) && (!nameRendered))) {
										JPanel namePanel = (JPanel) gui.namePanel;
										fPanel.add(namePanel);
										nameRendered = true;
									} else {
										JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
										namePanel.setPreferredSize( new Dimension(nameWidth, height));
										fPanel.add(namePanel);
									}
								}	
								if (numWidth > 0) {
									if (((((FieldProps) fieldProps.get(poz)).numYes) && (!numRendered))) {
										JPanel numPanel = (JPanel) gui.numPanel;
										fPanel.add(numPanel);
										numRendered = true;
									} else {
										JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
										numPanel.setPreferredSize( new Dimension(numWidth, height));
										fPanel.add(numPanel);
									}
								}							
								JPanel valuePanel = (JPanel) gui.valuePanel;
								fPanel.add(valuePanel);
								rPanel.add(fPanel);
								
								fieldCounter++;
								valueRendered = true;
								nameRendered = true;
								numRendered = true;
							} else {
								fieldCounter++;
								valueRendered = true;
								nameRendered = true;
								numRendered = true;
							}
						}
					} else {
						fPanel = new JPanel();
						fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
						if (nameWidth > 0) {
							JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
							namePanel.setPreferredSize( new Dimension(nameWidth, height));
							fPanel.add(namePanel);
						}
						if (numWidth > 0) {
							JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
							numPanel.setPreferredSize( new Dimension(numWidth, height));
							fPanel.add(numPanel);
						}
						JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
						valuePanel.setPreferredSize( new Dimension(fieldWidth, height));
						fPanel.add(valuePanel);
						rPanel.add(fPanel);
					}
				}
				tPanel.add(rPanel);
			}
			sPanel.add(tPanel);
		} else if (layout.equals("P")) {

			int numOfRows = Integer.parseInt(rows);
			int numOfCols = Integer.parseInt(cols);
			int fieldCounter = 0;
			String fieldId = null;
			ReportElement field = null;
			int i = 0, j = 0;
			int numOfFields = getNumOfChildren();
			boolean valueRendered = true;
			boolean nameRendered = true;
			boolean numRendered = true;
			GUIObject gui = null;
			tPanel = new JPanel();
			tPanel.setLayout(new BoxLayout(tPanel, BoxLayout.Y_AXIS));

			for (i = 0; i < numOfRows; i++) {
			
				rPanel = new JPanel();
				rPanel.setLayout(new BoxLayout(rPanel, BoxLayout.X_AXIS));
				
				for (j = 0; j < numOfCols; j++) {
					if (fieldCounter < numOfFields) {
						fieldId = (String) childrenNames.get(fieldCounter);
						field = (ReportElement) children.get(fieldId);
						if (valueRendered && nameRendered && numRendered) {

							gui = getFieldGUItoInsert(field, index);
							
							valueRendered = false;
							nameRendered = false;
							numRendered = false;
						}
						
						int poz = i * Integer.parseInt(cols) + j;
						
						fPanel = new JPanel();
						fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
						
						
						if (((FieldProps) fieldProps.get(poz)).skip) { // jesli ma wypelniacz

							if (((ColumnProps) colProps.get(j)).name) {
								if (((((FieldProps) fieldProps.get(poz)).nameYes) && (!nameRendered))) {
									if (gui != null && gui.visible) {
										JPanel namePanel = (JPanel) gui.namePanel;
										fPanel.add(namePanel);
									} else {
										JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
										namePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
										fPanel.add(namePanel);
									}
									nameRendered = true;
								} else {
									JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
									namePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
									namePanel.setBorder(new EtchedBorder());
									fPanel.add(namePanel);
								}
							}	
							if (((ColumnProps) colProps.get(j)).num) {
								if (((((FieldProps) fieldProps.get(poz)).numYes) && (!numRendered))) {
									if (gui != null && gui.visible) {
										JPanel numPanel = (JPanel) gui.numPanel;
										fPanel.add(numPanel);
									} else {
										JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
										numPanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
										fPanel.add(numPanel);
									}
									numRendered = true;
								} else {
									JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
									numPanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
									numPanel.setBorder(new EtchedBorder());
									fPanel.add(numPanel);
								}
							}							
							if (gui != null && gui.visible) {
								JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
								valuePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).valueWidth, Integer.parseInt(rowHeight)));
								valuePanel.setBorder(new EtchedBorder());
								fPanel.add(valuePanel);
								rPanel.add(fPanel);
							} else {
								JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
								valuePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).valueWidth, Integer.parseInt(rowHeight)));
								fPanel.add(valuePanel);
								rPanel.add(fPanel);
							}
						} else {
							if (gui != null && gui.visible) {
								if (((ColumnProps) colProps.get(j)).name) {
									if (((((FieldProps) fieldProps.get(poz)).nameYes) && (!nameRendered))) {
										JPanel namePanel = (JPanel) gui.namePanel;
										fPanel.add(namePanel);
										nameRendered = true;
									} else {
										JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
										namePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
										namePanel.setBorder(new EtchedBorder());
										fPanel.add(namePanel);
									}
								}	
								if (((ColumnProps) colProps.get(j)).num) {
									if (((((FieldProps) fieldProps.get(poz)).numYes) && (!numRendered))) {
										JPanel numPanel = (JPanel) gui.numPanel;
										fPanel.add(numPanel);
										numRendered = true;
									} else {
										JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
										numPanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
										numPanel.setBorder(new EtchedBorder());
										fPanel.add(numPanel);
									}
								}							
								JPanel valuePanel = (JPanel) gui.valuePanel;
								fPanel.add(valuePanel);
								rPanel.add(fPanel);
								
								fieldCounter++;
								valueRendered = true;
								nameRendered = true;
								numRendered = true;
							} else {
								fPanel = new JPanel();
								fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
								if (((ColumnProps) colProps.get(j)).name) {
									JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
									namePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
									fPanel.add(namePanel);
								}
								if (((ColumnProps) colProps.get(j)).num) {
									JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
									numPanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
									fPanel.add(numPanel);
								}
								JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
								valuePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).valueWidth, Integer.parseInt(rowHeight)));
								fPanel.add(valuePanel);
								rPanel.add(fPanel);
								
								fieldCounter++;
								valueRendered = true;
								nameRendered = true;
								numRendered = true;
							}
						}
					} else {
						fPanel = new JPanel();
						fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
						if (((ColumnProps) colProps.get(j)).name) {
							JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
							namePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
							fPanel.add(namePanel);
						}
						if (((ColumnProps) colProps.get(j)).num) {
							JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
							numPanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
							fPanel.add(numPanel);
						}
						JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
						valuePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).valueWidth, Integer.parseInt(rowHeight)));
						fPanel.add(valuePanel);
						rPanel.add(fPanel);
					}
				}
				rPanel.setBorder(new EtchedBorder());
				tPanel.add(rPanel);
			}
			sPanel.add(tPanel);
		} else if (layout.equals("T")) {
			int numOfRows = Integer.parseInt(rows);
			int numOfCols = Integer.parseInt(cols);
			int fieldCounter = 0;
			String fieldId = null;
			ReportElement field = null;
			int i = 0, j = 0;
			int numOfFields = getNumOfChildren();
			tPanel = new JPanel();
			tPanel.setLayout(new BoxLayout(tPanel, BoxLayout.Y_AXIS));

			for (i = 0; i < numOfRows; i++) {
			
				rPanel = new JPanel();
				rPanel.setLayout(new BoxLayout(rPanel, BoxLayout.X_AXIS));
				
				for (j = 0; j < numOfCols; j++) {
					if (fieldCounter < numOfFields) {
						fieldId = (String) childrenNames.get(fieldCounter);
						field = (ReportElement) children.get(fieldId);
						fPanel = new JPanel();
						fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));

						GUIObject gui = getFieldGUItoInsert(field, index);
						
						if (gui != null && gui.visible) {
							rPanel.add((Component)gui.guiHandle);
						} else {
							fPanel = new JPanel();
							fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
							if (((ColumnProps) colProps.get(j)).name) {
								JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
								namePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
								fPanel.add(namePanel);
							}
							if (((ColumnProps) colProps.get(j)).num) {
								JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
								numPanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
								fPanel.add(numPanel);
							}
							JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
							if (!((ColumnProps) colProps.get(j)).name && !((ColumnProps) colProps.get(j)).num) {
								valuePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).width, Integer.parseInt(rowHeight)));
							} else {
								valuePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).valueWidth, Integer.parseInt(rowHeight)));
							}
							fPanel.add(valuePanel);
							rPanel.add(fPanel);
						}
					} else {
						fPanel = new JPanel();
						fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
						if (((ColumnProps) colProps.get(j)).name) {
							JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 4));
							namePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).nameWidth, Integer.parseInt(rowHeight)));
							fPanel.add(namePanel);
						}
						if (((ColumnProps) colProps.get(j)).num) {
							JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 4));
							numPanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).numWidth, Integer.parseInt(rowHeight)));
							fPanel.add(numPanel);
						}
						JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
						if (!((ColumnProps) colProps.get(j)).name && !((ColumnProps) colProps.get(j)).num) {
							valuePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).width, Integer.parseInt(rowHeight)));
						} else {
							valuePanel.setPreferredSize( new Dimension(((ColumnProps) colProps.get(j)).valueWidth, Integer.parseInt(rowHeight)));
						}
						fPanel.add(valuePanel);
						rPanel.add(fPanel);					
					}
					fieldCounter++;
				}
				rPanel.setBorder(new EtchedBorder());
				tPanel.add(rPanel);
			}
			sPanel.add(tPanel);
		}

		multiRowPanel = new JPanel();
		multiRowPanel.setLayout(new BoxLayout(multiRowPanel, BoxLayout.X_AXIS));
		multiRowPanel.add(sPanel);

		JCheckBox box = new JCheckBox();

		multiRowPanel.add(box);

		// we got panel representing new row, now we have to insert it at the position 'index'

        // CZESC 1: usuwamy z multipanelu dolny panel i przesuwamy wiersze o indeksie > position

        JPanel multiPanel = (JPanel) myGUI.componentHandle;
        gridbag = (GridBagLayout) multiPanel.getLayout();
        JPanel bottomPane = (JPanel) multiPanel.getComponent(multiPanel.getComponentCount()-1);
        gridbag.removeLayoutComponent(bottomPane);
        multiPanel.remove(bottomPane);

        gridbag.layoutContainer(multiPanel);

        for (int i=selectedPosition+1;i<=currentNumOfSections;i++) {
            JPanel nextMultiRowPanel = (JPanel) multiPanel.getComponent(2*(i-1));
            JPanel nextRightPane = (JPanel) multiPanel.getComponent(2*(i-1)+1);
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

		// CZESC 2: dodajemy wstawiana sekcje w odpowiednim miejscu

		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = selectedPosition;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.ipadx = 1;
		c.ipady = 1;
		c.weightx = 0;
		c.weighty = 0;
		gridbag.setConstraints(multiRowPanel, c);

		multiPanel.add(multiRowPanel,c,selectedPosition*2);

		c.gridx = 1;
		c.gridy = selectedPosition;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.ipadx = 1;
		c.ipady = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;

		JPanel rightPane = new JPanel();

		gridbag.setConstraints(rightPane, c);
		multiPanel.add(rightPane,c,selectedPosition*2+1);


        // CZESC 3: dodajemy na samym dole dodatkowy panel
        c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = currentNumOfSections+1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.ipadx = 1;
		c.ipady = 1;
		c.weightx = 0.0;
		c.weighty = 1.0;
		gridbag.setConstraints(bottomPane, c);

        multiPanel.add(bottomPane);


        multiPanel.getLayout().layoutContainer(multiPanel);

        myGUIs.add(selectedPosition, new GUIObject(multiRowPanel, sPanel));

        currentNumOfSections++;

        /**
         * scroll pane exists in the following hierarchy
         *  : scroll pane -> viewport -> 'our multipanel'
         *
         * so we have to take grandparent of the 'our multipanel'
         */
        JScrollPane multiScroll = (JScrollPane) multiPanel.getParent().getParent();
        int maxVerticalSizeFactor = Integer.parseInt(liczbaSekcji);
        int verticalSizeFactor = (maxVerticalSizeFactor == 0) ? 1 : maxVerticalSizeFactor;

        if (currentNumOfSections <= verticalSizeFactor) {
            verticalSizeFactor = currentNumOfSections;
        }
        multiScroll.setPreferredSize( new Dimension(multiRowPanel.getPreferredSize().width+22,
                (multiRowPanel.getPreferredSize().height+1)*verticalSizeFactor+2));

        /**
         * we have to 'revalidate' scroll pane so that it will show scroll bar if needed
         */
        JScrollPane pageScrollPane = (JScrollPane)multiScroll.getParent().getParent().getParent().getParent();
		pageScrollPane.validate();

        Iterator ite = childrenNames.iterator();
        while (ite.hasNext()) {
            String elementName = (String)ite.next();

            ReportElement element = (ReportElement)(children.get(elementName));
            element.resetListenersIndexValues(currentNumOfSections);
        }

        recalculate();
        refresh();

        ReportElement first = (ReportElement) children.get(childrenNames.get(0));
        ((Component) first.myGUIs.get(selectedPosition).componentHandle).requestFocus();
    }
	
}
