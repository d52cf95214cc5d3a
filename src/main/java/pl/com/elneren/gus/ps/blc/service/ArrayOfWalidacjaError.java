/*
 * Holds an array of WalidacjaError values as a bean with a no-argument constructor and accessors,
 * which lets the literal serializer create it empty and then set the array.
 */
package pl.com.elneren.gus.ps.blc.service;

public class ArrayOfWalidacjaError {
    /**
     * Null after the no-argument constructor until a setter or the other constructor supplies an
     * array.
     */
    protected pl.com.elneren.gus.ps.blc.service.WalidacjaError[] walidacjaError;

    public ArrayOfWalidacjaError() {}

    public ArrayOfWalidacjaError(pl.com.elneren.gus.ps.blc.service.WalidacjaError[] walidacjaError) {
        this.walidacjaError = walidacjaError;
    }

    public pl.com.elneren.gus.ps.blc.service.WalidacjaError[] getWalidacjaError() {
        return this.walidacjaError;
    }

    public void setWalidacjaError(pl.com.elneren.gus.ps.blc.service.WalidacjaError[] walidacjaError) {
        this.walidacjaError = walidacjaError;
    }
}
