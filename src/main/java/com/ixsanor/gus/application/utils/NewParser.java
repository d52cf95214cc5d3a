/*
 * Parses and evaluates a small formula language over report fields by recursive descent, either as
 * one formula or as text in which each {…} segment is a formula. Each parse level takes a start
 * index into the shared buffer cc and returns a Rezultat holding a type tag, a value and skip, the
 * number of characters consumed; the caller advances its own index by that skip. Precedence is set
 * by the call chain: conditional, then ||, then &&, then comparison, then + and -, then * and /,
 * and finally a factor. A parenthesised factor re-enters the conditional level. The mode in tryb
 * picks side effects: CHECK reads field defaults and removes recognised tokens from the
 * StyledDocument, PLAY overwrites evaluated spans there with their values, and APPLICATION reads
 * values that were entered. Document positions are always cc indexes plus offset.
 */
package com.ixsanor.gus.application.utils;

import com.ixsanor.gus.application.custom.FunctionAnnotation;
import com.ixsanor.gus.application.custom.FunctionInterface;
import com.ixsanor.gus.application.custom.FunctionRequest;
import com.ixsanor.gus.application.dynamiccode.FunctionScaner;
import com.ixsanor.gus.application.elements.MultiSekcja;
import com.ixsanor.gus.application.elements.PoleFormula;
import com.ixsanor.gus.application.elements.PoleLiczba;
import com.ixsanor.gus.application.elements.PoleSlownik;
import com.ixsanor.gus.application.elements.PoleWybor;
import com.ixsanor.gus.application.elements.Sprawozdanie;
import com.ixsanor.gus.application.view.ApplicationApp;
import com.ixsanor.gus.application.view.ReportElement;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

public class NewParser {

	
	// obsługa elementu
	public String errorMsg = "";
	/**
	 * Result of the last parseFormula call. In the {…} text modes it holds the whole assembled
	 * string rather than one formula's value.
	 */
	public Rezultat wynik = null;
	/**
	 * Document edited in CHECK and PLAY modes. Every edit position is an index into cc plus
	 * offset, so the document must hold the formula text at that offset.
	 */
	public StyledDocument document = null;
	public Sprawozdanie sprawozdanie = null;
	/**
	 * Holds one of the MODE_ constants. Every side effect and every data source below branches on
	 * it with equals, so any other string behaves like none of the modes.
	 */
	private String tryb = MODE_APPLICATION;
	/**
	 * Current formula text. All scans are bounded by its length, not by cc.length, because cc can
	 * still hold characters left over from a longer earlier formula.
	 */
	private String tekst = null;
	/**
	 * Reset to 0 by parseFormula and passed to superParse as the starting index.
	 */
	private Integer idx = 0;
	/**
	 * Zero-based row index used to pick an entry from a field's theValues. Indeks and Numerator
	 * report it plus one, and parseFormula copies it into each child parser.
	 */
	public Integer indexMultiSekcji = 0;	
	private boolean skipOnly = false;
	/**
	 * Added to every error position and document edit. Child parsers for {…} segments get begin+1,
	 * so their positions point into the surrounding text rather than into the segment.
	 */
	private int offset = 0;
	/**
	 * Cleared while the untaken alternative of a ?: is parsed, so that in PLAY mode the skipped
	 * branch is read without rewriting the document.
	 */
	private boolean updateAllowed = true;
	/**
	 * Nothing in this class ever sets this to true. As a result, the PLAY-mode rewrite at the end
	 * of parseFunction never runs, while the other levels can still rewrite.
	 */
	private boolean updateFromFunctionAllowed = false;
	
	// charArray do obsługi tekstu
	public char[] cc = new char[ApplicationApp.getApplicationView().resourceMap.getInteger("FormulaMaxLength")];
	
	/**
	 * Type tags stored in Rezultat.typ and compared with equals. Each value-carrying Rezultat uses
	 * exactly one of wartoscB, wartoscD or wartoscS, as its tag says.
	 */
	static String TYPE_BOOLEAN = "BOOLEAN";
	static String TYPE_DOUBLE = "DOUBLE";
	static String TYPE_STRING = "STRING";
	static String TYPE_ERROR = "ERROR";
	
	/**
	 * Modes stored in tryb. Most checks on argument counts and argument types in parseFunction run
	 * only under MODE_CHECK.
	 */
	static String MODE_CHECK = "CHECK";
	static String MODE_PLAY = "PLAY";
	static String MODE_APPLICATION = "APPLICATION";
	/**
	 * Passed as expectedResultType to choose the {…} template path in parseFormula instead of
	 * single-formula evaluation.
	 */
	static String TYPE_TEXT = "TEXT";
	
	static String TYPE_WHATEVER = "WHATEVER";  // do formuł w trybie TEXT
	
	
	// publiczna metoda wywołująca parser
	public boolean parseFormula(String txt, StyledDocument doc, Sprawozdanie spr, String tr, String expectedResultType, int off){
		
		// Each call resets the per-formula state, so one instance can be reused. The flags
		// updateAllowed and skipOnly are not reset here.
		document = doc;		
		tryb = tr;
		sprawozdanie = spr;
		tekst = txt;
		idx = 0;
		offset = off;
		
		// Checked before getChars, which would throw if the text did not fit in cc. Example: with
		// FormulaMaxLength 500, a formula of 501 characters returns false with an HTML message and
		// leaves wynik unchanged.
		if (tekst.length() > cc.length) {
		 	errorMsg = "<HTML>Długość formuły (<b>".concat(new Integer(tekst.length()).toString())
		 			   .concat("</b>) przekracza dopuszczalną wartość.");
		 	return false;
		}
		
		// An empty formula yields a zero-valued result of the expected type with skip 0. An empty
		// formula with expected type BOOLEAN falls through to superParse instead.
		if (tekst.length() == 0 && !expectedResultType.equals(TYPE_TEXT) && !expectedResultType.equals(TYPE_BOOLEAN)) {
			wynik = new Rezultat("", new Double(0), true, expectedResultType, new Integer(0));
			return true;
		}

		// zatem formuła nie ma zerowej długości
		
		if (!expectedResultType.equals(TYPE_TEXT)) { 
			
			// Copies the text into cc. Characters beyond tekst.length() keep stale content, which
			// is why every loop tests against tekst.length().
			tekst.getChars(0, tekst.length(), cc, 0);
			wynik = superParse(idx);
			if (wynik.typ.equals(TYPE_ERROR)) {
				// The message reports a one-based position. Example: an error at index 4 shows
				// position 5.
				errorMsg = "<HTML>".concat(wynik.message).concat("<br>Błąd na pozycji: <b>".concat(new Integer(wynik.errPosition+1).toString()));
				return false;
			}
			// Each expected type must match the type produced exactly. No conversion is done, so a
			// DOUBLE formula where a STRING is expected fails here.
			if (expectedResultType.equals(TYPE_BOOLEAN) && !wynik.typ.equals(TYPE_BOOLEAN)) {
				errorMsg = "<HTML>Dla tej formuły oczekiwany jest rezultat typu logicznego";				
				return false;
			}
			if (expectedResultType.equals(TYPE_STRING) && !wynik.typ.equals(TYPE_STRING)) {
				errorMsg = "<HTML>Dla tej formuły oczekiwany jest rezultat typu tekstowego";				
				return false;
			}
			if (expectedResultType.equals(TYPE_DOUBLE) && !wynik.typ.equals(TYPE_DOUBLE)) {
				errorMsg = "<HTML>Dla tej formuły oczekiwany jest rezultat typu liczbowego";				
				return false;
			}		
			// WHATEVER accepts any result but fills wartoscS so that text callers can concatenate
			// it. Example: a result of 2.5 becomes "2.5", and a boolean false becomes "false".
			if (expectedResultType.equals(TYPE_WHATEVER)) {
				if (wynik.typ.equals(TYPE_DOUBLE))
					wynik.wartoscS = Double.toString(wynik.wartoscD.doubleValue());
				if (wynik.typ.equals(TYPE_BOOLEAN))
					wynik.wartoscS = Boolean.toString(wynik.wartoscB);
					
			}
			return true;

		}
		else {   // tekst z formułami w nawiasach {}: tryb MODE_CHECK, MODE_PLAY lub MODE_APPLICATION

			// Each {…} segment is validated by a child parser. The first failing segment stops the
			// loop and its errorMsg is copied up. The text outside braces is not parsed.
			if (tryb.equals(MODE_CHECK)) { // ciag zloz. z kilku formuł wstawionych w {
				String all = tekst;
				boolean result = true;
				int begin = all.indexOf("{");
				// The begin+1 bound ignores a '{' that is the last character. A '{' with no later
				// '}' ends the loop, because end is then -1.
				if (begin >=0 && begin+1 < all.length() ) {  // zatem znaleziona {
					int end = all.indexOf("}", begin+1);
					while (begin >=0 && end >=0){
						tekst = all.substring(begin+1, end);
						// A fresh parser per segment, because parsing overwrites tekst, cc and
						// wynik. indexMultiSekcji is copied so that row-dependent functions see
						// the same row as the parent.
						NewParser parser = new NewParser();
						parser.indexMultiSekcji = indexMultiSekcji;
						if (!parser.parseFormula(tekst, document, sprawozdanie, MODE_CHECK, TYPE_WHATEVER, begin+1)) {
							result = false;
							errorMsg = parser.errorMsg;
							break;
						}
						// A '}' that is the last character ends the scan, since no further segment
						// can start.
						if (end+1>=all.length()) break;
						begin = all.indexOf("{", end+1);
						if (begin >=0 && begin+1 < all.length() ){
							end = all.indexOf("}", begin+1);
							continue ;
						}
						else
							break;								
					}
				}
				return result;
			}

			else if (tryb.equals(MODE_PLAY)){ 
				// Builds the output by alternating literal text and segment values. Example:
				// "A{1+2}B" gives "A" + "3.0" + "B" = "A3.0B", because WHATEVER renders the number
				// with Double.toString.
				String all = tekst;
				boolean result = true;
				wynik = new Rezultat();
				wynik.typ = TYPE_STRING;
				wynik.wartoscS = "";
				int begin = all.indexOf("{");
				if (begin >=0 && begin+1 < all.length()) {  // zatem znaleziona {
					int end;
					if (begin>0)
						wynik.wartoscS = wynik.wartoscS.concat(all.substring(0, begin));
					end = all.indexOf("}", begin+1);
					while (begin >=0 && end >=0){
						tekst = all.substring(begin+1, end);
						NewParser parser = new NewParser();
						parser.indexMultiSekcji = indexMultiSekcji;						
						if (!parser.parseFormula(tekst, document, sprawozdanie, MODE_PLAY, TYPE_WHATEVER, begin+1)) {
							result = false;
							errorMsg = parser.errorMsg;
							// On failure the type becomes ERROR and the message is stored, but the
							// text assembled so far stays in wartoscS.
							wynik.typ = TYPE_ERROR;
							wynik.message = errorMsg;
							break;
						}
						else 
							wynik.wartoscS = wynik.wartoscS.concat(parser.wynik.wartoscS);
							
						if (end+1>=all.length()) break;
						begin = all.indexOf("{", end+1);
						if (begin >=0 && begin+1 < all.length() ){
							// Copies the literal text between the previous '}' and the next '{'.
							wynik.wartoscS = wynik.wartoscS.concat(all.substring(end+1, begin));
							end = all.indexOf("}", begin+1);
							continue ;
						}
						else
							break;								
					}
					// Appends whatever follows the last '}' that was processed.
					wynik.wartoscS = wynik.wartoscS.concat(all.substring(end+1));
				
				}
				else
					wynik.wartoscS = all;
				return result;
			}
			
			else if (tryb.equals(MODE_APPLICATION)){ 
				// Same assembly as PLAY, except that child parsers run in APPLICATION mode, so
				// field references read entered values instead of defaults.
				String all = tekst;
				boolean result = true;
				wynik = new Rezultat();
				wynik.typ = TYPE_STRING;
				wynik.wartoscS = "";
				int begin = all.indexOf("{");
				if (begin >=0 && begin+1 < all.length()) {  // zatem znaleziona {
					int end;
					if (begin>0)
						wynik.wartoscS = wynik.wartoscS.concat(all.substring(0, begin));
					end = all.indexOf("}", begin+1);
					while (begin >=0 && end >=0){
						tekst = all.substring(begin+1, end);
						NewParser parser = new NewParser();
						parser.indexMultiSekcji = indexMultiSekcji;
						if (!parser.parseFormula(tekst, document, sprawozdanie, MODE_APPLICATION, TYPE_WHATEVER, begin+1)) {
							result = false;
							errorMsg = parser.errorMsg;
							wynik.typ = TYPE_ERROR;
							wynik.message = errorMsg;
							break;
						}
						else 
							wynik.wartoscS = wynik.wartoscS.concat(parser.wynik.wartoscS);
							
						if (end+1>=all.length()) break;
						begin = all.indexOf("{", end+1);
						if (begin >=0 && begin+1 < all.length() ){
							wynik.wartoscS = wynik.wartoscS.concat(all.substring(end+1, begin));
							end = all.indexOf("}", begin+1);
							continue ;
						}
						else
							break;								
					}
					wynik.wartoscS = wynik.wartoscS.concat(all.substring(end+1));
				
				}
				else
					wynik.wartoscS = all;
				return result;
			}
			
			
			// Any other mode string returns true without touching wynik.
			return true;
		}
	}

		
	public Rezultat superParse(Integer x){
				
		Integer i;
		String wartoscS = "";
		Double wartoscD = new Double(0);
		boolean wartoscB = true;
		String typ = "";
		Integer skip = new Integer(0);
		Rezultat instrukcjaWarunkowa;
		i = x;		
		// Leading whitespace is skipped before the keyword shortcuts. Trailing whitespace after a
		// keyword makes the equality test fail, and the full parse below then handles the keyword
		// in parseCzynnik.
		i = nextChar(i);
		// Shortcut for a formula that is exactly the four-character literal tested by isTrue,
		// ending at the end of the text. In CHECK mode isTrue also removes the literal from the
		// document.
		if ((i+4 == tekst.length()) && isTrue(i)) {
			wartoscB = true;
			typ = TYPE_BOOLEAN;
			skip = 4;
			return new Rezultat(wartoscS, wartoscD, wartoscB, typ, skip);
		}
		// Same shortcut for the five-character literal tested by isFalse. The trailing semicolon
		// is an empty statement.
		if ((i+5 == tekst.length()) && isFalse(i)) {
			wartoscB = false;
			typ = TYPE_BOOLEAN;
			skip = 5;
			return new Rezultat(wartoscS, wartoscD, wartoscB, typ, skip);
		};

		// The full parse starts at the conditional level, the loosest-binding construct.
		instrukcjaWarunkowa = parseInstrukcjaWarunkowa(i);
		if (instrukcjaWarunkowa.typ.equals(TYPE_ERROR)) {
			return new Rezultat(instrukcjaWarunkowa.errPosition, instrukcjaWarunkowa.message, TYPE_ERROR);
		}
		else {
			i = i + instrukcjaWarunkowa.skip;
			// The whole text must be consumed. Example: for "1 2" the parse stops with i at the
			// second number, so the error "expected end of formula" points there, shifted by
			// offset.
			if (i==tekst.length()){
				typ = instrukcjaWarunkowa.typ;
				if (typ.equals(TYPE_DOUBLE)) 
					wartoscD = instrukcjaWarunkowa.wartoscD;					
				else if (typ.equals(TYPE_STRING)) 
					wartoscS = instrukcjaWarunkowa.wartoscS;					
				else
					wartoscB = instrukcjaWarunkowa.wartoscB;

				// skip is measured from x, so it includes any leading whitespace.
				skip = i-x;
				return new Rezultat(wartoscS, wartoscD, wartoscB, typ, skip);
			}				
			else {
					
				return new Rezultat(i + offset, "Oczekiwano końca tekstu formuły", TYPE_ERROR);
				
			}				
		}		

	}
	
	// x - indeks pierwszego znaku (lub spacji) wyrażenia postaci: a || b || c
			
