/*
 * Client service whose single accessor returns the proxy for the HTTP port.
 */
package pl.com.elneren.gus.ps.blc.service;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface WyslanieFormularzaService extends Service {
	WyslanieFormularzaServicePortType getWyslanieFormularzaServiceHttpPort()
			throws ServiceException;
}
