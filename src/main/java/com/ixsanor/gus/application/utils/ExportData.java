/*
 * Writes the current report data to an XML file with dom4j. chooseFile must run first: it builds a
 * proposed file name from the view's name template, shows a save dialog and stores the result in
 * chosenFileName, which write then reads. write creates the root element with its namespaces and
 * form attributes, and exportElements walks the ReportElement tree in childrenNames order. It
 * flattens pages, ranges and sections, and it expands multi-sections row by row, while
 * exportElement emits one Pole element per field value. One shared instance comes from
 * getInstance, and the resource map is loaded once when the class is initialised.
 */
package com.ixsanor.gus.application.utils;

import com.ixsanor.gus.application.elements.MultiSekcja;
import com.ixsanor.gus.application.elements.PoleData;
import com.ixsanor.gus.application.elements.PoleFormula;
import com.ixsanor.gus.application.elements.PoleLiczba;
import com.ixsanor.gus.application.elements.PoleSlownik;
import com.ixsanor.gus.application.elements.PoleTekst;
import com.ixsanor.gus.application.elements.PoleWybor;
import com.ixsanor.gus.application.elements.Sekcja;
import com.ixsanor.gus.application.elements.Sprawozdanie;
import com.ixsanor.gus.application.elements.Strona;
import com.ixsanor.gus.application.elements.Zakres;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ApplicationView;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Component;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class ExportData {

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static ExportData instance = null;

    /**
     * Loaded in the static initializer, so the Swing application instance must already exist when
     * this class is first used. chooseFile reads OutputDefaultDirectory from it.
     */
    static ResourceMap resourceMap = null;

    static {
        resourceMap = Application
                .getInstance().getContext()
                .getResourceMap(ApplicationView.class);
    }

    /**
     * Set by chooseFile to an absolute path, or to "" when the dialog is cancelled; write uses it
     * as the target file.
     */
    public String chosenFileName = "";

    protected ExportData() {
    }

    public static ExportData getInstance() {
        if (instance == null) {
            instance = new ExportData();
        }
        return instance;
    }

    /**
     * When all is true, exportElements also descends into hidden and out-of-range elements.
     * Failures are reported in a dialog and on stderr rather than thrown to the caller.
     */
    public void write(Sprawozdanie sprawozdanie, Component parent, boolean all) {
        try {

            OutputFormat format = OutputFormat.createPrettyPrint();
  
            String fileName = chosenFileName;
            // An empty name means the dialog was cancelled or chooseFile never ran, so nothing is
            // written.
            if (fileName.length() <= 0)
                return;

            // Creates or truncates the target file; if it cannot be opened, the first catch shows
            // the file-open error.
            FileOutputStream outstr = new FileOutputStream(fileName);

            XMLWriter streamwriter = new XMLWriter(outstr, format);

            Document document = DocumentHelper.createDocument();
            Element sprawRoot = document.addElement("Sprawozdanie");
            // Declares the report schema as the default namespace on the root. Elementy is created
            // with a QName in that namespace so that it is written in it.
            Namespace namespace = new Namespace("", "http://ps.stat.gov.pl/ps/schema/sprawozdanie");
            sprawRoot.add(namespace); 
            sprawRoot.add(new Namespace("xsi", "http://www.w3.org/2001/XMLSchema-instance"));
            sprawRoot.addAttribute("xsi:schemaLocation",
                    "http://ps.stat.gov.pl/ps/schema/sprawozdanie sprawozdanie.xsd");
            sprawRoot.addAttribute("formularzSymbol", sprawozdanie.symbol);
            sprawRoot.addAttribute("formularzWersja", sprawozdanie.wersja);
            // The report number is always written as "0".
            sprawRoot.addAttribute("numerSprawozdania", "0");
            Element el = sprawRoot.addElement(new QName("Elementy", namespace));

            // Export starts at the report root with index 0, the first GUI instance of each
            // element.
            exportElements(sprawozdanie, el, 0, all);

            streamwriter.write(document);
            streamwriter.close();

        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            System.err.println(ex.getMessage());
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(parent,
                    "Wystapił problem z otwarciem pliku ",
                    "Błąd zapisu pliku",
                    JOptionPane.ERROR_MESSAGE);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.err.println(ex.getMessage());
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(parent,
                    "Zapis danych do pliku nie powiódł się",
                    "Błąd zapisu danych",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Looks up each child by name in the children map, keeping the order of childrenNames.
     * Children without GUI objects are skipped even when all is true, and the GUI at index is read
     * before all is tested, so it must exist. Page, range and section containers add no XML of
     * their own: their children are written flat into the same target element with the same index.
     */
    private void exportElements(ReportElement raportElement, Element element, int index, boolean all) {

        Iterator i = raportElement.childrenNames.iterator();
        while (i.hasNext()) {
            ReportElement rel = raportElement.children.get((String) i.next());

            if (!rel.myGUIs.isEmpty()) {
                // with "all" set, hidden and out-of-range elements are exported too
                if ((rel.myGUIs.get(index).visible && Utils.isElementInRange(rel)) || all) {
                    if (rel instanceof Strona) {
                        exportElements(rel, element, index, all);
                    } else if (rel instanceof Zakres) {
                        exportElements(rel, element, index, all);
                    } else if (rel instanceof Sekcja) {
                        exportElements(rel, element, index, all);
                    } else if (rel instanceof MultiSekcja) {
                        // The marker records the id and the current row count. The row fields are
                        // appended to the enclosing element next to it, not inside it.
                        Element el = element.addElement("MultiSekcja");
                        el.addAttribute("id", ((MultiSekcja) rel).id);
                        el.addAttribute("iloscSekcji", Integer.toString(((MultiSekcja) rel).currentNumOfSections));
                        // Fields are emitted row by row, each with its row number as indeks. For
                        // example, 3 rows of 2 fields give 6 Pole elements, ordered as row 0
                        // fields, then row 1 fields, then row 2 fields.
                        for (int j = 0; j < ((MultiSekcja) rel).currentNumOfSections; j++) {
                            Iterator mi = rel.childrenNames.iterator();
                            while (mi.hasNext()) {
                                ReportElement mrel = rel.children.get((String) mi.next());
                                // Children of a multi-section go straight to exportElement, so
                                // only field types among them produce output.
                                exportElement(mrel, element, j);
                            }
                        }
                    } else {
                        exportElement(rel, element, index);
                    }

                }
            }
        }
    }

    /**
     * Emits Pole elements for the six field types, each only when that field's own GUI at index is
     * visible; this check applies regardless of the all flag. Any other element type produces
     * nothing.
     */
    private void exportElement(ReportElement rel, Element element, int index) {
        if ((rel instanceof PoleLiczba) && (((PoleLiczba) rel).myGUIs.get(index).visible)) {
            Element el = element.addElement("Pole");
            el.addAttribute("id", ((PoleLiczba) rel).id);
            // An empty value list gives an empty wartosc; otherwise the value stored at index is
            // used.
            String s = rel.theValues.isEmpty() ? "" : ((String) rel.theValues.get(index));
            el.addAttribute("wartosc", s);
            el.addAttribute("indeks", Integer.toString(index));
            el.addAttribute("automatyczne", "false");
        } else if ((rel instanceof PoleTekst) && (((PoleTekst) rel).myGUIs.get(index).visible)) {
            Element el = element.addElement("Pole");
            el.addAttribute("id", ((PoleTekst) rel).id);
            String s = rel.theValues.isEmpty() ? "" : ((String) rel.theValues.get(index));
            el.addAttribute("wartosc", s);
            el.addAttribute("indeks", Integer.toString(index));
            el.addAttribute("automatyczne", "false");
        } else if ((rel instanceof PoleData) && (((PoleData) rel).myGUIs.get(index).visible)) {
            Element el = element.addElement("Pole");
            el.addAttribute("id", ((PoleData) rel).id);
            String s = rel.theValues.isEmpty() ? "" : ((String) rel.theValues.get(index));
            el.addAttribute("wartosc", s);
            el.addAttribute("indeks", Integer.toString(index));
            el.addAttribute("automatyczne", "false");
        } else if ((rel instanceof PoleSlownik) && (((PoleSlownik) rel).myGUIs.get(index).visible)) {
            Element el = element.addElement("Pole");
            el.addAttribute("id", ((PoleSlownik) rel).id);
            // Unlike the other branches, this reads theValues without an emptiness check, so an
            // entry at index must exist.
            String s = rel.theValues.get(index);
            el.addAttribute("wartosc", s);
            el.addAttribute("indeks", Integer.toString(index));
            el.addAttribute("automatyczne", "false");
        } else if ((rel instanceof PoleWybor) && (((PoleWybor) rel).myGUIs.get(index).visible)) {
            // A choice field gives one Pole per value reported by valuesQuantity(index). Each
            // shares the same id and indeks and takes its wartosc from decodeValue on the stored
            // string, so a quantity of 2 yields two Pole elements with one id.
            for (int i = 0; i < ((PoleWybor) rel).valuesQuantity(index); i++) {
                Element el = element.addElement("Pole");
                el.addAttribute("id", ((PoleWybor) rel).id);
                String s = rel.theValues.isEmpty() ? "" : ((String) rel.theValues.get(index));
                el.addAttribute("wartosc", ((PoleWybor) rel).decodeValue(s, i));
                el.addAttribute("indeks", Integer.toString(index));
                el.addAttribute("automatyczne", "false");
            }
        } else if ((rel instanceof PoleFormula) && (((PoleFormula) rel).myGUIs.get(index).visible)) {
            Element el = element.addElement("Pole");
            el.addAttribute("id", ((PoleFormula) rel).id);
            String s = rel.theValues.isEmpty() ? "" : ((String) rel.theValues.get(index));
            el.addAttribute("wartosc", s);
            el.addAttribute("indeks", Integer.toString(index));
            // Only formula fields take the automatyczne flag from the field; every other type
            // writes "false".
            el.addAttribute("automatyczne", ((PoleFormula) rel).automatyczne);
        }
    }

    /**
     * Localises the file chooser, makes sure the output directory exists, and fills the name
     * template's first {id} placeholder with a field value and an optional second one with another
     * field value. It then shows a save dialog. The chosen absolute path, or "" on cancel, is both
     * returned and stored in chosenFileName for write.
     */
    public String chooseFile(Sprawozdanie sprawozdanie, Component parent) {
        // UIManager.put changes global defaults, so every file chooser created afterwards uses
        // these texts until they are set again, as ImportData.chooseFile does.
        UIManager.put("FileChooser.saveButtonText", "Zapisz");
        UIManager.put("FileChooser.cancelButtonText", "Zamknij");
        UIManager.put("FileChooser.fileNameLabelText", "Nazwa pliku:");
        UIManager.put("FileChooser.saveButtonToolTipText", "Zapisz dane sprawozdania w formacie XML");
        UIManager.put("FileChooser.cancelButtonToolTipText", "Zamknij bez zapisywania");
        UIManager.put("FileChooser.saveInLabelText", "Zapisz w:");
        UIManager.put("FileChooser.filesOfTypeLabelText", "Pliki typu:");
        UIManager.put("FileChooser.upFolderToolTipText", "Katalog nadrzędny");
        UIManager.put("FileChooser.newFolderToolTipText", "Nowy katalog");
        UIManager.put("FileChooser.listViewButtonToolTipText", "Lista");
        UIManager.put("FileChooser.detailsViewButtonToolTipText", "Szczegóły");

        JFileChooser saveChooser = new JFileChooser(new File("."));
        String outFileName = "";

        // mkdir creates only the last path level, so this works only when the parent directory
        // already exists.
        File outdir = new File(resourceMap.getString("OutputDefaultDirectory"));
        if (!outdir.isDirectory()) {
            outdir.mkdir();
        }

        saveChooser.setFileFilter(new MyXmlFileFilter());

        String npr = ApplicationApp.getApplicationView().nazwaPlikuRaportu;
        // The text between the first { and the first } is the field id. For "R_{rg}_{mc}.xml",
        // offset = 2+1 = 3 and count = 5-3 = 2, which gives "rg". With no braces, count is
        // negative and copyValueOf throws.
        int offset = npr.indexOf("{") + 1;
        int count = npr.indexOf("}") - offset;
        String regonFieldId = String.copyValueOf(npr.toCharArray(), offset, count);
        // Only the first value (index 0) of the field is used. Choice fields are decoded first,
        // and other fields give their raw value.
        ReportElement field = (ReportElement) sprawozdanie.fieldMap.get(regonFieldId);
        if (field != null) {
            if (field instanceof PoleWybor) {
                ApplicationApp.getApplicationView().regon = ((PoleWybor) field).decodeValue(field.theValues.get(0));
            } else {
                ApplicationApp.getApplicationView().regon = (String) field.theValues.get(0);
            }
            // A null or empty value, like a missing field, falls back to the literal "REGON". The
            // result is kept in the view's shared regon field.
            if ((ApplicationApp.getApplicationView().regon == null) || (ApplicationApp.getApplicationView().regon.length() == 0)) {
                ApplicationApp.getApplicationView().regon = "REGON";
            }
        } else {
            ApplicationApp.getApplicationView().regon = "REGON";
        }
        String toReplace = "{".concat(regonFieldId).concat("}");
        // replace substitutes every occurrence of the placeholder, not only the first one.
        npr = npr.replace(toReplace, ApplicationApp.getApplicationView().regon);
        
        // An optional second placeholder is handled the same way, with "MC" as the fallback. For
        // example, "R_123_{mc}.xml" with a field value of "05" becomes "R_123_05.xml".
        if (npr.indexOf("{")!=-1) {
            offset = npr.indexOf("{") + 1;
            count = npr.indexOf("}") - offset;
            String mcFieldId = String.copyValueOf(npr.toCharArray(), offset, count);
            ReportElement field2 = (ReportElement) sprawozdanie.fieldMap.get(mcFieldId);
            String miesiac = null;
            if (field2 != null) {
                if (field2 instanceof PoleWybor) {
                    miesiac = ((PoleWybor) field2).decodeValue(field2.theValues.get(0));
                } else {
                    miesiac = field2.theValues.get(0);
                }
                if ((miesiac == null) || (miesiac.length() == 0)) {
                    miesiac = "MC";
                }
            } else {
                miesiac = "MC";
            }
            toReplace = "{".concat(mcFieldId).concat("}");
            npr = npr.replace(toReplace, miesiac);
        }      
        outFileName = "outputdata/".concat(npr);

        saveChooser.setCurrentDirectory(outdir);
        saveChooser.setSelectedFile(new File(outFileName));
        saveChooser.setDialogTitle("Zapisz dane do pliku XML");
        int returnVal = saveChooser.showSaveDialog(parent);
        // Any result other than approval, such as a cancel or an error, leaves the name empty, so
        // a following write does nothing.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            outFileName = saveChooser.getSelectedFile().getAbsolutePath();
        } else {
            outFileName = "";
        }
        chosenFileName = outFileName;
        return outFileName;
    }
}
