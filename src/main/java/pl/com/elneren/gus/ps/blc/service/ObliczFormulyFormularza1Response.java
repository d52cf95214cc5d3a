/*
 * Bean with one String, out, filled by the constructor or setOut and returned by getOut; it stays
 * null when the empty constructor is used.
 */
package pl.com.elneren.gus.ps.blc.service;

public class ObliczFormulyFormularza1Response {
    protected String out;

    public ObliczFormulyFormularza1Response() {
    }

    public ObliczFormulyFormularza1Response(String out) {
        this.out = out;
    }

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }
}
