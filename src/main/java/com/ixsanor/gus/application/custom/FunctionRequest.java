/*
 * Gives custom functions read access to a report's field values and multi-section sizes. Each
 * lookup takes an id listed directly in the report, or else translates an external name into the
 * internal id, then reads the element from the report's maps. Values come back as the stored
 * string, the default value when nothing is stored, or a Double for numeric fields. Unknown ids
 * give null for values and -1 for section counts.
 */
package com.ixsanor.gus.application.custom;

import com.ixsanor.gus.application.elements.MultiSekcja;
import com.ixsanor.gus.application.elements.PoleFormula;
import com.ixsanor.gus.application.elements.PoleLiczba;
import com.ixsanor.gus.application.elements.PoleWybor;
import com.ixsanor.gus.application.elements.Sprawozdanie;
import com.ixsanor.gus.application.utils.NewParser;
import com.ixsanor.gus.application.view.ReportElement;

import java.util.logging.Logger;

/**
 * 
 * FunctionRequest will be used to call functionallity from parent Report
 */
public class FunctionRequest {

    private Sprawozdanie sprawozdanie = null;
    NewParser parser = null;
    /**
     * Logger.getLogger hands every request the same logger named FunctionLog.
     */
    private Logger logger = null;

    public FunctionRequest(Sprawozdanie sprawozdanie) {
        this.sprawozdanie = sprawozdanie;
        this.parser = parser;
        this.logger = Logger.getLogger("FunctionLog");
    }

    public Logger getLogger() {
        return this.logger;
    }

    /**
     * Uses index 0, the only entry for fields outside a multi-section.
     */
    public Object getFieldValue(String id) {
        return getMultiSectionFieldValue(id, 0);
    }

    public Object getMultiSectionFieldValue(String id, int index) {
        Object ret = null;
        boolean fieldFound = false;
        String newid = "";

        // An internal id wins; only when it is not one is the id treated as an external name and
        // replaced by its mapped internal id.
        if (sprawozdanie.fieldList.contains(id)) {
            fieldFound = true;
        } else if (sprawozdanie.externalFieldMap.containsKey(id)) {
            newid = sprawozdanie.externalFieldMap.get(id);
            id = newid;
            fieldFound = true;
        } else {
            fieldFound = false;
        }

        if (fieldFound) {

            Object obj = sprawozdanie.fieldMap.get(id);

            // Fields whose parent is a Sekcja hold one value, so index is ignored; other fields
            // take the entry at index.
            if (!((ReportElement) obj).theValues.isEmpty()) {
                if (((ReportElement) obj).parent.myType.equals("Sekcja")) {
                    ret = ((ReportElement) obj).theValues.get(0);
                } else {
                    ret = ((ReportElement) obj).theValues.get(index);
                }
            } else {
                ret = ((ReportElement) obj).defaultValue;
            }

            if (obj instanceof PoleWybor) {
                //usuwanie kodu, pozostawienie opisu
                if (((PoleWybor) obj).typWartosci.equals("O")) {
                    // With typWartosci "O" the text after the colon and one more character is
                    // kept, otherwise the text before it; e.g. "01: Tak" gives "Tak" or "01".
                    ret = ((String) ret).substring(((String) ret).indexOf(":") + 2);
                } else {
                    ret = ((String) ret).substring(0, ((String) ret).indexOf(":"));
                }
                ret = ((String) ret).trim();
            }

            if (obj instanceof PoleLiczba) {
                //konwersja na double
                if (ret != null && ((String) ret).length() > 0) {
                    try {
                        ret = Double.valueOf((String) ret);
                    } catch (NumberFormatException ex) {
                    }
                } else {
                    ret = 0.0D;
                }
            } else if (obj instanceof PoleFormula) {
                // Only formulas whose typDomyslny is PoleLiczbowe get the same numeric conversion.
                if (((PoleFormula) obj).typDomyslny.equals("PoleLiczbowe")) {
                    if (ret != null && ((String) ret).length() > 0) {
                        try {
                            ret = Double.valueOf((String) ret);
                        } catch (NumberFormatException ex) {
                        }
                    } else {
                        ret = 0.0D;
                    }
                }
            }

        }

        return ret;
    }

    public int getMultiSectionLength(String id) {
        boolean fieldFound = false;

        if (sprawozdanie.sectionList.contains(id)) {
            fieldFound = true;
        } else if (sprawozdanie.externalMultiMap.containsKey(id)) {
            id = sprawozdanie.externalMultiMap.get(id);
            fieldFound = true;
        } else {
            fieldFound = false;
        }

        if (fieldFound) {
            return ((MultiSekcja) sprawozdanie.multiMap.get(id)).currentNumOfSections;
        }
        return -1;
    }

    public int getMultiSectionMaxLength(String id) {
        boolean fieldFound = false;

        if (sprawozdanie.sectionList.contains(id)) {
            fieldFound = true;
        } else if (sprawozdanie.externalMultiMap.containsKey(id)) {
            id = sprawozdanie.externalMultiMap.get(id);
            fieldFound = true;
        } else {
            fieldFound = false;
        }

        if (fieldFound) {
            // maxLiczbaSekcji is stored as text, so a non-integer value makes Integer.parseInt
            // throw NumberFormatException to the caller.
            String s = ((MultiSekcja) sprawozdanie.multiMap.get(id)).maxLiczbaSekcji;
            return Integer.parseInt(s);
        }
        return -1;
    }

    public int getMultiSectionMinLength(String id) {
        boolean fieldFound = false;

        if (sprawozdanie.sectionList.contains(id)) {
            fieldFound = true;
        } else if (sprawozdanie.externalMultiMap.containsKey(id)) {
            id = sprawozdanie.externalMultiMap.get(id);
            fieldFound = true;
        } else {
            fieldFound = false;
        }

        if (fieldFound) {
            String s = ((MultiSekcja) sprawozdanie.multiMap.get(id)).minLiczbaSekcji;
            return Integer.parseInt(s);
        }
        return -1;
    }
}
