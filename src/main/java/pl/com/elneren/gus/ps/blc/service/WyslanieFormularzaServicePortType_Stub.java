/*
 * Client-side SOAP stub that turns each call on the port interface into one request/response
 * exchange through the StubBase machinery. Each public method copies its arguments into a request
 * wrapper bean, wraps it in a body block named by that operation's element QName with its
 * serializer, stores an operation code on the request, and calls _send with the endpoint address
 * property. While reading the reply, the base class calls the overridden _readFirstBodyElement,
 * which reads that same operation code back from the request and picks the matching _deserialize_
 * method; that method parses the response wrapper and stores it as the response body. The public
 * method then unwraps the wrapper's out value. The serializer fields used on both sides are
 * instance fields filled only by _initialize, so _initialize must run on an instance before any of
 * its operations is called.
 */
package pl.com.elneren.gus.ps.blc.service;

import com.sun.xml.rpc.client.SenderException;
import com.sun.xml.rpc.client.StreamingSenderState;
import com.sun.xml.rpc.client.StubBase;
import com.sun.xml.rpc.encoding.CombinedSerializer;
import com.sun.xml.rpc.encoding.InternalTypeMappingRegistry;
import com.sun.xml.rpc.encoding.SOAPDeserializationContext;
import com.sun.xml.rpc.encoding.SOAPDeserializationState;
import com.sun.xml.rpc.soap.message.InternalSOAPMessage;
import com.sun.xml.rpc.soap.message.SOAPBlockInfo;
import com.sun.xml.rpc.streaming.XMLReader;

import java.rmi.RemoteException;

import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.HandlerChain;

/**
 * Twelve public operations share one pattern: a request wrapper out, a response wrapper back, and
 * the out value returned. The private static QName constants and int opcodes at the bottom of the
 * class, plus the per-instance serializer fields, are what tie each public method to its entry in
 * the _readFirstBodyElement switch and to its _deserialize_ method. Adding an operation means
 * adding all of these together: an opcode, an element and type QName pair for the request and for
 * the response, two serializer fields, two lookups in _initialize, and one switch case.
 */
public class WyslanieFormularzaServicePortType_Stub extends StubBase implements pl.com.elneren.gus.ps.blc.service.WyslanieFormularzaServicePortType {
    /**
     * The handler chain is handed to the base class and is later passed to _start by every
     * operation. The endpoint address is stored as the ENDPOINT_ADDRESS_PROPERTY default. Each
     * operation reads that property again at send time, so a later _setProperty on the same key
     * redirects every call made after it.
     */
    public WyslanieFormularzaServicePortType_Stub(HandlerChain handlerChain) {
        super(handlerChain);
        _setProperty(ENDPOINT_ADDRESS_PROPERTY, "http://203.0.113.10:81/blc.loader/WyslanieFormularza");
    }
    
    /**
     * Sends four values, two strings, a boolean and an int, as in0 to in3 of the request wrapper,
     * and returns the response wrapper's out value as an ArrayOfWalidacjaError. No argument is
     * checked here, so null strings are handed to the serializer unchanged.
     */
    public pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError walidujIZapiszSprawozdanie3(java.lang.String in0, java.lang.String in1, boolean in2, int in3) throws java.rmi.RemoteException {
        try {
            // _start returns the state object for this call. The request is built in it, _send
            // fills in its response, and the code below reads that response back from the same
            // object.
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 0 must be on the request before _send, because _readFirstBodyElement reads it
            // back to choose the deserializer. If a method set another operation's code, the reply
            // would be parsed with that operation's response serializer, and the cast to
            // WalidujIZapiszSprawozdanie3Response below would throw ClassCastException.
            _request.setOperationCode(WALIDUJIZAPISZSPRAWOZDANIE3_OPCODE);
            
            // The wrapper bean mirrors the operation's parameters in order. Its serializer writes
            // these fields as the child elements of the request element.
            WalidujIZapiszSprawozdanie3 _myWalidujIZapiszSprawozdanie3 = new WalidujIZapiszSprawozdanie3();
            _myWalidujIZapiszSprawozdanie3.setIn0(in0);
            _myWalidujIZapiszSprawozdanie3.setIn1(in1);
            _myWalidujIZapiszSprawozdanie3.setIn2(in2);
            _myWalidujIZapiszSprawozdanie3.setIn3(in3);
            
            // The block name is the request element QName, and the serializer is attached
            // explicitly. It comes from the field filled by _initialize, so if _initialize was
            // never called this block carries a null serializer.
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(walidujIZapiszSprawozdanie3Element);
            _bodyBlock.setValue(_myWalidujIZapiszSprawozdanie3);
            _bodyBlock.setSerializer(walidujIZapiszSprawozdanie3Serializer);
            _request.setBody(_bodyBlock);
            
            // Each operation in this class sends an empty SOAPAction value, so the HTTP header
            // does not tell the operations apart. Only the body element QName set above
            // distinguishes them.
            _state.getMessageContext().setProperty("http.soap.action", "");
            
            // The endpoint is looked up on every call and cast to String. A non-String value
            // stored under this key throws ClassCastException here, and the RuntimeException
            // branch below rethrows it unwrapped.
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            
            
            WalidujIZapiszSprawozdanie3Response _result = null;
            // This value was stored by the _deserialize_ method chosen through the opcode. The
            // serializer may hand back either the finished wrapper or a SOAPDeserializationState,
            // for example when SOAP-encoded references could only be resolved after streaming.
            // getInstance on that state yields the built object. Both branches cast to the same
            // response wrapper type.
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _result = (WalidujIZapiszSprawozdanie3Response) ((SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (WalidujIZapiszSprawozdanie3Response) _responseObj;
            }
            // The wrapper is only a container, so the caller receives just its out field. If the
            // body value were null, this call would throw NullPointerException, and the
            // RuntimeException branch would rethrow it unchanged.
            return _result.getOut();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }
    
    /**
     * Sends four strings and an int as in0 to in4 and returns the out value of
     * WalidujSprawozdanie1Response. Apart from the wrapper types, element QName, serializer and
     * opcode 1, the flow matches the other operations.
     */
    public pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError walidujSprawozdanie1(java.lang.String in0, java.lang.String in1, java.lang.String in2, java.lang.String in3, int in4) throws java.rmi.RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 1 routes the reply to the second case of the switch,
            // _deserialize_walidujSprawozdanie1, so the object found in the body below is a
            // WalidujSprawozdanie1Response or a deserialization state that builds one.
            _request.setOperationCode(WALIDUJSPRAWOZDANIE1_OPCODE);
            
            WalidujSprawozdanie1 _myWalidujSprawozdanie1 = new WalidujSprawozdanie1();
            _myWalidujSprawozdanie1.setIn0(in0);
            _myWalidujSprawozdanie1.setIn1(in1);
            _myWalidujSprawozdanie1.setIn2(in2);
            _myWalidujSprawozdanie1.setIn3(in3);
            _myWalidujSprawozdanie1.setIn4(in4);
            
            // walidujSprawozdanie1Element and walidujSprawozdanie1Serializer must belong to the
            // same operation as opcode 1. A mismatch would send a body element whose content does
            // not match its name.
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(walidujSprawozdanie1Element);
            _bodyBlock.setValue(_myWalidujSprawozdanie1);
            _bodyBlock.setSerializer(walidujSprawozdanie1Serializer);
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "");
            
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            
            
            WalidujSprawozdanie1Response _result = null;
            // The body here is the block set by _deserialize_walidujSprawozdanie1, named by
            // walidujSprawozdanie1ResponseElement.
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _result = (WalidujSprawozdanie1Response) ((SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (WalidujSprawozdanie1Response) _responseObj;
            }
            return _result.getOut();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }
    
    /**
     * Two-string form, sending only in0 and in1, with opcode 2. It returns the same
     * ArrayOfWalidacjaError type as the numbered variants, taken from
     * WalidujIZapiszSprawozdanieResponse.
     */
    public pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError walidujIZapiszSprawozdanie(java.lang.String in0, java.lang.String in1) throws java.rmi.RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 2 selects _deserialize_walidujIZapiszSprawozdanie in the switch. The numbered
            // variants use codes 0, 5 and 11, so each of the four request shapes gets its own
            // response serializer.
            _request.setOperationCode(WALIDUJIZAPISZSPRAWOZDANIE_OPCODE);
            
            WalidujIZapiszSprawozdanie _myWalidujIZapiszSprawozdanie = new WalidujIZapiszSprawozdanie();
            _myWalidujIZapiszSprawozdanie.setIn0(in0);
            _myWalidujIZapiszSprawozdanie.setIn1(in1);
            
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(walidujIZapiszSprawozdanieElement);
            _bodyBlock.setValue(_myWalidujIZapiszSprawozdanie);
            _bodyBlock.setSerializer(walidujIZapiszSprawozdanieSerializer);
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "");
            
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            
            
