/*
 * Reads and writes a response object whose content is a single ArrayOfWalidacjaError child named
 * out, using a nested serializer that initialize obtains from the registry. doDeserialize checks
 * the child's name, delegates its content and then insists that the wrapper closes. doSerialize
 * writes that same child and no attributes, so its output passes the reader's checks.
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

import javax.xml.namespace.QName;

public class WalidujIZapiszSprawozdanie3Response_LiteralSerializer
   extends LiteralObjectSerializerBase
   implements Initializable
{
   /**
    * Element name checked on reading and written on writing, which keeps the two directions in
    * step.
    */
   private static final QName OUT_QNAME = new QName("http://service.blc.ps.gus.elneren.com.pl",
                                                    "out");
   /**
    * Schema type that, together with the Java class, picks the nested serializer.
    */
   private static final QName ARRAY_OF_WALIDACJA_ERROR_TYPE_QNAME = 
      new QName("http://domain.sprawozdanie.form.ps.gus.elneren.com.pl", 
                "ArrayOfWalidacjaError");
   /**
    * Assigned only in initialize; before that both directions fail with a NullPointerException.
    */
   private CombinedSerializer arrayOfWalidacjaErrorSerializer;
   
   public WalidujIZapiszSprawozdanie3Response_LiteralSerializer(QName type, String 
                                                                encodingStyle)
   {
      this(type, encodingStyle, false);
   }
   
   public WalidujIZapiszSprawozdanie3Response_LiteralSerializer(QName type, String 
                                                                encodingStyle, boolean encodeType)
   {
      super(type, true, encodingStyle, encodeType);
   }
   
   public void initialize(InternalTypeMappingRegistry registry) throws Exception {
      // The looked-up serializer is cast to CombinedSerializer, so an entry of another kind throws
      // ClassCastException here.
      arrayOfWalidacjaErrorSerializer = 
         (CombinedSerializer)registry.getSerializer(
                                                    "", 
                                                    pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError.class,
                                                    ARRAY_OF_WALIDACJA_ERROR_TYPE_QNAME);
   }
   
   public Object doDeserialize(
                                  XMLReader reader,
                                  SOAPDeserializationContext context) throws Exception {
      WalidujIZapiszSprawozdanie3Response instance = new WalidujIZapiszSprawozdanie3Response();
      Object member=null;
      QName elementName;
      
      // Leaves the wrapper's start tag for its first child; an empty wrapper yields an end tag and
      // the expectedElementName exception.
      reader.nextElementContent();
      elementName = reader.getName();
      if (reader.getState()
          == XMLReader.START) {
         // The first child must be out; anything else, such as <z/>, raises unexpectedElementName
         // listing the expected and the found name.
         if (elementName.equals(OUT_QNAME)) {
            member = 
               (pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError)arrayOfWalidacjaErrorSerializer.deserialize(
                                                                                                                OUT_QNAME,
                                                                                                                reader, 
                                                                                                                context);
            // Stored exactly as the nested serializer returns it, even when null.
            instance.setOut((pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError) member);
            // Only the wrapper's end tag may follow out; an extra child makes verifyReaderState
            // throw.
            reader.nextElementContent();
            XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
            return instance;
         }
         else {
            throw new DeserializationException(
                                               "literal.unexpectedElementName", 
                                               new Object[] { OUT_QNAME, reader.getName()});
         }
      }
      else {
         throw new DeserializationException(
                                            "literal.expectedElementName", 
                                            reader.getName().toString());
      }
   }
   
   public void doSerializeAttributes(
                                        Object obj,
                                        XMLWriter writer,
                                        SOAPSerializationContext context) throws Exception {
      // Writes no attributes; the cast rejects any other object type with ClassCastException.
      WalidujIZapiszSprawozdanie3Response instance = (WalidujIZapiszSprawozdanie3Response)obj;
   }
   
   public void doSerialize(Object obj,
                              XMLWriter writer,
                              SOAPSerializationContext context)
      throws Exception {
      WalidujIZapiszSprawozdanie3Response instance = (WalidujIZapiszSprawozdanie3Response)obj;
      // Writes the single out child through the nested serializer, matching what doDeserialize
      // expects to find.
      arrayOfWalidacjaErrorSerializer.serialize(instance.getOut(), OUT_QNAME, null, writer, context);
   }
}
