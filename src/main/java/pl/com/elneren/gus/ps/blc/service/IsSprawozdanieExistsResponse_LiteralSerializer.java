/*
 * Converts an IsSprawozdanieExistsResponse between Java and its literal XML form, which holds one
 * boolean in a single child element named out. initialize must first fetch the boolean serializer
 * from the registry, since reading and writing both delegate the element's content to it. Reading
 * accepts exactly that one element and then the wrapper's end; writing emits the same element.
 */
package pl.com.elneren.gus.ps.blc.service;

import com.sun.xml.rpc.encoding.CombinedSerializer;
import com.sun.xml.rpc.encoding.DeserializationException;
import com.sun.xml.rpc.encoding.Initializable;
import com.sun.xml.rpc.encoding.InternalTypeMappingRegistry;
import com.sun.xml.rpc.encoding.SOAPDeserializationContext;
import com.sun.xml.rpc.encoding.SOAPSerializationContext;
import com.sun.xml.rpc.encoding.SerializationException;
import com.sun.xml.rpc.encoding.literal.LiteralObjectSerializerBase;
import com.sun.xml.rpc.streaming.XMLReader;
import com.sun.xml.rpc.streaming.XMLReaderUtil;
import com.sun.xml.rpc.streaming.XMLWriter;
import com.sun.xml.rpc.wsdl.document.schema.SchemaConstants;

import javax.xml.namespace.QName;

public class IsSprawozdanieExistsResponse_LiteralSerializer
   extends LiteralObjectSerializerBase
   implements Initializable {
    private static final QName OUT_QNAME =
        new QName("http://service.blc.ps.gus.elneren.com.pl", "out");
    private static final QName BOOLEAN_TYPE_QNAME =
        SchemaConstants.QNAME_TYPE_BOOLEAN;
    /**
     * Null until initialize runs; both conversion methods depend on it.
     */
    private CombinedSerializer booleanSerializer;

    public IsSprawozdanieExistsResponse_LiteralSerializer(
        QName type,
        String encodingStyle) {
        // Supplies false for encodeType and otherwise matches the three-argument constructor.
        this(type, encodingStyle, false);
    }

    public IsSprawozdanieExistsResponse_LiteralSerializer(
        QName type,
        String encodingStyle,
        boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }

    public void initialize(InternalTypeMappingRegistry registry)
        throws Exception {
        // Keyed by the Java primitive boolean and the XML Schema boolean type.
        booleanSerializer =
                (CombinedSerializer) registry.getSerializer("",
                    boolean.class,
                    BOOLEAN_TYPE_QNAME);
    }

    public Object doDeserialize(
        XMLReader reader,
        SOAPDeserializationContext context)
        throws Exception {
        IsSprawozdanieExistsResponse instance =
            new IsSprawozdanieExistsResponse();
        Object member = null;
        // Steps from the wrapper's start tag to its first child, which must be out.
        reader.nextElementContent();
        QName elementName = reader.getName();
        if (reader.getState() == XMLReader.START) {
            if (elementName.equals(OUT_QNAME)) {
                member =
                        booleanSerializer.deserialize(OUT_QNAME, reader,
                            context);
                // A primitive boolean cannot take null, so a missing value is reported as an error
                // instead of being unboxed.
                if (member == null) {
                    throw new DeserializationException("literal.unexpectedNull");
                }
                instance.setOut(((Boolean) member).booleanValue());
                // The wrapper must close right after out; an extra child element causes
                // verifyReaderState to throw.
                reader.nextElementContent();
                XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
                return instance;
            } else {
                // Reports the expected name out together with the name that was found.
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
        IsSprawozdanieExistsResponse instance =
            (IsSprawozdanieExistsResponse) obj;
    }

    public void doSerialize(
        Object obj,
        XMLWriter writer,
        SOAPSerializationContext context)
        throws Exception {
        IsSprawozdanieExistsResponse instance =
            (IsSprawozdanieExistsResponse) obj;
        if (new Boolean(instance.isOut()) == null) {
            throw new SerializationException("literal.unexpectedNull");
        }
        // A false field value is boxed to Boolean.FALSE and written as the out element with
        // content false.
        booleanSerializer.serialize(new Boolean(instance.isOut()), OUT_QNAME,
            null, writer, context);
    }
}
