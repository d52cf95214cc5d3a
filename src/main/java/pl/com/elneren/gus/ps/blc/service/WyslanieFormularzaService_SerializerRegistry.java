/*
 * Builds the type mapping registry a JAX-RPC client uses to turn the web service's request and
 * response beans into XML and back. getRegistry starts from the runtime's standard registry, takes
 * one mapping out of it, and adds 26 pairs of Java class and XML qualified name, each backed by
 * its own literal serializer object. registerSerializer does the wiring for every pair, wrapping
 * that one object in factories for both writing and reading. The registry is built afresh on each
 * call, and the class shares no state between calls.
 */
package pl.com.elneren.gus.ps.blc.service;

import com.sun.xml.rpc.client.BasicService;
import com.sun.xml.rpc.encoding.CombinedSerializer;
import com.sun.xml.rpc.encoding.SerializerConstants;
import com.sun.xml.rpc.encoding.SingletonDeserializerFactory;
import com.sun.xml.rpc.encoding.SingletonSerializerFactory;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.Serializer;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;

/**
 * Implementing SerializerConstants brings its constants into scope; the class keeps no fields, so
 * any instance yields an equivalent registry.
 */
public class WyslanieFormularzaService_SerializerRegistry implements SerializerConstants {
  
  /**
   * Each call creates a new registry from BasicService, so registrations made here never reach a
   * registry returned earlier, and a caller that wants one shared registry must keep the result
   * itself. The order of the registrations below does not matter, because every class and every
   * qualified name appears exactly once.
   */
  public TypeMappingRegistry getRegistry() {
    // Starting from the standard registry keeps the mappings the runtime already provides next to
    // the service types added below.
    TypeMappingRegistry registry = BasicService.createStandardTypeMappingRegistry();
    registry.getTypeMapping("http://www.w3.org/2002/06/soap-encoding");
    registry.getTypeMapping("http://schemas.xmlsoap.org/soap/encoding/");
    // Every registration below goes into this one mapping, and a type added to a different mapping
    // would not be found by lookups made through this one.
    TypeMapping mapping2 = registry.getTypeMapping("");
    // The namespace and local name must match the element the service sends or expects. The same
    // QName object is passed to both the serializer and the registration, so changing a type's
    // name means editing only its QName.
    QName qname1 = new QName("http://service.blc.ps.gus.elneren.com.pl","walidujIZapiszSprawozdanie3");
    // Each serializer is built with the QName it is registered under. The other two arguments are
    // the same for every type in this method.
    CombinedSerializer ser = new WalidujIZapiszSprawozdanie3_LiteralSerializer(qname1, "", false);
    registerSerializer(mapping2, WalidujIZapiszSprawozdanie3.class, qname1, ser);
    QName qname2 = new QName("http://service.blc.ps.gus.elneren.com.pl","isSprawozdanieExists1Response");
    CombinedSerializer ser1 = new IsSprawozdanieExists1Response_LiteralSerializer(qname2, "", false);
    registerSerializer(mapping2, IsSprawozdanieExists1Response.class, qname2, ser1);
    // Unlike the operation wrappers, the error list type lives in the domain namespace, so its
    // QName uses that URI; registering it under the service namespace would stop it from matching.
    QName qname3 = new QName("http://domain.sprawozdanie.form.ps.gus.elneren.com.pl","ArrayOfWalidacjaError");
    CombinedSerializer ser2 = new ArrayOfWalidacjaError_LiteralSerializer(qname3, "", false);
    registerSerializer(mapping2, ArrayOfWalidacjaError.class, qname3, ser2);
    QName qname4 = new QName("http://service.blc.ps.gus.elneren.com.pl","getNazwaAktualnejEdycjiBadania1");
    CombinedSerializer ser3 = new GetNazwaAktualnejEdycjiBadania1_LiteralSerializer(qname4, "", false);
    registerSerializer(mapping2, GetNazwaAktualnejEdycjiBadania1.class, qname4, ser3);
    QName qname5 = new QName("http://service.blc.ps.gus.elneren.com.pl","walidujSprawozdanie");
    CombinedSerializer ser4 = new WalidujSprawozdanie_LiteralSerializer(qname5, "", false);
    registerSerializer(mapping2, WalidujSprawozdanie.class, qname5, ser4);
    QName qname6 = new QName("http://service.blc.ps.gus.elneren.com.pl","walidujIZapiszSprawozdanieResponse");
    CombinedSerializer ser5 = new WalidujIZapiszSprawozdanieResponse_LiteralSerializer(qname6, "", false);
    registerSerializer(mapping2, WalidujIZapiszSprawozdanieResponse.class, qname6, ser5);
    QName qname7 = new QName("http://service.blc.ps.gus.elneren.com.pl","obliczFormulyFormularza1");
    CombinedSerializer ser6 = new ObliczFormulyFormularza1_LiteralSerializer(qname7, "", false);
    registerSerializer(mapping2, ObliczFormulyFormularza1.class, qname7, ser6);
    QName qname8 = new QName("http://service.blc.ps.gus.elneren.com.pl","walidujIZapiszSprawozdanie1Response");
    CombinedSerializer ser7 = new WalidujIZapiszSprawozdanie1Response_LiteralSerializer(qname8, "", false);
    registerSerializer(mapping2, WalidujIZapiszSprawozdanie1Response.class, qname8, ser7);
    QName qname9 = new QName("http://service.blc.ps.gus.elneren.com.pl","obliczFormulyFormularzaResponse");
    CombinedSerializer ser8 = new ObliczFormulyFormularzaResponse_LiteralSerializer(qname9, "", false);
    registerSerializer(mapping2, ObliczFormulyFormularzaResponse.class, qname9, ser8);
    QName qname10 = new QName("http://service.blc.ps.gus.elneren.com.pl","walidujSprawozdanieResponse");
    CombinedSerializer ser9 = new WalidujSprawozdanieResponse_LiteralSerializer(qname10, "", false);
    registerSerializer(mapping2, WalidujSprawozdanieResponse.class, qname10, ser9);
    QName qname11 = new QName("http://service.blc.ps.gus.elneren.com.pl","walidujIZapiszSprawozdanie1");
    CombinedSerializer ser10 = new WalidujIZapiszSprawozdanie1_LiteralSerializer(qname11, "", false);
    registerSerializer(mapping2, WalidujIZapiszSprawozdanie1.class, qname11, ser10);
    QName qname12 = new QName("http://service.blc.ps.gus.elneren.com.pl","getNazwaAktualnejEdycjiBadania1Response");
    CombinedSerializer ser11 = new GetNazwaAktualnejEdycjiBadania1Response_LiteralSerializer(qname12, "", false);
    registerSerializer(mapping2, GetNazwaAktualnejEdycjiBadania1Response.class, qname12, ser11);
    QName qname13 = new QName("http://service.blc.ps.gus.elneren.com.pl","isSprawozdanieExists");
    CombinedSerializer ser12 = new IsSprawozdanieExists_LiteralSerializer(qname13, "", false);
    registerSerializer(mapping2, IsSprawozdanieExists.class, qname13, ser12);
    QName qname14 = new QName("http://service.blc.ps.gus.elneren.com.pl","walidujIZapiszSprawozdanie3Response");
    CombinedSerializer ser13 = new WalidujIZapiszSprawozdanie3Response_LiteralSerializer(qname14, "", false);
    registerSerializer(mapping2, WalidujIZapiszSprawozdanie3Response.class, qname14, ser13);
    QName qname15 = new QName("http://service.blc.ps.gus.elneren.com.pl","walidujIZapiszSprawozdanie2Response");
    CombinedSerializer ser14 = new WalidujIZapiszSprawozdanie2Response_LiteralSerializer(qname15, "", false);
    registerSerializer(mapping2, WalidujIZapiszSprawozdanie2Response.class, qname15, ser14);
    QName qname16 = new QName("http://service.blc.ps.gus.elneren.com.pl","walidujSprawozdanie1Response");
    CombinedSerializer ser15 = new WalidujSprawozdanie1Response_LiteralSerializer(qname16, "", false);
    registerSerializer(mapping2, WalidujSprawozdanie1Response.class, qname16, ser15);
    QName qname17 = new QName("http://service.blc.ps.gus.elneren.com.pl","obliczFormulyFormularza1Response");
    CombinedSerializer ser16 = new ObliczFormulyFormularza1Response_LiteralSerializer(qname17, "", false);
    registerSerializer(mapping2, ObliczFormulyFormularza1Response.class, qname17, ser16);
    QName qname18 = new QName("http://service.blc.ps.gus.elneren.com.pl","obliczFormulyFormularza");
    CombinedSerializer ser17 = new ObliczFormulyFormularza_LiteralSerializer(qname18, "", false);
    registerSerializer(mapping2, ObliczFormulyFormularza.class, qname18, ser17);
    QName qname19 = new QName("http://service.blc.ps.gus.elneren.com.pl","walidujIZapiszSprawozdanie2");
    CombinedSerializer ser18 = new WalidujIZapiszSprawozdanie2_LiteralSerializer(qname19, "", false);
    registerSerializer(mapping2, WalidujIZapiszSprawozdanie2.class, qname19, ser18);
    QName qname20 = new QName("http://service.blc.ps.gus.elneren.com.pl","walidujIZapiszSprawozdanie");
    CombinedSerializer ser19 = new WalidujIZapiszSprawozdanie_LiteralSerializer(qname20, "", false);
    registerSerializer(mapping2, WalidujIZapiszSprawozdanie.class, qname20, ser19);
    QName qname21 = new QName("http://service.blc.ps.gus.elneren.com.pl","getNazwaAktualnejEdycjiBadaniaResponse");
    CombinedSerializer ser20 = new GetNazwaAktualnejEdycjiBadaniaResponse_LiteralSerializer(qname21, "", false);
    registerSerializer(mapping2, GetNazwaAktualnejEdycjiBadaniaResponse.class, qname21, ser20);
    QName qname22 = new QName("http://service.blc.ps.gus.elneren.com.pl","isSprawozdanieExistsResponse");
    CombinedSerializer ser21 = new IsSprawozdanieExistsResponse_LiteralSerializer(qname22, "", false);
    registerSerializer(mapping2, IsSprawozdanieExistsResponse.class, qname22, ser21);
    QName qname23 = new QName("http://service.blc.ps.gus.elneren.com.pl","walidujSprawozdanie1");
    CombinedSerializer ser22 = new WalidujSprawozdanie1_LiteralSerializer(qname23, "", false);
    registerSerializer(mapping2, WalidujSprawozdanie1.class, qname23, ser22);
    QName qname24 = new QName("http://service.blc.ps.gus.elneren.com.pl","isSprawozdanieExists1");
    CombinedSerializer ser23 = new IsSprawozdanieExists1_LiteralSerializer(qname24, "", false);
    registerSerializer(mapping2, IsSprawozdanieExists1.class, qname24, ser23);
    // The single error type sits in the same domain namespace as the array type registered
    // earlier, so both error types resolve from the same URI.
    QName qname25 = new QName("http://domain.sprawozdanie.form.ps.gus.elneren.com.pl","WalidacjaError");
    CombinedSerializer ser24 = new WalidacjaError_LiteralSerializer(qname25, "", false);
    registerSerializer(mapping2, WalidacjaError.class, qname25, ser24);
    QName qname26 = new QName("http://service.blc.ps.gus.elneren.com.pl","getNazwaAktualnejEdycjiBadania");
    CombinedSerializer ser25 = new GetNazwaAktualnejEdycjiBadania_LiteralSerializer(qname26, "", false);
    registerSerializer(mapping2, GetNazwaAktualnejEdycjiBadania.class, qname26, ser25);
    // The returned registry holds the standard mappings plus the 26 service mappings added to the
    // one mapping above.
    return registry;
  }
  
  /**
   * One object serves both directions, because each singleton factory hands out the instance it
   * was given instead of creating new ones. The cast requires ser to also implement Deserializer.
   * Every caller here passes a CombinedSerializer, which does, while any other Serializer would
   * fail at this point with a ClassCastException.
   */
  private static void registerSerializer(TypeMapping mapping,Class clazz,QName qName,Serializer ser) {
    mapping.register(
      clazz,
      qName,
      new SingletonSerializerFactory(ser),
      new SingletonDeserializerFactory((Deserializer)ser));
    
  }
}