	public Rezultat parseWyrazenieLogiczne(Integer x) {		
		Integer i = x;
		String wartoscS = "";
		Double wartoscD = 0.00;
		boolean wartoscB = true;
		String typ = "";
		Integer skip = 0;
		Integer j = 0;

		Rezultat wyrazenie;
		boolean doUpdatePlay = false;
		
		// Parses the first operand of an || chain. It binds tighter because it is parsed one level
		// down.
		i = nextChar(i);
		wyrazenie = parseWyrazenieLogiczneSkladnik(i);

		if (wyrazenie.typ.equals(TYPE_ERROR)) {
			return new Rezultat(wyrazenie.errPosition, wyrazenie.message, TYPE_ERROR);
		}
		i = i + wyrazenie.skip;
		i = nextChar(i);
			
		// Copies the value from the slot that matches the operand's type. The other slots keep
		// their defaults.
		typ = wyrazenie.typ;		
		if (typ.equals(TYPE_DOUBLE)) 
			wartoscD = wyrazenie.wartoscD;					
		else if (typ.equals(TYPE_STRING)) 
			wartoscS = wyrazenie.wartoscS;					
		else
			wartoscB = wyrazenie.wartoscB;
			
		// A single '|' not followed by a second '|' is an error. Any other character ends the
		// chain and leaves it to the caller.
		while (i < tekst.length() && cc[i] == '|') {
			if (i+1 < tekst.length() && cc[i+1] == '|') {   // czyli operator sumy logicznej
				doUpdatePlay = true;
				i = i+2;
				i = nextChar(i);
				// j marks where the right operand starts, so the error text can quote exactly that
				// operand.
				j = i;
				wyrazenie = parseWyrazenieLogiczneSkladnik(i);
				if (wyrazenie.typ.equals(TYPE_ERROR)) {
					return new Rezultat(wyrazenie.errPosition, wyrazenie.message, TYPE_ERROR);
				}
				else {
					i = i + wyrazenie.skip;
					i = nextChar(i);
					typ = wyrazenie.typ;
					// Each right operand must be BOOLEAN. After the loop, typ is the type of the
					// last operand parsed.
					if (typ.equals(TYPE_BOOLEAN)) {
						// Both sides are always fully parsed and evaluated, including field
						// lookups and function calls, because the parser must advance past every
						// operand whatever the left value is.
						wartoscB = wartoscB || wyrazenie.wartoscB;
						continue;
					}
					else {
 
						return new Rezultat(j + offset, "Wyrażenie: <b>"
										.concat(String.copyValueOf(cc, j, i-j))
										.concat("</b> typu ").concat(typ)
										.concat(" nie zwraca wartości logicznej"),
										TYPE_ERROR);
					}
				}
			}
			else {
				return new Rezultat(i + offset, "Oczekiwano operatora sumy logicznej: '<b>||</b>'", TYPE_ERROR);
			}
		}
					
		// skip includes the whitespace after the last operand, because nextChar has already run.
		skip = i - x;
			
		// PLAY rewrite. When an || was actually seen, updates are allowed, and the span is not the
		// whole document, the span at x+offset is removed and replaced by the rendered value.
		// Location errors are ignored.
		if (tryb.equals(MODE_PLAY))
			if (doUpdatePlay && updateAllowed && skip != document.getLength() && !typ.equals(TYPE_ERROR)) { 
				String ss = "";
					
				try {
					document.getText(x + offset, skip);
					document.remove(x + offset, skip);
				} catch (BadLocationException ex) {
						
				}
				// Rendering: BOOLEAN becomes a fixed label ending in TRUE or FALSE, DOUBLE uses
				// Double.toString, and STRING is inserted as it is.
				if (typ.equals(TYPE_BOOLEAN))
					if (wartoscB)
						ss = "wartość logiczna: TRUE";
					else
						ss = "wartość logiczna: FALSE";
				else if (typ.equals(TYPE_DOUBLE))
					ss = wartoscD.toString();
				else if (typ.equals(TYPE_STRING))
					ss = wartoscS;
				try {
					document.insertString(x + offset, ss, null);
				} catch (BadLocationException ex) {
				}
			
			}
			
		return new Rezultat(wartoscS, wartoscD, wartoscB, typ, skip);
		
	}	

	public Rezultat parseInstrukcjaWarunkowa(Integer x) {
		
		String wartoscS = "";
		Double wartoscD = 0.00;
		boolean wartoscB = true;
		// The initial "S" is always overwritten by the type of the first expression.
		String typ = "S";
		Integer skip = 0;
		Integer i = x;
		Integer j = 0;
		Rezultat instrukcja1, instrukcja2, instrukcja3;
		
		i = nextChar(i);
		j = i;
		// Parses the condition, or the whole expression when no '?' follows.
		instrukcja1 = parseWyrazenieLogiczne(i);
		if (instrukcja1.typ.equals(TYPE_ERROR)) {
			return new Rezultat(instrukcja1.errPosition, instrukcja1.message, TYPE_ERROR);
		}
		else {
		 	i = i + instrukcja1.skip;
		 	i = nextChar(i);
			typ = instrukcja1.typ;		
			if (typ.equals(TYPE_DOUBLE)) 
				wartoscD = instrukcja1.wartoscD;					
			else if (typ.equals(TYPE_STRING)) 
				wartoscS = instrukcja1.wartoscS;					
			else
				wartoscB = instrukcja1.wartoscB;
							
			// A '?' makes this a conditional of the form c ? a : b. Otherwise the first expression
			// is the result.
			if (cc[i] == '?') {
				// The condition must be BOOLEAN. Example: "1 ? 2 : 3" fails here, and the quoted
				// condition text ends one character before the '?'.
				if (!typ.equals(TYPE_BOOLEAN)) { // zatem wyrazenie zwraca wartosc liczbową lub tekstową
					return new Rezultat(i + offset, "Wyrażenie: <b>"
			                 				.concat(String.copyValueOf(cc, j, i-1-j))
			                 				.concat("</b> w instrukcji warunkowej<br>powinno zwracać wartość logiczną"),
			                 				TYPE_ERROR);
				}
				else { // zatem wartosc instrukcji 1 jest wlasciwego typu (logicznego)
					i++; // idziemy dalej by oszacować pierwsza z alternatyw
					j = i;
					i = nextChar(i);
			
					// Only the chosen branch is evaluated with document updates. The other branch
					// is still parsed to move past it and to catch syntax errors. Branches are
					// parsed at the || level, so a nested conditional inside a branch needs
					// parentheses.
					if (instrukcja1.wartoscB) { // oceniamy pierwsza z alternatyw gdy wartosc instrukcji1 jest prawdziwa
						instrukcja2 = parseWyrazenieLogiczne(i); // <===== wywołanie rekurencyjne
						if (instrukcja2.typ.equals(TYPE_ERROR)) {
							return new Rezultat(instrukcja2.errPosition, instrukcja2.message, TYPE_ERROR);
						}
						i = i + instrukcja2.skip;
						i = nextChar(i);
						typ = instrukcja2.typ;		
						if (typ.equals(TYPE_DOUBLE)) 
							wartoscD = instrukcja2.wartoscD;					
						else if (typ.equals(TYPE_STRING)) 
							wartoscS = instrukcja2.wartoscS;					
						else
							wartoscB = instrukcja2.wartoscB;
															
						// The ':' is required even when the first branch was taken, because the
						// second branch must still be skipped.
						if (cc[i] == ':') { // druga alternatywa jest tylko pomijana
							
							i++;
							i = nextChar(i);
							// While the second branch is skipped, PLAY rewrites are blocked. Field
							// lookups and function calls in that branch still run.
							skipOnly = true;
							updateAllowed = false;
							instrukcja3 = parseWyrazenieLogiczne(i);
							updateAllowed = true;
							skipOnly = false;
							if (instrukcja3.typ.equals(TYPE_ERROR)) {
								return new Rezultat(instrukcja3.errPosition, instrukcja3.message, TYPE_ERROR);
							}
							i = i + instrukcja3.skip;
							i = nextChar(i);
						}
						else {
					
							return new Rezultat(i + offset, "Po wyrażeniu: <b>"
											.concat(String.copyValueOf(cc, j, i-1-j))
											.concat("</b> w instrukcji warunkowej brak znaku ':'"), TYPE_ERROR);
						}
					}
					else { // czyli wartosc instrukcji 1 jest falszywa
						// False condition: the first branch is parsed only to skip it, and the
						// value comes from the second. Example: "1 > 2 ? \"a\" : \"b\"" gives
						// STRING "b". The two branches may have different types.
						skipOnly = true;
						updateAllowed = false;
						instrukcja2 = parseWyrazenieLogiczne(i); // ===> wywołanie rekurencyjne
						updateAllowed = true;
						if (instrukcja2.typ.equals(TYPE_ERROR)) {
							return new Rezultat(instrukcja2.errPosition, instrukcja2.message, TYPE_ERROR);
						}
						skipOnly = false;
						i = i + instrukcja2.skip;
						i = nextChar(i);											
						if (cc[i] == ':') { // druga alternatywa, ktora musi zwracac wartosc
							i++; // idziemy dalej by oszacować drugą z alternatyw
							i = nextChar(i);
							instrukcja3 = parseWyrazenieLogiczne(i);
							if (instrukcja3.typ.equals(TYPE_ERROR)) {
								return new Rezultat(instrukcja3.errPosition, instrukcja3.message, TYPE_ERROR);
							}
							i = i + instrukcja3.skip;
							i = nextChar(i);
							typ = instrukcja3.typ;
							if (typ.equals(TYPE_DOUBLE)) 
								wartoscD = instrukcja3.wartoscD;					
							else if (typ.equals(TYPE_STRING)) 
								wartoscS = instrukcja3.wartoscS;					
							else
								wartoscB = instrukcja3.wartoscB;
						}
						else{
					
							return new Rezultat(i + offset, "Po wyrażeniu: <b>"
											.concat(String.copyValueOf(cc, j, i-1-j))
											.concat("</b> w instrukcji warunkowej brak znaku ':'"), TYPE_ERROR);
						}
					}
				}
			}
		}
		// skip covers the condition, both branches and any whitespace around them.
		skip = i - x;		
		return new Rezultat(wartoscS, wartoscD, wartoscB, typ, skip);					
	}		

	public Rezultat parseWyrazenieLogiczneSkladnik(Integer x) {
		
		Integer skip = 0;
		Integer i = x;
		Integer j = 0;
		String wartoscS = "";
		Double wartoscD = 0.00;
		boolean wartoscB = true;
		String typ = "";
		boolean doUpdatePlay = false;
		Rezultat wyrazenie;		

		i = nextChar(i);
		// Parses the first operand of an && chain. Because && is handled below ||, "true || false
		// && false" evaluates the && part first.
		wyrazenie = parseWyrazenieLogiczneProste(i);
		if (wyrazenie.typ.equals(TYPE_ERROR)) {
			return new Rezultat(wyrazenie.errPosition, wyrazenie.message, TYPE_ERROR);
		}
		i = i + wyrazenie.skip;
		i = nextChar(i);
			
		typ = wyrazenie.typ;		
		if (typ.equals(TYPE_DOUBLE)) 
			wartoscD = wyrazenie.wartoscD;					
		else if (typ.equals(TYPE_STRING)) 
			wartoscS = wyrazenie.wartoscS;					
		else
			wartoscB = wyrazenie.wartoscB;

		
		// Same scheme as the || level: a lone '&' is an error, and any other character ends the
		// chain.
		while (i < tekst.length() && cc[i] == '&') {
			
			if (i+1 < tekst.length() && cc[i+1] == '&') {
				doUpdatePlay = true;
				i = i+2;
				i = nextChar(i);
				j = i;
				wyrazenie = parseWyrazenieLogiczneProste(i);
				if (wyrazenie.typ.equals(TYPE_ERROR)) {
					return new Rezultat(wyrazenie.errPosition, wyrazenie.message, TYPE_ERROR);
				}
				else {
					i = i + wyrazenie.skip;
					i = nextChar(i);
					typ = wyrazenie.typ;
					// Right operands must be BOOLEAN. Both operands are always evaluated, for the
					// same reason as at the || level.
					if (typ.equals(TYPE_BOOLEAN)) {
						wartoscB = wartoscB && wyrazenie.wartoscB;
						continue;
					}
					else {
						return new Rezultat(j + offset, "Wyrażenie: <b>"
									.concat(String.copyValueOf(cc, j, i-j))
									.concat("</b> typu ").concat(typ)
									.concat(" nie zwraca wartości logicznej"),
									TYPE_ERROR);
					}
				}
			}
			else {

				return new Rezultat(i + offset, "Oczekiwano operatora iloczynu logicznego: '<b>&&</b>'", TYPE_ERROR);
			}
		}
			
		// skip includes whitespace after the last operand.
		skip = i - x;

		// PLAY rewrite of the whole && span, under the same conditions and with the same rendering
		// as the || level.
		if (tryb.equals(MODE_PLAY))
			if (doUpdatePlay && updateAllowed && skip != document.getLength() && !typ.equals(TYPE_ERROR)) { 
				String ss = "";
					
				try {
					document.getText(x + offset, skip);
					document.remove(x + offset, skip);
				} catch (BadLocationException ex) {
						
				}
				if (typ.equals(TYPE_BOOLEAN))
					if (wartoscB)
						ss = "wartość logiczna: TRUE";
					else
						ss = "wartość logiczna: FALSE";
				else if (typ.equals(TYPE_DOUBLE))
					ss = wartoscD.toString();
				else if (typ.equals(TYPE_STRING))
					ss = wartoscS;
				try {
					document.insertString(x + offset, ss, null);
				} catch (BadLocationException ex) {
				}
			
			}
			
		return new Rezultat(wartoscS, wartoscD, wartoscB, typ, skip);
			
	}

