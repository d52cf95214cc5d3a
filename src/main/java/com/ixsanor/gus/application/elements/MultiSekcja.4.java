package com.ixsanor.gus.application.elements;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.GUIObject;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class MultiSekcja extends ReportElement
{
    public String generationMode = "D";
    public GUIObject myGUI = null;
    public int currentNumOfSections = 0;
    public ArrayList<GUIObject> newGUIs = new ArrayList<>();
    public boolean focusReposition = true;

    // rebuilds the GUI of this element and moves focus to the next visible field after the caller,
    // searching the surrounding sections, pages and ranges in turn
    @Override
    @SuppressWarnings("unchecked")
    public void redisplay(ReportElement caller, int callerIndex)
    {
        // rebuild GUIs
        generationMode = "R";
        GUIObject newGUI = generateGUIObject();
        generationMode = "D";
        myGUIs.clear();
        myGUIs = (ArrayList<GUIObject>) newGUIs.clone();

        // display new GUIs
        display();

        final JPanel tempDispPanel = (JPanel) ((Component) myGUI.guiHandle).getParent();
        // component is not placed in a panel, nothing to replace
        if (tempDispPanel == null)
        {
            return;
        }

        // the panel sits in a viewport of a scroll pane
        final JViewport view = (JViewport) tempDispPanel.getParent();
        final JScrollPane tempScrollPane = (JScrollPane) view.getParent();

        // replace the old GUI component with the new one at the same position
        for (int i = 0; i < tempDispPanel.getComponentCount(); i++)
        {
            if (!tempDispPanel.getComponent(i).equals((Component) myGUI.guiHandle))
            {
                continue;
            }

            final GridBagLayout gridbag = (GridBagLayout) tempDispPanel.getLayout();
            final GridBagConstraints c = gridbag.getConstraints((Component) myGUI.guiHandle);

            tempDispPanel.remove((Component) myGUI.guiHandle);
            gridbag.removeLayoutComponent((Component) myGUI.guiHandle);
            gridbag.setConstraints((Component) newGUI.guiHandle, c);
            tempDispPanel.add((Component) newGUI.guiHandle, i);
            break;
        }

        myGUI = newGUI;
        newGUIs.clear();
        newGUI = null;

        tempScrollPane.validate();

        // check if focus reposition was requested
        if (!focusReposition)
        {
            return;
        }

        // reposition focus on the next visible field after the caller
        for (int i = 0; i < childrenNames.size(); i++)
        {
            ReportElement field = children.get(childrenNames.get(i));

            if (!field.elementId.equals(caller.elementId))
            {
                continue;
            }

            // check if there are visible siblings next to this element
            boolean foundVisible = false;

            if (i + 1 < childrenNames.size())
            {
                ReportElement nextField = children.get(childrenNames.get(i + 1));

                if (!nextField.myGUIs.isEmpty() && nextField.myGUIs.get(callerIndex).visible)
                {
                    if (nextField.myGUIs.get(callerIndex).componentHandle instanceof JPanel)
                    {
                        ((Container) nextField.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                    }
                    else
                    {
                        ((Component) nextField.myGUIs.get(callerIndex).componentHandle).requestFocus();
                    }
                    foundVisible = true;
                }
            }

            // no element to the right in same kwadrat / copy of multisekcja
            if (!foundVisible)
            {
                final String mode = ApplicationApp.getApplicationView().displayMode;

                if (mode.equals("Sprawozdanie"))
                {
                    // go through all Kwadraty of the same sekcja as caller
                    for (int j = i + 2; j < childrenNames.size(); j++)
                    {
                        field = children.get(childrenNames.get(j));

                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(callerIndex).visible)
                        {
                            continue;
                        }

                        if (field.myGUIs.get(callerIndex).componentHandle instanceof JPanel)
                        {
                            ((Container) field.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                        }
                        else
                        {
                            ((Component) field.myGUIs.get(callerIndex).componentHandle).requestFocus();
                        }
                        foundVisible = true;
                        break;
                    }

                    if (!foundVisible)
                    {
                        // check rest of kwadraty on multisekcja/sekcja for available fields
                        outerloop:
                        for (int x = callerIndex + 1; x < currentNumOfSections; x++)
                        {
                            for (int y = 0; y < childrenNames.size(); y++)
                            {
                                final ReportElement fld = children.get(childrenNames.get(y));

                                if (fld.myGUIs.isEmpty() || !fld.myGUIs.get(x).visible)
                                {
                                    continue;
                                }

                                if (fld.myGUIs.get(x).componentHandle instanceof JPanel)
                                {
                                    ((Container) fld.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                }
                                else
                                {
                                    ((Component) fld.myGUIs.get(x).componentHandle).requestFocus();
                                }
                                foundVisible = true;
                                break outerloop;
                            }
                        }
                    }

                    if (!foundVisible)
                    {
                        // find all Sekcje in current Strona and see if we have any available fields
                        for (int k = 0; k < parent.childrenNames.size(); k++)
                        {
                            final ReportElement section = parent.children.get(parent.childrenNames.get(k));

                            if (!section.elementId.equals(elementId))
                            {
                                continue;
                            }

                            // found this sekcja (if caller is in multisekcja, this multisekcja) in current page,
                            // search the sekcje after it
                            for (int l = k + 1; l < parent.childrenNames.size(); l++)
                            {
                                final ReportElement nextSection = parent.children.get(parent.childrenNames.get(l));

                                if (nextSection.myType.equals("Sekcja"))
                                {
                                    if (nextSection.myGUIs.get(0).visible)
                                    {
                                        for (int m = 0; m < nextSection.childrenNames.size(); m++)
                                        {
                                            field = nextSection.children.get(nextSection.childrenNames.get(m));

                                            if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                            {
                                                continue;
                                            }

                                            if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                            {
                                                ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                            }
                                            else
                                            {
                                                ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                            }
                                            foundVisible = true;
                                            break;
                                        }

                                        if (foundVisible)
                                        {
                                            break;
                                        }
                                    }
                                }
                                else
                                {
                                    if (((MultiSekcja) nextSection).myGUI.visible)
                                    {
                                        for (int x = 0; x < ((MultiSekcja) nextSection).currentNumOfSections; x++)
                                        {
                                            for (int m = 0; m < nextSection.childrenNames.size(); m++)
                                            {
                                                field = nextSection.children.get(nextSection.childrenNames.get(m));

                                                if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                {
                                                    continue;
                                                }

                                                if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                {
                                                    ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                }
                                                else
                                                {
                                                    ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                }
                                                foundVisible = true;
                                                break;
                                            }

                                            if (foundVisible)
                                            {
                                                break;
                                            }
                                        }

                                        if (foundVisible)
                                        {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (!foundVisible)
                    {
                        // check rest of tree for availability of fields
                        if (parent.parent.myType.equals("Zakres"))
                        {
                            for (int k = 0; k < parent.parent.childrenNames.size(); k++)
                            {
                                final ReportElement page = parent.parent.children.get(parent.parent.childrenNames.get(k));

                                if (!page.elementId.equals(parent.elementId))
                                {
                                    continue;
                                }

                                // found this page in multipage, now we need to find sekcje in page and check if there are available fields
                                for (int l = k + 1; l < parent.parent.childrenNames.size(); l++)
                                {
                                    final ReportElement nextPage = parent.parent.children.get(parent.parent.childrenNames.get(l));

                                    if (nextPage.myGUIs.get(0).visible)
                                    {
                                        for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                        {
                                            final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                            if (section.myType.equals("Sekcja"))
                                            {
                                                if (section.myGUIs.get(0).visible)
                                                {
                                                    for (int n = 0; n < section.childrenNames.size(); n++)
                                                    {
                                                        field = section.children.get(section.childrenNames.get(n));

                                                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                        {
                                                            continue;
                                                        }

                                                        // perform switch to earliest page that has available fields in main panel
                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                        if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                        {
                                                            ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                        }
                                                        else
                                                        {
                                                            ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                        }
                                                        foundVisible = true;
                                                        break;
                                                    }

                                                    if (foundVisible)
                                                    {
                                                        break;
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                if (((MultiSekcja) section).myGUI.visible)
                                                {
                                                    for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                    {
                                                        for (int n = 0; n < section.childrenNames.size(); n++)
                                                        {
                                                            field = section.children.get(section.childrenNames.get(n));

                                                            if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                            {
                                                                continue;
                                                            }

                                                            // perform switch to earliest page that has available fields in main panel
                                                            ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                            if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                            {
                                                                ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                            }
                                                            else
                                                            {
                                                                ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                            }
                                                            foundVisible = true;
                                                            break;
                                                        }

                                                        if (foundVisible)
                                                        {
                                                            break;
                                                        }
                                                    }

                                                    if (foundVisible)
                                                    {
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        if (foundVisible)
                                        {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (!foundVisible)
                    {
                        // this time, take other zakresy into account and check if there are available fields
                        for (int r = 0; r < ApplicationApp.getApplicationView().sprawozdanie.childrenNames.size(); r++)
                        {
                            final ReportElement el = ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(r));

                            if (el.myType.equals("Zakres"))
                            {
                                for (int q = 0; q < el.childrenNames.size(); q++)
                                {
                                    final ReportElement page = el.children.get(el.childrenNames.get(q));

                                    if (!page.elementId.equals(caller.parent.parent.elementId))
                                    {
                                        continue;
                                    }

                                    // found this page in multipage, we know it doesn't have available fields - let's find other pages/zakresy and check if there are available fields on them
                                    for (int s = r + 1; s < ApplicationApp.getApplicationView().sprawozdanie.childrenNames.size(); s++)
                                    {
                                        final ReportElement nel = ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(s));

                                        if (nel.myType.equals("Zakres"))
                                        {
                                            if (nel.myGUIs.get(0).visible)
                                            {
                                                // iterate over pages in zakres
                                                for (int t = 0; t < nel.childrenNames.size(); t++)
                                                {
                                                    final ReportElement nextPage = nel.children.get(nel.childrenNames.get(t));

                                                    if (nextPage.myGUIs.get(0).visible)
                                                    {
                                                        // iterate over all sekcje in page again
                                                        for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                                        {
                                                            final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                                            if (section.myType.equals("Sekcja"))
                                                            {
                                                                if (section.myGUIs.get(0).visible)
                                                                {
                                                                    // iterate over field, check if they're available, if they are - switch to page and focus them
                                                                    for (int n = 0; n < section.childrenNames.size(); n++)
                                                                    {
                                                                        field = section.children.get(section.childrenNames.get(n));

                                                                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                                        {
                                                                            continue;
                                                                        }

                                                                        // perform switch to earliest page that has available fields in main panel
                                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                        if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                                        {
                                                                            ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                        }
                                                                        else
                                                                        {
                                                                            ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                                        }
                                                                        foundVisible = true;
                                                                        break;
                                                                    }

                                                                    if (foundVisible)
                                                                    {
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            else
                                                            {
                                                                if (((MultiSekcja) section).myGUI.visible)
                                                                {
                                                                    for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                                    {
                                                                        for (int n = 0; n < section.childrenNames.size(); n++)
                                                                        {
                                                                            field = section.children.get(section.childrenNames.get(n));

                                                                            if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                                            {
                                                                                continue;
                                                                            }

                                                                            // perform switch to earliest page that has available fields in main panel
                                                                            ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                            if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                                            {
                                                                                ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                            }
                                                                            else
                                                                            {
                                                                                ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                            }
                                                                            foundVisible = true;
                                                                            break;
                                                                        }

                                                                        if (foundVisible)
                                                                        {
                                                                            break;
                                                                        }
                                                                    }

                                                                    if (foundVisible)
                                                                    {
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        if (foundVisible)
                                                        {
                                                            break;
                                                        }
                                                    }
                                                }

                                                if (foundVisible)
                                                {
                                                    break;
                                                }
                                            }
                                        }
                                        else
                                        {
                                            // element is a page itself
                                            final ReportElement nextPage = nel;

                                            if (nextPage.myGUIs.get(0).visible)
                                            {
                                                // iterate over all sekcje in page again
                                                for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                                {
                                                    final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                                    if (section.myType.equals("Sekcja"))
                                                    {
                                                        if (section.myGUIs.get(0).visible)
                                                        {
                                                            // iterate over field, check if they're available, if they are - switch to page and focus them
                                                            for (int n = 0; n < section.childrenNames.size(); n++)
                                                            {
                                                                field = section.children.get(section.childrenNames.get(n));

                                                                if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                                {
                                                                    continue;
                                                                }

                                                                // perform switch to earliest page that has available fields in main panel
                                                                ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                                {
                                                                    ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                }
                                                                else
                                                                {
                                                                    ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                                }
                                                                foundVisible = true;
                                                                break;
                                                            }

                                                            if (foundVisible)
                                                            {
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    else
                                                    {
                                                        if (((MultiSekcja) section).myGUI.visible)
                                                        {
                                                            for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                            {
                                                                for (int n = 0; n < section.childrenNames.size(); n++)
                                                                {
                                                                    field = section.children.get(section.childrenNames.get(n));

                                                                    if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                                    {
                                                                        continue;
                                                                    }

                                                                    // perform switch to earliest page that has available fields in main panel
                                                                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                    if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                                    {
                                                                        ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                    }
                                                                    else
                                                                    {
                                                                        ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                    }
                                                                    foundVisible = true;
                                                                    break;
                                                                }

                                                                if (foundVisible)
                                                                {
                                                                    break;
                                                                }
                                                            }

                                                            if (foundVisible)
                                                            {
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }

                                                if (foundVisible)
                                                {
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // repeat for pages before us
                                    if (!foundVisible)
                                    {
                                        for (int s = 0; s < r + 1; s++)
                                        {
                                            final ReportElement nel = ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(s));

                                            if (nel.myType.equals("Zakres"))
                                            {
                                                if (nel.myGUIs.get(0).visible)
                                                {
                                                    // iterate over pages in zakres
                                                    for (int t = 0; t < nel.childrenNames.size(); t++)
                                                    {
                                                        final ReportElement nextPage = nel.children.get(nel.childrenNames.get(t));

                                                        if (nextPage.myGUIs.get(0).visible)
                                                        {
                                                            // iterate over all sekcje in page again
                                                            for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                                            {
                                                                final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                                                if (section.myType.equals("Sekcja"))
                                                                {
                                                                    if (section.myGUIs.get(0).visible)
                                                                    {
                                                                        // iterate over field, check if they're available, if they are - switch to page and focus them
                                                                        for (int n = 0; n < section.childrenNames.size(); n++)
                                                                        {
                                                                            field = section.children.get(section.childrenNames.get(n));

                                                                            if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                                            {
                                                                                continue;
                                                                            }

                                                                            // perform switch to earliest page that has available fields in main panel
                                                                            ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                            if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                                            {
                                                                                ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                            }
                                                                            else
                                                                            {
                                                                                ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                                            }
                                                                            foundVisible = true;
                                                                            break;
                                                                        }

                                                                        if (foundVisible)
                                                                        {
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    if (((MultiSekcja) section).myGUI.visible)
                                                                    {
                                                                        for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                                        {
                                                                            for (int n = 0; n < section.childrenNames.size(); n++)
                                                                            {
                                                                                field = section.children.get(section.childrenNames.get(n));

                                                                                if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                                                {
                                                                                    continue;
                                                                                }

                                                                                // perform switch to earliest page that has available fields in main panel
                                                                                ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                                if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                                                {
                                                                                    ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                                }
                                                                                else
                                                                                {
                                                                                    ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                                }
                                                                                foundVisible = true;
                                                                                break;
                                                                            }

                                                                            if (foundVisible)
                                                                            {
                                                                                break;
                                                                            }
                                                                        }

                                                                        if (foundVisible)
                                                                        {
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            if (foundVisible)
                                                            {
                                                                break;
                                                            }
                                                        }
                                                    }

                                                    if (foundVisible)
                                                    {
                                                        break;
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                // element is a page itself
                                                final ReportElement nextPage = nel;

                                                if (nextPage.myGUIs.get(0).visible)
                                                {
                                                    // iterate over all sekcje in page again
                                                    for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                                    {
                                                        final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                                        if (section.myType.equals("Sekcja"))
                                                        {
                                                            if (section.myGUIs.get(0).visible)
                                                            {
                                                                // iterate over field, check if they're available, if they are - switch to page and focus them
                                                                for (int n = 0; n < section.childrenNames.size(); n++)
                                                                {
                                                                    field = section.children.get(section.childrenNames.get(n));

                                                                    if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                                    {
                                                                        continue;
                                                                    }

                                                                    // perform switch to earliest page that has available fields in main panel
                                                                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                    if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                                    {
                                                                        ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                    }
                                                                    else
                                                                    {
                                                                        ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                                    }
                                                                    foundVisible = true;
                                                                    break;
                                                                }

                                                                if (foundVisible)
                                                                {
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            if (((MultiSekcja) section).myGUI.visible)
                                                            {
                                                                for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                                {
                                                                    for (int n = 0; n < section.childrenNames.size(); n++)
                                                                    {
                                                                        field = section.children.get(section.childrenNames.get(n));

                                                                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                                        {
                                                                            continue;
                                                                        }

                                                                        // perform switch to earliest page that has available fields in main panel
                                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                        if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                                        {
                                                                            ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                        }
                                                                        else
                                                                        {
                                                                            ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                        }
                                                                        foundVisible = true;
                                                                        break;
                                                                    }

                                                                    if (foundVisible)
                                                                    {
                                                                        break;
                                                                    }
                                                                }

                                                                if (foundVisible)
                                                                {
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }

                                                    if (foundVisible)
                                                    {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                            else
                            {
                                if (el.elementId.equals(caller.parent.parent.elementId))
                                {
                                    // repeat process of pages (check them for remaining sekcje) like in zakres example above

                                    // iterate over all pages after this one
                                    for (int s = r + 1; s < ApplicationApp.getApplicationView().sprawozdanie.childrenNames.size(); s++)
                                    {
                                        final ReportElement nel = ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(s));

                                        if (nel.myType.equals("Zakres"))
                                        {
                                            if (nel.myGUIs.get(0).visible)
                                            {
                                                // iterate over pages in zakres
                                                for (int t = 0; t < nel.childrenNames.size(); t++)
                                                {
                                                    final ReportElement nextPage = nel.children.get(nel.childrenNames.get(t));

                                                    if (nextPage.myGUIs.get(0).visible)
                                                    {
                                                        // iterate over all sekcje in page again
                                                        for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                                        {
                                                            final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                                            if (section.myType.equals("Sekcja"))
                                                            {
                                                                if (section.myGUIs.get(0).visible)
                                                                {
                                                                    // iterate over field, check if they're available, if they are - switch to page and focus them
                                                                    for (int n = 0; n < section.childrenNames.size(); n++)
                                                                    {
                                                                        field = section.children.get(section.childrenNames.get(n));

                                                                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                                        {
                                                                            continue;
                                                                        }

                                                                        // perform switch to earliest page that has available fields in main panel
                                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                        if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                                        {
                                                                            ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                        }
                                                                        else
                                                                        {
                                                                            ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                                        }
                                                                        foundVisible = true;
                                                                        break;
                                                                    }

                                                                    if (foundVisible)
                                                                    {
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            else
                                                            {
                                                                if (((MultiSekcja) section).myGUI.visible)
                                                                {
                                                                    for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                                    {
                                                                        for (int n = 0; n < section.childrenNames.size(); n++)
                                                                        {
                                                                            field = section.children.get(section.childrenNames.get(n));

                                                                            if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                                            {
                                                                                continue;
                                                                            }

                                                                            // perform switch to earliest page that has available fields in main panel
                                                                            ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                            if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                                            {
                                                                                ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                            }
                                                                            else
                                                                            {
                                                                                ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                            }
                                                                            foundVisible = true;
                                                                            break;
                                                                        }

                                                                        if (foundVisible)
                                                                        {
                                                                            break;
                                                                        }
                                                                    }

                                                                    if (foundVisible)
                                                                    {
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        if (foundVisible)
                                                        {
                                                            break;
                                                        }
                                                    }
                                                }

                                                if (foundVisible)
                                                {
                                                    break;
                                                }
                                            }
                                        }
                                        else
                                        {
                                            // element is a page itself
                                            final ReportElement nextPage = nel;

                                            if (nextPage.myGUIs.get(0).visible)
                                            {
                                                // iterate over all sekcje in page again
                                                for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                                {
                                                    final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                                    if (section.myType.equals("Sekcja"))
                                                    {
                                                        if (section.myGUIs.get(0).visible)
                                                        {
                                                            // iterate over field, check if they're available, if they are - switch to page and focus them
                                                            for (int n = 0; n < section.childrenNames.size(); n++)
                                                            {
                                                                field = section.children.get(section.childrenNames.get(n));

                                                                if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                                {
                                                                    continue;
                                                                }

                                                                // perform switch to earliest page that has available fields in main panel
                                                                ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                                {
                                                                    ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                }
                                                                else
                                                                {
                                                                    ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                                }
                                                                foundVisible = true;
                                                                break;
                                                            }

                                                            if (foundVisible)
                                                            {
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    else
                                                    {
                                                        if (((MultiSekcja) section).myGUI.visible)
                                                        {
                                                            for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                            {
                                                                for (int n = 0; n < section.childrenNames.size(); n++)
                                                                {
                                                                    field = section.children.get(section.childrenNames.get(n));

                                                                    if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                                    {
                                                                        continue;
                                                                    }

                                                                    // perform switch to earliest page that has available fields in main panel
                                                                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                    if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                                    {
                                                                        ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                    }
                                                                    else
                                                                    {
                                                                        ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                    }
                                                                    foundVisible = true;
                                                                    break;
                                                                }

                                                                if (foundVisible)
                                                                {
                                                                    break;
                                                                }
                                                            }

                                                            if (foundVisible)
                                                            {
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }

                                                if (foundVisible)
                                                {
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // repeat for pages before us
                                    if (!foundVisible)
                                    {
                                        for (int s = 0; s < r + 1; s++)
                                        {
                                            final ReportElement nel = ApplicationApp.getApplicationView().sprawozdanie.children.get(ApplicationApp.getApplicationView().sprawozdanie.childrenNames.get(s));

                                            if (nel.myType.equals("Zakres"))
                                            {
                                                if (nel.myGUIs.get(0).visible)
                                                {
                                                    // iterate over pages in zakres
                                                    for (int t = 0; t < nel.childrenNames.size(); t++)
                                                    {
                                                        final ReportElement nextPage = nel.children.get(nel.childrenNames.get(t));

                                                        if (nextPage.myGUIs.get(0).visible)
                                                        {
                                                            // iterate over all sekcje in page again
                                                            for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                                            {
                                                                final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                                                if (section.myType.equals("Sekcja"))
                                                                {
                                                                    if (section.myGUIs.get(0).visible)
                                                                    {
                                                                        // iterate over field, check if they're available, if they are - switch to page and focus them
                                                                        for (int n = 0; n < section.childrenNames.size(); n++)
                                                                        {
                                                                            field = section.children.get(section.childrenNames.get(n));

                                                                            if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                                            {
                                                                                continue;
                                                                            }

                                                                            // perform switch to earliest page that has available fields in main panel
                                                                            ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                            if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                                            {
                                                                                ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                            }
                                                                            else
                                                                            {
                                                                                ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                                            }
                                                                            foundVisible = true;
                                                                            break;
                                                                        }

                                                                        if (foundVisible)
                                                                        {
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    if (((MultiSekcja) section).myGUI.visible)
                                                                    {
                                                                        for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                                        {
                                                                            for (int n = 0; n < section.childrenNames.size(); n++)
                                                                            {
                                                                                field = section.children.get(section.childrenNames.get(n));

                                                                                if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                                                {
                                                                                    continue;
                                                                                }

                                                                                // perform switch to earliest page that has available fields in main panel
                                                                                ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                                if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                                                {
                                                                                    ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                                }
                                                                                else
                                                                                {
                                                                                    ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                                }
                                                                                foundVisible = true;
                                                                                break;
                                                                            }

                                                                            if (foundVisible)
                                                                            {
                                                                                break;
                                                                            }
                                                                        }

                                                                        if (foundVisible)
                                                                        {
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            if (foundVisible)
                                                            {
                                                                break;
                                                            }
                                                        }
                                                    }

                                                    if (foundVisible)
                                                    {
                                                        break;
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                // element is a page itself
                                                final ReportElement nextPage = nel;

                                                if (nextPage.myGUIs.get(0).visible)
                                                {
                                                    // iterate over all sekcje in page again
                                                    for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                                    {
                                                        final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                                        if (section.myType.equals("Sekcja"))
                                                        {
                                                            if (section.myGUIs.get(0).visible)
                                                            {
                                                                // iterate over field, check if they're available, if they are - switch to page and focus them
                                                                for (int n = 0; n < section.childrenNames.size(); n++)
                                                                {
                                                                    field = section.children.get(section.childrenNames.get(n));

                                                                    if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                                    {
                                                                        continue;
                                                                    }

                                                                    // perform switch to earliest page that has available fields in main panel
                                                                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                    if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                                    {
                                                                        ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                                    }
                                                                    else
                                                                    {
                                                                        ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                                    }
                                                                    foundVisible = true;
                                                                    break;
                                                                }

                                                                if (foundVisible)
                                                                {
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            if (((MultiSekcja) section).myGUI.visible)
                                                            {
                                                                for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                                {
                                                                    for (int n = 0; n < section.childrenNames.size(); n++)
                                                                    {
                                                                        field = section.children.get(section.childrenNames.get(n));

                                                                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                                        {
                                                                            continue;
                                                                        }

                                                                        // perform switch to earliest page that has available fields in main panel
                                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                                        if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                                        {
                                                                            ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                                        }
                                                                        else
                                                                        {
                                                                            ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                                        }
                                                                        foundVisible = true;
                                                                        break;
                                                                    }

                                                                    if (foundVisible)
                                                                    {
                                                                        break;
                                                                    }
                                                                }

                                                                if (foundVisible)
                                                                {
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }

                                                    if (foundVisible)
                                                    {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // the caller's page has been handled, stop searching
                                    return;
                                }
                            }
                        }
                    }
                }
                else if (mode.equals("Zakres"))
                {
                    // check sekcja first
                    // go through all Kwadraty of the same sekcja as caller
                    for (int j = i + 2; j < childrenNames.size(); j++)
                    {
                        field = children.get(childrenNames.get(j));

                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(callerIndex).visible)
                        {
                            continue;
                        }

                        if (field.myGUIs.get(callerIndex).componentHandle instanceof JPanel)
                        {
                            ((Container) field.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                        }
                        else
                        {
                            ((Component) field.myGUIs.get(callerIndex).componentHandle).requestFocus();
                        }
                        foundVisible = true;
                        break;
                    }

                    if (!foundVisible)
                    {
                        // check rest of kwadraty on multisekcja/sekcja for available fields
                        outerloop:
                        for (int x = callerIndex + 1; x < currentNumOfSections; x++)
                        {
                            for (int y = 0; y < childrenNames.size(); y++)
                            {
                                final ReportElement fld = children.get(childrenNames.get(y));

                                if (fld.myGUIs.isEmpty() || !fld.myGUIs.get(x).visible)
                                {
                                    continue;
                                }

                                if (fld.myGUIs.get(x).componentHandle instanceof JPanel)
                                {
                                    ((Container) fld.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                }
                                else
                                {
                                    ((Component) fld.myGUIs.get(x).componentHandle).requestFocus();
                                }
                                foundVisible = true;
                                break outerloop;
                            }
                        }
                    }

                    // check sekcja on same page
                    if (!foundVisible)
                    {
                        // find all Sekcje in current Strona and see if we have any available fields
                        for (int k = 0; k < parent.childrenNames.size(); k++)
                        {
                            final ReportElement section = parent.children.get(parent.childrenNames.get(k));

                            if (!section.elementId.equals(elementId))
                            {
                                continue;
                            }

                            // found this sekcja (if caller is in multisekcja, this multisekcja) in current page,
                            // search the sekcje after it
                            for (int l = k + 1; l < parent.childrenNames.size(); l++)
                            {
                                final ReportElement nextSection = parent.children.get(parent.childrenNames.get(l));

                                if (nextSection.myType.equals("Sekcja"))
                                {
                                    if (nextSection.myGUIs.get(0).visible)
                                    {
                                        for (int m = 0; m < nextSection.childrenNames.size(); m++)
                                        {
                                            field = nextSection.children.get(nextSection.childrenNames.get(m));

                                            if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                            {
                                                continue;
                                            }

                                            if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                            {
                                                ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                            }
                                            else
                                            {
                                                ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                            }
                                            foundVisible = true;
                                            break;
                                        }

                                        if (foundVisible)
                                        {
                                            break;
                                        }
                                    }
                                }
                                else
                                {
                                    if (((MultiSekcja) nextSection).myGUI.visible)
                                    {
                                        for (int x = 0; x < ((MultiSekcja) nextSection).currentNumOfSections; x++)
                                        {
                                            for (int m = 0; m < nextSection.childrenNames.size(); m++)
                                            {
                                                field = nextSection.children.get(nextSection.childrenNames.get(m));

                                                if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                {
                                                    continue;
                                                }

                                                if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                {
                                                    ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                }
                                                else
                                                {
                                                    ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                }
                                                foundVisible = true;
                                                break;
                                            }

                                            if (foundVisible)
                                            {
                                                break;
                                            }
                                        }

                                        if (foundVisible)
                                        {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // check other pages
                    if (!foundVisible)
                    {
                        // check rest of tree for availability of fields
                        for (int k = 0; k < parent.parent.childrenNames.size(); k++)
                        {
                            final ReportElement page = parent.parent.children.get(parent.parent.childrenNames.get(k));

                            if (!page.elementId.equals(parent.elementId))
                            {
                                continue;
                            }

                            // found this page in multipage, now we need to find sekcje in page and check if there are available fields
                            for (int l = k + 1; l < parent.parent.childrenNames.size(); l++)
                            {
                                final ReportElement nextPage = parent.parent.children.get(parent.parent.childrenNames.get(l));

                                if (nextPage.myGUIs.get(0).visible)
                                {
                                    for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                    {
                                        final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                        if (section.myType.equals("Sekcja"))
                                        {
                                            if (section.myGUIs.get(0).visible)
                                            {
                                                for (int n = 0; n < section.childrenNames.size(); n++)
                                                {
                                                    field = section.children.get(section.childrenNames.get(n));

                                                    if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                    {
                                                        continue;
                                                    }

                                                    // perform switch to earliest page that has available fields in main panel
                                                    ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                    if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                    {
                                                        ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                    }
                                                    else
                                                    {
                                                        ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                    }
                                                    foundVisible = true;
                                                    break;
                                                }

                                                if (foundVisible)
                                                {
                                                    break;
                                                }
                                            }
                                        }
                                        else
                                        {
                                            if (((MultiSekcja) section).myGUI.visible)
                                            {
                                                for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                {
                                                    for (int n = 0; n < section.childrenNames.size(); n++)
                                                    {
                                                        field = section.children.get(section.childrenNames.get(n));

                                                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                        {
                                                            continue;
                                                        }

                                                        // perform switch to earliest page that has available fields in main panel
                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                        if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                        {
                                                            ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                        }
                                                        else
                                                        {
                                                            ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                        }
                                                        foundVisible = true;
                                                        break;
                                                    }

                                                    if (foundVisible)
                                                    {
                                                        break;
                                                    }
                                                }

                                                if (foundVisible)
                                                {
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    if (foundVisible)
                                    {
                                        break;
                                    }
                                }
                            }

                            if (!foundVisible)
                            {
                                // loop again and start from 0, we have pages to the left that we need to process
                                for (int l = 0; l < k + 1; l++)
                                {
                                    final ReportElement nextPage = parent.parent.children.get(parent.parent.childrenNames.get(l));

                                    if (nextPage.myGUIs.get(0).visible)
                                    {
                                        for (int m = 0; m < nextPage.childrenNames.size(); m++)
                                        {
                                            final ReportElement section = nextPage.children.get(nextPage.childrenNames.get(m));

                                            if (section.myType.equals("Sekcja"))
                                            {
                                                if (section.myGUIs.get(0).visible)
                                                {
                                                    for (int n = 0; n < section.childrenNames.size(); n++)
                                                    {
                                                        field = section.children.get(section.childrenNames.get(n));

                                                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                        {
                                                            continue;
                                                        }

                                                        // perform switch to earliest page that has available fields in main panel
                                                        ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                        if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                        {
                                                            ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                        }
                                                        else
                                                        {
                                                            ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                        }
                                                        foundVisible = true;
                                                        break;
                                                    }

                                                    if (foundVisible)
                                                    {
                                                        break;
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                if (((MultiSekcja) section).myGUI.visible)
                                                {
                                                    for (int x = 0; x < ((MultiSekcja) section).currentNumOfSections; x++)
                                                    {
                                                        for (int n = 0; n < section.childrenNames.size(); n++)
                                                        {
                                                            field = section.children.get(section.childrenNames.get(n));

                                                            if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                            {
                                                                continue;
                                                            }

                                                            // perform switch to earliest page that has available fields in main panel
                                                            ApplicationApp.getApplicationView().getMainPane().setSelectedComponent((Component) nextPage.myGUIs.get(0).guiHandle);

                                                            if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                            {
                                                                ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                            }
                                                            else
                                                            {
                                                                ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                            }
                                                            foundVisible = true;
                                                            break;
                                                        }

                                                        if (foundVisible)
                                                        {
                                                            break;
                                                        }
                                                    }

                                                    if (foundVisible)
                                                    {
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        if (foundVisible)
                                        {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else if (mode.equals("Strona"))
                {
                    // go through all Kwadraty of the same sekcja as caller
                    for (int j = i + 2; j < childrenNames.size(); j++)
                    {
                        field = children.get(childrenNames.get(j));

                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(callerIndex).visible)
                        {
                            continue;
                        }

                        if (field.myGUIs.get(callerIndex).componentHandle instanceof JPanel)
                        {
                            ((Container) field.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                        }
                        else
                        {
                            ((Component) field.myGUIs.get(callerIndex).componentHandle).requestFocus();
                        }
                        foundVisible = true;
                        break;
                    }

                    if (!foundVisible)
                    {
                        // check rest of kwadraty for available fields
                        outerloop:
                        for (int x = callerIndex + 1; x < currentNumOfSections; x++)
                        {
                            for (int y = 0; y < childrenNames.size(); y++)
                            {
                                final ReportElement fld = children.get(childrenNames.get(y));

                                if (fld.myGUIs.isEmpty() || !fld.myGUIs.get(x).visible)
                                {
                                    continue;
                                }

                                if (fld.myGUIs.get(x).componentHandle instanceof JPanel)
                                {
                                    ((Container) fld.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                }
                                else
                                {
                                    ((Component) fld.myGUIs.get(x).componentHandle).requestFocus();
                                }
                                foundVisible = true;
                                break outerloop;
                            }
                        }
                    }

                    if (!foundVisible)
                    {
                        // find all Sekcje on current page and see if we have any available fields
                        for (int k = 0; k < parent.childrenNames.size(); k++)
                        {
                            final ReportElement section = parent.children.get(parent.childrenNames.get(k));

                            if (!section.elementId.equals(elementId))
                            {
                                continue;
                            }

                            // found this sekcja (if caller is in multisekcja, this multisekcja) in current page,
                            // search the sekcje after it, then start over from the first one
                            for (int l = k + 1; l < parent.childrenNames.size(); l++)
                            {
                                final ReportElement nextSection = parent.children.get(parent.childrenNames.get(l));

                                if (nextSection.myType.equals("Sekcja"))
                                {
                                    if (nextSection.myGUIs.get(0).visible)
                                    {
                                        for (int m = 0; m < nextSection.childrenNames.size(); m++)
                                        {
                                            field = nextSection.children.get(nextSection.childrenNames.get(m));

                                            if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                            {
                                                continue;
                                            }

                                            if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                            {
                                                ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                            }
                                            else
                                            {
                                                ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                            }
                                            foundVisible = true;
                                            break;
                                        }

                                        if (foundVisible)
                                        {
                                            break;
                                        }
                                    }
                                }
                                else
                                {
                                    if (((MultiSekcja) nextSection).myGUI.visible)
                                    {
                                        for (int x = 0; x < ((MultiSekcja) nextSection).currentNumOfSections; x++)
                                        {
                                            for (int m = 0; m < nextSection.childrenNames.size(); m++)
                                            {
                                                field = nextSection.children.get(nextSection.childrenNames.get(m));

                                                if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                {
                                                    continue;
                                                }

                                                if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                {
                                                    ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                }
                                                else
                                                {
                                                    ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                }
                                                foundVisible = true;
                                                break;
                                            }

                                            if (foundVisible)
                                            {
                                                break;
                                            }
                                        }

                                        if (foundVisible)
                                        {
                                            break;
                                        }
                                    }
                                }
                            }

                            if (!foundVisible)
                            {
                                // loop again and start from 0, we have sekcje to the left that we need to process
                                for (int l = 0; l < k + 1; l++)
                                {
                                    final ReportElement prevSection = parent.children.get(parent.childrenNames.get(l));

                                    if (prevSection.myType.equals("Sekcja"))
                                    {
                                        if (prevSection.myGUIs.get(0).visible)
                                        {
                                            for (int m = 0; m < prevSection.childrenNames.size(); m++)
                                            {
                                                field = prevSection.children.get(prevSection.childrenNames.get(m));

                                                if (field.myGUIs.isEmpty() || !field.myGUIs.get(0).visible)
                                                {
                                                    continue;
                                                }

                                                if (field.myGUIs.get(0).componentHandle instanceof JPanel)
                                                {
                                                    ((Container) field.myGUIs.get(0).componentHandle).getComponent(0).requestFocus();
                                                }
                                                else
                                                {
                                                    ((Component) field.myGUIs.get(0).componentHandle).requestFocus();
                                                }
                                                foundVisible = true;
                                                break;
                                            }

                                            if (foundVisible)
                                            {
                                                break;
                                            }
                                        }
                                    }
                                    else
                                    {
                                        if (((MultiSekcja) prevSection).myGUI.visible)
                                        {
                                            for (int x = 0; x < ((MultiSekcja) prevSection).currentNumOfSections; x++)
                                            {
                                                for (int m = 0; m < prevSection.childrenNames.size(); m++)
                                                {
                                                    field = prevSection.children.get(prevSection.childrenNames.get(m));

                                                    if (field.myGUIs.isEmpty() || !field.myGUIs.get(x).visible)
                                                    {
                                                        continue;
                                                    }

                                                    if (field.myGUIs.get(x).componentHandle instanceof JPanel)
                                                    {
                                                        ((Container) field.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                                    }
                                                    else
                                                    {
                                                        ((Component) field.myGUIs.get(x).componentHandle).requestFocus();
                                                    }
                                                    foundVisible = true;
                                                    break;
                                                }

                                                if (foundVisible)
                                                {
                                                    break;
                                                }
                                            }

                                            if (foundVisible)
                                            {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else if (mode.equals("MultiSekcja"))
                {
                    // go through all Kwadraty of the same sekcja as caller
                    for (int j = i + 2; j < childrenNames.size(); j++)
                    {
                        field = children.get(childrenNames.get(j));

                        if (field.myGUIs.isEmpty() || !field.myGUIs.get(callerIndex).visible)
                        {
                            continue;
                        }

                        if (field.myGUIs.get(callerIndex).componentHandle instanceof JPanel)
                        {
                            ((Container) field.myGUIs.get(callerIndex).componentHandle).getComponent(0).requestFocus();
                        }
                        else
                        {
                            ((Component) field.myGUIs.get(callerIndex).componentHandle).requestFocus();
                        }
                        foundVisible = true;
                        break;
                    }

                    if (!foundVisible)
                    {
                        // check rest of kwadraty for available fields
                        outerloop:
                        for (int x = callerIndex + 1; x < currentNumOfSections; x++)
                        {
                            for (int y = 0; y < childrenNames.size(); y++)
                            {
                                final ReportElement fld = children.get(childrenNames.get(y));

                                if (fld.myGUIs.isEmpty() || !fld.myGUIs.get(x).visible)
                                {
                                    continue;
                                }

                                if (fld.myGUIs.get(x).componentHandle instanceof JPanel)
                                {
                                    ((Container) fld.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                }
                                else
                                {
                                    ((Component) fld.myGUIs.get(x).componentHandle).requestFocus();
                                }
                                foundVisible = true;
                                break outerloop;
                            }
                        }
                    }

                    // check from start to current kwadrat
                    if (!foundVisible)
                    {
                        outerloop:
                        for (int x = 0; x < callerIndex + 1; x++)
                        {
                            for (int y = 0; y < childrenNames.size(); y++)
                            {
                                final ReportElement fld = children.get(childrenNames.get(y));

                                if (fld.myGUIs.isEmpty() || !fld.myGUIs.get(x).visible)
                                {
                                    continue;
                                }

                                if (fld.myGUIs.get(x).componentHandle instanceof JPanel)
                                {
                                    ((Container) fld.myGUIs.get(x).componentHandle).getComponent(0).requestFocus();
                                }
                                else
                                {
                                    ((Component) fld.myGUIs.get(x).componentHandle).requestFocus();
                                }
                                foundVisible = true;
                                break outerloop;
                            }
                        }
                    }
                }
            }
            break;
        }
    }
}
