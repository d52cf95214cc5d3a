/*
 * Mutable holder for one validation error. It stores an Integer, four Strings and a Boolean, all
 * nullable wrapper types, and exposes each one through a getter and setter without any checks.
 */
package pl.com.elneren.gus.ps.blc.service;

/**
 * WalidacjaError_LiteralSerializer builds instances through the no-argument constructor and then
 * the setters. That constructor is needed for deserialization.
 */
public class WalidacjaError {
    /**
     * Uses a wrapper type so that null can mark an absent value. The serializer leaves this
     * element out when it is null.
     */
    protected Integer indeks;
    protected String komunikat;
    protected String numer;
    protected String poleId;
    protected String stronaId;
    /**
     * Nullable like indeks. The serializer also omits this element when it is null.
     */
    protected Boolean uznaniowy;

    public WalidacjaError() {
    }

    public WalidacjaError(Integer indeks, String komunikat, String numer, String poleId, String stronaId, Boolean uznaniowy) {
        this.indeks = indeks;
        this.komunikat = komunikat;
        this.numer = numer;
        this.poleId = poleId;
        this.stronaId = stronaId;
        this.uznaniowy = uznaniowy;
    }

    public Integer getIndeks() {
        return indeks;
    }

    public void setIndeks(Integer indeks) {
        this.indeks = indeks;
    }

    public String getKomunikat() {
        return komunikat;
    }

    public void setKomunikat(String komunikat) {
        this.komunikat = komunikat;
    }

    public String getNumer() {
        return numer;
    }

    public void setNumer(String numer) {
        this.numer = numer;
    }

    public String getPoleId() {
        return poleId;
    }

    public void setPoleId(String poleId) {
        this.poleId = poleId;
    }

    public String getStronaId() {
        return stronaId;
    }

    public void setStronaId(String stronaId) {
        this.stronaId = stronaId;
    }

    public Boolean getUznaniowy() {
        return uznaniowy;
    }

    public void setUznaniowy(Boolean uznaniowy) {
        this.uznaniowy = uznaniowy;
    }
}
