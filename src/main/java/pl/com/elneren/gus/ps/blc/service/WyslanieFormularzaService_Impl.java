/*
 * Client-side service object that hands out stubs for its single HTTP port. The constructor passes
 * the service name, the port name and the type registry from
 * WyslanieFormularzaService_SerializerRegistry to BasicService. Each port request then builds a
 * new stub with that port's handler chain and initializes it against the service's internal type
 * registry. Requests for other ports or interfaces fall through to BasicService.
 */
package pl.com.elneren.gus.ps.blc.service;

import com.sun.xml.rpc.client.BasicService;
import com.sun.xml.rpc.client.HandlerChainImpl;
import com.sun.xml.rpc.client.ServiceExceptionImpl;
import com.sun.xml.rpc.util.exception.LocalizableExceptionAdapter;

import java.rmi.Remote;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.ServiceException;

public class WyslanieFormularzaService_Impl extends BasicService implements
		WyslanieFormularzaService {
	private static final QName serviceName = new QName(
			"http://service.blc.ps.gus.elneren.com.pl",
			"WyslanieFormularzaService");
	private static final QName wyslanieFormularzaServiceHttpPortQName = new QName(
			"http://service.blc.ps.gus.elneren.com.pl",
			"WyslanieFormularzaServiceHttpPort");
	private static final Class wyslanieFormularzaServicePortType_PortClass = WyslanieFormularzaServicePortType.class;

	public WyslanieFormularzaService_Impl() {
		super(serviceName,
				new QName[] { wyslanieFormularzaServiceHttpPortQName },
				new WyslanieFormularzaService_SerializerRegistry()
						.getRegistry());
	}

	/**
	 * The typed stub is returned only when both the port name and the interface match. A matching
	 * interface under another port name goes to the superclass.
	 */
	public Remote getPort(QName portName, Class serviceDefInterface)
			throws ServiceException {
		try {
			if (portName.equals(wyslanieFormularzaServiceHttpPortQName)
					&& serviceDefInterface
							.equals(wyslanieFormularzaServicePortType_PortClass)) {
				return getWyslanieFormularzaServiceHttpPort();
			}
		} catch (Exception e) {
			throw new ServiceExceptionImpl(new LocalizableExceptionAdapter(e));
		}
		return super.getPort(portName, serviceDefInterface);
	}

	/**
	 * Matches on the interface alone, so any request for the port type gets this port.
	 */
	public Remote getPort(Class serviceDefInterface) throws ServiceException {
		try {
			if (serviceDefInterface
					.equals(wyslanieFormularzaServicePortType_PortClass)) {
				return getWyslanieFormularzaServiceHttpPort();
			}
		} catch (Exception e) {
			throw new ServiceExceptionImpl(new LocalizableExceptionAdapter(e));
		}
		return super.getPort(serviceDefInterface);
	}

	public WyslanieFormularzaServicePortType getWyslanieFormularzaServiceHttpPort() {
		// A new chain is built on every call from the handler registry's list for this port, and
		// it is given an empty role list.
		String[] roles = new String[0];
		HandlerChainImpl handlerChain = new HandlerChainImpl(getHandlerRegistry().getHandlerChain(wyslanieFormularzaServiceHttpPortQName));
		handlerChain.setRoles(roles);
		WyslanieFormularzaServicePortType_Stub stub = new WyslanieFormularzaServicePortType_Stub(
				handlerChain);
		try {
			// The stub receives the service's internal type registry before it is handed out.
			stub._initialize(internalTypeRegistry);
			return (WyslanieFormularzaServicePortType) stub;
		} catch (JAXRPCException e) {
			throw e;
		} catch (Exception e) {
			throw new JAXRPCException(e.getMessage(), e);
		}
	}
}
