/*
 * Carries one ArrayOfWalidacjaError named out. The no-argument constructor leaves it null until
 * setOut is called.
 */
package pl.com.elneren.gus.ps.blc.service;

public class WalidujSprawozdanieResponse {
	protected ArrayOfWalidacjaError out;

	public WalidujSprawozdanieResponse() {
	}

	public WalidujSprawozdanieResponse(ArrayOfWalidacjaError out) {
		this.out = out;
	}

	public ArrayOfWalidacjaError getOut() {
		return out;
	}

	public void setOut(ArrayOfWalidacjaError out) {
		this.out = out;
	}
}
