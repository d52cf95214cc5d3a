/*
 * Response holder with one ArrayOfWalidacjaError member, out, which its literal serializer fills
 * and reads through the setter and getter.
 */
package pl.com.elneren.gus.ps.blc.service;

public class WalidujIZapiszSprawozdanie3Response {

    protected ArrayOfWalidacjaError out;

    public WalidujIZapiszSprawozdanie3Response() {
    }

    public WalidujIZapiszSprawozdanie3Response(ArrayOfWalidacjaError out) {
        this.out = out;
    }

    public ArrayOfWalidacjaError getOut() {
        return out;
    }

    public void setOut(ArrayOfWalidacjaError out) {
        this.out = out;
    }
    
}
