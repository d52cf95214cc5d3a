/*
 * Carries one String, out, given to the constructor or setOut and returned by getOut; the empty
 * constructor leaves it null.
 */
package pl.com.elneren.gus.ps.blc.service;

public class GetNazwaAktualnejEdycjiBadaniaResponse {
    protected String out;

    public GetNazwaAktualnejEdycjiBadaniaResponse() {
    }

    public GetNazwaAktualnejEdycjiBadaniaResponse(String out) {
        this.out = out;
    }

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }
}
