/*
 * Converts the WalidacjaError array wrapper to and from document-literal XML, where each array
 * entry is one repeated WalidacjaError child element. initialize must run first, because it
 * fetches from the registry the element serializer that doDeserialize and doSerialize hand every
 * child to. Reading gathers consecutive matching children into a list and then into a typed array,
 * and writing emits one child per entry in index order.
 */
package pl.com.elneren.gus.ps.blc.service;

import com.sun.xml.rpc.encoding.CombinedSerializer;
import com.sun.xml.rpc.encoding.Initializable;
import com.sun.xml.rpc.encoding.InternalTypeMappingRegistry;
import com.sun.xml.rpc.encoding.SOAPDeserializationContext;
import com.sun.xml.rpc.encoding.SOAPSerializationContext;
import com.sun.xml.rpc.encoding.literal.LiteralObjectSerializerBase;
import com.sun.xml.rpc.streaming.XMLReader;
import com.sun.xml.rpc.streaming.XMLReaderUtil;
import com.sun.xml.rpc.streaming.XMLWriter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class ArrayOfWalidacjaError_LiteralSerializer
    extends LiteralObjectSerializerBase
    implements Initializable
{
    private static final QName walidacjaErrorQName_1 = new QName("http://domain.sprawozdanie.form.ps.gus.elneren.com.pl", "WalidacjaError");
    private static final QName walidacjaErrorTypeQName_1 = new QName("http://domain.sprawozdanie.form.ps.gus.elneren.com.pl", "WalidacjaError");
    /**
     * Null until initialize runs, so a read or write before then throws NullPointerException.
     */
    private CombinedSerializer walidacjaErrorSerializer_1;

    public ArrayOfWalidacjaError_LiteralSerializer(QName type, String encodingStyle) {
        this(type, encodingStyle, false);
    }

    public ArrayOfWalidacjaError_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }

    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        walidacjaErrorSerializer_1 = (CombinedSerializer)registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.WalidacjaError.class, walidacjaErrorTypeQName_1);
    }

    public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context) throws Exception {
        pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError instance = new pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError();
        Object member = null;
        QName elementName;
        
        List values_1 = null;
        // Advances to the first child content, and the state and name checked next choose between
        // the list branch and the empty branch.
        reader.nextElementContent();
        elementName = reader.getName();
        // With three WalidacjaError children the loop runs three times and stores a three-entry
        // array; with none, the else branch stores a zero-length array, so a read result never
        // holds null.
        if (reader.getState() == XMLReader.START && elementName.equals(walidacjaErrorQName_1)) {
            values_1 = new ArrayList();
            while (true) {
                elementName = reader.getName();
                // Stops at the first token that is not a WalidacjaError start tag.
                if (reader.getState() != XMLReader.START || !elementName.equals(walidacjaErrorQName_1)) {
                    break;
                }
                member = walidacjaErrorSerializer_1.deserialize(walidacjaErrorQName_1, reader, context);
                values_1.add(member);
                
                // Moves past the child just read so the loop tests the next sibling or the
                // wrapper's end tag.
                reader.nextElementContent();
            }
            // Passing a WalidacjaError array of the exact size makes toArray fill and return that
            // typed array, so the cast below succeeds.
            member = new pl.com.elneren.gus.ps.blc.service.WalidacjaError[values_1.size()];
            member = (pl.com.elneren.gus.ps.blc.service.WalidacjaError[])values_1.toArray((Object[])member);
            instance.setWalidacjaError((pl.com.elneren.gus.ps.blc.service.WalidacjaError[])member);
        } else {
            instance.setWalidacjaError(new pl.com.elneren.gus.ps.blc.service.WalidacjaError[0]);
            
        }
        // Fails unless the reader is now on the wrapper's end tag, for example when some other
        // child follows the errors.
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
        return instance;
    }

    public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError instance = (pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError)obj;
        
    }

    public void doSerialize(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError instance = (pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError)obj;
        
        // A null array writes no children, which reads back as an empty array rather than null.
        if (instance.getWalidacjaError() != null) {
            for (int i = 0; i < instance.getWalidacjaError().length; ++i) {
                walidacjaErrorSerializer_1.serialize(instance.getWalidacjaError()[i], walidacjaErrorQName_1, null, writer, context);
            }
        }
    }
}
