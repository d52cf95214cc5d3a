/*
 * Exports a report's on-screen Swing form to a PDF file that the user picks, by painting each
 * visible panel into iText vector graphics. print asks for the file on the Swing event thread and
 * writes metadata and a first-page title block. It then hides buttons, whitens panel backgrounds
 * and walks the report tree of pages, ranges, sections and multi-sections, stacking each panel
 * down the A4 page and starting a new page when the remaining height is too small. The same object
 * is registered as the page-event handler, so onEndPage adds a page number at the top of every
 * page. After the document closes, buttons and backgrounds are put back, using oldBackground,
 * which is captured at the start of print.
 */
package com.ixsanor.gus.application.print;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;
import com.ixsanor.gus.application.elements.MultiSekcja;
import com.ixsanor.gus.application.elements.Sprawozdanie;
import com.ixsanor.gus.application.elements.Strona;
import com.ixsanor.gus.application.utils.MyPdfFileFilter;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ApplicationView;
import com.ixsanor.gus.application.view.GUIObject;
import com.ixsanor.gus.application.view.ReportElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * Extends PdfPageEventHelper only to override onEndPage; the other page events keep the helper's
 * empty behaviour.
 */
public class PdfPrinter extends PdfPageEventHelper {

	/**
	 * Created on the first getInstance call and reused for every later export.
	 */
	private static PdfPrinter instance = null;
	
	/**
	 * Read once when the class loads; chooseFile takes the default output directory from its
	 * PrintDefaultDirectory key.
	 */
	static ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(ApplicationView.class);

	/**
	 * Points used for all four page margins and as the x and y offset of every drawn panel; it
	 * also fixes the usable width, 595 - 2*30 = 535 points on A4.
	 */
	public
	int
		margin = 30;
	
	/**
	 * Panel background saved at the start of print and given back to containers by
	 * includeToPanelAndRestore.
	 */
	private
	Color
		oldBackground;
	private
	String
		gusAdres = "GŁÓWNY URZĄD STATYSTYCZNY, al.Niepodległości 208, "
			   + "00-925 Warszawa, www.stat.gov.pl";
	private
	Image
		gusLogo;
	private
	float
		gusLogoScalePercent = 33.0f;
	/**
	 * Points reserved on the first page for the logo, address and title lines; it is subtracted
	 * only from the first page's starting height.
	 */
	private
	int
		headerHeight = 210;		// total
	/**
	 * All four fonts share one Cp1250 base font, the Central European code page, so Polish letters
	 * render; they stay null if the constructor fails.
	 */
	private
	Font
		helvetica8 = null;
	private
	Font
		helvetica8B = null;
	private
	Font
		helvetica10 = null;
	private
	Font
		helvetica14B = null;
	/**
	 * A one-space paragraph in the 8-point font, reused as a vertical gap in the first-page header
	 * and in each page's number table.
	 */
	private
	Paragraph
		odstep = null;

	
	protected PdfPrinter(
			)
	{
		try {
			// Embedding is true, so the font data is written into the PDF.
			BaseFont foo = BaseFont.createFont("Helvetica", "Cp1250", true);
			helvetica8 = new Font(foo, 8.0f);
			helvetica8B = new Font(foo, 8.0f);
			helvetica10 = new Font(foo, 10.0f);
			helvetica14B = new Font(foo, 14.0f);
			// Bold is set after construction, so the B fonts differ from the plain ones only in
			// style.
			helvetica8B.setStyle(Font.BOLD);
			helvetica14B.setStyle(Font.BOLD);
			odstep = new Paragraph(" ", helvetica8);
			// The logo comes from the application view's print icon, so that view must exist
			// before the first getInstance call.
			gusLogo = Image.getInstance(
					ApplicationApp.getApplicationView()
						.printLogoIcon.getImage(), null);
		} catch (Exception de) {
			// A failure is only printed; the instance is still created, with whatever fields were
			// set before the error.
			de.printStackTrace();
		}
	}
	
    public static PdfPrinter getInstance()
    {
    	if (instance == null)
    		instance = new PdfPrinter();
    	return instance;
    }
    
