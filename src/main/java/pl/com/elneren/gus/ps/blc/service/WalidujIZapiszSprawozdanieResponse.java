package pl.com.elneren.gus.ps.blc.service;

/**
 * Holder for the single out element, an ArrayOfWalidacjaError, which may be null.
 */
public class WalidujIZapiszSprawozdanieResponse {
    protected ArrayOfWalidacjaError out;

    public WalidujIZapiszSprawozdanieResponse() {
    }

    public WalidujIZapiszSprawozdanieResponse(ArrayOfWalidacjaError out) {
        this.out = out;
    }

    public ArrayOfWalidacjaError getOut() {
        return out;
    }

    public void setOut(ArrayOfWalidacjaError out) {
        this.out = out;
    }
}
