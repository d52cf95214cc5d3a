/*
 * Bean carrying two Strings, in0 and in1, each with its own getter and setter; the two-argument
 * constructor sets both in that order, and the no-argument one leaves both null.
 */
package pl.com.elneren.gus.ps.blc.service;

public class ObliczFormulyFormularza {
    protected String in0;
    protected String in1;

    public ObliczFormulyFormularza() {
    }

    public ObliczFormulyFormularza(String in0, String in1) {
        this.in0 = in0;
        this.in1 = in1;
    }

    public String getIn0() {
        return in0;
    }

    public void setIn0(String in0) {
        this.in0 = in0;
    }

    public String getIn1() {
        return in1;
    }

    public void setIn1(String in1) {
        this.in1 = in1;
    }
}