	public Rezultat parseWyrazenieLogiczneProste(Integer x) { 
					
		Integer skip = 0;
		Integer i = x;
		boolean wartosc = true;
		Integer j = 0, k = 0;
		String typ = "", typL = "", typP = "";
		String wartoscS = "";
		Double wartoscD = 0.00;
		boolean wartoscB = true;
		boolean negative = false;
		Rezultat wyrazenieL, wyrazenieP;
		boolean doUpdatePlay = false;
		
		i = nextChar(i);
		k = i;			
		// A leading '!' applies to the left operand before any comparison, so "!a == b" means (!a)
		// == b. k remembers the position of the '!' for the error message.
		if (cc[i] == '!') {
			i++;
			negative = true;
			i = nextChar(i);
		}
		// Parses the left operand at the + and - level.
		wyrazenieL = parseWyrazenieProste(i);
		if (wyrazenieL.typ.equals(TYPE_ERROR)) {
			return new Rezultat(wyrazenieL.errPosition, wyrazenieL.message, TYPE_ERROR);
		}
		i = i + wyrazenieL.skip;
		i = nextChar(i);
		typL = wyrazenieL.typ;
		typ = typL;
		if (typL.equals(TYPE_DOUBLE)) 
			wartoscD = wyrazenieL.wartoscD;					
		else if (typL.equals(TYPE_STRING)) 
			wartoscS = wyrazenieL.wartoscS;					
		else
			wartoscB = wyrazenieL.wartoscB;
		// Negation is allowed only on BOOLEAN values. Otherwise the error points at the '!'.
		if (negative) {
			if (!typ.equals(TYPE_BOOLEAN)) {
				return new Rezultat(k + offset, "Operator logicznego przeczenia: '<b>!</b>' poprzedza wyrażenie typu: "
									.concat(typ),
									TYPE_ERROR);
			}
			else 
				wartoscB = !wartoscB;
		}				

		// At most one comparison is parsed. In "1 < 2 < 3" the second '<' is left unconsumed, and
		// superParse then reports that it expected the end of the formula.
		if (i < tekst.length() && (cc[i] == '=')) {
			if (i+1 < tekst.length() && cc[i+1] == '=') {
				doUpdatePlay = true;
				i = i+2;
				i = nextChar(i);
				j = i;
				wyrazenieP = parseWyrazenieProste(i);
				if (wyrazenieP.typ.equals(TYPE_ERROR)) { 
					return new Rezultat(wyrazenieP.errPosition, wyrazenieP.message, TYPE_ERROR);
				}
				else {
					i = i + wyrazenieP.skip;
					i = nextChar(i);
					typP = wyrazenieP.typ;
						
					// == requires both sides to have the same type. DOUBLE uses Double.equals, so
					// 0.0 and -0.0 compare unequal and NaN equals NaN. STRING uses String.equals,
					// and BOOLEAN uses ==.
					if (typL.equals(typP)) {
						typ = TYPE_BOOLEAN;
						if (typL.equals(TYPE_DOUBLE))
							wartoscB = wyrazenieL.wartoscD.equals(wyrazenieP.wartoscD);
						else if (typL.equals(TYPE_STRING))
							wartoscB = wyrazenieL.wartoscS.equals(wyrazenieP.wartoscS);
						else
							wartoscB = (wyrazenieL.wartoscB == wyrazenieP.wartoscB);
					}
					else {
						return new Rezultat(j + offset, "Wyrażenie: <b>"
										.concat(String.copyValueOf(cc, j, i-j))
										.concat("</b> typu ").concat(typP)
										.concat(" nie może być porównane z typem: ")
										.concat(typL),
										TYPE_ERROR);
					}
				}
			}
			else {
				return new Rezultat(i + offset, "Oczekiwano operatora relacji równości: '<b>==</b>'", TYPE_ERROR);
			}
		}
		else {
			// A '!' after the left operand can only start !=. The leading negation was already
			// consumed above.
			if (i < tekst.length() && (cc[i] == '!')) {
				if (i+1 < tekst.length() && cc[i+1] == '=') {
					doUpdatePlay = true;
					i = i+2;
					i = nextChar(i);
					j = i;
					wyrazenieP = parseWyrazenieProste(i);
					if (wyrazenieP.typ.equals(TYPE_ERROR)) {
						return new Rezultat(wyrazenieP.errPosition, wyrazenieP.message, TYPE_ERROR);
					}
					else {
						i = i + wyrazenieP.skip;
						i = nextChar(i);
						typP = wyrazenieP.typ;
						
						// != has the same type rule as ==, with each result inverted.
						if (typL.equals(typP)) {
							typ = TYPE_BOOLEAN;
							if (typL.equals(TYPE_DOUBLE))
								wartoscB = !wyrazenieL.wartoscD.equals(wyrazenieP.wartoscD);
							else if (typL.equals(TYPE_STRING))
								wartoscB = !wyrazenieL.wartoscS.equals(wyrazenieP.wartoscS);
							else
								wartoscB = (wyrazenieL.wartoscB != wyrazenieP.wartoscB);
						}
						else {
							return new Rezultat(j + offset, "Wyrażenie: <b>"
											.concat(String.copyValueOf(cc, j, i-j))
											.concat("</b> typu ").concat(typP)
											.concat(" nie może być porównane z typem: ")
											.concat(typL),
											TYPE_ERROR);
						}
					}
				}
				else {
					return new Rezultat(i + offset, "Oczekiwano operatora relacji nierówności: '<b>!=</b>'", TYPE_ERROR);
				}
			}
			else {
				// '<' and '<=' accept only two DOUBLE operands, compared as unboxed doubles. The
				// messages use HTML entities because they are shown as HTML.
				if (i < tekst.length() && (cc[i] == '<')) {
					doUpdatePlay = true;
					if (i+1 < tekst.length() && cc[i+1] == '=') {
						i = i+2;
						i = nextChar(i);
						j = i;
						wyrazenieP = parseWyrazenieProste(i);
						if (wyrazenieP.typ.equals(TYPE_ERROR)) {
							return new Rezultat(wyrazenieP.errPosition, wyrazenieP.message, TYPE_ERROR);
						}
						else{
							i = i + wyrazenieP.skip;
							i = nextChar(i);
							typP = wyrazenieP.typ;
													
							// Example: "3 <= 3" gives true, while "\"a\" <= 1" fails with an error
							// quoting both type tags.
							if (typL.equals(TYPE_DOUBLE) && typP.equals(TYPE_DOUBLE)) {
								typ = TYPE_BOOLEAN;
								wartoscB = wyrazenieL.wartoscD <= wyrazenieP.wartoscD;
							}
							else {
								return new Rezultat(j + offset, "Relacja: <b>&#60;=</b> wyliczana jest dla dwóch wyrażeń typu liczbowego. Nie można sprawdzić warunku: "
											.concat(typL).concat(" &#60;= ".concat(typP)),
											TYPE_ERROR);
							}
						}
					}
					else { 
						// A plain '<' consumes only one character before the right operand.
						i++;
						i = nextChar(i);
						j = i;
						wyrazenieP = parseWyrazenieProste(i);
						if (wyrazenieP.typ.equals(TYPE_ERROR)) {
							return new Rezultat(wyrazenieP.errPosition, wyrazenieP.message, TYPE_ERROR);
						}
						else {
							i = i + wyrazenieP.skip;
							i = nextChar(i);
							typP = wyrazenieP.typ;
													
							if (typL.equals(TYPE_DOUBLE) && typP.equals(TYPE_DOUBLE)) {
								typ = TYPE_BOOLEAN;
								wartoscB = wyrazenieL.wartoscD < wyrazenieP.wartoscD;
							}
							else {
								return new Rezultat(j + offset, "Relacja: <b>&#60;</b> wyliczana jest dla dwóch wyrażeń typu liczbowego. Nie można sprawdzić warunku: "
											.concat(typL).concat(" &#60; ".concat(typP)),
											TYPE_ERROR);
							}
						}
					}
				}
				else{
					// '>' and '>=' follow the same rules as '<' and '<='.
					if (i < tekst.length() && (cc[i] == '>')) {
						doUpdatePlay = true;
						if (i+1 < tekst.length() && cc[i+1] == '=') {
							i = i+2;
							i = nextChar(i);
							j = i;
							wyrazenieP = parseWyrazenieProste(i);
							if (wyrazenieP.typ.equals(TYPE_ERROR)){
								return new Rezultat(wyrazenieP.errPosition, wyrazenieP.message, TYPE_ERROR);
							}
							else {
								i = i + wyrazenieP.skip;
								i = nextChar(i);
								typP = wyrazenieP.typ;
														
								if (typL.equals(TYPE_DOUBLE) && typP.equals(TYPE_DOUBLE)) {
									typ = TYPE_BOOLEAN;
									wartoscB = wyrazenieL.wartoscD >= wyrazenieP.wartoscD;
								}
								else {
									return new Rezultat(j + offset, "Relacja: <b>&#62;=</b> wyliczana jest dla dwóch wyrażeń typu liczbowego. Nie można sprawdzić warunku: "
												.concat(typL).concat(" &#62;= ".concat(typP)),
												TYPE_ERROR);
								}
							}
						}
						else{
							i++;
							i = nextChar(i);
							j = i;
							wyrazenieP = parseWyrazenieProste(i);
							if (wyrazenieP.typ.equals(TYPE_ERROR)){
								return new Rezultat(wyrazenieP.errPosition, wyrazenieP.message, TYPE_ERROR);
							}
							else{
								i = i + wyrazenieP.skip;
								i = nextChar(i);
								typP = wyrazenieP.typ;
														
								if (typL.equals(TYPE_DOUBLE) && typP.equals(TYPE_DOUBLE)) {
									typ = TYPE_BOOLEAN;
									wartoscB = wyrazenieL.wartoscD > wyrazenieP.wartoscD;
								}
								else {
									return new Rezultat(j + offset, "Relacja: <b>&#62;</b> wyliczana jest dla dwóch wyrażeń typu liczbowego. Nie można sprawdzić warunku: "
												.concat(typL).concat(" &#62; ".concat(typP)),
												TYPE_ERROR);
								}
							}
						}
					}
				}
			}
		}	
		
		// skip covers the optional '!', both operands and the operator.
		skip = i - x;

		// PLAY rewrite when a comparison operator was seen, with the same gating and rendering as
		// the logical levels.
		if (tryb.equals(MODE_PLAY))
			if (doUpdatePlay && updateAllowed && skip != document.getLength() && !typ.equals(TYPE_ERROR)) { 
				String ss = "";
					
				try {
					document.getText(x + offset, skip);
					document.remove(x + offset, skip);
				} catch (BadLocationException ex) {
						
				}

				if (typ.equals(TYPE_BOOLEAN))
					if (wartoscB)
						ss = "wartość logiczna: TRUE";
					else
						ss = "wartość logiczna: FALSE";
				else if (typ.equals(TYPE_DOUBLE))
					ss = wartoscD.toString();
				else if (typ.equals(TYPE_STRING))
					ss = wartoscS;
				try {
					document.insertString(x + offset, ss, null);
				} catch (BadLocationException ex) {
				}
			
			}
				
		return new Rezultat(wartoscS, wartoscD, wartoscB, typ, skip);
			
	}

	public Rezultat parseWyrazenieProste(Integer x){		
			
		Integer skip = 0;
		Integer i = x, k = 0, j = 0;
		Double wartoscD = 0.00;
		String wartoscS = "";
		boolean wartoscB = true;
		boolean negative = false;
		String typ = "";
		Rezultat skladnik = null;
		boolean doUpdatePlay = false;
			
		i = nextChar(i);
		k = i;
			
		// A sign before the first term. '-' negates only DOUBLE, while '+' is dropped for any
		// type. Together with the sign handling in parseCzynnik, "--2" reads one '-' here and one
		// there, giving 2.
		if (cc[i] == '-') {
			i++;
			negative = true;
			i = nextChar(i);
		}
		else if (cc[i] == '+') { 
			i++;
			i = nextChar(i);
		}
		// Parses the first term at the * and / level, so "-2*3" negates the whole product: -(6).
		skladnik = parseSkladnik(i);
		if (skladnik.typ.equals(TYPE_ERROR)){
			return new Rezultat(skladnik.errPosition, skladnik.message, TYPE_ERROR);
		}
		else {
			i = i + skladnik.skip;
			i = nextChar(i);
			typ = skladnik.typ;			
			
			if (typ.equals(TYPE_DOUBLE)) 
				wartoscD = skladnik.wartoscD;					
			else if (typ.equals(TYPE_STRING))
				wartoscS = skladnik.wartoscS;					
			else
				wartoscB = skladnik.wartoscB;
			
			// Negating a STRING or BOOLEAN is an error positioned at the sign.
			if (negative) {
				if (typ.equals(TYPE_DOUBLE))
					wartoscD = -wartoscD;
				else {
					return new Rezultat(k + offset, "Operator zmiany znaku: '<b>-</b>' poprzedza wyrażenie typu: ".concat(typ), TYPE_ERROR);
				}
			}
				
			// Terms are folded left to right. Example: "5 - 2 + 1" gives (5-2)+1 = 4.
			while(i<tekst.length() && (cc[i] == '+' || cc[i] == '-')) { 
				
				doUpdatePlay = true;
				
				if (cc[i] == '+') {
					i++;
					i = nextChar(i);
					j = i; 
					skladnik = parseSkladnik(i);
					if (skladnik.typ.equals(TYPE_ERROR)) {
						return new Rezultat(skladnik.errPosition, skladnik.message, TYPE_ERROR);
					}
					else {
						i = i + skladnik.skip;
						i = nextChar(i);

						// '+' adds two DOUBLEs or concatenates two STRINGs. Example: "\"ab\" +
						// \"c\"" gives "abc". Mixing types or adding BOOLEANs is an error
						// positioned at the right term.
						if (typ.equals(skladnik.typ) && !typ.equals(TYPE_BOOLEAN)) {
							if (typ.equals(TYPE_DOUBLE)) {
								// The sum is computed in BigDecimal from both double values and
								// rounded with Utils.mc, then turned back to double.
								BigDecimal bd1 = new BigDecimal (wartoscD.doubleValue(), Utils.mc); 
								BigDecimal bd2 = new BigDecimal (skladnik.wartoscD.doubleValue(), Utils.mc);
								bd1 = bd1.add(bd2, Utils.mc);
								wartoscD = bd1.doubleValue(); 
							}
							else
								wartoscS = wartoscS.concat(skladnik.wartoscS);
						}
						else { // dla TYPE_BOOLEAN nie obsługiwane, liczba i tekst dozwolone
							return new Rezultat(j + offset, "Nie można dodać wyrażenia typu: ".concat(skladnik.typ)
										.concat(" do wyrażenia typu: ").concat(typ),
										TYPE_ERROR);
						}
					}
				}
				else {
					i++;
					i = nextChar(i);
					j = i; 

					skladnik = parseSkladnik(i);
					if (skladnik.typ.equals(TYPE_ERROR)) {
						return new Rezultat(skladnik.errPosition, skladnik.message, TYPE_ERROR);
					}
					else {
						i = i + skladnik.skip;
						i = nextChar(i);
					
						// '-' accepts only two DOUBLEs and uses the same BigDecimal rounding
						// through Utils.mc.
						if (typ.equals(skladnik.typ) && (typ.equals(TYPE_DOUBLE))) {
							BigDecimal bd1 = new BigDecimal (wartoscD.doubleValue(), Utils.mc); 
							BigDecimal bd2 = new BigDecimal (skladnik.wartoscD.doubleValue(), Utils.mc);
							bd1 = bd1.subtract(bd2, Utils.mc);
							wartoscD = bd1.doubleValue(); 
							
						}
						else {  // dla TYPE_BOOLEAN i TYPE_STRING nie obsługiwane, liczba dozwolona
							return new Rezultat(j + offset, "Nie można odjąć wyrażenia typu: ".concat(skladnik.typ).concat(" do wyrażenia typu: ").concat(typ),
											TYPE_ERROR);
						}
					}
				}
			}
		}
			
		// skip covers the sign, every term, and the whitespace after the last term.
		skip = i - x;

		// PLAY rewrite when any + or - was seen, under the same gating as the other levels.
		if (tryb.equals(MODE_PLAY))
			if (doUpdatePlay && updateAllowed && skip != document.getLength() && !typ.equals(TYPE_ERROR)) { 
				String ss = "";
					
				try {
					document.getText(x + offset, skip);
					document.remove(x + offset, skip);
				} catch (BadLocationException ex) {
						
				}
				if (typ.equals(TYPE_BOOLEAN))
					if (wartoscB)
						ss = "wartość logiczna: TRUE";
					else
						ss = "wartość logiczna: FALSE";
				else if (typ.equals(TYPE_DOUBLE))
					ss = wartoscD.toString();
				else if (typ.equals(TYPE_STRING))
					ss = wartoscS;
				try {
					document.insertString(x + offset, ss, null);
				} catch (BadLocationException ex) {
				}
			
			}
			
		return new Rezultat(wartoscS, wartoscD, wartoscB, typ, skip);
		
	}	

