/*
 * Bean for one boolean, out, read with isOut and written by setOut or the constructor; the
 * no-argument constructor leaves it false.
 */
package pl.com.elneren.gus.ps.blc.service;

public class IsSprawozdanieExists1Response {
    protected boolean out;

    public IsSprawozdanieExists1Response() {
    }

    public IsSprawozdanieExists1Response(boolean out) {
        this.out = out;
    }

    public boolean isOut() {
        return out;
    }

    public void setOut(boolean out) {
        this.out = out;
    }
}
