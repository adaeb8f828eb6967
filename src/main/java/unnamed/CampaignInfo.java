package unnamed;

/**
 * The campaign a link belongs to: its name, medium and channel.
 */
public class CampaignInfo {
    private String name;
    private String medium;
    private String channel;

    public void setName(String name) {
        this.name = name;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /** The campaign name, reported as the promotion name. */
    public String getPromotionName() {
        return name;
    }

    public String getMedium() {
        return medium;
    }

    /** The channel, reported as the source. */
    public String getSource() {
        return channel;
    }
}
