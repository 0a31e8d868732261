package android.senkron.DataLayer;

/**
 * One server call's tag and answer. The same object goes out with the request and comes back to
 * the success listener, with queryResponse holding the raw response body.
 */
public class WcfQeryTag {

    public String queryTag;

    public String queryResponse;

    public WcfQeryTag() {
    }

    public WcfQeryTag(String queryTag) {
        this.queryTag = queryTag;
    }
}
