package app.brochure.model;

/** One market as the database stores it under "markets". */
public class Market {
    private String marketAd;
    private String marketImg;

    public Market() {
        // needed by the database to map a node to this class
    }

    public String getMarketAd() {
        return marketAd;
    }

    public String getMarketImg() {
        return marketImg;
    }
}
