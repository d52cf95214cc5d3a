/*
 * Converts ObliczFormulyFormularza objects to and from literal XML with two string child elements,
 * in0 and in1, in the service namespace. Call initialize first to fetch the string serializer,
 * which handles both children in each direction. Deserialization accepts only in0 followed by in1
 * with nothing after them. Serialization writes them in that same order.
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

public class ObliczFormulyFormularza_LiteralSerializer
    extends LiteralObjectSerializerBase
    implements Initializable
{
    /**
     * Compared with QName equality, so the namespace URI must match as well as the local name.
     */
    private static final QName IN0_QNAME
        = new QName(
		        "http://service.blc.ps.gus.elneren.com.pl", "in0");
    private static final QName STRING_TYPE_QNAME
        = SchemaConstants.QNAME_TYPE_STRING;
    /**
     * Stays null until initialize runs. It is shared by both child elements.
     */
    private com.sun.xml.rpc.encoding.CombinedSerializer stringSerializer;
    private static final QName IN1_QNAME
        = new QName(
		        "http://service.blc.ps.gus.elneren.com.pl", "in1");
    
    /**
     * Same as the three-argument constructor with encodeType set to false.
     */
    public ObliczFormulyFormularza_LiteralSerializer(QName type, String encodingStyle) {
        this(type, encodingStyle, false);
    }
    
    public ObliczFormulyFormularza_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }
    
    /**
     * Must run before any serialize or deserialize call, because the string serializer field is
     * null until then.
     */
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        stringSerializer 
            = (com.sun.xml.rpc.encoding.CombinedSerializer)
            registry.getSerializer(
            "", java.lang.String.class, STRING_TYPE_QNAME);
    }
    
    public Object doDeserialize(XMLReader reader, 
        SOAPDeserializationContext context) throws Exception {
        ObliczFormulyFormularza instance 
            = new ObliczFormulyFormularza();
        Object member = null;
        // Advances to the first child, or to the parent's end tag if there are no children. For
        // example, given in0 "x" and in1 "y", both branches succeed and the result holds "x" and
        // "y".
        reader.nextElementContent();
        QName elementName = reader.getName();
        if (reader.getState() == XMLReader.START) {
            if (elementName.equals(IN0_QNAME)) {
                member = stringSerializer.deserialize(
                    IN0_QNAME, reader, context);
                // String values are stored unchanged, and null is not rejected for either field.
                instance.setIn0((java.lang.String)member);
                reader.nextElementContent();
                elementName = reader.getName();
                if (reader.getState() == XMLReader.START) {
                    if (elementName.equals(IN1_QNAME)) {
                        member = stringSerializer.deserialize(
                            IN1_QNAME, reader, context);
                        instance.setIn1((java.lang.String)member);
                        // After in1 the parent must close. A third child of any name makes
                        // verifyReaderState throw.
                        reader.nextElementContent();
                        XMLReaderUtil.verifyReaderState(
                            reader, XMLReader.END);
                        return instance;
                    } else {
                        // For example, a second child named in2 reports in1 as expected and in2 as
                        // found.
                        throw new DeserializationException(
                            "literal.unexpectedElementName", 
                            new Object[] {IN1_QNAME, reader.getName()});
                    }
                } else {
                    // Reached when the parent ends right after in0, meaning in1 is missing.
                    throw new DeserializationException(
                        "literal.expectedElementName", 
                        reader.getName().toString());
                }
            } else {
                // Any first child other than in0 ends up here, in1 included.
                throw new DeserializationException(
                    "literal.unexpectedElementName", 
                    new Object[] {IN0_QNAME, reader.getName()});
            }
        } else {
            throw new DeserializationException(
                "literal.expectedElementName", reader.getName().toString());
        }
    }
    
    /**
     * This type writes no attributes.
     */
    public void doSerializeAttributes(Object obj, XMLWriter writer, 
        SOAPSerializationContext context) throws Exception {
        ObliczFormulyFormularza instance 
            = (ObliczFormulyFormularza)obj;
        
    }
    
    public void doSerialize(Object obj, XMLWriter writer, 
        SOAPSerializationContext context) throws Exception {
        ObliczFormulyFormularza instance 
            = (ObliczFormulyFormularza)obj;
        
        // The write order must stay in0 then in1, matching what doDeserialize checks.
        stringSerializer.serialize(instance.getIn0(), 
                IN0_QNAME, null, writer, context);
        
        stringSerializer.serialize(instance.getIn1(), 
                IN1_QNAME, null, writer, context);
    }
}
