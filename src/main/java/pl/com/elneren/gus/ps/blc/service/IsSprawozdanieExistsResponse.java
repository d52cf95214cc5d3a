/*
 * Holds one boolean, out, set by the constructor or setOut and read through isOut; it is false
 * until set.
 */
package pl.com.elneren.gus.ps.blc.service;

public class IsSprawozdanieExistsResponse {
    protected boolean out;

    public IsSprawozdanieExistsResponse() {
    }

    public IsSprawozdanieExistsResponse(boolean out) {
        this.out = out;
    }

    public boolean isOut() {
        return out;
    }

    public void setOut(boolean out) {
        this.out = out;
    }
}
