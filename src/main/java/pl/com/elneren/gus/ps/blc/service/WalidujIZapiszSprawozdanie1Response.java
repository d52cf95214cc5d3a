/*
 * Holds a single result of type ArrayOfWalidacjaError, set by constructor or setter. It may be
 * null.
 */
package pl.com.elneren.gus.ps.blc.service;

public class WalidujIZapiszSprawozdanie1Response {
    protected ArrayOfWalidacjaError out;

    public WalidujIZapiszSprawozdanie1Response() {
    }

    public WalidujIZapiszSprawozdanie1Response(ArrayOfWalidacjaError out) {
        this.out = out;
    }

    public ArrayOfWalidacjaError getOut() {
        return out;
    }

    public void setOut(ArrayOfWalidacjaError out) {
        this.out = out;
    }
}
