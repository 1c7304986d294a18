package app.model;

public class ShareItem {

    public int id;

    public String name;

    public ShareItem(int shares, String name) {
        this.id = shares;
        this.name = name;
    }

    /**
     * id keeps the int default of 0 with this constructor.
     */
    public ShareItem(String name) {
        this.name = name;
    }
}
