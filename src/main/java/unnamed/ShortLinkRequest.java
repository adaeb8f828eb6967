package unnamed;

import lombok.Setter;

/** Body of the short app-link creation request built by ShortLinkClient. */
@Setter
public class ShortLinkRequest {
    private String suffix;
    private Long expireTime;
    private String longLink;
    private LinkInfo linkInfo;
}
