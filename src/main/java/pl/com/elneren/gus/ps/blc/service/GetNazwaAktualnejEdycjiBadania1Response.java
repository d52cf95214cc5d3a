/*
 * Bean holding one String, out, set through either constructor or setOut and read with getOut; the
 * no-argument constructor leaves it null.
 */
package pl.com.elneren.gus.ps.blc.service;

public class GetNazwaAktualnejEdycjiBadania1Response {
    protected String out;

    public GetNazwaAktualnejEdycjiBadania1Response() {
    }

    public GetNazwaAktualnejEdycjiBadania1Response(String out) {
        this.out = out;
    }

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }
}
