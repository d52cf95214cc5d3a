/*
 * Bean with four Strings, in0 to in3, each exposed by a matching getter and setter. The
 * four-argument constructor assigns them by position, so arguments passed in the wrong order land
 * in the wrong fields with no error; the no-argument constructor leaves all four null.
 */
package pl.com.elneren.gus.ps.blc.service;

public class WalidujSprawozdanie {
    protected String in0;
    protected String in1;
    protected String in2;
    protected String in3;

    public WalidujSprawozdanie() {
    }

    public WalidujSprawozdanie(String in0, String in1, String in2, String in3) {
        this.in0 = in0;
        this.in1 = in1;
        this.in2 = in2;
        this.in3 = in3;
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

    public String getIn2() {
        return in2;
    }

    public void setIn2(String in2) {
        this.in2 = in2;
    }

    public String getIn3() {
        return in3;
    }

    public void setIn3(String in3) {
        this.in3 = in3;
    }
}
