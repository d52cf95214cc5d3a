/*
 * Converts the response wrapper to and from document-literal XML holding exactly one string child
 * named out. initialize takes the string serializer from the registry and must run before
 * doDeserialize or doSerialize, which both delegate that child to it. Reading demands out as the
 * first child and the parent's end tag right after it, and writing emits out from getOut.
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

public class GetNazwaAktualnejEdycjiBadania1Response_LiteralSerializer
    extends LiteralObjectSerializerBase
    implements Initializable
{
    private static final QName outQName = new QName("http://service.blc.ps.gus.elneren.com.pl", "out");
    private static final QName stringTypeQName = SchemaConstants.QNAME_TYPE_STRING;
    /**
     * Null until initialize runs, so reading or writing before then throws NullPointerException.
     */
    private CombinedSerializer stringSerializer;

    public GetNazwaAktualnejEdycjiBadania1Response_LiteralSerializer(QName type, String encodingStyle) {
        this(type, encodingStyle, false);
    }

    public GetNazwaAktualnejEdycjiBadania1Response_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }

    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        stringSerializer = (CombinedSerializer)registry.getSerializer("", java.lang.String.class, stringTypeQName);
    }

    public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context) throws Exception {
        pl.com.elneren.gus.ps.blc.service.GetNazwaAktualnejEdycjiBadania1Response instance = new pl.com.elneren.gus.ps.blc.service.GetNazwaAktualnejEdycjiBadania1Response();
        Object member = null;
        QName elementName;
        
        // Steps to the first child content. An end tag here, meaning there is no child, fails with
        // expectedElementName, and a start tag with another name fails with unexpectedElementName
        // carrying the expected and actual names.
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START) {
            if (elementName.equals(outQName)) {
                // use default serializer
                member = stringSerializer.deserialize(outQName, reader, context);
                instance.setOut((java.lang.String)member);
                
                
                // Moves past the out element so the end-state check below sees the parent's end
                // tag.
                reader.nextElementContent();
            } else {
                throw new DeserializationException("literal.unexpectedElementName", new Object[] { outQName, reader.getName() });
            }
        } else {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
        // Any further child, such as a second out element, makes this check fail.
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
        return instance;
    }

    /**
     * Writes no attributes; the cast only makes a wrong object type fail with ClassCastException.
     */
    public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        pl.com.elneren.gus.ps.blc.service.GetNazwaAktualnejEdycjiBadania1Response instance = (pl.com.elneren.gus.ps.blc.service.GetNazwaAktualnejEdycjiBadania1Response)obj;
        
    }

    public void doSerialize(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        // The out element is handed to the string serializer even when getOut returns null.
        pl.com.elneren.gus.ps.blc.service.GetNazwaAktualnejEdycjiBadania1Response instance = (pl.com.elneren.gus.ps.blc.service.GetNazwaAktualnejEdycjiBadania1Response)obj;
        
        // write out accessor
        stringSerializer.serialize(instance.getOut(), outQName, null, writer, context);
    }
}
