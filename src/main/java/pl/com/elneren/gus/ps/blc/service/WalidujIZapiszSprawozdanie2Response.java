/*
 * Response holder with one ArrayOfWalidacjaError member, out, read and written by its literal
 * serializer through the getter and setter.
 */
package pl.com.elneren.gus.ps.blc.service;

public class WalidujIZapiszSprawozdanie2Response {

    protected ArrayOfWalidacjaError out;

    public WalidujIZapiszSprawozdanie2Response() {
    }

    public WalidujIZapiszSprawozdanie2Response(ArrayOfWalidacjaError out) {
        this.out = out;
    }

    public ArrayOfWalidacjaError getOut() {
        return out;
    }

    public void setOut(ArrayOfWalidacjaError out) {
        this.out = out;
    }
    
}