            WalidujIZapiszSprawozdanieResponse _result = null;
            // The value is read through the response held in this call's state object, not through
            // any field of the stub.
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _result = (WalidujIZapiszSprawozdanieResponse) ((SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (WalidujIZapiszSprawozdanieResponse) _responseObj;
            }
            return _result.getOut();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }
    
    /**
     * Sends two strings, with opcode 3, and returns the String out value of
     * GetNazwaAktualnejEdycjiBadaniaResponse. Whatever string the response serializer produced,
     * including null, is returned as is.
     */
    public java.lang.String getNazwaAktualnejEdycjiBadania(java.lang.String in0, java.lang.String in1) throws java.rmi.RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 3 leads to _deserialize_getNazwaAktualnejEdycjiBadania, whose serializer is
            // the getNazwaAktualnejEdycjiBadaniaResponseSerializer looked up in _initialize.
            _request.setOperationCode(GETNAZWAAKTUALNEJEDYCJIBADANIA_OPCODE);
            
            GetNazwaAktualnejEdycjiBadania _myGetNazwaAktualnejEdycjiBadania = new GetNazwaAktualnejEdycjiBadania();
            _myGetNazwaAktualnejEdycjiBadania.setIn0(in0);
            _myGetNazwaAktualnejEdycjiBadania.setIn1(in1);
            
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(getNazwaAktualnejEdycjiBadaniaElement);
            _bodyBlock.setValue(_myGetNazwaAktualnejEdycjiBadania);
            _bodyBlock.setSerializer(getNazwaAktualnejEdycjiBadaniaSerializer);
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "");
            
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            
            
            GetNazwaAktualnejEdycjiBadaniaResponse _result = null;
            // The response wrapper is read from the body value in both its finished and its
            // pending-state forms, the same as in the other operations.
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _result = (GetNazwaAktualnejEdycjiBadaniaResponse) ((SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (GetNazwaAktualnejEdycjiBadaniaResponse) _responseObj;
            }
            return _result.getOut();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }
    
    /**
     * Sends two strings, with opcode 4, and returns a primitive boolean. It reads the result
     * through isOut instead of getOut, matching the boolean out field of
     * IsSprawozdanieExistsResponse.
     */
    public boolean isSprawozdanieExists(java.lang.String in0, java.lang.String in1) throws java.rmi.RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 4 maps to _deserialize_isSprawozdanieExists, which fills the response body
            // with the isSprawozdanieExistsResponse element.
            _request.setOperationCode(ISSPRAWOZDANIEEXISTS_OPCODE);
            
            IsSprawozdanieExists _myIsSprawozdanieExists = new IsSprawozdanieExists();
            _myIsSprawozdanieExists.setIn0(in0);
            _myIsSprawozdanieExists.setIn1(in1);
            
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(isSprawozdanieExistsElement);
            _bodyBlock.setValue(_myIsSprawozdanieExists);
            _bodyBlock.setSerializer(isSprawozdanieExistsSerializer);
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "");
            
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            
            
            IsSprawozdanieExistsResponse _result = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _result = (IsSprawozdanieExistsResponse) ((SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (IsSprawozdanieExistsResponse) _responseObj;
            }
            // A missing response wrapper gives NullPointerException here rather than false,
            // because _result is dereferenced without a check.
            return _result.isOut();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }
    
    /**
     * Sends two strings and a boolean, with opcode 5. It is the three-argument form of the
     * two-string variant at opcode 2, returning ArrayOfWalidacjaError from
     * WalidujIZapiszSprawozdanie1Response.
     */
    public pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError walidujIZapiszSprawozdanie1(java.lang.String in0, java.lang.String in1, boolean in2) throws java.rmi.RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 5 routes the reply to _deserialize_walidujIZapiszSprawozdanie1. For example,
            // sending with this code and reading the body below yields a
            // WalidujIZapiszSprawozdanie1Response, the type cast to at the end.
            _request.setOperationCode(WALIDUJIZAPISZSPRAWOZDANIE1_OPCODE);
            
            WalidujIZapiszSprawozdanie1 _myWalidujIZapiszSprawozdanie1 = new WalidujIZapiszSprawozdanie1();
            _myWalidujIZapiszSprawozdanie1.setIn0(in0);
            _myWalidujIZapiszSprawozdanie1.setIn1(in1);
            _myWalidujIZapiszSprawozdanie1.setIn2(in2);
            
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(walidujIZapiszSprawozdanie1Element);
            _bodyBlock.setValue(_myWalidujIZapiszSprawozdanie1);
            _bodyBlock.setSerializer(walidujIZapiszSprawozdanie1Serializer);
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "");
            
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            
            
            WalidujIZapiszSprawozdanie1Response _result = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _result = (WalidujIZapiszSprawozdanie1Response) ((SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (WalidujIZapiszSprawozdanie1Response) _responseObj;
            }
            return _result.getOut();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }
    
    /**
     * Sends two strings and an int, with opcode 6, and returns the String out value of
     * ObliczFormulyFormularza1Response. It mirrors the two-string form at opcode 9 with the extra
     * int in in2.
     */
    public java.lang.String obliczFormulyFormularza1(java.lang.String in0, java.lang.String in1, int in2) throws java.rmi.RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 6 is matched by the OBLICZFORMULYFORMULARZA1_OPCODE case in
            // _readFirstBodyElement.
            _request.setOperationCode(OBLICZFORMULYFORMULARZA1_OPCODE);
            
            ObliczFormulyFormularza1 _myObliczFormulyFormularza1 = new ObliczFormulyFormularza1();
            _myObliczFormulyFormularza1.setIn0(in0);
            _myObliczFormulyFormularza1.setIn1(in1);
            _myObliczFormulyFormularza1.setIn2(in2);
            
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(obliczFormulyFormularza1Element);
            _bodyBlock.setValue(_myObliczFormulyFormularza1);
            _bodyBlock.setSerializer(obliczFormulyFormularza1Serializer);
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "");
            
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            
            
            ObliczFormulyFormularza1Response _result = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _result = (ObliczFormulyFormularza1Response) ((SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (ObliczFormulyFormularza1Response) _responseObj;
            }
            return _result.getOut();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }
    
    /**
     * Sends two strings and an int, with opcode 7, and returns a primitive boolean through isOut
     * of IsSprawozdanieExists1Response. It is the int-taking counterpart of the opcode 4
     * operation.
     */
    public boolean isSprawozdanieExists1(java.lang.String in0, java.lang.String in1, int in2) throws java.rmi.RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 7 selects _deserialize_isSprawozdanieExists1, so the cast below expects
            // IsSprawozdanieExists1Response rather than IsSprawozdanieExistsResponse.
            _request.setOperationCode(ISSPRAWOZDANIEEXISTS1_OPCODE);
            
            IsSprawozdanieExists1 _myIsSprawozdanieExists1 = new IsSprawozdanieExists1();
            _myIsSprawozdanieExists1.setIn0(in0);
            _myIsSprawozdanieExists1.setIn1(in1);
            _myIsSprawozdanieExists1.setIn2(in2);
            
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(isSprawozdanieExists1Element);
            _bodyBlock.setValue(_myIsSprawozdanieExists1);
            _bodyBlock.setSerializer(isSprawozdanieExists1Serializer);
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "");
            
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            
            
            IsSprawozdanieExists1Response _result = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _result = (IsSprawozdanieExists1Response) ((SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (IsSprawozdanieExists1Response) _responseObj;
            }
            return _result.isOut();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }
    
    /**
     * Sends two strings and an int, with opcode 8, and returns the String out value of
     * GetNazwaAktualnejEdycjiBadania1Response. It is the int-taking counterpart of the opcode 3
     * operation.
     */
    public java.lang.String getNazwaAktualnejEdycjiBadania1(java.lang.String in0, java.lang.String in1, int in2) throws java.rmi.RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 8 routes the reply through _deserialize_getNazwaAktualnejEdycjiBadania1.
            _request.setOperationCode(GETNAZWAAKTUALNEJEDYCJIBADANIA1_OPCODE);
            
            GetNazwaAktualnejEdycjiBadania1 _myGetNazwaAktualnejEdycjiBadania1 = new GetNazwaAktualnejEdycjiBadania1();
            _myGetNazwaAktualnejEdycjiBadania1.setIn0(in0);
            _myGetNazwaAktualnejEdycjiBadania1.setIn1(in1);
            _myGetNazwaAktualnejEdycjiBadania1.setIn2(in2);
            
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(getNazwaAktualnejEdycjiBadania1Element);
            _bodyBlock.setValue(_myGetNazwaAktualnejEdycjiBadania1);
            _bodyBlock.setSerializer(getNazwaAktualnejEdycjiBadania1Serializer);
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "");
            
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            
            
            GetNazwaAktualnejEdycjiBadania1Response _result = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _result = (GetNazwaAktualnejEdycjiBadania1Response) ((SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (GetNazwaAktualnejEdycjiBadania1Response) _responseObj;
            }
            return _result.getOut();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }
    
    /**
     * Sends two strings, with opcode 9, and returns the String out value of
     * ObliczFormulyFormularzaResponse.
     */
    public java.lang.String obliczFormulyFormularza(java.lang.String in0, java.lang.String in1) throws java.rmi.RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 9 pairs with _deserialize_obliczFormulyFormularza in the switch.
            _request.setOperationCode(OBLICZFORMULYFORMULARZA_OPCODE);
            
            ObliczFormulyFormularza _myObliczFormulyFormularza = new ObliczFormulyFormularza();
            _myObliczFormulyFormularza.setIn0(in0);
            _myObliczFormulyFormularza.setIn1(in1);
            
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(obliczFormulyFormularzaElement);
            _bodyBlock.setValue(_myObliczFormulyFormularza);
            _bodyBlock.setSerializer(obliczFormulyFormularzaSerializer);
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "");
            
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            
            
            ObliczFormulyFormularzaResponse _result = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _result = (ObliczFormulyFormularzaResponse) ((SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (ObliczFormulyFormularzaResponse) _responseObj;
            }
            return _result.getOut();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }
    
    /**
     * Sends four strings, with opcode 10, and returns ArrayOfWalidacjaError from
     * WalidujSprawozdanieResponse. It is the form without the trailing int that the opcode 1
     * operation adds.
     */
    public pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError walidujSprawozdanie(java.lang.String in0, java.lang.String in1, java.lang.String in2, java.lang.String in3) throws java.rmi.RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 10 pairs with _deserialize_walidujSprawozdanie.
            _request.setOperationCode(WALIDUJSPRAWOZDANIE_OPCODE);
            
            WalidujSprawozdanie _myWalidujSprawozdanie = new WalidujSprawozdanie();
            _myWalidujSprawozdanie.setIn0(in0);
            _myWalidujSprawozdanie.setIn1(in1);
            _myWalidujSprawozdanie.setIn2(in2);
            _myWalidujSprawozdanie.setIn3(in3);
            
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(walidujSprawozdanieElement);
            _bodyBlock.setValue(_myWalidujSprawozdanie);
            _bodyBlock.setSerializer(walidujSprawozdanieSerializer);
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "");
            
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            
            
            WalidujSprawozdanieResponse _result = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _result = (WalidujSprawozdanieResponse) ((SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (WalidujSprawozdanieResponse) _responseObj;
            }
            return _result.getOut();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }
    
    /**
     * Sends two strings and an int, with opcode 11, and returns ArrayOfWalidacjaError from
     * WalidujIZapiszSprawozdanie2Response. Unlike the opcode 5 form, the third argument here is an
     * int rather than a boolean.
     */
    public pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError walidujIZapiszSprawozdanie2(java.lang.String in0, java.lang.String in1, int in2) throws java.rmi.RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 11 is the highest code and is handled by the last case before the default in
            // _readFirstBodyElement.
            _request.setOperationCode(WALIDUJIZAPISZSPRAWOZDANIE2_OPCODE);
            
            WalidujIZapiszSprawozdanie2 _myWalidujIZapiszSprawozdanie2 = new WalidujIZapiszSprawozdanie2();
            _myWalidujIZapiszSprawozdanie2.setIn0(in0);
            _myWalidujIZapiszSprawozdanie2.setIn1(in1);
            _myWalidujIZapiszSprawozdanie2.setIn2(in2);
            
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(walidujIZapiszSprawozdanie2Element);
            _bodyBlock.setValue(_myWalidujIZapiszSprawozdanie2);
            _bodyBlock.setSerializer(walidujIZapiszSprawozdanie2Serializer);
            _request.setBody(_bodyBlock);
            
            _state.getMessageContext().setProperty("http.soap.action", "");
            
            _send((String) _getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);
            
            
            WalidujIZapiszSprawozdanie2Response _result = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _result = (WalidujIZapiszSprawozdanie2Response) ((SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _result = (WalidujIZapiszSprawozdanie2Response) _responseObj;
            }
            return _result.getOut();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            } else {
                throw new RemoteException(e.getMessage(), e);
            }
        }
    }
    
    /**
     * Called back by the base class with the reader positioned on the response's first body
     * element. It takes the operation code from this call's own request, so the choice of
     * deserializer depends only on which public method started the call, not on the element name
     * found in the reply.
     */
    protected void _readFirstBodyElement(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
        int opcode = state.getRequest().getOperationCode();
        // The case labels cover codes 0 through 11, one per public operation. The compiler rejects
        // duplicate case labels, so each opcode constant must stay distinct.
        switch (opcode) {
            case WALIDUJIZAPISZSPRAWOZDANIE3_OPCODE:
                _deserialize_walidujIZapiszSprawozdanie3(bodyReader, deserializationContext, state);
                break;
            case WALIDUJSPRAWOZDANIE1_OPCODE:
                _deserialize_walidujSprawozdanie1(bodyReader, deserializationContext, state);
                break;
            case WALIDUJIZAPISZSPRAWOZDANIE_OPCODE:
                _deserialize_walidujIZapiszSprawozdanie(bodyReader, deserializationContext, state);
                break;
            case GETNAZWAAKTUALNEJEDYCJIBADANIA_OPCODE:
                _deserialize_getNazwaAktualnejEdycjiBadania(bodyReader, deserializationContext, state);
                break;
            case ISSPRAWOZDANIEEXISTS_OPCODE:
                _deserialize_isSprawozdanieExists(bodyReader, deserializationContext, state);
                break;
            case WALIDUJIZAPISZSPRAWOZDANIE1_OPCODE:
                _deserialize_walidujIZapiszSprawozdanie1(bodyReader, deserializationContext, state);
                break;
            case OBLICZFORMULYFORMULARZA1_OPCODE:
                _deserialize_obliczFormulyFormularza1(bodyReader, deserializationContext, state);
                break;
            case ISSPRAWOZDANIEEXISTS1_OPCODE:
                _deserialize_isSprawozdanieExists1(bodyReader, deserializationContext, state);
                break;
            case GETNAZWAAKTUALNEJEDYCJIBADANIA1_OPCODE:
                _deserialize_getNazwaAktualnejEdycjiBadania1(bodyReader, deserializationContext, state);
                break;
            case OBLICZFORMULYFORMULARZA_OPCODE:
                _deserialize_obliczFormulyFormularza(bodyReader, deserializationContext, state);
                break;
            case WALIDUJSPRAWOZDANIE_OPCODE:
                _deserialize_walidujSprawozdanie(bodyReader, deserializationContext, state);
                break;
            case WALIDUJIZAPISZSPRAWOZDANIE2_OPCODE:
                _deserialize_walidujIZapiszSprawozdanie2(bodyReader, deserializationContext, state);
                break;
            // Any code outside 0 to 11 throws SenderException with the code as text; a code of 12,
            // for example, is passed as the string "12". The public method then rethrows it as a
            // runtime exception, or wraps it if it is checked.
            default:
                throw new SenderException("sender.response.unrecognizedOperation", java.lang.Integer.toString(opcode));
        }
    }
    
    /**
     * Parses the reply element with the response serializer and stores the result as the response
     * body, where walidujIZapiszSprawozdanie3 picks it up after _send returns. The stored value
     * can be a pending SOAPDeserializationState, which is why the public method checks for both
     * forms.
     */
    private void _deserialize_walidujIZapiszSprawozdanie3(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
        
        Object myWalidujIZapiszSprawozdanie3ResponseObj = walidujIZapiszSprawozdanie3ResponseSerializer.deserialize(walidujIZapiszSprawozdanie3ResponseElement, bodyReader, deserializationContext);
        // The block is named by the response element QName and carries no serializer, because it
        // is only read from, never written out.
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(walidujIZapiszSprawozdanie3ResponseElement);
        bodyBlock.setValue(myWalidujIZapiszSprawozdanie3ResponseObj);
        // This replaces the response body in the shared call state. It is the only hand-off
        // between this method and the public operation.
        state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Same parse-and-store steps as above, using the walidujSprawozdanie1 response serializer and
     * element. This is reached only for opcode 1.
     */
    private void _deserialize_walidujSprawozdanie1(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
        
        Object myWalidujSprawozdanie1ResponseObj = walidujSprawozdanie1ResponseSerializer.deserialize(walidujSprawozdanie1ResponseElement, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(walidujSprawozdanie1ResponseElement);
        bodyBlock.setValue(myWalidujSprawozdanie1ResponseObj);
        state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reached only for opcode 2. It stores the parsed walidujIZapiszSprawozdanieResponse as the
     * response body.
     */
    private void _deserialize_walidujIZapiszSprawozdanie(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
        
        Object myWalidujIZapiszSprawozdanieResponseObj = walidujIZapiszSprawozdanieResponseSerializer.deserialize(walidujIZapiszSprawozdanieResponseElement, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(walidujIZapiszSprawozdanieResponseElement);
        bodyBlock.setValue(myWalidujIZapiszSprawozdanieResponseObj);
        state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reached only for opcode 3. Its serializer produces the wrapper whose String out value the
     * public method returns.
     */
    private void _deserialize_getNazwaAktualnejEdycjiBadania(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
        
        Object myGetNazwaAktualnejEdycjiBadaniaResponseObj = getNazwaAktualnejEdycjiBadaniaResponseSerializer.deserialize(getNazwaAktualnejEdycjiBadaniaResponseElement, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(getNazwaAktualnejEdycjiBadaniaResponseElement);
        bodyBlock.setValue(myGetNazwaAktualnejEdycjiBadaniaResponseObj);
        state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reached only for opcode 4. It stores the wrapper whose boolean is read through isOut.
     */
    private void _deserialize_isSprawozdanieExists(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
        
        Object myIsSprawozdanieExistsResponseObj = isSprawozdanieExistsResponseSerializer.deserialize(isSprawozdanieExistsResponseElement, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(isSprawozdanieExistsResponseElement);
        bodyBlock.setValue(myIsSprawozdanieExistsResponseObj);
        state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reached only for opcode 5. It uses the response serializer of the boolean-taking variant.
     */
    private void _deserialize_walidujIZapiszSprawozdanie1(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
        
        Object myWalidujIZapiszSprawozdanie1ResponseObj = walidujIZapiszSprawozdanie1ResponseSerializer.deserialize(walidujIZapiszSprawozdanie1ResponseElement, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(walidujIZapiszSprawozdanie1ResponseElement);
        bodyBlock.setValue(myWalidujIZapiszSprawozdanie1ResponseObj);
        state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reached only for opcode 6. It parses the obliczFormulyFormularza1Response element.
     */
    private void _deserialize_obliczFormulyFormularza1(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
        
        Object myObliczFormulyFormularza1ResponseObj = obliczFormulyFormularza1ResponseSerializer.deserialize(obliczFormulyFormularza1ResponseElement, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(obliczFormulyFormularza1ResponseElement);
        bodyBlock.setValue(myObliczFormulyFormularza1ResponseObj);
        state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reached only for opcode 7. It stores the wrapper read through isOut by
     * isSprawozdanieExists1.
     */
    private void _deserialize_isSprawozdanieExists1(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
        
        Object myIsSprawozdanieExists1ResponseObj = isSprawozdanieExists1ResponseSerializer.deserialize(isSprawozdanieExists1ResponseElement, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(isSprawozdanieExists1ResponseElement);
        bodyBlock.setValue(myIsSprawozdanieExists1ResponseObj);
        state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reached only for opcode 8. It parses the getNazwaAktualnejEdycjiBadania1Response element.
     */
    private void _deserialize_getNazwaAktualnejEdycjiBadania1(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
        
        Object myGetNazwaAktualnejEdycjiBadania1ResponseObj = getNazwaAktualnejEdycjiBadania1ResponseSerializer.deserialize(getNazwaAktualnejEdycjiBadania1ResponseElement, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(getNazwaAktualnejEdycjiBadania1ResponseElement);
        bodyBlock.setValue(myGetNazwaAktualnejEdycjiBadania1ResponseObj);
        state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reached only for opcode 9. It parses the obliczFormulyFormularzaResponse element.
     */
    private void _deserialize_obliczFormulyFormularza(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
        
        Object myObliczFormulyFormularzaResponseObj = obliczFormulyFormularzaResponseSerializer.deserialize(obliczFormulyFormularzaResponseElement, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(obliczFormulyFormularzaResponseElement);
        bodyBlock.setValue(myObliczFormulyFormularzaResponseObj);
        state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reached only for opcode 10. It parses the walidujSprawozdanieResponse element.
     */
    private void _deserialize_walidujSprawozdanie(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
        
        Object myWalidujSprawozdanieResponseObj = walidujSprawozdanieResponseSerializer.deserialize(walidujSprawozdanieResponseElement, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(walidujSprawozdanieResponseElement);
        bodyBlock.setValue(myWalidujSprawozdanieResponseObj);
        state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Reached only for opcode 11, the last switch case, and parses the
     * walidujIZapiszSprawozdanie2Response element.
     */
    private void _deserialize_walidujIZapiszSprawozdanie2(XMLReader bodyReader, SOAPDeserializationContext deserializationContext, StreamingSenderState state) throws Exception {
        
        Object myWalidujIZapiszSprawozdanie2ResponseObj = walidujIZapiszSprawozdanie2ResponseSerializer.deserialize(walidujIZapiszSprawozdanie2ResponseElement, bodyReader, deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(walidujIZapiszSprawozdanie2ResponseElement);
        bodyBlock.setValue(myWalidujIZapiszSprawozdanie2ResponseObj);
        state.getResponse().setBody(bodyBlock);
    }
    
    /**
     * Returns null, so the stub supplies no default envelope encoding style of its own to the base
     * class.
     */
    protected String _getDefaultEnvelopeEncodingStyle() {
        return null;
    }
    
    public String _getImplicitEnvelopeEncodingStyle() {
        return "";
    }
    
    /**
     * Reports the SOAP 1.1 encoding style URI as the stub's encoding style.
     */
    public String _getEncodingStyle() {
        return "http://schemas.xmlsoap.org/soap/encoding/";
    }
    
    /**
     * The encoding style is fixed. Every call throws UnsupportedOperationException, so callers
     * cannot switch it at run time.
     */
    public void _setEncodingStyle(String encodingStyle) {
        throw new UnsupportedOperationException("cannot set encoding style");
    }
    
    /**
     * Returns the static array that is read as prefix and namespace pairs when the envelope is
     * written.
     */
    protected String[] _getNamespaceDeclarations() {
        return namespaceDeclarations;
    }
    
    /**
     * Returns the zero-length array, so no header QNames are declared as understood by this stub.
     */
    public javax.xml.namespace.QName[] _getUnderstoodHeaders() {
        return understoodHeaderNames;
    }
    
    /**
     * Only delegates to the base hook. Any override added here should keep the super call so the
     * base processing still runs.
     */
    protected void _preHandlingHook(StreamingSenderState state) throws Exception {
        super._preHandlingHook(state);
    }
    
    /**
     * The false start value is always overwritten by the base hook's result, which is returned
     * unchanged.
     */
    protected boolean _preRequestSendingHook(StreamingSenderState state) throws Exception {
        boolean bool = false;
        bool = super._preRequestSendingHook(state);
        return bool;
    }
    
    /**
     * Must run before any operation, because it is the only place the 24 serializer fields are
     * assigned: one request and one response serializer for each of the 12 operations.
     * super._initialize comes first so the base class sets itself up from the same registry. Each
     * lookup passes the same encoding argument, the wrapper class and its type QName, and casts
     * the result to CombinedSerializer, so a registry entry of another type fails here with
     * ClassCastException. The assignments do not depend on each other, so their order does not
     * matter.
     */
    public void _initialize(InternalTypeMappingRegistry registry) throws Exception {
        super._initialize(registry);
        walidujSprawozdanie1ResponseSerializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.WalidujSprawozdanie1Response.class, walidujSprawozdanie1ResponseType);
        obliczFormulyFormularzaResponseSerializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.ObliczFormulyFormularzaResponse.class, obliczFormulyFormularzaResponseType);
        isSprawozdanieExistsSerializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.IsSprawozdanieExists.class, isSprawozdanieExistsType);
        getNazwaAktualnejEdycjiBadania1Serializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.GetNazwaAktualnejEdycjiBadania1.class, getNazwaAktualnejEdycjiBadania1Type);
        obliczFormulyFormularza1ResponseSerializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.ObliczFormulyFormularza1Response.class, obliczFormulyFormularza1ResponseType);
        walidujIZapiszSprawozdanie2Serializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.WalidujIZapiszSprawozdanie2.class, walidujIZapiszSprawozdanie2Type);
        obliczFormulyFormularzaSerializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.ObliczFormulyFormularza.class, obliczFormulyFormularzaType);
        walidujIZapiszSprawozdanieSerializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.WalidujIZapiszSprawozdanie.class, walidujIZapiszSprawozdanieType);
        walidujSprawozdanie1Serializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.WalidujSprawozdanie1.class, walidujSprawozdanie1Type);
        isSprawozdanieExists1ResponseSerializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.IsSprawozdanieExists1Response.class, isSprawozdanieExists1ResponseType);
        walidujSprawozdanieResponseSerializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.WalidujSprawozdanieResponse.class, walidujSprawozdanieResponseType);
        getNazwaAktualnejEdycjiBadaniaResponseSerializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.GetNazwaAktualnejEdycjiBadaniaResponse.class, getNazwaAktualnejEdycjiBadaniaResponseType);
        isSprawozdanieExists1Serializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.IsSprawozdanieExists1.class, isSprawozdanieExists1Type);
        walidujIZapiszSprawozdanie3Serializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.WalidujIZapiszSprawozdanie3.class, walidujIZapiszSprawozdanie3Type);
        walidujIZapiszSprawozdanie1ResponseSerializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.WalidujIZapiszSprawozdanie1Response.class, walidujIZapiszSprawozdanie1ResponseType);
        walidujIZapiszSprawozdanie2ResponseSerializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.WalidujIZapiszSprawozdanie2Response.class, walidujIZapiszSprawozdanie2ResponseType);
        isSprawozdanieExistsResponseSerializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.IsSprawozdanieExistsResponse.class, isSprawozdanieExistsResponseType);
        obliczFormulyFormularza1Serializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.ObliczFormulyFormularza1.class, obliczFormulyFormularza1Type);
        walidujIZapiszSprawozdanie1Serializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.WalidujIZapiszSprawozdanie1.class, walidujIZapiszSprawozdanie1Type);
        walidujIZapiszSprawozdanieResponseSerializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.WalidujIZapiszSprawozdanieResponse.class, walidujIZapiszSprawozdanieResponseType);
        getNazwaAktualnejEdycjiBadania1ResponseSerializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.GetNazwaAktualnejEdycjiBadania1Response.class, getNazwaAktualnejEdycjiBadania1ResponseType);
        walidujIZapiszSprawozdanie3ResponseSerializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.WalidujIZapiszSprawozdanie3Response.class, walidujIZapiszSprawozdanie3ResponseType);
        getNazwaAktualnejEdycjiBadaniaSerializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.GetNazwaAktualnejEdycjiBadania.class, getNazwaAktualnejEdycjiBadaniaType);
        walidujSprawozdanieSerializer = (CombinedSerializer) registry.getSerializer("", pl.com.elneren.gus.ps.blc.service.WalidujSprawozdanie.class, walidujSprawozdanieType);
    }
    
    private static final javax.xml.namespace.QName _portName = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "WyslanieFormularzaServiceHttpPort");
    /**
     * Operation codes 0 to 11 are stored on each request and matched in _readFirstBodyElement.
     * Their values only need to be unique and to agree between the public method and the switch
     * case.
     */
    private static final int WALIDUJIZAPISZSPRAWOZDANIE3_OPCODE = 0;
    private static final int WALIDUJSPRAWOZDANIE1_OPCODE = 1;
    private static final int WALIDUJIZAPISZSPRAWOZDANIE_OPCODE = 2;
    private static final int GETNAZWAAKTUALNEJEDYCJIBADANIA_OPCODE = 3;
    private static final int ISSPRAWOZDANIEEXISTS_OPCODE = 4;
    private static final int WALIDUJIZAPISZSPRAWOZDANIE1_OPCODE = 5;
    private static final int OBLICZFORMULYFORMULARZA1_OPCODE = 6;
    private static final int ISSPRAWOZDANIEEXISTS1_OPCODE = 7;
    private static final int GETNAZWAAKTUALNEJEDYCJIBADANIA1_OPCODE = 8;
    private static final int OBLICZFORMULYFORMULARZA_OPCODE = 9;
    private static final int WALIDUJSPRAWOZDANIE_OPCODE = 10;
    private static final int WALIDUJIZAPISZSPRAWOZDANIE2_OPCODE = 11;
    
    /**
     * Each operation has a request element QName used as the body block name and a type QName used
     * as the registry key for its serializer. Both are built from the same namespace and local
     * part, and each pair is followed by the serializer field that _initialize fills.
     */
    private static final javax.xml.namespace.QName walidujIZapiszSprawozdanie3Element = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujIZapiszSprawozdanie3");
    private static final javax.xml.namespace.QName walidujIZapiszSprawozdanie3Type = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujIZapiszSprawozdanie3");
    private CombinedSerializer walidujIZapiszSprawozdanie3Serializer;
    /**
     * The response trio follows the same layout. The element QName names the block read back in
     * _deserialize_walidujIZapiszSprawozdanie3, the type QName selects its serializer in
     * _initialize, and the field holds that serializer.
     */
    private static final javax.xml.namespace.QName walidujIZapiszSprawozdanie3ResponseElement = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujIZapiszSprawozdanie3Response");
    private static final javax.xml.namespace.QName walidujIZapiszSprawozdanie3ResponseType = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujIZapiszSprawozdanie3Response");
    private CombinedSerializer walidujIZapiszSprawozdanie3ResponseSerializer;
    private static final javax.xml.namespace.QName walidujSprawozdanie1Element = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujSprawozdanie1");
    private static final javax.xml.namespace.QName walidujSprawozdanie1Type = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujSprawozdanie1");
    private CombinedSerializer walidujSprawozdanie1Serializer;
    private static final javax.xml.namespace.QName walidujSprawozdanie1ResponseElement = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujSprawozdanie1Response");
    private static final javax.xml.namespace.QName walidujSprawozdanie1ResponseType = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujSprawozdanie1Response");
    private CombinedSerializer walidujSprawozdanie1ResponseSerializer;
    private static final javax.xml.namespace.QName walidujIZapiszSprawozdanieElement = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujIZapiszSprawozdanie");
    private static final javax.xml.namespace.QName walidujIZapiszSprawozdanieType = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujIZapiszSprawozdanie");
    private CombinedSerializer walidujIZapiszSprawozdanieSerializer;
    private static final javax.xml.namespace.QName walidujIZapiszSprawozdanieResponseElement = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujIZapiszSprawozdanieResponse");
    private static final javax.xml.namespace.QName walidujIZapiszSprawozdanieResponseType = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujIZapiszSprawozdanieResponse");
    private CombinedSerializer walidujIZapiszSprawozdanieResponseSerializer;
    private static final javax.xml.namespace.QName getNazwaAktualnejEdycjiBadaniaElement = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "getNazwaAktualnejEdycjiBadania");
    private static final javax.xml.namespace.QName getNazwaAktualnejEdycjiBadaniaType = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "getNazwaAktualnejEdycjiBadania");
    private CombinedSerializer getNazwaAktualnejEdycjiBadaniaSerializer;
    private static final javax.xml.namespace.QName getNazwaAktualnejEdycjiBadaniaResponseElement = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "getNazwaAktualnejEdycjiBadaniaResponse");
    private static final javax.xml.namespace.QName getNazwaAktualnejEdycjiBadaniaResponseType = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "getNazwaAktualnejEdycjiBadaniaResponse");
    private CombinedSerializer getNazwaAktualnejEdycjiBadaniaResponseSerializer;
    private static final javax.xml.namespace.QName isSprawozdanieExistsElement = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "isSprawozdanieExists");
    private static final javax.xml.namespace.QName isSprawozdanieExistsType = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "isSprawozdanieExists");
    private CombinedSerializer isSprawozdanieExistsSerializer;
    private static final javax.xml.namespace.QName isSprawozdanieExistsResponseElement = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "isSprawozdanieExistsResponse");
    private static final javax.xml.namespace.QName isSprawozdanieExistsResponseType = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "isSprawozdanieExistsResponse");
    private CombinedSerializer isSprawozdanieExistsResponseSerializer;
    private static final javax.xml.namespace.QName walidujIZapiszSprawozdanie1Element = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujIZapiszSprawozdanie1");
    private static final javax.xml.namespace.QName walidujIZapiszSprawozdanie1Type = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujIZapiszSprawozdanie1");
    private CombinedSerializer walidujIZapiszSprawozdanie1Serializer;
    private static final javax.xml.namespace.QName walidujIZapiszSprawozdanie1ResponseElement = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujIZapiszSprawozdanie1Response");
    private static final javax.xml.namespace.QName walidujIZapiszSprawozdanie1ResponseType = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujIZapiszSprawozdanie1Response");
    private CombinedSerializer walidujIZapiszSprawozdanie1ResponseSerializer;
    private static final javax.xml.namespace.QName obliczFormulyFormularza1Element = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "obliczFormulyFormularza1");
    private static final javax.xml.namespace.QName obliczFormulyFormularza1Type = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "obliczFormulyFormularza1");
    private CombinedSerializer obliczFormulyFormularza1Serializer;
    private static final javax.xml.namespace.QName obliczFormulyFormularza1ResponseElement = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "obliczFormulyFormularza1Response");
    private static final javax.xml.namespace.QName obliczFormulyFormularza1ResponseType = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "obliczFormulyFormularza1Response");
    private CombinedSerializer obliczFormulyFormularza1ResponseSerializer;
    private static final javax.xml.namespace.QName isSprawozdanieExists1Element = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "isSprawozdanieExists1");
    private static final javax.xml.namespace.QName isSprawozdanieExists1Type = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "isSprawozdanieExists1");
    private CombinedSerializer isSprawozdanieExists1Serializer;
    private static final javax.xml.namespace.QName isSprawozdanieExists1ResponseElement = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "isSprawozdanieExists1Response");
    private static final javax.xml.namespace.QName isSprawozdanieExists1ResponseType = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "isSprawozdanieExists1Response");
    private CombinedSerializer isSprawozdanieExists1ResponseSerializer;
    private static final javax.xml.namespace.QName getNazwaAktualnejEdycjiBadania1Element = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "getNazwaAktualnejEdycjiBadania1");
    private static final javax.xml.namespace.QName getNazwaAktualnejEdycjiBadania1Type = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "getNazwaAktualnejEdycjiBadania1");
    private CombinedSerializer getNazwaAktualnejEdycjiBadania1Serializer;
    private static final javax.xml.namespace.QName getNazwaAktualnejEdycjiBadania1ResponseElement = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "getNazwaAktualnejEdycjiBadania1Response");
    private static final javax.xml.namespace.QName getNazwaAktualnejEdycjiBadania1ResponseType = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "getNazwaAktualnejEdycjiBadania1Response");
    private CombinedSerializer getNazwaAktualnejEdycjiBadania1ResponseSerializer;
    private static final javax.xml.namespace.QName obliczFormulyFormularzaElement = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "obliczFormulyFormularza");
    private static final javax.xml.namespace.QName obliczFormulyFormularzaType = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "obliczFormulyFormularza");
    private CombinedSerializer obliczFormulyFormularzaSerializer;
    private static final javax.xml.namespace.QName obliczFormulyFormularzaResponseElement = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "obliczFormulyFormularzaResponse");
    private static final javax.xml.namespace.QName obliczFormulyFormularzaResponseType = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "obliczFormulyFormularzaResponse");
    private CombinedSerializer obliczFormulyFormularzaResponseSerializer;
    private static final javax.xml.namespace.QName walidujSprawozdanieElement = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujSprawozdanie");
    private static final javax.xml.namespace.QName walidujSprawozdanieType = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujSprawozdanie");
    private CombinedSerializer walidujSprawozdanieSerializer;
    private static final javax.xml.namespace.QName walidujSprawozdanieResponseElement = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujSprawozdanieResponse");
    private static final javax.xml.namespace.QName walidujSprawozdanieResponseType = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujSprawozdanieResponse");
    private CombinedSerializer walidujSprawozdanieResponseSerializer;
    private static final javax.xml.namespace.QName walidujIZapiszSprawozdanie2Element = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujIZapiszSprawozdanie2");
    private static final javax.xml.namespace.QName walidujIZapiszSprawozdanie2Type = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujIZapiszSprawozdanie2");
    private CombinedSerializer walidujIZapiszSprawozdanie2Serializer;
    private static final javax.xml.namespace.QName walidujIZapiszSprawozdanie2ResponseElement = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujIZapiszSprawozdanie2Response");
    private static final javax.xml.namespace.QName walidujIZapiszSprawozdanie2ResponseType = new javax.xml.namespace.QName("http://service.blc.ps.gus.elneren.com.pl", "walidujIZapiszSprawozdanie2Response");
    private CombinedSerializer walidujIZapiszSprawozdanie2ResponseSerializer;
    
    /**
     * Flat array read in pairs: the single prefix ns0 is bound to the service namespace used by
     * every element QName above.
     */
    private static final String[] namespaceDeclarations = {
        "ns0", "http://service.blc.ps.gus.elneren.com.pl", 
    };
    
    /**
     * A zero-length array rather than null, so callers can iterate over it without a null check.
     */
    private static final javax.xml.namespace.QName[] understoodHeaderNames = new javax.xml.namespace.QName[0];
}
