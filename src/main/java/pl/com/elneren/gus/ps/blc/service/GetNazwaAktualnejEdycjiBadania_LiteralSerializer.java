/*
 * Converts the two-string request wrapper to and from document-literal XML, with children in0 and
 * in1 in that fixed order. initialize takes the string serializer from the registry and must run
 * before doDeserialize or doSerialize, which delegate both children to it. Reading checks each
 * child's state and name in turn and then requires the parent's end tag, and writing emits in0 and
 * then in1.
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

public class GetNazwaAktualnejEdycjiBadania_LiteralSerializer
    extends LiteralObjectSerializerBase
    implements Initializable
{
    private static final QName in0QName = new QName("http://service.blc.ps.gus.elneren.com.pl", "in0");
    private static final QName stringTypeQName = SchemaConstants.QNAME_TYPE_STRING;
    /**
     * Shared by in0 and in1, and null until initialize runs.
     */
    private CombinedSerializer stringSerializer;
    private static final QName in1QName = new QName("http://service.blc.ps.gus.elneren.com.pl", "in1");

    public GetNazwaAktualnejEdycjiBadania_LiteralSerializer(QName type, String encodingStyle) {
        this(type, encodingStyle, false);
    }

    public GetNazwaAktualnejEdycjiBadania_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }

    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        stringSerializer = (CombinedSerializer)registry.getSerializer("", java.lang.String.class, stringTypeQName);
    }

    public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context) throws Exception {
        pl.com.elneren.gus.ps.blc.service.GetNazwaAktualnejEdycjiBadania instance = new pl.com.elneren.gus.ps.blc.service.GetNazwaAktualnejEdycjiBadania();
        Object member = null;
        QName elementName;
        
        // Moves to the first child; an end tag here, as when the parent is empty, fails with
        // expectedElementName.
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START) {
            if (elementName.equals(in0QName)) {
                // use default serializer
                member = stringSerializer.deserialize(in0QName, reader, context);
                instance.setIn0((java.lang.String)member);
                
                
                reader.nextElementContent();
            } else {
                throw new DeserializationException("literal.unexpectedElementName", new Object[] { in0QName, reader.getName() });
            }
        } else {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
        // The previous branch already advanced, so this reads the state it left; a child with a
        // name other than in1 fails with unexpectedElementName naming in1 and the element found.
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START) {
            if (elementName.equals(in1QName)) {
                // use default serializer
                member = stringSerializer.deserialize(in1QName, reader, context);
                instance.setIn1((java.lang.String)member);
                
                
                // Leaves the reader on the parent's end tag when only the two expected children
                // exist.
                reader.nextElementContent();
            } else {
                throw new DeserializationException("literal.unexpectedElementName", new Object[] { in1QName, reader.getName() });
            }
        } else {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
        // A third child, such as a repeated in1, fails here.
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
        return instance;
    }

    /**
     * Writes no attributes; the cast only rejects a wrong object type.
     */
    public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        pl.com.elneren.gus.ps.blc.service.GetNazwaAktualnejEdycjiBadania instance = (pl.com.elneren.gus.ps.blc.service.GetNazwaAktualnejEdycjiBadania)obj;
        
    }

    /**
     * Children are written in the order doDeserialize expects them, and swapping the two writes
     * would make the output unreadable by it.
     */
    public void doSerialize(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        pl.com.elneren.gus.ps.blc.service.GetNazwaAktualnejEdycjiBadania instance = (pl.com.elneren.gus.ps.blc.service.GetNazwaAktualnejEdycjiBadania)obj;
        
        // write out accessor
        stringSerializer.serialize(instance.getIn0(), in0QName, null, writer, context);
        
        // write out accessor
        stringSerializer.serialize(instance.getIn1(), in1QName, null, writer, context);
    }
}