	public Rezultat parseSkladnik(Integer x){	
			
		Integer skip = 0;
		Integer i = x;
		Integer k = 0;
		Integer j = 0;
		Double wartoscD = 0.00;
		String wartoscS = "";
		boolean wartoscB = true;
		Rezultat czynnik = null;
		String typ = "";
		boolean doUpdatePlay = false;
			
		i = nextChar(i);
		k = i;			

		// Parses the first factor. '*' and '/' bind tighter than '+' and '-' because this level
		// sits below parseWyrazenieProste.
		czynnik = parseCzynnik(i);
		if (czynnik.typ.equals(TYPE_ERROR)){
  		    return new Rezultat(czynnik.errPosition, czynnik.message, TYPE_ERROR);
		}
		else {
			i = i + czynnik.skip;
			i = nextChar(i);
		
			typ = czynnik.typ;			
			
			if (typ.equals(TYPE_DOUBLE)) 
				wartoscD = czynnik.wartoscD;					
			else if (typ.equals(TYPE_STRING))
				wartoscS = czynnik.wartoscS;					
			else
				wartoscB = czynnik.wartoscB;
				
			// Factors are folded left to right. Example: "8/2/2" gives (8/2)/2 = 2.
			while(i < tekst.length() && (cc[i] == '*' || cc[i] == '/')) {
				
				doUpdatePlay = true;
				
				if (cc[i] == '*') {
					i++;
					i = nextChar(i);
					j = i;

					czynnik = parseCzynnik(i);
					if (czynnik.typ.equals(TYPE_ERROR)) {
						return new Rezultat(czynnik.errPosition, czynnik.message, TYPE_ERROR);
					}
					else {
						i = i+czynnik.skip;
						i = nextChar(i);
						
						// Multiplication accepts only DOUBLE operands and uses plain double
						// arithmetic, without the BigDecimal rounding used for + and -.
						if (typ.equals(czynnik.typ) && (typ.equals(TYPE_DOUBLE))) {
							wartoscD = wartoscD * czynnik.wartoscD;
						}
						else {  // dla TYPE_BOOLEAN i TYPE_STRING nie obsługiwane
							return new Rezultat(j + offset, "Nie można pomnożyć wyrażenia typu: ".concat(typ).concat(" przez wyrażenie typu: ")
												.concat(czynnik.typ),
												TYPE_ERROR);
						}
					}
				}
				else {
					i++;
					i = nextChar(i);
					j = i;

					czynnik = parseCzynnik(i);
					if (czynnik.typ.equals(TYPE_ERROR)) {
						return new Rezultat(czynnik.errPosition, czynnik.message, TYPE_ERROR);
					}
					else {
						i = i + czynnik.skip;
						i = nextChar(i);
											
						// Division is plain double division, so a zero divisor gives Infinity or
						// NaN instead of throwing. Example: "7/2" gives 3.5.
						if (typ.equals(czynnik.typ) && (typ.equals(TYPE_DOUBLE))) {
							wartoscD = wartoscD / czynnik.wartoscD;
						}
						else {  // dla TYPE_BOOLEAN i TYPE_STRING nie obsługiwane
							return new Rezultat(j + offset, "Nie można podzielić wyrażenia typu: ".concat(typ)
												.concat(" przez wyrażenie typu: ")
												.concat(czynnik.typ),
												TYPE_ERROR);
						}
					}
				}
			}		
				
		}
			
		// skip covers every factor and operator plus trailing whitespace.
		skip = i - x;
		
		// PLAY rewrite of the product span when * or / was seen.
		if (tryb.equals(MODE_PLAY))
			if (doUpdatePlay && updateAllowed && skip != document.getLength() && !typ.equals(TYPE_ERROR)) {
				String ss = "";
					
				try {
					document.getText(x + offset, skip);
					document.remove(x + offset, skip);
				} catch (BadLocationException ex) {
						
				}
				if (typ.equals(TYPE_BOOLEAN))
					if (wartoscB)
						ss = "wartość logiczna: TRUE";
					else
						ss = "wartość logiczna: FALSE";
				else if (typ.equals(TYPE_DOUBLE))
					ss = wartoscD.toString();
				else if (typ.equals(TYPE_STRING))
					ss = wartoscS;
				try {
					document.insertString(x + offset, ss, null);
				} catch (BadLocationException ex) {
				}
			
			}
			
		return new Rezultat(wartoscS, wartoscD, wartoscB, typ, skip);
	}	

	public Rezultat parseCzynnik(Integer x){
			
		Integer i = x, j = 0, k = 0;
		Double wartoscD = 0.00;
		String wartoscS = "";
		boolean wartoscB = false;
		// The defaults mean that a character matching no branch below gives DOUBLE 0 and consumes
		// only whitespace. The unexpected character is then reported by a caller.
		String typ = TYPE_DOUBLE;
		Integer skip = 0;
		Liczba liczba = null;
		Rezultat wyrazenie;
		Rezultat pole = null;  
		Rezultat functionResult = null;
		boolean negative = false;
		
		i = nextChar(i);
		k = i;			
		
		// Unary sign at factor level. It is applied after the factor has been evaluated, further
		// down.
		if (cc[i] == '-') {
			i++;
			i = nextChar(i);
			negative = true;
		}
		else if (cc[i] == '+') {
			i++;
			i = nextChar(i);
		}
		
		// String literal. The scan stops at the first '"' not preceded by a backslash, and the
		// backslash stays in the value. Example: the source text "a\"b" yields the value a\"b,
		// with skip equal to its length plus 2.
		if (cc[i] == '"') { // cudzysłów otwierający
			
			typ = TYPE_STRING;
			j = i;
			i++;
			while ((i < tekst.length()) && 
					(cc[i] != '"' || (cc[i] == '"' && cc[i-1] == '\\'))) {
				i++;
			}
			if (cc[i] == '"') { // zamykajacy cudzysłów
				wartoscS = String.copyValueOf(cc, j + 1, i - j - 1);
				skip = wartoscS.length() + 2;
			
				// In CHECK mode the literal, quotes included, is removed from the document at its
				// position plus offset.
				if (tryb.equals(MODE_CHECK))
					try {
						document.remove(j + offset, skip);
					} catch (BadLocationException ex) {
					}
			}
			else if (tryb.equals(MODE_CHECK)) {
				return new Rezultat(i + offset, "Brak zamknięcia stałej łańcuchowej: <b>\"".concat(wartoscS).concat("</b>"), TYPE_ERROR);
			}
			i++;
			i = nextChar(i);
		}
		else if (isCyfra(i)) {
			  		
			j = i;
			// A numeric literal is handed to parseLiczba, which returns both the value and the
			// count of characters it used.
			liczba = parseLiczba(i);
			wartoscD = liczba.wartosc;
			skip = liczba.skip;
			typ = TYPE_DOUBLE;
			i = i + skip;
			i = nextChar(i);
		}
		else if (isLitera(i)) {
			
			// The length test comes before isTrue, because isTrue takes a four-character substring
			// that would throw past the end of tekst.
			if ((i+4 <= tekst.length()) && (isTrue(i))) {
				j = i;
				wartoscB = true;
				typ = TYPE_BOOLEAN;
				skip = 4;
				i = i + skip;
				i = nextChar(i);					
			}
			else if ((i+5 <= tekst.length()) && (isFalse(i))) {
				j = i;
				wartoscB = false;
				typ = TYPE_BOOLEAN;
				skip = 5;
				i = i + skip;
				i = nextChar(i);					
			}
			else {
				// A name followed at once by '(' is a function call. Anything else starting with a
				// name is a field reference.
				if (isFunction(i)) {
					j = i;

					functionResult = parseFunction(i);
					if (functionResult.typ.equals(TYPE_ERROR)) {

						return new Rezultat(functionResult.errPosition, functionResult.message, TYPE_ERROR);
					}
					else {
						typ = functionResult.typ;
						skip = functionResult.skip;

						if (typ.equals(TYPE_DOUBLE)) 
							wartoscD = functionResult.wartoscD;					
						else if (typ.equals(TYPE_STRING)) 
							wartoscS = functionResult.wartoscS;					
						else
							wartoscB = functionResult.wartoscB;
						i = i + skip;
						i = nextChar(i);
					}
				}
				else { // czyli pole danych
						
					j = i;						
					pole = parsePoleDanych(i);
					if (pole.typ.equals(TYPE_ERROR)) {
						return new Rezultat(pole.errPosition, pole.message, TYPE_ERROR);
					}
					else {
						typ = pole.typ;
						skip = pole.skip;
						i = i + skip;
						i = nextChar(i);
							
						// skip is recomputed from j so that it includes trailing whitespace. The
						// value comes only from wartoscD or wartoscS, because field lookups
						// produce only DOUBLE or STRING.
						skip = i - j;	
							
						if (typ.equals(TYPE_DOUBLE)) 
							wartoscD = pole.wartoscD;					
						else
							wartoscS = pole.wartoscS;
												
					}					
				}
			}				
		}										
	    else {  
	    	// A parenthesised group re-enters the conditional level. This lets conditionals nest,
	    	// for example "(a ? 1 : 2) + 3".
	    	if (cc[i] == '(') {
	    		j=i;
	    		i++;
				i = nextChar(i);
				wyrazenie = parseInstrukcjaWarunkowa(i);
				if (wyrazenie.typ.equals(TYPE_ERROR)) {
					return new Rezultat(wyrazenie.errPosition, wyrazenie.message, TYPE_ERROR);
				}
				else {
					i = i + wyrazenie.skip;
					typ = wyrazenie.typ;
					if (typ.equals(TYPE_DOUBLE)) 
						wartoscD = wyrazenie.wartoscD;					
					else if (typ.equals(TYPE_STRING)) 
						wartoscS = wyrazenie.wartoscS;					
					else
						wartoscB = wyrazenie.wartoscB;
							
					i = nextChar(i);
					// The closing ')' is required. The error quotes the text from the '(' up to
					// one character before the current position.
					if (cc[i] == ')') {
						i++;
						i = nextChar(i);
					}
					else {
						return new Rezultat(i + offset, "Brak zamknięcia nawiasu wokół wyrażenia: <b>"
							.concat(String.copyValueOf(cc, j, i-1-j)).concat("</b>"),
							TYPE_ERROR);
					}
				}
    		}
	    	else;	// błędny ciąg znaków zostanie wykryty w funkcji wywołującej
		}
			
		// A '-' prefix is valid only on a DOUBLE. Example: "-\"x\"" fails with the error
		// positioned at the sign.
		if (negative)
			if (typ.equals(TYPE_DOUBLE))
				wartoscD = -wartoscD;
			else {
				return new Rezultat(k + offset, 
									"Operator zmiany znaku: '<b>-</b>' poprzedza wyrażenie typu: ".concat(typ), 
									TYPE_ERROR);
			}
		
		// aktualizacja formuły  

		skip = i - x;
		
		// At this level the PLAY rewrite is triggered only by a leading sign, not by any operator.
		if (tryb.equals(MODE_PLAY))
			if (negative && updateAllowed && skip != document.getLength() && !typ.equals(TYPE_ERROR)){
				String ss = "";
					
				try {
					document.getText(x + offset, skip);
					document.remove(x + offset, skip);
				} catch (BadLocationException ex) {
						
				}
				if (typ.equals(TYPE_BOOLEAN))
					if (wartoscB)
						ss = "wartość logiczna: TRUE";
					else
						ss = "wartość logiczna: FALSE";
				else if (typ.equals(TYPE_DOUBLE))
					ss = wartoscD.toString();
				else if (typ.equals(TYPE_STRING))
					ss = wartoscS;
				try {
					document.insertString(x + offset, ss, null);
				} catch (BadLocationException ex) {
				}
			
			}
			
		return new Rezultat(wartoscS, wartoscD, wartoscB, typ, skip);
	}	

	/**
	 * Value and consumed length of one numeric literal, as returned by parseLiczba.
	 */
	public class Liczba {
			
		Double wartosc;
		Integer skip;
			
		Liczba(Double d, Integer i){
			wartosc = d;
			skip = i;
	    }
	}	

	public Liczba parseLiczba(Integer x) {     
		Double wartosc = 0.00;
		Integer skip = 0;
		Integer i = x;
		String zapis = "";
		Integer j = 0;
			
		// Accepts a run of characters passing isCyfra, an optional '.', and a second run. There is
		// no sign and no exponent. Example: "12.50" gives 12.5 with skip 5, and "3." gives 3.0
		// with skip 2.
		while (i<tekst.length() && isCyfra(i))
			i++;
			
		zapis = String.copyValueOf(cc, x, i-x);
		skip = i-x;
		if (cc[i] == '.') {   // obsługa przypadku dla liczb rzeczywistych
			i++;
			skip++;
			zapis = zapis.concat(".");
			j = i;
			while (i<tekst.length() && isCyfra(i))
				i++;
			zapis = zapis.concat(String.copyValueOf(cc, j, i-j));
			skip = skip + i-j;
		}
		// The collected text is parsed by the Double constructor.
		wartosc = new Double(zapis);
		return new Liczba(wartosc, skip);
	}
	
	

	public boolean isLitera (Integer x) {
				
		// Accepts the two ASCII ranges named in the comments below plus a fixed list of other code
		// points. isFunction and identifier scanning rely on it.
		String s = String.valueOf(cc[x]);
		Integer i = s.codePointAt(0);
										
		if ( i == 260 || i == 261 || i == 262 || i == 262 || i == 280 || i == 281 || i == 323 || i == 324 ||
			 i == 321 || i == 322 || i == 211 || i == 243 || i == 346 || i == 347 || i == 377 || i == 378 ||
			 i == 379 || i == 380 || i == 95 || i == 35 ||
			 (i >= 97 && i <= 122) || // ciag malych liter z tabeli kodow ASCII
			 (i >= 65 && i <= 90)) { // ciag duzych liter z tabeli kodow ASCII
			   
			return true;
		}
		else {
			return false;
		}			
	}

	public boolean isFunction (Integer x) {
		
		// Returns true only when at least one name character is found and the very next character
		// is '('. With whitespace before the parenthesis, as in "Trim (x)", the name is treated as
		// a field.
		Integer i = 0;
		boolean found = false;
		
		i = x;
		i = nextChar(i);
		while ( i < tekst.length() && (isLitera(i) || isCyfra(i))) {
			i++;
			found = true;
		}
		if (cc[i] == '(' && found)
			return true;
		else
			return false; 
		
	}
	
	
	/**
	 * Skips every character with code 32 or below, which covers spaces and control characters. It
	 * returns tekst.length() when only such characters remain, and callers use that as the end
	 * marker.
	 */
	public Integer nextChar(Integer i) {					
		Integer j;
		j = i;
		while (j < tekst.length() && (cc[j] <= 32)) // znak spacji, itd.
			j++;
		return j;
	}
	
	/**
	 * Shared result of every parse level. A value Rezultat sets skip. An error Rezultat leaves
	 * skip null and sets errPosition and message, so callers must check typ for ERROR before
	 * adding skip.
	 */
	public class Rezultat {  
	
	  public String wartoscS = "";
	  public Double wartoscD = 0.00;
	  public boolean wartoscB = true;
	  public String typ = "";
	  public Integer skip;
	  public Integer errPosition;
	  public String message;
	
	  public Rezultat() {
	  }
	  public Rezultat(String s, Double d, boolean b, String t, Integer i) {
		  wartoscS = s;
		  wartoscD = d;
		  wartoscB = b;
		  typ = t;
		  skip = i;
	  }
	  public Rezultat(Integer e, String m, String t) {
		  errPosition = e;
		  message = m;
		  typ = t;
	  }
	}

	/**
	 * True when the code point lies between 48 and 57 inclusive. parseLiczba, identifier scanning
	 * and isFunction use it.
	 */
	public boolean isCyfra(Integer x) {
		String s = String.valueOf(cc[x]);
		Integer i = s.codePointAt(0);
		if ( i >= 48 && i <= 57)
			return true;
		else
			return false;
	}