    public void print(
    		Sprawozdanie
    			sprawozdanie,
    		Component
    			parent
    			)
    {
    	// Saved before anything is changed so the restore pass can put panels back to the
    	// look-and-feel background.
    	oldBackground = (Color) UIManager.get("Panel.background");
    	try {
			Document
				pdfDocument = new Document();
	    	PdfWriter
	    		pdfWriter = null;

	    	String[]	// plik wynikowy, wybierany w wątku zdarzeń Swing
    			chosen = new String[1];
	    	// invokeAndWait runs the dialog on the event thread and blocks until it closes; it
	    	// throws an Error when called from the event thread, so print must run on another
	    	// thread.
	    	SwingUtilities.invokeAndWait(() -> chosen[0] = chooseFile(sprawozdanie, parent));
	    	// chooseFile returns an empty string on cancel, which ends the export before any file
	    	// is created.
	    	String
    			fileName = chosen[0];
	    	
	    	// Jeśli wybrano plik to go otwieraj do zapisu
	    	if (fileName.length() <= 0)
	    		return;
	    	
			// Opening the stream creates or truncates the file; a path that cannot be opened goes
			// to the FileNotFoundException handler, which beeps and shows the message.
			pdfWriter = PdfWriter.getInstance(pdfDocument,
											new FileOutputStream(fileName));
	    	// Registered before open so that onEndPage also runs for the first page.
	    	pdfWriter.setPageEvent(this);
			pdfDocument.open();

			headerPrint(sprawozdanie, pdfDocument);
			
	       	// Content
	    	PdfContentByte
	    		cb = pdfWriter.getDirectContent();
	    	// Ukrycie przycisków i wybielenie tła paneli
	    	excludeFromPrintAndWhiten(sprawozdanie);

	    	// I od gory
	    	int
	    		height = (int)PageSize.A4.getHeight() 
						- margin*2 - headerHeight;

	    	// Od elementu sprawozdanie
	    	height = sectionsPrint(sprawozdanie, pdfWriter, pdfDocument,
						   cb, height);
			// Closing finishes the last page, which fires onEndPage for it; only then is the form
			// put back.
			pdfDocument.close();
			includeAfterPrintAndRestore(sprawozdanie);
			{
				// ponowne wybranie bieżącej zakładki
				int foo = ApplicationApp.getApplicationView().getMainPane().getSelectedIndex();
				// Re-applies the currently selected tab index after the panels were changed.
				ApplicationApp.getApplicationView().getMainPane().setSelectedIndex(foo);
			}
    	}
		catch (FileNotFoundException ex) {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(parent 
                    , ex.getMessage(), "Błąd zapisu pliku" 
                    , JOptionPane.ERROR_MESSAGE);
		} catch (Exception ex) {
           ex.printStackTrace();
           System.err.println(ex.getMessage());
        }
    }
  
    /**
     * Sets the title, subject, creator (symbol plus " ver. " plus version) and the OS user as
     * author, then adds the logo and the centred address, symbol and name lines to page 1.
     */
    private void headerPrint(
    		Sprawozdanie 
    			sprawozdanie, 
    		Document 
    			pdfDocument
    		) throws Exception
    {
    	// Metadata
	   	pdfDocument.addTitle(sprawozdanie.symbol);
	   	pdfDocument.addSubject(sprawozdanie.nazwa);
	   	pdfDocument.addCreator(sprawozdanie.symbol + " ver. " + sprawozdanie.wersja);
	   	pdfDocument.addAuthor(System.getProperty("user.name"));

    	// 1 strona
	   	gusLogo.scalePercent(gusLogoScalePercent);
	   	// A one-column, full-width table holds the borderless logo cell so the image sits within
	   	// the text width.
	   	PdfPTable
	   		headTab = new PdfPTable(1);
		headTab.setWidthPercentage(100.0f);
		PdfPCell
			cell = new PdfPCell();
		cell.setBorder(0);
		cell.addElement(gusLogo);
		headTab.addCell(cell);
	   	cell = new PdfPCell(
	   			new Paragraph("Strona "+"1",helvetica8));
		cell.setBorder(0);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		pdfDocument.add(headTab);
		
		Paragraph
			tytul;
	   	tytul = new Paragraph(gusAdres, helvetica10);
	   	tytul.setAlignment(Paragraph.ALIGN_CENTER);
	   	pdfDocument.add(tytul);
	   	pdfDocument.add(odstep);
	   	tytul = new Paragraph(sprawozdanie.symbol, helvetica14B);
	   	tytul.setAlignment(Paragraph.ALIGN_CENTER);
	   	pdfDocument.add(tytul);
	   	pdfDocument.add(odstep);
	   	tytul = new Paragraph(sprawozdanie.nazwa, helvetica8B);
	   	tytul.setAlignment(Paragraph.ALIGN_CENTER);
	   	pdfDocument.add(tytul);
	   	pdfDocument.add(odstep);
    }

