package by.renvidex.coils.vapetools.recipes;

/**
 * One flavor of a recipe param: its name and its share in percent.
 */
public class Flavor {
    private String name;
    private double value;

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(double value) {
        this.value = value;
    }

}