	public Rezultat parsePoleDanych(Integer x) {

		String typPola = "";
		String wartoscS = null;
		Double wartoscD = new Double(0);
		boolean wartoscB = true;
		Integer skip = 0;
		Integer i = x;
		String identyfikator = null;
		ZrodloDanych zrodlo = null;
		Rezultat wartoscPolaDanych = null;

		// analiza zródła danych - odwołanie do sprawozdania lokalnego, odwołanie masowe, etc
		zrodlo = parseZrodloDanych(i);
		skip = zrodlo.skip;
		i = x + skip;

		// A quoted identifier runs from after the opening quote over name characters. The final
		// i++ steps over one more character without checking that it is a closing quote.
		if (cc[i] == '"' && isLitera(i+1)) { // identyfikator w cudzysłowie
			i++;
			while (i<tekst.length() && (isLitera(i) || isCyfra(i))) 
				i++;
			identyfikator = String.copyValueOf(cc, x + skip + 1, i - x - skip - 1);
			i++;
		}
		else {						
		    // A bare identifier may also contain '#'. In CHECK mode it is removed from the
		    // document at its position plus offset.
		    if (isLitera(i)) {				
		    	while (i<tekst.length() && (isLitera(i) || isCyfra(i) || cc[i] == '#'))
		    		i++;
				identyfikator = String.copyValueOf(cc, x + skip, i - x - skip);
				if (tryb.equals(MODE_CHECK)) {
					try {						
						document.remove(x + skip + offset, identyfikator.length());
					}
					catch (BadLocationException ex) {
					}
				} 
			}
			else {
				// identyfikator nie rozpoczyna się z litery;
				// błąd zostanie wykryty przez funkcję wartoscLokalnegoPolaDanych 
			}
		}
		
		// skip now spans the prefix and the identifier.
		skip = i-x;
				
		if (zrodlo.skip == 0) { // czyli dane pochodzą ze sprawozdania lokalnego
											
			wartoscPolaDanych = wartoscLokalnegoPolaDanych(identyfikator, x); 
			
			// Lookup errors are returned only in CHECK mode. In other modes the lookup result is
			// copied as it stands, including an ERROR type.
			if (tryb.equals(MODE_CHECK) && wartoscPolaDanych.typ.equals(TYPE_ERROR))
				return new Rezultat(x + offset, wartoscPolaDanych.message, TYPE_ERROR);

			else { 
				typPola = wartoscPolaDanych.typ;
				wartoscS = wartoscPolaDanych.wartoscS;
				wartoscD = wartoscPolaDanych.wartoscD;
				// The lookup's skip is the change in identifier length when an alias was replaced.
				// The caller's skip then matches the rewritten tekst. Example: alias "A1" mapped
				// to "POLE_X" adds 4.
				skip = skip + wartoscPolaDanych.skip;
			}
		}
		else { // zatem dane pochodzą z innego sprawozdania
			// In CHECK mode the source prefix is removed from both the document and tekst, and cc
			// is refilled. i and skip then shrink by the prefix length.
			if (tryb.equals(MODE_CHECK)) {
				try {
					document.remove(x + offset, zrodlo.skip);
					String left = tekst.substring(0, x);
					String right = tekst.substring((x + zrodlo.skip));
					tekst = left.concat(right);
					tekst.getChars(0, tekst.length(), cc, 0);
					i = i - zrodlo.skip;
					skip = i-x;
				}
				catch (BadLocationException ex) {
					
				}
			}
			
			// The prefix does not change the lookup. Both branches resolve the identifier against
			// the same sprawozdanie.
			wartoscPolaDanych = wartoscLokalnegoPolaDanych(identyfikator, x);
			
		 	if (tryb.equals(MODE_CHECK) && wartoscPolaDanych.typ.equals(TYPE_ERROR))
		 		return new Rezultat(x + offset, wartoscPolaDanych.message, TYPE_ERROR);
		 	else { 
				typPola = wartoscPolaDanych.typ;
				wartoscS = wartoscPolaDanych.wartoscS;
				wartoscD = wartoscPolaDanych.wartoscD;
				skip = skip + wartoscPolaDanych.skip;
			}
		}
		
		return new Rezultat(wartoscS, wartoscD, wartoscB, typPola, skip);
	}
	
	
	public Rezultat wartoscLokalnegoPolaDanych(String identyfikator, int pos) { 

		String typPola = "";
		String wartoscS = "";
		Double wartoscD = 0.00;
		boolean fieldFound = false; 
		String newIdentyfikator = "";
		Integer skip = 0;  // różnica długości identyfikatora po podstawieniu identyfikatora zewnętrznego
				
		// Resolution order: a direct name in fieldList first, then an alias key in
		// externalFieldMap, which maps to the real identifier used for the fieldMap lookup.
		if (sprawozdanie.fieldList.contains(identyfikator))
			fieldFound = true;
		else if (sprawozdanie.externalFieldMap.containsKey(identyfikator)) {
			fieldFound = true;
			// In CHECK mode the alias is removed from the document, and tekst and cc are rebuilt
			// with the real identifier spliced in at pos. skip records the length difference.
			if (tryb.equals(MODE_CHECK)) {				
				try {
					newIdentyfikator = sprawozdanie.externalFieldMap.get(identyfikator);
					skip = newIdentyfikator.length() - identyfikator.length();
					document.remove(pos + offset, identyfikator.length());
					String left = tekst.substring(0, pos);
					String right = tekst.substring((pos + identyfikator.length()));
					identyfikator = newIdentyfikator;
					tekst = left.concat(newIdentyfikator).concat(right);
					tekst.getChars(0, tekst.length(), cc, 0);
				} catch (BadLocationException ex) {				
				}
			}
			else
				identyfikator = sprawozdanie.externalFieldMap.get(identyfikator);
		}
		else
			fieldFound = false;
	        
		if (fieldFound) {
						
			Object obj = sprawozdanie.fieldMap.get(identyfikator);
			
			// CHECK mode evaluates against each field's defaultValue. A non-empty PoleWybor
			// default is passed through decodeValue.
			if (tryb.equals(MODE_CHECK)) {
				wartoscS = ((ReportElement)obj).defaultValue;
				if (obj instanceof PoleWybor)
					if (!wartoscS.equals(""))
						wartoscS = ((PoleWybor)obj).decodeValue(wartoscS);
			}
			else {
				// PLAY mode leaves wartoscS empty, so in PLAY numeric fields read as 0 and text
				// fields as an empty string.
				if (!tryb.equals(MODE_PLAY))		
					if (tryb.equals(MODE_APPLICATION)) {
						// A field directly under a "Sekcja" parent reads its first entered value.
						// Other fields read the row at indexMultiSekcji. Example: with
						// indexMultiSekcji 2 and only 2 stored values, the defaultValue is used.
						if (((ReportElement)obj).parent.myType.equals("Sekcja")) {
							if (!((ReportElement)obj).theValues.isEmpty())
								wartoscS = ((ReportElement)obj).theValues.get(0);
							else
								wartoscS = ((ReportElement)obj).defaultValue;
						}
						else {
							if (((ReportElement)obj).theValues.size() >= indexMultiSekcji+1)
								wartoscS = ((ReportElement)obj).theValues.get(indexMultiSekcji);
							else
								wartoscS = ((ReportElement)obj).defaultValue;
						}
						// PoleWybor values read in APPLICATION mode are passed through
						// decodeAllValue, whether they came from theValues or from the default.
						if (obj instanceof PoleWybor)
							wartoscS = ((PoleWybor)obj).decodeAllValue(wartoscS);
					}
			}
			 
			// The field's class decides its type. PoleLiczba is DOUBLE, a blank value becomes 0,
			// and non-numeric text is an error reported at offset, the start of this formula.
			if (obj instanceof PoleLiczba){
				typPola = TYPE_DOUBLE;
				if (wartoscS != null && wartoscS.length() > 0) {
					try{
						wartoscD = Double.valueOf(wartoscS);
					}
					catch (NumberFormatException ex) { 
						return new Rezultat(0 + offset, "Wartość domyślna: <b>"
							.concat(wartoscS).concat("</b> pola liczbowego: <b>").concat(identyfikator).concat("</b>")
							.concat(" nie jest liczbą"), TYPE_ERROR);
					}
				}
				else 
					wartoscD = new Double(0);
			}
			else if (obj instanceof PoleFormula) {  
				// A PoleFormula is numeric only when typDomyslny is "PoleLiczbowe". Every other
				// formula, and every other element class, is treated as STRING.
				if (((PoleFormula)obj).typDomyslny.equals("PoleLiczbowe")) {
					typPola = TYPE_DOUBLE;
					if (wartoscS != null && wartoscS.length() > 0) {
						try{
							wartoscD = Double.valueOf(wartoscS);
						}
						catch (NumberFormatException ex) { 
							return new Rezultat(0 + offset, "Wartość domyślna: <b>"
								.concat(wartoscS).concat("</b> pola formuły: <b>").concat(identyfikator).concat("</b>")
								.concat(" (domyślnego typu PoleLiczbowe) nie jest liczbą"), TYPE_ERROR);
						}
					}
					else 
						wartoscD = new Double(0);
				}
				else
					typPola = TYPE_STRING;	
			}							
			else
				typPola = TYPE_STRING;
				
			return new Rezultat(wartoscS, wartoscD, true, typPola, skip);							
		}
		else {
			// An unknown identifier gives an error at the start of the formula.
			return new Rezultat(0 + offset, "W sprawozdaniu brak pola o identyfikatorze: <b>".concat(identyfikator).concat("</b>"), TYPE_ERROR);
		}
	}

	/**
	 * Parsed source prefix: its letters, the text inside optional brackets, whether brackets were
	 * present, and the total characters consumed.
	 */
	public class ZrodloDanych {

		String nazwa;
		String wartoscPar;
		boolean parametr = false;
		Integer skip;
			
	    ZrodloDanych(String n, String w, boolean l, Integer o){
	    	nazwa = n;
	    	wartoscPar = w;
	    	parametr = l;
	    	skip = o;
		}
	}	

	public ZrodloDanych parseZrodloDanych(Integer x) {
					
		Integer skip = 0;
		Integer i = x;
		String nazwa = new String("");
		String wartoscPar = new String("");
		boolean parametr = false;
				

		// A prefix needs at least two characters of text.
		if (i<tekst.length() - 1) {
			char c1 = cc[i]; 
			char c2 = cc[i+1];
			
			// Any identifier starting with one of these letter pairs is taken as having a source
			// prefix. For four of the pairs, a following 'L' is consumed as a third letter.
			if ((c1 == 'P' && c2 == 'F') || (c1 == 'J' && c2 == 'S') || (c1 == 'U' && c2 == 'Z')  // standardowe [PF], [JS], [UZ]
				||
				(c1 == 'K' && c2 == 'B') || (c1 == 'O' && c2 == 'B') || (c1 == 'I' && c2 == 'B')  // sekcje pochodne [KB], [OB], [IB]
				||
				(c1 == 'S' && c2 == 'L')) {  // slowniki [SL]
				
				if (i<tekst.length()-1) {
					char c3 = cc[i+2];
					if ((c1 == 'P' && c2 == 'F' && c3 == 'L') || (c1 == 'K' && c2 == 'B' && c3 == 'L') // dodatkowe sekcje lokalne
						|| (c1 == 'O' && c2 == 'B' && c3 == 'L') || (c1 == 'I' && c2 == 'B' && c3 == 'L')) {
						i++;
						skip++;
					}
				}
				skip = skip + 2;
				i = i+2;
				nazwa = String.copyValueOf(cc, x, i-x);
				
				
				// An optional bracketed parameter follows. Example: "KB[7].pole" gives nazwa "KB"
				// and wartoscPar "7", then one more character (the '.') is stepped over, so skip
				// is 6 and the identifier starts at 'p'.
				if (cc[i] == '[') {
					parametr = true;
					i++;
					while (i < tekst.length() && cc[i] != ']')
						i++;
					wartoscPar = String.copyValueOf(cc, x + skip + 1, i-x-skip-1);
					i++;				    	
				}

				// Exactly one character after the prefix or parameter is consumed, whatever it is.
				i++;
				skip = i-x;							
			}
		}
		return new ZrodloDanych(nazwa, wartoscPar, parametr, skip);
		
		
	}
	
