/*
 * Converts WalidacjaError objects to and from literal XML with six optional child elements in a
 * domain namespace distinct from the service namespace. Call initialize first, because it fetches
 * the Integer, String and Boolean serializers that every element is delegated to. Deserialization
 * walks the fixed order indeks, komunikat, numer, poleId, stronaId, uznaniowy, and skips any
 * element that is absent. Serialization writes that same order but leaves out indeks and uznaniowy
 * when they are null, so those nulls survive a round trip as missing elements.
 */
package pl.com.elneren.gus.ps.blc.service;

import com.sun.xml.rpc.encoding.DeserializationException;
import com.sun.xml.rpc.encoding.Initializable;
import com.sun.xml.rpc.encoding.InternalTypeMappingRegistry;
import com.sun.xml.rpc.encoding.SOAPDeserializationContext;
import com.sun.xml.rpc.encoding.SOAPSerializationContext;
import com.sun.xml.rpc.encoding.literal.LiteralObjectSerializerBase;
import com.sun.xml.rpc.streaming.XMLReader;
import com.sun.xml.rpc.streaming.XMLReaderUtil;
import com.sun.xml.rpc.streaming.XMLWriter;
import com.sun.xml.rpc.wsdl.document.schema.SchemaConstants;

import javax.xml.namespace.QName;

