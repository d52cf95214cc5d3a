/*
 * Lists the remote operations that can be called through the HTTP port proxy. Each may throw
 * RemoteException when the call fails.
 */
package pl.com.elneren.gus.ps.blc.service;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface WyslanieFormularzaServicePortType extends Remote {
	/**
	 * Suffixed variants such as this one take extra int or boolean arguments beyond the two
	 * strings of their unsuffixed counterpart.
	 */
	public pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError walidujIZapiszSprawozdanie2(
			java.lang.String in0, java.lang.String in1, int in2)
			throws RemoteException;

	public java.lang.String obliczFormulyFormularza(java.lang.String in0,
			java.lang.String in1) throws RemoteException;

	public boolean isSprawozdanieExists1(java.lang.String in0,
			java.lang.String in1, int in2) throws RemoteException;

	public java.lang.String getNazwaAktualnejEdycjiBadania1(
			java.lang.String in0, java.lang.String in1, int in2)
			throws RemoteException;

	/**
	 * The parameters line up with the in0 to in4 fields that
	 * WalidujSprawozdanie1_LiteralSerializer reads and writes. The return type matches the out
	 * field of WalidujSprawozdanieResponse.
	 */
	public pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError walidujSprawozdanie1(
			java.lang.String in0, java.lang.String in1, java.lang.String in2,
			java.lang.String in3, int in4) throws RemoteException;

	public boolean isSprawozdanieExists(java.lang.String in0,
			java.lang.String in1) throws RemoteException;

	public java.lang.String obliczFormulyFormularza1(java.lang.String in0,
			java.lang.String in1, int in2) throws RemoteException;

	/**
	 * Same as walidujSprawozdanie1 without the int, matching the four string fields of the
	 * WalidujSprawozdanie wrapper.
	 */
	public pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError walidujSprawozdanie(
			java.lang.String in0, java.lang.String in1, java.lang.String in2,
			java.lang.String in3) throws RemoteException;

	public pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError walidujIZapiszSprawozdanie3(
			java.lang.String in0, java.lang.String in1, boolean in2, int in3)
			throws RemoteException;

	public java.lang.String getNazwaAktualnejEdycjiBadania(
			java.lang.String in0, java.lang.String in1) throws RemoteException;

	public pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError walidujIZapiszSprawozdanie(
			java.lang.String in0, java.lang.String in1) throws RemoteException;

	public pl.com.elneren.gus.ps.blc.service.ArrayOfWalidacjaError walidujIZapiszSprawozdanie1(
			java.lang.String in0, java.lang.String in1, boolean in2)
			throws RemoteException;
}
