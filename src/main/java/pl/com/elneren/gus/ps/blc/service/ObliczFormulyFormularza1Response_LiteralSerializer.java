/*
 * Converts an ObliczFormulyFormularza1Response between Java and its literal XML form, which holds
 * one string in a single child element named out. initialize must run first to fetch the string
 * serializer from the registry, since reading and writing both delegate the element's content to
 * it. Reading accepts exactly that one element and then the end of the wrapper; writing emits the
 * same element.
 */
package pl.com.elneren.gus.ps.blc.service;

import com.sun.xml.rpc.encoding.CombinedSerializer;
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

public class ObliczFormulyFormularza1Response_LiteralSerializer
   extends LiteralObjectSerializerBase
   implements Initializable {
    private static final QName OUT_QNAME =
        new QName("http://service.blc.ps.gus.elneren.com.pl", "out");
    private static final QName STRING_TYPE_QNAME =
        SchemaConstants.QNAME_TYPE_STRING;
    /**
     * Null until initialize assigns it, so neither conversion works before initialization.
     */
    private CombinedSerializer stringSerializer;

    public ObliczFormulyFormularza1Response_LiteralSerializer(
        QName type,
        String encodingStyle) {
        // Uses false for encodeType and otherwise matches the three-argument constructor.
        this(type, encodingStyle, false);
    }

    public ObliczFormulyFormularza1Response_LiteralSerializer(
        QName type,
        String encodingStyle,
        boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }

    public void initialize(InternalTypeMappingRegistry registry)
        throws Exception {
        // Keyed by java.lang.String and the XML Schema string type.
        stringSerializer =
                (CombinedSerializer) registry.getSerializer("",
                    String.class,
                    STRING_TYPE_QNAME);
    }

    public Object doDeserialize(
        XMLReader reader,
        SOAPDeserializationContext context)
        throws Exception {
        ObliczFormulyFormularza1Response instance =
            new ObliczFormulyFormularza1Response();
        Object member = null;
        // Steps from the wrapper's start tag to its first child, which must be out.
        reader.nextElementContent();
        QName elementName = reader.getName();
        if (reader.getState() == XMLReader.START) {
            if (elementName.equals(OUT_QNAME)) {
                member =
                        stringSerializer.deserialize(OUT_QNAME, reader, context);
                // The field is a String, so a null result is stored as is, with no unexpected-null
                // check.
                instance.setOut((String) member);
                // The wrapper must close right after out; any further child element makes
                // verifyReaderState throw.
                reader.nextElementContent();
                XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
                return instance;
            } else {
                // Reports the expected name out alongside the name actually found.
                throw new DeserializationException("literal.unexpectedElementName",
                    new Object[] { OUT_QNAME, reader.getName() });
            }
        } else {
            // Reached when no child start tag follows, for example when the wrapper is empty.
            throw new DeserializationException("literal.expectedElementName",
                reader.getName().toString());
        }
    }

    public void doSerializeAttributes(
        Object obj,
        XMLWriter writer,
        SOAPSerializationContext context)
        throws Exception {
        ObliczFormulyFormularza1Response instance =
            (ObliczFormulyFormularza1Response) obj;
    }

    public void doSerialize(
        Object obj,
        XMLWriter writer,
        SOAPSerializationContext context)
        throws Exception {
        ObliczFormulyFormularza1Response instance =
            (ObliczFormulyFormularza1Response) obj;
        // The string is passed through as is, so a null field reaches the string serializer
        // unchanged.
        stringSerializer.serialize(instance.getOut(), OUT_QNAME, null, writer,
            context);
    }
}