public class WalidacjaError_LiteralSerializer
    extends LiteralObjectSerializerBase
    implements Initializable
{
    private static final QName INDEKS_QNAME
        = new QName(
		        "http://domain.sprawozdanie.form.ps.gus.elneren.com.pl", "indeks");
    private static final QName INT_TYPE_QNAME
        = SchemaConstants.QNAME_TYPE_INT;
    /**
     * Registered for java.lang.Integer against the schema int type, and used only for indeks.
     */
    private com.sun.xml.rpc.encoding.CombinedSerializer integerSerializer;
    private static final QName KOMUNIKAT_QNAME
        = new QName(
		        "http://domain.sprawozdanie.form.ps.gus.elneren.com.pl", "komunikat");
    private static final QName STRING_TYPE_QNAME
        = SchemaConstants.QNAME_TYPE_STRING;
    /**
     * Shared by the four string fields komunikat, numer, poleId and stronaId.
     */
    private com.sun.xml.rpc.encoding.CombinedSerializer stringSerializer;
    private static final QName NUMER_QNAME
        = new QName(
		        "http://domain.sprawozdanie.form.ps.gus.elneren.com.pl", "numer");
    private static final QName POLE_ID_QNAME
        = new QName(
		        "http://domain.sprawozdanie.form.ps.gus.elneren.com.pl", "poleId");
    private static final QName STRONA_ID_QNAME
        = new QName(
		        "http://domain.sprawozdanie.form.ps.gus.elneren.com.pl", "stronaId");
    private static final QName UZNANIOWY_QNAME
        = new QName(
		        "http://domain.sprawozdanie.form.ps.gus.elneren.com.pl", "uznaniowy");
    private static final QName BOOLEAN_TYPE_QNAME
        = SchemaConstants.QNAME_TYPE_BOOLEAN;
    /**
     * Used only for uznaniowy.
     */
    private com.sun.xml.rpc.encoding.CombinedSerializer booleanSerializer;
    
    /**
     * Same as the three-argument constructor with encodeType set to false.
     */
    public WalidacjaError_LiteralSerializer(QName type, String encodingStyle) {
        this(type, encodingStyle, false);
    }
    
    public WalidacjaError_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }
    
    /**
     * All three serializer fields stay null until this runs. Serializing or deserializing earlier
     * throws a NullPointerException.
     */
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        integerSerializer 
            = (com.sun.xml.rpc.encoding.CombinedSerializer)
            registry.getSerializer(
            "", java.lang.Integer.class, INT_TYPE_QNAME);
        stringSerializer 
            = (com.sun.xml.rpc.encoding.CombinedSerializer)
            registry.getSerializer(
            "", java.lang.String.class, STRING_TYPE_QNAME);
        booleanSerializer 
            = (com.sun.xml.rpc.encoding.CombinedSerializer)
            registry.getSerializer(
            "", java.lang.Boolean.class, BOOLEAN_TYPE_QNAME);
    }
    
    public Object doDeserialize(XMLReader reader, 
        SOAPDeserializationContext context) throws Exception {
        WalidacjaError instance 
            = new WalidacjaError();
        Object member = null;
        // Each block below reads an element only when the current start tag carries that exact
        // name, and otherwise leaves the reader where it is for the next block. For example,
        // komunikat "x" followed by poleId "p" gives komunikat "x" and poleId "p", while indeks,
        // numer, stronaId and uznaniowy stay null.
        reader.nextElementContent();
        QName elementName = reader.getName();
        if (reader.getState() == XMLReader.START 
            && elementName.equals(INDEKS_QNAME)) {
            member = integerSerializer.deserialize(
                INDEKS_QNAME, reader, context);
            // An indeks element that is present but yields null is rejected. Absence is the only
            // way indeks stays null.
            if (member == null) {
                throw new DeserializationException(
                    "literal.unexpectedNull");
            }
            instance.setIndeks((java.lang.Integer)member);
            // Advancing only after a match lets the next block test the same tag when this element
            // was skipped.
            reader.nextElementContent();
        }
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START 
            && elementName.equals(KOMUNIKAT_QNAME)) {
            member = stringSerializer.deserialize(
                KOMUNIKAT_QNAME, reader, context);
            instance.setKomunikat((java.lang.String)member);
            reader.nextElementContent();
        }
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START 
            && elementName.equals(NUMER_QNAME)) {
            member = stringSerializer.deserialize(
                NUMER_QNAME, reader, context);
            instance.setNumer((java.lang.String)member);
            reader.nextElementContent();
        }
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START 
            && elementName.equals(POLE_ID_QNAME)) {
            member = stringSerializer.deserialize(
                POLE_ID_QNAME, reader, context);
            instance.setPoleId((java.lang.String)member);
            reader.nextElementContent();
        }
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START 
            && elementName.equals(STRONA_ID_QNAME)) {
            member = stringSerializer.deserialize(
                STRONA_ID_QNAME, reader, context);
            instance.setStronaId((java.lang.String)member);
            reader.nextElementContent();
        }
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START 
            && elementName.equals(UZNANIOWY_QNAME)) {
            member = booleanSerializer.deserialize(
                UZNANIOWY_QNAME, reader, context);
            // As with indeks, a present uznaniowy element must produce a value.
            if (member == null) {
                throw new DeserializationException(
                    "literal.unexpectedNull");
            }
            instance.setUznaniowy((java.lang.Boolean)member);
            reader.nextElementContent();
        }
        // The reader must now be on the parent's end tag. An unknown element, or one out of order
        // such as indeks after komunikat, stays unconsumed and makes this check throw.
        XMLReaderUtil.verifyReaderState(
            reader, XMLReader.END);
        return instance;
    }
    
    /**
     * This type writes no attributes.
     */
    public void doSerializeAttributes(Object obj, XMLWriter writer, 
        SOAPSerializationContext context) throws Exception {
        WalidacjaError instance 
            = (WalidacjaError)obj;
        
    }
    
    public void doSerialize(Object obj, XMLWriter writer, 
        SOAPSerializationContext context) throws Exception {
        WalidacjaError instance 
            = (WalidacjaError)obj;
        
        // Omitting a null indeks matches doDeserialize, which leaves the field null when the
        // element is absent and would reject a present element that yields null.
        if (instance.getIndeks() != null) {
            integerSerializer.serialize(
                instance.getIndeks(), 
                INDEKS_QNAME, null, writer, context);
        }
        // The four string fields are passed on even when null. What gets written in that case is
        // up to the string serializer.
        stringSerializer.serialize(instance.getKomunikat(), 
                KOMUNIKAT_QNAME, null, writer, context);
        stringSerializer.serialize(instance.getNumer(), 
                NUMER_QNAME, null, writer, context);
        stringSerializer.serialize(instance.getPoleId(), 
                POLE_ID_QNAME, null, writer, context);
        stringSerializer.serialize(instance.getStronaId(), 
                STRONA_ID_QNAME, null, writer, context);
        // Skipped when null for the same reason as indeks.
        if (instance.getUznaniowy() != null) {
            booleanSerializer.serialize(
                instance.getUznaniowy(), 
                UZNANIOWY_QNAME, null, writer, context);
        }
    }
}
