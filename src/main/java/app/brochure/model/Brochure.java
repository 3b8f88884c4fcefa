package app.brochure.model;

/**
 * One brochure as the database stores it under "brosurler/{market}", "populer" and
 * "soneklenenler". Dates are in the format of MainActivity.getDateString.
 */
public class Brochure {
    private String brosurID;
    private String brosurName;
    private String brosurAciklama;
    private String brosurMarketAd;
    private String brosurBigImg;
    private String brosurAddedDate;
    private String brosurStartDate;
    private String brosurEndDate;

    public Brochure() {
        // needed by the database to map a node to this class
    }

    public String getBrosurID() {
        return brosurID;
    }

    public String getBrosurName() {
        return brosurName;
    }

    public String getBrosurAciklama() {
        return brosurAciklama;
    }

    public String getBrosurMarketAd() {
        return brosurMarketAd;
    }

    public String getBrosurBigImg() {
        return brosurBigImg;
    }

    public String getBrosurAddedDate() {
        return brosurAddedDate;
    }

    public String getBrosurStartDate() {
        return brosurStartDate;
    }

    public String getBrosurEndDate() {
        return brosurEndDate;
    }
}
