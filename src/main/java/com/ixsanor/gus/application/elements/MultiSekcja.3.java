package com.ixsanor.gus.application.elements;
import com.ixsanor.gus.application.utils.NewParser;
import com.ixsanor.gus.application.validation.ValidationError;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.GUIObject;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * The multi-section object.
 *
 */
public class MultiSekcja extends ReportElement {

	public String	nazwa = "";
	public String formulaWidocznosci = "true";
	public String formulaEdycji = "true";
	public String generationMode = "D";
	public GUIObject myGUI = null;
	
	public int currentNumOfSections = 0;
    
    /**
     * Creates the GUI of the given field for the given occurence and displays it.
     * Unlike getFieldGUI, the field's existing GUI list is never cleared.
     * @param theField the field whose GUI is created.
     * @param index occurence number of the field.
     * @return the created GUI, or null if the field type is not supported.
     */
    public GUIObject getFieldGUItoInsert(ReportElement theField, int index) {
    	
    	GUIObject gui;
    	int indexFieldOccurence;
    	
    	indexFieldOccurence = index;

    	if(theField.myType.equals("PoleTekst")) {
			// create the component
			gui = ((PoleTekst)theField).generateGUIObject(indexFieldOccurence);
			if(gui != null) {
				// and the list of values in the internal structure
				((PoleTekst)theField).display(indexFieldOccurence);
			}
			return (gui);
    	}
    	else if(theField.myType.equals("PoleLiczba")) {
			// create the component
			gui = ((PoleLiczba)theField).generateGUIObject(indexFieldOccurence);
			if(gui != null) {
				// and the list of values in the internal structure
				((PoleLiczba)theField).display(indexFieldOccurence);
			}
			return (gui);
    	}
		else if(theField.myType.equals("PoleFormula")) {
			// create the component
			gui = ((PoleFormula)theField).generateGUIObject(indexFieldOccurence);
			if(gui != null) {
				// and the list of values in the internal structure
				((PoleFormula)theField).display(indexFieldOccurence);
			}
			return (gui);
    	}
		else if(theField.myType.equals("PoleWybor")) {
			// create the component
			gui = ((PoleWybor)theField).generateGUIObject(indexFieldOccurence);
			if(gui != null) {
				// and the list of values in the internal structure
				((PoleWybor)theField).display(indexFieldOccurence);
			}
			return (gui);
    	}
		else if(theField.myType.equals("PoleData")) {
			// create the component
			gui = ((PoleData)theField).generateGUIObject(indexFieldOccurence);
			if(gui != null) {
				// and the list of values in the internal structure
				((PoleData)theField).display(indexFieldOccurence);
			}
			return (gui);
    	}		
		else if(theField.myType.equals("PoleNapis")) {
			// create the component
			gui = ((PoleNapis)theField).generateGUIObject(indexFieldOccurence);
			if(gui != null) {
				// and the list of values in the internal structure
				((PoleNapis)theField).display(indexFieldOccurence);
			}
			return (gui);
    	}
		else if(theField.myType.equals("PoleSlownik")) {
			// create the component
			gui = ((PoleSlownik)theField).generateGUIObject(indexFieldOccurence);
			if(gui != null) {
				// and the list of values in the internal structure
				((PoleSlownik)theField).display(indexFieldOccurence);
			}
			return (gui);
    	}

    	return(null);
    }
    
    
    /**
     * Creates the GUI of the given field for the given occurence and displays it.
     * For the first occurence the field's GUI list is cleared first.
     * @param theField the field whose GUI is created.
     * @param index occurence number of the field.
     * @return the created GUI, or null if the field type is not supported.
     */
    public GUIObject getFieldGUI(ReportElement theField, int index) {
    	
    	// this get called during the process of creating the component within operation mode
    	
    	GUIObject gui;
    	int indexFieldOccurence;
    	
    	if(generationMode.equals("D")) {
    		
			if(index == 0) {
				theField.myGUIs.clear();
				theField.theValues.clear();
			}
			
	    	indexFieldOccurence = index;
	
	    	if(theField.myType.equals("PoleTekst")) {
				// create the component
				gui = ((PoleTekst)theField).generateGUIObject(indexFieldOccurence);
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleTekst)theField).display(indexFieldOccurence);
				}
				return (gui);
	    	}
	    	else if(theField.myType.equals("PoleLiczba")) {
				// create the component
				gui = ((PoleLiczba)theField).generateGUIObject(indexFieldOccurence);
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleLiczba)theField).display(indexFieldOccurence);
				}
				return (gui);
	    	}
			else if(theField.myType.equals("PoleFormula")) {
				// create the component
				gui = ((PoleFormula)theField).generateGUIObject(indexFieldOccurence);
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleFormula)theField).display(indexFieldOccurence);
				}
				return (gui);
	    	}
			else if(theField.myType.equals("PoleWybor")) {
				// create the component
				gui = ((PoleWybor)theField).generateGUIObject(indexFieldOccurence);
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleWybor)theField).display(indexFieldOccurence);
				}
				return (gui);
	    	}
			else if(theField.myType.equals("PoleData")) {
				// create the component
				gui = ((PoleData)theField).generateGUIObject(indexFieldOccurence);
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleData)theField).display(indexFieldOccurence);
				}
				return (gui);
	    	}		
			else if(theField.myType.equals("PoleNapis")) {
				// create the component
				gui = ((PoleNapis)theField).generateGUIObject(indexFieldOccurence);
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleNapis)theField).display(indexFieldOccurence);
				}
				return (gui);
	    	}
			else if(theField.myType.equals("PoleSlownik")) {
				// create the component
				gui = ((PoleSlownik)theField).generateGUIObject(indexFieldOccurence);
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleSlownik)theField).display(indexFieldOccurence);
				}
				return (gui);
	    	}    	
    	} else {
    	    
    		if(index == 0) {
    			theField.myGUIs.clear();
    		}	
    		
    		if(theField.myType.equals("PoleTekst")) {
				// create the component
    			((PoleTekst)theField).generationMode = "R"; // this is to set the right mode
    			gui = ((PoleTekst)theField).generateGUIObject(index);
    			((PoleTekst)theField).generationMode = "D"; // now right back to normal so that other methods behave
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleTekst)theField).display(index);
				}
				return (gui);
	    	}
	    	else if(theField.myType.equals("PoleLiczba")) {
				// create the component
				((PoleLiczba)theField).generationMode = "R"; // this is to set the right mode
				gui = ((PoleLiczba)theField).generateGUIObject(index);
				((PoleLiczba)theField).generationMode = "D"; // now right back to normal so that other methods behave
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleLiczba)theField).display(index);
				}
				return (gui);
	    	}
			else if(theField.myType.equals("PoleFormula")) {
				// create the component
				((PoleFormula)theField).generationMode = "R"; // this is to set the right mode
				gui = ((PoleFormula)theField).generateGUIObject(index);
				((PoleFormula)theField).generationMode = "D"; // now right back to normal so that other methods behave
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleFormula)theField).display(index);
				}
				return (gui);
	    	}
			else if(theField.myType.equals("PoleWybor")) {
				// create the component
				((PoleWybor)theField).generationMode = "R"; // this is to set the right mode
				gui = ((PoleWybor)theField).generateGUIObject(index);
				((PoleWybor)theField).generationMode = "D"; // now right back to normal so that other methods behave
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleWybor)theField).display(index);
				}
				return (gui);
	    	}
			else if(theField.myType.equals("PoleData")) {
				// create the component
				((PoleData)theField).generationMode = "R"; // this is to set the right mode
				gui = ((PoleData)theField).generateGUIObject(index);
				((PoleData)theField).generationMode = "D"; // now right back to normal so that other methods behave
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleData)theField).display(index);
				}
				return (gui);
	    	}		
			else if(theField.myType.equals("PoleNapis")) {
				// create the component
				gui = ((PoleNapis)theField).generateGUIObject(index);
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleNapis)theField).display(index);
				}
				return (gui);
	    	}
			else if(theField.myType.equals("PoleSlownik")) {
				// create the component
				((PoleSlownik)theField).generationMode = "R"; // this is to set the right mode
				gui = ((PoleSlownik)theField).generateGUIObject(index);
				((PoleSlownik)theField).generationMode = "D"; // now right back to normal so that other methods behave
				if(gui != null) {
					// and the list of values in the internal structure
					((PoleSlownik)theField).display(index);
				}
				return (gui);
	    	}    	
    	}
    	
    	return(null);
    }
    

    
    /**
     * Demo method.
     */
    public void demo() {
    	
		ApplicationApp.getApplicationView().getMainPane().removeAll();
		ApplicationApp.getApplicationView().getMenuWidok().removeAll();
		ApplicationApp.getApplicationView().getMenuWidok().setEnabled(false);
		ApplicationApp.getApplicationView().getFrame().setTitle("Sprawozdanie GUS: " +"Test MultiSekcji " + nazwa);
        
		ApplicationApp.getApplicationView().errorList.clearErrorList();			

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
		
		c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.ipadx = 1;  
        c.ipady = 1;   
        c.weightx = 0.0;
        c.weighty = 0.0;    		

        JPanel tempDispPanel = new JPanel();
		tempDispPanel.setLayout(gridbag);

        gridbag.setConstraints((java.awt.Component)myGUI.guiHandle, c);
        tempDispPanel.add((java.awt.Component)myGUI.guiHandle);

		c = new GridBagConstraints();
		c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.ipadx = 0;  
        c.ipady = 0;   
        c.weightx = 0.0;
        c.weighty = 1.0;
        java.awt.Component comp = new JPanel();
		gridbag.setConstraints(comp, c);
        tempDispPanel.add(comp);
		
		c = new GridBagConstraints();
		c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.ipadx = 0;  
        c.ipady = 0;   
        c.weightx = 1.0;
        c.weighty = 0.0;
		comp = new JPanel();
		gridbag.setConstraints(comp, c);
        tempDispPanel.add(comp);

        JScrollPane tempScrollPane = new JScrollPane(tempDispPanel);
		tempScrollPane.setName("Test MultiSekcji: ".concat(elementId));
        tempScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        tempScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		ApplicationApp.getApplicationView().getMainPane().add(tempScrollPane);
        
        ApplicationApp.getApplication().startDemo();
        ApplicationApp.getApplicationView().getMainPane().validate();
		 
    }
    
	
    /**
     * Display in operation mode. the decision about whther the section should be displayed is done on the basis of visibility formula "formulaWidocznosci".
     */
    public void display() {

    	NewParser parserW;
    	NewParser parserE;
    	GUIObject giu;
    	
    	
    	giu = myGUI;

 		if(this.formulaWidocznosci.equals("true")) {
 			
			giu.visible = true;
			
		} else {
  			
			// przetwarzanie formuly widocznosci
			parserW = new NewParser();
			parserW.parseFormula(this.formulaWidocznosci, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN" , 0);
			giu.visible = parserW.wynik.wartoscB;
			
		}
		
  		if(giu.visible == true) {

  			// show the component
  			((Component)giu.guiHandle).setVisible(true);

			// now check to see if can display
			// determine the edit mode of the
			if(this.formulaEdycji.equals("true")) {
				giu.editable = true;
			} else if(this.formulaEdycji.equals("false")) {
				giu.editable = false;
			} else {
				
				// przetwarzanie formuly edycji
				parserE = new NewParser();
				parserE.parseFormula(this.formulaEdycji, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "BOOLEAN" , 0);
				giu.editable = parserE.wynik.wartoscB;

			}

			if(giu.editable == true) {
					// set content enabled 
					this.setContentEnabled();

			} else {
				// set content disabled
				this.setContentDisabled();
			}

			
  		} else {
  			
  			// hide the component
  			((Component)giu.guiHandle).setVisible(false);
  			
  		}

    }	
    
    
    /**
     * Enable contents of fields in the multisection in all sections.
     */
    public void setContentEnabled() {
    	
		ReportElement tempElement;
		Iterator n;
		int m;

    	for(m=0; m<this.currentNumOfSections; m++) {
    		n = this.childrenNames.iterator();
			while(n.hasNext()) {
				tempElement = this.children.get((String) n.next());
				if(!tempElement.myGUIs.isEmpty() && tempElement.myGUIs.get(m).editable == true ) {
					
					// if not a button
					if(tempElement.myGUIs.get(m).componentHandle instanceof JTextComponent){
						((JTextComponent) tempElement.myGUIs.get(m).componentHandle).setEditable(true);
					}

				}
			}
    	}


    }

    
    /**
     * Disable contents of fields in the multisection in all sections.
     */
    public void setContentDisabled() {
    	
		ReportElement tempElement;
		Iterator n;
		int m;
    	
		for(m=0; m<this.currentNumOfSections; m++) {
    		n = this.childrenNames.iterator();
			while(n.hasNext()) {
				tempElement = this.children.get((String) n.next());
				if(!tempElement.myGUIs.isEmpty()) {
					
					// if not a button
					if(tempElement.myGUIs.get(m).componentHandle instanceof JTextComponent){
						((JTextComponent) tempElement.myGUIs.get(m).componentHandle).setEditable(false);
					}

				}
			}
    	}

    	
    }
    
    
    /**
     * Recalculate the section with respect to the formulas inside.
     */
    public void recalculate() {
     	
		ReportElement tempElement;
		Iterator n;
		NewParser parser;
		int m;

        JFormattedTextField ftf;
        
		
		for(m=0; m<this.currentNumOfSections; m++) {
    		n = this.childrenNames.iterator();
			while(n.hasNext()) {
				tempElement = this.children.get((String) n.next());

				// recalculate
				
				if(!tempElement.myGUIs.isEmpty()){

					if(tempElement.myType.equals("PoleFormula")) {

						// store the old value
						if(!tempElement.theValues.isEmpty()) {
							tempElement.theOldValues.set(m, tempElement.theValues.get(m));
						}
						// parse
						parser = new NewParser();
						parser.indexMultiSekcji = m;
						if(((PoleFormula)tempElement).typDomyslny.equals("PoleLiczbowe")) {
							parser.parseFormula(((PoleFormula)tempElement).formulaWartosci, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "DOUBLE", 0);
			   	    		ftf = (JFormattedTextField)tempElement.myGUIs.get(m).componentHandle;
			   	    		ftf.setValue(parser.wynik.wartoscD);
			   	    		try {
			   	    			tempElement.theValues.set(m, ftf.getFormatter().valueToString(ftf.getValue()));
				   	    	} catch(ParseException pe) {
				   	    	}
	   	
						} else {
							parser.parseFormula(((PoleFormula)tempElement).formulaWartosci, null, ApplicationApp.getApplicationView().sprawozdanie, "APPLICATION", "STRING", 0);
							((JTextField)tempElement.myGUIs.get(m).componentHandle).setText(parser.wynik.wartoscS);							
							// store the value as it is (being a string)
	   						tempElement.theValues.set(m, parser.wynik.wartoscS);
						}

						// redisplay?
						if(!tempElement.theValues.isEmpty() && !tempElement.theOldValues.get(m).equals(tempElement.theValues.get(m))) {
		    				// value has changed
							// refresh the relevant section based on the trigger mode and value 
							// a section is to be refreshed only when:
							// - the redisplayAfterRecalculation option is set to true
							// - the value of that field has changed
							// - the triggerDisplay option is set to true
							
							if(ApplicationApp.getApplicationView().redisplayAfterRecalculation == true && tempElement.triggerDisplay == true && !ApplicationApp.getApplicationView().displayMode.equals("Pole")) {
								
								if(tempElement.triggerRange.equals("R")) {
								
									// do the refresh based on the mode chosen by the user
									if(ApplicationApp.getApplicationView().displayMode.equals("Sekcja")) {
										// refresh the section in which the field is located
										((Sekcja) tempElement.parent).redisplay(tempElement,m);
									} else if(ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja")) {
										// refresh the multisection in which the field is located
										((MultiSekcja) tempElement.parent).redisplay(tempElement,m);
									}
									else if(ApplicationApp.getApplicationView().displayMode.equals("Strona")) {
										// refresh the page in which the section is located
										// normally the parent structure is: strona<section<field
										// however there can be a hidden multisection or section
										// which is safe to ignore
										((Strona) tempElement.parent.parent).redisplay(tempElement,m);
									} 
									else if(ApplicationApp.getApplicationView().displayMode.equals("Zakres")) {
										// refresh the range in which the section is located
										// normally the parent structure is: zakres<strona<section<field
										// however there can be a hidden multisection or section
										// which is safe to ignore
										((Zakres) tempElement.parent.parent.parent).redisplay(tempElement,m);
									} 
									else if(ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie")) {
										// refresh the report in which the section is located
										// normally the parent structure is: sprawozdanie < zakres < strona < section < field
										// however there can be a hidden multisection or section
										// which is safe to ignore
										if(tempElement.parent.parent.parent.myType.equals("Sprawozdanie")) {
											((Sprawozdanie) tempElement.parent.parent.parent).redisplay(tempElement,m);
										} else {
											((Sprawozdanie) tempElement.parent.parent.parent.parent).redisplay(tempElement,m);
										}
									}
									
								} else if(tempElement.triggerRange.equals("P")) {	
									
									// do the refresh based on the mode chosen by the user
									if(ApplicationApp.getApplicationView().displayMode.equals("Sekcja")) {
										// refresh the section in which the field is located
										((Sekcja) tempElement.parent).redisplay(tempElement,m);
									} else if(ApplicationApp.getApplicationView().displayMode.equals("MultiSekcja")) {
										// refresh the multisection in which the field is located
										((MultiSekcja) tempElement.parent).redisplay(tempElement,m);
									}
									else if(ApplicationApp.getApplicationView().displayMode.equals("Strona")) {
										// refresh the page in which the section is located
										// normally the parent structure is: strona<section<field
										// however there can be a hidden multisection or section
										// which is safe to ignore
										((Strona) tempElement.parent.parent).redisplay(tempElement,m);
									} 
									else if(ApplicationApp.getApplicationView().displayMode.equals("Zakres")) {
										// refresh the page in which the section is located
										// normally the parent structure is: strona<section<field
										// however there can be a hidden multisection or section
										// which is safe to ignore
										((Strona) tempElement.parent.parent).redisplay(tempElement,m);
									} 
									else if(ApplicationApp.getApplicationView().displayMode.equals("Sprawozdanie")) {
										// refresh the page in which the section is located
										// normally the parent structure is: strona<section<field
										// however there can be a hidden multisection or section
										// which is safe to ignore
										((Strona) tempElement.parent.parent).redisplay(tempElement,m);
									}
									
								} else {
									// any other trigger range: refresh the direct parent
									if(tempElement.parent.myType.equals("Sekcja")) {
										((Sekcja) tempElement.parent).redisplay(tempElement,m);
									} else {
										((MultiSekcja) tempElement.parent).redisplay(tempElement,m);
									}
								}
								
							}
							

		    			}
						
					}

				}

				
				
			}
    	}

    }
    
    public void verify() {
    	
    	ReportElement tempElement;
    	Iterator n;
    	int m;
    	ArrayList<ValidationError> result;

    	
    	ApplicationApp.getApplicationView().sprawozdanie.hasBeenError = false;
    	ApplicationApp.getApplicationView().sprawozdanie.hasBeenWarning = false;
    	
    	ApplicationApp.getApplicationView().errorList.clearErrorList();
    	  	
    	if(this.myGUI.visible == true) {
    		
        	for(m=0; m<this.currentNumOfSections; m++) {
        		n = this.childrenNames.iterator();
    			while(n.hasNext()) {
    				tempElement = this.children.get((String) n.next());

    				if(tempElement.myType.equals("PoleTekst")) {

    					if(tempElement.myGUIs.get(m).visible == true) {
    						// validate only when the field is visible
        					((PoleTekst) tempElement).setDefaultBkColor(m);
    						result = ((PoleTekst) tempElement).validateField(m, "A");
    						if(result.size() > 0) {
    							ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleTekst) tempElement) , m, "PoleTekst",result);

    						} 
    					}

    				} else if(tempElement.myType.equals("PoleLiczba")) {
    					
    					if(tempElement.myGUIs.get(m).visible == true) {
    						// validate only when the field is visible
        					((PoleLiczba) tempElement).setDefaultBkColor(m);
    						result = ((PoleLiczba) tempElement).validateField(m, "A");
    						if(result.size() > 0) {
    							ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleLiczba) tempElement), m, "PoleLiczba",result);
    						} 
    					}

    				} else if(tempElement.myType.equals("PoleFormula")) { 
    					
    					if(tempElement.myGUIs.get(m).visible == true) {
    						// validate only when the field is visible
        					((PoleFormula) tempElement).setDefaultBkColor(m);
    						result = ((PoleFormula) tempElement).validateField(m, "A");
    						if(result.size() > 0) {
    							ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleFormula) tempElement), m, "PoleFormula",result);
    						} 
    					}
    					
    				} else if(tempElement.myType.equals("PoleWybor")) { 
    					
    					if(tempElement.myGUIs.get(m).visible == true) {
    						// validate only when the field is visible
        					((PoleWybor) tempElement).setDefaultBkColor(m);
    						result = ((PoleWybor) tempElement).validateField(m, "A");
    						if(result.size() > 0) {
    							ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleWybor) tempElement), m, "PoleWybor",result);
    						} 
    					}
    					
    				} else if(tempElement.myType.equals("PoleSlownik")) { 
    					
    					if(tempElement.myGUIs.get(m).visible == true) {
    						// validate only when the field is visible
        					((PoleSlownik) tempElement).setDefaultBkColor(m);
    						result = ((PoleSlownik) tempElement).validateField(m, "A");
    						if(result.size() > 0) {
    							ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleSlownik) tempElement), m, "PoleSlownik",result);
    						} 
    					}
    					
    				} else if(tempElement.myType.equals("PoleData")) { 
    					
    					if(tempElement.myGUIs.get(m).visible == true) {
    						// validate only when the field is visible
        					((PoleData) tempElement).setDefaultBkColor(m);
    						result = ((PoleData) tempElement).validateField(m, "A");
    						if(result.size() > 0) {
    							ApplicationApp.getApplicationView().errorList.addFieldNewErrorList(((PoleData) tempElement), m, "PoleData",result);
    						} 
    					}
    					
    				}

    			}
        	}
        	
    	}
    	
    	if(ApplicationApp.getApplicationView().sprawozdanie.hasBeenError == true) {
    		// show the multisection error panel

			if(ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() >= ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()) {
				ApplicationApp.getApplicationView().getSplitPane().resetToPreferredSizes();
			}
    		
    	}

    	if(ApplicationApp.getApplicationView().sprawozdanie.hasBeenError) {
    		
    		// error
    		// OK dialog

            Object[] options = { "OK" };
            JOptionPane.showOptionDialog(ApplicationApp.getApplicationView().getMainPane(), "Multisekcja zawiera błędy i nie może być wysłane", "Informacja o sprawdzeniu poprawności multisekcji", JOptionPane.OK_OPTION, JOptionPane.ERROR_MESSAGE, null, options, null);
    		
    	}else if(ApplicationApp.getApplicationView().sprawozdanie.hasBeenWarning) {
    		
    		// show the multisection error panel
			if(ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() >= ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()) {
				ApplicationApp.getApplicationView().getSplitPane().resetToPreferredSizes();
			}

    		// OK dialog
    		// warning
            Object[] options = { "OK" };
            JOptionPane.showOptionDialog(ApplicationApp.getApplicationView().getMainPane(), "Multisekcja jest poprawna (zawiera jedynie błędy uznaniowe)", "Informacja o sprawdzeniu poprawności multisekcji", JOptionPane.OK_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, null);

    	} else {
    		
    		// OK dialog
    		// info
        
            Object[] options = { "OK" };
            JOptionPane.showOptionDialog(ApplicationApp.getApplicationView().getMainPane(), "Multisekcja jest poprawna", "Informacja o sprawdzeniu poprawności multisekcji", JOptionPane.OK_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, null);


			if(ApplicationApp.getApplicationView().getSplitPane().getDividerLocation() < ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation()) {
				ApplicationApp.getApplicationView().getSplitPane().setDividerLocation(ApplicationApp.getApplicationView().getSplitPane().getMaximumDividerLocation() + ApplicationApp.getApplicationView().getSplitPane().getDividerSize());
			}
        
    	}

    }

}
