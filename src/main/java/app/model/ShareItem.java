package app.model;

public class ShareItem {

    public int shares;

    public String name;

    public ShareItem(int shares, String name) {
        this.shares = shares;
        this.name = name;
    }

    /**
     * shares keeps the int default of 0 with this constructor.
     */
    public ShareItem(String name) {
        this.name = name;
    }
}
