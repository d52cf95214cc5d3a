/*
 * Bean with two Strings, in0 and in1, and an int, in2. The three-argument constructor takes them
 * in that order; the no-argument constructor leaves the Strings null and in2 at 0, which getIn2
 * then returns.
 */
package pl.com.elneren.gus.ps.blc.service;

public class WalidujIZapiszSprawozdanie2 {
    protected String in0;
    protected String in1;
    protected int in2;

    public WalidujIZapiszSprawozdanie2() {
    }

    public WalidujIZapiszSprawozdanie2(String in0, String in1, int in2) {
        this.in0 = in0;
        this.in1 = in1;
        this.in2 = in2;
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

    public int getIn2() {
        return in2;
    }

    public void setIn2(int in2) {
        this.in2 = in2;
    }
}
