package ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.registration.domain;

/**
 * The profile part sent with a {@link Registration} or when joining.
 */
public class Profile {

    // height in centimeters
    private int height;
    // weight in grams
    private long weight;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getWeight() {
        return weight;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }
}