	public Rezultat parseFunction(Integer x) {
		
		String typ = TYPE_DOUBLE;
		String wartoscS = "";
		Double wartoscD = 0.00;
		Boolean wartoscB = true;
		Integer skip = 0;
		Integer i = x;
		Integer k = 0;
		
		String functionName = "";
		// The argument array is sized from the FunctionMaxArgs resource.
		Rezultat[] argumenty = new Rezultat[ApplicationApp.getApplicationView().resourceMap.getInteger("FunctionMaxArgs")];
		Integer licznikArg = 0;

		boolean doUpdatePlay = false;
		
		i = nextChar(i);
		// The name runs over name characters from x. isFunction has already confirmed that '('
		// follows directly.
		while (i < tekst.length() && (isLitera(i) || isCyfra(i))) {
			i++;
		}
		functionName = String.copyValueOf(cc, x, i-x);
		
		
		// In CHECK mode the function name is removed from the document, as identifiers and
		// literals are.
		if (tryb.equals(MODE_CHECK)) {
				try {
					document.remove(x + offset, functionName.length());
				} catch (BadLocationException ex) {
				}
		}
		
		// k keeps the position of '(' for count and type errors reported below.
		if (cc[i] == '(') { // domyslnie za nazwa funkcji oczekuje sie nawiasu
				
			k = i;
			i++;
			i = nextChar(i);
			if (cc[i] != ')') { // funkcja ma argumenty
	
				// Each argument is a full conditional expression, so arguments may themselves
				// contain ?: or comparisons. An argument error stops parsing only in CHECK mode.
				argumenty[licznikArg] = parseInstrukcjaWarunkowa(i); 
				if (argumenty[licznikArg].typ.equals(TYPE_ERROR) && tryb.equals(MODE_CHECK)) {
					return new Rezultat(argumenty[licznikArg].errPosition, argumenty[licznikArg].message, TYPE_ERROR);
				}
				i = i + argumenty[licznikArg].skip;
				licznikArg++;
				// Arguments are separated by commas. Any character other than ')' after an
				// argument, even whitespace, sets doUpdatePlay.
				while (i < tekst.length()) {						
					if (cc[i] == ')')
						break;
					else {
						doUpdatePlay = true;
						i = nextChar(i);
						if (cc[i] == ',') { 
							i++;
							argumenty[licznikArg] = parseInstrukcjaWarunkowa(i);
							if (argumenty[licznikArg].typ.equals(TYPE_ERROR) && tryb.equals(MODE_CHECK)) {
								return new Rezultat(argumenty[licznikArg].errPosition, argumenty[licznikArg].message, TYPE_ERROR);
							}
							i = i + argumenty[licznikArg].skip;
							licznikArg++;
						}
						else {
							if (cc[i] != ')') {
								if (tryb.equals(MODE_CHECK)) {
									return new Rezultat(i - 1 + offset, 
														"Brak przecinka pomiędzy argumentami funkcji: "
														.concat(functionName),
														TYPE_ERROR);
								}
								// Outside CHECK mode a missing comma ends the argument list
								// instead of raising an error.
								break;
							}
						}
					}
				}
				i = nextChar(i);
				if (cc[i] != ')') {
					if (tryb.equals(MODE_CHECK)) { 
						return new Rezultat(i - 1 + offset, 
								"Brak prawego nawiasu po argumentach funkcji: ".concat(functionName), 
								TYPE_ERROR);
					}
				}
			}
			// Steps past the closing parenthesis and any whitespace, so skip covers the whole
			// call.
			i++;
			i = nextChar(i);
		}
		
		// Built-in functions are chosen by exact, case-sensitive name. For most of them the
		// argument count and argument types are checked only in CHECK mode.
		if (functionName.equals("Empty")) {
			if (licznikArg != 0)
				if (tryb.equals(MODE_CHECK)) {
					return new Rezultat(k + offset, 
							"Prawidłowa liczba argumentów funkcji: <b>"
							.concat(functionName).concat("</b> wynosi 0"),
							TYPE_ERROR);
				}	

			// Empty returns an empty STRING.
			typ = TYPE_STRING;
			wartoscS = "";
			wartoscD = 0.00;
			wartoscB = true;
		}
		else if (functionName.equals("Date")) {  
			if (licznikArg != 0)
				if (tryb.equals(MODE_CHECK)) {
					return new Rezultat(k + offset, 
							"Prawidłowa liczba argumentów funkcji: <b>"
							.concat(functionName).concat("</b> wynosi 0"),
							TYPE_ERROR);
				}	

			// Date formats the current date as year-month-day. MONTH is zero-based in
			// GregorianCalendar, hence the increment. Month and day are padded to two digits, for
			// example month index 2 becomes "03".
			GregorianCalendar calendar = new GregorianCalendar();
			Date currentDate = new Date(); // Gets the current date and time
			calendar.setTime(currentDate);
			typ = TYPE_STRING;
			wartoscS = Integer.valueOf(calendar.get(GregorianCalendar.YEAR)).toString();
			wartoscS = wartoscS.concat("-");
			Integer month = Integer.valueOf(calendar.get(GregorianCalendar.MONTH));
			month++;
			if (month < 10)
				wartoscS = wartoscS.concat("0").concat(month.toString());
			else
				wartoscS = wartoscS.concat(month.toString());

			wartoscS = wartoscS.concat("-");
			Integer day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
			if (day < 10)
				wartoscS = wartoscS.concat("0").concat(day.toString());
			else
				wartoscS = wartoscS.concat(day.toString());
		}		
		else if (functionName.equals("ToString")) {
			if (tryb.equals(MODE_CHECK)) {
				if (licznikArg != 1) {
					return new Rezultat(k + offset, "Prawidłowa liczba argumentów funkcji: <b>"
							.concat(functionName).concat("</b> wynosi 1"),
							TYPE_ERROR);
				}
				else if (!argumenty[0].typ.equals(TYPE_DOUBLE)) { 
					return new Rezultat(k + offset, "Prawidłowy typ argumentu funkcji: <b>"
							.concat(functionName).concat("</b> to <b>liczba</b>"),
							TYPE_ERROR);
				}
			}
			typ = TYPE_STRING;
			// ToString uses Double.toString, so 5 becomes "5.0".
			wartoscS = Double.toString(argumenty[0].wartoscD.doubleValue());
		}
		else if (functionName.equals("ToNumber")) { 
			if (tryb.equals(MODE_CHECK)) {
				if (licznikArg != 1) {
					return new Rezultat(k + offset, "Prawidłowa liczba argumentów funkcji: <b>"
							.concat(functionName).concat("</b> wynosi 1"),
							TYPE_ERROR);
				}
				else if (!argumenty[0].typ.equals(TYPE_STRING)) { 
					return new Rezultat(k + offset, "Prawidłowy typ argumentu funkcji: <b>"
							.concat(functionName).concat("</b> to <b>tekst</b>"),
							TYPE_ERROR);
				}
			}
			typ = TYPE_DOUBLE;
			// ToNumber returns 0 for an empty string and NaN for text Double.parseDouble rejects.
			// Example: "abc" gives NaN.
			if (argumenty[0].wartoscS != null && argumenty[0].wartoscS.length() > 0) {
				Double val = Double.NaN;
				try { 
					val = Double.parseDouble(argumenty[0].wartoscS);
				} catch (NumberFormatException nfe) {
				}
			    wartoscD = new Double(val.doubleValue()); 
			}
			else 
				wartoscD = new Double(0);
		}
		else if (functionName.equals("Indeks")) {
			if (licznikArg != 0)
				if (tryb.equals(MODE_CHECK)) {
					return new Rezultat(k + offset, 
							"Prawidłowa liczba argumentów funkcji: <b>"
							.concat(functionName).concat("</b> wynosi 0"),
							TYPE_ERROR);
				}	
					

			// Indeks returns the one-based row number as a DOUBLE.
			wartoscD = indexMultiSekcji + 1.00;
			typ = TYPE_DOUBLE;
		}
		else if (functionName.equals("Numerator")) {
			
			if (licznikArg != 1) {
				if (tryb.equals(MODE_CHECK))
					return new Rezultat(k + offset, 
													"Prawidłowa liczba argumentów funkcji: <b>".concat(functionName)
													.concat("</b> wynosi 1"),
													TYPE_ERROR);
			}
			else {
				if (!argumenty[0].typ.equals(TYPE_DOUBLE)) {
					if (tryb.equals(MODE_CHECK))
						return new Rezultat(k + offset, "Prawidłowy typ argumentu funkcji: <b>"
															.concat(functionName)
															.concat("</b> to <b>liczba</b>"),
										TYPE_ERROR);
				}
			}

			typ = TYPE_STRING;

			// Numerator cuts the argument's text at the '.' and takes the absolute value as a
			// width. The row number is then zero-padded to that width. Example: width 3 and
			// indexMultiSekcji 4 give the pattern "000" and the result "005".
			String s = Double.toString(argumenty[0].wartoscD.doubleValue());
			if (s.contains(".")) 
				s = s.substring(0, s.indexOf("."));
			
			int liczbaPozycji = Integer.parseInt(s);
			if (liczbaPozycji < 0)
				liczbaPozycji = -liczbaPozycji;
			// The limit of 9 positions is enforced only in CHECK mode.
			if (liczbaPozycji > 9 && tryb.equals(MODE_CHECK))
				return new Rezultat(k + offset, 
												"Maksymalna liczba pozycji określonych argumentem funkcji: <b>".concat(functionName)
												.concat("</b> wynosi <b>9</b>"),
												TYPE_ERROR);					
								
			String formatString = "0";									
			while (liczbaPozycji > 1) {
				formatString = formatString.concat("0");
				liczbaPozycji--;
			}
			DecimalFormat format = new DecimalFormat(formatString);
			wartoscS = format.format(indexMultiSekcji + 1.00);
		}
		else if (functionName.equals("StartsWith")) { 
			if (tryb.equals(MODE_CHECK)) {
				if (licznikArg != 2) {
					return new Rezultat(k + offset, 
													"Prawidłowa liczba argumentów funkcji: <b>".concat(functionName)
													.concat("</b> wynosi <b>2</b>"),
													TYPE_ERROR);
				}
				else if (!argumenty[0].typ.equals(TYPE_STRING)) { 
					return new Rezultat(k + offset, 
													"Prawidłowy typ 1-szego argumentu funkcji: <b>".concat(functionName)
													.concat("</b> to <b>tekst</b>"),
													TYPE_ERROR);
				}
				else if (!argumenty[1].typ.equals(TYPE_STRING)) { 
					return new Rezultat(k + offset, 
													"Prawidłowy typ 2-go argumentu funkcji: <b>".concat(functionName)
													.concat("</b> to <b>tekst</b>"),
													TYPE_ERROR);
				}
			}
			typ = TYPE_BOOLEAN;
			// StartsWith tests whether the first argument begins with the second.
			wartoscB = argumenty[0].wartoscS.startsWith(argumenty[1].wartoscS);						
        }
		else if (functionName.equals("Trim")) { 
			if (tryb.equals(MODE_CHECK)) {
				 if (licznikArg != 1) {
					 return new Rezultat(k + offset, "Prawidłowa liczba argumentów funkcji: <b>"
															.concat(functionName).concat("</b> wynosi 1"),
						 					TYPE_ERROR);
				 }
				 else if (!argumenty[0].typ.equals(TYPE_STRING)) { 
					 return new Rezultat(k + offset, "Prawidłowy typ argumentu funkcji: <b>"
															.concat(functionName).concat("</b> to <b>tekst</b>"),
														TYPE_ERROR);
				 }
			}				
			typ = TYPE_STRING;
			// Trim removes leading and trailing whitespace as String.trim does.
			wartoscS = argumenty[0].wartoscS.trim();						
        }
		else if (functionName.equals("Length")) {
			if (tryb.equals(MODE_CHECK)) {
				 if (licznikArg != 1) {
					 return new Rezultat(k + offset, 
							 					"Prawidłowa liczba argumentów funkcji: <b>".concat(functionName)
							 					.concat("</b> wynosi 1"),
							 					TYPE_ERROR);
				 }
				 else if (!argumenty[0].typ.equals(TYPE_STRING)) { 
					 return new Rezultat(k + offset, 
							 					"Prawidłowy typ argumentu funkcji: <b>".concat(functionName)
							 					.concat("</b> to <b>tekst</b>"),
							 					TYPE_ERROR);
				 }
			}				
			typ = TYPE_DOUBLE;
			// Length counts characters and returns the count as a DOUBLE.
			wartoscS = Integer.valueOf(argumenty[0].wartoscS.length()).toString();
			wartoscD = new Double(wartoscS);						
		}
		else if (functionName.equals("Substring")) { // (tekst, od, do)
			if (tryb.equals(MODE_CHECK)) {
				 if (licznikArg != 3) {
					 return new Rezultat(k + offset, "Prawidłowa liczba argumentów funkcji: <b>"
							 		.concat(functionName).concat("</b> wynosi <b>3</b>"),
							 		TYPE_ERROR);
				 }
				 else if (!argumenty[0].typ.equals(TYPE_STRING)) { 
					 return new Rezultat(k + offset, "Prawidłowy typ 1-szego argumentu funkcji: <b>"
							 		.concat(functionName).concat("</b> to <b>tekst</b>"),
							 		TYPE_ERROR);
				 }
				 else if (!argumenty[1].typ.equals(TYPE_DOUBLE)) { 
					 return new Rezultat(k + offset, "Prawidłowy typ 2-go argumentu funkcji: <b>"
							 		.concat(functionName).concat("</b> to <b>liczba</b>"),
							 		TYPE_ERROR);
				 }
				 else if (!argumenty[2].typ.equals(TYPE_DOUBLE)) { 
					 return new Rezultat(k + offset, "Prawidłowy typ 3-go argumentu funkcji: <b>"
							 		.concat(functionName).concat("</b> to <b>liczba</b>"),
							 		TYPE_ERROR);
				 }
			}				
			typ = TYPE_STRING;

			// Substring truncates both numbers by cutting their text at the '.'. The range is
			// half-open, as in String.substring. Example: Substring("abcdef", 1, 3) gives "bc".
			int subFrom = Integer.parseInt(
							String.valueOf(argumenty[1].wartoscD).substring(0, String.valueOf(argumenty[1].wartoscD).indexOf(".")));
			int subBefore = Integer.parseInt(
							String.valueOf(argumenty[2].wartoscD).substring(0, String.valueOf(argumenty[2].wartoscD).indexOf(".")));
			
			int stringLength = argumenty[0].wartoscS.length();						
			
			// An out-of-range or reversed range gives "" in CHECK mode and an error in the other
			// modes.
			if (subFrom < 0 || subBefore > stringLength || subFrom > subBefore) {
				wartoscS = "";
				if (!tryb.equals(MODE_CHECK))
					return new Rezultat(k + offset, "przy wykonaniu funkcji ".concat(functionName)
															.concat(" (wycięcie z: \"" + argumenty[0].wartoscS + "\" od pozycji: ")
															.concat(subFrom + " do pozycji: " + subBefore + ")"),
														TYPE_ERROR);
			}
			else 
				wartoscS = argumenty[0].wartoscS.substring(subFrom, subBefore);
		}
		else if (functionName.equals("IsLetter")) {
			if (tryb.equals(MODE_CHECK)) {
				 if (licznikArg != 1) {
					 return new Rezultat(k + offset, "Prawidłowa liczba argumentów funkcji: <b>"
				 						.concat(functionName).concat("</b> wynosi 1"),
				 						TYPE_ERROR);
				 }
				 else if (!argumenty[0].typ.equals(TYPE_STRING)) { 
					 return new Rezultat(k + offset, "Prawidłowy typ argumentu funkcji: <b>"
						 	.concat(functionName).concat("</b> to <b>tekst</b>"),
						 	TYPE_ERROR);
				 }
			}				
			typ = TYPE_BOOLEAN;
			String s = argumenty[0].wartoscS;
			// IsLetter is true only for a one-character string that passes toLitera.
			if (s.length() != 1) 
				wartoscB = false;
			else
				wartoscB = toLitera(argumenty[0].wartoscS.substring(0, 1));
		}
		else if (functionName.equals("Round")) {
			if (tryb.equals(MODE_CHECK)) {
				 if (licznikArg != 1) {
					 return new Rezultat(k + offset, "Prawidłowa liczba argumentów funkcji: <b>"
							 	.concat(functionName).concat("</b> wynosi 1"),
 								TYPE_ERROR);
				 }
				 else if (!argumenty[0].typ.equals(TYPE_DOUBLE)) { 
					 return new Rezultat(k + offset, "Prawidłowy typ argumentu funkcji: <b>"
							 	.concat(functionName).concat("</b> to <b>liczba</b>"),
 								TYPE_ERROR);
				 }
			 }				
			 typ = TYPE_DOUBLE;
			 // Round uses Math.round, which rounds halves upward. Example: 2.5 gives 3 and -2.5
			 // gives -2.
			 Long wartoscL = Math.round(argumenty[0].wartoscD.doubleValue());
			 wartoscD = wartoscL.doubleValue();						
		 }
		else if (functionName.equals("IsPKDValid")) { 
			if (tryb.equals(MODE_CHECK)) {
				 if (licznikArg != 1) {
					 return new Rezultat(k + offset, "Prawidłowa liczba argumentów funkcji: <b>"
							 .concat(functionName).concat("</b> wynosi 1"),
							 TYPE_ERROR);
				 }
				 else if (!argumenty[0].typ.equals(TYPE_STRING)) { 
					 return new Rezultat(k + offset, "Prawidłowy typ argumentu funkcji: <b>"
							 .concat(functionName).concat("</b> to <b>tekst</b>"),
							 TYPE_ERROR);
				 }
			 }				
			 typ = TYPE_BOOLEAN;

			 String pkd = argumenty[0].wartoscS;
			 // IsPKDValid requires exactly five characters: four that pass toCyfra, then one that
			 // passes toWielkaLitera. Any other length gives false.
			 if (pkd.length() != 5) 
				 wartoscB = false;
			 else {
				 wartoscB = true;
				 wartoscB = wartoscB && toCyfra(pkd.substring(0, 1));
				 wartoscB = wartoscB && toCyfra(pkd.substring(1, 2));
				 wartoscB = wartoscB && toCyfra(pkd.substring(2, 3));
				 wartoscB = wartoscB && toCyfra(pkd.substring(3, 4));
				 wartoscB = wartoscB && toWielkaLitera(pkd.substring(4, 5));
			 }
		 }
		else if (functionName.equals("IsRegonValid")) {
			if (tryb.equals(MODE_CHECK)) {
				 if (licznikArg != 1) {
					 return new Rezultat(k + offset, 
							 		"Prawidłowa liczba argumentów funkcji: <b>".concat(functionName)
							 		.concat("</b> wynosi 1"),
							 		TYPE_ERROR);
				 }
				 else if (!argumenty[0].typ.equals(TYPE_STRING)) { 
					 return new Rezultat(k + offset, 
							 		"Prawidłowy typ argumentu funkcji: <b>".concat(functionName)
							 		.concat("</b> to <b>tekst</b>"),
							 		TYPE_ERROR);
				 }
			}
			typ = TYPE_BOOLEAN;		
			String regon = argumenty[0].wartoscS;
			Integer digit = 0;
			Integer sum_9 = 0;
			Integer sum_14 = 0;			
			Integer control_9 = 0;
			Integer control_14 = 0; 
					
			Integer[] weights_9 = {8, 9, 2, 3, 4, 5, 6, 7};
			Integer[] weights_14 = {2, 4, 8, 5, 0, 9, 7, 3, 6, 1, 2, 4, 8};
			wartoscB = true;
			// IsRegonValid first requires every character to pass toCyfra. An empty string passes
			// this loop but then fails the length test.
			for(int j = 0; j < regon.length(); j++)
				wartoscB = wartoscB && toCyfra(regon.substring(j, j + 1)); 
			if (wartoscB) {
					
				// A value whose first nine characters are all '0' is rejected before any checksum
				// is computed.
				if (regon.length() >= 9 && regon.substring(0,9).equals("000000000"))
					wartoscB = false;
				else if (regon.length() == 9 || regon.length() == 14) {
								
					// The first eight digits are weighted, summed and reduced mod 11, with 10
					// mapped to 0. The result must equal the ninth digit. Example: "123456785"
					// sums to 192, and 192 mod 11 = 5, which matches.
					for (int j = 0; j < 8; j++) {
						digit = Integer.parseInt(regon.substring(j, j + 1));
						sum_9 = sum_9 + digit * weights_9[j];
					}
					control_9 = sum_9 % 11; 
					if (control_9 == 10)
						control_9 = 0;
					
					if (control_9 != Integer.parseInt(regon.substring(8, 9)))
						wartoscB = false;
					else if (regon.length() == 14 && !regon.substring(9).equals("00000")) { 

						for (int j = 0; j < 13; j++) {
							digit = Integer.parseInt(regon.substring(j, j + 1));
							sum_14 = sum_14 + digit * weights_14[j];
						}
						control_14 = sum_14 % 11; 
						if (control_14 == 10)
							control_14 = 0;
						
						if (control_14 != Integer.parseInt(regon.substring(13, 14)))
							wartoscB = false;
						
					}
				}
				else 
					wartoscB = false;	// REGON nie jest 9- ani 14-cyfrowy
			}
			// wartoscS mirrors the boolean as "true" or "false".
			wartoscS = wartoscB.toString();
        }
		else if (functionName.equals("IsNipValid")) { 
			if (tryb.equals(MODE_CHECK)) {
				 if (licznikArg != 1) {
					 return new Rezultat(k + offset, 
							 		"Prawidłowa liczba argumentów funkcji: <b>".concat(functionName)
							 		.concat("</b> wynosi 1"),
							 		TYPE_ERROR);
				 }
				 else if (!argumenty[0].typ.equals(TYPE_STRING)) { 
					 return new Rezultat(k + offset, 
							 		"Prawidłowy typ argumentu funkcji: <b>".concat(functionName)
							 		.concat("</b> to <b>tekst</b>"),
							 		TYPE_ERROR);
				 }
			 }
			 typ = TYPE_BOOLEAN;

			 String nip = argumenty[0].wartoscS;

			Integer[] weights = {6, 5, 7, 2, 3, 4, 5, 6, 7};
			wartoscB = true;
			// IsNipValid needs ten characters that pass toCyfra. The first nine are weighted and
			// summed, and the sum mod 11 must equal the last digit. Example: "1234563218" sums to
			// 118, and 118 mod 11 = 8, which matches.
			for(int j = 0; j < nip.length(); j++)
				wartoscB = wartoscB && toCyfra(nip.substring(j, j + 1)); 
			if (wartoscB) {
				if (nip.length() != 10)
					wartoscB = false;
				else {
					Integer sum;
					sum = 0;
					for (int j = 0; j < nip.length() - 1; j++)
						sum = sum + Integer.parseInt(nip.substring(j, j + 1)) * weights[j];
					// A remainder of 10 never equals a single digit, so such values always fail.
					if (sum % 11 != Integer.parseInt(nip.substring(nip.length() - 1, nip.length())))
						wartoscB = false;
				}
			}
			wartoscS = wartoscB.toString();
        }
		else if (functionName.equals("IsEmpty")) { 
			
			// jedynym parametrem jest identyfikator pola
			
			if (tryb.equals(MODE_CHECK)) {
				 if (licznikArg != 1) {  // brak nawiasu lub brak argumentu
					 return new Rezultat(k + offset, "Prawidłowa liczba argumentów funkcji: <b>"
							 		.concat(functionName).concat("</b> wynosi 1"),
							 		TYPE_ERROR);
				 }					 
				 else
					 if (!argumenty[0].typ.equals(TYPE_STRING))
						 return new Rezultat(k + offset, "Prawidłowy typ argumentu funkcji: <b>"
								 		.concat(functionName).concat("</b> to <b>tekst</b>"),
								 		TYPE_ERROR);
			}
			
			typ = TYPE_BOOLEAN;	
			String ds = null;
			wartoscB = false;
			
			// IsEmpty takes a field identifier as a string. It looks the field up directly, then
			// through externalFieldMap, and reports an error if neither resolves.
			String fieldName = argumenty[0].wartoscS;			 			
			
			if (fieldName != null && !fieldName.equals("")) {
				
				ReportElement el = (ReportElement) sprawozdanie.fieldMap.get(fieldName);
				if (el == null) {
					String properName = sprawozdanie.externalFieldMap.get(fieldName);
					if (properName != null)
						el = (ReportElement) sprawozdanie.fieldMap.get(properName);
					if (el == null)
						return new Rezultat(k + offset, 
								"W sprawozdaniu brak pola o identyfikatorze: <b>".concat(fieldName)
								.concat("</b>"),
								TYPE_ERROR);
				}
											

				// APPLICATION mode reads the value at indexMultiSekcji whenever any values exist,
				// and the default only when none do. CHECK mode reads the default. PLAY leaves ds
				// null, which counts as empty.
				if (tryb.equals(MODE_APPLICATION))
					if (el.theValues.isEmpty())
						ds = el.defaultValue;
					else
						ds = el.theValues.get(indexMultiSekcji);
				else if (tryb.equals(MODE_CHECK))
					ds = el.defaultValue;
 			    else if (tryb.equals(MODE_PLAY)) {}
				// A null or zero-length value gives true. With an empty identifier in CHECK mode
				// the result stays false.
				if (ds == null || ds.length() == 0)
					wartoscB = true;
			}
			else {
				if (tryb.equals(MODE_CHECK)) {
					; // nie generujemy żadnego błędu w trybie CHECK
				}
				else
					return new Rezultat(k + offset, "przy wykonaniu funkcji ".concat(functionName)
							 	.concat(" stwierdzono \"pustą\" wartość identyfikatora pola"),
							 	TYPE_ERROR);
				
			}
		}
		else if (functionName.equals("AreAllDigits")) {
			
			// jedynym parametrem moze byc wydruk numeru, lub jakaś zawartość pola tesktowego
			if (tryb.equals(MODE_CHECK)) {
				 if (licznikArg != 1) {  // brak nawiasu lub brak argumentu
					 return new Rezultat(k + offset, "Prawidłowa liczba argumentów funkcji: <b>"
							 		.concat(functionName).concat("</b> wynosi 1"),
							 		TYPE_ERROR);
				 }
				 else if (!argumenty[0].typ.equals(TYPE_STRING)) { 
					 return new Rezultat(k + offset, "Prawidłowy typ argumentu funkcji: <b>"
							 		.concat(functionName).concat("</b> to <b>tekst</b>"),
							 		TYPE_ERROR);
				 }
			}
			 typ = TYPE_BOOLEAN;
			 wartoscB = true;
			 
			 String text = argumenty[0].wartoscS;
			 // AreAllDigits checks each character with toCyfra. An empty string gives true.
			 for(int j = 0; j < text.length(); j++)
				 wartoscB = wartoscB && toCyfra(text.substring(j, j + 1));
			 wartoscS = wartoscB.toString();
			 
			 
	    }	
		
		else if (functionName.equals("SumaPolMultisekcji")) {
									
			if (tryb.equals(MODE_CHECK)) {
				 if (licznikArg != 1) {  // brak nawiasu lub brak argumentów
					 return new Rezultat(k + offset, "Prawidłowa liczba argumentów funkcji: <b>"
							 		.concat(functionName).concat("</b> wynosi 1"),
							 		TYPE_ERROR);
				 }
				 else if (!argumenty[0].typ.equals(TYPE_STRING)) 
					 return new Rezultat(k + offset, "Prawidłowy typ argumentu funkcji: <b>"
							 		.concat(functionName).concat("</b> to <b>tekst</b>"),
							 		TYPE_ERROR);
			}
				
			typ = TYPE_DOUBLE;	
			wartoscD = 0.00;
			Double d = 0.00;
			String ds = null;
				
			// SumaPolMultisekcji resolves its identifier like IsEmpty. It accepts only PoleLiczba,
			// or PoleFormula whose typDomyslny is "PoleLiczbowe".
			String fieldName = argumenty[0].wartoscS;			 			
				
			if (fieldName != null && !fieldName.equals("")) { // argumentem moze byc tylko bezposredni identyfikator, 
						 																	 
				ReportElement el = (ReportElement) sprawozdanie.fieldMap.get(fieldName); // lub identyfikator zewnętrzny tego sprawozdania
				if (el == null) {
					String properName = sprawozdanie.externalFieldMap.get(fieldName);
					if (properName != null)
						el = (ReportElement) sprawozdanie.fieldMap.get(properName);
					if (el == null)
						return new Rezultat(k + offset, "W sprawozdaniu brak pola o identyfikatorze: <b>".concat(fieldName)
								.concat("</b>"),
								TYPE_ERROR);
				}

 				if (!el.myType.equals("PoleLiczba") && !(el.myType.equals("PoleFormula") &&
 						((PoleFormula)el).typDomyslny.equals("PoleLiczbowe"))) {
 	 				
 					if (tryb.equals(MODE_CHECK))  
						; // nie generujemy żadnego błędu w trybie CHECK
 					else
 						return new Rezultat(k + offset, "przy wykonaniu funkcji ".concat(functionName)
 								.concat(" stwierdzono odwołanie do pola typu nieliczbowego"),
								TYPE_ERROR);
 				}
 				else {
					if (tryb.equals(MODE_APPLICATION))
						if (el.theValues.isEmpty()) {
							ds = el.defaultValue;
							if (ds != null && ds.length() > 0) {
								try{
									d = Double.valueOf(ds);
								}
								catch (NumberFormatException ex) { 
									return new Rezultat(0 + offset, "Wartość: <b>"
										.concat(ds).concat("</b> pola liczbowego: <b>").concat(fieldName).concat("</b>")
										.concat(" nie jest liczbą"), TYPE_ERROR);
								}
							}
							else 
								d = new Double(0);
							wartoscD = d;
						}
						else {
							
							// APPLICATION mode adds every stored row value with the same
							// BigDecimal rounding as '+'. Blank entries count as 0. Example:
							// "1.5", "" and "2" give 3.5.
							for (Iterator it = el.theValues.iterator(); it.hasNext(); ) {								
								
								ds = (String)it.next();
								if (ds != null && ds.length() > 0) {
									try{
										d = Double.valueOf(ds);
									}
									catch (NumberFormatException ex) { 
										return new Rezultat(0 + offset, "Wartość: <b>"
											.concat(ds).concat("</b> pola liczbowego: <b>").concat(fieldName).concat("</b>")
											.concat(" nie jest liczbą"), TYPE_ERROR);
									}
								}
								else 
									d = new Double(0);
								
								BigDecimal bd1 = new BigDecimal (wartoscD.doubleValue(), Utils.mc); 
								BigDecimal bd2 = new BigDecimal (d.doubleValue(), Utils.mc);
								bd1 = bd1.add(bd2, Utils.mc);
								wartoscD = bd1.doubleValue(); 
														
							}
						}
					else if (tryb.equals(MODE_CHECK)) { 
							// CHECK mode uses only the default value, read as 0 when blank.
							ds = el.defaultValue;
							if (ds != null && ds.length() > 0) {
								try{
									d = Double.valueOf(ds);
								}
								catch (NumberFormatException ex) { 
									return new Rezultat(0 + offset, "Wartość: <b>"
										.concat(ds).concat("</b> pola liczbowego: <b>").concat(fieldName).concat("</b>")
										.concat(" nie jest liczbą"), TYPE_ERROR);
								}
							}
							else 
								d = new Double(0);
							wartoscD = d;
					}
					
					else if (tryb.equals(MODE_PLAY)) {
							// In PLAY mode ds is still null here, so the sum is always 0.
							if (ds != null && ds.length() > 0) {
								try{
									d = Double.valueOf(ds);
								}
								catch (NumberFormatException ex) { 
									return new Rezultat(0 + offset, "Wartość: <b>"
										.concat(ds).concat("</b> pola liczbowego: <b>").concat(fieldName).concat("</b>")
										.concat(" nie jest liczbą"), TYPE_ERROR);
								}
							}
							else 
								d = new Double(0);
							wartoscD = d;
					}
				}
			}
			else { 
				if (tryb.equals(MODE_CHECK)) {
					; // nie generujemy żadnego błędu w trybie CHECK
				}
				else
					return new Rezultat(k + offset, "przy wykonaniu funkcji ".concat(functionName)
							 	.concat(" stwierdzono \"pustą\" wartość identyfikatora pola"),
							 	TYPE_ERROR);
			}
		}			
		
		else if (functionName.equals("CzyPowtorzonoWartPolMultisekcjiZlozenie")) {   // przyjmuje min. 1 argument
						
			if (tryb.equals(MODE_CHECK)) {
				 if (licznikArg == 0) {  // brak nawiasu lub brak argumentów
					 return new Rezultat(k + offset, 
							 	"Prawidłowa liczba argumentów funkcji: <b>".concat(functionName)
							 	.concat("</b> musi być większa od 1"),
							 	TYPE_ERROR);
				 }
				 else {
					 for (int a = 0; a < licznikArg; a++) {
						 if (!argumenty[a].typ.equals(TYPE_STRING)) {
							 return new Rezultat(k + offset, 
								 	"Prawidłowy typ argumentów funkcji: <b>".concat(functionName)
								 	.concat("</b> to <b>tekst</b>"),
								 	TYPE_ERROR);
						 }
					 }
				 }
			}
				
			typ = TYPE_BOOLEAN;
			String ds = null;
			boolean repeatedZlozenie = false;
				
			String fieldName = null;			 			
				
			// The current row's values for each named field are collected first. The array holds
			// ten slots.
			String[] compValues = new String[10];
			Integer l = 0, j = 0;
			ReportElement el = null;

			// Each argument is a field identifier. An empty identifier is an error outside CHECK
			// mode, and an unresolved one is an error in every mode.
			for(l = 0; l < licznikArg; l++) {  // obliczenie war. wszystkich pól dla aktualnej sekcji
					
				fieldName = argumenty[l].wartoscS;	
				 			
				if (fieldName != null && !fieldName.equals("")) {
				}
				else {
					if (!tryb.equals(MODE_CHECK))
						return new Rezultat(k + offset, "przy wykonaniu funkcji ".concat(functionName)
								.concat(" stwierdzono \"pustą\" wartość identyfikatora pola"),
								TYPE_ERROR);
				}
				 											
				el = (ReportElement) sprawozdanie.fieldMap.get(fieldName);
				if (el == null) {
					String properName = sprawozdanie.externalFieldMap.get(fieldName);
					if (properName != null)
						el = (ReportElement) sprawozdanie.fieldMap.get(properName);
					if (el == null)
						return new Rezultat(k + offset, "W sprawozdaniu brak pola o identyfikatorze: <b>".concat(fieldName).concat("</b>"),
										TYPE_ERROR);
				}
				
				if (tryb.equals(MODE_APPLICATION))
					if (el.theValues.isEmpty())
						ds = el.defaultValue;
					else
						ds = el.theValues.get(indexMultiSekcji);
				else if (tryb.equals(MODE_CHECK))
					ds = el.defaultValue;
 				else if (tryb.equals(MODE_PLAY)) {}

				compValues[l] = ds;				
			}
				
			// czy powtarza się aktualna sekcja ?
			
			if (tryb.equals(MODE_APPLICATION)) {
							
				// The row count comes from the MultiSekcja parent of the last field resolved in
				// the loop above.
				int rows = ((MultiSekcja)el.parent).currentNumOfSections;
																		
				while (!repeatedZlozenie && j < rows) {
					
					// The current row is skipped. A row counts as a repeat only if every listed
					// field equals its value in the current row. Example: current ("x", "1") and
					// row 0 ("x", "1") gives true.
					if (j.intValue() != indexMultiSekcji.intValue()) {
						
						l = 0;
						repeatedZlozenie = true;
						while (repeatedZlozenie && l < licznikArg) {
							fieldName = argumenty[l].wartoscS;
							if (sprawozdanie.fieldMap.get(fieldName) == null && sprawozdanie.externalFieldMap.get(fieldName) != null)
								fieldName = sprawozdanie.externalFieldMap.get(fieldName);
							el = (ReportElement) sprawozdanie.fieldMap.get(fieldName);													
							ds = el.theValues.get(j);  
															
							if (!compValues[l].equals(ds))
								repeatedZlozenie = false;
							l++;
						}
					}
					
					j++;
				}
			}
			
			wartoscB = repeatedZlozenie; 
		}
		
		else if (functionName.equals("IsDictCode")) { 

			if (tryb.equals(MODE_CHECK)) {
				 if (licznikArg != 2) {  // brak nawiasu lub brak argumentu
					 return new Rezultat(k + offset, "Prawidłowa liczba argumentów funkcji: <b>"
							 		.concat(functionName).concat("</b> wynosi <b>2</b>"),
							 		TYPE_ERROR);
				 }
				 else if (!argumenty[0].typ.equals(TYPE_STRING)) { 
					 return new Rezultat(k + offset, "Prawidłowy typ 1-szego argumentu funkcji: <b>"
							 		.concat(functionName).concat("</b> to <b>tekst</b>"),
							 		TYPE_ERROR);
				 }
				 else if (!argumenty[1].typ.equals(TYPE_STRING)) { 
					 return new Rezultat(k + offset, "Prawidłowy typ 2-go argumentu funkcji: <b>"
							 		.concat(functionName).concat("</b> to <b>tekst</b>"),
							 		TYPE_ERROR);
				 }
			}
			
			typ = TYPE_BOOLEAN;	
			
			ReportElement el = null;
			
			String fieldName = argumenty[0].wartoscS;	
			
			if (fieldName != null && !fieldName.equals("")) {
										 																	 
				el = (ReportElement) sprawozdanie.fieldMap.get(fieldName); // argumentem moze byc bezposredni identyfikator
				if (el == null) {														 // lub identyfikator zewnętrzny tego sprawozdania
					String properName = sprawozdanie.externalFieldMap.get(fieldName);
					if (properName != null)
						el = (ReportElement) sprawozdanie.fieldMap.get(properName);
					if (el == null)
						return new Rezultat(k + offset, "W sprawozdaniu brak pola o identyfikatorze: <b>".concat(fieldName)
								.concat("</b>"),
								TYPE_ERROR);
				}
				
 				// IsDictCode requires the named field to be a PoleSlownik. This check applies in
 				// every mode.
 				if (!el.myType.equals("PoleSlownik")) {
 	 				
 					return new Rezultat(k + offset, "Pole o identyfikatorze: <b>".concat(fieldName)
 							.concat("</b> nie jest polem słownikowym."),
							TYPE_ERROR);
 				}
			}
			else {
				if (tryb.equals(MODE_CHECK)) {
					; // nie generujemy żadnego błędu w trybie CHECK
				}
				else
					return new Rezultat(k + offset, "przy wykonaniu funkcji ".concat(functionName)
							 	.concat(" stwierdzono \"pustą\" wartość identyfikatora pola"),
							 	TYPE_ERROR);
				
			}
					
			String code = argumenty[1].wartoscS;	
			
			// The check is delegated to the dictionary field. An empty code or a missing field
			// gives false.
			if (code != null && !code.equals("") && el != null) {
 				wartoscB = ((PoleSlownik)el).IsDictCode(code);
			}
			else {
				wartoscB = false;
			}
		}
		
		else if (functionName.equals("GetValueFromDictionary")) { 
			
			if (tryb.equals(MODE_CHECK)) {
				 if (licznikArg != 2) {  // brak nawiasu lub brak argumentu
					 return new Rezultat(k + offset, "Prawidłowa liczba argumentów funkcji: <b>"
							 		.concat(functionName).concat("</b> wynosi <b>2</b>"),
							 		TYPE_ERROR);
				 }
				 else if (!argumenty[0].typ.equals(TYPE_STRING)) { 
					 return new Rezultat(k + offset, "Prawidłowy typ 1-szego argumentu funkcji: <b>"
							 		.concat(functionName).concat("</b> to <b>tekst</b>"),
							 		TYPE_ERROR);
				 }
				 else if (!argumenty[1].typ.equals(TYPE_STRING)) { 
					 return new Rezultat(k + offset, "Prawidłowy typ 2-go argumentu funkcji: <b>"
							 		.concat(functionName).concat("</b> to <b>tekst</b>"),
							 		TYPE_ERROR);
				 }
			}
			
			typ = TYPE_STRING;
			ReportElement el = null;
			
			String fieldName = argumenty[0].wartoscS;			 			
			
			if (fieldName != null && !fieldName.equals("")) {
										 																	 
				el = (ReportElement) sprawozdanie.fieldMap.get(fieldName); // argumentem moze byc bezposredni identyfikator
				if (el == null) {														 // lub identyfikator zewnętrzny tego sprawozdania
					String properName = sprawozdanie.externalFieldMap.get(fieldName);
					if (properName != null)
						el = (ReportElement) sprawozdanie.fieldMap.get(properName);
					if (el == null)
						return new Rezultat(k + offset, "W sprawozdaniu brak pola o identyfikatorze: <b>".concat(fieldName)
								.concat("</b>"),
								TYPE_ERROR);
				}
				
 				if (!el.myType.equals("PoleSlownik")) {
 	 				
 					return new Rezultat(k + offset, "Pole o identyfikatorze: <b>".concat(fieldName)
 							.concat("</b> nie jest polem słownikowym."),
							TYPE_ERROR);
 				}
 			}
			else {
				if (tryb.equals(MODE_CHECK)) {
					; // nie generujemy żadnego błędu w trybie CHECK
				}
				else
					return new Rezultat(k + offset, "przy wykonaniu funkcji ".concat(functionName)
							 	.concat(" stwierdzono \"pustą\" wartość identyfikatora pola"),
							 	TYPE_ERROR);
			}
					
			String code = argumenty[1].wartoscS;	
			
			if (code != null && !code.equals("")) {
				// The lookup is delegated to the dictionary field's GetValueFromDictionary. An
				// empty code gives "".
				wartoscS = ((PoleSlownik)el).GetValueFromDictionary(code); 					 					
			}
			else {
				wartoscS = "";
			}
		}		

		else if (functionName.equals("SprawdzWartPolaWieloWyborWszystkie")) { 
			if (tryb.equals(MODE_CHECK)) { 
				 if (licznikArg < 2) {
					 return new Rezultat(k + offset, 
							 	"Prawidłowa liczba argumentów funkcji: <b>".concat(functionName)
							 	.concat("</b> wynosi > 1"),
							 	TYPE_ERROR);
				 }
				 else
					 for (int j = 0; j < licznikArg; j++) {
						 if (!argumenty[j].typ.equals(TYPE_STRING)) { 
							 return new Rezultat(k + offset, 
									 "Prawidłowy typ argumentu funkcji: <b>".concat(functionName)
									 .concat("</b> to <b>tekst</b>"),
									 TYPE_ERROR);
						 }
					 }
			 }				
			 typ = TYPE_BOOLEAN;
			 wartoscB = true;
			 String arg;
			 // SprawdzWartPolaWieloWyborWszystkie is true when the first argument contains every
			 // later argument as a substring. Example: ("a;b;c", "a", "c") gives true. With a
			 // single argument it stays true.
			 for(int j = 1; j < licznikArg; j++) {
				 arg = argumenty[j].wartoscS;
				 wartoscB = wartoscB && argumenty[0].wartoscS.contains(arg);
			 }
			 wartoscS = wartoscB.toString();
	    }
	    else if (functionName.equals("SprawdzWartPolaWieloWyborJeden")) {
			 if (tryb.equals(MODE_CHECK)) {
				 if (licznikArg < 2) {
					return new Rezultat(k + offset, 
							"Prawidłowa liczba argumentów funkcji: <b>".concat(functionName)
							.concat("</b> wynosi > 1"),
							TYPE_ERROR);
				 }
				 else
					for (int j = 0; j < licznikArg; j++) {
						if (!argumenty[j].typ.equals(TYPE_STRING)) {
							return new Rezultat(k + offset, 
									"Prawidłowy typ argumentu funkcji: <b>".concat(functionName)
									.concat("</b> to <b>tekst</b>"),
									TYPE_ERROR);
						}
					}
			 }
			 typ = TYPE_BOOLEAN;
			 wartoscB = false;
			 String arg;
			
			 // SprawdzWartPolaWieloWyborJeden is true when the first argument contains at least
			 // one later argument. With a single argument it stays false.
			 for(int j = 1; j < licznikArg; j++) {
				arg = argumenty[j].wartoscS;
				wartoscB = wartoscB || argumenty[0].wartoscS.contains(arg);
			 }			
			 wartoscS = wartoscB.toString();					
	    }
		else if (functionName.equals("SprawdzWartPolaWieloWyborZaden")) {
			 if (tryb.equals(MODE_CHECK)) {
				 if (licznikArg < 2) {
					return new Rezultat(k + offset, 
							"Prawidłowa liczba argumentów funkcji: <b>".concat(functionName)
							.concat("</b> wynosi > 1"),
							TYPE_ERROR);
				 }
				 else
					for (int j = 0; j < licznikArg; j++) {
						if (!argumenty[j].typ.equals(TYPE_STRING)) {
							return new Rezultat(k + offset, 
									"Prawidłowy typ argumentu funkcji: <b>".concat(functionName)
									.concat("</b> to <b>tekst</b>"),
									TYPE_ERROR);
						}
					}
				}
				typ = TYPE_BOOLEAN;
				wartoscB = true;
				String arg;
				// SprawdzWartPolaWieloWyborZaden is true only when the first argument contains
				// none of the later arguments.
				for (int j = 1; j < licznikArg; j++) {
					arg = argumenty[j].wartoscS;
					wartoscB = wartoscB && !argumenty[0].wartoscS.contains(arg);
				}
				 
				wartoscS = wartoscB.toString();
		}
		
		// KONIEC LISTY WŁASNYCH FUNKCJI

		else if (FunctionScaner.getInstance().customFunctions.containsKey(functionName)) {
			try {
				// Any other name is looked up in the FunctionScaner registry. The implementation's
				// FunctionAnnotation declares the argument types and the return type.
				FunctionInterface ci = FunctionScaner.getInstance().customFunctions.get(functionName);
			    FunctionAnnotation a = ci.getClass().getAnnotation(FunctionAnnotation.class);
				String[] args = a.argsType();
			    if (tryb.equals(MODE_CHECK)) { // prawidłowa liczba argumentów i ich typy
					 if (licznikArg != args.length) {
						 return new Rezultat(k + offset, "Prawidłowa liczba argumentów funkcji: <b>"
								 		.concat(functionName).concat("</b> wynosi " + args.length),
								 		TYPE_ERROR);
					 }
					 else {
						 // Declared types are compared case-insensitively with the type tags, so
						 // "String" matches STRING and "Double" matches DOUBLE. This check runs
						 // only in CHECK mode.
						 for (int j = 0; j < args.length; j++)
							 if (!args[j].equalsIgnoreCase(argumenty[j].typ))
								 if (args[j].equals("String")) 
									 return new Rezultat(k + offset, 
											 	"Prawidłowy typ argumentu funkcji: <b>".concat(functionName)
											 	.concat("</b> to <b>tekst</b>"),
											 	TYPE_ERROR);
								 else if (args[j].equals("Double"))
									 return new Rezultat(k + offset, 
											 	"Prawidłowy typ argumentu funkcji: <b>".concat(functionName)
											 	.concat("</b> to <b>liczba</b>"),
											 	TYPE_ERROR);
								 else if (args[j].equals("Boolean"))
									 return new Rezultat(k + offset, 
											 	"Prawidłowy typ argumentu funkcji: <b>".concat(functionName)
											 	.concat("</b> to <b>wartość logiczna</b>"),
											 	TYPE_ERROR);
								 else
									 return new Rezultat(k + offset, 
											 "Nie rozponany argument funcji: <b>".concat(functionName)
											 .concat("</b> to <b>argument może być tekstem, liczbą lub wartością logiczną </b>"),
											 TYPE_ERROR);
					 }						 
				 }
					    
			    // Each argument is passed from the value slot named by its declared type. An
			    // unrecognised declared type leaves that slot null.
			    Object[] inputArgs = new Object[args.length];
			    for (int j = 0; j < args.length; j++)
			    	if (args[j].equals("String")) {
			    		inputArgs[j] = argumenty[j].wartoscS;
			    	}
			    	else if (args[j].equals("Double")) {
			    		inputArgs[j] = argumenty[j].wartoscD;
			    	}
			    	else if (args[j].equals("Boolean")) {
			    		inputArgs[j] = argumenty[j].wartoscB;
			    	}
				 // The function receives the arguments and a FunctionRequest built from
				 // sprawozdanie. Its result is cast according to returnType. An unrecognised
				 // returnType keeps the default DOUBLE 0.
				 FunctionRequest request = new FunctionRequest(sprawozdanie);
				 if (a.returnType().equals("String")) {
			    	 typ = TYPE_STRING;
			    	 wartoscS = (String)ci.execute(inputArgs, request);
			     }
			     else if (a.returnType().equals("Double")) {
			    	 typ = TYPE_DOUBLE; 
			    	 wartoscD = (Double)ci.execute(inputArgs, request);
			    }
			    else if (a.returnType().equals("Boolean")) {
			    	typ = TYPE_BOOLEAN;
			    	wartoscB = (Boolean)ci.execute(inputArgs, request);
			    }	
			    
			} catch(Exception e) {
				// Any exception, including a ClassCastException from a return value of the wrong
				// type, gives a STRING naming the function.
				typ = TYPE_STRING;
				wartoscS = functionName + ": błędna implementacja" ; 
			}				    		
		}
		
		else { // zatem nie rozpoznano zadnej znanej funkcji
			// An unknown name is an error in CHECK mode. In other modes it becomes a fixed STRING
			// result.
			if (tryb.equals(MODE_CHECK))
				return new Rezultat(x + offset, "Funkja: <b>"
											.concat(functionName).concat("</b> nie jest zimplementowana"),
											TYPE_ERROR);
			else {
				typ = TYPE_STRING;
				wartoscS = "Function not implemented";
			}				
		}

		// aktualizacja formuły  
		
		skip = i - x;
			
		// The PLAY rewrite here also requires updateFromFunctionAllowed.
		if (tryb.equals(MODE_PLAY))
			if (doUpdatePlay && updateFromFunctionAllowed && updateAllowed && skip != document.getLength() && !typ.equals(TYPE_ERROR)) { 
				String ss = "";
									
				try {
					document.getText(x + offset, skip);
					document.remove(x + offset, skip);
				} catch (BadLocationException ex) {
				}
		
				if (typ.equals(TYPE_BOOLEAN))
					if (wartoscB)
						ss = "wartość logiczna: TRUE";
					else
						ss = "wartość logiczna: FALSE";
				else if (typ.equals(TYPE_DOUBLE))
					ss = wartoscD.toString();
				else if (typ.equals(TYPE_STRING))
					ss = wartoscS;
				try {
					document.insertString(x + offset, ss, null);
				} catch (BadLocationException ex) {
				}
			
			}
			
		// wartoscB is a Boolean in this method and is unboxed for the constructor.
		return new Rezultat(wartoscS, wartoscD, wartoscB.booleanValue(), typ, skip);
	}
	
