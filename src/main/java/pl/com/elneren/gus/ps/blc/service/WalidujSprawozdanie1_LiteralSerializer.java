/*
 * Reads and writes the WalidujSprawozdanie1 request wrapper as literal XML: four string children,
 * in0 to in3, followed by one int child, in4, all in the service namespace. initialize fetches a
 * string serializer and an int serializer from the type registry, and doDeserialize and
 * doSerialize pass each child to them, so initialize has to run first or those fields are still
 * null. Both directions walk the children in the same fixed order. Deserialization rejects an
 * element out of that order, an absent element, or anything left after in4.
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

public class WalidujSprawozdanie1_LiteralSerializer extends LiteralObjectSerializerBase
		implements Initializable {
	/**
	 * Element names of the children. Incoming tags are compared with QName.equals, so the
	 * namespace must match as well as the local part.
	 */
	private static final QName in0QName = new QName(
			"http://service.blc.ps.gus.elneren.com.pl", "in0");
	private static final QName stringTypeQName = SchemaConstants.QNAME_TYPE_STRING;
	/**
	 * Shared by all four string children and assigned only in initialize.
	 */
	private CombinedSerializer stringSerializer;
	private static final QName in1QName = new QName(
			"http://service.blc.ps.gus.elneren.com.pl", "in1");
	private static final QName in2QName = new QName(
			"http://service.blc.ps.gus.elneren.com.pl", "in2");
	private static final QName in3QName = new QName(
			"http://service.blc.ps.gus.elneren.com.pl", "in3");
	private static final QName in4QName = new QName(
			"http://service.blc.ps.gus.elneren.com.pl", "in4");
	private static final QName intTypeQName = SchemaConstants.QNAME_TYPE_INT;
	/**
	 * Used only for in4 and assigned only in initialize.
	 */
	private CombinedSerializer intSerializer;

	/**
	 * Delegates to the full constructor with encodeType false.
	 */
	public WalidujSprawozdanie1_LiteralSerializer(QName type,
			String encodingStyle) {
		this(type, encodingStyle, false);
	}

	public WalidujSprawozdanie1_LiteralSerializer(QName type,
			String encodingStyle, boolean encodeType) {
		super(type, true, encodingStyle, encodeType);
	}

	/**
	 * Each serializer is looked up by Java class plus schema type, so in4 gets the mapping for the
	 * primitive int (Integer.TYPE) rather than the Integer class.
	 */
	public void initialize(InternalTypeMappingRegistry registry)
			throws Exception {
		stringSerializer = (CombinedSerializer) registry.getSerializer("",
				String.class, stringTypeQName);
		intSerializer = (CombinedSerializer) registry.getSerializer("",
				Integer.TYPE, intTypeQName);
	}

	public Object doDeserialize(XMLReader reader,
			SOAPDeserializationContext context) throws Exception {
		WalidujSprawozdanie1 instance = new WalidujSprawozdanie1();
		Object member = null;

		// Moves from the wrapper's start tag to its first child. State 1 is the start-of-element
		// state, so reaching the wrapper's end tag here instead raises expectedElementName.
		reader.nextElementContent();

		QName elementName = reader.getName();

		if (reader.getState() == 1) {
			// Names are checked strictly in sequence: a body that starts with in1 fails here with
			// unexpectedElementName, reporting in0 as expected and in1 as found.
			if (elementName.equals(in0QName)) {
				// The delegated read consumes the in0 element, so the next nextElementContent call
				// moves on to the following child.
				member = stringSerializer.deserialize(in0QName, reader,
						context);
				instance.setIn0((java.lang.String) member);
			} else {
				throw new DeserializationException(
						"literal.unexpectedElementName", new Object[] { in0QName,
								reader.getName() });
			}
		} else {
			throw new DeserializationException("literal.expectedElementName",
					reader.getName().toString());
		}

		// The same advance, check and read repeats for in1, in2 and in3, each through the shared
		// string serializer.
		reader.nextElementContent();

		elementName = reader.getName();

		if (reader.getState() == 1) {
			if (elementName.equals(in1QName)) {
				member = stringSerializer.deserialize(in1QName, reader,
						context);
				instance.setIn1((java.lang.String) member);
			} else {
				throw new DeserializationException(
						"literal.unexpectedElementName", new Object[] { in1QName,
								reader.getName() });
			}
		} else {
			throw new DeserializationException("literal.expectedElementName",
					reader.getName().toString());
		}

		reader.nextElementContent();

		elementName = reader.getName();

		if (reader.getState() == 1) {
			if (elementName.equals(in2QName)) {
				member = stringSerializer.deserialize(in2QName, reader,
						context);
				instance.setIn2((java.lang.String) member);
			} else {
				throw new DeserializationException(
						"literal.unexpectedElementName", new Object[] { in2QName,
								reader.getName() });
			}
		} else {
			throw new DeserializationException("literal.expectedElementName",
					reader.getName().toString());
		}

		reader.nextElementContent();

		elementName = reader.getName();

		if (reader.getState() == 1) {
			if (elementName.equals(in3QName)) {
				member = stringSerializer.deserialize(in3QName, reader,
						context);
				instance.setIn3((java.lang.String) member);
			} else {
				throw new DeserializationException(
						"literal.unexpectedElementName", new Object[] { in3QName,
								reader.getName() });
			}
		} else {
			throw new DeserializationException("literal.expectedElementName",
					reader.getName().toString());
		}

		reader.nextElementContent();

		elementName = reader.getName();

		if (reader.getState() == 1) {
			if (elementName.equals(in4QName)) {
				member = intSerializer.deserialize(in4QName, reader,
						context);

				// A null result cannot be stored in the primitive int field. Rejecting it here
				// gives a DeserializationException rather than a NullPointerException from
				// intValue().
				if (member == null) {
					throw new DeserializationException("literal.unexpectedNull");
				}

				instance.setIn4(((Integer) member).intValue());
			} else {
				throw new DeserializationException(
						"literal.unexpectedElementName", new Object[] { in4QName,
								reader.getName() });
			}
		} else {
			throw new DeserializationException("literal.expectedElementName",
					reader.getName().toString());
		}

		// After in4 the reader must be on the wrapper's end tag (state 2), so any extra trailing
		// child makes verifyReaderState fail.
		reader.nextElementContent();

		XMLReaderUtil.verifyReaderState(reader, 2);

		return instance;
	}

	/**
	 * The wrapper carries no attributes, so nothing is written here.
	 */
	public void doSerializeAttributes(Object obj, XMLWriter writer,
			SOAPSerializationContext context) throws Exception {
		WalidujSprawozdanie1 instance = (WalidujSprawozdanie1) obj;
	}

	/**
	 * Writes the children in the order doDeserialize reads them. Reordering these calls would
	 * produce XML that doDeserialize rejects.
	 */
	public void doSerialize(Object obj, XMLWriter writer,
			SOAPSerializationContext context) throws Exception {
		WalidujSprawozdanie1 instance = (WalidujSprawozdanie1) obj;

		stringSerializer.serialize(instance.getIn0(), in0QName, null, writer,
				context);

		stringSerializer.serialize(instance.getIn1(), in1QName, null, writer,
				context);

		stringSerializer.serialize(instance.getIn2(), in2QName, null, writer,
				context);

		stringSerializer.serialize(instance.getIn3(), in3QName, null, writer,
				context);

		if (new Integer(instance.getIn4()) == null) {
			throw new SerializationException("literal.unexpectedNull");
		}

		// in4 is boxed because the serializer's serialize method takes an Object.
		intSerializer.serialize(new Integer(instance.getIn4()), in4QName, null, writer,
				context);
	}
}