	/**
	 * Called by PdfWriter as each page ends; builds a borderless one-column table holding the
	 * right-aligned page number and a blank row, sized to the text width.
	 */
	@Override
	public void onEndPage(
			PdfWriter
				pdfWriter, 
			Document 
				pdfDocument
			)
	{
	     try {
			Rectangle
				page = pdfDocument.getPageSize();
			
			PdfPTable
				head = new PdfPTable(1);
			PdfPCell
				cell;
			
			head.getDefaultCell().setBorder(0);
			cell = new PdfPCell(
					new Paragraph("Strona " + pdfWriter.getPageNumber(),helvetica8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(0);
			head.addCell(cell);
	        head.addCell(odstep);
	        
	        head.setTotalWidth(page.getWidth() - 
	        					pdfDocument.leftMargin() - pdfDocument.rightMargin());
	        // writeSelectedRows puts the table's top edge at the given y, so adding its total
	        // height to the top-margin line places the whole table inside the top margin band.
	        head.writeSelectedRows(0, -1, 
	        					pdfDocument.leftMargin(), 
	        					page.getHeight()- pdfDocument.topMargin() + head.getTotalHeight(), 
	        					pdfWriter.getDirectContent());
	     }
	     catch(Exception e) {
	        // ExceptionConverter wraps the checked exception so it can leave this override, which
	        // declares none.
	        throw new ExceptionConverter(e);
	     }
	}
    
    /**
     * Walks the children of el in childrenNames order, drawing visible pages and recursing into
     * visible Zakres ranges, and returns the points still free on the current PDF page so a caller
     * continues below the last panel.
     */
    private int sectionsPrint(
	    		ReportElement 
	    			el, 
	    		PdfWriter 		
		    		writer, 
		    	Document 
		    		doc,
		    	PdfContentByte 
		    		cb,
		    	int 
		    		height
	    		)
    {

		// Ustawienie rozmiarów kartki dla każdego dziecka
		doc.setPageSize(PageSize.A4);
		// Ustawienie marginesów
		doc.setMargins(margin, margin, margin, margin);
		// Rozczytywanie wszystkich elementów
		Iterator	// strony
			it = el.childrenNames.iterator();
		while (it.hasNext())
		{
			ReportElement
				el1,			// strona
				el2;			// sekcja lub MultiSekcja
			
			el1 = el.children.get((String)it.next());
			// For a visible page, its title block is printed first, then its Sekcja and
			// MultiSekcja children in name order.
			if (el1.myType.equals("Strona") && el1.myGUIs.get(0).visible)
			{
				JComponent
					sekcja,		// sekcja
					str,		// strona
					cstr;		// nagłówek strony
				double
					min;		// skala
				
				str = (JComponent) el1.myGUIs.get(0).componentHandle;
				// ustawiam skalowanie
				min = (PageSize.A4.getWidth() - margin *2) 
							/ str.getWidth();
				// The page's pixel width is shrunk to fit 535 points but never enlarged: 1070 px
				// gives 0.5, 400 px gives 1.3375, which is clamped to 1. Every section of the page
				// uses this factor.
				min = min < 1 ? min : 1;
				cstr = null;
				// When the page has a title, its header container is child 0 of the page
				// component, and the printed header is that container's first child.
				if (((Strona)el1).tytul.length() > 0)	// nagłówek
				{
					cstr = (JComponent)
							((Container) ((Strona)el1).myGUIs.get(0).componentHandle)
									.getComponent(0);
					// drukuj
					height = sectionPrint(
							(JComponent) cstr.getComponent(0),
							writer, doc, cb, height, min);
				}					
				
				Iterator	// sekcje
					it1 = el1.childrenNames.iterator();
				while (it1.hasNext())
				{
					el2 = el1.children.get((String)it1.next());
					if (el2.myType.equals("Sekcja") && el2.myGUIs.get(0).visible)
					{
						sekcja = (JComponent) el2.myGUIs.get(0).componentHandle;
						height = sectionPrint(sekcja, writer, doc, cb, height, min);
					}
					else if (el2.myType.equals("MultiSekcja") && ((MultiSekcja)el2).myGUI.visible)
					{
						// multi sekcja
						sekcja = null;
						// The layout depends on the name: with a name, child 0 is the name panel
						// and the header sits inside child 2; without one, the header sits inside
						// child 1.
						if (((MultiSekcja)el2).nazwa.length() > 0)
						{
							// nazwa
							sekcja = (JComponent) ((Container) ((MultiSekcja)el2).myGUI.guiHandle)
									.getComponent(0);
							// drukuj
							height = sectionPrint(sekcja, writer, doc, cb, height, min);
							// naglowek
							if (((MultiSekcja)el2).isHeader)
							{
								sekcja = (JComponent) ((Container) ((MultiSekcja)el2).myGUI.guiHandle)
										.getComponent(2);
								sekcja = (JComponent) sekcja.getComponent(0);
								// drukuj
								height = sectionPrint(sekcja, writer, doc, cb, height, min);
							}
						}
						else if (((MultiSekcja)el2).isHeader)
						{
							sekcja = (JComponent) ((Container) ((MultiSekcja)el2).myGUI.guiHandle)
									.getComponent(1);
							sekcja = (JComponent) sekcja.getComponent(0);
							// drukuj
							height = sectionPrint(sekcja, writer, doc, cb, height, min);
						}
						// wypisuj panele
						Iterator panele = el2.myGUIs.iterator();
						// Each repeated panel of the multi-section is printed in myGUIs order
						// after the name and header.
						while (panele.hasNext()){
							sekcja = (JComponent) ((GUIObject)panele.next()).componentHandle;
							height = sectionPrint(sekcja, writer, doc, cb, height, min);
						}
					}
				} // while sekcja
			}
			else if (el1.myType.equals("Zakres") && el1.myGUIs.get(0).visible)
				height = sectionsPrint(el1, writer, doc, cb, height);
		} // while
	
		return height;
    }

	/**
	 * Draws one component at scale min directly below the previous one and returns the height left
	 * on the page.
	 */
	private int sectionPrint(
			JComponent
				sekcja,
			PdfWriter 		
	    		writer, 
	    	Document 
	    		doc,
	    	PdfContentByte 
	    		cb,
			int
				height,
			double
				min
			)
    {
		// The test compares the unscaled pixel height with the points left; a new page starts with
		// the full 842 - 60 = 782 points, because only page 1 reserves header space.
		if (height < sekcja.getHeight())
		{
			doc.newPage();	// nowa strona jak nie ma miejsca
			height = (int)PageSize.A4.getHeight() - margin*2;
		}
		// saveState and restoreState bracket the translation, so each panel's offset is applied to
		// the untransformed page.
		cb.saveState();			// przed zmiana coordinatow
		Graphics2D
			g2 = null;
		// PDF y grows upward, so the origin moves to the panel's bottom-left corner. For example,
		// height 572 and a 200 px panel at min 0.5 give y = 572 - 100 + 30 = 502 and leave 472.
		cb.concatCTM(1.0f, 0.0f, 0.0f, 1.0f, 
				margin, height - (int)(sekcja.getHeight()*min) + margin);
		height -= (int)(sekcja.getHeight()*min);
		g2 = cb.createGraphicsShapes((int)(sekcja.getWidth()*min), 
									(int)(sekcja.getHeight()*min));
		RenderingHints hints = new RenderingHints(
				RenderingHints.KEY_FRACTIONALMETRICS,
				RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
		g2.addRenderingHints(hints);
		// Scaling the Graphics2D lets the component paint in its own pixel coordinates while the
		// output fits the scaled box.
		g2.scale(min, min);
		sekcja.print(g2);
		// Disposing the PDF graphics writes the painted shapes into the content byte, so it must
		// happen before restoreState.
		g2.dispose();
		cb.restoreState();

		return height;
    }

	/**
	 * Repeats the page and range walk of sectionsPrint, so the same visible pages that will be
	 * drawn are prepared.
	 */
	private void excludeFromPrintAndWhiten(
			ReportElement 
				el
			)
    {
		Iterator	// strony
			it = el.childrenNames.iterator();
		while (it.hasNext())
		{
			ReportElement
				el1;			// strona
			el1 = el.children.get((String)it.next());
			if (el1.myType.equals("Strona") && el1.myGUIs.get(0).visible)
			{
				JComponent
					str;
				str = (JComponent) el1.myGUIs.get(0).componentHandle;
				// Ukrycie przycisków i wybielenie panelu
				excludefromPanelAndWhiten(str);
			}
			else if (el1.myType.equals("Zakres") && el1.myGUIs.get(0).visible)
				excludeFromPrintAndWhiten(el1);
		} // while strona
    }

	private void excludefromPanelAndWhiten(
			Component
				comp
			)
	{
		// JButton is tested first: buttons are hidden and their children are not visited, while
		// every other container is whitened and recursed into.
		if (comp instanceof JButton)
			((JButton) comp).setVisible(false);
		else if (comp instanceof Container)
		{	// jeśli jest kontenerem
			comp.setBackground(Color.WHITE);
			Component[] ctab = ((Container)comp).getComponents();
			for (int i=0; i < ctab.length; ++i)
				excludefromPanelAndWhiten(ctab[i]);
		}
	}

	private void includeAfterPrintAndRestore(
			ReportElement 
				el
			)
	{
		Iterator	// strony
			it = el.childrenNames.iterator();
		while (it.hasNext())
		{
			ReportElement
				el1;			// strona
			el1 = el.children.get((String)it.next());
			if (el1.myType.equals("Strona") && el1.myGUIs.get(0).visible)
			{
				JComponent
					str;
				str = (JComponent) el1.myGUIs.get(0).componentHandle;
				// Przywrócenie przycisków i tła panelu
				includeToPanelAndRestore(str);
			}
			else if (el1.myType.equals("Zakres") && el1.myGUIs.get(0).visible)
				includeAfterPrintAndRestore(el1);
		} // while strona
	}

	private void includeToPanelAndRestore(
			Component
				comp
			)
	{
		if (comp instanceof JButton)
			((JButton) comp).setVisible(true);
		else if (comp instanceof Container)
		{	// jeśli jest kontenerem
			// Text fields and combo boxes are skipped when the background is restored, though
			// their children are still visited.
			if (!((comp instanceof JTextField) || (comp instanceof JComboBox)))
				comp.setBackground(oldBackground);
			Component[] ctab = ((Container)comp).getComponents();
			for (int i=0; i < ctab.length; ++i)
				includeToPanelAndRestore(ctab[i]);
		}
	}

	private String chooseFile(
			Sprawozdanie 
				sprawozdanie,
			Component 
				parent
			)
    {
    	// Wybór plików 
    	UIManager.put("FileChooser.saveButtonText", "Zapisz"); // "Zapisz"
    	// These UIManager keys set Polish labels on the file chooser; they are global
    	// look-and-feel defaults, so later choosers show them too.
    	UIManager.put("FileChooser.cancelButtonText", "Zamknij"); // "Zamknij"
    	UIManager.put("FileChooser.fileNameLabelText", "Nazwa pliku:"); // "Nazwa pliku:"
    	UIManager.put("FileChooser.saveButtonToolTipText", "Zapisz sprawozdanie w formacie PDF");
    	UIManager.put("FileChooser.cancelButtonToolTipText", "Zamknij bez zapisywania");
    	UIManager.put("FileChooser.saveInLabelText", "Zapisz w:");
    	UIManager.put("FileChooser.filesOfTypeLabelText", "Pliki typu:");

    	UIManager.put("FileChooser.upFolderToolTipText", "Katalog nadrzędny");
    	UIManager.put("FileChooser.newFolderToolTipText", "Nowy katalog");
    	UIManager.put("FileChooser.listViewButtonToolTipText", "Lista");
    	UIManager.put("FileChooser.detailsViewButtonToolTipText", "Szczegóły");
    	
    	JFileChooser
    		saveChooser = new JFileChooser(new File("."));
    	String
    		outFileName = "";
    	
		File
    		outdir = new File(resourceMap.getString("PrintDefaultDirectory"));
		// mkdir creates only the last path level.
		if (!outdir.isDirectory())
			outdir.mkdir();
		
    	MyPdfFileFilter
    		filter = new MyPdfFileFilter();
    	saveChooser.setFileFilter(filter);    	
    	// The proposed file name is the report's elementId plus .pdf.
    	outFileName = sprawozdanie.elementId.concat(".").concat("pdf");
    	/* poprawki nazw*/
    	outFileName = outFileName.replace('/','_');
    	// Characters not allowed in Windows file names become underscores; for example, the id
    	// A/B:1 gives A_B_1.pdf.
    	outFileName = outFileName.replace('\\','_');
    	outFileName = outFileName.replace(':','_');
    	outFileName = outFileName.replace('*','_');
    	outFileName = outFileName.replace('?','_');
    	outFileName = outFileName.replace('"','_');
    	outFileName = outFileName.replace('<','_');
    	outFileName = outFileName.replace('>','_');
    	outFileName = outFileName.replace('|','_');
    	saveChooser.setCurrentDirectory(outdir);
    	saveChooser.setSelectedFile(new File(outFileName));
    	saveChooser.setDialogTitle("Zapisz sprawozdanie w formacie PDF");
    		
    	int
    		returnVal = saveChooser.showSaveDialog(parent);
    	// Any result other than approval returns an empty string, which print treats as an abort.
    	if (returnVal == JFileChooser.APPROVE_OPTION)
    	{
    		outFileName = saveChooser.getSelectedFile().getAbsolutePath();
    	} 
    	else
    	{ // nie wybrano pliku = rezygnacja        	
    		// Output file
    		outFileName = "";
    	}
    	return outFileName;
    }
}
