package com.ixsanor.gus.application.elements;
import com.ixsanor.gus.application.listeners.MultiAddButtonActionListener;
import com.ixsanor.gus.application.listeners.MultiDeleteButtonActionListener;
import com.ixsanor.gus.application.listeners.MultiSelectButtonActionListener;
import com.ixsanor.gus.application.utils.ColumnProps;
import com.ixsanor.gus.application.utils.FieldProps;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.GUIObject;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

public class MultiSekcja extends ReportElement{
	public String nazwa = "";
	public String layout = "T";
	public boolean isHeader = true;
	public String rows = "3";
	public String cols = "3";
	public Vector colProps = new Vector();
	public Vector fieldProps = new Vector();
	public String rowHeight = "28";
	public String headerHeight = "28";
	public String liczbaSekcji = "3";
	public String minLiczbaSekcji = "0";
	public String generationMode = "D";
	public GUIObject myGUI = null;
	
	public int currentNumOfSections = 0;
	public ArrayList<GUIObject> newGUIs = new ArrayList<GUIObject>();
	
	public GUIObject generateGUIObject() {
		JPanel nPanel = null;
		JPanel hPanel = null;
				
		JPanel tPanel = null;
		JPanel rPanel = null;
		JPanel fPanel = null;
		JPanel sPanel = null;
		JPanel sHPanel = null;
		JPanel multiRowPanel = null;
		JPanel controlPanel = null;
				
		int nameWidth = 0;
		int numWidth = 0;		
		int height = 0;
		int fieldWidth = 0;		
				
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));
		
		if (generationMode.equals("D")) {
			//TWORZENIE PANELU KONTROLNEGO///////////////////////////////////////////////////////
			controlPanel = new JPanel();
			GridBagLayout controlGridbag = new GridBagLayout();
			GridBagConstraints cControl = new GridBagConstraints();
			controlPanel.setLayout(controlGridbag);
			controlPanel.setBorder(new EtchedBorder());
			JButton addButton = new JButton("Dodaj",ApplicationApp.getApplicationView().multiAdd);
			addButton.setPreferredSize(new Dimension(105,30));
			addButton.addActionListener(new MultiAddButtonActionListener(this));
			cControl.gridx = 0;
			cControl.gridy = 0;
			cControl.anchor = GridBagConstraints.NORTHWEST;
			cControl.ipadx = 0;
			cControl.ipady = 0;
			cControl.weightx = 0.0;
			cControl.weighty = 0.0;
			cControl.insets = new Insets(2,2,2,2);
			controlGridbag.setConstraints(addButton, cControl);
			controlPanel.add(addButton);
			addButton.setFocusable(false);
			JButton deleteButton = new JButton("Usuń",ApplicationApp.getApplicationView().multiRemove);
			deleteButton.setPreferredSize(new Dimension(105,30));
			deleteButton.addActionListener(new MultiDeleteButtonActionListener(this));
			cControl = new GridBagConstraints();
			cControl.gridx = GridBagConstraints.RELATIVE;
			cControl.gridy = 0;
			cControl.anchor = GridBagConstraints.NORTHWEST;
			cControl.ipadx = 0;
			cControl.ipady = 0;
			cControl.weightx = 0.0;
			cControl.weighty = 0.0;
			cControl.insets = new Insets(2,2,2,2);
			controlGridbag.setConstraints(deleteButton, cControl);
			controlPanel.add(deleteButton);
			deleteButton.setFocusable(false);
			JButton selectAllButton = new JButton("Zaznacz/Odznacz Wszystko",ApplicationApp.getApplicationView().multiSelect);
			selectAllButton.setPreferredSize(new Dimension(200,30));
			selectAllButton.addActionListener(new MultiSelectButtonActionListener(this));
			cControl = new GridBagConstraints();
			cControl.gridx = GridBagConstraints.RELATIVE;
			cControl.gridy = 0;
			cControl.anchor = GridBagConstraints.NORTHWEST;
			cControl.ipadx = 0;
			cControl.ipady = 0;
			cControl.weightx = 0.0;
			cControl.weighty = 0.0;
			cControl.insets = new Insets(2,2,2,2);
			controlGridbag.setConstraints(selectAllButton, cControl);
			controlPanel.add(selectAllButton);
			selectAllButton.setFocusable(false);
			cControl = new GridBagConstraints();
			cControl.gridx = GridBagConstraints.RELATIVE;
			cControl.gridy = 0;
			cControl.anchor = GridBagConstraints.NORTHWEST;
			cControl.ipadx = 0;
			cControl.ipady = 0;
			cControl.weightx = 1.0;
			cControl.weighty = 0.0;
			JPanel panel = new JPanel();
			controlGridbag.setConstraints(panel, cControl);
			controlPanel.add(panel);		
		} else {
			controlPanel = myGUI.numPanel;
		}
		///TWORZENIE PANELU GŁOWNEGO///////////////////////////////////////////////////////////
		JPanel multiPanel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();		
		multiPanel.setLayout(gridbag);
		JScrollPane multiScroll = new JScrollPane(multiPanel);	
		multiScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		multiScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		if (generationMode.equals("D")) {
			currentNumOfSections = Integer.parseInt(minLiczbaSekcji); 
		} 
		for (int index = 0; index < currentNumOfSections; ++index) {
			sPanel = new JPanel();
			sPanel.setLayout(new BoxLayout(sPanel,BoxLayout.Y_AXIS));
			if (layout.equals("S")) {
				int numOfRows = Integer.parseInt(rows);
				int numOfCols = Integer.parseInt(cols);
				int fieldCounter = 0;
				String fieldId = null;
				ReportElement field = null;
				int numOfFields = getNumOfChildren();		
				boolean valueRendered = true;
				boolean nameRendered = true;
				boolean numRendered = true;
				GUIObject gui = null;
				tPanel = new JPanel();
				tPanel.setLayout(new BoxLayout(tPanel,BoxLayout.Y_AXIS));
				for (int i = 0; i < numOfRows; ++i) {
					rPanel = new JPanel();
					rPanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
					for (int j = 0; j < numOfCols; ++j) {
						int poz = i*Integer.parseInt(cols)+j;
						nameWidth = ((FieldProps)fieldProps.get(poz)).nameWidth;
						numWidth = ((FieldProps)fieldProps.get(poz)).numWidth;
						height = ((FieldProps)fieldProps.get(poz)).fieldHeight;
						fieldWidth = ((FieldProps)fieldProps.get(poz)).fieldWidth;
						if (fieldCounter < numOfFields) {
							fieldId = (String)childrenNames.get(fieldCounter);
							field = children.get(fieldId);														
							if (valueRendered && nameRendered && numRendered) {
								gui = getFieldGUI(field, index);
								valueRendered = false;
								nameRendered = false;
								numRendered = false;
							}
							fPanel = new JPanel();
							fPanel.setLayout(new BoxLayout(fPanel,BoxLayout.X_AXIS));
							if (((FieldProps)fieldProps.get(poz)).skip) {
								if (nameWidth > 0) {
									if (((FieldProps)fieldProps.get(poz)).nameYes && !nameRendered) {
										if (gui != null && gui.visible) {
											JPanel namePanel = gui.namePanel;											
											(fPanel).add(namePanel);											
										} 
										nameRendered = true;
									} else {
										JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
										namePanel.setPreferredSize(new Dimension(nameWidth,height));									
										(fPanel).add(namePanel);
									}
								}
								if (numWidth > 0) {
									if (((FieldProps)fieldProps.get(poz)).numYes && !numRendered) {
										if (gui != null && gui.visible) {
											JPanel numPanel = gui.numPanel;											
											(fPanel).add(numPanel);
										}
										numRendered = true;
									} else {
										JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
										numPanel.setPreferredSize(new Dimension(numWidth,height));
										(fPanel).add(numPanel);
									}									
								}
								if (gui != null && gui.visible) {
									JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
									valuePanel.setPreferredSize(new Dimension(fieldWidth,height));
									(fPanel).add(valuePanel);									
									rPanel.add(fPanel);																			
								} 
							} else {
								if (gui != null && gui.visible) {
									if (nameWidth > 0) {
										if (((FieldProps)fieldProps.get(poz)).nameYes && !nameRendered) {
											JPanel namePanel = gui.namePanel;
											(fPanel).add(namePanel);
											nameRendered = true;
										} else {
											JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
											namePanel.setPreferredSize(new Dimension(nameWidth,height));
											(fPanel).add(namePanel);
										}
									}
									if (numWidth > 0) {
										if (((FieldProps)fieldProps.get(poz)).numYes && !numRendered) {
											JPanel numPanel = gui.numPanel;
											(fPanel).add(numPanel);
											numRendered = true;
										} else {
											JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
											numPanel.setPreferredSize(new Dimension(numWidth,height));
											(fPanel).add(numPanel);
										}
									}
									JPanel valuePanel = gui.valuePanel;
									(fPanel).add(valuePanel);									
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
							fPanel.setLayout(new BoxLayout(fPanel,BoxLayout.X_AXIS));
							if (nameWidth > 0) {
								JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
								namePanel.setPreferredSize(new Dimension(nameWidth,height));																
								(fPanel).add(namePanel);
							}
							if (numWidth > 0) {
								JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
								numPanel.setPreferredSize(new Dimension(numWidth,height));								
								(fPanel).add(numPanel);
							}
							JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
							valuePanel.setPreferredSize(new Dimension(fieldWidth,height));							
							(fPanel).add(valuePanel);							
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
				int numOfFields = getNumOfChildren();		
				boolean valueRendered = true;
				boolean nameRendered = true;
				boolean numRendered = true;
				GUIObject gui = null;
				tPanel = new JPanel();
				tPanel.setLayout(new BoxLayout(tPanel,BoxLayout.Y_AXIS));
				for (int i = 0; i < numOfRows; ++i) {
					rPanel = new JPanel();
					rPanel.setLayout(new BoxLayout(rPanel,BoxLayout.X_AXIS));
					for (int j = 0; j < numOfCols; ++j) {
						if (fieldCounter < numOfFields) {
							fieldId = (String)childrenNames.get(fieldCounter);
							field = children.get(fieldId);														
							if (valueRendered && nameRendered && numRendered) {
								gui = getFieldGUI(field, index);
								valueRendered = false;
								nameRendered = false;
								numRendered = false;
							}
							int poz = i*Integer.parseInt(cols)+j;								
							fPanel = new JPanel();
							fPanel.setLayout(new BoxLayout(fPanel,BoxLayout.X_AXIS));
														
							if (((FieldProps)fieldProps.get(poz)).skip) {
								if (((ColumnProps)colProps.get(j)).name) {
									if (((FieldProps)fieldProps.get(poz)).nameYes && !nameRendered) {
										if (gui != null && gui.visible) {
											JPanel namePanel = gui.namePanel;
											(fPanel).add(namePanel);
										} else {
											JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
											namePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).nameWidth,Integer.parseInt(rowHeight)));
											(fPanel).add(namePanel);
										}
										nameRendered = true;
									} else {									
										JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
										namePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).nameWidth,Integer.parseInt(rowHeight)));
										namePanel.setBorder(new EtchedBorder());
										(fPanel).add(namePanel);
									}
								}
								if (((ColumnProps)colProps.get(j)).num) {									
									if (((FieldProps)fieldProps.get(poz)).numYes && !numRendered) {
										if (gui != null && gui.visible) {
											JPanel numPanel = gui.numPanel;
											(fPanel).add(numPanel);
										} else {										
											JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
											numPanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).numWidth,Integer.parseInt(rowHeight)));
											(fPanel).add(numPanel);
										}
										numRendered = true;
									} else {
										JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
										numPanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).numWidth,Integer.parseInt(rowHeight)));
										numPanel.setBorder(new EtchedBorder());
										(fPanel).add(numPanel);
									}
								}
								if (gui != null && gui.visible) {
									JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
									valuePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).valueWidth,Integer.parseInt(rowHeight)));
									valuePanel.setBorder(new EtchedBorder());
									(fPanel).add(valuePanel);
									rPanel.add(fPanel);
								} else {
									JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
									valuePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).valueWidth,Integer.parseInt(rowHeight)));
									(fPanel).add(valuePanel);
									rPanel.add(fPanel);	
								}	
							} else {
								if (gui != null && gui.visible) {
									if (((ColumnProps)colProps.get(j)).name) {
										if (((FieldProps)fieldProps.get(poz)).nameYes && !nameRendered) {											
											JPanel namePanel = gui.namePanel;
											(fPanel).add(namePanel);
											nameRendered = true;
										} else {										
											JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
											namePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).nameWidth,Integer.parseInt(rowHeight)));
											namePanel.setBorder(new EtchedBorder());
											(fPanel).add(namePanel);
										}
									}
									if (((ColumnProps)colProps.get(j)).num) {
										if (((FieldProps)fieldProps.get(poz)).numYes && !numRendered) {
											JPanel numPanel = gui.numPanel;
											(fPanel).add(numPanel);
											numRendered = true;
										} else {
											JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
											numPanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).numWidth,Integer.parseInt(rowHeight)));
											numPanel.setBorder(new EtchedBorder());
											(fPanel).add(numPanel);
										}
									}
									JPanel valuePanel = gui.valuePanel;	
									(fPanel).add(valuePanel);									
									rPanel.add(fPanel);	
									fieldCounter++;
									valueRendered = true;
									nameRendered = true;
									numRendered = true;										
								} else {	
									fPanel = new JPanel();
									fPanel.setLayout(new BoxLayout(fPanel,BoxLayout.X_AXIS));
									if (((ColumnProps)colProps.get(j)).name) {
										JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
										namePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).nameWidth,Integer.parseInt(rowHeight)));
										(fPanel).add(namePanel);
									}
									if (((ColumnProps)colProps.get(j)).num) {									
										JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
										numPanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).numWidth,Integer.parseInt(rowHeight)));
										(fPanel).add(numPanel);
									}
									JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
									valuePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).valueWidth,Integer.parseInt(rowHeight)));																		
									(fPanel).add(valuePanel);
									rPanel.add(fPanel);
									fieldCounter++;
									valueRendered = true;
									nameRendered = true;
									numRendered = true;									
								}
							}	
						} else {
							fPanel = new JPanel();
							fPanel.setLayout(new BoxLayout(fPanel,BoxLayout.X_AXIS));
							if (((ColumnProps)colProps.get(j)).name) {
								JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
								namePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).nameWidth,Integer.parseInt(rowHeight)));
								(fPanel).add(namePanel);
							}
							if (((ColumnProps)colProps.get(j)).num) {									
								JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
								numPanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).numWidth,Integer.parseInt(rowHeight)));
								(fPanel).add(numPanel);
							}
							JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
							valuePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).valueWidth,Integer.parseInt(rowHeight)));																		
							(fPanel).add(valuePanel);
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
				int numOfFields = getNumOfChildren();				
				tPanel = new JPanel();
				tPanel.setLayout(new BoxLayout(tPanel,BoxLayout.Y_AXIS));
				for (int i = 0; i < numOfRows; ++i) {
					rPanel = new JPanel();
					rPanel.setLayout(new BoxLayout(rPanel,BoxLayout.X_AXIS));
					for (int j = 0; j < numOfCols; ++j) {
						if (fieldCounter < numOfFields) {
							fieldId = (String)childrenNames.get(fieldCounter);
							field = children.get(fieldId);																					
							fPanel = new JPanel();
							fPanel.setLayout(new BoxLayout(fPanel,BoxLayout.X_AXIS));
							GUIObject gui = getFieldGUI(field, index);
							if (gui != null && gui.visible) {
								rPanel.add((Component)gui.guiHandle);
							} else {
								fPanel = new JPanel();
								fPanel.setLayout(new BoxLayout(fPanel,BoxLayout.X_AXIS));
								if (((ColumnProps)colProps.get(j)).name) {
									JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
									namePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).nameWidth,Integer.parseInt(rowHeight)));
									(fPanel).add(namePanel);
								}
								if (((ColumnProps)colProps.get(j)).num) {									
									JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
									numPanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).numWidth,Integer.parseInt(rowHeight)));
									(fPanel).add(numPanel);
								}
								JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
								if (((ColumnProps)colProps.get(j)).name || ((ColumnProps)colProps.get(j)).num) {
									int valueWidth = ((ColumnProps)colProps.get(j)).valueWidth;
									valuePanel.setPreferredSize(new Dimension(valueWidth,Integer.parseInt(rowHeight)));									
								} else {
									int width = ((ColumnProps)colProps.get(j)).width;
									valuePanel.setPreferredSize(new Dimension(width,Integer.parseInt(rowHeight)));
								}
								(fPanel).add(valuePanel);
								rPanel.add(fPanel);	
							}								
						} else {
							fPanel = new JPanel();
							fPanel.setLayout(new BoxLayout(fPanel,BoxLayout.X_AXIS));
							if (((ColumnProps)colProps.get(j)).name) {
								JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
								namePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).nameWidth,Integer.parseInt(rowHeight)));
								(fPanel).add(namePanel);
							}
							if (((ColumnProps)colProps.get(j)).num) {									
								JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
								numPanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(j)).numWidth,Integer.parseInt(rowHeight)));
								(fPanel).add(numPanel);
							}
							JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
							if (((ColumnProps)colProps.get(j)).name || ((ColumnProps)colProps.get(j)).num) {
								int valueWidth = ((ColumnProps)colProps.get(j)).valueWidth;
								valuePanel.setPreferredSize(new Dimension(valueWidth,Integer.parseInt(rowHeight)));									
							} else {
								int width = ((ColumnProps)colProps.get(j)).width;
								valuePanel.setPreferredSize(new Dimension(width,Integer.parseInt(rowHeight)));
							}
							(fPanel).add(valuePanel);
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
			multiRowPanel.setLayout(new BoxLayout(multiRowPanel,BoxLayout.X_AXIS));
			multiRowPanel.add(sPanel);
			JCheckBox box = new JCheckBox();
			multiRowPanel.add(box);
			//DODACION NOWY ELEMENT DO GŁOWNEGO PANELU
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = index;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.ipadx = 1;
			c.ipady = 1;
			c.weightx = 0.0;
			c.weighty = 0.0;
			gridbag.setConstraints(multiRowPanel, c);
			multiPanel.add(multiRowPanel);
			c.gridx = 1;
			c.gridy = index;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.ipadx = 1;
			c.ipady = 1;
			c.weightx = 1.0;
			c.weighty = 0.0;
			JPanel rightPane = new JPanel();
			gridbag.setConstraints(rightPane, c);		
			multiPanel.add(rightPane);
			if (generationMode.equals("D")) {
				myGUIs.add(index,new GUIObject(multiRowPanel, sPanel));
			} else {
				newGUIs.add(index, new GUIObject(multiRowPanel, sPanel));
			}
		}		
		///DODANY DOLNY PANEL TYLKO W CELU RESZTY/////////////
		JPanel bottomPane = new JPanel();
		GridBagConstraints c = new GridBagConstraints();	
		c.gridx = 0;
		c.gridy = currentNumOfSections;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.ipadx = 1;
		c.ipady = 1;
		c.weightx = 0.0;
		c.weighty = 1.0;
		gridbag.setConstraints(bottomPane, c);
		multiPanel.add(bottomPane);		
		int maxVerticalSizeFactor = Integer.parseInt(liczbaSekcji);
		int verticalSizeFactor = maxVerticalSizeFactor;
		if (verticalSizeFactor == 0) {
			verticalSizeFactor = 1;			
		}		
		if (currentNumOfSections <= verticalSizeFactor-1) {
			verticalSizeFactor = currentNumOfSections; 
		}	
		if (currentNumOfSections > 0) {
			multiScroll.setPreferredSize(new Dimension(multiRowPanel.getPreferredSize().width+22,(multiRowPanel.getPreferredSize().height+1)*verticalSizeFactor+2));
		}
		//NAPISANIONA PIERWSZA SEKCJE GŁOWNĄ///////////////////////
		if (nazwa != null && nazwa.length() > 0) {
			if (generationMode.equals("D")) {
				nPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
				JLabel label = new JLabel("<HTML>"+nazwa);
				label.setFont(new Font("Tahoma",Font.BOLD,13));							
				nPanel.add(label);
				mainPanel.add(nPanel);
				nPanel.setPreferredSize(new Dimension(controlPanel.getPreferredSize().width,nPanel.getPreferredSize().height));				
			} else {
				nPanel = myGUI.namePanel;
				mainPanel.add(nPanel);
			}	
		} 
		mainPanel.add(controlPanel);
		if (isHeader) {
			if (generationMode.equals("D")) {
				hPanel = new JPanel();
				hPanel.setLayout(new BoxLayout(hPanel,BoxLayout.X_AXIS));
				for (int i = 0; i < colProps.size(); ++i) {
					if (((ColumnProps)colProps.get(i)).name) {
						JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,4));
						namePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(i)).nameWidth,Integer.parseInt(headerHeight)));
						namePanel.setBorder(new EtchedBorder());
						String s = ((ColumnProps)colProps.get(i)).nameHeader;
						s = s.replace("\n", "<BR>");
						JLabel label = new JLabel("<HTML>"+s);
						namePanel.add(label);
						(hPanel).add(namePanel);
					}
					if (((ColumnProps)colProps.get(i)).num) {
						JPanel numPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,3,4));
						numPanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(i)).numWidth,Integer.parseInt(headerHeight)));
						numPanel.setBorder(new EtchedBorder());
						String s = ((ColumnProps)colProps.get(i)).numHeader;
						s = s.replace("\n", "<BR>");
						JLabel label = new JLabel("<HTML>"+s);
						numPanel.add(label);
						(hPanel).add(numPanel);
					}
					JPanel valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
					valuePanel.setPreferredSize(new Dimension(((ColumnProps)colProps.get(i)).valueWidth,Integer.parseInt(headerHeight)));
					valuePanel.setBorder(new EtchedBorder());
					String s = ((ColumnProps)colProps.get(i)).header;
					s = s.replace("\n", "<BR>");
					JLabel label = new JLabel("<HTML>"+s);
					valuePanel.add(label);
					(hPanel).add(valuePanel);
					hPanel.setBorder(new EtchedBorder());
				}
				sHPanel = new JPanel();
				GridBagLayout sHGridbag = new GridBagLayout();
				GridBagConstraints sHc = new GridBagConstraints();		
				sHPanel.setLayout(sHGridbag);
				sHc.gridx = 0;
				sHc.gridy = GridBagConstraints.RELATIVE;
				sHc.anchor = GridBagConstraints.NORTHWEST;
				sHc.ipadx = 1;
				sHc.ipady = 1;
				sHc.weightx = 0.0;
				sHc.weighty = 0.0;
				sHGridbag.setConstraints(hPanel, sHc);
				sHPanel.add(hPanel);
				sHc.gridx = 1;
				sHc.gridy = GridBagConstraints.RELATIVE;
				sHc.anchor = GridBagConstraints.NORTHWEST;
				sHc.ipadx = 1;
				sHc.ipady = 1;
				sHc.weightx = 1.0;
				sHc.weighty = 0.0;
				JPanel dummy = new JPanel();
				sHGridbag.setConstraints(dummy, sHc);
				sHPanel.add(dummy);
				sHPanel.setBorder(new EtchedBorder());
			} else {
				sHPanel = myGUI.valuePanel;
			}
			mainPanel.add(sHPanel);
		} 			  
		mainPanel.add(multiScroll);
		if (generationMode.equals("D")) {
			myGUI = new GUIObject(mainPanel,multiPanel,nPanel,controlPanel,sHPanel,null);
			return myGUI;
		}
		return new GUIObject(mainPanel,multiPanel,nPanel,controlPanel,sHPanel,null);
	}
}
