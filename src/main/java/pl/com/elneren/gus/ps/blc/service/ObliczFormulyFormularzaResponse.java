/*
 * One String, out, set through the constructor or setOut and read back by getOut; null after the
 * empty constructor.
 */
package pl.com.elneren.gus.ps.blc.service;

public class ObliczFormulyFormularzaResponse {
    protected String out;

    public ObliczFormulyFormularzaResponse() {
    }

    public ObliczFormulyFormularzaResponse(String out) {
        this.out = out;
    }

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }
}
