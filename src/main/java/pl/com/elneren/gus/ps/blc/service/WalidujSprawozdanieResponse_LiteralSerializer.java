/*
 * Converts WalidujSprawozdanieResponse to and from literal XML that holds a single out child of
 * schema type ArrayOfWalidacjaError. initialize gets the array serializer from the registry, and
 * the read and write methods hand the out element to it, so initialize must run before either of
 * them. Reading requires exactly one out element followed by the wrapper's end tag.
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

public class WalidujSprawozdanieResponse_LiteralSerializer extends LiteralObjectSerializerBase
		implements Initializable {
	private static final QName outQName = new QName(
			"http://service.blc.ps.gus.elneren.com.pl", "out");
	/**
	 * Schema type used together with the Java class to look up the array serializer. It sits in a
	 * different namespace from the out element name.
	 */
	private static final QName arrayOfWalidacjaErrorTypeQName = new QName(
			"http://domain.sprawozdanie.form.ps.gus.elneren.com.pl",
			"ArrayOfWalidacjaError");
	private CombinedSerializer arrayOfWalidacjaErrorSerializer;

	public WalidujSprawozdanieResponse_LiteralSerializer(QName type,
			String encodingStyle) {
		this(type, encodingStyle, false);
	}

	public WalidujSprawozdanieResponse_LiteralSerializer(QName type,
			String encodingStyle, boolean encodeType) {
		super(type, true, encodingStyle, encodeType);
	}

	public void initialize(InternalTypeMappingRegistry registry)
			throws Exception {
		arrayOfWalidacjaErrorSerializer = (CombinedSerializer) registry.getSerializer("",
				pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError.class,
				arrayOfWalidacjaErrorTypeQName);
	}

	public Object doDeserialize(XMLReader reader,
			SOAPDeserializationContext context) throws Exception {
		WalidujSprawozdanieResponse instance = new WalidujSprawozdanieResponse();
		Object member = null;

		// Moves onto the only child. An empty wrapper puts the reader on its end tag instead,
		// which gives expectedElementName.
		reader.nextElementContent();

		QName elementName = reader.getName();

		if (reader.getState() == 1) {
			if (elementName.equals(outQName)) {
				// Whatever the array serializer returns, including null, is stored without a
				// check, since out is an object field.
				member = arrayOfWalidacjaErrorSerializer.deserialize(outQName,
						reader, context);
				instance.setOut((pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError) member);
			} else {
				throw new DeserializationException(
						"literal.unexpectedElementName", new Object[] { outQName,
								reader.getName() });
			}
		} else {
			throw new DeserializationException("literal.expectedElementName",
					reader.getName().toString());
		}

		// A second child after out fails this end-tag check.
		reader.nextElementContent();

		XMLReaderUtil.verifyReaderState(reader, 2);

		return instance;
	}

	/**
	 * No attributes are written for this wrapper.
	 */
	public void doSerializeAttributes(Object obj, XMLWriter writer,
			SOAPSerializationContext context) throws Exception {
		WalidujSprawozdanieResponse instance = (WalidujSprawozdanieResponse) obj;
	}

	public void doSerialize(Object obj, XMLWriter writer,
			SOAPSerializationContext context) throws Exception {
		WalidujSprawozdanieResponse instance = (WalidujSprawozdanieResponse) obj;

		// A null getOut() is passed straight on, and the array serializer decides how it is
		// written.
		arrayOfWalidacjaErrorSerializer.serialize(instance.getOut(), outQName, null, writer,
				context);
	}
}