	public boolean isTrue(Integer x) {
		
		// Takes four characters at x, so the caller must ensure x+4 <= tekst.length(). It compares
		// their code points with a fixed sequence, and in CHECK mode removes the match from the
		// document.
		String str = tekst.substring(x, x+4);
		Integer t = str.codePointAt(0);
		Integer r = str.codePointAt(1);
		Integer u = str.codePointAt(2);
		Integer e = str.codePointAt(3);

		if ((t == 116) && (r == 114) && (u == 117) && (e == 101) ) {
			if (tryb.equals(MODE_CHECK))
				try {
					document.remove(x + offset, 4);
				} catch (BadLocationException ex) {
					
				}
			return true;
		}
		else
			return false;		
	}
	
	public boolean isFalse(Integer x) {
		
		// Same as isTrue for a fixed five-character sequence. The caller must ensure x+5 <=
		// tekst.length().
		String str = tekst.substring(x, x + 5);
		Integer f = str.codePointAt(0);
		Integer a = str.codePointAt(1);
		Integer el = str.codePointAt(2);
		Integer s = str.codePointAt(3);
		Integer e = str.codePointAt(4);
		if ((f == 102) && (a == 97) && (el == 108) && (s == 115) && (e == 101) ) {
			if (tryb.equals(MODE_CHECK))
				try {
					document.remove(x + offset, 5);
				} catch (BadLocationException ex) {
					
				}
			return true;
		}
		else
			return false;		
	}
	
