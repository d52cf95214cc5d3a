/*
 * Converts a request object with two string members and one int member to and from a literal XML
 * element whose children must come as in0, in1, in2. initialize takes a string and an int
 * serializer from the registry. Reading tests each child's name in a fixed sequence before
 * delegating its content, and writing emits the children in that same sequence. Reading rejects a
 * missing, misnamed, reordered or surplus child, and also a null in2.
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

public class WalidujIZapiszSprawozdanie2_LiteralSerializer
   extends LiteralObjectSerializerBase
   implements Initializable
{
   /**
    * Name of the first child; IN0_QNAME and IN1_QNAME are both read and written through
    * stringSerializer.
    */
   private static final QName IN0_QNAME = new QName("http://service.blc.ps.gus.elneren.com.pl",
                                                    "in0");
   private static final QName STRING_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
   /**
    * Shared by in0 and in1; null until initialize runs.
    */
   private CombinedSerializer stringSerializer;
   private static final QName IN1_QNAME = new QName("http://service.blc.ps.gus.elneren.com.pl",
                                                    "in1");
   private static final QName IN2_QNAME = new QName("http://service.blc.ps.gus.elneren.com.pl",
                                                    "in2");
   private static final QName INT_TYPE_QNAME = SchemaConstants.QNAME_TYPE_INT;
   /**
    * Handles only in2; null until initialize runs.
    */
   private CombinedSerializer intSerializer;
   
   public WalidujIZapiszSprawozdanie2_LiteralSerializer(QName type, String 
                                                        encodingStyle)
   {
      this(type, encodingStyle, false);
   }
   
   public WalidujIZapiszSprawozdanie2_LiteralSerializer(QName type, String 
                                                        encodingStyle, boolean encodeType)
   {
      super(type, true, encodingStyle, encodeType);
   }
   
   /**
    * Both directions call the serializers fetched here, so this must run before any read or write.
    */
   public void initialize(InternalTypeMappingRegistry registry) throws Exception {
      stringSerializer = 
         (CombinedSerializer)registry.getSerializer(
                                                    "", 
                                                    java.lang.String.class, 
                                                    STRING_TYPE_QNAME);
      // Fetched with the primitive int class; on the read path its result arrives as a
      // java.lang.Integer.
      intSerializer = 
         (CombinedSerializer)registry.getSerializer(
                                                    "", 
                                                    int.class, 
                                                    INT_TYPE_QNAME);
   }
   
   public Object doDeserialize(
                                  XMLReader reader,
                                  SOAPDeserializationContext context) throws Exception {
      WalidujIZapiszSprawozdanie2 instance = new WalidujIZapiszSprawozdanie2();
      Object member=null;
      QName elementName;
      
      // Moves from the wrapper's start tag onto in0; an empty wrapper leaves an end tag here and
      // triggers expectedElementName.
      reader.nextElementContent();
      elementName = reader.getName();
      if (reader.getState()
          == XMLReader.START) {
         // Position decides which member each block fills. For <in0>x</in0><in2>5</in2>, the
         // second block finds in2 where in1 belongs and throws unexpectedElementName with in1
         // expected.
         if (elementName.equals(IN0_QNAME)) {
            member = 
               (java.lang.String)stringSerializer.deserialize(IN0_QNAME, reader, context);
            // No null check on the string members, so a null in0 is kept.
            instance.setIn0((java.lang.String) member);
         }
         else {
            throw new DeserializationException(
                                               "literal.unexpectedElementName", 
                                               new Object[] { IN0_QNAME, reader.getName()});
         }
      }
      else {
         throw new DeserializationException(
                                            "literal.expectedElementName", 
                                            reader.getName().toString());
      }
      // Steps past in0's content to its sibling, which has to be in1.
      reader.nextElementContent();
      elementName = reader.getName();
      if (reader.getState()
          == XMLReader.START) {
         if (elementName.equals(IN1_QNAME)) {
            member = 
               (java.lang.String)stringSerializer.deserialize(IN1_QNAME, reader, context);
            instance.setIn1((java.lang.String) member);
         }
         else {
            throw new DeserializationException(
                                               "literal.unexpectedElementName", 
                                               new Object[] { IN1_QNAME, reader.getName()});
         }
      }
      else {
         throw new DeserializationException(
                                            "literal.expectedElementName", 
                                            reader.getName().toString());
      }
      reader.nextElementContent();
      elementName = reader.getName();
      if (reader.getState()
          == XMLReader.START) {
         if (elementName.equals(IN2_QNAME)) {
            member = 
               (java.lang.Integer)intSerializer.deserialize(IN2_QNAME, 
                                                                reader, 
                                                                context);
            // in2 is the one member that may not be null; a null from the int serializer stops
            // reading with unexpectedNull.
            if (member == null) {
               throw new DeserializationException("literal.unexpectedNull");
            }
            instance.setIn2((java.lang.Integer) member);
         }
         else {
            throw new DeserializationException(
                                               "literal.unexpectedElementName", 
                                               new Object[] { IN2_QNAME, reader.getName()});
         }
      }
      else {
         throw new DeserializationException(
                                            "literal.expectedElementName", 
                                            reader.getName().toString());
      }
      // After in2 the wrapper has to close; a further child makes verifyReaderState throw.
      reader.nextElementContent();
      XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
      return instance;
   }
   
   public void doSerializeAttributes(
                                        Object obj,
                                        XMLWriter writer,
                                        SOAPSerializationContext context) throws Exception {
      // Writes nothing; a wrong object type fails at this cast with ClassCastException.
      WalidujIZapiszSprawozdanie2 instance = (WalidujIZapiszSprawozdanie2)obj;
   }

   public void doSerialize(Object obj,
                              XMLWriter writer,
                              SOAPSerializationContext context)
      throws Exception {
      WalidujIZapiszSprawozdanie2 instance = (WalidujIZapiszSprawozdanie2)obj;
      // Children are written in the order doDeserialize expects: in0 "a", in1 "b" and in2 7 give
      // <in0>a</in0><in1>b</in1><in2>7</in2>, which reads back to the same values.
      stringSerializer.serialize(instance.getIn0(), IN0_QNAME, null, writer, context);
      stringSerializer.serialize(instance.getIn1(), IN1_QNAME, null, writer, context);
      if (new java.lang.Integer(instance.getIn2()) == null) {
         throw new SerializationException("literal.unexpectedNull");
      }
      // getIn2's primitive result is boxed because serialize accepts an Object.
      intSerializer.serialize(new java.lang.Integer(instance.getIn2()), IN2_QNAME, null, writer, context);
   }
}
