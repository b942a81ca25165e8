package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.user.domain;

public class Contract {

    private String text;

    public Contract(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