	public boolean toLitera(String s){
					
		// Checks only the first code point of s, against the same list as isLitera minus the entry
		// 35. An empty string throws from codePointAt.
		Integer i = s.codePointAt(0);		
										
		if ( i == 260 || i == 261 || i == 262 || i == 262 || i == 280 || i == 281 || i == 323 || i == 324 ||
			 i == 321 || i == 322 || i == 211 || i == 243 || i == 346 || i == 347 || i == 377 || i == 378 || 
			 i == 379 || i == 380 || i == 95 ||
			 (i >= 97 && i <= 122) || // ciag malych liter z tabeli kodow ASCII
			 (i >= 65 && i <= 90)) {  // ciag duzych liter z tabeli kodow ASCII		   
			return true;
		}
		else {
			return false;
		}
	}
	
	
	public boolean toWielkaLitera(String s){
		
		// True for the range that the isLitera comments mark as upper-case ASCII. Only the first
		// code point is checked.
		Integer i = s.codePointAt(0);		
					
		if (i >= 65 && i <= 90)
			return true;
		else
			return false;
				
	}

	
	public boolean toCyfra(String s){
			
		// String counterpart of isCyfra, using the same 48 to 57 range on the first code point.
		// Callers pass one-character substrings.
		Integer i = s.codePointAt(0);		
						
		if ( i >=48 && i <= 57)
			return true;
		else
			return false;
					
	}
	
}
