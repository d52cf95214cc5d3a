/*
 * Holds the single out value, an ArrayOfWalidacjaError, which
 * WalidujSprawozdanie1Response_LiteralSerializer reads from and writes to the out element.
 */
package pl.com.elneren.gus.ps.blc.service;

public class WalidujSprawozdanie1Response {
    protected ArrayOfWalidacjaError out;

    public WalidujSprawozdanie1Response() {
    }

    public WalidujSprawozdanie1Response(ArrayOfWalidacjaError out) {
        this.out = out;
    }

    public ArrayOfWalidacjaError getOut() {
        return out;
    }

    public void setOut(ArrayOfWalidacjaError out) {
        this.out = out;
    }
}
